/*
 * When run, hands the splash it was built with to SplashActivity.openMainActivity, keeping a
 * strong reference to that activity until then.
 */
package app.flash.alert.core.handlers;

import com.belritec.call.notification.activities.SplashActivity;

public final class OpenMainTask implements Runnable {
    public final SplashActivity activity;

    public OpenMainTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.openMainActivity(this.activity);
    }
}
