/*
 * Collects periodic after-drinking safety samples from a connected wearable and uploads them. A
 * configuration call stores an upload flag and an interval in minutes, then restarts a repeating
 * timer. Each tick waits up to ten seconds for a location fix and starts a chain of device
 * queries: wear status, then temperature and humidity, then immobility time, with each reply
 * requesting the next. The last reply completes the shared drinkSafeDb record, stores it, notifies
 * the listener and uploads the unsent records. A successful upload deletes those rows and may
 * switch on the device reminder, whose stop id cancelDrinkRemind later sends back.
 */
package com.norribex.health.help;

import android.text.TextUtils;

import com.norribex.health.MyApplication;
import com.norribex.health.mqtt.obj.DrinkSafeConfig;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleDeviceSetOtherCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.enumtype.LocationFuntion;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.DrinkSafeBody;
import com.velvonex.httprequestlib.obj.ResultDrinkSafe;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;
import com.velvonex.userdb.DrinkSafeDb;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance is the HTTP, timer and device callback at once, so replies from all three
 * sources arrive in this object.
 */
public class DrinkSafeTools implements RequsetHttpCallback, MyTimerCallback, BleDeviceSetOtherCallback {
    /**
     * The timer is given this name, and OnTimeTick compares against it to pick out this timer's
     * ticks.
     */
    private static final String DrinkSafeRunnable = "DrinkSafeRunnable";
    private MyTimer myTimer;
    private HealthHttp healthHttp;
    /**
     * The record built across the device-query chain. A tick creates it when the device is
     * connected and sets it to null otherwise; each later reply fills in its part.
     */
    private DrinkSafeDb drinkSafeDb;
    private static final DrinkSafeTools instance = new DrinkSafeTools();
    /**
     * Set from the server result when an upload is judged safe. cancelDrinkRemind sends it back
     * and does nothing while it is null or empty.
     */
    private String drinkSafeStopId;

