package app.flash.task;

import app.flash.model.AppInfo;

import java.util.Comparator;

/**
 * Descending label order ignoring case, so "Zoom" comes before "apple".
 */
public class LabelIgnoreCaseDescComparator implements Comparator<Object>
{
    public LabelIgnoreCaseDescComparator(SortAppsTask task)
    {
    }

    public int compare(Object arg0, Object arg1)
    {
        AppInfo app0 = (AppInfo)arg0;
        AppInfo app1 = (AppInfo)arg1;

        return (app1.label.toLowerCase()).compareTo(app0.label.toLowerCase());
    }
}
