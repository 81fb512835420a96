/*
 * Static helpers that forward reads and upload marks for health, temperature, alcohol, sleep,
 * sport and electricity records to the CemHealthDB singleton. Each short read overload first asks
 * CemHealthDB.lasetNotUploadData for a value, keyed by a table name and the device id, and passes
 * it to the longer overload as endTime. The upload helpers call a CemHealthDB setter with the flag
 * argument fixed to true. The sport lookup deletes rows that fail a distance check before
 * returning one.
 */
package com.velvonex.cemhealthdb;

import java.util.Date;
import java.util.List;

public class CemServiceDbTools {

    static public List<DevHealthInfoDb> getHealthData(String mDeviceId, int limit, String endTime) {
        return CemHealthDB.getInstance().selectHealthInfoData(mDeviceId, limit, endTime);
    }

    /**
     * The table name is given as a string literal here and in the other short overloads, so
     * renaming a table means updating each literal by hand.
     */
    static public List<DevHealthInfoDb> getHealthData(String mDeviceId, int limit) {
        String lasetNotUploadData = CemHealthDB.getInstance().lasetNotUploadData("DEV_HEALTH_INFO_DB", mDeviceId);
        return getHealthData(mDeviceId, limit, lasetNotUploadData);
    }

    /**
     * Same pattern as the health overload; mode is passed through unchanged to selectTempData.
     */
    static public List<DevTempInfoDb> getTempData(String mDeviceId, int limit, int mode) {
        String lasetNotUploadData = CemHealthDB.getInstance().lasetNotUploadData("DEV_TEMP_INFO_DB", mDeviceId);
        return getTempData(mDeviceId, limit, mode, lasetNotUploadData);
    }

    static public List<DevTempInfoDb> getTempData(String mDeviceId, int limit, int mode, String endTime) {
        return CemHealthDB.getInstance().selectTempData(mDeviceId, limit, mode, endTime);
    }

    static public List<DevAlcoholInfoDb> getAlcoholData(String mDeviceId, int limit) {
        String lasetNotUploadData = CemHealthDB.getInstance().lasetNotUploadData("DEV_ALCOHOL_INFO_DB", mDeviceId);
        return getAlcoholData(mDeviceId, limit, lasetNotUploadData);
    }

    static public List<DevAlcoholInfoDb> getAlcoholData(String mDeviceId, int limit, String endTime) {
        return CemHealthDB.getInstance().selectAlcoholData(mDeviceId, limit, endTime);
    }

    static public List<DevEnvironmentalAlcoholDb> getEnvironmentalAlcoholInfo(String mDeviceId, int limit) {
        String lasetNotUploadData = CemHealthDB.getInstance().lasetNotUploadData("DEV_ENVIRONMENTAL_ALCOHOL_DB", mDeviceId);
        return getEnvironmentalAlcoholInfo(mDeviceId, limit, lasetNotUploadData);
    }

    static public List<DevEnvironmentalAlcoholDb> getEnvironmentalAlcoholInfo(String mDeviceId, int limit, String endTime) {
        return CemHealthDB.getInstance().selectEnvironmentalAlcoholData(mDeviceId, limit, endTime);
    }

    static public List<DevSleepInfoDb> getSleepData(String mDeviceId, int limit) {
        String lasetNotUploadData = CemHealthDB.getInstance().lasetNotUploadData("DEV_SLEEP_INFO_DB", mDeviceId);
        return getSleepData(mDeviceId, limit, lasetNotUploadData);
    }

    static public List<DevSleepInfoDb> getSleepData(String mDeviceId, int limit, String endTime) {
        return CemHealthDB.getInstance().selectSleepData(mDeviceId, limit, endTime);
    }

    /**
     * Calls a different CemHealthDB.selectSportData signature, with the int passed straight
     * through and no deletion check.
     */
    static public List<SportTotalInfoDb> selectSportData(String deviceID, int ride) {
        return CemHealthDB.getInstance().selectSportData(deviceID, ride);
    }

    static public SportTotalInfoDb selectSportData(String deviceID) {
        // The null literal binds to the String overload, because the int overload cannot take
        // null.
        return selectSportData(deviceID, null);
    }

