/*
 * Singleton around one GaodeLocation client that turns AMap fixes into position data and sport
 * distance for one GpsLocationCallback. initGPSLocation must run first to store the context, build
 * the client and install the listener. startLocation then starts fixes, and for Sport it also
 * takes a wake lock and resets distance tracking. Each fix updates the reused lastLocation, adds
 * metres to soprtDis according to soprtState, reports GPS state through GpsState and goes to the
 * callback.
 */
package com.velvonex.gaodemap;

import android.content.Context;
import android.os.PowerManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velvonex.FilterPosHelp;
import com.velvonex.GpsLocationCallback;
import com.velvonex.Tools.log;
import com.velvonex.enumtype.GPSType;
import com.velvonex.enumtype.LocationFuntion;
import com.velvonex.enumtype.SoprtState;
import com.velvonex.util.RecordUtil;

public class MyGaoDeLocation {
    private GaodeLocation gaodeLocation;
    /**
     * Created eagerly at class load and never reassigned, so getInstance always returns this one
     * object.
     */
    private static MyGaoDeLocation myGaoDeLocation=new MyGaoDeLocation();
    /**
     * Last state delivered to the callback; GpsState skips any state equal to it, and it starts as
     * GpsPoor.
     */
    private GPSType gpsType=GPSType.GpsPoor;
    /**
     * Only tested for null: a Sport start sets it and nothing clears it, and it enables distance
     * accumulation in the listener.
     */
    private FilterPosHelp filterPosHelp; //过滤
    /**
     * Total metres from calculateLineDistance; startLocation zeroes it outside an active Sport
     * session, and stopLocation zeroes it too.
     */
    private float soprtDis;//运动距离
    private SoprtState soprtState=SoprtState.None;
    private Context context;
    private LocationFuntion locationFuntion=LocationFuntion.None;
    /**
     * One object, created on the first fix and mutated on every later one; the callback receives
     * this same instance each time.
     */
    private GaoDeGpsLocation lastLocation;//最后一个GPS 数据
    private GpsLocationCallback callback;
    /**
     * Previous accepted GPS point; a non-GPS fix nulls it, so the next GPS fix starts a new
     * segment at zero distance.
     */
    private LatLng pre; //前一个点
    /**
     * Metres covered while in Disconnect; they are added to the next moving Run fix's distance and
     * then cleared.
     */
    private float disconnectDis;//断开时距离
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;
    private String gpsMsg;

    public String getGpsMsg() {
        return gpsMsg;
    }

    private MyGaoDeLocation(){}
    public static synchronized   MyGaoDeLocation getInstance(){
        if (myGaoDeLocation==null){
            myGaoDeLocation=new MyGaoDeLocation();
        }
        return myGaoDeLocation;
    }

