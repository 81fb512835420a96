package com.zensatix.ble.interfaces;

import com.zensatix.ble.entity.AlarmInfo;
import com.zensatix.ble.entity.DeviceVersionInfo;
import com.zensatix.ble.entity.HRWarningTotalInfo;
import com.zensatix.ble.entity.UserInfo;

import java.util.List;

/**
 * Device setting replies and device-initiated requests. Every method is empty by default, so only
 * overridden events have any effect. Most replies use 0 for success and 1 for failure.
 * onResetSetupResult adds 2 for a device that has already reset and is rebooting. onSendNetwork,
 * onSendPhoneModel and onSendPhonePower list 0 as off and 1 as on instead. onGetTempAndHumidity
 * receives -1 for both values when answering a set rather than a read, so -1 must not be shown as
 * a measurement. onGetLongImmobilityTim gives minutes, with 0 meaning no sedentary reminder is
 * running. onGetDeviceTime takes a boxed Long, so an override should allow for null.
 */
public abstract class SettingControlCallback extends BaseControlCallback {

    /**
     * 恢复出厂设置回调
     *
     * @param status status 0:成功  1：失败 2：已恢复出厂正在重启
     */
    public void onResetSetupResult(int status) {
    }

    /**
     * 翻腕设置回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onTurnWristSetupResult(int status) {
    }


    /**
     * 设置单位回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onUnitSetupResult(int status) {
    }

    /**
     * 设置温度单位回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onSetTempUnitCallBack(int status) {
    }

    /**
     * 新版本更新回调
     *
     * @param status status 是否有更新
     */
    public void onNewVersionUpdate(int status) {
    }

    /**
     * 设置12小时24小时制
     *
     * @param status status 0:成功  1：失败
     */
    public void onTimeTypeSetupResult(int status) {
    }

    /**
     * 设置久坐提醒回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onSitRemindSetupResult(int status) {
    }

    /**
     * 设置压力测量开关回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onSetupPressureSwitch(int status) {
    }

    /**
     * 设置抬腕亮屏回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onRaiseWristSetupResult(int status) {
    }

    /**
     * 设置血糖回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onBloodSugarResult(int status,int result) {
    }

    /**
     * 设置HR回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onHrIntervalSetupResult(int status) {
    }

    /**
     * 设置个人信息回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onSetupPersonalResult(int status) {
    }

    /**
     * 设置双击亮屏回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onDoubleChickScreen(int status) {
    }


    /**
     * 查找设备回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onFindDevice(int status) {
    }

    /**
     * 喝水提醒回调
     *
     * @param status status
     */
    public void onDrinkWaterRemind(int status) {
    }

    /**
     * 设置时间回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onSetupTimeResult(int status) {
    }

    /**
     * 勿扰模式设置回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onNoDisturbResult(int status) {
    }

    /**
     * 固件版本号
     *
     * @param firmwareVersion firmwareVersion 字符串
     */
    public void onFirmwareVersion(String firmwareVersion) {
    }


    /**
     * 个人信息
     *
     */
    public void onPersonalInfo(UserInfo userInfo) {
    }

    /**
     * 硬件版本号
     *
     * @param hardwareVersion hardwareVersion 字符串
     */
    public void onHardwareVersion(String hardwareVersion) {
    }

    /**
     * 蓝牙MAC地址
     *
     * @param macVersion macVersion MAC地址字符串
     */
    public void onDeviceMac(String macVersion) {
    }


    /**
     * 设置步数目标回调
     *
     * @param sportSet sportSet 0:成功  1：失败
     */
    public void onSetupStepGoalResult(int sportSet) {
    }

    /**
     * 蓝牙切断提醒结果回复
     *
     * @param status status 0:成功  1：失败
     */
    public void onBleDisconnectRemindSetupResult(int status) {
    }

    /**
     * 设置心率提醒 低于多少的具体设置结果回复
     *
     * @param status status 0:成功  1：失败
     */
    public void onHrLowRemindSetupResult(int status) {
    }


    /**
     * 设置血糖提醒 低于多少的具体设置结果回复
     *
     * @param status status 0:成功  1：失败
     */
    public void onSetBloodSugarLowRemindResult(int status) {
    }

