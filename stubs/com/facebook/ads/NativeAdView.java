// Stand-in for Facebook Audience Network's NativeAdView; an ad service is not rebuilt.
// render() gives a plain button that says it is a placeholder, in the given colours.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class NativeAdView {
    /**
     * This stub ignores nativeAd, unlike the real SDK, which builds the view from the loaded ad's
     * content.
     */
    public static View render(Context context, NativeAd nativeAd, NativeAdViewAttributes attributes) {
        Button button = new Button(context);
        button.setText("Test ad (stand-in, no ad service)");
        button.setTextColor(attributes.buttonTextColor);
        button.setBackgroundColor(attributes.buttonColor);
        return button;
    }
}
