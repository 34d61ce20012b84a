package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.belritec.call.notification.R;

/**
 * Renders the loaded Facebook native ad into fb_native_container. Errors are only logged, leaving
 * both ad containers as they were.
 */
public final class FacebookNativeAdListener implements NativeAdListener {
    public final Activity activity;
    public final NativeAd nativeAd;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("ADSSSSS", "Native Error " + adError.getErrorMessage());
    }

    // Shows the Facebook native ad and hides the AdMob container
    @Override
    public void onAdLoaded(Ad ad) {
        // Colours are packed ARGB ints: white button text on 0xFF4080FF.
        NativeAdViewAttributes attributes = (new NativeAdViewAttributes())
                .setButtonTextColor(Color.WHITE)
                .setButtonColor(-12549889);

        View adView = NativeAdView.render(activity, this.nativeAd, attributes);
        ViewGroup container = activity.findViewById(R.id.fb_native_container);

        // Height is ads_height in pixels, truncated to int. The Facebook
        // container's parent is then shown and the AdMob container's parent hidden, so only one ad
        // is visible.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) activity.getResources().getDimension(R.dimen.ads_height)));

        ((View) container
                .getParent())
                .setVisibility(View.VISIBLE);

        ((View) activity.findViewById(R.id.admob_native_container)
                .getParent())
                .setVisibility(View.GONE);
    }

    public  FacebookNativeAdListener(Activity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }
}
