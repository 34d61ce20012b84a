/*
 * Mutable record for one installed app, holding its label, package, icon, application flags and a
 * selection mark. Equality compares package names only, so two entries for one package count as
 * equal.
 */
package app.flash.model;

import android.graphics.drawable.Drawable;

public class AppInfo
{
    public String label;
    public boolean selected;
    public String packageName;
    public Drawable icon;
    public Integer flags;

    public AppInfo()
    {
        // The non-null default lets equals call packageName.equals on any freshly built entry.
        packageName = "";
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof AppInfo)
        {
            AppInfo info = (AppInfo)obj;

            if(packageName.equals(info.packageName))
            {
                return true;
            }
        }

        return false;
    }

    public void setActivityName(String activityName)
    {
    }

    public Integer getFlags()
    {
        return flags;
    }
}
