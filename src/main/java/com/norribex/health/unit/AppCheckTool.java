/*
 * Restores the cached current device for the logged-in user from that user's locally stored device
 * list. Both methods first require a user ID, an access token and a stored user record, then load
 * the user's devices filtered by a product id string resource. When a fallback is needed, they
 * copy the first list entry's fields into a new UserDeviceData and hand it to DeviceManager. The
 * watch check also replaces a cached device whose last connected MAC is not found among the user's
 * devices; the mini check only fills an empty cache.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.text.TextUtils;

import com.norribex.health.R;
import com.norribex.health.help.DeviceManager;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.userdb.UserDeviceDb;

import java.util.List;

/**
 * @describe :App 检查设备信息缓存，若为空或无效则用用户的第一个设备缓存设备信息
 *
 */
public class AppCheckTool {
    /**
     * Returns without changes unless a user ID, an access token and a stored user record all
     * exist; the record lookup runs last, so no database read happens without credentials.
     */
    public static void checkWatchDeviceInfoCache(Context mContext) {
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())) {
            return;
        }
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())) {
            return;
        }

        if (DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID()) == null) {
            return;
        }
        String userId = HealthNetConfig.getInstance().getUserID();
        // The list is loaded before branching because both branches fall back to its first entry;
        // a null or empty list means nothing is written.
        List<UserDeviceDb> allWatchDevice = DaoHelp.getInstance().getUserAllWatchDevice(
                userId, mContext.getString(R.string.watch_pid)
        );
        // 判断当前用户手动连接的设备缓存是否支持或者有效
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getmDeviceID())) {
            if (allWatchDevice != null && allWatchDevice.size() > 0) {
                // Only index 0 is used, so a first entry with an empty device id stops the
                // fallback even if later entries have ids.
                UserDeviceDb userDeviceDb = allWatchDevice.get(0);
                if (userDeviceDb != null && !TextUtils.isEmpty(userDeviceDb.getDeviceId())) {
                    UserDeviceData deviceData = new UserDeviceData();
                    deviceData.setDeviceId(userDeviceDb.getDeviceId());
                    deviceData.setDeviceName(userDeviceDb.getDeviceName());
                    deviceData.setDeviceIotId(userDeviceDb.getDeviceIotId());
                    deviceData.setMac(userDeviceDb.getMac());
                    deviceData.setSn(userDeviceDb.getSn());
                    deviceData.setKey(userDeviceDb.getKey());
                    DeviceManager.getInstance().setDevice(deviceData);
                }
            }

        } else {
            // 检测缓存中最后连接的设备是否存在于用户设备中
            String connMac = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
            // With a cached device ID but no recorded last-connected MAC, the cache is left as it
            // is.
            if (!TextUtils.isEmpty(connMac)) {
                UserDeviceDb userDeviceDb = DaoHelp.getInstance().getUserConnectDeviceByMac(userId, connMac);
                // A MAC that matches a connected device of this user means the cached device is
                // still valid, so it is kept.
                if (userDeviceDb != null) {
                    return;
                }
                // The MAC matched none of the user's devices, so the cache is overwritten with the
                // user's first watch device.
                if (allWatchDevice != null && allWatchDevice.size() > 0) {
                    UserDeviceDb userFirstDevice = allWatchDevice.get(0);
                    if (userFirstDevice != null && !TextUtils.isEmpty(userFirstDevice.getDeviceId())) {
                        UserDeviceData deviceData = new UserDeviceData();
                        deviceData.setDeviceId(userFirstDevice.getDeviceId());
                        deviceData.setDeviceName(userFirstDevice.getDeviceName());
                        deviceData.setDeviceIotId(userFirstDevice.getDeviceIotId());
                        deviceData.setMac(userFirstDevice.getMac());
                        deviceData.setSn(userFirstDevice.getSn());
                        deviceData.setKey(userFirstDevice.getKey());
                        DeviceManager.getInstance().setDevice(deviceData);
                    }
                }
            }

        }
    }

    /**
     * Same guards and fallback as the watch check, but an existing mini device ID is never
     * compared against the device list and is never replaced.
     */
    public static void checkMiniDeviceInfoCache(Context mContext) {
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())) {
            return;
        }
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())) {
            return;
        }

        if (DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID()) == null) {
            return;
        }
        String userId = HealthNetConfig.getInstance().getUserID();
        List<UserDeviceDb> allMiniDevice = DaoHelp.getInstance().getUserAllMiniDevice(
                userId, mContext.getString(R.string.mini_pid)
        );
        // 判断当前用户手动连接的设备缓存是否支持或者有效
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getMiniDeviceID())) {
            if (allMiniDevice != null && allMiniDevice.size() > 0) {
                UserDeviceDb userDeviceDb = allMiniDevice.get(0);
                if (userDeviceDb != null && !TextUtils.isEmpty(userDeviceDb.getDeviceId())) {
                    UserDeviceData deviceData = new UserDeviceData();
                    deviceData.setDeviceId(userDeviceDb.getDeviceId());
                    deviceData.setDeviceName(userDeviceDb.getDeviceName());
                    deviceData.setDeviceIotId(userDeviceDb.getDeviceIotId());
                    deviceData.setMac(userDeviceDb.getMac());
                    deviceData.setSn(userDeviceDb.getSn());
                    deviceData.setKey(userDeviceDb.getKey());
                    DeviceManager.getInstance().setMiniDevice(deviceData);
                }
            }

        }
    }
}
