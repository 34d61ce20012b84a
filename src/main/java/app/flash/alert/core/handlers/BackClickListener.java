/*
 * Holds the list activity it was built with and forwards every click to that activity's
 * onBackPressed. AppListTest checks that a click saves the chosen packages and finishes the
 * screen.
 */
package app.flash.alert.core.handlers;

import android.view.View;

import com.belritec.call.notification.activities.ListAppActivity;

/**
 * The list's back button leaves the way back does, so the selection is saved.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ListAppActivity activity;

    public BackClickListener(ListAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
