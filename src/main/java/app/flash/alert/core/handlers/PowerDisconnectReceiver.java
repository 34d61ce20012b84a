/*
 * Finishes the ChargingActivity it was built with on any broadcast it receives, without checking
 * the intent's action. Which broadcasts arrive depends on the filter it is registered with.
 */
package app.flash.alert.core.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belritec.call.notification.activities.ChargingActivity;

/**
 * Closes the charging screen once the power is disconnected.
 */
public final class PowerDisconnectReceiver extends BroadcastReceiver {
    public final ChargingActivity activity;

    public PowerDisconnectReceiver(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
