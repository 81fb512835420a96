/*
 * Ties the whole schema together: it knows every DAO class, can create or drop every table, and
 * hands out sessions. A DaoMaster is built over an open Database and registers each DAO class, so
 * the base class builds a per-table config into daoConfigMap; newSession passes that shared map to
 * a DaoSession, through which the DAOs are used. Tables are created through OpenHelper.onCreate on
 * a fresh database file, and DevOpenHelper handles a version change by dropping every table and
 * creating them again. The DAO lists in createAllTables, dropAllTables and the constructor name
 * the same classes and must be kept in step.
 */
package com.velvonex.cemhealthdb.daofile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version {@value #SCHEMA_VERSION}): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base DaoMaster and to each OpenHelper. When an installed database carries
     * a lower version than this, the platform helper calls onUpgrade, which for DevOpenHelper
     * deletes all stored rows. For example, raising it from 1 to 2 sends every existing database
     * through onUpgrade(db, 1, 2) on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, a table that already exists
        // makes execSQL throw and the tables later in this list are not created, so a caller
        // working on a database that may already hold tables passes true.
        DevAlcoholInfoDbDao.createTable(db, ifNotExists);
        DevEnvironmentalAlcoholDbDao.createTable(db, ifNotExists);
        DevHealthInfoDbDao.createTable(db, ifNotExists);
        DevHealthTotalInfoDbDao.createTable(db, ifNotExists);
        DevInfoDbDao.createTable(db, ifNotExists);
        DevSleepInfoDbDao.createTable(db, ifNotExists);
        DevTempInfoDbDao.createTable(db, ifNotExists);
        HRAlarmInfoDBDao.createTable(db, ifNotExists);
        HeathRateAlarmInfoDbDao.createTable(db, ifNotExists);
        MainTotalInfoDbDao.createTable(db, ifNotExists);
        NearElectricityInfoDbDao.createTable(db, ifNotExists);
        SportChartInfoDbDao.createTable(db, ifNotExists);
        SportPaceInfoDbDao.createTable(db, ifNotExists);
        SportTotalInfoDbDao.createTable(db, ifNotExists);
        SportTrackInfoDbDao.createTable(db, ifNotExists);
        GroupMemberInfoDao.createTable(db, ifNotExists);
        HttpDownDayInfoDbDao.createTable(db, ifNotExists);
        AbnormalDataDbDao.createTable(db, ifNotExists);
        AppNoticeDao.createTable(db, ifNotExists);
        BaseVoiceDbDao.createTable(db, ifNotExists);
        CardEditDbDao.createTable(db, ifNotExists);
        CycleSetDbDao.createTable(db, ifNotExists);
        DevFaultInfoDbDao.createTable(db, ifNotExists);
        DeviceResetZeroDbDao.createTable(db, ifNotExists);
        DrinkMeasureRecordDao.createTable(db, ifNotExists);
        DrinkSafeDbDao.createTable(db, ifNotExists);
        EnvironmentAlcoholDbDao.createTable(db, ifNotExists);
        FamilyDealDbDao.createTable(db, ifNotExists);
        FamilyHealthReminderDbDao.createTable(db, ifNotExists);
        FamilyMessageDbDao.createTable(db, ifNotExists);
        FocusFamilyDbDao.createTable(db, ifNotExists);
        GroupInfoDbDao.createTable(db, ifNotExists);
        GroupInviteInfoDbDao.createTable(db, ifNotExists);
        GroupMessageNumDbDao.createTable(db, ifNotExists);
        HangoverPointDbDao.createTable(db, ifNotExists);
        HealthDetailRecordDao.createTable(db, ifNotExists);
        HealthDrinkVoiceDbDao.createTable(db, ifNotExists);
        HealthHistoryRecordDao.createTable(db, ifNotExists);
        HealthWineDao.createTable(db, ifNotExists);
        LocalDialDbDao.createTable(db, ifNotExists);
        NearElectricitySettingDbDao.createTable(db, ifNotExists);
        PeriodDetailDbDao.createTable(db, ifNotExists);
        PhysiologicalBehaviorDbDao.createTable(db, ifNotExists);
        SportTargetDbDao.createTable(db, ifNotExists);
        TopicInfoDbDao.createTable(db, ifNotExists);
        UserBaseInfoDBDao.createTable(db, ifNotExists);
        UserContactDbDao.createTable(db, ifNotExists);
        UserDeviceDbDao.createTable(db, ifNotExists);
        UserHangoverDbDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserPeriodRecordsDao.createTable(db, ifNotExists);
        UserSportHeartRateSetDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Mirrors createAllTables. With ifExists true a missing table is skipped; with false, the
        // first missing table throws and stops the sequence. Every row in every listed table is
        // lost.
        DevAlcoholInfoDbDao.dropTable(db, ifExists);
        DevEnvironmentalAlcoholDbDao.dropTable(db, ifExists);
        DevHealthInfoDbDao.dropTable(db, ifExists);
        DevHealthTotalInfoDbDao.dropTable(db, ifExists);
        DevInfoDbDao.dropTable(db, ifExists);
        DevSleepInfoDbDao.dropTable(db, ifExists);
        DevTempInfoDbDao.dropTable(db, ifExists);
        HRAlarmInfoDBDao.dropTable(db, ifExists);
        HeathRateAlarmInfoDbDao.dropTable(db, ifExists);
        MainTotalInfoDbDao.dropTable(db, ifExists);
        NearElectricityInfoDbDao.dropTable(db, ifExists);
        SportChartInfoDbDao.dropTable(db, ifExists);
        SportPaceInfoDbDao.dropTable(db, ifExists);
        SportTotalInfoDbDao.dropTable(db, ifExists);
        SportTrackInfoDbDao.dropTable(db, ifExists);
        GroupMemberInfoDao.dropTable(db, ifExists);
        HttpDownDayInfoDbDao.dropTable(db, ifExists);
        AbnormalDataDbDao.dropTable(db, ifExists);
        AppNoticeDao.dropTable(db, ifExists);
        BaseVoiceDbDao.dropTable(db, ifExists);
        CardEditDbDao.dropTable(db, ifExists);
        CycleSetDbDao.dropTable(db, ifExists);
        DevFaultInfoDbDao.dropTable(db, ifExists);
        DeviceResetZeroDbDao.dropTable(db, ifExists);
        DrinkMeasureRecordDao.dropTable(db, ifExists);
        DrinkSafeDbDao.dropTable(db, ifExists);
        EnvironmentAlcoholDbDao.dropTable(db, ifExists);
        FamilyDealDbDao.dropTable(db, ifExists);
        FamilyHealthReminderDbDao.dropTable(db, ifExists);
        FamilyMessageDbDao.dropTable(db, ifExists);
        FocusFamilyDbDao.dropTable(db, ifExists);
        GroupInfoDbDao.dropTable(db, ifExists);
        GroupInviteInfoDbDao.dropTable(db, ifExists);
        GroupMessageNumDbDao.dropTable(db, ifExists);
        HangoverPointDbDao.dropTable(db, ifExists);
        HealthDetailRecordDao.dropTable(db, ifExists);
        HealthDrinkVoiceDbDao.dropTable(db, ifExists);
        HealthHistoryRecordDao.dropTable(db, ifExists);
        HealthWineDao.dropTable(db, ifExists);
        LocalDialDbDao.dropTable(db, ifExists);
        NearElectricitySettingDbDao.dropTable(db, ifExists);
        PeriodDetailDbDao.dropTable(db, ifExists);
        PhysiologicalBehaviorDbDao.dropTable(db, ifExists);
        SportTargetDbDao.dropTable(db, ifExists);
        TopicInfoDbDao.dropTable(db, ifExists);
        UserBaseInfoDBDao.dropTable(db, ifExists);
        UserContactDbDao.dropTable(db, ifExists);
        UserDeviceDbDao.dropTable(db, ifExists);
        UserHangoverDbDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UserPeriodRecordsDao.dropTable(db, ifExists);
        UserSportHeartRateSetDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase adapter, so the rest of the code
     * only deals with the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and the schema version. This must run before registerDaoClass,
        // which writes into the daoConfigMap that the base class holds.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the DAO (table, columns, key) from its static
        // members and stores it in daoConfigMap, keyed by DAO class. A DAO left out here has no
        // entry in the map that newSession passes on.
        registerDaoClass(DevAlcoholInfoDbDao.class);
        registerDaoClass(DevEnvironmentalAlcoholDbDao.class);
        registerDaoClass(DevHealthInfoDbDao.class);
        registerDaoClass(DevHealthTotalInfoDbDao.class);
        registerDaoClass(DevInfoDbDao.class);
        registerDaoClass(DevSleepInfoDbDao.class);
        registerDaoClass(DevTempInfoDbDao.class);
        registerDaoClass(HRAlarmInfoDBDao.class);
        registerDaoClass(HeathRateAlarmInfoDbDao.class);
        registerDaoClass(MainTotalInfoDbDao.class);
        registerDaoClass(NearElectricityInfoDbDao.class);
        registerDaoClass(SportChartInfoDbDao.class);
        registerDaoClass(SportPaceInfoDbDao.class);
        registerDaoClass(SportTotalInfoDbDao.class);
        registerDaoClass(SportTrackInfoDbDao.class);
        registerDaoClass(GroupMemberInfoDao.class);
        registerDaoClass(HttpDownDayInfoDbDao.class);
        registerDaoClass(AbnormalDataDbDao.class);
        registerDaoClass(AppNoticeDao.class);
        registerDaoClass(BaseVoiceDbDao.class);
        registerDaoClass(CardEditDbDao.class);
        registerDaoClass(CycleSetDbDao.class);
        registerDaoClass(DevFaultInfoDbDao.class);
        registerDaoClass(DeviceResetZeroDbDao.class);
        registerDaoClass(DrinkMeasureRecordDao.class);
        registerDaoClass(DrinkSafeDbDao.class);
        registerDaoClass(EnvironmentAlcoholDbDao.class);
        registerDaoClass(FamilyDealDbDao.class);
        registerDaoClass(FamilyHealthReminderDbDao.class);
        registerDaoClass(FamilyMessageDbDao.class);
        registerDaoClass(FocusFamilyDbDao.class);
        registerDaoClass(GroupInfoDbDao.class);
        registerDaoClass(GroupInviteInfoDbDao.class);
        registerDaoClass(GroupMessageNumDbDao.class);
        registerDaoClass(HangoverPointDbDao.class);
        registerDaoClass(HealthDetailRecordDao.class);
        registerDaoClass(HealthDrinkVoiceDbDao.class);
        registerDaoClass(HealthHistoryRecordDao.class);
        registerDaoClass(HealthWineDao.class);
        registerDaoClass(LocalDialDbDao.class);
        registerDaoClass(NearElectricitySettingDbDao.class);
        registerDaoClass(PeriodDetailDbDao.class);
        registerDaoClass(PhysiologicalBehaviorDbDao.class);
        registerDaoClass(SportTargetDbDao.class);
        registerDaoClass(TopicInfoDbDao.class);
        registerDaoClass(UserBaseInfoDBDao.class);
        registerDaoClass(UserContactDbDao.class);
        registerDaoClass(UserDeviceDbDao.class);
        registerDaoClass(UserHangoverDbDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserPeriodRecordsDao.class);
        registerDaoClass(UserSportHeartRateSetDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope, under which greenDAO caches loaded entities by key
        // within that session, so loading the same row twice returns the same object. Each call
        // yields a separate session that shares this master's db and config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a fresh object
        // on every load instead of a cached one.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Gives the helper SCHEMA_VERSION, which the platform compares with the version stored in
         * the database file to decide whether to call onCreate, onUpgrade or neither.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // Same as the two-argument form, plus a CursorFactory that the platform uses to build
            // cursors for queries on this database.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate only runs for a database with no schema yet, so no
            // table should exist. A leftover table would raise an error here instead of being
            // silently kept.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping comes first because onCreate creates tables without IF NOT EXISTS, so the
            // first CREATE TABLE would fail if the old tables were still there. ifExists is true
            // so that a table absent from the old schema does not abort the drop.
            dropAllTables(db, true);
            // Rebuilds every table empty for the new version; no data from oldVersion is carried
            // over.
            onCreate(db);
        }
    }

}
