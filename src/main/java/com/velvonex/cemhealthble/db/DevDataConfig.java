/*
 * Keeps one process-wide set of band and user settings in memory and writes them through to the
 * key-value store that BaseConfig provides. Values shared with the band connection live in a
 * DevConnectConfig object. The last connected device, sync timestamps, battery level, alcohol
 * unit, weather time and log flag are fields of this class. initConfig reloads the persisted keys
 * into those two places. After that, getters read memory only, and most setters update memory and
 * then save under a fixed key. Forgetting the last device blanks the stored device identity and
 * empties the in-memory alarm and watch lists.
 */
package com.velvonex.cemhealthble.db;

import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.obj.DevDrinkInfo;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthble.obj.HealthUserInfo;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.EnumGender;
import com.velvonex.cemhealthble.type.PowerType;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthble.type.UnitType;

import java.util.ArrayList;
import java.util.List;

/**
 * All persistence goes through the read and save helpers inherited from BaseConfig. initConfig
 * overrides the base version and calls it before reading its own keys.
 */
public class DevDataConfig extends BaseConfig{


    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     * devConnectConfig is created here so the many delegating getters and setters have an object
     * to call.
     */
    private DevDataConfig(){
        devConnectConfig = new DevConnectConfig();
    }

    /**
     * 单例
     */
    private static DevDataConfig instance_ins = null;
    /**
     * 单例
     */
    public static synchronized DevDataConfig getInstance(){
        // synchronized makes the null check and the creation atomic, so concurrent first calls
        // still build a single instance.
        if(instance_ins == null){
            instance_ins = new DevDataConfig();
        }
        return instance_ins;
    }