    /**
     * 初始化 高德 GPS
     * @param context
     */
    public void initGPSLocation(final Context context){
        this.context=context;
        if (gaodeLocation==null){
            // Privacy consent flags are set before construction, which the SDK checks when
            // creating a client.
            AMapLocationClient.updatePrivacyAgree(context,true);
            AMapLocationClient.updatePrivacyShow(context,true,true);
            try {
                gaodeLocation=new GaodeLocation(context);
                gaodeLocation.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Created lazily, so getLastLocation returns null until the first fix
                        // arrives, whatever its error code.
                        if (lastLocation==null){
                            lastLocation=new GaoDeGpsLocation();
                        }
                        log.e(aMapLocation.getTrustedLevel()+"GPS数据：错误码："+aMapLocation.getErrorCode()+"类型："+aMapLocation.getLocationType());
                        gpsMsg="GPS数据：错误码："+aMapLocation.getErrorCode()+"\n类型："+aMapLocation.getLocationType()+"\n信号强度: "
                                +aMapLocation.getGpsAccuracyStatus()+"\n卫星数量:"+aMapLocation.getSatellites()+"\n可信度"+aMapLocation.getTrustedLevel()+"\n定位精度"+aMapLocation.getAccuracy();
                        RecordUtil.record(gpsMsg);
                        // Error code 0 is a successful fix; every such fix, from any source, is
                        // copied into lastLocation.
                        if (aMapLocation.getErrorCode() == 0) {
                            lastLocation.setSpeed(aMapLocation.getSpeed());
                            lastLocation.setAddress(aMapLocation.getAddress());
                            lastLocation.setLatitude(aMapLocation.getLatitude());
                            lastLocation.setLongitude(aMapLocation.getLongitude());
                            lastLocation.setTime(aMapLocation.getTime());
                            lastLocation.setLoacationType(aMapLocation.getLocationType());
                            String coord=aMapLocation.getCoordType();//坐标类型
                            float accuracy=aMapLocation.getAccuracy();
                            lastLocation.setGpsAccuracy(accuracy);
                            lastLocation.setTrustedLevel(aMapLocation.getTrustedLevel());
                            // Only GPS-sourced fixes with a trusted level of at most 2 report
                            // Normal and can add distance; a GPS fix above that reports GpsPoor.
                            if (aMapLocation.getLocationType()==AMapLocation.LOCATION_TYPE_GPS){
                                if (aMapLocation.getTrustedLevel()<=2){
                                    lastLocation.setSpeed(aMapLocation.getSpeed());
                                    lastLocation.setAddress(aMapLocation.getAddress());
                                    lastLocation.setLatitude(aMapLocation.getLatitude());
                                    lastLocation.setLongitude(aMapLocation.getLongitude());
                                    lastLocation.setTime(aMapLocation.getTime());
                                    lastLocation.setLoacationType(aMapLocation.getLocationType());
                                    lastLocation.setGpsAccuracy(accuracy);

                                    GpsState(GPSType.Normal);
                                    float gpsAccuracy=aMapLocation.getAccuracy();//获取精度信息

                                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                    if (pre==null){
                                        pre=latLng;
                                    }
                                    if (filterPosHelp!=null) {
                                        float dis = AMapUtils.calculateLineDistance(pre, latLng);
                                        switch (soprtState) {
                                            case Run:
                                                // Speeds under 0.05 m/s count as standing still: the
                                                // total stays the same and this fix's distance is 0.
                                                // Example: Disconnect saved 30 m, then a fix 5 m
                                                // away at 1.2 m/s adds 5 to soprtDis, sets the
                                                // distance to 35 and clears disconnectDis.
                                                if (aMapLocation.getSpeed() >= 0.05f) {
                                                    soprtDis = soprtDis + dis;
                                                    lastLocation.setDistanceCount(soprtDis);
                                                    if (disconnectDis > 0) {
                                                        lastLocation.setDistance(dis + disconnectDis);
                                                    } else {
                                                        lastLocation.setDistance(dis);
                                                    }
                                                    disconnectDis = 0;
                                                } else {
                                                    lastLocation.setDistanceCount(soprtDis); //运动距离
                                                    lastLocation.setDistance(0);
                                                }
                                                break;
                                            // Nothing is added, yet pre still advances below, so
                                            // ground covered while paused is never counted later.
                                            case Pause:
                                                lastLocation.setDistance(0);
                                                break;
                                            // The total grows but this fix's distance is not set;
                                            // the metres wait in disconnectDis for the next moving
                                            // Run fix.
                                            case Disconnect:
                                                soprtDis = soprtDis + dis;
                                                lastLocation.setDistanceCount(soprtDis);
                                                disconnectDis = disconnectDis + dis;
                                                break;
                                        }
                                        pre = latLng;
                                    }
                                    log.e("当前数据为GPS:"+soprtDis);
                                }else{
                                    GpsState(GPSType.GpsPoor);
                                }

                            }else{
                                // Dropping the anchor keeps the gap between GPS stretches from
                                // being added as one straight-line jump.
                                pre=null;
                                log.e("当前GPS信号弱");
                                GpsState(GPSType.GpsPoor);
                            }
                            // Every successful fix reaches the callback with the current total,
                            // including non-GPS and low-trust ones.
                            if (callback!=null) {
                                callback.onLocationChanged(lastLocation, locationFuntion, soprtDis);
                                // Cleared after delivery so the same segment is not reported again
                                // with the next fix; without a callback it is kept.
                                lastLocation.setDistance(0);
                            }else{
                                RecordUtil.record("回调为空无法发送GPS");
                            }
                        }else if (aMapLocation.getErrorCode()>=12) {
                            // Sent before stopLocation, which sets the function to None and would
                            // make GpsState drop this state.
                            GpsState(GPSType.GPSNotTurned);
                            RecordUtil.record("定位错误："+aMapLocation.getErrorCode()+" 定位结束");
                            stopLocation();
                        }else{
                            GpsState(GPSType.GpsPoor);
                        }
                    }
                });
            }catch (Exception e){
                // A failed construction leaves the client null; startLocation then only records
                // that it cannot start.
                RecordUtil.record("高德地方定位错误:"+e.getMessage());
                log.e("获取GPS错误："+e);
                e.printStackTrace();
            }
        }
    }
    /**
     * Delivers a state only in Sport mode, only with a callback set, and only when it differs from
     * the last one delivered. Example: Normal, Normal, GpsPoor sends two calls. Without a callback
     * the stored state is not updated.
     */
    private void GpsState(GPSType gpsType){
        if (locationFuntion!=null &&locationFuntion==LocationFuntion.Sport){
            if (callback!=null) {
                if (this.gpsType!=gpsType) {
                    RecordUtil.record("下发GPS状态："+gpsType);
                    callback.onGpsStateChanged(gpsType);
                    this.gpsType=gpsType;
                }
            }else{
                RecordUtil.record("下发GPS状态回调为空无法下发："+gpsType);
            }
        }else{
            log.e("非运动状态无法下发GPS状态");
        }


    }
    public GPSType getGpsType() {
        return gpsType;
    }

    public SoprtState getSoprtState() {
        return soprtState;
    }

    public void setSoprtState(SoprtState soprtState) {
        this.soprtState = soprtState;
    }

    public GaoDeGpsLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * 开始获取GPS数据
     */
    public void startLocation(LocationFuntion function){
        // Outside an active Sport session this switches the function, zeroes the total and starts
        // the client. During a Sport session any call, Sport included, only replays lastLocation
        // (possibly still null) with the given function.
        log.e("开启GPS："+function);
            if (locationFuntion!=LocationFuntion.Sport) {
                RecordUtil.record("开启GPS："+function);
                this.locationFuntion=function;
                soprtDis=0;
                 // Only Sport takes the wake lock and resets pre, disconnectDis and the filter;
                 // other functions leave them as they are.
                 switch (locationFuntion){
                     case Sport:
                         startSys();
                         pre=null;
                         disconnectDis=0;
                         filterPosHelp=new FilterPosHelp();
                         break;
                 }
                 // This is sent directly rather than through GpsState, so it goes out in any mode
                 // and records GpsPoor as the last state delivered.
                 if (callback!=null){
                    callback.onGpsStateChanged(GPSType.GpsPoor);
                    gpsType=GPSType.GpsPoor;
                 }

                if (gaodeLocation!=null){
                    gaodeLocation.startLocation();
                }else{
                    RecordUtil.record("无法开启GPS对象为空："+function);
                }
            }else{
                RecordUtil.record("临时开启GPS："+function);
                if (callback!=null){
                    callback.onLocationChanged(lastLocation,function,soprtDis);
                }
            }
    }

    /**
     * 获取唤醒锁，保持CPU运行以便GPS持续定位
     */
    private void startSys(){
        // Relies on the context stored by initGPSLocation; the null check keeps a held lock from
        // being replaced and left unreleased.
        if (wakeLock==null) {
            pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off; it is acquired with
            // no timeout, so it is held until stopSys.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
            wakeLock.acquire();
        }
    }
    private void stopSys(){
        if (wakeLock!=null) {
            wakeLock.release();
        }
        wakeLock=null;
    }

    public LocationFuntion getLocationFuntion() {
        return locationFuntion;
    }

    /**
     * lastLocation, pre and disconnectDis survive a stop. Only a new Sport start clears pre and
     * disconnectDis.
     */
    public void stopLocation(){
        // soprtState is not reset here; it keeps its value until setSoprtState changes it.
        RecordUtil.record("GPS关闭："+locationFuntion);
        log.e("关闭GPS:");
        locationFuntion=LocationFuntion.None;
        soprtDis=0;
        stopSys();
        if (gaodeLocation!=null) {
            gaodeLocation.stopLocation();
        }
    }
    public void onDestroy(){
        // After this the client is gone, so initGPSLocation must run again before startLocation
        // can start fixes.
        if (gaodeLocation!=null){
            gaodeLocation.onDestroy();
        }
        gaodeLocation=null;
    }
    public void setOnGpsLocationCallback(GpsLocationCallback callback){
        this.callback=callback;
    }
}
