/*
 * Keeps the newest reading for each chart data type in one process-wide instance that getInstance
 * creates on first use. Callers feed readings through upDataDeviceData and read or clear the
 * shared map; the map returned by getDataVlaueMap is the live one, so later updates and ClearData
 * are visible through it.
 */
package com.norribex.health.unit;

import com.norribex.health.obj.BaseDataVlaue;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DataUpdataUITools {


    private static DataUpdataUITools _ins;

    public static DataUpdataUITools getInstance() {
        if (_ins == null) {
            _ins = new DataUpdataUITools();
        }
        return _ins;
    }


    private Map<CharDataType, BaseDataVlaue> dataVlaueMap;


    public void ClearData() {
        this.dataVlaueMap.clear();
    }


    private DataUpdataUITools() {
        this.dataVlaueMap = new HashMap<CharDataType, BaseDataVlaue>();
    }

    public void PushDataUpdata() {
    }

    /**
     * Only a strictly newer time replaces an existing entry; equal or older readings are ignored.
     * An entry whose time is null is replaced by a new object. time must be non-null whenever an
     * entry with a time exists, since its getTime is called.
     */
    public void upDataDeviceData(CharDataType datep, float value, Date time) {
        if (dataVlaueMap.containsKey(datep) && dataVlaueMap.get(datep).getTime() != null) {
            BaseDataVlaue nvlue = dataVlaueMap.get(datep);
            if (nvlue.getTime().getTime() < time.getTime()) {
                nvlue.setTime(time);
                nvlue.setValue(value);
            }
        } else {
            BaseDataVlaue nvlue = new BaseDataVlaue();
            nvlue.setTime(time);
            nvlue.setValue(value);
            dataVlaueMap.put(datep, nvlue);
        }
    }

    public Map<CharDataType, BaseDataVlaue> getDataVlaueMap() {
        return dataVlaueMap;
    }


}
