/*
 * Receives alcohol-test events from the BLE library's AlcoholControlCallback, converts history and
 * real-time records into app objects, advances the sync checkpoints stored in DevDataConfig, and
 * forwards results to one registered BleDeviceAlcoholCallback. One sync flag serves both the
 * breath and the environmental alcohol streams. StartSync and the sync-status events set it; the
 * no-data events or a 4-second timeout, applied when isSyncdata is read, clear it. A real-time
 * record with status 0 and a nonzero time starts a full alcohol history sync on a new thread.
 * getAlcoholStatusType sends a status query and blocks until onAlcoholStatusResult fills the
 * volatile field or 400 ms pass.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.ble.AlcoholControl;
import com.zensatix.ble.entity.AlcoholInfo;
import com.zensatix.ble.entity.AlcoholRealtimeInfo;
import com.zensatix.ble.entity.EnvironmentalAlcoholInfo;
import com.zensatix.ble.interfaces.AlcoholControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevEnvironmentalAlcoholInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.tools.TestTools;
import com.velvonex.cemhealthble.type.AlcoholStatusType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthble.type.SyncDataType;

import java.util.ArrayList;
import java.util.List;

public class DevAlcoholControlCallback extends AlcoholControlCallback {
    /**
     * Shared by both alcohol streams: a status or no-data event of either kind changes it.
     */
    private boolean isSyncdata;
    private long lastSyncTime;
    private BleDeviceAlcoholCallback alcoholCallback;
    /**
     * Volatile so the polling loop in getAlcoholStatusType sees the value written by
     * onAlcoholStatusResult, which may run on another thread.
     */
    private volatile AlcoholStatusType alcoholStatusType;

    @Override
    public void onAlcoholSyncStatusCallback(boolean isSync, int frameCount, int frameIndex) {
        super.onAlcoholSyncStatusCallback(isSync, frameCount, frameIndex);
        isSyncdata=isSync;
        // Each status event restarts the 4-second window, so the sync stays active while frames
        // keep arriving.
        lastSyncTime=System.currentTimeMillis();
        showMsg("onAlcoholSyncStatusCallback:"+isSync+" "+frameIndex+"/"+frameCount);
        if(alcoholCallback!=null){
            alcoholCallback.onAlcoholSyncStatusCallback(isSync,frameCount,frameIndex);
        }
    }

    public void StartSync(){
        lastSyncTime=System.currentTimeMillis();
        isSyncdata=true;
    }

    /**
     * A read clears the flag once more than 4 seconds pass since StartSync or the last sync-status
     * event.
     */
    public boolean isSyncdata() {
        if(isSyncdata){
            if(System.currentTimeMillis()-lastSyncTime>1000*4){
                isSyncdata=false;
            }
        }
        return isSyncdata;
    }

    @Override
    public void onInfoCallback(String s) {
        super.onInfoCallback(s);
        showMsg("onInfoCallback:"+s);
    }

    @Override
    public void onRespondCallback(int command, int status) {
        super.onRespondCallback(command, status);
        showMsg("onRespondCallback:"+command+","+status);
    }

    @Override
    public void onNoAlcoholData() {
        super.onNoAlcoholData();
        showMsg("onNoAlcoholData：");
        isSyncdata=false;
    }

    @Override
    public void onAlcoholDataCallback(List<AlcoholInfo> alcoholInfo) {
        super.onAlcoholDataCallback(alcoholInfo);
        showMsg("onAlcoholDataCallback:");
        // Any exception while converting or storing stops this batch; it is only logged, and the
        // callback receives nothing.
        try{
            List<DevAlcoholInfo> infoList=new ArrayList<>();
            // Starts from the stored checkpoint, keeps the highest record time plus one second,
            // and writes it back once after the loop. Example: checkpoint 5000 and records at 4000
            // and 8000 give 9000.
            long newSyncTime=DevDataConfig.getInstance().getLastSyncTimeAlcohol();
            for (AlcoholInfo item:alcoholInfo){
                TestTools.getInstance().setBleAlcoholData(item);
                // History records pass 0 as the last argument, where real-time records pass
                // surplusDuration.
                DevAlcoholInfo info=new DevAlcoholInfo(item.alcohol,item.mac,item.hr,item.spo,item.testType,item.pressure_pa,item.time,0);
                infoList.add(info);
                showMsg("酒精数据:"+item.toString());
                if (info.getTime().getTime() > newSyncTime) {
                    newSyncTime = info.getTime().getTime() + 1000;
                }
            }
            // Written only when some record was newer, so an empty or all-older batch leaves the
            // checkpoint unchanged.
            if (newSyncTime > DevDataConfig.getInstance().getLastSyncTimeAlcohol()) {
                DevDataConfig.getInstance().setLastSyncTimeAlcohol(newSyncTime);
            }
            if(alcoholCallback!=null){
                alcoholCallback.onAlcoholDataCallback(infoList);
            }
        }catch (Exception e){
            showMsg("获取酒精数据异常："+e.getMessage());
        }

    }

    @Override
    public void onAlcoholRealTimeDataCallback(AlcoholRealtimeInfo info) {
        super.onAlcoholRealTimeDataCallback(info);
        showMsg("onAlcoholRealTimeDataCallback:"+info.toString());
        TestTools.getInstance().setBleAlcoholDataRealTime(info);
        DevAlcoholInfo realtimeInfo=new DevAlcoholInfo(info.alcohol,info.mac,info.hr,info.spo,info.testType,info.pressure_pa,info.time,info.surplusDuration);
        // Only records with testStatus 0 are forwarded; any other status is logged and dropped.
        if(info.testStatus==0){
            // When the record has a time, the full alcohol history sync runs on a new thread, so
            // this callback returns without waiting for it.
            if(info.time>0){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ZensaTixBleSDK.getInstance().SyncDeviceDataAll(SyncDataType.Alcohol);
                    }
                }).start();
            }
            if(alcoholCallback!=null){
                alcoholCallback.onAlcoholRealTimeDataCallback(realtimeInfo);
            }
        }
    }

    @Override
    public void onAlcoholTestStatusCallback(int status) {
        super.onAlcoholTestStatusCallback(status);
        showMsg("onAlcoholTestStatusCallback:"+status);
    }

    public void setOnAlcoholCallback(BleDeviceAlcoholCallback callback) {
        alcoholCallback=callback;
    }
    private void showMsg(String msg){
        log.e(msg);
        FileTools.createFileLogTime("DevAlcoholControlCallback=>"+msg);
    }

    @Override
    public void onEnvironmentalAlcoholSyncStatusCallback(boolean isSync, int frameCount, int frameIndex) {
        super.onEnvironmentalAlcoholSyncStatusCallback(isSync, frameCount, frameIndex);
        showMsg("onEnvironmentalAlcoholSyncStatusCallback:"+isSync+" "+frameIndex+"/"+frameCount);
        isSyncdata=isSync;
        lastSyncTime=System.currentTimeMillis();
        if(alcoholCallback!=null){
            alcoholCallback.onEnvironmentalAlcoholSyncStatusCallback(isSync,frameCount,frameIndex);
        }
    }

    @Override
    public void onNoEnvironmentalAlcoholData() {
        super.onNoEnvironmentalAlcoholData();
        isSyncdata=false;
        showMsg("onNoEnvironmentalAlcoholData:");
    }

    @Override
    public void onEnvironmentalAlcoholDataCallback(List<EnvironmentalAlcoholInfo> alcoholInfo) {
        super.onEnvironmentalAlcoholDataCallback(alcoholInfo);
        showMsg("onEnvironmentalAlcoholDataCallback:");
        // A null list is only logged; a non-null list, even an empty one, is forwarded.
        if(alcoholInfo!=null){
            List<DevEnvironmentalAlcoholInfo> list=new ArrayList<>();
            for (EnvironmentalAlcoholInfo item:alcoholInfo){
                showMsg("环境酒精历史数据回调："+item.toString());
                TestTools.getInstance().setBleEnvAlcoholData(item);
                DevEnvironmentalAlcoholInfo info=new DevEnvironmentalAlcoholInfo(item.getMac(),item.getUtcTime(),item.getAlcoholValue());
                list.add(info);
                // Unlike breath records, the environmental checkpoint is compared and written per
                // record, ending at the newest time plus one second.
                if (info.getUtcTime().getTime() > DevDataConfig.getInstance().getLastSynctEnvironmentalAlcohol()) {
                    DevDataConfig.getInstance().setLastSynctEnvironmentalAlcohol(info.getUtcTime().getTime() + 1000);
                }
            }
            if(alcoholCallback!=null){
                alcoholCallback.onEnvironmentalAlcoholDataCallback(list);
            }
        }
    }

    @Override
    public void onEnvironmentalAlcohoRemindTimes(int times) {
        super.onEnvironmentalAlcohoRemindTimes(times);
        showMsg("onEnvironmentalAlcohoRemindTimes："+times);
        if(alcoholCallback!=null){
            alcoholCallback.onEnvironmentalAlcohoRemindTimes(times);
        }
    }

    @Override
    public void onAlcoholUnit(int type) {
        super.onAlcoholUnit(type);
        showMsg("onAlcoholUnit："+type);
        // type is used as an ordinal of AlcoholUnit; a value outside its range throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        AlcoholUnit unit=AlcoholUnit.values()[type];
        DevDataConfig.getInstance().setDevAlcoholUnit(unit);
        if(alcoholCallback!=null){
            alcoholCallback.onAlcoholUnit(unit);
        }
    }

    @Override
    public void onAlcoholSafeRemindResult(int code) {
        super.onAlcoholSafeRemindResult(code);
        showMsg("onAlcoholSafeRemindResult："+code);
        if(alcoholCallback!=null){
            alcoholCallback.onAlcoholSafeRemindResult(code);
        }
    }

    @Override
    public void onAlcoholStatusResult(int type) {
        super.onAlcoholStatusResult(type);
        showMsg("onAlcoholStatusResult："+type);
        // Storing the converted status ends the wait loop in getAlcoholStatusType.
        alcoholStatusType = AlcoholStatusType.valueOf(type);
    }

    /**
     * Clears the field first so an older answer is not returned, then sends the query and sleeps
     * in 10 ms steps. It blocks the calling thread for up to about 400 ms and returns Err if no
     * status arrives by then.
     */
    public AlcoholStatusType getAlcoholStatusType() {
        alcoholStatusType=null;
        AlcoholControl.getInstance().getDeviceAlcoholStatus();
        showMsg("send getDeviceAlcoholStatus");
        long start=System.currentTimeMillis();
        //等待设备返回状态，最多400毫秒
        while (alcoholStatusType==null&&System.currentTimeMillis()-start<400){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop goes on; catching the exception clears the
                // interrupt flag, so waiting continues until a status arrives or the deadline
                // passes.
                e.printStackTrace();
            }
        }
        if(alcoholStatusType==null){
            alcoholStatusType=AlcoholStatusType.Err;
        }
        return alcoholStatusType;
    }
}
