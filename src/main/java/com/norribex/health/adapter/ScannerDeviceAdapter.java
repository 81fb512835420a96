/*
 * Lists devices found by a scan, showing each device's name next to a connect button. Pressing
 * connect passes that device's MAC and name to the OnItemClickListener registered through
 * setOnItemClickListener. If no listener is registered, the press does nothing. The list is held
 * by reference and may be null, which shows no rows; setScannerDeviceObjList does not refresh the
 * view.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.view.object.ScannerDeviceObj;

import java.util.List;

public class ScannerDeviceAdapter extends RecyclerView.Adapter<ScannerDeviceAdapter.DeviceViewHolder> {

    private List<ScannerDeviceObj> scannerDeviceObjList;
    /**
     * Optional, and checked for null on every click, so it can be set or replaced at any time,
     * even after rows are bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public ScannerDeviceAdapter(List<ScannerDeviceObj> scannerDeviceObjList) {
        this.scannerDeviceObjList = scannerDeviceObjList;

    }

    public List<ScannerDeviceObj> getScannerDeviceObjList() {
        return scannerDeviceObjList;
    }

    public void setScannerDeviceObjList(List<ScannerDeviceObj> scannerDeviceObjList) {
        this.scannerDeviceObjList = scannerDeviceObjList;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scanner_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        final ScannerDeviceObj scannerDeviceObj = scannerDeviceObjList.get(position);
        holder.tv_device_name.setText(scannerDeviceObj.getName());
        // Only the connect button reacts, not the whole row; the listener uses the entry captured
        // at bind time.
        holder.tv_device_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(scannerDeviceObj.getMac(), scannerDeviceObj.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return scannerDeviceObjList == null ? 0 : scannerDeviceObjList.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        TextView tv_device_name;
        TextView tv_device_connect;
        ImageView iv_device;


        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_device_name = (TextView) itemView.findViewById(R.id.tv_device_name);
            iv_device = (ImageView) itemView.findViewById(R.id.iv_device);
            tv_device_connect = (TextView) itemView.findViewById(R.id.tv_device_connect);
        }
    }


    //定义一个接口暴露点击事件
    public interface OnItemClickListener{
        /**
         * Receives the MAC address and the display name of the device whose connect button was
         * pressed.
         */
        void onItemClick(String mac,String deviceName);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
