/*
 * Star-rating prompt that acts on the rating when submit is tapped. Four stars or more opens the
 * app's Play Store page, shows a thank-you toast, records is_rated in AppPrefs and closes the
 * dialog. A rating above 0 but below 4 opens an e-mail chooser addressed to the developer address
 * and leaves the dialog open. A rating of 0 only shakes the bar. The later button either leaves
 * the activity or just dismisses the dialog, depending on exitOnLater, and the close icon always
 * dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.flash.prefs.AppPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.belritec.call.notification.R;
import com.belritec.call.notification.activities.MainActivity;
import com.belritec.call.notification.views.ratingbar.ScaleRatingBar;

public class RateDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public float rating = 0f;
    /**
     * When true, later calls MainActivity.exitApp() if the host is a MainActivity and otherwise
     * calls finish(), instead of only dismissing.
     */
    public boolean exitOnLater;

    public TextView submitButton;
    public TextView laterButton;
    public LottieAnimationView animation;
    public ScaleRatingBar ratingBar;

    public RateDialog(Activity activity, boolean exitOnLater) {
        super(activity);
        this.activity = activity;
        this.exitOnLater = exitOnLater;
        setContentView(R.layout.dialog_smart_rate);

        this.submitButton  = findViewById(R.id.tv_submit);
        this.laterButton   = findViewById(R.id.tv_later);
        this.animation     = findViewById(R.id.lottie);
        this.ratingBar     = findViewById(R.id.scaleRatingBar);

        this.submitButton.setOnClickListener(this);
        this.laterButton.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        this.ratingBar.setOnRatingChangeListener(new RatingChangeHandler(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit :
                // The rating is read from the bar at submit time, so this field holds the last
                // submitted value.
                rating = this.ratingBar.getRating();

                // High ratings go to the store page, low ones to a feedback e-mail
                if (rating >= 4F) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://play.google.com/store/apps/details?id=");
                    sb.append(this.activity.getPackageName());

                    Intent intent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse(sb.toString())
                    );

                    this.activity.startActivity(intent);

                    Toast.makeText(
                            this.activity,
                            this.activity.getResources().getString(R.string.rating_thank),
                            Toast.LENGTH_LONG).show();
                    // is_rated is written through the shared AppPrefs editor and committed with
                    // apply(), which returns before the write reaches storage.
                    AppPrefs prefs = AppPrefs.getInstance(this.activity);
                    prefs.editor.putBoolean("is_rated", true);
                    prefs.editor.apply();
                    dismiss();
                } else if (0F < rating) {
                    Intent email = new Intent(android.content.Intent.ACTION_SEND);
                    email.setType("message/rfc822");
                    email.putExtra(
                            android.content.Intent.EXTRA_EMAIL,
                            new String[]{this.activity.getResources().getString(R.string.email_dev)}
                    );
                    email.putExtra(android.content.Intent.EXTRA_SUBJECT, "About Flash Alert");

                    this.activity.startActivity(
                            Intent.createChooser(email, "Send Email")
                    );
                } else {
                    // Zero means no star was chosen, so nothing is launched and the shake asks for
                    // a rating.
                    ratingBar.startAnimation(
                            AnimationUtils.loadAnimation(this.activity, R.anim.shake)
                    );
                }
                return;
            case R.id.tv_later :
                // When exitOnLater is false, control falls through to the iv_close case and the
                // dialog is only dismissed.
                if (exitOnLater) {
                    if (this.activity instanceof MainActivity) {
                        ((MainActivity) activity).exitApp();
                    } else {
                        activity.finish();
                    }
                    return;
                }
            // Reached from the close icon and from the later fall-through; the default case
            // returns for any other view id.
            case R.id.iv_close :
                dismiss();
            default: return;
        }
    }
}
