/*
 * Checks the charging-screen feature from start to end. The first test follows four steps:
 * MainActivity starts ChargingService, the service posts its foreground notification, a
 * power-connected broadcast opens ChargingActivity, and turning the switch off makes the next
 * start command stop the service. The second test feeds battery broadcasts to ChargingActivity and
 * checks the percent, temperature, health and voltage it shows, and which shimmer container is
 * visible. It also checks that unplugging or the close button finishes the screen.
 */
package com.belritec.call.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belritec.call.notification.activities.ChargingActivity;
import com.belritec.call.notification.activities.MainActivity;
import com.belritec.call.notification.service.ChargingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class ChargingTest extends AppTestBase {

    @Test
    public void serviceRunsInForegroundOpensChargingScreenAndStopsOnCommand() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the intent MainActivity passed to startService. Building the service with it
        // gives onStartCommand the same action and extras the app sent.
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the controller creates the
        // service and delivers start id 1 by hand.
        ServiceController<ChargingService> controller = Robolectric.buildService(ChargingService.class, start).create().startCommand(0, 1);
        ChargingService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Charging screen", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Registered receivers only run when the main looper is idled, so the started activity
        // shows up only after this call.
        idle();
        // getNextStartedActivity removes the entry it returns, so each started activity can be
        // checked once.
        assertEquals(ChargingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((CompoundButton) main.findViewById(R.id.swChargingScreen)).setChecked(false);
        // Turning the switch off saves the preference at once and also sends a start command.
        // Replaying that command as start id 2 lets the service see the disabled setting and stop
        // itself.
        assertFalse(prefs().isChargingScreenEnabled());
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    public String text(ChargingActivity activity, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chargingScreenShowsBatteryAndEndsOnUnplugOrClose() {
        ChargingActivity unplugged = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        // Level 45 on scale 50 must show 90%, since 45 * 100 / 50 = 90. Temperature 312 is in
        // tenths of a degree, giving 31.2 °C, and voltage 4150 mV gives 4.15 V.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4150)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        idle();
        assertEquals("90%", text(unplugged, R.id.tv_percent));
        assertEquals(90, unplugged.batteryProgress.getProgress());
        assertEquals("31.2 °C", text(unplugged, R.id.tvBatteryTemper));
        assertEquals("Overheat", text(unplugged, R.id.tvBatteryHealth));
        assertEquals("4.15 V", text(unplugged, R.id.tvBatteryVol));
        // Which container shows depends on the level: at 90% the third one is visible, while at
        // 50% further down the third is hidden and the second is shown.
        assertEquals(View.VISIBLE, unplugged.shimmerContainer3.getVisibility());

        // Unplugging must finish the screen once idle() has let the receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertTrue(unplugged.isFinishing());

        // The sticky level is changed before building, so the new activity must read 50% during
        // setup without any live broadcast.
        battery(50);
        ChargingActivity closed = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        assertEquals("50%", text(closed, R.id.tv_percent));
        assertEquals(View.INVISIBLE, closed.shimmerContainer3.getVisibility());
        assertEquals(View.VISIBLE, closed.shimmerContainer2.getVisibility());
        // Closing by button must finish the activity just as unplugging does.
        closed.findViewById(R.id.bt_close_container).performClick();
        assertTrue(closed.isFinishing());
    }
}
