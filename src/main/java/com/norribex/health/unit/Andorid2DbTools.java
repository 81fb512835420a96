/*
 * Copies server, SDK and device data into local database tables through DaoHelp's singleton, and
 * copies stored per-device sync times back into the BLE SDK config. The list savers clear the
 * target table first and then insert the new rows, so the table ends up mirroring the list given.
 * Device rows are stamped with the user id from HealthNetConfig. UpdateDeviceSyncTime and
 * setBleDeviceSyncTime move the same seven sync timestamps in opposite directions for the last
 * connected device: SDK to database and database to SDK.
 */
package com.norribex.health.unit;

import com.norribex.health.obj.UserDeviceInfo;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.HealthRecordData;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.userdb.HealthHistoryRecord;
import com.velvonex.userdb.LocalDialDb;
import com.velvonex.userdb.UserDeviceDb;

import java.util.ArrayList;
import java.util.List;

public class Andorid2DbTools {

    public static void saveHealthRecord2Db(List<HealthRecordData> healthRecord2DbList ){
        // A null or empty list still clears the stored history, so an empty server result empties
        // the local table.
        if (healthRecord2DbList == null || healthRecord2DbList.size() == 0){
              DaoHelp.getInstance().deleteHealthHistoryAll();
            return;
        }
        DaoHelp.getInstance().deleteHealthHistoryAll();
        for(int i = 0; i<healthRecord2DbList.size();i++){
            HealthRecordData healthRecordData = healthRecord2DbList.get(i);
            HealthHistoryRecord healthHistoryRecord = new HealthHistoryRecord();
            healthHistoryRecord.setHealthRecordId(healthRecordData.getHealthRecordId());
            healthHistoryRecord.setDate(healthRecordData.getDate());
            // The user id comes from the current network config, not from the record, so every
            // saved row belongs to the logged-in user.
            healthHistoryRecord.setUserId(HealthNetConfig.getInstance().getUserID());
            healthHistoryRecord.setAddTime(healthRecordData.getAddTime());
            DaoHelp.getInstance().addHealthHistoryRecord(healthHistoryRecord);
        }

    }

    public static void saveHealthRecord2Db(HealthHistoryRecord healthRecord){
       DaoHelp.getInstance().addHealthHistoryRecord(healthRecord);
    }

    public static void saveLocalDial2Db(List<DevWatchInfo> devWatchInfoList){
        List<LocalDialDb> localDialDbList = new ArrayList<LocalDialDb>();
        for(int i = 0 ;i<devWatchInfoList.size();i++){
            DevWatchInfo devWatchInfo = devWatchInfoList.get(i);
            // An existing row for this dial and the current device is reused, so fields not set
            // below keep their stored values. Otherwise a new row is created.
            LocalDialDb localDialDb = DaoHelp.getInstance().queryLocalDial(devWatchInfo.getWatchId(), HealthNetConfig.getInstance().getmDeviceID());
            if (localDialDb == null){
                localDialDb = new LocalDialDb();
            }
            localDialDb.setDeviceId(HealthNetConfig.getInstance().getmDeviceID());
            localDialDb.setDialId(devWatchInfo.getWatchId());
            localDialDb.setIsPreInstalled(devWatchInfo.isPreInstalled());
            localDialDb.setName(devWatchInfo.getName());
            localDialDb.setIsAbleDelete(devWatchInfo.isAbleDelete());
            localDialDbList.add(localDialDb);
        }
        // The table is cleared only after every row has been built, and then the whole list is
        // inserted in one call.
        DaoHelp.getInstance().clearAllLocalDial();
        DaoHelp.getInstance().insertLocalDialList(localDialDbList);
    }

    public static void  saveDevicesInfo2Db(List<UserDeviceData> devListData){
        // As with history, a null or empty list clears every stored device and saves nothing.
        if (devListData == null || devListData.size() == 0){
            DaoHelp.getInstance().deleteDeviceAll();
            return;
        }
        DaoHelp.getInstance().deleteDeviceAll();
        for(int i = 0;i<devListData.size();i++){
            UserDeviceData userDeviceData = devListData.get(i);
            UserDeviceDb userDeviceDb = new UserDeviceDb();
            userDeviceDb.setMac(userDeviceData.getMac());
            userDeviceDb.setDeviceName(userDeviceData.getDeviceName());
            userDeviceDb.setTime(userDeviceData.getTime());
            userDeviceDb.setSn(userDeviceData.getSn());
            userDeviceDb.setKey(userDeviceData.getKey());
            userDeviceDb.setDeviceId(userDeviceData.getDeviceId());
            userDeviceDb.setDeviceType(userDeviceData.getDeviceType());
            userDeviceDb.setDeviceIotId(userDeviceData.getDeviceIotId());
            // The user id is taken from the current config rather than from the server data.
            userDeviceDb.setUserId(HealthNetConfig.getInstance().getUserID());
            userDeviceDb.setPid(userDeviceData.getPid());
            userDeviceDb.setVid(userDeviceData.getVid());
            DaoHelp.getInstance().insertUserConnectDevice(userDeviceDb);
        }
    }

