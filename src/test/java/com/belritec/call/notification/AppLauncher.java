/*
 * Follows the launcher intent to the splash, advances the main looper's clock, then builds
 * whichever activity the splash started next. The decor view is measured and laid out at exactly
 * 720 by 1280 before drawing, so the view and the bitmap share one size. NATIVE graphics mode
 * makes the draw produce real pixels.
 */
package com.belritec.call.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does, lets the splash's 3 s pass and saves the screen it reaches as
 * target/main-screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the app's own launcher activity from the manifest rather than naming the splash
        // class. If no launcher activity exists, this returns null and the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idleFor advances the looper clock, running every task posted with a delay up to 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null if the splash started nothing in that time, and the following line would then
        // throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs the tasks the new screen posted during setup, before the draw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory. PNG is
        // lossless, so the quality argument has no effect.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + next.getComponent().getShortClassName() + ", saved target/main-screen.png");
    }
}
