/*
 * Fills the screen's switches and number fields from saved settings and writes each change back
 * through AppPrefs. Each switch carries its preference key as its view tag, so one
 * onCheckedChanged serves them all, and the charging-screen switch also starts or stops
 * ChargingService. The choose-apps link shows whichever interstitial is ready, and the list opens
 * from onAdClosed, the callback Ads holds. Back offers a rating until is_rated is set, and
 * otherwise closes the task's activities.
 */
package com.belritec.call.notification.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.Ads;
import app.callback.AdCallbackHandler;
import app.dialog.BatteryDialog;
import app.dialog.RateDialog;
import app.flash.alert.core.handlers.NumberPrefWatcher;
import app.flash.prefs.AppPrefs;

import com.belritec.call.notification.R;
import com.belritec.call.notification.service.ChargingService;

/**
 * Settings screen: one switch per flash setting, the number fields, the battery threshold and the
 * way to the app list.
 */
public class MainActivity extends AppCompatActivity implements AdCallbackHandler, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public AppPrefs prefs;
    public TextView batteryLevelText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before the bind calls, which read saved values from prefs and hand it to the
        // watchers.
        prefs = AppPrefs.getInstance(this);
        // The master switch saves through setMainFlashEnabled, so it carries no key.
        bindSwitch(R.id.swMainFlash, prefs.isMainFlashEnabled(), null);
        // The keys are used exactly as written, for example nomal and sms_2. Renaming one leaves
        // the values saved under the old key unread.
        bindSwitch(R.id.swCall, prefs.isCallEnabled(), "call");
        bindSwitch(R.id.swSms, prefs.isSmsEnabled(), "sms_2");
        bindSwitch(R.id.swApp, prefs.isAppEnabled(), "app");
        bindSwitch(R.id.swNormal, prefs.isNormalEnabled(), "nomal");
        bindSwitch(R.id.swSilent, prefs.isSilentEnabled(), "silent");
        bindSwitch(R.id.swVibrate, prefs.isVibrateEnabled(), "vibrate");
        bindSwitch(R.id.swDnd, prefs.isDndEnabled(), "dnd");
        bindSwitch(R.id.swChargingScreen, prefs.isChargingScreenEnabled(), "charging_screen");
        bindNumber(R.id.etTimes, prefs.getTimes(), "times");
        bindNumber(R.id.etCallOn, prefs.getCallOnDelay(), "call_on");
        bindNumber(R.id.etCallOff, prefs.getCallOffDelay(), "call_off");
        bindNumber(R.id.etDndStart, prefs.getDndStart(), "dnd_start");
        bindNumber(R.id.etDndStop, prefs.getDndStop(), "dnd_stop");
        batteryLevelText = findViewById(R.id.tvBatteryLevel);
        setBatteryLevelText(prefs.getBatteryThreshold() + "%");
        batteryLevelText.setOnClickListener(this);
        findViewById(R.id.tvChooseApps).setOnClickListener(this);
        // Runs on every onCreate while the setting is on. Starting a service that is already
        // running only delivers another start command to it.
        if (prefs.isChargingScreenEnabled()) {
            setChargingService(true);
        }
        // CallReceiver hears no calls without this permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. The request repeats on each creation until the permission is
            // granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }

    /**
     * A null key is allowed only for swMainFlash, whose change returns before the tag is read.
     */
    public void bindSwitch(int id, boolean checked, String key) {
        CompoundButton button = findViewById(id);
        // The value is set before the listener is attached, so filling the switch does not write
        // it straight back.
        button.setChecked(checked);
        button.setTag(key);
        button.setOnCheckedChangeListener(this);
    }

    public void bindNumber(int id, int value, String key) {
        EditText field = findViewById(id);
        // The text is set before the watcher is added, so the initial fill is not saved back under
        // the key.
        field.setText(String.valueOf(value));
        field.addTextChangedListener(new NumberPrefWatcher(prefs, key));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button.getId() == R.id.swMainFlash) {
            prefs.setMainFlashEnabled(checked);
            return;
        }
        // Writes under the tag set in bindSwitch. apply() saves asynchronously.
        prefs.editor.putBoolean((String) button.getTag(), checked);
        prefs.editor.apply();
        if (button.getId() == R.id.swChargingScreen) {
            setChargingService(checked);
        }
    }

    /**
     * Starts the service, or sends it command 0, which makes it stop itself.
     */
    public void setChargingService(boolean on) {
        // From Android O on, a service started with startForegroundService must call
        // startForeground soon after. The stop path uses plain startService carrying the command
        // extra.
        Intent intent = new Intent(this, ChargingService.class);
        if (!on) {
            // The extra name and the 0 must match what ChargingService reads, so change both
            // together.
            intent.putExtra("com.belritec.myapplication.chargeservice.commands", 0);
            startService(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBatteryLevel:
                new BatteryDialog(this).show();
                return;
            case R.id.tvChooseApps:
                // The app list opens when the interstitial closes, or at once when none is loaded.
                Ads.adClosedCallback = this;
                // AdMob is tried first, and Facebook shows only when the AdMob check fails. With
                // neither ready, the list opens at once.
                if (Ads.admobInterstitial != null && Ads.admobInterstitial.a()) {
                    Ads.admobInterstitial.c();
                } else if (Ads.facebookInterstitial != null && Ads.facebookInterstitial.isAdLoaded()) {
                    Ads.facebookInterstitial.show();
                } else {
                    onAdClosed();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdClosed() {
        // Opens a new list each time. After a Facebook dismissal, this runs after the next load
        // has begun.
        startActivity(new Intent(this, ListAppActivity.class));
    }

    public void setBatteryLevelText(String text) {
        batteryLevelText.setText(text);
    }

    @Override
    public void onBackPressed() {
        // Reads the raw SharedPreferences inside AppPrefs. Until is_rated is true, back never
        // exits directly.
        if (!prefs.prefs.getBoolean("is_rated", false)) {
            new RateDialog(this, true).show();
        } else {
            exitApp();
        }
    }

    public void exitApp() {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity();
    }
}