    public static void  saveDeviceInfo2Db(UserDeviceDb userDeviceData){
        // A null device is ignored.
        if (userDeviceData != null){
            DaoHelp.getInstance().insertUserConnectDevice(userDeviceData);
        }
    }

    public static void  updateDeviceInfo2Db(UserDeviceInfo userDeviceData){
        if (userDeviceData == null ){
            return;
        }
        UserDeviceDb userDeviceDb = new UserDeviceDb();
        // The database id comes from getId, so the update targets that existing row. The remaining
        // fields are copied across one by one.
        userDeviceDb.setDbId(userDeviceData.getId());
        userDeviceDb.setMac(userDeviceData.getMac());
        userDeviceDb.setDeviceName(userDeviceData.getDeviceName());
        userDeviceDb.setTime(userDeviceData.getTime());
        userDeviceDb.setSn(userDeviceData.getSn());
        userDeviceDb.setDeviceId(userDeviceData.getDeviceId());
        userDeviceDb.setDeviceType(userDeviceData.getDeviceType());
        userDeviceDb.setDeviceIotId(userDeviceData.getDeviceIotId());
        userDeviceDb.setKey(userDeviceData.getKey());
        userDeviceDb.setUserId(HealthNetConfig.getInstance().getUserID());
        userDeviceDb.setPid(userDeviceData.getPid());
        userDeviceDb.setVid(userDeviceData.getVid());
        DaoHelp.getInstance().updateUserConnectDevice(userDeviceDb);

    }

    public static void  updateDeviceInfo2Db(UserDeviceDb userDeviceDb){
        DaoHelp.getInstance().updateUserConnectDevice(userDeviceDb);
    }

    public static void deleteDeviceInfo2Db(String mac,String userId){
        DaoHelp.getInstance().deleteDeviceByMac(mac,userId);
    }

    public static void UpdateDeviceSyncTime(){
        // The last connected device's mac selects the row. A missing or empty mac, or no row for
        // this user and mac, leaves the database unchanged.
        String mac = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        if ( mac == null|| mac.length() <= 0){
            return;
        }
        UserDeviceDb userDeviceDb = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(),mac);
        if ( userDeviceDb == null){
            return;
        }
        // Each of the seven SDK sync timestamps is written into its matching column of the stored
        // device row.
        userDeviceDb.setHeathUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSyncTimeHealth());
        userDeviceDb.setSleepUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSyncTimeSleep());
        userDeviceDb.setAlcoholUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSyncTimeAlcohol());
        userDeviceDb.setTempUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSyncTimeTemp());
        userDeviceDb.setSportUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSyncTimeSport());
        userDeviceDb.setEnvironmentalAlcoholUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSynctEnvironmentalAlcohol());
        userDeviceDb.setHrHighLowUpdateTime(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastSyncTimeHRHighLow());
        DaoHelp.getInstance().updateUserConnectDevice(userDeviceDb);
    }

    public static void setBleDeviceSyncTime(){
        // This is the reverse direction: stored timestamps are loaded into the SDK config for the
        // last connected device.
        String mac = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        if ( mac == null|| mac.length() <= 0){
            return;
        }
        UserDeviceDb userDeviceDb = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(),mac);
        if ( userDeviceDb == null){
            // When no row exists for this user and device, all seven timestamps are reset to 0
            // instead of keeping the previous device's values.
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeHealth(0);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeSleep(0);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeAlcohol(0);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeTemp(0);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeSport(0);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSynctEnvironmentalAlcohol(0);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeHRHighLow(0);
            return;
        }
        // Each stored column goes back into the SDK setter that UpdateDeviceSyncTime read it from.
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeHealth(userDeviceDb.getHeathUpdateTime());
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeSleep(userDeviceDb.getSleepUpdateTime());
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeAlcohol(userDeviceDb.getAlcoholUpdateTime());
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeTemp(userDeviceDb.getTempUpdateTime());
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeSport(userDeviceDb.getSportUpdateTime());
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSynctEnvironmentalAlcohol(userDeviceDb.getEnvironmentalAlcoholUpdateTime());
        ZensaTixBleSDK.getInstance().getDevDataConfig().setLastSyncTimeHRHighLow(userDeviceDb.getHrHighLowUpdateTime());

    }
}
