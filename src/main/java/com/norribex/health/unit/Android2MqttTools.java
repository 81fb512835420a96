/*
 * Builds MQTT payload objects from the watch's settings, local health database records and live
 * readings, and publishes them through the HealthMqtt singleton. Most watch-side push methods
 * first require a live Bluetooth link and a true result from mqttServerState. That call may
 * restore the device from the local database, then re-registers the IoT ID and key with the MQTT
 * client and updates the shared subDevid flag. Identity fields (IoT ID, key, serial number) are
 * read fresh from the config on each call. Timestamps come either from the current clock or from
 * the source record. A second group of methods does the same for the mini USB alcohol device,
 * using its own IoT ID and checkMiniState instead.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.text.TextUtils;

import com.norribex.health.DeviceStateInfo;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.mqtt.obj.DeviceGpsObj;
import com.norribex.health.mqtt.obj.DeviceInfoObj;
import com.norribex.health.mqtt.obj.DeviceLastMeasureObj;
import com.norribex.health.mqtt.obj.DeviceSetobj;
import com.norribex.health.mqtt.obj.DeviceStateObj;
import com.norribex.health.mqtt.obj.MiniDeviceLastMeasureObj;
import com.norribex.health.mqtt.obj.MqttAlcohol;
import com.norribex.health.mqtt.obj.MqttBloodoxygen;
import com.norribex.health.mqtt.obj.MqttBreathing;
import com.norribex.health.mqtt.obj.MqttCalories;
import com.norribex.health.mqtt.obj.MqttClockBean;
import com.norribex.health.mqtt.obj.MqttDistance;
import com.norribex.health.mqtt.obj.MqttHeartRate;
import com.norribex.health.mqtt.obj.MqttPeriodBean;
import com.norribex.health.mqtt.obj.MqttPressure;
import com.norribex.health.mqtt.obj.MqttStep;
import com.norribex.health.mqtt.obj.MqttTemperature;
import com.norribex.health.mqtt.obj.MqttVoltage;
import com.norribex.health.obj.ClockObj;
import com.norribex.health.obj.MianToatlShowObj;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.obj.DevDrinkInfo;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.SleepType;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.userdb.EnvironmentAlcoholDb;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All members are static; the only shared state is subDevid, which every MQTT readiness check
 * rewrites, so callers need no instance and no setup call before pushing.
 */
public class Android2MqttTools {
    /**
     * Records whether the last subscribeDevID call found a non-empty IoT ID; mqttServerState
     * requires it to be true before any watch payload is sent.
     */
    private static boolean subDevid = false;

    /**
     * Called on every mqttServerState check, so the IoT ID and key are passed to
     * HealthMqtt.setDevid again before each push. A null or empty ID skips registration and clears
     * the flag, which makes every watch-side push return early.
     */
    public static void subscribeDevID() {
        if (HealthNetConfig.getInstance().getDeviceIotId() != null && HealthNetConfig.getInstance().getDeviceIotId().length() > 0) {
            HealthMqtt.getInstance().setDevid(HealthNetConfig.getInstance().getDeviceIotId(), HealthNetConfig.getInstance().getDeviceKey());
            subDevid = true;
        } else {
            subDevid = false;
        }
    }

