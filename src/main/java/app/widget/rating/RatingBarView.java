/*
 * Builds five star ImageViews in its constructor and serves as their shared click listener. A
 * click finds the tapped star's index among the children, stores index plus one as the rating and
 * redraws every star from it. Before any tap the rating is 0.
 */
package app.widget.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belritec.call.notification.R;

/**
 * A row of five stars. A tap on a star sets the rating to its place in the row.
 */
public class RatingBarView extends LinearLayout implements View.OnClickListener {
    public float rating = 0f;
    public RatingChangeListener listener;

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.ic_star_empty);
            star.setOnClickListener(this);
            addView(star);
        }
    }

    @Override
    public void onClick(View star) {
        // Tapping the third star gives index 2, so the rating is 3.0 and stars 0 to 2 are filled.
        // Once any star is tapped, the rating stays between 1 and 5.
        rating = indexOfChild(star) + 1;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.ic_star_filled : R.drawable.ic_star_empty);
        }
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(RatingChangeListener listener) {
        this.listener = listener;
    }

    public interface RatingChangeListener {
    }
}
