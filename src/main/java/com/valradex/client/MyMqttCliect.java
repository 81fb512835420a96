/*
 * Offers the same API as the blocking client but on the asynchronous MqttAndroidClient, which
 * works through an Android service bound with the given Context. connect() returns at once and
 * connectListener later reports Connected or ConnectFail; subscribe and unsubscribe return only
 * whether their token had already finished. There are two static slots, the shared instance from
 * getInstance and the per-user instance from getUserInstance. On connection loss PushCallback
 * unregisters and closes the client, clears it and calls connect(), which builds a fresh client
 * from the current settings, up to maxConnectCount times.
 */
package com.valradex.client;

import android.content.Context;

import com.norribex.health.mqtt.MqttLogHelp;
import com.velvonex.Tools.log;

import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

public class MyMqttCliect {
    private MqttStateCallback connectStateCallback;//当前连接状态回调接口
    private MqttMessageHandlerCallBack callBack;

    private String Protocol="tcp";
    private String Host = "";
    private String Port = "0";

    private String UserName;
    private String UserPsw;

    /**
     * Slot filled by getInstance; disconnect and release set it to null, so the next getInstance
     * call creates a new object.
     */
    private static MyMqttCliect mqttManager;
    private MqttAndroidClient client;
    private MqttConnectOptions options;

    private String clientid = "";

    private int maxConnectCount = 10;//断开后重连次数
    /**
     * Only incremented by connectionLost, so automatic rebuilding stops after ten losses on one
     * instance.
     */
    int connectCount = 0;

    private Context context;

    private static MyMqttCliect userMqttManager;

    private MyMqttCliect(Context context) {
        this.context = context;
        // The nanoTime suffix gives each new instance a different client id, since a broker drops
        // an older session that uses the same id.
        clientid = "cem" + System.nanoTime();
    }

