/*
 * Runs one live workout screen: a countdown, then map and stat tiles fed by the band's realtime
 * BLE callbacks, then a finish that either opens the saved record or deletes a too-short one.
 * onCreate wires everything in a fixed order because later steps read typeIndex, the views and
 * baseVoiceDb set by earlier ones. Each realtime sample goes through onSportRealData, which stores
 * it in lastDevSportInfo, counts heart-rate zones, redraws the tiles, plays voice prompts and
 * pushes the data and per-kilometre pace to Android2BleTools. Finishing can come from a long press
 * (onFinish) or from the device reporting Stop (onSportStatus), and both use the same short-sport
 * rule.
 */
package com.norribex.health.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.EventBusMessage.EventDeviceBleMessage;
import com.norribex.health.R;
import com.norribex.health.TestDevSportRealtimeInfo;
import com.norribex.health.enmutype.SportRunEnum;
import com.norribex.health.enmutype.SportTargetEnum;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.enmutype.VoiceFrequencyEnum;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.SportVoiceHelp;
import com.norribex.health.help.StatusBarUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.Health2BbTools;
import com.norribex.health.unit.HealthPushTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.CountDownView;
import com.norribex.health.view.FullScreenHintPop;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.LongCircleView;
import com.norribex.health.view.SportItemPopWin;
import com.norribex.health.view.SportOperationView;
import com.velvonex.SportMap;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleDeviceSportRealtimeCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportRemindInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthdb.SportTrackInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;
import com.velvonex.units.DbLogTools;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.UserSportHeartRateSet;
import com.velvonex.util.RecordUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that acts as listener for its own countdown, stat-tile pop-up, operation panel, BLE
 * realtime data and permission results, so most of its state is shared fields touched from these
 * callbacks.
 */
