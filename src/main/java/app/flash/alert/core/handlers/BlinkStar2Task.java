/*
 * When run, loads the blink animation from resources and starts it on the view from
 * SplashActivity.getBlinkStar2View. Each run loads a fresh animation object, and it must run on
 * the main thread.
 */
package app.flash.alert.core.handlers;

import android.view.animation.AnimationUtils;

import com.belritec.call.notification.R;
import com.belritec.call.notification.activities.SplashActivity;

public final class BlinkStar2Task implements Runnable {
    public final SplashActivity activity;

    public BlinkStar2Task(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.getBlinkStar2View(this.activity)
                .startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.blink));
    }
}
