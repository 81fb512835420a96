/*
 * Runs the hangover measurement flow on one screen by swapping six fragments inside one container:
 * a home page, a drink-info form, a first breath test, its result, a trend chart of later readings
 * and a final report. Readings come over BLE or through a separate mini-device test activity, and
 * they reach onAlcoholRealTimeDataCallback through HangoverMessageTools. Each saved reading goes
 * into the local session record and the in-memory HangoverInfo, and is then uploaded. The server's
 * status reply decides whether the trend continues, the report appears or the test ends.
 * currentFragment is the shared state that steers back presses, action-bar clicks and incoming
 * readings. On create, a running test resumes on the trend screen; otherwise the first-test
 * threshold is requested and the home page is shown.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventAlcoholRealMessage;
import com.norribex.health.EventBusMessage.EventHangoverMeasureMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.FirstHangoverFragment;
import com.norribex.health.fragment.FirstResultFragment;
import com.norribex.health.fragment.HangoverHomeFragment;
import com.norribex.health.fragment.HangoverReportFragment;
import com.norribex.health.fragment.HangoverTrendFragment;
import com.norribex.health.fragment.InputHangoverInfoFragment;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.HangoverMessageTools;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.ShareUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HangoverInfo;
import com.norribex.health.obj.HangoverPoint;
import com.norribex.health.service.NotificationEnum;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.MiniDeviceTools;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.HintPop;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholStatusType;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.DictionnaryObj;
import com.velvonex.httprequestlib.obj.HangoverDataBody;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.httprequestlib.obj.ResDictionaryList;
import com.velvonex.httprequestlib.obj.UploadHangoverResult;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;
import com.velvonex.userdb.HangoverPointDb;
import com.velvonex.userdb.UserHangoverDb;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single callback target for every fragment, for the HTTP client
 * (onResponse/onFailure) and for device events from HangoverMessageTools, so all screen changes go
 * through this class.
 */
public class HangoverTestActivity extends BaseAcitvity implements HangoverHomeFragment.TestCallback, InputHangoverInfoFragment.InputInfoCallback, FirstHangoverFragment.FirstTestCallback, FirstResultFragment.ResultClickCallback, HangoverTrendFragment.TrendFinishCallback, RequsetHttpCallback, HangoverMessageTools.HangoverMessageCallback {
    /**
     * Set in initFragment and used by every screen switch; each later switch calls replace on
     * R.id.center_fragment.
     */
    private FragmentManager fragmentManager;

    /**
     * Each fragment is created once in initFragment and reused for the whole activity, so the
     * identity checks against currentFragment stay valid.
     */
    private HangoverHomeFragment hangoverHomeFragment;
    private InputHangoverInfoFragment inputHangoverInfoFragment;
    private FirstHangoverFragment firstHangoverFragment;
    private FirstResultFragment firstResultFragment;
    private HangoverTrendFragment hangoverTrendFragment;
    private HangoverReportFragment hangoverReportFragment;

    /**
     * Fragment last put in the container by a show method; every branch on screen state compares
     * it by identity with the fields above, so each switch must update it or back presses and
     * readings go to the wrong branch.
     */
    private Fragment currentFragment;

    /**
     * Dictionary code requested in onCreate and matched again in onResponse to pick the threshold
     * entry out of the returned list.
     */
    private final String alcohol_first = "alcohol_first";

    /**
     * Working copy of the session's drink info and chart points, filled by initKeepData from the
     * database and extended by addPoint; addPoint and updateReminderTime read its point list
     * directly.
     */
    private HangoverInfo hangoverInfo;
    /**
     * Created lazily by showHintPop and reused for every later prompt.
     */
    private HintPop hintPop;
    /**
     * Threshold for the first reading: nextCLick asks for confirmation below it. 20.0 holds until
     * a GetDictionary reply replaces it, and on the resume path it stays at 20.0 because no
     * request is sent.
     */
    private float firstValue = 20.0f;

    /**
     * One-shot timer that delays the disconnect failure in bleStatus; only one is kept, and a new
     * disconnect stops the old one first.
     */
    private MyTimer firstTimer;
    /**
     * 1000 * 60 * 10 = 600000 ms, so a first reading older than ten minutes is refused in
     * nextCLick.
     */
    private final long firstOutTime = 1000 * 60 * 10;

    /**
     * Built in initHttp with this activity as its callback, so every request made through it
     * replies in onResponse or onFailure.
     */
    private HealthHttp healthHttp;

    /**
     * Registered in onCreate and unregistered in onDestroy; it watches USB attach and detach for
     * the mini device.
     */
    private UsbReceiver mUsbReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments and the HTTP client are set up before the branch below, because both paths use
        // them right away.
        super.onCreate(savedInstanceState);

        hangoverInfo = new HangoverInfo();

        setContentView(R.layout.activity_hangover_test);

        setLeftTitle(R.string.hangoverTest);

        initFragment();

        initHttp();

        // 5 dp is converted to pixels once and applied on all four sides of both right-hand
        // action-bar icons.
        int padding = ScreenshotUtil.dp2px(MyApplication.getmContext(), 5f);

        getmRightImage().setPadding(padding, padding, padding, padding);
        getmRightImage2().setPadding(padding, padding, padding, padding);

