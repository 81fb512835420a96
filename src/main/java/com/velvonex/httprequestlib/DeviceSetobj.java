/*
 * Holds one device's settings as plain mutable properties, each read and written through its own
 * getter and setter with no validation or checks between fields. Most boolean switches start
 * enabled, while heartratelow, environment_alcohol and voltage start false. Numbers start at zero
 * and most strings and lists start null until set. The dataSource value drives isDefault, which
 * reports whether the settings carry the DEFAULT marker.
 */
package com.velvonex.httprequestlib;

import com.velvonex.httprequestlib.obj.MqttPeriodBean;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts from the field initializers below and
 * changes only through the setters.
 */
public class DeviceSetobj {
//    1.Weather:在线查询天气状态(Boolean)， true表示显示天气监听；false表示不显示天气监听;
//    2.Sleep:是否自动查询睡眠状态；true:自动查询;false:不查
//    3.Pressure:是否自动查询气压数据；true:自动查询;false:不查
//    4.Sedentary:久坐提醒开关(Boolean)；true表示开启久坐提醒；false表示久坐提醒关闭
//    begintime:久坐提醒开启开始时间，格式如下：12:00
//    endtime:久坐提醒开启结束时间，格式如下：12:00
//    interval_unit_MIN:久坐时间(单位分钟)，表示连续N分钟没有活动，触发久坐提醒
//    5.Bluetooth:蓝牙连接断开提醒(Boolean)，true表示有，false表示没有
//    6.Musicplay:音乐播放开关(Boolean)，true表示有音乐播放；false表示没有
//    7.Raise:抬手亮屏(Boolean)，true表示抬手亮屏默认开启，false表示抬手亮屏默认关闭
//    8.Doubleclick:双击亮屏开关(Boolean)，true表示双击亮屏默认开启，false表示双击亮屏默认关闭
//    9.Heartrate:心率统计开关(Boolean)，true表示心率统计开启，false表示心率统计默认关闭
//    10.Heartratehigh:心率过高提醒开关(Boolean)，true表示心率过高提醒开启，false表示不开启
//    heartratehigh_unit_BPM:心率值分钟数(单位分钟)，表示连续N分钟心率超过第50字节的心率阀值, 并触发设置的开关
//    11.Heartratelow:心率过低提醒开关(Boolean)，true表示心率过低提醒开启，false表示不开启
//    heartratelow_unit_BPM:心率值分钟数(单位分钟)，表示连续N分钟没活动，共N分钟 心率小于心率阀值，触发设置的开关
//    12.Drinkwater:喝水提醒开关(Boolean)，true表示喝水提醒开启，false表示不开启
//    interval_unit_MIN:喝水间隔时间

    private boolean weather = true;
    /**
     * These switches start true, so a freshly built object reports them enabled until a setter
     * turns them off.
     */
    private boolean sleep = true;
    private boolean pressure = true;
    private boolean sedentary = true;

    private boolean bluetooth = true;
    private boolean musicplay = true;
    private boolean raise = true;
    private boolean doubleclick = true;

    private boolean heartrate = true;
    //心率过高提醒
    private boolean heartratehigh = true;
    /**
     * Left at the int default of 0 until its setter is called; no range is enforced, so negative
     * values are stored as given.
     */
    private int heartratehigh_unit_BPM;

    /**
     * Unlike most reminder switches this one has no initializer, so it starts false.
     */
    private boolean heartratelow;
    /**
     * Also 0 until set, with no range check.
     */
    private int heartratelow_unit_BPM;

    private boolean drinkwater = true;

    /**
     * begintime starts as an empty string while endtime starts null, so code reading the pair must
     * handle both an empty and a null time.
     */
    private String begintime = "";
    private String endtime;
    /**
     * Only one interval field exists, and it is 0 when never set.
     */
    private int interval_unit_MIN;
    /**
     * Null until setClockList is called; the setter keeps the caller's list reference rather than
     * a copy, so later changes to that list show through here.
     */
    private List<MqttClockBean> clockList;
    private boolean spoSwith = true;
    /**
     * Starts false, as does voltage below, since neither has an initializer.
     */
    private boolean environment_alcohol;
    private boolean message = true;
    //未拉取的默认值为DEFAULT
    private String dataSource;
    /**
     * Null until set, and stored by reference like clockList.
     */
    private List<MqttPeriodBean> mqttPeriodBeanList;
    //电量提醒
    private boolean voltage;
    /**
     * Null until setVoltage_level is called.
     */
    private String voltage_level;

