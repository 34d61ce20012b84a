/*
 * Orders apps by package name in ascending String order, so "com.a" comes before "com.b".
 */
package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

public class PackageAscComparator implements Comparator<AppInfo>
{
    public PackageAscComparator(SortAppsTask task)
    {
    }

    public int compare(AppInfo app0, AppInfo app1)
    {
        return (app0.packageName).compareTo(app1.packageName);
    }
}