    private String lastDevice;
    private String lastDeviceName;
    /**
     * Each key string is the storage identity of a setting. Changing one makes initConfig miss the
     * value saved under the old key and fall back to its default.
     */
    private final String Config_LastConnectDevice = "LastConnectDevice";
    private final String Config_LastConnectDeviceName = "LastConnectDeviceName";
    @Override
    protected void initConfig() {
        super.initConfig();
        lastDevice = readString(Config_LastConnectDevice);
        lastDeviceName = readString(Config_LastConnectDeviceName);
        LastSyncTimeHealth = readLong(Config_LastSyncTimeHealth);
        LastSyncTimeSport = readLong(Config_LastSyncTimeSport);
        LastSyncTimeTemp = readLong(Config_LastSyncTimeTemp);
        LastSyncTimeAlcohol = readLong(Config_LastSyncTimeAlcohol);
        LastSyncTimeHRHighLow = readLong(Config_LastSyncTimeHRHighLow);
        LastSyncTimeSleep = readLong(Config_LastSyncTimeSleep);
        LastSynctEnvironmentalAlcohol = readLong(Config_LastSynctEnvironmentalAlcohol);
        LastSynctFaultInfo = readLong(Config_LastSynctFaultInfo);
        // Enum settings are stored as ordinals and rebuilt by indexing values(). A stored number
        // must therefore be a valid ordinal of the current enum, or this line throws
        // ArrayIndexOutOfBoundsException. Here 1 is passed as the default, which selects the
        // second AlcoholUnit constant.
        devAlcoholUnit = AlcoholUnit.values()[readInt(Config_AlcoholUnit,1)];
        // Battery level defaults to 50 when nothing is stored. getDevicePower asks the band for a
        // fresh reading only when the value is 0.
        devicePower = readInt(Config_DevicePower,50);
        // User profile keys use the helpers without an explicit default. The stored gender must
        // again be a valid EnumGender ordinal.
        devConnectConfig.getUserInfo().setGender(EnumGender.values()[readInt(Config_UserGender)]);
        devConnectConfig.getUserInfo().setHeight(readInt(Config_UserHeight));
        devConnectConfig.getUserInfo().setWeight(readDouble(Config_UserWeight));
        devConnectConfig.getUserInfo().setAge(readInt(Config_UserAge));
        // From here on, most reads pass the current DevConnectConfig value as the default. A
        // setting that was never saved therefore keeps the initial value DevConnectConfig gave it
        // instead of being reset.
        devConnectConfig.setRaiseWrist(readBoolean(Config_raiseWrist,devConnectConfig.isRaiseWrist()));
        devConnectConfig.setTurnWrist(readBoolean(Config_turnWrist,devConnectConfig.isTurnWrist()));
        devConnectConfig.setSitRemind(readBoolean(Config_sitRemind,devConnectConfig.isSitRemind()));
        devConnectConfig.setDisconnectSwitch(readBoolean(Config_disconnectSwitch,devConnectConfig.isDisconnectSwitch()));
        devConnectConfig.setDoubleBrightScreen(readBoolean(Config_doubleBrightScreen,devConnectConfig.isDoubleBrightScreen()));
        devConnectConfig.sethRSwitch(readBoolean(Config_hRSwitch,devConnectConfig.ishRSwitch()));
        devConnectConfig.setWeatherSwitch(readBoolean(Config_weatherSwitch,devConnectConfig.isWeatherSwitch()));
        // This uses the same ordinal scheme as the alcohol unit. The default is the ordinal of the
        // unit DevConnectConfig already holds, turned back into a constant through values().
        devConnectConfig.setTempUnit(TempUnit.values()[readInt(Config_tempUnit,devConnectConfig.getTempUnit().ordinal())]);
        devConnectConfig.setUnitType(UnitType.values()[readInt(Config_unitType,devConnectConfig.getUnitType().ordinal())]);
        devConnectConfig.setGoalValue(readInt(Config_goalValue,devConnectConfig.getGoalValue()));
        devConnectConfig.sethRHighEnable(readBoolean(Config_hRHighEnable,devConnectConfig.ishRHighEnable()));
        devConnectConfig.sethRHighValue(readInt(Config_hRHighValue,devConnectConfig.gethRHighValue()));
        devConnectConfig.sethRLowEnable(readBoolean(Config_hRLowEnable,devConnectConfig.ishRLowEnable()));
        devConnectConfig.sethRLowValue(readInt(Config_hRLowValue,devConnectConfig.gethRLowValue()));
        devConnectConfig.setPressureSwitch(readBoolean(Config_pressureSwitch,devConnectConfig.isPressureSwitch()));
        devConnectConfig.setSleepSwitch(readBoolean(Config_sleepSwitch,devConnectConfig.isSleepSwitch()));
        devConnectConfig.setSportSwitch(readBoolean(Config_sportSwitch,devConnectConfig.isSportSwitch()));
        // setTempAlarmValue saves this as a double, and it is narrowed back to float here. The
        // float default is widened for readDouble.
        devConnectConfig.setTempAlarmValue((float) readDouble(Config_tempAlarmValue,devConnectConfig.getTempAlarmValue()));
        devConnectConfig.setDrinkSwitch(readBoolean(Config_drinkSwitch,devConnectConfig.isDrinkSwitch()));
        devConnectConfig.setMusicSwitch(readBoolean(Config_musicSwitch,devConnectConfig.isMusicSwitch()));
        devConnectConfig.setMeeageSwitch(readBoolean(Config_MeeageSwitch,devConnectConfig.isMeeageSwitch()));
        // Device identity strings have no explicit default. ClearDevInfo writes empty strings to
        // these same keys when the last device is forgotten.
        devConnectConfig.setDevMode(readString(Config_DevMODE));
        devConnectConfig.setDevSN(readString(Config_DevSN));
        devConnectConfig.setDevKey(readString(Config_DevKey));
        devConnectConfig.setVid(readString(Config_DevVID));
        devConnectConfig.setPid(readString(Config_DevPID));
        devConnectConfig.setBloodSugarSwitch(readBoolean(Config_bloodSugarSwitch,devConnectConfig.isBloodSugarSwitch()));
        devConnectConfig.setEnvironmentalAlcoholSwitch(readBoolean(Config_EnvironmentalAlcoholSwitch,devConnectConfig.isEnvironmentalAlcoholSwitch()));
        weaterUpdataTime = readLong(Config_WeaterUpdataTime);
        // Drink reminder defaults are 480, 1200 and 60, with the reminder off. setDrinkRemind
        // saves start and end through getTime(), so the ints read back here are in that same form.
        devConnectConfig.getDrinkInfo().setStartTime(readInt(Config_drinkRemindStart,480));
        devConnectConfig.getDrinkInfo().setEndTime(readInt(Config_drinkRemindEnd,1200));
        devConnectConfig.getDrinkInfo().setIntervalTime(readInt(Config_drinkRemindIntervalTime,60));
        devConnectConfig.getDrinkInfo().setDrinkSwitch(readBoolean(Config_drinkRemindEnable,false));
        // The time display type defaults to 1 if it was never saved.
        devConnectConfig.setTimeShowType(readInt(Config_TimeShowType,1));
        devConnectConfig.setAntialcoholicLevel(readInt(Config_AntialcoholicLevel));
        // The level and its switch are stored under separate keys, and setElectricityRang keeps
        // them consistent. The level is read without an explicit default, so the stored number
        // must be a valid ElectricityRang ordinal.
        devConnectConfig.setElectricityRang(ElectricityRang.values()[readInt(Config_ElectricityRang)]);
        devConnectConfig.setElectricityRangSwitch(readBoolean(Config_ElectricityRangSwitch,false));
        enableDevLog = readBoolean(Config_DevLogEnable,false);
        devConnectConfig.setEnableBloodSugarLow(readBoolean(Config_enableBloodSugarLow,devConnectConfig.isEnableBloodSugarLow()));
        devConnectConfig.setBloodSugarLow(readInt(Config_BloodSugarLowVale,devConnectConfig.getBloodSugarLow()));
        // setMenstrualData is the only method that writes these three keys, and it writes them
        // together. They are read back individually here without explicit defaults.
        devConnectConfig.setMenstrualData_Unt(readLong(Config_menstrualData_Unt));
        devConnectConfig.setMenstrualData_Length(readInt(Config_menstrualData_Length));
        devConnectConfig.setMenstrualData_Cycle(readInt(Config_menstrualData_Cycle));
        // Unlike most switches above, the temperature switch defaults to false rather than to the
        // current DevConnectConfig value.
        devConnectConfig.setTempSwitch(readBoolean(Config_tempSwitch,false));
    }




    private final String Config_UserGender = "UserGender";
    private final String Config_UserHeight = "UserHeight";
    private final String Config_UserWeight = "UserWeight";
    private final String Config_UserAge = "UserAge";

