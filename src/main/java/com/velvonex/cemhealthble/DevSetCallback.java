/*
 * Receives the device SDK's setting and report callbacks, logs each one through showLog, and turns
 * a subset into app-side state and listener calls. Alarm lists, battery level, version details and
 * heart-rate warning records are stored in the DevDataConfig singleton and then forwarded as the
 * app's own Dev* types to optional listeners registered through the setters. Some reports trigger
 * further SDK calls: clock drift causes a time resync, a weather request first asks for the device
 * time, and positive stress values or finished blood-sugar tests start a background health-data
 * sync. The pressureTest flag is shared state between the stress-test callbacks and
 * isPressureTest.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.entity.AlarmInfo;
import com.zensatix.ble.entity.DeviceVersionInfo;
import com.zensatix.ble.entity.HRWarningInfo;
import com.zensatix.ble.entity.HRWarningTotalInfo;
import com.zensatix.ble.entity.UserInfo;
import com.zensatix.ble.interfaces.SettingControlCallback;
import com.zensatix.ble.utils.DateConvertUtils;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningTotalInfo;
import com.velvonex.cemhealthble.obj.DevTime;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.tools.TestTools;
import com.velvonex.cemhealthble.type.SyncDataType;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置数据返回的回调函数
 *
 */

public class DevSetCallback extends SettingControlCallback {

    //高低心率预警
    private HealthRateHLAlarmCallback healthRateHLAlarmCallback;
    //压力测试
    private BleDevPressureTestCallback pressureTestCallback;
    //设备基本信息回调
    private BleDevInfoCallback devInfoCallback,devInfoCallback2;
    //闹钟列表回调
    private AlarmListCallback alarmListCallback;
    //找设备
    private FindDeviceCallback findDeviceCallback;
    //请求天气
    private BleDeviceWeatherRequestCallback weatherRequest;

    /**
     * Set true when onPressureTestResult gets 0 and cleared by every onPressureValue, so it is
     * true only between an accepted test start and the next reported value; isPressureTest reads
     * it.
     */
    private boolean pressureTest;

    /**
     * 设置时间结果
     *
     * @param setupTimeResult
     */
    @Override
    public void onSetupTimeResult(int setupTimeResult) {
        super.onSetupTimeResult(setupTimeResult);
        showLog("onSetupTimeResult:" + setupTimeResult);
    }

    /**
     * 获取设备上的时间
     * @param deviceTimeStamp 时间，单位 秒
     */
    @Override
    public void onGetDeviceTime(Long deviceTimeStamp) {
        // deviceTimeStamp is unboxed for the subtraction below, so it must be non-null.
        super.onGetDeviceTime(deviceTimeStamp);
        // Phone time is converted to whole seconds to match the device value; e.g. device 1000 and
        // phone 1007 differ by 7 > 5, so setDevTime is sent, while a difference of exactly 5
        // leaves the clock alone.
        long time = System.currentTimeMillis() / 1000;
        if (Math.abs(deviceTimeStamp - time) > 5) {
            // 设置时间
            ZensaTixBleSDK.getInstance().setDevTime();
        }

        // Seconds are scaled to milliseconds for the converter; the logged value is the device
        // time as received, not the time just sent by a resync.
        showLog("onGetDeviceTime:" + DateConvertUtils.convertUTCToUser(deviceTimeStamp * 1000, "yyyy/MM/dd HH:mm:ss"));
    }

    /**
     * 设置抬腕亮屏结果
     *
     * @param turntoHeightResult
     */
    @Override
    public void onRaiseWristSetupResult(int turntoHeightResult) {
        super.onRaiseWristSetupResult(turntoHeightResult);
        showLog("onRaiseWristSetupResult:" + turntoHeightResult);
    }

    /**
     * 设置翻腕亮屏
     *
     * @param turnLightScreen
     */
    @Override
    public void onTurnWristSetupResult(int turnLightScreen) {
        super.onTurnWristSetupResult(turnLightScreen);
        showLog("onTurnWristSetupResult:" + turnLightScreen);
    }

    /**
     * 久坐提醒设置
     *
     * @param sedentarySetupResult
     */
    @Override
    public void onSitRemindSetupResult(int sedentarySetupResult) {
        super.onSitRemindSetupResult(sedentarySetupResult);
        showLog("onSitRemindSetupResult:" + sedentarySetupResult);
    }

