package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

/**
 * Lowercases both labels before comparing, so "apple" sorts before "Zoom".
 */
public class LabelIgnoreCaseAscComparator implements Comparator<Object>
{
    public LabelIgnoreCaseAscComparator(SortAppsTask task)
    {
    }

    public int compare(Object arg0, Object arg1)
    {
        AppInfo app0 = (AppInfo)arg0;
        AppInfo app1 = (AppInfo)arg1;

        return (app0.label.toLowerCase()).compareTo(app1.label.toLowerCase());
    }
}