    /**
     * Returns the profile held by DevConnectConfig. Only setUserInfo writes the profile keys, so
     * edits made on the returned object are not saved by this class.
     */
    public HealthUserInfo getUserInfo(){
        return devConnectConfig.getUserInfo();
    }

    /**
     * 设置用户信息
     * @param userInfo
     */
    public void setUserInfo(HealthUserInfo userInfo){
        // userInfo and its gender must be non-null, because gender is saved as ordinal(). Weight
        // is kept as a double and height and age as ints, matching the read calls in initConfig.
        devConnectConfig.setUserInfo(userInfo);
        saveInt(Config_UserGender,userInfo.getGender().ordinal());
        saveInt(Config_UserHeight,userInfo.getHeight());
        saveDouble(Config_UserWeight,userInfo.getWeight());
        saveInt(Config_UserAge,userInfo.getAge());
    }

    private final String Config_raiseWrist = "RaiseWrist";
    /**
     * 设置抬腕亮屏
     * @param enable
     */
    public void setRaiseWrist(boolean enable){
        // Most setters share this write-through pattern. Memory is updated first so getters see
        // the change at once, then the value is saved under its key so initConfig restores it next
        // time.
        devConnectConfig.setRaiseWrist(enable);
        saveBoolean(Config_raiseWrist,enable);
    }

    /**
     * 获取抬腕亮屏
     * @return
     */
    public boolean isRaiseWrist(){
        return devConnectConfig.isRaiseWrist();
    }

    /**
     * 是否开启翻腕亮屏
     * @return
     */
    public boolean isTurnWrist(){
        return devConnectConfig.isTurnWrist();
    }

    private final String Config_turnWrist = "TurnWrist";

    /**
     * 设置翻腕亮屏
     * @param enable
     */
    public void setTurnWrist(boolean enable){
        devConnectConfig.setTurnWrist(enable);
        saveBoolean(Config_turnWrist,enable);
    }

    /**
     * 获取久坐提醒
     * @return
     */
    public boolean isSitRemind(){
        return devConnectConfig.isSitRemind();
    }

    private final String Config_sitRemind = "SitRemind";
    /**
     * 设置久坐提醒
     * @param enable
     */
    public void setSitRemind(boolean enable){
        devConnectConfig.setSitRemind(enable);
        saveBoolean(Config_sitRemind,enable);
    }

    private final String Config_disconnectSwitch = "DisconnectSwitch";
    public boolean isDisconnectSwitch(){
        return devConnectConfig.isDisconnectSwitch();
    }
    public void setDisconnectSwitch(boolean enable){
        devConnectConfig.setDisconnectSwitch(enable);
        saveBoolean(Config_disconnectSwitch,enable);
    }
    private final String Config_doubleBrightScreen = "DoubleBrightScreen";
    public boolean isDoubleBrightScreen(){
        return devConnectConfig.isDoubleBrightScreen();
    }

    public void setDoubleBrightScreen(boolean doubleBrightScreen){
        devConnectConfig.setDoubleBrightScreen(doubleBrightScreen);
        saveBoolean(Config_doubleBrightScreen,doubleBrightScreen);
    }


    private final String Config_hRSwitch = "HRSwitch";
    /**
     *  获取心率开关状态
     * @return  true 开启
     */
    public boolean ishRSwitch() {
        return devConnectConfig.ishRSwitch();
    }

    /**
     * 设置心率开关状态
     * @param hRSwitch true开启
     */
    public void sethRSwitch(boolean hRSwitch) {
        devConnectConfig.sethRSwitch(hRSwitch);
        saveBoolean(Config_hRSwitch,hRSwitch);
    }

    private final String Config_weatherSwitch = "WeatherSwitch";
    /**
     * 获取天气开关
     * @return
     */
    public boolean isWeatherSwitch(){
        return devConnectConfig.isWeatherSwitch();
    }

    public void setWeatherSwitch(boolean enable){
        devConnectConfig.setWeatherSwitch(enable);
        saveBoolean(Config_weatherSwitch,enable);
    }

    private final String Config_tempUnit = "TempUnit";
    /**
     * 获取手环温度单位
     * @return
     */
    public TempUnit getTempUnit() {
        return devConnectConfig.getTempUnit();
    }

    /**
     * 设置手环温度单位
     * @param tempUnit
     */
    public void setTempUnit(TempUnit tempUnit) {
        devConnectConfig.setTempUnit(tempUnit);
        // The unit is persisted as its ordinal, so reordering the TempUnit constants would change
        // what previously saved numbers mean.
        saveInt(Config_tempUnit,tempUnit.ordinal());
    }

    private final String Config_unitType = "UnitType";
    /**
     *  获取单位类型
     * @return
     */
    public UnitType getUnitType() {
        return devConnectConfig.getUnitType();
    }

    /**
     *  设置单位类型
     * @param unitType
     */
    public void setUnitType(UnitType unitType) {
        devConnectConfig.setUnitType(unitType);
        // Uses the same ordinal storage as the temperature unit, with the same sensitivity to
        // constant order.
        saveInt(Config_unitType,unitType.ordinal());
    }
    private final String Config_goalValue = "GoalValue";
    public int getGoalValue() {
        return devConnectConfig.getGoalValue();
    }

    public void setGoalValue(int goalValue) {
        devConnectConfig.setGoalValue(goalValue);
        saveInt(Config_goalValue,goalValue);
    }

