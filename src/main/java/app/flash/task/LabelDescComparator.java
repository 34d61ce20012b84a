/*
 * Orders apps by label descending and case-sensitively by swapping the operands, so "apple"
 * precedes "Zoo".
 */
package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

public class LabelDescComparator implements Comparator<AppInfo>
{
    public LabelDescComparator(SortAppsTask task)
    {
    }

    public int compare(AppInfo app0, AppInfo app1)
    {
        return (app1.label).compareTo(app0.label);
    }
}
