// Stand-in for the image loader's request: shows one drawable resource in the target's ImageView.
package c.c.a;

import android.graphics.drawable.Drawable;

import java.util.concurrent.Executor;

public class k extends c.c.a.g.a_2 {
    public final Class<?> C = Drawable.class;
    public final e_2 D;
    public final Integer resourceId;

    public k(e_2 context, Integer resourceId) {
        this.D = context;
        this.resourceId = resourceId;
    }

    /** Thumbnail size as a share of the full image; the stand-in loads no thumbnail. */
    public k b(float sizeMultiplier) {
        // Ignores the value; the real builder stores it and throws for values outside 0 to 1.
        return this;
    }

    @Override
    public k clone() {
        return (k) super.clone();
    }

    /** Runs the request on the executor: applies the chosen scaling, then sets the image. */
    public void a(e_2.Target target, Object listener, c.c.a.g.a_2 options, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (options.scaleType != null) {
                    target.view.setScaleType(options.scaleType);
                }
                target.view.setImageResource(resourceId);
            }
        });
    }
}
