// Stand-in for the mobile ads SDK's initialiser (c.f.b.a.e.a.hka); an ad service is not rebuilt.
package c.f.b.a.e.a;

import android.content.Context;

public class hka {
    public static final hka instance = new hka();
    public String appId;

    public static hka b() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
        this.appId = appId;
    }
}
