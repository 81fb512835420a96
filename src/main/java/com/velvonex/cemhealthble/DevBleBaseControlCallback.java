/*
 * Receives connection callbacks from the BLE library and logs them. It also reduces the text of a
 * connect result to a DevBindType and hands that to an optional listener set through the setter.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.interfaces.BleBaseControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.type.DevBindType;

public class DevBleBaseControlCallback extends BleBaseControlCallback {
    @Override
    public void onConnectCallback(int status) {
        super.onConnectCallback(status);
        log.e("onConnectCallback:" + status);
    }

    @Override
    public void onConnectResultCallback(String s) {
        super.onConnectResultCallback(s);
        log.e("onConnectResultCallback:" + s);
        DevBindType type = DevBindType.None;
        // A null or empty result stays None. The not-allowed-to-bind phrase is tested before the
        // already-bound phrase, so any text holding both maps to UBind. Text holding neither maps
        // to None.
        if (s != null && !s.equals("")) {
            if (s.contains("不允许绑定"))
                type = DevBindType.UBind;
            else if (s.contains("已绑定"))
                type = DevBindType.Bind;
        }
        // The listener is optional; when it is unset, the mapped type is computed and then
        // dropped.
        if (bleDevBleBaseControlCallback != null)
            bleDevBleBaseControlCallback.onConnectResultCallback(type);
    }


    /**
     * Single listener slot; each call to the setter replaces the previous listener.
     */
    private BleDevBleBaseControlCallback bleDevBleBaseControlCallback;

    public void setBleDevBleBaseControlCallback(BleDevBleBaseControlCallback bleDevBleBaseControlCallback) {
        this.bleDevBleBaseControlCallback = bleDevBleBaseControlCallback;
    }
}
