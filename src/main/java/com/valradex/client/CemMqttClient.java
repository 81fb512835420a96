/*
 * Wraps a blocking Paho MqttClient behind two static slots, the shared instance from getInstance
 * and the per-user instance from getUserInstance, each with its own client id. Callers set server
 * and credentials first, then call connect(), which builds the URL, options and client on first
 * use and reconnects the existing client afterwards. Subscribe, unsubscribe and publish do
 * nothing, returning false where they return a value, until a client exists. The inner
 * PushCallback passes incoming messages to the MqttMessageHandlerCallBack and connection events to
 * the MqttStateCallback, and on connection loss it calls disconnect() and connect() up to
 * maxConnectCount times.
 */
package com.valradex.client;

import android.content.Context;

import com.norribex.health.mqtt.MqttLogHelp;
import com.velvonex.Tools.log;

import java.util.Arrays;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class CemMqttClient {
    private MqttStateCallback connectStateCallback;//当前连接状态回调接口
    private MqttMessageHandlerCallBack callBack;

    private String Protocol="tcp";
    private String Host = "";
    private String Port = "0";

    private String UserName;
    private String UserPsw;

    /**
     * Slot filled by getInstance; disconnect and release set it to null, so the next getInstance
     * call builds a new object.
     */
    private static CemMqttClient mqttManager;
    private MqttClient client;
    private MqttConnectOptions options;

    private String clientid = "";

    private int maxConnectCount = 10;//断开后重连次数
    /**
     * Counts reconnects started from connectionLost; it is only incremented, so after ten losses
     * this instance stops reconnecting itself.
     */
    int connectCount = 0;

    private Context context;

    /**
     * Separate slot for getUserInstance, cleared by disconnectUser and releaseUser.
     */
    private static CemMqttClient userMqttManager;

    private CemMqttClient(Context context) {
        this.context = context;
        // The nanoTime suffix gives each new instance a different client id, since a broker drops
        // an older session that uses the same id.
        clientid = "cem" + System.nanoTime();
    }

    /**
     * Returns the existing shared instance if there is one, ignoring the context passed on later
     * calls; otherwise creates and stores a new one.
     */
    public static synchronized CemMqttClient getInstance(Context context) {
        log.d("mqttManager=" + mqttManager);
        if (mqttManager != null) {
            log.d("else mqttManager=" + mqttManager);
            return mqttManager;
        } else {
            mqttManager = new CemMqttClient(context);
            synchronized (Object.class) {
                log.d("synchronized mqttManager=" + mqttManager);
                if (mqttManager != null) {
                    return mqttManager;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * 个人对个人专用
     */
    public static CemMqttClient getUserInstance(Context context,String UserName) {
        log.d("mqttManager=" + userMqttManager);
        if (userMqttManager != null) {
            log.d("else mqttManager=" + userMqttManager);
            return userMqttManager;
        } else {
            userMqttManager = new CemMqttClient(context);
            userMqttManager.clientid=UserName+"_"+System.nanoTime();
            synchronized (Object.class) {
                log.d("synchronized mqttManager=" + userMqttManager);
                if (userMqttManager != null) {
                    return userMqttManager;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Keeps the current Protocol; like the other setters, the values are only read when connect()
     * builds a new client, so they have no effect while a client exists.
     */
    public void setMqttInfo(String Host, String Port, String UserName, String UserPsw) {
        this.Host = Host;
        this.Port = Port;
        this.UserName = UserName;
        this.UserPsw = UserPsw;
    }
    public void setServerInfo(String Protocol,String Host,String Port){
        this.Host = Host;
        this.Port = Port;
        this.Protocol=Protocol;
    }
    public void setUserInfo(String UserName,String UserPsw){
        this.UserName = UserName;
        this.UserPsw = UserPsw;
    }

    /**
     * Called only from connect() while client is null; the MemoryPersistence keeps in-flight
     * message state in memory only, so it is lost with the process.
     */
    private void mqttConnectOptions() throws MqttException {
        String url=this.Protocol+"://"+this.Host+":"+this.Port;
        log.d("MQTT ServerURL="+url);
        client = new MqttClient(url, this.clientid, new MemoryPersistence());
        options = new MqttConnectOptions();
        //这里设置断开后不保留状态
        //如果这里设置为false则断开后将保留状态，此时在接收端定义QoS1和QoS2级别的消息将保留到下次再连接
        this.options.setCleanSession(true);
        // 设置连接用户名
        if (UserName != null) {
            // A null user name or password is left unset rather than sent.
            options.setUserName(UserName);
        }
        // 设置连接密码
        if (UserPsw != null) {
            options.setPassword(UserPsw.toCharArray());
        }
        // Lets Paho itself retry after a lost connection, in addition to the retries started from
        // PushCallback.connectionLost.
        options.setAutomaticReconnect(true);
    }

    /**
     * client.connect blocks until the broker answers or throws; if it throws, client stays
     * assigned, so the next call takes the reconnect branch with the URL and options built the
     * first time.
     */
    public void connect() {
        log.d("开始连接MQtt");

        try {
            if (client == null) {
                if (connectStateCallback != null) {
                    connectStateCallback.ConnectState(MqttConnectState.Connecting);
                }
                mqttConnectOptions();

                // The callback is set before connecting so that messages and losses right after
                // the connect are not missed.
                client.setCallback(new PushCallback());
                client.connect(options);
                if(client.isConnected()){
                    log.e("连接成功");
                    if (connectStateCallback != null) {
                        connectStateCallback.ConnectState(MqttConnectState.Connected);
                    }
                }else{
                    log.e("连接失败");
                    if (connectStateCallback != null) {
                        connectStateCallback.ConnectState(MqttConnectState.ConnectFail);
                    }
                }
                log.d("MQTT ClientId="+this.client.getClientId());
            } else {
                // Reuses the existing client, so Host, Port or credentials changed since it was
                // built are ignored until the client is cleared.
                client.reconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
            log.e("mqtt错误" + e.getMessage());
            if (connectStateCallback != null) {
                connectStateCallback.ConnectState(MqttConnectState.ConnectFail);
            }
        }
    }

    /**
     * Subscribes with QoS 0.
     */
    public boolean subscribeMsg(String topic) {
        return subscribeMsg(topic, 0);
    }

    public boolean subscribeMsg(String topic, int qos) {
        int[] qoss = {qos};
        return subscribeMsg(new String[]{topic}, qoss);
    }

    /**
     * new int[n] is zero-filled, so every topic gets QoS 0.
     */
    public boolean subscribeMsg(String[] topic) {
        return subscribeMsg(topic, new int[topic.length]);
    }

    /**
     * For example topics {"a","b"} with qos 1 give qoss {1,1}.
     */
    public boolean subscribeMsg(String[] topic, int qos) {
        int[] qoss = new int[topic.length];
        for (int i = 0; i < qoss.length; i++) {
            qoss[i] = qos;
        }
        return subscribeMsg(topic, qoss);
    }

    /**
     * Returns true once the blocking subscribe returns without an exception; false when there is
     * no client or it throws.
     */
    public boolean subscribeMsg(String[] topic, int[] qoss) {
        if (client != null) {
            try {
                client.subscribe(topic, qoss);
                log.d("订阅成功："+Arrays.toString(topic));
                return true;
            } catch (MqttException e) {
                e.printStackTrace();
                log.e("订阅失败："+Arrays.toString(topic));
            }
        }
        return false;
    }


    /**
     * Returns true when the blocking unsubscribe returns without an exception, false when there is
     * no client or it throws.
     */
    public boolean unSubscribeMsg(String topic) {
        if (client != null) {
            try {
                client.unsubscribe(topic);
                return true;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public boolean unSubscribeMsg(String[] topic) {
        if (client != null) {
            try {
                client.unsubscribe(topic);
                return true;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void publish(String topic, String msg) {
        // Only this overload records the message in MqttLogHelp, using the byte length of msg in
        // the platform default charset.
        MqttLogHelp.getInstance().insertLog(context,"Mqtt",topic,0,msg.getBytes().length);
        // Sends with QoS 1, not retained.
        publish(topic, msg, false, 1);
    }


    public void publish(String topic, String msg,boolean isRetained) {
        // This overload sends with QoS 2 and writes no MqttLogHelp entry.
        publish(topic, msg,isRetained,2);
    }

    /**
     * Without a client the message is dropped; exceptions are printed and not passed on, so the
     * caller gets no sign of failure.
     */
    public void publish(String topic, String msg, boolean isRetained, int Qos) {
        try {
            if (client != null) {
                MqttMessage message = new MqttMessage();
                message.setQos(Qos);
                message.setRetained(isRetained);
                message.setPayload(msg.getBytes());

                client.publish(topic, message);
                log.d("topic="+topic+"--msg="+msg+"--isRetained"+isRetained);
            }
        } catch (MqttPersistenceException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void setOnMessageHandlerCallBack(MqttMessageHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnMqttStateCallback(MqttStateCallback connectStateCallback){
        this.connectStateCallback=connectStateCallback;
    }

    /**
     * Paho calls these methods on its own thread, not the caller's.
     */
    public class PushCallback implements MqttCallback {

        public void connectionLost(Throwable cause) {
            if (connectStateCallback != null) {
                connectStateCallback.ConnectState(MqttConnectState.DisConnect);
            }
            // 连接丢失后，一般在这里面进行重连
            if (connectCount < maxConnectCount&&client!=null) {
                connectCount++;
                disconnect();
                connect();
            }
        }

        public void deliveryComplete(IMqttDeliveryToken token) {
            if(connectStateCallback!=null){
                // Passes each delivery token to the state callback once Paho reports that a
                // publish finished.
                connectStateCallback.SendtState(token);
            }
        }

        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // subscribe后得到的消息会执行到这里面
            log.d("接收消息=="+new String(message.getPayload()));
            if(callBack!=null){
                // The payload is decoded with the platform default charset, matching how publish
                // encodes it.
                callBack.messageSuccess(topic,new String(message.getPayload()));
            }
        }
    }

    /**
     * 返回MQTT的MessageHandlerCallBack接口对象回调
     *
     * @return
     */
    public MqttMessageHandlerCallBack getMessageHandlerCallBack() {
        if (callBack != null) {
            return callBack;
        }
        return null;
    }

    /**
     * Acts only on a connected client; it also clears the getInstance slot, whichever slot this
     * object was obtained from.
     */
    public void disconnect() {
        try {
            if (client != null && client.isConnected()) {
                // 先断开再关闭，已连接的客户端无法直接关闭
                client.disconnect();
                client.close();
                client = null;
                mqttManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as disconnect() but clears the getUserInstance slot.
     */
    public void disconnectUser(){
        try {

            if (client != null && client.isConnected()) {
                client.disconnect();
                client.close();
                client = null;
                userMqttManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared instance is cleared and the client closed even when disconnect() did nothing
     * because the client was not connected.
     */
    public void release() {
        if (mqttManager != null) {
            disconnect();
            closeClient();
            mqttManager = null;
        }

    }

    /**
     * Same steps as release() for the getUserInstance slot.
     */
    public void releaseUser() {
        if (userMqttManager != null) {
            disconnectUser();
            closeClient();
            userMqttManager = null;
        }

    }

    /**
     * Closes a client that disconnect left open, which stops its auto-reconnect. A client still
     * connecting cannot be closed and is kept, as connect() goes on using it.
     */
    private void closeClient() {
        if (client != null) {
            try {
                client.close();
                client = null;
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False when no client has been created or it was cleared.
     */
    public boolean isConnected() {
        if (client != null) {
            return client.isConnected();
        }
        return false;
    }
}
