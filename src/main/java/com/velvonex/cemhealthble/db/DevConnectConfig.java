/*
 * Holds one connected device's settings in memory: feature switches, units, heart-rate and
 * blood-sugar thresholds, user info, alarms, watch faces, identifiers and menstrual data. Most
 * accessors only read or write a field, with no persistence or thread safety. Only three setters
 * filter input, ignoring values of zero or below. setMeeageSwitch also passes the flag on to the
 * SDK singleton, and the two blood-sugar-low setters are protected, so only this package or a
 * subclass can change them. Getters for objects and lists return the stored reference, so a caller
 * that changes the result changes the stored settings.
 */
package com.velvonex.cemhealthble.db;

import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;
import com.velvonex.cemhealthble.obj.DevDisturbInfo;
import com.velvonex.cemhealthble.obj.DevDrinkInfo;
import com.velvonex.cemhealthble.obj.DevHrRangeInfo;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthble.obj.HealthUserInfo;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthble.type.UnitType;

import java.util.ArrayList;
import java.util.List;

public class DevConnectConfig {

    /**
     * Most switches start on; bloodSugarSwitch, electricityRangSwitch and tempSwitch get no
     * initializer and so start false.
     */
    private boolean raiseWrist = true;//举腕亮屏
    private boolean turnWrist = true;//翻腕亮屏
    private boolean sitRemind = true;//久坐提醒
    private boolean disconnectSwitch = true;//断连提醒
    private boolean doubleBrightScreen = true;//灭屏双击亮屏
    private boolean hRSwitch = true;//心率自动检测开关
    
    private boolean weatherSwitch = true;//天气推送开关
    private TempUnit tempUnit = TempUnit.Celsius;// 温度单位
    private UnitType unitType = UnitType.Metric;//公/英制单位
    private int goalValue = 10000;//目标步数

    private boolean hRHighEnable = true;//心率过高开关
    private int hRHighValue = 100;//心率过高值
    private boolean hRLowEnable = true;//心率过低开关
    private int hRLowValue = 50;//心率过低值
    private boolean bloodSugarSwitch;//血糖检测开关
    private boolean pressureSwitch = true;//血压检测开关
    private boolean sleepSwitch = true;//睡眠检测开关
    private boolean sportSwitch = true;//运动检测开关
    /**
     * No initializer, so this reads 0.0 until setTempAlarmValue is called.
     */
    private float tempAlarmValue ;//体温高提醒报警值
    private boolean drinkSwitch = true;//喝水检测开关
    private boolean musicSwitch = true;//音乐控制开关
    private boolean meeageSwitch = true;//消息提醒开关
    private boolean EnvironmentalAlcoholSwitch = true;
    private boolean electricityRangSwitch;
    private boolean tempSwitch;//体温监测开关

    /**
     * Starts as a real object, but setUserInfo does not check for null and can replace it with
     * null.
     */
    private HealthUserInfo userInfo = new HealthUserInfo();
    /**
     * Null until setDisturbInfo runs, so callers of getDisturbInfo must check for null.
     */
    private DevDisturbInfo disturbInfo;//勿扰时间段
    private DevHrRangeInfo hrRangeInfo = new DevHrRangeInfo();//心率时间段
    /**
     * Starts empty, not null; getAlarmInfos hands out this same list, so adding to the result
     * changes the stored alarms.
     */
    private List<DevAlarmInfo> alarmInfos = new ArrayList<>();//闹钟
    /**
     * Unlike alarmInfos, this stays null until setDevWatchInfos is called.
     */
    private List<DevWatchInfo> devWatchInfos;//表盘列表

    /**
     * Identifier strings start empty rather than null, so callers can compare them without a null
     * check.
     */
    private String devMode = "";
    private String pid = "";
    private String vid = "";
    private String devSN = "";
    private String devKey = "";
    /**
     * There is no setter, so the only way to change drink settings is to modify the object that
     * getDrinkInfo returns.
     */
    private DevDrinkInfo drinkInfo = new DevDrinkInfo();
    /**
     * Starts at 1; setTimeShowType stores any int without checking it.
     */
    private int timeShowType = 1;
    private int antialcoholicLevel;
    /**
     * Starts at 90 with its alert on; outside this package only subclasses can change either
     * value.
     */
    private int bloodSugarLow = 90;
    private boolean enableBloodSugarLow = true;


    public boolean isRaiseWrist() {
        return raiseWrist;
    }

    public void setRaiseWrist(boolean raiseWrist) {
        this.raiseWrist = raiseWrist;
    }

