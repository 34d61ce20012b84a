/*
 * Holds the RateDialog it was built for and declares no methods of its own.
 */
package app.dialog;

import app.widget.rating.RatingBarView;

public class RatingChangeHandler implements RatingBarView.RatingChangeListener {
    public final RateDialog dialog;

    public RatingChangeHandler(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }
}
