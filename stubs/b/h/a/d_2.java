// Stand-in for the support library's notification action (b.h.a.d_2): extras, remote inputs,
// generated-replies flag, semantic action, icon, title and intent.
package b.h.a;

import android.app.PendingIntent;
import android.os.Bundle;

public class d_2 {
    public Bundle a;
    public g[] b;
    public boolean d;
    public int f;
    public int g;
    public CharSequence h;
    public PendingIntent i;
    public boolean showsUserInterface = true;

    public boolean a() {
        return showsUserInterface;
    }
}
