/*
 * Adds no behavior to RatingBarView and forwards both constructor arguments, so it inflates from
 * XML the same way.
 */
package com.belritec.call.notification.views.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.rating.RatingBarView;

public class ScaleRatingBar extends RatingBarView {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