    /**
     * Returns false without sending when the watch is disconnected, the IoT ID is unavailable or
     * location is null. Otherwise it returns what HealthMqtt.pushWeather reports. mqttServerState
     * runs before any of these checks, so the ID is re-registered even when the request is
     * refused.
     */
    public static boolean getWeather(GaoDeGpsLocation location) {
        boolean state = mqttServerState();
        // Writes the three preconditions to the SDK log file before testing them, so a refused
        // request can be traced to the failing one.
        ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->开始请求天气： 蓝牙连接状态： " + ZensaTixBleSDK.getInstance().isConnect()
                + " mqtt状态 " + state + " location " + (location != null));
        if (!ZensaTixBleSDK.getInstance().isConnect() || !state || location == null) {
            log.e("未获取服务器参数");
            return false;
        }
        DeviceGpsObj deviceGpsObj = new DeviceGpsObj();
        if (location != null) {
            deviceGpsObj.setLatitude(location.getLatitude());
            deviceGpsObj.setLongitude(location.getLongitude());
        }
        // The request carries the send time, not the time of the location fix.
        deviceGpsObj.setTimestamp(System.currentTimeMillis());
        deviceGpsObj.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());

        deviceGpsObj.setDirty(false);
        deviceGpsObj.setPassword(HealthNetConfig.getInstance().getDeviceKey());
        deviceGpsObj.setSerialNumber(HealthNetConfig.getInstance().getmDeviceSN());
        // Chinese locales get the script appended in lower case to tell the variants apart. For
        // example, language "zh" with script "Hans" yields "zh-hans", while "zh" with an empty
        // script stays "zh". Any other language, such as "en", is sent as is.
        String lang = Locale.getDefault().getLanguage();
        if ("zh".equals(lang)) {
            String country = Locale.getDefault().getScript();
            if (!TextUtils.isEmpty(country)) {
                lang += "-" + country.toLowerCase();
            }
        }
        deviceGpsObj.setLang(lang);
        boolean sent = HealthMqtt.getInstance().pushWeather(deviceGpsObj);
        ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->发送mqtt状态" + sent);
        return sent;
    }


    /**
     * Returns true only when subscribeDevID found a non-empty IoT ID. HealthMqtt.isConnect is read
     * only for the log line and does not affect the result, so true means the identity is
     * registered, not that the broker link is up. When the ID is empty, checkDeviceIotId runs
     * first to try to restore it from the database. Its boolean result is ignored, and the ID is
     * re-read afterwards through subscribeDevID.
     */
    private static boolean mqttServerState() {
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getDeviceIotId())) {
            checkDeviceIotId();
        }
        subscribeDevID();
        boolean connect = HealthMqtt.getInstance().isConnect();
        ZensaTixBleSDK.getInstance().log2File("天气测试跟踪--> mqttServerState： " + subDevid + "   " + HealthNetConfig.getInstance().getDeviceIotId() + " connect" + connect);
        return subDevid && HealthNetConfig.getInstance().getDeviceIotId() != null && HealthNetConfig.getInstance().getDeviceIotId().length() > 0;
    }

    /**
     * Restores the active watch from the local database. It uses the SDK's last-connected MAC and
     * the current user ID to find the stored device record. When that record has a device ID, its
     * fields are copied into a UserDeviceData and handed to DeviceManager.setDevice. Returns false
     * when no MAC is stored, no record matches, or the record has an empty device ID.
     */
    private static boolean checkDeviceIotId() {
        String userID = HealthNetConfig.getInstance().getUserID();
        DevDataConfig dataConfig = ZensaTixBleSDK.getInstance().getDevDataConfig();
        String mac = dataConfig.getLastDevice();
        if (!TextUtils.isEmpty(mac)) {
            UserDeviceDb device = DaoHelp.getInstance().getUserConnectDeviceByMac(userID, mac);
            if (device != null && device != null && !TextUtils.isEmpty(device.getDeviceId())) {
                UserDeviceData deviceData = new UserDeviceData();
                deviceData.setDeviceId(device.getDeviceId());
                deviceData.setDeviceName(device.getDeviceName());
                deviceData.setDeviceIotId(device.getDeviceIotId());
                deviceData.setMac(device.getMac());
                deviceData.setSn(device.getSn());
                deviceData.setKey(device.getKey());
                DeviceManager.getInstance().setDevice(deviceData);
                return true;
            }
        }
        return false;
    }

    /**
     * info must not be null, because its versions are read without a check. Bind is always sent as
     * "1", and the model comes from the SDK's stored device mode. Returns the result of
     * HealthMqtt.pushDeviceInfo.
     */
    public static boolean pushDeviceInfo(DevDeviceVersionInfo info) {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState()) {
            return false;
        }
        DevDataConfig dataConfig = ZensaTixBleSDK.getInstance().getDevDataConfig();
        DeviceInfoObj obj = new DeviceInfoObj();
        obj.setTimestamp(System.currentTimeMillis());
        obj.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
        obj.setDirty(false);
        obj.setPassword(HealthNetConfig.getInstance().getDeviceKey());
        obj.setSerialNumber(HealthNetConfig.getInstance().getmDeviceSN());
        obj.setBind("1");
        obj.setModel(dataConfig.getDevMode());
        obj.setFirmware_version(info.getFirmwareVersion());
        obj.setHardware_version(info.getHardwareVersion());
        return HealthMqtt.getInstance().pushDeviceInfo(obj);
    }

    /**
     * Sends only the five latest values (alcohol, blood oxygen, heart rate, temperature,
     * pressure). The argument must not be null, because its getters are called without a check.
     */
    public static boolean pushDeviceLastMeasure(MianToatlShowObj mianToatlShowObj) {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState()) {
            return false;
        }

        DeviceLastMeasureObj obj = new DeviceLastMeasureObj();
        obj.setTimestamp(System.currentTimeMillis());
        obj.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
        obj.setDirty(false);
        obj.setPassword(HealthNetConfig.getInstance().getDeviceKey());
        obj.setSerialNumber(HealthNetConfig.getInstance().getmDeviceSN());
        obj.setAlcoholValue(mianToatlShowObj.getAlcoholValue());
        obj.setBloodoxygenValue(mianToatlShowObj.getSpoValue());
        obj.setHeartrateValue(mianToatlShowObj.getHrValue());
        obj.setTemperatureValue(mianToatlShowObj.getTempValue());
        obj.setPressureValue(mianToatlShowObj.getPressureValue());
        return HealthMqtt.getInstance().pushDeviceLastMeasure(obj);
    }

    /***
     * 推送设置指令
     */
    public static boolean pushDeviceSetting() {
        // Returns false when the watch or the IoT ID is unavailable. Otherwise it always returns
        // true, even though it does not wait for or check the outcome of setDeviceInfo.
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState()) {
            return false;
        }
        DevDataConfig dataConfig = ZensaTixBleSDK.getInstance().getDevDataConfig();
        DeviceSetobj setobj = new DeviceSetobj();
        setobj.setDirty(false);
        // Fixed at 1 here and in pushDeviceState.
        setobj.setEnvironmentTimes(1);
        setobj.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
        setobj.setTimestamp(System.currentTimeMillis());
        // The serial number is read from the SDK's device data config here. pushDeviceInfo and
        // getWeather read it from HealthNetConfig instead.
        setobj.setSerialNumber(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN());
        setobj.setPassword(HealthNetConfig.getInstance().getDeviceKey());

        // These switch flags are copied one-to-one from the SDK's stored settings; pushDeviceState
        // sends the same set.
        setobj.setWeather(dataConfig.isWeatherSwitch());
        setobj.setSleep(dataConfig.isSleepSwitch());
        setobj.setPressure(dataConfig.isPressureSwitch());
        setobj.setSedentary(dataConfig.isSitRemind());
        setobj.setBluetooth(dataConfig.isDisconnectSwitch());
        setobj.setMusicplay(dataConfig.isMusicSwitch());
        setobj.setRaise(dataConfig.isRaiseWrist());
        setobj.setDoubleclick(dataConfig.isDoubleBrightScreen());
        setobj.setSpoSwith(dataConfig.isBloodSugarSwitch());
        // Alarm clocks are converted only when the list is non-empty. A null or empty list means
        // setClockList is never called, so the payload keeps whatever default DeviceSetobj holds.
        List<ClockObj> clockObjList = Android2BleTools.DevClockShow();
        if (clockObjList != null && clockObjList.size() > 0) {
            ArrayList<MqttClockBean> clockBeans = new ArrayList<>();
            for (int i = 0; i < clockObjList.size(); i++) {
                MqttClockBean bean = new MqttClockBean();
                ClockObj clockObj = clockObjList.get(i);
                bean.setOpen(clockObj.isOpen());
                // Each clock's time and repeat frequency are sent in the MQTT-specific formats
                // that ClockObj provides.
                bean.setClockTime(clockObj.getClockTime().getMqttTime());
                bean.setFrequency(clockObj.getMqttFrequency());
                clockBeans.add(bean);
            }
            setobj.setClockList(clockBeans);
        }
        // The high and low heart-rate alerts are sent as separate enable flags, each with its own
        // threshold.
        setobj.setHeartrate(dataConfig.ishRSwitch());
        setobj.setHeartratehigh(dataConfig.ishRHighEnable());
        setobj.setHeartratehigh_unit_BPM(dataConfig.gethRHighValue());
        setobj.setHeartratelow(dataConfig.ishRLowEnable());
        setobj.setHeartratelow_unit_BPM(dataConfig.gethRLowValue());
        setobj.setDrinkwater(dataConfig.isDrinkSwitch());
        DevDrinkInfo drinkInfo = dataConfig.getDrinkInfo();
        // The drink-reminder window is formatted as zero-padded hours and minutes. For example, a
        // start of hour 8, minute 5 becomes "08:05", and an end of 22:30 stays "22:30". drinkInfo
        // and both of its times must be non-null.
        setobj.setBegintime(String.format("%02d:%02d", drinkInfo.getStartTime().getHour(), drinkInfo.getStartTime().getMinute()));
        setobj.setEndtime(String.format("%02d:%02d", drinkInfo.getEndTime().getHour(), drinkInfo.getEndTime().getMinute()));
        setobj.setInterval_unit_MIN(drinkInfo.getIntervalTime());
        setobj.setMessage(ZensaTixBleSDK.getInstance().getDevDataConfig().isMeeageSwitch());
        // Environmental-alcohol periods for the current user are always sent as a list, and an
        // empty list is sent when there are no records. Each period's index is its position in the
        // query result (0, 1, 2 ...), not a stored value.
        List<EnvironmentAlcoholDb> list = DaoHelp.getInstance().getEnvironmentAlcoholList(HealthNetConfig.getInstance().getUserID());
        ArrayList<MqttPeriodBean> periodBeans = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                EnvironmentAlcoholDb environmentAlcoholDb = list.get(i);
                MqttPeriodBean periodBean = new MqttPeriodBean();
                periodBean.setStartTime(environmentAlcoholDb.getStartTime());
                periodBean.setEndTime(environmentAlcoholDb.getEndTime());
                periodBean.setFrequency(environmentAlcoholDb.getFrequency());
                periodBean.setIndex(i);
                periodBean.setOpen(environmentAlcoholDb.getIsOpen());
                periodBeans.add(periodBean);
            }
        }
        setobj.setPeriodBeanList(periodBeans);
        setobj.setEnvironment_alcohol(ZensaTixBleSDK.getInstance().getDevDataConfig().isEnvironmentalAlcoholSwitch());
        //电压档位
        ElectricityRang electricityRang = ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang();
        // The voltage level is sent as the display string that NearElectricityTools produces for
        // the stored range value, using the application context.
        setobj.setVoltageSwitch(ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch());
        setobj.setVoltageLevel(NearElectricityTools.getElectricityStrByLevel(MyApplication.getmContext(), electricityRang.getValue()));
        //敏感提示开关
        setobj.setVoltage(SystemActionHelp.isElectricity());

        // The return value of setDeviceInfo is not used.
        HealthMqtt.getInstance().setDeviceInfo(setobj);
        return true;
    }

    /**
     * Combines location, firmware versions, the same settings block as pushDeviceSetting, the
     * latest measurements and today's latest near-electricity reading into one state payload.
     * deviceLocationInfo itself must be non-null. Each of its three parts may be null, and that
     * section is then left out. It returns true once the guard passes, without regard to what
     * pushDeviceState reports.
     */
    public static boolean pushDeviceState(DeviceStateInfo deviceLocationInfo) {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState()) {
            return false;
        }
        DevDataConfig dataConfig = ZensaTixBleSDK.getInstance().getDevDataConfig();
        DeviceStateObj obj = new DeviceStateObj();
        obj.setEnvironmentTimes(1);
        obj.setDirty(false);
        obj.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
        obj.setTimestamp(System.currentTimeMillis());
        // Latitude and longitude are set only when a location exists, and elevation is cleared
        // explicitly only in that case.
        if (deviceLocationInfo.getLocation() != null) {
            GaoDeGpsLocation location = deviceLocationInfo.getLocation();
            if (location != null) {
                obj.setLongitude(location.getLongitude());
                obj.setLatitude(location.getLatitude());
            }
            obj.setElevation(null);
        }
        obj.setSerialNumber(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN());
        obj.setPassword(HealthNetConfig.getInstance().getDeviceKey());
        // Firmware and hardware versions are sent only when a last device info record is present.
        // The model and bind flag below are always sent.
        if (deviceLocationInfo.getLastDeviceInfo() != null) {
            DevDeviceVersionInfo deviceInfoObj = deviceLocationInfo.getLastDeviceInfo();
            obj.setFirmwareVersion(deviceInfoObj.getFirmwareVersion());
            obj.setHardwareVersion(deviceInfoObj.getHardwareVersion());
        }
        obj.setModel(dataConfig.getDevMode());
        //是否绑定
        obj.setBind("1");


        obj.setWeather(dataConfig.isWeatherSwitch());
        obj.setSleep(dataConfig.isSleepSwitch());
        obj.setPressure(dataConfig.isPressureSwitch());
        obj.setSedentary(dataConfig.isSitRemind());
        obj.setBluetooth(dataConfig.isDisconnectSwitch());
        obj.setMusicplay(dataConfig.isMusicSwitch());
        obj.setRaise(dataConfig.isRaiseWrist());
        obj.setDoubleclick(dataConfig.isDoubleBrightScreen());
        obj.setSpoSwith(dataConfig.isBloodSugarSwitch());
        List<ClockObj> clockObjList = Android2BleTools.DevClockShow();
        if (clockObjList != null && clockObjList.size() > 0) {
            ArrayList<MqttClockBean> clockBeans = new ArrayList<>();
            for (int i = 0; i < clockObjList.size(); i++) {
                MqttClockBean bean = new MqttClockBean();
                ClockObj clockObj = clockObjList.get(i);
                bean.setOpen(clockObj.isOpen());
                bean.setClockTime(clockObj.getClockTime().getMqttTime());
                bean.setFrequency(clockObj.getMqttFrequency());
                clockBeans.add(bean);
            }
            obj.setClockList(clockBeans);
        }

        // Builds the period list exactly as pushDeviceSetting does: always present, possibly
        // empty, indexed by query position.
        List<EnvironmentAlcoholDb> list = DaoHelp.getInstance().getEnvironmentAlcoholList(HealthNetConfig.getInstance().getUserID());
        ArrayList<MqttPeriodBean> periodBeans = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                EnvironmentAlcoholDb environmentAlcoholDb = list.get(i);
                MqttPeriodBean periodBean = new MqttPeriodBean();
                periodBean.setStartTime(environmentAlcoholDb.getStartTime());
                periodBean.setEndTime(environmentAlcoholDb.getEndTime());
                periodBean.setFrequency(environmentAlcoholDb.getFrequency());
                periodBean.setIndex(i);
                periodBean.setOpen(environmentAlcoholDb.getIsOpen());
                periodBeans.add(periodBean);
            }
        }
        obj.setPeriodBeanList(periodBeans);
        obj.setEnvironment_alcohol(ZensaTixBleSDK.getInstance().getDevDataConfig().isEnvironmentalAlcoholSwitch());
        obj.setHeartrate(dataConfig.ishRSwitch());
        obj.setHeartratehigh(dataConfig.ishRHighEnable());
        obj.setHeartratehigh_unit_BPM(dataConfig.gethRHighValue());
        obj.setHeartratelow(dataConfig.ishRLowEnable());
        obj.setHeartratelow_unit_BPM(dataConfig.gethRLowValue());
        obj.setDrinkwater(dataConfig.isDrinkSwitch());
        DevDrinkInfo drinkInfo = dataConfig.getDrinkInfo();
        obj.setBegintime(String.format("%02d:%02d", drinkInfo.getStartTime().getHour(), drinkInfo.getStartTime().getMinute()));
        obj.setEndtime(String.format("%02d:%02d", drinkInfo.getEndTime().getHour(), drinkInfo.getEndTime().getMinute()));
        obj.setInterval_unit_MIN(drinkInfo.getIntervalTime());


        // Latest measurements are copied only when the health totals are present. Distance passes
        // through ValueFormatHelp.m2Km before sending. Breathing is always sent as 0 here,
        // whatever the totals hold.
        if (deviceLocationInfo.getHealthTotalInfo() != null) {
            MianToatlShowObj mianToatlShowObj = deviceLocationInfo.getHealthTotalInfo();
            obj.setAlcoholValue(mianToatlShowObj.getAlcoholValue());
            obj.setBloodoxygenValue(mianToatlShowObj.getSpoValue());
            obj.setHeartrateValue(mianToatlShowObj.getHrValue());
            obj.setTemperatureValue(mianToatlShowObj.getTempValue());
            obj.setPressureValue(mianToatlShowObj.getPressureValue());
            obj.setCaloriesValue(mianToatlShowObj.getCalories());
            obj.setDistanceValue(ValueFormatHelp.m2Km(mianToatlShowObj.getDistance() ));
            obj.setStepsValue(mianToatlShowObj.getSteps());
            obj.setEnvironment_alcohol(ZensaTixBleSDK.getInstance().getDevDataConfig().isEnvironmentalAlcoholSwitch());
            obj.setEnvironmentAlcoholValue(mianToatlShowObj.getEnvAlcoholValue());
            obj.setBreathingValue(0);
        }

        //敏感提示开关
        obj.setVoltage(SystemActionHelp.isElectricity());
        ElectricityRang electricityRang = ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang();
        obj.setVoltageSwitch(ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch());
        obj.setVoltageLevel(NearElectricityTools.getElectricityStrByLevel(MyApplication.getmContext(), electricityRang.getValue()));
        // Takes the first record of the near-electricity list returned for the current date and
        // user. voltageValue is set only when that list is non-empty; otherwise only the
        // configured level string is sent.
        List<NearElectricityInfoDb> electricityInfoDbs = CemHealthDB.getInstance().getNearElectricityByDate(new Date(), HealthNetConfig.getInstance().getUserID(), 1);
        //电压档位
        if (electricityInfoDbs != null && electricityInfoDbs.size() > 0) {
            NearElectricityInfoDb electricityInfoDb = electricityInfoDbs.get(0);
            obj.setVoltageValue(NearElectricityTools.getElectricityStrByLevel(MyApplication.getmContext(), electricityInfoDb.getElectricityRang()));
        }

        // Fire-and-forget: the result of HealthMqtt.pushDeviceState is not checked.
        HealthMqtt.getInstance().pushDeviceState(obj);
        return true;
    }


    /**
     * Publishes one separate event for each metric in the record whose value is greater than -1,
     * so -1 marks a missing reading and skips that event. For example, restHR 62 with HR -1 sends
     * only a heart-rate event of type 2. Every event uses the record's own timestamp, which must
     * be non-null. Location is attached only when given.
     */
    public static void pushEventData(GaoDeGpsLocation location, DevHealthInfoDb devHealthInfoDb) {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState() || devHealthInfoDb == null) {
            return;
        }

        if (devHealthInfoDb.getRestHR() > -1) {
            log.e("当前实时静息心率：" + devHealthInfoDb.getRestHR());
            MqttHeartRate heartRate = new MqttHeartRate();
            heartRate.setHeartrateValue(devHealthInfoDb.getRestHR());
            heartRate.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            // Type 2 marks the resting heart rate; the live heart-rate event below uses type 1, so
            // the two share one payload class.
            heartRate.setType(2);
            heartRate.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            if (location != null) {
                heartRate.setLatitude(location.getLatitude());
                heartRate.setLongitude(location.getLongitude());
            }
            HealthMqtt.getInstance().pushEventData(heartRate);
        }

        if (devHealthInfoDb.getSpo() > -1) {
            log.e("血氧实时数据：" + devHealthInfoDb.getSpo());
            MqttBloodoxygen mqttBloodoxygen = new MqttBloodoxygen();
            mqttBloodoxygen.setBloodoxygenValue(devHealthInfoDb.getSpo());
            mqttBloodoxygen.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            mqttBloodoxygen.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            if (location != null) {
                mqttBloodoxygen.setLatitude(location.getLatitude());
                mqttBloodoxygen.setLongitude(location.getLongitude());
            }
            HealthMqtt.getInstance().pushEventData(mqttBloodoxygen);
        }


        if (devHealthInfoDb.getHR() > -1) {
            log.e("心率实时：" + devHealthInfoDb.getHR());
            MqttHeartRate heartRate = new MqttHeartRate();
            heartRate.setHeartrateValue(devHealthInfoDb.getHR());
            heartRate.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            heartRate.setType(1);
            heartRate.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            if (location != null) {
                heartRate.setLatitude(location.getLatitude());
                heartRate.setLongitude(location.getLongitude());
            }
            HealthMqtt.getInstance().pushEventData(heartRate);
        }

        if (devHealthInfoDb.getPressure() > -1) {
            log.e("压力实时数据：" + devHealthInfoDb.getPressure());
            MqttPressure pressure = new MqttPressure();
            pressure.setPressureValue(devHealthInfoDb.getPressure());
            pressure.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            pressure.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            if (location != null) {
                pressure.setLatitude(location.getLatitude());
                pressure.setLongitude(location.getLongitude());
            }
            HealthMqtt.getInstance().pushEventData(pressure);
        }


        // Calories are narrowed to int before sending.
        if (devHealthInfoDb.getCalories() > -1) {
            log.e("卡路里实时数据：" + devHealthInfoDb.getCalories());
            MqttCalories calories = new MqttCalories();
            calories.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            if (location != null) {
                calories.setLatitude(location.getLatitude());
                calories.setLongitude(location.getLongitude());
            }
            calories.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            calories.setCalories((int) devHealthInfoDb.getCalories());
            HealthMqtt.getInstance().pushEventData(calories);
        }


        if (devHealthInfoDb.getDistance() > -1) {
            log.e("距离实时数据：" + devHealthInfoDb.getDistance());
            MqttDistance distance = new MqttDistance();
            distance.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            if (location != null) {
                distance.setLatitude(location.getLatitude());
                distance.setLongitude(location.getLongitude());
            }
            distance.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            // Distance passes through ValueFormatHelp.m2Km, the same conversion pushDeviceState
            // uses for the totals.
            distance.setDistance(ValueFormatHelp.m2Km(devHealthInfoDb.getDistance() ));
            HealthMqtt.getInstance().pushEventData(distance);
        }


        if (devHealthInfoDb.getSteps() > -1) {
            log.e("步数实时数据：" + devHealthInfoDb.getSteps());
            MqttStep mqttStep = new MqttStep();
            mqttStep.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            if (location != null) {
                mqttStep.setLatitude(location.getLatitude());
                mqttStep.setLongitude(location.getLongitude());
            }
            mqttStep.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            // Steps are narrowed to int before sending.
            mqttStep.setStep((int) devHealthInfoDb.getSteps());
            HealthMqtt.getInstance().pushEventData(mqttStep);
        }


        if (devHealthInfoDb.getBreathing() > -1) {
            log.e("呼吸率实时数据：" + devHealthInfoDb.getBreathing());
            MqttBreathing mqttBreathing = new MqttBreathing();
            mqttBreathing.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            if (location != null) {
                mqttBreathing.setLatitude(location.getLatitude());
                mqttBreathing.setLongitude(location.getLongitude());
            }
            mqttBreathing.setTimestamp(devHealthInfoDb.getTimestamp().getTime());
            mqttBreathing.setValue(devHealthInfoDb.getBreathing());
            HealthMqtt.getInstance().pushEventData(mqttBreathing);
        }
    }

    /**
     * Sends an alcohol event only for a strictly positive reading. The negated comparison also
     * drops NaN, so zero, negative and NaN values publish nothing. The record's own time is used
     * as the timestamp and must be non-null.
     */
    public static void pushEventData(GaoDeGpsLocation location, DevAlcoholInfoDb devAlcoholInfoDb) {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState() || devAlcoholInfoDb == null || !(devAlcoholInfoDb.getAlcohol() > 0.0)) {
            return;
        }
        log.e("酒精实时数据：" + devAlcoholInfoDb.getAlcohol());
        MqttAlcohol mqttAlcohol = new MqttAlcohol();
        // The record's test type is passed through as the mode. Heart rate, blood oxygen and
        // pressure measured with the alcohol test go in the same event.
        mqttAlcohol.setMode(devAlcoholInfoDb.getTestType());
        mqttAlcohol.setAlcoholValue(devAlcoholInfoDb.getAlcohol());
        mqttAlcohol.setHeartRate(devAlcoholInfoDb.getHr());
        mqttAlcohol.setBloodOxygen(devAlcoholInfoDb.getSpo());
        mqttAlcohol.setPressure_pa(devAlcoholInfoDb.getPressure_pa());
        mqttAlcohol.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
        mqttAlcohol.setTimestamp(devAlcoholInfoDb.getTime().getTime());
        if (location != null) {
            mqttAlcohol.setLatitude(location.getLatitude());
            mqttAlcohol.setLongitude(location.getLongitude());
        }
        HealthMqtt.getInstance().pushEventData(mqttAlcohol);

    }


    /**
     * Publishes today's latest near-electricity alarm when one exists. It takes the first record
     * of the list returned for the current date. Unlike the other event pushes, location and
     * address come from the stored record, not from a live fix, and the timestamp is the alarm
     * time.
     */
    public static void pushEventData() {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState()) {
            return;
        }

        List<NearElectricityInfoDb> nearElectricityInfoDbList = CemHealthDB.getInstance().getNearElectricityByDate(new Date(), HealthNetConfig.getInstance().getUserID(), 1);
        if (nearElectricityInfoDbList != null && nearElectricityInfoDbList.size() > 0) {
            NearElectricityInfoDb nearElectricityInfoDb = nearElectricityInfoDbList.get(0);
            // The range value is turned into the same display string used for voltageLevel, so the
            // server receives text rather than the raw range.
            String electricityStrByLevel = NearElectricityTools.getElectricityStrByLevel(MyApplication.getmContext(), nearElectricityInfoDb.getElectricityRang());
            log.e("近电实时数据：" + electricityStrByLevel);
            MqttVoltage mqttVoltage = new MqttVoltage();
            mqttVoltage.setVoltage(electricityStrByLevel);
            mqttVoltage.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
            mqttVoltage.setTimestamp(nearElectricityInfoDb.getAlarmTime().getTime());
            mqttVoltage.setLatitude(nearElectricityInfoDb.getLat());
            mqttVoltage.setLongitude(nearElectricityInfoDb.getLon());
            mqttVoltage.setAddress(nearElectricityInfoDb.getAddress());
            HealthMqtt.getInstance().pushEventData(mqttVoltage);
        }
    }

    /**
     * Sends a temperature event only for a strictly positive reading; zero, negative and NaN are
     * dropped by the negated comparison.
     */
    public static void pushEventData(GaoDeGpsLocation location, DevTempInfoDb temperatureDb) {
        if (!ZensaTixBleSDK.getInstance().isConnect() || !mqttServerState() || temperatureDb == null || !(temperatureDb.getTemp() > 0.0)) {
            return;
        }
        log.e("温度实时数据：" + temperatureDb.getTemp());
        MqttTemperature mqttTemperature = new MqttTemperature();
        mqttTemperature.setTemperature((float) temperatureDb.getTemp());
        mqttTemperature.setHeartRate(temperatureDb.getHr());
        mqttTemperature.setDevice_id(HealthNetConfig.getInstance().getDeviceIotId());
        // Type 0, 1 and 2 map to three event names. Any other value leaves the type unset, and the
        // event is still published.
        int type = temperatureDb.getType() ;
        if (type == 0) {
            mqttTemperature.setType("temperature");
        } else if (type == 1) {
            mqttTemperature.setType("temperatures");
        } else if (type == 2) {
            mqttTemperature.setType("continuous_temperature");
        }
        mqttTemperature.setTimestamp(temperatureDb.getTime().getTime());
        if (location != null) {
            mqttTemperature.setLatitude(location.getLatitude());
            mqttTemperature.setLongitude(location.getLongitude());
        }
        HealthMqtt.getInstance().pushEventData(mqttTemperature);
    }

    /**
     * Maps a sleep stage to its MQTT name. NapsSleep becomes "SporadicNaps", the three other
     * listed stages keep their enum names, and any other stage yields "other". A null argument
     * throws when the switch evaluates it.
     */
    private static String getSleepType(SleepType sleepType) {
        String str = "other";
        switch (sleepType) {
            case NapsSleep:
                str = "SporadicNaps";
                break;
            case LightSleep:
                str = "LightSleep";
                break;
            case WideAwake:
                str = "WideAwake";
                break;
            case DeepSleep:
                str = "DeepSleep";
                break;
        }
        return str;
    }


    // 迷你版本上传设备数据

    public static boolean checkMiniState(Context context) {
        // A mini IoT ID that is already set counts as ready, and no lookup is done. Otherwise it
        // loads the user's mini devices, identified by the product ID string resource, and hands
        // the first one with a device ID to DeviceManager.setMiniDevice. It returns true on that
        // path based only on the device ID, even when that record's IoT ID is empty.
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getMiniDeviceIotId())) {
            String userID = HealthNetConfig.getInstance().getUserID();
            String miniPid = context.getString(R.string.mini_pid);
            List<UserDeviceDb> devices = DaoHelp.getInstance().getUserAllMiniDevice(userID, miniPid);
            if (devices != null && devices.size() > 0) {
                // Only the first matching mini device is considered. Later ones are ignored even
                // if the first has no device ID.
                UserDeviceDb device = devices.get(0);
                if (device != null && !TextUtils.isEmpty(device.getDeviceId())) {
                    UserDeviceData deviceData = new UserDeviceData();
                    deviceData.setDeviceId(device.getDeviceId());
                    deviceData.setDeviceName(device.getDeviceName());
                    deviceData.setDeviceIotId(device.getDeviceIotId());
                    deviceData.setMac(device.getMac());
                    deviceData.setSn(device.getSn());
                    deviceData.setKey(device.getKey());
                    DeviceManager.getInstance().setMiniDevice(deviceData);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Requires the mini device to be connected and identified, and a non-null USB device info;
     * otherwise it returns false. Key, serial number and model come from the USB device info
     * rather than the config. The mini IoT ID is passed separately to HealthMqtt.
     */
    public static boolean pushMiniDeviceInfo(Context context) {
        if (!MiniDeviceTools.checkMiniConnect(context) || !checkMiniState(context)) {
            return false;
        }
        UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        if (usbDeviceInfo == null) {
            return false;
        }
        DeviceInfoObj obj = new DeviceInfoObj();
        obj.setTimestamp(System.currentTimeMillis());
        obj.setDevice_id(HealthNetConfig.getInstance().getMiniDeviceIotId());
        obj.setDirty(false);
        obj.setPassword(usbDeviceInfo.getDevKey());
        obj.setSerialNumber(usbDeviceInfo.getDevSn());
        obj.setBind("1");
        obj.setModel(usbDeviceInfo.getDevName());
        return HealthMqtt.getInstance().pushMiniDeviceInfo(obj, HealthNetConfig.getInstance().getMiniDeviceIotId());
    }

    /**
     * Sends only the latest alcohol value, plus location when given. Key and serial number come
     * from the config's mini-device fields, not from USB info as in pushMiniDeviceInfo.
     * mianToatlShowObj must not be null.
     */
    public static boolean pushMiniDeviceLastMeasure(Context context, GaoDeGpsLocation location, MianToatlShowObj mianToatlShowObj) {
        if (!MiniDeviceTools.checkMiniConnect(context) || !checkMiniState(context)) {
            return false;
        }

        MiniDeviceLastMeasureObj obj = new MiniDeviceLastMeasureObj();
        obj.setTimestamp(System.currentTimeMillis());
        obj.setDevice_id(HealthNetConfig.getInstance().getMiniDeviceIotId());
        obj.setDirty(false);
        obj.setPassword(HealthNetConfig.getInstance().getMiniDeviceKey());
        obj.setSerialNumber(HealthNetConfig.getInstance().getMiniDeviceSN());
        obj.setAlcoholValue(mianToatlShowObj.getAlcoholValue());
        if (location != null) {
            obj.setLatitude(location.getLatitude());
            obj.setLongitude(location.getLongitude());
        }
        return HealthMqtt.getInstance().pushMiniDeviceLastMeasure(obj, HealthNetConfig.getInstance().getMiniDeviceIotId());
    }


    /**
     * Uses the same positive-reading filter and field mapping as the watch alcohol event. It is
     * gated by the mini-device checks and is published under the mini IoT ID through
     * pushMiniEventData.
     */
    public static void pushMiniEventData(Context context, GaoDeGpsLocation location, DevAlcoholInfoDb devAlcoholInfoDb) {
        if (!MiniDeviceTools.checkMiniConnect(context) || !checkMiniState(context) || devAlcoholInfoDb == null || !(devAlcoholInfoDb.getAlcohol() > 0.0)) {
            return;
        }
        log.e("酒精实时数据：" + devAlcoholInfoDb.getAlcohol());
        MqttAlcohol mqttAlcohol = new MqttAlcohol();
        mqttAlcohol.setMode(devAlcoholInfoDb.getTestType());
        mqttAlcohol.setAlcoholValue(devAlcoholInfoDb.getAlcohol());
        mqttAlcohol.setHeartRate(devAlcoholInfoDb.getHr());
        mqttAlcohol.setBloodOxygen(devAlcoholInfoDb.getSpo());
        mqttAlcohol.setPressure_pa(devAlcoholInfoDb.getPressure_pa());
        mqttAlcohol.setDevice_id(HealthNetConfig.getInstance().getMiniDeviceIotId());
        mqttAlcohol.setTimestamp(devAlcoholInfoDb.getTime().getTime());
        if (location != null) {
            mqttAlcohol.setLatitude(location.getLatitude());
            mqttAlcohol.setLongitude(location.getLongitude());
        }
        HealthMqtt.getInstance().pushMiniEventData(mqttAlcohol, HealthNetConfig.getInstance().getMiniDeviceIotId());
    }
}
