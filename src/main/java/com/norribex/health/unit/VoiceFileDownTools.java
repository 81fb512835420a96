/*
 * On a background task from AsyncExecutor, takes each of four drink-alert voice URLs from the
 * given record and downloads any file not already in the voice directory. It then stores the
 * resulting local path on the current user's HealthDrinkVoiceDb through DaoHelp. An empty URL
 * clears that voice's local path. A file already on disk is not downloaded again, and its path is
 * not saved again.
 */
package com.norribex.health.unit;

import android.text.TextUtils;

import com.norribex.health.help.AsyncExecutor;
import com.norribex.health.help.FileHelp;
import com.norribex.health.soundplay.DrinkVoiceType;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.HealthDrinkVoiceDb;

import java.io.File;

public class VoiceFileDownTools {

    /**
     * 下载语音文件
     */
    public static void  downloadVoiceFile(final HealthDrinkVoiceDb healthDrinkVoiceDb){
        // The four checks run one after another inside one task; each download reports back
        // through its own callbacks.
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String dirPath = FileHelp.getInstance().getVoiceSaveDirPath();
                //@1  AlcoholVoice
                checkDownFile(DrinkVoiceType.DrinkAlcoholHeight,healthDrinkVoiceDb.getAlcoholVoiceServerPath(),dirPath);
                //@2 心率高的
                checkDownFile(DrinkVoiceType.DrinkHRHeight,healthDrinkVoiceDb.getHeartHighVoiceServerPath(),dirPath);
                //@3 心率低的
                checkDownFile(DrinkVoiceType.DrinkHRLow,healthDrinkVoiceDb.getHeartLowVoiceServerPath(),dirPath);
                //@4 血压低
                checkDownFile(DrinkVoiceType.DrinkBloodLow,healthDrinkVoiceDb.getBloodVoiceServerPath(),dirPath);
            }
        },null);


    }


    private static void checkDownFile(final DrinkVoiceType type, String serverPath,String dirPath){
        // With no server URL the stored local path is set to an empty string and nothing is
        // downloaded.
        if(TextUtils.isEmpty(serverPath)){
            saveFilePath(type,"");
            return;
        }
        int index;
        // The file name is the text after the last slash, so "a/b/alarm.mp3" gives "alarm.mp3". A
        // URL with no slash or ending in a slash is skipped without touching the database.
        index = serverPath.lastIndexOf("/");
        if(index == -1){
            return;
        }
        String fileName = serverPath.substring(index+1);
        if(TextUtils.isEmpty(fileName)){
            return;
        }
        File file = new File(dirPath + "/" + fileName);
        // The existence check uses the file name only, so a same-named file from another URL is
        // reused.
        if(!file.exists()) {
            log.e("去下载：" + file.getAbsolutePath());
            realToDownloadFile(type,serverPath,dirPath,fileName);
        }else{
            log.e("文件已存在："+file.getAbsolutePath());
        }
    }

    private static void realToDownloadFile(final DrinkVoiceType type, String serverPath, String dirPath, String fileName){
        DownloadUtil.getInstance().download(serverPath, dirPath, fileName, new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                log.e("onDownloadSuccess:"+file.getPath());
                // The local path is saved only when the reported file exists; a failed download is
                // only logged and leaves the record unchanged.
                if(file.exists()){
                    saveFilePath(type,file.getAbsolutePath());
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                log.e("onDownloadFailed:"+e.getMessage());
            }
        });
    }


    private static void saveFilePath(final DrinkVoiceType type, String filePath){
        // The record is read fresh for the current user ID instead of reusing the caller's object,
        // so each save starts from the latest stored copy.
        HealthDrinkVoiceDb healthDrinkVoiceDb  = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
        // Only the four alert types set a path; any other type writes the record back unchanged.
        switch (type){
            case DrinkBloodLow:
                healthDrinkVoiceDb.setBloodVoiceLocalPath(filePath);
                break;
            case DrinkHRLow:
                healthDrinkVoiceDb.setHeartLowVoiceLocalPath(filePath);
                break;
            case DrinkHRHeight:
                healthDrinkVoiceDb.setHeartHighVoiceLocalPath(filePath);
                break;
            case DrinkAlcoholHeight:
                healthDrinkVoiceDb.setAlcoholVoiceLocalPath(filePath);
                break;
        }
        //这里保存进
        DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);

    }





}
