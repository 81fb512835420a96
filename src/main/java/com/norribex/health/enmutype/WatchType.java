/*
 * Maps each supported watch's product id string to the icon resources used for the device entry
 * and for updates. Lookup by id falls back to the first model, so getTypeFromPid returns a
 * constant for any input.
 */
package com.norribex.health.enmutype;

import android.text.TextUtils;

import com.norribex.health.R;

public enum WatchType {
    RocarM90("0010"),
    RocarM92M("0021"),
    RocarM92W("0022"),
    RocarM91B("0023"),
    RocarM91M("0024");

    private String pid;
    private int deviceIcon;
    private int updateIcon;

    /**
     * Each id chooses both icons. An id with no branch would leave both at 0.
     */
    WatchType(String pid) {
        this.pid = pid;
        if ("0010".equals(pid)) {
            deviceIcon = R.mipmap.ic_device_icon;
            updateIcon = R.mipmap.pic_device;
        } else if ("0021".equals(pid)) {
            deviceIcon = R.mipmap.ic_device_m92m_icon;
            updateIcon = R.mipmap.pic_m92m_device;
        } else if ("0022".equals(pid)) {
            deviceIcon = R.mipmap.ic_device_m92w_icon;
            updateIcon = R.mipmap.pic_m92w_device;
        } else if ("0023".equals(pid)) {
            deviceIcon = R.mipmap.ic_device_m91b_icon;
            updateIcon = R.mipmap.pic_m91b_device;
        } else if ("0024".equals(pid)) {
            deviceIcon = R.mipmap.ic_device_m91m_icon;
            updateIcon = R.mipmap.pic_m91m_device;
        }
    }

    public String getPid() {
        return pid;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public int getUpdateIcon() {
        return updateIcon;
    }

    /**
     * A null or empty id skips the search. That case and any unmatched id, for example "0099",
     * return RocarM90.
     */
    public static WatchType getTypeFromPid(String pid) {
        if(!TextUtils.isEmpty(pid)){
            for (WatchType type : values()) {
                if (type.getPid().equals(pid)){
                    return type;
                }
            }
        }
        return RocarM90;
    }
}
