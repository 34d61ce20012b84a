package com.belritec.call.notification.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.flash.prefs.AppPrefs;
import app.flash.torch.TorchStrobe;

import java.util.Calendar;

/**
 * Each broadcast registers a new call-state listener. A ringing call starts the strobe once quiet
 * hours, the master and call switches, the battery threshold and the ringer-mode switches all
 * allow it. Answering or ending the call stops it and removes the listener.
 */
public class CallReceiver extends BroadcastReceiver {

    public TorchStrobe blinkTask;
    public Context context;
    public AppPrefs settings;
    public AudioManager audioManager;

    public int batteryLevel;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Battery is read once per broadcast, not again when the ringing state arrives.
        batteryLevel = getBatteryPercent(context);
        settings = AppPrefs.getInstance(context);
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The listener reads settings while it is being constructed, so settings must be assigned
        // before this line.
        CallStateListener callStateListener = new CallStateListener();
        telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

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


    private class CallStateListener extends PhoneStateListener {
        /**
         * These values are captured when the listener is created in onReceive and are not re-read
         * on later state changes.
         */
        public Calendar calendar = Calendar.getInstance();
        public int hour = calendar.get(Calendar.HOUR_OF_DAY);
        public int minute = calendar.get(Calendar.MINUTE);
        public int nowTime = hour * 100 + minute;
        public int scheduleStart = settings.getDndStart();
        public int scheduleEnd = settings.getDndStop();

        @SuppressLint("LongLogTag")
        public void onCallStateChanged(int state, String phoneNumber) {
            Log.e("CallReceiver", "onCallStateChanged " + settings.getCallOnDelay() + " " + settings.getCallOffDelay());
            // times are HHMM; shift past midnight so a quiet-hours range that wraps around stays ordered
            if (scheduleEnd < scheduleStart) {
                scheduleEnd = scheduleEnd + 2400;
            }
            // Example: quiet hours 2200 to 0600 give end 600 + 2400 = 3000. At 0130, now becomes
            // 2530, which falls inside. At 1200, now becomes 3600, which falls outside.
            if (nowTime < scheduleStart) {
                nowTime = nowTime + 2400;
            }

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // The exact start minute counts as inside quiet hours, the end minute as
                    // outside.
                    if (!(settings.isDndEnabled() && nowTime >= scheduleStart && nowTime < scheduleEnd)) {
                        if (settings.isMainFlashEnabled() && settings.isCallEnabled()) {
                            // The battery must be strictly above the threshold; being equal does
                            // not flash.
                            if (settings.getBatteryThreshold() < batteryLevel) {
                                blinkIfAllowed();
                                Log.e("NUMBER", "" + phoneNumber);
                            }
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_IDLE:
                    // Answering and hanging up both raise the stop flag on the shared TorchStrobe
                    // instance, and end this listener.
                    TorchStrobe.getInstance(context).stopRequested = true;
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                    break;
            }
        }

    };

    @SuppressLint("LongLogTag")
    public final void blinkFlash() {
        Log.e("CallReceiver", "blinkFlash");
        // Each ringing event configures a strobe with the call on/off delays and runs it on its
        // own thread.
        blinkTask = TorchStrobe.configure(context, AppPrefs.getInstance(context).getCallOnDelay(),
                AppPrefs.getInstance(context).getCallOffDelay());
        Thread mThread = new Thread(blinkTask);
        mThread.start();
    }

    private void blinkIfAllowed() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Ringer modes other than these three start nothing.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:

                if (settings.isSilentEnabled()) {
                    blinkFlash();
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (settings.isVibrateEnabled()) {
                    blinkFlash();
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (settings.isNormalEnabled()) {
                    blinkFlash();
                }
                break;
        }
    }
}
