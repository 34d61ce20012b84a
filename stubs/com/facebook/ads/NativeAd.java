// Stand-in for Facebook Audience Network's NativeAd; an ad service is not rebuilt.
// loadAd() loads a placeholder at once and reports onAdLoaded.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public final Context context;
    public final String placementId;
    public NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onMediaDownloaded, and onAdLoaded runs before loadAd returns, unlike
     * the real SDK's asynchronous load.
     */
    public void loadAd() {
        listener.onAdLoaded(this);
    }
}
