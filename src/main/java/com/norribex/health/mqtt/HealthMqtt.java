/*
 * Wraps an MQTT client in two lazily created singletons: a device connection (type 0) and a user
 * connection (type 1). InitMqtt reads the broker address, protocol and credentials from string
 * resources, builds the client once, installs its callbacks and starts a connect. Each Connected
 * event re-subscribes the device topics, or the user and group topics. Incoming messages are
 * routed by topic to Gson parsing and then to the registered weather, response or user-message
 * callbacks. Public push methods first pass checkMqtt, then serialize an object and publish it to
 * a topic built from a resource template and a device id.
 */
package com.norribex.health.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norribex.health.mqtt.callback.HealthWeaterCallback;
import com.norribex.health.mqtt.callback.MqttResCallback;
import com.norribex.health.mqtt.callback.MqttServerStateCallback;
import com.norribex.health.mqtt.callback.UserMessageCallback;
import com.norribex.health.mqtt.gsonHelp.DeviceSetTypeAdapter;
import com.norribex.health.mqtt.gsonHelp.DeviceStateTypeAdapter;
import com.norribex.health.mqtt.gsonHelp.WeatherTypeAdapter;
import com.norribex.health.mqtt.obj.BaseServerReq;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DeviceGpsObj;
import com.norribex.health.mqtt.obj.DeviceInfoObj;
import com.norribex.health.mqtt.obj.DeviceLastMeasureObj;
import com.norribex.health.mqtt.obj.DeviceSetobj;
import com.norribex.health.mqtt.obj.DeviceStateObj;
import com.norribex.health.mqtt.obj.DrinkSafeConfig;
import com.norribex.health.mqtt.obj.GroupDrinkMessageObj;
import com.norribex.health.mqtt.obj.GroupMessage;
import com.norribex.health.mqtt.obj.GroupMessageObj;
import com.norribex.health.mqtt.obj.MqttConfigResponse;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.ReportHistoryObj;
import com.norribex.health.mqtt.obj.ResMqtt;
import com.norribex.health.mqtt.obj.ResWeather;
import com.norribex.health.mqtt.obj.UserMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valradex.client.CemMqttClient;
import com.valradex.client.MqttConnectState;
import com.valradex.client.MqttMessageHandlerCallBack;
import com.valradex.client.MqttStateCallback;
import com.velvonex.Tools.log;
import com.velvonex.mqttlibrary.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.json.JSONObject;

public class HealthMqtt {

    /**
     * Defaults only until InitMqtt overwrites them from resources; setServerInfo can also replace
     * them.
     */
    private  String serverIP = "203.0.113.10";
    private  String serverPoint = "30188";
    private  String userName;
    private  String userPsw;
    private  String devid;
    private  String devPassword;
    private  String Protocol = "tcp";
    /**
     * One client per instance; the release paths and checkMqtt set it to null so the next InitMqtt
     * builds a fresh client with fresh callbacks.
     */
    private  CemMqttClient mqttCliect;
    private HealthWeaterCallback weaterCallback;
    private UserMessageCallback userMessageCallback;
    private Context context;
    private boolean subscribeServer;
    private MqttServerStateCallback mqttServerState;
    private static HealthMqtt healthMqtt;
    private static HealthMqtt userMqtt;
    private MqttResCallback mqttResCallback;



    private String userId;
    /**
     * Kept so the Connected callback can subscribe the group topics again after every reconnect,
     * not just once.
     */
    private List<String> groupIdList;
    /**
     * Latest pending heartbeat timeout; an echo on the heartBeat topic or the next localHeartbeat
     * call cancels it.
     */
    private TimerTask heartbeatTask;
    /**
     * 0 selects device resources, CemMqttClient.getInstance and device subscriptions; 1 selects
     * user resources, getUserInstance and user or group subscriptions.
     */
    private final int type;
    /**
     * A single Timer thread per instance runs the heartbeat timeouts, so reConnectUser is called
     * off the caller's thread.
     */
    private Timer timer = new Timer();


    private HealthMqtt(int type) {
        this.type=type;
    }

    public static HealthMqtt getInstance() {
        if (healthMqtt == null)
            healthMqtt = new HealthMqtt(0);
        return healthMqtt;
    }
    public static HealthMqtt getUserInstance() {
        if (userMqtt == null)
            userMqtt = new HealthMqtt(1);
        return userMqtt;
    }

