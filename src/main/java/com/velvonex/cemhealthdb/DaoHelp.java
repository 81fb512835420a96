/*
 * Wraps the greenDAO session from CemHealthDB in one process-wide singleton that reads and writes
 * the app's local tables: user profile, drink and health records, followed family, groups,
 * devices, watch dials, hangover tracks and menstrual-cycle data. Each method fetches the session
 * through CemHealthDB.getInstance().getDaoSession() and builds its query there, so this class
 * holds no entity state of its own. Writes take one of two paths: some run at once on the caller's
 * thread, others are queued on one single-thread executor that runs them one at a time in
 * submission order. Results of queued work come back through QueryCallback or DbCallback on that
 * worker thread, not on the caller's thread. Direct calls are not ordered against tasks still
 * waiting in the queue, so a synchronous read can run before an earlier queued write.
 */
package com.velvonex.cemhealthdb;

import android.text.TextUtils;

import com.velvonex.cemhealthdb.daofile.AbnormalDataDbDao;
import com.velvonex.cemhealthdb.daofile.AppNoticeDao;
import com.velvonex.cemhealthdb.daofile.BaseVoiceDbDao;
import com.velvonex.cemhealthdb.daofile.CardEditDbDao;
import com.velvonex.cemhealthdb.daofile.CycleSetDbDao;
import com.velvonex.cemhealthdb.daofile.DevFaultInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DeviceResetZeroDbDao;
import com.velvonex.cemhealthdb.daofile.DrinkMeasureRecordDao;
import com.velvonex.cemhealthdb.daofile.DrinkSafeDbDao;
import com.velvonex.cemhealthdb.daofile.EnvironmentAlcoholDbDao;
import com.velvonex.cemhealthdb.daofile.FamilyDealDbDao;
import com.velvonex.cemhealthdb.daofile.FamilyHealthReminderDbDao;
import com.velvonex.cemhealthdb.daofile.FamilyMessageDbDao;
import com.velvonex.cemhealthdb.daofile.FocusFamilyDbDao;
import com.velvonex.cemhealthdb.daofile.GroupInfoDbDao;
import com.velvonex.cemhealthdb.daofile.GroupInviteInfoDbDao;
import com.velvonex.cemhealthdb.daofile.GroupMemberInfoDao;
import com.velvonex.cemhealthdb.daofile.GroupMessageNumDbDao;
import com.velvonex.cemhealthdb.daofile.HangoverPointDbDao;
import com.velvonex.cemhealthdb.daofile.HealthDetailRecordDao;
import com.velvonex.cemhealthdb.daofile.HealthDrinkVoiceDbDao;
import com.velvonex.cemhealthdb.daofile.HealthHistoryRecordDao;
import com.velvonex.cemhealthdb.daofile.HealthWineDao;
import com.velvonex.cemhealthdb.daofile.LocalDialDbDao;
import com.velvonex.cemhealthdb.daofile.PeriodDetailDbDao;
import com.velvonex.cemhealthdb.daofile.PhysiologicalBehaviorDbDao;
import com.velvonex.cemhealthdb.daofile.SportTargetDbDao;
import com.velvonex.cemhealthdb.daofile.TopicInfoDbDao;
import com.velvonex.cemhealthdb.daofile.UserBaseInfoDBDao;
import com.velvonex.cemhealthdb.daofile.UserContactDbDao;
import com.velvonex.cemhealthdb.daofile.UserDeviceDbDao;
import com.velvonex.cemhealthdb.daofile.UserHangoverDbDao;
import com.velvonex.cemhealthdb.daofile.UserInfoDao;
import com.velvonex.cemhealthdb.daofile.UserPeriodRecordsDao;
import com.velvonex.cemhealthdb.daofile.UserSportHeartRateSetDao;
import com.velvonex.cemhealthdb.obj.GroupMemberInfo;
import com.velvonex.userdb.AbnormalDataDb;
import com.velvonex.userdb.AppNotice;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.CardEditDb;
import com.velvonex.userdb.CycleSetDb;
import com.velvonex.userdb.DevFaultInfoDb;
import com.velvonex.userdb.DeviceResetZeroDb;
import com.velvonex.userdb.DrinkMeasureRecord;
import com.velvonex.userdb.DrinkSafeDb;
import com.velvonex.userdb.EnvironmentAlcoholDb;
import com.velvonex.userdb.FamilyDealDb;
import com.velvonex.userdb.FamilyHealthReminderDb;
import com.velvonex.userdb.FamilyMessageDb;
import com.velvonex.userdb.FocusFamilyDb;
import com.velvonex.userdb.GroupInfoDb;
import com.velvonex.userdb.GroupInviteInfoDb;
import com.velvonex.userdb.GroupMessageNumDb;
import com.velvonex.userdb.HangoverPointDb;
import com.velvonex.userdb.HealthDetailRecord;
import com.velvonex.userdb.HealthDrinkVoiceDb;
import com.velvonex.userdb.HealthHistoryRecord;
import com.velvonex.userdb.HealthWine;
import com.velvonex.userdb.LocalDialDb;
import com.velvonex.userdb.PeriodDetailDb;
import com.velvonex.userdb.PhysiologicalBehaviorDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.TopicInfoDb;
import com.velvonex.userdb.UserBaseInfoDB;
import com.velvonex.userdb.UserContactDb;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserHangoverDb;
import com.velvonex.userdb.UserInfo;
import com.velvonex.userdb.UserPeriodRecords;
import com.velvonex.userdb.UserSportHeartRateSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * dao帮助类
 */
public class DaoHelp {
    /**
     * Created when the class loads, so every getInstance call returns this same object and every
     * caller shares the one executor held below.
     */
    private final static DaoHelp daoHelp = new DaoHelp();
    //单线程线程池
    private ExecutorService singleThreadExecutor;

