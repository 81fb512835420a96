/*
 * Keeps one shared listener for a hangover test. It subscribes to EventBus messages from the
 * breath device and the mini device, turns real-time alcohol readings into stored points, uploads
 * them through its own HealthHttp client and reacts to the server's reply. The cached
 * UserHangoverDb record is shared by every handler and is reloaded from DaoHelp for the current
 * user whenever it is null. A screen attaches through HangoverMessageCallback, and every call into
 * it is null-checked. finishTest ends a run by unregistering from EventBus and dropping the
 * callback, so registerEventBus must be called again before the next test.
 */
package com.norribex.health.help;

import android.widget.Toast;

import com.norribex.health.EventBusMessage.EventAlcoholRealMessage;
import com.norribex.health.EventBusMessage.EventDeviceBleMessage;
import com.norribex.health.EventBusMessage.EventHangoverFinish;
import com.norribex.health.EventBusMessage.EventHangoverMeasureMessage;
import com.norribex.health.EventBusMessage.EventHangoverTestMessage;
import com.norribex.health.EventBusMessage.EventMiniHangoverFirstMessage;
import com.norribex.health.EventBusMessage.EventMiniMeasureMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.service.NotificationEnum;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.MiniDeviceTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.httprequestlib.obj.UploadHangoverResult;
import com.velvonex.userdb.HangoverPointDb;
import com.velvonex.userdb.UserHangoverDb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HangoverMessageTools implements RequsetHttpCallback {

    /**
     * Created during field initialisation with the application context; the constructor then makes
     * this object its response listener, so every request sent through it lands in onResponse or
     * onFailure below.
     */
    private HealthHttp healthHttp = new HealthHttp(MyApplication.getmContext());
    private HangoverMessageCallback hangoverMessageCallback;

    private HangoverMessageTools() {
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Built eagerly when the class loads, so the HealthHttp client above exists before any caller
     * asks for it; getInstance returns this same object.
     */
    public static final HangoverMessageTools instance = new HangoverMessageTools();

    public static HangoverMessageTools getInstance() {
        return instance;
    }


    public HangoverMessageCallback getHangoverMessageCallback() {
        return hangoverMessageCallback;
    }

    /**
     * finishTest sets this back to null when a run ends, which is why every use below checks for
     * null first.
     */
    public void setHangoverMessageCallback(HangoverMessageCallback hangoverMessageCallback) {
        this.hangoverMessageCallback = hangoverMessageCallback;
    }

    /**
     * 注册监听广播
     */
    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so the check lets callers invoke
        // this repeatedly.
        if (EventBus.getDefault().isRegistered(this) == false)
            EventBus.getDefault().register(this);
    }


    /**
     * Each method is called from one of the subscribers below, so its thread follows that
     * subscriber: onAlcoholRealTimeDataCallback and onHangoverTestFailed arrive off the main
     * thread, while bleStatus, toMiniMeasure and miniSaveFirstPoint arrive on the main thread.
     */
    public interface HangoverMessageCallback {
        public void toMiniMeasure();

        public void bleStatus(DeviceStatus status);

        public void TimeOutFinish();

        public void serviceFinish();

        public void miniSaveFirstPoint(DevAlcoholInfo devAlcoholInfo);

        public void refreshSyncData();

        public void testAgain(List<Long> timeList);

        public void updateReminderTime(HangoverResult.ReminderBean reminder);

        public void reportFinish(HangoverResult.ReportBean report);

        public void onAlcoholRealTimeDataCallback(EventAlcoholRealMessage eventAlcoholRealMessage);

        void onHangoverTestFailed();
    }

    /**
     * 解除监听广播
     */
    public void unRegisterEventBus() {
        // The check avoids asking EventBus to unregister an object it does not hold; finishTest
        // calls this when a run ends.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Record of the current test, shared by every handler; when null it is loaded lazily as the
     * latest record for the user ID from HealthNetConfig, and status 0 on it marks a test in
     * progress.
     */
    private UserHangoverDb userHangoverDb;

    public UserHangoverDb getUserHangoverDb() {
        return userHangoverDb;
    }

    public void setUserHangoverDb(UserHangoverDb userHangoverDb) {
        this.userHangoverDb = userHangoverDb;
    }


    /**
     * BACKGROUND mode keeps the database write and the upload off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAlcoholRealTimeDataCallback(EventAlcoholRealMessage eventAlcoholRealMessage) {
        DevAlcoholInfo alcoholInfo = eventAlcoholRealMessage.getAlcoholInfo();
        log.e(alcoholInfo.toString());
        if (userHangoverDb == null) {
            userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        }
        // Readings are ignored unless a record exists and is still in progress, that is status 0.
        if (userHangoverDb == null || userHangoverDb.getStatus() != 0) return;
        List<HangoverPointDb> pointDbList = userHangoverDb.getHangoverPointDbList();
        // A reading becomes a stored point only when the record already holds at least one point;
        // with an empty or null list it is only forwarded to the callback below.
        if (pointDbList != null && pointDbList.size() > 0) {

            // A reading whose time is the epoch value 0 counts as a failed test: the screen is
            // told, and the reading is neither stored, uploaded nor forwarded.
            if (alcoholInfo.getTime().getTime() == 0) {
                // Copying the field to a local keeps the null check and the call on the same
                // object even if finishTest clears the field on another thread.
                HangoverMessageCallback callback = hangoverMessageCallback;
                if (callback != null) {
                    callback.onHangoverTestFailed();
                }
                return;
            }

            // A new point answers the measure reminder, so its notification is cancelled before
            // the point is saved and uploaded.
            NotificationHelp.getInstance().cancelNotification(MyApplication.getmContext(), NotificationEnum.HangoverMeasure);

            // The point is added before upload2Http, which hands the updated record to
            // HangoverTools.uploadPoint2Http; the server's reply arrives in onResponse.
            HangoverTools.addPoint(userHangoverDb, alcoholInfo);
            upload2Http();
        }
        HangoverMessageCallback callback = hangoverMessageCallback;
        if (callback != null) {
            callback.onAlcoholRealTimeDataCallback(eventAlcoholRealMessage);
        }
    }

    /**
     * Only events flagged as out of time end the run. finishTest runs first, unregistering and
     * dropping the callback, and only then is the finish uploaded and the stored result updated
     * with no report, still using the cached record.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void TimeOutFinish(EventHangoverFinish eventHangoverFinish) {
        if (!eventHangoverFinish.isOutTime()) return;
        NotificationHelp.getInstance().sendHangoverTimeOut(MyApplication.getmContext());
        finishTest();
        //上传结束
        HangoverTools.uploadFinish2Http(userHangoverDb, healthHttp);
        HangoverTools.updateHangoverResult(userHangoverDb, null);

    }

    /**
     * MAIN mode delivers on the UI thread. Statuses other than Disconnect and Connected are
     * ignored, and only Disconnect is passed on to the callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceBle(EventDeviceBleMessage eventDeviceBleMessage) {
        String mac = eventDeviceBleMessage.getMac();
        DeviceStatus status = eventDeviceBleMessage.getStatus();
        switch (status) {
            case Disconnect:
                if (hangoverMessageCallback != null) {
                    hangoverMessageCallback.bleStatus(eventDeviceBleMessage.getStatus());
                }
                if (userHangoverDb == null) {
                    userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
                }
                // During a test in progress the disconnect notification is posted only when
                // MiniDeviceTools reports that the mini device is not connected either.
                if (userHangoverDb != null &&
                        userHangoverDb.getStatus() == 0) {
                    //在测试中
                    //检测迷你设备是否连接
                    if (!MiniDeviceTools.checkMiniConnect(MyApplication.getmContext()))
                        NotificationHelp.getInstance().sendHangoverBleDisconnect(MyApplication.getmContext());
                }
                break;

            case Connected:
                if (userHangoverDb == null) {
                    userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
                }
                // Reconnecting during a test in progress removes the disconnect notification
                // posted in the Disconnect case.
                if (userHangoverDb != null &&
                        userHangoverDb.getStatus() == 0) {
                    //在测试中
                    NotificationHelp.getInstance().cancelNotification(MyApplication.getmContext(), NotificationEnum.HangoverBleDisconnect);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiniMeasure(EventMiniMeasureMessage eventMiniMeasureMessage) {
        if (hangoverMessageCallback != null) {
            hangoverMessageCallback.toMiniMeasure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiniHangoverFirst(EventMiniHangoverFirstMessage eventMiniHangoverFirstMessage) {
        if (hangoverMessageCallback != null) {
            hangoverMessageCallback.miniSaveFirstPoint(eventMiniHangoverFirstMessage.getDevAlcoholInfo());
        }
    }

    /**
     * 测试结束
     */
    private void finishTest() {
        getInstance().unRegisterEventBus();
        EventBus.getDefault().post(new EventHangoverMeasureMessage(true));
        HangoverMessageCallback callback = hangoverMessageCallback;
        if (callback != null) {
            callback.TimeOutFinish();
        }
        getInstance().setHangoverMessageCallback(null);
    }

    /**
     * 上传数据
     */
    private void upload2Http() {
        // Once the server has moved the record off status 0, later readings are not uploaded.
        if (userHangoverDb == null || userHangoverDb.getStatus() != 0) return;
        HangoverTools.uploadPoint2Http(userHangoverDb, healthHttp);
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {
            case UploadHangover:
                UploadHangoverResult uploadHangoverResult = (UploadHangoverResult) obj;
                if (uploadHangoverResult.isSuccess() && uploadHangoverResult.getData() != null) {
                    HangoverResult result = uploadHangoverResult.getData();
                    if (userHangoverDb == null) {
                        userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
                    }
                    userHangoverDb.setStatus(result.getStatus());
                    HangoverTools.updateHangoverListStatus(userHangoverDb, result.getUploadPointTimeList());
                    // For status 2 the finish notification is sent for the record id whether or
                    // not a report came back, and finishTest runs in both cases.
                    if (result.getStatus() == 2) {
                        //完成
                        HangoverResult.ReportBean report = result.getReport();
                        NotificationHelp.getInstance().sendHangoverFinish(MyApplication.getmContext(), userHangoverDb.getId());
                        if (report != null) {
                            HangoverTools.updateHangoverResult(userHangoverDb, report);
                            if (hangoverMessageCallback != null) {
                                hangoverMessageCallback.reportFinish(report);
                                // The device power level is set and the test message posted only
                                // when a callback is attached and the mapped level is above 0.
                                int level = HangoverTools.getLevel(report.getLevel());
                                if (level > 0) {
                                    ZensaTixBleSDK.getInstance().setAntialcoholicPowerLevel(level);
                                    EventBus.getDefault().post(new EventHangoverTestMessage(report.getLevel()));
                                }

                            }
                        }
                        finishTest();
                    } else if (result.getStatus() == 0) {
                        // For status 0 with a reminder, the record's overtime is updated first; an
                        // attached screen gets the reminder, otherwise a measure message carries
                        // the last point's timestamp as the start plus the reminder time,
                        // intervals, times and overtime time.
                        HangoverResult.ReminderBean reminder = result.getReminder();
                        if (reminder != null) {
                            List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();

                            HangoverTools.updateHangoverOverTime(userHangoverDb, reminder);
                            if (hangoverMessageCallback != null) {
                                hangoverMessageCallback.updateReminderTime(reminder);
                            } else {
                                // The last point sits at size() - 1; with three points, for
                                // example, the start timestamp comes from index 2.
                                long startTimestamp = hangoverPointDbList.get(hangoverPointDbList.size() - 1).getTimestamp();
                                EventBus.getDefault().post(new EventHangoverMeasureMessage(false, startTimestamp
                                        , reminder.getReminderTime(), reminder.getIntervals(), reminder.getTimes(), reminder.getOvertimeTime()));
                            }
                        }
                    } else if (result.getStatus() == 1) {
                        // For status 1 the screen is told, the timeout notification is sent and
                        // the result is stored with no report, but finishTest is not called, so
                        // this object stays registered.
                        if (hangoverMessageCallback != null) {
                            hangoverMessageCallback.serviceFinish();
                        }
                        NotificationHelp.getInstance().sendHangoverTimeOut(MyApplication.getmContext());
                        HangoverTools.updateHangoverResult(userHangoverDb, null);
                    }
                } else if (uploadHangoverResult.getCode().equals("E_0006_0013")) {
                    if (uploadHangoverResult.getData() != null)
                        HangoverTools.updateHangoverListStatus(userHangoverDb, uploadHangoverResult.getData().getUploadPointTimeList());
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                    if (hangoverMessageCallback != null && uploadHangoverResult.getData() != null) {
                        hangoverMessageCallback.testAgain(uploadHangoverResult.getData().getUploadPointTimeList());
                    }
                } else {
                    // Any other unsuccessful reply only shows the server message.
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int errCode, String failureMessage) {
        // A failed upload request only shows the failure text; the record and the callback are
        // left as they are.
        switch (type) {
            case UploadHangover:
                ToastUtil.showToast(failureMessage, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 同步离线保存下来的解酒测试数据
     */
    public void syncOfflineData() {
        // The record is loaded before the sync so that later readings and replies find it;
        // refreshSyncData is called only when installOfflineData returns true.
        if (userHangoverDb == null) {
            userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        }
        if (HangoverTools.installOfflineData(healthHttp)) {
            if (hangoverMessageCallback != null) {
                hangoverMessageCallback.refreshSyncData();
            }
        }
    }
}