    /**
     * 设备恢复出厂设置
     *
     * @param resetSetupResult
     */
    @Override
    public void onResetSetupResult(int resetSetupResult) {
        super.onResetSetupResult(resetSetupResult);
        showLog("onResetSetupResult:" + resetSetupResult);
    }

    /**
     * 设置闹钟结果
     * @param alarmSetupResult
     */
    @Override
    public void onAlarmSetupResult(int alarmSetupResult) {
        super.onAlarmSetupResult(alarmSetupResult);
        showLog("onAlarmSetupResult:" + alarmSetupResult);

    }

    /**
     * 收到闹钟列表
     */
    @Override
    public void onAlarmListData(List<AlarmInfo> alarmInfos) {
        super.onAlarmListData(alarmInfos);
        // The shared list is emptied before rebuilding, even when alarmInfos is null, so a null
        // report leaves no stored alarms and the listener gets an empty list.
        DevDataConfig.getInstance().getAlarmInfos().clear();//清空闹钟数据
        if(alarmInfos!=null){
            for (AlarmInfo info : alarmInfos) {
                // Only entries with a positive id are kept; e.g. ids 0, 3 and 5 leave two stored
                // alarms, 3 and 5.
                if(info.getAlarmId()>0){
                    DevAlarmInfo alarmInfo;
                    List<DevAlarmInfo> sharedAlarmInfos = DevDataConfig.getInstance().getAlarmInfos();
                    // Any nonzero isOpen becomes true, and the raw time value is wrapped in
                    // DevTime.
                    alarmInfo = new DevAlarmInfo(info.alarmId, info.name, new DevTime(info.time),
                            info.frequency, info.isOpen != 0);
                    sharedAlarmInfos.add(alarmInfo);
                }
            }
        }
        if(null!= alarmListCallback){
            // The listener receives the rebuilt list from DevDataConfig, not the SDK's AlarmInfo
            // objects.
            alarmListCallback.onAlarmListData(DevDataConfig.getInstance().getAlarmInfos());
        }
        // Logs the raw count before filtering, or 0 for a null report.
        showLog("onAlarmListData:" + (alarmInfos!=null?alarmInfos.size():0));
    }

    /**
     * 勿扰模式 设置返回
     * @param result
     */
    @Override
    public void onNoDisturbResult(int result) {
        super.onNoDisturbResult(result);
        showLog("onNoDisturbResult:" + result);
    }

    /**
     * 得到设备Mac地址
     * @param mac
     */
    @Override
    public void onDeviceMac(String mac) {
        super.onDeviceMac(mac);
        showLog("onDeviceMac:" + mac);

    }

    /**
     * 返回当前版本
     * @param firmwareVersion
     */
    @Override
    public void onFirmwareVersion(String firmwareVersion) {
        super.onFirmwareVersion(firmwareVersion);
        showLog("onFirmwareVersion:" + firmwareVersion);
    }

    /**
     * 返回硬件版本信息
     * @param hardwareVersion
     */
    @Override
    public void onHardwareVersion(String hardwareVersion) {
        super.onHardwareVersion(hardwareVersion);
        showLog("onHardwareVersion:" + hardwareVersion);
    }

    /**
     * 找手机的返回
     * @param findPhoneData
     */
    @Override
    public void onFindPhoneResult(int findPhoneData) {
        super.onFindPhoneResult(findPhoneData);
        showLog("onFindPhoneResult:" + findPhoneData);
        //查找手机
        if(null!=healthRateHLAlarmCallback){
            healthRateHLAlarmCallback.onFindPhone(findPhoneData);
        }
    }

    /**
     * 24小时/12小时格式
     *
     * @param timeTypeSetupResult
     */
    @Override
    public void onTimeTypeSetupResult(int timeTypeSetupResult) {
        super.onTimeTypeSetupResult(timeTypeSetupResult);
        showLog("onTimeTypeSetupResult:" + timeTypeSetupResult);
    }

    /**
     * 断开时的提醒结果
     *
     * @param disconnectResult
     */
    @Override
    public void onBleDisconnectRemindSetupResult(int disconnectResult) {
        super.onBleDisconnectRemindSetupResult(disconnectResult);
        showLog("onBleDisconnectRemindSetupResult:" + disconnectResult);
    }

