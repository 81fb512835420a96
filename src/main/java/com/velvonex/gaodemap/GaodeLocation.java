/*
 * AMapLocationClient subclass whose three constructors call the matching super constructor and
 * then apply one fixed option set, so each instance is configured before anyone starts it. It asks
 * for high-accuracy fixes about every second with sensor help, a 3-second HTTP timeout, no cached
 * fixes, addresses and the Sport purpose.
 */
package com.velvonex.gaodemap;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

public class GaodeLocation extends AMapLocationClient {
    private AMapLocationClientOption mLocationOption = null;
    private Context context;
    public GaodeLocation(Context context) throws Exception{
        super(context);
        initLocation();
    }
    public GaodeLocation(Context context, Intent intent) throws Exception{
        super(context, intent);
        initLocation();
    }
    public GaodeLocation(Looper looper, Context context) throws Exception {
        super(looper,context);
        initLocation();
    }
    private void initLocation(){
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setInterval(1000);
        mLocationOption.setSensorEnable(true);//使用设备方向传感器数据来辅助GPS定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setHttpTimeOut(3000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setNeedAddress(true);
        // Static setter, so HTTPS applies to every client, not only this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        setLocationOption(mLocationOption);
    }
}
