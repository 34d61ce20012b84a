/*
 * Checks with Robolectric how MainActivity picks an interstitial and which native ad the charging
 * screen shows. The first test wraps both interstitials in subclasses that record each show call,
 * runs the splash, then clicks the choose-apps link twice. The first click uses the AdMob object,
 * and the second a fresh one, after which Facebook is chosen. Each click must also start
 * ListAppActivity.
 */
package com.belritec.call.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdStarter;
import app.ads.Ads;
import app.flash.alert.core.ads.FacebookInterstitialListener;
import c.f.b.a.a.j_2;

import com.belritec.call.notification.activities.ChargingActivity;
import com.belritec.call.notification.activities.ListAppActivity;
import com.belritec.call.notification.activities.MainActivity;
import com.belritec.call.notification.activities.SplashActivity;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppTestBase {

    @Test
    public void choosingAppsShowsTheLoadedInterstitialAndItsClosingOpensTheList() {
        List<String> shown = new ArrayList<>();
        Ads.admobInterstitial = new j_2(app) {
            @Override
            public void c() {
                shown.add("AdMob");
                super.c();
            }
        };
        Ads.admobInterstitial.a(new AdStarter(app));
        Ads.facebookInterstitial = new InterstitialAd(app, "placement") {
            @Override
            public void show() {
                shown.add("Facebook");
                super.show();
            }
        };
        // Dismissal goes through this listener, which starts the next load and calls
        // MainActivity.onAdClosed.
        Ads.facebookInterstitial.setAdListener(new FacebookInterstitialListener());
        // Granted first so MainActivity's onCreate makes no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The splash loads both interstitials.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tvChooseApps).performClick();
        assertEquals(List.of("AdMob"), shown);
        assertEquals(ListAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A fresh object replaces the one the splash used, so the AdMob branch is skipped and the
        // Facebook ad is shown instead.
        Ads.admobInterstitial = new j_2(app);
        main.findViewById(R.id.tvChooseApps).performClick();
        assertEquals(List.of("AdMob", "Facebook"), shown);
        assertEquals(ListAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The listener starts the next load on dismissal, and the test expects that load finished
        // by this point.
        assertTrue(Ads.facebookInterstitial.isAdLoaded());
    }

    @Test
    public void chargingScreenShowsTheFacebookNativeAdAndHidesTheAdMobOne() {
        ChargingActivity activity = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        ViewGroup facebook = activity.findViewById(R.id.fb_native_container);
        // One child in the Facebook container and the AdMob container's parent being GONE together
        // mean the Facebook ad took the AdMob one's place.
        assertEquals(1, facebook.getChildCount());
        assertEquals(View.VISIBLE, ((View) facebook.getParent()).getVisibility());
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.admob_native_container).getParent()).getVisibility());
    }
}