    /**
     * Asks CemHealthDB with 1 and endTime, then uses the first row. Returns null when the list is
     * null or empty. For example, if the first row has source 1 and distance 40, and the next has
     * source 2 and distance 10, the first is deleted and the recursive call returns the second.
     */
    static public SportTotalInfoDb selectSportData(String deviceID, String endTime) {
        SportTotalInfoDb jfb = null;
        List<SportTotalInfoDb> list = CemHealthDB.getInstance().selectSportData(deviceID, 1, endTime);
        if (list != null && list.size() > 0) {
            jfb = list.get(0);
            // 来源为 1 且距离过短的记录直接删除
            if (jfb.getSource() == 1 && jfb.getDistance() < 95) {
                jfb.delete();
                // Each deleted row adds one recursion level, so a long run of short source-1 rows
                // means a deep call stack.
                jfb = selectSportData(deviceID, endTime);
            }
        }
        return jfb;
    }

    /**
     * 设置手动测量上传
     */
    public static void uploadAlcohol(final Date date, final String mDeviceRow, String mUids) {
        CemHealthDB.getInstance().setAlcoholUpload(date, mDeviceRow, true, mUids);
    }

    public static void uploadEnvironmentalAlcohol(final Date date, final String mDeviceRow, String mUids) {
        CemHealthDB.getInstance().setEnvironmentalAlcoholUpload(date, mDeviceRow, true, mUids);
    }

    /**
     * 设置温度测量上传
     */
    public static void uploadTemp(final Date date, final String mDeviceRow, final int temp, String mUids) {
        // The temp value is forwarded with the true flag, unlike the other upload helpers, which
        // take no value.
        CemHealthDB.getInstance().setTempDataUpload(date, mDeviceRow, true, temp, mUids);
    }

    /**
     * 设置健康数据上传
     */
    public static void uploadHealthData(final Date date, final String mDeviceRow, String mUids) {
        CemHealthDB.getInstance().setHealthInfoDataUpload(date, mDeviceRow, true, mUids);
    }

    /**
     * 设置睡眠数据上传
     */
    public static void uploadSleepData(final Date date, final String mDeviceRow, final String mUid) {
        CemHealthDB.getInstance().setSleepUpload(date, mDeviceRow, true, mUid);
    }

    /**
     * 设置电量数据上传
     */
    public static void uploadVoltage(final Date date, final String mDeviceRow, final String mUid) {
        CemHealthDB.getInstance().setVoltageUpload(date, mDeviceRow, true, mUid);
    }



    /**
     * These are instance methods, so callers need an object here, unlike the static helpers above.
     */
    public DevAlcoholInfoDb lastAlcoholInfo(String sn) {
        return CemHealthDB.getInstance().lastAlcoholInfo(sn);
    }

    public DevHealthInfoDb lastHealthInfo(String sn) {
        return CemHealthDB.getInstance().lastHealthInfo(sn);
    }

    private DevSleepInfoDb lastSleepInfo(String sn) {
        return CemHealthDB.getInstance().lastSleepInfo(sn);
    }

    /**
     * The kind varargs reach lastTempInfo as an array, which is empty when no kinds are given.
     */
    private DevTempInfoDb lastTempInfo(String sn, int... kind) {
        return CemHealthDB.getInstance().lastTempInfo(sn, kind);
    }

    private HeathRateAlarmInfoDb lastHeathRateAlarmInfo(String sn) {
        return CemHealthDB.getInstance().lastHeathRateAlarmInfo(sn);
    }

    private MainTotalInfoDb lastMainTotalInfo(String sn) {
        return CemHealthDB.getInstance().lastMainTotalInfo(sn);
    }

    private SportTotalInfoDb lastSportTotalInfo(String sn) {
        return CemHealthDB.getInstance().lastSportTotalInfo(sn);
    }

    static public DevAlcoholInfoDb LastAlcoholGtValue(String sn, float alcoholValue) {
        return CemHealthDB.getInstance().selectAlcoholValueMax(sn, alcoholValue);
    }


    public static List<NearElectricityInfoDb> getElectricityData(String sn, int limit) {
        return CemHealthDB.getInstance().getNearElectricity(sn, limit);
    }

    /**
     * Same as the two-argument version, plus lasetDate forwarded to the three-argument
     * getNearElectricity.
     */
    public static List<NearElectricityInfoDb> getElectricityData(String sn, int limit, String lasetDate) {
        return CemHealthDB.getInstance().getNearElectricity(sn, limit, lasetDate);
    }
}
