/*
 * Bridges locally stored health data and device settings to a cloud service through a HealthHttp
 * client, using only static helpers. Device helpers build bind and unbind requests from the BLE
 * SDK config, USB device info or stored server IDs. checkUserSet compares each setting's upload
 * flag and either pushes the local copy or asks for the server copy, while checkMenstrual pushes
 * pending cycle data. Sport records and heart-rate alarm records are converted from database
 * entities into request bodies and sent one at a time on worker threads with 10-second gaps, and a
 * record is flagged as uploaded only after its synchronous call succeeds. The only shared state is
 * sportUpdataState, which keeps a single sport-upload chain running.
 */
package com.norribex.health.unit;

import android.text.TextUtils;

import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.PreferencesUtils;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.CemHealthDbTools;
import com.velvonex.cemhealthdb.CemServiceDbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.HRAlarmInfoDB;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.cemhealthdb.SportChartInfoDb;
import com.velvonex.cemhealthdb.SportPaceInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthdb.SportTrackInfoDb;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.CodeHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.AddUserDevice;
import com.velvonex.httprequestlib.obj.BaseUserInfo;
import com.velvonex.httprequestlib.obj.DevFaultInfoBody;
import com.velvonex.httprequestlib.obj.DeviceDrinkVoice;
import com.velvonex.httprequestlib.obj.HeartAbnormalBody;
import com.velvonex.httprequestlib.obj.MenstrualCycleInfo;
import com.velvonex.httprequestlib.obj.SetSportVoiceBody;
import com.velvonex.httprequestlib.obj.SportSetInfo;
import com.velvonex.httprequestlib.obj.UserHeartRate;
import com.velvonex.httprequestlib.obj.soprtdata.SportChartInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportDataInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportPaceInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportTotalInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportTrackInfo;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.CycleSetDb;
import com.velvonex.userdb.DevFaultInfoDb;
import com.velvonex.userdb.HealthDrinkVoiceDb;
import com.velvonex.userdb.PeriodDetailDb;
import com.velvonex.userdb.PhysiologicalBehaviorDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.UserInfo;
import com.velvonex.userdb.UserPeriodRecords;
import com.velvonex.userdb.UserSportHeartRateSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Android2HttpTools {

    /**
     * Binds the current BLE device to the user's account. Returns true only when a last-device MAC
     * and a device key exist and that key already equals the key in the network config, so no
     * request is needed. It returns false both when there is nothing to bind and after issuing the
     * AddDevice request, so false does not mean failure. getLastDevice() is dereferenced without a
     * null check and must not be null.
     */
    public static boolean addDevice(HealthHttp healthHttp, GaoDeGpsLocation location) {
        AddUserDevice addUserDevice;
        if (ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice().length() > 0 && ZensaTixBleSDK.getInstance().getDevDataConfig().getDevKey() != null && ZensaTixBleSDK.getInstance().getDevDataConfig().getDevKey().length() > 0) {
            if (!TextUtils.isEmpty(HealthNetConfig.getInstance().getDeviceKey()) && HealthNetConfig.getInstance().getDeviceKey().equals(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevKey())) {
                return true;
            }
            addUserDevice = new AddUserDevice();
            // Coordinates are optional; with no location the request is sent without lat/lng.
            if (location != null) {
                addUserDevice.setLat("" + location.getLatitude());
                addUserDevice.setLng("" + location.getLongitude());
            }
            addUserDevice.setPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
            addUserDevice.setVid(ZensaTixBleSDK.getInstance().getDevDataConfig().getVid());
            addUserDevice.setDeviceName(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName());
            addUserDevice.setDeviceType(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevMode());
            addUserDevice.setSn(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN());
            addUserDevice.setKey(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevKey());
            addUserDevice.setMac(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
            // The request is only issued here; its outcome does not affect the return value.
            healthHttp.AddDevice(addUserDevice);
        }
        return false;
    }

    //添加rocar迷你版设备
    public static boolean addMiniDevice(HealthHttp healthHttp, GaoDeGpsLocation location, UsbDeviceInfo usbDeviceInfo) {
        // Returns true once the request is issued, which requires a USB info object with a
        // non-empty serial number; without one nothing is sent and the result is false. Numeric
        // PID and VID are converted to strings, and the device type is a fixed literal rather than
        // a value read from the device.
        AddUserDevice addUserDevice = new AddUserDevice();
        if (location != null) {
            addUserDevice.setLat("" + location.getLatitude());
            addUserDevice.setLng("" + location.getLongitude());
        }
        if (usbDeviceInfo != null && !TextUtils.isEmpty(usbDeviceInfo.getDevSn())) {
            addUserDevice.setPid(String.valueOf(usbDeviceInfo.getPid()));
            addUserDevice.setVid(String.valueOf(usbDeviceInfo.getVid()));
            addUserDevice.setDeviceName(usbDeviceInfo.getDevName());
            addUserDevice.setDeviceType("RocarMini");
            addUserDevice.setSn(usbDeviceInfo.getDevSn());
            addUserDevice.setKey(usbDeviceInfo.getDevKey());
            healthHttp.addMiniDevice(addUserDevice);
            return true;
        }
        return false;
    }

    /**
     * Unbinds the device whose server ID is stored in the network config. True means the delete
     * request was issued; false means no ID was stored (null or empty).
     */
    public static boolean DelDevice(HealthHttp healthHttp) {
        if (HealthNetConfig.getInstance().getmDeviceID() != null && HealthNetConfig.getInstance().getmDeviceID().length() > 0) {
            healthHttp.deleteUserDevice(HealthNetConfig.getInstance().getmDeviceID());
            return true;
        }
        return false;
    }

    /**
     * Unbinds a device by an explicit server ID through a separate endpoint; a null or empty ID
     * sends nothing and returns false.
     */
    public static boolean delOtherDevice(HealthHttp healthHttp, String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            healthHttp.deleteUserOtherDevice(deviceId);
            return true;
        }
        return false;
    }

    /**
     * Unbinds the USB mini device through the same delete endpoint DelDevice uses, keyed by the
     * separately stored mini device ID.
     */
    public static boolean delMiniDevice(HealthHttp healthHttp) {
        String miniDeviceID = HealthNetConfig.getInstance().getMiniDeviceID();
        if (!TextUtils.isEmpty(miniDeviceID)) {
            healthHttp.deleteUserDevice(miniDeviceID);
            return true;
        }
        return false;
    }

    //检查用户设置是否存在为同步到服务器中的
    public static void checkUserSet(HealthHttp healthHttp) {
        // With no logged-in user ID there is nothing to look up, so nothing is synced in either
        // direction.
        String userID = HealthNetConfig.getInstance().getUserID();
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        //个人信息同步
        UserInfo userInfo = DaoHelp.getInstance().getUserInfo(userID);
        // The profile is pushed only when it exists and is flagged as not uploaded; there is no
        // pull branch for it here.
        if (userInfo != null && !userInfo.getIsUpload()) {
            //需要同步更新
            sendUserInfo2Http(userInfo, healthHttp);
        }

        //心率表 同步
        UserSportHeartRateSet userSportHeartRateSet = DaoHelp.getInstance().getSportHeartRate(userID);
        // An already uploaded local heart-rate table means the server copy is fetched instead, and
        // a pending one is pushed. The returned set is used without a null check, so DaoHelp must
        // return a record here.
        if (userSportHeartRateSet.getIsUpload()) {
            healthHttp.getHeartRate();
        } else {
            sendHeartRate2Http(healthHttp, userSportHeartRateSet);
        }

        //运动目标
        boolean needUploadSport = false;
        // needUploadSport records whether any sport target or sport voice setting was pushed in
        // this call. The server's sport settings are fetched only when nothing was pushed.
        List<SportTargetDb> sportTargetDbList = DaoHelp.getInstance().getAllSportTargetList(userID);
        if (sportTargetDbList != null && sportTargetDbList.size() > 0) {
            for (int i = 0; i < sportTargetDbList.size(); i++) {
                SportTargetDb sportTargetDb = sportTargetDbList.get(i);
                if (!sportTargetDb.getIsUpload()) {
                    needUploadSport = true;
                    sendSportTarget2Http(healthHttp, sportTargetDb);
                    // sendSportTarget2Http has already flagged this target as uploaded and saved
                    // it, so this line writes the same record again.
                    DaoHelp.getInstance().setSportTarget(sportTargetDb);
                }
            }
        }

        //运动语音
        BaseVoiceDb baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(userID);
        if (baseVoiceDb != null && !baseVoiceDb.getIsUpload()) {
            needUploadSport = true;
            sendSportVoice2Http(healthHttp, baseVoiceDb);
        }

        if (!needUploadSport) {
            healthHttp.getSportSet();
        }

        //饮酒语音通知服务
        HealthDrinkVoiceDb healthDrinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(userID);
        // A missing drink-voice record also falls into the else branch, so the server copy is
        // requested whenever nothing is pending locally.
        if (healthDrinkVoiceDb != null && !healthDrinkVoiceDb.getIsUpload()) {
            sendDrinkVoice2Http(healthHttp, healthDrinkVoiceDb);
        } else {
            healthHttp.getDrinkVoiceSet();
        }
    }

    /**
     * Pushes pending menstrual data through MenstrualCycleTool in three steps: the cycle settings
     * when they are not yet uploaded, the period records as one list, then each physiological
     * behavior record separately. The user ID is read without an empty check, and all of this runs
     * on the calling thread.
     */
    public static void checkMenstrual() {
        String userID = HealthNetConfig.getInstance().getUserID();
        CycleSetDb cycleSetDb = DaoHelp.getInstance().getUserCycleSet(userID);
        if (cycleSetDb != null && !cycleSetDb.getIsUpload()) {
            MenstrualCycleTool.getInstance().setHttpCycleSet(cycleSetDb);
        }
        List<UserPeriodRecords> userPeriodRecordsList = DaoHelp.getInstance().getAllUserPeriodList(userID, false);
        if (userPeriodRecordsList != null && userPeriodRecordsList.size() > 0) {
            MenstrualCycleTool.getInstance().insertHttpData(userPeriodRecordsList);
        }
        List<PhysiologicalBehaviorDb> physiologicalBehaviorDbs = DaoHelp.getInstance().getAllUserBehaviorList(userID, false);
        if (physiologicalBehaviorDbs != null && physiologicalBehaviorDbs.size() > 0) {
            // Behavior records are sent one by one with a 100 ms pause after each, so the calling
            // thread blocks for about n × 100 ms plus send time; 5 records take roughly 0.5 s.
            for (int i = 0; i < physiologicalBehaviorDbs.size(); i++) {
                MenstrualCycleTool.getInstance().insetHttpBehavior(physiologicalBehaviorDbs.get(i));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the stored drink-voice settings field by field onto the request body and sends it; the
     * local record's upload flag is not changed here.
     */
    private static void sendDrinkVoice2Http(HealthHttp healthHttp, HealthDrinkVoiceDb healthDrinkVoiceDb) {
        DeviceDrinkVoice deviceDrinkVoice = new DeviceDrinkVoice();
        deviceDrinkVoice.setVoiceBroadcastEnable(healthDrinkVoiceDb.getIsOpenVoice());
        deviceDrinkVoice.setPeriod(healthDrinkVoiceDb.getVoiceFrameValue());
        deviceDrinkVoice.setAlcoholStrengthLimit(healthDrinkVoiceDb.getAlcoholLimitUpValue());
        deviceDrinkVoice.setHighHeartRate(healthDrinkVoiceDb.getIsHeartHeight());
        deviceDrinkVoice.setLowHeartRate(healthDrinkVoiceDb.getIsHeartLow());
        deviceDrinkVoice.setLowOxygenSaturation(healthDrinkVoiceDb.getIsBloodOxygen());
        deviceDrinkVoice.setHighAlcoholStrength(healthDrinkVoiceDb.getIsAlcohol());
        healthHttp.setDrinkVoiceSet(deviceDrinkVoice);
    }

    private static void sendUserInfo2Http(UserInfo userInfo, HealthHttp healthHttp) {
        BaseUserInfo baseUserInfo = new BaseUserInfo();
        baseUserInfo.setBirthday(userInfo.getBirthday());
        baseUserInfo.setBodyWeight(userInfo.getWeight());
        baseUserInfo.setHeight(userInfo.getHeight());
        baseUserInfo.setNickname(userInfo.getName());
        // Any sex value other than 1 is sent as "0"; for example, 2 becomes "0".
        baseUserInfo.setSex(userInfo.getSex() == 1 ? "1" : "0");
        baseUserInfo.setSportsGoal(userInfo.getGoalValue());

        // The avatar is encoded from the local image path only when a path is set; otherwise the
        // field stays unset on the body.
        if (!TextUtils.isEmpty(userInfo.getImagePath())) {
            baseUserInfo.setHeadImg(CodeHelp.encodeBitmap(userInfo.getImagePath()));
        }
        //云服务的个人公共信息id
        long userBaseInfoId = HealthNetConfig.getInstance().getUserBaseInfoId();
        baseUserInfo.setUserBaseInfoId(userBaseInfoId);

        // Only the request is issued; the local upload flag is not set here.
        healthHttp.setUserInfo(baseUserInfo);


    }

    /**
     * Builds the server heart-rate table for the current user from the local set, including the
     * upper-limit alarm switch and its value.
     */
    private static void sendHeartRate2Http(HealthHttp healthHttp, UserSportHeartRateSet userSportHeartRateSet) {
        boolean hrUplimitOpen = userSportHeartRateSet.getHrUplimitOpen();
        int hrUplimitValue = userSportHeartRateSet.getHrUplimitValue();
        int hrMaxValue = userSportHeartRateSet.getHrMaxValue();

        int warmUpValue = userSportHeartRateSet.getWarmUpValue();
        int fatBurnValue = userSportHeartRateSet.getFatBurnValue();
        int aerobicValue = userSportHeartRateSet.getAerobicValue();
        int anaerobicValue = userSportHeartRateSet.getAnaerobicValue();
        int limitValue = userSportHeartRateSet.getLimitValue();

        //设置用户心率表
        UserHeartRate userHeartRate = new UserHeartRate();
        userHeartRate.setUserId(HealthNetConfig.getInstance().getUserID());
        userHeartRate.setUpperLimitEnable(hrUplimitOpen);
        userHeartRate.setUpperLimit(hrUplimitValue);
        userHeartRate.setMaxHeartRate(hrMaxValue);

        // Each zone runs from its stored start value to one beat below the next zone's start, and
        // the limit zone ends at the maximum heart rate. With warm-up 100, fat-burn 120, aerobic
        // 140, anaerobic 160, limit 180 and max 200, the ranges sent are 100–119, 120–139,
        // 140–159, 160–179 and 180–200.
        userHeartRate.setWarmUpLower(warmUpValue);
        userHeartRate.setWarmUpUpper(fatBurnValue - 1);

        userHeartRate.setFatBurningLower(fatBurnValue);
        userHeartRate.setFatBurningUpper(aerobicValue - 1);

        userHeartRate.setAerobicLower(aerobicValue);
        userHeartRate.setAerobicUpper(anaerobicValue - 1);

        userHeartRate.setAnaerobicLower(anaerobicValue);
        userHeartRate.setAnaerobicUpper(limitValue - 1);

        userHeartRate.setLimitLower(limitValue);
        userHeartRate.setLimitUpper(hrMaxValue);

        healthHttp.setHeartRate(userHeartRate);


    }

    /**
     * Sends one sport target with its numeric value as a string. It then flags the local record as
     * uploaded and saves it right after the request call.
     */
    private static void sendSportTarget2Http(HealthHttp healthHttp, SportTargetDb sportTargetDb) {
        SportSetInfo sportSetInfo = new SportSetInfo();
        sportSetInfo.setSportType(sportTargetDb.getSportType());
        sportSetInfo.setTargetType(sportTargetDb.getTargetType());
        sportSetInfo.setTargetValue(String.valueOf(sportTargetDb.getTargetValue()));
        healthHttp.setSportTarget(sportSetInfo);
        sportTargetDb.setIsUpload(true);
        DaoHelp.getInstance().setSportTarget(sportTargetDb);

    }

    private static void sendSportVoice2Http(HealthHttp healthHttp, BaseVoiceDb baseVoiceDb) {
        SetSportVoiceBody setSportVoiceBody = new SetSportVoiceBody();
        setSportVoiceBody.setVoiceBroadcastEnable(baseVoiceDb.getIsOpenVoice());
        setSportVoiceBody.setTargetType(baseVoiceDb.getFrequencyType());
        // The number of decimals comes from the stored point count. Point 2 and value 1.5 give the
        // format "%.2f" and the string "1.50"; point 0 gives "%.0f", which rounds to a whole
        // number.
        String targetValue = String.format("%." + baseVoiceDb.getPoint() + "f", baseVoiceDb.getFrequencyValue());
        setSportVoiceBody.setTargetValue(targetValue);
        setSportVoiceBody.setVoiceDistanceEnable(baseVoiceDb.getDistancePlay());
        setSportVoiceBody.setVoiceDurationEnable(baseVoiceDb.getTimePlay());
        setSportVoiceBody.setVoicePaceEnable(baseVoiceDb.getPacePlay());
        setSportVoiceBody.setVoiceHeartEnable(baseVoiceDb.getHeartPlay());
        healthHttp.setSportVoice(setSportVoiceBody);
    }


    /**
     * 上传运动数据的控制标志，上传进行中时为false
     */
    private static volatile boolean sportUpdataState = true;

    /**
     * Uploads one sport record per pass on a worker thread. The flag blocks a second chain while a
     * pass is being prepared, uploaded or waited out. After each pass the thread waits 10 s, resets
     * the flag and calls this method again for the next record. The chain ends when selectSportData returns null or
     * the upload preference is off, and in both cases the flag goes back to true.
     */
    public static synchronized void UploadSportData(final HealthHttp healthHttp) {
        // The check and the write below run under the class lock, so two concurrent callers cannot
        // both start a chain.
        if (sportUpdataState && PreferencesUtils.isUploadUserData()) {
            sportUpdataState = false;
            String userID = HealthNetConfig.getInstance().getUserID();
            // Only one record is taken per pass; the next one is fetched when the worker calls
            // back into this method.
            final SportTotalInfoDb sportTotalInfoDb = CemServiceDbTools.selectSportData(userID);
            if (sportTotalInfoDb != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The synchronous upload runs on the worker thread. Its boolean result is
                        // not used, and the next pass starts either way.
                        UploadSportData(healthHttp, sportTotalInfoDb);
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The flag must be true before the recursive call; otherwise the guard at
                        // the top would reject the call and the chain would stop.
                        sportUpdataState = true;
                        UploadSportData(healthHttp);
                    }
                }).start();
            } else {
                // There is nothing to upload, so the guard is reopened for a later call to start a
                // new chain.
                sportUpdataState = true;
            }

        }
    }

    /**
     * Converts one stored sport record, with its chart, pace and track point lists, into the
     * upload body and sends it synchronously. On success the record is flagged as uploaded and
     * saved; on failure it is left unchanged. The three child lists are iterated without null
     * checks, so they must be non-null, though an empty list is fine.
     */
    private static boolean UploadSportData(HealthHttp healthHttp, SportTotalInfoDb sportTotalInfoDb) {
        if (sportTotalInfoDb != null) {
            SportDataInfo sportDataInfo = new SportDataInfo();

            SportTotalInfo sportTotalInfo = new SportTotalInfo();
            sportTotalInfo.setAerobic(sportTotalInfoDb.getAerobic());
            sportTotalInfo.setAnaerobic(sportTotalInfoDb.getAnaerobic());
            sportTotalInfo.setAverPace(sportTotalInfoDb.getAverPace());
            sportTotalInfo.setAverSpeed(sportTotalInfoDb.getAverSpeed());
            sportTotalInfo.setAverStepPace(sportTotalInfoDb.getAverStepPace());
            sportTotalInfo.setCalories(sportTotalInfoDb.getCalories());
            sportTotalInfo.setDistance(sportTotalInfoDb.getDistance());
            sportTotalInfo.setDuration(sportTotalInfoDb.getDuration());
            sportTotalInfo.setFastPace(sportTotalInfoDb.getFastPace());
            sportTotalInfo.setFatBurning(sportTotalInfoDb.getFatBurning());
            sportTotalInfo.setHr(sportTotalInfoDb.getHr());
            sportTotalInfo.setHrMax(sportTotalInfoDb.getHrMax());
            sportTotalInfo.setHrMin(sportTotalInfoDb.getHrMin());
            sportTotalInfo.setLimitValue(sportTotalInfoDb.getLimitValue());
            sportTotalInfo.setMaxStepPace(sportTotalInfoDb.getMaxStepPace());
            sportTotalInfo.setSource(sportTotalInfoDb.getSource());
            sportTotalInfo.setSpeedMax(sportTotalInfoDb.getSpeedMax());
            sportTotalInfo.setSpeedMin(sportTotalInfoDb.getSpeedMin());
            sportTotalInfo.setStep(sportTotalInfoDb.getStep());
            // Timestamps are sent as epoch milliseconds via Date.getTime().
            sportTotalInfo.setTimestamp(sportTotalInfoDb.getTimestamp().getTime());
            sportTotalInfo.setType(sportTotalInfoDb.getType());
            sportTotalInfo.setWarmUp(sportTotalInfoDb.getWarmUp());
            List<SportChartInfo> sportChartInfos = new ArrayList<>();
            List<SportChartInfoDb> sportChartInfoDbList = sportTotalInfoDb.getSportChartInfoList();
            for (SportChartInfoDb sportChartInfoDb : sportChartInfoDbList) {
                SportChartInfo sportChartInfo = new SportChartInfo();
                sportChartInfo.setTimestamp(sportChartInfoDb.getTimestamp().getTime());
                sportChartInfo.setStepStride(sportChartInfoDb.getStepStride());
                sportChartInfo.setStepFrequency(sportChartInfoDb.getStepFrequency());
                sportChartInfo.setSpeed(sportChartInfoDb.getSpeed());
                sportChartInfo.setPace(sportChartInfoDb.getPace());
                sportChartInfo.setHr(sportChartInfoDb.getHr());
                sportChartInfo.setCalories(sportChartInfoDb.getCalories());

                sportChartInfos.add(sportChartInfo);
            }
            List<SportPaceInfo> sportPaceInfos = new ArrayList<>();
            List<SportPaceInfoDb> sportPaceInfoDbList = sportTotalInfoDb.getSportPaceInfoList();
            for (SportPaceInfoDb sportPaceInfoDb : sportPaceInfoDbList) {
                SportPaceInfo sportPaceInfo = new SportPaceInfo();
                sportPaceInfo.setDistance(sportPaceInfoDb.getDistance());
                sportPaceInfo.setDistanceTail(sportPaceInfoDb.getDistanceTail());
                sportPaceInfo.setPace(sportPaceInfoDb.getPace());
                sportPaceInfo.setPointIndex(sportPaceInfoDb.getPointIndex());
                sportPaceInfo.setUnit(sportPaceInfoDb.getUnit());
                sportPaceInfos.add(sportPaceInfo);
            }
            List<SportTrackInfo> sportTrackInfos = new ArrayList<>();
            List<SportTrackInfoDb> sportTrackInfoDbList = sportTotalInfoDb.getSportTrackInfoList();
            for (SportTrackInfoDb sportTrackInfoDb : sportTrackInfoDbList) {
                SportTrackInfo sportTrackInfo = new SportTrackInfo();
                sportTrackInfo.setLatitude(sportTrackInfoDb.getLatitude());
                sportTrackInfo.setLongitude(sportTrackInfoDb.getLongitude());
                sportTrackInfo.setSpeed(sportTrackInfoDb.getSpeed());
                // Integer division drops the millisecond remainder, so 12,345 ms becomes 12.
                sportTrackInfo.setSportStrat(sportTrackInfoDb.getSportStrat().getTime() / 1000);//单位秒
                sportTrackInfo.setGPSStatus(sportTrackInfoDb.getGPSStatus());
                sportTrackInfos.add(sportTrackInfo);
            }

            sportTotalInfo.setSportChartInfoList(sportChartInfos);
            sportTotalInfo.setSportPaceInfoList(sportPaceInfos);
            sportTotalInfo.setSportTrackInfoList(sportTrackInfos);

            sportDataInfo.setUserId(sportTotalInfoDb.getUserID());
            sportDataInfo.setBeginTime(sportTotalInfoDb.getTimestamp());
            // The end time is the start plus the duration converted from seconds to milliseconds,
            // and the long literal keeps the product in long arithmetic. A duration of 1,800 s
            // adds 1,800,000 ms.
            Date endTime = new Date(sportTotalInfoDb.getTimestamp().getTime() + sportTotalInfoDb.getDuration() * 1000L);
            sportDataInfo.setEndTime(endTime);//时长单位s
            sportDataInfo.setDataType("SPORT");
            sportDataInfo.setDeviceId(HealthNetConfig.getInstance().getmDeviceID());
            sportDataInfo.setSport(sportTotalInfo);
            sportDataInfo.setUploadTime(System.currentTimeMillis());
            // The body's time field repeats the total's start timestamp in milliseconds.
            sportDataInfo.setTime(sportTotalInfo.getTimestamp());

            boolean uploadSportSync = healthHttp.uploadSportSync(sportDataInfo);
            log.e("数据上传状态：" + uploadSportSync);
            if (uploadSportSync) {
                sportTotalInfoDb.setIsUpload(true);
                sportTotalInfoDb.update();
            }
            return uploadSportSync;
        }
        return false;
    }


    /**
     * Delegates to the HealthPushTools singleton; it takes no client and adds no logic.
     */
    public static void uploadAbnormalData() {
        HealthPushTools.getInstance().pushAbnormalList();
    }


    /**
     * Does nothing when the user-data upload preference is off. Otherwise each call starts its own
     * worker thread with no guard flag, so overlapping calls each run a separate thread.
     */
    public static void UploadHeartData(final HealthHttp healthHttp) {
        if (!PreferencesUtils.isUploadUserData()) {
            log.d("未开启上传数据开关，不上传数据");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userID = HealthNetConfig.getInstance().getUserID();
                // Each alarm record becomes one HEART_STATISTICS body carrying its time window,
                // minimum and maximum rate, threshold and individual readings.
                List<HeathRateAlarmInfoDb> heathRateAlarmInfoDbs = CemHealthDbTools.HrHightLowDataUpload(userID);
                if (heathRateAlarmInfoDbs != null && heathRateAlarmInfoDbs.size() > 0) {
                    String deviceId = HealthNetConfig.getInstance().getmDeviceID();
                    for (int i = 0; i < heathRateAlarmInfoDbs.size(); i++) {
                        HeathRateAlarmInfoDb heathRateAlarmInfo = heathRateAlarmInfoDbs.get(i);

                        HeartAbnormalBody heartAbnormalBody = new HeartAbnormalBody();
                        heartAbnormalBody.setUserId(userID);
                        heartAbnormalBody.setDeviceId(deviceId);
                        heartAbnormalBody.setDataType("HEART_STATISTICS");
                        heartAbnormalBody.setTime(heathRateAlarmInfo.getStartTime().getTime());
                        heartAbnormalBody.setUploadTime(System.currentTimeMillis());

                        HeartAbnormalBody.HrWarningTotalInfoBean hrWarningTotalInfoBean = new HeartAbnormalBody.HrWarningTotalInfoBean();
                        hrWarningTotalInfoBean.setStartTime(heathRateAlarmInfo.getStartTime().getTime());
                        hrWarningTotalInfoBean.setEndTime(heathRateAlarmInfo.getEndTime().getTime());
                        hrWarningTotalInfoBean.setIsHrHighRemind(heathRateAlarmInfo.getIsHrHighRemind());
                        hrWarningTotalInfoBean.setMaxHR(heathRateAlarmInfo.getMaxHR());
                        hrWarningTotalInfoBean.setMinHR(heathRateAlarmInfo.getMinHR());
                        hrWarningTotalInfoBean.setHrThreshold(heathRateAlarmInfo.getHrThreshold());

                        List<HRAlarmInfoDB> hrWarningInfoList = heathRateAlarmInfo.getHrWarningInfoList();
                        // A record without readings is sent with no reading list set.
                        if (hrWarningInfoList != null && hrWarningInfoList.size() > 0) {
                            List<HeartAbnormalBody.HrWarningTotalInfoBean.HrWarningInfoListBean> hrWarningInfoListBeans = new ArrayList<>();
                            for (int j = 0; j < hrWarningInfoList.size(); j++) {
                                HRAlarmInfoDB hrAlarmInfoDB = hrWarningInfoList.get(j);
                                HeartAbnormalBody.HrWarningTotalInfoBean.HrWarningInfoListBean hrWarningInfoListBean = new HeartAbnormalBody.HrWarningTotalInfoBean.HrWarningInfoListBean();
                                hrWarningInfoListBean.setHrMeasureTime(hrAlarmInfoDB.getHrMeasureTime().getTime());
                                hrWarningInfoListBean.setHrValue(hrAlarmInfoDB.getHrValue());
                                hrWarningInfoListBeans.add(hrWarningInfoListBean);
                            }
                            hrWarningTotalInfoBean.setHrWarningInfoList(hrWarningInfoListBeans);
                        }
                        heartAbnormalBody.setHrWarningTotalInfo(hrWarningTotalInfoBean);
                        boolean uploadHeartAbnormal = healthHttp.uploadHeartAbnormal(heartAbnormalBody);
                        log.e("心率异常数据上传状态：" + uploadHeartAbnormal);
                        // Only successful uploads are flagged and saved; failed records keep their
                        // previous flag.
                        if (uploadHeartAbnormal) {
                            heathRateAlarmInfo.setIsUpload(true);
                            heathRateAlarmInfo.update();
                        }
                        // The 10 s pause follows every record, including the last, so 3 records
                        // occupy the thread for about 30 s plus request time.
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Runs on the calling thread. Records lacking a time or a MAC are deleted, records at or
     * before the cutoff are deleted, and each remaining record is sent in its own request. Records
     * that are sent are not flagged or removed here.
     */
    public static void uploadDevFaultInfos(HealthHttp healthHttp) {
        List<DevFaultInfoDb> devFaultInfoDbs = DaoHelp.getInstance().getDevFaultInfoDbs(false);
        if (devFaultInfoDbs != null && devFaultInfoDbs.size() > 0) {
            for (int i = 0; i < devFaultInfoDbs.size(); i++) {
                DevFaultInfoDb faultInfoDb = devFaultInfoDbs.get(i);
                if (faultInfoDb.getTime() != null && faultInfoDb.getMac() != null) {
                    // The comparison is strict, so a time exactly equal to the cutoff counts as
                    // old and the record is deleted.
                    if (faultInfoDb.getTime().getTime() > 1577808000000L) {//2020-01-01 00:00 (UTC+8)
                        DevFaultInfoBody devFaultInfoBody = new DevFaultInfoBody();
                        devFaultInfoBody.setDeviceId(faultInfoDb.getDeviceId());
                        devFaultInfoBody.setMac(faultInfoDb.getMac());
                        devFaultInfoBody.setSn(faultInfoDb.getSn());
                        devFaultInfoBody.setVersion(faultInfoDb.getVersion());
                        devFaultInfoBody.setDeviceType(faultInfoDb.getDeviceType());
                        // The fault code is sent as its decimal string.
                        devFaultInfoBody.setFaultCode(String.valueOf(faultInfoDb.getFaultCode()));
                        devFaultInfoBody.setTime(faultInfoDb.getTime().getTime());
                        healthHttp.uploadDevFaultInfo(devFaultInfoBody);
                    }else {
                        CemHealthDB.getInstance().deleteDB(faultInfoDb);
                    }
                }else {
                    //删除
                    CemHealthDB.getInstance().deleteDB(faultInfoDb);
                }

            }
        }
    }

    //用于将上传到到服务器的本本地化类转换
    public static List<MenstrualCycleInfo> getMenstrualCycleInfoList(List<UserPeriodRecords> recordsList) {
        // Keeps only records whose start flag is set and converts each one to the server form,
        // with times as epoch milliseconds. recordsList must be non-null; an empty list yields an
        // empty result.
        List<MenstrualCycleInfo> list = new ArrayList<>();
        for (int i = 0; i < recordsList.size(); i++) {
            UserPeriodRecords userPeriodRecords = recordsList.get(i);
            if (userPeriodRecords.getIsStart()) {
                MenstrualCycleInfo menstrualCycleInfo = new MenstrualCycleInfo();
                // The start period time, end period time and creation time are dereferenced
                // without checks and must be set on every kept record. The fertile-window times
                // may be null and are passed through as null.
                menstrualCycleInfo.setMenstrualTime(userPeriodRecords.getStartPeriodTime().getTime());
                menstrualCycleInfo.setMenstrualEndTime(userPeriodRecords.getEndPeriodTime().getTime());
                // The enclosing branch only admits records with the start flag set, so this always
                // evaluates to 1.
                menstrualCycleInfo.setPredictionType(userPeriodRecords.getIsStart() ? 1 : 2);
                menstrualCycleInfo.setPregnancyTime(userPeriodRecords.getStartFertilePeriod() != null ? userPeriodRecords.getStartFertilePeriod().getTime() : null);
                menstrualCycleInfo.setPregnancyEndTime(userPeriodRecords.getEndFertilePeriod() != null ? userPeriodRecords.getEndFertilePeriod().getTime() : null);
                menstrualCycleInfo.setUserId(userPeriodRecords.getUserId());
                menstrualCycleInfo.setDateTime(userPeriodRecords.getCreateTime().getTime());

                List<PeriodDetailDb> periodDetailDbs = userPeriodRecords.getDetailDbList();
                // Daily details become the menstrual list, with flow level and pain sent as
                // strings. With no details the list is left unset.
                if (periodDetailDbs != null && periodDetailDbs.size() > 0) {
                    List<MenstrualCycleInfo.MenstrualListBean> beanList = new ArrayList<>();
                    for (int j = 0; j < periodDetailDbs.size(); j++) {
                        PeriodDetailDb periodDetailDb = periodDetailDbs.get(j);
                        MenstrualCycleInfo.MenstrualListBean menstrualListBean = new MenstrualCycleInfo.MenstrualListBean();
                        menstrualListBean.setMenstrualDateTime(periodDetailDb.getDate().getTime());
                        menstrualListBean.setFlowRate(String.valueOf(periodDetailDb.getFlowLevel()));
                        menstrualListBean.setPain(String.valueOf(periodDetailDb.getPain()));
                        beanList.add(menstrualListBean);
                    }
                    menstrualCycleInfo.setMenstrualList(beanList);
                }
                list.add(menstrualCycleInfo);
            }
        }
        return list;
    }
}