    private DrinkSafeTools() {
        this.healthHttp = new HealthHttp(MyApplication.getmContext());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    public static DrinkSafeTools getInstance() {
        return instance;
    }

    private DrinkSafeDataCallback drinkSafeDataCallback;

    public DrinkSafeDataCallback getDrinkSafeDataCallback() {
        return drinkSafeDataCallback;
    }

    public void setDrinkSafeDataCallback(DrinkSafeDataCallback drinkSafeDataCallback) {
        this.drinkSafeDataCallback = drinkSafeDataCallback;
    }

    public void cancelDrinkRemind() {
        if (healthHttp != null && !TextUtils.isEmpty(drinkSafeStopId)) {
            healthHttp.drinkSafeCancel(drinkSafeStopId);
        }
    }

    /**
     * Does nothing when the config or its data part is null. Both settings are persisted before
     * the restart so that startTimerRunnable reads the new values.
     */
    public void configDrinkSafe(DrinkSafeConfig drinkSafeConfig) {
        if (drinkSafeConfig != null) {
            DrinkSafeConfig.DataBean data = drinkSafeConfig.getData();
            if (data != null) {
                PreferencesUtils.setIsUploadDrinkSafe(data.getUpload());
                PreferencesUtils.setDrinkSafeIntervals(data.getIntervals());
                startTimerRunnable();
            }
        }
    }


    /**
     * Same steps as the other overload, for the HTTP-library config type, which carries the fields
     * directly with no data part.
     */
    public void configDrinkSafe(com.velvonex.httprequestlib.obj.DrinkSafeConfig drinkSafeConfig) {
        if (drinkSafeConfig != null) {
            PreferencesUtils.setIsUploadDrinkSafe(drinkSafeConfig.getUpload());
            PreferencesUtils.setDrinkSafeIntervals(drinkSafeConfig.getIntervals());
            startTimerRunnable();

        }
    }

    public boolean isRunning() {
        if (myTimer != null)
            return myTimer.isRunning();
        return false;
    }

    /**
     * Any existing timer is stopped and dropped first, so repeated calls replace the timer rather
     * than add one. A new timer starts only if uploads are enabled, the interval is positive and
     * user-data upload is allowed.
     */
    public void startTimerRunnable() {
        if (myTimer != null) {
            myTimer.StopTimer();
            myTimer = null;
            log.e("结束了酒后安全停留计时器");
        }
        boolean uploadDrinkSafe = PreferencesUtils.isUploadDrinkSafe();
        // The stored value is in minutes: 5 becomes 5 * 1000 * 60 = 300000 ms. A stored 0 gives no
        // timer.
        int drinkSafeIntervals = PreferencesUtils.getDrinkSafeIntervals() * 1000 * 60;
        if (uploadDrinkSafe && drinkSafeIntervals > 0 && PreferencesUtils.isUploadUserData()) {
            myTimer = new MyTimer(drinkSafeIntervals);
            myTimer.setTimerName(DrinkSafeRunnable);
            myTimer.setTimeMaxCount(0);
            myTimer.setOnTimeCallback(this);
            myTimer.StartTimer(drinkSafeIntervals);
            log.e("开启了酒后安全停留计时器" + drinkSafeIntervals);
        }
    }

    /**
     * Returns without network; unsent rows stay in the database and go out on a later sample.
     */
    private void uploadDrinkSafe() {
        if (!NetCheckUtil.checkNet(MyApplication.getmContext())) {
            return;
        }
        List<DrinkSafeDb> drinkSafeDbs = DaoHelp.getInstance().queryUnUploadDrinkSafeList(HealthNetConfig.getInstance().getUserID());
        if (drinkSafeDbs != null && drinkSafeDbs.size() > 0) {
            List<DrinkSafeBody> data = new ArrayList<>();
            // The ids travel with the request, and onResponse deletes whichever ids the result
            // returns.
            List idList = new ArrayList<Long>();
            for (int i = 0; i < drinkSafeDbs.size(); i++) {
                DrinkSafeDb drinkSafeDb = drinkSafeDbs.get(i);
                DrinkSafeBody drinkSafeBody = new DrinkSafeBody();
                drinkSafeBody.setHumidity(drinkSafeDb.getHumidity());
                drinkSafeBody.setTimestamp(drinkSafeDb.getTimestamp());
                drinkSafeBody.setTemperature(drinkSafeDb.getTemperature());
                drinkSafeBody.setStaticDuration(drinkSafeDb.getStaticDuration());
                drinkSafeBody.setWearState(drinkSafeDb.getWearState());
                drinkSafeBody.setAddress(drinkSafeDb.getAddress());
                drinkSafeBody.setLat(drinkSafeDb.getLat());
                drinkSafeBody.setLng(drinkSafeDb.getLng());
                data.add(drinkSafeBody);
                idList.add(drinkSafeDb.getId());
            }
            healthHttp.pushDrinkSafe(data, idList);
            log.e("上传酒后安全停留数据" + idList.size());
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj baseServiceObj) {
        switch (type) {
            case PushDrinkSafe:
                ResultDrinkSafe resultDrinkSafe = (ResultDrinkSafe) baseServiceObj;
                if (resultDrinkSafe.isSuccess()) {
                    ResultDrinkSafe.DrinkSafeData data = resultDrinkSafe.getData();
                    if (data != null && data.getSafe() == 1) {
                        drinkSafeStopId = data.getDrinkSafeStopId();
                        ZensaTixBleSDK.getInstance().setAlcoholicSafeRemind(1);
                    }
                    List<Long> idList = resultDrinkSafe.getIdList();
                    if (idList != null && idList.size() > 0) {
                        DaoHelp.getInstance().deleteDrinkSafeList(idList);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String error) {

    }

    @Override
    public void OnTimeTick(String flag, long countDownInterval, final boolean isRunning) {
        switch (flag) {
            case DrinkSafeRunnable:
                MyGaoDeLocation.getInstance().startLocation(LocationFuntion.DrinkSafe);
                log.e("开启定位");
                // Wait up to 10 seconds for a location fix
                int withTime = 0;
                while (true) {
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    withTime++;
                    if (MyGaoDeLocation.getInstance().getLastLocation() != null || withTime >= 10) {
                        break;
                    }
                }
                log.e("获取定位：" + MyGaoDeLocation.getInstance().getLastLocation());
                // The query chain starts only when the device is connected. Otherwise drinkSafeDb
                // is cleared, so the later replies fill nothing.
                if (ZensaTixBleSDK.getInstance().isConnect()) {
                    ZensaTixBleSDK.getInstance().setDevSetOtherCallback(this);
                    ZensaTixBleSDK.getInstance().getWearStatus();
                    drinkSafeDb = new DrinkSafeDb();
                    drinkSafeDb.setUserId(HealthNetConfig.getInstance().getUserID());
                } else {
                    drinkSafeDb = null;
                }
                break;
        }
    }

    @Override
    public void onGetWearStatus(boolean wearing) {
        if (drinkSafeDb != null) {
            drinkSafeDb.setWearState(wearing ? 1 : 0);
        }
        ZensaTixBleSDK.getInstance().setDevSetOtherCallback(this);
        ZensaTixBleSDK.getInstance().getTempAndHumidity();
    }

    @Override
    public void onGetTempAndHumidity(double temperature, double humidity) {
        if (drinkSafeDb != null) {
            drinkSafeDb.setTemperature((float) temperature);
            drinkSafeDb.setHumidity((float) humidity);
        }
        ZensaTixBleSDK.getInstance().setDevSetOtherCallback(this);
        ZensaTixBleSDK.getInstance().getLongImmobilityTime();
    }


    @Override
    public void onGetLongImmobilityTim(int time) {
        if (drinkSafeDb != null) {
            drinkSafeDb.setStaticDuration(time);
            drinkSafeDb.setTimestamp(System.currentTimeMillis());
            GaoDeGpsLocation lastLocation = MyGaoDeLocation.getInstance().getLastLocation();
            log.e("发送定位：" +  MyGaoDeLocation.getInstance().getLastLocation());
            if (lastLocation != null) {
                drinkSafeDb.setAddress(lastLocation.getAddress());
                drinkSafeDb.setLat(lastLocation.getLatitude() + "");
                drinkSafeDb.setLng(lastLocation.getLongitude() + "");
            }
            if (drinkSafeDb.getHumidity() > -1 && drinkSafeDb.getTemperature() > -1) {
                DaoHelp.getInstance().addDrinkSafeDb(drinkSafeDb);
            }
            if (drinkSafeDataCallback != null) {
                drinkSafeDataCallback.drinksafeData(drinkSafeDb.getWearState() == 1, drinkSafeDb.getTemperature(), drinkSafeDb.getHumidity(), drinkSafeDb.getStaticDuration());
            }
        }
        // Runs even when no record was built this round, so rows left from earlier unsuccessful
        // uploads are still sent.
        uploadDrinkSafe();
    }

    /**
     * Receives each completed sample; isWear is true when the stored wear state is 1.
     */
    public interface DrinkSafeDataCallback {
        public void drinksafeData(boolean isWear, float temp, float humi, int staticDuration);
    }
}
