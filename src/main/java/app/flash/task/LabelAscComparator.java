/*
 * Orders apps by label in ascending, case-sensitive String order, so "Zoo" sorts before "apple".
 */
package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

public class LabelAscComparator implements Comparator<AppInfo>
{
    public LabelAscComparator(SortAppsTask task)
    {
    }

    public int compare(AppInfo app0, AppInfo app1)
    {
        return (app0.label).compareTo(app1.label);
    }
}
