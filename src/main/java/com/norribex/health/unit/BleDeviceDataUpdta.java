/*
 * Keeps the latest value and time for each chart data type in a lazily created singleton map. A
 * reading is accepted only when its time is later than the stored one, and each accepted reading
 * is logged and passed to DrinkVoiceHelp.playDrinkVoice. Calling initData first makes its times
 * the baseline for the Drink, HeartRate and BloodOxygen types.
 */
package com.norribex.health.unit;

import com.norribex.health.help.DrinkVoiceHelp;
import com.norribex.health.obj.BaseDataVlaue;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe :蓝牙数据更新，数据时间不晚于最后一次缓存时间时不更新数据
 *
 */
public class BleDeviceDataUpdta {
    private static BleDeviceDataUpdta deviceDataUpdta;
    private Map<CharDataType, BaseDataVlaue> dataVlaueMap = new HashMap<>();

    private BleDeviceDataUpdta() {
    }

    public static BleDeviceDataUpdta getInstance() {
        if (deviceDataUpdta == null) {
            deviceDataUpdta = new BleDeviceDataUpdta();
        }
        return deviceDataUpdta;
    }

    public void initData(BaseDataVlaue temp, BaseDataVlaue heart, BaseDataVlaue blood) {
        // The first argument is stored under CharDataType.Drink; null arguments become empty
        // BaseDataVlaue objects whose null time lets the next reading for that type through
        // unconditionally.
        temp = temp == null ? new BaseDataVlaue() : temp;
        heart = heart == null ? new BaseDataVlaue() : heart;
        blood = blood == null ? new BaseDataVlaue() : blood;
        dataVlaueMap.put(CharDataType.Drink, temp);
        dataVlaueMap.put(CharDataType.HeartRate, heart);
        dataVlaueMap.put(CharDataType.BloodOxygen, blood);
    }

    public void setVaule(float value, Date time, CharDataType type, boolean showNotify) {
        if (time == null) {
            return;
        }

        // A type with no entry, or whose entry has no time yet, takes the reading without any time
        // comparison.
        if (!dataVlaueMap.containsKey(type) || (dataVlaueMap.get(type) != null && dataVlaueMap.get(type).getTime() == null)) {
            BaseDataVlaue dataVlaue = new BaseDataVlaue();
            dataVlaue.setTime(time);
            dataVlaue.setValue(value);
            dataVlaueMap.put(type, dataVlaue);
            dataUpdate(dataVlaue, type, showNotify);
            return;
        }

        BaseDataVlaue dataVlaue = dataVlaueMap.get(type);
        // Equal or earlier times are dropped: with 10:00 stored, an incoming 10:00 reading leaves
        // the value unchanged.
        if (dataVlaue.getTime().getTime() < time.getTime()) {
            dataVlaue.setTime(time);
            dataVlaue.setValue(value);
            dataUpdate(dataVlaue, type, showNotify);
        }
    }


    public void dataUpdate(BaseDataVlaue dataVlaue, CharDataType type, boolean showNotify) {
        log.e(type + "  " + dataVlaue.getValue());
        DrinkVoiceHelp.getInstance().playDrinkVoice(dataVlaue, type, showNotify);
    }
}
