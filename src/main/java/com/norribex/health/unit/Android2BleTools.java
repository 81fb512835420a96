/*
 * Moves data between the app and the connected wearable over BLE. Most methods turn app objects
 * (notifications, call state, weather, alarms, drink and alcohol reminders, firmware files) into
 * device objects and pass them to the BLE SDK singleton. A few methods read device settings back
 * into app objects. A set of static fields holds one workout session: StartSport, or
 * setLastSportData after a reconnect, fixes the workout type, target mode and goal and sets the
 * session record. updataSportInfo then folds each realtime sample into that record and saves it,
 * and PauseSport, ContinueSport and StopSport send the stored values again. Most senders check the
 * connection first and return false when there is none.
 */
package com.norribex.health.unit;

import android.text.TextUtils;

import com.norribex.health.enmutype.SportTargetEnum;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.mqtt.obj.ResWeather;
import com.norribex.health.mqtt.obj.TimeTools;
import com.norribex.health.mqtt.obj.WeatherInfo;
import com.norribex.health.obj.ClockObj;
import com.norribex.health.obj.ClockTime;
import com.norribex.health.obj.ClockWeekType;
import com.norribex.health.obj.DrinkInfo;
import com.velvonex.Tools.log;
import com.velvonex.androidphone.PhoneState;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;
import com.velvonex.cemhealthble.obj.DevAlcoholRemindInfo;
import com.velvonex.cemhealthble.obj.DevDrinkInfo;
import com.velvonex.cemhealthble.obj.DevHrRangeInfo;
import com.velvonex.cemhealthble.obj.DevNotificationInfo;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevTime;
import com.velvonex.cemhealthble.obj.DevWeatherDailyEnty;
import com.velvonex.cemhealthble.obj.DevWeatherInfo;
import com.velvonex.cemhealthble.type.MessageType;
import com.velvonex.cemhealthble.type.PhoneStatus;
import com.velvonex.cemhealthble.type.SportMode;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthble.type.WeekType;
import com.velvonex.cemhealthble.type.WorkoutType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.notificationlib.NotificationInfo;
import com.velvonex.notificationlib.NotificationMsgType;
import com.velvonex.units.DbLogTools;
import com.velvonex.userdb.EnvironmentAlcoholDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.UserSportHeartRateSet;
import com.velvonex.ziplibrary.ZipTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 蓝牙数据交互工具
 */
public class Android2BleTools {

    /**
     * Does nothing while the device's message switch is off. Otherwise it forwards a notification
     * only if its package is in the stored app-notice list, if SystemActionHelp.isForeign() is
     * true, or if it is an UnAnswer message.
     */
    public static void sendNotificationInfo(NotificationInfo info) {
        if (!ZensaTixBleSDK.getInstance().getDevDataConfig().isMeeageSwitch())
            return;
        boolean hasContains = DaoHelp.getInstance().containsAppNotice(info.getPackageName());
        if (hasContains || SystemActionHelp.isForeign() || info.getMsgType() == NotificationMsgType.UnAnswer) {
            DevNotificationInfo devInfo = new DevNotificationInfo();
            devInfo.setAppName(info.getTitle());//APP名称
            // This check runs after the filter, so any package whose name contains "incallui" is
            // dropped even when it passed.
            if (info.getPackageName().contains("incallui")) {
                return;
            }
            // A Call message is sent as a call notification, with the title as the number and an
            // empty name, and no message record is built for it.
            if (info.getMsgType() == NotificationMsgType.Call) {
                ZensaTixBleSDK.getInstance().setDevCallNotify(info.getTitle(),
                        "");
                return;
            }
            devInfo.setAppType(getMsgType(info.getMsgType()));//APP类型
            devInfo.setContent(info.getMsg());//短信内容
            devInfo.setPackageName(info.getPackageName());
            // The title fills both the telephone and the title fields, so for an SMS the sender
            // shown in the title also goes out as the number.
            devInfo.setTelephone(info.getTitle());//电话号码
            devInfo.setTitle(info.getTitle());//标题
            devInfo.setTime(new Date());
            // The message ID goes with the record so that setMessageStatus can later refer to the
            // same message.
            devInfo.setMsgID(info.getMsgID());
            log.e("当前包名：" + info.getPackageName());
            ZensaTixBleSDK.getInstance().setDevNotificationInfo(devInfo);

        }
    }

