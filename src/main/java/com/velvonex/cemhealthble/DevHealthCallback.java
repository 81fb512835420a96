/*
 * Converts health and sleep data from the BLE library into app objects and forwards them to an
 * optional listener. The per-type sync watermarks in DevDataConfig advance only when the listener
 * returns true for a batch. Two flags, refreshed by StartSync calls and progress callbacks, report
 * whether a health or sleep sync is running. Both flags share one timestamp and clear themselves 4
 * s after the last activity. A sync report from the device starts a full device sync on a new
 * thread.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.entity.HealthInfo;
import com.zensatix.ble.entity.HealthTotalInfo;
import com.zensatix.ble.entity.SleepInfo;
import com.zensatix.ble.interfaces.HealthControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.obj.DevHealthTotalInfo;
import com.velvonex.cemhealthble.obj.DevSleepInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.InfoSportType;
import com.velvonex.cemhealthble.type.SleepType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DevHealthCallback extends HealthControlCallback {
    private BleDeviceHealthCallback healthCallback;

    @Override
    public void onHealthTotalData(HealthTotalInfo healthTotalInfo) {
        super.onHealthTotalData(healthTotalInfo);//每天的总计数据
        outFile("onHealthTotalData:" + healthTotalInfo.toString());
        // toString is called on healthTotalInfo beforehand, so a null argument fails before this
        // copy. Each field is copied one by one into the app object.
        DevHealthTotalInfo dhti = new DevHealthTotalInfo();
        dhti.setCalories(healthTotalInfo.calories);
        dhti.setDistance(healthTotalInfo.distance);
        dhti.setHr(healthTotalInfo.hr);
        dhti.setMac(healthTotalInfo.mac);
        dhti.setHrDate(healthTotalInfo.hrDate);
        dhti.setSleepTime(healthTotalInfo.sleepTime);
        dhti.setSteps(healthTotalInfo.steps);
        dhti.setTimestamp(healthTotalInfo.timestamp);
        if (healthCallback != null)
            healthCallback.onDevHealthTotalInfo(dhti);
        log.e("同步当天总计数据" + healthTotalInfo.toString());

    }

    private void outFile(String s) {
        FileTools.createFileLogTime("DevHealthCallback=>" + s);
    }


    public void setOnHealthCallback(BleDeviceHealthCallback healthCallback) {
        this.healthCallback = healthCallback;
    }

    @Override
    public void onHealthDetailListData(List<HealthInfo> list) {
        super.onHealthDetailListData(list);
        outFile("onHealthDetailListData:" + list.size());
        List<DevHealthInfo> listdhi = new ArrayList<>();
        // This holds the timestamp of the last entry, in list order, that is newer than the stored
        // watermark, not the largest one. For example, with a watermark of 100 and timestamps 150,
        // 120, 90, it ends at 120.
        long lastTime = 0;
        for (HealthInfo h : list) {
            log.e("日常健康数据"+h.toString());
            outFile("日常数据信息 "+h);
            DevHealthInfo dhi = new DevHealthInfo();
            dhi.setBreathing(h.breathing);
            dhi.setCalories(h.calories);
            dhi.setDistance(h.distance);
            dhi.setDynamicHR(h.dynamicHR);
            dhi.setRestHR(h.getRestHR());
            dhi.setHrv(h.hrv);
            dhi.setMac(h.mac);
            dhi.setPressure(h.pressure);
            dhi.setSleep(SleepType.valueOf(h.sleep));
            dhi.setSpo(h.spo);
            // sporttype is used as an ordinal, so it must be a valid index into InfoSportType.
            dhi.setSporttype(InfoSportType.values()[h.sporttype]);
            dhi.setSteps(h.steps);
            dhi.setTimestamp(h.timestamp);
            listdhi.add(dhi);
            if (dhi.getTimestamp().getTime() > DevDataConfig.getInstance().getLastSyncTimeHealth())
                lastTime = dhi.getTimestamp().getTime();
        }
        if (healthCallback != null) {
            // The watermark moves only if the listener accepts the batch and some entry was newer.
            // With no listener set, it never advances.
            if (healthCallback.onHealthDetailListData(listdhi)) {
                if (lastTime > 0)
                    DevDataConfig.getInstance().setLastSyncTimeHealth(lastTime);
            }

        }
    }

    /**
     * Both flags share lastSyncTime, so activity on either a health or a sleep sync keeps the
     * other flag from expiring.
     */
    private boolean isSyncdata;
    private boolean isSyncSleep;
    private long lastSyncTime;


    @Override
    public void onSyncHealthData(boolean syncing, int frameCount, int framesRequested) {
        super.onSyncHealthData(syncing, frameCount, framesRequested);
        isSyncdata = syncing;
        // Every progress callback refreshes the timestamp, which restarts the 4 s expiry window.
        lastSyncTime=System.currentTimeMillis();
        log.e("同步健康数据:" + syncing + "/" + frameCount + "/" + framesRequested);
        outFile("onSyncHealthData:" + syncing + "/" + frameCount + "/" + framesRequested);
        if (healthCallback != null)
            healthCallback.onSyncHealthData(syncing, frameCount, framesRequested);
    }

    /**
     * Marks the sync as running before any callback arrives, so isSyncData reports true straight
     * away.
     */
    public void StartSync() {
        lastSyncTime=System.currentTimeMillis();
        isSyncdata = true;
    }

    public void StartSyncSleep() {
        lastSyncTime=System.currentTimeMillis();
        isSyncSleep = true;
    }

    /**
     * Reading this has a side effect: the flag is cleared once more than 4000 ms have passed since
     * the last activity. For example, with the last activity at 10000 ms, a call at 14001 returns
     * false and leaves the flag false.
     */
    public boolean isSyncData() {
        if(isSyncdata  && System.currentTimeMillis()-lastSyncTime>4*1000)
        {
            isSyncdata=false;
        }
        return isSyncdata;
    }

    public boolean isSyncSleep() {
        if(isSyncSleep  && System.currentTimeMillis()-lastSyncTime>4*1000)
        {
            isSyncSleep=false;
        }
        return isSyncSleep;
    }

    @Override
    public void onResultData(int i) {
        super.onResultData(i);
        log.e("onResultData:" + i);
        outFile("onResultData:" + i);
    }

    @Override
    public void onDeviceReportSync(int status) {
        super.onDeviceReportSync(status);
        outFile("onDeviceReportSync:" + status);
        // SyncDeviceDataAll runs on its own thread rather than on the thread that delivered the
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZensaTixBleSDK.getInstance().SyncDeviceDataAll();
            }
        }).start();
        log.e("onDeviceReportSync:" + status);
    }

    @Override
    public void onSleepDetailListData(List<SleepInfo> list) {
        super.onSleepDetailListData(list);
        List<DevSleepInfo> listdhi = new ArrayList<>();
        // Set to the start time of the last entry whose raw start is positive; it stays null if
        // there is no such entry.
        Date lastTime = null;
        long lastSyncTimeSleep = 0;
        outFile("onSleepDetailListData:");
        // A null list still reaches the listener, as an empty list with a null lastTime.
        if (list != null)
            for (SleepInfo s : list) {
                log.e("onSleepDetailListData:" + s);
                DevSleepInfo dhi = new DevSleepInfo(s.getMac(), s.getStartTime(), s.getOffsetTime(), s.getSleepType());
                listdhi.add(dhi);
                if (s.getStartTime() > 0)
                    lastTime = dhi.getStartTime();
                // The watermark is stored one second past the entry's start. For example, a start
                // of 5000 ms is saved as 6000, so an entry with that same start fails the
                // newer-than check on the next sync.
                if (dhi.getStartTime().getTime() > DevDataConfig.getInstance().getLastSyncTimeSleep())
                    lastSyncTimeSleep = dhi.getStartTime().getTime() + 1000;
            }
        if (healthCallback != null) {
            // As with health data, the sleep watermark is saved only when the listener accepts the
            // batch and some entry was newer.
            if (healthCallback.onSleepDetailListData(lastTime, listdhi)) {
                if (lastSyncTimeSleep > 0)
                    DevDataConfig.getInstance().setLastSyncTimeSleep(lastSyncTimeSleep);
            }

        }
    }

    @Override
    public void onSyncSleepData(boolean syncing, int frameCount, int framesRequested) {
        super.onSyncSleepData(syncing, frameCount, framesRequested);
        outFile("onSyncSleepData:" + syncing + " " + frameCount + "/" + framesRequested);
        isSyncSleep = syncing;
        lastSyncTime=System.currentTimeMillis();
        if (healthCallback != null)
            healthCallback.onSyncSleepData(syncing, frameCount, framesRequested);
    }

    @Override
    public void onHealthResult(int result) {
        super.onHealthResult(result);
        outFile("onNoHealthData:" + result);
    }

    @Override
    public void onNoHealthData() {
        super.onNoHealthData();
        outFile("onNoHealthData:");
        // Clears the health flag at once instead of waiting for the 4 s timeout.
        isSyncdata = false;
    }

    @Override
    public void onNoSleepData() {
        super.onNoSleepData();
        isSyncSleep = false;
        outFile("onNoSleepData:");
    }

    @Override
    public void onResultData(String s) {
        super.onResultData(s);
        outFile("onResultData:" + s);
    }

    /**
     * This only logs; unlike onDeviceReportSync, it starts no sync.
     */
    @Override
    public void onDeviceReportSleepSync() {
        super.onDeviceReportSleepSync();
        outFile("onDeviceReportSleepSync:");
    }
}
