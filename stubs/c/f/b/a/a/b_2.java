// Stand-in for the mobile ads SDK's native ad loader (c.f.b.a.a.b_2); an ad service is not
// rebuilt. a() loads at once: a placeholder ad goes to the ad listener, then d() to the listener.
package c.f.b.a.a;

import android.content.Context;

import c.f.b.a.a.b.j;

public class b_2 {
    public final Context context;
    public final String unitId;
    public final j.a_2 adListener;
    public final c_2 listener;

    public b_2(Context context, String unitId, j.a_2 adListener, c_2 listener) {
        this.context = context;
        this.unitId = unitId;
        this.adListener = adListener;
        this.listener = listener;
    }

    public void a() {
        adListener.a(new j("Test ad (stand-in, no ad service)"));
        listener.d();
    }
}
