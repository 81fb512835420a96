/*
 * Turns the device SDK's sport events into the app's Dev* objects and passes them to two optional
 * listeners: sportCallback receives sync progress, finished workouts, live data, reminders and GPS
 * replies, while sportRealtimeCallback receives live data, reminders and status changes. Sync
 * state is kept in a flag that onSyncSport and StartSync refresh and that isSyncData drops after
 * 30 seconds without news. The latest sport status is cached, and a counter of outstanding status
 * queries tells replies to those queries apart from real changes on the device. A caller that
 * wants the status calls setSportStatusInfoNull, sends the query, then calls getSportStatusInfo,
 * which waits up to 500 ms for the reply.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.entity.SportChartInfo;
import com.zensatix.ble.entity.SportPaceInfo;
import com.zensatix.ble.entity.SportRealtimeInfo;
import com.zensatix.ble.entity.SportRemindInfo;
import com.zensatix.ble.entity.SportStatusInfo;
import com.zensatix.ble.entity.SportTotalInfo;
import com.zensatix.ble.entity.SportTrackInfo;
import com.zensatix.ble.interfaces.SportControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.obj.DevSportChartInfo;
import com.velvonex.cemhealthble.obj.DevSportPaceInfo;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportRemindInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.obj.DevSportTotalInfo;
import com.velvonex.cemhealthble.obj.DevSportTrackInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.UnitType;
import com.velvonex.cemhealthble.type.WorkoutType;

import java.util.ArrayList;
import java.util.List;

public class DevSportControlCallback extends SportControlCallback {

    /**
     * Receives every event this class forwards; null means events are only logged.
     */
    private BleDeviceSportCallback sportCallback;
    private BleDeviceSportRealtimeCallback sportRealtimeCallback;
    /**
     * Set by StartSync and onSyncSport, cleared by onNoSportData or by isSyncData after 30 seconds
     * of silence.
     */
    private boolean isSyncdata = false;

    //上次同步数据的时间
    private long lastSyncTime = 0;

    /**
     * Volatile so the polling loop in getSportStatusInfo sees the value that onSportStatus writes
     * on another thread.
     */
    private volatile DevSportStatusInfo sportStatusInfo = null;
    /** Status queries (getDevSportType) not answered yet. */
    private int statusQueries;

    /**
     * 当运动阶段性数据返回时回调
     *
     * @param sportTotalInfo 运动阶段性数据
     */
    @Override
    public void onSportData(SportTotalInfo sportTotalInfo) {
        super.onSportData(sportTotalInfo);
        showLog("onSportData：" + sportTotalInfo);
        // Both list lengths are checked for null, so a summary without track or pace points logs
        // 0.
        showLog("轨迹信息长度：" + (sportTotalInfo.getSportTrackInfoList() != null ? sportTotalInfo.getSportTrackInfoList().size() : 0));
        showLog("配速信息长度：" + (sportTotalInfo.getSportPaceInfoList() != null ? sportTotalInfo.getSportPaceInfoList().size() : 0));
        DevSportTotalInfo devSportTotalInfo = new DevSportTotalInfo();
        devSportTotalInfo.setAerobic(sportTotalInfo.aerobic);
        devSportTotalInfo.setAnaerobic(sportTotalInfo.anaerobic);
        devSportTotalInfo.setAverPace(sportTotalInfo.averPace);
        devSportTotalInfo.setAverSpeed(sportTotalInfo.averSpeed);
        devSportTotalInfo.setAverStepPace(sportTotalInfo.averStepPace);
        devSportTotalInfo.setBt_mac(sportTotalInfo.bt_mac);
        devSportTotalInfo.setCalories(sportTotalInfo.calories);
        devSportTotalInfo.setSportChartInfoList(devSport2App(sportTotalInfo.sportChartInfoList));
        devSportTotalInfo.setDistance(sportTotalInfo.distance);
        devSportTotalInfo.setDuration(sportTotalInfo.duration);
        devSportTotalInfo.setFastPace(sportTotalInfo.fastPace);
        devSportTotalInfo.setFatBurning(sportTotalInfo.fatBurning);
        devSportTotalInfo.setHr(sportTotalInfo.hr);
        devSportTotalInfo.setHrMax(sportTotalInfo.hrMax);
        devSportTotalInfo.setHrMin(sportTotalInfo.hrMin);
        devSportTotalInfo.setLimitValue(sportTotalInfo.limitValue);
        devSportTotalInfo.setMaxStepPace(sportTotalInfo.maxStepPace);
        devSportTotalInfo.setSportPaceInfoList(devPace2App(sportTotalInfo.sportPaceInfoList));
        devSportTotalInfo.setSource(sportTotalInfo.source);
        devSportTotalInfo.setSpeedMax(sportTotalInfo.speedMax);
        devSportTotalInfo.setSpeedMin(sportTotalInfo.speedMin);
        devSportTotalInfo.setStep(sportTotalInfo.step);
        devSportTotalInfo.setTimestamp(sportTotalInfo.timestamp);
        devSportTotalInfo.setSportTrackInfoList(devTrack2App(sportTotalInfo.sportTrackInfoList));
        // Maps the device's numeric type by position in WorkoutType, so the order of that enum's
        // constants must follow the device's numbering.
        devSportTotalInfo.setType(WorkoutType.values()[sportTotalInfo.type]);
        devSportTotalInfo.setWarmUp(sportTotalInfo.warmUp);
        // Moves the sport sync watermark only forward, to one second past the newest record. For
        // example, with a stored value of 900000 and a record at 1000000, the stored value becomes
        // 1001000; an older record leaves it unchanged.
        if (devSportTotalInfo.getTimestamp().getTime() > DevDataConfig.getInstance().getLastSyncTimeSport()) {
            DevDataConfig.getInstance().setLastSyncTimeSport(devSportTotalInfo.getTimestamp().getTime() + 1000);
        }
        if (sportCallback != null) sportCallback.onSportData(devSportTotalInfo);
    }

    public void setOnSportCallback(BleDeviceSportCallback sportCallback) {
        this.sportCallback = sportCallback;
    }

    public void setOnsportRealtimeCallback(BleDeviceSportRealtimeCallback sportRealtimeCallback) {
        this.sportRealtimeCallback = sportRealtimeCallback;
    }

    /**
     * Copies each track point into the app type; a null list gives an empty list, so the summary
     * never carries null.
     */
    private List<DevSportTrackInfo> devTrack2App(List<SportTrackInfo> list) {
        List<DevSportTrackInfo> devTrackList = new ArrayList<>();
        if (list != null) {
            for (SportTrackInfo sportTrackInfo : list) {
                devTrackList.add(new DevSportTrackInfo(sportTrackInfo.latitude, sportTrackInfo.longitude, sportTrackInfo.mac,
                        sportTrackInfo.speed, sportTrackInfo.sportStrat, sportTrackInfo.GPSStatus));
            }
        }

        return devTrackList;
    }

    private List<DevSportPaceInfo> devPace2App(List<SportPaceInfo> list) {
        List<DevSportPaceInfo> devPaceList = new ArrayList<>();
        if (list != null) {
            for (SportPaceInfo sportPaceInfo : list) {
                // The unit is mapped by its position in UnitType, in the same way as the workout
                // type.
                devPaceList.add(new DevSportPaceInfo(sportPaceInfo.mac, sportPaceInfo.distance, sportPaceInfo.pace,
                        UnitType.values()[sportPaceInfo.unit], sportPaceInfo.pointIndex, sportPaceInfo.distanceTail));
            }
        }
        return devPaceList;
    }

    //芬达SDK的数据转成我们的传输过去
    private List<DevSportChartInfo> devSport2App(List<SportChartInfo> list) {
        // As with tracks and paces, a null chart list becomes an empty list.
        List<DevSportChartInfo> devChartList = new ArrayList<DevSportChartInfo>();
        if (list != null) {
            for (SportChartInfo sportChartInfo : list) {
                devChartList.add(zensatix2CemSportChartInfo(sportChartInfo));
            }
        }
        return devChartList;
    }

    /**
     * 当设备实时运动数据返回时回调
     *
     * @param sportRealtimeInfo 设备实时运动数据
     */
    @Override
    public void onSportRealData(SportRealtimeInfo sportRealtimeInfo) {
        super.onSportRealData(sportRealtimeInfo);
        showLog("onSportRealData:" + sportRealtimeInfo);
        // One object is built and the same instance goes to both listeners.
        DevSportRealtimeInfo devSportRealtimeInfo = zensatix2CemSportChartInfoReal(sportRealtimeInfo);
        if (sportCallback != null) sportCallback.onSportRealData(devSportRealtimeInfo);
        if (sportRealtimeCallback != null) sportRealtimeCallback.onSportRealData(devSportRealtimeInfo);
        // Live data sets the watermark to the current time, not to the record time plus one second
        // as summaries do.
        DevDataConfig.getInstance().setLastSyncTimeSport(System.currentTimeMillis());
    }

    @Override
    public void onSyncDataError(int errorrespondStatus) {
        super.onSyncDataError(errorrespondStatus);
        showLog("onSyncDataError:" + errorrespondStatus);
    }

    /**
     * Copies the live fields one by one into the app's realtime object.
     */
    private DevSportRealtimeInfo zensatix2CemSportChartInfoReal(SportRealtimeInfo sportRealtimeInfo) {
        return new DevSportRealtimeInfo(sportRealtimeInfo.timestamp, sportRealtimeInfo.pace, sportRealtimeInfo.hr,
                sportRealtimeInfo.stepFrequency, sportRealtimeInfo.calories, sportRealtimeInfo.distances, sportRealtimeInfo.duration, sportRealtimeInfo.step, sportRealtimeInfo.mac);
    }

    private DevSportChartInfo zensatix2CemSportChartInfo(SportChartInfo sportChartInfo) {
        DevSportChartInfo devSportChartInfo = new DevSportChartInfo(sportChartInfo.timestamp, sportChartInfo.mac,
                sportChartInfo.pace, sportChartInfo.speed, sportChartInfo.hr, sportChartInfo.stepFrequency,
                sportChartInfo.stepStride, sportChartInfo.calories,
                sportChartInfo.bt_mac);
        return devSportChartInfo;
    }

    /**
     * 当设备实时运动提醒数据返回时回调
     *
     * @param sportRemindInfo 设备实时运动提醒数据
     */
    @Override
    public void onSportRemindData(SportRemindInfo sportRemindInfo) {
        super.onSportRemindData(sportRemindInfo);
        log.e("onSportRemindData：" + sportRemindInfo);
        DevSportRemindInfo devSportRemindInfo = new DevSportRemindInfo(sportRemindInfo.remindType, sportRemindInfo.distances, sportRemindInfo.durationTime,
                sportRemindInfo.calories);
        if (sportCallback != null) sportCallback.onSportRemindData(devSportRemindInfo);
        if (sportRealtimeCallback != null) sportRealtimeCallback.onSportRemindData(devSportRemindInfo);
    }

    @Override
    public void onResultData(int type, int reason) {
        super.onResultData(type, reason);
        log.e("onResultData：" + type + "," + reason);
    }

    @Override
    public void onSyncSport(boolean status, int sportCount, int totalCount) {
        super.onSyncSport(status, sportCount, totalCount);
        // Mirrors the device's sync flag and restarts the 30 second timer on every progress
        // report.
        isSyncdata = status;
        lastSyncTime = System.currentTimeMillis();
        showLog("onSyncSport：" + sportCount + "/" + totalCount);
        if (sportCallback != null) sportCallback.onSyncSport(status, sportCount, totalCount);
    }

    /**
     * Meant to be called before a sync is requested, so isSyncData reports true until progress
     * arrives or 30 seconds pass.
     */
    public void StartSync() {
        lastSyncTime = System.currentTimeMillis();
        isSyncdata = true;
    }

    /**
     * @return 是否正在同步数据
     */
    public boolean isSyncData() {
        //如果上次收到同步信息已经超过了30秒、就认为同步结束了
        if (isSyncdata && System.currentTimeMillis() - lastSyncTime > (30 * 1000)) {
            // For example, if the last report arrived at t and the check runs at t plus 31
            // seconds, the flag is cleared here and stays false.
            isSyncdata = false;
        }
        return isSyncdata;
    }

    /**
     * app请求gps数据返回
     *
     * @param status 为1时表示app正在运动
     */
    @Override
    public void onGPSRequestResult(int status) {
        super.onGPSRequestResult(status);
        showLog("onGPSRequestResult：" + status);
        // Only status 1 marks the app as running a workout; any other value clears the mark.
        if (status == 1) {
            ZensaTixBleSDK.getInstance().setAppRuning(true);
        } else {
            ZensaTixBleSDK.getInstance().setAppRuning(false);
        }
        if (sportCallback != null) sportCallback.onGPSRequestResult(status);
    }

    /**
     * app请求gps数据异常
     *
     * @param error 错误码
     */
    @Override
    public void onGPSRequestError(int error) {
        super.onGPSRequestError(error);
        showLog("onGPSRequestError：" + error);
    }

    /**
     * 运动状态变化
     *
     * @param sportStatusInfo 运动状态变化
     */
    @Override
    public void onSportStatus(SportStatusInfo sportStatusInfo) {
        super.onSportStatus(sportStatusInfo);
        showLog("onSportStatus:" + sportStatusInfo);
        // Cached so that getSportStatusInfo and getLastSportStatusInfo can return it later. An
        // answer to getDevSportType's query is no change on the device, so only the others reach
        // the workout screen: the check before a Start ("stopped") would end the new workout.
        boolean answer;
        DevSportStatusInfo devSportStatusInfo;
        // Locked together with setSportStatusInfoNull and getSportStatusInfo, so the query count
        // and the cache change as one step.
        synchronized (this) {
            // Any outstanding query makes this report count as its answer, and the count drops by
            // one.
            answer = statusQueries > 0;
            if (answer) statusQueries--;
            // The cache is updated for answers and changes alike.
            devSportStatusInfo = this.sportStatusInfo = new DevSportStatusInfo(sportStatusInfo.sportStatus, sportStatusInfo.sportType, sportStatusInfo.sportTime, sportStatusInfo.sportSource);
        }
        // Only unsolicited status changes are forwarded.
        if (sportRealtimeCallback != null && !answer) sportRealtimeCallback.onSportStatus(devSportStatusInfo);
    }

    /**
     * Clears the cache so the next getSportStatusInfo waits for a fresh reply, and records one
     * outstanding query.
     */
    public synchronized void setSportStatusInfoNull() {
        sportStatusInfo = null;
        statusQueries++;
    }

    /**
     * Polls every 10 ms for up to 500 ms and returns null if no status arrives in that time.
     */
    public DevSportStatusInfo getSportStatusInfo() {
        long stime = System.currentTimeMillis();
        while (sportStatusInfo == null && System.currentTimeMillis() - stime < 500) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps waiting until the deadline.
                e.printStackTrace();
            }
        }
        synchronized (this) {
            // On timeout the pending query is withdrawn, so a reply that arrives later is
            // forwarded as a change.
            if (sportStatusInfo == null && statusQueries > 0) statusQueries--;
        }
        return sportStatusInfo;
    }

    /**
     * Returns the cache at once without waiting; it is null between setSportStatusInfoNull and the
     * next report.
     */
    public DevSportStatusInfo getLastSportStatusInfo() {
        return sportStatusInfo;
    }

    /**
     * Writes each message both to the console log and, with a class prefix, to the log file.
     */
    public void showLog(String msg) {
        log.e(msg);
        FileTools.createFileLogTime("SportControlCallback=>" + msg);
    }

    @Override
    public void onNoSportData() {
        super.onNoSportData();
        showLog("onNoSportData:");
        // Ends the sync state at once instead of waiting for the 30 second timeout.
        isSyncdata = false;
    }
}
