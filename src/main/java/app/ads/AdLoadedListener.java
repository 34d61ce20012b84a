/*
 * Receives a native ad through the j.a_2 callback and passes it to a TemplateView. Before that, it
 * gives the template a fresh style whose only set value is a plain white background, and that
 * style is applied before setNativeAd on the same view.
 */
package app.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.widget.nativead.TemplateStyle;
import c.f.b.a.a.b.j;

import com.belritec.call.notification.views.nativead.TemplateView;

public final class AdLoadedListener implements j.a_2 {
    public final TemplateView templateView;

    public  AdLoadedListener(TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void a(j nativeAd) {
        TemplateStyle styles = new TemplateStyle();
        // White becomes the template background before the ad is attached.
        styles.background = new ColorDrawable(Color.WHITE);
        this.templateView.setStyles(styles);
        this.templateView.setNativeAd(nativeAd);
    }
}
