/*
 * Gives every test in this package the same starting state and a few helpers. Before each test it
 * sets the app's static singletons and ad fields to null, so nothing one test built can reach the
 * next. It then wires a torch listener whose counts the tests read. Subclasses reach preferences
 * through prefs(), replace the sticky battery broadcast with battery(), run queued main-thread
 * work with idle(), and poll counters that other threads raise with await().
 */
package com.belritec.call.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Looper;

import app.ads.Ads;
import app.flash.prefs.AppPrefs;
import app.flash.torch.TorchBlinker;
import app.flash.torch.TorchStrobe;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * Each test starts as a fresh process would: the app's shared instances cleared, one camera with
 * a torch whose switches are counted, and a battery at 80%.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public Application app;
    /**
     * These are atomic because await() reads them on the test thread while other threads may raise
     * them.
     */
    public final AtomicInteger torchOn = new AtomicInteger();
    public final AtomicInteger torchOff = new AtomicInteger();

    @Before
    public void startFresh() {
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test in the shared JVM, so each is reset here. FlashTest
        // also relies on TorchBlinker.instance being null to tell that no blink was started.
        AppPrefs.instance = null;
        TorchBlinker.instance = null;
        TorchStrobe.instance = null;
        Ads.admobInterstitial = null;
        Ads.facebookInterstitial = null;
        Ads.adClosedCallback = null;
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // This gives the app's torch code a camera with id "0", and that is the id whose torch
        // mode FlashTest reads back.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Every torch switch raises torchOn or torchOff, so tests can count flashes without
        // polling the camera.
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                (enabled ? torchOn : torchOff).incrementAndGet();
            }
        }, null);
        battery(80);
    }

    public AppPrefs prefs() {
        return AppPrefs.getInstance(app);
    }

    /**
     * The broadcast is sticky, so a later registerReceiver for ACTION_BATTERY_CHANGED returns this
     * intent straight away. The scale is 100, so the level is the percent: 80 means 80%.
     */
    public void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    public static void idle() {
        // Runs every task queued on the paused main looper, so receivers of sendBroadcast run
        // before the test checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for a count that another thread raises. */
    public static void await(AtomicInteger count, int atLeast) throws InterruptedException {
        // 500 steps of 10 ms make the 5 s limit. On timeout it returns quietly, and the caller's
        // own assertion reports the failure.
        for (int i = 0; i < 500 && count.get() < atLeast; i++) {
            Thread.sleep(10);
        }
    }
}
