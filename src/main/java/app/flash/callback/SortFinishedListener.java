/*
 * Receives a sorted app list with the sort key, order and refresh mode.
 */
package app.flash.callback;

import app.flash.model.AppInfo;

import java.util.List;

public interface SortFinishedListener
{
    void onSortFinished(List<AppInfo> apps, Integer sortMode, Integer sortOrder, Integer refreshMode);
}
