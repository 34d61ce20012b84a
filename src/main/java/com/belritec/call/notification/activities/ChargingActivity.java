/*
 * Shows a charging screen with the date, the time, the battery level, temperature, health and
 * voltage, and two native ads. onCreate binds the views, starts the blink animation and registers
 * two receivers. One listens for battery changes and the other for the charger being unplugged,
 * and each gets this activity in its constructor. The static getters give code that holds the
 * activity access to the bound views. Both receivers are unregistered in onDestroy, and the date
 * and time are set once in onCreate and never refreshed while the screen stays open.
 */
package com.belritec.call.notification.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belritec.call.notification.R;
import app.ads.Ads;
import app.flash.alert.core.handlers.BatteryStatusReceiver;
import app.flash.alert.core.handlers.PowerDisconnectReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChargingActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView timeView;
    public TextView dateView;

    public ProgressBar batteryProgress;
    public TextView percentView;
    public TextView temperatureView;
    public TextView healthView;
    public TextView voltageView;
    public View shimmerContainer1;
    public View shimmerContainer2;
    public View shimmerContainer3;

    /**
     * Built when the activity is constructed, before any view exists. The fields it could reach
     * through the getters stay null until onCreate binds them.
     */
    public BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);
    public final BroadcastReceiver powerReceiver = new PowerDisconnectReceiver(this);
    public Animation blinkAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging);
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_alpha);
        final IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered before the views are bound, with only ACTION_POWER_DISCONNECTED in its
        // filter.
        registerReceiver(powerReceiver, ifilter);
        this.timeView = findViewById(R.id.tvTime);
        this.dateView = findViewById(R.id.tvDate);
        findViewById(R.id.bt_setting_container).setOnClickListener(this);
        findViewById(R.id.bt_close_container).setOnClickListener(this);

        this.batteryProgress = findViewById(R.id.progressBarBattery);
        View shimmerBattery = findViewById(R.id.shimmer_battery);
        this.percentView = findViewById(R.id.tv_percent);
        this.temperatureView = findViewById(R.id.tvBatteryTemper);
        this.healthView = findViewById(R.id.tvBatteryHealth);
        this.voltageView = findViewById(R.id.tvBatteryVol);
        this.shimmerContainer1 = findViewById(R.id.shimmer_view_container_1);
        this.shimmerContainer2 = findViewById(R.id.shimmer_view_container_2);
        this.shimmerContainer3 = findViewById(R.id.shimmer_view_container_3);
        shimmerBattery.startAnimation(blinkAnimation);
        findViewById(R.id.rlOutChargingScreen).setOnClickListener(this);
        // Short weekday name, two-digit day, full month name and four-digit year, all in the
        // device locale.
        dateView.setText(new SimpleDateFormat("E, dd MMMM yyyy", Locale.getDefault()).format(new Date()));
        Calendar nowCalendar = Calendar.getInstance();
        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = nowCalendar.get(Calendar.MINUTE);
        // HH is the 24-hour clock, so 9:05 in the evening prints as 21:05.
        SimpleDateFormat usedSdf = new SimpleDateFormat("HH:mm");
        // Year, month and day are reset but only hour and minute are kept. The pattern prints just
        // HH:mm, so the reset date fields never show. With HOUR_OF_DAY 21 and MINUTE 5 the view
        // reads 21:05.
        nowCalendar.set(0, 0, 0, hour, minute);
        timeView.setText(usedSdf.format(nowCalendar.getTime()));

        // Registered only after every view is bound. ACTION_BATTERY_CHANGED is a sticky broadcast,
        // so the receiver can fire at once with the current state.
        registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Ads.loadAdmobNative(this);
        Ads.loadFacebookNative(this);
    }

    // Accessors used by the battery receivers
    public static ProgressBar getBatteryProgress(ChargingActivity chargingActivity) {
        // These getters return null if called before onCreate has bound the views.
        return chargingActivity.batteryProgress;
    }

    public static TextView getPercentView(ChargingActivity chargingActivity) {
        return chargingActivity.percentView;
    }

    public static View getShimmerContainer1(ChargingActivity chargingActivity) {
        return chargingActivity.shimmerContainer1;
    }

    public static View getShimmerContainer2(ChargingActivity chargingActivity) {
        return chargingActivity.shimmerContainer2;
    }

    public static View getShimmerContainer3(ChargingActivity chargingActivity) {
        return chargingActivity.shimmerContainer3;
    }

    public static TextView getTemperatureView(ChargingActivity chargingActivity) {
        return chargingActivity.temperatureView;
    }

    public static TextView getHealthView(ChargingActivity chargingActivity) {
        return chargingActivity.healthView;
    }

    public static TextView getVoltageView(ChargingActivity chargingActivity) {
        return chargingActivity.voltageView;
    }

    @Override
    public void onClick(View v) {
        // The settings button opens the main screen in place of this one. The close button and a
        // tap on the background both dismiss the screen. Every other view does nothing.
        switch (v.getId()) {
            case R.id.bt_setting_container:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            case R.id.bt_close_container:
            case R.id.rlOutChargingScreen:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Both were registered in onCreate, so each is removed once here.
        if (this.powerReceiver != null) {
            unregisterReceiver(this.powerReceiver);
        }
        if (this.batteryReceiver != null) {
            unregisterReceiver(this.batteryReceiver);
        }
    }
}
