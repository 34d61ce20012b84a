package com.belritec.call.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import app.flash.torch.TorchBlinker;
import app.flash.torch.TorchStrobe;

import com.belritec.call.notification.service.NotificationAccessService;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephony;

public class FlashTest extends AppTestBase {
    public NotificationAccessService service;

    @Before
    public void chooseOneApp() {
        prefs().setMainFlashEnabled(true);
        prefs().editor.putBoolean("app", true).putInt("times", 1).putInt("call_on", 1).putInt("call_off", 1).apply();
        prefs().setAppsList(new ArrayList<>(List.of("com.chat")));
        service = Robolectric.setupService(NotificationAccessService.class);
    }

    public static StatusBarNotification posted(String packageName) {
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, new Notification(),
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** Posts a notification from the chosen app and tells whether a blink was started. */
    public boolean blinks() {
        TorchBlinker.instance = null;
        service.onNotificationPosted(posted("com.chat"));
        return TorchBlinker.instance != null;
    }

    @Test
    public void ringingCallStrobesTorchWithCallDelaysUntilAnswered() throws Exception {
        prefs().editor.putInt("call_on", 200).putInt("call_off", 50).apply();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        await(torchOn, 1);
        assertTrue(torchOn.get() >= 1);
        assertEquals(200, TorchStrobe.instance.onDuration);
        assertEquals(50, TorchStrobe.instance.offDuration);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "555");
        // The loop ends after the phase it is in.
        Thread.sleep(800);
        int on = torchOn.get();
        Thread.sleep(400);
        assertEquals(on, torchOn.get());
        assertFalse(shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0"));
    }

    @Test
    public void notificationFromChosenAppBlinksTimesTimes() throws Exception {
        prefs().editor.putInt("times", 3).apply();
        service.onNotificationPosted(posted("com.other"));
        assertNull(TorchBlinker.instance);

        service.onNotificationPosted(posted("com.chat"));
        await(torchOff, 3);
        Thread.sleep(100);
        assertEquals(3, torchOn.get());
        assertEquals(3, torchOff.get());
    }

    @Test
    public void defaultSmsAppFollowsTheSmsSwitchOnly() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.chat");
        assertFalse(blinks());
        prefs().editor.putBoolean("sms_2", true).apply();
        prefs().editor.putBoolean("app", false).apply();
        assertTrue(blinks());
        prefs().setMainFlashEnabled(false);
        assertFalse(blinks());
    }

    public static int hhmm(int minutesFromNow) {
        LocalTime time = LocalTime.now().plusMinutes(minutesFromNow);
        return time.getHour() * 100 + time.getMinute();
    }

    public boolean blinksWithQuietHours(int startFromNow, int stopFromNow) {
        prefs().editor.putInt("dnd_start", hhmm(startFromNow)).putInt("dnd_stop", hhmm(stopFromNow)).apply();
        return blinks();
    }

    @Test
    public void quietHoursWrapPastMidnightAndTheirEdgeMinutesAreOutside() throws Exception {
        // All cases run within one minute of the clock.
        while (LocalTime.now().getSecond() >= 55) {
            Thread.sleep(200);
        }
        assertTrue(blinksWithQuietHours(-1, 1));
        prefs().editor.putBoolean("dnd", true).apply();
        assertFalse(blinksWithQuietHours(-1, 1));
        assertFalse(blinksWithQuietHours(-1, -2));
        assertTrue(blinksWithQuietHours(1, -1));
        assertTrue(blinksWithQuietHours(0, 5));
        assertTrue(blinksWithQuietHours(-5, 0));
    }

    @Test
    public void batteryMustBeAboveTheThreshold() {
        prefs().editor.putInt("battery", 50).apply();
        battery(50);
        assertFalse(blinks());
        battery(51);
        assertTrue(blinks());
    }

    @Test
    public void eachRingerModeFollowsItsSwitch() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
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