    /**
     * Private so the eager instance above is the only one; the constructor must create the
     * executor before any queued method is called, which class loading guarantees.
     */
    private DaoHelp() {
        // One worker thread means queued tasks never overlap and always finish in the order they
        // were submitted, e.g. a deleteAll queued before an insert completes first.
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public static DaoHelp getInstance() {
        return daoHelp;
    }

    /**
     * 添加用户信息
     * @param userInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        // Returns before the row is written, so a getUserInfo called straight after may still see
        // the old row or none; insertOrReplace overwrites any row with the same key.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(userInfo);
            }
        });
    }

    /**
     * 获取用户信息
     * @param userId
     * @return
     */
    public UserInfo getUserInfo(String userId) {
        // A null id returns null at once without opening a query.
        if (userId != null) {
            // unique() gives null when no row matches and throws a DaoException when more than one
            // does, so at most one row per UserId is expected.
            return CemHealthDB.getInstance().getDaoSession().getUserInfoDao().queryBuilder()
                    .where(UserInfoDao.Properties.UserId.eq(userId))
                    .unique();
        } else {
            return null;
        }
    }

    /**
     * 清除用户信息
     */
    public void deleteUser() {
        // Runs on the caller's thread, not the executor, so it can finish before a setUserInfo
        // still waiting in the queue, which would then write the row back.
        CemHealthDB.getInstance().getDaoSession().getUserInfoDao().deleteAll();
    }

    /**
     * 添加单个酒
     * @param healthWine
     */
    public void addWine(HealthWine healthWine) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Plain insert rather than insertOrReplace: a HealthWine whose key is already
                // stored raises a constraint error inside the task instead of replacing the row.
                CemHealthDB.getInstance().getDaoSession().getHealthWineDao().insert(healthWine);
            }
        });
    }

    /**
     * 删除酒
     * @param healthWine
     */
    public void deleteWine(HealthWine healthWine) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Deletes by the entity's key, so the object passed must carry the key it was
                // stored under.
                CemHealthDB.getInstance().getDaoSession().getHealthWineDao().delete(healthWine);
            }
        });
    }

    /**
     * 根据酒id删除
     * @param id
     */
    public void deleteWine(long id) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Same delete as the entity overload but needs only the key; a key with no row
                // deletes nothing.
                CemHealthDB.getInstance().getDaoSession().getHealthWineDao().deleteByKey(id);
            }
        });
    }

    /**
     * 获取酒列表
     * @param userId
     * @param isDesc
     * @return
     */
    public List<HealthWine> getWineList(String userId, boolean isDesc) {
        // Filters on UserId only; the flag picks the Id direction, so stored ids 3, 1, 2 come back
        // as 3, 2, 1 with isDesc true and 1, 2, 3 otherwise.
        QueryBuilder<HealthWine> wineQueryBuilder = CemHealthDB.getInstance().getDaoSession().getHealthWineDao().queryBuilder()
                .where(HealthWineDao.Properties.UserId.eq(userId));
        if (isDesc) {
            return wineQueryBuilder.orderDesc(HealthWineDao.Properties.Id).list();
        } else {
            return wineQueryBuilder.orderAsc(HealthWineDao.Properties.Id).list();
        }
    }

    /**
     * Runs a full list query on the caller's thread and answers whether at least one row has this
     * package name; a null or empty list counts as absent.
     */
    public boolean containsAppNotice(String appPackage) {
        QueryBuilder<AppNotice> appNoticeQueryBuilder = CemHealthDB.getInstance().getDaoSession().getAppNoticeDao().queryBuilder()
                .where(AppNoticeDao.Properties.AppPackage.eq(appPackage));
        List<AppNotice> noticeList = appNoticeQueryBuilder.list();
        boolean isEmpty = noticeList == null || noticeList.size() <= 0;
        return !isEmpty;
    }

    public void addAppNotice(String appPackageName) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The package name goes into the AppNotice constructor and deleteAppNotice removes
                // it with deleteByKey on the same string, so the name is the row's key and
                // re-adding it replaces rather than duplicates.
                CemHealthDB.getInstance().getDaoSession().getAppNoticeDao().insertOrReplace(new AppNotice(appPackageName));
            }
        });
    }

    public void deleteAppNotice(String appPackageName) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getAppNoticeDao().deleteByKey(appPackageName);
            }
        });
    }

    /**
     * Queued; insertOrReplace keeps one row per key, so saving the same user twice leaves one row.
     */
    public void addUserBaseInfo(UserBaseInfoDB userBaseInfoDB) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getUserBaseInfoDBDao().insertOrReplace(userBaseInfoDB);
            }
        });
    }

    /**
     * Reads synchronously and takes the first row when several share the UserId, so unlike
     * unique() it never throws on duplicates; returns null when none exist.
     */
    public UserBaseInfoDB getUserBaseInfo(String userId) {
        List<UserBaseInfoDB> userBaseInfoDBList = CemHealthDB.getInstance().getDaoSession().getUserBaseInfoDBDao().queryBuilder()
                .where(UserBaseInfoDBDao.Properties.UserId.eq(userId)).list();
        if (userBaseInfoDBList != null && userBaseInfoDBList.size() > 0){
            UserBaseInfoDB userBaseInfoDB = userBaseInfoDBList.get(0);
            // The defaults are set on the returned object only and nothing is written back, so the
            // stored row keeps its null field until addUserBaseInfo or updateUserBaseInfo saves
            // the entity.
            if (userBaseInfoDB.getTempUnitType() == null){
                userBaseInfoDB.setTempUnitType("3");
            }else if (userBaseInfoDB.getUnitType() == null){
                userBaseInfoDB.setUnitType("1");
            }
            return userBaseInfoDB;
        }else{
            return null;
        }
    }

    /**
     * update(), unlike insertOrReplace in addUserBaseInfo, only changes a row already stored under
     * the entity's key and never creates one.
     */
    public void updateUserBaseInfo(UserBaseInfoDB userBaseInfoDB) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getUserBaseInfoDBDao().update(userBaseInfoDB);
            }
        });
    }

    /**
     * The user id string is passed as the primary key value, so this removes the row whose key
     * equals it.
     */
    public void deleteUserBaseInfo(String userId) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getUserBaseInfoDBDao().deleteByKey(userId);
            }
        });
    }

    /**
     * Replaces the target for one sport type; the delete and the insert sit in the same queued
     * task, so no other queued write can run between them.
     */
    public void setSportTarget(SportTargetDb sportTargetDb) {
        // The delete filters on SportType alone, so rows of that type are removed whatever their
        // UserId before the new row is inserted.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao().queryBuilder()
                        .where(SportTargetDbDao.Properties.SportType.eq(sportTargetDb.getSportType()))
                        .buildDelete().forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                //添加
                CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao()
                        .insertOrReplace(sportTargetDb);
            }
        });
    }

    /**
     * Queued clear of the whole table, covering every user and sport type.
     */
    public void deleteAllSportTarget(){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
               //删除所有运动信息
                CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao().deleteAll();
            }
        });
    }

    /**
     * Loads the rows of that SportType and deletes them one by one inside the queued task; as in
     * setSportTarget the match ignores UserId, and an empty result deletes nothing.
     */
    public void deleteSportTarget(int sportType) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                List<SportTargetDb> sportList=CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao().queryBuilder()
                        .where(SportTargetDbDao.Properties.SportType.eq(sportType)) .list();
                if (sportList!=null&&sportList.size()>0){
                    int size = sportList.size();
                    for (int i = 0; i <size ; i++) {
                        CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao()
                                .delete(sportList.get(i));
                    }
                }

            }
        });
    }

    /**
     * Deletes by the entity's key, so the object must carry its stored key.
     */
    public void deleteSportTarget(SportTargetDb sportTargetDb) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao()
                        .delete(sportTargetDb);
            }
        });
    }

    /**
     * Synchronous; when several rows match this user and type the last list element is returned,
     * and since no order is set that is whatever order the database yields. Null when nothing
     * matches.
     */
    public SportTargetDb getSportTargetDb(String userId, int sportType) {
        List<SportTargetDb>  sportList=CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao().queryBuilder()
                .where(SportTargetDbDao.Properties.UserId.eq(userId),
                        SportTargetDbDao.Properties.SportType.eq(sportType)).list();
        if (sportList==null||sportList.size()==0){
            return null;
        }else{

            return sportList.get(sportList.size()-1);
        }
    }

    /**
     * Synchronous and unordered; every sport type stored for the user.
     */
    public List<SportTargetDb> getAllSportTargetList(String userId){
        return CemHealthDB.getInstance().getDaoSession().getSportTargetDbDao().queryBuilder()
                .where(SportTargetDbDao.Properties.UserId.eq(userId))
                .list();
    }

    /**
     * Queued insertOrReplace, so a record with an existing key overwrites it.
     */
    public void addHealthHistoryRecord(HealthHistoryRecord healthHistoryRecord){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //添加
                CemHealthDB.getInstance().getDaoSession().getHealthHistoryRecordDao()
                        .insertOrReplace(healthHistoryRecord);
            }
        });
    }

    /**
     * Queued delete by key; an id with no row deletes nothing.
     */
    public void deleteHealthHistoryRecord(Long id){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                CemHealthDB.getInstance().getDaoSession().getHealthHistoryRecordDao().deleteByKey(id);
            }
        });
    }

    /**
     * Queued clear of history for every user.
     */
    public void deleteHealthHistoryAll(){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                CemHealthDB.getInstance().getDaoSession().getHealthHistoryRecordDao().deleteAll();

            }
        });
    }

    /**
     * The callback is checked inside the task, so with a null callback no query runs at all. When
     * present it receives this user's records newest first by AddTime, on the executor thread
     * rather than the caller's.
     */
    public void getHealthHistoryList(String userId, QueryCallback<List<HealthHistoryRecord>> queryCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (queryCallback!=null) {
                    List<HealthHistoryRecord> recordList = CemHealthDB.getInstance().getDaoSession().getHealthHistoryRecordDao().queryBuilder()
                            .where(HealthHistoryRecordDao.Properties.UserId.eq(userId))
                            .orderDesc(HealthHistoryRecordDao.Properties.AddTime)
                            .list();
                    queryCallback.queryResult(recordList);
                }
            }
        });
    }

    /**
     * Queued insertOrReplace keyed like the history record above.
     */
    public void addHealthDetailRecord(HealthDetailRecord healthDetailRecord){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //添加
                CemHealthDB.getInstance().getDaoSession().getHealthDetailRecordDao()
                        .insertOrReplace(healthDetailRecord);
            }
        });
    }

    /**
     * Queued delete by the detail row's own key, not by HealthRecordId.
     */
    public void deleteHealthDetailRecord(Long id){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                CemHealthDB.getInstance().getDaoSession().getHealthDetailRecordDao().deleteByKey(id);
            }
        });
    }

    /**
     * Queued clear of details for every user.
     */
    public void deleteHealthDetailAll(){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除
                CemHealthDB.getInstance().getDaoSession().getHealthDetailRecordDao().deleteAll();

            }
        });
    }

    /**
     * Synchronous twin of the callback overload below; both look up by HealthRecordId rather than
     * the row's key, and unique() throws if two details share one HealthRecordId.
     */
    public HealthDetailRecord getHealthDetail(Long healthRecordId){
        return CemHealthDB.getInstance().getDaoSession().getHealthDetailRecordDao().queryBuilder()
                .where(HealthDetailRecordDao.Properties.HealthRecordId.eq(healthRecordId)).unique();
    }

    /**
     * Unlike getHealthHistoryList the query runs before the null check, so it executes even with a
     * null callback and the result is then dropped.
     */
    public void getHealthDetail(Long id, QueryCallback<HealthDetailRecord> queryCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HealthDetailRecord record = CemHealthDB.getInstance().getDaoSession().getHealthDetailRecordDao().queryBuilder()
                        .where(HealthDetailRecordDao.Properties.HealthRecordId.eq(id)).unique();
                if (queryCallback!=null) {
                    queryCallback.queryResult(record);

                }
            }
        });
    }

    /**
     * unique() expects at most one row per user; setDrinkMeasureRecord keeps the table at one row
     * by clearing it before each insert.
     */
    public DrinkMeasureRecord getDrinkMeasureRecord(String userId){
        return CemHealthDB.getInstance().getDaoSession().getDrinkMeasureRecordDao().queryBuilder()
                .where(DrinkMeasureRecordDao.Properties.UserId.eq(userId)).unique();
    }

    /**
     * Queued, while setDrinkMeasureRecord runs on the caller's thread, so a set made after this
     * call can be wiped when the queued clear runs later.
     */
    public void removeMeasureRecord(){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getDrinkMeasureRecordDao().deleteAll();

            }
        });
    }
    /**
     *
     * @param period
     */
    public void setDrinkMeasureRecord(String userId,long recordTime, long period){
        // Runs on the caller's thread and deletes every user's rows before inserting, so once it
        // returns the table holds only this one record.
        CemHealthDB.getInstance().getDaoSession().getDrinkMeasureRecordDao().deleteAll();
        // A fresh entity: only period, record time and user id are set; other fields keep whatever
        // the entity class starts them with.
        DrinkMeasureRecord recordDb=new DrinkMeasureRecord();
        recordDb.setPeriod(period);
        recordDb.setRecordDate(recordTime);
        recordDb.setUserId(userId);
        CemHealthDB.getInstance().getDaoSession().getDrinkMeasureRecordDao().insertOrReplace(recordDb);
    }

    /**
     * Synchronous insertOrReplace; a record carrying an existing key overwrites that row.
     */
    public void updateDrinkMeasureRecord(DrinkMeasureRecord recordDb){
        CemHealthDB.getInstance().getDaoSession().getDrinkMeasureRecordDao().insertOrReplace(recordDb);
    }

    /**
     * Synchronous read; on a miss a new entity for this user is returned at once while its save is
     * only queued, so a second call before that task runs finds no row and queues another save.
     */
    public BaseVoiceDb getBaseVoiceDb(String userId){

        BaseVoiceDb baseVoiceDb= CemHealthDB.getInstance().getDaoSession().getBaseVoiceDbDao().queryBuilder()
                .where(BaseVoiceDbDao.Properties.UserId.eq(userId)).unique();
        if (baseVoiceDb==null){
            baseVoiceDb=new BaseVoiceDb();
            baseVoiceDb.setUserId(userId);
            // setBaseVoiceDb clears the whole table first, so saving this default also drops any
            // row stored for another user.
            setBaseVoiceDb(baseVoiceDb);
        }
        return baseVoiceDb;
    }

    /**
     * Each call deletes every row before inserting, so once the task finishes the table holds only
     * this entity. The insert goes through the session's insertOrReplace, which picks the DAO from
     * the entity's class.
     */
    public void setBaseVoiceDb(BaseVoiceDb baseVoiceDb){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除所有
                CemHealthDB.getInstance().getDaoSession().getBaseVoiceDbDao().deleteAll();
                //当前用户添加
                CemHealthDB.getInstance().getDaoSession().insertOrReplace(baseVoiceDb);

            }
        });
    }

    /**
     * Queued insertOrReplace; the row is found again by UserId in getSportHeartRate.
     */
    public void setSportHeartRate(UserSportHeartRateSet userSportHeartRateSet){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //添加
                CemHealthDB.getInstance().getDaoSession().getUserSportHeartRateSetDao().insertOrReplace(userSportHeartRateSet);
            }
        });
    }

    /**
     * Queued clear for every user; getSportHeartRate then falls back to its defaults.
     */
    public void deleteSportHeartRate(){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除所有
                CemHealthDB.getInstance().getDaoSession().getUserSportHeartRateSetDao().deleteAll();
            }
        });
    }

    /**
     * Nothing is saved on a miss: the defaults below live only in the returned object until
     * setSportHeartRate stores it. unique() throws if a user has two rows.
     */
    public UserSportHeartRateSet getSportHeartRate(String userId){
        UserSportHeartRateSet userSportHeartRateSet=CemHealthDB.getInstance().getDaoSession().getUserSportHeartRateSetDao().queryBuilder()
                .where(UserSportHeartRateSetDao.Properties.UserId.eq(userId)).unique();
        if (userSportHeartRateSet==null){
            userSportHeartRateSet=new UserSportHeartRateSet();
            userSportHeartRateSet.setUserId(userId);
            // The upper-limit alarm starts switched off with 150 as its threshold; HrMaxValue
            // starts at 190.
            userSportHeartRateSet.setHrUplimitOpen(false);
            userSportHeartRateSet.setHrUplimitValue(150);
            userSportHeartRateSet.setHrMaxValue(190);
            // The five zone values rise in steps of 19 from 95 to 171, i.e. 5 to 9 tenths of the
            // 190 maximum: 190 × 0.5 = 95 and 190 × 0.9 = 171.
            userSportHeartRateSet.setWarmUpValue(95);
            userSportHeartRateSet.setFatBurnValue(114);
            userSportHeartRateSet.setAerobicValue(133);
            userSportHeartRateSet.setAnaerobicValue(152);
            userSportHeartRateSet.setLimitValue(171);
        }
        return userSportHeartRateSet;
    }

    /**
     * Same pattern as getSportHeartRate: a miss returns unsaved defaults, here with every alert
     * and the voice switched on and all four frequency counters at zero.
     */
    public HealthDrinkVoiceDb getHealthDrinkVoice(String userId){
        HealthDrinkVoiceDb healthDrinkVoice=CemHealthDB.getInstance().getDaoSession().getHealthDrinkVoiceDbDao().queryBuilder()
                .where(HealthDrinkVoiceDbDao.Properties.UserId.eq(userId)).unique();
        if (healthDrinkVoice==null){
            healthDrinkVoice=new HealthDrinkVoiceDb();
            healthDrinkVoice.setUserId(userId);
            // Stored as plain numbers; nothing here converts them or gives them a unit.
            healthDrinkVoice.setAlcoholLimitUpValue(40);
            healthDrinkVoice.setIsAlcohol(true);
            healthDrinkVoice.setIsBloodOxygen(true);
            healthDrinkVoice.setIsHeartHeight(true);
            healthDrinkVoice.setIsHeartLow(true);
            healthDrinkVoice.setIsOpenVoice(true);
            healthDrinkVoice.setVoiceFrameValue(3);
            healthDrinkVoice.setAlcoholFrequency(0);
            healthDrinkVoice.setHeartHighFrequency(0);
            healthDrinkVoice.setHeartLowFrequency(0);
            healthDrinkVoice.setBloodFrequency(0);
        }
        return healthDrinkVoice;
    }

    /**
     * Queued insertOrReplace; this is the only path shown that saves the defaults from
     * getHealthDrinkVoice.
     */
    public void setHealthDrinkVoice(HealthDrinkVoiceDb healthDrinkVoice){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CemHealthDB.getInstance().getDaoSession().getHealthDrinkVoiceDbDao().insertOrReplace(healthDrinkVoice);

            }
        });

    }

    /**
     * Queued clear for every user.
     */
    public void clearHealthDrinkVoice(){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除所有
                CemHealthDB.getInstance().getDaoSession().getHealthDrinkVoiceDbDao().deleteAll();

            }
        });
    }

    /**
     * Queued insertOrReplace of one followed person.
     */
    public void addFocusFamily(FocusFamilyDb focusFamilyDb){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //添加
                CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().insertOrReplace(focusFamilyDb);
            }
        });
    }

    /**
     * Replaces the followed-family table for every user in one queued task: deleteAll, then a
     * batch insert in one transaction. The callback fires only after both steps, on the executor
     * thread.
     */
    public void addFocusFamilyList(List<FocusFamilyDb> focusFamilyDbList, DbCallback insertCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除所有
                CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().deleteAll();
                //添加
                CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().insertOrReplaceInTx(focusFamilyDbList);

                DbCallback callback = insertCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * Same replace as the overload above but on the caller's thread with no callback; it is not
     * ordered against queued tasks such as clearFocusFamily(DbCallback).
     */
    public void addFocusFamilyList(List<FocusFamilyDb> focusFamilyDbList) {
        //清除所有关注人
        CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().deleteAll();
        //添加新的关注人
        CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().insertOrReplaceInTx(focusFamilyDbList);
    }

    /**
     * Synchronous and unordered; all followed people of one user.
     */
    public List<FocusFamilyDb> getAllFocusFamily(String userId){
        return CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().queryBuilder()
                .where(FocusFamilyDbDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * A null familyUserIds list applies only the UserId filter; otherwise listed ids are left out,
     * so ids [a, b] over rows a, b, c, d return c and d.
     */
    public List<FocusFamilyDb> getAllFocusFamily(String userId,List<String> familyUserIds){
        QueryBuilder<FocusFamilyDb> focusFamilyDbDaoQueryBuilder = CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().queryBuilder()
                .where(FocusFamilyDbDao.Properties.UserId.eq(userId));
        if (familyUserIds != null){
            // A second where() is ANDed with the UserId condition already on the builder.
            focusFamilyDbDaoQueryBuilder.where(FocusFamilyDbDao.Properties.FamilyUserId.notIn(familyUserIds));
        }
        return focusFamilyDbDaoQueryBuilder.list();
    }

    /**
     * unique() throws if the same family id is stored twice for this user.
     */
    public FocusFamilyDb getFocusFamily(String userId,String family_user_id){
        return CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().queryBuilder()
                .where(FocusFamilyDbDao.Properties.UserId.eq(userId),
                        FocusFamilyDbDao.Properties.FamilyUserId.eq(family_user_id)).unique();
    }

    /**
     * Queued clear of every user's followed people; the callback signals completion from the
     * executor thread.
     */
    public void clearFocusFamily(DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除所有关注人
                CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().deleteAll();
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * Synchronous clear, not ordered against queued adds.
     */
    public void clearFocusFamily() {
        //删除所有关注人
        CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().deleteAll();
    }

    /**
     * Deletes by the entity's key, then reports through the callback on the executor thread.
     */
    public void deleteFocusFamily(FocusFamilyDb focusFamilyDb,DbCallback dbCallback) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除关注人
                CemHealthDB.getInstance().getDaoSession().getFocusFamilyDbDao().delete(focusFamilyDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 获取动态列表
     * @param userId
     * @param queryCallback
     */
    public void getFamilyMessage(String userId, QueryCallback<List<FamilyMessageDb>> queryCallback) {
        // No ordering here, unlike the synchronous overload which sorts newest first; the query
        // runs even when the callback is null, and results arrive on the executor thread.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<FamilyMessageDb> messageDbList = CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao()
                        .queryBuilder().where(FamilyMessageDbDao.Properties.UserId.eq(userId)).list();
                if (queryCallback!=null) {
                    queryCallback.queryResult(messageDbList);
                }
            }
        });
    }

    /**
     * 获取动态列表
     * @param userId
     */
    public List<FamilyMessageDb> getFamilyMessage(String userId) {
        // Sorted by Time descending, so index 0 is the most recent message.
        return CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao()
                .queryBuilder().where(FamilyMessageDbDao.Properties.UserId.eq(userId))
                .orderDesc(FamilyMessageDbDao.Properties.Time).list();
    }

    /**
     * 获取最新一条动态
     * @param userId
     */
    public FamilyMessageDb getLastFamilyMessage(String userId) {
        // Loads the whole sorted list and keeps only its first element; null when the user has
        // none.
        List<FamilyMessageDb> messageDbList = CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao()
                .queryBuilder().where(FamilyMessageDbDao.Properties.UserId.eq(userId))
                .orderDesc(FamilyMessageDbDao.Properties.Time).list();
        return messageDbList != null && messageDbList.size() > 0 ? messageDbList.get(0) : null;
    }

    public List<FamilyMessageDb> getDealFamilyMessage(String userId) {
        // The three where() calls are ANDed: this user's messages with FollowerType 2 and State 0,
        // newest first.
        return CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao()
                .queryBuilder().where(FamilyMessageDbDao.Properties.UserId.eq(userId))
                .where(FamilyMessageDbDao.Properties.FollowerType.eq(2))
                .where(FamilyMessageDbDao.Properties.State.eq(0))
                .orderDesc(FamilyMessageDbDao.Properties.Time).list();
    }

    /**
     * 动态消息列表
     * @param messageDbList
     * @param dbCallback
     */
    public void addFamilyMessageList(List<FamilyMessageDb> messageDbList,DbCallback dbCallback) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // One transaction for the whole list; rows whose keys already exist are
                // overwritten rather than duplicated.
                CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao().insertOrReplaceInTx(messageDbList);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 动态消息列表
     * @param messageDbList
     */
    public void addFamilyMessageList(List<FamilyMessageDb> messageDbList) {
        // Synchronous batch, not ordered against the queued overload.
        CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao()
                .insertOrReplaceInTx(messageDbList);
    }

    /**
     * 更新消息
     * @param familyMessageDb
     * @param dbCallback
     */
    public void updateFamilyMessage(FamilyMessageDb familyMessageDb,DbCallback dbCallback) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // insertOrReplace rather than update, so a message not yet stored is added instead
                // of skipped.
                CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao()
                        .insertOrReplace(familyMessageDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 清除消息
     * @param dbCallback
     */
    public void clearFamilyMessage(DbCallback dbCallback) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears messages of every user before calling back.
                CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao().deleteAll();
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 清除消息
     */
    public void clearFamilyMessage() {
        // Synchronous clear, not ordered against queued inserts.
        CemHealthDB.getInstance().getDaoSession().getFamilyMessageDbDao().deleteAll();
    }

    /**
     * 获取一天内的数据
     * @param userId
     * @param time
     */
    public void getFamilyHealthReminderList(String userId, long time, QueryCallback<List<FamilyHealthReminderDb>> queryCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 86400000 ms is 24 hours, giving the half-open window [time, time + 24h): with
                // time at midnight a reminder at 23:59:59.999 is included and one at the next
                // midnight is not.
                long end = time + 86400000L;
                // No ordering is applied, unlike getLastFamilyHealthReminder.
                List<FamilyHealthReminderDb> reminderDbList = CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().queryBuilder()
                        .where(FamilyHealthReminderDbDao.Properties.UserId.eq(userId),
                                FamilyHealthReminderDbDao.Properties.Time.ge(time),
                                FamilyHealthReminderDbDao.Properties.Time.lt(end))
                        .list();
                if (queryCallback!=null) {
                    queryCallback.queryResult(reminderDbList);
                }
            }
        });

    }

    /**
     * 获取最新一条数据
     * @param userId
     * @param time
     * @return
     */
    public FamilyHealthReminderDb getLastFamilyHealthReminder(String userId, long time){
        // Same 24-hour half-open window, synchronous and newest first, reduced to the first row or
        // null.
        List<FamilyHealthReminderDb> healthReminderDbList =  CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().queryBuilder()
                .where(FamilyHealthReminderDbDao.Properties.UserId.eq(userId),
                        FamilyHealthReminderDbDao.Properties.Time.ge(time),
                        FamilyHealthReminderDbDao.Properties.Time.lt(86400000L + time))
                .orderDesc(FamilyHealthReminderDbDao.Properties.Time).list();
        return healthReminderDbList != null && healthReminderDbList.size() > 0 ? healthReminderDbList.get(0) : null;
    }

    /**
     * 获取一个时间段内的数据
     * @param userId
     * @param start
     * @param end
     * @return
     */
    public List<FamilyHealthReminderDb> getFamilyHealthReminder(String userId, long start, long end){
        // Caller sets both bounds; start is inclusive, end exclusive, results newest first.
        return CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().queryBuilder()
                .where(FamilyHealthReminderDbDao.Properties.UserId.eq(userId),
                        FamilyHealthReminderDbDao.Properties.Time.ge(start),
                        FamilyHealthReminderDbDao.Properties.Time.lt(end))
                .orderDesc(FamilyHealthReminderDbDao.Properties.Time).list();
    }

    /**
     * 获取用户的处理记录，不存在时创建并保存
     * @param userId
     * @return
     */
    public FamilyDealDb getFamilyDealDb(String userId){
        // unique() throws if the user has two rows.
        FamilyDealDb familyDealDb = CemHealthDB.getInstance().getDaoSession().getFamilyDealDbDao().queryBuilder().where(FamilyDealDbDao.Properties.UserId.eq(userId)).unique();
        if (familyDealDb==null){
            familyDealDb=new FamilyDealDb();
            familyDealDb.setUserId(userId);
            // Saved synchronously on a miss, unlike getBaseVoiceDb, so the next call finds this
            // row.
            setFamilyDeal(familyDealDb);
        }
        return familyDealDb;
    }

    /**
     * 保存处理记录
     * @param familyDealDb
     */
    public void setFamilyDeal(FamilyDealDb familyDealDb){
        // Synchronous insertOrReplace, also used to create the default row above.
        CemHealthDB.getInstance().getDaoSession().getFamilyDealDbDao().insertOrReplace(familyDealDb);
    }

    /**
     * 批量添加数据
     * @param familyHealthReminds
     */
    public void addFamilyHealthReminderList(List<FamilyHealthReminderDb> familyHealthReminds){
        //删除所有
        CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().deleteAll();
        //添加
        CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().insertOrReplaceInTx(familyHealthReminds);
    }

    /**
     * 删除符合条件的一天数据
     * @param userId
     * @param time
     */
    public void deleteFamilyHealthReminder(String userId, long time){
        // Queued: loads this user's rows in the 24-hour window starting at time, then deletes them
        // in one transaction.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除数据
                long end = time + 86400000L;
                List<FamilyHealthReminderDb> familyHealthReminders = CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().queryBuilder()
                        .where(FamilyHealthReminderDbDao.Properties.UserId.eq(userId),
                                FamilyHealthReminderDbDao.Properties.Time.ge(time),
                                FamilyHealthReminderDbDao.Properties.Time.lt(end))
                        .list();
                if (familyHealthReminders != null) {
                    CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().deleteInTx(familyHealthReminders);
                }
            }
        });
    }
    /**
     * 删除指定关注人的数据
     * @param userId
     * @param family_user_id
     */
    public void deleteFamilyHealthReminder(String userId, String family_user_id){
        //删除数据
        List<FamilyHealthReminderDb> familyHealthReminders = CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().queryBuilder()
                .where(FamilyHealthReminderDbDao.Properties.UserId.eq(userId),
                        FamilyHealthReminderDbDao.Properties.FamilyUserId.eq(family_user_id))
                .list();
        // Runs on the caller's thread; an empty list passes the null check and deleteInTx removes
        // nothing.
        if (familyHealthReminders != null) {
            CemHealthDB.getInstance().getDaoSession().getFamilyHealthReminderDbDao().deleteInTx(familyHealthReminders);
        }
    }

    /**
     * 清空所有表盘表
     */
    public void clearAllLocalDial() {
        // Clears dials for every device at once.
        CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().deleteAll();
    }

    /**
     * 插入表盘
     * @param list
     */
    public void insertLocalDialList(List<LocalDialDb> list) {
        // One transaction; dials with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().insertOrReplaceInTx(list);
    }

    /**
     * 插入表盘
     * @param localDialDb
     */
    public void insertLocalDial(LocalDialDb localDialDb) {
        // Single dial, replaced when its key already exists.
        CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().insertOrReplace(localDialDb);
    }

    /**
     * 删除表盘
     * @param dialId
     */
    public void deleteLocalDial(long dialId) {
        // The dial id is passed as the table key, while the lookups below match DialId together
        // with DeviceId; this delete does not consult the device.
        CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().deleteByKey(dialId);
    }

    /**
     * 查询表盘
     * @param dialId
     * @param deviceId
     * @return
     */
    public LocalDialDb queryLocalDial(long dialId, String deviceId) {
        // unique() expects one dial per id and device and throws if there are two.
        return CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao()
                .queryBuilder().where(LocalDialDbDao.Properties.DialId.eq(dialId),
                        LocalDialDbDao.Properties.DeviceId.eq(deviceId))
                .unique();
    }

    /**
     * 查询表盘
     * @param name
     * @param deviceId
     * @return
     */
    public LocalDialDb queryLocalDial(String name, String deviceId) {
        // Same as the id lookup but by name; unique() throws on two same-named dials for one
        // device.
        return CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().queryBuilder()
                .where(LocalDialDbDao.Properties.Name.eq(name),
                        LocalDialDbDao.Properties.DeviceId.eq(deviceId))
                .unique();
    }

    /**
     * 表盘数量
     * @return
     */
    public long getLocalCount(String deviceId) {
        // Counts by loading every row for the device and taking the list size; 0 when the list is
        // null.
        List<LocalDialDb> list = CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().queryBuilder()
                .where(LocalDialDbDao.Properties.DeviceId.eq(deviceId))
                .list();
        return list == null ? 0 : list.size();
    }

    /**
     * 所有表盘
     * @return
     */
    public List<LocalDialDb> getAllLocalDial(String deviceId) {
        // Synchronous and unordered.
        List<LocalDialDb> list = CemHealthDB.getInstance().getDaoSession().getLocalDialDbDao().queryBuilder()
                .where(LocalDialDbDao.Properties.DeviceId.eq(deviceId))
                .list();
        return list;
    }

    /**
     *  保存联系人信息
     * @param contactList
     */
    public void insertContactList(List<UserContactDb> contactList){
        // One transaction; contacts with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getUserContactDbDao().insertOrReplaceInTx(contactList);
    }

    /**
     * 保存联系人信息
     * @param userContact
     */
    public void insertContact(UserContactDb userContact){
        // Goes through the session's generic insertOrReplace, which routes to the contact DAO by
        // the entity's class.
        CemHealthDB.getInstance().getDaoSession().insertOrReplace(userContact);
    }

    /**
     * 删除联系人
     * @param userId
     */
    public void deleteUserContact(String userId){
        // The user id string is passed as the primary key value, so this removes the row whose key
        // equals it.
        CemHealthDB.getInstance().getDaoSession().getUserContactDbDao().deleteByKey(userId);
    }

    /**
     * 删除全部联系人
     */
    public void deleteAllUserContact(){
        // Clears contacts of every user.
        CemHealthDB.getInstance().getDaoSession().getUserContactDbDao().deleteAll();
    }

    /**
     * 获取联系人列表
     * @return
     */
    public List<UserContactDb>  getAllContacts(String userId){
        // Unordered; all contacts of one user.
        return CemHealthDB.getInstance().getDaoSession().getUserContactDbDao().queryBuilder()
                .where(UserContactDbDao.Properties.UserId.eq(userId))
                .list();
    }

    /**
     * 获取联系人
     * @return
     */
    public UserContactDb  getContacts(String userId,String mobile){
        // Matches user and mobile; unique() throws if the same number is stored twice for one
        // user.
        return CemHealthDB.getInstance().getDaoSession().getUserContactDbDao().queryBuilder()
                .where(UserContactDbDao.Properties.UserId.eq(userId),UserContactDbDao.Properties.Mobile.eq(mobile))
                .unique();
    }

    /**
     * 更新联系人
     */
    public void updateUserContact(UserContactDb userContactDb){
        // update() only changes a row already stored under the entity's key.
        CemHealthDB.getInstance().getDaoSession().getUserContactDbDao().update(userContactDb);
    }

    /**
     * Swaps the rows of TopicId 21 on the caller's thread: existing ones are deleted, then the
     * list is added with plain insertInTx, so a key still used by another row raises a constraint
     * error. The delete and the insert are separate transactions.
     */
    public void setRecommendImageList(List<TopicInfoDb> list){
        List<TopicInfoDb> topicInfoDbs = CemHealthDB.getInstance().getDaoSession().getTopicInfoDbDao().queryBuilder()
                .where(TopicInfoDbDao.Properties.TopicId.eq(21))
                .list();
        if (topicInfoDbs != null){
            CemHealthDB.getInstance().getDaoSession().getTopicInfoDbDao().deleteInTx(topicInfoDbs);
        }
        CemHealthDB.getInstance().getDaoSession().getTopicInfoDbDao().insertInTx(list);
    }

    /**
     * Reads back only the TopicId 21 rows written above, unordered.
     */
    public List<TopicInfoDb> getRecommendImageList(){
        return CemHealthDB.getInstance().getDaoSession().getTopicInfoDbDao().queryBuilder()
                .where(TopicInfoDbDao.Properties.TopicId.eq(21)).list();
    }

    /**
     * Looks up by Id, sets IsUpload and writes back through the session's update; an unknown id
     * changes nothing.
     */
    public void updateAbnormalData(Long id,boolean isUpload){
        AbnormalDataDb db = CemHealthDB.getInstance().getDaoSession().getAbnormalDataDbDao().queryBuilder()
                .where(AbnormalDataDbDao.Properties.Id.eq(id))
                .unique();
        if (db != null){
            db.setIsUpload(isUpload);
            CemHealthDB.getInstance().getDaoSession().update(db);
        }
    }
    /**
     * 异常数据，已存在相同记录时返回-1
     * @param abnormalDataDb
     * @return
     */
    public long addAbnormalData(AbnormalDataDb abnormalDataDb){
        // Duplicate check on four fields: user, alarm type, start time and alarm value; limit(1)
        // keeps unique() from throwing when several copies already exist.
        AbnormalDataDb db = CemHealthDB.getInstance().getDaoSession().getAbnormalDataDbDao().queryBuilder()
                .where(AbnormalDataDbDao.Properties.UserId.eq(abnormalDataDb.getUserId()),
                        AbnormalDataDbDao.Properties.AlarmType.eq(abnormalDataDb.getAlarmType()),
                        AbnormalDataDbDao.Properties.StartTime.eq(abnormalDataDb.getStartTime()),
                        AbnormalDataDbDao.Properties.AlarmValue.eq(abnormalDataDb.getAlarmValue()))
                .limit(1)
                .unique();
        boolean isEmpty = db != null;
        // Inserts only when the lookup found nothing, returning the row id from insertOrReplace; a
        // repeat writes nothing.
        if (!isEmpty){
            return CemHealthDB.getInstance().getDaoSession().getAbnormalDataDbDao().insertOrReplace(abnormalDataDb);
        }
        return -1;
    }


    /**
     * Queued delete by key.
     */
    public void deleteAbnormalData(long id) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //删除数据
                CemHealthDB.getInstance().getDaoSession().getAbnormalDataDbDao()
                        .deleteByKey(id);
            }
        });
    }

    /**
     * Synchronous and unordered; every alarm row of the user.
     */
    public List<AbnormalDataDb> getAbnormalDataList(String userId){
        return CemHealthDB.getInstance().getDaoSession().getAbnormalDataDbDao().queryBuilder()
                .where(AbnormalDataDbDao.Properties.UserId.eq(userId))
                .list();
    }

    /**
     * Both conditions are ANDed, so only this user's rows in the given upload state come back.
     */
    public List<AbnormalDataDb> getAbnormalDataList(String userId, boolean upload) {
        return CemHealthDB.getInstance().getDaoSession().getAbnormalDataDbDao().queryBuilder()
                .where(AbnormalDataDbDao.Properties.UserId.eq(userId), AbnormalDataDbDao.Properties.IsUpload.eq(upload))
                .list();
    }

    /**
     * Makes sure the user has exactly two default rows before reading: defaults are loaded and,
     * unless there are exactly two, deleted and rebuilt. The final query returns all the user's
     * rows, default or not, by ascending Id.
     */
    public List<EnvironmentAlcoholDb> getEnvironmentAlcoholList(String userId){
        List<EnvironmentAlcoholDb> environmentAlcoholDbList = CemHealthDB.getInstance().getDaoSession().getEnvironmentAlcoholDbDao().queryBuilder()
                .where(EnvironmentAlcoholDbDao.Properties.UserId.eq(userId),EnvironmentAlcoholDbDao.Properties.IsDefault.eq(true))
                .list();
        // For a non-null list the three tests reduce to a size other than 2: counts of 0, 1 or 3
        // all rebuild.
        if (environmentAlcoholDbList == null ||
                environmentAlcoholDbList.size() == 0 ||
                environmentAlcoholDbList.size()!=2){
            // With 0 rows the delete does nothing; with 1 or 3 the existing defaults are removed
            // before the two fresh ones are written.
            if (environmentAlcoholDbList != null && environmentAlcoholDbList.size() != 2){
                CemHealthDB.getInstance().getDaoSession().getEnvironmentAlcoholDbDao()
                        .deleteInTx(environmentAlcoholDbList);
            }
            EnvironmentAlcoholDb environmentAlcoholDb1 = new EnvironmentAlcoholDb();
            environmentAlcoholDb1.setUserId(userId);
            // Both defaults share this frequency string and differ only in their start and end
            // strings, which are stored as text and not parsed here.
            environmentAlcoholDb1.setFrequency("1234567");
            environmentAlcoholDb1.setStartTime("1100");
            environmentAlcoholDb1.setEndTime("1400");
            environmentAlcoholDb1.setIsDefault(true);
            environmentAlcoholDb1.setIsOpen(true);
            // Fixed keys 1 and 2 with insertOrReplace: any stored row under those ids, whatever
            // its user, is overwritten, and repeated rebuilds never add extra rows.
            environmentAlcoholDb1.setId(1l);
            CemHealthDB.getInstance().getDaoSession().getEnvironmentAlcoholDbDao()
                    .insertOrReplace(environmentAlcoholDb1);

            EnvironmentAlcoholDb environmentAlcoholDb2 = new EnvironmentAlcoholDb();
            environmentAlcoholDb2.setUserId(userId);
            environmentAlcoholDb2.setFrequency("1234567");
            environmentAlcoholDb2.setStartTime("1700");
            environmentAlcoholDb2.setEndTime("2359");
            environmentAlcoholDb2.setIsDefault(true);
            environmentAlcoholDb2.setIsOpen(true);
            environmentAlcoholDb2.setId(2l);
            CemHealthDB.getInstance().getDaoSession().getEnvironmentAlcoholDbDao()
                    .insertOrReplace(environmentAlcoholDb2);
        }
        // Runs on the caller's thread like the rebuild, so the two defaults are already in the
        // table when this reads.
        return CemHealthDB.getInstance().getDaoSession().getEnvironmentAlcoholDbDao().queryBuilder()
                .where(EnvironmentAlcoholDbDao.Properties.UserId.eq(userId))
                .orderAsc(EnvironmentAlcoholDbDao.Properties.Id)
                .list();
    }

    public void deleteEnvironmentAlcohol(String userId,long id){
        CemHealthDB.getInstance().getDaoSession()
                .getEnvironmentAlcoholDbDao().deleteByKey(id);
    }

    public void deleteAllEnvironmentAlcohol(String userId){
        CemHealthDB.getInstance().getDaoSession()
                .getEnvironmentAlcoholDbDao().deleteAll();
    }

    /**
     * Returns the row id from insertOrReplace, so a caller can keep the key of a new rule.
     */
    public long addEnvironmentAlcohol(EnvironmentAlcoholDb environmentAlcoholDb){
       return CemHealthDB.getInstance().getDaoSession()
               .getEnvironmentAlcoholDbDao().insertOrReplace(environmentAlcoholDb);
    }

    /**
     * insertOrReplace, so a rule not yet stored is added rather than ignored.
     */
    public void updateEnvironmentAlcohol(EnvironmentAlcoholDb environmentAlcoholDb){
        CemHealthDB.getInstance().getDaoSession()
                .getEnvironmentAlcoholDbDao().insertOrReplace(environmentAlcoholDb);
    }

    /**
     * Returns the row id assigned or kept by insertOrReplace.
     */
    public long saveHangoverDb(UserHangoverDb userHangoverDb){
        return CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().insertOrReplace(userHangoverDb);
    }

    public void updateHangoverDb(UserHangoverDb userHangoverDb){
        CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().update(userHangoverDb);
    }

    /**
     * One transaction; records with existing keys are replaced.
     */
    public void insertUserHangoverList(List<UserHangoverDb> userHangoverDbs){
        CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().insertOrReplaceInTx(userHangoverDbs);
    }

    public void deleteHangoverDb(UserHangoverDb userHangoverDb){
        // Children first: the points the entity returns are deleted in one transaction before the
        // parent row, so none are left without their record.
        List<HangoverPointDb> hangoverPointDbList=userHangoverDb.getHangoverPointDbList();
        if (hangoverPointDbList!=null) {
            CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().deleteInTx(hangoverPointDbList);
        }
        // Deleted through the session, which routes by the entity's class.
        CemHealthDB.getInstance().getDaoSession().delete(userHangoverDb);
    }

    public void deleteAllHangoverDb(){
        // Records and points are cleared together for every user.
        CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().deleteAll();
        CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().deleteAll();
    }

    public UserHangoverDb getLastHangoverDb(String userId){
        // Newest by Time; limit(1) keeps unique() from throwing when the user has many records.
        return CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().queryBuilder().where(UserHangoverDbDao.Properties.UserId.eq(userId))
                        .orderDesc(UserHangoverDbDao.Properties.Time).limit(1).unique();
    }

    public String getLastHagoverLevel(String userId){
        // Newest record for this user with Status 2 and a non-null Level.
        UserHangoverDb userHangoverDb = CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().queryBuilder().where(UserHangoverDbDao.Properties.UserId.eq(userId),
                UserHangoverDbDao.Properties.Status.eq(2),
                UserHangoverDbDao.Properties.Level.isNotNull())
                .orderDesc(UserHangoverDbDao.Properties.Time).limit(1).unique();
        // Level was filtered to non-null, so the result is a level or the empty string.
        return userHangoverDb != null ? userHangoverDb.getLevel():"";
    }

    /**
     * Matches user and id together, so an id belonging to another user yields null.
     */
    public UserHangoverDb getUserHangoverDb(String userId,long id){
        return CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().queryBuilder()
                .where(UserHangoverDbDao.Properties.UserId.eq(userId), UserHangoverDbDao.Properties.Id.eq(id))
                .unique();

    }

    public List<UserHangoverDb> getHangoverDbList(String userId){
        // All records of the user, newest first.
        return CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().queryBuilder()
                .where(UserHangoverDbDao.Properties.UserId.eq(userId))
                .orderDesc(UserHangoverDbDao.Properties.Time).list();
    }

    /**
     * Status notEq 0 keeps every status except 0, newest first.
     */
    public List<UserHangoverDb> getHangoverDbFinishList(String userId){
        return CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().queryBuilder()
                .where(UserHangoverDbDao.Properties.UserId.eq(userId),UserHangoverDbDao.Properties.Status.notEq(0))
                .orderDesc(UserHangoverDbDao.Properties.Time).list();
    }

    /**
     * Returns the row id of the saved point.
     */
    public long saveHangoverPoint(HangoverPointDb hangoverPointDb){
        return CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().insertOrReplace(hangoverPointDb);
    }

    public void saveHangoverPointList(List<HangoverPointDb> hangoverPointDbList){
        // One transaction; points with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().insertOrReplaceInTx(hangoverPointDbList);
    }

    public void deleteHangoverPointList(List<HangoverPointDb> hangoverPointDbList){
        // Null or empty lists are skipped before any transaction starts.
        if (hangoverPointDbList!=null&&hangoverPointDbList.size()>0){
            CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().deleteInTx(hangoverPointDbList);
        }

    }

    public void deleteHangoverPoint(HangoverPointDb hangoverPointDb){
        // Deletes by the point's key.
        CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().delete(hangoverPointDb);
    }

    public void updateHangoverPointList(List<HangoverPointDb> hangoverPointDbList){
        // updateInTx only changes rows already stored under each entity's key.
        if (hangoverPointDbList!=null&&hangoverPointDbList.size()>0) {
            CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().updateInTx(hangoverPointDbList);
        }
    }

    /**
     * One point per parent and timestamp is expected; unique() throws otherwise.
     */
    public HangoverPointDb getHangoverPoint(long parentId,long time){
        return CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().queryBuilder()
                .where(HangoverPointDbDao.Properties.Timestamp.eq(time),HangoverPointDbDao.Properties.ParentId.eq(parentId))
                .unique();
    }

    /**
     * Points of one parent in the given upload state, newest timestamp first.
     */
    public List<HangoverPointDb> getHangoverPointList(Long parentId, boolean isUpload){
        return CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().queryBuilder()
                .where(HangoverPointDbDao.Properties.ParentId.eq(parentId), HangoverPointDbDao.Properties.IsUpload.eq(isUpload))
                .orderDesc(HangoverPointDbDao.Properties.Timestamp)
                .list();
    }

    /**
     * One query per id in input order, skipping ids with no row: ids [5, 9, 7] with 9 missing give
     * points 5 then 7. A null or empty id list returns null, not an empty list.
     */
    public List<HangoverPointDb> getHangoverPointList(List<Long> hangoverPointIdList){
        if (hangoverPointIdList!=null&&hangoverPointIdList.size()>0) {
            List<HangoverPointDb> hangoverPointDbList = new ArrayList<>();
            for (int i = 0; i < hangoverPointIdList.size(); i++) {
                Long pointId=hangoverPointIdList.get(i);
                HangoverPointDb hangoverPointDb=CemHealthDB.getInstance().getDaoSession().getHangoverPointDbDao().queryBuilder()
                        .where(HangoverPointDbDao.Properties.Id.eq(pointId))
                        .unique();
                if (hangoverPointDb!=null){
                    hangoverPointDbList.add(hangoverPointDb);
                }
            }
            return hangoverPointDbList;
        }
        return null;
    }

    public UserHangoverDb getUserHangoverDbForTime(long time){
        // Matches on Time only, across all users; unique() throws if two records share the
        // timestamp.
        return CemHealthDB.getInstance().getDaoSession().getUserHangoverDbDao().queryBuilder()
                .where(UserHangoverDbDao.Properties.Time.eq(time))
                .unique();
    }

    /**
     * Builds the Pid filter from pids, ANDs it with the user filter and sorts newest first. A
     * comma-separated value matches any of its pieces; a value without a comma matches that exact
     * Pid or a null Pid.
     */
    public List<UserDeviceDb> getUserAllWatchDevice(String userId,String pids) {
        QueryBuilder<UserDeviceDb> userDeviceDbQueryBuilder = CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().queryBuilder();
        WhereCondition whereCondition;
        // TextUtils.isEmpty is true for null and the empty string, so both go to the else branch.
        if (!TextUtils.isEmpty(pids) && pids.contains(",")) {
            String[] split = pids.split(",");
            List<WhereCondition> whereConditions = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                String pid = split[i];
                WhereCondition eq = UserDeviceDbDao.Properties.Pid.eq(pid);
                whereConditions.add(eq);
            }
            if (whereConditions.size() > 2) {
                WhereCondition whereCondition1 = whereConditions.get(0);
                WhereCondition whereCondition2 = whereConditions.get(1);
                // 去掉前两个条件，剩余的作为额外条件
                whereConditions.remove(0);
                // The first remove(0) has already shifted the old second element to index 0, so
                // this call drops it; pieces three onward remain.
                whereConditions.remove(0);
                // greenDAO's or() takes two conditions plus a varargs rest, so "a,b,c,d" becomes
                // or(a, b, [c, d]).
                whereCondition = userDeviceDbQueryBuilder.or(whereCondition1, whereCondition2, whereConditions.toArray(new WhereCondition[]{}));
            } else {
                // One or two pieces reach here. A single piece, as from a trailing comma, is used
                // on its own.
                whereCondition = whereConditions.size() > 1
                        ? userDeviceDbQueryBuilder.or(whereConditions.get(0), whereConditions.get(1))
                        : whereConditions.get(0);
            }
        } else {
            // No comma: rows without a Pid also match, so "x" returns devices with Pid x plus
            // devices with none.
            whereCondition = userDeviceDbQueryBuilder.or(UserDeviceDbDao.Properties.Pid.isNull(), UserDeviceDbDao.Properties.Pid.eq(pids));
        }
        return userDeviceDbQueryBuilder.where(UserDeviceDbDao.Properties.UserId.eq(userId), whereCondition)
                .orderDesc(UserDeviceDbDao.Properties.Time).list();
    }

    /**
     * Exact Pid only; unlike getUserAllWatchDevice, rows with a null Pid are not included.
     */
    public List<UserDeviceDb> getUserAllMiniDevice(String userId, String pid) {
        QueryBuilder<UserDeviceDb> userDeviceDbQueryBuilder = CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().queryBuilder();
        return userDeviceDbQueryBuilder.where(UserDeviceDbDao.Properties.UserId.eq(userId), UserDeviceDbDao.Properties.Pid.eq(pid))
                .orderDesc(UserDeviceDbDao.Properties.Time).list();
    }

    public int getUserDeviceCount(String userId){
        // count() runs a COUNT query and returns a long, which the cast narrows to int.
        return (int) CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().queryBuilder().where(UserDeviceDbDao.Properties.UserId.eq(userId))
                .count();
    }

    public UserDeviceDb getUserConnectDeviceByMac(String userId,String mac){
        // Several rows may share a MAC; the newest by Time wins, and limit(1) keeps unique() from
        // throwing.
        return CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().queryBuilder().where(UserDeviceDbDao.Properties.UserId.eq(userId), UserDeviceDbDao.Properties.Mac.eq(mac))
                .orderDesc(UserDeviceDbDao.Properties.Time)
                .limit(1)
                .unique();
    }

    public UserDeviceDb getUserConnectDeviceByDeviceId(String userId,String deviceId){
        // Same newest-wins rule as the MAC lookup, keyed on device id.
        return CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().queryBuilder().where(UserDeviceDbDao.Properties.UserId.eq(userId), UserDeviceDbDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(UserDeviceDbDao.Properties.Time)
                .limit(1)
                .unique();
    }

    public void updateUserConnectDevice(UserDeviceDb userDeviceDb){
        // update() changes only a row already stored under the entity's key.
        CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().update(userDeviceDb);
    }

    public void insertUserConnectDevice(UserDeviceDb userDeviceDb){
        // insertOrReplace, so a device with a stored key is overwritten.
        CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().insertOrReplace(userDeviceDb);
    }

    public void updateUserConnectDevices(List<UserDeviceDb> userDeviceDbList){
        // Despite the update wording this inserts as well: insertOrReplaceInTx adds unknown rows
        // and replaces known ones in one transaction.
        CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().insertOrReplaceInTx(userDeviceDbList);
    }

    public void deleteDevice(UserDeviceDb userDeviceDb){
        CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().delete(userDeviceDb);
    }

    public void deleteDevice(Long id){
        // Delete by key; an unknown id deletes nothing.
        CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().deleteByKey(id);
    }

    public void deleteDeviceByMac(String userId,String mac){
        // Removes every row for this user and MAC, not just the newest one
        // getUserConnectDeviceByMac returns.
        List<UserDeviceDb> deviceDbList = CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().queryBuilder()
                .where(UserDeviceDbDao.Properties.UserId.eq(userId), UserDeviceDbDao.Properties.Mac.eq(mac))
                .list();
        if (deviceDbList != null){
            CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao()
                    .deleteInTx(deviceDbList);
        }

    }

    public void deleteDeviceAll(){
        // Clears devices of every user.
        CemHealthDB.getInstance().getDaoSession().getUserDeviceDbDao().deleteAll();

    }
    
    public long addDrinkSafeDb(DrinkSafeDb safeDb){
        // Returns the row id of the stored entry.
        return CemHealthDB.getInstance().getDaoSession().getDrinkSafeDbDao().insertOrReplace(safeDb);
    }

    public List<DrinkSafeDb> queryUnUploadDrinkSafeList(String userId) {
        // Rows of this user whose IsUpload is false.
        return CemHealthDB.getInstance().getDaoSession().getDrinkSafeDbDao()
                .queryBuilder().where(DrinkSafeDbDao.Properties.UserId.eq(userId),
                        DrinkSafeDbDao.Properties.IsUpload.eq(false))
                .list();
    }

    public void deleteDrinkSafeList(List<Long> idList) {
        // Deletes by key in one transaction; ids with no row are ignored.
        CemHealthDB.getInstance().getDaoSession().getDrinkSafeDbDao()
                .deleteByKeyInTx(idList);
    }
    
    public void insertDevFaultInfoDbs(List<DevFaultInfoDb> devFaultInfoDbList) {
        CemHealthDB.getInstance().getDaoSession().getDevFaultInfoDbDao()
                .insertOrReplaceInTx(devFaultInfoDbList);
    }

    public List<DevFaultInfoDb> getDevFaultInfoDbs(boolean isUpload) {
        return CemHealthDB.getInstance().getDaoSession().getDevFaultInfoDbDao().queryBuilder()
                .where(DevFaultInfoDbDao.Properties.IsUpload.eq(isUpload))
                .list();
    }

    public List<DevFaultInfoDb> deleteDevFaultInfoDbs(String mac,Date date) {
        // Matches MAC and exact Date, deletes the matches and returns them, so the caller still
        // holds the removed rows; an empty list comes back when nothing matched.
        List<DevFaultInfoDb> devFaultInfoDbs = CemHealthDB.getInstance().getDaoSession().getDevFaultInfoDbDao().queryBuilder()
                .where(DevFaultInfoDbDao.Properties.Mac.eq(mac),
                        DevFaultInfoDbDao.Properties.Time.eq(date))
                .list();
        if (devFaultInfoDbs != null && devFaultInfoDbs.size() > 0){
            CemHealthDB.getInstance().getDaoSession().getDevFaultInfoDbDao()
                    .deleteInTx(devFaultInfoDbs);
        }
        return devFaultInfoDbs;
    }

    /**
     * 添加群信息
     * @param groupInfoDb
     */
    public void addGroupInfo(GroupInfoDb groupInfoDb, DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // insertOrReplaceInTx accepts varargs, so this single group still goes through its
                // own transaction.
                CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().insertOrReplaceInTx(groupInfoDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 添加群信息
     * @param groupInfoDb
     */
    public void addGroupInfoList(List<GroupInfoDb> groupInfoDb, DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // One transaction for the whole list, then the callback on the executor thread.
                CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().insertOrReplaceInTx(groupInfoDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }
    /**
     * 更新群信息
     * @param groupInfoDb
     */
    public void updateGroupInfo(GroupInfoDb groupInfoDb,DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // insertOrReplace, so a group not yet stored is added.
                CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().insertOrReplace(groupInfoDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 清除所有群
     */
    public void clearAllGroupInfo(DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears groups of every user before calling back.
                CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().deleteAll();
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 通过群id查询群信息
     * @param groupId
     * @param userId
     * @return
     */
    public GroupInfoDb getGroupInfoById(String groupId,String userId){
        // limit(1) lets unique() return one row even if the group id is stored twice for the user.
        return CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().queryBuilder()
                .where(GroupInfoDbDao.Properties.GroupId.eq(groupId),
                        GroupInfoDbDao.Properties.UserId.eq(userId))
                .limit(1)
                .unique();
    }

    /**
     * 获取群信息 降序
     * @param userId
     * @return
     */
    public List<GroupInfoDb> getAllGroupInfo(String userId){
        // Newest created group first.
        return CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().queryBuilder()
                .where(GroupInfoDbDao.Properties.UserId.eq(userId))
                .orderDesc(GroupInfoDbDao.Properties.CreateTime).list();
    }

    /**
     * 根据id删除群
     */
    public void deleteGroupById(String userId,String groupId){
        // Finds one matching row and deletes that entity; any further duplicates stay in the
        // table.
        GroupInfoDb groupInfoDb=CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().queryBuilder()
                .where(GroupInfoDbDao.Properties.UserId.eq(userId),GroupInfoDbDao.Properties.GroupId.eq(groupId))
                .limit(1)
                .unique();
        if (groupInfoDb !=null){
            CemHealthDB.getInstance().getDaoSession().getGroupInfoDbDao().delete(groupInfoDb);
        }
    }
    /**
     * 获取未同意的群邀请信息
     */
    public List<GroupInviteInfoDb> getAllGroupInviteInfo(String userId){
        // Invites of this user with Agree false, unordered.
        return CemHealthDB.getInstance().getDaoSession().getGroupInviteInfoDbDao().queryBuilder()
                .where(GroupInviteInfoDbDao.Properties.UserId.eq(userId),
                        GroupInviteInfoDbDao.Properties.Agree.eq(false))
                .list();
    }

    /**
     * 添加群邀请信息
     * @param groupInviteInfoDbs
     */
    public void addGroupInviteInfoList(List<GroupInviteInfoDb> groupInviteInfoDbs, DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // One transaction for the list, then the callback.
                CemHealthDB.getInstance().getDaoSession().getGroupInviteInfoDbDao().insertOrReplaceInTx(groupInviteInfoDbs);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }
    /**
     * 更新群邀请信息
     * @param groupInviteInfoDb
     */
    public void updateGroupInviteInfo(GroupInviteInfoDb groupInviteInfoDb,DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // insertOrReplace keyed on the invite's own key.
                CemHealthDB.getInstance().getDaoSession().getGroupInviteInfoDbDao().insertOrReplace(groupInviteInfoDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }
    /**
     * 清除所有群邀请信息
     */
    public void clearAllGroupInviteInfo(DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears invites of every user before calling back.
                CemHealthDB.getInstance().getDaoSession().getGroupInviteInfoDbDao().deleteAll();
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * Removes every member row of the group, synchronously and in one transaction.
     */
    public void deleteMember(String groupId){
        List<GroupMemberInfo> groupMemberInfos = CemHealthDB.getInstance().getDaoSession().getGroupMemberInfoDao().queryBuilder()
                .where(GroupMemberInfoDao.Properties.GroupId.eq(groupId)).list();
        if (groupMemberInfos != null){
            CemHealthDB.getInstance().getDaoSession().getGroupMemberInfoDao()
                    .deleteInTx(groupMemberInfos);
        }
    }

    public void  addGroupMemberInfoList(List<GroupMemberInfo> groupMemberInfoList){
        // One transaction; members with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getGroupMemberInfoDao()
                .insertOrReplaceInTx(groupMemberInfoList);
    }

    /**
     * 获取群成员，排除指定用户
     * @param groupId
     * @param blackList
     * @return
     */
    public List<GroupMemberInfo> getGroupMemberInfo(String groupId, List<String> blackList){
        // Each blacklisted id adds a UserId notEq condition ANDed with the rest: group g with
        // blacklist [u1, u2] keeps members who are neither u1 nor u2. A null list excludes nobody.
        QueryBuilder<GroupMemberInfo> groupMemberInfoQueryBuilder = CemHealthDB.getInstance().getDaoSession().getGroupMemberInfoDao()
                .queryBuilder()
                .where(GroupMemberInfoDao.Properties.GroupId.eq(groupId));
        if (blackList != null){
            int size = blackList.size();
            for (int i = 0; i < size; i++) {
                // where() adds to the same builder and returns it, so the conditions accumulate
                // across iterations.
                groupMemberInfoQueryBuilder = groupMemberInfoQueryBuilder.where(GroupMemberInfoDao.Properties.UserId.notEq(blackList.get(i)));
            }
        }
        return groupMemberInfoQueryBuilder.list();
    }

    /**
     * 添加群成员信息
     * @param groupMemberInfo
     */
    public void  addGroupMemberInfo(GroupMemberInfo groupMemberInfo){
        // insertOrReplace, so re-adding a member overwrites the stored row.
        CemHealthDB.getInstance().getDaoSession().getGroupMemberInfoDao()
                .insertOrReplace(groupMemberInfo);
    }

    /**
     * 移除群成员信息
     * @param groupMemberInfo
     */
    public void removeGroupMemberInfo(GroupMemberInfo groupMemberInfo){
        // Deletes by the member's key.
        CemHealthDB.getInstance().getDaoSession().getGroupMemberInfoDao().delete(groupMemberInfo);
    }

    /**
     * 添加消息计数组
     * @param groupMessageNumDb
     * @param dbCallback
     */
    public void addGroupMessageNum(GroupMessageNumDb groupMessageNumDb,DbCallback dbCallback){
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // insertOrReplace keyed on the entity, then the callback on the executor thread.
                CemHealthDB.getInstance().getDaoSession().getGroupMessageNumDbDao()
                        .insertOrReplace(groupMessageNumDb);
                DbCallback callback = dbCallback;
                if (callback!=null) {
                    callback.dbCallback();
                }
            }
        });
    }

    /**
     * 获取消息计数组
     * @param userId
     * @return
     */
    public GroupMessageNumDb getGroupMessageNum(String userId){
        // unique() expects one counter row per user and throws on two.
        return CemHealthDB.getInstance().getDaoSession().getGroupMessageNumDbDao().queryBuilder()
                .where(GroupMessageNumDbDao.Properties.UserId.eq(userId)).unique();
    }

    /**
     * 更新消息计数组
     * @param groupMessageNumDb
     */
    public void updateGroupMessageNum(GroupMessageNumDb groupMessageNumDb){
        // update() changes only an existing row; a counter never stored is not created here.
        CemHealthDB.getInstance().getDaoSession().getGroupMessageNumDbDao()
                .update(groupMessageNumDb);
    }

    /**
     * 清除消息计数组
     */
    public void clearGroupMessageNum(){
        // Synchronous clear for every user.
        CemHealthDB.getInstance().getDaoSession().getGroupMessageNumDbDao().deleteAll();
    }

    /**
     * 更新设备重置零点时间
     * @param deviceResetZeroDb
     */
    public void updateDeviceResetZeroTime(DeviceResetZeroDb deviceResetZeroDb) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Queued insertOrReplace, so a read right after may not yet see it.
                CemHealthDB.getInstance().getDaoSession().getDeviceResetZeroDbDao()
                        .insertOrReplace(deviceResetZeroDb);
            }
        });
    }

    /**
     * 获取重置零点时间
     * @param sn
     * @return
     */
    public DeviceResetZeroDb getDeviceResetZeroTime(String sn) {
        // Takes the first row when several share the serial number, so it never throws on
        // duplicates; null when none match.
        List<DeviceResetZeroDb> resetZeroDbs = CemHealthDB.getInstance().getDaoSession().getDeviceResetZeroDbDao()
                .queryBuilder()
                .where(DeviceResetZeroDbDao.Properties.Sn.eq(sn)).list();
        return resetZeroDbs != null && resetZeroDbs.size() > 0 ? resetZeroDbs.get(0) : null;
    }


    /**
     * 删除设备重置零点时间
     * @param sn
     * @return
     */
    public boolean clearDeviceResetZeroTime(String sn) {
        // Reuses the lookup above, so only that first row is deleted; the boolean tells whether
        // one was found.
        DeviceResetZeroDb resetZeroDb = getDeviceResetZeroTime(sn);
        if (resetZeroDb != null) {
            CemHealthDB.getInstance().getDaoSession().getDeviceResetZeroDbDao()
                    .delete(resetZeroDb);
            return true;
        } else {
            return false;
        }
    }



    public void insertCardEdit(List<CardEditDb> cardEdits) {
        // One transaction; entries with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getCardEditDbDao()
                .insertOrReplaceInTx(cardEdits);
    }

    public void deleteCardEdit(List<CardEditDb> cardEdits) {
        // Deletes the given entries by key in one transaction.
        CemHealthDB.getInstance().getDaoSession().getCardEditDbDao()
                .deleteInTx(cardEdits);
    }

    public List<CardEditDb> getCardEdits(String userId) {
        // Every card entry of the user, unordered.
        return CemHealthDB.getInstance().getDaoSession().getCardEditDbDao()
                .queryBuilder().where(CardEditDbDao.Properties.UserId.eq(userId)).list();
    }

    /**
     * 获取用户周期设置
     * @param userId
     * @return
     */
    public CycleSetDb getUserCycleSet(String userId){
        // unique() expects one cycle setting per user.
        return CemHealthDB.getInstance().getDaoSession().getCycleSetDbDao()
                .queryBuilder().where(CycleSetDbDao.Properties.UserId.eq(userId))
                .unique();
    }

    /**
     * 设置周期
     * @param cycleSetDb
     */
    public void updateCycleSetDb(CycleSetDb cycleSetDb){
        // A single entity passed to the varargs batch method, so it is written in its own
        // transaction.
        CemHealthDB.getInstance().getDaoSession()
                .getCycleSetDbDao().insertOrReplaceInTx(cycleSetDb);
    }

    /**
     * 插入周期记录
     * @param periodRecordsList
     */
    public void insertCycleRecords(List<UserPeriodRecords> periodRecordsList){
        // One transaction; records with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao().insertOrReplaceInTx(periodRecordsList);
    }

    /**
     * 修改周期记录
     * @param records
     */
    public long updatePeriodRecords(UserPeriodRecords records){
        // Returns the row id, so a new record's key is known to the caller.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao().insertOrReplace(records);
    }

    /**
     * 获取日期可重叠数据
     * @param userId
     * @param startTime
     * @param endTime
     * @param isStart
     * @return
     */
    public List<UserPeriodRecords> getUserPeriodList(String userId, Date startTime, Date endTime, boolean isStart){
        // Overlap test: a record qualifies when it ends on or after startTime, starts on or before
        // endTime and its IsStart matches. For Mar 1–10 a record Feb 26–Mar 2 matches, one ending
        // Feb 28 does not.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.EndPeriodTime.ge(startTime),
                        UserPeriodRecordsDao.Properties.StartPeriodTime.le(endTime),
                        UserPeriodRecordsDao.Properties.IsStart.eq(isStart))
                .list();
    }

    /**
     * 获取所有的经期记录
     * @param userId
     * @return
     */
    public List<UserPeriodRecords> getAllUserPeriodList(String userId){
        // Oldest start first.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .orderAsc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
    }

    /**
     * 获取所有指定上传状态的经期记录
     * @param userId
     * @return
     */
    public List<UserPeriodRecords> getAllUserPeriodList(String userId,boolean isUpload){
        // Both where() calls are ANDed, then oldest start first.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.IsUpload.eq(isUpload))
                .orderAsc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
    }

    /**
     * 获取所有的经期开始记录
     * @param userId
     * @return
     */
    public List<UserPeriodRecords> getAllStartUserPeriodList(String userId){
        // IsStart true only, oldest start first.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.IsStart.eq(true))
                .orderAsc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
    }

    /**
     * 获取指定日期
     * @param userId
     * @param date
     * @return
     */
    public UserPeriodRecords getUserPeriods(String userId, Date date){
        // Finds the record whose span from StartPeriodTime to EndFertilePeriod, both inclusive,
        // contains date; unique() throws if two such spans cover it.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.le(date),
                        UserPeriodRecordsDao.Properties.EndFertilePeriod.ge(date))
                .unique();
    }

    /**
     * 获取指定日期可重叠数据
     * @param userId
     * @param startTime
     * @param endTime
     * @return
     */
    public List<UserPeriodRecords> getUserFertilePeriodList(String userId, Date startTime, Date endTime){
        // Same overlap test as getUserPeriodList but on the fertile window and without the IsStart
        // filter.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.EndFertilePeriod.ge(startTime),
                        UserPeriodRecordsDao.Properties.StartFertilePeriod.le(endTime))
                .list();
    }

    /**
     * Loads the list newest start first and returns index 0, or null when empty.
     */
    public UserPeriodRecords getLastUserPeriodRecords(String userId, boolean isStart){
        List<UserPeriodRecords> list = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.IsStart.eq(isStart))
                .orderDesc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
        return list != null && list.size() > 0 ? list.get(0):null;
    }

    /**
     * Orders by EndFertilePeriod, not StartPeriodTime as the overload does, and ignores IsStart.
     */
    public UserPeriodRecords getLastUserPeriodRecords(String userId){
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .orderDesc(UserPeriodRecordsDao.Properties.EndFertilePeriod)
                .limit(1)
                .unique();
    }

    /**
     * Strictly after date, so a record starting exactly on date is left out; oldest first.
     */
    public List<UserPeriodRecords> getGtDateRecordsASC(String userId, Date date,boolean isStart){
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.IsStart.eq(isStart))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.gt(date))
                .orderAsc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
    }

    /**
     * 获取指定日期之后的第一条经期
     * @param userId
     * @param date
     * @return
     */
    public UserPeriodRecords getGtDateRecords(String userId, Date date){
        // limit(1) on the ascending order yields the earliest record after date.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.gt(date))
                .orderAsc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .limit(1)
                .unique();
    }

    /**
     * Same strict bound and order as the IsStart overload, but across both IsStart values.
     */
    public List<UserPeriodRecords> getGtDateRecordsASC(String userId, Date date){
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.gt(date))
                .orderAsc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
    }

    /**
     * Strictly before date, newest first.
     */
    public List<UserPeriodRecords> getLtDateRecordsDesc(String userId, Date date){
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.lt(date))
                .orderDesc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
    }

    /**
     * Deletes every record starting on or after date, then each one's detail rows via
     * deletePeriodDetailForParentId, and returns the deleted records.
     */
    public List<UserPeriodRecords> deleteDateRecords(String userId, Date date){
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.ge(date))
                .list();
        if (userPeriodRecordsList != null){
            CemHealthDB.getInstance().getDaoSession()
                    .getUserPeriodRecordsDao()
                    .deleteInTx(userPeriodRecordsList);
            for (int i = 0; i < userPeriodRecordsList.size(); i++) {
                UserPeriodRecords userPeriodRecords = userPeriodRecordsList.get(i);
                // Each record's id is the parent id of its detail rows; one extra query and
                // transaction per record.
                deletePeriodDetailForParentId(userId,userPeriodRecords.getId());
            }
        }
        return userPeriodRecordsList;
    }

    /**
     * Same as deleteDateRecords but strictly after date, so a record starting on date survives;
     * details go by each record's own user id.
     */
    public void deleteDateRecordsGt(String userId, Date date){
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.gt(date))
                .list();
        if (userPeriodRecordsList != null){
            CemHealthDB.getInstance().getDaoSession()
                    .getUserPeriodRecordsDao()
                    .deleteInTx(userPeriodRecordsList);
            for (int i = 0; i < userPeriodRecordsList.size(); i++) {
                UserPeriodRecords userPeriodRecords = userPeriodRecordsList.get(i);
                deletePeriodDetailForParentId(userPeriodRecords.getUserId(),userPeriodRecords.getId());
            }
        }
    }

    /**
     * Selects on EndPeriodTime rather than start, so a record still running on date is deleted
     * too: with date Mar 5, a Mar 3–7 record goes.
     */
    public List<UserPeriodRecords> deleteDatePeriodRecords(String userId, Date date){
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.EndPeriodTime.ge(date))
                .list();
        if (userPeriodRecordsList != null){
            CemHealthDB.getInstance().getDaoSession()
                    .getUserPeriodRecordsDao()
                    .deleteInTx(userPeriodRecordsList);
            for (int i = 0; i < userPeriodRecordsList.size(); i++) {
                UserPeriodRecords userPeriodRecords = userPeriodRecordsList.get(i);
                deletePeriodDetailForParentId(userId,userPeriodRecords.getId());
            }
            return userPeriodRecordsList;
        }
        return null;
    }

    public void deletePeriodRecords(List<UserPeriodRecords> userPeriodRecordsList){
        // Precondition: a non-null list, since the loop below reads its size after the delete.
        CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .deleteInTx(userPeriodRecordsList);
        for (int i = 0; i < userPeriodRecordsList.size(); i++) {
            UserPeriodRecords userPeriodRecords = userPeriodRecordsList.get(i);
            deletePeriodDetailForParentId(userPeriodRecords.getUserId(),userPeriodRecords.getId());
        }
    }

    /**
     * 最早一条经期开始记录
     * @param userId
     * @return
     */
    public UserPeriodRecords getFirsUserPeriodRecords(String userId){
        // Sorted newest first, so the earliest IsStart record is the last element.
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.IsStart.eq(true))
                .orderDesc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
        if (userPeriodRecordsList != null && userPeriodRecordsList.size() > 0){
            return userPeriodRecordsList.get(userPeriodRecordsList.size() - 1);
        }
        return null;
    }

    /**
     * 最后一条经期记录
     * @param userId
     * @return
     */
    public UserPeriodRecords getEndUserPeriodRecords(String userId){
        // Newest start first regardless of IsStart, returning index 0 or null.
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .orderDesc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .list();
        if (userPeriodRecordsList != null && userPeriodRecordsList.size() > 0){
            return userPeriodRecordsList.get(0);
        }
        return null;
    }

    /**
     *  获取小于当前时间的第一条经期
     * @param userId
     * @param date
     * @return
     */
    public UserPeriodRecords getLtSelectDatePeriodRecord(String userId,Date date){
        // Latest IsStart record that begins strictly before date; limit(1) keeps unique() safe.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.lt(date))
                .where(UserPeriodRecordsDao.Properties.IsStart.eq(true))
                .orderDesc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .limit(1)
                .unique();
    }

    public List<UserPeriodRecords> deleteUserPeriodRecords(String userId,Date date){
        // Matches an exact start date, then removes those records and their details.
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.StartPeriodTime.eq(date))
                .list();
        if (userPeriodRecordsList != null){
            CemHealthDB.getInstance().getDaoSession()
                    .getUserPeriodRecordsDao()
                    .deleteInTx(userPeriodRecordsList);
            for (int i = 0; i < userPeriodRecordsList.size(); i++) {
                UserPeriodRecords userPeriodRecords = userPeriodRecordsList.get(i);
                deletePeriodDetailForParentId(userId,userPeriodRecords.getId());
            }
        }
        return userPeriodRecordsList;
    }

    public List<UserPeriodRecords> deleteUserPeriodRecordsNotStart(String userId){
        // Removes every IsStart false record of the user together with its details.
        List<UserPeriodRecords> userPeriodRecordsList = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.IsStart.eq(false))
                .list();
        if (userPeriodRecordsList != null){
            CemHealthDB.getInstance().getDaoSession()
                    .getUserPeriodRecordsDao()
                    .deleteInTx(userPeriodRecordsList);
            for (int i = 0; i < userPeriodRecordsList.size(); i++) {
                UserPeriodRecords userPeriodRecords = userPeriodRecordsList.get(i);
                deletePeriodDetailForParentId(userId,userPeriodRecords.getId());
            }
        }
        return userPeriodRecordsList;
    }

    public List<UserPeriodRecords> getLast3PeriodRecords(String userId){
        // Up to three records, newest start first; fewer when the user has fewer.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .orderDesc(UserPeriodRecordsDao.Properties.StartPeriodTime)
                .limit(3)
                .list();
    }
    
    public List<UserPeriodRecords> getCoincidePeriodRecords(String userId,Date startDate,Date endDate){
        // Matches records whose start or end lies inside [startDate, endDate], bounds inclusive;
        // the user condition repeats in both AND groups because whereOr joins them with OR. A
        // record starting before startDate and ending after endDate has neither point inside and
        // is not returned.
        QueryBuilder<UserPeriodRecords> queryBuilder = CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder();
        return queryBuilder.whereOr(queryBuilder.and(UserPeriodRecordsDao.Properties.UserId.eq(userId),
                UserPeriodRecordsDao.Properties.StartPeriodTime.ge(startDate),
                UserPeriodRecordsDao.Properties.StartPeriodTime.le(endDate)),
                queryBuilder.and(UserPeriodRecordsDao.Properties.UserId.eq(userId),
                        UserPeriodRecordsDao.Properties.EndPeriodTime.ge(startDate),
                        UserPeriodRecordsDao.Properties.EndPeriodTime.le(endDate)))
                .list();
    }

    /**
     * 获取当前选择日期
     * @param userId
     * @param date
     * @return
     */
    public UserPeriodRecords getUserPeriodRecords(String userId,Date date){
        // Exact CreateTime match; unique() throws if two records share it.
        return CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.CreateTime.eq(date))
                .unique();
    }

    /**
     * 设置周期上传
     * @param userId
     * @param selectDate
     */
    public void setPeriodRecordUpload(String userId,Date selectDate){
        // Same CreateTime lookup as getUserPeriodRecords, then sets IsUpload and writes back with
        // insertOrReplace; no match changes nothing.
        UserPeriodRecords periodRecords =  CemHealthDB.getInstance().getDaoSession()
                .getUserPeriodRecordsDao()
                .queryBuilder()
                .where(UserPeriodRecordsDao.Properties.UserId.eq(userId))
                .where(UserPeriodRecordsDao.Properties.CreateTime.eq(selectDate))
                .unique();
        if (periodRecords != null){
            periodRecords.setIsUpload(true);
            CemHealthDB.getInstance().getDaoSession()
                    .getUserPeriodRecordsDao()
                    .insertOrReplace(periodRecords);
        }
    }

    /**
     * 设置生理行为上传
     * @param userId
     * @param selectDate
     */
    public void setBehaviorUpload(String userId,Date selectDate){
        // Same flow as setPeriodRecordUpload, keyed on the behavior's Date.
        PhysiologicalBehaviorDb physiologicalBehavior =
                CemHealthDB.getInstance().getDaoSession().getPhysiologicalBehaviorDbDao()
                .queryBuilder()
                .where(PhysiologicalBehaviorDbDao.Properties.UserId.eq(userId))
                .where(PhysiologicalBehaviorDbDao.Properties.Date.eq(selectDate))
                .unique();
        if (physiologicalBehavior != null){
            physiologicalBehavior.setIsUpload(true);
            CemHealthDB.getInstance().getDaoSession()
                    .getPhysiologicalBehaviorDbDao()
                    .insertOrReplace(physiologicalBehavior);
        }
    }

    /**
     * 查询指定日期生理项目
     * @param userId
     * @param date
     * @return
     */
    public PhysiologicalBehaviorDb getBehavior(String userId,Date date){
        // unique() expects one behavior row per user and date.
        return CemHealthDB.getInstance().getDaoSession().getPhysiologicalBehaviorDbDao()
                .queryBuilder()
                .where(PhysiologicalBehaviorDbDao.Properties.UserId.eq(userId))
                .where(PhysiologicalBehaviorDbDao.Properties.Date.eq(date))
                .unique();
    }

    /**
     * 保存生理行为
     * @param behaviorDb
     */
    public void insetBehavior(PhysiologicalBehaviorDb behaviorDb){
        // insertOrReplace, so saving a date again overwrites it.
        CemHealthDB.getInstance().getDaoSession().getPhysiologicalBehaviorDbDao()
                .insertOrReplace(behaviorDb);
    }

    public void insertBehaviorList(List<PhysiologicalBehaviorDb> behaviors){
        // One transaction; rows with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getPhysiologicalBehaviorDbDao()
                .insertOrReplaceInTx(behaviors);
    }

    public List<PhysiologicalBehaviorDb> getAllUserBehaviorList(String userId,boolean isUpload){
        // Both conditions ANDed, unordered.
        return CemHealthDB.getInstance().getDaoSession().getPhysiologicalBehaviorDbDao()
                .queryBuilder()
                .where(PhysiologicalBehaviorDbDao.Properties.UserId.eq(userId))
                .where(PhysiologicalBehaviorDbDao.Properties.IsUpload.eq(isUpload))
                .list();
    }

    public PeriodDetailDb getPeriodDetailForDate(String userId,Date date){
        // unique() expects one detail row per user and date.
        return CemHealthDB.getInstance().getDaoSession().getPeriodDetailDbDao()
                .queryBuilder()
                .where(PeriodDetailDbDao.Properties.UserId.eq(userId))
                .where(PeriodDetailDbDao.Properties.Date.eq(date))
                .unique();
    }

    /**
     * Deletes every detail row of one parent record for this user; the period-record deletes call
     * it so details go with their parent.
     */
    public void deletePeriodDetailForParentId(String userId,long parentId){
        List<PeriodDetailDb> periodDetails = CemHealthDB.getInstance().getDaoSession().getPeriodDetailDbDao()
                .queryBuilder()
                .where(PeriodDetailDbDao.Properties.UserId.eq(userId))
                .where(PeriodDetailDbDao.Properties.ParentId.eq(parentId))
                .list();
        if (periodDetails != null){
            CemHealthDB.getInstance().getDaoSession().getPeriodDetailDbDao()
                    .deleteInTx(periodDetails);
        }
    }
    
    public UserPeriodRecords getUserPeriodForId(long id){
        // Lookup by the record's own id.
        return CemHealthDB.getInstance().getDaoSession().getUserPeriodRecordsDao().queryBuilder()
                .where(UserPeriodRecordsDao.Properties.Id.eq(id)).unique();
    }

    /**
     * 保存周期
     * @param periodDetailDb
     */
    public void insetPeriodDetail(PeriodDetailDb periodDetailDb){
        CemHealthDB.getInstance().getDaoSession().getPeriodDetailDbDao()
                .insertOrReplace(periodDetailDb);
    }

    public void insetPeriodDetailList(List<PeriodDetailDb> periodDetailDbs){
        // One transaction; details with existing keys are replaced.
        CemHealthDB.getInstance().getDaoSession().getPeriodDetailDbDao()
                .insertOrReplaceInTx(periodDetailDbs);
    }

    /**
     * 清空所有姨妈
     */
    public void clearAllMenstrualData(){
        // Clears cycle settings, period records, behaviors and details for every user, on the
        // caller's thread; each table is cleared by its own statement with no transaction around
        // the four.
        CemHealthDB.getInstance().getDaoSession().getCycleSetDbDao().deleteAll();
        CemHealthDB.getInstance().getDaoSession().getUserPeriodRecordsDao()
                .deleteAll();
        CemHealthDB.getInstance().getDaoSession().getPhysiologicalBehaviorDbDao()
                .deleteAll();
        CemHealthDB.getInstance().getDaoSession().getPeriodDetailDbDao()
                .deleteAll();
    }


    /**
     * Callback for queued reads; queryResult is invoked on the executor's worker thread, not the
     * main thread.
     */
    public interface QueryCallback<T>{
        void queryResult(T t);
    }

    /**
     * 数据库操作回调
     */
    public interface DbCallback {

        /**
         * Invoked from the executor thread once the queued write has finished.
         */
        void dbCallback();

    }

    /**
     * Exposes the executor so other code can queue its own work in the same ordered line as this
     * class's writes.
     */
    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }
}