    private final String Config_hRHighEnable = "HRHighEnable";
    /**
     * 获取心率高值开关
     * @return
     */
    public boolean ishRHighEnable() {
        return devConnectConfig.ishRHighEnable();
    }

    /**
     * 设置心率高值开关
     * @param hRHighEnable  true 开启
     */
    public void sethRHighEnable(boolean hRHighEnable) {
        // The enable flag and the threshold value are independent settings under separate keys.
        // Setting one never changes the other.
        devConnectConfig.sethRHighEnable(hRHighEnable);
        saveBoolean(Config_hRHighEnable,hRHighEnable);
    }



    private final String Config_hRHighValue = "HRHighValue";
    /**
     * 获取心率高值
     * @return
     */
    public int gethRHighValue() {
        return devConnectConfig.gethRHighValue();
    }

    /**
     * 设置心率高值
     * @param hRHighValue
     */
    public void sethRHighValue(int hRHighValue) {
        devConnectConfig.sethRHighValue(hRHighValue);
        saveInt(Config_hRHighValue,hRHighValue);
    }

    private final String Config_hRLowEnable = "HRLowEnable";
    /**
     *获取低值开关
     * @return
     */
    public boolean ishRLowEnable() {
        return devConnectConfig.ishRLowEnable();
    }

    /**
     * 设置低值开关
     * @param hRLowEnable
     */
    public void sethRLowEnable(boolean hRLowEnable) {
        devConnectConfig.sethRLowEnable(hRLowEnable);
        saveBoolean(Config_hRLowEnable,hRLowEnable);
    }

    private final String Config_hRLowValue = "HRLowValue";
    /**
     * 获取心率低值
     * @return
     */
    public int gethRLowValue() {
        return devConnectConfig.gethRLowValue();
    }

    /**
     * 设置心率低值
     * @param hRLowValue
     */
    public void sethRLowValue(int hRLowValue) {
        devConnectConfig.sethRLowValue(hRLowValue);
        saveInt(Config_hRLowValue,hRLowValue);
    }


    private final String Config_pressureSwitch = "PressureSwitch";
    /**
     * 获取压力开关
     * @return
     */
    public boolean isPressureSwitch(){
        return devConnectConfig.isPressureSwitch();
    }

    /**
     * 设置压力开关
     * @param pressureSwitch
     */
    public void setPressureSwitch(boolean pressureSwitch){
        devConnectConfig.setPressureSwitch(pressureSwitch);
        saveBoolean(Config_pressureSwitch,pressureSwitch);
    }

    private final String Config_sleepSwitch = "SleepSwitch";
    /**
     * 获取睡眠开关
     * @return
     */
    public boolean isSleepSwitch(){
        return devConnectConfig.isSleepSwitch();
    }

    /**
     * 设置睡眠开关
     * @param sleepSwitch
     */
    public void setSleepSwitch(boolean sleepSwitch){
        devConnectConfig.setSleepSwitch(sleepSwitch);
        saveBoolean(Config_sleepSwitch,sleepSwitch);
    }

    private final String Config_sportSwitch = "SportSwitch";
    /**
     * 获取运动开关
     * @return
     */
    public boolean isSportSwitch() {
        return devConnectConfig.isSportSwitch();
    }

    /**
     * 设置运动开关
     * @param sportSwitch
     */
    public void setSportSwitch(boolean sportSwitch) {
        devConnectConfig.setSportSwitch(sportSwitch);
        saveBoolean(Config_sportSwitch,sportSwitch);
    }

    private final String Config_tempAlarmValue = "TempAlarmValue";
    /**
     * 获取体温报警值
     * @return
     */
    public float getTempAlarmValue() {
        return devConnectConfig.getTempAlarmValue();
    }

    /**
     * 设置体温报警值
     * @param tempAlarmValue
     */
    public void setTempAlarmValue(float tempAlarmValue) {
        devConnectConfig.setTempAlarmValue(tempAlarmValue);
        // The float is widened to double for saveDouble, and initConfig casts it back to float.
        saveDouble(Config_tempAlarmValue,tempAlarmValue);
    }

    private final String Config_drinkSwitch = "DrinkSwitch";
    /**
     * 获取喝水开关
     * @return
     */
    public boolean isDrinkSwitch() {
        return devConnectConfig.isDrinkSwitch();
    }

    /**
     * 设置喝水开关
     * @param drinkSwitch
     */
    public void setDrinkSwitch(boolean drinkSwitch) {
        devConnectConfig.setDrinkSwitch(drinkSwitch);
        saveBoolean(Config_drinkSwitch,drinkSwitch);
    }

    private final String Config_musicSwitch = "MusicSwitch";

    /**
     * 获取音乐开关
     * @return
     */
    public boolean isMusicSwitch() {
        return devConnectConfig.isMusicSwitch();
    }

    /**
     * 设置音乐开关
     * @param musicSwitch
     */
    public void setMusicSwitch(boolean musicSwitch){
        devConnectConfig.setMusicSwitch(musicSwitch);
        saveBoolean(Config_musicSwitch,musicSwitch);
    }




    /**
     * 获取闹钟
     * @return
     */
    public List<DevAlarmInfo> getAlarmInfos() {
        // The alarm list lives only in DevConnectConfig. Neither this getter nor setAlarmInfos
        // writes storage, and initConfig does not reload it. It lasts until the process ends or
        // ClearDevInfo replaces it with an empty list.
        return devConnectConfig.getAlarmInfos();
    }
    /**
     * 设置闹钟
     * @param alarmInfos
     */
    public void setAlarmInfos(List<DevAlarmInfo> alarmInfos) {
        devConnectConfig.setAlarmInfos(alarmInfos);
    }

