/*
 * Buffers usage-tracking events and sends them to the server in batches. Each public add method
 * hands a task to a single-thread executor. That task builds the event, fills the shared app,
 * version, IP, timestamp and user fields, appends the event to eventList and then checks whether
 * to flush. Every shown change to eventList happens inside those tasks, so appends and flushes run
 * one at a time in submission order.
 */
package com.norribex.health.help;

import android.text.TextUtils;

import com.norribex.health.Event.AlcoholEvent;
import com.norribex.health.Event.DeviceEvent;
import com.norribex.health.Event.LoginEnum;
import com.norribex.health.Event.LoginEvent;
import com.norribex.health.Event.StartEvent;
import com.norribex.health.Event.SystemEvent;
import com.norribex.health.Event.TemperatureEvent;
import com.norribex.health.Event.TodayEvent;
import com.norribex.health.MyApplication;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseBuriedPointBody;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventTrackTools {
    /**
     * Flush threshold. The check uses strict greater-than, so a batch goes out once the list holds
     * 11 events.
     */
    private final int maxSize = 10;
    private List<BaseBuriedPointBody> eventList;
    /**
     * One worker thread keeps event building and list access off the calling thread and in order.
     */
    private ExecutorService singleThreadExecutor;
    private HealthHttp healthHttp;
    private static final EventTrackTools instance = new EventTrackTools();

    public static EventTrackTools getInstance() {
        return instance;
    }

    private EventTrackTools() {
        eventList = new ArrayList<>();
        healthHttp = new HealthHttp(MyApplication.getmContext());
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Called inside the task, so the timestamp and user id reflect when the task runs, not when
     * the add method was called.
     */
    private void initBaseEventData(BaseBuriedPointBody baseBuriedPointBody) {
        baseBuriedPointBody.setApp("RoCar");
        baseBuriedPointBody.setVersion(SystemActionHelp.getVersion());
        baseBuriedPointBody.setIp(SystemActionHelp.getLocalIpAddress());
        baseBuriedPointBody.setTimestamp(System.currentTimeMillis());
        baseBuriedPointBody.setUserId(HealthNetConfig.getInstance().getUserID());
    }

    /**
     * loginEnum supplies the login type recorded with the event.
     */
    public void addLoginEvent(LoginEnum loginEnum) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LoginEvent loginEvent = new LoginEvent();
                initBaseEventData(loginEvent);
                loginEvent.setModule("login");
                loginEvent.setEventId("login_ck");
                loginEvent.setEventName("用户登录");
                loginEvent.setType(loginEnum.getType());
                eventList.add(loginEvent);
                checkEventList();
            }
        });
    }

    public void addNavigationBarEvent(int index) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SystemEvent systemEvent = new SystemEvent();
                initBaseEventData(systemEvent);
                systemEvent.setModule("system");
                systemEvent.setEventId("navigation_ck");
                systemEvent.setEventName("快速导航栏选择");
                systemEvent.setFunction("oneclick");
                String function = "home";
                // Index 0 to 4 maps to home, device, sport, discovery and my. Any other index
                // falls back to home.
                switch (index) {
                    case 0:
                        function = "home";
                        break;
                    case 1:
                        function = "device";
                        break;
                    case 2:
                        function = "sport";
                        break;
                    case 3:
                        function = "discovery";
                        break;
                    case 4:
                        function = "my";
                        break;
                }
                systemEvent.setFunction(function);
                eventList.add(systemEvent);
                checkEventList();
            }
        });
    }

    public void addAddDeviceEvent(String deviceId, String sn) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceEvent deviceEvent = new DeviceEvent();
                initBaseEventData(deviceEvent);
                deviceEvent.setModule("device");
                deviceEvent.setEventId("addDevice_ck");
                deviceEvent.setEventName("用户添加设备");
                deviceEvent.setDeviceId(deviceId);
                deviceEvent.setSn(sn);
                eventList.add(deviceEvent);
                checkEventList();
            }
        });
    }

    /**
     * Differs from the add-device event only in event id and name; both carry the device id and
     * serial.
     */
    public void addRemoveDeviceEvent(String deviceId, String sn) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeviceEvent deviceEvent = new DeviceEvent();
                initBaseEventData(deviceEvent);
                deviceEvent.setModule("device");
                deviceEvent.setEventId("removeDevice_ck");
                deviceEvent.setEventName("用户移除设备");
                deviceEvent.setDeviceId(deviceId);
                deviceEvent.setSn(sn);
                eventList.add(deviceEvent);
                checkEventList();
            }
        });
    }

    public void addTodayEvent(int articalId) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TodayEvent todayEvent = new TodayEvent();
                initBaseEventData(todayEvent);
                todayEvent.setModule("home");
                todayEvent.setEventId("today_page_view");
                todayEvent.setEventName("浏览今日推荐文章");
                todayEvent.setArticleId(articalId);
                eventList.add(todayEvent);
                checkEventList();
            }
        });
    }

    /**
     * Records a measured alcohol value with its device id under the drink module.
     */
    public void addAlcoholEvent(String deviceId,float value) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AlcoholEvent alcoholEvent = new AlcoholEvent();
                initBaseEventData(alcoholEvent);
                alcoholEvent.setModule("drink");
                alcoholEvent.setEventId("alcohol_measure_operate");
                alcoholEvent.setEventName("酒精浓度测量");
                alcoholEvent.setDeviceId(deviceId);
                alcoholEvent.setValue(value);
                eventList.add(alcoholEvent);
                checkEventList();
            }
        });
    }

    public void addTemperatureEvent(String deviceId,float value,int type) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TemperatureEvent temperatureEvent = new TemperatureEvent();
                initBaseEventData(temperatureEvent);
                temperatureEvent.setModule("temperature");
                temperatureEvent.setEventId("temperature_measure_operate");
                temperatureEvent.setEventName("体温或物温测量");
                temperatureEvent.setDeviceId(deviceId);
                temperatureEvent.setValue(value);
                // Type 0 records body and 1 records thing; any other value leaves the event type
                // unset.
                switch (type){
                    case 0:
                        temperatureEvent.setType("body");
                        break;
                    case 1:
                        temperatureEvent.setType("thing");
                        break;
                }
                eventList.add(temperatureEvent);
                checkEventList();
            }
        });
    }

    /**
     * isLogin picks login or auto as the start type.
     */
    public void addStart_ckEvent(boolean isLogin) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                StartEvent startEvent = new StartEvent();
                initBaseEventData(startEvent);
                startEvent.setModule("start");
                startEvent.setEventId("start_ck");
                startEvent.setEventName("App启动");
                startEvent.setType(isLogin ? "login" : "auto");
                eventList.add(startEvent);
                checkEventList();
            }
        });
    }


    /**
     * Sends only when the list is over the threshold and an access token is present. Without a
     * token, events keep accumulating and go out with the first add after a token appears. The
     * list is cleared right after the push call, so each event is handed to one push.
     */
    private void checkEventList() {
        if (eventList.size() > maxSize && !TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())) {
            healthHttp.pushEventTrack(eventList);
            eventList.clear();
        }
    }
}
