/*
 * Reads locally stored health records that have not yet been uploaded, packs them into one MQTT
 * batch per record type and marks them uploaded once the push succeeds. pushHistoryData queues
 * work on a single-thread executor, which calls getMqttHistoryObjList to build a batch from the
 * first non-empty table in a fixed priority order, then hands the batch to MqttTask. MqttTask
 * reports back through the TaskCallback methods: taskPushSuccess queues the per-row status
 * updates, taskFinish clears the in-flight flag and, on success, requests the next batch, and
 * busyServer starts a timer whose tick retries. The callbacks and the executor share
 * isPushHistoryData and lastGpsLocation.
 */
package com.norribex.health.help;

import android.text.TextUtils;

import com.norribex.health.MyApplication;
import com.norribex.health.enmutype.SleepEnum;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DbInfo;
import com.norribex.health.mqtt.obj.MqttAlcohol;
import com.norribex.health.mqtt.obj.MqttBloodoxygen;
import com.norribex.health.mqtt.obj.MqttBreathing;
import com.norribex.health.mqtt.obj.MqttCalories;
import com.norribex.health.mqtt.obj.MqttDistance;
import com.norribex.health.mqtt.obj.MqttEnvironmentAlcohol;
import com.norribex.health.mqtt.obj.MqttHeartRate;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.MqttPressure;
import com.norribex.health.mqtt.obj.MqttSleep;
import com.norribex.health.mqtt.obj.MqttSportType;
import com.norribex.health.mqtt.obj.MqttStep;
import com.norribex.health.mqtt.obj.MqttTemperature;
import com.norribex.health.mqtt.obj.MqttVoltage;
import com.norribex.health.service.MqttTask;
import com.norribex.health.unit.NearElectricityTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.CemServiceDbTools;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库数据提交云端服务器
 */
public class DB2MqttUtils implements MqttTask.TaskCallback, MyTimerCallback {
    /**
     * Created eagerly when the class loads, so the executor and the timer exist before any caller
     * reaches getInstance.
     */
    public static final DB2MqttUtils instance = new DB2MqttUtils();

    /**
     * Instance field initializers run before this body, so delay and CheckServiceBusy already hold
     * their values when the timer is built.
     */
    private DB2MqttUtils() {
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        myTimer = new MyTimer(delay);
        // This name comes back as the tags argument of OnTimeTick and is the only tag that handler
        // acts on.
        myTimer.setTimerName(CheckServiceBusy);
        myTimer.setOnTimeCallback(this);
    }

    /**
     * Returns the same object as the public instance field.
     */
    public static DB2MqttUtils getInstance() {
        return instance;
    }

    /**
     * Caps each table query at 50 rows. Health rows can each expand into up to nine payload
     * objects, so one batch can hold as many as 450 entries.
     */
    private final int historyCount = 50;//每次查询历史数据的数量
    /**
     * These codes are stored in each DbInfo, and taskPushSuccess switches on them to pick which
     * table to update. Codes 3, 5 and 8 pair with temperature subtypes 0, 1 and 2 in the
     * temperature queries and updates.
     */
    public final int HealthInfoType = 1;//普通健康数据
    public final int AlcoholType = 2;//酒精测试
    public final int TempType = 3;//普通体温
    public final int SleepType = 4;//睡眠数据
    public final int TempWType = 5;//全民测温
    public final int EnvironmentalAlcohol = 6;//环境酒精
    public final int VoltageType = 7;//近电预警
    public final int TempContinuous = 8;//全天候测温

    /**
     * One worker thread runs batch building and status updates in submission order, so these steps
     * never run at the same time as each other.
     */
    private ExecutorService singleThreadExecutor;

