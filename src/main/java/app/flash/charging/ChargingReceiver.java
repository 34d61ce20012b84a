/*
 * Opens the charging screen activity whenever power is connected, using the context that
 * ChargingService.getContext returns for the service given at construction. Any other broadcast
 * action is ignored.
 */
package app.flash.charging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belritec.call.notification.activities.ChargingActivity;
import com.belritec.call.notification.service.ChargingService;

public class ChargingReceiver extends BroadcastReceiver {

    public final ChargingService service;

    public ChargingReceiver(ChargingService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if(action.equals(Intent.ACTION_POWER_CONNECTED))
        {
            Intent intent1 = new Intent(ChargingService.getContext(service), ChargingActivity.class);
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ChargingService.getContext(service).startActivity(intent1);
        }
    }
}
