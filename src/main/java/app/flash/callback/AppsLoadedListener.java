/*
 * Receives a loaded app list along with the query, flag, permission and refresh arguments that
 * produced it.
 */
package app.flash.callback;

import android.content.Intent;

import app.flash.model.AppInfo;

import java.util.List;

public interface AppsLoadedListener
{
    void onAppsLoaded(List<AppInfo> apps, Intent i, Integer queryFlags, Integer flagMask, Boolean matchMode, String[] permissions, Boolean matchPermissions, Integer refreshMode);
}
