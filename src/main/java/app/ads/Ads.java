/*
 * Holds the two interstitials and the close callback in static fields that every screen shares,
 * and starts the charging screen's native ads. The interstitial fields must be assigned before
 * anything here or in MainActivity uses them. MainActivity sets adClosedCallback to itself before
 * it shows an ad, and FacebookInterstitialListener calls that callback on dismissal.
 */
package app.ads;

import android.app.Activity;

import c.f.b.a.a.b_2;
import c.f.b.a.a.j_2;

import com.belritec.call.notification.R;
import com.belritec.call.notification.views.nativead.TemplateView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

/**
 * The app's ads: the two interstitials, who to tell when one closes, and the charging screen's
 * native ads.
 */
public class Ads {
    public static j_2 admobInterstitial;
    public static InterstitialAd facebookInterstitial;
    /**
     * Holds one handler at a time, so each screen that sets it replaces the one set before.
     */
    public static AdCallback adClosedCallback;

    public static void loadAdmobInterstitial() {
        // Requires admobInterstitial to be assigned already; with a null field this line throws.
        admobInterstitial.b();
    }

    // Loads an AdMob native ad into the charging screen's template
    public static void loadAdmobNative(Activity activity) {
        TemplateView templateView = activity.findViewById(R.id.my_template);
        // The same template view goes to both the listener and the action, so whichever of them
        // runs updates that one view.
        new b_2(activity, "YOUR_ADMOB_NATIVE_UNIT_ID", new TemplateAdLoadedListener(templateView),
                new NativeAdShowAction(templateView)).a();
    }

    // Loads a Facebook native ad, which replaces the AdMob one once it shows
    public static void loadFacebookNative(Activity activity) {
        NativeAd nativeAd = new NativeAd(activity, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new FacebookNativeAdListener(activity, nativeAd));
        nativeAd.loadAd();
    }
}