    /**
     * Set just before a MqttTask starts and cleared in taskFinish. While it is true, new push
     * requests are logged and dropped.
     */
    private boolean isPushHistoryData;
    private final String CheckServiceBusy = "CheckServiceBusy";
    /**
     * 600000 ms, that is 10 minutes, given to the retry timer that busyServer starts.
     */
    private final long delay = 600000;
    private MyTimer myTimer;
    /**
     * Holds the last location passed in, so that timer ticks and the success chain can push again
     * without a caller. The builder methods read this field for latitude and longitude.
     */
    private GaoDeGpsLocation lastGpsLocation;


    /**
     * 把数据库里的一些未上传成功的数据再次进行上传
     */
    public void pushHistoryData(GaoDeGpsLocation gaoDeGpsLocation) {
        // The location is stored before the upload switch is checked, so it is updated even when
        // uploading is turned off.
        this.lastGpsLocation = gaoDeGpsLocation;
        // With the switch off, nothing is queued and no batch is built.
        if (!PreferencesUtils.isUploadUserData()) {
            log.d("未开启上传数据开关，不上传数据");
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is checked on the executor thread. A request that arrives while a push
                // is in flight is only logged.
                if (!isPushHistoryData) {
                    MqttHistoryObj mqttHistoryObj = getMqttHistoryObjList(gaoDeGpsLocation);
                    // The size is the number of payload objects, not database rows. For example,
                    // two health rows that each carry heart rate and steps give a size of 4 but
                    // only 2 DbInfo entries.
                    mqttHistoryObj.setSize(mqttHistoryObj.getHealthdata().size());
                    // For an empty batch the flag stays false and no task starts. Nothing more
                    // happens until another external call or a timer tick.
                    if (mqttHistoryObj.getSize() > 0) {
                        isPushHistoryData = true;
                        // Passing this class as the callback sends the outcome of the push back to
                        // taskFinish, taskPushSuccess and busyServer.
                        new MqttTask(DB2MqttUtils.this).execute(mqttHistoryObj);
                    }
                } else {
                    log.e("mqtt正在推送历史数据，不做处理");
                }
            }
        });
    }


    @Override
    public void taskFinish(boolean isSuccess) {
        // The flag is cleared on both success and failure, so a failed push does not block later
        // requests.
        isPushHistoryData = false;
        // Nothing is retried here after a failure. Retries come from the busyServer timer or the
        // next external call.
        if (isSuccess) {
            // Each success requests another batch, draining the backlog one batch at a time until
            // a build comes back empty. The new build runs on the same executor, after any status
            // updates that taskPushSuccess has already queued.
            pushHistoryData(lastGpsLocation);
            // Once a push succeeds the server is reachable again, so the busy-retry timer is no
            // longer needed.
            stopTimer();
        }
    }

    private void stopTimer() {
        // The null and running checks let this be called when the timer was never started.
        if (myTimer != null && myTimer.isRunning()) {
            myTimer.StopTimer();
        }
    }

    /**
     * Runs the table updates on the executor so they are ordered with batch building and do not
     * block the caller.
     */
    @Override
    public void taskPushSuccess(final MqttHistoryObj mqttHistoryObj) {
        //历史数据上传成功后，更新对应表里这些数据的上传状态
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // This list has one entry per database row taken into the batch, including health
                // rows that produced no payload.
                List<DbInfo> healthDbInfoList = mqttHistoryObj.getHealthDbInfoList();
                for (int i = 0; i < healthDbInfoList.size(); i++) {
                    DbInfo dbInfo = healthDbInfoList.get(i);
                    // The dispatch follows the type codes set by the builders. A code that matches
                    // none of the branches is skipped, and its row keeps its status.
                    if (dbInfo.getDbType() == AlcoholType) {
                        //酒精测试数据
                        CemServiceDbTools.uploadAlcohol(dbInfo.getDate(), dbInfo.getUsreId(), dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == TempType) {
                        //单次普通测温
                        CemServiceDbTools.uploadTemp(dbInfo.getDate(), dbInfo.getUsreId(), 0, dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == TempWType) {
                        //全民测温
                        CemServiceDbTools.uploadTemp(dbInfo.getDate(), dbInfo.getUsreId(), 1, dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == TempContinuous) {
                        //全天候测温
                        CemServiceDbTools.uploadTemp(dbInfo.getDate(), dbInfo.getUsreId(), 2, dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == HealthInfoType) {
                        //普通健康数据
                        CemServiceDbTools.uploadHealthData(dbInfo.getDate(), dbInfo.getUsreId(), dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == SleepType) {
                        //睡眠数据
                        CemServiceDbTools.uploadSleepData(dbInfo.getDate(), dbInfo.getUsreId(), dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == EnvironmentalAlcohol) {
                        //环境酒精
                        CemServiceDbTools.uploadEnvironmentalAlcohol(dbInfo.getDate(), dbInfo.getUsreId(), dbInfo.getDeviceId());
                    } else if (dbInfo.getDbType() == VoltageType) {
                        //近电预警
                        CemServiceDbTools.uploadVoltage(dbInfo.getDate(), dbInfo.getUsreId(), dbInfo.getDeviceId());
                    }
                }
                // The count logged is the payload object count from setSize, not the number of
                // rows updated.
                log.e("mqtt成功推送" + mqttHistoryObj.getSize() + "条历史数据");
            }
        });
    }

    @Override
    public void busyServer() {
        // The timer is started only when it is not already running, so repeated busy signals do
        // not call StartTimer again.
        if (myTimer != null && !myTimer.isRunning()) {
            myTimer.StartTimer();
        }
    }

    @Override
    public void OnTimeTick(String tags, long time, boolean seconds) {
        // A case label on a String must be a constant. CheckServiceBusy qualifies because it is
        // final and set from a literal. Any other tag is ignored.
        switch (tags) {
            case CheckServiceBusy:
                // Retries with the last known location, because a timer tick has no location of
                // its own.
                pushHistoryData(lastGpsLocation);
                break;
        }
    }

    /**
     * 从数据库获取未上传的50条数据，一旦是不同类型的，直接返回，只获取同类类型的数据
     */
    private MqttHistoryObj getMqttHistoryObjList(GaoDeGpsLocation gaoDeGpsLocation) {
        // The builder methods read the field, not this parameter, so it is assigned here before
        // any of them run.
        this.lastGpsLocation = gaoDeGpsLocation;
        MqttHistoryObj mqttHistoryObj = new MqttHistoryObj();
        // The current time in milliseconds, as a string, identifies this batch.
        mqttHistoryObj.setCorrelationId(String.valueOf(System.currentTimeMillis()));
        mqttHistoryObj.setMoreMetrics(0);
        // Both lists start empty and are filled side by side by exactly one builder method, or
        // stay empty if every table is empty.
        mqttHistoryObj.setHealthDbInfoList(new ArrayList<DbInfo>());
        mqttHistoryObj.setHealthdata(new ArrayList<DataBaseObj>());
        // The same user id filters every table query below.
        String userID = HealthNetConfig.getInstance().getUserID();
        //优先上传酒精测试数据
        List<DevAlcoholInfoDb> alcoholInfo = CemServiceDbTools.getAlcoholData(userID, historyCount);
        // The first non-empty table wins and the method returns at once, so a batch never mixes
        // types. A lower-priority table waits until every table above it has no pending rows.
        if (alcoholInfo != null && alcoholInfo.size() > 0) {
            createAlcoholData(mqttHistoryObj, alcoholInfo);
            return mqttHistoryObj;
        }

        // The third argument selects temperature subtype 0 and is paired with TempType. The next
        // two queries pair subtype 1 with TempWType and subtype 2 with TempContinuous.
        List<DevTempInfoDb> tempInfo = CemServiceDbTools.getTempData(userID, historyCount,0);
        if (tempInfo != null && tempInfo.size() > 0) {
            createTempData(mqttHistoryObj, tempInfo,TempType);
            return mqttHistoryObj;
        }

        List<DevTempInfoDb> tempInfoW = CemServiceDbTools.getTempData(userID, historyCount,1);
        if (tempInfoW != null && tempInfoW.size() > 0) {
            createTempData(mqttHistoryObj, tempInfoW,TempWType);
            return mqttHistoryObj;
        }

        List<DevTempInfoDb> tempContinuous = CemServiceDbTools.getTempData(userID, historyCount,2);
        if (tempContinuous != null && tempContinuous.size() > 0) {
            createTempData(mqttHistoryObj, tempContinuous,TempContinuous);
            return mqttHistoryObj;
        }

        List<DevHealthInfoDb> healthInfo = CemServiceDbTools.getHealthData(userID, historyCount);
        if (healthInfo != null && healthInfo.size() > 0) {
            createHistroryData(mqttHistoryObj, healthInfo);
            return mqttHistoryObj;
        }

        List<DevSleepInfoDb> sleepInfo = CemServiceDbTools.getSleepData(userID, historyCount);
        if (sleepInfo != null && sleepInfo.size() > 0) {
            createSleepData(mqttHistoryObj, sleepInfo);
            return mqttHistoryObj;
        }

        List<DevEnvironmentalAlcoholDb> environmentalAlcoholDbs = CemServiceDbTools.getEnvironmentalAlcoholInfo(userID, historyCount);
        if (environmentalAlcoholDbs != null && environmentalAlcoholDbs.size() > 0) {
            createEnvironmentalAlcohol(mqttHistoryObj, environmentalAlcoholDbs);
            return mqttHistoryObj;
        }

        // Near-electricity rows are queried only when SystemActionHelp.isElectricity() is true.
        // Otherwise they are never put into a batch.
        if(SystemActionHelp.isElectricity()){
            List<NearElectricityInfoDb> electricityData = CemServiceDbTools.getElectricityData(userID, historyCount);
            if (electricityData != null && electricityData.size() > 0) {
                createVoltageData(mqttHistoryObj, electricityData);
            }
        }

        // Reached with an empty batch when no table has pending rows, or when electricity data is
        // skipped or empty.
        return mqttHistoryObj;
    }

    /**
     * Adds one DbInfo and one MqttEnvironmentAlcohol payload for each row, with the value cast
     * from the row's alcohol reading to float.
     */
    private void createEnvironmentalAlcohol(MqttHistoryObj mqttHistoryObj, List<DevEnvironmentalAlcoholDb> dbs) {
        // Read once per batch, this is the fallback device id for rows that carry no IoT id of
        // their own.
        String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
        for (int i = 0; i < dbs.size(); i++) {
            DevEnvironmentalAlcoholDb devEnvironmentalAlcoholDb = dbs.get(i);
            DbInfo dbInfo = new DbInfo(devEnvironmentalAlcoholDb.getTime(), devEnvironmentalAlcoholDb.getUserID(), EnvironmentalAlcohol, devEnvironmentalAlcoholDb.getDeviceID(), devEnvironmentalAlcoholDb.getId());
            mqttHistoryObj.getHealthDbInfoList().add(dbInfo);
            DataBaseObj dataBaseObj = new MqttEnvironmentAlcohol();
            // The Date converts to epoch milliseconds, so a null time on a row would throw here.
            dataBaseObj.setTimestamp(devEnvironmentalAlcoholDb.getTime().getTime());
            ((MqttEnvironmentAlcohol) dataBaseObj).setAlcoholValue((float) devEnvironmentalAlcoholDb.getAlcoholValue());
            // TextUtils.isEmpty is true for both null and "", and in either case the global IoT id
            // is used instead.
            dataBaseObj.setDevice_id(TextUtils.isEmpty(devEnvironmentalAlcoholDb.getDeviceIotId()) ? deviceIotId : devEnvironmentalAlcoholDb.getDeviceIotId());
            // Without a stored location, latitude and longitude stay at whatever defaults the
            // payload class has.
            if (lastGpsLocation != null) {
                dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
            }
            mqttHistoryObj.getHealthdata().add(dataBaseObj);
        }
    }

    /**
     * Adds one DbInfo and one MqttSleep payload for each row, keyed and timestamped by the sleep
     * start time.
     */
    private void createSleepData(MqttHistoryObj mqttHistoryObj, List<DevSleepInfoDb> sleepInfo) {
        String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
        for (int i = 0; i < sleepInfo.size(); i++) {
            DevSleepInfoDb devSleepInfoDb = sleepInfo.get(i);
            DbInfo dbInfo = new DbInfo(devSleepInfoDb.getStartTime(), devSleepInfoDb.getUserID(), SleepType, devSleepInfoDb.getDeviceID(), devSleepInfoDb.getId());
            mqttHistoryObj.getHealthDbInfoList().add(dbInfo);
            DataBaseObj dataBaseObj = new MqttSleep();
            // After the timestamp, the stored sleep type is turned into its MQTT code through
            // SleepEnum.valueType(...).getMqttType(), and the offset time is copied unchanged.
            dataBaseObj.setTimestamp(devSleepInfoDb.getStartTime().getTime());
            ((MqttSleep) dataBaseObj).setSleeptype(SleepEnum.valueType(devSleepInfoDb.getSleepType()).getMqttType());
            ((MqttSleep) dataBaseObj).setOffsettime(devSleepInfoDb.getOffsetTime());
            dataBaseObj.setDevice_id(TextUtils.isEmpty(devSleepInfoDb.getDeviceIotId()) ? deviceIotId : devSleepInfoDb.getDeviceIotId());
            if (lastGpsLocation != null) {
                dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
            }
            mqttHistoryObj.getHealthdata().add(dataBaseObj);
        }
    }

    /**
     * Adds one DbInfo and one MqttAlcohol payload for each row, carrying the alcohol value and the
     * test mode.
     */
    private void createAlcoholData(MqttHistoryObj mqttHistoryObj, List<DevAlcoholInfoDb> alcoholInfo) {
        String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
        for (int i = 0; i < alcoholInfo.size(); i++) {
            DevAlcoholInfoDb devAlcoholInfoDb = alcoholInfo.get(i);
            DbInfo dbInfo = new DbInfo(devAlcoholInfoDb.getTime(), devAlcoholInfoDb.getUserID(), AlcoholType, devAlcoholInfoDb.getDeviceID(), devAlcoholInfoDb.getId());
            mqttHistoryObj.getHealthDbInfoList().add(dbInfo);
            DataBaseObj dataBaseObj = new MqttAlcohol();
            // After the timestamp, heart rate, blood oxygen and pressure are each set only when
            // above 0. A value of 0 or less is set as null, so the payload carries no reading
            // rather than a zero.
            dataBaseObj.setTimestamp(devAlcoholInfoDb.getTime().getTime());
            ((MqttAlcohol) dataBaseObj).setAlcoholValue(devAlcoholInfoDb.getAlcohol());
            ((MqttAlcohol) dataBaseObj).setMode(devAlcoholInfoDb.getTestType());

            ((MqttAlcohol) dataBaseObj).setHeartRate(devAlcoholInfoDb.getHr() > 0 ? devAlcoholInfoDb.getHr() : null);
            ((MqttAlcohol) dataBaseObj).setBloodOxygen(devAlcoholInfoDb.getSpo() > 0 ? devAlcoholInfoDb.getSpo() : null);
            ((MqttAlcohol) dataBaseObj).setPressure_pa(devAlcoholInfoDb.getPressure_pa() > 0 ? devAlcoholInfoDb.getPressure_pa() : null);

            dataBaseObj.setDevice_id(TextUtils.isEmpty(devAlcoholInfoDb.getDeviceIotId()) ? deviceIotId : devAlcoholInfoDb.getDeviceIotId());
            if (lastGpsLocation != null) {
                dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
            }
            mqttHistoryObj.getHealthdata().add(dataBaseObj);
        }
    }

    /**
     * Adds one DbInfo and one MqttVoltage payload for each alarm row, keyed and timestamped by the
     * alarm time.
     */
    private void createVoltageData(MqttHistoryObj mqttHistoryObj, List<NearElectricityInfoDb> electricityInfo) {
        String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
        for (int i = 0; i < electricityInfo.size(); i++) {
            NearElectricityInfoDb devElectricityInfoDb = electricityInfo.get(i);
            DbInfo dbInfo = new DbInfo(devElectricityInfoDb.getAlarmTime(), devElectricityInfoDb.getUserID(), VoltageType, devElectricityInfoDb.getDeviceID(), devElectricityInfoDb.getId());
            mqttHistoryObj.getHealthDbInfoList().add(dbInfo);
            DataBaseObj dataBaseObj = new MqttVoltage();
            dataBaseObj.setTimestamp(devElectricityInfoDb.getAlarmTime().getTime());
            // The stored level is turned into a display string through the application Context
            // before it is sent.
            String electricityStr = NearElectricityTools.getElectricityStrByLevel(MyApplication.getmContext(), devElectricityInfoDb.getElectricityRang());
            ((MqttVoltage) dataBaseObj).setVoltage(electricityStr);
            ((MqttVoltage) dataBaseObj).setAddress(devElectricityInfoDb.getAddress());
            dataBaseObj.setDevice_id(TextUtils.isEmpty(devElectricityInfoDb.getDeviceIotId()) ? deviceIotId : devElectricityInfoDb.getDeviceIotId());
            // Each row's own recorded coordinates are used, not lastGpsLocation, so the payload
            // gives where the alarm happened.
            dataBaseObj.setLatitude(devElectricityInfoDb.getLat());
            dataBaseObj.setLongitude(devElectricityInfoDb.getLon());
            mqttHistoryObj.getHealthdata().add(dataBaseObj);
        }
    }


    /**
     * The type argument goes only into DbInfo, for the later status update. The payload's type
     * string comes from each row's own subtype.
     */
    private void createTempData(MqttHistoryObj mqttHistoryObj, List<DevTempInfoDb> tempInfo,int type) {
        String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
        for (int i = 0; i < tempInfo.size(); i++) {
            DevTempInfoDb devAlcoholInfoDb = tempInfo.get(i);
            DbInfo dbInfo = new DbInfo(devAlcoholInfoDb.getTime(), devAlcoholInfoDb.getUserID(), type, devAlcoholInfoDb.getDeviceID(), devAlcoholInfoDb.getId());
            mqttHistoryObj.getHealthDbInfoList().add(dbInfo);
            DataBaseObj dataBaseObj = new MqttTemperature();
            dataBaseObj.setTimestamp(devAlcoholInfoDb.getTime().getTime());

            // Subtype 0 maps to "temperature", 1 to "temperatures" and 2 to
            // "continuous_temperature". Any other value leaves the type unset.
            switch (devAlcoholInfoDb.getType()){
                case 0:
                    ((MqttTemperature) dataBaseObj).setType("temperature");
                    break;
                case 1:
                    ((MqttTemperature) dataBaseObj).setType("temperatures");
                    break;
                case 2:
                    ((MqttTemperature) dataBaseObj).setType("continuous_temperature");
                    break;
            }

            ((MqttTemperature) dataBaseObj).setTemperature((float) devAlcoholInfoDb.getTemp());
            ((MqttTemperature) dataBaseObj).setHeartRate(devAlcoholInfoDb.getHr());
            // The device id falls back to the global IoT id when the row has none. The heart rate
            // above is copied as is, with no check that it is above 0.
            dataBaseObj.setDevice_id(TextUtils.isEmpty(devAlcoholInfoDb.getDeviceIotId()) ? deviceIotId : devAlcoholInfoDb.getDeviceIotId());
            if (lastGpsLocation != null) {
                dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
            }
            mqttHistoryObj.getHealthdata().add(dataBaseObj);
        }
    }

    /**
     * Each health row becomes one payload per metric whose value is above -1, so -1 marks a
     * missing reading. For example, a row with spo 98, heart rate 72 and every other metric -1
     * gives exactly two payloads.
     */
    private void createHistroryData(MqttHistoryObj mqttHistoryObj, List<DevHealthInfoDb> historyData) {
        String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
        for (int i = 0; i < historyData.size(); i++) {
            // Tracks whether this row produced any payload.
            boolean haveData = false;
            DevHealthInfoDb healthInfoDb = historyData.get(i);
            // The DbInfo is added even when no metric is present, so the row is also updated after
            // a successful push.
            DbInfo dbInfo = new DbInfo(healthInfoDb.getTimestamp(), healthInfoDb.getUserID(), HealthInfoType, healthInfoDb.getDeviceID(), healthInfoDb.getId());
            mqttHistoryObj.getHealthDbInfoList().add(dbInfo);
            if (healthInfoDb.getPressure() > -1) {
                DataBaseObj dataBaseObj = new MqttPressure();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                // Every metric from one row shares the same timestamp: the row's base time plus
                // its offset. For example, a base of 1,000,000 ms and an offset of 60,000 ms give
                // 1,060,000.
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttPressure) dataBaseObj).setPressureValue(healthInfoDb.getPressure());
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getSpo() > -1) {
                DataBaseObj dataBaseObj = new MqttBloodoxygen();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttBloodoxygen) dataBaseObj).setBloodoxygenValue(healthInfoDb.getSpo());
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getHR() > -1) {
                DataBaseObj dataBaseObj = new MqttHeartRate();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttHeartRate) dataBaseObj).setHeartrateValue(healthInfoDb.getHR());
                ((MqttHeartRate) dataBaseObj).setType(1);
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getRestHR() > -1) {
                DataBaseObj dataBaseObj = new MqttHeartRate();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttHeartRate) dataBaseObj).setHeartrateValue(healthInfoDb.getRestHR());
                ((MqttHeartRate) dataBaseObj).setType(2);
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getCalories() > -1) {
                DataBaseObj dataBaseObj = new MqttCalories();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttCalories) dataBaseObj).setCalories((int) healthInfoDb.getCalories());
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getDistance() > -1) {
                DataBaseObj dataBaseObj = new MqttDistance();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttDistance) dataBaseObj).setDistance(ValueFormatHelp.m2Km(healthInfoDb.getDistance()));
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getSteps() > -1) {
                DataBaseObj dataBaseObj = new MqttStep();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttStep) dataBaseObj).setStep((int) healthInfoDb.getSteps());
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getSporttype() > -1) {
                DataBaseObj dataBaseObj = new MqttSportType();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttSportType) dataBaseObj).setSportType(healthInfoDb.getSporttype());
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            if (healthInfoDb.getBreathing() > -1) {
                DataBaseObj dataBaseObj = new MqttBreathing();
                dataBaseObj.setDevice_id(TextUtils.isEmpty(healthInfoDb.getDeviceIotId()) ? deviceIotId : healthInfoDb.getDeviceIotId());
                if (lastGpsLocation != null) {
                    dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                    dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
                }
                dataBaseObj.setTimestamp(healthInfoDb.getTimestamp().getTime() + healthInfoDb.getTimestampOffset());
                ((MqttBreathing) dataBaseObj).setValue(healthInfoDb.getBreathing());
                mqttHistoryObj.getHealthdata().add(dataBaseObj);
                haveData = true;
            }
            //如果都没有数据，代表这个Db不需要在mqttHistoryObj里上传，因此也需要修改，空数据不需要它的pull状态
            if (!haveData) {
                // A row with no metrics is marked uploaded at once, so it is not fetched again. If
                // every row in a batch is empty, the batch size is 0 and no push happens, but
                // those rows are already marked, so the next build moves on.
                CemServiceDbTools.uploadHealthData(healthInfoDb.getTimestamp(), healthInfoDb.getUserID(), healthInfoDb.getDeviceID());
            }
        }
    }
}
