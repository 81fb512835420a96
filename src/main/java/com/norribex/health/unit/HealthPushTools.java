/*
 * Turns drink alcohol, body temperature, heart rate, blood oxygen and environmental alcohol
 * readings into alarm records when they cross limits. It saves each record to the local
 * abnormal-data table and, if allowed, uploads it through one HealthHttp client. The single
 * instance shares three things across calls: the last known location, a sport heart-rate sample
 * counter and a last-alarm time for each environmental alcohol level. Each setPush method stores
 * the record first to get a row id, then uploads with that id. onResponse marks that row uploaded,
 * and pushAbnormalList resends unmarked rows and deletes rows older than 24 hours.
 */
package com.norribex.health.unit;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ContactAbnormalEnum;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.obj.DataUnitInfo;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.AlarmBody;
import com.velvonex.httprequestlib.obj.BaseResAbnormal;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.AbnormalDataDb;
import com.velvonex.userdb.UserSportHeartRateSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健康上传工具类
 */
public class HealthPushTools implements RequsetHttpCallback {
    /**
     * Set from outside. Every new alarm copies its address and its longitude/latitude from this
     * value; while it is null, both stay null in the alarm.
     */
    private GaoDeGpsLocation lastLocation;
    private HealthHttp healthHttp;
    private static HealthPushTools _ins;
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own day-only formatter.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };
    /**
     * Set while pushAbnormalList sends queued records, so a call made during that pass returns at
     * once. It is cleared when the pass ends.
     */
    private boolean isPushing = false;


    /**
     * Counts sport heart-rate readings in setPushData. Only the reading that brings it to 10 can
     * raise an alarm, and after that it restarts at 0.
     */
    private int sportHeartAlarmCount;


    public GaoDeGpsLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * 设置上次位置信息
     *
     * @param lastLocation
     */
    public void setLastLocation(GaoDeGpsLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * Private, so instances come only from getInstance. The HTTP client is created here and
     * reports back to this object.
     */
    private HealthPushTools() {
        initHttp();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(MyApplication.getmContext());
        // Registers this instance so that upload results arrive in onResponse and onFailure.
        healthHttp.setOnRequsetHttpCallback(this);
    }


    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static HealthPushTools getInstance() {
        if (_ins == null) {
            _ins = new HealthPushTools();
        }
        return _ins;
    }


    // 24小时内即视为今天
    public static boolean isToday(Date date) {

        // True when the date lies less than 86,400,000 ms before now. A future date also passes
        // because the difference is negative. For example, a reading 23 hours old passes and one
        // 25 hours old does not.
        long nowTime = System.currentTimeMillis();
        if (nowTime - date.getTime() < 24 * 60 * 60 * 1000)
            return true;
        else
            return false;
    }


    /**
     * Builds the coordinates as [longitude, latitude] in that order. saveAbnormalDb reads index 0
     * as longitude and index 1 as latitude.
     */
    private AlarmBody.LocationBean getLocationBean() {
        if (lastLocation == null)
            return null;
        AlarmBody.LocationBean bean = new AlarmBody.LocationBean();
        ArrayList<Double> list = new ArrayList<>();
        list.add(lastLocation.getLongitude());
        list.add(lastLocation.getLatitude());
        bean.setCoordinates(list);
        return bean;
    }

    private String getAddress() {
        if (lastLocation == null)
            return null;
        return lastLocation.getAddress();
    }

    /**
     * 环境三个等级的上传时间
     */

    private long environmentLevel1Time = 0;
    /**
     * Each level field holds the start time of the last alarm raised at that level. A new reading
     * at the same level is reported only if its time is later, so repeats with the same or an
     * older timestamp are dropped.
     */
    private long environmentLevel2Time = 0;
    private long environmentLevel3Time = 0;


    /**
     * 重置时间
     */

    public void resetEnvTime() {
        // After a reset, the next reading in any band raises an alarm again, because any real
        // timestamp is later than 0.
        environmentLevel1Time = 0;
        environmentLevel2Time = 0;
        environmentLevel3Time = 0;
    }


    /**
     * Fills the fields shared by all alarm types, then sets the alarm type, unit and converted
     * values for each type. endDate is read only for HeartRateHight and HeartRateLow, so other
     * callers pass null.
     */
    private AlarmBody createAlarmBody(String userID, CharDataType dateType, float value, Date startDate, Date endDate,
                                      float alarmValue, String devId) {
        AlarmBody alarmBody = new AlarmBody();
        alarmBody.setUserId(userID);
        alarmBody.setUploadTime(System.currentTimeMillis());
        // Time is the start of the event, while uploadTime is the moment the body is built.
        alarmBody.setTime(startDate.getTime());
        alarmBody.setAlarmValue(String.valueOf(alarmValue));
        alarmBody.setValue(String.valueOf(value));
        alarmBody.setAddress(getAddress());
        alarmBody.setLocation(getLocationBean());
        alarmBody.setDeviceId(devId);
        switch (dateType) {
            case Temp:
                // Both the temperature value and its limit pass through ConversionUnit.Temp, so
                // the stored numbers and unit follow that conversion rather than the raw reading.
                DataUnitInfo dataUnitInfo = ConversionUnit.Temp(value);
                DataUnitInfo dataUnitInfo1 = ConversionUnit.Temp(alarmValue);
                alarmBody.setValue(String.valueOf(dataUnitInfo.getValue()));
                alarmBody.setAlarmValue(String.valueOf(dataUnitInfo1.getValue()));
                alarmBody.setAlarmType(ContactAbnormalEnum.TempAbnormal.getHttpType());
                alarmBody.setUnit(dataUnitInfo.getUnit());
                break;
            case Drink:
                alarmBody.setAlarmType(ContactAbnormalEnum.AlcoholHigh.getHttpType());
                alarmBody.setUnit(MyApplication.getmContext().getString(R.string.alcoholUnit));
                break;
            case HeartRate:
                alarmBody.setAlarmType(ContactAbnormalEnum.SportHeartHigh.getHttpType());
                alarmBody.setUnit(MyApplication.getmContext().getString(R.string.unit_heart));
                break;
            case HeartRateHight:
                // Duration is in whole seconds: a start of 10:00:00 and an end of 10:05:30 give
                // 330.
                alarmBody.setDuration((int) ((endDate.getTime() - startDate.getTime()) / 1000));
                alarmBody.setAlarmType(ContactAbnormalEnum.HeartHigh.getHttpType());
                alarmBody.setUnit(MyApplication.getmContext().getString(R.string.unit_heart));
                break;
            case HeartRateLow:
                alarmBody.setDuration((int) ((endDate.getTime() - startDate.getTime()) / 1000));
                alarmBody.setAlarmType(ContactAbnormalEnum.HeartLow.getHttpType());
                alarmBody.setUnit(MyApplication.getmContext().getString(R.string.unit_heart));
                break;
            case BloodOxygen:
                alarmBody.setAlarmType(ContactAbnormalEnum.BloodOxygenLow.getHttpType());
                alarmBody.setUnit(MyApplication.getmContext().getString(R.string.unit_bloodOxygen));
                // Replaces the passed limit with a band. A reading of 85 gives alarm value "90"
                // and level "low"; 65 gives "70" and "Too low". A reading between 89 and 90, such
                // as 89.5, matches neither branch and keeps the limit passed in, "90.0".
                if (value >= 70 && value <= 89) {
                    alarmBody.setAlarmValue("90");
                    alarmBody.setLevel("low");

                } else if (value < 70) {
                    alarmBody.setAlarmValue("70");
                    alarmBody.setLevel("Too low");

                }
                break;
            case EnvironmentalAlcohol:
                alarmBody.setAlarmType(ContactAbnormalEnum.EnvironmentalAlcohol.getHttpType());
                DataUnitInfo dataUnitInfo2 = ConversionUnit.AlcoholUnitConversionEnv(value);

                // The bands are 5 to under 20, 20 to under 300, and 300 and above. The matching
                // band's time moves forward only when the start time is later, and the alarm value
                // becomes the converted band floor. Example: 12 at time 1000 sets the level 1 time
                // to 1000, and a second reading of 15 at time 1000 then matches no branch.
                if (value >= 5 && value < 20 && startDate.getTime() > environmentLevel1Time) {
                    alarmBody.setAlarmValue(String.valueOf(ConversionUnit.AlcoholUnitConversionEnv(5).getValue()));
                    alarmBody.setLevel("1");
                    environmentLevel1Time = startDate.getTime();
                } else if (value >= 20 && value < 300 && startDate.getTime() > environmentLevel2Time) {
                    DataUnitInfo dataUnitInfo_equal_mg = ConversionUnit.AlcoholUnitConversionEnv(20);
                    alarmBody.setLevel("2");
                    alarmBody.setAlarmValue(String.valueOf(dataUnitInfo_equal_mg.getValue()));
                    environmentLevel2Time = startDate.getTime();
                } else if (value >= 300 && startDate.getTime() > environmentLevel3Time) {
                    DataUnitInfo dataUnitInfo_equal_mg = ConversionUnit.AlcoholUnitConversionEnv(300);
                    alarmBody.setLevel("3");
                    alarmBody.setAlarmValue(String.valueOf(dataUnitInfo_equal_mg.getValue()));
                    environmentLevel3Time = startDate.getTime();

                }

                // The reported value and unit come from the converted reading, whichever band
                // matched.
                alarmBody.setValue(String.valueOf(dataUnitInfo2.getValue()));
                alarmBody.setUnit(dataUnitInfo2.getUnit());
                break;
        }
        return alarmBody;
    }


    /**
     * Copies the body into a new AbnormalDataDb row, taking the user id from HealthNetConfig, and
     * returns the id from addAbnormalData. That id travels with the upload so onResponse can mark
     * the same row.
     */
    private long saveAbnormalDb(AlarmBody alarmBody) {
        AbnormalDataDb abnormalDataDb = new AbnormalDataDb();
        abnormalDataDb.setUserId(HealthNetConfig.getInstance().getUserID());
        abnormalDataDb.setAddress(alarmBody.getAddress());
        abnormalDataDb.setAlarmType(alarmBody.getAlarmType());
        abnormalDataDb.setAlarmValue(alarmBody.getAlarmValue());
        abnormalDataDb.setAlarmZone(alarmBody.getAlarmZone());
        abnormalDataDb.setDuration(alarmBody.getDuration());
        // Coordinates are copied only when a location with at least one entry is present.
        if (alarmBody.getLocation() != null && alarmBody.getLocation().getCoordinates() != null && alarmBody.getLocation().getCoordinates().size() > 0) {
            abnormalDataDb.setEventLongitude(alarmBody.getLocation().getCoordinates().get(0));
            abnormalDataDb.setEventLatitude(alarmBody.getLocation().getCoordinates().get(1));
        }
        abnormalDataDb.setStartTime(alarmBody.getTime());
        abnormalDataDb.setUnit(alarmBody.getUnit());
        abnormalDataDb.setValue(alarmBody.getValue());
        abnormalDataDb.setLevel(alarmBody.getLevel());
        abnormalDataDb.setDeviceId(alarmBody.getDeviceId());
        return DaoHelp.getInstance().addAbnormalData(abnormalDataDb);
    }

    //饮酒 体温 心率 血氧 环境酒精

    public void setPushData(CharDataType dataType, boolean isNet, float value, Date date) {

        // Routes one reading by its type. For each type, the limit check and isToday must pass
        // before the record is saved. The record is uploaded only if isNet is true and user data
        // upload is enabled. Types not listed in the switch do nothing.
        AlarmBody alarmBody = null;
        String uID = HealthNetConfig.getInstance().getUserID();
        String devId = HealthNetConfig.getInstance().getmDeviceID();
        switch (dataType) {
            case Drink:
                // The drink limit comes from the user's stored settings. The body is built with
                // createAlarmBody, so the value and the limit keep their raw units.
                float drinkLim = DaoHelp.getInstance().getHealthDrinkVoice(uID).getAlcoholLimitUpValue();
                if (value >= drinkLim && isToday(date)) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, drinkLim, devId);
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);
                }
                break;

            case Temp:

                // A fixed 37.3 limit is applied to the raw reading, before createAlarmBody
                // converts it.
                if (value >= 37.3f && isToday(date)) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 37.3f, devId);
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);
                }
                break;

            case HeartRate:
                // Every reading counts, even readings below the limit or older than 24 hours.
                // Readings 1 to 9 are skipped; the tenth is checked against the user's upper limit
                // and open flag, and then the count restarts.
                sportHeartAlarmCount++;
                UserSportHeartRateSet userSportHeartRateSet = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
                int hrUplimitValue = userSportHeartRateSet.getHrUplimitValue();
                if (userSportHeartRateSet.getHrUplimitOpen() && value >= hrUplimitValue && isToday(date) && sportHeartAlarmCount == 10) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, hrUplimitValue, devId);
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);
                }
                if (sportHeartAlarmCount >= 10) {
                    sportHeartAlarmCount = 0;
                }

                break;
            case BloodOxygen:
                // Low blood oxygen alarms below 90. createAlarmBody then picks the alarm value and
                // level from the reading.
                float lim = 90f;
                if (value < lim && isToday(date)) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, lim, devId);
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);
                }

                break;
            case EnvironmentalAlcohol:
                // Uses the same band and time checks as createAlarmBody, so a body is built only
                // when it will also record the new level time. A reading under 5, or a repeat
                // within a band, leaves alarmBody null and nothing is saved.
                if (value >= 5 && value < 20 && date.getTime() > environmentLevel1Time) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 5, devId);
                } else if (value >= 20 && value < 300 && date.getTime() > environmentLevel2Time) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 20, devId);
                } else if (value >= 300 && date.getTime() > environmentLevel3Time) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 300, devId);
                }

                if (alarmBody != null) {
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);
                }

                break;

        }
    }


    /**
     * Compares the raw reading with the stored limit. It then converts both the limit and the
     * reading with AlcoholUnitConversion, so the unit follows the test type instead of the fixed
     * alcohol unit string used by createAlarmBody.
     */
    public void setPushDataDrink(CharDataType dataType, boolean isNet, float value, Date date, AlcoholTestType alcoholTestType) {
        AlarmBody alarmBody = null;
        String uID = HealthNetConfig.getInstance().getUserID();
        float lim = DaoHelp.getInstance().getHealthDrinkVoice(uID).getAlcoholLimitUpValue();
        if (value >= lim && isToday(date)) {
            alarmBody = new AlarmBody();
            alarmBody.setUserId(uID);
            alarmBody.setDeviceId(HealthNetConfig.getInstance().getmDeviceID());
            alarmBody.setUploadTime(System.currentTimeMillis());
            alarmBody.setTime(date.getTime());
            alarmBody.setAlarmValue(String.valueOf(ConversionUnit.AlcoholUnitConversion(lim, alcoholTestType).getValue()));
            DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(value, alcoholTestType);
            alarmBody.setValue(String.valueOf(dataUnitInfo.getValue()));
            alarmBody.setAddress(getAddress());
            alarmBody.setLocation(getLocationBean());
            alarmBody.setAlarmType(ContactAbnormalEnum.AlcoholHigh.getHttpType());
            alarmBody.setUnit(dataUnitInfo.getUnit());
            long sus = saveAbnormalDb(alarmBody);
            if (isNet && PreferencesUtils.isUploadUserData())
                healthHttp.uploadAbnormal(sus, alarmBody);

        }
    }


    /**
     * startDate and endDate bound the episode. The 24-hour check uses the end time.
     * Both limits come from the device config held by ZensaTixBleSDK.
     */
    public void setPushDataHR(CharDataType dataType, boolean isNet, float value, Date startDate, Date endDate) {
        // The high case raises an alarm when the value is at or above the device limit, and the
        // low case when it is at or below. createAlarmBody computes the duration in seconds from
        // both dates.
        AlarmBody alarmBody = null;
        String uID = HealthNetConfig.getInstance().getUserID();
        float lim;
        switch (dataType) {
            case HeartRateHight:
                lim = ZensaTixBleSDK.getInstance().getDevDataConfig().gethRHighValue();
                if (value >= lim && isToday(endDate)) {
                    alarmBody = createAlarmBody(uID, dataType, value, startDate, endDate, lim, HealthNetConfig.getInstance().getmDeviceID());
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())

                        healthHttp.uploadAbnormal(sus, alarmBody);
                }
                break;
            case HeartRateLow:
                lim = ZensaTixBleSDK.getInstance().getDevDataConfig().gethRLowValue();
                if (value <= lim && isToday(endDate)) {
                    alarmBody = createAlarmBody(uID, dataType, value, startDate, endDate, lim, HealthNetConfig.getInstance().getmDeviceID());
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())

                        healthHttp.uploadAbnormal(sus, alarmBody);

                }
                break;
        }
    }


    /**
     * For an abnormal upload, marks the local row with the returned id as uploaded in two cases:
     * the server reports success with an id above -1, or it returns the one code checked here. Any
     * other reply leaves the row for pushAbnormalList to resend.
     */
    @Override
    public void onResponse(RequestType type, BaseServiceObj baseServiceObj) {
        switch (type) {
            case UploadAbnormal:
                BaseResAbnormal baseRes = (BaseResAbnormal) baseServiceObj;
                if (baseRes.isData() && baseRes.getId() > -1)
                    DaoHelp.getInstance().updateAbnormalData(baseRes.getId(), true);
                else {
                    if (baseRes.getCode().equals("E_0006_0010"))
                        DaoHelp.getInstance().updateAbnormalData(baseRes.getId(), true);
                }
                break;
        }

    }

    /**
     * Failures are ignored, so the row stays unmarked and pushAbnormalList sends it again while it
     * is still within 24 hours.
     */
    @Override
    public void onFailure(RequestType requestType, int errorNo, String strMsg) {

    }


    /**
     * Resends each stored record of the current user from the last 24 hours that is not yet marked
     * uploaded, and deletes records outside that window. Returns at once while a pass is running
     * or when user data upload is off.
     */
    public void pushAbnormalList() {
        if (isPushing || !PreferencesUtils.isUploadUserData())
            return;

        List<AbnormalDataDb> lists = DaoHelp.getInstance().getAbnormalDataList(HealthNetConfig.getInstance().getUserID());
        if (lists == null || lists.size() == 0)
            return;
        for (int i = 0; i < lists.size(); i++) {
            AbnormalDataDb abnormalDataDb = lists.get(i);
            if (isToday(new Date(abnormalDataDb.getStartTime()))) {
                if (!abnormalDataDb.getIsUpload()) {
                    // The stored event position and address go into the "Last" fields, while
                    // location and address carry the current position from lastLocation.
                    AlarmBody alarmBodyLast = new AlarmBody();
                    alarmBodyLast.setAlarmType(abnormalDataDb.getAlarmType());
                    alarmBodyLast.setDuration(abnormalDataDb.getDuration());
                    AlarmBody.LocationBean locationBean = new AlarmBody.LocationBean();
                    ArrayList<Double> arrayList = new ArrayList<Double>();
                    arrayList.add(abnormalDataDb.getEventLongitude());
                    arrayList.add(abnormalDataDb.getEventLatitude());
                    locationBean.setCoordinates(arrayList);
                    alarmBodyLast.setLocationLast(locationBean);
                    alarmBodyLast.setAddressLast(abnormalDataDb.getAddress());
                    alarmBodyLast.setTime(abnormalDataDb.getStartTime());
                    alarmBodyLast.setUnit(abnormalDataDb.getUnit());
                    alarmBodyLast.setValue(abnormalDataDb.getValue());
                    alarmBodyLast.setAlarmValue(abnormalDataDb.getAlarmValue());
                    alarmBodyLast.setUploadTime(System.currentTimeMillis());
                    alarmBodyLast.setUserId(abnormalDataDb.getUserId());
                    alarmBodyLast.setDeviceId(abnormalDataDb.getDeviceId());
                    alarmBodyLast.setAlarmZone(abnormalDataDb.getAlarmZone());
                    alarmBodyLast.setLocation(getLocationBean());
                    alarmBodyLast.setAddress(getAddress());
                    alarmBodyLast.setLevel(abnormalDataDb.getLevel());
                    isPushing = true;
                    // The stored row id goes with the request so that onResponse can mark that
                    // row.
                    healthHttp.uploadAbnormal(abnormalDataDb.getId(), alarmBodyLast);
                }
            } else {
                DaoHelp.getInstance().deleteAbnormalData(abnormalDataDb.getId());
            }
        }
        isPushing = false;
    }


    /**
     * Handles drink and environmental alcohol the same way as setPushDataDrink and setPushData,
     * but each record carries the mini device id. Other types do nothing.
     */
    public void setPushMiniData(CharDataType dataType, boolean isNet, float value, Date date, AlcoholTestType alcoholTestType) {
        AlarmBody alarmBody = null;
        String uID = HealthNetConfig.getInstance().getUserID();
        String miniDevId = HealthNetConfig.getInstance().getMiniDeviceID();
        switch (dataType) {
            case Drink:
                float lim = DaoHelp.getInstance().getHealthDrinkVoice(uID).getAlcoholLimitUpValue();
                if (value >= lim && isToday(date)) {
                    alarmBody = new AlarmBody();
                    alarmBody.setUserId(uID);
                    alarmBody.setDeviceId(miniDevId);
                    alarmBody.setUploadTime(System.currentTimeMillis());
                    alarmBody.setTime(date.getTime());
                    alarmBody.setAlarmValue(String.valueOf(ConversionUnit.AlcoholUnitConversion(lim, alcoholTestType).getValue()));
                    DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(value, alcoholTestType);
                    alarmBody.setValue(String.valueOf(dataUnitInfo.getValue()));
                    alarmBody.setAddress(getAddress());
                    alarmBody.setLocation(getLocationBean());
                    alarmBody.setAlarmType(ContactAbnormalEnum.AlcoholHigh.getHttpType());
                    alarmBody.setUnit(dataUnitInfo.getUnit());
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);

                }
                break;
            case EnvironmentalAlcohol:
                if (value >= 5 && value < 20 && date.getTime() > environmentLevel1Time) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 5, miniDevId);
                } else if (value >= 20 && value < 300 && date.getTime() > environmentLevel2Time) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 20, miniDevId);
                } else if (value >= 300 && date.getTime() > environmentLevel3Time) {
                    alarmBody = createAlarmBody(uID, dataType, value, date, null, 300, miniDevId);
                }

                if (alarmBody != null) {
                    long sus = saveAbnormalDb(alarmBody);
                    if (isNet && PreferencesUtils.isUploadUserData())
                        healthHttp.uploadAbnormal(sus, alarmBody);
                }

                break;

        }
    }


}
