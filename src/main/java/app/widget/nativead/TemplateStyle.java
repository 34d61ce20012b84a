/*
 * Holds the background drawable that TemplateView.setStyles applies.
 */
package app.widget.nativead;

import android.graphics.drawable.Drawable;

public class TemplateStyle {
    public Drawable background;
}
