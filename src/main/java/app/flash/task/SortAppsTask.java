/*
 * Sorts a caller-supplied list in place on an AsyncTask worker thread, choosing a comparator from
 * the sort key and order. It then reports the same list on the main thread to a weakly held
 * listener. Keys 0, 1 and 2 mean label, package name and case-insensitive label, and order 0 is
 * ascending while 1 is descending.
 */
package app.flash.task;

import android.os.AsyncTask;

import app.flash.callback.SortFinishedListener;
import app.flash.model.AppInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class SortAppsTask extends AsyncTask<Void, Void, List<AppInfo>>
{
    final public WeakReference<SortFinishedListener> listenerRef;
    final public List<AppInfo> apps;
    final public Integer sortKey;
    final public Integer sortOrder;
    final public Integer refreshMode;

    public SortAppsTask(List<AppInfo> apps, Integer sortMode, Integer sortOrder, Integer refreshMode, WeakReference<SortFinishedListener> listenerRef)
    {
        this.apps = apps;
        this.sortKey = sortMode;
        this.listenerRef = listenerRef;
        this.sortOrder = sortOrder;
        this.refreshMode = refreshMode;
    }

    public List<AppInfo> doInBackground(Void... params)
    {
        // Key and order must be non-null, since equals is called on them. A pair outside these
        // six, such as key 3, matches no branch and the list comes back unsorted.
        if(sortKey.equals(0) && sortOrder.equals(0))
        {
            // Collections.sort is stable, so apps whose keys compare equal keep their earlier
            // relative order.
            Collections.sort(apps, new LabelAscComparator(this));
        }
        else
        if(sortKey.equals(0) && sortOrder.equals(1))
        {
            Collections.sort(apps, new LabelDescComparator(this));
        }
        else
        if(sortKey.equals(1) && sortOrder.equals(0))
        {
            Collections.sort(apps, new PackageAscComparator(this));
        }
        else
        if(sortKey.equals(1) && sortOrder.equals(1))
        {
            Collections.sort(apps, new PackageDescComparator(this));
        }
        else
        if(sortKey.equals(2) && sortOrder.equals(0))
        {
            Collections.sort(apps, new LabelIgnoreCaseAscComparator(this));
        }
        else
        if(sortKey.equals(2) && sortOrder.equals(1))
        {
            Collections.sort(apps, new LabelIgnoreCaseDescComparator(this));
        }

        // This is the same list object the caller passed, now reordered.
        return apps;
    }

    /**
     * Runs on the main thread. refreshMode is returned unchanged. If the listener was
     * collected, the result is dropped.
     */
    public void onPostExecute(List<AppInfo> apps)
    {
        SortFinishedListener listener = listenerRef.get();

        if(listener != null)
        {
            listener.onSortFinished(apps, sortKey, sortOrder, refreshMode);
        }
    }
}