    /**
     * Shared Gson that writes null fields explicitly; used for most parsing and publishing.
     */
    private Gson defaultGson = new GsonBuilder()
            .serializeNulls()
            .create();


    /**
     * For type 1 nothing happens until userId is set, so setUserId must come first. The client and
     * its callbacks are created only while mqttCliect is null. Credentials are applied again and a
     * connect is started on every call while the client is disconnected.
     */
    public synchronized void InitMqtt(final Context context) {
        Log.e("HealthMqtt","InitMqtt");
        this.context = context;
        if(type==0){
            serverIP=context.getString(R.string.mqttServerIP);
            serverPoint=context.getString(R.string.mqttServerPoint);
            Protocol=context.getString(R.string.mqttServiceProtocol);
        }else {
            // Early return leaves the user instance without a client; setUserId stores the id and
            // then calls back into this method.
            if(TextUtils.isEmpty(userId)){
                return;
            }
            serverIP=context.getString(R.string.UserMqttHost);
            serverPoint=context.getString(R.string.UserMqttPoint);
            Protocol=context.getString(R.string.userMqttProtocol);
        }
        // Repeat calls reuse the existing client and callbacks. Only after a release or a
        // checkMqtt rebuild has set the field to null are new ones created.
        if (mqttCliect == null) {
            mqttCliect = type==0?CemMqttClient.getInstance(context):CemMqttClient.getUserInstance(context,userId);
            mqttCliect.setServerInfo(Protocol, serverIP, serverPoint);
            mqttCliect.setOnMqttStateCallback(new MqttStateCallback() {
                @Override
                public void ConnectState(MqttConnectState state) {
                    // Subscribing on every Connected event restores subscriptions after each
                    // reconnect as well as after the first connect.
                    if (state == MqttConnectState.Connected) {
                        if(type==0)
                            subscribe(devid);
                        else{
                            subscribeMessage(userId);
                            // Goes through setGroupIdList, which runs checkMqtt and isConnected
                            // again before subscribing the stored groups.
                            if(groupIdList!=null){
                               setGroupIdList(groupIdList);
                            }
                        }
                    }
                    // The state is forwarded after the subscriptions, for every state including
                    // Connected.
                    if (mqttServerState != null)
                        mqttServerState.onConnectState(state);
                }

                @Override
                public void SendtState(IMqttDeliveryToken token) {
                    if (mqttServerState != null)
                        mqttServerState.onSendtState(token.isComplete());
                }
            });
            this.mqttCliect.setOnMessageHandlerCallBack(new MqttMessageHandlerCallBack() {
                @Override
                public void messageSuccess(String topic, String json) {
                    log.e(topic + "收到订阅信息：" + json);
                    // Every payload is logged and its byte size recorded through MqttLogHelp
                    // before routing.
                    MqttLogHelp.getInstance().insertLog(context, "Mqtt", topic, 0, json.getBytes().length);
                    // Branches are tested in order and the first match wins. A topic ending in
                    // "/config" is always parsed as weather, with a Gson built for this message
                    // that uses WeatherTypeAdapter.
                    if (topic.endsWith("/config")) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapter(ResWeather.class, new WeatherTypeAdapter())
                                .serializeNulls()
                                .create();
                        ResWeather weather = gson.fromJson(json, ResWeather.class);
                        log.e(topic + "收到天气：" + weather.toString());
                        // sendWeater also publishes an acknowledgement back to the server.
                        sendWeater(weather);
                    } else if (topic.endsWith(MqttResEnum.ServiceStatus.getChannelName())) {
                        ResMqtt mqtt = defaultGson.fromJson(json, ResMqtt.class);
                        mqtt.setMqttResEnum(MqttResEnum.ServiceStatus);
                        // A reply reaches mqttResCallback only when a callback is set and
                        // isServerResponce is true; otherwise it is dropped after parsing.
                        if (mqttResCallback != null && mqtt.isServerResponce()) {
                            mqttResCallback.serviceResponce(mqtt);
                        }
                    } else if (topic.endsWith(MqttResEnum.ReportHistoryDataSummary.getChannelName())) {
                        ResMqtt mqtt = defaultGson.fromJson(json, ResMqtt.class);
                        mqtt.setMqttResEnum(MqttResEnum.ReportHistoryDataSummary);
                        if (mqttResCallback != null && mqtt.isServerResponce()) {
                            mqttResCallback.serviceResponce(mqtt);
                        }
                    } else if (topic.endsWith(MqttResEnum.PushHistoryData.getChannelName())) {
                        ResMqtt mqtt = defaultGson.fromJson(json, ResMqtt.class);
                        mqtt.setMqttResEnum(MqttResEnum.PushHistoryData);
                        if (mqttResCallback != null && mqtt.isServerResponce()) {
                            mqttResCallback.serviceResponce(mqtt);
                        }
                    } else if (topic.equals("health/"+userId+"/message")) {
                       sendMessage2Android(json);
                    } else if(topic.startsWith("health/group")&&topic.endsWith("message")){
                        sendGroupMessage2Android(json);
                    } else if (topic.equals("health/"+userId+"/heartBeat")) {
                        TimerTask task = heartbeatTask;
                        if (task != null) task.cancel();
                    }
                }
            });
        }
            // Outside the creation guard, so the resource credentials for this type are pushed to
            // the client on every InitMqtt call.
            setUserInfo(type==0?context.getString(R.string.healthUserName):context.getString(R.string.userUserName), type==0?context.getString(R.string.healthUserPw):context.getString(R.string.userUserPw));
            if (!mqttCliect.isConnected()) {
                // connect starts its own thread, so InitMqtt returns before the connection exists;
                // subscriptions follow in the Connected callback.
                connect();
            }
    }
    /**
     * optString yields an empty string, not null, when notificationType is missing, so such
     * messages fall through to the UserMessage branch. Example: {"notificationType":"GROUP_LIKE"}
     * is parsed as GroupMessage and sent to onGroupSocialMessage. Parse errors are printed and no
     * callback runs.
     */
    private void sendMessage2Android(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            String type=jsonObject.optString("notificationType");
            if(type!=null&&type.equals("CONFIG")){
                DrinkSafeConfig drinkSafeConfig=defaultGson.fromJson(json,DrinkSafeConfig.class);
                if(userMessageCallback!=null) userMessageCallback.onConfig(drinkSafeConfig);
            }else if(type!=null&&(type.equals("GROUP_INVITE")
                    ||type.equals("GROUP_APPLY")
                    ||type.equals("GROUP_APPLY_AGREE")
                    ||type.equals("GROUP_INVITE_AGREE")
                    ||type.equals("GROUP_MEMBER_LEAVE")
                    ||type.equals("GROUP_MEMBER_REMOVE")
                    ||type.equals("GROUP_REMOVE")
                    ||type.equals("GROUP_MASTER")
                    ||type.equals("GROUP_ANNOUNCEMENT_UPDATE"))){
                GroupMessageObj messageObj=defaultGson.fromJson(json,GroupMessageObj.class);
                if(userMessageCallback!=null) userMessageCallback.onGroupMessage(messageObj);
            }else if(type!=null&&(type.equals("GROUP_COMMENT")
                    ||type.equals("GROUP_LIKE"))){
                GroupMessage groupMessage=defaultGson.fromJson(json,GroupMessage.class);
                if(userMessageCallback!=null) userMessageCallback.onGroupSocialMessage(groupMessage);
            }
            else {
                UserMessage message = defaultGson.fromJson(json, UserMessage.class);
                if(userMessageCallback!=null) userMessageCallback.onMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only GROUP_MEASURE_DATA is delivered; other types and any parse error are ignored without
     * output.
     */
    private void sendGroupMessage2Android(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            String type=jsonObject.optString("notificationType");
            if(type!=null&&type.equals("GROUP_MEASURE_DATA")){
                GroupDrinkMessageObj drinkMessageObj=defaultGson.fromJson(json,GroupDrinkMessageObj.class);
                if(userMessageCallback!=null) userMessageCallback.onGroupMeasureDrinkMessage(drinkMessageObj);
            }
        } catch (Exception e) {
        }
    }
    public void setOnWeaterCallback(HealthWeaterCallback weaterCallback) {
        this.weaterCallback = weaterCallback;
    }
    public void setUserMessageCallback(UserMessageCallback userMessageCallback) {
        this.userMessageCallback = userMessageCallback;
    }

    /**
     * The acknowledgement is published even when no weather callback is registered, using the
     * stored devid for both the body and the topic.
     */
    private void sendWeater(ResWeather weather) {
        if (weaterCallback != null)
            weaterCallback.onWeather(weather);
        MqttConfigResponse response = new MqttConfigResponse();
        response.setDeviceId(devid);
        pushResponse(response);

    }

    // 设置设备id 并订阅设备id相关通道
    public  boolean setDevid(String devid, String devPassword) {
        // Stored even when the client is not connected, so the Connected callback can subscribe
        // with it later; in that case the method returns false.
        this.devid = devid;
        this.devPassword = devPassword;
        if (this.mqttCliect != null && this.mqttCliect.isConnected())
            return this.subscribe(devid);
        else
            return false;
    }
    /**
     * Every entry of the Subscribes array is formatted with devid and all of them are subscribed
     * in one call. An empty or null devid returns false without subscribing.
     */
    private boolean subscribe(String devid) {
        if(TextUtils.isEmpty(devid))
            return false;
        String[] arr = context.getResources().getStringArray(R.array.Subscribes);
        for (int i = 0; i < arr.length; i++)
            arr[i] = String.format(arr[i], devid);
        subscribeServer = true;
        if (mqttCliect != null) {
            return mqttCliect.subscribeMsg(arr);
        }
        return false;
    }
    public  boolean setUserId(Context context,String userId) {
        // Must be set before InitMqtt, which returns early for the user instance while userId is
        // empty.
        this.userId = userId;
        InitMqtt(context);
        if (this.mqttCliect != null && this.mqttCliect.isConnected())
            return this.subscribeMessage(userId);
        else
            return false;
    }
    /**
     * The list is stored first so a later Connected event subscribes it. checkMqtt may start a
     * rebuild and return false, in which case subscribing waits for that reconnect.
     */
    public  boolean setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
        if (checkMqtt() && this.mqttCliect.isConnected())
            return this.subscribeMessage(groupIdList);
        else
            return false;
    }

    /**
     * Builds one topic per group id from the pushGroupMassage template. An empty list sends an
     * empty topic array; the callers shown check for null before calling.
     */
    private boolean subscribeMessage(List<String> groupIdList) {
        String subModel=context.getResources().getString(R.string.pushGroupMassage);
        String[] arr = new String[groupIdList.size()];
        for (int i = 0;i<groupIdList.size(); i ++)
            arr[i] = String.format(subModel,groupIdList.get(i));
        subscribeServer = true;
        return mqttCliect.subscribeMsg(arr);
    }

    /**
     * Formats each UserSubscribes entry with userId. Index 1 of the same array is also the topic
     * localHeartbeat publishes to.
     */
    private boolean subscribeMessage(String userId) {
        String[] arr = context.getResources().getStringArray(R.array.UserSubscribes);
        for (int i = 0; i < arr.length; i++)
            arr[i] = String.format(arr[i], userId);
        subscribeServer = true;
        return mqttCliect.subscribeMsg(arr);
    }

    private void unsubscribe(String topic) {
        // Does nothing when the client is absent or disconnected.
        if (this.mqttCliect != null && this.mqttCliect.isConnected())
            this.mqttCliect.unSubscribeMsg(topic);
    }

    // 推送位置以获取天气
    public synchronized boolean pushWeather(DeviceGpsObj deviceGpsObj) {
        // Publishes the GPS object on the state topic. Replies on a topic ending in /config are
        // parsed as weather by the message handler.
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(deviceGpsObj);
        log.e("获取天气:" + json);
        pushState(json);
        return true;
    }
    /**
     * Returns true only when the client exists and is connected. Otherwise it starts a rebuild and
     * returns false, so the caller's data is dropped, not queued. Example: a disconnected client
     * is released, set to null and re-initialized, and a background connect starts; the caller
     * gets false and must retry later.
     */
    private boolean checkMqtt(){
        if (mqttCliect == null) {
            InitMqtt(this.context);
            return false;
        }
        if (!mqttCliect.isConnected()) {
            log.e("重启MQTT服务");
            try {
                mqttCliect.release();
                mqttCliect = null;
                InitMqtt(this.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }
    // 推送设备版本信息
    public  boolean pushDeviceInfo(DeviceInfoObj deviceobj) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(deviceobj);
        log.e("推送设备版本信息:" + json);
        pushState(json);
        return true;
    }

    // 推送设备最后测量数据
    public  boolean pushDeviceLastMeasure(DeviceLastMeasureObj deviceobj) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(deviceobj);
        log.e("推送设备最后测量数据:" + json);
        pushState(json);
        return true;
    }

    // 设备设置状态相关
    public  boolean setDeviceInfo(DeviceSetobj deviceobj) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        // Serialization of DeviceSetobj is delegated to DeviceSetTypeAdapter, with a new Gson
        // built on each call.
        String json = new GsonBuilder()
                .registerTypeAdapter(DeviceSetobj.class, new DeviceSetTypeAdapter())
                .serializeNulls()
                .create()
                .toJson(deviceobj);
        log.e("推送设备设置相关信息:" + json);
        pushState(json);
        return true;
    }

    // 设备状态相关
    public  boolean pushDeviceState(DeviceStateObj deviceobj) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = new GsonBuilder()
                .registerTypeAdapter(DeviceStateObj.class, new DeviceStateTypeAdapter())
                .serializeNulls()
                .create()
                .toJson(deviceobj);
        log.e("推送设备状态信息:" + json);
        pushState(json);
        return true;
    }

    // 推送事件数据
    public boolean pushEventData(DataBaseObj obj) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(obj);
        pushEvents(json);
        return true;
    }
    /**
     * Subscribes to the reply topic from Subscribes index 3 before publishing, so a quick reply
     * can be received. The subscribe is repeated on each call.
     */
    public  boolean pushHistory(MqttHistoryObj obj, String devid) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String str = String.format(context.getResources().getStringArray(R.array.Subscribes)[3], devid);
        mqttCliect.subscribeMsg(str);
        log.e("订阅历史数据服务器回包通道" + str);
        // Only fields marked @Expose are written, and null fields are omitted because
        // serializeNulls is not set here.
        String json=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(obj);
        pushHistory(json, devid);
        return true;
    }
    // 推送检查服务器数据窗口的通道摘要
    public  boolean pushHistorySummary(ReportHistoryObj obj, String devid) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        // Same pattern as pushHistory, using Subscribes index 2 for the reply topic and the shared
        // Gson for the body.
        String str = String.format(context.getResources().getStringArray(R.array.Subscribes)[2],devid);
        mqttCliect.subscribeMsg(str);
        log.e("订阅检查服务器数据窗口回包通道" + str);
        String json = defaultGson.toJson(obj);
        pushCheckHistorydataSummary(json,devid);
        return true;
    }

    /**
     * Overloads without a device id use the devid stored by setDevid; the Mini methods pass their
     * own id instead.
     */
    private void pushState(String message) {
        pushState(message,devid);
    }
    private void pushState(String message,String devid){
        String str = String.format(context.getResources().getString(R.string.pushState),devid);
        mqttCliect.publish(str, message);
    }

    private void pushEvents(String message) {
        pushEvents(message,devid);
    }
    private void pushEvents(String message,String devid) {
        String str = String.format(context.getResources().getString(R.string.pushEvents),devid);
        mqttCliect.publish(str, message);
    }

    private void pushHistory(String message, String devid) {
        String str = String.format(context.getResources().getString(R.string.pushHistory), devid);
        log.e("推送历史数据：" + str + " " + message);
        mqttCliect.publish(str, message);
    }

    private void pushResponse(MqttConfigResponse response) {
        String json = defaultGson.toJson(response);
        log.e("回包天气配置:" + json);
        String str = String.format(context.getResources().getString(R.string.pushResponse), devid);
        mqttCliect.publish(str, json);
    }

    /**
     * The same correlationId comes back whether or not anything was published; a ServiceStatus
     * reply routed to mqttResCallback is the only sign the request went out.
     */
    public  String CheckServerStatus(String correlationId, String devid) {
        boolean msg=checkMqtt();
        if (!msg)
            return correlationId;
        String str = String.format(context.getResources().getStringArray(R.array.Subscribes)[1], devid);
        log.e("订阅检查服务器空闲状态服务器回包通道" + str);
        mqttCliect.subscribeMsg(str);
        BaseServerReq req = new BaseServerReq();
        req.setDevice_id(devid);
        req.setCorrelationId(correlationId);
        String mes = defaultGson.toJson(req);
        pushCheckServerStatus(mes, devid);
        return req.getCorrelationId();
    }
    private  void pushCheckServerStatus(String message, String devid) {
        String str = String.format(context.getResources().getString(R.string.pushCheckServerStatus), devid);
        log.e("检查服务器空闲： " + str + " " + message);
        mqttCliect.publish(str, message);
    }
    private  void pushCheckHistorydataSummary(String message, String devid) {
        String str = String.format(context.getResources().getString(R.string.pushHistorydataSummary), devid);
        log.e("推送历史数据总数：" + str + " " + message);
        mqttCliect.publish(str, message);
    }

    /**
     * Requires an existing client. The next InitMqtt overwrites these fields from resources again.
     */
    public void setServerInfo(String Protocol, String serverIP, String serverPoint) {
        this.serverIP = serverIP;
        this.serverPoint = serverPoint;
        this.Protocol = Protocol;
        mqttCliect.setServerInfo(Protocol, serverIP, serverPoint);
    }

    /**
     * Requires an existing client; InitMqtt calls it right after creating one.
     */
    public  void setUserInfo(String userName, String userPsw) {
        this.userName = userName;
        this.userPsw = userPsw;
        mqttCliect.setUserInfo(userName, userPsw);
    }

    /**
     * synchronized covers only starting the thread; the connected check is repeated on the new
     * thread just before connecting.
     */
    public synchronized void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mqttCliect != null && !mqttCliect.isConnected()) {
                    mqttCliect.connect();
                }
            }
        }).start();
    }


    public boolean isConnected() {
        if (mqttCliect != null)
            return mqttCliect.isConnected();
        else
            return false;
    }


     public void setOnMqttServerStateCallback(
             MqttServerStateCallback mqttServerStateCallback) {
         mqttServerState = mqttServerStateCallback;
     }


    public MqttResCallback getMqttResCallback() {
        return mqttResCallback;
    }

    public void setMqttResCallback(MqttResCallback mqttResCallback) {
        this.mqttResCallback = mqttResCallback;
    }


    // 释放
    public synchronized void disconnectUserMqtt() {
        // Unlike releaseUser below, the state callback stays attached to the released client.
        if (mqttCliect != null) {
            mqttCliect.releaseUser();
            mqttCliect = null;
        }
    }
    /**
     * Same result as isConnected.
     */
    public  boolean isConnect(){
        if(mqttCliect!=null){
            return mqttCliect.isConnected();
        }
        return false;
    }
    /**
     * Also reached from the heartbeat Timer thread. It does nothing once the client has been
     * released, so a late timeout cannot revive a released connection.
     */
    public synchronized void reConnectUser(){
        if(mqttCliect!=null){
            log.e("重启MQTT服务");
            mqttCliect.releaseUser();
            mqttCliect = null;
            InitMqtt(context);
        }
    }
    /**
     * Requires a connected client and a non-null userId. Publishes "testHeartbeat" to the topic at
     * UserSubscribes index 1, then arms a 3000 ms timeout. Example: called at t=0, an echo at
     * t=800 ms cancels the task; with no echo, reConnectUser runs at t=3000.
     */
    public void localHeartbeat(){
        if(mqttCliect!=null&&mqttCliect.isConnected()&&userId!=null){
            String hearthbeat = String.format(context.getResources().getStringArray(R.array.UserSubscribes)[1], userId);
            log.e("发送测试心跳包: "+hearthbeat);
            mqttCliect.publish(hearthbeat,"testHeartbeat");
             // Each call cancels the previous task and replaces the reference, so an echo
             // cancels the latest task.
             if (heartbeatTask != null) heartbeatTask.cancel();
             heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    log.e("未收到心跳包，重启mqtt");
                    reConnectUser();
                }
            };
            timer.schedule(heartbeatTask, 3000);
        }
    }


    public synchronized void release(){
        if(mqttCliect!=null){
            Log.e("HealthMqtt","release:"+type);
           // The state callback is removed first, so teardown raises no ConnectState events and no
           // resubscribe or forwarded state change.
           mqttCliect.setOnMqttStateCallback(null);
           mqttCliect.release();
           mqttCliect=null;
        }
    }
    public synchronized void releaseUser(){
        if(mqttCliect!=null){
            Log.e("HealthMqtt","releaseUser:"+type);
            mqttCliect.setOnMqttStateCallback(null);
            mqttCliect.releaseUser();
            mqttCliect=null;
        }
    }

    // 按指定设备id推送Mini设备数据
    public boolean pushMiniDeviceInfo(DeviceInfoObj mDevobj, String devID) {
        log.e("推送Mini设备版本信息:"+devID);
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(mDevobj);
        log.e("推送Mini设备版本信息:" + json);
        pushState(json,devID);
        return true;
    }

    public boolean pushMiniDeviceLastMeasure(DeviceLastMeasureObj mDevobj, String devID) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(mDevobj);
        log.e("推送Mini设备最后测量数据:" + json);
        pushState(json,devID);
        return true;

    }

    public boolean pushMiniEventData(DataBaseObj mDevobj, String devID) {
        boolean msg=checkMqtt();
        if (!msg)
            return false;
        String json = defaultGson.toJson(mDevobj);
        pushEvents(json,devID);
        return true;

    }


}
