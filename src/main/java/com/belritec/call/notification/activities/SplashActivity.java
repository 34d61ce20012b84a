/*
 * Shows a full-screen splash with a drawable in mainImageView and three blinking star images
 * started at staggered times. After three seconds it opens MainActivity and finishes. It also sets
 * up AdMob and Facebook Audience Network interstitials and keeps them in static fields of Ads, so
 * each is created only while its field is null. Both are loaded only when the running package name
 * equals AppConstants.PACKAGE_NAME. The delayed tasks get this activity in their constructors, and
 * the static methods expose the star views and the final step to them.
 */
package com.belritec.call.notification.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import c.c.a.c_2;
import c.c.a.i.g;
import c.c.a.k;
import c.f.b.a.a.j_2;
import c.f.b.a.e.a.hka;

import app.flash.alert.core.AppConstants;
import app.ads.AdStarter;
import app.ads.Ads;
import app.flash.alert.core.ads.FacebookInterstitialListener;
import app.flash.alert.core.handlers.BlinkStar2Task;
import app.flash.alert.core.handlers.BlinkStar3Task;
import app.flash.alert.core.handlers.OpenMainTask;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.belritec.call.notification.R;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {

    public ImageView blinkStar2View;
    public ImageView blinkStar3View;
    public ImageView mainImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        setContentView(R.layout.activity_splash);
        ImageView blinkStar1View = findViewById(R.id.blinkStar1);
        mainImageView = findViewById(R.id.imgMain);
        // Load the splash drawable into mainImageView, picking the scale transformation from the view
        k requestBuilder = c_2.c(SplashActivity.this).a(SplashActivity.this).a(Integer.valueOf(R.drawable.splash));
        requestBuilder.b(0.1f);
        c.c.a.i.m.a();
        // Throws NullPointerException with this message if the layout has no imgMain view.
        Objects.requireNonNull(mainImageView, "Argument must not be null");
        c.c.a.g.a_2 requestOptions;
        // The scale-type switch runs only when the first check and n allow it and the view has a
        // scale type. Each listed case uses a variant built from requestBuilder.clone(), while
        // other scale types, or a failed check, fall back to requestBuilder.
        if (!requestBuilder.a(c.c.a.g.a_2.TRANSFORMATION) && requestBuilder.n
                && mainImageView.getScaleType() != null) {
            switch (mainImageView.getScaleType()) {
                case CENTER_CROP:
                    requestOptions = requestBuilder.clone().c();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    requestOptions = requestBuilder.clone().d();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = requestBuilder.clone().e();
                    break;
                default:
                    requestOptions = requestBuilder;
                    break;
            }
        } else {
            requestOptions = requestBuilder;
        }
        requestBuilder.a(requestBuilder.D.d.a(mainImageView, requestBuilder.C), null, requestOptions, g.a());
        // Star 1 blinks at once. Star 3 follows at 200 ms and star 2 at 300 ms, so the order is 1,
        // 3, 2.
        blinkStar1View.startAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink));
        blinkStar2View = findViewById(R.id.blinkStar2);
        // Each view field is assigned before its task is posted, and the Handler created here
        // posts to the main thread's looper.
        new Handler().postDelayed(new BlinkStar2Task(SplashActivity.this), 300);
        blinkStar3View = findViewById(R.id.blinkStar3);
        new Handler().postDelayed(new BlinkStar3Task(SplashActivity.this), 200);
        hka.b().a(this, "YOUR_ADMOB_APP_ID", null);
        // Created only while the static field is null, so a later splash in the same process keeps
        // the first instance.
        if (Ads.admobInterstitial == null) {
            Ads.admobInterstitial = new j_2(this);
            Ads.admobInterstitial.a("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
            Ads.admobInterstitial.a(new AdStarter(this));
        }
        // When the package name differs, the interstitial is still created but never loaded.
        if (getPackageName().equals(AppConstants.PACKAGE_NAME)) {
            Ads.loadAdmobInterstitial();
        }
        // Audience Network is initialized before its interstitial is created below.
        AudienceNetworkAds.initialize(this);
        if (Ads.facebookInterstitial == null) {
            Ads.facebookInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
            Ads.facebookInterstitial.setAdListener(new FacebookInterstitialListener());
        }
        if (getPackageName().equals(AppConstants.PACKAGE_NAME) && Ads.facebookInterstitial != null) {
            Ads.facebookInterstitial.loadAd();
        }
        // After 3000 ms OpenMainTask leaves the splash screen.
        new Handler().postDelayed(new OpenMainTask(SplashActivity.this), 3000);
    }

    // Accessors used by the delayed blink tasks
    public static ImageView getBlinkStar2View(SplashActivity splashActivity) {
        return splashActivity.blinkStar2View;
    }

    public static ImageView getBlinkStar3View(SplashActivity splashActivity) {
        return splashActivity.blinkStar3View;
    }

    public static void openMainActivity(SplashActivity splashActivity) {
        splashActivity.startMainActivity();
    }

    public final void startMainActivity() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // finish removes the splash, so pressing back in MainActivity does not return to it.
        finish();
    }
}
