package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

/**
 * Ascending, case-sensitive order by package name. Package names must not be null.
 */
public class PackageAscComparator implements Comparator<Object>
{
    public PackageAscComparator(SortAppsTask task)
    {
    }

    public int compare(Object arg0, Object arg1)
    {
        AppInfo app0 = (AppInfo)arg0;
        AppInfo app1 = (AppInfo)arg1;

        return (app0.packageName).compareTo(app1.packageName);
    }
}
