/*
 * Orders apps by lowercased label descending by swapping the operands, so "Zoo" precedes "apple",
 * and labels differing only in case compare equal.
 */
package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

public class LabelIgnoreCaseDescComparator implements Comparator<AppInfo>
{
    public LabelIgnoreCaseDescComparator(SortAppsTask task)
    {
    }

    public int compare(AppInfo app0, AppInfo app1)
    {
        return (app1.label.toLowerCase()).compareTo(app0.label.toLowerCase());
    }
}
