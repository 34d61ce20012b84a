/*
 * Receives newly added apps plus the flag, permission, insert and refresh settings the sender
 * chose.
 */
package app.flash.callback;

import app.flash.model.AppInfo;

import java.util.List;

public interface PackageAddedListener
{
    void onPackageAdded(List<AppInfo> apps, Integer flagMask, Boolean matchMode, Boolean insertApp, String[] permissions, Boolean matchPermissions, Integer refreshMode);
}
