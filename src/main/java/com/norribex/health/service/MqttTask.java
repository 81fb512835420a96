/*
 * Uploads history packets over MQTT on a background thread, one request and reply step at a time.
 * For each packet it checks that the server is idle, announces the data window, and then pushes
 * the data. Each step stamps a fresh correlationId and polls until serviceResponce stores a reply
 * with a matching id, or until 10 s have passed. Packets that succeed are reported through
 * taskPushSuccess. If the server is busy or silent, busyServer is called and the run stops.
 * onPostExecute reports the final reply's success through taskFinish.
 */
package com.norribex.health.service;

import android.os.AsyncTask;

import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.mqtt.callback.MqttResCallback;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.ReportHistoryObj;
import com.norribex.health.mqtt.obj.ResMqtt;
import com.velvonex.Tools.log;

public class MqttTask extends AsyncTask<MqttHistoryObj,Integer,ResMqtt> implements MqttResCallback {

    //等待服务器回复的时间
    private long waitService=10000;

    /**
     * volatile because serviceResponce may write these on another thread while the polling loop
     * reads them.
     */
    private volatile String correlationId;

    private volatile ResMqtt resMqtt;

    //Debug
    private String tag="服务器空闲状态";

    public interface TaskCallback{

        //服务忙的状态
        void busyServer();

        //完成该上传
        void taskFinish(boolean isSuccess);

        //上传数据成功
        void taskPushSuccess(MqttHistoryObj mqttHistoryObj);

    }

    private TaskCallback taskCallback;

    public MqttTask(TaskCallback taskCallback){
        // Registers this task as the single MQTT reply listener, replacing whatever listener
        // HealthMqtt held before.
        HealthMqtt.getInstance().setMqttResCallback(this);
        this.taskCallback=taskCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private void checkServiceStatus(MqttHistoryObj mqttHistoryObj){

        // Reads the device id from the first health record, so the packet's list must not be
        // empty.
        String mac=mqttHistoryObj.getHealthdata().get(0).getDevice_id();

        //先重置为空
        resMqtt=null;

        //设置唯一的id ，以免影响队列顺序以及数据混乱
        correlationId=String.valueOf(System.currentTimeMillis());
        tag="服务器空闲状态";
        HealthMqtt.getInstance().CheckServerStatus(correlationId,mac);

        long timeLap =0;
        //等待到收到回复或者超时为止
        while (timeLap<waitService&&resMqtt==null){
            try {
                Thread.sleep(100);
                timeLap+=100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendHistoryTotal(MqttHistoryObj mqttHistoryObj){

        String mac=mqttHistoryObj.getHealthdata().get(0).getDevice_id();

        ReportHistoryObj reportHistoryObj=new ReportHistoryObj();

        //先重置为空
        resMqtt=null;

        String id=String.valueOf(System.currentTimeMillis());

        //记录当前的correlationId
        correlationId=id;

        reportHistoryObj.setCorrelationId(id);
        reportHistoryObj.setDevice_id(mac);
        // Total and data window are both set to the packet's record count. For example, a packet
        // of 12 records announces 12 for each.
        reportHistoryObj.setTotal(mqttHistoryObj.getHealthdata().size());
        reportHistoryObj.setDatawindow(mqttHistoryObj.getHealthdata().size());
        reportHistoryObj.setMoreMetrics(0);

        //dubug
        tag="数据窗口";

        HealthMqtt.getInstance().pushHistorySummary(reportHistoryObj,mac);


        long timeLap =0;
        //等待到收到回复或者超时为止
        while (timeLap<waitService&&resMqtt==null){
            try {
                Thread.sleep(100);
                timeLap+=100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void pushHistotyData(MqttHistoryObj mqttHistoryObj){
        String mac=mqttHistoryObj.getHealthdata().get(0).getDevice_id();

        //先重置为空
        resMqtt=null;
        //设置唯一的id ，以免影响队列顺序以及数据混乱

        String id=String.valueOf(System.currentTimeMillis());
        //记录当前的correlationId
        correlationId=id;
        // The packet carries the same id the wait loop compares against, so the server's reply can
        // be matched to this push.
        mqttHistoryObj.setCorrelationId(id);

        //dubug
        tag="上传历史数据";

        HealthMqtt.getInstance().pushHistory(mqttHistoryObj,mac);

        long timeLap =0;
        //等待到收到回复或者超时为止
        while (timeLap<waitService&&resMqtt==null){
            try {
                Thread.sleep(100);
                timeLap+=100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    //如果返回数组就返回result的最后一条，因为目前上传都是真对一条包在处理
    @Override
    protected ResMqtt doInBackground(MqttHistoryObj... mqttHistoryObjs) {

        // Each packet needs three successful replies in order: idle check, data window, then data.
        // Success moves on to the next packet. A failed or missing idle reply calls busyServer and
        // returns null. A failure after the idle check returns null without calling busyServer.
        // After every packet succeeds, the last data reply is returned.
        for (int i=0;i<mqttHistoryObjs.length;i++){
            //获取当前的需要上传的历史数据包
            MqttHistoryObj mqttHistoryObj=mqttHistoryObjs[i];

            //判断服务器是否空闲
            checkServiceStatus(mqttHistoryObj);

            if (resMqtt!=null){
                if (resMqtt.isSuccessful()){

                    //判断服务器是否接受data window
                    sendHistoryTotal(mqttHistoryObj);
                    if (resMqtt!=null){
                        if (resMqtt.isSuccessful()){
                            //判断服务器是否接受上传历史数据
                            pushHistotyData(mqttHistoryObj);
                            if (resMqtt!=null){
                                if (resMqtt.isSuccessful()){

                                    taskCallback.taskPushSuccess(mqttHistoryObj);

                                    continue;
                                }
                            }
                        }
                    }

                    //服务器空闲，但是上传data window或历史数据失败
                    return null;
                }
            }

            //服务器忙碌或者没有响应，直接退出异步线程
            taskCallback.busyServer();

            return null;



        }



        return resMqtt;
    }

    @Override
    protected void onPostExecute(ResMqtt resMqtt) {
        super.onPostExecute(resMqtt);

        log.e("task 结束");
        // A null result, whether from a busy server, a failed step or a timeout, is reported as
        // taskFinish(false).
        if (resMqtt!=null){
            taskCallback.taskFinish(resMqtt.isSuccessful());

        }else {
            taskCallback.taskFinish(false);
        }

    }

    @Override
    public void serviceResponce(ResMqtt res) {

        //以下针对有返回的回调，如果没获取到对应correlationId的回复，不管，一直等待本次正常回复，或者超时
        if (res.getCorrelationId().equals(correlationId)){

            log.e(tag+"正常");

            resMqtt = res;
        }else {
            log.e(tag+"双向确认ID不通过"+res.getCorrelationId()+" !=  "+correlationId);
        }
    }

}
