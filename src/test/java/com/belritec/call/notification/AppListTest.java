/*
 * Uses Robolectric to check the app list: ListAppActivity's load, sort and save, SortAppsTask's
 * orders, LoadAppsTask's permission and flag filters, PackageChangeReceiver's broadcasts and
 * listeners, and AppPrefs' saved list. install registers fake launcher apps with the shadow
 * package manager. The app's own entry, labelled Flash on Call, appears in every loaded list, so
 * the helpers drop it or the assertions include it.
 */
package com.belritec.call.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.flash.callback.PackageAddedListener;
import app.flash.callback.PackageAppsLoadedListener;
import app.flash.model.AppInfo;
import app.flash.task.LoadAppsTask;
import app.flash.task.PackageChangeReceiver;
import app.flash.task.SortAppsTask;

import com.belritec.call.notification.activities.ListAppActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class AppListTest extends AppTestBase {
    /**
     * Shared by install and loaded, so the installed apps answer the same launcher query the load
     * task makes.
     */
    public final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Installs a launcher app with the given label, ApplicationInfo flags and permissions. */
    public ResolveInfo install(String packageName, String label, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        // With no permissions the array is null, as the framework reports for a package that
        // requests none.
        info.requestedPermissions = permissions.length > 0 ? permissions : null;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        // The activity name comes from the package, so com.alpha gives com.alpha.Main.
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        resolve.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Both are needed: installPackage makes the package known, and the resolve info makes it
        // answer the launcher intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        return resolve;
    }

    public static List<String> labels(List<AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfo app : apps) {
            labels.add(app.label);
        }
        return labels;
    }

    @Test
    public void listShowsSavedAppsFirstThenByLabelAndBackSavesTheSelection() throws Exception {
        install("com.zeta", "zeta", 0);
        install("com.beta", "Beta", 0);
        install("com.alpha", "alpha", 0);
        // Only com.zeta is saved, so it must come first even though its label sorts last.
        prefs().setAppsList(new ArrayList<>(List.of("com.zeta")));

        ListAppActivity activity = Robolectric.buildActivity(ListAppActivity.class).setup().get();
        // get() blocks until each background task finishes, and idle then delivers its result on
        // the main thread: load first, then sort.
        PackageChangeReceiver.loadTask.get();
        idle();
        PackageChangeReceiver.sortTask.get();
        idle();
        // Saved apps come first, then the rest sort by label without regard to case: alpha, Beta,
        // Flash on Call.
        assertEquals(List.of("zeta", "alpha", "Beta", "Flash on Call"), labels(activity.appItems));
        assertTrue(activity.appItems.get(0).selected);

        RecyclerView list = activity.findViewById(R.id.manage_app_listview);
        // Position 0 is zeta, so this clears it. Position 2 is Beta, so the next click selects it,
        // leaving com.beta as the only saved package.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.findViewById(R.id.btnBackAppList).performClick();
        assertEquals(List.of("com.beta"), prefs().getAppsList());
        assertTrue(activity.isFinishing());
    }

    /**
     * Input order is b, C, a, B, with packages p.b0, p.c1, p.a2 and p.b3. apps.size() is read
     * before each add, so each suffix is the app's index.
     */
    public static List<String> sorted(int mode, int order) {
        List<AppInfo> apps = new ArrayList<>();
        for (String name : new String[] {"b", "C", "a", "B"}) {
            AppInfo app = new AppInfo();
            app.label = name;
            app.packageName = "p." + name.toLowerCase() + apps.size();
            apps.add(app);
        }
        // doInBackground is called directly on the test thread, so no executor or looper is
        // involved.
        return labels(new SortAppsTask(apps, mode, order, 0, new WeakReference<>(null)).doInBackground());
    }

    @Test
    public void sortOrders() {
        // Mode 0 order 0 matches plain String order, capitals first: B, C, a, b. Order 1 is the
        // exact reverse.
        assertEquals(List.of("B", "C", "a", "b"), sorted(0, 0));
        assertEquals(List.of("b", "a", "C", "B"), sorted(0, 1));
        // Modes 1 and 2 ignore case and differ on the b/B tie. Mode 1 order 1 reverses the
        // ascending list into C, B, b, a, while mode 2 order 1 gives C, b, B, a, keeping b before
        // B as in the input.
        assertEquals(List.of("a", "b", "B", "C"), sorted(1, 0));
        assertEquals(List.of("C", "B", "b", "a"), sorted(1, 1));
        assertEquals(List.of("a", "b", "B", "C"), sorted(2, 0));
        assertEquals(List.of("C", "b", "B", "a"), sorted(2, 1));
        // Mode 3 leaves the input order untouched.
        assertEquals(List.of("b", "C", "a", "B"), sorted(3, 0));
    }

    /**
     * Runs LoadAppsTask.doInBackground on the test thread with the given filters, then drops the
     * app's own entry so only installed test apps remain.
     */
    public List<String> loaded(Integer flagMask, boolean matchMode, String[] permissions, boolean defaultMatch) {
        List<String> names = labels(new LoadAppsTask(new WeakReference<>(app), launcher, 0, flagMask, matchMode,
                permissions, defaultMatch, -1, new WeakReference<>(null)).doInBackground());
        names.remove("Flash on Call");
        return names;
    }

    @Test
    public void loadFiltersByPermissionsAndFlags() {
        install("com.cam", "Cam", 0, "android.permission.CAMERA");
        install("com.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        String[] camera = {"android.permission.CAMERA"};
        // With no mask and no permissions, every launcher app is listed.
        assertEquals(List.of("Cam", "Sys"), loaded(null, false, null, false));
        // With permissions, defaultMatch true keeps apps that request them and false keeps the
        // others.
        assertEquals(List.of("Cam"), loaded(null, false, camera, true));
        assertEquals(List.of("Sys"), loaded(null, false, camera, false));
        // With a mask, matchMode true keeps apps that have the flag and false keeps those that
        // lack it.
        assertEquals(List.of("Sys"), loaded(ApplicationInfo.FLAG_SYSTEM, true, null, false));
        assertEquals(List.of("Cam"), loaded(ApplicationInfo.FLAG_SYSTEM, false, null, false));

        // A package removed after the query has no flags left, so it has none of the mask's.
        install("com.gone", "Gone", ApplicationInfo.FLAG_SYSTEM);
        shadowOf(app.getPackageManager()).removePackage("com.gone");
        // Gone now passes the lacking-the-flag filter alongside Cam, even though it was installed
        // with FLAG_SYSTEM.
        assertEquals(List.of("Cam", "Gone"), loaded(ApplicationInfo.FLAG_SYSTEM, false, null, false));
    }

    @Test
    public void addedPackageIsReportedToRegisteredListeners() {
        // The new package has a launcher activity and a share activity, which is no app entry.
        install("com.new", "New", 0);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        for (IntentFilter filter : new IntentFilter[] {main, send}) {
            // Each activity is named after its filter's action, so the package gets two distinct
            // components.
            ComponentName name = new ComponentName("com.new", filter.getAction(0));
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
        }
        List<AppInfo> added = new ArrayList<>();
        List<AppInfo> activities = new ArrayList<>();
        PackageAddedListener addedListener = (apps, flagMask, matchMode, insert, permissions, match, max) -> added.addAll(apps);
        PackageAppsLoadedListener appsListener = (apps, i, flags, flagMask, matchMode, add, permissions, match, max) -> activities.addAll(apps);
        // Only the added and apps-loaded slots get listeners here; the first and last slots are
        // null.
        PackageChangeReceiver.registerListeners(null, addedListener, appsListener, null);

        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new"));
        // Called directly rather than broadcast. The assertions right after it show both listeners
        // ran before it returned.
        new PackageChangeReceiver().onReceive(app, intent);
        assertEquals("com.new", added.get(0).packageName);
        assertEquals("New", added.get(0).label);
        // Only the launcher activity becomes an entry, so the list holds New alone.
        assertEquals(List.of("New"), labels(activities));

        new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.new")));
        // Removal does not call the added listener again.
        assertEquals(1, added.size());
    }

    /** Runs the queued background tasks in turn, each with its result on the main thread. */
    public static void runQueued(List<Runnable> queued) {
        while (!queued.isEmpty()) {
            // Each task is taken off the front before it runs, so tasks it queues are picked up in
            // order by the same loop.
            queued.remove(0).run();
            idle();
        }
    }

    @Test
    public void loadingCancelledByPauseRestartsOnResumeAndAnAddedAppJoinsTheListOnce() {
        install("com.alpha", "alpha", 0);
        List<Runnable> queued = new ArrayList<>();
        // Background tasks are collected instead of run, so the test decides when each one
        // executes.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        // Pausing right after setup cancels the first load, and resume starts another.
        ListAppActivity activity = Robolectric.buildActivity(ListAppActivity.class).setup().pause().resume().get();
        runQueued(queued);
        // alpha appears once, so the cancelled load added nothing to the list.
        assertEquals(List.of("alpha", "Flash on Call"), labels(activity.appItems));
        assertEquals(View.GONE, activity.loadingProgress.getVisibility());

        // The activity registers no package listener of its own; the callback reaches it once one is.
        PackageChangeReceiver.registerListeners(activity, activity, null, activity);
        install("com.beta", "Beta", 0);
        // sendBroadcast is delivered on the main looper, so idle comes before the queued tasks
        // run.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.beta")));
        idle();
        runQueued(queued);
        // Beta appears once, sorted between alpha and Flash on Call.
        assertEquals(List.of("alpha", "Beta", "Flash on Call"), labels(activity.appItems));
    }

    @Test
    public void savedAppListRoundTripsAndStartsWithTwoPlaceholders() {
        // With nothing saved, the list reads as two s entries rather than as empty.
        assertEquals(Arrays.asList("s", "s"), prefs().getAppsList());
        prefs().setAppsList(new ArrayList<>(List.of("a", "b", "c")));
        // A shorter second save leaves nothing of the first: the result is d alone, not d plus b
        // and c.
        prefs().setAppsList(new ArrayList<>(List.of("d")));
        assertEquals(List.of("d"), prefs().getAppsList());
    }
}