    /**
     * The watch list follows the same memory-only rule as the alarm list, and ClearDevInfo empties
     * it too.
     */
    public List<DevWatchInfo> getDevWatchInfos() {
        return devConnectConfig.getDevWatchInfos();
    }

    public void setDevWatchInfos(List<DevWatchInfo> watchInfos) {
        devConnectConfig.setDevWatchInfos(watchInfos);
    }

    private final String Config_MeeageSwitch = "MeeageSwitch";

    public boolean isMeeageSwitch() {
        return devConnectConfig.isMeeageSwitch();
    }

    public void setMeeageSwitch(boolean meeageSwitch) {
        devConnectConfig.setMeeageSwitch(meeageSwitch);
        saveBoolean(Config_MeeageSwitch,meeageSwitch);
    }

    /**
     * Loaded in initConfig from the LastConnectDevice key. setLastDevice changes it only in
     * memory.
     */
    public String getLastDevice() {
        return lastDevice;
    }

    /**
     * Updates the field without saving. A null or empty value also blanks the key and serial
     * directly inside DevConnectConfig. Storage therefore keeps the old key and serial until
     * saveLastConnectDeviceInfo or ClearDevInfo runs.
     */
    public void setLastDevice(String lastDevice) {
        this.lastDevice = lastDevice;
        // The null check comes first, so equals is never called on a null reference.
        if (lastDevice == null || lastDevice.equals("") ){
            devConnectConfig.setDevKey("");
            devConnectConfig.setDevSN("");
        }
    }

    /**
     * Resets six timestamps to 0 and saves each one. The environmental alcohol and fault info
     * timestamps are left unchanged.
     */
    public void ClearSyncTime() {
        setLastSyncTimeHealth(0);
        setLastSyncTimeSport(0);
        setLastSyncTimeTemp(0);
        setLastSyncTimeAlcohol(0);
        setLastSyncTimeHRHighLow(0);
        setLastSyncTimeSleep(0);
    }

    public String getLastDeviceName() {
        return lastDeviceName;
    }

    /**
     * Memory only, like setLastDevice. saveLastConnectDeviceInfo() persists both the name and the
     * identifier.
     */
    public void setLastDeviceName(String lastDeviceName) {
        this.lastDeviceName = lastDeviceName;
    }

    /**
     * The no-argument form persists whatever setLastDevice and setLastDeviceName left in the
     * fields.
     */
    public void  saveLastConnectDeviceInfo(){
        if (lastDevice == null || lastDevice.equals("") ){
            // With no device, the battery level drops to 0 in memory only, so the next
            // getDevicePower call requests a new reading. The stored level is not changed here.
            devicePower = 0;
        }
        saveLastConnectDeviceInfo(lastDevice,lastDeviceName);
    }

    public void  saveLastConnectDeviceInfo(String majorMinor, String name){
        // Fields are updated before saving, so memory and storage hold the same pair. A null or
        // empty identifier then triggers ClearDevInfo.
        lastDevice = majorMinor;
        lastDeviceName = name;
        saveString(Config_LastConnectDevice,lastDevice);
        saveString(Config_LastConnectDeviceName,lastDeviceName);
        if (lastDevice == null || lastDevice.equals("") ){
            ClearDevInfo();
        }
    }

    /**
     * Unlike setLastDevice, this calls the write-through setters, so serial, key, PID, VID and
     * mode are all saved as empty strings. Alarms and watch infos become new empty lists in
     * memory.
     */
    private void ClearDevInfo() {
        setDevSN("");
        setDevKey("");
        setPid("");
        setVid("");
        setDevMode("");
        setAlarmInfos(new ArrayList<>());
        setDevWatchInfos(new ArrayList<>());

    }

    /**
     * Holds the settings shared with the band connection. It is assigned only in the constructor
     * and never reassigned in this class.
     */
    private DevConnectConfig devConnectConfig;

    private final String Config_DevicePower = "DevicePower";
    /**
     * A value of 0 means no known level. It is set when the last device is cleared, and it
     * triggers a refresh in getDevicePower.
     */
    private int devicePower;

    public int getDevicePower() {
        // A zero level issues a PowerType.Electricity request through the SDK singleton. The
        // method returns whatever the field holds after that call. Since the field is private, a
        // reading delivered later becomes visible here only through setDevicePower.
        if(devicePower == 0 ){
            // 获取最新电量
            ZensaTixBleSDK.getInstance().getDevPower(PowerType.Electricity);
        }
        return devicePower;
    }

    /**
     * Saves every reported level, including 0, which makes a later getDevicePower call request a
     * new reading.
     */
    public void setDevicePower(int devicePower) {
        this.devicePower = devicePower;
        saveInt(Config_DevicePower,devicePower);
    }


    private final String Config_DevMODE = "devMode";
    private final String Config_DevSN = "devSN";

    private final String Config_DevKey = "devKey";//最后一次使用的Key

    private final String Config_DevPID = "devPid";
    private final String Config_DevVID = "devVid";



