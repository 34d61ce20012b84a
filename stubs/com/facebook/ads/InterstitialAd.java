// Stand-in for Facebook Audience Network's InterstitialAd; an ad service is not rebuilt.
// loadAd() loads at once; show() shows nothing and reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public final Context context;
    public final String placementId;
    public InterstitialAdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which loads over the network and calls back later, this stub runs the
     * listener before loadAd returns.
     */
    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
