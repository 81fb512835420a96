/*
 * Converts health, sport, alcohol, temperature, sleep, heart-rate alarm, electricity and fault
 * data from the device's own classes into database records and stores them through CemHealthDB or
 * DaoHelp. Most conversions stamp each record with the user ID, device ID and IoT ID read from the
 * HealthNetConfig singleton at call time, so those values must be set before any insert. Sport
 * summaries and heart-rate alarm summaries are stored first, and their detail rows then carry the
 * summary's id as totalRecId. The read methods at the end scope queries to the current user ID
 * from the same config.
 */
package com.norribex.health.unit;

import com.norribex.health.obj.MianToatlShowObj;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.obj.DevElectricityDataInfo;
import com.velvonex.cemhealthble.obj.DevEnvironmentalAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevFaultInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningTotalInfo;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.obj.DevHealthTotalInfo;
import com.velvonex.cemhealthble.obj.DevSleepInfo;
import com.velvonex.cemhealthble.obj.DevSportChartInfo;
import com.velvonex.cemhealthble.obj.DevSportPaceInfo;
import com.velvonex.cemhealthble.obj.DevSportTotalInfo;
import com.velvonex.cemhealthble.obj.DevSportTrackInfo;
import com.velvonex.cemhealthble.obj.DevTempInfo;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.CemHealthDbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevHealthTotalInfoDb;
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
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.DevFaultInfoBody;
import com.velvonex.units.DbLogTools;
import com.velvonex.userdb.DevFaultInfoDb;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stateless static helpers; every method reads shared state only from the HealthNetConfig,
 * ZensaTixBleSDK and database singletons.
 */
public class Health2BbTools {

    /**
     * Builds one daily-total record and returns the result of the single insert.
     */
    public static boolean install(DevHealthTotalInfo info){
        DevHealthTotalInfoDb db = new DevHealthTotalInfoDb();
        db.setCalories(info.getCalories());
        db.setDistance(info.getDistance());
        // Heart rate and sleep time are copied only when positive, so a zero or negative reading
        // leaves the record's default value in place.
        if(info.getHr() > 0){
            db.setHr(info.getHr());
        }

        db.setHrDate(info.getHrDate());
        db.setMac(info.getMac());
        if(info.getSleepTime() > 0){
            db.setSleepTime(info.getSleepTime());
        }

        db.setSteps(info.getSteps());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        db.setTimestamp(info.getTimestamp());
        return CemHealthDB.getInstance().install(db);
    }



    /**
     * Converts a batch of health samples and stores them in one insert; a null or empty list
     * returns false without touching the database.
     */
    public static boolean install(List<DevHealthInfo> list){
        if(list != null && list.size() > 0){
            List<DevHealthInfoDb> list_db = new ArrayList<>();
            // The three config values are read once before the loop, so every record in this batch
            // shares the same user, device and IoT IDs.
            String userId = HealthNetConfig.getInstance().getUserID();
            String deviceID = HealthNetConfig.getInstance().getmDeviceID();
            String deviceIotId = HealthNetConfig.getInstance().getDeviceIotId();
            for (int j = 0; j < list.size(); j++) {
                DevHealthInfo info = list.get(j);

                DevHealthInfoDb db = new DevHealthInfoDb();
                db.setUserID(userId);
                db.setBreathing(info.getBreathing());
                db.setCalories(info.getCalories());
                db.setDistance(info.getDistance());
                db.setHR(info.getDynamicHR());
                db.setRestHR(info.getRestHR());
                db.setHrv(info.getHrv());
                db.setMac(info.getMac());
                db.setPressure(info.getPressure());
                db.setSleep(info.getSleep().getValue());
                db.setSpo(info.getSpo());
                log.e("运动类型: "+info.getSporttype());
                // The sport type is stored as the enum's ordinal, so reordering that enum's
                // constants would change what stored numbers mean.
                db.setSporttype(info.getSporttype().ordinal());
                db.setSteps(info.getSteps());
                db.setTimestamp(info.getTimestamp());
                db.setDeviceID(deviceID);
                db.setDeviceIotId(deviceIotId);
                list_db.add(db);
                // Only the first sample of the batch is compared with the newest stored record for
                // this user and device; later samples are not checked.
                if(j == 0){
                    DevHealthInfoDb lastdb = CemHealthDB.getInstance().getLastHealthInfo(userId,deviceID);
                    boolean flag = isDuplicateData(lastdb,db);
                    // When the check reports a conflict, the upload flag is cleared and the offset
                    // is one past the stored record's, e.g. a stored offset of 2 gives this record
                    // 3, so both rows can coexist with the same timestamp.
                    if(flag){
                        //重复数据
                        db.setIsUpload(false);
                        log.d("mqtt :出现重复数据:"+info.getTimestamp().getTime());
                        //如果出现重复数据
                        db.setTimestampOffset(lastdb.getTimestampOffset()+1);
                    }
                }
            }
            return CemHealthDB.getInstance().install(list_db);
        }

        return false;
    }

