/*
 * Receives apps loaded from a package, together with the query, filter, add-to-list, permission
 * and refresh arguments the sender used.
 */
package app.flash.callback;

import android.content.Intent;

import app.flash.model.AppInfo;

import java.util.List;

public interface PackageAppsLoadedListener
{
    void onPackageAppsLoaded(List<AppInfo> apps, Intent i, Integer queryFlags, Integer flagMask, Boolean matchMode, Boolean addToList, String[] permissions, Boolean matchPermissions, Integer refreshMode);
}
