package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

/**
 * Swaps the arguments to give descending order by package name.
 */
public class PackageDescComparator implements Comparator<Object>
{
    public PackageDescComparator(SortAppsTask task)
    {
    }

    public int compare(Object arg0, Object arg1)
    {
        AppInfo app0 = (AppInfo)arg0;
        AppInfo app1 = (AppInfo)arg1;

        return (app1.packageName).compareTo(app0.packageName);
    }
}
