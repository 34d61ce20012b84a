/*
 * Starts the torch blinking when a posted notification comes from the default SMS app or from a
 * package in the saved app list. Each post is tested against quiet hours, the master switch and
 * that source's switch, and the battery threshold. blinkIfAllowed then applies the ringer-mode
 * switch, and startBlinking configures the TorchBlinker from getInstance with the call on and off
 * delays and getTimes and runs it on a new thread. Removed notifications get only the superclass
 * handling.
 */
package com.belritec.call.notification.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import app.flash.prefs.AppPrefs;
import app.flash.torch.TorchBlinker;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationAccessService extends NotificationListenerService {

    public Context context;
    public AppPrefs settings;
    public AudioManager audioManager;

    public NotificationAccessService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Reset on every posted notification; blinkIfAllowed and startBlinking read these fields.
        context = this;
        settings = AppPrefs.getInstance(context);
        String packageName = sbn.getPackageName();
        String defaultSmsPackage = null;

        // The default SMS lookup exists from KitKat; below it the package stays null and only the
        // app list can match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // A RuntimeException is logged and leaves the package null, so the SMS branch is
                // skipped.
                defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        ArrayList<String> packageList = settings.getAppsList();

        Log.d("defautSMS", defaultSmsPackage + "   " + packageName);

        // The lookup can return null when there is no default SMS app. Matching uses contains, not
        // equals. The SMS branch is checked first, so a package that is both the SMS app and in
        // the list only follows isSmsEnabled.
        if (packageName != null && defaultSmsPackage != null && packageName.contains(defaultSmsPackage)) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int nowTime = hour * 100 + minute;
            int scheduleStart = settings.getDndStart();
            int scheduleEnd = settings.getDndStop();

            // times are HHMM; shift past midnight so a quiet-hours range that wraps around stays ordered
            if (scheduleEnd < scheduleStart) {
                scheduleEnd = scheduleEnd + 2400;
            }
            if (nowTime < scheduleStart) {
                nowTime = nowTime + 2400;
            }
            // Example: quiet hours 2200 to 0600 and a post at 0130 give 2530, inside the range, so
            // no blink.
            if (!(settings.isDndEnabled() && nowTime >= scheduleStart && nowTime < scheduleEnd)) {
                if (settings.isMainFlashEnabled() && settings.isSmsEnabled()) {
                    // The battery must be strictly above the threshold: with threshold 20, a
                    // battery of 20 gives no blink.
                    if (settings.getBatteryThreshold() < getBatteryPercent(context)){
                        blinkIfAllowed();
                    }
                }
            }
        } else if (packageList.contains(packageName)) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int nowTime = hour * 100 + minute;
            int scheduleStart = settings.getDndStart();
            int scheduleEnd = settings.getDndStop();

            if (scheduleEnd < scheduleStart) {
                scheduleEnd = scheduleEnd + 2400;
            }
            if (nowTime < scheduleStart) {
                nowTime = nowTime + 2400;
            }

            if (!(settings.isDndEnabled() && nowTime >= scheduleStart && nowTime < scheduleEnd)) {
                if (settings.isMainFlashEnabled() && settings.isAppEnabled()) {
                    if (settings.getBatteryThreshold() < getBatteryPercent(context)){
                        blinkIfAllowed();
                    }
                }
            }
        }
    }

    /**
     * Computes level over scale as a truncated percent, for example 45 of 50 gives 90. A missing
     * level or scale counts as 100, so the threshold check then passes.
     */
    public int getBatteryPercent(Context context) {

        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new
                IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level == -1 || scale == -1) {
            return 100;
        }

        return (int) (((float) level / scale) * 100.0f);

    }


    /**
     * Ringer modes other than the three listed start nothing.
     */
    private void blinkIfAllowed() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:

                if (settings.isSilentEnabled()) {
                    startBlinking();
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (settings.isVibrateEnabled()) {
                    startBlinking();
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (settings.isNormalEnabled()) {
                    startBlinking();
                }
                break;
        }
    }

    /**
     * Configured with the call delays and getTimes, and each qualifying notification starts a new
     * thread.
     */
    private void startBlinking() {
        TorchBlinker.getInstance(context).configure(
                AppPrefs.getInstance(context).getCallOnDelay(),
                AppPrefs.getInstance(context).getCallOffDelay(),
                AppPrefs.getInstance(context).getTimes());
        Thread blinker = new Thread(TorchBlinker.getInstance(context));
        blinker.start();
    }
}
