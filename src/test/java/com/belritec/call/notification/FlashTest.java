/*
 * Checks when the app flashes the camera torch for ringing calls and for notifications, calling
 * NotificationAccessService and sending the phone-state broadcast directly. Before each test,
 * com.chat is the chosen app, the master flash switch and the app switch are on, and the blink
 * count and call on/off values are all 1. Tests then change single preference keys and read back
 * one of three things: whether TorchBlinker.instance was set, how the torch counters moved, or how
 * often CallReceiver logged a strobe start. Two tests lower Build.VERSION.SDK_INT to reach the
 * legacy Camera path and the pre-KitKat SMS rule.
 */
package com.belritec.call.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import app.flash.torch.TorchBlinker;
import app.flash.torch.TorchStrobe;

import com.belritec.call.notification.service.NotificationAccessService;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

public class FlashTest extends AppTestBase {
    /**
     * A new service is built for each test. Tests call its onNotificationPosted directly rather
     * than posting through NotificationManager.
     */
    public NotificationAccessService service;

    @Before
    public void chooseOneApp() {
        prefs().setMainFlashEnabled(true);
        // Keys without a setter used here are written through the editor. apply() makes the values
        // visible at once to the same SharedPreferences object.
        prefs().editor.putBoolean("app", true).putInt("times", 1).putInt("call_on", 1).putInt("call_off", 1).apply();
        prefs().setAppsList(new ArrayList<>(List.of("com.chat")));
        // setupService creates the service and runs onCreate, so it is ready to take posts.
        service = Robolectric.setupService(NotificationAccessService.class);
    }

    /**
     * Builds the record of a notification with id 1, no tag and an empty Notification, as posted
     * by that package. Only the package name varies between calls.
     */
    public static StatusBarNotification posted(String packageName) {
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, new Notification(),
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Posts a notification from the chosen app and tells whether a blink was started. */
    public boolean blinks() {
        // The field is cleared first, so a non-null value afterwards can only come from this post.
        TorchBlinker.instance = null;
        service.onNotificationPosted(posted("com.chat"));
        return TorchBlinker.instance != null;
    }

    public void callState(int state) {
        // The shadow reports the number together with the state, as an incoming call would.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, "555");
    }

    /** A call rings, and the broadcast of it reaches the app. */
    public void ring() {
        callState(TelephonyManager.CALL_STATE_RINGING);
        // The broadcast carries no state extra, so the call state comes only from the shadow
        // TelephonyManager.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
    }

    public static int strobeStarts() {
        int starts = 0;
        // ShadowLog keeps this test's log entries, and each "blinkFlash" entry from CallReceiver
        // marks one strobe start.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallReceiver")) {
            starts += item.msg.equals("blinkFlash") ? 1 : 0;
        }
        return starts;
    }

