/*
 * Keeps the app list in step with installs and drives background loading and sorting through
 * static state. registerListeners must run first: it stores each listener behind a weak reference
 * and adds the package added and removed actions, with the package scheme, to the shared filter.
 * On an added broadcast the receiver builds AppInfo entries and calls the added and package-apps
 * listeners directly on its own thread. Removed broadcasts reach onReceive but change nothing.
 * startLoadingApps and startSorting keep their AsyncTask in a static field so that cancelTasks can
 * stop it.
 */
package app.flash.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import app.flash.callback.AppsLoadedListener;
import app.flash.callback.PackageAddedListener;
import app.flash.callback.PackageAppsLoadedListener;
import app.flash.callback.SortFinishedListener;
import app.flash.model.AppInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PackageChangeReceiver extends BroadcastReceiver {
    final public static IntentFilter intentFilter;
    final public static Integer defaultSortMode = 2; // compare app labels, ignore case
    final public static Integer defaultSortOrder = 0; // ascending order

    /**
     * Each reference is null until registerListeners runs. A collected referent makes its callback
     * a no-op, since each use checks get() first.
     */
    public static WeakReference<AppsLoadedListener> appsListenerRef;
    public static WeakReference<PackageAddedListener> packageAddedListenerRef;
    public static WeakReference<PackageAppsLoadedListener> packageAppsListenerRef;
    public static WeakReference<SortFinishedListener> sortListenerRef;

    // keep a global reference to the tasks to cancel them

    public static LoadAppsTask loadTask;
    public static SortAppsTask sortTask;

    static
    {
        intentFilter = new IntentFilter();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // These guards come first because action.equals and getPackageManager would fail on null.
        if(action == null || context == null)
        {
            return;
        }

        if(action.equals(Intent.ACTION_PACKAGE_ADDED))
        {
            if(packageAddedListenerRef != null && packageAddedListenerRef.get() != null)
            {
                // The data URI has the form package:<name>, and its scheme-specific part is that
                // name.
                Uri uri = intent.getData();
                List<AppInfo> list = new ArrayList<>();
                AppInfo appInfo = new AppInfo();

                if(uri != null)
                {
                    appInfo.packageName = uri.getEncodedSchemeSpecificPart();

                    try
                    {
                        PackageManager packageManager = context.getPackageManager();
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appInfo.packageName, 0);

                        appInfo.icon = applicationInfo.loadIcon(packageManager);
                        appInfo.label = applicationInfo.loadLabel(packageManager).toString();
                        appInfo.flags = applicationInfo.flags;
                    }
                    catch(PackageManager.NameNotFoundException e)
                    {
                        // If the lookup fails, the entry is still sent with only packageName set,
                        // leaving label, icon and flags null.
                        e.printStackTrace();
                    }

                    list.add(appInfo);

                    // Passes no flag mask, insertApp true, no permissions and a refreshMode of -1.
                    packageAddedListenerRef.get().onPackageAdded(list, null, false, true, null, false, -1);
                }
            }

            // This branch is independent of the one above, so both listeners can receive the same
            // install.
            if(packageAppsListenerRef != null && packageAppsListenerRef.get() != null)
            {
                Uri uri = intent.getData();
                List<AppInfo> list = new ArrayList<>();

                if(uri != null)
                {
                    // A MAIN/LAUNCHER intent limited to the new package returns only that
                    // package's launchable activities. If there are none, an empty list is still
                    // delivered.
                    Intent i = new Intent(Intent.ACTION_MAIN, null);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);

                    String packageName = uri.getEncodedSchemeSpecificPart(); // get the package's name

                    i.setPackage(packageName); // filter package with the given name only

                    PackageManager pm = context.getPackageManager();

                    // Reports every launcher activity of this package.
                    List<ResolveInfo> activities = pm.queryIntentActivities(i, 0);

                    for(ResolveInfo resolveInfo : activities)
                    {
                        AppInfo appInfo = new AppInfo();

                        appInfo.label = resolveInfo.loadLabel(pm).toString();
                        appInfo.packageName = resolveInfo.activityInfo.packageName;

                        try
                        {
                            ApplicationInfo applicationInfo = pm.getApplicationInfo(appInfo.packageName, 0);

                            appInfo.flags = applicationInfo.flags;
                        }
                        catch(PackageManager.NameNotFoundException e)
                        {
                            // Flags stay null when the package cannot be found, but the entry is
                            // still added.
                            e.printStackTrace();
                        }

                        appInfo.icon = resolveInfo.activityInfo.loadIcon(pm);

                        list.add(appInfo);
                    }

                    // Passes queryFlags 0, no flag mask, addToList true, no permissions and a
                    // refreshMode of -1.
                    packageAppsListenerRef.get().onPackageAppsLoaded(list, null, 0, null, false, true, null, false, -1);
                }
            }
        }
    }

    /**
     * Cancels whichever of the last load and sort tasks has not finished. cancel(true) may
     * interrupt the worker, and LoadAppsTask checks isCancelled after each app. A cancelled
     * AsyncTask runs onCancelled instead of onPostExecute, so no listener is notified.
     */
    public static void cancelTasks()
    {
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            loadTask.cancel(true);
        }

        if(sortTask != null && sortTask.getStatus() != AsyncTask.Status.FINISHED)
        {
            sortTask.cancel(true);
        }
    }

    /**
     * Replaces loadTask without cancelling an earlier task. With no permissions and defaultMatch
     * false, eligible is false for every app, which passes the eligibility test. With matchMode
     * false and no mask, every activity whose icon loads is kept.
     */
    public static void startLoadingApps(Context ctx, Intent i, Integer refreshMode)
    {
        // If the context is collected before the task runs, doInBackground returns null and the
        // listener receives null.
        WeakReference<Context> contextRef = new WeakReference<>(ctx);

        loadTask = new LoadAppsTask(contextRef, i, 0, null, false, null, false, refreshMode, appsListenerRef);
        loadTask.execute(); // asynchronously load list of apps
    }

    /**
     * Any earlier registration is overwritten, and passing null for a listener turns off its
     * callback.
     */
    public static void registerListeners(AppsLoadedListener appsListener, PackageAddedListener packageAddedListener, PackageAppsLoadedListener packageAppsListener, SortFinishedListener sortListener)
    {
        appsListenerRef = new WeakReference<>(appsListener);
        packageAddedListenerRef = new WeakReference<>(packageAddedListener);
        packageAppsListenerRef = new WeakReference<>(packageAppsListener);
        sortListenerRef = new WeakReference<>(sortListener);

        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
    }

    /**
     * The task sorts this list object in place and hands the same object to the sort listener, so
     * the caller should not change the list while the task runs.
     */
    public static void startSorting(List<AppInfo> apps, Integer sortMode, Integer sortOrder, Integer refreshMode)
    {
        sortTask = new SortAppsTask(apps, sortMode, sortOrder, refreshMode, sortListenerRef);
        sortTask.execute(); // asynchronously sort list of apps
    }
}
