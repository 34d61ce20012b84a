// Stand-in for the image loader's context: d makes the target that a request draws into.
package c.c.a;

import android.widget.ImageView;

public class e_2 {
    public final TargetFactory d = new TargetFactory();

    public static class TargetFactory {
        /**
         * Ignores the class, whereas the real factory rejects classes it cannot target.
         */
        public Target a(ImageView view, Class<?> resourceClass) {
            return new Target(view);
        }
    }

    public static class Target {
        public final ImageView view;

        public Target(ImageView view) {
            this.view = view;
        }
    }
}
