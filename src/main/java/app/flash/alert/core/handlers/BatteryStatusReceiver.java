/*
 * Turns each battery broadcast's extras into text and progress on the charging screen, reaching
 * the views through ChargingActivity's static getters. The percent is worked out once and drives
 * the progress bar, the percent label and all three shimmer bars. Missing extras read as 0, except
 * the scale, which defaults to 100.
 */
package app.flash.alert.core.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.belritec.call.notification.activities.ChargingActivity;

/**
 * Shows each BATTERY_CHANGED on the charging screen: percent, temperature, health, voltage, and
 * one shimmer bar per third of charge.
 */
public final class BatteryStatusReceiver extends BroadcastReceiver {
    public final ChargingActivity activity;

    public BatteryStatusReceiver(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Integer math with the multiply first, so the fraction survives truncation: level 57 on
        // scale 100 gives 57, and level 3 on scale 4 gives 300 / 4 = 75.
        int percent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The views are touched directly, so this needs the main thread, which is where a
        // registered receiver's onReceive runs by default.
        ChargingActivity.getBatteryProgress(this.activity).setProgress(percent);
        ChargingActivity.getPercentView(this.activity).setText(percent + "%");
        // Temperature comes in tenths of a degree Celsius and voltage in millivolts.
        ChargingActivity.getTemperatureView(this.activity).setText(
                (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f) + " °C");
        ChargingActivity.getHealthView(this.activity).setText(
                healthName(intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)));
        // For example, 3850 mV shows as 3.85 V, and a temperature extra of 312 shows as 31.2 °C.
        ChargingActivity.getVoltageView(this.activity).setText(
                (intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f) + " V");
        // One bar shows above 0%, two above 33% and three above 66%. At 50%, bars 1 and 2 show and
        // bar 3 is INVISIBLE, which keeps its layout space.
        ChargingActivity.getShimmerContainer1(this.activity).setVisibility(percent > 0 ? View.VISIBLE : View.INVISIBLE);
        ChargingActivity.getShimmerContainer2(this.activity).setVisibility(percent > 33 ? View.VISIBLE : View.INVISIBLE);
        ChargingActivity.getShimmerContainer3(this.activity).setVisibility(percent > 66 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps BatteryManager health codes to labels. Any other code, including a missing extra read
     * as 0, gives Unknown.
     */
    public static String healthName(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Overheat";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "Failure";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "Cold";
            default:
                return "Unknown";
        }
    }
}
