/*
 * Shows a list of AppInfo entries in a RecyclerView, each row holding a label, an icon and a
 * checkbox image, and lets a tap flip that entry's selected flag. onCreateViewHolder inflates
 * row_app into an AppViewHolder, which finds its three views once and listens for clicks on the
 * whole row. onBindViewHolder then fills those views from the entry at the given position. The
 * adapter keeps the caller's list object itself, so clicks write selection straight into the
 * AppInfo objects the caller holds.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.flash.model.AppInfo;

import com.belritec.call.notification.R;

import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {
    public List<AppInfo> apps;

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView appIcon;
        public TextView appName;
        public ImageView checkBox;

        public AppViewHolder(View view) {
            super(view);
            this.appName = view.findViewById(R.id.row_app_layput_tv_name);
            this.appIcon = view.findViewById(R.id.row_app_layout_iv_icon);
            this.checkBox = view.findViewById(R.id.row_app_layout_iv_cb);
            view.setOnClickListener(this);
        }

        // Toggles the selection state of the clicked app
        @Override
        public void onClick(View view) {
            // The position is read at click time rather than stored, because a recycled holder is
            // bound to different entries over time.
            int adapterPosition = getAdapterPosition();
            // The image is swapped here directly rather than through a rebind, using the same two
            // drawables onBindViewHolder uses, so a later rebind shows the same state.
            if (!AppAdapter.this.apps.get(adapterPosition).selected) {
                this.checkBox.setImageResource(R.drawable.ic_checked_box);
                AppAdapter.this.apps.get(adapterPosition).selected = true;
                return;
            }
            this.checkBox.setImageResource(R.drawable.ic_check_box);
            AppAdapter.this.apps.get(adapterPosition).selected = false;
        }
    }

    public AppAdapter(List<AppInfo> list, Context context) {
        this.apps = list;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        AppInfo appInfo = this.apps.get(position);
        appViewHolder.appName.setText(appInfo.label);
        appViewHolder.appIcon.setImageDrawable(appInfo.icon);
        // Both branches are needed because holders are recycled: if only the checked case set an
        // image, a reused row could keep a stale tick.
        if (!this.apps.get(position).selected) {
            appViewHolder.checkBox.setImageResource(R.drawable.ic_check_box);
        } else {
            appViewHolder.checkBox.setImageResource(R.drawable.ic_checked_box);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_app, viewGroup, false));
    }
}