    public boolean isWeather() {
        return weather;
    }

    public void setWeather(boolean weather) {
        this.weather = weather;
    }

    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public boolean isPressure() {
        return pressure;
    }

    public void setPressure(boolean pressure) {
        this.pressure = pressure;
    }

    public boolean isSedentary() {
        return sedentary;
    }

    public void setSedentary(boolean sedentary) {
        this.sedentary = sedentary;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isMusicplay() {
        return musicplay;
    }

    public void setMusicplay(boolean musicplay) {
        this.musicplay = musicplay;
    }

    public boolean isRaise() {
        return raise;
    }

    public void setRaise(boolean raise) {
        this.raise = raise;
    }

    public boolean isDoubleclick() {
        return doubleclick;
    }

    public void setDoubleclick(boolean doubleclick) {
        this.doubleclick = doubleclick;
    }

    public boolean isHeartrate() {
        return heartrate;
    }

    public void setHeartrate(boolean heartrate) {
        this.heartrate = heartrate;
    }

    public boolean isHeartratehigh() {
        return heartratehigh;
    }

    public void setHeartratehigh(boolean heartratehigh) {
        this.heartratehigh = heartratehigh;
    }

    public int getHeartratehigh_unit_BPM() {
        return heartratehigh_unit_BPM;
    }

    public void setHeartratehigh_unit_BPM(int heartratehigh_unit_BPM) {
        this.heartratehigh_unit_BPM = heartratehigh_unit_BPM;
    }

    public boolean isHeartratelow() {
        return heartratelow;
    }

    public void setHeartratelow(boolean heartratelow) {
        this.heartratelow = heartratelow;
    }

    public int getHeartratelow_unit_BPM() {
        return heartratelow_unit_BPM;
    }

    public void setHeartratelow_unit_BPM(int heartratelow_unit_BPM) {
        this.heartratelow_unit_BPM = heartratelow_unit_BPM;
    }

    public boolean isDrinkwater() {
        return drinkwater;
    }

    public void setDrinkwater(boolean drinkwater) {
        this.drinkwater = drinkwater;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getInterval_unit_MIN() {
        return interval_unit_MIN;
    }

    public void setInterval_unit_MIN(int interval_unit_MIN) {
        this.interval_unit_MIN = interval_unit_MIN;
    }

    public List<MqttClockBean> getClockList() {
        return clockList;
    }

    public void setClockList(List<MqttClockBean> clockList) {
        this.clockList = clockList;
    }

    public boolean isSpoSwith() {
        return spoSwith;
    }

    public void setSpoSwith(boolean spoSwith) {
        this.spoSwith = spoSwith;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public List<MqttPeriodBean> getMqttPeriodBeanList() {
        return mqttPeriodBeanList;
    }

    public void setMqttPeriodBeanList(List<MqttPeriodBean> mqttPeriodBeanList) {
        this.mqttPeriodBeanList = mqttPeriodBeanList;
    }

    public boolean isEnvironment_alcohol() {
        return environment_alcohol;
    }

    public void setEnvironment_alcohol(boolean environment_alcohol) {
        this.environment_alcohol = environment_alcohol;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Compares with the literal first, so a null dataSource gives false instead of throwing; only
     * the exact, case-sensitive string DEFAULT gives true.
     */
    public boolean isDefault(){
            return "DEFAULT".equals(this.dataSource);
    }

    public boolean isVoltage() {
        return voltage;
    }

    public void setVoltage(boolean voltage) {
        this.voltage = voltage;
    }

    public String getVoltage_level() {
        return voltage_level;
    }

    public void setVoltage_level(String voltage_level) {
        this.voltage_level = voltage_level;
    }

}
