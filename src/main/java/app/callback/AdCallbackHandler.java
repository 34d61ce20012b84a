/*
 * FacebookInterstitialListener casts Ads.adClosedCallback to this type to call onAdClosed.
 */
package app.callback;

import app.ads.AdCallback;

/**
 * Told when an interstitial closes, so the screen that showed it can go on.
 */
public interface AdCallbackHandler extends AdCallback {
    void onAdClosed();
}
