/*
 * Reacts to the Facebook interstitial's events through Ads' static fields, and only errors and
 * dismissal do anything. On dismissal it starts the next load on the same Ads.facebookInterstitial
 * object. It then tells whatever last set Ads.adClosedCallback that the ad closed.
 */
package app.flash.alert.core.ads;

import android.util.Log;

import app.ads.AdCallback;
import app.ads.Ads;
import app.callback.AdCallbackHandler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Does for the Facebook interstitial what AdStarter does for the AdMob one. Errors are only logged.
 */
public final class FacebookInterstitialListener implements InterstitialAdListener {

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("ADSSSSS", "Interstitial Error " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Only an interstitial that SplashActivity loaded can be dismissed, and it loads one only
        // in the app's own package, so the reload stays behind that check.
        Ads.facebookInterstitial.loadAd();

        // The field is read once into a local, so the null check and the call see the same value.
        // With no handler set, only the reload happens.
        AdCallback cb = Ads.adClosedCallback;
        if (cb != null) {
            ((AdCallbackHandler) cb).onAdClosed();
        }
    }
}
