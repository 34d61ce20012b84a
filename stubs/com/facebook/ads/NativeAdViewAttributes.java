// Stand-in for Facebook Audience Network's NativeAdViewAttributes; an ad service is not rebuilt.
package com.facebook.ads;

public class NativeAdViewAttributes {
    public int buttonTextColor;
    public int buttonColor;

    public NativeAdViewAttributes setButtonTextColor(int color) {
        this.buttonTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        this.buttonColor = color;
        return this;
    }
}
