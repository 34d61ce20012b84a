/*
 * Orders apps by package name descending by swapping the operands, so "com.b" comes before
 * "com.a".
 */
package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

public class PackageDescComparator implements Comparator<AppInfo>
{
    public PackageDescComparator(SortAppsTask task)
    {
    }

    public int compare(AppInfo app0, AppInfo app1)
    {
        return (app1.packageName).compareTo(app0.packageName);
    }
}
