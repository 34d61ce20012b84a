// Stand-in for the image loader that SplashActivity calls under its shortened names (c.c.a):
// c(context).a(activity).a(resource id) gives a request for that drawable resource.
package c.c.a;

import android.app.Activity;
import android.content.Context;

public class c_2 {
    public final Context context;

    public c_2(Context context) {
        this.context = context;
    }

    public static c_2 c(Context context) {
        return new c_2(context);
    }

    /**
     * Ignores the activity's lifecycle, which the real loader's request manager follows.
     */
    public c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public k a(Integer resourceId) {
        return new k(new e_2(), resourceId);
    }
}
