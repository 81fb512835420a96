/*
 * Tracks which days of which data type have been downloaded for a user, and stores downloaded
 * samples through the CemHealthDB singleton. Day records are matched on day, data type and user
 * ID. install adds or reconciles a record, isDownload reads its flag, and the getDown queries pick
 * days still marked not downloaded, newest first. installHttpData with a type string hands a
 * sample list to one private converter. That converter casts each element to its HttpDown class,
 * builds one entity per element flagged as uploaded and saves the list with one CemHealthDB call.
 */
package com.velvonex.http;

import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.cemhealthdb.daofile.HttpDownDayInfoDbDao;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.tool.HealthTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HttpDownDataTools {

    /**
     * Returns true only when a new day record was inserted and given its ID. A record without an
     * ID is first matched against the table. On a hit, the stored ID and download flag are copied
     * into it and nothing is written; with a null day or data type, nothing is inserted. A record
     * that already has an ID is updated and still returns false.
     */
    public static boolean install(HttpDownDayInfoDb info) {
        if (info != null) {
            HttpDownDayInfoDbDao dao = CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao();
            if (info.getId() == null) {
                HttpDownDayInfoDb dbInfo = dao.queryBuilder()
                        .where(
                                HttpDownDayInfoDbDao.Properties.Day.eq(info.getDay()),
                                HttpDownDayInfoDbDao.Properties.DataType.eq(info.getDataType()),
                                HttpDownDayInfoDbDao.Properties.UserID.eq(info.getUserID())).limit(1).unique();
                // On a hit the stored download flag replaces the caller's, so the passed object
                // ends up holding what the table holds.
                if (dbInfo != null || info.getDay() == null || info.getDataType() == null) {
                    if (dbInfo != null) {
                        info.setId(dbInfo.getId());
                        info.setDownload(dbInfo.getDownload());
                    }
                } else {
                    long id = dao.insert(info);
                    // The record now carries its ID, so a later install call with it takes the
                    // update branch.
                    if (id > 0) {
                        info.setId(id);
                        return true;
                    }
                }
            } else {
                updataDB(info);
            }
        }
        return false;
    }

    /**
     * Writes the entity's current fields back through the shared DAO session. Here it is used for
     * day records that already carry an ID.
     */
    private static <T> void updataDB(T info) {
        CemHealthDB.getInstance().getDaoSession().update(info);
    }

    /**
     * Same match as install; logs a marker and returns null when no record exists.
     */
    public static HttpDownDayInfoDb getHttpDownDayInfoDb(Date date, String dataType, String userID) {
        HttpDownDayInfoDb dbInfo = CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder()
                .where(HttpDownDayInfoDbDao.Properties.Day.eq(date),
                        HttpDownDayInfoDbDao.Properties.DataType.eq(dataType),
                        HttpDownDayInfoDbDao.Properties.UserID.eq(userID)).limit(1).unique();
        if (dbInfo == null) {
                log.e("======>");
        }
        return dbInfo;
    }

    /**
     * A null record counts as not downloaded.
     */
    public static boolean isDownload(HttpDownDayInfoDb info) {
        if (info != null) {
            return isDownload(info.getDataType(), info.getDay(), info.getUserID());
        }
        return false;
    }

    /**
     * True only when a matching record exists and its flag is set, so an unknown day reads the
     * same as a pending one.
     */
    public static boolean isDownload(String dataType, Date date, String userID) {
        HttpDownDayInfoDb dbInfo = CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder()
                .where(HttpDownDayInfoDbDao.Properties.Day.eq(date),
                        HttpDownDayInfoDbDao.Properties.DataType.eq(dataType),
                        HttpDownDayInfoDbDao.Properties.UserID.eq(userID)).limit(1).unique();
        return dbInfo != null && dbInfo.getDownload();

    }

    /**
     * All of the user's records still marked not downloaded, of every type, with no ordering set
     * by the query.
     */
    public static List<HttpDownDayInfoDb> getDownDays(String userID) {
        return CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder().where(
                HttpDownDayInfoDbDao.Properties.Download.eq(false),
                HttpDownDayInfoDbDao.Properties.UserID.eq(userID)).list();
    }

    /**
     * Newest pending day of one type for the user. A non-null date is excluded from the match; a
     * null date excludes nothing.
     */
    public static HttpDownDayInfoDb getDownDaysforTypeOne(String type, String userID,Date date) {
        if(date != null){
            return  CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder().where(
                    HttpDownDayInfoDbDao.Properties.UserID.eq(userID),
                    HttpDownDayInfoDbDao.Properties.Download.eq(false),
                    HttpDownDayInfoDbDao.Properties.DataType.eq(type),
                    HttpDownDayInfoDbDao.Properties.Day.notEq(date)
            ).orderDesc(HttpDownDayInfoDbDao.Properties.Day).limit(1).unique();
        }else {
            return  CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder().where(
                    HttpDownDayInfoDbDao.Properties.UserID.eq(userID),
                    HttpDownDayInfoDbDao.Properties.Download.eq(false),
                    HttpDownDayInfoDbDao.Properties.DataType.eq(type)
            ).orderDesc(HttpDownDayInfoDbDao.Properties.Day).limit(1).unique();
        }

    }
    /**
     * Newest pending day strictly before data. With pending days on the 1st, 3rd and 5th and data
     * on the 5th, the 3rd is returned; with data on the 1st, the result is null.
     */
    public static HttpDownDayInfoDb getDownDaysforTypeLt(String type, String userID,Date data) {
        return CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder().where(
                HttpDownDayInfoDbDao.Properties.UserID.eq(userID),
                HttpDownDayInfoDbDao.Properties.Download.eq(false),
                HttpDownDayInfoDbDao.Properties.DataType.eq(type),
                HttpDownDayInfoDbDao.Properties.Day.lt(data)
        ).orderDesc(HttpDownDayInfoDbDao.Properties.Day).limit(1).unique();
    }


    /**
     * Newest pending day of any type for the user, or null when none is pending.
     */
    public static HttpDownDayInfoDb getDownDaysOne(String userID) {
        return CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder().where(
                HttpDownDayInfoDbDao.Properties.UserID.eq(userID),
                HttpDownDayInfoDbDao.Properties.Download.eq(false))
                .orderDesc(HttpDownDayInfoDbDao.Properties.Day).limit(1).unique();
    }
    /**
     * Same, restricted to one data type.
     */
    public static HttpDownDayInfoDb getDownDaysOne(String userID,String type) {
        return CemHealthDB.getInstance().getDaoSession().getHttpDownDayInfoDbDao().queryBuilder().where(
                HttpDownDayInfoDbDao.Properties.UserID.eq(userID),
                HttpDownDayInfoDbDao.Properties.Download.eq(false),
                HttpDownDayInfoDbDao.Properties.DataType.eq(type)
        )
                .orderDesc(HttpDownDayInfoDbDao.Properties.Day).limit(1).unique();
    }

    /**
     * Stores nothing; it only asks CemHealthDB whether the user has such data at the date.
     * Temperature, drink and the default health case check the column HealthTools maps the type
     * to; the sport check passes only user and date.
     */
    public static boolean installHttpData(String userID, Date date, CharDataType type, float value) {

        switch (type){
            case Temp:
                return CemHealthDB.getInstance().hasTempInfoForType(userID,date,HealthTools.getTypeColumnName(type),0);
            case Drink:
                return CemHealthDB.getInstance().hasAlcoholInfoForType(userID,date,HealthTools.getTypeColumnName(type));
            case RunSoprt:
                return CemHealthDB.getInstance().hasSportInfoForType(userID,date);
            default:
                return CemHealthDB.getInstance().hasHealthInfoForType(userID,date,HealthTools.getTypeColumnName(type));
        }
    }


    /**
     * Returns false without storing when the type string matches no case. Each element must be of
     * the class the chosen converter casts to, or a ClassCastException is thrown. A null dataType
     * makes the string switch throw NullPointerException.
     */
    public static boolean installHttpData(String userID, String dataType, List<?> dateList) {
        boolean res =false;
        switch (dataType){
            case "ENVIRONMENT_ALCOHOL":
                res = installEnvironmentAlcoholInfo(userID,dateList);
                break;
            case "DRINK":
                res = installAlcoholInfo(userID,dateList);
                break;
            case "SLEEP":
                res=  installSleep(userID,dateList);
                break;
            case "TEMPERATURE_CARE":
                res = installTempInfo(userID,dateList);
                break;
            case "NEAR_ELECTRIC":
                res = installHttpElectricityInfo(userID,dateList);
                break;
            // All eight health types share one converter, which picks the column from dataType.
            case "HEART": case "TYPE": case "PRESSURE":case "STEP":case "BLOOD_OXYGEN":case "BREATHING":case "DISTANCE":case "CALORIE":
                res = installHttpHealthInfo(userID,dataType,dateList);
                break;
        }
        return res;
    }

    /**
     * Builds DevHealthInfoDb rows, one per run of samples sharing a timestamp and device, writes
     * each value into the column named by dataType, then saves them in one call.
     */
    private static boolean installHttpHealthInfo(String userID,String dataType, List<?> dateList){
        List<DevHealthInfoDb> list = new ArrayList<>();
        for (Object obj : dateList) {
            BaseHttpDown info = (BaseHttpDown) obj;
            boolean hasThis =false;
            DevHealthInfoDb dbInfo ;
            // Values with the same timestamp and device as the previous entry are merged into it
            if(list.size() >0 && info.getTime().getTime() == list.get(list.size()-1).getTimestamp().getTime() + list.get(list.size()-1).getTimestampOffset() && list.get(list.size()-1).getDeviceID().equals(info.getDevid())){
                dbInfo  = list.get(list.size()-1);
                hasThis = true;
                // The whole list has one dataType, so a merged sample overwrites the same column.
                // A value of zero or below is dropped instead, keeping the earlier one.
                if( info.getValue() <= 0){
                    continue;
                }
            }else {
                dbInfo = new DevHealthInfoDb();
                dbInfo.setUserID(userID);
                // Timestamp truncated to whole seconds, the milliseconds kept as offset
                dbInfo.setTimestamp(new Date(info.getTime().getTime() / 1000 * 1000));
                // For 1700000000123 ms the row gets 1700000000000 and offset 123.
                dbInfo.setTimestampOffset( (info.getTime().getTime()) % 1000);
                dbInfo.setIsUpload(true);
                dbInfo.setDeviceID(info.getDevid());
            }
            switch (dataType){
                case "STEP":
                    // Each column takes the float value cast to int, which drops the fraction:
                    // 72.9 becomes 72.
                    dbInfo.setSteps((int) info.getValue());
                    break;
                case "CALORIE":
                    dbInfo.setCalories((int) info.getValue());
                    break;
                case "DISTANCE":
                    dbInfo.setDistance((int) info.getValue());
                    break;
                case "PRESSURE":
                    dbInfo.setPressure((int) info.getValue());
                    break;
                case "BREATHING":
                    dbInfo.setBreathing((int) info.getValue());
                    break;
                case "TYPE":
                    dbInfo.setSporttype((int) info.getValue());
                    break;
                case "BLOOD_OXYGEN":
                    dbInfo.setSpo((int) info.getValue());
                    break;
                case "HEART":
                    // Samples that are not HeartHttpDown have no rest flag and always go to HR.
                    if(info instanceof HeartHttpDown){
                        if(((HeartHttpDown) info).isRestHR()){
                            dbInfo.setRestHR((int) info.getValue());
                        }else {
                            dbInfo.setHR((int) info.getValue());
                        }
                    }else {
                        dbInfo.setHR((int) info.getValue());
                    }
                    break;
            }
            // A merged row is already in the list and must not be added again.
            if(!hasThis){
                list.add(dbInfo);
            }
        }
        return CemHealthDB.getInstance().install(list);
    }

    /**
     * One temperature row per sample, with no merging; the sample's mode is stored as the row
     * type.
     */
    private static boolean installTempInfo(String userID, List<?> dateList) {
        List<DevTempInfoDb> list = new ArrayList<>();
        for (Object obj : dateList) {
            TempHttpDown info = (TempHttpDown) obj;
            DevTempInfoDb dbInfo = new DevTempInfoDb();
            dbInfo.setHr(info.getHr());
            dbInfo.setTime(info.getTime());
            dbInfo.setTemp(info.getValue());
            dbInfo.setType(info.getMode());
            dbInfo.setUserID(userID);
            dbInfo.setIsUpload(true);
            dbInfo.setDeviceID(info.getDevid());
            list.add(dbInfo);
        }
        return CemHealthDB.getInstance().installTempInfo(list);
    }

    /**
     * Uses only BaseHttpDown fields, storing the value as the alcohol reading; one row per sample.
     */
    private static boolean installEnvironmentAlcoholInfo(String userID, List<?> dateList) {
        List<DevEnvironmentalAlcoholDb> list = new ArrayList<>();
        for (Object obj : dateList) {
            BaseHttpDown info = (BaseHttpDown) obj;
            DevEnvironmentalAlcoholDb dbInfo = new DevEnvironmentalAlcoholDb();

            dbInfo.setTime(info.getTime());
            dbInfo.setAlcoholValue(info.getValue());
            dbInfo.setUserID(userID);
            dbInfo.setIsUpload(true);
            dbInfo.setDeviceID(info.getDevid());
            list.add(dbInfo);
        }
        return CemHealthDB.getInstance().installlEnvironmentalAlcoholInfo(list);
    }

    /**
     * Copies the inherited heart rate and value along with the alcohol fields; pressure goes to
     * the pressure_pa column.
     */
    private static boolean installAlcoholInfo(String userID, List<?> dateList) {
        List<DevAlcoholInfoDb> list = new ArrayList<>();
        for (Object obj : dateList) {
            AlcoholHttpDown info = (AlcoholHttpDown) obj;
            DevAlcoholInfoDb dbInfo = new DevAlcoholInfoDb();

            dbInfo.setHr(info.getHr());
            dbInfo.setTime(info.getTime());
            dbInfo.setAlcohol(info.getValue());
            dbInfo.setUserID(userID);
            dbInfo.setSpo(info.getSpo());
            dbInfo.setPressure_pa(info.getPressure());

            dbInfo.setTestType(info.getTestType());
            dbInfo.setIsUpload(true);
            dbInfo.setDeviceID(info.getDevid());

            list.add(dbInfo);
        }
        return CemHealthDB.getInstance().installAlcoholInfo(list);
    }

    /**
     * The sample time becomes the start time and the value, cast to int, the offset, so 29.7 is
     * stored as 29.
     */
    private static boolean installSleep(String userID, List<?> dateList) {
        List<DevSleepInfoDb> list = new ArrayList<>();
        for (Object obj : dateList) {
            SleepHttpDown info = (SleepHttpDown) obj;
            DevSleepInfoDb dbInfo = new DevSleepInfoDb();
            dbInfo.setSleepType(info.getSleepType());
            dbInfo.setStartTime(info.getTime());
            dbInfo.setOffsetTime((int) info.getValue());
            dbInfo.setIsUpload(true);
            dbInfo.setUserID(userID);
            dbInfo.setDeviceID(info.getDevid());
            list.add(dbInfo);
        }
        return CemHealthDB.getInstance().installSleepInfo(list);
    }
    /**
     * The level is stored in the ElectricityRang column and the time as the alarm time. The
     * sample's text value is not stored.
     */
    private static boolean installHttpElectricityInfo(String userID,List<?> dateList) {
        List<NearElectricityInfoDb> list = new ArrayList<>();
        for (Object obj : dateList) {
            ElectricityHttpDown info = (ElectricityHttpDown) obj;
            NearElectricityInfoDb dbInfo = new NearElectricityInfoDb();
            dbInfo.setElectricityRang(info.getElectricityLevel());
            dbInfo.setAlarmTime(info.getTime());
            dbInfo.setLat(info.getLatitude());
            dbInfo.setLon(info.getLongitude());
            dbInfo.setAddress(info.getAddress());
            dbInfo.setIsUpload(true);
            dbInfo.setUserID(userID);
            dbInfo.setDeviceID(info.getDevid());
            list.add(dbInfo);
        }
        return CemHealthDB.getInstance().installNearElectricityList(list);
    }

}
