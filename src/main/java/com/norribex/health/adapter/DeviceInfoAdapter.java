/*
 * Lists device names from UserDeviceInfo entries, with a divider under every row except the last.
 * updateDeviceList copies the given entries into an internal list and rebinds all rows, so later
 * changes to the caller's list are not shown.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.UserDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoAdapter extends RecyclerView.Adapter<DeviceInfoAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never null, so getItemCount needs no null check.
     */
    private List<UserDeviceInfo> mUserDeviceInfos = new ArrayList<>();

    public void updateDeviceList(List<UserDeviceInfo> userDeviceInfos) {
        mUserDeviceInfos.clear();
        mUserDeviceInfos.addAll(userDeviceInfos);
        // A full rebind is required because the old last row must show its divider again once rows
        // are added.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_step_info_tip_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceInfoAdapter.ViewHolder holder, int position) {
        holder.setData(mUserDeviceInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return mUserDeviceInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvDeviceName;
        private final View mBottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvDeviceName = itemView.findViewById(R.id.tv_device_name);
            mBottomLine = itemView.findViewById(R.id.bottom_line);
        }

        public void setData(UserDeviceInfo userDeviceInfo) {
            String deviceName = userDeviceInfo.getDeviceName();
            mTvDeviceName.setText(deviceName);
            // For example, with three devices position 2 hides its line. INVISIBLE keeps the row
            // height the same as the other rows.
            mBottomLine.setVisibility(getAdapterPosition() == mUserDeviceInfos.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