    @Test
    public void ringingCallStrobesTorchWithCallDelaysUntilAnswered() throws Exception {
        // These values must reach the strobe unchanged, as the onDuration and offDuration
        // assertions show.
        prefs().editor.putInt("call_on", 200).putInt("call_off", 50).apply();
        ring();
        // The strobe runs on its own thread, so the test polls for the first torch-on instead of
        // idling the looper.
        await(torchOn, 1);
        assertTrue(torchOn.get() >= 1);
        assertEquals(200, TorchStrobe.instance.onDuration);
        assertEquals(50, TorchStrobe.instance.offDuration);

        // No broadcast is sent for answering; the strobe is expected to notice the new state on
        // its own.
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The loop ends after the phase it is in.
        Thread.sleep(800);
        // After 800 ms the phase in progress has finished. The count must then stay the same for a
        // further 400 ms, and camera "0" must be left off.
        int on = torchOn.get();
        Thread.sleep(400);
        assertEquals(on, torchOn.get());
        assertFalse(shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0"));

        // The next call starts one strobe, not one more for each earlier broadcast.
        callState(TelephonyManager.CALL_STATE_IDLE);
        ring();
        // Going back to idle gives the second strobe its reason to stop.
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(2, strobeStarts());
    }

    /** Starts a torch's thread and returns the legacy camera it opens for the first flash. */
    public static Camera opened(Thread torch, Supplier<Camera> camera) throws InterruptedException {
        torch.start();
        // The camera field is set on the torch thread, so this polls for up to 5 s, like await,
        // and returns null on timeout.
        for (int i = 0; i < 500 && camera.get() == null; i++) {
            Thread.sleep(10);
        }
        return camera.get();
    }

    @Test
    public void belowApi23TheLegacyCameraIsTurnedOffAndReleased() throws Exception {
        // API 22 is below 23, the level that added CameraManager.setTorchMode, so the torch
        // classes must use the legacy Camera.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        TorchBlinker blinker = TorchBlinker.getInstance(app);
        blinker.configure(200, 1, 1);
        // join() waits for the run to end by itself, so this configuration has to give a finite
        // blink sequence.
        Thread blinking = new Thread(blinker);
        Camera camera = opened(blinking, () -> blinker.camera);
        // A running preview is how the legacy camera holds the torch on. It must stop, and the
        // camera must be released, when the run ends.
        assertTrue(shadowOf(camera).isPreviewing());
        blinking.join();
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());

        TorchStrobe strobe = TorchStrobe.configure(app, 200, 1);
        Thread strobing = new Thread(strobe);
        camera = opened(strobing, () -> strobe.camera);
        // The strobe is stopped through stopRequested before joining, and it must release its
        // camera just as the blinker does.
        strobe.stopRequested = true;
        strobing.join();
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void notificationFromChosenAppBlinksTimesTimes() throws Exception {
        prefs().editor.putInt("times", 3).apply();
        // A post from an app not in the list must start nothing at all.
        service.onNotificationPosted(posted("com.other"));
        assertNull(TorchBlinker.instance);

        service.onNotificationPosted(posted("com.chat"));
        // Waits for the third torch-off, then 100 ms more, so any flash beyond the count would
        // still show up in the totals.
        await(torchOff, 3);
        Thread.sleep(100);
        assertEquals(3, torchOn.get());
        assertEquals(3, torchOff.get());
    }

    @Test
    public void defaultSmsAppFollowsTheSmsSwitchOnly() {
        // Once the chosen app is also the default SMS app, it blinks only when sms_2 is on,
        // whatever "app" says. It does not blink at all with the master switch off.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.chat");
        assertFalse(blinks());
        prefs().editor.putBoolean("sms_2", true).apply();
        prefs().editor.putBoolean("app", false).apply();
        assertTrue(blinks());
        prefs().setMainFlashEnabled(false);
        assertFalse(blinks());

        // Below KitKat there is no default SMS app, so the chosen app follows the app switch.
        prefs().setMainFlashEnabled(true);
        prefs().editor.putBoolean("sms_2", false).putBoolean("app", true).apply();
        // Jelly Bean MR2 is API 18, one below KitKat's 19.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        assertTrue(blinks());
    }

    public static int hhmm(int minutesFromNow) {
        // Clock time becomes an hhmm integer: 23:58 plus 5 minutes is 00:03, stored as 3, and
        // 14:07 is stored as 1407.
        LocalTime time = LocalTime.now().plusMinutes(minutesFromNow);
        return time.getHour() * 100 + time.getMinute();
    }

    public boolean blinksWithQuietHours(int startFromNow, int stopFromNow) {
        // Both ends are set relative to now, so the outcome depends only on where now falls inside
        // the window.
        prefs().editor.putInt("dnd_start", hhmm(startFromNow)).putInt("dnd_stop", hhmm(stopFromNow)).apply();
        return blinks();
    }

    @Test
    public void quietHoursWrapPastMidnightFromTheirStartMinuteToBeforeTheirEnd() throws Exception {
        // All cases run within one minute of the clock.
        while (LocalTime.now().getSecond() >= 55) {
            Thread.sleep(200);
        }
        // While "dnd" is still off the window is ignored, so the post blinks.
        assertTrue(blinksWithQuietHours(-1, 1));
        prefs().editor.putBoolean("dnd", true).apply();
        // One minute ago up to one minute ahead covers now, so there is no blink.
        assertFalse(blinksWithQuietHours(-1, 1));
        // Starting one minute ago and stopping two minutes ago wraps past midnight and covers
        // almost the whole day, now included.
        assertFalse(blinksWithQuietHours(-1, -2));
        // Starting one minute ahead and stopping one minute ago also wraps, but it leaves out now
        // and the minute before, so the post blinks.
        assertTrue(blinksWithQuietHours(1, -1));
        // A window that starts in this very minute already counts as inside.
        assertFalse(blinksWithQuietHours(0, 5));
        // A window that ends in this minute counts as outside, so the end is exclusive.
        assertTrue(blinksWithQuietHours(-5, 0));
    }

    @Test
    public void batteryMustBeAboveTheThreshold() {
        prefs().editor.putInt("battery", 50).apply();
        // With a threshold of 50, exactly 50% blocks and 51% allows, so the level must be strictly
        // greater than the threshold.
        battery(50);
        assertFalse(blinks());
        battery(51);
        assertTrue(blinks());
    }

    @Test
    public void eachRingerModeFollowsItsSwitch() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
        // These are the keys as the app stores them, spelling included. The i-th key belongs to
        // the i-th mode, and it is named in the assertion message on failure.
        String[] keys = {"silent", "vibrate", "nomal"};
        for (int i = 0; i < modes.length; i++) {
            audio.setRingerMode(modes[i]);
            prefs().editor.putBoolean(keys[i], false).apply();
            assertFalse(keys[i], blinks());
            prefs().editor.putBoolean(keys[i], true).apply();
            assertTrue(keys[i], blinks());
        }
    }
}
