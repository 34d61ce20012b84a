// Stand-in for the image loader's executors: a() runs each task on the main thread.
package c.c.a.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class g {
    public static Executor a() {
        return new Executor() {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
}