    /**
     * Returns the existing shared instance if there is one, ignoring the context passed on later
     * calls; otherwise creates and stores a new one.
     */
    public static synchronized MyMqttCliect getInstance(Context context) {
        log.d("mqttManager=" + mqttManager);
        if (mqttManager != null) {
            log.d("else mqttManager=" + mqttManager);
            return mqttManager;
        } else {
            mqttManager = new MyMqttCliect(context);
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
    public static MyMqttCliect getUserInstance(Context context,String UserName) {
        log.d("mqttManager=" + userMqttManager);
        if (userMqttManager != null) {
            log.d("else mqttManager=" + userMqttManager);
            return userMqttManager;
        } else {
            userMqttManager = new MyMqttCliect(context);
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
     * The stored values are read only when connect() creates a new client, so changes while a
     * client exists take effect after connectionLost or disconnect clears it.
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
     * Shared by every connect call, so it reports the outcome of whichever asynchronous connect
     * attempt finished.
     */
    private final IMqttActionListener connectListener = new IMqttActionListener() {
        public void onSuccess(IMqttToken asyncActionToken) {
            log.e("连接成功");
            if (connectStateCallback != null) {
                connectStateCallback.ConnectState(MqttConnectState.Connected);
            }
        }

        public void onFailure(IMqttToken asyncActionToken, Throwable e) {
            // 连接失败
            log.e("连接失败" + e.getMessage());
            if (connectStateCallback != null) {
                connectStateCallback.ConnectState(MqttConnectState.ConnectFail);
            }
        }
    };

    /**
     * Returns before the connection is made; the result arrives later through connectListener.
     */
    public void connect() {
        log.d("开始连接MQtt");

        try {
            // The client is assigned before connect() is called, so after the first call, even one
            // that fails later, every call connects again with the first URL and options.
            if (client == null) {
                if (connectStateCallback != null) {
                    connectStateCallback.ConnectState(MqttConnectState.Connecting);
                }
                String url=this.Protocol+"://"+this.Host+":"+this.Port;
                client = new MqttAndroidClient(context, url,  this.clientid);
                options = new MqttConnectOptions();
                //这里设置断开后不保留状态
                //如果这里设置为false则断开后将保留状态，此时在接收端定义QoS1和QoS2级别的消息将保留到下次再连接
                this.options.setCleanSession(true);
                // 设置连接用户名
                if (UserName != null) {
                    options.setUserName(UserName);
                }
                // 设置连接密码
                if (UserPsw != null) {
                    options.setPassword(UserPsw.toCharArray());
                }
                // Lets Paho itself retry after a lost connection, in addition to the rebuild
                // started from PushCallback.connectionLost.
                options.setAutomaticReconnect(true);

                // The callback is set before connecting so that messages and losses right after
                // the connect are not missed.
                client.setCallback(new PushCallback());

                // context is passed as the token's user context.
                client.connect(options, context, connectListener);
                log.e("ClientId="+this.client.getClientId());
            } else {
                client.connect(options, context, connectListener);
            }
        } catch (MqttException e) {
            e.printStackTrace();
            log.e("mqtt错误" + e.getMessage());
        }
    }

    public boolean subscribeMsg(String topic) {
        return subscribeMsg(topic, 0);
    }

    public boolean subscribeMsg(String topic, int qos) {
        int[] qoss = {qos};
        return subscribeMsg(new String[]{topic}, qoss);
    }

    public boolean subscribeMsg(String[] topic) {
        return subscribeMsg(topic, new int[topic.length]);
    }

    public boolean subscribeMsg(String[] topic, int qos) {
        int[] qoss = new int[topic.length];
        for (int i = 0; i < qoss.length; i++) {
            qoss[i] = qos;
        }
        return subscribeMsg(topic, qoss);
    }

    /**
     * Returns true only if the token had already finished when subscribe returned; the real
     * outcome reaches only the log, through the listener.
     */
    public boolean subscribeMsg(String[] topic, int[] qoss) {
        if (client != null) {
            try {
                IMqttToken sub = client.subscribe(topic, qoss, null, new IMqttActionListener() {
                    public void onSuccess(IMqttToken Token) {
                        log.e("订阅成功："+Arrays.toString(Token.getTopics()));
                    }

                    public void onFailure(IMqttToken Token, Throwable e) {
                        log.e("订阅失败："+Arrays.toString(Token.getTopics()));
                    }
                });
                return sub.isComplete();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Like subscribeMsg, the result only shows whether the asynchronous unsubscribe had already
     * finished.
     */
    public boolean unSubscribeMsg(String topic) {
        if (client != null) {
            try {
                IMqttToken unsubscribe = client.unsubscribe(topic);
                return unsubscribe.isComplete();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public boolean unSubscribeMsg(String[] topic) {
        if (client != null) {
            try {
                IMqttToken unsubscribe = client.unsubscribe(topic);
                return unsubscribe.isComplete();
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
     * The publish is asynchronous and its token is discarded, so the log line only means it was
     * queued; delivery shows up in deliveryComplete.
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

    public class PushCallback implements MqttCallback {

        public void connectionLost(Throwable cause) {
            if (connectStateCallback != null) {
                connectStateCallback.ConnectState(MqttConnectState.DisConnect);
            }
            // 连接丢失后，一般在这里面进行重连
            if (connectCount < maxConnectCount&&client!=null) {
                connectCount++;
                // Unregistering and closing release the old client's service binding before the
                // reference is dropped, so connect() can build a new client with the current URL,
                // credentials and a fresh PushCallback.
                client.unregisterResources();
                client.close();
                client = null;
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

    public void disconnect() {
        try {
            // client and the shared instance are cleared whenever a client exists; it is
            // disconnected first if connected. Otherwise nothing changes.
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                }
                // unregisterResources comes before close so that the client's service binding and
                // receivers are released.
                client.unregisterResources();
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

            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.unregisterResources();
                client.close();
                client = null;
                userMqttManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared instance is cleared even when disconnect() did nothing because there was no
     * client.
     */
    public void release() {
        if (mqttManager != null) {
            disconnect();
            mqttManager = null;
        }

    }

    /**
     * Same steps as release() for the getUserInstance slot.
     */
    public void releaseUser() {
        if (userMqttManager != null) {
            disconnectUser();
            userMqttManager = null;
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