    /**
     * Reports a status for a message sent earlier. The message is identified by its ID, and its
     * type is mapped by the same getMsgType used when sending, so both sides agree on the type.
     */
    public static void setMessageStatus(NotificationInfo info) {
        ZensaTixBleSDK.getInstance().setMessageStatus(info.getMsgID(), getMsgType(info.getMsgType()));
    }

    /**
     * Maps app notification types to device message types. Call and every type not listed both map
     * to Other.
     */
    private static MessageType getMsgType(NotificationMsgType type) {
        MessageType typeTemp;
        switch (type) {
            case QQ:
                typeTemp = MessageType.QQ;
                break;
            case WX:
                typeTemp = MessageType.Wechat;
                break;
            case MMS:
                typeTemp = MessageType.SMS;
                break;
            case Email:
                typeTemp = MessageType.Email;
                break;
            case Weibo:
                typeTemp = MessageType.Weibo;
                break;
            case Calendar:
                typeTemp = MessageType.Calendar;
                break;
            case Call:
                typeTemp = MessageType.Other;
                break;
            case UnAnswer:
                typeTemp = MessageType.UnAnswer;
                break;
            default:
                typeTemp = MessageType.Other;
                break;
        }
        return typeTemp;
    }

    /**
     * Holds the last phone state forwarded. It starts at None, so the first real state always goes
     * through.
     */
    private static PhoneState phoneState = PhoneState.None;

    public static void sendPhoneState(String incoming_number, String name, PhoneState state) {
        // A repeated state is dropped, so each transition reaches the device once; two RINGING
        // events in a row send one call notification. A state with no case below still updates the
        // field and the log but sends nothing.
        if (phoneState == state) {
            return;
        }
        phoneState = state;
        //设置来电状态
        ZensaTixBleSDK.getInstance().log2File(state + "电话信息：" + incoming_number);
        switch (state) {
            case RINGING:
                ZensaTixBleSDK.getInstance().setDevCallNotify(incoming_number, name);
                break;
            case OFFHOOK:
                ZensaTixBleSDK.getInstance().setDevPhoneStatus(PhoneStatus.Answer);
                break;
            case IDLE:
                ZensaTixBleSDK.getInstance().setDevPhoneStatus(PhoneStatus.HangUp);
                break;
            case UnAnswer:
                ZensaTixBleSDK.getInstance().setDevPhoneStatus(PhoneStatus.UnAnswer);
                break;
        }
    }

    //开始运动的更新数据
    private static int realCount;
    /**
     * realHRCount counts only the samples that have a positive heart rate, and hrValue is their
     * running sum; updataSportInfo stores hrValue / realHRCount as the average.
     */
    private static int realHRCount;
    private static int hrValue = 0;
    private static int paceValue = 0;
    private static int speedValue = 0;
    private static int stepPaceValue = 0;
    /**
     * goalValue and sportMode are the target in device units, worked out in StartSport or
     * setLastSportData and reused by every later sport command.
     */
    private static int goalValue = 0;
    private static SportMode sportMode;
    /**
     * True from a successful StartSport until a successful StopSport; isSportStart reads it.
     */
    private static boolean sportStart = false;