    /**
     * Each sync timestamp below is mirrored in a field and saved with saveLong on every set, and
     * initConfig reloads all eight.
     */
    private long LastSyncTimeHealth;//健康多包数据

    private final String Config_LastSyncTimeHealth = "LastSyncTimeHealth";
    public long getLastSyncTimeHealth() {
        return LastSyncTimeHealth;
    }

    public void setLastSyncTimeHealth(long lastSyncTimeHealth) {
        LastSyncTimeHealth = lastSyncTimeHealth;
        saveLong(Config_LastSyncTimeHealth,LastSyncTimeHealth);
    }


    private long LastSyncTimeSport;//运动多包数据
    private final String Config_LastSyncTimeSport = "LastSyncTimeSport";
    public long getLastSyncTimeSport() {
        return LastSyncTimeSport;
    }
    public void setLastSyncTimeSport(long lastSyncTimeSport) {
        LastSyncTimeSport = lastSyncTimeSport;
        saveLong(Config_LastSyncTimeSport,LastSyncTimeSport);
    }


    private long LastSyncTimeTemp;//体温多包数据
    private final String Config_LastSyncTimeTemp = "LastSyncTimeTemp";
    public long getLastSyncTimeTemp() {
        return LastSyncTimeTemp;
    }

    public void setLastSyncTimeTemp(long lastSyncTimeTemp) {
        LastSyncTimeTemp = lastSyncTimeTemp;
        saveLong(Config_LastSyncTimeTemp,LastSyncTimeTemp);
    }

    private long LastSyncTimeAlcohol;//同步酒精
    private final String Config_LastSyncTimeAlcohol = "LastSyncTimeAlcohol";
    public long getLastSyncTimeAlcohol() {
        return LastSyncTimeAlcohol;
    }
    public void setLastSyncTimeAlcohol(long lastSyncTimeAlcohol) {
        LastSyncTimeAlcohol = lastSyncTimeAlcohol;
        saveLong(Config_LastSyncTimeAlcohol,LastSyncTimeAlcohol);
    }

    private long LastSynctEnvironmentalAlcohol;//同步环境酒精

    private final String Config_LastSynctEnvironmentalAlcohol = "LastSynctEnvironmentalAlcohol";
    public long getLastSynctEnvironmentalAlcohol() {
        return LastSynctEnvironmentalAlcohol;
    }
    public void setLastSynctEnvironmentalAlcohol(long lastSynctEnvironmentalAlcohol) {
        LastSynctEnvironmentalAlcohol = lastSynctEnvironmentalAlcohol;
        saveLong(Config_LastSynctEnvironmentalAlcohol,LastSynctEnvironmentalAlcohol);
    }

    private long LastSynctFaultInfo;//同步故障信息
    /**
     * This stored key carries the Config_ prefix, unlike the other timestamp keys. Renaming it
     * would make previously saved values unreachable.
     */
    private final String Config_LastSynctFaultInfo = "Config_LastSynctFaultInfo";
    public long getLastSynctFaultInfo() {
        return LastSynctFaultInfo;
    }

    public void setLastSynctFaultInfo(long lastSynctFaultInfo) {
        LastSynctFaultInfo = lastSynctFaultInfo;
        saveLong(Config_LastSynctFaultInfo,LastSynctFaultInfo);
    }

    private long LastSyncTimeHRHighLow;//最后同步心率高低值的时间
    private final String Config_LastSyncTimeHRHighLow = "LastSyncTimeHRHighLow";

    public long getLastSyncTimeHRHighLow() {
        return LastSyncTimeHRHighLow;
    }

    public void setLastSyncTimeHRHighLow(long lastSyncTimeHRHighLow) {
        LastSyncTimeHRHighLow = lastSyncTimeHRHighLow;
        saveLong(Config_LastSyncTimeHRHighLow,LastSyncTimeHRHighLow);
    }

    private long LastSyncTimeSleep;//最后同步睡眠数据的时间
    private final String Config_LastSyncTimeSleep = "LastSyncTimeSleep";
    public long getLastSyncTimeSleep() {
        return LastSyncTimeSleep;
    }

    public void setLastSyncTimeSleep(long lastSyncTimeSleep) {
        LastSyncTimeSleep = lastSyncTimeSleep;
        saveLong(Config_LastSyncTimeSleep,LastSyncTimeSleep);
    }

    private final String Config_MessageSwitch = "MessageSwitch";




    private final String Config_EnvironmentalAlcoholSwitch = "EnvironmentalAlcoholSwitch";//环境酒精


    private final String Config_TimeShowType = "TimeShowType";
    private final String Config_WeaterUpdataTime = "WeaterUpdataTime";//天气更新时间
    /**
     * Starts at 0, but initConfig overwrites it from storage.
     */
    private long weaterUpdataTime = 0;
    public long getWeaterUpdataTime() {
        return weaterUpdataTime;
    }

    public void setWeaterUpdataTime(long weaterUpdataTime) {
        this.weaterUpdataTime = weaterUpdataTime;
        saveLong(Config_WeaterUpdataTime,this.weaterUpdataTime);
    }


    public String getDevMode() {
        return devConnectConfig.getDevMode();
    }

    /**
     * The identity setters save immediately, and ClearDevInfo relies on that to blank the stored
     * values when the device is forgotten.
     */
    public void setDevMode(String devMode) {
        devConnectConfig.setDevMode(devMode);
        saveString(Config_DevMODE,devMode);
    }

