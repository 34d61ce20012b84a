/*
 * Checks the app's screens as a user meets them: the splash delay, MainActivity's switches and
 * fields writing to preferences, the battery-threshold dialog, and the rate dialog that back
 * opens. main() grants READ_PHONE_STATE before building, so MainActivity starts with the phone
 * permission already held. switchesAndNumberFieldsSaveToPrefs builds the activity without that
 * grant, to see the request. Dialogs are reached through ShadowDialog.getLatestDialog, so each
 * step opens the dialog it checks just before reading it.
 */
package com.belritec.call.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dialog.BatteryDialog;
import app.dialog.RateDialog;

import com.belritec.call.notification.activities.MainActivity;
import com.belritec.call.notification.activities.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {

    public MainActivity main() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void splashShowsItsImageThenOpensMainAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // After idling, the splash image must be loaded and no activity started yet.
        assertNotNull(((ImageView) splash.findViewById(R.id.imgMain)).getDrawable());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Moves the paused main-looper clock on by 3 s, which runs the delayed task that opens
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void switchesAndNumberFieldsSaveToPrefs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the grant, READ_PHONE_STATE must be the permission the activity asks for during
        // setup.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ((CompoundButton) main.findViewById(R.id.swMainFlash)).setChecked(true);
        ((CompoundButton) main.findViewById(R.id.swSms)).setChecked(true);
        assertTrue(prefs().isMainFlashEnabled());
        assertTrue(prefs().isSmsEnabled());

        EditText times = main.findViewById(R.id.etTimes);
        // "5" is the field's starting value before any edit.
        assertEquals("5", times.getText().toString());
        times.setText("8");
        assertEquals(8, prefs().getTimes());
        // Clearing the field leaves the saved count at 8, so empty text is not stored.
        times.setText("");
        assertEquals(8, prefs().getTimes());
    }

    @Test
    public void batteryDialogSavesThePercentAndCancelKeepsIt() {
        MainActivity main = main();
        TextView level = main.findViewById(R.id.tvBatteryLevel);
        // The threshold label starts at 0%.
        assertEquals("0%", level.getText().toString());

        level.performClick();
        BatteryDialog dialog = (BatteryDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sbBattery)).setProgress(14);
        // The seek bar moves in steps of 5 percent, so progress 14 shows 14 * 5 = 70%.
        assertEquals("70%", dialog.batteryText.getText().toString());
        // Save stores 70, updates the label and dismisses the dialog.
        dialog.findViewById(R.id.tvSaveBattery).performClick();
        assertEquals(70, prefs().getBatteryThreshold());
        assertEquals("70%", level.getText().toString());
        assertFalse(dialog.isShowing());

        level.performClick();
        dialog = (BatteryDialog) ShadowDialog.getLatestDialog();
        // On reopening, the seek bar starts from the saved value: 70 / 5 = 14.
        assertEquals(14, dialog.seekBar.getProgress());
        dialog.seekBar.setProgress(3);
        // Cancel discards progress 3 (15%), so both the preference and the label keep 70.
        dialog.findViewById(R.id.tvCancelBattery).performClick();
        assertEquals(70, prefs().getBatteryThreshold());
        assertEquals("70%", level.getText().toString());
    }

    /** Opens the rate dialog with back, taps the given star (0 for none) and presses the button. */
    public MainActivity rate(int stars, int button) {
        MainActivity main = main();
        // Back opens the rate dialog while the app is not rated, and getLatestDialog then returns
        // it.
        main.onBackPressed();
        RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
        if (stars > 0) {
            // The stars are the rating bar's child views, so star n is child n - 1.
            dialog.ratingBar.getChildAt(stars - 1).performClick();
        }
        dialog.findViewById(button).performClick();
        return main;
    }

    @Test
    public void rateDialogRoutesByStars() {
        // Five stars go last: once rated, back no longer asks.
        Intent mail = shadowOf(rate(2, R.id.tv_submit)).getNextStartedActivity();
        // Submitting two stars must start a chooser that wraps an email addressed to the feedback
        // address.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Submitting with no star chosen starts nothing and leaves the dialog open.
        MainActivity none = rate(0, R.id.tv_submit);
        assertNull(shadowOf(none).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // "Later" must finish the app, while the close icon only dismisses the dialog and keeps
        // MainActivity.
        assertTrue(rate(0, R.id.tv_later).isFinishing());
        MainActivity closed = rate(0, R.id.iv_close);
        assertFalse(closed.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Submitting five stars opens the app's Play Store page and marks the app rated under
        // is_rated.
        Intent store = shadowOf(rate(5, R.id.tv_submit)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belritec.call.notification", store.getDataString());
        assertTrue(prefs().prefs.getBoolean("is_rated", false));
    }

    @Test
    public void backExitsOnceRated() {
        // When is_rated is already true, back must finish the activity with no dialog.
        prefs().editor.putBoolean("is_rated", true).apply();
        MainActivity main = main();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
