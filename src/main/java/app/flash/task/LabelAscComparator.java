package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

/**
 * Case-sensitive ascending label order, so "Zoom" sorts before "apple". Labels must not be null.
 */
public class LabelAscComparator implements Comparator<Object>
{
    public LabelAscComparator(SortAppsTask task)
    {
    }

    public int compare(Object arg0, Object arg1)
    {
        AppInfo app0 = (AppInfo)arg0;
        AppInfo app1 = (AppInfo)arg1;

        return (app0.label).compareTo(app1.label);
    }
}
