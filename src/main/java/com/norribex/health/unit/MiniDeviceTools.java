/*
 * Checks whether the USB alcohol tester is present, and whether it is one the current user has
 * registered. Connection state comes from the CemUsbAlcohol singleton, and the saved devices come
 * from DaoHelp, filtered by the current user id and the mini_pid resource. checkMiniConnect
 * depends on checkLocalDevice to match the connected unit's serial and key against those saved
 * rows. A separate helper turns a device unit code string into an AlcoholUnit and passes the value
 * conversion to ConversionUnit.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

import com.norribex.health.R;
import com.norribex.health.obj.DataUnitInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserDeviceDb;

import java.util.List;

public class MiniDeviceTools {
    private static CemUsbAlcohol mCemUsbAlcohol;
    /**
     * Returns true as soon as the singleton reports a connection. Otherwise only the first listed
     * USB device is checked, and it counts when its product id equals the mini_pid string resource
     * parsed as hexadecimal. A null or empty device list gives false.
     */
    public static boolean checkUSBInsert(Context mContext) {
        CemUsbAlcohol cemUsbAlcohol = CemUsbAlcohol.getInstance();
        List<UsbDevice> mUsbDevices = cemUsbAlcohol.getUsbDevice();
        boolean ischeck=false;
        if (cemUsbAlcohol.isConnected()){
            ischeck=true;
        }
        else if (mUsbDevices!=null && mUsbDevices.size()>0){
            UsbDevice tempDev = mUsbDevices.get(0);
            if (tempDev!=null && Integer.parseInt(mContext.getString(R.string.mini_pid),16) == tempDev.getProductId()){
                ischeck=true;
            }
        }
        return ischeck;
    }
    /**
     * True only when a device is connected, its info is available, and checkLocalDevice finds a
     * saved record with the same serial and key. A physical connection alone is not enough; the
     * unit must also be registered in the local database.
     */
    public static boolean checkMiniConnect(Context mContext){
        boolean ischeck=false;
        if (CemUsbAlcohol.getInstance().isConnected()){
            UsbDeviceInfo dev =CemUsbAlcohol.getInstance().getUsbDeviceInfo();
            if (dev!=null) {
                UserDeviceDb havedev = checkLocalDevice(mContext, dev.getDevSn(), dev.getDevKey());
                if (havedev != null) {
                    ischeck = true;
                }
            }
        }
        return ischeck;
    }
    /**
     * Returns the first saved device of the current user whose serial and key both equal the
     * arguments, or null when none does. Records with an empty serial or key are skipped, so a
     * null sn or key never matches anything.
     */
    public static UserDeviceDb checkLocalDevice(Context mContext, String sn, String key) {
        UserDeviceDb userDevice = null;
        List<UserDeviceDb> userDevices = DaoHelp.getInstance().getUserAllMiniDevice(HealthNetConfig.getInstance().getUserID(),mContext.getString(R.string.mini_pid));
        if (userDevices != null ) {
            for (UserDeviceDb tempDev : userDevices) {
                if (!TextUtils.isEmpty(tempDev.getKey()) && !TextUtils.isEmpty(tempDev.getSn())) {
                    if (tempDev.getKey().equals(key)  &&  tempDev.getSn().equals(sn)) {
                        userDevice = tempDev;
                        break;
                    }
                }
            }
        }
        return userDevice;
    }

    /**
     * Codes "5" to "9" select Mg100ml, MgL, GL, Bac100 and Bac1000 in that order. Any other code
     * falls back to Mg100ml, and a null code makes the string switch throw NullPointerException.
     */
    @Deprecated
    public static DataUnitInfo getAlcoholUnitConversion(float value, String DevAlcoholUnit, AlcoholTestType testType){
        DataUnitInfo mDataUnitInfo = null;
        switch (DevAlcoholUnit){
            case "5":
                mDataUnitInfo = ConversionUnit.AlcoholUnitConversion(value,AlcoholUnit.Mg100ml,testType);
                break;
            case "6":
                mDataUnitInfo = ConversionUnit.AlcoholUnitConversion(value,AlcoholUnit.MgL,testType);
                break;
            case "7":
                mDataUnitInfo = ConversionUnit.AlcoholUnitConversion(value,AlcoholUnit.GL,testType);
                break;
            case "8":
                mDataUnitInfo = ConversionUnit.AlcoholUnitConversion(value,AlcoholUnit.Bac100,testType);
                break;
            case "9":
                mDataUnitInfo = ConversionUnit.AlcoholUnitConversion(value,AlcoholUnit.Bac1000,testType);
                break;
            default:
                mDataUnitInfo = ConversionUnit.AlcoholUnitConversion(value,AlcoholUnit.Mg100ml,testType);
                break;
        }
        return mDataUnitInfo;
    }

}