public class StartRunActivity extends AppCompatActivity implements CountDownView.CountDownListener,
        View.OnClickListener, LongCircleView.LongCircleFinishCallback, SportOperationView.SoprtButtonClickCallback,
        BleDeviceSportRealtimeCallback, SportItemPopWin.ItemClickListener, SportOperationView.SportEnumClickListener, SportOperationView.SportStatusListener, PermissionCallback {
    private ImageView mIvBluetoothState;
    private TextView mTvBluetoothState;
    /**
     * True while the map group is shown and the operation panel hidden; starts true and is flipped
     * by each click on iv_right.
     */
    private boolean isShowMap = true;
    private TextView tv_title;
    private ImageView iv_right;
    private ImageView iv_signal;
    private View map_group;
    private SportMap sport_map_view;
    private SportOperationView sportOperationView;
    private CountDownView countDownView;
    private TextView tv_top_value, tv_left_value, tv_center_value, tv_right_value;
    private TextView tv_top_unit, tv_left_unit, tv_center_unit, tv_right_unit;
    private View TopView, LeftView, CenterView, RightView;
    private SportItemPopWin sportItemPopWin;
    private DevSportRealtimeInfo lastDevSportInfo;
    private HintPop hintPop;
    private SportTotalInfoDb lastSportData;
    private boolean toDetailFlag;
    private SportVoiceHelp sportVoiceHelp;
    private BaseVoiceDb baseVoiceDb;
    /**
     * Indices into showEnum, one per stat tile; clickIndex holds one of them to remember which
     * tile opened the item pop-up.
     */
    private final int ClickTop = 0, ClickLeft = 1, ClickCenter = 2, ClickRight = 3;
    private int typeIndex, clickIndex;
    private String titleStr;
    /**
     * What each of the four tiles shows, indexed by ClickTop, ClickLeft, ClickCenter and
     * ClickRight; onItemClick replaces one entry.
     */
    private SportRunEnum[] showEnum = {SportRunEnum.Distance, SportRunEnum.Time, SportRunEnum.Pace,
            SportRunEnum.Heart};

    private DevSportRemindInfo lastSportRemindInfo;
    /**
     * A sport counts as short when its distance is below this value, in the units
     * DevSportRealtimeInfo.getDistances reports.
     */
    private int minDis = 95;
    /**
     * Minimum duration in milliseconds (60 s); isShortSport compares it against the reported
     * duration times 1000.
     */
    private long minTime = 60 * 1000;

    private SportTargetDb mSportTargetDb;//目标设置数据

    private TestDevSportRealtimeInfo testDevSportRealtimeInfo;
    private MyTimer testTimer;

    /**
     * Lower bounds of the five heart-rate zones, loaded once by readHrSet; countHr assumes they
     * rise from warm-up to limit.
     */
    private int warmUpValue;//热身
    private int fatBurnValue;
    private int aerobicValue;
    private int anaerobicValue;
    private int limitValue;

    /**
     * Number of realtime samples that fell in each heart-rate zone; they only grow and are handed
     * in full to Android2BleTools.updataSportInfo on every sample.
     */
    private int warmUpCount;//热身
    private int fatBurnCount;
    private int aerobicCount;
    private int anaerobicCount;
    private int limitCount;
    /**
     * Count of realtime samples received, passed along with each pace push.
     */
    private int gpsCount;
    private Date startTime;
    private PermissionsHelper permissionsHelper;
    private FullScreenHintPop fullPermissionPop;
    private TextView mTv_gps;

    /**
     * Order matters here: initParms sets typeIndex before initVoiceHelp, setTitle and initMapView
     * read it; baseVoiceDb must exist before initView hands it to the operation panel; and
     * initBleReal sets startTime before it is given to the pop-up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_run);
        AppManager.addActivity(this);
        // Only true when the system recreates this activity, because onSaveInstanceState always
        // writes true; it then skips the countdown in checkKeepRunType.
        boolean isSporting =false;
        if (savedInstanceState!=null){
            isSporting =savedInstanceState.getBoolean("isSporting",false);
        }
        log.e("onCreate:"+isSporting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
        initParms(savedInstanceState);
        initVoiceHelp();
        readHrSet();
        permissionsHelper = PermissionsHelper.with(this).addPermissionCallback(this);
        initView();
        setTitle();
        initMapView();
        RecordUtil.record("===========>>>StartRunActivity:onCreate");
        // Either resumes an ongoing sport or starts the countdown, so it must run after the views
        // and map are set up.
        checkKeepRunType(isSporting);
        initBleReal();
        sportItemPopWin.setStartTime(startTime);
        // Registers for onEventDeviceBle; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);//注册
    }

    /**
     * typeIndex 1 is the treadmill, which has no route, so the map button, signal icon and GPS
     * label are hidden and live tracking is not started.
     */
    private void initMapView() {
        if (typeIndex==1){
            iv_right.setVisibility(View.INVISIBLE);
            iv_signal.setVisibility(View.INVISIBLE);
            mTv_gps.setVisibility(View.INVISIBLE);
        }else {
            iv_right.setVisibility(View.VISIBLE);
            iv_signal.setVisibility(View.VISIBLE);
            mTv_gps.setVisibility(View.VISIBLE);
            sport_map_view.onResumeMap();
            sport_map_view.startRealTimeTravel();
        }

    }

    /**
     * With the KeepRunType extra the countdown is skipped and the previous session is rebuilt:
     * status bar, panel, cleared map, the stored track redrawn and the voice progress restored.
     */
    private void checkKeepRunType(boolean isSporting) {
        log.e("checkKeepRunType");
        Intent intent = getIntent();
        boolean keepRunType = intent.getBooleanExtra("KeepRunType", false);
        if (keepRunType){
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.page_back));
            StatusBarUtil.setStatusBarDarkTheme(this, true);
            // Simulates a tap so isShowMap flips from its initial true to false and the operation
            // panel shows; it only takes effect when onClick passes its isOpenLock check.
            iv_right.performClick();
            countDownView.setVisibility(View.GONE);
            sport_map_view.SoprtDisRes();
            SportTotalInfoDb lastSportData = Android2BleTools.getLastSportData();
            if (lastSportData != null) {
                List<SportTrackInfoDb> sportTrackInfoList = lastSportData.getSportTrackInfoList();
                if (sportTrackInfoList!=null){
                    int size = sportTrackInfoList.size();
                    List<GaoDeGpsLocation> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        SportTrackInfoDb sportTrackInfoDb = sportTrackInfoList.get(i);
                        if (sportTrackInfoDb != null) {
                            // Each stored track point becomes a map location; null entries are
                            // skipped so the list holds only real points.
                            GaoDeGpsLocation gaoDeGpsLocation = new GaoDeGpsLocation(sportTrackInfoDb.getLatitude(), sportTrackInfoDb.getLongitude());
                            list.add(gaoDeGpsLocation);
                        }
                    }
                    // Posted so the map draws the old track after the view is laid out; an empty
                    // track draws nothing.
                    sport_map_view.post(() -> {
                        if (list.size() > 0) {
                            sport_map_view.continueLastSport(list);
                        }
                    });
                    // Restores voice progress only when the stored record has a track list, since
                    // this call sits inside that null check.
                    updateVoiceProgress(lastSportData);
                }
            }
            // KeepRunState defaults to true, so the panel resumes the sport unless the caller
            // sends false.
            if (getIntent().getBooleanExtra("KeepRunState", true))
                sportOperationView.continueSport();
        }else if (!isSporting){
            StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.blue_sport_back));
            StatusBarUtil.setStatusBarDarkTheme(this, false);
            countDownView.countStart();
        }
    }

    /**
     * Tells the voice helper how far along the resumed sport already is, so prompts continue from
     * there instead of from zero.
     */
    private void updateVoiceProgress(SportTotalInfoDb lastSportData) {
        float frequencyValue = baseVoiceDb.getFrequencyValue();
        VoiceFrequencyEnum voiceFrequencyEnum = VoiceFrequencyEnum.valueType(baseVoiceDb.getFrequencyType());
        float allValue = 0;
        switch (voiceFrequencyEnum) {
            case Distance:
                allValue = ValueFormatHelp.m2Km(lastSportData.getDistance());
                break;
            case Time:
                allValue = lastSportData.getDuration() / 60;
                break;
        }
        // Rounds the total down to a whole number of prompt steps: 3.7 km with a step of 0.5 gives
        // (int)7.4 = 7, times 0.5 = 3.5, stored as 3.
        int progress =(int)((int) (allValue / frequencyValue) * frequencyValue);
        boolean target = checkTarget(lastSportData);
        sportVoiceHelp.updateVoiceProgress(target,progress);
    }

    private void testSport() {
        testDevSportRealtimeInfo = new TestDevSportRealtimeInfo();
        testTimer = new MyTimer(1000);
        testTimer.setTimerName("testSport");
        testTimer.setOnTimeCallback(new MyTimerCallback() {
            @Override
            public void OnTimeTick(String timerName, long time, boolean isLast) {
                testDevSportRealtimeInfo.setHr(130);
                testDevSportRealtimeInfo.setDistances(testDevSportRealtimeInfo.getDistances() + 41);
                testDevSportRealtimeInfo.setCalories(testDevSportRealtimeInfo.getCalories() + 1001);
                testDevSportRealtimeInfo.setDuration(time / 1000);
            }
        });
        testTimer.StartTimer();
    }

    /**
     * Maps typeIndex 0 to 3 onto a sport type to load that type's target settings; any other index
     * keeps RunOutside.
     */
    private void initVoiceHelp() {
        SportTypeEnum sportTypeEnum = SportTypeEnum.RunOutside;
        switch (typeIndex) {
            case 0:
                sportTypeEnum = SportTypeEnum.RunOutside;
                break;
            case 1:
                sportTypeEnum = SportTypeEnum.Treadmill;
                break;
            case 2:
                sportTypeEnum = SportTypeEnum.WalkOutside;
                break;
            case 3:
                sportTypeEnum = SportTypeEnum.CyclingOutside;
                break;
        }
        mSportTargetDb = DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(),sportTypeEnum.getType());
        sportVoiceHelp = new SportVoiceHelp(mSportTargetDb,baseVoiceDb);
    }

    /**
     * 读取心率设置
     */
    private void readHrSet() {
        // Reads the five zone thresholds once; later changes to the settings do not reach this
        // screen.
        UserSportHeartRateSet userSportHeartRateSet = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
        warmUpValue = userSportHeartRateSet.getWarmUpValue();
        fatBurnValue = userSportHeartRateSet.getFatBurnValue();
        aerobicValue = userSportHeartRateSet.getAerobicValue();
        anaerobicValue = userSportHeartRateSet.getAnaerobicValue();
        limitValue = userSportHeartRateSet.getLimitValue();
    }

    /**
     * An index outside 0 to 3 leaves titleStr unchanged, so the title is set to null.
     */
    private void setTitle() {
        switch (typeIndex) {
            case 0:
                titleStr = getResources().getString(SportTypeEnum.RunOutside.getTitleRes());
                break;
            case 1:
                titleStr = getResources().getString(SportTypeEnum.Treadmill.getTitleRes());
                break;
            case 2:
                titleStr = getResources().getString(SportTypeEnum.WalkOutside.getTitleRes());
                break;
            case 3:
                titleStr = getResources().getString(SportTypeEnum.CyclingOutside.getTitleRes());
                break;
        }
        tv_title.setText(titleStr);
    }

    /**
     * After recreation the sport type comes from the saved bundle, otherwise from the launching
     * intent, defaulting to 0 (outdoor run).
     */
    private void initParms(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            typeIndex = savedInstanceState.getInt("selectSportType");
        } else
            typeIndex = getIntent().getIntExtra("selectSportType", 0);
    }

    /**
     * startTime marks when this screen began; the SDK callback is cleared again in onDestroy.
     */
    private void initBleReal() {
        startTime = new Date();
        ZensaTixBleSDK.getInstance().setOpSportRealtimeCallback(this);
    }

    private void initView() {
        countDownView = findViewById(R.id.countDownView);
        countDownView.setVisibility(View.VISIBLE);
        countDownView.setCountDownListener(this);
        // An empty listener makes the countdown overlay consume taps so they don't reach the views
        // beneath it.
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_signal = findViewById(R.id.iv_signal);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        iv_right = findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        map_group = findViewById(R.id.map_group);
        sport_map_view = findViewById(R.id.sport_map_view);
        sportOperationView = findViewById(R.id.sportOperationView);
        sportOperationView.setBaseVoiceDb(baseVoiceDb);
        // Initial visibility matches isShowMap, which onClick later toggles on the same three
        // views.
        iv_right.setImageResource(isShowMap ? R.mipmap.close : R.mipmap.map_icon);
        map_group.setVisibility(isShowMap ? View.VISIBLE : View.GONE);
        sportOperationView.setVisibility(isShowMap ? View.GONE : View.VISIBLE);
        // The four tile views are looked up inside map_group so they are the map tiles, not the
        // operation panel's copies.
        tv_top_value = findViewById(R.id.map_group).findViewById(R.id.tv_top_value);
        tv_top_unit = findViewById(R.id.map_group).findViewById(R.id.tv_top_unit);
        tv_left_value = findViewById(R.id.map_group).findViewById(R.id.tv_left_value);
        tv_left_unit = findViewById(R.id.map_group).findViewById(R.id.tv_left_unit);
        tv_center_value = findViewById(R.id.map_group).findViewById(R.id.tv_center_value);
        tv_center_unit = findViewById(R.id.map_group).findViewById(R.id.tv_center_unit);
        tv_right_value = findViewById(R.id.map_group).findViewById(R.id.tv_right_value);
        tv_right_unit = findViewById(R.id.map_group).findViewById(R.id.tv_right_unit);
        mIvBluetoothState = findViewById(R.id.iv_bluetooth_state);
        mTvBluetoothState = findViewById(R.id.tv_bluetooth_state);
        TopView = map_group.findViewById(R.id.top_group);
        TopView.setOnClickListener(this);
        LeftView = map_group.findViewById(R.id.left_group);
        LeftView.setOnClickListener(this);
        CenterView = map_group.findViewById(R.id.center_group);
        CenterView.setOnClickListener(this);
        RightView = map_group.findViewById(R.id.right_group);
        RightView.setOnClickListener(this);
        sportItemPopWin = new SportItemPopWin(this, this);
        sportOperationView.setLongCircleFinishCallback(this);
        sportOperationView.setOnSportClickCallback(this);
        sportOperationView.setSportEnumClickListener(this);
        sportOperationView.setSportStatusListener(this);
        hintPop = new HintPop(this);
        mTv_gps = findViewById(R.id.tv_gps);
    }

    /**
     * Clears the SDK realtime callback so no BLE data reaches a destroyed activity, and saves
     * baseVoiceDb back through DaoHelp.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
        RecordUtil.record("===========>>>StartRunActivity:onDestroy");
        sport_map_view.stopRealTimeTravel();
        sport_map_view.onPauseMap();
        ZensaTixBleSDK.getInstance().setOpSportRealtimeCallback(null);
        DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
        EventBus.getDefault().unregister(this);//解注册
    }
    /**
     * Redraws the tiles from the last sample; if the detail screen was already opened, returning
     * here ends this activity, and toDetailActivity does nothing because the flag is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sport_map_view.setAllowZoomEnable(true);
        sport_map_view.setAllowScrollEnable(true);
        RecordUtil.record("===========>>>StartRunActivity:onResume");
        setData2UI(lastDevSportInfo);
        if (toDetailFlag) {
            toDetailActivity();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtil.record("===========>>>StartRunActivity:onPause");
    }

    /**
     * Plays each countdown number; at 0 it also plays the start prompt for the current sport type.
     */
    @Override
    public void count(int i) {
        sportVoiceHelp.playNumberVoice(i);
        if (i==0){
            sportVoiceHelp.playStartVoice(typeIndex);
        }
    }

    /**
     * When the countdown ends the sport really starts: the panel is shown, the map's distance
     * reset, the device told to start, then background location is checked.
     */
    @Override
    public void countFinish() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.page_back));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        iv_right.performClick();
        countDownView.setVisibility(View.GONE);
        sport_map_view.SoprtDisRes();
        Android2BleTools.StartSport(typeIndex);
        checkBackgroundLocationPermission();
    }

    /**
     * 检查后台定位权限
     */
    private void checkBackgroundLocationPermission() {
        if (typeIndex==1)//如果运动类型是跑步机 不定位,也不请求定位权限
            return;
        // Background location is a separate permission only from Android 10 (API 29), so older
        // versions skip the check.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            if (!SystemUtil.checkPermission(this,SystemUtil.GpsBackgrounp)){
                showApplyBgLocationPopWindow();
            }
        }
    }

    /**
     * 弹窗 申请后台定位权限
     */
    private void showApplyBgLocationPopWindow() {
        // Created lazily and reused, so repeated checks don't build new pop-ups.
        if (fullPermissionPop==null)
            fullPermissionPop = new FullScreenHintPop(this);
        fullPermissionPop.showPop(iv_right,
                getString(R.string.apply_background_permission_title),
                getString(R.string.apply_background_permission_message),
                getString(R.string.next_time_remind),
                getString(R.string.goSet),
                new FullScreenHintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                        fullPermissionPop.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        fullPermissionPop.dismiss();
                        boolean permissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(StartRunActivity.this, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        log.e("permissionRationale:" + permissionRationale);
                        // Request code 10 is the one permissionCallback checks to send the user to
                        // settings when the permission is refused for good.
                        permissionsHelper.addPermission(SystemUtil.GpsBackgrounp).requestCode(10).request();
                    }
                });
    }

    /**
     * Opens the item picker for the tile chosen by clickIndex, preselecting what it shows now;
     * does nothing while it is already open.
     */
    public void showPopWindow(View view) {
        SportRunEnum sportRunEnum = showEnum[clickIndex];
        if (!sportItemPopWin.isShowing()) {
            sportItemPopWin.showPop(view, sportRunEnum);
        }
    }

    /**
     * Back never leaves during a sport: with the map shown it switches to the panel, otherwise it
     * only shows a toast that depends on whether the sport is running or paused.
     */
    @Override
    public void onBackPressed() {
        if (isShowMap) {
            iv_right.performClick();
        } else {
            if (sportOperationView != null && sportOperationView.isPlaying())
                ToastUtil.showToast(R.string.sport_back_start, Toast.LENGTH_SHORT);
            else if (sportOperationView != null && !sportOperationView.isPlaying()) {
                ToastUtil.showToast(R.string.sport_back_pause, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * All taps are ignored unless the operation panel reports its lock open, which also covers the
     * simulated taps from performClick.
     */
    @Override
    public void onClick(View v) {
        if (!sportOperationView.isOpenLock())
            return;
        switch (v.getId()) {
            case R.id.iv_right:
                // Toggles between the map group and the operation panel; the icon shows close
                // while the map is visible.
                isShowMap = !isShowMap;
                iv_right.setImageResource(isShowMap ? R.mipmap.close : R.mipmap.map_icon);
                map_group.setVisibility(isShowMap ? View.VISIBLE : View.GONE);
                sportOperationView.setVisibility(isShowMap ? View.GONE : View.VISIBLE);
                break;
            case R.id.top_group:
                clickIndex = ClickTop;
                showPopWindow(v);
                break;
            case R.id.left_group:
                clickIndex = ClickLeft;
                showPopWindow(v);
                break;
            case R.id.center_group:
                clickIndex = ClickCenter;
                showPopWindow(v);
                break;
            case R.id.right_group:
                clickIndex = ClickRight;
                showPopWindow(v);
                break;
        }
    }

    /**
     * Long-press finish: a normal sport is stopped and its detail opened; a short one shows a
     * pop-up whose text says whether distance or time was too low; with no sample yet the distance
     * message is used.
     */
    @Override
    public void onFinish() {
        if (lastDevSportInfo != null) {
            float distances = lastDevSportInfo.getDistances();
            if (!isShortSport()) {
                finishSport();
                toDetailActivity();
            } else {
                if (distances < minDis) {
                    showShortPop(getString(R.string.shortDistanceSport));
                } else {
                    showShortPop(getString(R.string.shortTimeSport));
                }
            }
        } else {
            showShortPop(getString(R.string.shortDistanceSport));
        }
    }

    /**
     * 是否时短时间段运动
     */
    private boolean isShortSport() {
        // No sample yet means nothing to keep; otherwise either limit makes it short, e.g. 2000
        // distance in 45 s gives 45000 < 60000, so short.
        if (lastDevSportInfo == null) {//没有实时数据时按短距离运动处理
            return true;
        }
        float distances = lastDevSportInfo.getDistances();
        long duration = lastDevSportInfo.getDuration();
        if (distances < minDis || duration * 1000 < minTime) {
            return true;
        }
        return false;
    }

    /**
     * Pushes the remaining pace while the sport still counts as started, then stops it, plays the
     * finish voice unless already finishing, and closes the screen.
     */
    private void finishSport() {
        possPace2(false);
        Android2BleTools.StopSport();
        if (!isFinishing()) {
            sportVoiceHelp.playFinishVoice();
        }
        finish();
    }

    /**
     * 跳转到运动详情
     */
    private void toDetailActivity() {
        // Opens the detail screen at most once: toDetailFlag blocks repeats, and the record must
        // be found again by timestamp and user before launching.
        lastSportData = Android2BleTools.getLastSportData();
        if (lastSportData != null) {
            if (!toDetailFlag) {
                SportTotalInfoDb sportInfoDbForTime = DbData2ChartTools.getSportInfoForTime(lastSportData.getTimestamp(),
                        lastSportData.getUserID());
                if (sportInfoDbForTime!=null){
                    Intent intent = new Intent(StartRunActivity.this, SportDetailActivity.class);
                    intent.putExtra("userId",lastSportData.getUserID());
                    intent.putExtra("date", lastSportData.getTimestamp());
                    intent.putExtra("title", getString(SportTypeEnum.valueType(lastSportData.getType()).getTitleRes()));
                    // Set before starting the detail screen so onResume knows to finish this
                    // activity when the user comes back.
                    toDetailFlag = true;
                    StartRunActivity.this.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only one short-sport pop-up at a time: the left button resumes the sport, the right one ends
     * it and deletes the record.
     */
    private void showShortPop(String content) {
        if (!hintPop.isShowing()) {
            hintPop.showPop(TopView, getString(R.string.shortSportTitle), content,
                    getString(R.string.continueSport), getString(R.string.finishSport), new HintPop.ItemClickListener() {
                        @Override
                        public void onLeftClick() {
                            sportOperationView.resumeClick();
                        }

                        @Override
                        public void onRightClick() {
                            DbLogTools.writeLog(this.getClass().getSimpleName() + "onRightClick"
                                    + ",删除运动数据：");
                            deleteSportDB();
                        }
                    });
        }
    }

    /**
     * Stops the sport first so the last record is complete, then deletes that record; a null
     * record means nothing is deleted.
     */
    private void deleteSportDB() {
        finishSport();
        lastSportData = Android2BleTools.getLastSportData();
        if (lastSportData != null) {
            Health2BbTools.deleteSport(lastSportData);
        }
    }

    /**
     * Forwards pause and continue taps on the panel to the device.
     */
    @Override
    public void onSelectType(SportOperationView.SportClickType sportClickType) {
        switch (sportClickType) {
            case Pause:
                Android2BleTools.PauseSport();
                break;
            case Continue:
                Android2BleTools.ContinueSport();
                break;
        }
    }

    /**
     * Builds a tile's text from one sample, or "--" when there is none; distance is converted and
     * shown with two decimals.
     */
    private String getShowValue(SportRunEnum sre, DevSportRealtimeInfo devSportRealtimeInfo) {
        String value = "--";
        if (devSportRealtimeInfo == null)
            return value;
        switch (sre) {
            case Distance:
                value = String.format("%.2f", ConversionUnit.DistanceMile(devSportRealtimeInfo.getDistances()).getValue());
                break;
            case Pace:
                value = OtherTools.formatPace(devSportRealtimeInfo.getPace());
                break;
            case Time:
                value = OtherTools.TimediffSecond((int) devSportRealtimeInfo.getDuration());
                break;
            case Heart:
                // A heart rate of 0 or less keeps "--" instead of showing zero.
                if (devSportRealtimeInfo.getHr() > 0)
                    value = String.valueOf(devSportRealtimeInfo.getHr());
                break;
            case Average://平均配速
                float avgPace = devSportRealtimeInfo.getAvgPace();
                value = OtherTools.formatPace((int) avgPace);
                break;
            case Calories:
                value = "" + devSportRealtimeInfo.getCalories();
                break;
            case Frequency:
                value = String.valueOf(devSportRealtimeInfo.getStepFrequency());
                break;
        }
        return value;
    }

    /**
     * Unit label matching getShowValue; distance takes its unit from the same conversion so value
     * and unit agree.
     */
    private String getShowUnit(SportRunEnum sre, DevSportRealtimeInfo devSportRealtimeInfo) {
        String unit = "--";
        if (devSportRealtimeInfo == null)
            return unit;
        switch (sre) {
            case Distance:
                unit = ConversionUnit.DistanceMile(devSportRealtimeInfo.getDistances()).getUnit();
                break;
            case Pace:
                unit = sre.getName();
                break;
            case Time:
                unit = sre.getName();
                break;
            case Heart:
                unit = sre.getName();
                break;
            case Average://平均配速
                unit = sre.getName();
                break;
            case Calories:
                unit = getString(R.string.caloriesUnit);
                break;
            case Frequency:
                unit = sre.getName();
                break;
        }
        return unit;
    }


    /**
     * Posted to the panel so the text updates run on the UI thread whatever thread delivers the
     * sample; a null sample shows "--" everywhere.
     */
    private void setData2UI(final DevSportRealtimeInfo sportChartInfo) {
        sportOperationView.post(new Runnable() {
            @Override
            public void run() {
                setGpsSignalStrength();
                String topValue = getShowValue(showEnum[ClickTop], sportChartInfo);
                tv_top_value.setText(topValue);
                String topUnit = getShowUnit(showEnum[ClickTop], sportChartInfo);
                tv_top_unit.setText(topUnit);
                String leftValue = getShowValue(showEnum[ClickLeft], sportChartInfo);
                tv_left_value.setText(leftValue);
                String leftUnit = getShowUnit(showEnum[ClickLeft], sportChartInfo);
                tv_left_unit.setText(leftUnit);
                String centerValue = getShowValue(showEnum[ClickCenter], sportChartInfo);
                tv_center_value.setText(centerValue);
                String centerUnit = getShowUnit(showEnum[ClickCenter], sportChartInfo);
                tv_center_unit.setText(centerUnit);
                String rightValue = getShowValue(showEnum[ClickRight], sportChartInfo);
                tv_right_value.setText(rightValue);
                String rightUnit = getShowUnit(showEnum[ClickRight], sportChartInfo);
                tv_right_unit.setText(rightUnit);
                // Copies the same four values to the operation panel so both views show identical
                // numbers.
                sportOperationView.setData(topValue, topUnit, leftValue, leftUnit, centerValue, centerUnit, rightValue, rightUnit);
            }
        });
    }

    /**
     * 设置信号强度
     */
    private void setGpsSignalStrength() {
        // Picks one of five signal icons from the last fix's accuracy: up to 10, up to 20, up to
        // 30, up to 50, above 50; e.g. 25 gives s3.
        GaoDeGpsLocation lastLocation = MyGaoDeLocation.getInstance().getLastLocation();
        if (lastLocation!=null){
            float gpsAccuracy =lastLocation.getGpsAccuracy();//定位精度误差
            if (gpsAccuracy<=10){
                iv_signal.setImageResource(R.mipmap.s1);
            }else if (gpsAccuracy>10&&gpsAccuracy<=20){
                iv_signal.setImageResource(R.mipmap.s2);
            }else if (gpsAccuracy>20&&gpsAccuracy<=30){
                iv_signal.setImageResource(R.mipmap.s3);
            }
            if (gpsAccuracy>30&&gpsAccuracy<=50){
                iv_signal.setImageResource(R.mipmap.s4);
            }
            if (gpsAccuracy>50){
                iv_signal.setImageResource(R.mipmap.s5);
            }
        }
    }
    /**
     * 实时数据回调
     *
     * @param devSportRealtimeInfo
     */
    @Override
    public void onSportRealData(DevSportRealtimeInfo devSportRealtimeInfo) {
        // The map's last location is logged here and later passed to updataSportInfo, so the track
        // point is whatever fix the map holds when the sample arrives.
        GaoDeGpsLocation lastLocation = sport_map_view.getLastLocation();
        if (lastLocation != null) {
            RecordUtil.record("onSportRealData:" + "longitude:" + lastLocation.getLongitude() + ",latitude:" +
                    sport_map_view.getLastLocation().getLatitude());
        } else {
            RecordUtil.record("onSportRealData:" + "longitude:" + "lastLocation == null");
        }
        // Each sample's heart rate is also queued for push with its timestamp.
        HealthPushTools.getInstance().setPushData(CharDataType.HeartRate, true,
                devSportRealtimeInfo.getHr(), devSportRealtimeInfo.getTimestamp());
        gpsCount++;
        // Must be stored before countHr and possPace2, which both read lastDevSportInfo.
        lastDevSportInfo = devSportRealtimeInfo;
        sportItemPopWin.setLastDevSportInfo(devSportRealtimeInfo);//更新操作弹窗内的数据
        // Zone counts are cumulative sample counts, so they grow once per callback.
        countHr();
        setData2UI(devSportRealtimeInfo);
        sportVoiceHelp.playBaseVoice(devSportRealtimeInfo);
        Android2BleTools.updataSportInfo(devSportRealtimeInfo, sport_map_view.getLastLocation()
                , aerobicCount, anaerobicCount, fatBurnCount, limitCount, warmUpCount);
        // Runs last so the kilometre check sees the distance just stored.
        possPace2(true);
    }

    /**
     * 各心率阶段次数统计，每次回调都统计
     */
    private void countHr() {
        // Zones are half-open ranges, e.g. with warm-up 100 and fat-burn 120 a rate of 110 counts
        // as warm-up and 120 as fat-burn; a rate below warm-up is counted nowhere.
        if (lastDevSportInfo != null) {
            int hr = lastDevSportInfo.getHr();
            if (hr>=warmUpValue&&hr<fatBurnValue){//在热身区
                warmUpCount++;
            }else if (hr>=fatBurnValue&&hr<aerobicValue){//在燃脂区
                fatBurnCount++;
            }else if (hr>=aerobicValue&&hr<anaerobicValue){//在有氧区
                aerobicCount++;
            }else if (hr>=anaerobicValue&&hr<limitValue){//在无氧区
                anaerobicCount++;
            }else if (hr>=limitValue){//在极限区
                limitCount++;
            }
        }
    }

    /**
     * 配速提醒回调
     *
     * @param sportRemindInfo
     */
    @Override
    public void onSportRemindData(DevSportRemindInfo sportRemindInfo) {
        log.e("配速提醒：" + sportRemindInfo);
        switch (sportRemindInfo.getRemindType()) {
            case Kilometer:
                long kilometers = sportRemindInfo.getDistances() / 1000;
                break;
        }
    }

    /**
     * Duration and whole kilometre at the last pace push; possPace2 measures each kilometre's time
     * from these.
     */
    private int runTime;//上次跑步的时间
    private int runDis;//上次跑步的距离，公里

    /**
     * 手机配速
     *
     * @param isRealTime 是否实时跑动距离配速
     */
    private void possPace2(boolean isRealTime) {
        // Only pushes pace while Android2BleTools reports the sport as started.
        if (Android2BleTools.isSportStart()) {
            if (isRealTime) {
                if (lastDevSportInfo != null) {
                    // Integer division gives completed kilometres: 2350 becomes 2.
                    int dis = lastDevSportInfo.getDistances() / 1000;
                    // Fires once per new whole kilometre: with runDis 1 and dis 2 it records
                    // kilometre 2 with time equal to duration minus the previous runTime.
                    if (dis > runDis) {//到达一公里就实时推一次配速
                        runDis = dis;
                        int time = (int) (lastDevSportInfo.getDuration() - runTime);
                        runTime = (int) lastDevSportInfo.getDuration();
                        Android2BleTools.updataSportPaceInfo(runDis, 0, time, gpsCount, 0);//返回一公里的配速
                    }
                }
            } else {
                if (lastDevSportInfo != null) {
                    // At the end, the part after the last whole kilometre is pushed: 2350 with
                    // runDis 2 sends 350 and its time; sports of 1000 or less send nothing.
                    if (lastDevSportInfo.getDistances() > 1000) {
                        Android2BleTools.updataSportPaceInfo(0, lastDevSportInfo.getDistances() - runDis * 1000,
                                (int) (lastDevSportInfo.getDuration() - runTime), gpsCount, 0);//返回余数的配速
                    }
                }
            }
        }
    }

    private void possPace() {
        if (lastDevSportInfo != null) {
            long preDis = (lastSportRemindInfo != null ? lastSportRemindInfo.getDistances() : 0);
            long preTime = (lastSportRemindInfo != null ? lastSportRemindInfo.getDurationTime() : 0);
            Android2BleTools.updataSportPaceInfo((int) preDis, (int) ((lastDevSportInfo.getDistances() - preDis) * 10), (int) (lastDevSportInfo.getDuration() - preTime), gpsCount, 0);
        }
    }

    /**
     * 运动状态回调。设备端状态改变后触发，
     *
     * @param devSportStatusInfo
     */
    @Override
    public void onSportStatus(DevSportStatusInfo devSportStatusInfo) {
        // Device-side state changes: pause and continue update the panel's state; Stop uses the
        // same short-sport rule as onFinish.
        switch (devSportStatusInfo.sportStatus) {
            case Pause:
                sportOperationView.setSportStatus(true);
                break;
            case Continue:
                sportOperationView.setSportStatus(false);
                break;
            case Stop:
                if (isShortSport()) {
                    DbLogTools.writeLog(this.getClass().getSimpleName() + "onSportStatus"
                            + ",删除运动数据：");
                    deleteSportDB();
                } else {
                    //手机配速最后推一次配速
                    possPace2(false);
                    // finish only schedules the close, so toDetailActivity can still start the
                    // detail screen afterwards.
                    finish();
                    toDetailActivity();
                }
                break;
        }
    }

    /**
     * 图表显示项点击回调
     *
     * @param index 选择的项所在的位置
     */
    @Override
    public void onItemClick(int index) {
        // The index is a position in SportRunEnum.values(), so the pop-up's item order must match
        // the enum's declaration order.
        SportRunEnum sre = SportRunEnum.values()[index];
        showEnum[clickIndex] = sre;
        setData2UI(lastDevSportInfo);
    }

    @Override
    public void showSportPop(int id) {
        if (!sportOperationView.isOpenLock())
            return;
        // Panel tile ids are mapped to the map tiles' performClick, which sets clickIndex in
        // onClick and opens the picker; blocked while the lock is closed.
        switch (id) {
            case R.id.top_group2:
                TopView.performClick();
                break;
            case R.id.left_group2:
                LeftView.performClick();
                break;
            case R.id.center_group2:
                CenterView.performClick();
                break;
            case R.id.right_group2:
                RightView.performClick();
                break;
        }
    }

    @Override
    public void onSportPause() {
        sportVoiceHelp.playPauseVoice();
    }

    @Override
    public void onSportResume() {
        sportVoiceHelp.playResumeVoice();
    }

    @Override
    public void permissionCallback(String[] premission, int status, int requestCode) {
        log.i("permissionCallback:" + "status:" + status + ",permission:" + premission.length);
        // Only the background-location request (code 10) is handled; a never-accept result opens
        // the app's permission settings.
        if (requestCode==10){
            if (status== PermissionsHelper.PERMISSION_NEVERACCEPT){
                SystemUtil.toSetPermission(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always marks the sport as running, so any recreation of this screen is treated as an
        // interrupted sport.
        outState.putBoolean("isSporting",true);
        log.e("onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean isSporting = savedInstanceState.getBoolean("isSporting",false);
        log.e("onRestoreInstanceState:"+isSporting);
        // A restored instance closes itself rather than showing a second, empty sport screen.
        if (isSporting){
            finish();
        }
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceBle(EventDeviceBleMessage messge){
        switch (messge.getStatus()) {
            case Connected:
                mIvBluetoothState.setImageResource(R.mipmap.ic_bluetooth_on);
                mTvBluetoothState.setText("");
                break;
            case Disconnect:
            case Connecting:
                // Disconnect and connecting events only show the off state if the SDK says no link
                // exists, so a stale event doesn't hide a live connection.
                if(!ZensaTixBleSDK.getInstance().isConnect()) {
                    mIvBluetoothState.setImageResource(R.mipmap.ic_bluetooth_off);
                    mTvBluetoothState.setText(getResources().getString(R.string.bluetooth_disconnected));
                }
                break;
        }
    }

    /**
     * 检查是否达标
     */
    private boolean checkTarget(SportTotalInfoDb db) {
        // Returns true once the record reaches the saved target in km, minutes or kcal; no target
        // settings or an unmatched type gives false.
        if (mSportTargetDb!=null){
            SportTargetEnum sportTargetEnum = SportTargetEnum.valueType(mSportTargetDb.getTargetType());
            float targetValue = mSportTargetDb.getTargetValue();
            switch (sportTargetEnum) {
                case DistanceTarget:
                    float distance = ValueFormatHelp.m2Km(db.getDistance());
                    if (distance >= targetValue) {
                        return true;
                    }
                    break;
                case TimeTarget:
                    // Duration divided by 60 and cut to an int before comparing, so a partial
                    // minute does not count toward the target.
                    int duration = (int) (db.getDuration() / 60);
                    if (duration >= targetValue) {
                        return true;
                    }
                    break;
                case CaloriesTarget:
                    float calories = ValueFormatHelp.cal2Kcal(db.getCalories());
                    if (calories >= targetValue) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onCancel() {

    }
}
