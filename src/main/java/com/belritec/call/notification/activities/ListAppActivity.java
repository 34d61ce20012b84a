/*
 * Lists the launcher apps so the user can tick chosen ones, with saved choices shown first.
 * onCreate reads the saved package names from AppPrefs, hands this activity to
 * PackageChangeReceiver.registerListeners and starts a load. Loaded apps come into onAppsLoaded,
 * which starts a sort. Sorted apps come into onSortFinished, which refills the list the adapter
 * was built on. onPackageAdded merges new apps with the shown ones and sorts again. onPause
 * cancels the tasks, onResume restarts a cancelled load or sort, and onBackPressed writes the
 * ticked packages back to AppPrefs.
 */
package com.belritec.call.notification.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flash.callback.AppsLoadedListener;
import app.flash.callback.PackageAddedListener;
import app.flash.callback.SortFinishedListener;
import app.flash.model.AppInfo;
import app.flash.prefs.AppPrefs;
import app.flash.task.LoadAppsTask;
import app.flash.task.PackageChangeReceiver;
import app.adapter.AppAdapter;
import app.flash.alert.core.handlers.BackClickListener;

import com.belritec.call.notification.R;

import java.util.ArrayList;
import java.util.List;

public class ListAppActivity extends AppCompatActivity implements AppsLoadedListener, PackageAddedListener, SortFinishedListener {

    public RecyclerView appList;
    public RecyclerView.LayoutManager layoutManager;
    public AppAdapter appAdapter;
    /**
     * This is the list passed to the AppAdapter constructor. onSortFinished clears and refills it
     * in place rather than replacing it.
     */
    public List<AppInfo> appItems = new ArrayList<>();
    public ImageView backButton;
    /**
     * Gates onPackageAdded, and nothing in this class sets it to false. If it were false, added
     * packages would be ignored.
     */
    public Boolean shouldAddCached = true;
    public PackageChangeReceiver packageReceiver = new PackageChangeReceiver();
    public ProgressBar loadingProgress;
    public AppPrefs selectionStore;
    /**
     * Holds the saved package names from onCreate on. onSortFinished uses it to mark and order
     * rows, and onBackPressed rebuilds it from the adapter.
     */
    public ArrayList<String> selectedPackages = new ArrayList<>();
    public List<AppInfo> sortedApps = new ArrayList<>();

    @Override
    public void onSortFinished(List<AppInfo> appItems, Integer sortMode, Integer sortOrder, Integer refreshMode) {
        

        // The parameter shadows the field, so this.appItems is the shown list. sortedApps is
        // cleared too, so rows from an earlier sort are not carried over.
        this.appItems.clear();
        sortedApps.clear();
        // Selected apps first, then the rest
        for (int i2 = 0; i2 < appItems.size(); i2++) {
            AppInfo appItem = appItems.get(i2);
            if (selectedPackages.contains(appItem.packageName)) {
                appItem.selected = true;
                sortedApps.add(appItem);
            }
        }
        for (int j = 0; j < appItems.size(); j++) {
            AppInfo appItem = appItems.get(j);
            if (!selectedPackages.contains(appItem.packageName)) {
                sortedApps.add(appItem);
            }
        }
        this.appItems.addAll(sortedApps);
        // refreshMode says where the sort came from. 1 is the initial load from onCreate and 2 is
        // a package-added refresh. Only loads 0 and 1 hide the spinner. Other values leave the
        // adapter un-notified.
        if (refreshMode == 0 || refreshMode == 1) {
            loadingProgress.setVisibility(View.GONE);
            appAdapter.notifyDataSetChanged();
        } else if (refreshMode == 2 || refreshMode == 3) {
            appAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Rebuilt from scratch so that unticked apps drop out of the saved list.
        selectedPackages.clear();
        // The ticked state is read from the adapter's own apps list, whose selected flags the rows
        // hold.
        List<AppInfo> listData = this.appAdapter.apps;
        for (int i2 = 0; i2 < listData.size(); i2++) {
            AppInfo appItem = listData.get(i2);
            if (appItem.selected) {
                selectedPackages.add(appItem.packageName);
            }
        }
        selectionStore.setAppsList(selectedPackages);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_app);
        selectionStore = AppPrefs.getInstance(this);
        // Replaces the empty list the field started with.
        selectedPackages = selectionStore.getAppsList();
        loadingProgress = findViewById(R.id.progress_circular_loading);
        backButton = findViewById(R.id.btnBackAppList);
        appList = findViewById(R.id.manage_app_listview);
        appList.setHasFixedSize(true);
        // false means not reversed.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        appList.setItemAnimator(new DefaultItemAnimator());
        appList.setLayoutManager(layoutManager);
        appAdapter = new AppAdapter(appItems, this);
        appList.setAdapter(appAdapter);
        appAdapter.notifyDataSetChanged();
        PackageChangeReceiver.registerListeners(this, null, null, this);
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the apps that have a launcher entry. The 1
        // passed below marks this as the initial load.
        Intent appsIntent = new Intent(Intent.ACTION_MAIN, null);
        appsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageChangeReceiver.startLoadingApps(getApplicationContext(), appsIntent, 1);
        // The same API 26 check guards the unregister in onDestroy. Keeping the two identical
        // stops unregisterReceiver from being called for a receiver that was never registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(packageReceiver, PackageChangeReceiver.intentFilter);
        }
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onAppsLoaded(List<AppInfo> appItems, Intent intent, Integer queryFlags, Integer flagMask, Boolean matchMode, String[] permissions, Boolean matchPermissions, Integer refreshMode) {
        // refreshMode is passed on to the sort, so onSortFinished can tell an initial load from
        // a refresh.
        PackageChangeReceiver.startSorting(appItems, PackageChangeReceiver.defaultSortMode, PackageChangeReceiver.defaultSortOrder, refreshMode);
    }

    @Override
    public void onPackageAdded(List<AppInfo> appItems, Integer flagMask, Boolean matchMode, Boolean insertApp, String[] permissions, Boolean matchPermissions, Integer refreshMode) {
        // New packages are merged with the apps already shown and re-sorted with refreshMode 2,
        // which refreshes the list without touching the spinner.
        if (shouldAddCached) {
            // Adds the currently shown apps to the incoming list itself, after the new ones, so
            // the sort sees both together.
            appItems.addAll(this.appItems);
            PackageChangeReceiver.startSorting(appItems, PackageChangeReceiver.defaultSortMode, PackageChangeReceiver.defaultSortOrder, 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are cancelled in both onPause and onDestroy.
        PackageChangeReceiver.cancelTasks();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(packageReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PackageChangeReceiver.cancelTasks();
    }

    /**
     * A load or sort that onPause cancelled starts again from the load.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoadAppsTask loadTask = PackageChangeReceiver.loadTask;
        // Restarts when the load itself was cancelled, or when the load finished but the sort was
        // cancelled. For example, a pause during sorting reloads from scratch. The intent and
        // refreshMode kept on the task are reused, so a restarted initial load still runs with
        // mode 1.
        if (loadTask.isCancelled() || (loadTask.getStatus() == AsyncTask.Status.FINISHED && PackageChangeReceiver.sortTask.isCancelled())) {
            PackageChangeReceiver.startLoadingApps(getApplicationContext(), loadTask.intent, loadTask.refreshMode);
        }
    }
}