        registerUsbReceiver();

        // Decides between resuming a running session and starting fresh.
        boolean isTesting = HangoverTools.checkHangoverTest();

        if (isTesting) {

            // The trend fragment is shown first, initKeepData then fills hangoverInfo from the
            // stored session, and loadData draws it after a delay.
            showTrendFragment();

            initKeepData();

            loadData();

        } else {
            // The threshold request is only made on the fresh path, so its reply reaches
            // onResponse while the user is still on the home or input screens.
            healthHttp.getDictionary(alcohol_first);
            showHomeFragment();
        }
    }

    /**
     * Runs on the UI thread after 500 ms, so the trend fragment committed just before has time to
     * attach before its chart and minutes are set.
     */
    private void loadData() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {

                hangoverTrendFragment.setChartLineData(hangoverInfo);

                UserHangoverDb userHangoverDb = HangoverMessageTools.getInstance().getUserHangoverDb();

                List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();

                // Requires at least one stored point; an empty list makes get(size - 1) throw
                // IndexOutOfBoundsException.
                HangoverPointDb hangoverPointDb = hangoverPointDbList.get(hangoverPointDbList.size() - 1);

                long lastTime = hangoverPointDb.getTimestamp();

                long nowTime = System.currentTimeMillis();

                // Minutes since the last stored reading, rounded down; for example 150000 ms gives
                // 2.5 and then 2.
                int lastMinute = (int) Math.floor(((float) (nowTime - lastTime) / 1000) / 60f);

                // The subtraction and both divisions are long arithmetic, so the value is
                // truncated toward zero before Math.ceil; for example a reminder 90 s ahead gives
                // 90000 / 1000 / 60 = 1.
                int nextMinute = (int) Math.ceil((userHangoverDb.getLastReminderTime() - System.currentTimeMillis()) / 1000 / 60);

                // updateReminderTime below computes both values again with double division and
                // sets them once more.
                hangoverTrendFragment.setMeasureMinute(lastMinute, nextMinute);

                // Rebuilds the last server reminder from the stored session fields, so
                // updateReminderTime can refresh the display and broadcast it as it does after a
                // live reply.
                HangoverResult.ReminderBean reminderBean = new HangoverResult.ReminderBean();
                reminderBean.setTimes(userHangoverDb.getLastTimes());
                reminderBean.setIntervals(userHangoverDb.getLastIntervals());
                reminderBean.setReminderTime(userHangoverDb.getLastReminderTime());
                reminderBean.setOvertimeTime(userHangoverDb.getLastOverTime());

                updateReminderTime(reminderBean);

                // Subscribes to device events and makes this activity the callback, so new
                // readings on the trend screen reach onAlcoholRealTimeDataCallback.
                HangoverMessageTools.getInstance().registerEventBus();

                HangoverMessageTools.getInstance().setHangoverMessageCallback(HangoverTestActivity.this);

                // A further 200 ms later, the launch intent is checked for a request to open the
                // mini-device page.
                getWindow().getDecorView().postDelayed(() -> checkParams(getIntent()),200L);

            }
        }, 500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity instance is reused, so the new intent is checked directly instead of
        // waiting for loadData.
        super.onNewIntent(intent);
        log.e("onNewIntent:");
        checkParams(intent);
    }

    /**
     * Only pageType 901 acts; a missing extra reads as 0 and nothing happens.
     */
    private void checkParams(Intent intent) {

        log.e("checkParams:");

        if (intent != null) {
            int pageType = intent.getIntExtra("pageType", 0);
            if (pageType == 901) {

                // If a MiniHangoverTestActivity is already on top, nothing is started. If it is in
                // the stack but not on top, it is finished first, so the start below leaves a
                // single copy on top.
                if (AppManager.foundActivity(MiniHangoverTestActivity.class)) {
                    Activity topActivity = AppManager.getTopActivity();
                    String simpleName = topActivity.getClass().getSimpleName();
                    if ("MiniHangoverTestActivity".equals(simpleName)) {
                        return;
                    } else {
                        AppManager.finishActivity(MiniHangoverTestActivity.class);
                    }
                }
                MiniHangoverTestActivity.start(this, pageType, 666);
            }
        }
    }

    private void initHttp() {
        // Must run before the first request in onCreate, which uses this client.
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Loads the latest stored session for the current user and publishes it through
     * HangoverMessageTools, so every later method works on that same object. It then copies the
     * drink info and converts the stored points for the chart.
     */
    private void initKeepData() {
        // Assumes a stored session exists; a null result would throw on the first getter below.
        UserHangoverDb userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        HangoverMessageTools.getInstance().setUserHangoverDb(userHangoverDb);

        hangoverInfo.setConsumption(userHangoverDb.getConsumption());
        hangoverInfo.setLimosis(userHangoverDb.getLimosis());
        hangoverInfo.setWater(userHangoverDb.getWater());
        hangoverInfo.setBrand(userHangoverDb.getBrand());
        hangoverInfo.setWineType(userHangoverDb.getWineType());
        hangoverInfo.setAlcoholConcentration(userHangoverDb.getAlcoholConcentration());

        List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();

        // A null point list leaves hangoverInfo's current point list untouched.
        if (hangoverPointDbList != null) {
            List<HangoverPoint> hangoverPoints = new ArrayList<>();

            for (int i = 0; i < hangoverPointDbList.size(); i++) {
                HangoverPointDb hangoverPointDb = hangoverPointDbList.get(i);

                HangoverPoint hangoverPoint = new HangoverPoint();

                hangoverPoint.setY(hangoverPointDb.getY());
                hangoverPoint.setTestType(hangoverPointDb.getTestType());
                hangoverPoint.setTimestamp(hangoverPointDb.getTimestamp());
                // x is whole minutes from the first point; for example points 0 ms and 605000 ms
                // after the first get x 0 and 10.
                if (i == 0) {
                    hangoverPoint.setX(0);
                } else {
                    HangoverPointDb hangoverPointDb2 = hangoverPointDbList.get(0);
                    // Integer division truncates, so 119 s after the first point still gives x 1.
                    hangoverPoint.setX((int) ((hangoverPointDb.getTimestamp() - hangoverPointDb2.getTimestamp()) / 1000/60));
                }
                hangoverPoints.add(hangoverPoint);
            }
            hangoverInfo.setHangoverPointList(hangoverPoints);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The callback is cleared so HangoverMessageTools stops delivering events to this
        // destroyed activity.
        unRegisterUsbReceiver();

        HangoverMessageTools.getInstance().setHangoverMessageCallback(null);

        UserHangoverDb userHangoverDb = HangoverMessageTools.getInstance().getUserHangoverDb();

        // A session that never received a point is deleted when the screen closes, so an
        // unmeasured start is not kept as a record.
        if (userHangoverDb != null) {
            List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
            if (hangoverPointDbList == null || hangoverPointDbList.size() == 0) {
                HangoverTools.deleteUserHangoverDb(userHangoverDb);
            }
        }
    }

    private void toWebActivity() {
        // Title and address both come from string resources.
        Intent webIntent = new Intent(this, WebActivity.class);

        webIntent.putExtra("WebTitle", getString(R.string.hp_web_title));
        webIntent.putExtra("WebUrl", getString(R.string.hp_web_url));
        startActivity(webIntent);
    }

    @Override
    protected void ActionEvent(ActionBarClickType rightType, View v) {
        if (rightType == ActionBarClickType.Right && currentFragment == hangoverHomeFragment) {
            toWebActivity();
        } else if (rightType == ActionBarClickType.Right && currentFragment == hangoverReportFragment) {
            shareImage();
        } else if (rightType == ActionBarClickType.RightImage2 && currentFragment == hangoverReportFragment) {

            // Opens the base-info page for the current session by its database id, so a session
            // must be loaded at this point.
            HangoverInfoActivity.toBaseInfoActivity(this, HangoverMessageTools.getInstance().getUserHangoverDb().getId());
        } else if (rightType == ActionBarClickType.Right && currentFragment == hangoverTrendFragment) {
            finishHangover();
        }

    }

    private void shareImage() {
        // Everything below runs only when the storage check returns true; on false this call ends
        // here.
        if (SystemUtil.checkStorageAndRequest(this)) {
            showLoadingDialog();

            // The screenshot is written on a worker thread; dismissing the dialog and sharing run
            // back on the UI thread because they touch views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = ScreenshotUtil.saveShareFromView(hangoverReportFragment.getContentView(), HangoverTestActivity.this);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ShareUtils.shareImage(HangoverTestActivity.this, file);
                        }
                    });
                }
            }).start();
        }

    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment == hangoverHomeFragment) {
            super.onBackPressed();
            EventBus.getDefault().post(new EventHangoverMeasureMessage(true));
        } else if (currentFragment != null && currentFragment == inputHangoverInfoFragment) {
            showHomeFragment();
        } else if (currentFragment != null && currentFragment == firstHangoverFragment) {
            // Unsubscribing first stops readings from a test still in progress from landing after
            // the screen has left.
            HangoverMessageTools.getInstance().unRegisterEventBus();
            toStartTestFragment();
        } else if (currentFragment != null && currentFragment == firstResultFragment) {

            HangoverMessageTools.getInstance().unRegisterEventBus();

            toStartTestFragment();
        } else if (currentFragment != null && currentFragment == hangoverTrendFragment) {
            super.onBackPressed();
        } else if (currentFragment != null && currentFragment == hangoverReportFragment) {
            super.onBackPressed();
            EventBus.getDefault().post(new EventHangoverMeasureMessage(true));
        }
    }

    /**
     * All six fragments get their callbacks, then are added to the same container in one
     * transaction, with home added last.
     */
    private void initFragment() {
        hangoverHomeFragment = new HangoverHomeFragment();

        hangoverHomeFragment.setTestCallback(this);

        inputHangoverInfoFragment = new InputHangoverInfoFragment();

        inputHangoverInfoFragment.setInputInfoCallback(this);

        firstHangoverFragment = new FirstHangoverFragment();

        firstHangoverFragment.setFirstTestCallback(this);

        firstResultFragment = new FirstResultFragment();

        firstResultFragment.setResultClickCallback(this);

        hangoverTrendFragment = new HangoverTrendFragment();

        hangoverTrendFragment.setTrendFinishCallback(this);

        hangoverReportFragment = new HangoverReportFragment();

        fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction()
                .add(R.id.center_fragment, hangoverReportFragment)
                .add(R.id.center_fragment, hangoverTrendFragment)
                .add(R.id.center_fragment, firstResultFragment)
                .add(R.id.center_fragment, firstHangoverFragment)
                .add(R.id.center_fragment, inputHangoverInfoFragment)
                .add(R.id.center_fragment, hangoverHomeFragment)
                .commitAllowingStateLoss();

        // Clears the right title, which the trend screen later sets.
        setRightTitle(null);
    }

    /**
     * Reuses one popup for every prompt; each call passes its own texts and listener.
     */
    private void showHintPop(View v, String title, String content, String left, String right, HintPop.ItemClickListener itemClickListener) {
        if (hintPop == null)
            hintPop = new HintPop(this);
        hintPop.showPop(v, title, content, left, right, itemClickListener);
    }

    private void showHomeFragment() {
        fragmentManager.beginTransaction()
                .replace(R.id.center_fragment, hangoverHomeFragment)
                .commitAllowingStateLoss();

        // Home shows the tips icon that ActionEvent turns into the web page.
        setLeftImage(R.mipmap.left_back);
        setRightImage(R.mipmap.hp_tips);
        setRightTitle(null);

        currentFragment = hangoverHomeFragment;
    }

    @Override
    public void onHangoverTestFailed() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onAlcoholRealTimeDataCallback(EventAlcoholRealMessage eventAlcoholRealMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DevAlcoholInfo devAlcoholInfo = eventAlcoholRealMessage.getAlcoholInfo();

                if (currentFragment != null && currentFragment == firstHangoverFragment) {
                    if (devAlcoholInfo.getTime().getTime() == 0) {
                        devAlcoholInfo = new DevAlcoholInfo(devAlcoholInfo.getAlcohol(), devAlcoholInfo.getMac(), devAlcoholInfo.getHr(), devAlcoholInfo.getSpo(), devAlcoholInfo.getTestType().ordinal(), devAlcoholInfo.getPressure_pa(), new Date(), 0);
                        firstHangoverFragment.hangoverTestAgain();
                    } else {
                        firstHangoverFragment.hangoverTestFinish();
                        showFirstResult(devAlcoholInfo);
                    }

                } else if (currentFragment != null && currentFragment == hangoverTrendFragment) {
                    if (devAlcoholInfo.getTime().getTime() == 0) {
                        return;
                    } else {
                        // This path only updates the in-memory list and chart; it does not save or
                        // upload the reading.
                        addPoint(devAlcoholInfo);
                    }
                }
            }
        });
    }

    /**
     * Appends one reading to hangoverInfo and redraws the chart. It requires hangoverInfo's point
     * list to be non-null.
     */
    private void addPoint(DevAlcoholInfo devAlcoholInfo) {

        List<HangoverPoint> hangoverPointList = hangoverInfo.getHangoverPointList();

        HangoverPoint hangoverPoint = new HangoverPoint();
        hangoverPoint.setTimestamp(devAlcoholInfo.getTime().getTime());
        hangoverPoint.setY((float) devAlcoholInfo.getAlcohol());

        // Standard readings are stored as type 1, and every other test type as 2.
        hangoverPoint.setTestType(devAlcoholInfo.getTestType() == AlcoholTestType.Standard?1:2);
        if (hangoverPointList.size() == 0) {
            hangoverPoint.setX(0);
            // The first point sets the session start time. Later x values, and the upload id built
            // in uploadPoint2Http, are counted from it.
            HangoverMessageTools.getInstance().getUserHangoverDb().setTime(devAlcoholInfo.getTime().getTime());
        } else {
            HangoverPoint hangoverPoint2 = hangoverPointList.get(0);
            // Minutes since the first point, truncated; a reading 25.5 minutes after it gets x 25.
            hangoverPoint.setX((int) ((devAlcoholInfo.getTime().getTime() - hangoverPoint2.getTimestamp()) / 1000/60));
        }
        hangoverPointList.add(hangoverPoint);

        hangoverTrendFragment.setChartLineData(hangoverInfo);
    }

    /**
     * Returns whether a test was started, and callers mark the fragment as testing only on true. A
     * connected mini device takes priority over BLE.
     */
    private boolean sendTestCommand2Device(boolean checkHigh) {

        if (MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
            return sendMiniCommandDevice(checkHigh);
        }

        if (ZensaTixBleSDK.getInstance().isConnect()) {
            // The subscription and callback are set before any command, so a fast result is not
            // missed.
            HangoverMessageTools.getInstance().registerEventBus();

            HangoverMessageTools.getInstance().setHangoverMessageCallback(this);

            if (checkHigh) {
                // With checkHigh true the device status is queried first. The three states below
                // cancel with a toast and return false. Err starts the test anyway, and every
                // other status returns true at once without reaching the start call below.
                AlcoholStatusType deviceStatus = ZensaTixBleSDK.getInstance().devMeasureDrinkStatus(true);

                switch (deviceStatus) {
                    case AlcoholThan300Resetting:
                        ToastUtil.showToast(R.string.zero_alcohol_high, Toast.LENGTH_SHORT);
                        return false;
                    case AlcoholThan300:
                        ToastUtil.showToast(R.string.ambient_alcohol_high, Toast.LENGTH_SHORT);
                        return false;
                    case AlcoholResetting:
                        ToastUtil.showToast(R.string.zero_alcohol, Toast.LENGTH_SHORT);
                        return false;
                    case Err:
                        ZensaTixBleSDK.getInstance().startAlcoholTest(true);
                        return true;
                    default:
                        return true;
                }
            }

            // Reached only when checkHigh is false, as from testAgain.
            ZensaTixBleSDK.getInstance().startAlcoholTest(true);
        } else {
            ToastUtil.showToast(R.string.noconnect_hangover, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * Only AlcoholThan300 blocks the start here; every other status passes. On success the mini
     * page opens with 901 and 666.
     */
    private boolean sendMiniCommandDevice(boolean checkHigh) {

        boolean canStartTest = true;

        // The subscription is made even when the start is then blocked.
        HangoverMessageTools.getInstance().registerEventBus();

        HangoverMessageTools.getInstance().setHangoverMessageCallback(this);

        if (checkHigh) {

            AlcoholStatusType alcoholStatusType = CemUsbAlcohol.getInstance().AlcoholStatusType();

            switch (alcoholStatusType) {
                case AlcoholThan300:
                    ToastUtil.showToast(R.string.ambient_alcohol_high, Toast.LENGTH_SHORT);
                    canStartTest = false;
                    break;
            }
        }
        if (canStartTest) {
            MiniHangoverTestActivity.start(this,901,666);
        }


        return canStartTest;
    }


    @Override
    public void startTest() {
        // The home page's start button opens the drink-info form.
        toStartTestFragment();
    }

    @Override
    public void historyClick() {

        startActivity(new Intent(this, HangoverRecordListActivity.class));
    }

    private void toStartTestFragment() {
        // Hands the shared hangoverInfo to the form, so its edits land in the object later copied
        // into the session by submit.
        inputHangoverInfoFragment.setHangoverInfo(hangoverInfo);

        fragmentManager.beginTransaction()
                .replace(R.id.center_fragment, inputHangoverInfoFragment)
                .commitAllowingStateLoss();
        // Clears both right icons so action-bar clicks do nothing on the form.
        setLeftImage(R.mipmap.left_back);
        setRightImage2(null);
        setRightImage(null);

        currentFragment = inputHangoverInfoFragment;
    }

    @Override
    public void submit() {
        // Needs a BLE or mini-device connection; otherwise it shows a toast and stays on the form.
        if (!ZensaTixBleSDK.getInstance().isConnect() && !MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
            ToastUtil.showToast(R.string.noconnect_hangover, Toast.LENGTH_SHORT);
        } else {
            // Any earlier session object is deleted and replaced by a fresh one, so a new first
            // test never adds to an old record.
            if (HangoverMessageTools.getInstance().getUserHangoverDb() != null)
                HangoverTools.deleteUserHangoverDb(HangoverMessageTools.getInstance().getUserHangoverDb());
            HangoverMessageTools.getInstance().setUserHangoverDb(HangoverTools.startHangoverTest());
            fragmentManager.beginTransaction()
                    .replace(R.id.center_fragment, firstHangoverFragment)
                    .commitAllowingStateLoss();
            setLeftImage(R.mipmap.left_back);
            setRightImage2(null);
            setRightImage(null);
            currentFragment = firstHangoverFragment;
            // Sets the first-test fragment to its not-testing state before the user taps start.
            firstHangoverFragment.hangoverTestFinish();

            // Copies the form values into the new session record, which uploadPoint2Http later
            // reads.
            HangoverTools.updateHangoverInfo(hangoverInfo, HangoverMessageTools.getInstance().getUserHangoverDb());
        }

    }

    @Override
    public void startClick() {

        if (MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
            firstHangoverFragment.hangoverTesting();
            MiniHangoverTestActivity.start(this, 901,666);
            HangoverMessageTools.getInstance().registerEventBus();
            HangoverMessageTools.getInstance().setHangoverMessageCallback(this);

        } else {
            boolean canStartTest = sendTestCommand2Device(true);
            if (canStartTest)
                firstHangoverFragment.hangoverTesting();
        }
    }

    private void showFirstResult(DevAlcoholInfo devAlcoholInfo) {

        fragmentManager.beginTransaction()
                .replace(R.id.center_fragment, firstResultFragment)
                .commitAllowingStateLoss();

        setLeftImage(R.mipmap.left_back);
        setRightImage2(null);
        setRightImage(null);

        currentFragment = firstResultFragment;

        // The result is handed over after the switch is queued, and its next button comes back
        // through nextCLick.
        firstResultFragment.setResult(devAlcoholInfo);
    }

    @Override
    public void nextCLick(DevAlcoholInfo devAlcoholInfo) {

        long now = System.currentTimeMillis();

        long time = now - devAlcoholInfo.getTime().getTime();

        if (time > firstOutTime) {
            ToastUtil.showToast(R.string.hangoverFirstTimeOut, Toast.LENGTH_SHORT);

            return;
        }

        if (devAlcoholInfo.getAlcohol() < firstValue) {
            showHintPop(getWindow().getDecorView(), getString(R.string.tips), getString(R.string.firstValueLow), getString(R.string.cancel), getString(R.string.continueHangover), new HintPop.ItemClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    savePoint(devAlcoholInfo);
                }
            });
        } else {
            savePoint(devAlcoholInfo);
        }
    }

    private void savePoint(DevAlcoholInfo devAlcoholInfo) {

        HangoverTools.addPoint(HangoverMessageTools.getInstance().getUserHangoverDb(), devAlcoholInfo);

        addPoint(devAlcoholInfo);

        uploadPoint2Http();
    }

    private void showTrendFragment() {
        // The right title routes to finishHangover through ActionEvent.
        fragmentManager.beginTransaction()
                .replace(R.id.center_fragment, hangoverTrendFragment)
                .commitAllowingStateLoss();

        setRightImage(null);
        setLeftImage(R.mipmap.left_back);
        setRightTitle(R.string.finishTest);
        setRightImage2(null);

        currentFragment = hangoverTrendFragment;
    }

    @Override
    public void updateReminderTime(HangoverResult.ReminderBean reminderBean) {

        long lastValue = hangoverInfo.getHangoverPointList().get(hangoverInfo.getHangoverPointList().size() - 1).getTimestamp();
        long lastTime = System.currentTimeMillis() - lastValue;

        lastTime = lastTime < 0 ? 0 : lastTime;

        int minute = (int) Math.floor(lastTime / 1000.0 / 60.0);

        int nextMinute = (int) Math.ceil((reminderBean.getReminderTime() - System.currentTimeMillis()) / 1000.0 / 60.0);

        hangoverTrendFragment.setMeasureMinute(minute, nextMinute);

        // Posting false with the last reading time and reminder fields lets other subscribers
        // schedule the next reminder; the finish paths post true instead.
        EventHangoverMeasureMessage eventHangoverMeasureMessage = new EventHangoverMeasureMessage(false, lastValue, reminderBean.getReminderTime(), reminderBean.getIntervals(), reminderBean.getTimes(), reminderBean.getOvertimeTime());

        EventBus.getDefault().post(eventHangoverMeasureMessage);
    }

    @Override
    public void refreshSyncData() {
        // Reloads the stored session and redraws, using the same steps as the resume path in
        // onCreate.
        initKeepData();
        loadData();
    }

    @Override
    public void bleStatus(DeviceStatus deviceStatus) {

        if (currentFragment == firstHangoverFragment && firstHangoverFragment.isTesting() && deviceStatus == DeviceStatus.Disconnect) {

            if (firstTimer != null && firstTimer.isRunning())
                firstTimer.StopTimer();

            firstTimer = new MyTimer(5 * 1000, 1);
            firstTimer.setTimerName("TestFailed");
            firstTimer.setOnTimeCallback(new MyTimerCallback() {
                @Override
                public void OnTimeTick(String timerName, long time, boolean isbefore) {
                    if (currentFragment == firstHangoverFragment) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
                                    ToastUtil.showToast(R.string.testFailedBleDis, Toast.LENGTH_SHORT);
                                    firstHangoverFragment.hangoverTestAgain();
                                }

                            }
                        });
                    }
                }
            });
            firstTimer.StartTimer();
        } else {
            // The pending failure timer is cancelled on reconnect, or whenever the screen is not
            // the first test screen.
            if (deviceStatus == DeviceStatus.Connected || currentFragment != firstHangoverFragment) {
                if (firstTimer != null && firstTimer.isRunning())
                    firstTimer.StopTimer();
            }
        }
    }

    @Override
    public void toMiniMeasure() {
        // Opens the mini page with 901 only, unlike the other starts, which also pass 666.
        MiniHangoverTestActivity.start(this, 901);
    }

    @Override
    public void miniSaveFirstPoint(DevAlcoholInfo devAlcoholInfo) {

        savePoint(devAlcoholInfo);

        showTrendFragment();
    }

    /**
     * Sends the session's drink info and its unsent points. Booleans go as 1 or 0 and status as 0.
     * The id is userId + "_" + start time, so userId 42 with time 1000 gives 42_1000.
     */
    private void uploadPoint2Http() {

        showLoadingDialog();

        UserHangoverDb userHangoverDb = HangoverMessageTools.getInstance().getUserHangoverDb();

        HangoverDataBody hangoverDataBody = new HangoverDataBody();

        hangoverDataBody.setBrand(userHangoverDb.getBrand());
        hangoverDataBody.setAlcohol(userHangoverDb.getAlcoholConcentration());
        hangoverDataBody.setWineType(userHangoverDb.getWineType());
        hangoverDataBody.setHangoverId(userHangoverDb.getUserId() + "_" + userHangoverDb.getTime());
        hangoverDataBody.setStatus(0);
        hangoverDataBody.setConsumption(userHangoverDb.getConsumption());
        hangoverDataBody.setLimosis(userHangoverDb.getLimosis() ? 1 : 0);
        hangoverDataBody.setWater(userHangoverDb.getWater() ? 1 : 0);

        // The stored point list must be non-null here, because the loop reads its size.
        List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();

        List<HangoverDataBody.DataBean> dataBeanList = new ArrayList<>();

        for (int i = 0; i < hangoverPointDbList.size(); i++) {
            HangoverPointDb hangoverPointDb = hangoverPointDbList.get(i);

            // only points that have not been uploaded yet are sent
            if (hangoverPointDb.getIsUpload()) {

            } else {

                HangoverDataBody.DataBean dataBean = new HangoverDataBody.DataBean();

                dataBean.setTimestamp(hangoverPointDb.getTimestamp());
                dataBean.setX(hangoverPointDb.getX());
                dataBean.setY(hangoverPointDb.getY());
                dataBean.setModel(hangoverPointDb.getTestType());

                dataBeanList.add(dataBean);
            }
        }
        // Points are not marked as sent here; onResponse sets the flags from the server's list of
        // received timestamps.
        hangoverDataBody.setData(dataBeanList);

        healthHttp.uploadHangoverData(hangoverDataBody);
    }

    @Override
    public void againTestClick() {
        boolean canStartTest = sendTestCommand2Device(true);

        if (canStartTest) {
            fragmentManager.beginTransaction()
                    .replace(R.id.center_fragment, firstHangoverFragment)
                    .commit();
            setLeftImage(R.mipmap.left_back);
            setRightImage2(null);
            setRightImage(null);
            setRightTitle(null);

            currentFragment = firstHangoverFragment;
            firstHangoverFragment.hangoverTesting();
        }

    }

    @Override
    public void finishHangover() {
        // The left button ends the session, and the right button keeps it running.
        showHintPop(getWindow().getDecorView(), getString(R.string.tips), getString(R.string.hangoverPoint2), getString(R.string.finishHangover), getString(R.string.continueHangover), new HintPop.ItemClickListener() {
            @Override
            public void onLeftClick() {
                // finishTest drops the subscription and shows the report before the finish upload,
                // whose reply then refreshes the report.
                finishTest();
                upload2Http();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void toHistory() {
        startActivity(new Intent(this, HangoverRecordListActivity.class));
    }

    private void upload2Http() {
        showLoadingDialog();

        // Goes through the shared healthHttp, so its reply comes back to onResponse.
        HangoverTools.uploadFinish2Http(HangoverMessageTools.getInstance().getUserHangoverDb(), healthHttp);
    }

    /**
     * Stops device events, posts EventHangoverMeasureMessage(true) and shows the report, in that
     * order. It may run more than once per session; toReportFragment then only refreshes the data.
     */
    private void finishTest() {

        HangoverMessageTools.getInstance().unRegisterEventBus();
        HangoverMessageTools.getInstance().setHangoverMessageCallback(null);

        EventBus.getDefault().post(new EventHangoverMeasureMessage(true));

        toReportFragment();
    }

    @Override
    public void TimeOutFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toReportFragment();
            }
        });
    }

    @Override
    public void reportFinish(HangoverResult.ReportBean reportBean) {

        hangoverInfo.setComplexLevel(reportBean.getComplexLevel());
        hangoverInfo.setLevel(reportBean.getLevel());
        hangoverInfo.setPercent(reportBean.getPercent());
        hangoverInfo.setTotal(reportBean.getTotal());

        NotificationHelp.getInstance().cancelNotification(MyApplication.getmContext(), NotificationEnum.HangoverReportFinish);
        finishTest();
    }

    @Override
    public void serviceFinish() {
        if (currentFragment != hangoverReportFragment)
            finishTest();
    }

    /**
     * Shows the report screen if needed and always refreshes its chart and results from the stored
     * session, which must exist.
     */
    private void toReportFragment() {

        UserHangoverDb userHangoverDb = HangoverMessageTools.getInstance().getUserHangoverDb();

        if (currentFragment != hangoverReportFragment) {
            fragmentManager.beginTransaction()
                    .replace(R.id.center_fragment, hangoverReportFragment)
                    .commitAllowingStateLoss();
            setLeftImage(R.mipmap.left_back);
            // The share and base-info icons match the two report branches in ActionEvent.
            setRightImage(R.drawable.ic_icon_share);
            setRightImage2(R.drawable.ic_icon_jibenxinxi);
            setRightTitle(null);

            currentFragment = hangoverReportFragment;
        }

        hangoverReportFragment.setChartLineData(userHangoverDb);

        hangoverReportFragment.serResult(userHangoverDb.getTotal(), userHangoverDb.getLevel(), userHangoverDb.getComplexLevel(), userHangoverDb.getPercent(), userHangoverDb.getTime(), userHangoverDb.getLevelDescription(), userHangoverDb.getComplexDescription(), userHangoverDb.getSoberDescription());
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case UploadHangover:
                dismissDialog();
                UploadHangoverResult uploadHangoverResult = (UploadHangoverResult) baseServiceObj;

                UserHangoverDb userHangoverDb = HangoverMessageTools.getInstance().getUserHangoverDb();

                if (uploadHangoverResult.isSuccess() && uploadHangoverResult.getData() != null) {

                    HangoverResult data = uploadHangoverResult.getData();
                    userHangoverDb.setStatus(data.getStatus());

                    HangoverTools.updateHangoverListStatus(userHangoverDb, data.getUploadPointTimeList());

                    if (data.getStatus() == 2) {
                        HangoverResult.ReportBean reportBean = data.getReport();
                        if (reportBean != null) {
                            HangoverTools.updateHangoverResult(userHangoverDb, reportBean);
                            reportFinish(reportBean);
                        } else {
                            finishTest();
                        }
                    } else if (data.getStatus() == 0) {
                        HangoverResult.ReminderBean reminderBean = data.getReminder();
                        if (reminderBean != null) {
                            // Only the first reading's reply moves the screen; later replies
                            // already arrive on the trend screen.
                            if (currentFragment == firstResultFragment)
                                showTrendFragment();

                            HangoverTools.updateHangoverOverTime(userHangoverDb, reminderBean);

                            updateReminderTime(reminderBean);
                        }
                    } else if (data.getStatus() == 1) {
                        serviceFinish();
                        NotificationHelp.getInstance().sendHangoverTimeOut(MyApplication.getmContext());
                        // Stores an empty result for a session ended with status 1.
                        HangoverTools.updateHangoverResult(userHangoverDb, null);
                    }

                } else {
                    // This code marks the points the server did receive, then starts a new test
                    // without the high-alcohol check. Any other error on the first-result screen
                    // drops all stored points so the first reading can be taken again.
                    if (uploadHangoverResult.getCode().equals("E_0006_0013")) {

                        if (uploadHangoverResult.getData() != null)
                            HangoverTools.updateHangoverListStatus(userHangoverDb, uploadHangoverResult.getData().getUploadPointTimeList());

                        ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);

                        testAgain(uploadHangoverResult.getData() != null ? uploadHangoverResult.getData().getUploadPointTimeList() : null);
                    } else {
                        if (currentFragment == firstResultFragment) {
                            removeFirstPoint();
                        }
                        ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case GetDictionary:
                if (baseServiceObj.isSuccess()) {
                    ResDictionaryList resDictionaryList = (ResDictionaryList) baseServiceObj;

                    if (resDictionaryList.getData() != null) {

                        List<DictionnaryObj> data = resDictionaryList.getData();

                        // Every matching entry is parsed, so when the code appears more than once
                        // the last parsable value wins.
                        for (int i = 0; i < data.size(); i++) {
                            if (alcohol_first.equals(data.get(i).getCode())) {

                                try {
                                    // The value is parsed with a dot-decimal number format.
                                    // If parsing fails, the previous firstValue is kept.
                                    firstValue = NumberFormat.getNumberInstance(Locale.US).parse(data.get(i).getValue()).floatValue();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorCode, String msg) {
        switch (requestType) {
            case UploadHangover:
                dismissDialog();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);

                // On the first-result screen the unsent first reading is removed, so the retry
                // does not upload it alongside a new one.
                if (currentFragment == firstResultFragment) {
                    removeFirstPoint();
                }

                break;
        }
    }

    /**
     * Deletes every point of the session from the database, empties the list in the record, saves
     * the record, then clears the chart copy and redraws. A null stored list leaves everything
     * untouched.
     */
    private void removeFirstPoint() {

        UserHangoverDb userHangoverDb = HangoverMessageTools.getInstance().getUserHangoverDb();
        List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
        if (hangoverPointDbList != null) {
            DaoHelp.getInstance().deleteHangoverPointList(hangoverPointDbList);

            hangoverPointDbList.clear();

            DaoHelp.getInstance().updateHangoverDb(userHangoverDb);

            hangoverInfo.getHangoverPointList().clear();

            hangoverTrendFragment.setChartLineData(hangoverInfo);
        }
    }

    @Override
    public void testAgain(List<Long> uploadPointTimeList) {
        sendTestCommand2Device(false);
    }

    private void registerUsbReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        iFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mUsbReceiver = new UsbReceiver();

        // Android 13 and later take an export flag, and the receiver is registered as not
        // exported; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2)
            registerReceiver(mUsbReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(mUsbReceiver, iFilter);
    }

    private void unRegisterUsbReceiver() {
        if (mUsbReceiver != null)
            unregisterReceiver(mUsbReceiver);
    }

    /**
     * Attach events are only logged. On detach, only the mini device's product id acts: it
     * refreshes the home image, or ends the running first test and refreshes its image, depending
     * on which fragment is visible.
     */
    private class UsbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                log.e("ACTION_USB_DEVICE_ATTACHED");
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                log.e("ACTION_USB_DEVICE_DETACHED");
                UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    int pid = usbDevice.getProductId();
                    log.e("ACTION_USB_DEVICE_DETACHED:"+"productId"+pid+","+"vendorId"+":"+usbDevice.getVendorId());
                    // The resource string is parsed as hexadecimal, so "1a" would match product id
                    // 26. A value that is not hexadecimal makes parseInt throw
                    // NumberFormatException. The vendor id is only logged, never compared.
                    if (Integer.parseInt(getString(R.string.mini_pid),16) == pid) {
                        if (hangoverHomeFragment != null && hangoverHomeFragment.isVisible()) {
                            hangoverHomeFragment.refreshTopImage();
                        } else if (firstHangoverFragment != null && firstHangoverFragment.isVisible()) {
                            firstHangoverFragment.hangoverTestFinish();
                            firstHangoverFragment.refreshTopImage();
                        }
                    }
                }
            }
        }
    }
}