    /**
     * 设置血糖是否开启提醒的具体设置结果回复
     *
     * @param status status 0:成功  1：失败
     */
    public void onSetBloodSugarSwitchResult(int status) {
    }

    /**
     * 设置心率提醒 高于多少的具体设置结果回复
     *
     * @param status status 0:成功  1：失败
     */
    public void onHrHighRemindSetupResult(int status) {
    }

    /**
     * 设置心率提醒开关的具体设置结果回复
     *
     * @param status status 0:成功  1：失败
     */
    public void onHrSwitchSetupResult(int status) {
    }

    /**
     * 设置启动血糖监测回调
     *
     * @param status result 0:成功  1：失败
     */
    public void onStartBloodSugarTestResult(int status) {
    }

    /**
     * 心率提醒数据
     *
     * @param type List<{@link HRWarningTotalInfo}>
     */
    public void onHRRemindData(List<HRWarningTotalInfo> type) {
    }

    /**
     * 闹钟列表数据
     *
     * @param alarmInfos List<{@link AlarmInfo}>
     */
    public void onAlarmListData(List<AlarmInfo> alarmInfos) {
    }

    /**
     * 设置闹钟回复回调
     *
     * @param status status 0:成功  1：失败
     */
    public void onAlarmSetupResult(int status) {
    }


    /**
     * 终端设置久坐的剩余时长
     *
     * @param time time分钟单位 0:未处于久坐提醒中
     */
    public void onGetLongImmobilityTim(int time) {
    }

    /**
     * 主动获取温度和湿度
     *
     * @param humidity    humidity 设置时传递-1，反之为设备湿度
     * @param temperature temperature 设置时传递-1，反之为设备温度
     */
    public void onGetTempAndHumidity(double humidity, double temperature) {
    }

    /**
     * 获取设备时间回复
     *
     */
    public void onGetDeviceTime(Long time) {
    }

    /**
     * 主动获取手环佩戴状态
     */
    public void onGetWearStatus(boolean wearing) {
    }
    /**
     * 设备版本信息
     */
    public void onDeviceVersionInfo(DeviceVersionInfo versionInfo) {

    }

    /**
     *
     * 主动获取压力的值
     */
    public void onPressureValue(int value) {

    }
    /**
     * 测量压力回复
     */
    public void onPressureTestResult(int status) {

    }

    /**
     * 主动发送天气信息
     */
    public void onRequestWeatherInfo() {
    }

    /**
     * 主动获取CEMData的值
     */
    public void onCEMDataResult(byte[] data) {

    }

    /**
     * 充电码数据回调
     */
    public void onChargeCodeData(int data) {

    }


    /**
     * 找到手机寻找回复
     */
    public void onFindPhoneResult(int data) {

    }
    /**
     * 主动获取关闭找手机
     */
    public void onFinishFindDevice(int data) {

    }

    /**
     * Reply to setting weather information. It is empty by default like every other method here.
     */
    public void onSetWeatherInfoResult(int code) {
    }

    /**
     * 设置天气开关回复回调
     */
    public void onSetWeatherSwitchResult(int code) {
    }

    /**
     * 账户登录上服务器回复回调
     *
     * @param code code 0:关闭 1：开启
     */
    public void onSendNetwork(int code) {
    }

    /**
     * 发送手机型号信息回复回调
     *
     * @param code code 0:关闭 1：开启
     */
    public void onSendPhoneModel(int code) {

    }

    /**
     * 发送手机电量信息回复回调
     *
     * @param code code 0:关闭 1：开启
     */
    public void onSendPhonePower(int code) {
    }

    /**
     * 血糖测试状态
     *
     * @param status status
     */
    public void onBloodSugarStatus(int status) {
    }


    /**
     * 设置生理期数据回调
     *
     * @param status status 0: 1:失败
     */
    public void onSetMenstrualDataResult(int status) {
    }

    public void onsetMenstrualRemindSwitchResult(int status) {
    }

    /**
     * 剩余电量
     *
     * @param power                电量
     * @param powerType            1.充电中 2.充电完成 3.低电量
     */
    public void onPowerData(int power, int powerType) {
    }

}