    public String getDevSN() {
        return devConnectConfig.getDevSN();
    }

    public void setDevSN(String devSN) {
        devConnectConfig.setDevSN(devSN);
        saveString(Config_DevSN,devSN);
    }

    public String getDevKey() {
        return devConnectConfig.getDevKey();
    }

    public void setDevKey(String devKey) {
        devConnectConfig.setDevKey(devKey);
        saveString(Config_DevKey,devKey);
    }

    public String getPid() {
        return devConnectConfig.getPid();
    }

    public void setPid(String pid) {
        devConnectConfig.setPid(pid);
        saveString(Config_DevPID,pid);
    }

    public String getVid() {
        return devConnectConfig.getVid();
    }

    public void setVid(String vid) {
        devConnectConfig.setVid(vid);
        saveString(Config_DevVID,vid);
    }







    private final String Config_drinkRemindStart = "DrinkRemindStart";
    private final String Config_drinkRemindEnd = "DrinkRemindEnd";
    private final String Config_drinkRemindIntervalTime = "DrinkRemindIntervalTime";
    private final String Config_drinkRemindEnable = "DrinkRemindEnable";



    /**
     * Copies each field into the drink info that DevConnectConfig holds instead of keeping
     * devDrinkInfo itself. devDrinkInfo must be non-null.
     */
    public void setDrinkRemind(DevDrinkInfo devDrinkInfo){
        devConnectConfig.getDrinkInfo().setDrinkSwitch(devDrinkInfo.isDrinkSwitch());
        devConnectConfig.getDrinkInfo().setIntervalTime(devDrinkInfo.getIntervalTime());
        devConnectConfig.getDrinkInfo().setStartTime(devDrinkInfo.getStartTime());
        devConnectConfig.getDrinkInfo().setEndTime(devDrinkInfo.getEndTime());
        // Start and end are saved as getTime() ints, the form initConfig hands back to
        // setStartTime and setEndTime. Both times must be non-null.
        saveInt(Config_drinkRemindStart,devDrinkInfo.getStartTime().getTime());
        saveInt(Config_drinkRemindEnd,devDrinkInfo.getEndTime().getTime());
        saveInt(Config_drinkRemindIntervalTime,devDrinkInfo.getIntervalTime());
        saveBoolean(Config_drinkRemindEnable,devDrinkInfo.isDrinkSwitch());
    }

    public DevDrinkInfo getDrinkInfo() {
        return devConnectConfig.getDrinkInfo();
    }
    private final String Config_bloodSugarSwitch = "BloodSugarSwitch";

    /**
     * 获取血糖开关
     * @return
     */
    public boolean isBloodSugarSwitch() {
        return devConnectConfig.isBloodSugarSwitch();
    }

    /**
     * 设置血糖开关
     * @param bloodSugarSwitch
     */
    public void setBloodSugarSwitch(boolean bloodSugarSwitch) {
        devConnectConfig.setBloodSugarSwitch(bloodSugarSwitch);
        saveBoolean(Config_bloodSugarSwitch,bloodSugarSwitch);
    }

    /**
     * 获取环境酒精开关
     * @return
     */
    public boolean isEnvironmentalAlcoholSwitch() {
        return devConnectConfig.isEnvironmentalAlcoholSwitch();
    }

    /**
     * 设置环境酒精开关
     * @param environmentalAlcoholSwitch
     */
    public void setEnvironmentalAlcoholSwitch(boolean environmentalAlcoholSwitch) {
        devConnectConfig.setEnvironmentalAlcoholSwitch(environmentalAlcoholSwitch);
        saveBoolean(Config_EnvironmentalAlcoholSwitch,environmentalAlcoholSwitch);
    }

    /**
     * Version info is kept in memory only. It starts null, is never saved, and is not reloaded by
     * initConfig.
     */
    private DevDeviceVersionInfo devDeviceVersionInfo;

    /**
     * 获取设备版本信息
     * @return
     */
    public DevDeviceVersionInfo getDevDeviceVersionInfoTemp() {
        return devDeviceVersionInfo;
    }

    public void setDevDeviceVersionInfoTemp(DevDeviceVersionInfo devDeviceVersionInfo){
        this.devDeviceVersionInfo = devDeviceVersionInfo;
    }

    /**
     * 获取显示时间类型
     * @return
     */
    public int getTimeShowType() {
        return devConnectConfig.getTimeShowType();
    }

    /**
     * 设置时间显示类型
     * @param timeShowType
     */
    public void setTimeShowType(int timeShowType) {
        devConnectConfig.setTimeShowType(timeShowType);
        saveInt(Config_TimeShowType,timeShowType);
    }

    private final String Config_AlcoholUnit = "Config_AlcoholUnit";
    /**
     * This is a field of this class rather than of DevConnectConfig. initConfig loads it with the
     * second AlcoholUnit constant as the default.
     */
    private AlcoholUnit devAlcoholUnit;

    public AlcoholUnit getDevAlcoholUnit() {
        return devAlcoholUnit;
    }

    public void setDevAlcoholUnit(AlcoholUnit devAlcoholUnit) {
        this.devAlcoholUnit = devAlcoholUnit;
        saveInt(Config_AlcoholUnit,devAlcoholUnit.ordinal());
    }

