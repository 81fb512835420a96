/*
 * Singleton that owns the app-wide record of the bound wristband and of a separate "mini" device,
 * keeping the BLE SDK's saved device config and HealthNetConfig in step. Binding copies server
 * device data into both stores and subscribes MQTT for the device; deletion notifies the server,
 * records a removal event with the still-current ID and SN, then blanks the fields.
 * refreshDeviceTime reports a connection with time and last known location, setDeviceLanguage
 * pushes the phone locale to a connected band, and a find-phone flag is shared through the
 * instance.
 */
package com.norribex.health.help;

import android.text.TextUtils;

import com.norribex.health.unit.Android2HttpTools;
import com.norribex.health.unit.Android2MqttTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.UserConnectDevice;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.userdb.UserDeviceDb;

import java.util.Locale;

public class DeviceManager {

    private static final DeviceManager instance = new DeviceManager();
    /**
     * Plain shared flag read and written through the accessors; nothing in this class acts on it.
     */
    private boolean isFindPhone = false;

    private DeviceManager() {

    }

    public static DeviceManager getInstance() {
        return instance;
    }


    /**
     * 删除设备
     */
    public void deleteDevice(HealthHttp healthHttp) {
        if (healthHttp != null) {
            Android2HttpTools.DelDevice(healthHttp);
        }
        // Runs before the fields below are cleared so the event still carries the current device
        // ID and SN; moving it after the setters would log empty values.
        EventTrackTools.getInstance().addRemoveDeviceEvent(HealthNetConfig.getInstance().getmDeviceID(), HealthNetConfig.getInstance().getmDeviceSN());
        // Local teardown happens even when healthHttp is null, so the phone forgets the band
        // whether or not the server is told.
        ZensaTixBleSDK.getInstance().RemoveBond();
        HealthNetConfig.getInstance().setDeviceKey("");
        HealthNetConfig.getInstance().setmDeviceSN("");
        HealthNetConfig.getInstance().setDeviceIotId("");
        HealthNetConfig.getInstance().setmDeviceID("");
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastDevice("");
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastDeviceName("");
        ZensaTixBleSDK.getInstance().getDevDataConfig().setDevSN("");
        ZensaTixBleSDK.getInstance().getDevDataConfig().setDevKey("");
        // Persists the blanked last-device fields so the SDK does not reconnect to the removed
        // band later.
        ZensaTixBleSDK.getInstance().getDevDataConfig().saveLastConnectDeviceInfo();
        ZensaTixBleSDK.getInstance().disConnect();
    }

    /**
     * 删除其他界面扫描绑定的设备
     */
    public void deleteOtherDevice(HealthHttp healthHttp, String deviceId, String sn) {
        // Both the server call and the removal event are skipped when healthHttp is null; unlike
        // deleteDevice, no local state is touched here.
        if (healthHttp != null) {
            Android2HttpTools.delOtherDevice(healthHttp, deviceId);
            EventTrackTools.getInstance().addRemoveDeviceEvent(deviceId, sn);
        }
    }


    public void setDevice(UserDeviceData data) {
        // Data without an IoT id is ignored entirely, leaving the previous binding in place.
        if (!TextUtils.isEmpty(data.getDeviceIotId())) {
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastDevice(data.getMac());
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastDeviceName(data.getDeviceName());
            ZensaTixBleSDK.getInstance().getDevDataConfig().setDevKey(data.getKey());
            ZensaTixBleSDK.getInstance().getDevDataConfig().setDevSN(data.getSn());
            ZensaTixBleSDK.getInstance().getDevDataConfig().saveLastConnectDeviceInfo();
            ZensaTixBleSDK.getInstance().getDevDataConfig().setPid(data.getPid());
            ZensaTixBleSDK.getInstance().getDevDataConfig().setVid(data.getVid());
            HealthNetConfig.getInstance().setDeviceIotId(data.getDeviceIotId());
            HealthNetConfig.getInstance().setmDeviceID(data.getDeviceId());
            HealthNetConfig.getInstance().setmDeviceSN(data.getSn());
            HealthNetConfig.getInstance().setDeviceKey(data.getKey());
            // Subscribes only after HealthNetConfig holds the new device ID, so the subscription
            // uses the newly bound device.
            Android2MqttTools.subscribeDevID();
        }
    }


    public void setMiniDevice(UserDeviceData data) {
        // Fills the separate mini-device slot, leaving the main device fields untouched; skipped
        // when the IoT id is empty.
        if (!TextUtils.isEmpty(data.getDeviceIotId())) {
            HealthNetConfig.getInstance().setMiniDeviceIotId(data.getDeviceIotId());
            HealthNetConfig.getInstance().setMiniDeviceID(data.getDeviceId());
            HealthNetConfig.getInstance().setMiniDeviceSN(data.getSn());
            HealthNetConfig.getInstance().setMiniDeviceKey(data.getKey());
        }
    }


    public void deleteMiniDevice(HealthHttp healthHttp) {
        if (healthHttp != null) {
            Android2HttpTools.delMiniDevice(healthHttp);
        }
        // As in deleteDevice, the ID and SN are read for the event before being blanked.
        EventTrackTools.getInstance().addRemoveDeviceEvent(HealthNetConfig.getInstance().getMiniDeviceID(), HealthNetConfig.getInstance().getMiniDeviceSN());
        HealthNetConfig.getInstance().setMiniDeviceKey("");
        HealthNetConfig.getInstance().setMiniDeviceSN("");
        HealthNetConfig.getInstance().setMiniDeviceIotId("");
        HealthNetConfig.getInstance().setMiniDeviceID("");
    }


    /**
     * healthHttp is dereferenced unconditionally, so callers must pass a non-null client.
     */
    public void refreshDeviceTime(UserDeviceDb device, HealthHttp healthHttp) {
        long time = System.currentTimeMillis();
        GaoDeGpsLocation location = MyGaoDeLocation.getInstance().getLastLocation();
        UserConnectDevice userConnectDevice = new UserConnectDevice();
        userConnectDevice.setDeviceName(device.getDeviceName());
        userConnectDevice.setDeviceId(device.getDeviceId());
        userConnectDevice.setDeviceType(device.getDeviceType());
        userConnectDevice.setSn(device.getSn());
        userConnectDevice.setTime(time);
        // Latitude and longitude are sent as strings only when a last location exists; otherwise
        // they are left unset.
        if (location != null) {
            userConnectDevice.setLat(location.getLatitude() + "");
            userConnectDevice.setLon(location.getLongitude() + "");
        }
        healthHttp.connectDevice(userConnectDevice);
    }

    public void setDeviceLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Chinese is split by script: if the display script of the default locale equals the
        // Traditional Chinese name, "zh" becomes "zh-TW", else "zh-CN"; any other language, e.g.
        // "en", is sent unchanged.
        if (language.equals("zh")) {
            String script = locale.getDisplayScript();
            if (script.equals("繁體中文")) {
                language = language + "-" + "TW";
            } else {
                language = language + "-" + "CN";
            }
        }
        log.e("设置手环语言:" + language);
        // The language is only pushed to a connected band; when disconnected the call is a no-op
        // apart from the log.
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            ZensaTixBleSDK.getInstance().setLanguage(language);
        }
    }

    public boolean isFindPhone() {
        return isFindPhone;
    }

    public void setFindPhone(boolean findPhone) {
        isFindPhone = findPhone;
    }
}
