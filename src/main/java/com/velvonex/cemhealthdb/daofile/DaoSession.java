/*
 * Builds one greenDAO session over a single Database and exposes one Dao per persisted entity
 * type, 52 in all. The constructor works in three fixed phases. It first copies each Dao's
 * DaoConfig out of the shared map and gives the copy an identity scope of the requested type. It
 * then builds each Dao on its copy with a back-reference to this session, and finally registers
 * each Dao under its entity class so the base class can route generic calls. clear() empties every
 * per-session identity scope, and the getters hand out the Dao instances built once in the
 * constructor.
 */
package com.velvonex.cemhealthdb.daofile;

import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevHealthTotalInfoDb;
import com.velvonex.cemhealthdb.DevInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.HRAlarmInfoDB;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.cemhealthdb.MainTotalInfoDb;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.cemhealthdb.SportChartInfoDb;
import com.velvonex.cemhealthdb.SportPaceInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthdb.SportTrackInfoDb;
import com.velvonex.cemhealthdb.obj.GroupMemberInfo;
import com.velvonex.http.HttpDownDayInfoDb;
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
import com.velvonex.userdb.NearElectricitySettingDb;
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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * daoSession文件类
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Daos for the device-side and summary entities from the cemhealthdb package, plus two from
     * other packages. Each is assigned exactly once in the constructor and never replaced, so
     * every getter call returns the same instance for the life of the session.
     */
    private final DevAlcoholInfoDbDao devAlcoholInfoDbDao;
    private final DevEnvironmentalAlcoholDbDao devEnvironmentalAlcoholDbDao;
    private final DevHealthInfoDbDao devHealthInfoDbDao;
    private final DevHealthTotalInfoDbDao devHealthTotalInfoDbDao;
    private final DevInfoDbDao devInfoDbDao;
    private final DevSleepInfoDbDao devSleepInfoDbDao;
    private final DevTempInfoDbDao devTempInfoDbDao;
    private final HRAlarmInfoDBDao hRAlarmInfoDBDao;
    private final HeathRateAlarmInfoDbDao heathRateAlarmInfoDbDao;
    private final MainTotalInfoDbDao mainTotalInfoDbDao;
    private final NearElectricityInfoDbDao nearElectricityInfoDbDao;
    private final SportChartInfoDbDao sportChartInfoDbDao;
    private final SportPaceInfoDbDao sportPaceInfoDbDao;
    private final SportTotalInfoDbDao sportTotalInfoDbDao;
    private final SportTrackInfoDbDao sportTrackInfoDbDao;
    /**
     * Serves the GroupMemberInfo entity from the cemhealthdb.obj subpackage, which has no Db
     * suffix. That is why it is registered under GroupMemberInfo.class rather than a ...Db class.
     */
    private final GroupMemberInfoDao groupMemberInfoDao;
    /**
     * Serves HttpDownDayInfoDb, which is imported from the http package rather than a database
     * package. It is still built and registered exactly like the other Daos.
     */
    private final HttpDownDayInfoDbDao httpDownDayInfoDbDao;

    /**
     * Per-session copies of each Dao's configuration, one for each Dao field. They are kept as
     * fields, not just passed to the Dao constructors, because clear() must reach each copy's
     * identity scope later. Each copy is owned by this session alone, so clearing it never affects
     * another session built from the same config map.
     */
    private final DaoConfig devAlcoholInfoDbDaoConfig;
    private final DaoConfig devEnvironmentalAlcoholDbDaoConfig;
    private final DaoConfig devHealthInfoDbDaoConfig;
    private final DaoConfig devHealthTotalInfoDbDaoConfig;
    private final DaoConfig devInfoDbDaoConfig;
    private final DaoConfig devSleepInfoDbDaoConfig;
    private final DaoConfig devTempInfoDbDaoConfig;
    private final DaoConfig hRAlarmInfoDBDaoConfig;
    private final DaoConfig heathRateAlarmInfoDbDaoConfig;
    private final DaoConfig mainTotalInfoDbDaoConfig;
    private final DaoConfig nearElectricityInfoDbDaoConfig;
    private final DaoConfig sportChartInfoDbDaoConfig;
    private final DaoConfig sportPaceInfoDbDaoConfig;
    private final DaoConfig sportTotalInfoDbDaoConfig;
    private final DaoConfig sportTrackInfoDbDaoConfig;
    private final DaoConfig groupMemberInfoDaoConfig;
    private final DaoConfig httpDownDayInfoDbDaoConfig;
    /**
     * From here the configs belong to the userdb entities. The list order matches the 35 userdb
     * Dao fields below and the order used in each constructor phase.
     */
    private final DaoConfig abnormalDataDbDaoConfig;
    private final DaoConfig appNoticeDaoConfig;
    private final DaoConfig baseVoiceDbDaoConfig;
    private final DaoConfig cardEditDbDaoConfig;
    private final DaoConfig cycleSetDbDaoConfig;
    private final DaoConfig devFaultInfoDbDaoConfig;
    private final DaoConfig deviceResetZeroDbDaoConfig;
    private final DaoConfig drinkMeasureRecordDaoConfig;
    private final DaoConfig drinkSafeDbDaoConfig;
    private final DaoConfig environmentAlcoholDbDaoConfig;
    private final DaoConfig familyDealDbDaoConfig;
    private final DaoConfig familyHealthReminderDbDaoConfig;
    private final DaoConfig familyMessageDbDaoConfig;
    private final DaoConfig focusFamilyDbDaoConfig;
    private final DaoConfig groupInfoDbDaoConfig;
    private final DaoConfig groupInviteInfoDbDaoConfig;
    private final DaoConfig groupMessageNumDbDaoConfig;
    private final DaoConfig hangoverPointDbDaoConfig;
    private final DaoConfig healthDetailRecordDaoConfig;
    private final DaoConfig healthDrinkVoiceDbDaoConfig;
    private final DaoConfig healthHistoryRecordDaoConfig;
    private final DaoConfig healthWineDaoConfig;
    private final DaoConfig localDialDbDaoConfig;
    private final DaoConfig nearElectricitySettingDbDaoConfig;
    private final DaoConfig periodDetailDbDaoConfig;
    private final DaoConfig physiologicalBehaviorDbDaoConfig;
    private final DaoConfig sportTargetDbDaoConfig;
    private final DaoConfig topicInfoDbDaoConfig;
    private final DaoConfig userBaseInfoDBDaoConfig;
    private final DaoConfig userContactDbDaoConfig;
    private final DaoConfig userDeviceDbDaoConfig;
    private final DaoConfig userHangoverDbDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userPeriodRecordsDaoConfig;
    private final DaoConfig userSportHeartRateSetDaoConfig;


    /**
     * Daos for the userdb entities (records, settings, family, group, period, sport and voice
     * data). Like the first group, each is final, built once, and tied to its own config copy and
     * to this session.
     */
    private final AbnormalDataDbDao abnormalDataDbDao;
    private final AppNoticeDao appNoticeDao;
    private final BaseVoiceDbDao baseVoiceDbDao;
    private final CardEditDbDao cardEditDbDao;
    private final CycleSetDbDao cycleSetDbDao;
    private final DevFaultInfoDbDao devFaultInfoDbDao;
    private final DeviceResetZeroDbDao deviceResetZeroDbDao;
    private final DrinkMeasureRecordDao drinkMeasureRecordDao;
    private final DrinkSafeDbDao drinkSafeDbDao;
    private final EnvironmentAlcoholDbDao environmentAlcoholDbDao;
    private final FamilyDealDbDao familyDealDbDao;
    private final FamilyHealthReminderDbDao familyHealthReminderDbDao;
    private final FamilyMessageDbDao familyMessageDbDao;
    private final FocusFamilyDbDao focusFamilyDbDao;
    private final GroupInfoDbDao groupInfoDbDao;
    private final GroupInviteInfoDbDao groupInviteInfoDbDao;
    private final GroupMessageNumDbDao groupMessageNumDbDao;
    private final HangoverPointDbDao hangoverPointDbDao;
    private final HealthDetailRecordDao healthDetailRecordDao;
    private final HealthDrinkVoiceDbDao healthDrinkVoiceDbDao;
    private final HealthHistoryRecordDao healthHistoryRecordDao;
    private final HealthWineDao healthWineDao;
    private final LocalDialDbDao localDialDbDao;
    private final NearElectricitySettingDbDao nearElectricitySettingDbDao;
    private final PeriodDetailDbDao periodDetailDbDao;
    private final PhysiologicalBehaviorDbDao physiologicalBehaviorDbDao;
    private final SportTargetDbDao sportTargetDbDao;
    private final TopicInfoDbDao topicInfoDbDao;
    private final UserBaseInfoDBDao userBaseInfoDBDao;
    private final UserContactDbDao userContactDbDao;
    private final UserDeviceDbDao userDeviceDbDao;
    private final UserHangoverDbDao userHangoverDbDao;
    /**
     * Serves the UserInfo entity. Generic session calls on a UserInfo object reach this Dao
     * through the registration made at the end of the constructor.
     */
    private final UserInfoDao userInfoDao;
    private final UserPeriodRecordsDao userPeriodRecordsDao;
    private final UserSportHeartRateSetDao userSportHeartRateSetDao;


    //GreenDao的构造器
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Hands the database to AbstractDaoSession, which every Dao built below works through.
        // Java requires this call to come first, before any config or Dao is touched.
        super(db);

        // Cloning matters because the map is shared. Attaching an identity scope to the map's own
        // entry would let two sessions built from the same map share one cache of loaded entities.
        devAlcoholInfoDbDaoConfig = daoConfigMap.get(DevAlcoholInfoDbDao.class).clone();//按Dao类取出配置并复制一份
        // With IdentityScopeType.Session, loading the same row twice through this session yields
        // the same Java object. With IdentityScopeType.None, every load builds a new object and
        // nothing is cached.
        devAlcoholInfoDbDaoConfig.initIdentityScope(type);//initIdentityScope方法可以创建IndentityScope(标识范围)
        devEnvironmentalAlcoholDbDaoConfig = daoConfigMap.get(DevEnvironmentalAlcoholDbDao.class).clone();
        devEnvironmentalAlcoholDbDaoConfig.initIdentityScope(type);
        devHealthInfoDbDaoConfig = daoConfigMap.get(DevHealthInfoDbDao.class).clone();
        devHealthInfoDbDaoConfig.initIdentityScope(type);
        devHealthTotalInfoDbDaoConfig = daoConfigMap.get(DevHealthTotalInfoDbDao.class).clone();
        devHealthTotalInfoDbDaoConfig.initIdentityScope(type);
        devInfoDbDaoConfig = daoConfigMap.get(DevInfoDbDao.class).clone();
        devInfoDbDaoConfig.initIdentityScope(type);
        devSleepInfoDbDaoConfig = daoConfigMap.get(DevSleepInfoDbDao.class).clone();
        devSleepInfoDbDaoConfig.initIdentityScope(type);
        devTempInfoDbDaoConfig = daoConfigMap.get(DevTempInfoDbDao.class).clone();
        devTempInfoDbDaoConfig.initIdentityScope(type);
        // The config key is HRAlarmInfoDBDao, spelled with a trailing DB. This is a separate
        // entity from HeathRateAlarmInfoDb two lines below, and each gets its own config and
        // scope.
        hRAlarmInfoDBDaoConfig = daoConfigMap.get(HRAlarmInfoDBDao.class).clone();
        hRAlarmInfoDBDaoConfig.initIdentityScope(type);
        heathRateAlarmInfoDbDaoConfig = daoConfigMap.get(HeathRateAlarmInfoDbDao.class).clone();
        heathRateAlarmInfoDbDaoConfig.initIdentityScope(type);
        mainTotalInfoDbDaoConfig = daoConfigMap.get(MainTotalInfoDbDao.class).clone();
        mainTotalInfoDbDaoConfig.initIdentityScope(type);
        nearElectricityInfoDbDaoConfig = daoConfigMap.get(NearElectricityInfoDbDao.class).clone();
        nearElectricityInfoDbDaoConfig.initIdentityScope(type);
        sportChartInfoDbDaoConfig = daoConfigMap.get(SportChartInfoDbDao.class).clone();
        sportChartInfoDbDaoConfig.initIdentityScope(type);
        sportPaceInfoDbDaoConfig = daoConfigMap.get(SportPaceInfoDbDao.class).clone();
        sportPaceInfoDbDaoConfig.initIdentityScope(type);
        sportTotalInfoDbDaoConfig = daoConfigMap.get(SportTotalInfoDbDao.class).clone();
        sportTotalInfoDbDaoConfig.initIdentityScope(type);
        sportTrackInfoDbDaoConfig = daoConfigMap.get(SportTrackInfoDbDao.class).clone();
        sportTrackInfoDbDaoConfig.initIdentityScope(type);
        // GroupMemberInfoDao's config is looked up by its Dao class like every other one. The
        // entity's different package changes nothing in this phase.
        groupMemberInfoDaoConfig = daoConfigMap.get(GroupMemberInfoDao.class).clone();
        groupMemberInfoDaoConfig.initIdentityScope(type);
        httpDownDayInfoDbDaoConfig = daoConfigMap.get(HttpDownDayInfoDbDao.class).clone();
        httpDownDayInfoDbDaoConfig.initIdentityScope(type);
        // First userdb config. The pattern stays the same to the end: look up by Dao class, clone,
        // then init the identity scope.
        abnormalDataDbDaoConfig = daoConfigMap.get(AbnormalDataDbDao.class).clone();
        abnormalDataDbDaoConfig.initIdentityScope(type);
        appNoticeDaoConfig = daoConfigMap.get(AppNoticeDao.class).clone();
        appNoticeDaoConfig.initIdentityScope(type);
        baseVoiceDbDaoConfig = daoConfigMap.get(BaseVoiceDbDao.class).clone();
        baseVoiceDbDaoConfig.initIdentityScope(type);
        cardEditDbDaoConfig = daoConfigMap.get(CardEditDbDao.class).clone();
        cardEditDbDaoConfig.initIdentityScope(type);
        cycleSetDbDaoConfig = daoConfigMap.get(CycleSetDbDao.class).clone();
        cycleSetDbDaoConfig.initIdentityScope(type);
        devFaultInfoDbDaoConfig = daoConfigMap.get(DevFaultInfoDbDao.class).clone();
        devFaultInfoDbDaoConfig.initIdentityScope(type);
        deviceResetZeroDbDaoConfig = daoConfigMap.get(DeviceResetZeroDbDao.class).clone();
        deviceResetZeroDbDaoConfig.initIdentityScope(type);
        drinkMeasureRecordDaoConfig = daoConfigMap.get(DrinkMeasureRecordDao.class).clone();
        drinkMeasureRecordDaoConfig.initIdentityScope(type);
        drinkSafeDbDaoConfig = daoConfigMap.get(DrinkSafeDbDao.class).clone();
        drinkSafeDbDaoConfig.initIdentityScope(type);
        environmentAlcoholDbDaoConfig = daoConfigMap.get(EnvironmentAlcoholDbDao.class).clone();
        environmentAlcoholDbDaoConfig.initIdentityScope(type);
        familyDealDbDaoConfig = daoConfigMap.get(FamilyDealDbDao.class).clone();
        familyDealDbDaoConfig.initIdentityScope(type);
        familyHealthReminderDbDaoConfig = daoConfigMap.get(FamilyHealthReminderDbDao.class).clone();
        familyHealthReminderDbDaoConfig.initIdentityScope(type);
        familyMessageDbDaoConfig = daoConfigMap.get(FamilyMessageDbDao.class).clone();
        familyMessageDbDaoConfig.initIdentityScope(type);
        focusFamilyDbDaoConfig = daoConfigMap.get(FocusFamilyDbDao.class).clone();
        focusFamilyDbDaoConfig.initIdentityScope(type);
        groupInfoDbDaoConfig = daoConfigMap.get(GroupInfoDbDao.class).clone();
        groupInfoDbDaoConfig.initIdentityScope(type);
        groupInviteInfoDbDaoConfig = daoConfigMap.get(GroupInviteInfoDbDao.class).clone();
        groupInviteInfoDbDaoConfig.initIdentityScope(type);
        groupMessageNumDbDaoConfig = daoConfigMap.get(GroupMessageNumDbDao.class).clone();
        groupMessageNumDbDaoConfig.initIdentityScope(type);
        hangoverPointDbDaoConfig = daoConfigMap.get(HangoverPointDbDao.class).clone();
        hangoverPointDbDaoConfig.initIdentityScope(type);
        healthDetailRecordDaoConfig = daoConfigMap.get(HealthDetailRecordDao.class).clone();
        healthDetailRecordDaoConfig.initIdentityScope(type);
        healthDrinkVoiceDbDaoConfig = daoConfigMap.get(HealthDrinkVoiceDbDao.class).clone();
        healthDrinkVoiceDbDaoConfig.initIdentityScope(type);
        healthHistoryRecordDaoConfig = daoConfigMap.get(HealthHistoryRecordDao.class).clone();
        healthHistoryRecordDaoConfig.initIdentityScope(type);
        healthWineDaoConfig = daoConfigMap.get(HealthWineDao.class).clone();
        healthWineDaoConfig.initIdentityScope(type);
        localDialDbDaoConfig = daoConfigMap.get(LocalDialDbDao.class).clone();
        localDialDbDaoConfig.initIdentityScope(type);
        nearElectricitySettingDbDaoConfig = daoConfigMap.get(NearElectricitySettingDbDao.class).clone();
        nearElectricitySettingDbDaoConfig.initIdentityScope(type);
        periodDetailDbDaoConfig = daoConfigMap.get(PeriodDetailDbDao.class).clone();
        periodDetailDbDaoConfig.initIdentityScope(type);
        physiologicalBehaviorDbDaoConfig = daoConfigMap.get(PhysiologicalBehaviorDbDao.class).clone();
        physiologicalBehaviorDbDaoConfig.initIdentityScope(type);
        sportTargetDbDaoConfig = daoConfigMap.get(SportTargetDbDao.class).clone();
        sportTargetDbDaoConfig.initIdentityScope(type);
        topicInfoDbDaoConfig = daoConfigMap.get(TopicInfoDbDao.class).clone();
        topicInfoDbDaoConfig.initIdentityScope(type);
        userBaseInfoDBDaoConfig = daoConfigMap.get(UserBaseInfoDBDao.class).clone();
        userBaseInfoDBDaoConfig.initIdentityScope(type);
        userContactDbDaoConfig = daoConfigMap.get(UserContactDbDao.class).clone();
        userContactDbDaoConfig.initIdentityScope(type);
        userDeviceDbDaoConfig = daoConfigMap.get(UserDeviceDbDao.class).clone();
        userDeviceDbDaoConfig.initIdentityScope(type);
        userHangoverDbDaoConfig = daoConfigMap.get(UserHangoverDbDao.class).clone();
        userHangoverDbDaoConfig.initIdentityScope(type);
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        userPeriodRecordsDaoConfig = daoConfigMap.get(UserPeriodRecordsDao.class).clone();
        userPeriodRecordsDaoConfig.initIdentityScope(type);
        // Last config. Every one of the 52 copies must be initialised before the Dao constructors
        // below run, since each Dao is built on its copy.
        userSportHeartRateSetDaoConfig = daoConfigMap.get(UserSportHeartRateSetDao.class).clone();
        userSportHeartRateSetDaoConfig.initIdentityScope(type);

        // Second phase: each Dao is built on its initialised config copy. It also receives this
        // session, which is still mid-construction at that point. The Dao fields are final and
        // nothing reads them until the constructor returns.
        devAlcoholInfoDbDao = new DevAlcoholInfoDbDao(devAlcoholInfoDbDaoConfig, this);
        devEnvironmentalAlcoholDbDao = new DevEnvironmentalAlcoholDbDao(devEnvironmentalAlcoholDbDaoConfig, this);
        devHealthInfoDbDao = new DevHealthInfoDbDao(devHealthInfoDbDaoConfig, this);
        devHealthTotalInfoDbDao = new DevHealthTotalInfoDbDao(devHealthTotalInfoDbDaoConfig, this);
        devInfoDbDao = new DevInfoDbDao(devInfoDbDaoConfig, this);
        devSleepInfoDbDao = new DevSleepInfoDbDao(devSleepInfoDbDaoConfig, this);
        devTempInfoDbDao = new DevTempInfoDbDao(devTempInfoDbDaoConfig, this);
        hRAlarmInfoDBDao = new HRAlarmInfoDBDao(hRAlarmInfoDBDaoConfig, this);
        heathRateAlarmInfoDbDao = new HeathRateAlarmInfoDbDao(heathRateAlarmInfoDbDaoConfig, this);
        mainTotalInfoDbDao = new MainTotalInfoDbDao(mainTotalInfoDbDaoConfig, this);
        nearElectricityInfoDbDao = new NearElectricityInfoDbDao(nearElectricityInfoDbDaoConfig, this);
        sportChartInfoDbDao = new SportChartInfoDbDao(sportChartInfoDbDaoConfig, this);
        sportPaceInfoDbDao = new SportPaceInfoDbDao(sportPaceInfoDbDaoConfig, this);
        sportTotalInfoDbDao = new SportTotalInfoDbDao(sportTotalInfoDbDaoConfig, this);
        sportTrackInfoDbDao = new SportTrackInfoDbDao(sportTrackInfoDbDaoConfig, this);
        // Builds GroupMemberInfoDao on its own config copy, just like the Db-suffixed Daos around
        // it.
        groupMemberInfoDao = new GroupMemberInfoDao(groupMemberInfoDaoConfig, this);
        httpDownDayInfoDbDao = new HttpDownDayInfoDbDao(httpDownDayInfoDbDaoConfig, this);
        // First userdb Dao. The construction order does not matter among Daos, because none of
        // them is used until registration and the getters.
        abnormalDataDbDao = new AbnormalDataDbDao(abnormalDataDbDaoConfig, this);
        appNoticeDao = new AppNoticeDao(appNoticeDaoConfig, this);
        baseVoiceDbDao = new BaseVoiceDbDao(baseVoiceDbDaoConfig, this);
        cardEditDbDao = new CardEditDbDao(cardEditDbDaoConfig, this);
        cycleSetDbDao = new CycleSetDbDao(cycleSetDbDaoConfig, this);
        devFaultInfoDbDao = new DevFaultInfoDbDao(devFaultInfoDbDaoConfig, this);
        deviceResetZeroDbDao = new DeviceResetZeroDbDao(deviceResetZeroDbDaoConfig, this);
        drinkMeasureRecordDao = new DrinkMeasureRecordDao(drinkMeasureRecordDaoConfig, this);
        drinkSafeDbDao = new DrinkSafeDbDao(drinkSafeDbDaoConfig, this);
        environmentAlcoholDbDao = new EnvironmentAlcoholDbDao(environmentAlcoholDbDaoConfig, this);
        familyDealDbDao = new FamilyDealDbDao(familyDealDbDaoConfig, this);
        familyHealthReminderDbDao = new FamilyHealthReminderDbDao(familyHealthReminderDbDaoConfig, this);
        familyMessageDbDao = new FamilyMessageDbDao(familyMessageDbDaoConfig, this);
        focusFamilyDbDao = new FocusFamilyDbDao(focusFamilyDbDaoConfig, this);
        groupInfoDbDao = new GroupInfoDbDao(groupInfoDbDaoConfig, this);
        groupInviteInfoDbDao = new GroupInviteInfoDbDao(groupInviteInfoDbDaoConfig, this);
        groupMessageNumDbDao = new GroupMessageNumDbDao(groupMessageNumDbDaoConfig, this);
        hangoverPointDbDao = new HangoverPointDbDao(hangoverPointDbDaoConfig, this);
        healthDetailRecordDao = new HealthDetailRecordDao(healthDetailRecordDaoConfig, this);
        healthDrinkVoiceDbDao = new HealthDrinkVoiceDbDao(healthDrinkVoiceDbDaoConfig, this);
        healthHistoryRecordDao = new HealthHistoryRecordDao(healthHistoryRecordDaoConfig, this);
        healthWineDao = new HealthWineDao(healthWineDaoConfig, this);
        localDialDbDao = new LocalDialDbDao(localDialDbDaoConfig, this);
        nearElectricitySettingDbDao = new NearElectricitySettingDbDao(nearElectricitySettingDbDaoConfig, this);
        periodDetailDbDao = new PeriodDetailDbDao(periodDetailDbDaoConfig, this);
        physiologicalBehaviorDbDao = new PhysiologicalBehaviorDbDao(physiologicalBehaviorDbDaoConfig, this);
        sportTargetDbDao = new SportTargetDbDao(sportTargetDbDaoConfig, this);
        topicInfoDbDao = new TopicInfoDbDao(topicInfoDbDaoConfig, this);
        userBaseInfoDBDao = new UserBaseInfoDBDao(userBaseInfoDBDaoConfig, this);
        userContactDbDao = new UserContactDbDao(userContactDbDaoConfig, this);
        userDeviceDbDao = new UserDeviceDbDao(userDeviceDbDaoConfig, this);
        userHangoverDbDao = new UserHangoverDbDao(userHangoverDbDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userPeriodRecordsDao = new UserPeriodRecordsDao(userPeriodRecordsDaoConfig, this);
        // Last Dao constructed. Every field is now non-null, which the getters and registration
        // rely on.
        userSportHeartRateSetDao = new UserSportHeartRateSetDao(userSportHeartRateSetDaoConfig, this);

        // Third phase: maps each entity class to its Dao inside AbstractDaoSession. Generic calls
        // such as insert(entity) or load(Class, key) on the session use entity.getClass() or the
        // given class to find the Dao. A class with no registration gets a DaoException from
        // greenDAO instead of a Dao.
        registerDao(DevAlcoholInfoDb.class, devAlcoholInfoDbDao);
        registerDao(DevEnvironmentalAlcoholDb.class, devEnvironmentalAlcoholDbDao);
        registerDao(DevHealthInfoDb.class, devHealthInfoDbDao);
        registerDao(DevHealthTotalInfoDb.class, devHealthTotalInfoDbDao);
        registerDao(DevInfoDb.class, devInfoDbDao);
        registerDao(DevSleepInfoDb.class, devSleepInfoDbDao);
        registerDao(DevTempInfoDb.class, devTempInfoDbDao);
        registerDao(HRAlarmInfoDB.class, hRAlarmInfoDBDao);
        registerDao(HeathRateAlarmInfoDb.class, heathRateAlarmInfoDbDao);
        registerDao(MainTotalInfoDb.class, mainTotalInfoDbDao);
        registerDao(NearElectricityInfoDb.class, nearElectricityInfoDbDao);
        registerDao(SportChartInfoDb.class, sportChartInfoDbDao);
        registerDao(SportPaceInfoDb.class, sportPaceInfoDbDao);
        registerDao(SportTotalInfoDb.class, sportTotalInfoDbDao);
        registerDao(SportTrackInfoDb.class, sportTrackInfoDbDao);
        // Keyed by GroupMemberInfo.class from the obj subpackage. A generic call passing a
        // GroupMemberInfo object resolves here even though its name breaks the ...Db pattern.
        registerDao(GroupMemberInfo.class, groupMemberInfoDao);
        // Keyed by the http-package HttpDownDayInfoDb. Generic session calls on that type work
        // only because of this line.
        registerDao(HttpDownDayInfoDb.class, httpDownDayInfoDbDao);
        // From here the keys are the userdb entity classes, each paired with the Dao built for it
        // above. Every one of the 52 Daos is registered exactly once.
        registerDao(AbnormalDataDb.class, abnormalDataDbDao);
        registerDao(AppNotice.class, appNoticeDao);
        registerDao(BaseVoiceDb.class, baseVoiceDbDao);
        registerDao(CardEditDb.class, cardEditDbDao);
        registerDao(CycleSetDb.class, cycleSetDbDao);
        registerDao(DevFaultInfoDb.class, devFaultInfoDbDao);
        registerDao(DeviceResetZeroDb.class, deviceResetZeroDbDao);
        registerDao(DrinkMeasureRecord.class, drinkMeasureRecordDao);
        registerDao(DrinkSafeDb.class, drinkSafeDbDao);
        registerDao(EnvironmentAlcoholDb.class, environmentAlcoholDbDao);
        registerDao(FamilyDealDb.class, familyDealDbDao);
        registerDao(FamilyHealthReminderDb.class, familyHealthReminderDbDao);
        registerDao(FamilyMessageDb.class, familyMessageDbDao);
        registerDao(FocusFamilyDb.class, focusFamilyDbDao);
        registerDao(GroupInfoDb.class, groupInfoDbDao);
        registerDao(GroupInviteInfoDb.class, groupInviteInfoDbDao);
        registerDao(GroupMessageNumDb.class, groupMessageNumDbDao);
        registerDao(HangoverPointDb.class, hangoverPointDbDao);
        registerDao(HealthDetailRecord.class, healthDetailRecordDao);
        registerDao(HealthDrinkVoiceDb.class, healthDrinkVoiceDbDao);
        registerDao(HealthHistoryRecord.class, healthHistoryRecordDao);
        registerDao(HealthWine.class, healthWineDao);
        registerDao(LocalDialDb.class, localDialDbDao);
        registerDao(NearElectricitySettingDb.class, nearElectricitySettingDbDao);
        registerDao(PeriodDetailDb.class, periodDetailDbDao);
        registerDao(PhysiologicalBehaviorDb.class, physiologicalBehaviorDbDao);
        registerDao(SportTargetDb.class, sportTargetDbDao);
        registerDao(TopicInfoDb.class, topicInfoDbDao);
        registerDao(UserBaseInfoDB.class, userBaseInfoDBDao);
        registerDao(UserContactDb.class, userContactDbDao);
        registerDao(UserDeviceDb.class, userDeviceDbDao);
        registerDao(UserHangoverDb.class, userHangoverDbDao);
        // Example: session.insert(someUserInfo) looks up UserInfo.class, finds userInfoDao, and
        // delegates the insert to it. With a Session scope, that Dao also caches the object under
        // its key.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(UserPeriodRecords.class, userPeriodRecordsDao);
        // Last registration. After this the session is fully usable through both the generic
        // base-class methods and the typed getters.
        registerDao(UserSportHeartRateSet.class, userSportHeartRateSetDao);
    }


    /**
     * Empties the identity scope of every config copy, so later loads read rows afresh from the
     * database instead of returning objects cached by this session. The database itself is not
     * touched, and the Daos and registrations stay in place, so the session remains usable
     * afterwards.
     */
    public void clear() {
        // Works on the same config copies the Daos were built on, so the Daos see their caches
        // emptied without being rebuilt.
        devAlcoholInfoDbDaoConfig.clearIdentityScope();
        devEnvironmentalAlcoholDbDaoConfig.clearIdentityScope();
        devHealthInfoDbDaoConfig.clearIdentityScope();
        devHealthTotalInfoDbDaoConfig.clearIdentityScope();
        devInfoDbDaoConfig.clearIdentityScope();
        devSleepInfoDbDaoConfig.clearIdentityScope();
        devTempInfoDbDaoConfig.clearIdentityScope();
        hRAlarmInfoDBDaoConfig.clearIdentityScope();
        heathRateAlarmInfoDbDaoConfig.clearIdentityScope();
        mainTotalInfoDbDaoConfig.clearIdentityScope();
        nearElectricityInfoDbDaoConfig.clearIdentityScope();
        sportChartInfoDbDaoConfig.clearIdentityScope();
        sportPaceInfoDbDaoConfig.clearIdentityScope();
        sportTotalInfoDbDaoConfig.clearIdentityScope();
        sportTrackInfoDbDaoConfig.clearIdentityScope();
        groupMemberInfoDaoConfig.clearIdentityScope();
        httpDownDayInfoDbDaoConfig.clearIdentityScope();
        abnormalDataDbDaoConfig.clearIdentityScope();
        appNoticeDaoConfig.clearIdentityScope();
        baseVoiceDbDaoConfig.clearIdentityScope();
        cardEditDbDaoConfig.clearIdentityScope();
        cycleSetDbDaoConfig.clearIdentityScope();
        devFaultInfoDbDaoConfig.clearIdentityScope();
        deviceResetZeroDbDaoConfig.clearIdentityScope();
        drinkMeasureRecordDaoConfig.clearIdentityScope();
        drinkSafeDbDaoConfig.clearIdentityScope();
        environmentAlcoholDbDaoConfig.clearIdentityScope();
        familyDealDbDaoConfig.clearIdentityScope();
        familyHealthReminderDbDaoConfig.clearIdentityScope();
        familyMessageDbDaoConfig.clearIdentityScope();
        focusFamilyDbDaoConfig.clearIdentityScope();
        groupInfoDbDaoConfig.clearIdentityScope();
        groupInviteInfoDbDaoConfig.clearIdentityScope();
        groupMessageNumDbDaoConfig.clearIdentityScope();
        hangoverPointDbDaoConfig.clearIdentityScope();
        healthDetailRecordDaoConfig.clearIdentityScope();
        healthDrinkVoiceDbDaoConfig.clearIdentityScope();
        healthHistoryRecordDaoConfig.clearIdentityScope();
        healthWineDaoConfig.clearIdentityScope();
        localDialDbDaoConfig.clearIdentityScope();
        nearElectricitySettingDbDaoConfig.clearIdentityScope();
        periodDetailDbDaoConfig.clearIdentityScope();
        physiologicalBehaviorDbDaoConfig.clearIdentityScope();
        sportTargetDbDaoConfig.clearIdentityScope();
        topicInfoDbDaoConfig.clearIdentityScope();
        userBaseInfoDBDaoConfig.clearIdentityScope();
        userContactDbDaoConfig.clearIdentityScope();
        userDeviceDbDaoConfig.clearIdentityScope();
        userHangoverDbDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        userPeriodRecordsDaoConfig.clearIdentityScope();
        // Last scope cleared. All 52 configs are covered, one call each, so no entity type keeps
        // stale cached objects after clear().
        userSportHeartRateSetDaoConfig.clearIdentityScope();
    }

    /**
     * The typed getters below return the single Dao built in the constructor for each entity.
     * Callers may hold on to the result, because no field is ever replaced, not even by clear().
     */
    public DevAlcoholInfoDbDao getDevAlcoholInfoDbDao() {
        return devAlcoholInfoDbDao;
    }

    public DevEnvironmentalAlcoholDbDao getDevEnvironmentalAlcoholDbDao() {
        return devEnvironmentalAlcoholDbDao;
    }

    public DevHealthInfoDbDao getDevHealthInfoDbDao() {
        return devHealthInfoDbDao;
    }

    public DevHealthTotalInfoDbDao getDevHealthTotalInfoDbDao() {
        return devHealthTotalInfoDbDao;
    }

    public DevInfoDbDao getDevInfoDbDao() {
        return devInfoDbDao;
    }

    public DevSleepInfoDbDao getDevSleepInfoDbDao() {
        return devSleepInfoDbDao;
    }

    public DevTempInfoDbDao getDevTempInfoDbDao() {
        return devTempInfoDbDao;
    }

    /**
     * Returns the Dao registered under HRAlarmInfoDB.class, not the one for HeathRateAlarmInfoDb
     * returned by the next getter.
     */
    public HRAlarmInfoDBDao getHRAlarmInfoDBDao() {
        return hRAlarmInfoDBDao;
    }

    public HeathRateAlarmInfoDbDao getHeathRateAlarmInfoDbDao() {
        return heathRateAlarmInfoDbDao;
    }

    public MainTotalInfoDbDao getMainTotalInfoDbDao() {
        return mainTotalInfoDbDao;
    }

    public NearElectricityInfoDbDao getNearElectricityInfoDbDao() {
        return nearElectricityInfoDbDao;
    }

    public SportChartInfoDbDao getSportChartInfoDbDao() {
        return sportChartInfoDbDao;
    }

    public SportPaceInfoDbDao getSportPaceInfoDbDao() {
        return sportPaceInfoDbDao;
    }

    public SportTotalInfoDbDao getSportTotalInfoDbDao() {
        return sportTotalInfoDbDao;
    }

    public SportTrackInfoDbDao getSportTrackInfoDbDao() {
        return sportTrackInfoDbDao;
    }

    /**
     * Returns the Dao registered under GroupMemberInfo.class. Its getter name, like its entity,
     * has no Db in it.
     */
    public GroupMemberInfoDao getGroupMemberInfoDao() {
        return groupMemberInfoDao;
    }

    /**
     * Returns the Dao for the http-package HttpDownDayInfoDb entity. It shares this session's
     * database and identity-scope setting with every other Dao.
     */
    public HttpDownDayInfoDbDao getHttpDownDayInfoDbDao() {
        return httpDownDayInfoDbDao;
    }

    /**
     * The getters from here on return the userdb Daos, in the same order as their fields and
     * construction.
     */
    public AbnormalDataDbDao getAbnormalDataDbDao() {
        return abnormalDataDbDao;
    }

    public AppNoticeDao getAppNoticeDao() {
        return appNoticeDao;
    }

    public BaseVoiceDbDao getBaseVoiceDbDao() {
        return baseVoiceDbDao;
    }

    public CardEditDbDao getCardEditDbDao() {
        return cardEditDbDao;
    }

    public CycleSetDbDao getCycleSetDbDao() {
        return cycleSetDbDao;
    }

    public DevFaultInfoDbDao getDevFaultInfoDbDao() {
        return devFaultInfoDbDao;
    }

    public DeviceResetZeroDbDao getDeviceResetZeroDbDao() {
        return deviceResetZeroDbDao;
    }

    public DrinkMeasureRecordDao getDrinkMeasureRecordDao() {
        return drinkMeasureRecordDao;
    }

    public DrinkSafeDbDao getDrinkSafeDbDao() {
        return drinkSafeDbDao;
    }

    public EnvironmentAlcoholDbDao getEnvironmentAlcoholDbDao() {
        return environmentAlcoholDbDao;
    }

    public FamilyDealDbDao getFamilyDealDbDao() {
        return familyDealDbDao;
    }

    public FamilyHealthReminderDbDao getFamilyHealthReminderDbDao() {
        return familyHealthReminderDbDao;
    }

    public FamilyMessageDbDao getFamilyMessageDbDao() {
        return familyMessageDbDao;
    }

    public FocusFamilyDbDao getFocusFamilyDbDao() {
        return focusFamilyDbDao;
    }

    public GroupInfoDbDao getGroupInfoDbDao() {
        return groupInfoDbDao;
    }

    public GroupInviteInfoDbDao getGroupInviteInfoDbDao() {
        return groupInviteInfoDbDao;
    }

    public GroupMessageNumDbDao getGroupMessageNumDbDao() {
        return groupMessageNumDbDao;
    }

    public HangoverPointDbDao getHangoverPointDbDao() {
        return hangoverPointDbDao;
    }

    public HealthDetailRecordDao getHealthDetailRecordDao() {
        return healthDetailRecordDao;
    }

    public HealthDrinkVoiceDbDao getHealthDrinkVoiceDbDao() {
        return healthDrinkVoiceDbDao;
    }

    public HealthHistoryRecordDao getHealthHistoryRecordDao() {
        return healthHistoryRecordDao;
    }

    public HealthWineDao getHealthWineDao() {
        return healthWineDao;
    }

    public LocalDialDbDao getLocalDialDbDao() {
        return localDialDbDao;
    }

    public NearElectricitySettingDbDao getNearElectricitySettingDbDao() {
        return nearElectricitySettingDbDao;
    }

    public PeriodDetailDbDao getPeriodDetailDbDao() {
        return periodDetailDbDao;
    }

    public PhysiologicalBehaviorDbDao getPhysiologicalBehaviorDbDao() {
        return physiologicalBehaviorDbDao;
    }

    public SportTargetDbDao getSportTargetDbDao() {
        return sportTargetDbDao;
    }

    public TopicInfoDbDao getTopicInfoDbDao() {
        return topicInfoDbDao;
    }

    public UserBaseInfoDBDao getUserBaseInfoDBDao() {
        return userBaseInfoDBDao;
    }

    public UserContactDbDao getUserContactDbDao() {
        return userContactDbDao;
    }

    public UserDeviceDbDao getUserDeviceDbDao() {
        return userDeviceDbDao;
    }

    public UserHangoverDbDao getUserHangoverDbDao() {
        return userHangoverDbDao;
    }

    /**
     * Returns the same userInfoDao that generic session calls on UserInfo objects use, so typed
     * and generic access share one identity scope.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public UserPeriodRecordsDao getUserPeriodRecordsDao() {
        return userPeriodRecordsDao;
    }

    /**
     * Last getter. The class exposes one getter for each of the 52 Dao fields and no setters.
     */
    public UserSportHeartRateSetDao getUserSportHeartRateSetDao() {
        return userSportHeartRateSetDao;
    }
}//end of DaoSession
