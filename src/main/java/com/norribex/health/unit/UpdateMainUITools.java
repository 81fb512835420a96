/*
 * Keeps the shared in-memory health summary from MainDataInstance current by accepting a reading
 * only when its timestamp passes a per-metric freshness rule. Every public entry point funnels
 * into updateMainData. That method writes the value and time onto the summary object and, when it
 * accepts a reading, forwards it to DataUpdataUITools. Only the download path also persists the
 * summary through updataToBD and posts an EventHealthTotalInfoMessage on the default EventBus.
 * Callers of the other paths must call saveAndSendUI themselves to save and refresh the screen.
 */
package com.norribex.health.unit;

import com.norribex.health.EventBusMessage.EventHealthTotalInfoMessage;
import com.norribex.health.MainDataInstance;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.tool.TimeTools;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class UpdateMainUITools {


    /**
     * 体检的数据融合在一起
     */
    public static boolean updateUIMainData(DevHealthInfo devInfo) {
        // Each metric of the device snapshot is offered separately with the same timestamp,
        // pressure 0 and test type 0. All six calls always run, because each result is stored
        // before the OR combines them.
        boolean spoUpdated = updateMainData(CharDataType.BloodOxygen, devInfo.getSpo(), devInfo.getTimestamp(), 0L, 0);
        boolean hrUpdated = updateMainData(CharDataType.HeartRate, devInfo.getDynamicHR(), devInfo.getTimestamp(), 0L, 0);
        boolean pressureUpdated = updateMainData(CharDataType.Pressure, devInfo.getPressure(), devInfo.getTimestamp(), 0L, 0);
        boolean stepsUpdated = updateMainData(CharDataType.Soprt, devInfo.getSteps(), devInfo.getTimestamp(), 0L, 0);
        boolean distanceUpdated = updateMainData(CharDataType.Distance, devInfo.getDistance(), devInfo.getTimestamp(), 0L, 0);
        boolean caloriesUpdated = updateMainData(CharDataType.Calories, devInfo.getCalories(), devInfo.getTimestamp(), 0L, 0);
        // True when at least one metric was accepted; nothing is saved or posted here.
        return spoUpdated||hrUpdated||pressureUpdated||stepsUpdated||distanceUpdated||caloriesUpdated;
    }

    /**
     * 保存和刷新数据
     */
    public static boolean updateUIMainData(CharDataType type, float value, Date date) {
        // A future-stamped reading is dropped. Stored times only move forward, so a time ahead of
        // the clock would make later genuine readings look older and get rejected.
        if (date.getTime() > System.currentTimeMillis()) {
            return false;
        }
        // Pressure and test type default to 0, so a Temp reading from this path is not skipped by
        // the testType check.
        return updateUIMainDataBle(type, value, date, 0, 0);
    }


    /**
     * 蓝牙实时刷新
     */
    public static boolean updateUIMainDataBle(CharDataType type, float value, Date date, long pressure_pa, int testType) {
        // Unlike the download path, this neither persists the summary nor posts the UI event.
        return updateMainData(type, value, date, pressure_pa, testType);
    }





    /**
     * 下载的话应该要进行保存
     */
    public static boolean updateUIMainDataDownlaod(CharDataType type, float value, Date date, long pressure_pa, int testType) {
        // Older or duplicate downloaded records are rejected here, so they cause no database write
        // and no event.
        boolean isUpdate = updateMainData(type, value, date, pressure_pa, testType);
        if (isUpdate){
            saveAndSendUI();
        }
        return isUpdate;
    }


    /**
     * 更新内存值和判断值是否需要刷新
     */
    private static boolean updateMainData(CharDataType type, float value, Date date, long pressure_pa, int testType) {
        boolean isUpdate = true;
        // A null date or negative value is rejected before any state changes; a value of zero is
        // accepted.
        if (date == null || value < 0) {
            isUpdate = false;
            return isUpdate;
        }
        switch (type) {
            case HeartRate:
                // The first heart-rate reading fills the empty slot; afterwards only a strictly
                // newer time replaces it. For example, with 10:00 stored, a 10:00 reading is
                // rejected as a duplicate and a 10:01 reading is accepted. The value is truncated,
                // so 72.9 is stored as 72.
                if (MainDataInstance.getInstance().getHealthTotalInfo().getHrTime() == null) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setHrTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setHrValue((int)value);
                }
                else {
                    if (date.getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getHrTime().getTime()) {
                        MainDataInstance.getInstance().getHealthTotalInfo().setHrTime(date);
                        MainDataInstance.getInstance().getHealthTotalInfo().setHrValue((int)value);
                    }
                    else isUpdate = false;
                }
                break;
            case BloodOxygen:
                if (MainDataInstance.getInstance().getHealthTotalInfo().getSpoTime() == null) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setSpoTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setSpoValue((int)value);
                }
                else {
                    if (date.getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getSpoTime().getTime()) {
                        MainDataInstance.getInstance().getHealthTotalInfo().setSpoTime(date);
                        MainDataInstance.getInstance().getHealthTotalInfo().setSpoValue((int)value);
                    }
                    else isUpdate = false;
                }
                break;
            case Temp:
                // Temperature is accepted only when testType is 0; any other test type leaves the
                // stored temperature untouched and returns false.
                if (testType!=0){
                    isUpdate = false;
                    break;
                }
                if (MainDataInstance.getInstance().getHealthTotalInfo().getTempTime() == null) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setTempTime(date);
                    // Temperature keeps its float value, unlike heart rate, oxygen and pressure,
                    // which are cast to int.
                    MainDataInstance.getInstance().getHealthTotalInfo().setTempValue(value);
                }
                else {
                    if (date.getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getTempTime().getTime()) {
                        MainDataInstance.getInstance().getHealthTotalInfo().setTempTime(date);
                        MainDataInstance.getInstance().getHealthTotalInfo().setTempValue(value);
                    }
                    else isUpdate = false;
                }
                break;
            case Pressure:
                if (MainDataInstance.getInstance().getHealthTotalInfo().getPressureTime() == null) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setPressureTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setPressureValue((int)value);
                }
                else {
                    if (date.getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getPressureTime().getTime()) {
                        MainDataInstance.getInstance().getHealthTotalInfo().setPressureTime(date);
                        MainDataInstance.getInstance().getHealthTotalInfo().setPressureValue((int)value);
                    }
                    else isUpdate = false;
                }
                break;
            case Sleep:
                log.e("updataUIMainData:SleepTime:" + date + ",value:" + value);
                if (MainDataInstance.getInstance().getHealthTotalInfo().getSleepTime() == null) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setSleepTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setSleepValue((int)value);
                }
                else {
                    if (((date.getTime() - MainDataInstance.getInstance().getHealthTotalInfo().getSleepTime().getTime())) > 0) {
                        MainDataInstance.getInstance().getHealthTotalInfo().setSleepTime(date);
                        MainDataInstance.getInstance().getHealthTotalInfo().setSleepValue((int)value);
                    }else {
                        // An older sleep reading still counts as accepted if it falls within
                        // [start, end) of the sleep window TimeTools derives from the stored sleep
                        // time. In that case the stored value and time stay as they are, and the
                        // reading only reaches DataUpdataUITools.
                        Date saveSleepDate  = MainDataInstance.getInstance().getHealthTotalInfo().getSleepTime();
                        long start = TimeTools.getSleepStartTime(saveSleepDate).getTime();
                        long end = TimeTools.getSleepEndTime(saveSleepDate).getTime();
                        if (((date.getTime() < end && date.getTime()>=start))){
                            //取之间的范围
                        }else {
                            isUpdate = false;
                        }
                    }
                }
                break;
            case Soprt:
                // Steps, distance and calories share one sportTime and compare with >=. After
                // steps advances sportTime to the snapshot timestamp, distance and calories with
                // that same timestamp still pass. The stored sportTime has no null check, so it
                // must already be set. The stored count is set to 0, and the value itself only
                // goes to DataUpdataUITools.
                if (date.getTime() >= MainDataInstance.getInstance().getHealthTotalInfo().getSportTime().getTime()) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setSportTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setSteps(0);
                }else{
                    isUpdate = false;
                }
                break;

            case Distance:
                if (date.getTime() >= MainDataInstance.getInstance().getHealthTotalInfo().getSportTime().getTime()) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setSportTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setDistance(0);
                }else{
                    isUpdate = false;
                }
                break;
            case Calories:
                if (date.getTime() >= MainDataInstance.getInstance().getHealthTotalInfo().getSportTime().getTime()) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setSportTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setCalories(0);
                }else{
                    isUpdate = false;
                }
                break;
            case Drink:
                // An accepted drink reading also records the pressure and test type passed in, so
                // all four fields describe the same measurement.
                if (MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime() == null || (date.getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime().getTime())) {
                    MainDataInstance.getInstance().getHealthTotalInfo().setAlcoholValue(value);
                    MainDataInstance.getInstance().getHealthTotalInfo().setAlcoholTime(date);
                    MainDataInstance.getInstance().getHealthTotalInfo().setPressure_pa(pressure_pa);
                    MainDataInstance.getInstance().getHealthTotalInfo().setTest_type(testType);


                } else {
                    isUpdate = false;
                }
                break;
            case EnvironmentalAlcohol:
                    if (MainDataInstance.getInstance().getHealthTotalInfo().getEnvAlcoholTime() == null || (date.getTime() - MainDataInstance.getInstance().getHealthTotalInfo().getEnvAlcoholTime().getTime()) > 0) {
                        // The value is always stored, but the time advances only for positive
                        // readings. For example, with 10:00 stored, a zero at 10:05 sets the value
                        // to 0 and leaves the time at 10:00, so a reading at 10:03 is still
                        // accepted.
                        if(value > 0) MainDataInstance.getInstance().getHealthTotalInfo().setEnvAlcoholTime(date);
                        MainDataInstance.getInstance().getHealthTotalInfo().setEnvAlcoholValue(value);
                        log.e(""+value+"更新环境酒精数据："+date);

                    } else {
                        isUpdate = false;
                    }
                break;
            default:
                // Types not listed above are rejected.
                isUpdate = false;
                break;
        }
        if (isUpdate) {
            // Accepted readings are forwarded with their original float value and date, not the
            // truncated or zeroed stored value.
            DataUpdataUITools.getInstance().upDataDeviceData(type, value, date);

        }
        return isUpdate;
    }

    /**
     * Each branch is empty, so for every type this only writes the summary through updataToBD.
     */
    private void updata2DB(CharDataType type) {
        switch (type) {
            case HeartRate:
                break;
            case BloodOxygen:
                break;
            case Soprt:
                break;
            case Distance:
                break;
            case Calories:
                break;
            case Sleep:
                break;
            case Temp:
                break;
            case Drink:
                break;
            default:
                break;
        }
        MainDataInstance.getInstance().getHealthTotalInfo().updataToBD();
    }

    public static void saveAndSendUI(){
        // The summary is persisted before subscribers are notified, so a subscriber that reads
        // from the database sees the same state.
        MainDataInstance.getInstance().getHealthTotalInfo().updataToBD();
        send2Ui();
    }

    /**
     * 发送更新UI
     */
    private static void send2Ui() {
        log.e("发送更新UI");
        // Subscribers receive the summary object held by MainDataInstance, wrapped in the message.
        EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
    }
}
