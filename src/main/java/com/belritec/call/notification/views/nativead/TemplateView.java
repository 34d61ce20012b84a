/*
 * Extends TextView, so it shows the ad as text only. setStyles copies the style's background
 * drawable onto the view, and setNativeAd sets the text to the value returned by the ad's a().
 */
package com.belritec.call.notification.views.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.widget.nativead.TemplateStyle;
import c.f.b.a.a.b.j;

/**
 * Shows a native ad's headline on the style's background.
 */
public class TemplateView extends TextView {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyle styles) {
        setBackground(styles.background);
    }

    public void setNativeAd(j nativeAd) {
        setText(nativeAd.a());
    }
}
