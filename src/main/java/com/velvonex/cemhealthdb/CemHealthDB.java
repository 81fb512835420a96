/*
 * Acts as the single shared access point to the app's local SQLite health store through a greenDAO
 * session. It covers sport sessions and their chart, pace and track rows, health rows and daily
 * totals, sleep, temperature, alcohol and environmental alcohol readings, two heart-rate alarm
 * tables, near-electricity alarms and a per-user summary row. Writes go through install/installXxx
 * methods built on insertOrReplace; the list variants write in one transaction. Reads use greenDAO
 * query builders for rows and lists, and hand-built SQL run through raw-cursor helpers for
 * aggregates, day or month buckets and device ranking. Upload bookkeeping pairs a selectXxxData
 * batch of unuploaded rows with a setXxxUpload that flips one row's IsUpload flag. Every method
 * uses the daoSession inherited from HealthDBBase through the instance returned by getInstance.
 */
package com.velvonex.cemhealthdb;

import android.database.Cursor;

import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.daofile.DevAlcoholInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevEnvironmentalAlcoholDbDao;
import com.velvonex.cemhealthdb.daofile.DevHealthInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevHealthTotalInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevSleepInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevTempInfoDbDao;
import com.velvonex.cemhealthdb.daofile.HRAlarmInfoDBDao;
import com.velvonex.cemhealthdb.daofile.HeathRateAlarmInfoDbDao;
import com.velvonex.cemhealthdb.daofile.MainTotalInfoDbDao;
import com.velvonex.cemhealthdb.daofile.NearElectricityInfoDbDao;
import com.velvonex.cemhealthdb.daofile.SportChartInfoDbDao;
import com.velvonex.cemhealthdb.daofile.SportTotalInfoDbDao;
import com.velvonex.cemhealthdb.daofile.SportTrackInfoDbDao;
import com.velvonex.cemhealthdb.obj.AlcoholValueObj;
import com.velvonex.cemhealthdb.obj.DataShowListDayInfo;
import com.velvonex.cemhealthdb.obj.SelectDBValueTime;
import com.velvonex.cemhealthdb.tool.DbDataTools;
import com.velvonex.cemhealthdb.tool.DbTimeTool;
import com.velvonex.cemhealthdb.tool.TimeTools;
import com.velvonex.units.DbLogTools;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CemHealthDB extends HealthDBBase {

    /**
     * The one instance handed out by getInstance; it stays null until the first call creates it.
     */
    private static CemHealthDB cemHealthDB;

    /**
     * Private so callers can only reach the class through getInstance; the HealthDBBase
     * constructor runs here, and the daoSession used by every method below is inherited from that
     * base class.
     */
    private CemHealthDB() {
        super();

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one session.
     */
    public static CemHealthDB getInstance() {
        if (cemHealthDB == null) {
            cemHealthDB = new CemHealthDB();
        }
        return cemHealthDB;
    }


    /**
     * 存储运动数据
     *
     * @param sportTotalInfoDb SportTotalInfoDb
     * @return bool 存储结果
     */
    public boolean install(SportTotalInfoDb sportTotalInfoDb) {

        // Stays 0 unless the fresh-insert branch runs, so both the matched-timestamp branch and
        // the update branch make this method return false even when they succeed.
        long longId = 0;

        if (sportTotalInfoDb != null) {
            // A null id means the object has no database row yet, so it is first matched against a
            // stored session by exact timestamp and user to avoid storing the same session twice.
            if (sportTotalInfoDb.getId() == null) {
                // Equality is exact: a stored Timestamp that differs by even one millisecond does
                // not match, and the object is then inserted as a new row.
                SportTotalInfoDb info = selectSportChartInfoForTime(sportTotalInfoDb.getTimestamp(), sportTotalInfoDb.getUserID());
                if (info == null) {
                    // insertOrReplace returns the new row id, and greenDAO also writes that key
                    // back into the entity, which is why getId() can be read on the next line
                    // without a null check.
                    longId = daoSession.getSportTotalInfoDbDao().insertOrReplace(sportTotalInfoDb);

                    if (sportTotalInfoDb.getId() > 0) {
                        sportTotalInfoDb.setId(longId);
                    }
                } else {
                    // Adopts the stored row's id so a later update through this object targets
                    // that row; nothing is written to the database on this branch.
                    sportTotalInfoDb.setId(info.getId());
                    // 防止被去掉上传标识
                    if (!sportTotalInfoDb.getIsUpload()) {
                        sportTotalInfoDb.setIsUpload(info.getIsUpload());
                    }
                }
            } else {
                // An object that already carries an id is written with a plain session update,
                // which expects the row to exist already.
                updataDB(sportTotalInfoDb);
            }
        }
        return longId > 0;
    }

    /**
     * 存储运动详情
     *
     * @param sportChartInfoDbList List
     * @return bool 存储结果
     */
    public boolean installSportChartInfo(List<SportChartInfoDb> sportChartInfoDbList) {
        boolean result = false;
        // Writes the whole list with insertOrReplace inside one greenDAO transaction, so rows
        // whose key already exists are overwritten; any exception is caught, printed and reported
        // as false instead of being thrown.
        try {
            daoSession.getSportChartInfoDbDao().insertOrReplaceInTx(sportChartInfoDbList);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 存储运动详情
     *
     * @param sportChartInfoDb SportChartInfoDb
     * @return bool 存储结果
     */
    public boolean install(SportChartInfoDb sportChartInfoDb) {
        // Goes through installDB, whose session-level insertOrReplace chooses the DAO from the
        // object's class and returns the row id; true means a positive id came back.
        long longId = installDB(sportChartInfoDb);
        return longId > 0;
    }


    public boolean installSportPaceInfo(List<SportPaceInfoDb> sportPaceInfoDbs) {
        boolean result = false;
        // Same transactional batch pattern as installSportChartInfo, applied to pace rows; a
        // failure anywhere in the batch is reported as false.
        try {
            daoSession.getSportPaceInfoDbDao().insertOrReplaceInTx(sportPaceInfoDbs);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean install(SportPaceInfoDb sportPaceInfoDb) {
        // Single pace row through the generic installDB; true when a positive row id is returned.
        long longId = installDB(sportPaceInfoDb);
        return longId > 0;
    }

    /**
     * 存储运动轨迹详情
     *
     * @param sportTrackInfoDbs List
     * @return bool 存储结果
     */
    public boolean installSportTrackInfo(List<SportTrackInfoDb> sportTrackInfoDbs) {
        boolean result = false;
        // Same transactional batch pattern as the chart and pace lists, here for track rows;
        // exceptions become a false result.
        try {
            daoSession.getSportTrackInfoDbDao().insertOrReplaceInTx(sportTrackInfoDbs);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 存储运动轨迹详情
     *
     * @param sportTrackInfoDb SportTrackInfoDb
     * @return bool 存储结果
     */
    public boolean install(SportTrackInfoDb sportTrackInfoDb) {
        // Single track row through installDB; true when a positive row id is returned.
        long longId = installDB(sportTrackInfoDb);
        return longId > 0;
    }

    /**
     * 健康数据 总步数
     *
     * @param healthTotalInfoDb DevHealthTotalInfoDb
     * @return bool 存储结果
     */
    public boolean install(DevHealthTotalInfoDb healthTotalInfoDb) {
        long longId = 0;
        // A null argument skips the write and returns false; otherwise the row replaces any
        // existing row that has the same key.
        if (healthTotalInfoDb != null) {
            longId = daoSession.getDevHealthTotalInfoDbDao().insertOrReplace(healthTotalInfoDb);
        }
        return longId > 0;
    }

    /**
     * 健康数据   分 详情 可以进行多插
     *
     * @param healthInfoDbs List
     * @return bool 存储结果
     */
    public boolean install(List<DevHealthInfoDb> healthInfoDbs) {
        boolean result = false;
        try {
            // An empty list returns false with no write; a null list throws inside the try, is
            // caught, logged to the file and also returns false.
            if (healthInfoDbs.size() > 0) {
                // Every row passes through DbDataTools.possDevHealthInfoDb before the batch write,
                // so whatever that call changes on the rows is what gets stored.
                DbDataTools.possDevHealthInfoDb(healthInfoDbs);
                daoSession.getDevHealthInfoDbDao().insertOrReplaceInTx(healthInfoDbs);
                result = true;
            }
        } catch (Exception e) {
            // Besides the stack trace, the failure message is appended to the text log through
            // log2path, so it survives after the process ends.
            log2path("存储日常数据错误：" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Newest row for one user on one device, found by ordering Timestamp descending with limit(1);
     * lastHealthInfo(String) does the same across all devices.
     */
    public DevHealthInfoDb getLastHealthInfo(String userId, String deviceID) {
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userId), DevHealthInfoDbDao.Properties.DeviceID.eq(deviceID))
                .orderDesc(DevHealthInfoDbDao.Properties.Timestamp)
                .limit(1)
                .unique();
    }

    /**
     * Appends one line made of log.curTime(), a space, the message and CRLF to a fixed text file
     * on external storage; used by the health and sleep batch writes when they fail.
     */
    private void  log2path(String msg){
        try {
            String path = "/sdcard/HealthLog/bdInfo.txt";
            File f = new File(path);
            // createNewFile creates only the file, not missing parent folders; when the folder is
            // absent it throws, and the catch below reports that through log.e rather than letting
            // it reach the caller.
            if (!f.exists()) {
                f.createNewFile();
            }
            // Skips writing when the path exists but is a directory.
            if (f.isFile()) {
                // The writer is opened in append mode so earlier entries are kept, and the finally
                // block closes it even when write throws.
                FileWriter filerWriter = new FileWriter(f, true);
                try {
                    filerWriter.write(log.curTime() + " " + msg + "\r\n");
                } finally {
                    filerWriter.close();
                }
            }
        }catch (Exception e){
            log.e("存储日志错误：" + e.getMessage());
        }
    }

    /**
     * 健康数据   分 详情
     *
     * @param healthInfoDb DevHealthInfoDb
     * @return bool 存储结果
     */
    public boolean install(DevHealthInfoDb healthInfoDb) {
        // Single-row counterpart of install(List): the same DbDataTools pass, then
        // insertOrReplace; unlike the list form, exceptions are not caught here and reach the
        // caller.
        DbDataTools.possDevHealthInfoDb(healthInfoDb);
        long longId = daoSession.getDevHealthInfoDbDao().insertOrReplace(healthInfoDb);
        return longId > 0;
    }

    /**
     * 存储心率报警数据
     *
     * @param heathRateAlarmInfoDb HeathRateAlarmInfoDb
     * @return bool 存储结果
     */
    public boolean install(HeathRateAlarmInfoDb heathRateAlarmInfoDb) {
        long id = 0;
        if (heathRateAlarmInfoDb != null) {
            // Null alarms are skipped and return false; others pass through
            // DbDataTools.possHeathRateAlarmInfoD before being written with insertOrReplace.
            DbDataTools.possHeathRateAlarmInfoD(heathRateAlarmInfoDb);
            id = daoSession.getHeathRateAlarmInfoDbDao().insertOrReplace(heathRateAlarmInfoDb);
        }
        return id > 0;
    }

    public boolean installHRWarningInfo(List<HRAlarmInfoDB> hrAlarmInfoDBS) {
        boolean result = false;
        try {
            // Stores the whole list of the second alarm table in one transaction with
            // insertOrReplace; any exception is caught and reported as false.
            daoSession.getHRAlarmInfoDBDao().insertOrReplaceInTx(hrAlarmInfoDBS);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 存储总数据
     *
     * @param mainTotalInfoDb MainTotalInfoDb
     * @return bool 存储结果
     */
    public boolean install(MainTotalInfoDb mainTotalInfoDb) {
        long longId = 0;
        if (mainTotalInfoDb != null) {
            // The row id is written back onto the object so a caller holding it can update the
            // same row later.
            longId = daoSession.getMainTotalInfoDbDao().insertOrReplace(mainTotalInfoDb);
            if (longId > 0) {
                mainTotalInfoDb.setId(longId);
            }
            // Runs after the write, so the values updataMainInfo fills in exist only on the
            // in-memory object until it is saved again.
            updataMainInfo(mainTotalInfoDb);
        }
        return longId > 0;
    }

    /**
     * alcoholInfoDbs 酒精数据 分
     *
     * @param alcoholInfoDbs List
     * @return bool 存储结果
     */
    public boolean installAlcoholInfo(List<DevAlcoholInfoDb> alcoholInfoDbs) {
        boolean result = false;

        try {

            // An empty list returns false with no write; a null list throws inside the try and
            // also ends as false. The possAlcoholInfo pass runs before the transactional batch.
            if (alcoholInfoDbs.size() > 0) {
                DbDataTools.possAlcoholInfo(alcoholInfoDbs);
                daoSession.getDevAlcoholInfoDbDao().insertOrReplaceInTx(alcoholInfoDbs);
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * alcoholInfoDbs 环境酒精数据 分
     * @param environmentalAlcoholDbs List
     * @return bool 存储结果
     */
    public boolean installlEnvironmentalAlcoholInfo(List<DevEnvironmentalAlcoholDb> environmentalAlcoholDbs) {
        boolean result = false;

        try {

            // Same guard and order as installAlcoholInfo: empty list means false, rows are first
            // passed through possEnvironmentalAlcoholInfo, then written in one transaction.
            if (environmentalAlcoholDbs.size() > 0) {
                DbDataTools.possEnvironmentalAlcoholInfo(environmentalAlcoholDbs);
                daoSession.getDevEnvironmentalAlcoholDbDao().insertOrReplaceInTx(environmentalAlcoholDbs);
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 酒精数据 分
     *
     * @param alcoholInfoDb DevAlcoholInfoDb
     * @return bool 存储结果
     */
    public boolean install(DevAlcoholInfoDb alcoholInfoDb) {

        // The row is passed through DbDataTools.possAlcoholInfo first and then written by
        // installDB; true means a positive row id.
        DbDataTools.possAlcoholInfo(alcoholInfoDb);
        long longId = installDB(alcoholInfoDb);
        return longId > 0;
    }

    /**
     * 温度数据  分
     *
     * @param tempInfoDbs List
     * @return bool 存储结果
     */
    public boolean installTempInfo(List<DevTempInfoDb> tempInfoDbs) {
        boolean result = false;
        try {
            // Empty lists return false without a write; otherwise rows pass through
            // possDevTempInfo and are written in one transaction.
            if (tempInfoDbs.size() > 0) {
                DbDataTools.possDevTempInfo(tempInfoDbs);
                daoSession.getDevTempInfoDbDao().insertOrReplaceInTx(tempInfoDbs);
                result = true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;

    }

    /**
     * 温度数据  分
     *
     * @param tempInfoDb DevTempInfoDb
     * @return bool 存储结果
     */
    public boolean install(DevTempInfoDb tempInfoDb) {
        long longId = 0;
        // Single temperature row: DbDataTools pass, then installDB; true when a positive row id
        // comes back.
        DbDataTools.possDevTempInfo(tempInfoDb);
        longId = installDB(tempInfoDb);
        return longId > 0;
    }

    /**
     * 睡眠  List
     *
     * @param sleepInfoDbs List
     * @return bool 存储结果
     */
    public boolean installSleepInfo(List<DevSleepInfoDb> sleepInfoDbs) {
        boolean result = false;
        try {

            // Empty lists return false; otherwise rows pass through possSleepInfo and are written
            // in one transaction.
            if (sleepInfoDbs.size() > 0) {
                DbDataTools.possSleepInfo(sleepInfoDbs);
                daoSession.getDevSleepInfoDbDao().insertOrReplaceInTx(sleepInfoDbs);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The file log records the list's toString rather than the exception message, so it
            // shows what was being written.
            log2path("存储睡眠数据错误："+sleepInfoDbs);
        }
        return result;

    }


    /**
     * 睡眠
     *
     * @param sleepInfoDb DevSleepInfoDb
     * @return bool 存储结果
     */
    public boolean install(DevSleepInfoDb sleepInfoDb) {
        long longId = 0;
        // Single sleep row: DbDataTools pass, then installDB; true when a positive row id comes
        // back.
        DbDataTools.possSleepInfo(sleepInfoDb);
        longId = installDB(sleepInfoDb);
        return longId > 0;
    }

    /**
     * 获取某天的健康详细数据
     *
     * @param userID    String
     * @param timestamp Date
     * @return DevHealthInfoDb
     */
    public DevHealthInfoDb userHealthInfo(String userID, Date timestamp, String deviceID) {
        // Exact match on user, timestamp and device; limit(1) keeps unique() from throwing if
        // duplicates exist. setHealthInfoDataUpload depends on this lookup.
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userID)
                        , DevHealthInfoDbDao.Properties.Timestamp.eq(timestamp),DevHealthInfoDbDao.Properties.DeviceID.eq(deviceID))
                .limit(1).unique();
    }

    public HeathRateAlarmInfoDb userHeathRateAlarmInfo(String userID, Date timestamp, String deviceID) {
        // Alarm rows are keyed by StartTime, so the timestamp argument must equal an alarm's start
        // exactly, together with user and device.
        return daoSession.getHeathRateAlarmInfoDbDao().queryBuilder()
                .where(HeathRateAlarmInfoDbDao.Properties.UserID.eq(userID)
                        , HeathRateAlarmInfoDbDao.Properties.StartTime.eq(timestamp),HeathRateAlarmInfoDbDao.Properties.DeviceID.eq(deviceID))
                .limit(1).unique();
    }


    /**
     * 获取某条酒精详细数据
     *
     * @param userID    String
     * @param timestamp Date
     * @return DevAlcoholInfoDb
     */
    public DevAlcoholInfoDb userAlcoholInfo(String userID, Date timestamp, String deviceID) {
        // Exact match on user, Time and device; setAlcoholUpload uses it to find the row whose
        // flag it flips.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID)
                        , DevAlcoholInfoDbDao.Properties.Time.eq(timestamp)
                ,DevAlcoholInfoDbDao.Properties.DeviceID.eq(deviceID))
                .limit(1).unique();
    }

    /**
     * 获取某条环境酒精详细数据
     * @param userID    String
     * @param timestamp Date
     * @return DevEnvironmentalAlcoholDb
     */
    public DevEnvironmentalAlcoholDb userEnvironmentalAlcoholInfo(String userID, Date timestamp, String deviceID) {
        // Exact match on user, Time and device for environmental readings;
        // setEnvironmentalAlcoholUpload uses it before flipping the flag.
        return daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID)
                        , DevEnvironmentalAlcoholDbDao.Properties.Time.eq(timestamp)
                        ,DevEnvironmentalAlcoholDbDao.Properties.DeviceID.eq(deviceID))
                .limit(1).unique();
    }

    /**
     * 获取某条温度详细数据
     *
     * @param userID    String
     * @param timestamp Date
     * @param deviceID
     * @return DevTempInfoDb
     */
    public DevTempInfoDb userDevTempInfo(String userID, Date timestamp, int testType, String deviceID) {
        // Also matches the test type, so readings of different types taken at the same time on the
        // same device stay separate rows; setTempDataUpload relies on that.
        return daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID)
                        , DevTempInfoDbDao.Properties.Time.eq(timestamp),
                        DevTempInfoDbDao.Properties.Type.eq(testType),
                        DevTempInfoDbDao.Properties.DeviceID.eq(deviceID))
                .limit(1).unique();
    }

    /**
     * 获取某条睡眠详细数据
     *
     * @param userID    String
     * @param timestamp Date
     * @param deviceID
     * @return DevSleepInfoDb
     */
    public DevSleepInfoDb userDevSleepInfo(String userID, Date timestamp, String deviceID) {
        // Sleep rows are keyed by StartTime together with user and device; setSleepUpload uses
        // this to find its row.
        return daoSession.getDevSleepInfoDbDao().queryBuilder()
                .where(DevSleepInfoDbDao.Properties.UserID.eq(userID)
                        , DevSleepInfoDbDao.Properties.StartTime.eq(timestamp),DevSleepInfoDbDao.Properties.DeviceID.eq(deviceID))
                .limit(1).unique();
    }

    /**
     * 获取最近一条酒精详细数据
     *
     * @param userID String
     * @return DevAlcoholInfoDb
     */
    public DevAlcoholInfoDb lastAlcoholInfo(String userID) {
        // Newest alcohol reading of the user by Time, across all devices; null when the user has
        // none.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(DevAlcoholInfoDbDao.Properties.Time).limit(1).unique();
    }

    /**
     * 获取最近一条健康详细数据
     *
     * @param userID    String
     * @return DevHealthInfoDb
     */
    public DevHealthInfoDb lastHealthInfo(String userID) {
        // Newest health row of the user across every device, regardless of which measurements it
        // holds; null when there is none.
        return daoSession.getDevHealthInfoDbDao().queryBuilder().where(DevHealthInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(DevHealthInfoDbDao.Properties.Timestamp).limit(1).unique();

    }

    /**
     * 获取最近一条健康总数数据
     *
     * @param userID String
     * @return DevHealthTotalInfoDb
     */
    public DevHealthTotalInfoDb lastHealthTotalInfo(String userID) {
        // Newest daily total row of the user by Timestamp; null when none is stored.
        return daoSession.getDevHealthTotalInfoDbDao().queryBuilder()
                .where(DevHealthTotalInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(DevHealthTotalInfoDbDao.Properties.Timestamp).limit(1).unique();
    }

    /**
     * 获取最近一条睡眠数据
     *
     * @param userID String
     * @return DevSleepInfoDb
     */
    public DevSleepInfoDb lastSleepInfo(String userID) {
        // Newest sleep row of the user by StartTime across devices; null when there is none.
        return daoSession.getDevSleepInfoDbDao().queryBuilder()
                .where(DevSleepInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(DevSleepInfoDbDao.Properties.StartTime).limit(1).unique();

    }

    /**
     * 获取最近一条温度详细数据
     *
     * @param userID String
     * @return DevTempInfoDb
     */
    public DevTempInfoDb lastTempInfo(String userID, int... testTypes) {
        // The varargs types become one condition through getTempTypeWhereCondition; calling with
        // no types at all matches any non-null type.
        return daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID), getTempTypeWhereCondition(testTypes))
                .orderDesc(DevTempInfoDbDao.Properties.Time).limit(1).unique();
    }

    /**
     * 获取最近一条心率报警数据
     *
     * @param userID String
     * @return HeathRateAlarmInfoDb
     */
    public HeathRateAlarmInfoDb lastHeathRateAlarmInfo(String userID) {
        // Attaches the session to the returned alarm so its active-entity methods can reach the
        // DAO; a null result is returned unchanged.
        HeathRateAlarmInfoDb ret = daoSession.getHeathRateAlarmInfoDbDao().queryBuilder()
                .where(HeathRateAlarmInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(HeathRateAlarmInfoDbDao.Properties.StartTime).limit(1).unique();
        if(ret != null){
            ret.__setDaoSession(daoSession);
        }
        return ret;
    }

    public HeathRateAlarmInfoDb lastHeathRateAlarmInfo(String userID,int type) {
        HeathRateAlarmInfoDb ret = daoSession.getHeathRateAlarmInfoDbDao().queryBuilder()
                .where(HeathRateAlarmInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(HeathRateAlarmInfoDbDao.Properties.StartTime).limit(1).unique();
        if(ret != null){
            ret.__setDaoSession(daoSession);
        }
        return ret;
    }

    /**
     * 获取最近一条心率报警数据
     *
     * @param userID String
     * @return HRAlarmInfoDB
     */
    public HRAlarmInfoDB lastHRAlarmInfo(String userID) {
        // This table is ordered by HrMeasureTime, and no session is attached to the returned row,
        // unlike the other alarm table's lookups.
        HRAlarmInfoDB ret = daoSession.getHRAlarmInfoDBDao().queryBuilder()
                .where(HRAlarmInfoDBDao.Properties.UserID.eq(userID))
                .orderDesc(HRAlarmInfoDBDao.Properties.HrMeasureTime).limit(1).unique();
        return ret;
    }

    /**
     * 获取总的主要数据
     *
     * @param userID String
     * @return MainTotalInfoDb
     */
    public MainTotalInfoDb lastMainTotalInfo(String userID) {
        // No ordering, so it relies on there being one summary row per user; limit(1) keeps
        // unique() from throwing if more exist.
        return daoSession.getMainTotalInfoDbDao().queryBuilder()
                .where(MainTotalInfoDbDao.Properties.UserID.eq(userID)).limit(1).unique();
    }

    /**
     * 获取最近一条运动详情数据
     *
     * @param userID String
     * @return SportChartInfoDb
     */
    public SportChartInfoDb lastSportChartInfo(String userID) {
        // Newest chart row of the user by Timestamp; null when there is none.
        return daoSession.getSportChartInfoDbDao().queryBuilder()
                .where(SportChartInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(SportChartInfoDbDao.Properties.Timestamp).limit(1).unique();
    }

    /**
     * 获取最近一条运动总数据
     *
     * @param userID String
     * @return SportTotalInfoDb
     */
    public SportTotalInfoDb lastSportTotalInfo(String userID) {
        // Newest sport total row of the user, with the session attached so the returned object can
        // update or delete itself.
        SportTotalInfoDb ret = daoSession.getSportTotalInfoDbDao().queryBuilder()
                .where(SportTotalInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(SportTotalInfoDbDao.Properties.Timestamp).limit(1).unique();

        if(ret != null){
            ret.__setDaoSession(daoSession);
        }
        return ret;
    }

    /**
     * 获取最近一条运动轨迹数据
     *
     * @param userID String
     * @return SportTrackInfoDb
     */
    public SportTrackInfoDb lastSportTracInfo(String userID) {
        // Newest track row of the user, ordered by the SportStrat property descending.
        return daoSession.getSportTrackInfoDbDao().queryBuilder()
                .where(SportTrackInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(SportTrackInfoDbDao.Properties.SportStrat).limit(1).unique();
    }


    /**
     * 获取最后有健康数据那一天的健康详细数据
     *
     * @param userID     String
     * @param fieldWhere Property
     * @return DevHealthInfoDb
     */
    public DevHealthInfoDb lastHealthInfo(String userID, Property fieldWhere) {
        // fieldWhere chooses which measurement must be present: passing the Spo property returns
        // the newest row whose Spo is above 0.
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userID), fieldWhere.gt(0))
                .orderDesc(DevHealthInfoDbDao.Properties.Timestamp).limit(1).unique();
    }



    public HeathRateAlarmInfoDb lastHRAlarmInfoType(String userID,boolean isHighRemind) {
        // The IsHrHighRemind flag splits this table into two kinds of alarms; this returns the
        // newest alarm of the requested kind.
        return daoSession.getHeathRateAlarmInfoDbDao().queryBuilder()
                .where(HeathRateAlarmInfoDbDao.Properties.UserID.eq(userID), HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.eq(isHighRemind))
                .orderDesc(HeathRateAlarmInfoDbDao.Properties.StartTime).limit(1).unique();
    }



    public void DeleteAllSportTotalInfo(){
        // Deletes every sport total row for every user, after writing a log line through
        // DbLogTools.
        DbLogTools.writeLog(getClass().getSimpleName()+",DeleteAllSportTotalInfo");
        daoSession.getSportTotalInfoDbDao().deleteAll();
    }


    /**
     * 获取所有运动数据
     *
     * @param userID String
     * @return List<SportTotalInfoDb>
     */
    public List<SportTotalInfoDb> selectSportChartInfo(String userID) {
        // All sessions of the user, newest first.
        List<SportTotalInfoDb> sportChartInfoDbList = daoSession.getSportTotalInfoDbDao().queryBuilder()
                .where(SportTotalInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(SportTotalInfoDbDao.Properties.Timestamp).list();

        for (int i = 0; i < sportChartInfoDbList.size(); i++) {
            SportTotalInfoDb sportTotalInfoDb = sportChartInfoDbList.get(i);

            // Rows with Source 1 and Distance under 95 are deleted from the database as a side
            // effect of this read, after their duration and distance are logged.
            if (sportTotalInfoDb.getSource() == 1 && sportTotalInfoDb.getDistance() < 95){
                DbLogTools.writeLog(getClass().getSimpleName()+",selectSportChartInfo 删除运动数据："
                        +sportTotalInfoDb.getDuration()+","+sportTotalInfoDb.getDistance());

                sportTotalInfoDb.delete();
                // Removing at index i shifts the later items down one place, so i-- makes the loop
                // look at this index again. Example: removing item 2 of 5 means the old item 3 is
                // checked next at index 2.
                sportChartInfoDbList.remove(i);
                i--;
            }else {
                // Kept rows get the session attached so callers can update or delete them
                // directly.
                sportTotalInfoDb.__setDaoSession(daoSession);
            }
        }

        return sportChartInfoDbList;
    }

    /**
     * 获取最近一条运动总数据
     *
     * @param userID String
     * @return SportTotalInfoDb
     */
    public SportTotalInfoDb selectSportChartInfoLast(String userID) {
        // Alias of lastSportTotalInfo, with the same session attachment.
        return lastSportTotalInfo(userID);
    }

    /**
     * 查询是否有一天的运动数据
     * 时间戳需要完全一致
     * @param dateTime 统一的记录
     * @param userID 用户ID
     * @return SportTotalInfoDb
     */
    public SportTotalInfoDb selectSportChartInfoForTime(Date dateTime,String userID) {
        // Exact Timestamp and user match; install(SportTotalInfoDb) calls this to reuse an
        // existing row instead of inserting a second one for the same session time.
        SportTotalInfoDb sportTotalInfoDb = daoSession.getSportTotalInfoDbDao().queryBuilder().limit(1)
                .where(SportTotalInfoDbDao.Properties.Timestamp.eq(dateTime)
                        , SportTotalInfoDbDao.Properties.UserID.eq(userID))
                .unique();
        if(sportTotalInfoDb  != null){
            sportTotalInfoDb.__setDaoSession(daoSession);
        }
        return sportTotalInfoDb;
    }

    /**
     * 获取所有健康数据   分
     *
     * @param userID String
     * @return List<DevHealthInfoDb>
     */
    public List<DevHealthInfoDb> selectDevHealthInfo(String userID) {
        // All health rows of the user, newest first, without any time bound.
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userID)).orderDesc(DevHealthInfoDbDao.Properties.Timestamp).list();
    }

    /**
     * 获取所有健康数据   步数
     *
     * @param userID String
     * @return List<DevHealthTotalInfoDb>
     */
    public List<DevHealthTotalInfoDb> selectDevHealthTotalInfoDb(String userID) {
        // All daily total rows of the user, newest first.
        return daoSession.getDevHealthTotalInfoDbDao().queryBuilder()
                .where(DevHealthTotalInfoDbDao.Properties.UserID.eq(userID)).orderDesc(DevHealthTotalInfoDbDao.Properties.Timestamp).list();
    }

    /**
     * 获取单独一天的健康数据   步数
     *
     * @param userID String
     * @param data   Date
     * @return DevHealthTotalInfoDb
     */
    public DevHealthTotalInfoDb selectDevHealthTotalInfoDb(String userID, Date data
    ) {
        // There is no limit(1) here, so if more than one row shares this user and timestamp,
        // greenDAO's unique() throws instead of returning one.
        return daoSession.getDevHealthTotalInfoDbDao().queryBuilder()
                .where(DevHealthTotalInfoDbDao.Properties.Timestamp.eq(data)
                        , DevHealthTotalInfoDbDao.Properties.UserID.eq(userID)
                ).unique();
    }

    /**
     * 获取某段时间的健康数据   分
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @return DevHealthInfoDb
     */
    public List<DevHealthInfoDb> selectHealthInfoDb(String userID, Date startTime, Date endTime) {
        // between includes both ends, so rows exactly at startTime or endTime are part of the
        // result, ordered oldest first.
        QueryBuilder<DevHealthInfoDb> builder = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.between(startTime, endTime)
                        , DevHealthInfoDbDao.Properties.UserID.eq(userID))
                .orderAsc(DevHealthInfoDbDao.Properties.Timestamp);
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null; this costs a count query before the list query.
        return builder.count() > 0 ? builder.list() : null;
    }

    public long selectHealthInfoDbCount(String userID, Date startTime, Date endTime,String deviceId) {
        long startTimestamp = 0;
        if (startTime != null) {
            startTimestamp = startTime.getTime();
        }
        return dbSumHealth(userID, startTime, endTime, deviceId);
    }


    public List<String> selectHealthInfoDbDays(String userID, Date startTime, Date endTime,String deviceID) {
        // strftime turns epoch milliseconds into local calendar days: dividing by 1000 gives
        // seconds, 'unixepoch' reads them as UTC seconds, and 'localtime' moves them to the device
        // zone. DISTINCT leaves one yyyy-MM-dd string per day, and each %% in the Java format
        // becomes one % for SQLite.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m-%%d', %s / 1000, 'unixepoch', 'localtime') " +
                        "FROM %s where %s >%s and %s <%s and %s>0 and %s=?",
                DevHealthInfoDbDao.Properties.Timestamp.columnName,
                DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.columnName, startTime.getTime() + "",
                DevHealthInfoDbDao.Properties.Timestamp.columnName, endTime.getTime() + "",
                deviceID,  DevHealthInfoDbDao.Properties.UserID.columnName);
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    public List<String> selectHealthInfoDbMouths(String userID, Date startTime, Date endTime,String deviceID) {
        // Same timestamp conversion as the day query, but formatted as yyyy-MM, giving one string
        // per month.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m', %s / 1000,'unixepoch', 'localtime') " +
                        "FROM %s where %s >%s and %s <%s and %s>0 and %s=?",
                DevHealthInfoDbDao.Properties.Timestamp.columnName,
                DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.columnName, startTime.getTime() + "",
                DevHealthInfoDbDao.Properties.Timestamp.columnName, endTime.getTime() + "",
                deviceID,  DevHealthInfoDbDao.Properties.UserID.columnName);
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    public List<String> selectTempInfoDbDays(String userID, Date startTime, Date endTime) {
        // Only temperature rows whose type is 0 or 2 are counted; days are local yyyy-MM-dd
        // strings, with both time bounds exclusive.
        return getStringList(String.format("SELECT DISTINCT strftime('%%Y-%%m-%%d', %s / 1000, 'unixepoch', 'localtime') FROM %s where %s >%s and %s <%s  " +
                        "and (type =%s or type = %s)" +
                        "and %s=?",
                DevTempInfoDbDao.Properties.Time.columnName,
                DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",0 +"",2+"",
                DevTempInfoDbDao.Properties.UserID.columnName
        ), new String[]{String.valueOf(userID)});
    }


    public List<String> selectTempInfoDbMouths(String userID, Date startTime, Date endTime) {
        // Month version of the temperature day query: the same 0-or-2 type filter with yyyy-MM
        // labels.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m', %s / 1000,'unixepoch', 'localtime') " +
                        "FROM %s where %s >%s and %s <%s " +
                        " and (type =%s or type = %s)" +
                        " and %s=?",
                DevTempInfoDbDao.Properties.Time.columnName,
                DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevTempInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",0 +"",2+"",
                DevTempInfoDbDao.Properties.UserID.columnName
        );
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    public List<String> selectAlcoholInfoDbDays(String userID, Date startTime, Date endTime) {
        // Local days having any alcohol reading, with both time bounds exclusive and the user id
        // bound as a parameter.
        return getStringList(String.format("SELECT DISTINCT strftime('%%Y-%%m-%%d', %s / 1000, 'unixepoch', 'localtime') FROM %s where %s >%s and %s <%s  and %s=?",
                DevAlcoholInfoDbDao.Properties.Time.columnName,
                DevAlcoholInfoDbDao.TABLENAME,
                DevAlcoholInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",DevAlcoholInfoDbDao.Properties.UserID.columnName
        ), new String[]{String.valueOf(userID)});
    }


    public List<String> selectAlcoholInfoDbMouths(String userID, Date startTime, Date endTime) {
        // Month version of the alcohol day query, returning yyyy-MM strings.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m', %s / 1000,'unixepoch', 'localtime') " +
                        "FROM %s where %s >%s and %s <%s " +
                        "and %s=?",
                DevAlcoholInfoDbDao.Properties.Time.columnName,
                DevAlcoholInfoDbDao.TABLENAME,
                DevAlcoholInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",DevAlcoholInfoDbDao.Properties.UserID.columnName
        );
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    /**
     * 获取有环境酒精数据的天数
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @return List<String>
     */
    public List<String> selectEnvironmentalAlcoholInfoDbDays(String userID, Date startTime, Date endTime) {
        // Environmental readings under 0.1 are left out, matching the 0.1 threshold used by the
        // other environmental-alcohol queries in this class.
        return getStringList(String.format("SELECT DISTINCT strftime('%%Y-%%m-%%d', %s / 1000, 'unixepoch', 'localtime') FROM %s where %s >%s and %s <%s  and %s>=0.1 and %s=?",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName,
                DevEnvironmentalAlcoholDbDao.TABLENAME,
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, endTime.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.columnName,
                DevEnvironmentalAlcoholDbDao.Properties.UserID.columnName
        ), new String[]{String.valueOf(userID)});
    }

    /**
     * 获取有环境酒精数据的月份
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @return List<String>
     */
    public List<String> selectEnvironmentalAlcoholInfoDbMouths(String userID, Date startTime, Date endTime) {
        // Month version of the environmental day query, keeping the same 0.1 minimum.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m', %s / 1000,'unixepoch', 'localtime') " +
                        "FROM %s where %s >%s and %s <%s " +
                        "and %s>=0.1 and %s=?",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName,
                DevEnvironmentalAlcoholDbDao.TABLENAME,
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, endTime.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.columnName,
                DevEnvironmentalAlcoholDbDao.Properties.UserID.columnName
        );
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    public List<String> selectSleepDbDays(String userID, Date startTime, Date endTime){
       // A null device condition means selectDayMouthList adds no extra filter.
       return  selectSleepDbDays(userID,startTime,endTime,null);
    }

    public List<String> selectSleepDbDays(String userID, Date startTime, Date endTime,String deviceID){
        // 睡眠日期按 14400 秒（4 小时）偏移计算
        List<String> days  =
                selectDayList(userID, DevSleepInfoDbDao.Properties.StartTime.columnName, DevSleepInfoDbDao.TABLENAME, startTime, endTime, 14400,deviceID);

        // The 4-hour shift can push a record near endTime onto a later date label, so the last
        // entry is dropped when its parsed date lies after endTime. Example: a record at 22:00
        // local on the final day becomes 02:00 on the next day and is labelled with that next
        // date.
        if(days != null && days.size() > 0){
            String lastDay = days.get(days.size() - 1);
            Date lastDate  = DbTimeTool.getInstance().StringDay2Date(lastDay);
            if (lastDate.getTime() > endTime.getTime()){
                days.remove(days.size() - 1);
            }
        }

        return days;
    }


    public List<String> selectSleepInfoDbMouths(String userID, Date startTime, Date endTime) {
        // Month list of sleep with the same 14400-second shift, so sleep that starts after 20:00
        // local on a month's last day counts toward the following month.
        return selectMouthList(userID, DevSleepInfoDbDao.Properties.StartTime.columnName, DevSleepInfoDbDao.TABLENAME, startTime, endTime, 14400);
    }


    public List<String> selectHealthHightInfoDbDays(String userID, Date startTime, Date endTime, boolean isHigh) {
        // %b writes the flag as the word true or false straight into the SQL; startTime is
        // inclusive and endTime exclusive here, unlike the exclusive bounds of the health day
        // query.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m-%%d', %s / 1000, 'unixepoch', 'localtime') " +
                        "FROM %s where %s=%b and %s >=%s and %s <%s  and %s=?",
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName,HeathRateAlarmInfoDbDao.TABLENAME,
                HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName, isHigh,
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, startTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, endTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.UserID.columnName
        );
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    public List<String> selectHealthHightInfoDbMouths(String userID, Date startTime, Date endTime, boolean isHigh) {
        // Month version of the alarm day query, with the same inclusive start and true/false flag
        // text.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m', %s / 1000,'unixepoch', 'localtime') " +
                        "FROM %s where %s=%b and %s >=%s and %s <%s" +
                        " and %s=?",
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName,HeathRateAlarmInfoDbDao.TABLENAME,
                HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName, isHigh,
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, startTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, endTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.UserID.columnName
        );
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    public List<String> selecttAlcoholDbDays(String userID, Date startTime, Date endTime) {
        // Local days having alcohol readings, with an inclusive start and exclusive end.
        String sql = String.format("SELECT DISTINCT strftime('%%Y-%%m-%%d', %s / 1000, 'unixepoch', 'localtime') " +
                        "FROM %s where %s >=%s and %s <%s  " +
                        "and %s=?",
                DevAlcoholInfoDbDao.Properties.Time.columnName,DevAlcoholInfoDbDao.TABLENAME,
                DevAlcoholInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",
                DevSleepInfoDbDao.Properties.UserID.columnName
        );
        return getStringList(sql, new String[]{String.valueOf(userID)});
    }


    /**
     * 查找该时间段内所有有数据的天
     *
     * @param userID    String
     * @param t_column  String
     * @param tableName String
     * @param startTime Date
     * @param endTime   Date
     * @return List<String>
     */
    private List<String> selectDayList(String userID, String t_column, String tableName, Date startTime, Date endTime) {
        // Offset 0 keeps plain local dates, and no device condition is added.
        return selectDayList(userID, t_column, tableName, startTime, endTime, 0);
    }
    private List<String> selectDayList(String userID, String t_column, String tableName, Date startTime, Date endTime,int timeOffset) {
        // Passes a null device condition, which selectDayMouthList turns into no extra filter.
        return selectDayList(userID, t_column, tableName, startTime, endTime, timeOffset,null);
    }

    /**
     * 查找该时间段内所有有数据的天
     *
     * @param userID     String
     * @param t_column   String
     * @param tableName  String
     * @param startTime  Date
     * @param endTime    Date
     * @param timeOffset int   (不为0 则代表 是睡眠否则不是)
     * @param deviceID   String 附加的查询条件
     * @return List<String>
     */
    private List<String> selectDayList(String userID, String t_column, String tableName, Date startTime, Date endTime, int timeOffset,String deviceID) {
        // Day granularity: isMouth false makes selectDayMouthList format labels as yyyy-MM-dd.
        return selectDayMouthList(userID, t_column, tableName, startTime, endTime, false, timeOffset,deviceID);
    }

    /**
     * 查找该时间段内所有有数据的月
     *
     * @param userID    String
     * @param t_column  String
     * @param tableName String
     * @param startTime Date
     * @param endTime   Date
     * @return List<String>
     */
    private List<String> selectMouthList(String userID, String t_column, String tableName, Date startTime, Date endTime) {
        // Month list without any time shift.
        return selectMouthList(userID, t_column, tableName, startTime, endTime, 0);
    }

    /**
     * 查找该时间段内所有有数据的月
     *
     * @param userID     String
     * @param t_column   String
     * @param tableName  String
     * @param startTime  Date
     * @param endTime    Date
     * @param timeOffset int   (不为0 则代表 是睡眠否则不是)
     * @return List<String>
     */
    private List<String> selectMouthList(String userID, String t_column, String tableName, Date startTime, Date endTime, int timeOffset) {
        // Month granularity with the given shift and no device condition.
        return selectDayMouthList(userID, t_column, tableName, startTime, endTime, true, timeOffset,null);
    }

    /**
     * 查找该时间段内所有有数据的天或月
     *
     * @param userID     String
     * @param t_column   String
     * @param tableName  String
     * @param startTime  Date
     * @param endTime    Date
     * @param isMouth    boolean
     * @param timeOffset int   (不为0 则代表 是睡眠否则不是)
     * @param deviceID   String 附加的查询条件
     * @return List<String>
     */
    private List<String> selectDayMouthList(String userID, String t_column, String tableName, Date startTime, Date endTime, boolean isMouth, int timeOffset,String deviceID) {

        // The shift, in seconds, is added inside strftime; a value of 0 gives "+0" and leaves the
        // dates unchanged.
        String offsetStr = "+" + timeOffset;

        // Null or empty adds nothing; any other value is inserted verbatim after " and ", so this
        // argument must be a complete SQL condition rather than a bare device id.
        if (deviceID == null || deviceID.equals("")){
            deviceID = "";
        }else {
            deviceID = " and " + deviceID;
        }

        // The filters always use the START_TIME and User_ID columns whatever t_column is, so the
        // table must have both. The inner GROUP BY t_column keeps one row per distinct timestamp,
        // and the outer GROUP BY day_time returns one label per day or month. Example with offset
        // 14400: day N at 21:30 local becomes day N+1 at 01:30 and is labelled day N+1.
        String sql = "select day_time from (select * from  (select " + t_column + " as val,strftime('"
                + (isMouth ? "%Y-%m" : "%Y-%m-%d") + "', " + t_column + " / 1000" + offsetStr
                + ",'unixepoch', 'localtime')  as day_time from " + tableName
                + "  WHERE START_TIME>=" + startTime.getTime() + " and START_TIME<" + endTime.getTime()
                + " and User_ID=?" + deviceID
                + " group by " + t_column + ") t) v group by day_time";

        return getStringList(sql, new String[]{String.valueOf(userID)});
    }

    /**
     * 获取某段时间内的健康数据条数
     *
     * @param userID     String
     * @param startTime  Date
     * @param endTime    Date
     * @param fieldWhere Property
     * @param lower      int
     * @param upper      int
     * @return long
     */
    public long selectHealthInfoDbSize(String userID, Date startTime, Date endTime, Property fieldWhere, int lower, int upper) {
        // startTime inclusive, endTime exclusive, and the field counted only when lower <= value
        // <= upper, so both limits are included.
        long size = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userID)
                        , DevHealthInfoDbDao.Properties.Timestamp.ge(startTime)
                        , DevHealthInfoDbDao.Properties.Timestamp.lt(endTime)
                        , fieldWhere.ge(lower)
                        , fieldWhere.le(upper)).count();
        return size;
    }

    /**
     * 获取某段时间内的健康数据的某个最大值
     */
    public long selectHealthInfoDbMax(String userID, Date startTime, Date endTime, String field) {
        // Passes an empty extra condition.
        return selectHealthInfoDbMax(userID, startTime, endTime, field, "");
    }

    /**
     * 获取某段时间内的健康数据的某个最大值
     */
    public long selectHealthInfoDbMax(String userID, Date startTime, Date endTime, String field, String where) {
        long max = 0;
        long startData = 0;
        // A null startTime means counting from epoch 0; endTime has no such guard and must not be
        // null.
        if (startTime != null) {
            startData = startTime.getTime();
        }
        // where is appended verbatim after the user condition, so a caller passing one must begin
        // it with "and".
        max = getLongDataOne(String.format("SELECT MAX(%s) FROM %s where %s >=%s and %s <%s and %s=? %s", field, DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.columnName, startData + "",
                DevHealthInfoDbDao.Properties.Timestamp.columnName, endTime.getTime() + "",
                DevHealthInfoDbDao.Properties.UserID.columnName, where), new String[]{String.valueOf(userID)});

        return max;
    }

    /**
     * 获取某段时间内的健康数据的某个最小值
     */
    public long selectHealthInfoDbMin(String userID, Date startTime, Date endTime, String field) {
        // Passes an empty extra condition.
        return selectHealthInfoDbMin(userID, startTime, endTime, field, "");
    }

    /**
     * 获取某段时间内的健康数据的某个最小值
     */
    public long selectHealthInfoDbMin(String userID, Date startTime, Date endTime, String field, String where) {
        long max = 0;
        long startData = 0;
        if (startTime != null) {
            startData = startTime.getTime();
        }

        // field>0 keeps zero values, used where a reading is absent, from becoming the minimum;
        // start inclusive, end exclusive.
        max = getLongDataOne(String.format("SELECT MIN(%s) FROM %s where %s >=%s and %s <%s and %s>0 and %s=? %s",
                field, DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.columnName, startData + "",
                DevHealthInfoDbDao.Properties.Timestamp.columnName, endTime.getTime() + "",
                field,
                DevHealthInfoDbDao.Properties.UserID.columnName, where), new String[]{String.valueOf(userID)});

        return max;
    }

    /**
     * 获取某段时间内的健康数据的某个平均值
     */
    public long selectHealthInfoDbAvg(String userID, Date startTime, Date endTime, String field) {
        long max = 0;
        long startData = 0;
        if (startTime != null) {
            startData = startTime.getTime();
        }


        String.format("SELECT ROUND(AVG(%s),0) FROM %s where %s >=%s and %s <%s and %s>0  and %s='%s'",
                field, DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.columnName, startData + "",
                DevHealthInfoDbDao.Properties.Timestamp.columnName, endTime.getTime() + "",
                "" + field,
                DevHealthInfoDbDao.Properties.UserID.columnName, userID);

        // The result is an average of daily averages from dbAvg_Avg, not one average over all
        // rows, so every day with data weighs the same however many rows it has.
        max = dbAvg_Avg(field, DevHealthInfoDbDao.TABLENAME, DevHealthInfoDbDao.Properties.Timestamp.columnName, startTime, endTime, userID,
                field + ">0");
        return max;
    }

    /**
     * 获取某段时间内的第一个安静心率
     */
    public long selectQuieHRFirst(String userID, Date startTime, Date endTime) {

        long max = 0;
        // There is no ORDER BY, so the value read is whichever positive RestHR row SQLite returns
        // first; 0 when no row qualifies.
        max = getLongDataOne(String.format("SELECT %s FROM %s where %s >=%s and %s <%s and %s > %s and %s=?",
                DevHealthInfoDbDao.Properties.RestHR.columnName, DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.columnName, startTime.getTime() + "",
                DevHealthInfoDbDao.Properties.Timestamp.columnName, "" + endTime.getTime(),
                DevHealthInfoDbDao.Properties.RestHR.columnName, "0",
                DevHealthInfoDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
        return max;
    }

    /**
     * 获取某段时间内的平均安静心率
     */
    public long selectQuieHRAvg(String userID, Date startTime, Date endTime) {
        long max = 0;
        // One rounded average over all positive RestHR rows in the range, so days with more rows
        // weigh more, unlike the day-weighted selectHealthInfoDbAvg.
        max = getLongDataOne(String.format("SELECT ROUND(AVG(%s),0) FROM %s where %s >=%s and %s <%s and %s > %s and %s=?",
                DevHealthInfoDbDao.Properties.RestHR.columnName,
                DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.name, startTime.getTime() + "",
                DevHealthInfoDbDao.Properties.Timestamp.name, endTime.getTime() + "",
                DevHealthInfoDbDao.Properties.RestHR.columnName, "0",
                DevHealthInfoDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
        return max;
    }

    /**
     * 获取某段时间内相同运动方式的的健康数据的某个总值
     */
    public long selectHealthInfoDbSize(String userID, Date startTime, Date endTime, int sportType, Property fieldWhat) {

        // Sums the chosen field over rows of one sport type where that field is positive; start
        // inclusive, end exclusive.
        String sql = String.format("SELECT sum(%s) FROM %s where %s >=%s and %s <%s and %s = %s and %s >0 and %s=?", fieldWhat.columnName,
                DevHealthInfoDbDao.TABLENAME,
                DevHealthInfoDbDao.Properties.Timestamp.name, startTime.getTime() + "",
                DevHealthInfoDbDao.Properties.Timestamp.name, endTime.getTime() + "",
                DevHealthInfoDbDao.Properties.Sporttype.columnName, sportType,
                fieldWhat.columnName,DevHealthInfoDbDao.Properties.UserID.columnName);
        return getLongDataOne(sql, new String[]{String.valueOf(userID)});
    }


    public long selectHealthInfoDbSize(String userID, Date startTime, Date endTime, Property fieldWhat) {
        // Counts rows in the inclusive range whose chosen field is above 0.
        long size = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.between(startTime, endTime)
                        , fieldWhat.gt(0), DevHealthInfoDbDao.Properties.UserID.eq(userID)).count();
        return size;

    }


    public List<DevHealthInfoDb> selectHealthInfoDbType(String userID, Date startTime, Date endTime, Property field) {
        // Rows in the inclusive range where the chosen field is positive, oldest first.
        List<DevHealthInfoDb> list = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.between(startTime, endTime)
                        , DevHealthInfoDbDao.Properties.UserID.eq(userID), field.gt(0)
                ).orderAsc(DevHealthInfoDbDao.Properties.Timestamp).list();
        return list;
    }


    public boolean hasHealthInfoForType(String userID, Date time, Property field) {
        // True when a row exists at exactly this timestamp for the user with the chosen field
        // above 0.
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.eq(time),
                        DevHealthInfoDbDao.Properties.UserID.eq(userID), field.gt(0)
                ).count() > 0;

    }


    /**
     * 获取健康数据  主要用来做上次的
     *
     * @param userID String
     * @param size   int
     * @return List<DevHealthInfoDb>
     */
    public List<DevHealthInfoDb> selectHealthInfoData(String userID, Property fieldWhat, int size) {
        // Unuploaded rows that carry the chosen field, oldest first and at most size of them: the
        // batch an upload step takes.
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.IsUpload.eq(false)
                        , DevHealthInfoDbDao.Properties.UserID.eq(userID)
                        , fieldWhat.gt(0))
                .orderAsc(DevHealthInfoDbDao.Properties.Timestamp).limit(size).list();
    }

    /**
     * 获取健康数据  主要用来做上次的
     *
     * @param userID String
     * @param size   int
     * @return List<DevHealthInfoDb>
     */
    public List<DevHealthInfoDb> selectHealthInfoData(String userID, int size) {
        // A null device type selects only rows stored with an empty device id, as DeviceIDWhere
        // shows.
        return selectHealthInfoData(userID, size, null);
    }

    /**
     * 获取健康数据  主要用来做上次的
     *
     * @param userID      String
     * @param size        int
     * @param testMACType 测试设备的类型  可传可不传
     * @return List<DevHealthInfoDb>
     */
    public List<DevHealthInfoDb> selectHealthInfoData(String userID, int size, String testMACType) {
        // Through DeviceIDWhere, a null or empty testMACType selects rows stored with an empty
        // device id only, not rows from every device.
        return daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.IsUpload.eq(false)
                        , DevHealthInfoDbDao.Properties.UserID.eq(userID)
                        , DeviceIDWhere(testMACType, DevHealthInfoDbDao.Properties.DeviceID))
                .orderAsc(DevHealthInfoDbDao.Properties.Timestamp).limit(size).list();
    }

    /**
     * 把某个健康数据变为上传过了的
     *
     * @param timestamp Date
     */
    public void setHealthInfoDataUpload(Date timestamp, String userID, boolean isUpload, String deviceID) {
        // Finds the row by user, exact timestamp and device, then writes the new flag; does
        // nothing when no row matches.
        DevHealthInfoDb healthInfoDb = userHealthInfo(userID, timestamp,deviceID);
        if (healthInfoDb != null) {
            healthInfoDb.setIsUpload(isUpload);
            daoSession.getDevHealthInfoDbDao().update(healthInfoDb);
        }
    }

    /**
     * 把某个睡眠数据变为上传过了的
     *
     * @param timestamp Date
     */
    public void setSleepUpload(Date timestamp, String userID, boolean isUpload, String deviceID) {
        // Finds the sleep row by user, start time and device, then writes the new flag; no match
        // means no write.
        DevSleepInfoDb devSleepInfoDb = userDevSleepInfo(userID, timestamp,deviceID);
        if (devSleepInfoDb != null) {
            devSleepInfoDb.setIsUpload(isUpload);
            daoSession.getDevSleepInfoDbDao().update(devSleepInfoDb);
        }
    }


    /**
     * 获取温度数据  主要用来做上次的
     *
     * @param userID String
     * @param size   int
     * @param type   int
     * @return List<DevTempInfoDb>
     */
    public List<DevTempInfoDb> selectTempData(String userID, int size, int type) {
        // Null device type, so only rows with an empty device id are selected.
        return selectTempData(userID, size, type, null);
    }

    /**
     * 获取温度数据  主要用来做上次的
     *
     * @param userID      String
     * @param size        int
     * @param testMACType String
     * @param type        int
     * @return List<DevTempInfoDb>
     */
    public List<DevTempInfoDb> selectTempData(String userID, int size, int type, String testMACType) {
        // Unuploaded readings of one type for one device rule, oldest first, at most size.
        return daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.IsUpload.eq(false)
                        , DevTempInfoDbDao.Properties.UserID.eq(userID)
                        , DevTempInfoDbDao.Properties.Type.eq(type)
                        , DeviceIDWhere(testMACType, DevTempInfoDbDao.Properties.DeviceID))
                .orderAsc(DevTempInfoDbDao.Properties.Time)
                .limit(size).list();
    }

    /**
     * 把某个温度数据变为上传过了的
     *
     * @param timestamp Date
     */
    public void setTempDataUpload(Date timestamp, String userID, boolean isUpload, int type, String deviceID) {
        // The type is part of the lookup, so flipping the flag of one type never touches another
        // type's reading at the same time.
        DevTempInfoDb tempInfoDb = userDevTempInfo(userID, timestamp, type,deviceID);
        if (tempInfoDb != null) {
            tempInfoDb.setIsUpload(isUpload);
            daoSession.getDevTempInfoDbDao().update(tempInfoDb);
        }
    }

    /**
     * 是否有某一个时刻的某种字段类型的数据
     *
     * @param userID 用户ID
     * @param time   时间
     * @param field  字段类型
     */
    public boolean hasTempInfoForType(String userID, Date time, Property field, int type) {
        // True when a reading of the given type exists at exactly this time with the chosen field
        // above 0.
        return daoSession.getDevTempInfoDbDao().queryBuilder().where(DevTempInfoDbDao.Properties.Time.eq(time), DevTempInfoDbDao.Properties.UserID.eq(userID), field.gt(0), DevTempInfoDbDao.Properties.Type.eq(type)).count() > 0;
    }



    /**
     * 是否有某一个时刻的运动数据
     *
     * @param userID 用户ID
     * @param time   时间
     */
    public boolean hasSportInfoForType(String userID, Date time) {
        // True when a sport session is stored at exactly this timestamp for the user.
        return daoSession.getSportTotalInfoDbDao().queryBuilder()
                .where(SportTotalInfoDbDao.Properties.Timestamp.eq(time)
                        , SportTotalInfoDbDao.Properties.UserID.eq(userID)).count() > 0;
    }

    /**
     * 获取酒精数据  主要用来做上次的
     *
     * @param userID String
     * @param size   int
     * @return List<DevAlcoholInfoDb>
     */
    public List<DevAlcoholInfoDb> selectAlcoholData(String userID, int size) {
        // Null device type, so only rows with an empty device id are selected.
        return selectAlcoholData(userID, size, null);
    }

    /**
     * 获取酒精数据  主要用来做上次的
     *
     * @param userID      String
     * @param size        int
     * @param testMACType String
     * @return List<DevAlcoholInfoDb>
     */
    public List<DevAlcoholInfoDb> selectAlcoholData(String userID, int size, String testMACType) {
        // Unuploaded alcohol readings for the device rule of DeviceIDWhere, oldest first, at most
        // size.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.IsUpload.eq(false)
                        , DevAlcoholInfoDbDao.Properties.UserID.eq(userID)
                        , DeviceIDWhere(testMACType, DevAlcoholInfoDbDao.Properties.DeviceID))
                .orderAsc(DevAlcoholInfoDbDao.Properties.Time)
                .limit(size).list();
    }

    private WhereCondition DeviceIDWhere(String testMACType, Property DeviceID) {
        // Null and "" both become DeviceID = "", so such calls see only rows saved without a
        // device id.
        return (testMACType == null || testMACType.equals("")) ? DeviceID.eq("") : DeviceID.eq(testMACType);
    }

    /**
     * 把某个酒精数据变为上传过了的
     *
     * @param timestamp Date
     */
    public void setAlcoholUpload(Date timestamp, String userID, boolean isUpload,String deviceID) {
        // Finds the reading by user, time and device and writes the flag; a missing row means no
        // write.
        DevAlcoholInfoDb alcoholInfoDb = userAlcoholInfo(userID, timestamp,deviceID);
        if (alcoholInfoDb != null) {
            alcoholInfoDb.setIsUpload(isUpload);
            daoSession.getDevAlcoholInfoDbDao().update(alcoholInfoDb);
        }
    }

    /**
     * 获取环境酒精数据  主要用来做上次的
     *
     * @param userID String
     * @param size   int
     * @return List<DevEnvironmentalAlcoholDb>
     */
    public List<DevEnvironmentalAlcoholDb> selectEnvironmentalAlcoholData(String userID, int size) {
        // Null device type, so only rows with an empty device id are selected.
        return selectEnvironmentalAlcoholData(userID, size, null);
    }

    /**
     * 获取环境酒精数据  主要用来做上次的
     *
     * @param userID      String
     * @param size        int
     * @param testMACType String
     * @return List<DevEnvironmentalAlcoholDb>
     */
    public List<DevEnvironmentalAlcoholDb> selectEnvironmentalAlcoholData(String userID, int size, String testMACType) {
        // Unuploaded environmental readings for the DeviceIDWhere rule, oldest first, at most
        // size; unlike the display queries there is no 0.1 minimum here.
        return daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.IsUpload.eq(false)
                        , DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID)
                        , DeviceIDWhere(testMACType, DevEnvironmentalAlcoholDbDao.Properties.DeviceID))
                .orderAsc(DevEnvironmentalAlcoholDbDao.Properties.Time)
                .limit(size).list();
    }

    /**
     * 把某个环境酒精数据变为上传过了的
     *
     * @param timestamp Date
     */
    public void setEnvironmentalAlcoholUpload(Date timestamp, String userID, boolean isUpload,String deviceID) {
        // Finds the reading by user, time and device and writes the flag; no match means no write.
        DevEnvironmentalAlcoholDb environmentalAlcoholDb = userEnvironmentalAlcoholInfo(userID, timestamp,deviceID);
        if (environmentalAlcoholDb != null) {
            environmentalAlcoholDb.setIsUpload(isUpload);
            daoSession.getDevEnvironmentalAlcoholDbDao().update(environmentalAlcoholDb);
        }
    }

    /**
     * 是否有某一个时刻的某种字段类型的数据
     *
     * @param userID 用户ID
     * @param time
     * @param field
     */
    public boolean hasAlcoholInfoForType(String userID, Date time, Property field) {
        // True when an alcohol reading exists at exactly this time with the chosen field above 0.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.Time.eq(time)
                        , DevAlcoholInfoDbDao.Properties.UserID.eq(userID)
                        , field.gt(0)).count() > 0;
    }


    public List<SportTotalInfoDb> selectSportData(String userID, int size) {
        // Passes a null device type through to the three-argument form.
        return selectSportData(userID, size, null);
    }

    /**
     * 获取运动详情数据  主要用来做上次的
     * @param userID      String
     * @param size        int
     * @param testMACType String
     * @return List<SportTotalInfoDb>
     */
    public List<SportTotalInfoDb> selectSportData(String userID, int size, String testMACType) {
        // Unuploaded sessions, oldest first, at most size; the query has no device condition, and
        // each row gets the session attached so callers can update it.
        List<SportTotalInfoDb> sportChartInfoDbList = daoSession.getSportTotalInfoDbDao().queryBuilder()
                .where(SportTotalInfoDbDao.Properties.IsUpload.eq(false)
                        , SportTotalInfoDbDao.Properties.UserID.eq(userID))
                .orderAsc(SportTotalInfoDbDao.Properties.Timestamp)
                .limit(size).list();


        for (int i = 0; i < sportChartInfoDbList.size(); i++) {

            sportChartInfoDbList.get(i).__setDaoSession(daoSession);

        }

        return sportChartInfoDbList;
    }

    /**
     * 某段时间内心率的动态数据
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @return List<DevHealthInfoDb>
     */
    public List<DevHealthInfoDb> selectDynamicHR(String userID, Date startTime, Date endTime) {
        // Rows with HR above 0 in the inclusive range, oldest first.
        List<DevHealthInfoDb> list = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.between(startTime, endTime),
                        DevHealthInfoDbDao.Properties.UserID.eq(userID),
                        DevHealthInfoDbDao.Properties.HR.gt(0))

                .orderAsc(DevHealthInfoDbDao.Properties.Timestamp)
                .list();
        return list;
    }

    /**
     * 某段时间内安静心率的动态数据
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @return List<DevHealthInfoDb>
     */
    public List<DevHealthInfoDb> selectRestHR(String userID, Date startTime, Date endTime) {
        // Rows with RestHR above 0 in the inclusive range, oldest first.
        List<DevHealthInfoDb> list = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.between(startTime, endTime),
                        DevHealthInfoDbDao.Properties.UserID.eq(userID),
                        DevHealthInfoDbDao.Properties.RestHR.gt(0)).orderAsc(DevHealthInfoDbDao.Properties.Timestamp)
                .list();
        return list;
    }

    /**
     * 某个时间内的平均安静心率  返回总天数的数据 三个月就是90个点
     */
    public List<SelectDBValueTime> selectRestHRDay(String userID, Date startTime, Date endTime) {
        // One averaged point per local day with a RestHR above 0, through dbAvgDayLt; a 90-day
        // range with data every day gives 90 points.
        return dbAvgDayLt(DevHealthInfoDbDao.Properties.RestHR.columnName, DevHealthInfoDbDao.TABLENAME, DevHealthInfoDbDao.Properties.Timestamp.columnName, startTime, endTime, userID);
    }

    /**
     * 某个时间内的平均安静心率  返回总月数的数据 三个月就是3个点
     *
     */
    public List<SelectDBValueTime> selectRestHRMouth(String userID, Date startTime, Date endTime) {
        // One averaged point per month with a RestHR above 0, through dbAvgMouthLt; three full
        // months of data give 3 points.
        return dbAvgMouthLt(DevHealthInfoDbDao.Properties.RestHR.columnName, DevHealthInfoDbDao.TABLENAME, DevHealthInfoDbDao.Properties.Timestamp.columnName, startTime, endTime, userID);
    }

    /**
     * 某个时间段内所有数据
     */
    public List<DevHealthInfoDb> selectHealthAll(String userID, Date startTime, Date endTime) {
        // Every health row in the inclusive range regardless of which fields are set, oldest
        // first.
        List<DevHealthInfoDb> list = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.Timestamp.between(startTime, endTime), DevHealthInfoDbDao.Properties.UserID.eq(userID))
                .orderAsc(DevHealthInfoDbDao.Properties.Timestamp)
                .list();
        return list;
    }

    /**
     * 某个时间段内的心率报警数据
     */
    public List<HeathRateAlarmInfoDb> selectHealthRateAlarm(String userID, Date startTime, Date endTime,
                                                            boolean isHigh) {

        // Only alarms lying wholly inside the range qualify: they start at or after startTime and
        // end at or before endTime.
        List<HeathRateAlarmInfoDb> ret = daoSession.getHeathRateAlarmInfoDbDao().queryBuilder()
                .where(HeathRateAlarmInfoDbDao.Properties.StartTime.ge(startTime),
                        HeathRateAlarmInfoDbDao.Properties.EndTime.le(endTime),
                        HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.eq(isHigh),
                        HeathRateAlarmInfoDbDao.Properties.UserID.eq(userID)
                )
                .list();

        for (HeathRateAlarmInfoDb alarmInfoDb : ret) {
            alarmInfoDb.__setDaoSession(daoSession);
        }
        return ret;
    }


    /**
     * 所有未上传的心率报警数据
     */
    public List<HeathRateAlarmInfoDb> selectHealthRateAlarmNoUpload(String userID) {
        // All unuploaded alarms of the user with no time bound or ordering, each with the session
        // attached.
        List<HeathRateAlarmInfoDb> ret = daoSession.getHeathRateAlarmInfoDbDao().queryBuilder()
                .where(HeathRateAlarmInfoDbDao.Properties.IsUpload.eq(false),
                        HeathRateAlarmInfoDbDao.Properties.UserID.eq(userID)
                )
                .list();

        for (HeathRateAlarmInfoDb alarmInfoDb : ret) {
            alarmInfoDb.__setDaoSession(daoSession);
        }
        return ret;
    }

    /**
     * 某个时间段内的心率报警的最大值
     */
    public long selectHealthRateAlarmMax(String userID, Date startTime, Date endTime, boolean isHigh) {
        // Same containment rule as selectHealthRateAlarm, returning the highest MaxHR of the
        // requested alarm kind.
        long max = getLongDataOne(String.format("SELECT MAX(%s) FROM %s where %s >=%s and %s <=%s and %s = %b and %s=?",
                HeathRateAlarmInfoDbDao.Properties.MaxHR.columnName, HeathRateAlarmInfoDbDao.TABLENAME,
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, startTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.EndTime.columnName, endTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName, isHigh,
                HeathRateAlarmInfoDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)}
        );
        return max;
    }


    /**
     * 某个时间段内的心率报警的最小值
     */
    public long selectHealthRateAlarmMin(String userID, Date startTime, Date endTime, boolean isHigh) {

        // Lowest MinHR among alarms of the requested kind lying wholly inside the range.
        long min = getLongDataOne(String.format("SELECT MIN(%s) FROM %s where %s >=%s and %s <=%s and %s = %b and %s=?",
                HeathRateAlarmInfoDbDao.Properties.MinHR.columnName, HeathRateAlarmInfoDbDao.TABLENAME,
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, startTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.EndTime.columnName, endTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName, isHigh,
                HeathRateAlarmInfoDbDao.Properties.UserID.columnName
        ), new String[]{String.valueOf(userID)});
        return min;
    }


    // RawQuery/////////////////////////////////////////////////////////////////////////////////////////
    private long getLongDataOne(String sql) {
        // Runs the SQL with no bound arguments.
        return getLongDataOne(sql, new String[]{});
    }

    private long getLongDataOne(String sql, String[] args) {
        // An aggregate with no GROUP BY always yields exactly one row, so the 0 branch is reached
        // only by queries that can return no row, such as selectQuieHRFirst; the cursor is closed
        // on both paths.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            long max = cursor.getLong(0);
            cursor.close();
            return max;
        } else {
            cursor.close();
            return 0;
        }
    }

    /**
     * 查询一个String的值
     *
     * @param sql String
     * @return String
     */
    private String getStringDataOne(String sql) {
        // Runs the SQL with no bound arguments.
        return getStringDataOne(sql, new String[]{});
    }

    private String getStringDataOne(String sql, String[] args) {
        // Returns null when the query yields no row, which is how getSleepLongDev reports that no
        // device has sleep records in range.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            String max = cursor.getString(0);
            cursor.close();
            return max;
        } else {
            cursor.close();
            return null;
        }
    }

    private List<String> getStringList(String sql) {
        // Runs the SQL with no bound arguments.
        return getStringList(sql, new String[]{});
    }

    private List<String> getStringList(String sql, String[] args) {
        List<String> list = new ArrayList<>();
        // Collects column 0 of every row in query order; the result is an empty list, never null,
        // when nothing matches.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }


    private double getDoubleDataOne(String sql) {
        // Runs the SQL with no bound arguments.
        return getDoubleDataOne(sql, new String[]{});
    }

    private double getDoubleDataOne(String sql, String[] args) {
        // Reads column 0 as a double; returns 0 when the query yields no row, and closes the
        // cursor on both paths.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            double max = cursor.getDouble(0);
            cursor.close();

            return max;
        } else {
            cursor.close();
            return 0;
        }
    }

    private AlcoholValueObj getAlcoholDataOne(String sql) {
        // Runs the SQL with no bound arguments.
        return getAlcoholDataOne(sql, new String[]{});
    }

    private AlcoholValueObj getAlcoholDataOne(String sql, String[] args) {
        // Expects the value in column 0 and an int type in column 1; with no row it returns an
        // object holding 0 and 0.
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            float max = cursor.getFloat(0);
            int type = cursor.getInt(1);
            cursor.close();
            return new AlcoholValueObj(max, type);
        } else {
            cursor.close();
            return new AlcoholValueObj(0, 0);
        }
    }

    public List<DevHealthInfoDb> selectHealthInfoDbSleep(String userID, Date startTime, Date endTime) {
        // Health rows whose Sleep value is 6, 7, 8 or 10, with start inclusive and end exclusive,
        // oldest first.
        List<DevHealthInfoDb> list = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userID),
                        DevHealthInfoDbDao.Properties.Timestamp.ge(startTime),
                        DevHealthInfoDbDao.Properties.Timestamp.lt(endTime),
                        DevHealthInfoDbDao.Properties.Sleep.in(6, 7, 8, 10))
                .orderAsc(DevHealthInfoDbDao.Properties.Timestamp)
                .list();
        return list;
    }

    public long selectHealthInfoDbSleepCount(String userID, Date startTime, Date endTime, int sleepType) {
        // Counts rows with exactly one Sleep value in the half-open range.
        long count = daoSession.getDevHealthInfoDbDao().queryBuilder()
                .where(DevHealthInfoDbDao.Properties.UserID.eq(userID),
                        DevHealthInfoDbDao.Properties.Timestamp.ge(startTime),
                        DevHealthInfoDbDao.Properties.Timestamp.lt(endTime),
                        DevHealthInfoDbDao.Properties.Sleep.in(sleepType))
                .count();

        return count;
    }


    /**
     * 获取单次睡眠总时长
     * 取最优睡眠时长的设备
     *
     * @param userID
     * @param startTime
     * @param endTime
     * @return
     */
    public long selectSleepDataSum(String userID, Date startTime, Date endTime) {
        //先取时长最多的设备ID
        String devID = getSleepLongDev(userID, startTime, endTime);

        // With no top device found, the condition has no device part and sleep from every device
        // is summed.
        String where = "";
        String[] whereArgs = new String[]{};
        if (devID != null && !devID.equals("")) {
            where = " and " + DevSleepInfoDbDao.Properties.DeviceID.columnName + "=?";
            // The device id becomes a bound argument for the DeviceID=? placeholder instead of
            // being pasted into the SQL.
            whereArgs = new String[]{devID};
        }

        where = String.format("(%s=6 or %s=7 or %s =10)  %s ",
                DevSleepInfoDbDao.Properties.SleepType.columnName,
                DevSleepInfoDbDao.Properties.SleepType.columnName,
                DevSleepInfoDbDao.Properties.SleepType.columnName,
                where
        );

        // dbSum puts the user id first in its argument array and whereArgs after it, matching the
        // order of User_ID=? and this clause's DeviceID=? in the SQL. OffsetTime is summed with
        // rows that share a StartTime collapsed to their maximum.
        return dbSum(DevSleepInfoDbDao.Properties.OffsetTime.columnName, DevSleepInfoDbDao.TABLENAME,
                DevSleepInfoDbDao.Properties.StartTime.columnName, startTime, endTime, userID, where, whereArgs);

    }

    private String getSleepLongDev(String userID, Date startTime, Date endTime) {

        // Ranks devices by their summed OFFSET_TIME for types 6 and 7 in the half-open range and
        // keeps only the top one. Example: device A totals 300 and device B 420, so B's id is
        // returned.
        String sql = "select DEVICE_ID,sum(OFFSET_TIME) as val from " + DevSleepInfoDbDao.TABLENAME
                + "  WHERE (SLEEP_TYPE=6  or SLEEP_TYPE=7)  and START_TIME >= "
                + startTime.getTime() + " and  START_TIME <"
                + endTime.getTime() + " and  USER_ID=?" +
                " group by DEVICE_ID  order by val DESC LIMIT 1";

        return getStringDataOne(sql, new String[]{String.valueOf(userID)});
    }

    public List<DevSleepInfoDb> selectSleepData(String userID, Date startTime, Date endTime


    ) {
        String str_where = "";
        String str_where2 = "";
        String str_where3 = "";

        //先取时长最多的设备ID
        String devID = getSleepLongDev(userID, startTime, endTime);

        // With a device, the first clause selects its rows of types 6, 7 and 8; the second clause
        // selects its type 10 rows.
        if (devID != null && !devID.equals("")) {
            str_where = String.format(" %s = ? and (%s= %d or  %s =%d or %s=%d)",
                    DevSleepInfoDbDao.Properties.DeviceID.columnName,
                    DevSleepInfoDbDao.Properties.SleepType.columnName, 6,
                    DevSleepInfoDbDao.Properties.SleepType.columnName, 7,
                    DevSleepInfoDbDao.Properties.SleepType.columnName, 8);
        }


        if (devID != null && !devID.equals("")) {
            str_where2 = String.format("  %s = ? and %s= %d ",
                    DevSleepInfoDbDao.Properties.DeviceID.columnName,
                    DevSleepInfoDbDao.Properties.SleepType.columnName, 10);
        }

        // Both empty leaves the range query with no device or type filter; both set joins the
        // clauses with or inside one bracket.
        if(str_where.equals("") && str_where2.equals("")){

        }else if(str_where.equals("") || str_where2.equals("")){
            str_where3 = "and " + str_where + str_where2;
        }else {
            str_where3 = "and (" + str_where + " or " + str_where2 + ")";
        }

        // queryRaw appends this text after the DAO's own SELECT, so it must start with "where";
        // the times are formatted with %d from their long millisecond values.
        String sql = String.format("where %s =? and %s >=%d and %s <%d  %s"
                , DevSleepInfoDbDao.Properties.UserID.columnName
                , DevSleepInfoDbDao.Properties.StartTime.columnName, startTime.getTime()
                , DevSleepInfoDbDao.Properties.StartTime.columnName, endTime.getTime()
                , str_where3
        );

        // Placeholder order is the user id, then the device id once for each clause that names it.
        String[] args = (devID != null && !devID.equals(""))
                ? new String[]{String.valueOf(userID), devID, devID}
                : new String[]{String.valueOf(userID)};
        return daoSession.getDevSleepInfoDbDao().queryRaw(sql, args);
    }


    public List<DevSleepInfoDb> selectSleepData(String userID, int size) {
        // Null device type, so only rows with an empty device id are selected.
        return selectSleepData(userID, size, null);
    }

    public List<DevSleepInfoDb> selectSleepData(String userID, int size, String testType) {
        // Unuploaded sleep rows for the DeviceIDWhere rule, at most size, with no ordering.
        return daoSession.getDevSleepInfoDbDao().queryBuilder().where(DevSleepInfoDbDao.Properties.UserID.eq(userID),
                DevSleepInfoDbDao.Properties.IsUpload.eq(false), DeviceIDWhere(testType, DevSleepInfoDbDao.Properties.DeviceID)
        ).limit(size).list();
    }

    /**
     * 求得某个时间所在睡眠区间的睡眠总时长
     *
     * @param userID
     * @param dateTime
     * @return
     */
    public long getSleepCountForTime(String userID, Date dateTime) {
        // TimeTools gives the sleep window around dateTime; selectSleepDataSum then totals it
        // using the device with most sleep in that window.
        Date startDate = TimeTools.getSleepStartTime(dateTime);
        Date endDate = TimeTools.getSleepEndTime(dateTime);
        return selectSleepDataSum(userID, startDate, endDate);
    }


    /**
     * 查睡眠最优时间
     *
     * @param userID
     * @param startTime
     * @param endTime
     * @param type
     * @return
     */
    public long selectSleepDataTypeSum(String userID, Date startTime, Date endTime, int type) {
        // Type 10 is summed per day over the device with the largest type-10 total that day,
        // without using the per-day window lookup below.
        if (type == 10) {
            // Inner query: per shifted day and device, the OFFSET_TIME sum for this type; middle:
            // the largest device sum per day; outer: the sum of those maxima. Example: day one
            // devices 40 and 55, day two one device 30, result 55 + 30 = 85.
            return getLongDataOne("SELECT  sum(t.sleepTime) from  ((select max (v.sleepTime) as sleepTime ,v.day_time as day_time,v.DEVICE_ID as DEVICE_ID  from ( (select START_TIME as val,strftime('%Y-%m-%d', START_TIME / 1000+14400,'unixepoch', 'localtime')  as day_time,sum(OFFSET_TIME) as sleepTime,DEVICE_ID  from DEV_SLEEP_INFO_DB  WHERE START_TIME>="
                    + startTime.getTime() + " and START_TIME<"
                    + endTime.getTime() + " and User_ID=? and SLEEP_TYPE=" + type + " group by day_time ,DEVICE_ID   )v )group by day_time ORDER BY v.day_time DESC) t)",
                    new String[]{String.valueOf(userID)});
        }

        // For other types each day's device is chosen by its 6-and-7 total; SQLite fills bare
        // DEVICE_ID and day_time from the row holding max(sleepTime), so column 0 is the winning
        // device.
        String sql = "select v.DEVICE_ID  as DEVICE_ID,v.day_time as day_time, max (v.sleepTime) as sleepTime   from ( (select START_TIME as val,strftime('%Y-%m-%d', START_TIME / 1000+14400,'unixepoch', 'localtime')  as day_time,sum(OFFSET_TIME) as sleepTime,DEVICE_ID ,SLEEP_TYPE from DEV_SLEEP_INFO_DB  WHERE START_TIME>="
                + startTime.getTime() + " and START_TIME<"
                + endTime.getTime() + " and User_ID=? and (SLEEP_TYPE=6 or SLEEP_TYPE=7) group by day_time ,DEVICE_ID   )v )group by day_time ORDER BY v.day_time DESC";

        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(userID)});
        if (cursor.moveToFirst()) {

            String devID = cursor.getString(0);
            String day = cursor.getString(1);
            int time = 0;
            // Each day's chosen device feeds getSleepDayTimeForType, adding that device's total of
            // the requested type inside that day's sleep window; the loop then repeats this for
            // the remaining days.
            time += getSleepDayTimeForType(day, userID, devID, type);

            while (cursor.moveToNext()) {
                devID = cursor.getString(0);
                day = cursor.getString(1);
                time += getSleepDayTimeForType(day, userID, devID, type);
            }
            cursor.close();
            return time;
        } else {
            cursor.close();
            return 0;
        }
    }

    private long getSleepDayTimeForType(String day, String userID,String devID,int type) {
        // Turns the yyyy-MM-dd label back into a date and builds that day's sleep window with
        // TimeTools.
        Date date = DbTimeTool.getInstance().StringDay2Date(day);
        Date start = TimeTools.getSleepStartTime(date);
        Date end = TimeTools.getSleepEndTime(date);

        // The type is written into the SQL text while the device id is bound as a parameter, after
        // the user id that dbSum places first.
        String where = DevSleepInfoDbDao.Properties.SleepType.columnName + " =" + type +
                " and "+ DevSleepInfoDbDao.Properties.DeviceID.columnName + "=?";
        long ret = dbSum(DevSleepInfoDbDao.Properties.OffsetTime.columnName, DevSleepInfoDbDao.TABLENAME,
                DevSleepInfoDbDao.Properties.StartTime.columnName, start, end, userID, where,
                new String[]{String.valueOf(devID)});
        return ret;
    }

    /**
     * 查总数据
     *
     * @param userID
     * @param startTime
     * @param endTime
     * @param type
     * @return
     */
    public long selectSleepDataTypeCount(String userID, Date startTime, Date endTime, int type) {
        String typeStr = DevSleepInfoDbDao.Properties.SleepType.columnName;

        // Counts sleep rows of one type whose StartTime lies in the inclusive range.
        return daoSession.getDevSleepInfoDbDao().queryBuilder()
                .where(DevSleepInfoDbDao.Properties.UserID.eq(userID),
                        DevSleepInfoDbDao.Properties.StartTime.between(startTime, endTime),
                        DevSleepInfoDbDao.Properties.SleepType.eq(type)
                )
                .count();
    }


    /**
     * 获取某段时间内的酒精数据
     *
     * @param userID String
     * @return List<DevAlcoholInfoDb>
     */
    public List<DevAlcoholInfoDb> selectAlcoholAll(String userID, Date startTime, Date endTime) {
        // Alcohol readings in the inclusive range, oldest first.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID),
                        DevAlcoholInfoDbDao.Properties.Time.between(startTime, endTime))
                .orderAsc(DevAlcoholInfoDbDao.Properties.Time)
                .list();
    }

    public List<DevEnvironmentalAlcoholDb> selectEnvironmentalAlcoholAll(String userID, Date startTime, Date endTime) {
        // Environmental readings in the inclusive range at or above 0.1, oldest first.
        return daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID),
                        DevEnvironmentalAlcoholDbDao.Properties.Time.between(startTime, endTime),
                        DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.ge(0.1f))
                .orderAsc(DevEnvironmentalAlcoholDbDao.Properties.Time)
                .list();
    }

    /**
     * 获取某段时间内的酒精数据数量
     *
     * @param userID String
     * @return long
     */
    public long selectAlcoholCount(String userID, Date startTime, Date endTime) {
        // Counts alcohol readings in the inclusive range.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID),
                        DevAlcoholInfoDbDao.Properties.Time.between(startTime, endTime))
                .count();
    }

    /*
     *  获取某段时间内的酒精数据数量
     *
     * @return long
     */
    public long selectAlcoholInfoDbSize(String userID, Date startTime, Date endTime) {
        // Same count as selectAlcoholCount.
        long size = daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID),
                        DevAlcoholInfoDbDao.Properties.Time.between(startTime, endTime)
                ).count();
        return size;
    }

    /*
     *  获取某段时间内的酒精数据数量
     *
     * @return long
     */
    public long selectAlcoholInfoDbSize(String userID, Date startTime, Date endTime, float lower, float upper) {
        // Both Alcohol limits are inclusive, so a value equal to lower or upper is counted.
        long size = daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID),
                        DevAlcoholInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevAlcoholInfoDbDao.Properties.Alcohol.ge(lower)
                        , DevAlcoholInfoDbDao.Properties.Alcohol.le(upper)).count();
        return size;
    }

    /**
     * 获取环境酒精数据的数量
     * @param userID
     * @param startTime
     * @param endTime
     * @return
     */
    public long selectEnvAlcoholInfoDbSize(String userID, Date startTime, Date endTime) {
        // Environmental readings at or above 0.1 in the inclusive range.
        long size = daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID),
                        DevEnvironmentalAlcoholDbDao.Properties.Time.between(startTime, endTime)
                        , DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.ge(0.1f)).count();
        return size;
    }

    /**
     * 获取环境酒精数据数量
     * @param userID    用户ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param lower     下限
     * @param upper     上限
     * @return long
     */
    public long selectEnvAlcoholInfoDbSize(String userID, Date startTime, Date endTime, float lower, float upper) {
        // Here upper is exclusive: with lower 0.1 and upper 0.5, a reading of exactly 0.5 is not
        // counted.
        long size = daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID),
                        DevEnvironmentalAlcoholDbDao.Properties.Time.between(startTime, endTime)
                        , DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.ge(lower)
                        , DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.lt(upper)).count();
        return size;
    }

    /**
     * 酒精的最大值
     *
     * @param userID  String
     * @param field   String
     * @param startPt Date
     * @param endPt   Date
     * @return AlcoholValueObj
     */
    public AlcoholValueObj selectAlcoholMax(String userID, Date startPt, Date endPt, String field) {
        // SQLite fills the bare TEST_TYPE column from the row holding the maximum, so the returned
        // type belongs to the highest reading; both time bounds are inclusive.
        return getAlcoholDataOne(String.format("SELECT MAX(%s),TEST_TYPE FROM %s where %s >=%s and %s <=%s and %s=?", field, DevAlcoholInfoDbDao.TABLENAME,
                DevAlcoholInfoDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endPt.getTime() + "",
                DevAlcoholInfoDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
    }

    /**
     * 酒精的最小值  包含零值
     *
     * @param userID  String
     * @param field   String
     * @param startPt Date
     * @param endPt   Date
     * @return AlcoholValueObj
     */
    public AlcoholValueObj selectAlcoholMin(String userID, Date startPt, Date endPt, String field) {
        // The default includes zero readings.
        return selectAlcoholMin(userID, startPt, endPt, field, true);
    }

    /**
     * 酒精的最小值
     *
     * @param userID  String
     * @param field   String
     * @param startPt Date
     * @param endPt   Date
     * @return AlcoholValueObj
     */
    public AlcoholValueObj selectAlcoholMin(String userID, Date startPt, Date endPt, String field, boolean isContainIO) {
        // isContainIO true builds field>=0 and false builds field>0. Example: readings 0, 0.2 and
        // 0.5 give 0 with true and 0.2 with false.
        return getAlcoholDataOne(String.format("SELECT MIN(%s),TEST_TYPE FROM %s where %s >=%s and %s <=%s and %s>"
                        + (isContainIO ? "=" : "") + "0 and %s=?", field, DevAlcoholInfoDbDao.TABLENAME,
                DevAlcoholInfoDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endPt.getTime() + "",
                field,
                DevAlcoholInfoDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
    }

    /**
     * 酒精的平均量
     *
     * @param userID  String
     * @param field   String
     * @param startPt Date
     * @param endPt   Date
     * @return double
     */
    public double selectAlcoholAvg(String userID, Date startPt, Date endPt, String field) {
        // Zero readings are included in the average because the condition is >=0; both time bounds
        // are inclusive.
        return getDoubleDataOne(String.format("SELECT AVG(%s) FROM %s where %s >=%s and %s <=%s and %s>=0 and %s=?", field, DevAlcoholInfoDbDao.TABLENAME,
                DevAlcoholInfoDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevAlcoholInfoDbDao.Properties.Time.columnName, endPt.getTime() + "",
                field,
                DevAlcoholInfoDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
    }


    /**
     * 获取某段时间内的环境酒精数据
     *
     * @param userID String
     * @return List<DevEnvironmentalAlcoholDb>
     */
    public List<DevEnvironmentalAlcoholDb> selectEnvironmentalAlcohol(String userID, Date startTime, Date endTime) {
        // Environmental readings at or above 0.1 in the inclusive range, with no ordering.
        return daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID),
                        DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.ge(0.1), DevEnvironmentalAlcoholDbDao.Properties.Time.between(startTime, endTime))
                .list();
    }

    /**
     * 获取环境酒精数据  根据条件
     *
     * @param userID String
     * @return long
     */
    public long selectEnvironmentalAlcoholCount(String userID, Date startTime, Date endTime) {
        // Count matching selectEnvironmentalAlcohol: same 0.1 minimum and inclusive range.
        return daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .where(DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(userID),
                        DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.ge(0.1f),
                        DevEnvironmentalAlcoholDbDao.Properties.Time.between(startTime, endTime))
                .count();
    }

    /**
     * 环境酒精的最大值
     *
     * @param userID  String
     * @param startPt Date
     * @param endPt   Date
     * @return double
     */
    public double selectEnvironmentalAlcoholMax(String userID, Date startPt, Date endPt) {
        String searchField = DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.columnName;
        // Highest environmental value at or above 0.1 in the inclusive range.
        return getDoubleDataOne(String.format("SELECT MAX(%s) FROM %s where %s >=%s and %s <=%s and %s>=0.1 and  %s=?", searchField, DevEnvironmentalAlcoholDbDao.TABLENAME,
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, endPt.getTime() + "",
                searchField,
                DevEnvironmentalAlcoholDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
    }

    /**
     * 环境酒精的最小值
     *
     * @param userID  String
     * @param startPt Date
     * @param endPt   Date
     * @return double
     */
    public double selectEnvironmentalAlcoholMin(String userID, Date startPt, Date endPt) {
        String searchField = DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.columnName;
        // Lowest environmental value at or above 0.1, so readings under the threshold never become
        // the minimum.
        return getDoubleDataOne(String.format("SELECT MIN(%s) FROM %s where %s >=%s and %s <=%s and %s>=0.1 and %s=?", searchField, DevEnvironmentalAlcoholDbDao.TABLENAME,
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, endPt.getTime() + "",
                searchField,
                DevEnvironmentalAlcoholDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
    }

    /**
     * 环境酒精的平均量
     *
     * @param userID  String
     * @param startPt Date
     * @param endPt   Date
     * @return double
     */
    public double selectEnvironmentalAlcoholAvg(String userID, Date startPt, Date endPt) {
        String searchField = DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.columnName;
        // Average over environmental values at or above 0.1 only.
        return getDoubleDataOne(String.format("SELECT AVG(%s) FROM %s where %s >=%s and %s <=%s and %s>=0.1 and %s=?", searchField, DevEnvironmentalAlcoholDbDao.TABLENAME,
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevEnvironmentalAlcoholDbDao.Properties.Time.columnName, endPt.getTime() + "",
                searchField,
                DevEnvironmentalAlcoholDbDao.Properties.UserID.columnName), new String[]{String.valueOf(userID)});
    }



    public List<DevTempInfoDb> selectTempAll(String userID, Date startTime, Date endTime, int... type) {

        // Readings in the inclusive range filtered by the given types, oldest first.
        return daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , getTempTypeWhereCondition(type))
                .orderAsc(DevTempInfoDbDao.Properties.Time)
                .list();
    }

    private WhereCondition getTempTypeWhereCondition(int... type) {
        // This builder is used only for its or() helper and is never run as a query.
        QueryBuilder queryBuilder = daoSession.getDevTempInfoDbDao().queryBuilder();
        List<WhereCondition> typeWhereList = new ArrayList<>();
        // With no types at all the condition is Type IS NOT NULL, which matches any stored type.
        WhereCondition typeWhereCondition = DevTempInfoDbDao.Properties.Type.isNotNull();
        // Three or more types: the first two go in or()'s required arguments and the rest in its
        // extra array. Example: (0, 2, 5) gives Type=0 OR Type=2 OR Type=5.
        if (type.length > 1 && type.length > 2) {
            for (int i = 2; i < type.length; i++) {
                typeWhereList.add(DevTempInfoDbDao.Properties.Type.eq(type[i]));
            }
            typeWhereCondition = queryBuilder.or(DevTempInfoDbDao.Properties.Type.eq(type[0]),
                    DevTempInfoDbDao.Properties.Type.eq(type[1]),
                    typeWhereList.toArray(new WhereCondition[]{}));
        } else if (type.length > 1) {
            // Exactly two types become a single or() of the two equalities.
            typeWhereCondition = queryBuilder.or(DevTempInfoDbDao.Properties.Type.eq(type[0]),
                    DevTempInfoDbDao.Properties.Type.eq(type[1]));
        } else if (type.length == 1) {
            // A single type becomes a plain equality.
            typeWhereCondition = DevTempInfoDbDao.Properties.Type.eq(type[0]);
        }
        return typeWhereCondition;
    }

    /**
     * 获取某段时间内的体温数据数量
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @param lower     float
     * @param upper     float
     * @return long
     */
    public long selectTempInfoDbSize(String userID, Date startTime, Date endTime, float lower, float upper, int... type) {
        // Both Temp limits are inclusive, combined with the type condition built from the varargs.
        long size = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevTempInfoDbDao.Properties.Temp.ge(lower)
                        , DevTempInfoDbDao.Properties.Temp.le(upper)
                        , getTempTypeWhereCondition(type)).count();
        return size;
    }

    /**
     * 获取某段时间内的体温数据数量
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @param lower     float
     * @param upper     float
     * @return long
     */
    public long selectTempOtherlInfoDbSize(String userID, Date startTime, Date endTime, float lower, float upper, int... type) {
        // Same conditions as selectTempInfoDbSize: inclusive limits plus the type filter.
        long size = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevTempInfoDbDao.Properties.Temp.ge(lower)
                        , DevTempInfoDbDao.Properties.Temp.le(upper)
                        , getTempTypeWhereCondition(type)).count();

        return size;
    }


    /**
     * 获取某段时间内的体温数据数量 在指定范围内
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @param type      int
     * @param lower     float
     * @param upper     float
     * @return long
     */
    public long selectTempNormalInfoDbSize(String userID, Date startTime, Date endTime, float lower, float upper, int... type) {
        // The upper limit is exclusive here, unlike the Other and Nbnormal counts: with upper
        // 37.3, a reading of exactly 37.3 is left out here but counted there.
        long size = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevTempInfoDbDao.Properties.Temp.ge(lower)
                        , DevTempInfoDbDao.Properties.Temp.lt(upper)
                        , getTempTypeWhereCondition(type)).count();
        return size;
    }


    /**
     * 获取某段时间内的体温数据数量 在指定范围内
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @param type      int
     * @param lower     float
     * @param upper     float
     * @return long
     */
    public long selectTempNbnormalInfoDbSize(String userID, Date startTime, Date endTime, float lower, float upper, int... type) {

        // Both limits inclusive, like selectTempInfoDbSize.
        long size = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevTempInfoDbDao.Properties.Temp.ge(lower)
                        , DevTempInfoDbDao.Properties.Temp.le(upper)
                        , getTempTypeWhereCondition(type)).count();
        return size;
    }


    /**
     * 获取某段时间内低于下限的体温数据数量
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @param type      int
     * @param lower     float
     * @return long
     */
    public long selectTempLoInfoDbSize(String userID, Date startTime, Date endTime, float lower, int... type) {

        // Strictly below lower; a reading equal to lower is not counted.
        long size = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevTempInfoDbDao.Properties.Temp.lt(lower)
                        , getTempTypeWhereCondition(type)).count();
        return size;
    }


    /**
     * 获取某段时间内高于指定值的体温数据数量
     *
     * @param userID    String
     * @param startTime Date
     * @param endTime   Date
     * @param type      int
     * @param lower     float
     * @return long
     */
    public long selectTempHiInfoDbSize(String userID, Date startTime, Date endTime, float lower, int... type) {
        // Strictly above the given value; an equal reading is not counted.
        long size = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID),
                        DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , DevTempInfoDbDao.Properties.Temp.gt(lower)
                        , getTempTypeWhereCondition(type)).count();
        return size;
    }


    /**
     * 体温的最大值
     *
     * @param userID  String
     * @param startPt Date
     * @param endPt   Date
     * @param field   String
     * @return double
     */
    public double selectTempMax(String userID, Date startPt, Date endPt, String field) {
        // Highest value of the field among types 0 and 2 in the inclusive range; there is no
        // positive-value condition.
        return getDoubleDataOne(String.format("SELECT MAX(%s) FROM %s where %s >=%s and %s <=%s and %s=? and (type =%s or type = %s) %s", field, DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevTempInfoDbDao.Properties.Time.columnName, endPt.getTime() + "",
                DevTempInfoDbDao.Properties.UserID.columnName
                , 0+"",2+"",""
        ), new String[]{String.valueOf(userID)});
    }

    /**
     * 心率获取最小值   field = HR  (大于>0)
     * 体温获取最小值
     *
     * @param userID  String
     * @param startPt Date
     * @param endPt   Date
     * @param field   String
     * @return double
     */
    public double selectTempMin(String userID, Date startPt, Date endPt, String field) {
        String hrCompare = "";

        // For the Hr column a Hr>0 condition is added so zero readings never become the minimum;
        // other fields keep their zeros.
        if (field.equals(DevTempInfoDbDao.Properties.Hr.columnName)){
            hrCompare = " and " + DevTempInfoDbDao.Properties.Hr.columnName + ">0";
        }
        return getDoubleDataOne(String.format("SELECT MIN(%s) FROM %s where %s >=%s and %s <=%s  and %s=?  and (type =%s or type = %s) %s",
                field, DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevTempInfoDbDao.Properties.Time.columnName, endPt.getTime() + "",
                DevTempInfoDbDao.Properties.UserID.columnName,
                0+"",2+"",hrCompare
                ), new String[]{String.valueOf(userID)});
    }

    /**
     * 体温的平均量
     *
     * @param userID  String
     * @param startPt Date
     * @param endPt   Date
     * @param field   String
     * @return double
     */
    public double selectTempAvg(String userID, Date startPt, Date endPt, String field) {
        // Average over positive values of the field among types 0 and 2 in the inclusive range.
        return getDoubleDataOne(String.format("SELECT AVG(%s) FROM %s where %s >=%s and %s <=%s and %s>0 and %s=? and (type =%s or type = %s) %s",
                field, DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startPt.getTime() + "",
                DevTempInfoDbDao.Properties.Time.columnName, endPt.getTime() + "",
                field,
                DevTempInfoDbDao.Properties.UserID.columnName,
                0+"",2+"",""
        ), new String[]{String.valueOf(userID)});
    }


    /**
     * 获取某段时间内的最大值
     */
    public double selectTempMax(String userID, Date startTime, Date endTime, String field, float temp_min, float temp_max) {
        return getDoubleDataOne(String.format("SELECT MAX(%s) FROM %s where %s >=%s and %s <=%s and %s=? and (type =%s or type = %s) %s", field, DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevTempInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",
                DevTempInfoDbDao.Properties.UserID.columnName
                 ,0+"",2+"",""
        ), new String[]{String.valueOf(userID)});
    }

    /**
     * 获取某段时间内体温的最小值
     */
    public double selectTempMin(String userID, Date startTime, Date endTime, String field, float temp_min, float temp_max) {
        // Minimum over positive values of the field among types 0 and 2 in the inclusive range.
        return getDoubleDataOne(String.format("SELECT MIN(%s) FROM %s where %s >=%s and %s <=%s and %s>0 and %s=?  and (type =%s or type = %s) %s",
                field, DevTempInfoDbDao.TABLENAME,
                DevTempInfoDbDao.Properties.Time.columnName, startTime.getTime() + "",
                DevTempInfoDbDao.Properties.Time.columnName, endTime.getTime() + "",
                field,
                DevTempInfoDbDao.Properties.UserID.columnName,
                0+"",2+"",""
        ), new String[]{String.valueOf(userID)});
    }

    /**
     * 获取最大的心率报警值
     */
    public double selectHRAlarmMax(String userID, Date startTime, Date endTime,boolean isHigh) {
        // Highest MaxHR of alarms of the requested kind that start at or after startTime and end
        // at or before endTime.
        return getDoubleDataOne(String.format("SELECT MAX(%s) FROM %s where %s=%b and %s >=%s and %s <=%s and %s=?",
                HeathRateAlarmInfoDbDao.Properties.MaxHR.columnName, HeathRateAlarmInfoDbDao.TABLENAME,
                HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName, isHigh,
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, startTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.EndTime.columnName, endTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.UserID.columnName
        ), new String[]{String.valueOf(userID)});
    }

    /**
     * 获取最小的心率报警值
     */
    public double selectHRAlarmMin(String userID, Date startTime, Date endTime,boolean isHigh) {

        // Lowest MinHR of alarms of the requested kind under the same containment rule.
        return getDoubleDataOne(String.format("SELECT MIN(%s) FROM %s where %s=%b and %s >=%s and %s <=%s and %s=?",
                HeathRateAlarmInfoDbDao.Properties.MinHR.columnName, HeathRateAlarmInfoDbDao.TABLENAME,
                HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName, isHigh,
                HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, startTime.getTime() + "",
                HeathRateAlarmInfoDbDao.Properties.EndTime.columnName, endTime.getTime() + "",
                DevTempInfoDbDao.Properties.UserID.columnName
        ), new String[]{String.valueOf(userID)});
    }



    public List<DevAlcoholInfoDb> selectDrinkForCount(String userID, final int count, Date startTime, Date endTime) {
        QueryBuilder qb = daoSession.getDevAlcoholInfoDbDao().queryBuilder().where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID),
                DevAlcoholInfoDbDao.Properties.Time.between(startTime, endTime)
        );

        // When more rows exist than count, offset skips the older ones so the ascending list holds
        // the latest count rows. Example: 30 rows and count 10 give offset 20, so rows 21 to 30
        // come back oldest first.
        long size = qb.count();
        if (size > count) {
            qb.offset((int) (qb.count() - count));
        }
        return qb.limit(count).orderAsc(DevAlcoholInfoDbDao.Properties.Time).list();

    }

    public List<DevTempInfoDb> selectTempForCount(String userID, final int count, Date startTime, Date endTime, int... types) {
        QueryBuilder qb = daoSession.getDevTempInfoDbDao().queryBuilder()
                .where(DevTempInfoDbDao.Properties.UserID.eq(userID)
                        , DevTempInfoDbDao.Properties.Time.between(startTime, endTime)
                        , getTempTypeWhereCondition(types));

        // Same latest-count rule as selectDrinkForCount, with the type condition built from the
        // varargs.
        long size = qb.count();
        if (size > count) {
            qb.offset((int) (qb.count() - count));
        }
        return qb.limit(count).orderAsc(DevTempInfoDbDao.Properties.Time).list();
    }


    public MainTotalInfoDb selectMainTotalInfo(String userid) {
        MainTotalInfoDb item = lastMainTotalInfo(userid);
        // A new summary row is stamped with the current time and user id, filled and inserted;
        // install fills it once more after the insert.
        if (item == null){
            item = new MainTotalInfoDb();
            item.setUpdataTime(new Date());
            item.setUserID(userid);
            updataMainInfo(item);
            install(item);
        }else{
            // An existing row is refreshed from the current data and written back with a plain
            // update.
            updataMainInfo(item);
            updataDB(item);
        }

        return item;
    }

    private void updataMainInfo(MainTotalInfoDb item) {
        // The newest sleep row decides the window; the stored value is that window's sleep total,
        // cast to int.
        DevSleepInfoDb sleepInfoDb = daoSession.getDevSleepInfoDbDao().queryBuilder().limit(1).
                where(DevSleepInfoDbDao.Properties.UserID.eq(item.getUserID()))
                .orderDesc(DevSleepInfoDbDao.Properties.StartTime).unique();
        if (sleepInfoDb != null){
            item.setSleepValue((int) getSleepCountForTime(item.getUserID(),sleepInfoDb.getStartTime()));
            item.setSleepTime(sleepInfoDb.getStartTime());
        }

        // Each measurement independently takes its newest row with a positive value, so Spo,
        // pressure and HR may come from different times.
        DevHealthInfoDb spoInfoDb = daoSession.getDevHealthInfoDbDao().queryBuilder().limit(1)
                .where(DevHealthInfoDbDao.Properties.Spo.gt(0)
                        , DevHealthInfoDbDao.Properties.UserID.eq(item.getUserID()))
                .orderDesc(DevHealthInfoDbDao.Properties.Timestamp).unique();
        if (spoInfoDb != null) {
            item.setSpoValue((spoInfoDb.getSpo()));
            item.setSpoTime(spoInfoDb.getTimestamp());
        }

        DevHealthInfoDb pressureInfoDb = daoSession.getDevHealthInfoDbDao().queryBuilder().limit(1)
                .where(DevHealthInfoDbDao.Properties.Pressure.gt(0), DevHealthInfoDbDao.Properties.UserID.eq(item.getUserID()))
                .orderDesc(DevHealthInfoDbDao.Properties.Timestamp).unique();
        if (pressureInfoDb != null) {
            item.setPressureValue(pressureInfoDb.getPressure());
            item.setPressureTime(pressureInfoDb.getTimestamp());
        }

        DevHealthInfoDb hrInfoDb = daoSession.getDevHealthInfoDbDao().queryBuilder().limit(1)
                .where(DevHealthInfoDbDao.Properties.HR.gt(0)
                        , DevHealthInfoDbDao.Properties.UserID.eq(item.getUserID()))
                .orderDesc(DevHealthInfoDbDao.Properties.Timestamp).unique();
        if (hrInfoDb != null) {
            item.setHrValue((hrInfoDb.getHR()));
            item.setHrTime(hrInfoDb.getTimestamp());
        }

        DevAlcoholInfoDb alcoholInfoDb = daoSession.getDevAlcoholInfoDbDao().queryBuilder().limit(1).
                where(DevAlcoholInfoDbDao.Properties.UserID.eq(item.getUserID()))
                .orderDesc(DevAlcoholInfoDbDao.Properties.Time).unique();
        if (alcoholInfoDb != null) {
            item.setAlcoholValue((alcoholInfoDb.getAlcohol()));
            item.setAlcoholTime(alcoholInfoDb.getTime());

            // Pressure_pa is copied only from a reading with TestType 1; otherwise whatever value
            // the object already holds stays.
            if(alcoholInfoDb.getTestType() == 1){
                item.setPressure_pa(alcoholInfoDb.getPressure_pa());
            }
        }

        // Like the other environmental queries, readings under 0.1 are ignored when picking the
        // newest one.
        DevEnvironmentalAlcoholDb envAlcoholDb = daoSession.getDevEnvironmentalAlcoholDbDao().queryBuilder()
                .limit(1)
                .where(
                        DevEnvironmentalAlcoholDbDao.Properties.UserID.eq(item.getUserID()),
                        DevEnvironmentalAlcoholDbDao.Properties.AlcoholValue.ge(0.1f)
                        ) //获取0.1以上的
                .orderDesc(DevEnvironmentalAlcoholDbDao.Properties.Time).unique();
        if (envAlcoholDb != null) {
            item.setEnvAlcohol(((float) envAlcoholDb.getAlcoholValue()));
            item.setEnvAlcoholTime(envAlcoholDb.getTime());
        }

        // Only temperature types 0 and 2 are considered for the newest reading.
        DevTempInfoDb tempInfoDb = daoSession.getDevTempInfoDbDao().queryBuilder().limit(1)
                .where(
                        DevTempInfoDbDao.Properties.UserID.eq(item.getUserID())
                        ,getTempTypeWhereCondition(0,2)
                )
                .orderDesc(DevTempInfoDbDao.Properties.Time).unique();
        if (tempInfoDb != null) {
            item.setTempValue(((float) tempInfoDb.getTemp()));
            item.setTempTime(tempInfoDb.getTime());
        }


        //今天的运动数据
        Date now = new Date();
        // Today's totals run from the local day start to its end; each field is summed over
        // positive values with same-timestamp rows collapsed to their maximum.
        Date start = TimeTools.getStartTime(now);
        Date end = TimeTools.getEndTime(now);
        item.setDistance(dbSumHealth(item.getUserID(),start,end
                ,DevHealthInfoDbDao.Properties.Distance.columnName));
        item.setCalories(dbSumHealth(item.getUserID(),start,end
                ,DevHealthInfoDbDao.Properties.Calories.columnName));
        item.setSteps(dbSumHealth(item.getUserID(),start,end,
                DevHealthInfoDbDao.Properties.Steps.columnName));
        item.setSportTime(start);

        // Device ids that stored health rows today, joined with semicolons.
        String deviceID = getDevIDListStr(item.getUserID(),DevHealthInfoDbDao.TABLENAME,DevHealthInfoDbDao.Properties.Timestamp.columnName,start,end);

        item.setDeviceID(deviceID);
    }

    /**
     * 获取带分号的设备id组合
     * @param userID
     * @param tableName
     * @param timeColumn
     * @param startTime
     * @param endTime
     * @return
     */
    private String getDevIDListStr(String userID,String tableName ,String timeColumn,Date startTime,Date endTime){
        // Joins the ids with ";" between them: ["A","B","C"] gives "A;B;C", and an empty list
        // gives "".
        List<String> stringList = getDevIDList(userID,tableName,timeColumn,startTime,endTime);
        String ret = "";
        if(stringList != null){
            for (int i = 0; i < stringList.size(); i++) {
                ret += stringList.get(i);
                if(i < stringList.size() - 1){
                    ret += ";";
                }
            }
        }
        return ret;
    }

    /**
     * 统计时间段内的设备ID集合
     * @param userID
     * @param tableName
     * @param timeColumn
     * @param startTime
     * @param endTime
     * @return
     */
    private List<String> getDevIDList(String userID,String tableName ,String timeColumn,Date startTime,Date endTime){
        List<String> ret = new ArrayList<>();

        // Both time bounds are exclusive; the user id is bound as a parameter.
        String sql = String.format("SELECT DISTINCT device_id from %s where %s>%s and %s <%s and User_ID=? ",
                tableName, timeColumn, startTime.getTime()+"", timeColumn, endTime.getTime() + "");

        Cursor cursor = daoSession.getDatabase().rawQuery(sql,new String[]{String.valueOf(userID)});
        // The try/finally closes the cursor even when reading a row throws.
        try {
            if (cursor.moveToFirst()) {
                do {
                    ret.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        }finally {
            cursor.close();
        }
        return ret;
    }

    private long dbSumHealth(String userID,Date startTime,Date endTime,String sField){
        // Adds field>0 so rows without that measurement do not take part.
        return dbSum(sField,DevHealthInfoDbDao.TABLENAME,DevHealthInfoDbDao.Properties.Timestamp.columnName,
                startTime,endTime,userID,sField + ">0");
    }

    private long dbSum(String sField,String tableName ,String timeField,
                       Date startTime,Date endTime,String userID){
        // No extra condition.
        return dbSum(sField,tableName,timeField,startTime,endTime,userID,null);
    }

    private long dbSum(String sField,String tableName ,String timeField,
                       Date startTime,Date endTime,String userID,String where){
        // No extra arguments beyond the user id.
        return dbSum(sField,tableName,timeField,startTime,endTime,userID,where,new String[]{});
    }

    private long dbSum(String sField,String tableName ,String timeField,
                       Date startTime,Date endTime,String userID,String where,String[] whereArgs){
        // Null or empty adds nothing; otherwise the condition is prefixed with " and ".
        if(where == null || where.equals("")){
            where = "";
        }else {
            where = " and "+ where;
        }
        // The user id goes first and whereArgs follow, matching the placeholder order in the SQL
        // below.
        String[] args = new String[whereArgs.length + 1];
        args[0] = String.valueOf(userID);
        System.arraycopy(whereArgs, 0, args, 1, whereArgs.length);
        // Takes the max of the field per distinct timestamp, then sums those. Example: two rows at
        // 10:00 with 100 and 120 plus one at 10:01 with 50 give 120 + 50 = 170. Start inclusive,
        // end exclusive.
        return getLongDataOne(String.format("SELECT sum(t.t_data)  FROM ( select max(%s) as t_data from %s WHERE %s>=%s and %s <%s and User_ID=? %s GROUP BY %s) as t",
                sField,tableName,timeField,""+startTime.getTime(),timeField,""+endTime.getTime(),
                where,timeField), args);

    }

    private long dbSumAvg(String avgField,String tableName ,String timeField,
                          Date startTime,Date endTime,String userID,String where){
        if(where == null || where.equals("")){
            where = "";
        }else {
            where = " and "+ where;
        }
        // Sums per-day rounded averages of positive values. Example: daily averages 60 and 70 give
        // 130.
        return getLongDataOne("SELECT sum(t.val)  FROM " +
                "(select ROUND(avg("+avgField+"),0) as val,strftime('%Y-%m-%d', "
                +timeField+" / 1000,'unixepoch', 'localtime')  as day_time from "
                +tableName+" WHERE "+timeField+">"+startTime.getTime()+" and "
                +timeField + " <"+endTime.getTime()+" and User_ID=?"
                + " and "+avgField + ">0  " +where+" group by day_time)as t",
                new String[]{String.valueOf(userID)});
    }

    private long dbAvg_Avg(String avgField,String tableName ,String timeField,
                           Date startTime,Date endTime,String userID,String where){
        if(where == null || where.equals("")){
            where = "";
        }else {
            where = " and "+ where;
        }
        // Averages the daily averages of positive values and rounds. Example: day one 60 and 62
        // gives 61, day two 70, result round(65.5) = 66.
        return getLongDataOne("SELECT ROUND(avg(t.val),0)  FROM " +
                "(select avg("+avgField+") as val,strftime('%Y-%m-%d', "
                +timeField+" / 1000,'unixepoch', 'localtime')  as day_time from "
                +tableName+" WHERE "+timeField+">"+startTime.getTime()+" and "
                +timeField + " <"+endTime.getTime()+" and User_ID=?"
                + " and "+avgField + ">0  " +where+" group by day_time)as t",
                new String[]{String.valueOf(userID)});
    }


    private List<SelectDBValueTime> dbAvgDayLt(String avgField,String tableName ,String timeField,
                                               Date startTime,Date endTime,String userID){
        // Daily averages limited to positive values of the field.
        return dbDayAvg(avgField,tableName,timeField,startTime,endTime,userID,avgField + ">0");

    }
    private List<SelectDBValueTime> dbDayAvg(String avgField,String tableName ,String timeField,
                                             Date startTime,Date endTime,String userID) {
       // Daily averages with no extra condition.
       return dbDayAvg(avgField,tableName,timeField,startTime,endTime,userID,null);
    }
        private List<SelectDBValueTime> dbDayAvg(String avgField,String tableName ,String timeField,
                                                 Date startTime,Date endTime,String userID,String where) {
        if(where == null || where.equals("")){
            where = "";
        }else {
            where = " and "+ where;
        }

        // The inner GROUP BY timeField keeps one row per timestamp and the outer one averages per
        // local day. strftime('%s', day_time, 'utc') reads the date as local midnight and gives
        // UTC epoch seconds, times 1000 for Date.
        String sql = String.format("select ROUND(avg(val),0),strftime('%%s',day_time, 'utc')*1000 "+
                        "from (select * from  (select %s as val,%s,strftime('%%Y-%%m', %s / 1000,'unixepoch', 'localtime')  as month_time,"
                        + "strftime('%%Y-%%m-%%d', %s / 1000,'unixepoch', 'localtime')  as day_time from %s WHERE %s>%s and %s <%s " +
                        "and User_ID=? %s  " +
                        " group by %s) t) v group by day_time"
                , avgField,timeField,timeField,timeField,tableName
                ,timeField,startTime.getTime()+"",timeField,endTime.getTime()+""
                ,where,timeField
        );

        return getValueTime(sql, new String[]{String.valueOf(userID)});
    }

    private List<SelectDBValueTime> dbAvgMouthLt(String avgField,String tableName ,String timeField,
                                                 Date startTime,Date endTime,String userID){

        // Monthly averages limited to positive values of the field.
        return dbMouthAvg(avgField,tableName,timeField,startTime,endTime,userID,avgField + ">0");

    }
    private List<SelectDBValueTime> dbMouthAvg(String avgField,String tableName ,String timeField,
                                               Date startTime,Date endTime,String userID){
      // Monthly averages with no extra condition.
      return dbMouthAvg(avgField,tableName,timeField,startTime,endTime,userID,null);
    }
    private List<SelectDBValueTime> dbMouthAvg(String avgField,String tableName ,String timeField,
                                               Date startTime,Date endTime,String userID,String where){
        if(where == null || where.equals("")){
            where = "";
        }else {
            where = " and "+ where;
        }

        // month_time is formatted as yyyy-MM-01 so it is a full date that strftime can turn into
        // the month's local midnight in epoch milliseconds.
        String sql = String.format("select ROUND(avg(val),0),strftime('%%s',month_time, 'utc')*1000 "+
                        "from (select * from  (select %s as val,%s,strftime('%%Y-%%m-01', %s / 1000,'unixepoch', 'localtime')  as month_time from %s" +
                        " WHERE %s>%s and %s <%s " +
                        "and User_ID=? %s  " +
                        " group by %s) t) v group by month_time;"
                , avgField,timeField,timeField,tableName
                ,timeField,startTime.getTime()+"",timeField,endTime.getTime()+""
                ,where,timeField
        );

        return getValueTime(sql, new String[]{String.valueOf(userID)});
    }

    public List<DataShowListDayInfo> dbMaxMin(String avgField, String tableName, String timeField,
                                              Date startTime, Date endTime, String userID, boolean isMouth) {
        // Max and min per bucket with no extra condition.
        return dbMaxMin(avgField, tableName, timeField, startTime, endTime, userID, isMouth, null);
    }

    public List<DataShowListDayInfo> dbMaxMin(String avgField, String tableName, String timeField,
                                              Date startTime, Date endTime, String userID, boolean isMouth, String where) {
        if (where == null || where.equals("")) {
            where = "";
        } else {
            where = " and " + where;
        }

        // isMouth picks the month-start or day format; the format is passed as an argument so
        // String.format leaves its % signs alone.
        String sql = String.format("select max(val),min(val),strftime('%%s',month_time, 'utc')*1000 "+
                        "from (select * from  (select %s as val,%s,strftime('%s', %s / 1000,'unixepoch', 'localtime')  as month_time from %s" +
                        " WHERE %s>%s and %s <%s " +
                        "and User_ID=? %s  " +
                        " group by %s) t) v group by month_time;"
                , avgField, timeField, isMouth ? "%Y-%m-01" : "%Y-%m-%d", timeField, tableName
                , timeField, startTime.getTime() + "", timeField, endTime.getTime() + ""
                , where, timeField
        );
        return getMaxMinValueTime(sql, new String[]{String.valueOf(userID)});
    }

    /**
     * 查最近一条大于指定值的酒精数据
     *
     * @param userID
     * @param mMinimum
     * @return
     */
    public DevAlcoholInfoDb selectAlcoholValueMax(String userID, float mMinimum) {
        // Newest reading whose Alcohol is strictly above mMinimum; null when none exists.
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder().where(DevAlcoholInfoDbDao.Properties.Alcohol.gt(mMinimum),
                DevAlcoholInfoDbDao.Properties.UserID.eq(userID)
        ).limit(1).orderDesc(DevAlcoholInfoDbDao.Properties.Time).unique();
    }


    public DevAlcoholInfoDb getAlcoholFirstForDay(String userID,Date startTime,Date endTime) {
        // Earliest reading in the half-open range, found by ascending Time with limit(1).
        return daoSession.getDevAlcoholInfoDbDao().queryBuilder()
                .where(DevAlcoholInfoDbDao.Properties.UserID.eq(userID)
                        , DevAlcoholInfoDbDao.Properties.Time.ge(startTime)
                        ,DevAlcoholInfoDbDao.Properties.Time.lt(endTime)
                )
                .limit(1)
                .orderAsc(DevAlcoholInfoDbDao.Properties.Time)
                .unique();
    }


    public List<DataShowListDayInfo> selectMaxMinGroupByDay(String fieldWhat, String tableName, String timeColumn, String userID, Date startTime, Date endTime,
                                                            boolean isShowMouth) {
        // Uses the same field for max and min and keeps only positive values.
        return selectMaxMinGroupByDay(fieldWhat,fieldWhat,tableName,timeColumn,userID,startTime,endTime,fieldWhat+">0",isShowMouth);
    }

    public List<DataShowListDayInfo> selectMaxMinGroupByDay(String fieldWhatMax,String fieldWhatMin, String tableName, String timeColumn, String userID, Date startTime, Date endTime,
                                                            String strWhat, boolean isShowMouth) {
        // "%s" is passed as an argument so the output keeps a literal %s for strftime. Without a
        // 'utc' modifier the bucket date is read as UTC midnight rather than local midnight.
        String sql = String.format("SELECT max(%s),min(%s), strftime( '%s',strftime('%s', %s / 1000,'unixepoch', 'localtime'))*1000 as m_time" +
                        "  FROM %s " +
                        " WHERE %s>%s and %s< %s and User_ID=? %s group by m_time",
                fieldWhatMax,fieldWhatMin, "%s", isShowMouth ? "%Y-%m-01" : "%Y-%m-%d",timeColumn, tableName, timeColumn, startTime.getTime() + "", timeColumn, endTime.getTime() + "",
                 strWhat != null && !strWhat.equals("")?" and " + strWhat:"");
        return getMaxMinValueTime(sql, new String[]{String.valueOf(userID)});
    }

    /**
     * 根据月份，日取平均数
     * @param fieldWhat
     * @param tableName
     * @param timeColumn
     * @param userID
     * @param startTime
     * @param endTime
     * @param isShowMouth
     * @return
     */
    public List<SelectDBValueTime> selectAvgGroupByTime(String fieldWhat, String tableName, String timeColumn, String userID, Date startTime, Date endTime,
                                                        boolean isShowMouth) {
        // Keeps only positive values of the field.
        return selectAvgGroupByTime(fieldWhat, tableName, timeColumn, userID, startTime, endTime, fieldWhat+">0", isShowMouth);
    }

    /**
     * 根据月份，日取平均数
     * @param fieldWhat
     * @param tableName
     * @param timeColumn
     * @param userID
     * @param startTime
     * @param endTime
     * @param whereStr
     * @param isShowMouth
     * @return
     */
    public List<SelectDBValueTime> selectAvgGroupByTime(String fieldWhat, String tableName, String timeColumn, String userID, Date startTime, Date endTime,
                                                        String whereStr, boolean isShowMouth) {
        // Same bucketing as selectMaxMinGroupByDay with a rounded average; whereStr gets " and "
        // prepended only when non-empty.
        String sql = String.format("SELECT ROUND(avg(%s),0), strftime( '%s',strftime('%s', %s / 1000,'unixepoch', 'localtime'))*1000 as time"
                        + "  FROM %s "
                        + " WHERE %s>%s and %s< %s and User_ID=? %s group by time",
                fieldWhat, "%s", isShowMouth ? "%Y-%m-01" : "%Y-%m-%d", timeColumn, tableName, timeColumn, startTime.getTime() + "", timeColumn, endTime.getTime() + "",
                whereStr != null && !whereStr.equals("") ? " and " + whereStr : "");
        return getValueTime(sql, new String[]{String.valueOf(userID)});
    }


    /**
     * 存储近电
     *
     * @param nearElectricityInfoDb NearElectricityInfoDb
     * @return long 插入的行ID，失败为0
     */
    public long installNearElectricity(final NearElectricityInfoDb nearElectricityInfoDb) {
        long longId = 0;
        if (nearElectricityInfoDb != null) {
            try {
                // Returns the row id, or 0 for a null argument or a caught exception.
                longId = daoSession.getNearElectricityInfoDbDao().insertOrReplace(nearElectricityInfoDb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return longId;
    }

    /**
     * 存储近电
     *
     * @param nearElectricityInfoDb List
     * @return bool 存储结果
     */
    public boolean installNearElectricityList(List<NearElectricityInfoDb> nearElectricityInfoDb) {

        boolean result = false;
        try {
            // Writes the list in one transaction with insertOrReplace; any exception becomes
            // false.
            daoSession.getNearElectricityInfoDbDao().insertOrReplaceInTx(nearElectricityInfoDb);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public List<NearElectricityInfoDb> getNearElectricityByDate(Date time, String userID, final int count) {
        // Rows strictly earlier than time, newest first, at most count; passing the oldest time of
        // one page gives the next older page.
        return daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.AlarmTime.lt(time),
                        NearElectricityInfoDbDao.Properties.UserID.eq(userID)
                )
                .orderDesc(NearElectricityInfoDbDao.Properties.AlarmTime)
                .limit(count)
                .list();
    }

    public NearElectricityInfoDb getNearElectricityById(long id, String userID) {
        // Matches both the id and the user, so an id belonging to another user returns null.
        return daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.UserID.eq(userID),
                        NearElectricityInfoDbDao.Properties.Id.eq(id)
                )
                .unique();
    }

    /**
     * Counts every alarm of the user.
     */
    public long getElectricityAllCount(String userID) {
        return daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.UserID.eq(userID))
                .count();
    }

    public long getElectricityTodayCount(Date start, String userID) {
        // No upper bound: counts every alarm from start onward.
        return daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.UserID.eq(userID),
                        NearElectricityInfoDbDao.Properties.AlarmTime.ge(start)
                )
                .count();
    }

    /**
     * 获取近电报警数据 主要用来做上次的
     *
     * @param userID String
     * @param size   int
     * @return List<NearElectricityInfoDb>
     */
    public List<NearElectricityInfoDb> getNearElectricity(String userID, int size) {
        // Unuploaded alarms newest first, unlike the other upload batches, which go oldest first.
        return daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.IsUpload.eq(false)
                        , NearElectricityInfoDbDao.Properties.UserID.eq(userID))
                .orderDesc(NearElectricityInfoDbDao.Properties.AlarmTime)
                .limit(size)
                .list();
    }

    /**
     * 获取近电报警数据 主要用来做上次的
     *
     * @param userID   String
     * @param size     int
     * @param deviceID String
     * @return List<NearElectricityInfoDb>
     */
    public List<NearElectricityInfoDb> getNearElectricity(String userID, int size, String deviceID) {
        // Same as the two-argument form but limited to an exact device id.
        return daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.IsUpload.eq(false)
                        , NearElectricityInfoDbDao.Properties.UserID.eq(userID)
                        , NearElectricityInfoDbDao.Properties.DeviceID.eq(deviceID))
                .orderDesc(NearElectricityInfoDbDao.Properties.AlarmTime)
                .limit(size)
                .list();
    }


    private List<SelectDBValueTime> getValueTime(String sql) {
        // Runs the SQL with no bound arguments.
        return getValueTime(sql, new String[]{});
    }

    private List<SelectDBValueTime> getValueTime(String sql, String[] args) {
        // Reads column 0 as the value and column 1 as epoch milliseconds, one SelectDBValueTime
        // per row in query order; an empty list when no rows.
        List<SelectDBValueTime> ret = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            do {
                float max = cursor.getFloat(0);
                long day = cursor.getLong(1);
                Date date = new Date(day);
                ret.add(new SelectDBValueTime(date, max));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }

    private List<DataShowListDayInfo> getMaxMinValueTime(String sql) {
        // Runs the SQL with no bound arguments.
        return getMaxMinValueTime(sql, new String[]{});
    }

    private List<DataShowListDayInfo> getMaxMinValueTime(String sql, String[] args) {
        // Reads max, min and epoch milliseconds per row and passes -1 as the third constructor
        // value; an empty list when no rows.
        List<DataShowListDayInfo> ret = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, args);
        if (cursor.moveToFirst()) {
            do {
                float maxValue = cursor.getFloat(0);
                float minValue = cursor.getFloat(1);
                long day = cursor.getLong(2);

                Date showTime = new Date(day);
                DataShowListDayInfo info = new DataShowListDayInfo(maxValue,minValue,-1,showTime);
                ret.add(info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ret;
    }


    public void updataDB(Object object) {
        // Session-level update chooses the DAO from the object's class; the row must already
        // exist.
        daoSession.update(object);
    }

    public long installDB(Object object){
        // Session-level insertOrReplace chooses the DAO from the object's class and returns the
        // row id.
        return daoSession.insertOrReplace(object);
    }

    /**
     * 删除数据
     *
     * @param object Object
     */
    public void deleteDB(Object object) {
        // Logs the entity's class name through DbLogTools before deleting the row.
        DbLogTools.writeLog(getClass().getSimpleName()+",deleteDB 删除数据："+object.getClass().getName());
        daoSession.delete(object);
    }

    public void deleteSportChartInfo(SportTotalInfoDb sportTotalInfoDb) {
        // Logs duration and distance before deleting the session row.
        DbLogTools.writeLog(getClass().getSimpleName()+",deleteSportChartInfo 删除运动数据："
                +sportTotalInfoDb.getDuration()+ "," + sportTotalInfoDb.getDistance());
        daoSession.delete(sportTotalInfoDb);
    }


    /**
     * 把某个近电数据变为上传过了的
     *
     * @param timestamp Date
     */
    public void setVoltageUpload(Date timestamp, String userID, boolean isUpload, String deviceID) {

        // Matches user, exact alarm time and device; no match means no write.
        NearElectricityInfoDb electricityInfoDb = daoSession.getNearElectricityInfoDbDao().queryBuilder()
                .where(NearElectricityInfoDbDao.Properties.UserID.eq(userID),
                NearElectricityInfoDbDao.Properties.AlarmTime.eq(timestamp)
                        ,NearElectricityInfoDbDao.Properties.DeviceID.eq(deviceID)
                        )
                .limit(1).unique();

        if (electricityInfoDb != null) {
            electricityInfoDb.setIsUpload(isUpload);
            daoSession.getNearElectricityInfoDbDao().update(electricityInfoDb);
        }
    }

    /**
     * 获取未上传的数据的设备号
     * @param tableName
     * @param userID
     * @return
     */
    public String lasetNotUploadData(String tableName,String userID) {
       // No extra condition.
       return lasetNotUploadData(tableName, userID, null);
    }

    public String lasetNotUploadData(String tableName,String userID,String where) {
        // No ORDER BY, so any unuploaded row's device may come back; null when none. An extra
        // where is appended after "and ".
        String sql = "select device_ID from " + tableName + " where is_Upload =false  and USER_ID=?"
                + (where == null || where.equals("") ? "" : "and " + where);
        return getStringDataOne(sql, new String[]{String.valueOf(userID)});
    }




}