    private final String Config_AntialcoholicLevel = "Config_AntialcoholicLevel";
    public int getAntialcoholicLevel() {
        return devConnectConfig.getAntialcoholicLevel();
    }
    public void setAntialcoholicLevel(int antialcoholicLevel) {
        devConnectConfig.setAntialcoholicLevel(antialcoholicLevel);
        saveInt(Config_AntialcoholicLevel,antialcoholicLevel);
    }




    private final String Config_ElectricityRang = "Config_ElectricityRang";
    private final String Config_ElectricityRangSwitch = "Config_ElectricityRangSwitch";
    public ElectricityRang getElectricityRang() {
        return devConnectConfig.getElectricityRang();
    }
    public void setElectricityRang(ElectricityRang electricityRang) {
        // A non-None level turns the switch on and stores the level, while None only turns the
        // switch off and keeps the last level. For example, setting level L and then None leaves
        // isElectricityRangSwitch false while getElectricityRang still returns L.
        if(electricityRang != ElectricityRang.None){
            // The switch is saved only when it actually changes, so repeated calls with levels
            // skip the extra write.
            if(!devConnectConfig.isElectricityRangSwitch()){
                devConnectConfig.setElectricityRangSwitch(true);
                saveBoolean(Config_ElectricityRangSwitch,true);
            }
            devConnectConfig.setElectricityRang(electricityRang);
            saveInt(Config_ElectricityRang,electricityRang.ordinal());
        }else {
            if(devConnectConfig.isElectricityRangSwitch()){
                devConnectConfig.setElectricityRangSwitch(false);
                saveBoolean(Config_ElectricityRangSwitch,false);
            }
        }
    }

    public boolean isElectricityRangSwitch() {
        return devConnectConfig.isElectricityRangSwitch();
    }

    /**
     * Loaded in initConfig with false as the default. It is held here rather than in
     * DevConnectConfig.
     */
    private boolean enableDevLog;

    private final String Config_DevLogEnable = "Config_DevLogEnable";
    public boolean isEnableDevLog() {
        return enableDevLog;
    }

    public void setEnableDevLog(boolean enableDevLog) {
        this.enableDevLog = enableDevLog;
        saveBoolean(Config_DevLogEnable,enableDevLog);
    }



    /**
     * 获取手环低血糖提醒值
     * @return
     */
    public int getBloodSugarLow(){return devConnectConfig.getBloodSugarLow();}

    /**
     * 获取手环低血糖提醒开关
     * @return
     */
    public boolean isEnableBloodSugarLow(){return devConnectConfig.isEnableBloodSugarLow();}

    private final String Config_enableBloodSugarLow = "Config_enableBloodSugarLow";
    private final String Config_BloodSugarLowVale = "Config_BloodSugarLowVale";

    /**
     * 设置低血糖提醒值
     * @param BloodSugarLow
     */
    public void setBloodSugarLow(int BloodSugarLow){
       // The reminder value and its switch are saved under separate keys and restored
       // independently by initConfig.
       devConnectConfig.setBloodSugarLow(BloodSugarLow);
        saveInt(Config_BloodSugarLowVale,BloodSugarLow);
    }


    /**
     * 设置低血糖提醒开关
     * @param enableBloodSugarLow
     */
    public void setEnableBloodSugarLow(boolean enableBloodSugarLow){
        devConnectConfig.setEnableBloodSugarLow(enableBloodSugarLow);
        saveBoolean(Config_enableBloodSugarLow,enableBloodSugarLow);
    }


    private final String Config_menstrualData_Unt = "Config_menstrualData_Unt";
    private final String Config_menstrualData_Length = "Config_menstrualData_Length";
    private final String Config_menstrualData_Cycle = "Config_menstrualData_Cycle";

    /**
     * 获取生理期开始时间
     * @return
     */
    public long getMenstrualData_Unt() {
        return devConnectConfig.getMenstrualData_Unt();
    }

    /**
     * 设置经期数据
     * @param unt
     * @param length
     * @param cycle
     */
   public void setMenstrualData(long unt, int length, int cycle){
        // All three values are set in memory before any is saved, and each is saved under its own
        // key.
        devConnectConfig.setMenstrualData_Unt(unt);
        devConnectConfig.setMenstrualData_Length(length);
        devConnectConfig.setMenstrualData_Cycle(cycle);
        saveLong(Config_menstrualData_Unt,unt);
        saveInt(Config_menstrualData_Length,length);
        saveInt(Config_menstrualData_Cycle,cycle);
   }

    /**
     *获取生理期长度
     * @return
     */
    public int getMenstrualData_Length() {
        return devConnectConfig.getMenstrualData_Length();
    }

    /**
     * 获取周期长度
     * @return
     */
    public int getMenstrualData_Cycle() {
        return devConnectConfig.getMenstrualData_Cycle();
    }


    private final String Config_tempSwitch = "Config_TempSwitch";


    /**
     * 获取体温开关
     * @return
     */
   public boolean getTempSwitch(){
        return devConnectConfig.getTempSwitch();
    }

    /**
     * 设置体温开关
     * @param open
     */
    public void setTempSwitch(boolean open){
       devConnectConfig.setTempSwitch(open);
        // getInstance() returns the singleton, the only instance the shown code creates, so this
        // saves through the same object as a plain saveBoolean call would.
        DevDataConfig.getInstance().saveBoolean(Config_tempSwitch,open);
    }
}
