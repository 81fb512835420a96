/*
 * Receives resource, watch-face, log, language and fault events from the BLE library's
 * ResourcesControlCallback, converts them to app objects and forwards them to whichever app
 * callbacks were registered through the setters. It also drives a sequential multi-file upload.
 * setSendFileFiles totals the file sizes and sends index 0. Each onFileSendResult then either
 * advances to the next index or resends the same one, and onFileSendProgress turns byte counts
 * into an overall percentage. sendFileState and isSyncdata expire by timeout when isSendFileState
 * and isSyncData are read, so callers poll those getters rather than waiting for a final event.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.entity.FaultInfo;
import com.zensatix.ble.entity.LanguageInfo;
import com.zensatix.ble.entity.WatchInfo;
import com.zensatix.ble.interfaces.ResourcesControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.db.ResourcesFileInfo;
import com.velvonex.cemhealthble.obj.DevFaultInfo;
import com.velvonex.cemhealthble.obj.DevLanguageInfo;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.SyncFileFailType;

import java.util.ArrayList;
import java.util.List;

public class BleResourcesControlCallback extends ResourcesControlCallback {
    /**
     * Files queued by setSendFileFiles, sent in list order; sendIndex points at the entry
     * currently being sent or resent.
     */
    private List<ResourcesFileInfo> snedFiles;
    private int sendIndex;
    /**
     * Total length in bytes of all queued files, and the bytes of files already acknowledged;
     * together with the current file's progress they give the overall percentage.
     */
    private long filesAllSize;
    private long fileAllReceivedSize;
    private BleFileSendProgressCallback progressCallback;
    private BleDevWatchInfoCallback watchInfoCallback;
    /**
     * Set by CaneclFileSend so the next sendFile2Ble call returns without sending; reset to false
     * by setSendFileFiles.
     */
    private boolean cancelFileSend;
    /**
     * True while an upload chain runs; onFileSendResult ignores results while it is false.
     */
    private boolean sendFileState;
    private int sendFileId;
    private BleDeviceLogCallback logCallback;
    private DevLanguageInfoCallback languageInfoCallback;
    private BleDeviceFaultInfoCallback deviceFaultInfoCallback;
    /**
     * Fault-sync flag, set by StartSync and onFaultCallback, cleared by onNoFaultData or by the
     * 4-second timeout applied when isSyncData is read.
     */
    private boolean isSyncdata;
    /**
     * Written only by StartSync, so the isSyncData timeout always counts from the last StartSync
     * call.
     */
    private long lastSyncTime;
    /**
     * Time of the last upload start or progress event; isSendFileState measures its 15-second
     * timeout from here.
     */
    private long syncLastTime;
    private BleDevResourceCallback resourceCallback;

    @Override
    public void onLogData(byte[] bytes, String filePath) {
        super.onLogData(bytes, filePath);
        // The result of writing the log bytes to filePath is only logged; nothing else depends on
        // it.
        showMsg("log存储状态："+FileTools.createFileWithByte(bytes, filePath));//保存LOG文件
    }

    @Override
    public void onSyncFileLog(int type, int current, int total, int allTotal) {
        super.onSyncFileLog(type, current, total, allTotal);
        showMsg("onSyncFileLog:"+type+"/"+current+"/"+total+"/"+allTotal);
        if(logCallback!=null){
            logCallback.onSyncFileLog(type,current,total,allTotal);
        }
    }

    @Override
    public void onCheckResult(String json) {
        super.onCheckResult(json);
        showMsg("onCheckResult:"+json);
    }

    @Override
    public void onSendFileError(int type, int error) {
        super.onSendFileError(type, error);
        showMsg("onSendFileError:"+type+","+error);
        // Upload errors go to the watch-face callback as a set-watch-info error, not to the
        // progress callback.
        if(watchInfoCallback!=null){
            watchInfoCallback.onSetWatchInfoError(error);
        }
    }

    @Override
    public void onCancelFileUpgrade(int type, int error) {
        super.onCancelFileUpgrade(type, error);
        showMsg("onCancelFileUpgrade:"+type+","+error);
    }

    @Override
    public void onSyncSuccessResult(int type) {
        super.onSyncSuccessResult(type);
        showMsg("onSyncSuccessResult:,"+type);
    }

    @Override
    public void onCancelSyncSuccessResult(int type) {
        super.onCancelSyncSuccessResult(type);
        showMsg("onCancelSyncSuccessResult:,"+type);
    }

    /**
     * Reading the state can change it: once more than 15 seconds pass since the last start or
     * progress event, the flag is cleared and stays false until the next setSendFileFiles.
     */
    public boolean isSendFileState(){
        if(sendFileState){
            //超过15秒没有进度则视为不再下发
            if(System.currentTimeMillis()-syncLastTime>1000*15){
                sendFileState=false;
            }
        }
        return sendFileState;
    }

    @Override
    public void onReportLogError(int type) {
        super.onReportLogError(type);
        showMsg("onReportLogError:,"+type);
    }

    @Override
    public void onFileSendProgress(int type, long all, long current) {
        super.onFileSendProgress(type, all, current);
        // Refreshes the timestamp that keeps isSendFileState from timing out during a long
        // transfer.
        syncLastTime=System.currentTimeMillis();
        showMsg("onFileSendProgress:"+type+"/"+all+"/"+current);
        if(progressCallback!=null){
            // Skips the percentage report if progress arrives after the chain has moved past the
            // last file.
            if(sendIndex<snedFiles.size()){
                ResourcesFileInfo info=snedFiles.get(sendIndex);
                // Overall percent = (finished files' bytes + current bytes) / total bytes * 100,
                // truncated. Example: files of 100 and 300 bytes, first done, 150 of the second
                // sent gives 250/400*100 = 62.5, reported as 62. If the total is 0, the double
                // division gives NaN or Infinity, which the cast turns into 0 or
                // Integer.MAX_VALUE.
                int progress=(int)((fileAllReceivedSize+current)*1.0/filesAllSize*100);
                // The position is reported 1-based, so sendIndex 0 shows as file 1 of N.
                progressCallback.OnSendProgress(sendIndex+1,snedFiles.size(),info.getName(),progress);
            }
        }
        if(resourceCallback!=null){
            resourceCallback.onFileSendProgress(type);
        }
    }

    /**
     * Starts a new upload chain: it resets the cancel flag, byte counters and timeout clock, sums
     * the file lengths, then sends the first file. The list is stored by reference, so
     * CaneclFileSend later clears the caller's list.
     */
    public void setSendFileFiles(List<ResourcesFileInfo> snedFiles){
        sendFileState=true;
        syncLastTime=System.currentTimeMillis();
        cancelFileSend=false;
        this.snedFiles=snedFiles;//获取所有文件
        filesAllSize=0;
        fileAllReceivedSize=0;
        for (ResourcesFileInfo item:snedFiles){
            filesAllSize+=item.getFile().length();//获取所有文件大小
        }
        sendFile2Ble(0);//向手表发送文件
    }

    /**
     * Sends the file at index, or, when index has reached the list size, ends the chain: it clears
     * sendFileState, sends the completion command and reports 100%. onFileSendResult calls it
     * again after each device result, so the chain moves one file per acknowledgement.
     */
    private void sendFile2Ble(int index){//向手表发送文件
        // Checked before sendIndex changes, so after a cancel sendIndex keeps the last position
        // that was sent.
        if(cancelFileSend){
            showMsg("取消文件下发");
            return;
        }
        sendIndex=index;
        if(index<snedFiles.size()){
            ResourcesFileInfo info=snedFiles.get(index);
            sendFileId=info.getFileID();
            showMsg("下发文件："+sendIndex+","+info.getName());
            // The SDK receives the total size of all queued files, not just this file's length.
            ZensaTixBleSDK.getInstance().sendFileInfoToDevice(info, filesAllSize);//向手表发送文件
        }else{
            showMsg("下发文件完成："+sendIndex);
            sendFileState=false;
            ZensaTixBleSDK.getInstance().sendAppFileOk();//向手表发送完成命令
            if(progressCallback!=null){
                // The final report names the last file in the list. With an empty list and a
                // progress callback set, get(size-1) throws IndexOutOfBoundsException.
                progressCallback.OnSendProgress(snedFiles.size(),snedFiles.size(),snedFiles.get(snedFiles.size()-1).getFile().getName(),100);
            }
        }
    }

    /**
     * Returns the ID of the file last handed to the SDK; the value remains after completion or
     * cancel.
     */
    public int getSendFileID(){
        return sendFileId;
    }

    /**
     * The chain stops at the next sendFile2Ble call. sendFileState is cleared here.
     */
    public void CaneclFileSend() {
        cancelFileSend=true;
        sendFileState=false;
        snedFiles.clear();
    }

    @Override
    public void onFileSendResult(int type, int error) {
        super.onFileSendResult(type, error);
        showMsg("onFileSendResult:"+type+","+error);
        // Results that arrive after completion, after a cancel, or after isSendFileState has timed
        // the flag out are only logged.
        if(sendFileState){//是否处于文件下发状态
            if(error==0){//发送成功
                ResourcesFileInfo info=snedFiles.get(sendIndex);//获取当前正在发送文件
                // Adds the finished file's whole length, so later percentages start from it.
                fileAllReceivedSize+=info.getFile().length();
                sendFile2Ble(sendIndex+1);//下一个文件发送
            }else{
                // Each nonzero error resends the same index and leaves the byte counters
                // unchanged.
                sendFile2Ble(sendIndex);//发送失败重发
            }
        }else{
            showMsg("不处于文件下发状态");
        }
    }

    @Override
    public void onWatchInfo(int current, int start, List<WatchInfo> dev) {
        super.onWatchInfo(current, start, dev);
        showMsg("onWatchInfo:"+current+"/"+start);
        List<DevWatchInfo> infoList=new ArrayList<>();
        if(dev!=null){
            for (WatchInfo item:dev){
                log.e("表盘信息："+item.toString());
                infoList.add(getWatchInfo(item));
            }
        }
        // The stored list is replaced on every call, and is empty when dev is null; the callback
        // receives the same list object.
        DevDataConfig.getInstance().setDevWatchInfos(infoList);//设置表盘信息
        if(watchInfoCallback!=null){//表盘回调
            watchInfoCallback.onWatchInfo(current,start,infoList);
        }
    }

    private DevWatchInfo getWatchInfo(WatchInfo info) {
        return new DevWatchInfo(info.watchId,info.name,info.isPreInstalled,info.isAbleDelete);
    }

    @Override
    public void onSetWatchInfo(int result) {
        super.onSetWatchInfo(result);
        showMsg("onSetWatchInfo:"+result);
        if(watchInfoCallback!=null){
            watchInfoCallback.onSetWatchInfo(result);
        }
    }

    public void setWatchInfoError(int error){
        if(watchInfoCallback!=null){
            watchInfoCallback.onSetWatchInfoError(error);
        }
    }

    @Override
    public void onDeleteWatchInfo(int result) {
        super.onDeleteWatchInfo(result);
        showMsg("onDeleteWatchInfo:"+result);
        if(watchInfoCallback!=null){
            watchInfoCallback.onDeleteWatchInfo(result);
        }
    }

    @Override
    public void onSortWatchInfo(int result) {
        super.onSortWatchInfo(result);
        showMsg("onSortWatchInfo:"+result);
        if(watchInfoCallback!=null){
            watchInfoCallback.onSortWatchInfo(result);
        }
    }

    @Override
    public void onReportWatchInfo(long result) {
        super.onReportWatchInfo(result);
        showMsg("onReportWatchInfo:"+result);
        if(watchInfoCallback!=null){
            // The long result is narrowed to int, so values outside the int range wrap around.
            watchInfoCallback.onReportWatchInfo((int) result);
        }
    }

    @Override
    public void onChangeLanguageResult(int result) {
        super.onChangeLanguageResult(result);
        showMsg("onChangeLanguageResult:"+result);
    }

    @Override
    public void onLanguageListInfo(List<LanguageInfo> languageInfos) {
        super.onLanguageListInfo(languageInfos);
        List<DevLanguageInfo> infos=new ArrayList<>();
        for (LanguageInfo item:languageInfos){
            // Each LanguageInfo becomes a DevLanguageInfo holding its code and support flag, in
            // the same order.
            infos.add(new DevLanguageInfo(item.languageCode,item.isSupport));
        }
        if(languageInfoCallback!=null){
            languageInfoCallback.onLanguageListInfo(infos);
        }
        showMsg("onLanguageListInfo:"+(languageInfos!=null?languageInfos.size()+"":"null"));
    }

    /**
     * Every message goes both to the log and, with the class name as prefix, to the timestamped
     * log file.
     */
    private void showMsg(String msg) {
        log.e(msg);
        FileTools.createFileLogTime("BleResourcesControlCallback=>"+msg);
    }

    /**
     * Only one resource listener is held; a new one replaces the previous, and passing null
     * removes it.
     */
    public void setResourceCallback(BleDevResourceCallback callback) {
        if(resourceCallback!=null){
            resourceCallback=null;
        }
        this.resourceCallback=callback;
    }

    /**
     * Reports a failure reason to the progress callback only; it neither stops the upload chain
     * nor clears sendFileState.
     */
    public void sendSysnFail(SyncFileFailType type) {
        if(progressCallback!=null){
            progressCallback.onFail(type);
        }
    }

    public void setLogCallback(BleDeviceLogCallback callback) {
        this.logCallback=callback;
    }

    public void setFileProgressCallback(BleFileSendProgressCallback callback) {
        if(progressCallback!=null){
            progressCallback=null;
        }
        this.progressCallback=callback;
    }

    public void setWatchInfoCallback(BleDevWatchInfoCallback callback) {
        if(watchInfoCallback!=null){
            watchInfoCallback=null;
        }
        this.watchInfoCallback=callback;
    }

    public void setLanguageInfoCallback(DevLanguageInfoCallback callback) {
        this.languageInfoCallback=callback;
    }

    @Override
    public void onFaultCallback(boolean isSync, int current, int start) {
        super.onFaultCallback(isSync, current, start);
        // Mirrors the device's sync flag without refreshing lastSyncTime, so the 4-second timeout
        // in isSyncData still counts from StartSync.
        isSyncdata=isSync;
        if(deviceFaultInfoCallback!=null){
            deviceFaultInfoCallback.onSyncFaultInfoData(isSync,current,start);
        }
    }

    @Override
    public void onNoFaultData() {
        super.onNoFaultData();
        isSyncdata=false;
    }

    /**
     * Marks a fault sync as running and starts the 4-second window that isSyncData checks.
     */
    public void StartSync(){
        lastSyncTime=System.currentTimeMillis();
        isSyncdata=true;
    }

    @Override
    public void onFaultData(List<FaultInfo> faultInfo) {
        super.onFaultData(faultInfo);
        List<DevFaultInfo> devFaultInfos=new ArrayList<>();
        for (FaultInfo item:faultInfo){
            DevFaultInfo devFaultInfo=new DevFaultInfo(item.faultCode,item.mac,item.utcTime);
            devFaultInfos.add(devFaultInfo);
            // Moves the stored fault checkpoint to 1 second past each newer record, leaving it
            // past the newest. Example: checkpoint 0 and records at 5000 and 9000 ms give 6000,
            // then 10000.
            if (devFaultInfo.getTime().getTime() > DevDataConfig.getInstance().getLastSynctFaultInfo()) {
                DevDataConfig.getInstance().setLastSynctFaultInfo(devFaultInfo.getTime().getTime() + 1000);
            }

        }
        // Called once after the loop with the full list.
        if(deviceFaultInfoCallback!=null&&!devFaultInfos.isEmpty()){
            deviceFaultInfoCallback.onFaultData(devFaultInfos);
        }
    }

    @Override
    public void onErrorCode(int type, int code) {
        super.onErrorCode(type, code);
    }

    /**
     * A read can clear the flag: more than 4 seconds after StartSync it returns false, even if no
     * end event arrived.
     */
    public boolean isSyncData() {
        if(isSyncdata){
            if(System.currentTimeMillis()-lastSyncTime>1000*4){
                isSyncdata=false;
            }
        }
        return isSyncdata;
    }

    public void setDeviceFaultInfoCallback(BleDeviceFaultInfoCallback callback) {
        deviceFaultInfoCallback=callback;
    }
}