    public boolean isTurnWrist() {
        return turnWrist;
    }

    public void setTurnWrist(boolean turnWrist) {
        this.turnWrist = turnWrist;
    }

    public boolean isSitRemind() {
        return sitRemind;
    }

    public void setSitRemind(boolean sitRemind) {
        this.sitRemind = sitRemind;
    }
    public boolean isDisconnectSwitch() {
        return disconnectSwitch;
    }

    public void setDisconnectSwitch(boolean disconnectSwitch) {
        this.disconnectSwitch = disconnectSwitch;
    }
    public boolean isDoubleBrightScreen() {
        return doubleBrightScreen;
    }

    public void setDoubleBrightScreen(boolean doubleBrightScreen) {
        this.doubleBrightScreen = doubleBrightScreen;
    }

    public boolean ishRSwitch() {
        return hRSwitch;
    }

    public void sethRSwitch(boolean hRSwitch) {
        this.hRSwitch = hRSwitch;
    }

    public boolean isWeatherSwitch() {
        return weatherSwitch;
    }

    public void setWeatherSwitch(boolean weatherSwitch) {
        this.weatherSwitch = weatherSwitch;
    }

    public TempUnit getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(TempUnit tempUnit) {
        this.tempUnit = tempUnit;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public int getGoalValue() {
        return goalValue;
    }

    /**
     * A value of zero or below is ignored without an error: setGoalValue(0) leaves 10000, while
     * setGoalValue(8000) stores 8000.
     */
    public void setGoalValue(int goalValue) {
        if(goalValue>0)
            this.goalValue = goalValue;
    }

    public boolean ishRHighEnable() {
        return hRHighEnable;
    }

    public void sethRHighEnable(boolean hRHighEnable) {
        this.hRHighEnable = hRHighEnable;
    }

    public int gethRHighValue() {
        return hRHighValue;
    }

    /**
     * Same filter as the goal: 0 or a negative value keeps the previous threshold. This setter
     * checks only its own value and does not compare it with the low threshold.
     */
    public void sethRHighValue(int hRHighValue) {
        if(hRHighValue>0)
            this.hRHighValue = hRHighValue;
    }

    public boolean ishRLowEnable() {
        return hRLowEnable;
    }

    public void sethRLowEnable(boolean hRLowEnable) {
        this.hRLowEnable = hRLowEnable;
    }

    public int gethRLowValue() {
        return hRLowValue;
    }

    /**
     * Ignores values of zero or below, so sethRLowValue(-1) leaves the default of 50.
     */
    public void sethRLowValue(int hRLowValue) {
        if(hRLowValue>0)
            this.hRLowValue = hRLowValue;
    }

    public boolean isPressureSwitch() {
        return pressureSwitch;
    }

    public void setPressureSwitch(boolean pressureSwitch) {
        this.pressureSwitch = pressureSwitch;
    }

    public boolean isSleepSwitch() {
        return sleepSwitch;
    }

    public void setSleepSwitch(boolean sleepSwitch) {
        this.sleepSwitch = sleepSwitch;
    }

    public boolean isSportSwitch() {
        return sportSwitch;
    }

    public void setSportSwitch(boolean sportSwitch) {
        this.sportSwitch = sportSwitch;
    }

    public float getTempAlarmValue() {
        return tempAlarmValue;
    }

    /**
     * Stores any float without a range check.
     */
    public void setTempAlarmValue(float tempAlarmValue) {
        this.tempAlarmValue = tempAlarmValue;
    }

    public boolean isDrinkSwitch() {
        return drinkSwitch;
    }

    public void setDrinkSwitch(boolean drinkSwitch) {
        this.drinkSwitch = drinkSwitch;
    }

    public boolean isMusicSwitch() {
        return musicSwitch;
    }

    public void setMusicSwitch(boolean musicSwitch) {
        this.musicSwitch = musicSwitch;
    }

    public HealthUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(HealthUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public DevDisturbInfo getDisturbInfo() {
        return disturbInfo;
    }

    public void setDisturbInfo(DevDisturbInfo disturbInfo) {
        this.disturbInfo = disturbInfo;
    }

    public DevHrRangeInfo getHrRangeInfo() {
        return hrRangeInfo;
    }

    public void setHrRangeInfo(DevHrRangeInfo hrRangeInfo) {
        this.hrRangeInfo = hrRangeInfo;
    }

    public List<DevAlarmInfo> getAlarmInfos() {
        return alarmInfos;
    }

    /**
     * Stores the list reference as given, so the caller and this object share it, and null is
     * accepted.
     */
    public void setAlarmInfos(List<DevAlarmInfo> alarmInfos) {
        this.alarmInfos = alarmInfos;
    }

    public boolean isMeeageSwitch() {
        return meeageSwitch;
    }

    /**
     * Besides storing the flag, this forwards it to the ZensaTixBleSDK singleton on every call, even
     * when the value is unchanged.
     */
    public void setMeeageSwitch(boolean meeageSwitch) {
        // The field is assigned before the SDK call, so the stored value has already changed if
        // that call throws.
        this.meeageSwitch = meeageSwitch;
        ZensaTixBleSDK.getInstance().setMessageSwitch(meeageSwitch);
    }

    public String getDevMode() {
        return devMode;
    }

    public void setDevMode(String devMode) {
        this.devMode = devMode;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public DevDrinkInfo getDrinkInfo() {
        return drinkInfo;
    }

    /**
     * Reads false until set, because the field has no initializer.
     */
    public boolean isBloodSugarSwitch() {
        return bloodSugarSwitch;
    }

    public void setBloodSugarSwitch(boolean bloodSugarSwitch) {
        this.bloodSugarSwitch = bloodSugarSwitch;
    }

    public List<DevWatchInfo> getDevWatchInfos() {
        return devWatchInfos;
    }

    public void setDevWatchInfos(List<DevWatchInfo> devWatchInfos) {
        this.devWatchInfos = devWatchInfos;
    }

    public boolean isEnvironmentalAlcoholSwitch() {
        return EnvironmentalAlcoholSwitch;
    }

    /**
     * The field name starts with a capital letter, so the assignment needs no this qualifier.
     */
    public void setEnvironmentalAlcoholSwitch(boolean environmentalAlcoholSwitch) {
        EnvironmentalAlcoholSwitch = environmentalAlcoholSwitch;
    }

    public int getTimeShowType() {
        return timeShowType;
    }

    public void setTimeShowType(int timeShowType) {
        this.timeShowType = timeShowType;
    }

    public int getAntialcoholicLevel() {
        return antialcoholicLevel;
    }

    public void setAntialcoholicLevel(int antialcoholicLevel) {
        this.antialcoholicLevel = antialcoholicLevel;
    }

    /**
     * Returns null until setElectricityRang runs; the field is declared further down in the class.
     */
    public ElectricityRang getElectricityRang() {
        return electricityRang;
    }

    public void setElectricityRang(ElectricityRang electricityRang) {
        this.electricityRang = electricityRang;
    }

    public boolean isElectricityRangSwitch() {
        return electricityRangSwitch;
    }

    public void setElectricityRangSwitch(boolean electricityRangSwitch) {
        this.electricityRangSwitch = electricityRangSwitch;
    }

    public int getBloodSugarLow() {
        return bloodSugarLow;
    }

    public boolean isEnableBloodSugarLow() {
        return enableBloodSugarLow;
    }

    /**
     * Protected, so only this package or a subclass can move the threshold; other code can only
     * read it.
     */
    protected void setBloodSugarLow(int bloodSugarLow) {
        this.bloodSugarLow = bloodSugarLow;
    }

    protected void setEnableBloodSugarLow(boolean enableBloodSugarLow) {
        this.enableBloodSugarLow = enableBloodSugarLow;
    }

    /**
     * Declared after its accessors, which Java allows; it has no initializer and so starts null.
     */
    private ElectricityRang electricityRang ;

    /**
     * These three start at 0 and their setters store any value without validation.
     */
    private long menstrualData_Unt;
    private int menstrualData_Length;
    private int menstrualData_Cycle;

    public long getMenstrualData_Unt() {
        return menstrualData_Unt;
    }

    public void setMenstrualData_Unt(long menstrualData_Unt) {
        this.menstrualData_Unt = menstrualData_Unt;
    }

    public int getMenstrualData_Length() {
        return menstrualData_Length;
    }

    public void setMenstrualData_Length(int menstrualData_Length) {
        this.menstrualData_Length = menstrualData_Length;
    }

    public int getMenstrualData_Cycle() {
        return menstrualData_Cycle;
    }

    public void setMenstrualData_Cycle(int menstrualData_Cycle) {
        this.menstrualData_Cycle = menstrualData_Cycle;
    }

    /**
     * This accessor uses a get prefix although it returns a boolean; the value is false until set.
     */
    public boolean getTempSwitch() {
        return tempSwitch;
    }

    public void setTempSwitch(boolean tempSwitch) {
        this.tempSwitch = tempSwitch;
    }
}
