// Stand-in for the mobile ads SDK's interstitial (c.f.b.a.a.j_2); an ad service is not rebuilt.
// b() loads at once and reports d() loaded; c() shows nothing and reports a() closed.
package c.f.b.a.a;

import android.content.Context;

public class j_2 {
    public final Context context;
    public String unitId;
    public c_2 listener = new c_2();
    public boolean loaded;

    public j_2(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void b() {
        loaded = true;
        listener.d();
    }

    public boolean a() {
        return loaded;
    }

    public void c() {
        loaded = false;
        listener.a();
    }
}
