// Stand-in for the image loader's request options: records the scaling that c(), d() or e()
// choose and the option bits set so far.
package c.c.a.g;

import android.widget.ImageView;

public class a_2 implements Cloneable {
    /** Bit set once a transformation is chosen. */
    public static final int TRANSFORMATION = 2048;

    public int options;
    /** Whether a transformation may still be chosen. */
    public boolean n = true;
    public ImageView.ScaleType scaleType;

    public boolean a(int flag) {
        return (options & flag) != 0;
    }

    public a_2 c() {
        return scale(ImageView.ScaleType.CENTER_CROP);
    }

    public a_2 d() {
        return scale(ImageView.ScaleType.CENTER_INSIDE);
    }

    public a_2 e() {
        return scale(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Records a scale type only; the real loader transforms the image and leaves the view's scale
     * type alone.
     */
    public a_2 scale(ImageView.ScaleType type) {
        scaleType = type;
        options |= TRANSFORMATION;
        return this;
    }

    @Override
    public a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