    /**
     * 设置单位返回
     *
     * @param unitSetupResult
     */
    @Override
    public void onUnitSetupResult(int unitSetupResult) {
        super.onUnitSetupResult(unitSetupResult);
        showLog("onUnitSetupResult:" + unitSetupResult);
    }

    /**
     * 电量回调
     *
     * @param power 电量
     * @param state
     */
    @Override
    public void onPowerData(int power, int state) {
        super.onPowerData(power, state);
        showLog("onPowerData:" + power);
        // Power is stored before any listener runs, so listeners reading DevDataConfig already see
        // the new level; devInfoCallback2 is called before devInfoCallback.
        DevDataConfig.getInstance().setDevicePower(power);
        if(null!=devInfoCallback2){
            devInfoCallback2.onPowerData(power,state);
        }
        if(null!=devInfoCallback){
            devInfoCallback.onPowerData(power,state);
        }
    }

    /**
     * 设置天气返回
     * @param data
     */
    @Override
    public void onSetWeatherInfoResult(int data) {
        super.onSetWeatherInfoResult(data);
        showLog("onSetWeatherInfoResult:" + data);
    }

    /**
     * 设备向APP请求天气
     */
    @Override
    public void onRequestWeatherInfo() {
        showLog("onRequestWeatherInfo:");
        super.onRequestWeatherInfo();
        //获得设备时间
        ZensaTixBleSDK.getInstance().getDevTime();
        //请求天气
        if(null!=weatherRequest){
            weatherRequest.onRequestWeatherInfo();
        }
    }

    /**
     * 设置天气开关
     *
     * @param data
     */
    @Override
    public void onSetWeatherSwitchResult(int data) {
        super.onSetWeatherSwitchResult(data);
        showLog("onSetWeatherSwitchResult:" + data);
    }

    /**
     * 充电状态回调
     *
     * chargeCode 1 = 充电中, 2 = 不充电, 3 = 充满
     *
     * @param chargeCode
     */
    @Override
    public void onChargeCodeData(int chargeCode) {
        super.onChargeCodeData(chargeCode);
        // Codes follow the Javadoc mapping; any other value is logged as unknown, and the raw code
        // is logged afterwards in every case.
        if(chargeCode==1){
            showLog("充电中");
        }else if(chargeCode==2){
            showLog("不充电了");
        }else if(chargeCode==3){
            showLog("充满电了");
        }else{
            showLog("未知状态");
        }
        showLog("onChargeCodeData:" + chargeCode);
    }

    /**
     * 设置心率开关结果
     * @param result
     */
    @Override
    public void onHrSwitchSetupResult(int result) {
        super.onHrSwitchSetupResult(result);
        showLog("onHrSwitchSetupResult:" + result);
    }

    /**
     * 设置预警心率上限结果
     * @param result
     */
    @Override
    public void onHrHighRemindSetupResult(int result) {
        super.onHrHighRemindSetupResult(result);
        showLog("onHrHighRemindSetupResult:" + result);
    }

    /**
     * 设置预警心率下限值结果
     * @param result
     */
    @Override
    public void onHrLowRemindSetupResult(int result) {
        super.onHrLowRemindSetupResult(result);
        showLog("onHrLowRemindSetupResult:" + result);
    }

    /**
     * 设置心率间隔结果
     * @param result
     */
    @Override
    public void onHrIntervalSetupResult(int result) {
        super.onHrIntervalSetupResult(result);
        showLog("onHrIntervalSetupResult:" + result);
    }

    /**
     * 压力测试结果
     * @param result
     */
    @Override
    public void onPressureTestResult(int result) {
        super.onPressureTestResult(result);
        showLog("onPressureTestResult:" + result);
        // Only result 0 counts as a started test; the listener gets this boolean rather than the
        // raw code.
        pressureTest = result==0;
        if(null!=pressureTestCallback){
            pressureTestCallback.onPressureTestResult(pressureTest);
        }
    }
    public boolean isPressureTest(){
        return pressureTest;
    }

