/*
 * Adapts the BLE library's electricity callbacks for the app. Every event is written to both the
 * log and a timestamped file log through showMsg. Range and data events are turned into
 * ElectricityRang values and DevElectricityDataInfo objects for an optional listener. A
 * range-change notice triggers a new range query to the SDK singleton.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.interfaces.ElectricityControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.obj.DevElectricityDataInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.ElectricityRang;

public class DevElectricityControlCallback extends ElectricityControlCallback {

    @Override
    public void onErrorCode(int i, int i1) {
        super.onErrorCode(i, i1);
        showMsg("onErrorCode:" + i + "," + i1);
    }

    @Override
    public void onElectricityRang(int i) {
        super.onElectricityRang(i);
        showMsg("onElectricityRang:" + i);
        if (electricityControlCallback != null) {
            // The raw int is used as an ordinal, so it must lie between 0 and the number of
            // ElectricityRang constants minus one. For example, 0 selects the first constant.
            ElectricityRang eg = ElectricityRang.values()[i];
            electricityControlCallback.onElectricityRang(eg);
        }

    }

    @Override
    public void onDeviceChangRangNotify() {
        super.onDeviceChangRangNotify();
        showMsg("onDeviceChangRangNotify:");
        // Nothing is forwarded here; the SDK is only asked for the current range. The listener
        // hears of the change only if that query later arrives through onElectricityRang.
        ZensaTixBleSDK.getInstance().getDeviceElectricityRang();

    }

    @Override
    public void onElectricityDate(int rang, int state,long time) {
        super.onElectricityDate(rang, state,time);
        showMsg("onElectricityDate:" + rang + "," + state+","+time);
        if (electricityControlCallback != null) {
            // The device attached to the data is whatever the SDK's data config reports as the
            // last device at the moment this callback runs.
            DevElectricityDataInfo sdi = new DevElectricityDataInfo(rang, state, time,ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
            electricityControlCallback.onElectricityDate(sdi);
        }
    }

    private BleDeviceElectricityControlCallback electricityControlCallback;

    public void setElectricityControlCallback(BleDeviceElectricityControlCallback electricityControlCallback) {
        this.electricityControlCallback = electricityControlCallback;
    }

    /**
     * The prefix tags file-log lines from this class, and the same text also goes to the error
     * log.
     */
    private void showMsg(String s) {
        log.e(s);
        FileTools.createFileLogTime("DevElectricityControlCallback=>" + s);
    }
}
