/*
 * Runs one breath-alcohol measurement with a USB alcohol tester, swapping fragments in a single
 * container as the run moves from the start page to the reset countdown, blowing, live plotting
 * and the result. Device progress arrives as EventBus messages whose FlowMode decides the next
 * step, while mCurAlcoholList, isMeasuring and deviceAlcoholData carry the run's state between
 * handlers. For a daily-mode final value, handleMeasureResult pads the chart with extra points
 * from a background executor before showMeasureResult saves and shows it. saveAlcoholResult stores
 * each final result, updates the shared health summary and caches the device's next reset time,
 * which getResetZeroTime reads back to decide whether a countdown must run first. Results leave
 * the page as EventBus posts, chosen by the page type and by whether this is a first or repeat
 * hangover test.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventAlcoholRealMessage;
import com.norribex.health.EventBusMessage.EventHealthTotalInfoMessage;
import com.norribex.health.EventBusMessage.EventMiniAlcoholMessage;
import com.norribex.health.EventBusMessage.EventMiniHangoverFirstMessage;
import com.norribex.health.EventBusMessage.EventMiniStatusMessage;
import com.norribex.health.EventBusMessage.EventUSBEventMessage;
import com.norribex.health.EventBusMessage.EventUploadMiniDataMessage;
import com.norribex.health.MainDataInstance;
import com.norribex.health.R;
import com.norribex.health.chart.AlcoholEntry;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.MiniBlowingFragment;
import com.norribex.health.fragment.MiniStandardTestFragment;
import com.norribex.health.fragment.MiniStartFragment;
import com.norribex.health.fragment.MiniTestingFragment;
import com.norribex.health.fragment.MiniTimeDownFragment;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.BleDeviceDataUpdta;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.Health2BbTools;
import com.norribex.health.unit.HealthPushTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.HealthImageDialog;
import com.norribex.health.view.HintPop;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.FlowMode;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.DeviceResetZeroDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for all four interactive fragments, so their buttons call back into the flow
 * below.
 */
