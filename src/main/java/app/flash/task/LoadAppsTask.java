package app.flash.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import app.flash.callback.AppsLoadedListener;
import app.flash.model.AppInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the activities matching an intent, filtered by requested permissions and by
 * ApplicationInfo flags. The context and listener are held only weakly, so either can be collected
 * while the task runs.
 */
public class LoadAppsTask extends AsyncTask<Void, Void, List<AppInfo>>
{
    public final WeakReference<AppsLoadedListener> listenerRef;
    public final WeakReference<Context> contextRef;
    public final Intent intent;
    public final Integer queryFlags;
    public final Integer flagMask;
    public final Boolean matchMode;
    public final String[] permissions;
    public final Boolean defaultMatch;
    public final Integer refreshMode;

    public LoadAppsTask(WeakReference<Context> contextRef, Intent intent, Integer queryFlags, Integer flagMask, Boolean matchMode, String[] permissions, Boolean defaultMatch, Integer refreshMode, WeakReference<AppsLoadedListener> listenerRef)
    {
        this.contextRef = contextRef;
        this.intent = intent;
        this.refreshMode = refreshMode;
        this.listenerRef = listenerRef;
        this.flagMask = flagMask;
        this.matchMode = matchMode;
        this.queryFlags = queryFlags;
        this.permissions = permissions;
        this.defaultMatch = defaultMatch;
    }

    public List<AppInfo> doInBackground(Void... params)
    {
        // If the context has already been collected, the listener receives null instead of a list.
        Context ctx = contextRef.get();

        if(ctx != null)
        {
            PackageManager pm = ctx.getPackageManager();

            // query the activities matching the given intent

            List<ResolveInfo> activities = pm.queryIntentActivities(intent, queryFlags);
            List<AppInfo> list = new ArrayList<>();

            boolean eligible = false;

            // Produces one entry per matching activity, so a package with several matching
            // activities appears more than once.
            for(ResolveInfo resolveInfo : activities)
            {
                AppInfo appInfo = new AppInfo();

                appInfo.label = resolveInfo.loadLabel(pm).toString();
                appInfo.packageName = resolveInfo.activityInfo.packageName;

                // Running out of memory while loading the icon drops the whole entry, not just its
                // icon.
                try
                {
                    // loading the icon may run out of memory
                    appInfo.icon = resolveInfo.activityInfo.loadIcon(pm);
                }
                catch(OutOfMemoryError e)
                {
                    e.printStackTrace();

                    continue; // skip this app
                }

                appInfo.setActivityName(resolveInfo.activityInfo.name);

                // Reset for each app so a match from the previous app does not carry over.
                eligible = false;

                try
                {

                    ApplicationInfo applicationInfo = pm.getApplicationInfo(appInfo.packageName, 0);

                    // These flags feed the flagMask filter below.
                    appInfo.flags = applicationInfo.flags;
                    PackageInfo packageInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);

                    String[] requestedPermissions = packageInfo.requestedPermissions;

                    if(permissions != null)
                    {
                        // check whether or not package declares a permission
                        // "permissions" can consist of multiple permissions
                        // if a package contains one of these permissions we can set the object's "eligible" var to true

                        outerloop: if(requestedPermissions != null)
                        {
                            for(String javaPermission : requestedPermissions)
                            {
                                for(String permission : permissions)
                                {
                                    if(javaPermission.equals(permission))
                                    {
                                        eligible = true;

                                        break outerloop;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        eligible = defaultMatch; // no permissions required -> set "eligible" depending on "defaultMatch" var
                    }
                }
                catch(PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();

                    // If the package disappeared between queries, it has no flags left, and only
                    // the no-permission case falls back to defaultMatch. When permissions are
                    // given, eligible stays false.
                    appInfo.flags = 0;

                    if(permissions == null)
                    {
                        eligible = defaultMatch;
                    }
                }

                // Keeps the app when eligible equals defaultMatch. With defaultMatch true, apps
                // declaring one of the permissions are kept; with false, apps declaring none of
                // them are kept. When permissions is null, eligible equals defaultMatch, so every
                // app passes this check.
                if((eligible && defaultMatch) || (!eligible && !defaultMatch))
                {
                    // A null flagMask disables flag filtering in both modes. For example, with
                    // flagMask FLAG_SYSTEM, matchMode true keeps only system apps and false keeps
                    // only non-system apps.
                    if(matchMode)
                    {
                        // include app if it has ONE of the given flags set

                        if(flagMask == null || (appInfo.getFlags() & flagMask) != 0)
                        {
                            list.add(appInfo);
                        }
                    }
                    else
                    {
                        // include app if it has NONE of the given flags set

                        if(flagMask == null || (appInfo.getFlags() & flagMask) == 0)
                        {
                            list.add(appInfo);
                        }
                    }
                }

                // Checked once per app. After cancellation AsyncTask skips onPostExecute, so this
                // partial list never reaches the listener.
                if(isCancelled())
                {
                    return list;
                }
            }

            return list;
        }
        else
        {
            return null;
        }
    }

    /**
     * Runs on the main thread. refreshMode is only passed through to the listener.
     */
    public void onPostExecute(List<AppInfo> apps)
    {
        AppsLoadedListener listener = listenerRef.get();

        if(listener != null)
        {
            listener.onAppsLoaded(apps, intent, queryFlags, flagMask, matchMode, permissions, defaultMatch, refreshMode);
        }
    }
}
