// Stand-in for the support library's notification builder under its shortened name (b.h.a.e):
// the fields ChargingService copies onto the platform Notification.Builder, as a new builder has them.
package b.h.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class e {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public Context a;
    public ArrayList<d_2> b = new ArrayList<>();
    public ArrayList<d_2> c = new ArrayList<>();
    public CharSequence d;
    public CharSequence e;
    public PendingIntent f;
    public PendingIntent g;
    public RemoteViews h;
    public Bitmap i;
    public CharSequence j;
    public int k;
    public int l;
    public boolean m = true;
    public boolean n;
    public CharSequence o;
    public CharSequence[] p;
    public int q;
    public int r;
    public boolean s;
    public String t;
    public boolean u;
    public String v;
    public boolean w;
    public boolean x;
    public boolean y;
    public String z;
    public Bundle A;
    public int B;
    public int C;
    public Notification D;
    public RemoteViews E;
    public RemoteViews F;
    public RemoteViews G;
    public String H;
    public int I;
    public String J;
    public long K;
    public int L;
    public Notification M = new Notification();
    public ArrayList<String> N = new ArrayList<>();

    public e(Context context, String channelId) {
        this.a = context;
        this.H = channelId;
        this.M.when = System.currentTimeMillis();
    }

    /** The builder's extras, created on first use. */
    public Bundle a() {
        if (A == null) {
            A = new Bundle();
        }
        return A;
    }

    /** Cuts text longer than the platform keeps. */
    public static CharSequence a(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }
}