    //开始运动
    public static boolean StartSport(int workoutType) {
        // With no connection, none of the session state is touched.
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        // The session counters are reset here; hrValue is reset further down, after the start
        // command has been sent.
        sportStart = true;
        SportStatus status = SportStatus.Start;
        paceValue = 0;
        realCount = 0;
        realHRCount = 0;
        stepPaceValue = 0;
        speedValue = 0;
        // Codes 0 to 3 pick a fixed workout and anything else means FreeTraining. The ordinal of
        // workout is both the key for the target lookup and the type stored in the record.
        switch (workoutType) {
            case 0:
                workout = WorkoutType.OutdoorRunning;
                break;
            case 1:
                workout = WorkoutType.Treadmill;
                break;
            case 2:
                workout = WorkoutType.OutdoorWalking;
                break;
            case 3:
                workout = WorkoutType.OutdoorRiding;
                break;
            default:
                workout = WorkoutType.FreeTraining;
                break;
        }

        Date timeDate = new Date();
        // Start time in seconds. The same Date is stored in the record, so PauseSport and
        // ContinueSport send this exact second again.
        long timestamp = timeDate.getTime() / 1000;

        // If there is no stored target row, or its type is NoneTarget, the defaults stay: Distance
        // mode with a goal of 0.
        SportTargetDb sportTargetDb = DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), workout.ordinal());
        SportTargetEnum targetType = SportTargetEnum.DistanceTarget;
        float targetValue = 0;
        if (sportTargetDb != null) {
            if (sportTargetDb.getTargetType() != SportTargetEnum.NoneTarget.getType()) {
                targetValue = sportTargetDb.getTargetValue();
                targetType = SportTargetEnum.valueType(sportTargetDb.getTargetType());
            }
        }
        // Calories and distance targets are multiplied by 1000 and time by 60, then truncated. For
        // example, 5.5 km gives 5500 and 30 minutes gives 1800. If NoneTarget is reached,
        // sportMode and goalValue keep their previous values.
        switch (targetType) {
            case NoneTarget:
                break;
            case CaloriesTarget:
                sportMode = SportMode.Calories;
                goalValue = (int) (targetValue * 1000);
                break;
            case DistanceTarget:
                sportMode = SportMode.Distance;
                goalValue = (int) (targetValue * 1000);
                break;
            case TimeTarget:
                sportMode = SportMode.Time;
                goalValue = (int) (targetValue * 60);
                break;
        }
        // Heart-rate zones are sent before the start command.
        sendHrRang();
        ZensaTixBleSDK.getInstance().setDevSportType(status, workout, sportMode, goalValue, timestamp);
        hrValue = 0;
        DbLogTools.writeLog("创建运动");
        // A new record with source 1 is saved at once. Chart, GPS and pace rows saved later are
        // linked to it through getId().
        lastSportData = new SportTotalInfoDb();
        lastSportData.setTimestamp(timeDate);
        lastSportData.setSource(1);
        lastSportData.setDeviceID(HealthNetConfig.getInstance().getmDeviceID());
        lastSportData.setType(workout.ordinal());
        lastSportData.setUserID(HealthNetConfig.getInstance().getUserID());
        lastSportData.setBt_mac(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
        Health2BbTools.install(lastSportData);
        return true;
    }

    /**
     * Copies the current user's sport heart-rate settings (zone limits, upper limit and its
     * switch, max heart rate) into a device zone object and sends it. A settings row must exist
     * for the user, because the result is used without a null check.
     */
    public static void sendHrRang(){
        DevHrRangeInfo info=new DevHrRangeInfo();
        UserSportHeartRateSet sportHeartRate = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
        info.setHrSwitch(sportHeartRate.getHrUplimitOpen());
        info.setAerobic(sportHeartRate.getAerobicValue());
        info.setAnaerobic(sportHeartRate.getAnaerobicValue());
        info.setFatBurning(sportHeartRate.getFatBurnValue());
        info.setHrLimit(sportHeartRate.getHrUplimitValue());
        info.setLimitValue(sportHeartRate.getLimitValue());
        info.setMaxHr(sportHeartRate.getHrMaxValue());
        info.setWarmUp(sportHeartRate.getWarmUpValue());
        ZensaTixBleSDK.getInstance().setDevHRIntervalDat(info);
    }

    //重连的时候最后一次运动数据对象
    private static SportTotalInfoDb lastSportData;

    public static SportTotalInfoDb getLastSportData() {
        return lastSportData;
    }

    private static WorkoutType workout;

    /**
     * Restores the session after a reconnect without sending any command. It sets the workout and
     * record and works out the mode and goal by the same rules as StartSport, so later pause,
     * continue and stop commands match. sportStart and the sample counters are not changed.
     */
    public static void setLastSportData(SportTotalInfoDb sportData, WorkoutType workoutType) {
        workout = workoutType;
        lastSportData = sportData;
        SportTargetDb sportTargetDb = DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), workout.ordinal());
        SportTargetEnum targetType = SportTargetEnum.DistanceTarget;
        float targetValue = 0;
        if (sportTargetDb != null) {
            if (sportTargetDb.getTargetType() != SportTargetEnum.NoneTarget.getType()) {
                targetValue = sportTargetDb.getTargetValue();
                targetType = SportTargetEnum.valueType(sportTargetDb.getTargetType());
            }
        }
        switch (targetType) {
            case NoneTarget:
                break;
            case CaloriesTarget:
                sportMode = SportMode.Calories;
                goalValue = (int) (targetValue * 1000);
                break;
            case DistanceTarget:
                sportMode = SportMode.Distance;
                goalValue = (int) (targetValue * 1000);
                break;
            case TimeTarget:
                sportMode = SportMode.Time;
                goalValue = (int) (targetValue * 60);
                break;
        }
    }

    public static boolean isSportStart() {
        return sportStart;
    }

    //暂停运动
    public static boolean PauseSport() {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        SportStatus status = SportStatus.Pause;
        // Pause sends the session's start second, not the current time, so the device sees the
        // same session start as in the start command. lastSportData must be set before this is
        // called.
        long timestamp = lastSportData.getTimestamp().getTime() / 1000;
        ZensaTixBleSDK.getInstance().setDevSportType(status, workout, sportMode, goalValue, timestamp);
        return true;
    }

    //继续运动
    public static boolean ContinueSport() {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        SportStatus status = SportStatus.Continue;
        // Same as pause: the start second from the record identifies the session.
        long timestamp = lastSportData.getTimestamp().getTime() / 1000;
        ZensaTixBleSDK.getInstance().setDevSportType(status, workout, sportMode, goalValue, timestamp);
        return true;
    }

    //结束运动
    public static boolean StopSport() {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        // Stop clears sportStart and sends the current second. lastSportData is kept, so
        // getLastSportData still returns the finished session.
        sportStart = false;
        SportStatus status = SportStatus.Stop;
        long timestamp = System.currentTimeMillis() / 1000;
        ZensaTixBleSDK.getInstance().setDevSportType(status, workout, sportMode, goalValue, timestamp);
        return true;
    }

    /**
     * 更新运动信息
     *
     * @param info
     */
    public static void updataSportInfo(DevSportRealtimeInfo info, GaoDeGpsLocation gaoDeGpsLocation, long aerobic, long anaerobic, long fatBurning, long limit, long warmUp) {
        // realCount is incremented even when there is no record to update.
        realCount++;
        if (lastSportData == null) {
            return;
        }
        // Speed comes from the change since the previous sample, and must be computed before
        // distance and duration are overwritten below. For example, a distance rise of 500 over a
        // duration rise of 120 gives 0.5 / (120 / 3600) = 15. If the duration has not changed, the
        // speed is 0.
        float hours = (info.getDuration() - lastSportData.getDuration()) / 60f / 60;
        int speed = hours != 0 ? (int) ((info.getDistances() - lastSportData.getDistance()) / 1000f
                / hours) : 0;

        lastSportData.setDistance(info.getDistances());//距离
        lastSportData.setAerobic(aerobic);//有氧区间
        lastSportData.setAnaerobic(anaerobic);//无氧区间
        lastSportData.setFatBurning(fatBurning);//燃脂区间
        lastSportData.setLimitValue(limit);//警戒区间
        lastSportData.setWarmUp(warmUp);//热身区间

        // A stored 0 counts as unset for the max and min speed. Speeds 0, 8, 6 leave the minimum
        // at 0, then 8 (replacing the 0), then 6.
        if (lastSportData.getSpeedMax() == 0 || lastSportData.getSpeedMax() < speed) {
            lastSportData.setSpeedMax(speed);
        }

        if (lastSportData.getSpeedMin() == 0 || lastSportData.getSpeedMin() > speed) {
            lastSportData.setSpeedMin(speed);
        }

        // Samples with a heart rate of 0 are left out of the average. Rates 100, 0, 110 give 210 /
        // 2 = 105, using integer division.
        if (info.getHr() > 0) {
            hrValue += info.getHr();
            realHRCount++;
            lastSportData.setHr(hrValue / realHRCount);
        }

        stepPaceValue += info.getStepFrequency();
        paceValue += info.getPace();
        // Max and min are compared with the raw heart rate, including 0. A 0 can become the
        // minimum, and the next sample then replaces it because 0 counts as unset.
        if (lastSportData.getHrMax() == 0 || lastSportData.getHrMax() < info.getHr()) {
            lastSportData.setHrMax(info.getHr());
        }

        if (lastSportData.getHrMin() == 0 || lastSportData.getHrMin() > info.getHr()) {
            lastSportData.setHrMin(info.getHr());
        }

        //更新步频数据
        if (lastSportData.getMaxStepPace() == 0 || lastSportData.getMaxStepPace() < info.getStepFrequency()) {
            lastSportData.setMaxStepPace(info.getStepFrequency());
        }
        lastSportData.setAverStepPace(info.getAvgStepFrequency());

        //平均配速 最快配速
        lastSportData.setAverPace(info.getAvgPace());
        // A smaller pace value is faster. A zero pace replaces the stored fastest pace only when
        // the stored value is itself 0.
        if (lastSportData.getFastPace() == 0 || (info.getPace() != 0 && info.getPace() < lastSportData.getFastPace())) {
            lastSportData.setFastPace(info.getPace());
        }
        // Duration and distance are overwritten only after the speed above has used their old
        // values.
        lastSportData.setDuration(info.getDuration());//时间
        lastSportData.setAverSpeed(info.getAvgSpeed());//平均速度
        lastSportData.setStep(info.getStep());
        lastSportData.setCalories(info.getCalories());//卡路里
        // The whole record is saved again on every sample. Then a chart row carrying the computed
        // speed is saved, and a GPS point is saved unless the location is null or the workout is a
        // treadmill run.
        Health2BbTools.install(lastSportData);
        Health2BbTools.install(info.toSportChartInfo(speed), lastSportData.getId());
        if (gaoDeGpsLocation != null && lastSportData.getType() != WorkoutType.Treadmill.ordinal()) {
            Health2BbTools.install(gaoDeGpsLocation, lastSportData.getId());
        }
    }

    /**
     * Saves one pace point by index with altitude and coordinates, linked to the current record;
     * lastSportData must not be null.
     */
    public static void updataSportPaceInfo(int index, int pace, int altitude, int lattitude, int longitude) {
        Health2BbTools.install(index, pace, altitude, lattitude, longitude, lastSportData.getId());
    }

    //同步音量
    public static boolean syncMusicVolume(int maxVolume, int nowVolume) {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        // The SDK takes the current volume first and the maximum second, the reverse of this
        // method's parameters.
        ZensaTixBleSDK.getInstance().syncMusicVolume(nowVolume, maxVolume);
        return true;
    }

    public static boolean sendWeather(ResWeather info) {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        DevWeatherInfo weatherInfo = new DevWeatherInfo();
        // The area name is used when present, otherwise the city.
        weatherInfo.setLocatename(info.getArea() != null ? info.getArea() : info.getCity());
        weatherInfo.setUpdatetime(info.getUpdatetime());
        // The current temperature is parsed with Float.parseFloat, so a non-numeric value throws
        // here; the daily fields go through the OtherTools converters.
        weatherInfo.setNowtemp(Float.parseFloat(info.getNowTemp()));
        if (info.getWeatherInfoList() != null) {
            for (WeatherInfo dailyBean : info.getWeatherInfoList()) {
                DevWeatherDailyEnty weatherDailyEnty = new DevWeatherDailyEnty();
                // Days with no date are skipped. Only the entry for today also gets the air text
                // and AQI.
                if (dailyBean.getDay() != null) {
                    if (TimeTools.isSameDay(new Date(), dailyBean.getDay())) {
                        weatherDailyEnty.setAirtext(info.getAirtext());
                        int airValue = OtherTools.String2Int(info.getAiraqi());
                        weatherDailyEnty.setAqi(airValue);
                    }
                    weatherDailyEnty.setFxdate(dailyBean.getDay());
                    weatherDailyEnty.setTempmax(OtherTools.String2Float(dailyBean.getTempmax()));
                    weatherDailyEnty.setTempmin(OtherTools.String2Float(dailyBean.getTempmin()));
                    weatherDailyEnty.setWeathericon(OtherTools.String2Int(dailyBean.getWeathericon()));
                    weatherDailyEnty.setWeathertext(dailyBean.getWeathertext());
                    weatherInfo.getWeatherDailyEntyList().add(weatherDailyEnty);
                }
            }
        }
        log.e("发送天气");
        ZensaTixBleSDK.getInstance().setDevWeather(weatherInfo);
        return true;
    }

    public static boolean sendGPS(GaoDeGpsLocation gaoDeGpsLocation, float realSportDistanceCm) {
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            // The distance from the location object is multiplied by 100 and sent as a whole
            // number, centimetres according to the log. For example, 12.34 becomes 1234.
            float realDistance = gaoDeGpsLocation.getDistance();
            float realDistanceA = realDistance * 100;
            String strTemp = "当前APP累加距离：" + gaoDeGpsLocation.getDistanceCount() + " 米 "
                    + "向设备下发GPS距离：" + realDistanceA + "厘米";
            log.e(strTemp);
            ZensaTixBleSDK.getInstance().log2File(strTemp);
            ZensaTixBleSDK.getInstance().sendGPSInfo(gaoDeGpsLocation.getLongitude(), gaoDeGpsLocation.getLatitude(), (long) realDistanceA);
            return true;
        }
        log.e("未连接蓝牙无法发送");
        return false;

    }

    /**
     * Builds app alarm objects from the alarm list held in the SDK's device config and returns an
     * empty list when there is none. Each weekday key is converted through its WeekType ordinal
     * into ClockWeekType.valueOf.
     */
    public static List<ClockObj> DevClockShow() {
        List<DevAlarmInfo> listBeans = ZensaTixBleSDK.getInstance().getDevDataConfig().getAlarmInfos();
        List<ClockObj> clockList = new ArrayList<>();
        if (listBeans != null) {
            for (DevAlarmInfo clockShowBean : listBeans) {
                ClockObj bean = new ClockObj();
                ClockTime clockTime=new ClockTime(clockShowBean.getTime().getHour(), clockShowBean.getTime().getMinute());
                bean.setClockTime(clockTime);
                bean.setOpen(clockShowBean.isOpen());
                bean.setName(clockShowBean.getName());

                Map<WeekType, Boolean> frequency = clockShowBean.getFrequency();
                Map<ClockWeekType, Boolean> weekTypeBooleanMap = new HashMap<>();
                for (WeekType weekType : frequency.keySet()) {
                    boolean enabled = frequency.get(weekType);
                    weekTypeBooleanMap.put(ClockWeekType.valueOf(weekType.ordinal()), enabled);
                }
                bean.setFrequency(weekTypeBooleanMap);
                clockList.add(bean);
            }
        }
        return clockList;
    }

    /**
     * Turns app alarms into device alarms and sends the full list. A null list sends nothing, and
     * an empty list sends an empty alarm list. Each weekday goes back to WeekType by using
     * ClockWeekType.getVlaue() as an index into WeekType.values().
     */
    public static void setDevClock(List<ClockObj> clockList) {
        List<DevAlarmInfo> list = new ArrayList<>();
        if (clockList != null) {
            for (ClockObj clockBean : clockList) {
                DevAlarmInfo setBean = new DevAlarmInfo();
                DevTime time = new DevTime(clockBean.getClockTime().getHour(),
                        clockBean.getClockTime().getMinute());
                setBean.setTime(time);
                setBean.setOpen(clockBean.isOpen());
                setBean.setName(clockBean.getName());
                Map<ClockWeekType, Boolean> frequency = clockBean.getFrequency();
                // An alarm with no frequency map is sent with no weekdays set.
                if (frequency != null){
                    Set<Map.Entry<ClockWeekType, Boolean>> entries = frequency.entrySet();
                    for (Map.Entry<ClockWeekType, Boolean> entry : entries) {
                        ClockWeekType key = entry.getKey();
                        boolean booleanValue = entry.getValue();
                        setBean.addFrequency(WeekType.values()[key.getVlaue()], booleanValue);
                    }
                }
                list.add(setBean);
            }
            ZensaTixBleSDK.getInstance().setAlarm(list);
        }
    }


    /**
     * Reads the drink reminder from the SDK's device config and copies its switch, start and end
     * times and interval into an app object.
     */
    public static DrinkInfo getDevDrinkRemind() {
        DevDrinkInfo info = ZensaTixBleSDK.getInstance().getDevDataConfig().getDrinkInfo();
        ClockTime start = new ClockTime(info.getStartTime().getHour(), info.getStartTime().getMinute());
        ClockTime end = new ClockTime(info.getEndTime().getHour(), info.getEndTime().getMinute());
        return new DrinkInfo(info.isDrinkSwitch(), start, end, info.getIntervalTime());
    }

    public static boolean setDevDrinkRemind(DrinkInfo bean) {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        DevDrinkInfo info = new DevDrinkInfo();
        // Times are sent as minutes since midnight. For example, 8:30 gives 8 * 60 + 30 = 510, and
        // 22:00 gives 1320.
        info.setStartTime(bean.getStart().getHour() * 60 + bean.getStart().getMinute());
        info.setEndTime(bean.getEnd().getHour() * 60 + bean.getEnd().getMinute());
        info.setIntervalTime(bean.getIntervalTime());
        info.setDrinkSwitch(bean.isEnable());
        ZensaTixBleSDK.getInstance().setDevDrinkRemind(info);
        return true;
    }

    public static boolean startDevPressureTest(boolean start) {
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            return false;
        }
        // The flag is passed on unchanged, so the same call starts or stops the device pressure
        // test.
        log.e("压力测试：" + start);
        ZensaTixBleSDK.getInstance().startDevPressureTest(start);
        return true;
    }

    /**
     * Unzips the firmware package and sends the files it contains. Any exception, from unzipping
     * or sending, is logged and the method returns false.
     */
    public static boolean SendDeviceUpdata(String srcFileName) {
        try {
            List<File> files = ZipTools.UnZip(srcFileName).getZipFiles();
            return SendDeviceUpdata(files);
        } catch (Exception ex) {
            log.e("解压错误：" + ex.getMessage());
        }
        return false;
    }

    /**
     * Returns the SDK result directly; unlike most senders, this method does not check the
     * connection first.
     */
    public static boolean SendDeviceUpdata(List<File> zipFiles) {
        return ZensaTixBleSDK.getInstance().sendFirmwareToDevice(zipFiles);
    }

    public static boolean CancelDeviceUpdata() {
        return ZensaTixBleSDK.getInstance().cancelFileInfoToDevice();
    }

    /**
     * 发送环境酒精测试
     */
    public static boolean sendEnvironmentAlcoholTimes() {
        // Only reminders that are switched on are sent. If every reminder is off, an empty list
        // still goes out.
        if (!ZensaTixBleSDK.getInstance().isConnect()) return false;
        List<EnvironmentAlcoholDb> list = DaoHelp.getInstance().getEnvironmentAlcoholList(HealthNetConfig.getInstance().getUserID());
        ArrayList<DevAlcoholRemindInfo> devAlcoholRemindInfos = new ArrayList<DevAlcoholRemindInfo>();
        for (int i = 0; i < list.size(); i++) {
            EnvironmentAlcoholDb environmentAlcoholDb = list.get(i);
            if (environmentAlcoholDb.getIsOpen()) {
                DevAlcoholRemindInfo info = new DevAlcoholRemindInfo();
                // Start and end times are stored as four-digit "HHmm" strings. For example, "0830"
                // gives hour 8 and minute 30, while a shorter string throws.
                int startHour = Integer.parseInt(environmentAlcoholDb.getStartTime().substring(0, 2));
                int startMinute = Integer.parseInt(environmentAlcoholDb.getStartTime().substring(2, 4));
                DevTime startTime = new DevTime(startHour, startMinute);
                info.setStartTime(startTime);

                int endHour = Integer.parseInt(environmentAlcoholDb.getEndTime().substring(0, 2));
                int endMinute = Integer.parseInt(environmentAlcoholDb.getEndTime().substring(2, 4));
                DevTime endTime = new DevTime(endHour, endMinute);
                info.setEndTime(endTime);

                //重复频率
                String frequency = environmentAlcoholDb.getFrequency();
                // The map always holds all seven days, so the device gets an explicit false for
                // each day that is not selected.
                Map<ClockWeekType, Boolean> frequencyOfTheWeek = getFrequency(frequency);
                for (ClockWeekType weekType : frequencyOfTheWeek.keySet()) {
                    boolean enabled = frequencyOfTheWeek.get(weekType);
                    info.addFrequency(WeekType.values()[weekType.getVlaue()], enabled);
                }
                devAlcoholRemindInfos.add(info);
            }
        }

        ZensaTixBleSDK.getInstance().setEnvironmentalAlcoholRemind(devAlcoholRemindInfos);
        return true;
    }


    /**
     * 把"1".."7"组成的字符串解析为星期重复频率
     */
    private static Map<ClockWeekType, Boolean> getFrequency(String remindData) {
        // Each character '1' to '7' selects Monday to Sunday. For example, "135" selects Monday,
        // Wednesday and Friday, while repeated digits and any other characters change nothing. An
        // empty string, null or "0" leaves every day false.
        Map<ClockWeekType, Boolean> value = new HashMap<>();
        value.put(ClockWeekType.Monday, false);
        value.put(ClockWeekType.Tuesday, false);
        value.put(ClockWeekType.Wednesday, false);
        value.put(ClockWeekType.Thursday, false);
        value.put(ClockWeekType.Friday, false);
        value.put(ClockWeekType.Saturday, false);
        value.put(ClockWeekType.Sunday, false);
        if (TextUtils.isEmpty(remindData)) {
            return value;
        }

        if (remindData.equals("0")) {
            return value;
        }

        for (int i = 0; i < remindData.length(); i++) {
            if (remindData.substring(i, i + 1).equals("1")) {
                value.put(ClockWeekType.Monday, true);
            } else if (remindData.substring(i, i + 1).equals("2")) {
                value.put(ClockWeekType.Tuesday, true);
            } else if (remindData.substring(i, i + 1).equals("3")) {
                value.put(ClockWeekType.Wednesday, true);
            } else if (remindData.substring(i, i + 1).equals("4")) {
                value.put(ClockWeekType.Thursday, true);
            } else if (remindData.substring(i, i + 1).equals("5")) {
                value.put(ClockWeekType.Friday, true);
            } else if (remindData.substring(i, i + 1).equals("6")) {
                value.put(ClockWeekType.Saturday, true);
            } else if (remindData.substring(i, i + 1).equals("7")) {
                value.put(ClockWeekType.Sunday, true);
            }
        }
        return value;
    }

}
