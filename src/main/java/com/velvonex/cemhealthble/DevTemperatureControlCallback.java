/*
 * Converts the device SDK's temperature events into DevTempInfo objects and passes them to an
 * optional BleDeviceTempCallback. Sync progress and StartSync keep a syncing flag that isSyncData
 * clears after 4 seconds without news. History records move a temperature watermark forward, and a
 * finished live measurement starts a full temperature sync. Boundary sentinel readings become 200
 * or -200 before anything is forwarded.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.entity.TempInfo;
import com.zensatix.ble.interfaces.TemperatureControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.obj.DevTempInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.AlcoholTempTestStatus;
import com.velvonex.cemhealthble.type.SyncDataType;

import java.util.ArrayList;
import java.util.List;

public class DevTemperatureControlCallback extends TemperatureControlCallback {

    private BleDeviceTempCallback tempCallback;
    private boolean isSyncdata = false;

    //上次同步数据的时间
    private long lastSyncTime = 0;


    /**
     * 当手环的体温同步的状态变化时回调
     *
     * @param status    是否正在同步
     * @param currIndex 当前同步到第几个体温
     * @param total     总共同步体温个数
     */
    @Override
    public void onTempSyncStatusCallback(boolean status, int currIndex, int total) {
        super.onTempSyncStatusCallback(status, currIndex, total);
        // Mirrors the device's sync flag and restarts the 4 second timeout on each progress
        // report.
        isSyncdata = status;
        lastSyncTime = System.currentTimeMillis();
        showMsg("onTempSyncStatusCallback:" + status + " " + currIndex + "/" + total);
        if (tempCallback != null)
            tempCallback.onTempSyncStatusCallback(status, currIndex, total);
    }

    /**
     * 应答码回调
     */
    @Override
    public void onRespondCallback(int type, int reason) {
        super.onRespondCallback(type, reason);
        showMsg("onRespondCallback:" + type + "," + reason);
    }

    public boolean isSyncData() {
        //如果上次收到同步信息已经超过了4秒、就认为同步结束了
        if (isSyncdata && System.currentTimeMillis() - lastSyncTime > (4 * 1000)) {
            // For example, with the last report at t, a check at t plus 5 seconds clears the flag.
            isSyncdata = false;
        }
        return isSyncdata;
    }

    public void StartSync() {
        // Marks a sync as started before the device answers, so isSyncData is true for at least 4
        // seconds.
        lastSyncTime = System.currentTimeMillis();
        isSyncdata = true;
    }

    @Override
    public void onNoTempData() {
        super.onNoTempData();
        // No data ends the sync state at once.
        isSyncdata = false;
        showMsg("onNoTempData:");
    }

    @Override
    public void onTempDataCallback(List<TempInfo> list) {
        super.onTempDataCallback(list);
        showMsg("onTempDataCallback:");
        List<DevTempInfo> devTempInfos = new ArrayList<>();
        for (TempInfo tempInfo : list) {
            // The temperature passes through tempPoss first, so sentinels arrive as 200 or -200.
            DevTempInfo devTempInfo = new DevTempInfo(tempPoss(tempInfo.temp), tempInfo.mac, tempInfo.hr, tempInfo.time, (int) tempInfo.type);
            devTempInfos.add(devTempInfo);
            showMsg("温度数据：" + tempInfo);
            // Moves the temperature watermark forward to one second past the newest record and
            // never moves it back.
            if (devTempInfo.getTime().getTime() > DevDataConfig.getInstance().getLastSyncTimeTemp()) {
                DevDataConfig.getInstance().setLastSyncTimeTemp(devTempInfo.getTime().getTime() + 1000);
            }
        }
        if (tempCallback != null) tempCallback.onTempDataCallback(devTempInfos);
    }

    /**
     * 实时体温的检测数据回调
     */
    @Override
    public void onTempRealTimeDataCallback(int status, TempInfo tempInfo) {
        super.onTempRealTimeDataCallback(status, tempInfo);
        showMsg("onTempRealTimeDataCallback:" + status + "," + tempInfo.toString());
        DevTempInfo devTempInfo = new DevTempInfo(tempPoss(tempInfo.temp), tempInfo.mac, tempInfo.hr, tempInfo.time, (int) tempInfo.type);
        showMsg("温度数据：" + tempInfo);

        // A finished measurement starts a full temperature sync on a new thread, off the SDK
        // callback thread.
        if (AlcoholTempTestStatus.valueOf(status) == AlcoholTempTestStatus.Measured) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZensaTixBleSDK.getInstance().SyncDeviceDataAll(SyncDataType.Temp);
                }
            }).start();
        }
        if (tempCallback != null)
            tempCallback.onTempRealTimeDataCallback(AlcoholTempTestStatus.valueOf(status), devTempInfo);
    }

    /**
     * 手环回复当前体温测量状态
     */
    @Override
    public void onTempTestStatusCallback(int tempStatus) {
        super.onTempTestStatusCallback(tempStatus);
        showMsg("onTempTestStatusCallback:");
    }


    public void setOnTempCallback(BleDeviceTempCallback tempCallback) {
        this.tempCallback = tempCallback;
    }

    private void showMsg(String msg) {
        log.e(msg);
        FileTools.createFileLogTime("TemperatureControlCallback:" + msg);
    }

    //把设备上报的超上限/超下限的特殊值换成200/-200
    private double tempPoss(double temp) {
        // Each sentinel matches in both its raw and its divided-by-100 form, so 0xffff and
        // 0xffff/100 both map to 200, and the two 0x8000 forms map to -200.
        if (temp == 0xffff / 100.0 || temp == 0xffff) {
            temp = 200;
        } else if (temp == 0x8000 / 100.0 || temp == 0x8000) {
            temp = -200;
        }
        return temp;
    }
}