    /**
     * 压力测试值
     * @param value
     */
    @Override
    public void onPressureValue(int value) {
        super.onPressureValue(value);
        // Any value, including zero or negative, ends the test state.
        pressureTest = false;
        showLog("onPressureValue:" + value);
        // Only positive values trigger the full health sync, run on a new thread so the callback
        // does not wait for SyncDeviceDataAll; each positive value starts its own thread.
        if(value>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //同步健康数据  step 心率等
                    ZensaTixBleSDK.getInstance().SyncDeviceDataAll(SyncDataType.Health);
                }
            }).start();
        }

        // The listener is notified right away, so it may run before the background sync finishes.
        if(null!=pressureTestCallback){
            pressureTestCallback.onPressureValue(value);
        }

    }

    /**
     * 压力开关返回结果
     * @param result
     */
    @Override
    public void onSetupPressureSwitch(int result) {
        super.onSetupPressureSwitch(result);
        showLog("onSetupPressureSwitch:" + result);
    }

    /**
     * 个人信息
     * @param userInfo
     */
    @Override
    public void onPersonalInfo(UserInfo userInfo) {
        super.onPersonalInfo(userInfo);
        showLog("onPersonalInfo:" + userInfo);
        // The device's user info is merged into the local settings and written back to the device.
        setUserInfo(userInfo);
    }

    /**
     * 用设备返回的用户生理信息补全本地未设置的值并下发
     *
     * @param userInfo
     */
    private void setUserInfo(UserInfo userInfo) {

        // Reads the local settings through the SDK instance; the fields changed below are on the
        // object that is then sent.
        DevDataConfig devDataConfig = ZensaTixBleSDK.getInstance().getDevDataConfig();

        // Only local values of zero or below are filled from the device, so positive local values
        // always win; a value the device did not report (null) is skipped. The whole user info is
        // sent back even when nothing changed.
        if (devDataConfig.getUserInfo().getAge() <= 0 && userInfo.age != null) {
            devDataConfig.getUserInfo().setAge(userInfo.age);
        }
        if (devDataConfig.getUserInfo().getHeight() <= 0 && userInfo.height != null) {
            devDataConfig.getUserInfo().setHeight(userInfo.height);
        }
        if (devDataConfig.getUserInfo().getWeight() <= 0) {
            devDataConfig.getUserInfo().setWeight(userInfo.weight);
        }
        ZensaTixBleSDK.getInstance().setUserInfo(devDataConfig.getUserInfo());
    }

    /**
     * 设置个人生理信息返回
     * @param result
     */
    @Override
    public void onSetupPersonalResult(int result) {
        super.onSetupPersonalResult(result);
        showLog("onSetupPersonalResult:" + result);
    }

    /**
     * 设置目标步数返回
     * @param result
     */
    @Override
    public void onSetupStepGoalResult(int result) {
        super.onSetupStepGoalResult(result);
        showLog("onSetupStepGoalResult:" + result);
    }

    /**
     * 设备上报测试状态 0=不在测量中，1=测量中
     * @param testStatus
     */
    @Override
    public void onBloodSugarStatus(int testStatus) {
        // Status 0 means not measuring and 1 means measuring; other values are only logged raw.
        super.onBloodSugarStatus(testStatus);
        showLog("onBloodSugarStatus:" + testStatus);

        if(testStatus==0){
            showLog("不在测量中");
        }else if(testStatus==1){
            showLog("测量中");
        }
    }

    /**
     * 设备上报血糖测试值
     * @param testStatus 0结束测试1开始测试
     * @param testValue
     */
    @Override
    public void onBloodSugarResult(int testStatus, int testValue) {
        super.onBloodSugarResult(testStatus, testValue);
        showLog("onBloodSugarResult:" + testStatus+","+testValue);

        // Status 0 (test ended) starts a background health sync so the new reading is pulled from
        // the device; status 1 only logs and any other status does nothing beyond the first log
        // line.
        if(testStatus==0){
            showLog("设备上报测试状态:"+"结束测试，测试值:"+testValue );
            new Thread(new Runnable() {
                @Override
                public void run() {
                //同步血糖，健康数据
                    ZensaTixBleSDK.getInstance().SyncDeviceDataAll(SyncDataType.Health);
                }
            }).start();

        }else if(testStatus==1){
            showLog("设备上报测试状态:"+"开始测试");
        }
    }

    /**
     * 开始血糖测试
     * @param result
     */
    @Override
    public void onStartBloodSugarTestResult(int result) {
        super.onStartBloodSugarTestResult(result);
        showLog("onStartBloodSugarTestResult:" + result);
    }

    //SettingControlCallback

    private void showLog(String data) {
        // Each message goes to the console log and, with a fixed prefix, to a timestamped file
        // log, so every callback that logs also does file I/O on the calling thread.
        log.e(data);
        FileTools.createFileLogTime("SettingControlCallback=>" + data);
    }

    /**
     * 双击屏幕返回
     * @param result
     */
    @Override
    public void onDoubleChickScreen(int result) {
        super.onDoubleChickScreen(result);
        showLog("onDoubleChickScreen:" + result);
    }

    /**
     * 发送手机型号返回
     * @param result
     */
    @Override
    public void onSendPhoneModel(int result) {
        super.onSendPhoneModel(result);
        showLog("onSendPhoneModel:" + result);
    }

    /**
     * 通知有新的版本可以升级
     *
     * @param result
     */
    @Override
    public void onNewVersionUpdate(int result) {
        super.onNewVersionUpdate(result);
        showLog("onNewVersionUpdate:" + result);
    }

    /**
     * 喝水提醒 返回
     * @param result
     */
    @Override
    public void onDrinkWaterRemind(int result) {
        super.onDrinkWaterRemind(result);
        showLog("onDrinkWaterRemind:" + result);
    }

    /**
     * 发送手机电量
     * @param result
     */
    @Override
    public void onSendPhonePower(int result) {
        super.onSendPhonePower(result);
        showLog("onSendPhonePower:" + result);
    }

    /**
     * 设备固件信息
     * @param versionInfo
     */
    @Override
    public void onDeviceVersionInfo(DeviceVersionInfo versionInfo) {
        super.onDeviceVersionInfo(versionInfo);
        showLog("onDeviceVersionInfo:" + versionInfo);
        // The SDK object is copied field by field into the app's own type; versionInfo must be
        // non-null since its getters are called directly.
        DevDeviceVersionInfo devDeviceVersionInfo = new DevDeviceVersionInfo();
        devDeviceVersionInfo.setDeviceKey(versionInfo.getDeviceKey());
        devDeviceVersionInfo.setDeviceType(versionInfo.getDeviceType());
        devDeviceVersionInfo.setFirmwareVersion(versionInfo.getFirmwareVersion());
        devDeviceVersionInfo.setFontVersion(versionInfo.getFontVersion());
        devDeviceVersionInfo.setGPSVersion(versionInfo.getGPSVersion());
        devDeviceVersionInfo.setHardwareVersion(versionInfo.getHardwareVersion());
        devDeviceVersionInfo.setImageVersion(versionInfo.getImageVersion());
        devDeviceVersionInfo.setMac(versionInfo.getMac());
        devDeviceVersionInfo.setNfcVersion(versionInfo.getNfcVersion());
        devDeviceVersionInfo.setSn(versionInfo.getSn());
        devDeviceVersionInfo.setTpVersion(versionInfo.getTpVersion());

        // SN, device key, PID, VID and model go into DevDataConfig; PID, VID and model are kept
        // only there, not in the copied object.
        DevDataConfig.getInstance().setDevSN(versionInfo.getSn());
        DevDataConfig.getInstance().setDevKey(versionInfo.getDeviceKey());

        DevDataConfig.getInstance().setPid(versionInfo.getDevicePID());
        DevDataConfig.getInstance().setVid(versionInfo.getDeviceVID());

        DevDataConfig.getInstance().setDevMode(versionInfo.getDeviceModel());
        // The copy is stored before listeners run; devInfoCallback2 is called before
        // devInfoCallback.
        DevDataConfig.getInstance().setDevDeviceVersionInfoTemp(devDeviceVersionInfo);
        if(null!=devInfoCallback2){
            devInfoCallback2.onDeviceVersionInfo(devDeviceVersionInfo);
        }
        if(null!=devInfoCallback){
            devInfoCallback.onDeviceVersionInfo(devDeviceVersionInfo);
        }

    }

    private  HRWarningTotalInfo gettestData(int start, int end, int time, boolean isAlarm, int hr) {

        HRWarningTotalInfo hrWarningTotalInfo = new HRWarningTotalInfo();
        hrWarningTotalInfo.startTime = start;
        hrWarningTotalInfo.endTime = end;
        hrWarningTotalInfo.minHR = hr;
        hrWarningTotalInfo.maxHR = hr + 25;
        hrWarningTotalInfo.hrThreshold = hr + 10;
        hrWarningTotalInfo.isHrHighRemind = isAlarm;
        hrWarningTotalInfo.mac = "06:05:04:fa:fa:04";
        hrWarningTotalInfo.hrWarningInfoList = new ArrayList<>();

        HRWarningInfo hrWarningInfo = new HRWarningInfo();
        hrWarningInfo.hrMeasureTime = time;
        hrWarningInfo.hrValue = hr + 15;
        hrWarningTotalInfo.hrWarningInfoList.add(hrWarningInfo);

        return hrWarningTotalInfo;
    }

    /**
     * 获取设备返回的高低心率预警信息
     *
     * @param hrWarningTotalInfos
     */
    @Override
    public void onHRRemindData(List<HRWarningTotalInfo> hrWarningTotalInfos) {
        super.onHRRemindData(hrWarningTotalInfos);
        showLog("onHRRemindData:" );
        // A null or empty list does nothing else: no watermark update and no listener call.
        if(null!=hrWarningTotalInfos&&hrWarningTotalInfos.size()>0){
            List<DevHRWarningTotalInfo> hrWarningTotalInfoList = new ArrayList<>();
            DevHRWarningTotalInfo devHRWarningTotalInfo;
            DevHRWarningInfo devHRWarningInfo;
            // Each SDK record becomes one DevHRWarningTotalInfo with its readings converted one by
            // one; a record with a null or empty reading list keeps an empty list.
            for (HRWarningTotalInfo info : hrWarningTotalInfos) {
                devHRWarningTotalInfo = new DevHRWarningTotalInfo();
                devHRWarningTotalInfo.setEndTime(info.getEndTime());
                devHRWarningTotalInfo.setHrHighRemind(info.isHrHighRemind());
                devHRWarningTotalInfo.setHrThreshold(info.getHrThreshold());
                devHRWarningTotalInfo.setMac(info.getMac());
                devHRWarningTotalInfo.setMaxHR(info.getMaxHR());
                devHRWarningTotalInfo.setMinHR(info.getMinHR());
                devHRWarningTotalInfo.setStartTime(info.getStartTime());

                if(info.getHrWarningInfoList()!=null&&info.getHrWarningInfoList().size()>0){
                    for (HRWarningInfo hrWarningInfo : info.getHrWarningInfoList()) {
                        devHRWarningInfo = new DevHRWarningInfo(hrWarningInfo.getHrMeasureTime(),hrWarningInfo.getHrValue());
                        devHRWarningTotalInfo.getHrWarningInfoList().add(devHRWarningInfo);
                    }
                }
                // The last-sync mark only moves forward, to the record's end time plus one second;
                // e.g. mark 10,000 and end 12,000 give 13,000, and a later record ending at 12,500
                // leaves 13,000 unchanged.
                if (devHRWarningTotalInfo.getEndTime().getTime()> DevDataConfig.getInstance().getLastSyncTimeHRHighLow()){//超过上次同步时间
                    DevDataConfig.getInstance().setLastSyncTimeHRHighLow(devHRWarningTotalInfo.getEndTime().getTime()+(1000));//设定时间往后推1秒
                }
                hrWarningTotalInfoList.add(devHRWarningTotalInfo);
            }

            // All converted records from this batch reach the listener in a single call, in the
            // SDK's order.
            if(null!=healthRateHLAlarmCallback){
                healthRateHLAlarmCallback.onHRAlarmInfo(hrWarningTotalInfoList);
            }
        }

    }

    /**
     * 找设备的返回
     * @param result
     */
    @Override
    public void onFindDevice(int result) {
        super.onFindDevice(result);
        //查找设备
        showLog("onFindDevice:" + result);

        // The raw result is passed on unchanged; without a listener it is only logged.
        if(null!=findDeviceCallback){
            findDeviceCallback.onFindDevice(result);
        }
    }

    /**
     * 手机端取消找设备的返回
     * @param result
     */
    @Override
    public void onFinishFindDevice(int result) {
        super.onFinishFindDevice(result);
        //手机发消息给设备，停止查找设备
        showLog("onFinishFindDevice:" + result);
        //查找设备
        if(null!=findDeviceCallback){
            findDeviceCallback.onFinishFindDevice(result);
        }
    }

    /**
     * 设置血糖结果
     *
     * @param data
     */
    @Override
    public void onSetBloodSugarSwitchResult(int data) {
        super.onSetBloodSugarSwitchResult(data);
        showLog("onSetBloodSugarSwitchResult:" + data);
    }

    /**
     * Each setter holds one listener and replaces any earlier one; passing null stops that kind of
     * forwarding.
     */
    public void setOnHealthRateHLAlarmCallback(HealthRateHLAlarmCallback healthRateHLAlarmCallback){
        this.healthRateHLAlarmCallback = healthRateHLAlarmCallback;
    }

    public void setOnPressureTestCallback(BleDevPressureTestCallback pressureTestCallback) {
        this.pressureTestCallback = pressureTestCallback;
    }

    public void setDevInfoCallback(BleDevInfoCallback devInfoCallback){
        this.devInfoCallback = devInfoCallback;
    }

    /**
     * A second slot lets two listeners receive power and version updates; this one is notified
     * first.
     */
    public void setDevInfoCallback2(BleDevInfoCallback devInfoCallback2){
        this.devInfoCallback2 = devInfoCallback2;
    }

    public void setAlarmListCallback(AlarmListCallback alarmListCallback){
        this.alarmListCallback = alarmListCallback;
    }

    public void setFindDeviceCallback(FindDeviceCallback findDeviceCallback) {
        this.findDeviceCallback = findDeviceCallback;
    }

    public void setWeatherRequest(BleDeviceWeatherRequestCallback weatherRequest) {
        this.weatherRequest = weatherRequest;
    }

    @Override
    public void onCEMDataResult(byte[] bytes) {
        super.onCEMDataResult(bytes);
        // Raw CEM bytes are forwarded unchanged and, unlike most callbacks here, are not logged.
        if(null!=cemDataCallback){
            cemDataCallback.onCEMDataResult(bytes);
        }
    }

    /**
     * Set through setCemDataCallback; while null, CEM data is dropped after super.
     */
    private BleDeviceCEMDataCallback cemDataCallback;
    public void setCemDataCallback(BleDeviceCEMDataCallback cemDataCallback) {
        this.cemDataCallback = cemDataCallback;
    }

    /**
     * 推送手机联网返回
     * @param result
     */
    @Override
    public void onSendNetwork(int result) {
        super.onSendNetwork(result);
        showLog("onSendNetwork:" + result);
    }

    /**
     * Receives wear status, temperature and humidity, and immobility time after each value has
     * passed through the TestTools setters.
     */
    private BleDeviceSetOtherCallback otherCallback;
    /**
     * 设备主动上报佩戴状态
     * @param wearingStatus
     */
    @Override
    public void onGetWearStatus(boolean wearingStatus) {
        super.onGetWearStatus(wearingStatus);
        showLog("onGetWearStatus:" + wearingStatus);
        // The listener gets the value returned by TestTools, not the raw wearingStatus.
        boolean data = TestTools.getInstance().setWearStatus(wearingStatus);
        if(null!=otherCallback){
            otherCallback.onGetWearStatus(data);
        }
    }

    //获取温湿度
    @Override
    public void onGetTempAndHumidity(double temp, double humidity){
        super.onGetTempAndHumidity(temp,humidity);
        showLog("onGetTempAndHumidity:" + temp+","+humidity);

        // Both doubles are narrowed to float for TestTools, so precision beyond float is lost
        // before the results are widened back and forwarded.
        double tempData = TestTools.getInstance().setTemp((float) temp);
        double humidityData = TestTools.getInstance().setHumidity((float) humidity);
        if(null!=otherCallback){
            otherCallback.onGetTempAndHumidity(tempData,humidityData);
        }
    }

    @Override
    public void onGetLongImmobilityTim(int time) {
        super.onGetLongImmobilityTim(time);
        showLog("onGetLongImmobilityTim:" + time);
        // As with wear status, the forwarded value is what TestTools returns for the reported
        // time.
        int data = TestTools.getInstance().setLongImmobilityTim(time);
        if(null!=otherCallback){
            otherCallback.onGetLongImmobilityTim(data);
        }
    }

    /**
     * This and the next callback only log and do not call super.
     */
    @Override
    public void onSetMenstrualDataResult(int data) {
        showLog("onSetMenstrualDataResult:" + data);
    }

    @Override
    public void onsetMenstrualRemindSwitchResult(int data) {
        showLog("onsetMenstrualRemindSwitchResult:"+data);
    }

    /**
     * Replaces the single listener for wear, climate and immobility reports; null stops forwarding
     * them.
     */
    public void setOtherCallback(BleDeviceSetOtherCallback otherCallback) {
        this.otherCallback = otherCallback;
    }
}
