package app.ads;

import android.content.Context;

import c.f.b.a.a.c_2;

import app.flash.alert.core.AppConstants;
import app.callback.AdCallbackHandler;

public final class AdStarter extends c_2 {
    public final Context context;

    public  AdStarter(Context context) {
        this.context = context;
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void a() {
        // Ads.loadAdmobInterstitial() runs only when the package name equals
        // AppConstants.PACKAGE_NAME.
        // AdCallbackHandler is notified whenever Ads.adClosedCallback is set.
        if (this.context.getPackageName().equals(AppConstants.PACKAGE_NAME)) {
            Ads.loadAdmobInterstitial();
        }

        AdCallback cb = Ads.adClosedCallback;
        if (cb != null) {
            ((AdCallbackHandler) cb).onAdClosed();
        }
    }
}
