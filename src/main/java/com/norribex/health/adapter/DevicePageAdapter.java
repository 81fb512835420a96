/*
 * Supplies exactly two pages, each a freshly constructed DeviceWatchView created in code rather
 * than inflated from a layout. Binding passes the position to the holder, whose setData has an
 * empty body, so each page's content comes from DeviceWatchView alone.
 */
package com.norribex.health.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.view.DeviceWatchView;

/**
 * 设备页面适配器
 */
public class DevicePageAdapter extends RecyclerView.Adapter<DevicePageAdapter.DevicePageViewHolder> {

    @NonNull
    @Override
    public DevicePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeviceWatchView watchView = new DeviceWatchView(parent.getContext());
        return new DevicePageViewHolder(watchView);
    }

    @Override
    public void onBindViewHolder(@NonNull DevicePageViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on any data.
        return 2;
    }

    protected class DevicePageViewHolder extends RecyclerView.ViewHolder {
        public DevicePageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setData(int position) {

        }
    }

}
