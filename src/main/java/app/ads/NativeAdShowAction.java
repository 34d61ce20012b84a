/*
 * Overrides d() to make the TemplateView's grandparent VISIBLE, the same as BannerAdShowAction.
 * Calling getParent() twice skips the direct parent, and the result is cast to View.
 */
package app.ads;

import android.view.View;

import c.f.b.a.a.c_2;

import com.belritec.call.notification.views.nativead.TemplateView;

public final class NativeAdShowAction extends c_2 {
    public final TemplateView templateView;

    public  NativeAdShowAction(TemplateView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void d() {
        View view = (View) this.templateView.getParent().getParent();
        view.setVisibility(View.VISIBLE);
    }
}