    /**
     * Returns true only when both records share timestamp, user ID and device ID but differ in at
     * least one measured value; identical records return false.
     */
    public static boolean isDuplicateData(DevHealthInfoDb lastdb, DevHealthInfoDb db) {
        if(lastdb != null && (lastdb.getTimestamp().getTime() == db.getTimestamp().getTime()) && lastdb.getUserID().equals(db.getUserID()) && lastdb.getDeviceID().equals(db.getDeviceID())){
            // Side effect: whenever the two records share timestamp, user and device, the new
            // record's upload flag is set to true before the values are compared, even if false is
            // then returned.
            db.setIsUpload(true);
            // Compares steps, distance, calories, heart rate, resting heart rate, SpO2, pressure,
            // sport type, HRV and breathing; any single difference is enough.
            if(lastdb.getSteps() != db.getSteps() || lastdb.getDistance() != db.getDistance() || lastdb.getCalories() != db.getCalories() || lastdb.getHR() != db.getHR() ||
                    lastdb.getRestHR() != db.getRestHR() || lastdb.getSpo() != db.getSpo() || lastdb.getPressure() != db.getPressure() ||
                    lastdb.getSporttype() != db.getSporttype() || lastdb.getHrv() != db.getHrv() || lastdb.getBreathing() != db.getBreathing()){
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Stores a sport session summary and then its chart, pace and track detail rows; returns false
     * for null input or a failed summary insert.
     */
    public static boolean install(DevSportTotalInfo info){
        if(info != null){
            SportTotalInfoDb db = new SportTotalInfoDb();

            db.setAerobic(info.getAerobic());
            db.setAnaerobic(info.getAnaerobic());
            db.setAverPace(info.getAverPace());
            db.setAverSpeed(info.getAverSpeed());
            db.setAverStepPace(info.getAverStepPace());
            db.setBt_mac(info.getBt_mac());
            db.setCalories(info.getCalories());
            db.setDistance(info.getDistance());
            db.setDuration(info.getDuration());
            db.setFastPace(info.getFastPace());
            db.setFatBurning(info.getFatBurning());
            db.setHr(info.getHr());
            db.setHrMax(info.getHrMax());
            db.setHrMin(info.getHrMin());
            db.setLimitValue(info.getLimitValue());
            db.setMaxStepPace(info.getMaxStepPace());
            db.setSource(info.getSource());
            db.setSpeedMax(info.getSpeedMax());
            db.setSpeedMin(info.getSpeedMin());
            db.setStep(info.getStep());
            db.setTimestamp(info.getTimestamp());
            // The sport type is saved as its ordinal, as in the health samples.
            db.setType(info.getType().ordinal());
            db.setWarmUp(info.getWarmUp());
            db.setUserID(HealthNetConfig.getInstance().getUserID());
            db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
            db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
            // Detail rows are written only after the summary insert succeeds, because each one
            // needs the id the summary record holds afterwards.
            if(CemHealthDB.getInstance().install(db)){
                // This id becomes totalRecId on every chart, pace and track row, linking them to
                // this summary.
                final long id = db.getId();

                //插入图表数据
                List<SportChartInfoDb> list_db = new ArrayList<>();
                // Each list getter is iterated directly, so these lists must be non-null; an empty
                // list just produces an empty batch.
                for (DevSportChartInfo chartInfo: info.getSportChartInfoList()) {
                    SportChartInfoDb db_info = new SportChartInfoDb();
                    db_info.setTimestamp(chartInfo.getTimestamp());
                    db_info.setStepStride(chartInfo.getStepStride());
                    db_info.setStepFrequency(chartInfo.getStepFrequency());
                    db_info.setSpeed(chartInfo.getSpeed());
                    db_info.setPace(chartInfo.getPace());
                    db_info.setHr(chartInfo.getHr());
                    db_info.setCalories(chartInfo.getCalories());
                    db_info.setBt_mac(chartInfo.getBt_mac());
                    db_info.setMac(chartInfo.getMac());
                    db_info.setTotalRecId(id);
                    db_info.setUserID(HealthNetConfig.getInstance().getUserID());
                    db_info.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
                    db_info.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());

                    list_db.add(db_info);
                }
                log.e("插入数据SportChartInfo："+list_db.size());
                // The results of the three detail batch inserts are not checked; once the summary
                // is stored the method returns true.
                CemHealthDB.getInstance().installSportChartInfo(list_db);



                //插入配速信息SportPaceInfo
                List<SportPaceInfoDb> list_Pace_db = new ArrayList<>();

                for (DevSportPaceInfo paceInfo:info.getSportPaceInfoList()) {
                    SportPaceInfoDb db_info = new SportPaceInfoDb();
                    db_info.setDistance(paceInfo.getDistance());
                    db_info.setDistanceTail(paceInfo.getDistanceTail());
                    db_info.setMac(paceInfo.getMac());
                    db_info.setPace(paceInfo.getPace());
                    db_info.setPointIndex(paceInfo.getPointIndex());
                    // The pace unit is stored as its ordinal.
                    db_info.setUnit(paceInfo.getUnit().ordinal());

                    db_info.setTotalRecId(id);
                    db_info.setUserID(HealthNetConfig.getInstance().getUserID());
                    db_info.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
                    db_info.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());

                    list_Pace_db.add(db_info);
                }
                log.e("插入数据sportPaceInfo："+list_Pace_db.size());
                CemHealthDB.getInstance().installSportPaceInfo(list_Pace_db);


                //插入运动轨迹信息SportTrackInfo
                List<SportTrackInfoDb> list_Track_db = new ArrayList<>();

                for (DevSportTrackInfo trackInfo:info.getSportTrackInfoList()) {
                    SportTrackInfoDb db_info = new SportTrackInfoDb();
                    db_info.setLatitude(trackInfo.getLatitude());
                    db_info.setLongitude(trackInfo.getLongitude());
                    db_info.setMac(trackInfo.getMac());
                    db_info.setSpeed(trackInfo.getSpeed());
                    db_info.setSportStrat(trackInfo.getSportStrat());

                    db_info.setTotalRecId(id);
                    db_info.setGPSStatus(trackInfo.getGPSStatus());
                    db_info.setUserID(HealthNetConfig.getInstance().getUserID());
                    db_info.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
                    db_info.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
                    list_Track_db.add(db_info);

                }
                log.e("插入数据sportTrackInfo："+list_Track_db.size());
                CemHealthDB.getInstance().installSportTrackInfo(list_Track_db);

                return true;

            }
            else{
                return false;
            }


        }
        return false;
    }

    /**
     * Stores an already built summary record unchanged.
     */
    public static boolean install(SportTotalInfoDb db){
        return CemHealthDB.getInstance().install(db);
    }

    /**
     * Stores one chart point linked to the summary with the given id.
     */
    public static boolean install(DevSportChartInfo info,long id){

        SportChartInfoDb db = new SportChartInfoDb();
        db.setTimestamp(info.getTimestamp());
        db.setStepStride(info.getStepStride());
        db.setStepFrequency(info.getStepFrequency());
        db.setSpeed(info.getSpeed());
        db.setPace(info.getPace());
        db.setHr(info.getHr());
        db.setCalories(info.getCalories());
        db.setBt_mac(info.getBt_mac());
        db.setMac(info.getMac());
        db.setTotalRecId(id);
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        return CemHealthDB.getInstance().install(db);
    }

    /**
     * Builds a track point from a map location fix rather than from device data, linking it to the
     * summary with the given id.
     */
    public static boolean install(GaoDeGpsLocation location,long id){

        SportTrackInfoDb db = new SportTrackInfoDb();
        db.setLatitude(location.getLatitude());
        db.setLongitude(location.getLongitude());
        // The MAC is taken from the last device known to the BLE SDK, not from the location.
        db.setMac(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        // Speed is cast to int, so a fix of 3.9 is stored as 3.
        db.setSpeed((int) location.getSpeed());
        // The start time is the current clock at the moment of the call, not the fix's own time.
        db.setSportStrat(new Date());

        db.setTotalRecId(id);
        db.setGPSStatus(MyGaoDeLocation.getInstance().getGpsType().getValue());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        return CemHealthDB.getInstance().install(db);
    }

    /**
     * Shorter overload that delegates with unit 0.
     */
    public static boolean install(int distance, int distance_tail, int pace, int index,long id){
        return Health2BbTools.install(distance,distance_tail,pace,index,0,id);
    }


    /**
     * Stores one pace split; the tail value decides which distance field is filled.
     */
    public static boolean install(int distance, int distance_tail, int pace, int index,int unit,long id){
        SportPaceInfoDb db = new SportPaceInfoDb();
        // A zero tail means a full split, e.g. (1000, 0, 300) stores distance 1000 and pace 300; a
        // non-zero tail, e.g. (1000, 250, 300), stores tail 250 and pace 300 and leaves the
        // distance field at its default.
        if(distance_tail == 0){
            db.setDistance(distance);
            db.setPace(pace);

        }else{
            db.setDistanceTail(distance_tail);
            db.setPace(pace);
        }

        db.setPointIndex(index);
        // The Bluetooth MAC again comes from the BLE SDK's last device.
        db.setBt_mac(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        db.setUnit(unit);

        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setTotalRecId(id);
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        return CemHealthDB.getInstance().install(db);

    }



    /**
     * Stores each alarm summary with the given user ID and upload flag, then its individual
     * warnings under the summary's id.
     */
    public static boolean installHRAlarm(List<DevHRWarningTotalInfo> list, String userId, boolean isUpload){
        boolean bool = false;
        if(list != null){
            for (DevHRWarningTotalInfo info: list) {
                HeathRateAlarmInfoDb db = new HeathRateAlarmInfoDb();
                db.setEndTime(info.getEndTime());
                db.setStartTime(info.getStartTime());
                db.setHrThreshold(info.getHrThreshold());
                db.setIsHrHighRemind(info.isHrHighRemind());
                db.setMac(info.getMac());
                db.setMaxHR(info.getMaxHR());
                db.setMinHR(info.getMinHR());
                db.setUserID(userId);
                db.setIsUpload(isUpload);
                db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
                db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
                // The returned value is overwritten on every pass, so it reflects only the last
                // summary insert; a null or empty list returns false.
                bool = CemHealthDB.getInstance().install(db);
                // A failed summary insert skips only that summary's warnings; the loop goes on
                // with the next one.
                if(bool){
                    List<HRAlarmInfoDB> list_db = new ArrayList<>();

                    for (DevHRWarningInfo warningInfo:info.getHrWarningInfoList()) {
                        HRAlarmInfoDB db_info = new HRAlarmInfoDB();
                        db_info.setHrMeasureTime(warningInfo.getHrMeasureTime());
                        db_info.setHrValue(warningInfo.getHrValue());
                        db_info.setTotalRecId(db.getId());
                        // The summary uses the userId argument, while each warning row takes the
                        // user ID from the config.
                        db_info.setUserID(HealthNetConfig.getInstance().getUserID());
                        db_info.setIsUpload(isUpload);
                        db_info.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
                        db_info.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
                        list_db.add(db_info);

                    }
                    CemHealthDB.getInstance().installHRWarningInfo(list_db);
                }
            }

        }
        return bool;
    }

    /**
     * Converts and stores ambient alcohol readings in one batch; the list must be non-null.
     */
    public static boolean installEnvironmentalAlcoholInfo(List<DevEnvironmentalAlcoholInfo> list){
        List<DevEnvironmentalAlcoholDb> list_DB = new ArrayList<>();
        DevEnvironmentalAlcoholDb db ;
        for (DevEnvironmentalAlcoholInfo info: list) {
            db = Ble2DBEnvironmentalAlcohol(info);
            list_DB.add(db);
        }
        log.e("插入数据Alcohol："+list_DB.size());
        return CemHealthDB.getInstance().installlEnvironmentalAlcoholInfo(list_DB);
    }

    /**
     * Stores a single reading from the mini device, which has no MAC and uses the mini device IDs.
     */
    public static boolean installMiniEnvironmentalAlcoholInfo(float alth, Date time){
        List<DevEnvironmentalAlcoholDb> list_DB = new ArrayList<>();
        list_DB.add(Ble2DBEnvironmentalAlcohol(alth,time));
        log.e("插入数据Alcohol："+list_DB.size());
        return CemHealthDB.getInstance().installlEnvironmentalAlcoholInfo(list_DB);
    }
    /**
     * Converts and stores a batch of breath alcohol tests; the list must be non-null.
     */
    public static boolean installAlcohol(List<DevAlcoholInfo> list){
        List<DevAlcoholInfoDb> list_DB = new ArrayList<>();
        DevAlcoholInfoDb db ;
        for (DevAlcoholInfo info: list) {
            db = Ble2DBAlcohol(info);
            list_DB.add(db);
        }
        log.e("插入数据Alcohol："+list_DB.size());
        return CemHealthDB.getInstance().installAlcoholInfo(list_DB);
    }
    /**
     * Maps a BLE alcohol test, including heart rate, SpO2 and pressure, to a record tied to the
     * main device.
     */
    private static DevAlcoholInfoDb Ble2DBAlcohol(DevAlcoholInfo info){
        DevAlcoholInfoDb db = new DevAlcoholInfoDb();
        db.setAlcohol(info.getAlcohol());
        db.setHr(info.getHr());
        db.setMac(info.getMac());
        db.setPressure_pa(info.getPressure_pa());
        db.setSpo(info.getSpo());
        // The test type is stored as its ordinal.
        db.setTestType(info.getTestType().ordinal());
        db.setTime(info.getTime());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        return db;
    }

    /**
     * Maps a mini-device alcohol result, which carries only value, type and time, and tags it with
     * the mini device IDs and type "mini".
     */
    private static DevAlcoholInfoDb Ble2DBAlcohol(DeviceAlcoholData datainfo){
        DevAlcoholInfoDb db = new DevAlcoholInfoDb();
        db.setAlcohol(datainfo.getAlcohol());
        db.setTestType(datainfo.getTestType().ordinal());
        db.setTime(datainfo.getTime());
        db.setDeviceID(HealthNetConfig.getInstance().getMiniDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getMiniDeviceIotId());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setDeviceType("mini");
        return db;
    }

    /**
     * Maps an ambient alcohol reading, taking its time from the UTC time field.
     */
    private static DevEnvironmentalAlcoholDb Ble2DBEnvironmentalAlcohol(DevEnvironmentalAlcoholInfo info){
        DevEnvironmentalAlcoholDb db = new DevEnvironmentalAlcoholDb();
        db.setAlcoholValue(info.getAlcoholValue());
        db.setMac(info.getMac());
        db.setTime(info.getUtcTime());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        return db;
    }

    /**
     * Builds an ambient reading for the mini device from a bare value and time.
     */
    private static DevEnvironmentalAlcoholDb Ble2DBEnvironmentalAlcohol(float alco,Date time){
        DevEnvironmentalAlcoholDb db = new DevEnvironmentalAlcoholDb();
        // Values are capped at 1000, e.g. 1234.5 becomes 1000 while 12.3 is kept as it is.
        db.setAlcoholValue(Math.min(alco,1000));
        // The mini device supplies no MAC, so an empty string is stored.
        db.setMac("");
        db.setTime(time);
        db.setDeviceID(HealthNetConfig.getInstance().getMiniDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getMiniDeviceIotId());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        return db;
    }

    /**
     * Single-record insert for a BLE alcohol test.
     */
    public static boolean install(DevAlcoholInfo info){
        return CemHealthDB.getInstance().install(Ble2DBAlcohol(info));

    }

    /**
     * Single-record insert for a mini-device alcohol result.
     */
    public static boolean install(DeviceAlcoholData datainfo){
        return CemHealthDB.getInstance().install(Ble2DBAlcohol(datainfo));

    }

    /**
     * Stores temperature readings in one batch, dropping any timestamped later than the current
     * clock.
     */
    public static boolean installTemp(List<DevTempInfo> list){
        List<DevTempInfoDb> list_DB = new ArrayList<>();
        DevTempInfoDb db ;
        log.e("插入数据Temp："+list.size());
        for (DevTempInfo info: list) {
            // A reading at exactly the current millisecond is kept; one a minute ahead is dropped,
            // as is every other reading stamped in the future.
            if(info.getTime().getTime() <= System.currentTimeMillis()){
                db = Ble2DBTemp(info);
                list_DB.add(db);
            }

        }
        return CemHealthDB.getInstance().installTempInfo(list_DB);
    }


    /**
     * Single temperature insert with the same future-time filter; a future reading returns false
     * without an insert.
     */
    public static boolean install(DevTempInfo info){
        if(info.getTime().getTime() <= System.currentTimeMillis()){
            return CemHealthDB.getInstance().install(Ble2DBTemp(info));
        }else{
            return false;
        }

    }

    /**
     * Copies heart rate, MAC, temperature, time and type and tags the record with the main device
     * IDs.
     */
    private static DevTempInfoDb Ble2DBTemp(DevTempInfo info){
        DevTempInfoDb db = new DevTempInfoDb();
        db.setHr(info.getHr());
        db.setMac(info.getMac());
        db.setTemp(info.getTemp());
        db.setTime(info.getTime());
        db.setType(info.getType());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        return db;
    }

    /**
     * Converts and stores sleep segments in one batch; the list must be non-null.
     */
    public static boolean installSleep(List<DevSleepInfo> list){
        List<DevSleepInfoDb> list_DB = new ArrayList<>();
        DevSleepInfoDb db ;
        log.e("插入数据Sleep："+list.size());
        for (DevSleepInfo info: list) {
            db = Ble2DBSleep(info);
            list_DB.add(db);
        }
        return CemHealthDB.getInstance().installSleepInfo(list_DB);
    }


    /**
     * Single sleep-segment insert.
     */
    public static boolean install(DevSleepInfo info){
        return CemHealthDB.getInstance().install(Ble2DBSleep(info));

    }

    /**
     * Maps one sleep segment; its offset time is stored as epoch milliseconds and its sleep type
     * as that enum's value.
     */
    private static DevSleepInfoDb Ble2DBSleep(DevSleepInfo info){
        DevSleepInfoDb db = new DevSleepInfoDb();
        db.setStartTime(info.getStartTime());
        db.setMac(info.getMac());
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setOffsetTime(info.getOffsetTime().getTime());
        db.setSleepType(info.getSleepType().getValue());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        return db;
    }

    /**
     * Writes a log line with the session's duration and distance, then passes the summary to the
     * database's chart-info delete method.
     */
    public static void deleteSport(SportTotalInfoDb item){
        DbLogTools.writeLog("Health2BbTools,deleteSport,删除运动数据："+item.getDuration()+","+item.getDistance());
        CemHealthDB.getInstance().deleteSportChartInfo(item);

    }

    /**
     * Wraps the current user's main totals record in a display object.
     */
    public static MianToatlShowObj getMainToatlInfo(){
        MainTotalInfoDb db = CemHealthDB.getInstance().selectMainTotalInfo(HealthNetConfig.getInstance().getUserID());
        return new MianToatlShowObj(db);
    }

    public static DevAlcoholInfoDb lastAlcoholInfo(){
        return CemHealthDB.getInstance().lastAlcoholInfo(HealthNetConfig.getInstance().getUserID());
    }

    public static DevHealthInfoDb lastHealthInfo(){
        return CemHealthDB.getInstance().lastHealthInfo(HealthNetConfig.getInstance().getUserID());
    }

    /**
     * Returns the newest heart-rate alarm summary for the current user matching the given alarm
     * type.
     */
    public static HeathRateAlarmInfoDb lastHRAlarmInfoType(boolean alarmType){
        return CemHealthDB.getInstance().lastHRAlarmInfoType(HealthNetConfig.getInstance().getUserID(),alarmType);
    }

    /**
     * Goes through CemHealthDbTools instead of CemHealthDB to get the newest health sample for a
     * chart data type.
     */
    public static DevHealthInfoDb lastHealthInfo(CharDataType type){
        return CemHealthDbTools.lastHealthInfo(HealthNetConfig.getInstance().getUserID(),type);
    }

    /**
     * Stores one electricity alarm with the caller's coordinates and address, returning the long
     * result of the insert.
     */
    public static long installElectricity(DevElectricityDataInfo info,double lat,double lon,String address){
        NearElectricityInfoDb db = new NearElectricityInfoDb();
        // The range is stored as its enum value while the state is stored as its ordinal.
        db.setElectricityRang(info.getRang().getValue());
        db.setElectricityState(info.getState().ordinal());
        db.setAlarmTime(info.getTime());
        db.setMac(info.getMac());
        db.setLat(lat);
        db.setLon(lon);
        db.setAddress(address);
        // New alarms always start with the upload flag false.
        db.setIsUpload(false);
        db.setUserID(HealthNetConfig.getInstance().getUserID());
        db.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        db.setDeviceIotId(HealthNetConfig.getInstance().getDeviceIotId());
        return CemHealthDB.getInstance().installNearElectricity(db);
    }

    /**
     * Stores device fault codes for the current user; a null or empty list, or a device that
     * cannot be found, stores nothing.
     */
    public static void installDevFaultInfo(List<DevFaultInfo> list){
        if(list != null && list.size() > 0){
            // The device is looked up by the first fault's MAC only, and its SN, ID and type are
            // copied onto every fault in the list.
            UserDeviceDb device = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(),list.get(0).getMac());
            if(device != null){
                ArrayList<DevFaultInfoDb> faultInfoDbs = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DevFaultInfo info = list.get(i);
                    DevFaultInfoDb faultDb = new DevFaultInfoDb();
                    faultDb.setSn(device.getSn());
                    faultDb.setDeviceId(device.getDeviceId());
                    faultDb.setDeviceType(device.getDeviceType());
                    faultDb.setFaultCode(info.getFaultCode());
                    faultDb.setMac(info.getMac());
                    faultDb.setTime(info.getTime());
                    faultDb.setIsUpload(false);

                    // The firmware version comes from the SDK's cached version info.
                    DevDeviceVersionInfo version = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
                    // With no cached version, a device info request is sent instead and this fault
                    // is stored without a version.
                    if(version == null){
                        ZensaTixBleSDK.getInstance().getDeviceInfo();
                    }else{
                        faultDb.setVersion(version.getFirmwareVersion());
                    }

                    faultInfoDbs.add(faultDb);
                }
                // All faults are written in one batch after the loop.
                DaoHelp.getInstance().insertDevFaultInfoDbs(faultInfoDbs);
            }



        }
    }

    /**
     * After a successful upload, removes the stored fault rows matching the body's MAC and time; a
     * null body does nothing.
     */
    public static void uploadDevFaultSuccess(DevFaultInfoBody body){
        if(body != null){
            // The body's time is read as epoch milliseconds by the Date constructor.
            DaoHelp.getInstance().deleteDevFaultInfoDbs(body.getMac(),new Date(body.getTime()));
        }
    }

    /**
     * Fetches one electricity alarm by id, scoped to the current user.
     */
    public static NearElectricityInfoDb getElectricityById(long id){
        return CemHealthDB.getInstance().getNearElectricityById(id,HealthNetConfig.getInstance().getUserID());
    }

    /**
     * Returns up to limit electricity alarms for the given date and current user.
     */
    public static List<NearElectricityInfoDb> getNearElectricityByDate(Date date,int limit){
        return CemHealthDB.getInstance().getNearElectricityByDate(date,HealthNetConfig.getInstance().getUserID(),limit);
    }

    /**
     * Counts all electricity alarms for the current user.
     */
    public static long getElectricityAllCount(){
        return CemHealthDB.getInstance().getElectricityAllCount(HealthNetConfig.getInstance().getUserID());
    }

    /**
     * Passes the given date to the database's today-count method, so the count is for whatever day
     * the caller supplies.
     */
    public static long getElectricityByDateCount(Date date){
        return CemHealthDB.getInstance().getElectricityTodayCount(date,HealthNetConfig.getInstance().getUserID());
    }
}
