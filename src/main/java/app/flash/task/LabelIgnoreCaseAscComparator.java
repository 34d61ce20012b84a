/*
 * Orders apps by lowercased label ascending, so "apple" precedes "Zoo", and labels differing only
 * in case compare equal.
 */
package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

public class LabelIgnoreCaseAscComparator implements Comparator<AppInfo>
{
    public LabelIgnoreCaseAscComparator(SortAppsTask task)
    {
    }

    public int compare(AppInfo app0, AppInfo app1)
    {
        return (app0.label.toLowerCase()).compareTo(app1.label.toLowerCase());
    }
}