public class MiniHangoverTestActivity extends BaseAcitvity implements MiniStartFragment.onClickListener,
        MiniTimeDownFragment.onDownTimeListener, MiniTestingFragment.ClickListener, MiniStandardTestFragment.ClickListener {
    /**
     * Values of the pageType extra; HANG_OVER_TEST and PUNCH_TEST start the countdown at once in
     * onCreate, and HANG_OVER_TEST also changes where results are posted.
     */
    public static final int ALCOHOL_TEST = 0X2FC;//测酒
    public static final int PUNCH_TEST = 0X1B3;//手环打卡
    public static final int HANG_OVER_TEST = 0X385;//解酒
    private MiniStartFragment miniStartFragment;
    private MiniBlowingFragment miniBlowingFragment;
    private MiniTestingFragment miniTestingFragment;
    private MiniStandardTestFragment miniStandardTestFragment;
    private MiniTimeDownFragment miniTimeDownFragment;
    private FragmentManager fragmentManager;
    /**
     * Overwritten by every non-RealMode reading; Daily routes to the chart fragment and Standard
     * to the standard fragment.
     */
    private AlcoholTestType alcoholTestType = AlcoholTestType.Daily;
    /**
     * Readings of the current run, cleared whenever a new start or countdown begins; its first
     * element is the start time that handleMeasureResult measures the chart length from.
     */
    private List<DeviceAlcoholData> mCurAlcoholList = new ArrayList<>();
    private AlcoholUnit mDevAlcoholUnit;
    private HealthImageDialog healthImageDialog;
    /**
     * One worker thread, so padding runs from addFakePoint execute one after another; onDestroy
     * casts it to ExecutorService to shut it down.
     */
    private Executor mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created with the activity on the main thread, so lambdas posted here touch fragments on the
     * UI thread.
     */
    private Handler mHandler = new Handler();
    private int mPageType;//页面类型
    /**
     * True from the countdown until a final value, timeout or error; postMeasureResult skips while
     * true, and onDestroy posts an empty result when it is still set.
     */
    private volatile boolean isMeasuring = false;//标记是否正在测试
    /**
     * Set by TimeOut or Error and cleared by any later progress message; it also makes onDestroy
     * post an empty result.
     */
    private volatile boolean isTimeOutOrError = false;//测试异常或者测试超时
    private AlcoholEntry lastAlcoholEntry;
    /**
     * Last saved result, set only in saveAlcoholResult; clickNextStep and postMeasureResult do
     * nothing while it is null.
     */
    private DeviceAlcoholData deviceAlcoholData;
    /**
     * Threshold for first hangover readings: a first reading of 19.9 triggers the warning pop in
     * clickNextStep, while 20 does not.
     */
    private float firstValue = 20f;//低于初酒给提示
    /**
     * 10 * 60 * 1000 = 600,000 ms, the maximum age of a first reading that clickNextStep accepts.
     */
    private final long firstOutTime = 10 * 60 * 1000;//初次测试超过10分钟给提示
    private HintPop hintPop;

    /**
     * Launches the page with the given type in the pageType extra, which onCreate reads with
     * ALCOHOL_TEST as the default.
     */
    public static void start(Context context, int pageType) {
        log.e("start:pageType1:" + pageType);
        Intent intent = new Intent(context, MiniHangoverTestActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, but through startActivityForResult with the caller's request code.
     */
    public static void start(Activity context, int pageType, int requestCode) {
        log.e("start:pageType2:" + pageType);
        Intent intent = new Intent(context, MiniHangoverTestActivity.class);
        intent.putExtra("pageType", pageType);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_hangover_test);
        setLeftTitle(R.string.alcoholTest);
        ImageView imageView = getmRightImage();
        int padding = ScreenUtils.dp2px(getApplicationContext(), 3);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(R.mipmap.ic_illustrate);
        // Registered before the first countdown starts so device messages for this run reach the
        // subscribers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mDevAlcoholUnit = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit();
        // Must be read before initFragment, which copies it into the arguments of both result
        // fragments.
        mPageType = getIntent().getIntExtra("pageType", ALCOHOL_TEST);
        initFragment();
        //获取重置归零时间/3000ms
        //解酒显示解酒提示界面
        if (mPageType == HANG_OVER_TEST || mPageType == PUNCH_TEST) {
            // Hangover and punch pages skip the start page: with a cached reset still running, the
            // countdown covers the remaining milliseconds, otherwise the 3000 ms countdown runs.
            long timer = getResetZeroTime();
            if (timer > 0) {
                showDownTimeFragment(18, timer);
            } else {
                showDownTimeFragment(17, 3000);
            }
        } else {
            showStartFragment(false);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View v) {
        // The right action-bar icon opens the remark page; the left one posts any pending hangover
        // result, as onBackPressed does, before closing.
        if (clickType == ActionBarClickType.Right) {
            //打开酒精备注页面
            toAlcoholRemark();
        } else if (clickType == ActionBarClickType.Left) {
            //退出时也发送测酒结果
            postMeasureResult();
            finish();
        }
    }

    /**
     * Forwards the last saved result only when leaving from a result fragment on the hangover page
     * after measuring has finished. HangoverTools.checkHangoverTest picks a repeat reading
     * (EventAlcoholRealMessage) or the first reading (EventMiniHangoverFirstMessage). The record's
     * time is passed in seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000, and pressure is
     * truncated to a long.
     */
    private void postMeasureResult() {
        Fragment fragment = getVisibleFragment();
        if (fragment != null && (fragment == miniTestingFragment || fragment == miniStandardTestFragment)) {
            //解酒测试关闭时发送测试结果
            if (deviceAlcoholData != null && !isMeasuring && HANG_OVER_TEST == mPageType) {
                boolean hangoverTest = HangoverTools.checkHangoverTest();
                DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(deviceAlcoholData.getAlcohol(), "", 0, 0,
                        deviceAlcoholData.getTestType().ordinal(), (long) deviceAlcoholData.getPressure_pa(),
                        deviceAlcoholData.getTime().getTime() / 1000,
                        deviceAlcoholData.getSurplusDuration());
                if (hangoverTest) {
                    //复测数据（实时数据）
                    EventBus.getDefault().post(new EventAlcoholRealMessage(devAlcoholInfo));
                } else {
                    //初测数据
                    EventBus.getDefault().post(new EventMiniHangoverFirstMessage(devAlcoholInfo));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        postMeasureResult();
        super.onBackPressed();
    }

    private void toAlcoholRemark() {
        MiniAlcoholRemarkActivity.start(this, 0X0d4);
    }

    /**
     * Builds every fragment once per activity and wires their listeners; the show methods below
     * only swap these instances in and out.
     */
    private void initFragment() {
        miniStartFragment = new MiniStartFragment();
        miniStartFragment.setOnClickListener(this);

        miniTimeDownFragment = new MiniTimeDownFragment();
        miniTimeDownFragment.setOnDownTimeListener(this);

        miniBlowingFragment = new MiniBlowingFragment();

        // One bundle is shared by both result fragments, carrying the page type set in onCreate.
        Bundle mBundle = new Bundle();
        mBundle.putInt("pageType", mPageType);

        miniTestingFragment = new MiniTestingFragment();
        miniTestingFragment.setClickListener(this);
        miniTestingFragment.setAlcoholUnit(mDevAlcoholUnit);
        miniTestingFragment.setArguments(mBundle);

        miniStandardTestFragment = new MiniStandardTestFragment();
        miniStandardTestFragment.setClickListener(this);
        miniStandardTestFragment.setAlcoholUnit(mDevAlcoholUnit);
        miniStandardTestFragment.setArguments(mBundle);

        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Called from the start page. Without a connected tester only a toast is shown. Otherwise the
     * reading list is emptied and a countdown begins: 3000 ms when getResetZeroTime reports no
     * pending reset, or the remaining reset time, e.g. 42,000 ms, when one is running.
     */
    @Override
    public void onStartClick() {
        if (CemUsbAlcohol.getInstance().isConnected()) {
            long timer = getResetZeroTime();
            if (timer == 0) {
                mCurAlcoholList.clear();
                showDownTimeFragment(17, 3000);
            } else {
                mCurAlcoholList.clear();
                showDownTimeFragment(18, timer);
            }
        } else {
            //监测仪停止连接
            ToastUtil.showToast(getString(R.string.mini_device_no_connect_tip), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Whatever countdown ended, the blowing page is shown and the tester is told to start;
     * readings then arrive through onEventMiniAlcoholMessage.
     */
    @Override
    public void onTimeFinish(int downTimeType) {
        showBlowFragment();
        //开始测量
        CemUsbAlcohol.getInstance().StartMeasure();
    }

    /**
     * Returns to the start state and then acts as if Start was pressed, so a connected tester goes
     * straight into a new countdown.
     */
    @Override
    public void clickTestAgain() {
        showStartFragment(false);
        onStartClick();
    }

    /**
     * Finishes a hangover test from the result page. A repeat test posts the reading as real-time
     * data and closes. A first reading is rejected with a toast when older than firstOutTime, e.g.
     * measured at 10:00:00 and confirmed at 10:10:01 (601,000 ms). Below firstValue the user must
     * confirm in a pop before it is posted; otherwise it is posted and the page closes at once.
     */
    @Override
    public void clickNextStep() {
        if (deviceAlcoholData != null) {
            //复测数据（实时数据）
            if (HangoverTools.checkHangoverTest()) {
                DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(deviceAlcoholData.getAlcohol(), "", 0, 0,
                        deviceAlcoholData.getTestType().ordinal(), (long) deviceAlcoholData.getPressure_pa(),
                        deviceAlcoholData.getTime().getTime() / 1000,
                        deviceAlcoholData.getSurplusDuration());
                EventBus.getDefault().post(new EventAlcoholRealMessage(devAlcoholInfo));
                finish();
            } else {//初测数据
                //初次测试数据显示时间，持续时间要小于等于10分钟
                if ((System.currentTimeMillis() - deviceAlcoholData.getTime().getTime()) > firstOutTime) {
                    ToastUtil.showToast(R.string.hangoverFirstTimeOut, Toast.LENGTH_SHORT);
                    return;
                }
                if (deviceAlcoholData.getAlcohol() < firstValue) {
                    showHintPop(getWindow().getDecorView(), getString(R.string.tips), getString(R.string.firstValueLow), getString(R.string.cancel),
                            getString(R.string.continueHangover), new HintPop.ItemClickListener() {
                                // The cancel side does nothing, so the page stays open on the
                                // result.
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(deviceAlcoholData.getAlcohol(), "", 0, 0,
                                            deviceAlcoholData.getTestType().ordinal(), (long) deviceAlcoholData.getPressure_pa(),
                                            deviceAlcoholData.getTime().getTime() / 1000,
                                            deviceAlcoholData.getSurplusDuration());
                                    EventBus.getDefault().post(new EventMiniHangoverFirstMessage(devAlcoholInfo));
                                    finish();
                                }
                            });
                } else {
                    DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(deviceAlcoholData.getAlcohol(), "", 0, 0,
                            deviceAlcoholData.getTestType().ordinal(), (long) deviceAlcoholData.getPressure_pa(),
                            deviceAlcoholData.getTime().getTime() / 1000,
                            deviceAlcoholData.getSurplusDuration());
                    EventBus.getDefault().post(new EventMiniHangoverFirstMessage(devAlcoholInfo));
                    finish();
                }

            }
        }
    }

    /**
     * isReset true forces the start page, as after a timeout or error. With false, a reset still
     * pending in the cache shows its countdown instead. The help icon is visible only on the start
     * page.
     */
    private void showStartFragment(boolean isReset) {
        mCurAlcoholList.clear();
        if (isReset) {
            fragmentManager.beginTransaction().replace(R.id.center_fragment, miniStartFragment).commitAllowingStateLoss();
            getmRightImage().setVisibility(View.VISIBLE);
        } else {
            //归零中则显示归零倒计时
            long timer = getResetZeroTime();
            if (timer > 0) {
                showDownTimeFragment(18, timer);
            } else {
                fragmentManager.beginTransaction().replace(R.id.center_fragment, miniStartFragment).commitAllowingStateLoss();
                getmRightImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Marks the run as measuring already during the countdown, so leaving now still makes
     * onDestroy post an empty result. timer is a type code handed to the fragment; resetZeroTime
     * is its duration in ms.
     */
    private void showDownTimeFragment(int timer, long resetZeroTime) {
        isMeasuring = true;
        miniTimeDownFragment.startDownTime(timer, resetZeroTime);
        fragmentManager.beginTransaction().replace(R.id.center_fragment, miniTimeDownFragment).commitAllowingStateLoss();
        getmRightImage().setVisibility(View.INVISIBLE);
    }

    private void showBlowFragment() {
        isMeasuring = true;
        fragmentManager.beginTransaction().replace(R.id.center_fragment, miniBlowingFragment).commitAllowingStateLoss();
        getmRightImage().setVisibility(View.INVISIBLE);
    }

    /**
     * Both ExhaleOver and MeasureOver call this, so the visible fragment's class name is checked
     * to avoid replacing the result fragment with itself mid-run.
     */
    private void showTestingFragment() {
        getmRightImage().setVisibility(View.INVISIBLE);
        isMeasuring = true;
        Fragment fragment = getVisibleFragment();
        if (alcoholTestType == AlcoholTestType.Daily) {
            //避免重复添加Fragment。
            if (fragment == null || !fragment.getClass().getSimpleName().equals("MiniTestingFragment")) {
                fragmentManager.beginTransaction().replace(R.id.center_fragment, miniTestingFragment).commitAllowingStateLoss();
            }
        } else {
            //避免重复添加Fragment。
            if (fragment == null || !fragment.getClass().getSimpleName().equals("MiniStandardTestFragment")) {
                fragmentManager.beginTransaction().replace(R.id.center_fragment, miniStandardTestFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Delivered on the main thread for each tester reading. RealMode readings are ignored; the
     * others advance the flow by their FlowMode: exhaling updates blow strength, exhale or measure
     * over switches to the result fragment and plots or shows interim values, MeasusrValue is the
     * final value, and TimeOut and Error return to the start page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiniAlcoholMessage(EventMiniAlcoholMessage miniAlcoholMessage) {
        DeviceAlcoholData deviceAlcoholData = miniAlcoholMessage.getDeviceAlcoholData();
        if (AlcoholTestType.RealMode == deviceAlcoholData.getTestType()) {
            return;
        }
        alcoholTestType = deviceAlcoholData.getTestType();
        if (FlowMode.Exhale == deviceAlcoholData.getTestStatus() || FlowMode.ExhalePause == deviceAlcoholData.getTestStatus()) {
            isTimeOutOrError = false;
            if (miniBlowingFragment != null && miniBlowingFragment.isVisible()) {
                // Pressure in Pa is truncated to an int for the blow-strength indicator.
                miniBlowingFragment.setBlowLevel((int) deviceAlcoholData.getPressure_pa());
            }
        }

        // Both end-of-exhale states stop the blowing animation and switch to the result fragment
        // for the current test type.
        if (FlowMode.ExhaleOver == deviceAlcoholData.getTestStatus() || FlowMode.MeasureOver == deviceAlcoholData.getTestStatus()) {
            isTimeOutOrError = false;
            if (miniBlowingFragment.isVisible()) {
                miniBlowingFragment.stopTest();
            }
            showTestingFragment();
            log.e("miniTestingFragment visible:" + miniTestingFragment.isVisible());
            // First plotted point of a daily run: a fixed 0.1 value timed 250 ms before now, so
            // the curve rises from a baseline. This reading is also stored so the list gets its
            // start time.
            if (alcoholTestType == AlcoholTestType.Daily && mCurAlcoholList.size() == 0 && miniTestingFragment != null) {
                //最初开始测量添加过线0.1点
                AlcoholEntry alcoholEntry = new AlcoholEntry();
                alcoholEntry.setTime(new Date(System.currentTimeMillis() - 250));
                alcoholEntry.setValue(0.1f);
                if (miniTestingFragment.isVisible()) {
                    miniTestingFragment.addTestPoint(alcoholEntry);
                } else {
                    // The replace from showTestingFragment is committed asynchronously, so a
                    // fragment not yet visible gets the point 100 ms later instead of losing it.
                    mHandler.postDelayed(() -> miniTestingFragment.addTestPoint(alcoholEntry), 100);
                }
                mCurAlcoholList.add(deviceAlcoholData);
            }
            if (alcoholTestType == AlcoholTestType.Daily) {
                if (miniTestingFragment != null) {
                    mCurAlcoholList.add(deviceAlcoholData);
                    AlcoholEntry alcoholEntry = new AlcoholEntry();
                    alcoholEntry.setTime(deviceAlcoholData.getTime());
                    alcoholEntry.setValue(deviceAlcoholData.getAlcohol());
                    if (miniTestingFragment.isVisible()) {
                        miniTestingFragment.addTestPoint(alcoholEntry);
                    } else {
                        mHandler.postDelayed(() -> miniTestingFragment.addTestPoint(alcoholEntry), 100);
                    }
                }
            } else if (alcoholTestType == AlcoholTestType.Standard) {
                // Standard mode shows interim values only while its fragment is visible; readings
                // arriving before that are not stored.
                if (miniStandardTestFragment != null && miniStandardTestFragment.isVisible()) {
                    mCurAlcoholList.add(deviceAlcoholData);
                    miniStandardTestFragment.showTestingResult(deviceAlcoholData.getAlcohol(), deviceAlcoholData.getPressure_pa());
                }
            }
        } else if (FlowMode.MeasusrValue == deviceAlcoholData.getTestStatus()) {
            isTimeOutOrError = false;
            // Stored before handleMeasureResult runs, so it is the list's last element when the
            // chart length is measured.
            mCurAlcoholList.add(deviceAlcoholData);
            if (alcoholTestType == AlcoholTestType.Daily) {
                if (miniTestingFragment != null) {
                    log.e("miniTestingFragment.isVisible():" + miniTestingFragment.isVisible());
                    if (miniTestingFragment.isVisible()) {
                        handleMeasureResult(deviceAlcoholData);
                    } else {
                        mHandler.postDelayed(() -> handleMeasureResult(deviceAlcoholData), 100);
                    }
                }
            } else if (alcoholTestType == AlcoholTestType.Standard) {
                // Standard mode has no padding: the result is saved and shown at once. Unless this
                // is the hangover page, the summary value is handed to BleDeviceDataUpdta and the
                // reading is posted as real-time data.
                if (miniStandardTestFragment != null && miniStandardTestFragment.isVisible()) {
                    isMeasuring = false;
                    saveAlcoholResult(deviceAlcoholData, new Date());
                    miniStandardTestFragment.showResult(deviceAlcoholData.getAlcohol(), deviceAlcoholData.getPressure_pa());
                    if (HANG_OVER_TEST != mPageType) {
                        BleDeviceDataUpdta.getInstance().setVaule(MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholValue(),
                                MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime(), CharDataType.Drink, true);
                    }
                    if (HANG_OVER_TEST != mPageType) {
                        DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(deviceAlcoholData.getAlcohol(), "", 0, 0,
                                deviceAlcoholData.getTestType().ordinal(), (long) deviceAlcoholData.getPressure_pa(),
                                deviceAlcoholData.getTime().getTime() / 1000, deviceAlcoholData.getSurplusDuration());
                        EventBus.getDefault().post(new EventAlcoholRealMessage(devAlcoholInfo));
                    }
                    getmRightImage().setVisibility(View.VISIBLE);
                }
            }
        } else if (FlowMode.TimeOut == deviceAlcoholData.getTestStatus()) {
            // Timeout and error both end the run and force the start page; an error also opens the
            // error dialog.
            isTimeOutOrError = true;
            isMeasuring = false;
            ToastUtil.showToast(getString(R.string.mini_measure_timeout), Toast.LENGTH_SHORT);
            showStartFragment(true);
        } else if (FlowMode.Error == deviceAlcoholData.getTestStatus()) {
            isTimeOutOrError = true;
            isMeasuring = false;
            ToastUtil.showToast(getString(R.string.mini_measure_error), Toast.LENGTH_SHORT);
            showStartFragment(true);
            showErrorDialog();
        }
    }


    /**
     * Pads a daily chart so the final value is plotted at a clean time. With the run under 4750
     * ms, the gap to 5000 ms is filled: start at t and final at t+3000 give 5000-3000-250 = 1750
     * ms of padding. Longer runs are padded to the next whole second counted from the seed point
     * 250 ms before the start: a span of 6100 ms gives (6100+250) % 1000 = 350, so 1000-350 = 650
     * ms.
     */
    private void handleMeasureResult(DeviceAlcoholData deviceAlcoholData) {
        log.e("showMeasureResult:size" + mCurAlcoholList.size());
        DeviceAlcoholData startData = mCurAlcoholList.get(0);
        DeviceAlcoholData lastData = mCurAlcoholList.get(mCurAlcoholList.size() - 1);
        long actualTime = lastData.getTime().getTime() - startData.getTime().getTime();
        log.e("showMeasureResult:last" + lastData.getTime().getTime() + ",start:" + startData.getTime().getTime());
        long actualSurplusTime = 5000 - actualTime - 250;
        if (actualSurplusTime > 0) {
            addFakePoint(deviceAlcoholData, actualSurplusTime);
        } else {
            long surplusTime = 1000 - ((lastData.getTime().getTime() - (startData.getTime().getTime() - 250)) % 1000);
            if (surplusTime > 0) {
                addFakePoint(deviceAlcoholData, surplusTime);
            } else {
                showMeasureResult(deviceAlcoholData, deviceAlcoholData.getTime());
            }
        }
    }

    /**
     * Saves the result, plots it at endPointTime, clears isMeasuring and shows the result view.
     * Outside the hangover page it also updates BleDeviceDataUpdta from the summary and posts the
     * reading as real-time data for the home page.
     */
    private void showMeasureResult(DeviceAlcoholData deviceAlcoholData, Date endPointTime) {
        //发送测量完成结果到首页
        saveAlcoholResult(deviceAlcoholData, endPointTime);
        AlcoholEntry lastAlcoholEntry = new AlcoholEntry();
        lastAlcoholEntry.setTime(endPointTime);
        lastAlcoholEntry.setValue(deviceAlcoholData.getAlcohol());

        miniTestingFragment.addTestPoint(lastAlcoholEntry);
        isMeasuring = false;
        miniTestingFragment.showResult(lastAlcoholEntry, deviceAlcoholData.isShowUp());
        if (HANG_OVER_TEST != mPageType) {
            BleDeviceDataUpdta.getInstance().setVaule(MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholValue(),
                    MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime(), CharDataType.Drink, true);
        }
        if (HANG_OVER_TEST != mPageType) {
            //发送到模拟手环的内存中，到数首页展示
            DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(deviceAlcoholData.getAlcohol(), "", 0, 0,
                    deviceAlcoholData.getTestType().ordinal(), (long) deviceAlcoholData.getPressure_pa(),
                    deviceAlcoholData.getTime().getTime() / 1000, deviceAlcoholData.getSurplusDuration());
            EventBus.getDefault().post(new EventAlcoholRealMessage(devAlcoholInfo));
        }
        getmRightImage().setVisibility(View.VISIBLE);
    }

    /**
     * Storage and notification for every final value. The record becomes deviceAlcoholData and is
     * stored through Health2BbTools. The shared health summary takes it only when it is newer than
     * the summary time or the summary has none, and is then saved and broadcast. An upload event
     * is posted every time, and a push is queued only for readings of zero or more.
     */
    private void saveAlcoholResult(DeviceAlcoholData deviceAlcoholData, Date measureTestTime) {
        this.deviceAlcoholData = deviceAlcoholData;
        //数据存储和消息通知
        Health2BbTools.install(deviceAlcoholData);
        long currentTime = deviceAlcoholData.getTime().getTime();
        if (MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime() == null ||
                currentTime > MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime().getTime()) {
            MainDataInstance.getInstance().getHealthTotalInfo().setAlcoholValue(deviceAlcoholData.getAlcohol());
            MainDataInstance.getInstance().getHealthTotalInfo().setAlcoholTime(deviceAlcoholData.getTime());
            MainDataInstance.getInstance().getHealthTotalInfo().setTest_type(deviceAlcoholData.getTestType().ordinal());
            MainDataInstance.getInstance().getHealthTotalInfo().updataToBD();
            EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
        }

        //缓存距离下次自动归零的剩余时间，用于显示归零倒计时
        int surplusDuration = deviceAlcoholData.getSurplusDuration();
        //如果仪器返回的是0或者-1则不记录
        if (surplusDuration > 0) {
            // A positive remaining duration is cached with the reading time, e.g. a reading at T
            // with 90 s left makes getResetZeroTime report a reset due at T + 90,000 ms.
            DeviceResetZeroDb deviceResetZeroDb = new DeviceResetZeroDb();
            deviceResetZeroDb.setDeviceId("");
            deviceResetZeroDb.setLastResetZeroTime(currentTime);
            deviceResetZeroDb.setSurplusDuration(surplusDuration);
            // The tester's serial number is the key that getResetZeroTime looks up later.
            deviceResetZeroDb.setSn(CemUsbAlcohol.getInstance().getUsbDeviceInfo().getDevSn());
            deviceResetZeroDb.setUserId(HealthNetConfig.getInstance().getUserID());
            DaoHelp.getInstance().updateDeviceResetZeroTime(deviceResetZeroDb);
        }

        EventBus.getDefault().post(new EventUploadMiniDataMessage());
        if (deviceAlcoholData.getAlcohol() >= 0) {
            HealthPushTools.getInstance().setPushMiniData(CharDataType.Drink, true, deviceAlcoholData.getAlcohol(), deviceAlcoholData.getTime(), deviceAlcoholData.getTestType());
        }

    }

    /**
     * Stops the tester session and all callbacks. shutdownNow interrupts a sleeping padding
     * worker, which then sees isFinishing and returns. If a run was active or ended in a timeout
     * or error, a zero-valued real-time result is posted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CemUsbAlcohol.getInstance().setUserCancel(true);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        ((ExecutorService) mExecutor).shutdownNow();
        if (isMeasuring || isTimeOutOrError) {
            DevAlcoholInfo devAlcoholInfo = new DevAlcoholInfo(0, "", 0, 0,
                    0, 0, 0, 0);
            EventBus.getDefault().post(new EventAlcoholRealMessage(devAlcoholInfo));
        }
    }

    //显示前台界面
    private Fragment getVisibleFragment() {
        // Returns the first visible fragment, or null when none is, e.g. before the first replace
        // commits.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * Closes the page when the tester reports an error status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiniStatusMessage(EventMiniStatusMessage statusMessage) {
        UsbDeviceStatus usbDeviceStatus = statusMessage.getUsbDeviceStatus();
        if (UsbDeviceStatus.Error == usbDeviceStatus) {
            finish();
        }
    }

    /**
     * Delivered on a background thread; on detach the session is marked as user-cancelled before
     * the page closes.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventUSBEventNotify(EventUSBEventMessage usbEvent) {
        if (!usbEvent.isAttach()) {
            //用户退出防止下次自动打开报错
            CemUsbAlcohol.getInstance().setUserCancel(true);
            finish();
        }
    }

    /**
     * The dialog is created once and reused; a second error while it is open does not show it
     * again.
     */
    private void showErrorDialog() {
        if (healthImageDialog == null) {
            healthImageDialog = new HealthImageDialog(this);
        }
        if (!healthImageDialog.isShowing()) {
            healthImageDialog.showMsg(getString(R.string.testError), null);
        }
    }

    /**
     * Returns ms until the tester's next automatic reset, or 0 when disconnected, without device
     * info, with nothing cached for its serial, or when that time has passed. Example: a cached
     * reset at 1,000,000 with 60 s left gives 1,060,000; at now = 1,030,000 the result is 30,000.
     */
    private long getResetZeroTime() {
        long timer = 0;
        UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        if (CemUsbAlcohol.getInstance().isConnected() && usbDeviceInfo != null) {
            String sn = usbDeviceInfo.getDevSn();
            //数据库相同精酒Sn，则判断是否在归零中
            DeviceResetZeroDb resetZeroTime = DaoHelp.getInstance().getDeviceResetZeroTime(sn);
            if (resetZeroTime != null) {
                log.e("lastResetZeroTime:" + resetZeroTime.getLastResetZeroTime() + ",surplusDuration:" + resetZeroTime.getSurplusDuration());
                long nextResetZeroTime = resetZeroTime.getLastResetZeroTime() + resetZeroTime.getSurplusDuration() * 1000L;
                if (System.currentTimeMillis() < nextResetZeroTime) {
                    timer = nextResetZeroTime - System.currentTimeMillis();
                }
            }
        }
        log.e("getResetZeroTime:" + timer);
        return timer;
    }

    /**
     * Replays the final value on the chart every 250 ms from the worker thread until surplusTime
     * has passed, then shows the result on the main thread. For 650 ms: insertCount = 2, points at
     * +0, +250 and +500, a final sleep of 650 % 250 = 150 ms, and the result at +650. Points go
     * through mHandler because fragment views may only be touched on the UI thread.
     */
    private void addFakePoint(DeviceAlcoholData deviceAlcoholData, long surplusTime) {
        int insertCount = (int) (surplusTime / 250);
        log.e("剩余时间:" + surplusTime + ",需要手动增加点：" + insertCount);
        DeviceAlcoholData lastData = mCurAlcoholList.get(mCurAlcoholList.size() - 1);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= insertCount; i++) {
                    // Checked on each step so a closing page stops the replay.
                    if (isFinishing()) {
                        return;
                    }
                    //直到界面退出或者时间走完
                    AlcoholEntry alcoholEntry = new AlcoholEntry();
                    alcoholEntry.setTime(new Date(deviceAlcoholData.getTime().getTime() + (i * 250L)));
                    alcoholEntry.setValue(deviceAlcoholData.getAlcohol());
                    log.e("手动增加点：" + i);
                    mHandler.post(() -> miniTestingFragment.addTestPoint(alcoholEntry));
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (isFinishing()) {
                    return;
                }
                long sleepTime = surplusTime % 250;
                if (sleepTime > 0) {
                    log.e("手动增加点：time:" + sleepTime);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                AlcoholEntry alcoholEntry = new AlcoholEntry();
                alcoholEntry.setTime(new Date(deviceAlcoholData.getTime().getTime() + surplusTime));
                alcoholEntry.setValue(deviceAlcoholData.getAlcohol());
                mHandler.post(() -> {
                    // The result is timed at the reading time plus the padding, matching the last
                    // padded slot rather than the wall clock.
                    showMeasureResult(deviceAlcoholData, new Date(deviceAlcoholData.getTime().getTime() + surplusTime));
                });
            }
        });
    }

    private void toHelpWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebTitle", getString(R.string.pageDetail));
        intent.putExtra("WebUrl", getString(R.string.rocar_mini_help_h5_link));
        startActivity(intent);
    }

    /**
     * Reuses one HintPop and replaces its texts and listener on each call.
     */
    private void showHintPop(View parent, String title, String warn, String leftText, String rightText, HintPop.ItemClickListener listener) {
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        hintPop.showPop(parent, title, warn, leftText, rightText, listener);
    }
}
