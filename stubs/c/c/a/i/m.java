// Stand-in for the image loader's thread check: a() throws unless called on the main thread.
package c.c.a.i;

import android.os.Looper;

public class m {
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
