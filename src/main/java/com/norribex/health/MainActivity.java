/*
 * Drives the app's main tabbed screen: it builds up to five pages (home health cards, device,
 * sport, group and the user page) into a tab view and keeps them current from three sources.
 * EventBus messages from BLE, USB, sync and group code arrive in the @Subscribe handlers, most on
 * the main thread, which push values into the card views. HTTP results come back through the
 * single onResponse/onFailure pair and are told apart by RequestType. Permission and GPS prompts
 * run through two paths: a PermissionX request keyed by the REQUEST_* codes, and a
 * PermissionsHelper request whose numeric codes permissionCallback switches on. Shared fields such
 * as pagePosition, refreshView, cardList and the continuousApply/onApplying pair tie these paths
 * together. onCreate must fill cardList before loadUI and register with EventBus; onDestroy
 * releases the receivers and the bus.
 */
package com.norribex.health;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.Event.MenstrualCycleEvent;
import com.norribex.health.EventBusMessage.EventBindMiniMessage;
import com.norribex.health.EventBusMessage.EventDeviceAddedMessage;
import com.norribex.health.EventBusMessage.EventDeviceBleMessage;
import com.norribex.health.EventBusMessage.EventDevicePageUpdateMessage;
import com.norribex.health.EventBusMessage.EventDeviceSetInfoMessage;
import com.norribex.health.EventBusMessage.EventFamilyMessage;
import com.norribex.health.EventBusMessage.EventFinishRefreshMessage;
import com.norribex.health.EventBusMessage.EventGetWeatherMessage;
import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupInviteMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.EventBusMessage.EventGroupMsgNumMessage;
import com.norribex.health.EventBusMessage.EventHangoverTestMessage;
import com.norribex.health.EventBusMessage.EventHealthTotalInfoMessage;
import com.norribex.health.EventBusMessage.EventMiniDeviceStateMessage;
import com.norribex.health.EventBusMessage.EventMiniStatusMessage;
import com.norribex.health.EventBusMessage.EventNearElectricityMessage;
import com.norribex.health.EventBusMessage.EventPermissionResultMessage;
import com.norribex.health.EventBusMessage.EventPowerMessage;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.EventBusMessage.EventRefreshDeviceMessage;
import com.norribex.health.EventBusMessage.EventRefreshDeviceUIMessage;
import com.norribex.health.EventBusMessage.EventRequestPermissionMessage;
import com.norribex.health.EventBusMessage.EventSportRealMessage;
import com.norribex.health.EventBusMessage.EventSyncDeviceMessage;
import com.norribex.health.EventBusMessage.EventSyncProgressMessage;
import com.norribex.health.EventBusMessage.EventUSBEventMessage;
import com.norribex.health.EventBusMessage.EventUpdateDataMessage;
import com.norribex.health.EventBusMessage.EventUploadMiniDataMessage;
import com.norribex.health.EventBusMessage.EventWeatherCallbackMessage;
import com.norribex.health.activity.AddDeviceActivity;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.activity.BloodOxygenChartActivity;
import com.norribex.health.activity.CaloriesChartAcitvity;
import com.norribex.health.activity.CardActivity;
import com.norribex.health.activity.CheckFirmwareActivity;
import com.norribex.health.activity.ClockActivity;
import com.norribex.health.activity.DataLineChartActivity;
import com.norribex.health.activity.DeviceSetActivity;
import com.norribex.health.activity.DialMallActivity;
import com.norribex.health.activity.DistancesChartActivity;
import com.norribex.health.activity.DrinkChartActivity;
import com.norribex.health.activity.DrinkEnvironmentalChartActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.activity.DrinkSetActivity;
import com.norribex.health.activity.EditCardActivity;
import com.norribex.health.activity.EnvironmentAlcoholActivity;
import com.norribex.health.activity.FamilyActivity;
import com.norribex.health.activity.FindDeviceActivity;
import com.norribex.health.activity.GroupMessageActivity;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.activity.HealthRateActivity;
import com.norribex.health.activity.HeartSetActivity;
import com.norribex.health.activity.MenstrualCycleActivity;
import com.norribex.health.activity.MenstrualCycledataActivity;
import com.norribex.health.activity.MineTargetActivity;
import com.norribex.health.activity.MiniAlcoholSettingActivity;
import com.norribex.health.activity.NearElectricityAlarmActivity;
import com.norribex.health.activity.NotificationSwitchActivity;
import com.norribex.health.activity.PressureChartAcitiviy;
import com.norribex.health.activity.SleepChartAcitvity;
import com.norribex.health.activity.SportAuthorityActivity;
import com.norribex.health.activity.SportSetActivity;
import com.norribex.health.activity.StartRunActivity;
import com.norribex.health.activity.TempChartAcitvity;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.enmutype.QREnum;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.AsyncExecutor;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.EventTrackTools;
import com.norribex.health.help.FamilyMessageTools;
import com.norribex.health.help.FileHelp;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.QRJsonHelp;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.WatchTypeTool;
import com.norribex.health.obj.FirmwareInfo;
import com.norribex.health.obj.MainSportType;
import com.norribex.health.obj.MenstrualAnalyzeBean;
import com.norribex.health.obj.MianToatlShowObj;
import com.norribex.health.obj.QRObj;
import com.norribex.health.obj.QrDeviceInfo;
import com.norribex.health.obj.UserDeviceInfo;
import com.norribex.health.receive.LocalReceiver;
import com.norribex.health.service.HealthService;
import com.norribex.health.service.HealthServiceHelp;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.soundplay.DrinkVoiceTimerManager;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.unit.ApkUtil;
import com.norribex.health.unit.AppVersionTools;
import com.norribex.health.unit.BadgeHelper;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.Health2BbTools;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.unit.MainBleData2Image;
import com.norribex.health.unit.MiniDeviceTools;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.unit.NearElectricityTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.PermissionRemarkTool;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.unit.ThreePoolManager;
import com.norribex.health.view.AddDevicePopwindow;
import com.norribex.health.view.AppUpdateDialog;
import com.norribex.health.view.BraceletEnum;
import com.norribex.health.view.BraceletTypeViewBase;
import com.norribex.health.view.DevicePageView;
import com.norribex.health.view.DeviceStatusView;
import com.norribex.health.view.FindPageWebView;
import com.norribex.health.view.FullScreenHintPop;
import com.norribex.health.view.GroupPageView;
import com.norribex.health.view.HealthPopupMenu;
import com.norribex.health.view.HealthProgressDialog;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.ItemSportView;
import com.norribex.health.view.MainBaseView;
import com.norribex.health.view.MainBloodOxygenView;
import com.norribex.health.view.MainDrinkView;
import com.norribex.health.view.MainEditButtonView;
import com.norribex.health.view.MainEnvironmentView;
import com.norribex.health.view.MainFastView;
import com.norribex.health.view.MainFocusView;
import com.norribex.health.view.MainHangoverTestView;
import com.norribex.health.view.MainNearElectricityView;
import com.norribex.health.view.MainRecommendView;
import com.norribex.health.view.MainSleepView;
import com.norribex.health.view.MainSportHeadView;
import com.norribex.health.view.MainSportView;
import com.norribex.health.view.MainSportViewCallback;
import com.norribex.health.view.MainTempView;
import com.norribex.health.view.MessageImageView;
import com.norribex.health.view.MianBloodPressureView;
import com.norribex.health.view.MianBloodSugarView;
import com.norribex.health.view.MianHealthLiveView;
import com.norribex.health.view.MianHeartRateView;
import com.norribex.health.view.MianMenstrualCycleView;
import com.norribex.health.view.MianPressureView;
import com.norribex.health.view.MianSportView;
import com.norribex.health.view.MianWeightView;
import com.norribex.health.view.MineInfoView;
import com.norribex.health.view.NewMainTempView;
import com.norribex.health.view.PermissionPopWindow;
import com.norribex.health.view.SportPageView;
import com.norribex.health.view.StepInfoTipPop;
import com.norribex.health.view.TipsDialog;
import com.norribex.health.view.ViewDeviceControlCallback;
import com.norribex.health.view.ViewNoBindClickCallback;
import com.norribex.health.view.object.BraceletValueBean;
import com.norribex.health.view.object.DrinkTempShow;
import com.norribex.health.view.object.ElectricityTempShow;
import com.norribex.health.view.object.SportShow;
import com.norribex.navigatestrategy.PermissionHelper;
import com.norribex.recycler.RecyclerShow;
import com.norribex.refresh.HeaderHealth;
import com.norribex.refresh.MyRefreshView;
import com.norribex.refresh.RefreshType;
import com.norribex.refresh.RefreshViewCallback;
import com.norribex.tabview.MainTabView;
import com.norribex.tabview.MyTabViewCallback;
import com.norribex.tabview.MyTebNavigation;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.PowerType;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.NearElectricityInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.load.DownloadProgressHandler;
import com.velvonex.httprequestlib.obj.AppNewVerSionRes;
import com.velvonex.httprequestlib.obj.AppNewVersionData;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.FamilyHealthData;
import com.velvonex.httprequestlib.obj.FamilyMessage;
import com.velvonex.httprequestlib.obj.FirmwareVersion;
import com.velvonex.httprequestlib.obj.FirmwareVersionRes;
import com.velvonex.httprequestlib.obj.GroupDetailInfoResult;
import com.velvonex.httprequestlib.obj.GroupInfo;
import com.velvonex.httprequestlib.obj.GroupMessageSortNum;
import com.velvonex.httprequestlib.obj.GroupMessageSortNumResult;
import com.velvonex.httprequestlib.obj.HealthUserInfoRes;
import com.velvonex.httprequestlib.obj.MyFocusFamily;
import com.velvonex.httprequestlib.obj.ResTopicInfo;
import com.velvonex.httprequestlib.obj.UserConnectDevice;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.notificationlib.MyNotification;
import com.velvonex.qrcode.CaptureActivity;
import com.velvonex.userdb.CardEditDb;
import com.velvonex.userdb.FamilyDealDb;
import com.velvonex.userdb.FamilyHealthReminderDb;
import com.velvonex.userdb.FamilyMessageDb;
import com.velvonex.userdb.FocusFamilyDb;
import com.velvonex.userdb.GroupMessageNumDb;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserInfo;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;
import health.cem.com.keepprojectalive.one_pixel_activity.KeepProgressAliveManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every callback interface listed here is wired to a view or helper created in this class, so page
 * views, popups, the permission helper and the HTTP client all call back into this one object.
 * Most callbacks branch on pagePosition or on the tab view's selected index to decide which page
 * the event belongs to.
 */
public class MainActivity extends BaseAcitvity implements MyTabViewCallback, RefreshViewCallback, View.OnClickListener, HealthPopupMenu.MenuItemClickListener, MainSportViewCallback, ViewDeviceControlCallback, RequsetHttpCallback, PermissionCallback, DeviceStatusView.DeviceStatusCallback, ItemSportView.PermissionCallback, FindPageWebView.UserClickUrlCallback, ViewNoBindClickCallback, GroupPageView.OnGroupPageViewCallback {

    private DevicePageView mDevicePageView;
    private GroupPageView mGroupPageView;
    private MineInfoView mineInfoView;
    private MainTabView mainTabView;
    private MainSportHeadView mainSportHeadView;
    private MainSportView mainSportView;
    private MainTempView tempView;
    private MainFocusView focusView;
    private NewMainTempView newTempView;
    private MainRecommendView recommendView;
    private MainNearElectricityView mMainNearElectricityView;
    private SportPageView sportPageView;
    private MainDrinkView drinkView;
    private MainBloodOxygenView mainBloodOxygenView;
    private MainSleepView mainSleepView;
    private MainFastView fastView;
    private MianHeartRateView mianHeartRateView;
    private MainHangoverTestView mainHangoverTestView;
    private MainEnvironmentView mainEnvironmentView;
    private MianPressureView mianPressureView;
    private MianMenstrualCycleView mianMenstrualCycleView;

    private FindPageWebView findPageView;
    private HealthHttp healthHttp;

    private HealthPopupMenu popup;
    private MyRefreshView refreshView;
    private AlertDialog removeBindDialog;
    private AlertDialog removeMiniBindDialog;
    /**
     * Ordered BraceletEnum type codes for the small two-column cards; setCardUI creates one card
     * per entry in this order. onCreate fills it before loadUI, loadRocarHome adds or removes the
     * menstrual-cycle code according to the stored card edits, and the list is handed to
     * EditCardActivity when the edit button is tapped.
     */
    private ArrayList<Integer> cardList = new ArrayList<>();

    /**
     * Request code for EditCardActivity; a RESULT_OK carrying the boolean extra "edited" set to
     * true makes onActivityResult rebuild the home page through refreshHomeCard.
     */
    private int cardRequestCode = 257;
    private AddDevicePopwindow addDevicePopwindow;
    private int sendWeatherTime = 0;
    /**
     * Request code whose result makes onActivityResult check, on API 23 and up, whether drawing
     * over other apps is allowed, showing a toast when it is not.
     */
    private static final int DeviceSetCode = 291;
    private SystemReceiver systemReceiver;
    private HealthProgressDialog progressDialog;
    /**
     * Total byte count reported by the latest download progress callback; starDownload converts it
     * to megabytes for the progress dialog's maximum.
     */
    private long fileLength;
    /**
     * Start of yesterday, set only when the family card switches to its yesterday-data state;
     * tapping the card passes it to FamilyActivity as SelectDate. showFamilyData sets it back to
     * null first, so a later refresh without yesterday data sends null.
     */
    private Date yesterdayDate;

    private LocalReceiver mLocalReceiver;
    /**
     * Same value as the literal 10000 that permissionCallback tests; that test comes before the
     * requestCode >= 1011 test, so a camera result never reaches the location branch.
     */
    private final int CameraCode = 10000;

    /**
     * Id passed to getTopicList in onCreate; the GetTopicList response fills the recommendation
     * card when that card exists.
     */
    private final long topicId = 21l;
    private final int DrawOverlaysCode = 1010;
    private final int BlueConnectCode = 789;
    private int reconnectFailedCount = 0;
    /**
     * Set by onReconnectClick and cleared on the next Connected or Disconnect event. Only while it
     * is set does a disconnect of the last-used device, with Bluetooth on, show the
     * reconnect-failed toast, so one tap yields at most one failure message.
     */
    private boolean userClickReconnect = false;
    /**
     * Tab last reported by onPageSelected, matching the loadPage indices: 0 home, 1 device, 2
     * sport, 3 group, 4 user page. Refresh, sync and event handlers compare against it so they
     * only act on the visible page.
     */
    public int pagePosition;
    private final int checkFirmwareCode = 333;
    private HintPop permissionPop;
    private HintPop hintPop;
    /**
     * True while a GPS guidance flow started by onEventRequestGpsPermission for code 1011, 1013 or
     * 1015 is in progress. Further requests are dropped while it is set, and onResume reopens the
     * guidance popup if it is still set and location is now on. Popup buttons, dismissals and
     * permissionCallback clear it. It is volatile so a write on one thread is visible to reads on
     * another.
     */
    private volatile boolean continuousApply = false;
    /**
     * Request code of the current GPS guidance flow. showGpsContinuesApplyPop picks the feature
     * text from it (1013, 1011, anything else) and reuses it as the request code when asking for
     * location permission, so the result lands in permissionCallback's requestCode >= 1011 branch.
     */
    private int continuousApplyRequestCode = 0;
    private PermissionsHelper permissionsHelper;
    private AppUpdateDialog mAppUpdateDialog;
    /**
     * Keeps a second permission popup from opening while one is on screen or a request it started
     * is pending. It is set when a popup is shown and cleared by permissionCallback, by the popup
     * buttons, by a dismissal the user did not start, or one second after sending the user to the
     * location settings.
     */
    private boolean onApplying = false;
    /**
     * True while the unfinished-hangover-test popup from checkLastHangoverTest is waiting for an
     * answer.
     */
    private boolean isShowPop = false;
    /**
     * Set when MineTargetActivity returns RESULT_OK; the next selection of the home tab redraws
     * the step cards with the new goal through refreshSportView, which clears it again.
     */
    private boolean isUpdateTarget;
    /**
     * Lets the optional update dialog (status 3) appear once per activity instance;
     * showAppUpdateDialog clears it, while a forced update (status 4) is shown on every check
     * regardless of this flag.
     */
    private boolean firstShowUpdate = true;
    private PermissionPopWindow mPermissionPopWindow;
    /**
     * Dot state and count cached by the last showGroupRedDot call, so setGroupPageTitle can redraw
     * the group icon badge when the user switches to the group tab.
     */
    private boolean showGroupRedDot = false;
    private int groupMessageNum = 0;
    private StepInfoTipPop mStepInfoTipPop;
    /**
     * Attach state from the last USB plug event; handleUsbEvent jumps to the mini device page in
     * the foreground only when this is true.
     */
    private boolean isUsbAttached = false;
    /**
     * Codes that requestNeedPermissions switches on once the permission request finishes;
     * showRequestPermissionPop also uses them to choose the permission list and the popup title.
     */
    private final int REQUEST_ALL_PERMISSION = 101;
    private final int REQUEST_SCAN_PERMISSION = 102;
    private final int REQUEST_ADD_DEVICE_PERMISSION = 103;
    private final int REQUEST_CONNECT_DEVICE_PERMISSION = 104;

    /**
     * Builds the launch intent with appLinkParams, a query-style string that checkAppLinkParams
     * splits on '&' and '=' to route either to a group join or to a group detail screen.
     */
    public static void start(Context context, String appLinkParams) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("appLinkParams", appLinkParams);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Closes every other open activity so this screen becomes the only one in the stack.
        AppManager.finishAllOtherActivity(this);
        // Registered before anything below can post to the bus; onDestroy unregisters it as its
        // last step.
        EventBus.getDefault().register(this);
        // cardList must be filled before loadUI because setCardUI, run while the home page is
        // built, creates one card per entry. The electricity variant starts with heart rate,
        // pressure, oxygen and sleep; the other variant with pressure and menstrual cycle, which
        // loadRocarHome may then drop.
        if (SystemActionHelp.isElectricity()) {
            cardList.add(BraceletEnum.HeartRate.getType());
            cardList.add(BraceletEnum.Pressure.getType());
            cardList.add(BraceletEnum.Oxygen.getType());
            cardList.add(BraceletEnum.Sleep.getType());
        } else {
            cardList.add(BraceletEnum.Pressure.getType());
            cardList.add(BraceletEnum.MenstrualCycle.getType());

        }
        // Views are created first because the HTTP callbacks and HealthTotalInfo2View write into
        // them, and the HTTP client must exist before getTopicList further down.
        loadUI();
        initHttp();
        initPermissions();
        registerSystemReceiver();
        // The combined Bluetooth, contacts, call-log, notification and phone permission request
        // starts only when a last-used device address is recorded; REQUEST_ALL_PERMISSION requests
        // directly, without the explanation popup.
        if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
            showRequestPermissionPop(REQUEST_ALL_PERMISSION, "");
        }
        HealthServiceHelp.getInstance().init(this);
        // Totals already cached in MainDataInstance are shown at once, before any new sync result
        // arrives.
        if (MainDataInstance.getInstance().getHealthTotalInfo() != null) {
            HealthTotalInfo2View(MainDataInstance.getInstance().getHealthTotalInfo());
        }
        if (AppVersionTools.isElectricityApp()) {
            loadElectricityData();
        }
        healthHttp.getTopicList(topicId);
        //保活
        if (Build.VERSION.SDK_INT >= 21) {
            KeepAliveJobService.KeepAliveServiceClass = HealthService.class.getName();
            KeepAliveJobService.startJob(this);
        }
        KeepProgressAliveManager.getmInstance().registerReceiver(this);
        // A caller that needs a permission can start this activity with requestPermission,
        // requestCode and permissions extras; they are routed through the same handler used for an
        // EventRequestPermissionMessage from the bus.
        if (getIntent().getBooleanExtra("requestPermission", false)) {
            int requestCode = getIntent().getIntExtra("requestCode", -1);
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            onEventRequestGpsPermission(new EventRequestPermissionMessage(requestCode, permissions));
        }
        // The remaining checks run asynchronously or after a delay: the drink reminder after 10 s,
        // the unfinished sport and hangover checks on worker threads, the app-link and addMini
        // extras, the background-location notice, and the USB check after 3 s.
        updateDrinkVoiceTask();
        startRunCheck();//开始运动判断
        checkLastHangoverTest();//校验最后一次测试是否退出没有停止
        checkAppLinkParams(getIntent());
        checkBackLocation(); //检查后台定位权限
        checkUsbDevice();
        checkMiniParams(getIntent());
    }

    /**
     * Runs the permission request for one REQUEST_* code and acts on the result. The scan code
     * opens the QR capture screen when camera was granted and otherwise explains the camera
     * denial; the add-device code opens the add screen whatever was granted; the connect code
     * connects from qrInfo only when every permission was granted. REQUEST_ALL_PERMISSION results
     * are only logged.
     */
    private void requestNeedPermissions(int requestCode, List<String> permissions, String qrInfo) {
        PermissionX.init(this).permissions(permissions)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        log.i("requestCode:" + requestCode + ",allGranted:" + allGranted + ",grantedList:" + grantedList.size() + ",deniedList:" + deniedList.size());
                        for (String granted : grantedList) {
                            log.i("granted:" + granted);
                        }
                        for (String denied : deniedList) {
                            log.i("denied:" + denied);
                        }
                        if (requestCode == REQUEST_SCAN_PERMISSION) {
                            if (grantedList.contains(Manifest.permission.CAMERA)) {
                                // 423 is the request code onActivityResult matches to read the
                                // "qrData" extra of a scan.
                                startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), 423);
                            } else {
                                showCameraPermissionPop();
                            }
                        } else if (requestCode == REQUEST_ADD_DEVICE_PERMISSION) {
                            // The electricity variant opens the single-type add screen at once;
                            // the other variant opens the multi-type add screen with argument 0
                            // after a 200 ms delay posted on the decor view.
                            if (SystemActionHelp.isElectricity()) {
                                startActivity(new Intent(MainActivity.this, AddDeviceActivity.class));
                            } else {
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AddMultiTypeDeviceActivity.start(MainActivity.this, 0);
                                    }
                                }, 200);
                            }
                        } else if (requestCode == REQUEST_CONNECT_DEVICE_PERMISSION) {
                            if (allGranted) {
                                OtherTools.qrToConnectDevice(qrInfo, MainActivity.this);
                            } else {
                                // The denied permissions are named in a popup that can open the
                                // system permission manager.
                                showDeniedDialog(deniedList);
                            }
                        }
                    }
                });
    }

    /**
     * Handles the "addMini" extra that handleUsbEvent sets when it relaunches this activity:
     * outside the electricity variant it selects the device tab and turns to the mini device page,
     * posted 100 ms later on the tab view. A null intent or a false extra does nothing.
     */
    private void checkMiniParams(Intent intent) {
        if (intent != null) {
            if (!SystemActionHelp.isElectricity()) {
                boolean isAddMini = intent.getBooleanExtra("addMini", false);
                if (isAddMini) {
                    mainTabView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainTabView.setCurrentItem(1);
                            switchMiniDevicePage();
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Returns unless isForeign is true. Only confirming the dialog stores the flag, so cancelling
     * leaves it unset and the notice appears again on the next launch; once confirmed it is never
     * shown again from here.
     */
    private void checkBackLocation() {
        //非中国地区检查
        if (!SystemActionHelp.isForeign()) {
            return;
        }
        boolean isCheck = PreferencesUtils.getBackLocationFlag();
        if (!isCheck) {
            TipsDialog tipsDialog = new TipsDialog(this);
            tipsDialog.setGravity(Gravity.CENTER);
            tipsDialog.showDialog(getString(R.string.backLocationTitle),
                    getString(R.string.backLocationContent),
                    getString(R.string.cancel),
                    getString(R.string.ok));
            tipsDialog.setOnClickCallback(new TipsDialog.OnClickCallback() {
                @Override
                public void onConfirm() {
                    PreferencesUtils.setBackLocationFlag(true);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Loads the near-electricity alarm records for the current date on AsyncExecutor, then updates
     * the card on the UI thread from the first entry. The card is marked new when that alarm is
     * later than the stored electricity sync time: alarm 1,500 ms against sync 1,200 ms gives
     * true, equal times give false. An empty or null result shows an empty card.
     */
    private void loadElectricityData() {
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<NearElectricityInfoDb> nearElectricityInfoDbList = Health2BbTools.getNearElectricityByDate(new Date(), 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (nearElectricityInfoDbList != null && nearElectricityInfoDbList.size() > 0) {
                            long alarmTime = nearElectricityInfoDbList.get(0).getAlarmTime().getTime();
                            long electricitySyncTime = HealthNetConfig.getInstance().getElectricitySyncTime();
                            updateNearElectricityUI(nearElectricityInfoDbList.get(0), alarmTime > electricitySyncTime);
                        } else {
                            mMainNearElectricityView.showData(null, false);
                        }
                    }
                });
            }
        }, null);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 检查最后一次测试是否处于测试中
     */
    private void checkLastHangoverTest() {
        // HangoverTools.checkHangoverTest runs on a plain worker thread; when it reports a test
        // left running, a non-cancelable popup is posted to the tab view. The right button reopens
        // HangoverTestActivity to continue, the left one stops the last test through healthHttp,
        // and both clear isShowPop.
        new Thread() {
            @Override
            public void run() {
                boolean hangoverCheckResult = HangoverTools.checkHangoverTest();
                if (hangoverCheckResult) {
                    HintPop hintPop = new HintPop(mainTabView.getContext());
                    hintPop.setCancel(false);
                    mainTabView.post(new Runnable() {
                        @Override
                        public void run() {
                            isShowPop = true;
                            hintPop.showPop(mainTabView, getResources().getString(R.string.hintStr), getResources().getString(R.string.keepHangoverTest), getResources().getString(R.string.cancel), getResources().getString(R.string.keepRunStr), new HintPop.ItemClickListener() {
                                @Override
                                public void onRightClick() {
                                    isShowPop = false;
                                    Intent toHangoverTestIntent = new Intent(mainTabView.getContext(), HangoverTestActivity.class);
                                    startActivity(toHangoverTestIntent);
                                }

                                @Override
                                public void onLeftClick() {
                                    isShowPop = false;
                                    HangoverTools.stopLastHangoverTest(healthHttp);
                                }
                            });

                        }
                    });

                }
            }
        }.start();

    }

    /**
     * 更新饮酒提醒记录
     */
    private void updateDrinkVoiceTask() {
        // Waits 10 s on the decor view before refreshing the last drink reminder, and skips the
        // refresh if the activity is finishing by then; the timer manager is given the application
        // context.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    DrinkVoiceTimerManager.getInstance(getApplicationContext()).updateLastDrinkVoice();
                }
            }
        }, 10000L);
    }

    /**
     * 注册系统广播接收者
     */
    private void registerSystemReceiver() {
        // Time, date, time-zone and locale changes go to SystemReceiver. Above API 32 the
        // registration passes RECEIVER_NOT_EXPORTED, so the receiver is registered as not
        // exported.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        systemReceiver = new SystemReceiver();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            registerReceiver(systemReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(systemReceiver, filter);
        }


        // Logout and token-error broadcasts from inside the app arrive through
        // LocalBroadcastManager at LocalReceiver; onDestroy unregisters both this and the system
        // receiver.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalReceiver = new LocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norribex.loginOut");
        intentFilter.addAction("com.norribex.TokenError");
        localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * PermissionsHelper results come back to permissionCallback; this helper serves the GPS,
     * camera and EventRequestPermissionMessage requests, separate from the PermissionX path in
     * requestNeedPermissions.
     */
    private void initPermissions() {
        permissionsHelper = PermissionsHelper.with(this)
                .addPermissionCallback(this);

    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * On tab 3, when findPageView exists, a back press first steps back in its web history; only
     * when webBack returns false does the double-press exit logic run with a 2-second window.
     */
    @Override
    public void onBackPressed() {

        if (pagePosition == 3 && findPageView != null) {
            if (findPageView.webBack()) {
                return;
            }
        }
        exitApp(2000);
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long firstTime;

    /**
     * A press at 10,000 ms shows the toast and stores 10,000; another at 11,500 ms falls inside
     * the 2,000 ms window and finishes the activity, while one at 12,500 ms would toast again and
     * restart the window.
     */
    private void exitApp(long time) {
        if (System.currentTimeMillis() - firstTime >= time) {
            ToastUtil.showToast(R.string.exitAgain, Toast.LENGTH_SHORT);
            firstTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * The add-device popup is created once and reused; showing it is posted to the tab view's
     * queue and skipped while it is already open.
     */
    private void showAddDevicePop() {
        if (addDevicePopwindow == null) {
            addDevicePopwindow = new AddDevicePopwindow(this);
        }
        if (!addDevicePopwindow.isShowing()) {
            mainTabView.post(new Runnable() {
                @Override
                public void run() {
                    addDevicePopwindow.showAtLocation(mainTabView, Gravity.BOTTOM, 0, 0);
                }
            });
        }

    }

    /**
     * Handles the action-bar buttons per selected tab. Right image 2 opens group messages only on
     * tab 3. The right button does nothing on tab 4, opens a sport menu on tab 2 (the connected
     * variant when a last device exists), the home menu on tab 0, the group page popup on tab 3,
     * and a device or mini-device menu on tab 1.
     */
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        log.e("点击事件：" + type);
        int selectPosition = mainTabView.getSelectPosition();
        switch (type) {
            case RightImage2:
                if (selectPosition == 3) {
                    GroupMessageActivity.start(this);
                }
                break;
            case Right:
                if (selectPosition == 4) {
                    return;
                }
                if (popup == null) {
                    popup = new HealthPopupMenu(this, view);
                    popup.setOnMenuItemClickListener(this);
                }
                if (selectPosition == 2) {
                    if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
                        popup.setMenu(R.menu.sport_connected_menu);
                    } else {
                        popup.setMenu(R.menu.sport_menu);
                    }
                    popup.show();
                } else if (selectPosition == 0) {
                    popup.setMenu(R.menu.home_menu);
                    popup.show();
                } else if (selectPosition == 1) {
                    // The mini-device menu is used when a mini device exists and the pager shows
                    // it: page index 1 with two or more pages, index 0 with a single page.
                    // Otherwise tab 1 shows the home menu without a bound watch and the device
                    // menu with one.
                    if (mDevicePageView != null && mDevicePageView.isExistMini()) {
                        int pageCount = mDevicePageView.getPageCount();
                        int curPageIndex = mDevicePageView.getCurPageIndex();
                        if (pageCount > 1) {
                            if (curPageIndex == 1) {
                                popup.setMenu(R.menu.mini_device_menu);
                                popup.show();
                                return;
                            }
                        } else if (pageCount == 1) {
                            if (curPageIndex == 0) {
                                popup.setMenu(R.menu.mini_device_menu);
                                popup.show();
                                return;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
                        popup.setMenu(R.menu.home_menu);
                    } else {
                        popup.setMenu(R.menu.device_menu);
                    }
                    popup.show();
                } else if (selectPosition == 3) {
                    mGroupPageView.showRightPop(view);

                }
                break;
            default:
        }
    }

    /**
     * Sync start and end reported by the device; only on the home tab does the end close the
     * pull-to-refresh header, and only if the tab view has a current view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSyncDeviceMessage event) {
        switch (event.getSyncDataType()) {
            case Start:
                if (pagePosition == 0) {
                    MyRefreshView currentView = mainTabView.getCurrentView();
                }
                break;
            case End:
                if (pagePosition == 0) {
                    if (mainTabView.getCurrentView() != null) {
                        mainTabView.getCurrentView().finishRefresh();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Updates the action bar and device page on BLE state changes. Connected clears
     * userClickReconnect and redraws bind state; Connecting starts the connecting animation on the
     * device page; Disconnect redraws the device tab when visible and, after a user reconnect,
     * shows the failure toast if the address equals the last device and Bluetooth is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceBle(EventDeviceBleMessage event) {
        String mac = event.getMac();
        switch (event.getStatus()) {
            case Connected:
                userClickReconnect = false;
                if (mainTabView.getCurrentPageIndex() == 0) {
                    setRightImage(R.mipmap.add);
                } else if (mainTabView.getCurrentPageIndex() == 1) {
                    if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
                        setRightImage(BitmapFactory.decodeResource(getResources(), R.mipmap.right_more));
                    } else {
                        setRightImage(BitmapFactory.decodeResource(getResources(), R.mipmap.right_more));
                    }
                }
                refreshSetUI();
                break;
            case Connecting:
                if (mDevicePageView != null) {
                    mDevicePageView.startConnectingWatch();
                }
                break;
            case Disconnect:
                if (mainTabView.getCurrentPageIndex() == 1) {
                    refreshSetUI();
                }
                String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
                if (userClickReconnect) {
                    if (!TextUtils.isEmpty(lastDevice)) {
                        if (lastDevice.equals(mac)) {
                            if (SystemActionHelp.isOpenBle()) {
                                String reconnectStr = getString(R.string.reconnect_failed_hint);
                                ToastUtil.showToast(reconnectStr, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    // Cleared on any disconnect after a user reconnect, so one tap yields at most
                    // one failure toast.
                    userClickReconnect = false;
                }
                break;
            default:
        }
    }

    /**
     * New totals are pushed into every home card; the sport page refreshes only when it is the
     * visible tab and the activity lifecycle is RESUMED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevHealthTotalInfo2UI(EventHealthTotalInfoMessage eventMessage) {
        log.e("更新主界面");
        HealthTotalInfo2View(eventMessage.getHealthTotalInfo());
        if (pagePosition == 2) {
            if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                sportPageView.refreshData();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgress(EventSyncProgressMessage eventMessage) {
        showSyncProgress(eventMessage.getName(), eventMessage.isSync(), eventMessage.getFrame(), eventMessage.getFrameIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportRealData(EventSportRealMessage eventMessage) {
        DevSportRealtimeInfo sportChartInfo = eventMessage.getSportChartInfo();
        sportPageView.setDevSportChartInfo(sportChartInfo);
    }


    /**
     * Battery level and charging state go to the watch section of the device page, when that page
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerData(EventPowerMessage eventMessage) {
        if (mDevicePageView != null) {
            mDevicePageView.setWatchDeviceState(eventMessage.getPower(), eventMessage.getCharge());
        }

    }

    /**
     * After a device is removed elsewhere, waits one second on the tab view and then connects the
     * next stored watch or mini device, depending on the message's isWatchDevice flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventConnectNextDevice(EventRefreshDeviceMessage eventRefreshDeviceMessage) {
        mainTabView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (eventRefreshDeviceMessage.isWatchDevice()) {
                    connectNextDevice();
                } else {
                    connectNextMiniDevice();
                }
            }
        }, 1000);
    }

    /**
     * Shows sync progress in the home refresh header. refreshView is taken from the current tab
     * view when none is cached yet, and the update is posted to the tab view. If the SDK is no
     * longer syncing the refresh is closed; otherwise the header title becomes the name followed
     * by a percentage.
     */
    private void showSyncProgress(String name, boolean isSync, int frame, int frameIndex) {
        if (refreshView == null) {
            refreshView = mainTabView.getCurrentView();
        }
        if (refreshView != null) {
            mainTabView.post(new Runnable() {
                @Override
                public void run() {
                    if (!ZensaTixBleSDK.getInstance().isSyncing()) {
                        if (pagePosition == 0) {
                            if (mainTabView.getCurrentView() != null) {
                                refreshView.finishRefresh();
                            }
                        }
                    } else {
                        if (pagePosition == 0) {
                            if (mainTabView.getCurrentView() != null) {
                                // Percentage of frames received, truncated to an int: frame 12
                                // with frameIndex 3 gives 3.0 / 12 * 100 = 25, so a name of "Sync
                                // " shows "Sync 25%".
                                int percent = (int) (frameIndex * 1.0 / frame * 100.0);
                                ((HeaderHealth) mainTabView.getCurrentView().getSmartRefreshLayout().getRefreshHeader()).setTitleText(name + percent + "%");
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * 检查绑定设备
     *
     * @return 是否绑定设备
     */
    private boolean checkDeviceBind(boolean isNeedAdd) {
        // A device counts as bound when the SDK has a non-empty last-device address. When it has
        // none and isNeedAdd is true, the add-device popup opens before false is returned; with
        // isNeedAdd false the check has no side effect.
        String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        if (!TextUtils.isEmpty(lastDevice)) {
            return true;
        }
        if (isNeedAdd) {
            showAddDevicePop();
        }
        return false;
    }


    /**
     * 主界面赋值
     *
     * @param healthTotalInfo
     */
    private void HealthTotalInfo2View(MianToatlShowObj healthTotalInfo) {
        // Writes one MianToatlShowObj into every home card that exists; null input leaves the
        // cards untouched. Each card reuses its current data object when it has one, so fields not
        // set here keep their earlier values. The totals are also logged to the SDK's log file.
        if (healthTotalInfo != null) {
            String msg = "更新主界面 HealthTotalInfo2View:healthTotalInfo:" + healthTotalInfo.toString();
            log.e(msg);
            ZensaTixBleSDK.getInstance().log2File(msg);
            float distance = healthTotalInfo.getDistance();
            float calories = healthTotalInfo.getCalories();

            SportShow sportShow;
            // Steps, distance and calories count only when the sport time falls on today;
            // otherwise the card shows zero against the goal, so an earlier day's totals are not
            // shown as today's progress.
            if (MyTimeUnit.getInstance().isNowDay(healthTotalInfo.getSportTime())) {
                sportShow = new SportShow((int) healthTotalInfo.getSteps(), ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue(), distance, calories);
            } else {
                sportShow = new SportShow(0, ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue(), 0f, 0f);
            }

            // The foreground notification is updated with the same step and calorie values the
            // step card shows.
            NotificationHelp.getInstance().updateForeground(MyApplication.getmContext(), sportShow.getSportValue(), sportShow.getCaloriesValue());
            if (mainSportView != null) {
                mainSportView.setSportShow(sportShow);
            }
            if (mainSportHeadView != null) {
                mainSportHeadView.setSportShow(sportShow);
            }
            updateStepTipInfo(healthTotalInfo);

            // Drink and environment-alcohol cards exist only in the non-electricity layout, so
            // this block is skipped for the electricity variant.
            if (!SystemActionHelp.isElectricity()) {
                DrinkTempShow drink;
                if (drinkView.getmShowData() != null) {
                    drink = drinkView.getmShowData();
                } else {
                    drink = new DrinkTempShow();
                }
                drink.setTime(healthTotalInfo.getAlcoholTime());
                drink.setValue(healthTotalInfo.getAlcoholValue());
                drink.setAirPressure(healthTotalInfo.getPressure_pa());
                // test_type is used as an index into AlcoholTestType.values(), so the stored
                // number must match the enum's declaration order.
                AlcoholTestType alcoholTestType = AlcoholTestType.values()[healthTotalInfo.getTest_type()];
                drink.setTestType(alcoholTestType);
                if (healthTotalInfo.getAlcoholTime() != null) {
                    // The thumbnail is only rebuilt when an alcohol time exists; otherwise a
                    // reused data object keeps its earlier bitmap.
                    drink.setBmp(MainBleData2Image.getImage(drinkView.getContext(), ChartShowType.Drink, drink.getTime()));
                }
                drink.setUnit("mg/100ml");
                drinkView.setShowData(drink);
                BraceletValueBean alcohol;
                if (mainEnvironmentView.getShowData() == null) {
                    alcohol = new BraceletValueBean();
                } else {
                    alcohol = mainEnvironmentView.getShowData();
                }
                alcohol.setDate(healthTotalInfo.getEnvAlcoholTime());
                alcohol.setValue(healthTotalInfo.getEnvAlcoholValue());
                mainEnvironmentView.setShowData(alcohol);
            }


            // The temperature card is either the electricity layout's tempView or the other
            // layout's newTempView; whichever one has data lends its object, and the same object
            // is written back to every temperature view that exists.
            DrinkTempShow temp;
            if (tempView != null && tempView.getmShowData() != null) {
                temp = tempView.getmShowData();

            } else if (newTempView != null && newTempView.getmShowData() != null) {
                temp = newTempView.getmShowData();
            } else {
                temp = new DrinkTempShow();
            }
            log.e("更新温度：" + healthTotalInfo.getTempValue());
            temp.setTime(healthTotalInfo.getTempTime());
            temp.setValue(healthTotalInfo.getTempValue());
            temp.setUnit("°C");
            if (healthTotalInfo.getTempTime() != null) {
                temp.setBmp(MainBleData2Image.getImage(mainTabView.getContext(), ChartShowType.Temp, temp.getTime()));
            }
            if (tempView != null) {
                tempView.setShowData(temp);
            }
            if (newTempView != null) {
                newTempView.setShowData(temp);
            }

            // In the non-electricity layout these card fields can be reassigned by setCardUI when
            // cardList holds the same type, so they point at the last instance created during the
            // home build.
            BraceletValueBean heart = mianHeartRateView.getShowData();
            if (heart == null) {
                heart = new BraceletValueBean();
                heart.setUnit("bpm");
            }
            heart.setDate(healthTotalInfo.getHrTime());
            heart.setValue(healthTotalInfo.getHrValue());
            mianHeartRateView.setShowData(heart);

            BraceletValueBean pressure = mianPressureView.getShowData();
            if (pressure == null) {
                pressure = new BraceletValueBean();
            }
            pressure.setDate(healthTotalInfo.getPressureTime());
            pressure.setValue(healthTotalInfo.getPressureValue());
            pressure.setUnit(OtherTools.getPressureString(getApplication(), healthTotalInfo.getPressureValue()));
            mianPressureView.setShowData(pressure);

            BraceletValueBean Oxygen = mainBloodOxygenView.getShowData();
            if (Oxygen == null) {
                Oxygen = new BraceletValueBean();
            }
            Oxygen.setValue(healthTotalInfo.getSpoValue());
            Oxygen.setDate(healthTotalInfo.getSpoTime());
            Oxygen.setUnit("%");
            mainBloodOxygenView.setShowData(Oxygen);

            BraceletValueBean Sleep = mainSleepView.getShowData();
            if (Sleep == null) {
                Sleep = new BraceletValueBean();
            }
            Sleep.setDate(healthTotalInfo.getSleepTime());
            Sleep.setValue(healthTotalInfo.getSleepValue());
            mainSleepView.setShowData(Sleep);

            // The last hangover level is read from the database on the DAO's single-thread
            // executor and applied to the card on the UI thread.
            if (mainHangoverTestView != null) {
                DaoHelp.getInstance().getSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        String userID = HealthNetConfig.getInstance().getUserID();
                        String levelValue = DaoHelp.getInstance().getLastHagoverLevel(userID);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainHangoverTestView.setHangoverLevel(levelValue);
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * The step-source tip is shown only when the steps were merged from two or more stored
     * devices; null totals hide it on both step views.
     */
    private void updateStepTipInfo(MianToatlShowObj healthTotalInfo) {
        if (healthTotalInfo != null) {
            List<UserDeviceDb> deviceDbs = getDeviceList(healthTotalInfo.getDeviceId());

            if (mainSportView != null) {
                mainSportView.setShowStepTip(deviceDbs.size() >= 2);
            }
            if (mainSportHeadView != null) {
                mainSportHeadView.setShowStepTip(deviceDbs.size() >= 2);
            }
        } else {
            if (mainSportView != null) {
                mainSportView.setShowStepTip(false);
            }
            if (mainSportHeadView != null) {
                mainSportHeadView.setShowStepTip(false);
            }
        }
    }

    /**
     * 解析步数存在的设备详情
     *
     * @param deviceId
     * @return
     */
    private List<UserDeviceDb> getDeviceList(String deviceId) {
        // deviceId is a ';'-joined list and lookups run only when it has at least two ids: "A;B"
        // queries both, while "A" or an empty string returns an empty list. Ids with no stored row
        // for the current user are skipped, so the result can be shorter than the id list. The
        // database lookups run on the calling thread.
        List<UserDeviceDb> deviceDbs = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceId)) {
            String[] ids = deviceId.split(";");
            if (ids.length >= 2) {
                //本地查找设备信息
                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    UserDeviceDb db = DaoHelp.getInstance().getUserConnectDeviceByDeviceId(HealthNetConfig.getInstance().getUserID(), id);
                    if (db != null) {
                        deviceDbs.add(db);
                    }
                }
            }
        }
        return deviceDbs;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups still showing are dismissed before the window goes away; then the permission
        // helper, both broadcast receivers and the sport map are released, and EventBus is
        // unregistered last.
        if (addDevicePopwindow != null && addDevicePopwindow.isShowing()) {
            addDevicePopwindow.dismiss();
        }
        if (mPermissionPopWindow != null && mPermissionPopWindow.isShowing()) {
            mPermissionPopWindow.dismiss();
        }
        if (mAppUpdateDialog != null && mAppUpdateDialog.isShowing()) {
            mAppUpdateDialog.dismiss();
        }
        PermissionsHelper.recycle(this);
        unregisterReceiver(systemReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
        sportPageView.onDestoryMap();
        EventBus.getDefault().unregister(this);
    }

    private void loadUI() {
        // Builds all pages up front; loadPage skips any index beyond the tab view's menu size.
        mainTabView = findViewById(R.id.mytab_view);
        mainTabView.setBindTabViewCallback(this);
        mainTabView.setRefreshViewCallback(this);
        loadPage(0);
        loadPage(1);
        loadPage(2);
        loadPage(3);
        loadPage(4);
    }

    private void loadPage(final int postion) {
        // Clears the page's old card list, fills it for the given tab and notifies the tab view to
        // redraw that page. Sport and group pages disable pull-to-refresh; the others keep it, and
        // RefreshView dispatches their pulls.
        List<MyTebNavigation> menuItemList = mainTabView.getMenuItemList();
        if (postion > menuItemList.size() - 1) {
            return;
        }
        MyTebNavigation myTebNavigation = menuItemList.get(postion);
        if (myTebNavigation.getShowList() != null) {
            myTebNavigation.getShowList().clear();
        }
        switch (postion) {
            case 0:

                loadPageMain(myTebNavigation);
                break;
            case 1:

                loadPageDevice(myTebNavigation);
                break;
            case 2:
                myTebNavigation.setEnableRefresh(false);

                loadPageSport(myTebNavigation);
                break;
            case 3:
                myTebNavigation.setEnableRefresh(false);
                loadPageGroup(myTebNavigation);
                break;
            case 4:
                loadPageMine(myTebNavigation);
                break;
            default:
        }
        mainTabView.notifyItem(postion);
    }

    private void loadPageSport(MyTebNavigation myTebNavigation) {
        List<RecyclerShow> list = new ArrayList<>();
        // The sport page is one full-size view; its map is resumed and paused by onResume, onPause
        // and onPageSelected, and released in onDestroy.
        sportPageView = new SportPageView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sportPageView.setPermissionCallback(this);
        sportPageView.setRound(0);
        sportPageView.setCardStyle(false);
        String[] sportTitles = getResources().getStringArray(R.array.sportPageTitles);
        sportPageView.initDate(sportTitles);
        list.add(new RecyclerShow(sportPageView));
        myTebNavigation.setShowList(list);
    }

    private void loadPageMine(MyTebNavigation myTebNavigation) {
        List<RecyclerShow> list = new ArrayList<>();
        mineInfoView = new MineInfoView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mineInfoView.setRound(0);
        mineInfoView.setCardStyle(false);
        list.add(new RecyclerShow(mineInfoView));
        myTebNavigation.setShowList(list);
    }

    /**
     * 新增发现页面
     *
     * @param myTebNavigation
     */
    private void loadPageActivity(MyTebNavigation myTebNavigation) {
        // Builds a page holding one web view whose link clicks call onUserClickUrl; findPageView
        // stays null until this runs, which onBackPressed and onUserClickUrl test for.
        List<RecyclerShow> list = new ArrayList<>();
        findPageView = new FindPageWebView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findPageView.setClickUrlCallbck(this);
        list.add(new RecyclerShow(findPageView));
        myTebNavigation.setShowList(list);
    }

    /*
    添加号群页面
     */
    private void loadPageGroup(MyTebNavigation myTebNavigation) {
        List<RecyclerShow> list = new ArrayList<>();
        // The group page is one full-size view with this activity as its callback; tab selection,
        // onResume and the group events below call its loadData.
        mGroupPageView = new GroupPageView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGroupPageView.setRound(0);
        mGroupPageView.setCardStyle(false);
        mGroupPageView.setOnGroupPageViewCallback(this);
        list.add(new RecyclerShow(mGroupPageView));
        myTebNavigation.setShowList(list);
    }

    private void refreshSetUI() {
        // Redraws the device page from the SDK's last-device state; mDevicePageView is
        // dereferenced directly here, so this must run after loadPageDevice.
        boolean hasDevice = checkDeviceBind(false);
        mDevicePageView.updateDeviceUI();
        mDevicePageView.refreshSetUI(hasDevice);
    }

    /**
     * Views on the device tab that setDevicePagerEnable enables or disables together;
     * loadPageDevice puts only mDevicePageView into it.
     */
    private List<MainBaseView> devicePageList;

    private void loadPageDevice(MyTebNavigation myTebNavigation) {
        devicePageList = new ArrayList<>();
        List<RecyclerShow> list = new ArrayList<>();
        mDevicePageView = new DevicePageView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDevicePageView.setViewDeviceClickCallback(this::onClick);
        mDevicePageView.setViewDeviceControlCallback(this);
        mDevicePageView.setViewNoBindClickCallback(this);
        mDevicePageView.setCardStyle(false);
        list.add(new RecyclerShow(mDevicePageView));
        devicePageList.add(mDevicePageView);
        myTebNavigation.setShowList(list);
    }

    private void setDevicePagerEnable(boolean enable) {
        for (int i = 0; i < devicePageList.size(); i++) {
            MainBaseView baseView = devicePageList.get(i);
            baseView.setEnabled(enable);
        }
    }


    private void loadPageMain(MyTebNavigation myTebNavigation) {
        if (SystemActionHelp.isElectricity()) {
            loadElectricityHome(myTebNavigation);
        } else {
            loadRocarHome(myTebNavigation);
        }

    }

    /**
     * Electricity layout: the step card across the top, then the near-electricity and temperature
     * cards as a pair, then the cardList cards from setCardUI. Within a pair the left card takes
     * half the gap as its third margin argument and the right card as its first, the same
     * alternation setCardUI uses.
     */
    private void loadElectricityHome(MyTebNavigation myTebNavigation) {
        List<RecyclerShow> list = new ArrayList<>();
        mainSportView = new MainSportView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.mainfixedHeight));
        mainSportView.setId(R.id.main_soprt_view);
        mainSportView.setOnSportViewCallback(this);
        mainSportView.setOnViewClickListener(this::onClick);
        mainSportView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        float mainValue = getResources().getDimension(R.dimen.public_view_margin);
        tempView = new MainTempView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.maindrinkdHeight));
        tempView.setId(R.id.main_temp_view);
        tempView.setGradientColor(getResources().getColor(R.color.temp_start), getResources().getColor(R.color.temp_end));
        tempView.setMargin(mainValue / 2, mainValue, 0, 0);

        mMainNearElectricityView = new MainNearElectricityView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.maindrinkdHeight));
        mMainNearElectricityView.setId(R.id.main_near_electricity_view);
        mMainNearElectricityView.setTextColor(getResources().getColor(R.color.white));
        // Five gradient stop positions paired with the five drink colours in order; the drink card
        // below uses the same stops.
        mMainNearElectricityView.setGradientColor(new float[]{0, 0.377f, 0.61f, 0.814f, 1},
                getResources().getColor(R.color.drink_color1),
                getResources().getColor(R.color.drink_color2),
                getResources().getColor(R.color.drink_color3),
                getResources().getColor(R.color.drink_color4),
                getResources().getColor(R.color.drink_color5)
        );
        mMainNearElectricityView.setMargin(0, mainValue, mainValue / 2, 0);

        RecyclerShow sport = new RecyclerShow(mainSportView);
        RecyclerShow near = new RecyclerShow(mMainNearElectricityView);
        RecyclerShow temp = new RecyclerShow(tempView);
        list.add(sport);
        list.add(near);
        list.add(temp);
        setCardUI(list);
        mainSportView.setOnClickListener(this);
        tempView.setOnClickListener(this);
        mMainNearElectricityView.setOnClickListener(this);

        myTebNavigation.setShowList(list);
    }

    private void loadRocarHome(MyTebNavigation myTebNavigation) {
        // Non-electricity layout built from the user's stored card edits. Card type 1, when
        // selected, adds the drink card and the hangover/environment column; type 2 adds or
        // removes the menstrual-cycle code in cardList. The heart-rate/oxygen and
        // temperature/sleep columns are always added, and with no stored edits the drink column is
        // added too.
        List<CardEditDb> cards = DaoHelp.getInstance().getCardEdits(HealthNetConfig.getInstance().getUserID());
        List<RecyclerShow> list = new ArrayList<>();
        mainSportHeadView = new MainSportHeadView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(getApplicationContext(), 200));
        mainSportHeadView.setId(R.id.main_soprt_view);
        mainSportHeadView.setOnSportViewCallback(this);
        mainSportHeadView.setOnViewClickListener(this::onClick);
        mainSportHeadView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        mainSportHeadView.setCardStyle(true);
        float mainValue = getResources().getDimension(R.dimen.public_view_margin);
        drinkView = new MainDrinkView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.maindrinkdHeight));
        drinkView.setId(R.id.main_drink_view);
        drinkView.setGradientColor(new float[]{0, 0.377f, 0.61f, 0.814f, 1},
                getResources().getColor(R.color.drink_color1),
                getResources().getColor(R.color.drink_color2),
                getResources().getColor(R.color.drink_color3),
                getResources().getColor(R.color.drink_color4),
                getResources().getColor(R.color.drink_color5)
        );
        drinkView.setTextColor(getResources().getColor(R.color.white));
        drinkView.setMargin(0, mainValue, mainValue / 2, 0);
        drinkView.setCardStyle(true);
        fastView = new MainFastView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.maindrinkdHeight));
        fastView.setId(R.id.main_temp_view);
        fastView.setGradientColor(0, 0);
        fastView.setMargin(mainValue / 2, mainValue, 0, 0);
        fastView.setRound(0);
        fastView.setCardStyle(false);

        mainHangoverTestView = new MainHangoverTestView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.hangoverTestMainHeight));
        mainHangoverTestView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        mainHangoverTestView.setId(R.id.main_hangover_view);
        mainHangoverTestView.setOnClickListener(this);

        mainEnvironmentView = new MainEnvironmentView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
        mainEnvironmentView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        mainEnvironmentView.setId(R.id.main_environment_view);
        mainEnvironmentView.setMargin(0, mainValue, 0, 0);
        mainEnvironmentView.setOnClickListener(this);

        // MainFastView stacks two cards vertically in one grid slot: hangover test over
        // environment alcohol here, and below, heart rate over blood oxygen and temperature over
        // sleep.
        fastView.addVerticalView(mainHangoverTestView);
        fastView.addVerticalView(mainEnvironmentView);


        newTempView = new NewMainTempView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
        newTempView.setId(R.id.main_temp_view);
        newTempView.setGradientColor(getResources().getColor(R.color.temp_start), getResources().getColor(R.color.temp_end));
        MainFastView heartRateFastView = new MainFastView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.maindrinkdHeight));
        heartRateFastView.setId(R.id.main_temp_view);
        heartRateFastView.setGradientColor(0, 0);
        heartRateFastView.setMargin(0, mainValue, mainValue / 2, 0);
        heartRateFastView.setRound(0);
        heartRateFastView.setCardStyle(false);

        mianHeartRateView = new MianHeartRateView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
        mianHeartRateView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        mianHeartRateView.setId(R.id.main_HealthRate_view);
        mianHeartRateView.setOnClickListener(this);

        mainBloodOxygenView = new MainBloodOxygenView(this, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
        mainBloodOxygenView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        mainBloodOxygenView.setMargin(0, mainValue, 0, 0);
        mainBloodOxygenView.setId(R.id.main_BloodOxygen_view);
        mainBloodOxygenView.setOnClickListener(this);

        heartRateFastView.addVerticalView(mianHeartRateView);
        heartRateFastView.addVerticalView(mainBloodOxygenView);

        MainFastView sleepFastView = new MainFastView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.maindrinkdHeight));
        sleepFastView.setId(R.id.main_temp_view);
        sleepFastView.setGradientColor(0, 0);
        sleepFastView.setMargin(mainValue / 2, mainValue, 0, 0);
        sleepFastView.setRound(0);
        sleepFastView.setCardStyle(false);

        mainSleepView = new MainSleepView(this, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
        mainSleepView.setId(R.id.main_Sleep_view);
        mainSleepView.setMargin(0, mainValue, 0, 0);
        mainSleepView.setOnClickListener(this);

        sleepFastView.addVerticalView(newTempView);

        sleepFastView.addVerticalView(mainSleepView);


        RecyclerShow sport = new RecyclerShow(mainSportHeadView);
        RecyclerShow drink = new RecyclerShow(drinkView);
        RecyclerShow temp = new RecyclerShow(fastView);
        RecyclerShow heartRate = new RecyclerShow(heartRateFastView);
        RecyclerShow sleep = new RecyclerShow(sleepFastView);
        list.add(sport);
        if (cards != null && cards.size() > 0) {
            for (CardEditDb car : cards
            ) {
                int cardType = car.getCardType();
                boolean isSelect = car.getIsSelected();
                // A type-1 row adds the drink card and its column only when selected; an
                // unselected type-1 row leaves them out.
                if (cardType == 1 && isSelect) {
                    list.add(drink);
                    list.add(temp);
                } else if (cardType == 2) {
                    if (!isSelect) {
                        // cardList is not rebuilt on refreshHomeCard, so a later build sees it as
                        // this one left it; the contains checks keep the menstrual code from being
                        // added twice or removed when absent.
                        if (cardList.contains(BraceletEnum.MenstrualCycle.getType())) {
                            int selectPostion = cardList.indexOf(BraceletEnum.MenstrualCycle.getType());
                            if (selectPostion != -1) {
                                cardList.remove(selectPostion);
                            }
                        }
                    } else if (!cardList.contains(BraceletEnum.MenstrualCycle.getType())) {
                        cardList.add(BraceletEnum.MenstrualCycle.getType());
                    }
                }
            }
            list.add(heartRate);
            list.add(sleep);
        } else {
            list.add(drink);
            list.add(temp);
            list.add(heartRate);
            list.add(sleep);
        }
        // Cards from cardList go after the columns, followed by the edit button, the family card
        // and, when isForeign is false, the recommendation card.
        setCardUI(list);
        MainEditButtonView editButtonView = new MainEditButtonView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.main_editi_Value));
        editButtonView.setCardStyle(false);
        editButtonView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        RecyclerShow editButton = new RecyclerShow(editButtonView);
        editButtonView.setId(R.id.main_edit_view);
        editButtonView.setOnClickListener(this);
        list.add(editButton);

        focusView = new MainFocusView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        focusView.setMargin(0, 0, 0, 20);
        focusView.setId(R.id.main_family_view);
        focusView.setRound(0);
        focusView.setCardStyle(false);
        focusView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
        list.add(new RecyclerShow(focusView));
        if (!SystemActionHelp.isForeign()) {
            recommendView = new MainRecommendView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            recommendView.setRound(0);
            recommendView.setCardStyle(false);
            recommendView.setGradientColor(getResources().getColor(R.color.sport_start), getResources().getColor(R.color.sport_end));
            list.add(new RecyclerShow(recommendView));
        }
        mainSportHeadView.setOnClickListener(this);
        drinkView.setOnClickListener(this);
        newTempView.setOnClickListener(this);
        if (focusView != null) {
            focusView.setOnClickListener(this);
        }

        myTebNavigation.setShowList(list);
    }

    /**
     * Creates one small card per cardList entry and appends it to list. Even indices take the left
     * column and odd indices the right: entries at i = 0, 1, 2 get left, right, left margins, so
     * the third card starts a new row. Heart-rate, pressure, oxygen, sleep and menstrual cards are
     * also stored in fields for HealthTotalInfo2View and MenstrualCycleDataChange.
     */
    private void setCardUI(List<RecyclerShow> list) {
        float mainValue = getResources().getDimension(R.dimen.public_view_margin);
        for (int i = 0; i < cardList.size(); i++) {
            int cardType = cardList.get(i);
            BraceletTypeViewBase braceletTypeView = null;
            if (BraceletEnum.HeartRate.getType() == cardType) {
                mianHeartRateView = new MianHeartRateView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                mianHeartRateView.setId(R.id.main_HealthRate_view);
                braceletTypeView = mianHeartRateView;
            } else if (BraceletEnum.Pressure.getType() == cardType) {
                mianPressureView = new MianPressureView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                mianPressureView.setId(R.id.main_Pressure_view);
                braceletTypeView = mianPressureView;
            } else if (BraceletEnum.Oxygen.getType() == cardType) {
                mainBloodOxygenView = new MainBloodOxygenView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                mainBloodOxygenView.setId(R.id.main_BloodOxygen_view);
                braceletTypeView = mainBloodOxygenView;
            } else if (BraceletEnum.Sleep.getType() == cardType) {
                mainSleepView = new MainSleepView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                mainSleepView.setId(R.id.main_Sleep_view);
                braceletTypeView = mainSleepView;
            } else if (BraceletEnum.HealthLive.getType() == cardType) {
                braceletTypeView = new MianHealthLiveView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                braceletTypeView.setId(R.id.main_HealthLive_view);
            } else if (BraceletEnum.Sport.getType() == cardType) {
                braceletTypeView = new MianSportView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                braceletTypeView.setId(R.id.main_Sport_view);
            } else if (BraceletEnum.Weight.getType() == cardType) {
                braceletTypeView = new MianWeightView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                braceletTypeView.setId(R.id.main_Weight_view);
            } else if (BraceletEnum.BloodSugar.getType() == cardType) {
                braceletTypeView = new MianBloodSugarView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                braceletTypeView.setId(R.id.main_BloodSugar_view);
            } else if (BraceletEnum.BloodPressure.getType() == cardType) {
                braceletTypeView = new MianBloodPressureView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                braceletTypeView.setId(R.id.main_BloodPressure_view);
            } else if (BraceletEnum.MenstrualCycle.getType() == cardType) {
                mianMenstrualCycleView = new MianMenstrualCycleView(this, ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.braceletTypeViewHeight));
                mianMenstrualCycleView.setId(R.id.main_MenstrualCycle_view);
                braceletTypeView = mianMenstrualCycleView;
            }
            braceletTypeView.setOnClickListener(this);
            braceletTypeView.setGradientColor(getResources().getColor(R.color.temp_start), getResources().getColor(R.color.temp_start));
            if ((i + 1) % 2 != 0) {
                braceletTypeView.setMargin(0, mainValue, mainValue / 2, 0);
            } else {
                braceletTypeView.setMargin(mainValue / 2, mainValue, 0, 0);
            }
            list.add(new RecyclerShow(braceletTypeView));
        }
    }

    @Override
    public void onBindViewHolder(MyRefreshView refreshRecyclerView, View item, int position) {
        log.e("绑定数据:" + position);
    }

    /**
     * Refreshes whatever the visible tab shows, recomputes the menstrual card and asks the device
     * for its power level. The home tab also reloads family data; the GPS guidance reopens when
     * left pending and location is now on, or ends when location is still off. App version and
     * group counts are checked only for the variants named in the conditions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        log.e("onResume");
        MenstrualCycleDataChange(new MenstrualCycleEvent(true));
        if (mainTabView.getCurrentPageIndex() == 2) {
            sportPageView.onResumeMap();
            sportPageView.refreshData();
        } else if (mainTabView.getCurrentPageIndex() == 4) {
            mineInfoView.refreshUserInfo();
        } else if (mainTabView.getCurrentPageIndex() == 1 || mainTabView.getCurrentPageIndex() == 0) {
            if (mainTabView.getCurrentPageIndex() == 0) {
                setRightImage(R.mipmap.add);
                setRightImage2(null);
            } else if (mainTabView.getCurrentPageIndex() == 1) {
                refreshSetUI();
                if (mDevicePageView != null) {
                    mDevicePageView.refreshMiniUI();
                }
            }
        } else if (mainTabView.getCurrentPageIndex() == 3){
            if (mGroupPageView != null){
                mGroupPageView.loadData();
            }
        }
        // Each resume asks the device for its power level, whatever tab is visible.
        ZensaTixBleSDK.getInstance().getDevPower(PowerType.Electricity);
        if (mainTabView.getCurrentPageIndex() == 0) {
            queryFamilyHttp();
        }
        if (continuousApply) {
            if (SystemActionHelp.isOPenGps()) {
                log.e("showGpsContinuesApplyPop:onResume");
                showGpsContinuesApplyPop();
            } else {
                // Location still off after returning ends the pending guidance flow instead of
                // showing it again.
                continuousApply = false;
            }
        }
        if (!SystemActionHelp.isForeign()){
            checkApkVersion();
        }
        if (!SystemActionHelp.isElectricity()&&!SystemActionHelp.isForeign()){
            loadGroupMessageNum();
        }
    }


    /**
     * An already running instance receives new app-link and addMini extras here and parses them
     * the same way as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkAppLinkParams(intent);
        checkMiniParams(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sportPageView.onPauseMap();
    }

    /**
     * Records the new tab, closes any running pull-to-refresh, sets the title from the menu item
     * and keeps the map running only on the sport tab. Each tab then sets its action-bar icons and
     * data: home redraws cards, step tip and family data and applies a pending goal change; device
     * checks firmware and bind state; group redraws its badge and reloads.
     */
    @Override
    public void onPageSelected(View view, int position) {
        pagePosition = position;
        EventTrackTools.getInstance().addNavigationBarEvent(position);
        if (mainTabView.getCurrentView() != null) {
            mainTabView.getCurrentView().finishRefresh();
        }
        log.e("用户选中:" + position);
        setLeftTitle(mainTabView.getMenuItemList().get(position).getTitle());
        if (position == 2) {
            sportPageView.onResumeMap();
        } else {
            sportPageView.onPauseMap();

        }
        switch (position) {
            case 0:
                if (mainSportView != null) {
                    mainSportView.UpDataUI();
                }
                if (mainSportHeadView != null) {
                    mainSportHeadView.UpDataUI();
                }
                if (drinkView != null) {
                    drinkView.UpDataUI();
                }
                if (tempView != null) {
                    tempView.UpDataUI();
                }
                if (newTempView != null) {
                    newTempView.UpDataUI();
                }
                MianToatlShowObj healthTotalInfo = MainDataInstance.getInstance().getHealthTotalInfo();
                updateStepTipInfo(healthTotalInfo);
                setRightImage(R.mipmap.add);
                setRightImage2(null);
                queryFamilyHttp();
                if (this.isUpdateTarget) {
                    refreshSportView();
                }
                if (!SystemActionHelp.isElectricity()&&!SystemActionHelp.isForeign()){
                    loadGroupMessageNum();
                }
                break;
            case 1:
                checkFirmwareVersion();
                if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
                    setRightImage(BitmapFactory.decodeResource(getResources(), R.mipmap.right_more));
                } else {
                    setRightImage(BitmapFactory.decodeResource(getResources(), R.mipmap.right_more));
                }
                setRightImage2(null);
                boolean hasDevice = checkDeviceBind(false);
                log.e("是否绑定设备： " + hasDevice);
                if (mDevicePageView != null) {
                    mDevicePageView.updateDeviceUI();
                    mDevicePageView.refreshSetUI(hasDevice);
                }
                break;
            case 2:
                sportPageView.refreshData();
                setRightImage(R.mipmap.right_more);
                setRightImage2(null);
                break;
            case 3:
                setGroupPageTitle();
                mGroupPageView.loadData();
                loadGroupMessageNum();
                break;
            case 4:
                mineInfoView.refreshUserInfo();
                setRightImage(null);
                setRightImage2(null);
                break;
        }


    }

    /**
     * Pull-to-refresh dispatch by tab. Home asks a connected watch for new data; without one it
     * asks a connected mini device to upload and closes the header at once with false. Device
     * checks firmware and posts a page update. Sport requests today's frame data when connected.
     * Group closes at once. The user page refetches the profile, which onResponse completes.
     */
    @Override
    public void RefreshView(MyRefreshView myRefreshView, RefreshType refreshType) {
        this.refreshView = myRefreshView;
        log.e("界面刷新" + (myRefreshView.getId() - mainTabView.getBaseRefreshID()));
        switch (pagePosition) {
            case 0:
                if (ZensaTixBleSDK.getInstance().isConnect()) {
                    EventBus.getDefault().post(new EventUpdateDataMessage());
                } else {
                    // A mini device can upload even while the watch is disconnected, but the
                    // header still closes here without waiting for it.
                    if (MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
                        EventBus.getDefault().post(new EventUploadMiniDataMessage());
                    }
                    if (refreshView != null) {
                        refreshView.finishRefresh(false);
                    }
                }
                break;
            case 1:
                checkFirmwareVersion();
                EventBus.getDefault().post(new EventDevicePageUpdateMessage());
                break;
            case 2:
                if (ZensaTixBleSDK.getInstance().isConnect()) {
                    ZensaTixBleSDK.getInstance().getDevSportFrameData(null, new Date());
                } else {
                    if (refreshView != null) {
                        refreshView.finishRefresh(false);
                    }
                }
                break;
            case 3:
                refreshView.finishRefresh(false);
                break;
            case 4:
                healthHttp.getUserInfo();
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // A false result from isFastClick drops the click, so rapid repeated taps open a screen
        // only once.
        if (!SystemActionHelp.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.main_soprt_view:
                // Chart screens open at the time of the newest matching reading from
                // MainDataInstance; IntentChartActivity leaves the time out when it is null or not
                // positive.
                IntentChartActivity(DataLineChartActivity.class, new Date());
                break;
            case R.id.main_temp_view:
                IntentChartActivity(TempChartAcitvity.class, MainDataInstance.getInstance().getHealthTotalInfo().getTempTime());
                break;
            case R.id.main_drink_view:
                IntentChartActivity(DrinkChartActivity.class, MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime());
                break;
            case R.id.main_HealthRate_view:
                IntentChartActivity(HealthRateActivity.class, MainDataInstance.getInstance().getHealthTotalInfo().getHrTime());
                break;
            case R.id.main_Pressure_view:
                IntentChartActivity(PressureChartAcitiviy.class, MainDataInstance.getInstance().getHealthTotalInfo().getPressureTime());
                break;
            case R.id.main_Sleep_view:
                IntentChartActivity(SleepChartAcitvity.class, MainDataInstance.getInstance().getHealthTotalInfo().getSleepTime());
                break;
            case R.id.main_BloodOxygen_view:
                IntentChartActivity(BloodOxygenChartActivity.class, MainDataInstance.getInstance().getHealthTotalInfo().getSpoTime());
                break;
            case R.id.main_edit_view:
                Intent intent = new Intent(this, EditCardActivity.class);
                // The card editor receives the current cardList and reports "edited" back through
                // onActivityResult under cardRequestCode.
                intent.putIntegerArrayListExtra("cardList", cardList);
                startActivityForResult(intent, cardRequestCode);
                break;
            case R.id.main_hangover_view:
                startActivity(new Intent(this, HangoverTestActivity.class));
                break;
            case R.id.main_environment_view:
                IntentChartActivity(DrinkEnvironmentalChartActivity.class, MainDataInstance.getInstance().getHealthTotalInfo().getEnvAlcoholTime());
                break;
            case R.id.main_MenstrualCycle_view:
                // Without a stored cycle setting for the user the data-entry screen opens; once
                // one exists, MenstrualCycleActivity opens instead.
                if (DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID()) == null) {
                    startActivity(new Intent(this, MenstrualCycledataActivity.class));
                } else {
                    startActivity(new Intent(this, MenstrualCycleActivity.class));
                }
                break;
            case R.id.main_family_view:
                Intent familyIntent = new Intent(this, FamilyActivity.class);
                familyIntent.putExtra(FamilyActivity.SelectDate, yesterdayDate);
                startActivity(familyIntent);
                break;
            case R.id.main_near_electricity_view:
                startActivity(new Intent(this, NearElectricityAlarmActivity.class));
                break;
            case R.id.device_item_card:
                startActivity(new Intent(this, CardActivity.class));
                break;
            case R.id.device_item_find:
                // While DeviceManager reports find-phone in progress, opening find-device is
                // refused with a toast.
                if (DeviceManager.getInstance().isFindPhone()) {
                    ToastUtil.showToast(R.string.deviceFindPhone, Toast.LENGTH_SHORT);
                } else {
                    startActivity(new Intent(this, FindDeviceActivity.class));
                }
                break;
            case R.id.device_item_update:
                Intent updateIntent = new Intent(this, CheckFirmwareActivity.class);
                startActivityForResult(updateIntent, checkFirmwareCode);
                break;
            case R.id.device_item_drink:
                Intent drinkIntent = new Intent(this, DrinkSetActivity.class);
                startActivity(drinkIntent);
                break;
            case R.id.device_item_set:
                Intent setIntent = new Intent(this, DeviceSetActivity.class);
                startActivity(setIntent);
                break;
            case R.id.device_item_notice:
                Intent noticeIntent = new Intent(this, NotificationSwitchActivity.class);
                startActivity(noticeIntent);
                break;
            case R.id.device_item_clock:
                Intent alarmIntent = new Intent(this, ClockActivity.class);
                startActivity(alarmIntent);
                break;
            case R.id.device_item_heart:
                Intent heartIntent = new Intent(this, HeartSetActivity.class);
                startActivity(heartIntent);
                break;
            case R.id.device_item_mall:
                startActivity(new Intent(this, DialMallActivity.class));
                break;
            case R.id.device_item_environmentAlcohol:
                Intent environmentAlcoholIntent = new Intent(this, EnvironmentAlcoholActivity.class);
                startActivity(environmentAlcoholIntent);
                break;
            case R.id.iv_step_about:
                showStepTipDialog();
                break;
        }

    }


    /**
     * 步数来源弹窗
     */
    private void showStepTipDialog() {
        // The popup lists the devices whose steps were merged; getDeviceList returns rows only for
        // two or more ids, so a single-device total shows nothing.
        MianToatlShowObj healthTotalInfo = MainDataInstance.getInstance().getHealthTotalInfo();
        if (healthTotalInfo != null) {
            List<UserDeviceDb> deviceDbs = getDeviceList(healthTotalInfo.getDeviceId());
            if (deviceDbs.size() > 0) {
                if (mStepInfoTipPop == null) {
                    mStepInfoTipPop = new StepInfoTipPop(this);
                }
                mStepInfoTipPop.showPop(mainTabView, getString(R.string.step_source), getString(R.string.step_info_tip), convertData(deviceDbs));
            }
        }
    }

    /**
     * Copies the stored device rows field by field, in the same order, into the UserDeviceInfo
     * objects the step popup displays.
     */
    private List<UserDeviceInfo> convertData(List<UserDeviceDb> deviceDbs) {
        List<UserDeviceInfo> deviceInfos = new ArrayList<>();
        for (int i = 0; i < deviceDbs.size(); i++) {
            UserDeviceDb userDeviceDb = deviceDbs.get(i);
            UserDeviceInfo userDeviceInfo = new UserDeviceInfo();
            userDeviceInfo.setId(userDeviceDb.getDbId());
            userDeviceInfo.setDeviceName(userDeviceDb.getDeviceName());
            userDeviceInfo.setMac(userDeviceDb.getMac());
            userDeviceInfo.setDeviceId(userDeviceDb.getDeviceId());
            userDeviceInfo.setDeviceIotId(userDeviceDb.getDeviceIotId());
            userDeviceInfo.setDeviceType(userDeviceDb.getDeviceType());
            userDeviceInfo.setSn(userDeviceDb.getSn());
            userDeviceInfo.setKey(userDeviceDb.getKey());
            deviceInfos.add(userDeviceInfo);
        }
        return deviceInfos;
    }

    /**
     * initTime is sent only for a non-null, positive timestamp; a missing reading or a zero time
     * leaves the extra out.
     */
    private void IntentChartActivity(Class cls, Date initDate) {
        Intent intent = new Intent(this, cls);
        if (initDate != null && initDate.getTime() > 0) {
            intent.putExtra("initTime", initDate.getTime());
        }
        startActivity(intent);
    }

    /**
     * Menu actions. Adding a device and scanning first ask to turn Bluetooth on through openBle2
     * and continue only when it reports on. Delete chooses the mini or watch unbind dialog by
     * pager position: with exactly two pages index 1 means mini, with one page index 0 means mini,
     * and every other case unbinds the watch.
     */
    @Override
    public void onMenuItemClick(int position, int itemId) {
        switch (itemId) {
            case R.id.menu_help:
                toHelpWeb();
                break;
            case R.id.menu_sport_set:
                SportTypeEnum sportTypeEnum = sportPageView.getSportEnum();
                Intent intent = new Intent(this, SportSetActivity.class);
                intent.putExtra("sportType", sportTypeEnum);
                startActivity(intent);
                break;
            case R.id.menu_delete:
                boolean existMini = mDevicePageView.isExistMini();
                int pageCount = mDevicePageView.getPageCount();
                int curPageIndex = mDevicePageView.getCurPageIndex();
                if (existMini) {
                    if (pageCount == 2) {
                        if (curPageIndex == 1) {
                            showUnbindMiniDialog();
                            return;
                        }
                    } else if (pageCount == 1) {
                        if (curPageIndex == 0) {
                            showUnbindMiniDialog();
                            return;
                        }
                    }
                }
                showUnbindDialog();
                break;
            case R.id.menu_add_device:
                boolean isOpenBle = SystemActionHelp.openBle2(this);
                if (isOpenBle) {
                    showRequestPermissionPop(REQUEST_ADD_DEVICE_PERMISSION, "");
                }
                break;
            case R.id.menu_scan:
                boolean isOpenBle3 = SystemActionHelp.openBle2(this);
                if (isOpenBle3) {
                    showRequestPermissionPop(REQUEST_SCAN_PERMISSION, "");
                }
                break;
            case R.id.menu_unit:
                MiniAlcoholSettingActivity.start(this);
                break;
        }
    }

    private void toHelpWeb() {
        WatchTypeTool.getInstance().toH5HelpWeb(this);
    }

    private void showUnbindDialog() {
        // The dialog is created once and reused. Confirming with network available removes the
        // last device's local row, deletes it through DeviceManager with the HTTP client, resets
        // the action bar and device page, and after one second connects the first remaining stored
        // watch. Without network only a toast appears and nothing is removed.
        if (removeBindDialog == null) {
            removeBindDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.remove_bind))
                    .setMessage(getString(R.string.removeBindHint))
                    .setPositiveButton(getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    removeBindDialog.dismiss();
                                    boolean netIsAvailable = NetCheckUtil.checkNet(MainActivity.this);
                                    if (netIsAvailable) {
                                        Andorid2DbTools.deleteDeviceInfo2Db(HealthNetConfig.getInstance().getUserID(), ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
                                        DeviceManager.getInstance().deleteDevice(healthHttp);
                                        setRightImage(BitmapFactory.decodeResource(getResources(), R.mipmap.right_more));
                                        setRightImage2(null);
                                        refreshSetUI();
                                        //连接其它设备
                                        mainTabView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                connectNextDevice();
                                            }
                                        }, 1000);
                                    } else {
                                        ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
                                    }
                                }
                            }).setNegativeButton(getString(R.string.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    removeBindDialog.dismiss();
                                }
                            }).create();

        }
        if (!removeBindDialog.isShowing()) {
            removeBindDialog.show();
        }
    }

    /**
     * 解绑副设备
     */
    private void showUnbindMiniDialog() {
        // Mini unbind also needs network. After DeviceManager deletes the mini device, the first
        // stored mini row for the user is removed; if a USB alcohol device is connected and its
        // serial equals that row's serial, it is disconnected before the row is deleted.
        if (removeMiniBindDialog == null) {
            removeMiniBindDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.remove_bind))
                    .setMessage(getString(R.string.removeMiniBindHint))
                    .setPositiveButton(getString(R.string.btn_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    removeMiniBindDialog.dismiss();
                                    boolean netIsAvailable = NetCheckUtil.checkNet(MainActivity.this);
                                    if (netIsAvailable) {
                                        DeviceManager.getInstance().deleteMiniDevice(healthHttp);
                                        //移除驱动设备
                                        List<UserDeviceDb> miniDevice = DaoHelp.getInstance().getUserAllMiniDevice(HealthNetConfig.getInstance().getUserID(), getResources().getString(R.string.mini_pid));
                                        if (miniDevice != null && miniDevice.size() > 0) {
                                            UserDeviceDb userDeviceDb = miniDevice.get(0);
                                            boolean connected = CemUsbAlcohol.getInstance().isConnected();
                                            UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
                                            if (connected && usbDeviceInfo != null) {
                                                if (userDeviceDb.getSn().equals(usbDeviceInfo.getDevSn())) {
                                                    CemUsbAlcohol.getInstance().disconnectDev();
                                                }
                                            }
                                            DaoHelp.getInstance().deleteDevice(userDeviceDb);

                                        }
                                        refreshSetUI();
                                        //连接其它设备
                                        mainTabView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                connectNextMiniDevice();
                                            }
                                        }, 1000);
                                    } else {
                                        ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
                                    }
                                }
                            }).setNegativeButton(getString(R.string.btn_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    removeMiniBindDialog.dismiss();
                                }
                            }).create();

        }
        if (!removeMiniBindDialog.isShowing()) {
            removeMiniBindDialog.show();
        }
    }

    private void connectNextDevice() {
        // Picks the first stored watch row for the user and makes it current: DeviceManager gets
        // its details, the BLE connection starts, the row's time is set to now, and the server is
        // told about the connection. Nothing happens without a row or with an empty device id.
        List<UserDeviceDb> deviceDbList = DaoHelp.getInstance().getUserAllWatchDevice(HealthNetConfig.getInstance().getUserID(),
                getString(R.string.watch_pid));
        if (deviceDbList != null && deviceDbList.size() > 0) {
            UserDeviceDb userDeviceDb = deviceDbList.get(0);
            if (userDeviceDb != null && !TextUtils.isEmpty(userDeviceDb.getDeviceId())) {
                UserDeviceData userDeviceData = new UserDeviceData();
                userDeviceData.setDeviceId(userDeviceDb.getDeviceId());
                userDeviceData.setDeviceName(userDeviceDb.getDeviceName());
                userDeviceData.setDeviceIotId(userDeviceDb.getDeviceIotId());
                userDeviceData.setMac(userDeviceDb.getMac());
                userDeviceData.setSn(userDeviceDb.getSn());
                userDeviceData.setKey(userDeviceDb.getKey());
                DeviceManager.getInstance().setDevice(userDeviceData);
                refreshSetUI();
                ZensaTixBleSDK.getInstance().connectDev(userDeviceDb.getMac(), userDeviceDb.getDeviceName());
                long connectTime = System.currentTimeMillis();
                GaoDeGpsLocation loactionInfo = MyGaoDeLocation.getInstance().getLastLocation();

                UserConnectDevice userConnectDevice = new UserConnectDevice();
                userConnectDevice.setDeviceName(userDeviceDb.getDeviceName());
                userConnectDevice.setDeviceId(userDeviceDb.getDeviceId());
                userConnectDevice.setDeviceType(userDeviceDb.getDeviceType());
                userConnectDevice.setSn(userDeviceDb.getSn());
                userConnectDevice.setTime(connectTime);
                if (loactionInfo != null) {
                    // Coordinates are sent as strings built by concatenation; both stay unset when
                    // no last location has been recorded.
                    userConnectDevice.setLat("" + loactionInfo.getLatitude());
                    userConnectDevice.setLon("" + loactionInfo.getLongitude());
                }
                userDeviceDb.setTime(connectTime);
                Andorid2DbTools.updateDeviceInfo2Db(userDeviceDb);

                healthHttp.connectDevice(userConnectDevice);
            }
        }

    }

    private void connectNextMiniDevice() {
        // Same sequence as connectNextDevice for the first stored mini device, except that no BLE
        // connection is started: the device is set in DeviceManager, its row time updated and the
        // server told.
        List<UserDeviceDb> deviceDbList = DaoHelp.getInstance().getUserAllMiniDevice(HealthNetConfig.getInstance().getUserID(),
                getString(R.string.mini_pid));
        if (deviceDbList != null && deviceDbList.size() > 0) {
            UserDeviceDb userDeviceDb = deviceDbList.get(0);
            if (userDeviceDb != null && !TextUtils.isEmpty(userDeviceDb.getDeviceId())) {
                UserDeviceData userDeviceData = new UserDeviceData();
                userDeviceData.setDeviceId(userDeviceDb.getDeviceId());
                userDeviceData.setDeviceName(userDeviceDb.getDeviceName());
                userDeviceData.setDeviceIotId(userDeviceDb.getDeviceIotId());
                userDeviceData.setMac(userDeviceDb.getMac());
                userDeviceData.setSn(userDeviceDb.getSn());
                userDeviceData.setKey(userDeviceDb.getKey());
                DeviceManager.getInstance().setMiniDevice(userDeviceData);
                refreshSetUI();
                long connectTime = System.currentTimeMillis();
                GaoDeGpsLocation loactionInfo = MyGaoDeLocation.getInstance().getLastLocation();

                UserConnectDevice userConnectDevice = new UserConnectDevice();
                userConnectDevice.setDeviceName(userDeviceDb.getDeviceName());
                userConnectDevice.setDeviceId(userDeviceDb.getDeviceId());
                userConnectDevice.setDeviceType(userDeviceDb.getDeviceType());
                userConnectDevice.setSn(userDeviceDb.getSn());
                userConnectDevice.setTime(connectTime);
                if (loactionInfo != null) {
                    userConnectDevice.setLat("" + loactionInfo.getLatitude());
                    userConnectDevice.setLon("" + loactionInfo.getLongitude());
                }
                userDeviceDb.setTime(connectTime);
                Andorid2DbTools.updateDeviceInfo2Db(userDeviceDb);

                healthHttp.connectDevice(userConnectDevice);

            }
        }
    }


    @Override
    public void SportType(MainSportType mainSportType) {

        switch (mainSportType) {
            case Calories:
                IntentChartActivity(CaloriesChartAcitvity.class, MainDataInstance.getInstance().getHealthTotalInfo().getSportTime());
                break;
            case Distance:
                IntentChartActivity(DistancesChartActivity.class, MainDataInstance.getInstance().getHealthTotalInfo().getSportTime());
                break;
            case Sport:
                IntentChartActivity(DataLineChartActivity.class, MainDataInstance.getInstance().getHealthTotalInfo().getSportTime());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scan result. A device QR that passes checkDeviceInfo connects, asking first when a watch
        // is already connected; one that fails shows an error. Text that is not a device QR but
        // equals the app download link string shows a hint to scan the other code; anything else
        // is treated as a family or group code.
        if (requestCode == 423 && resultCode == RESULT_OK) {
            if (requestCode == 423) {
                String qrInfo = data.getStringExtra("qrData");
                log.e("扫码结果：" + qrInfo);
                QrDeviceInfo qrDeviceInfo = OtherTools.qrToDevice(qrInfo);
                if (qrDeviceInfo != null) {
                    if (OtherTools.checkDeviceInfo(qrDeviceInfo)) {
                        if (ZensaTixBleSDK.getInstance().isConnect()) {
                            showConnectHintDialog(qrInfo);
                        } else {
                            toConnectDevice(qrInfo);
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string.qrcode_connect_error_tip), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (getString(R.string.rocarApkUrl).equals(qrInfo)) {
                        ToastUtil.showToast(getString(R.string.selectMateCode), Toast.LENGTH_SHORT);
                        return;
                    }
                    joinGroup(qrInfo);
                }

            }
        } else if (requestCode == cardRequestCode && resultCode == RESULT_OK) {
            // Only an edit that reports a change rebuilds the home page; a cancelled or unchanged
            // edit keeps the current cards.
            boolean result = data.getBooleanExtra("edited", false);
            if (result) {
                refreshHomeCard();
            }

        } else if (requestCode == MineTargetActivity.TargetCode && resultCode == RESULT_OK) {
            // Only the flag is set here; the step cards redraw when the home tab is next selected.
            isUpdateTarget = true;
        } else if (requestCode == DeviceSetCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (!Settings.canDrawOverlays(this)) {
                    //这里可以在授权界面提示用户未授予权限..
                    ToastUtil.showToast("not granted permission!", Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == checkFirmwareCode && resultCode == RESULT_OK) {
            // A successful firmware update clears the device page's new-firmware mark.
            if (mDevicePageView != null) {
                mDevicePageView.haveNewFirmware(false);
            }
        } else if (requestCode == GroupPageView.REQUEST_GROUP_SCAN_CODE && resultCode == RESULT_OK) {
            String qrInfo = data.getStringExtra("qrData");
            log.e("扫码结果：" + qrInfo);
            joinGroup(qrInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void joinGroup(String qrInfo) {
        // Parses qrInfo into a QRObj. The electricity variant rejects every code. A family code
        // sends a follow request stamped with the current time, answered in onResponse's
        // ScanFamily case; a group code opens the join flow on the group page unless isForeign is
        // true; anything else, including unparsable text, shows the QR error toast.
        QRObj qrObj = QRJsonHelp.getInstance().getQrObj(qrInfo);

        if (SystemActionHelp.isElectricity()) {
            ToastUtil.showToast(getString(R.string.qrcode_error), Toast.LENGTH_SHORT);
            return;
        }
        if (qrObj != null && QREnum.Family_QR.getType() == qrObj.getType() && qrObj.getContent() != null) {
            healthHttp.addFamilyScan(qrObj.getContent(), System.currentTimeMillis());
        } else if (qrObj != null && QREnum.GROUP_QR.getType() == qrObj.getType() && qrObj.getContent() != null) {
            if (!SystemActionHelp.isForeign()) {
                if (mGroupPageView != null) {
                    mGroupPageView.toJoinGroup(qrObj.getContent());
                }
            } else {
                ToastUtil.showToast(getString(R.string.qrcode_error), Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(getString(R.string.qrcode_error), Toast.LENGTH_SHORT);
        }
    }


    private void refreshSportView() {

        // Redraws the step cards from MainDataInstance with the current goal, applying the same
        // today-only rule as HealthTotalInfo2View, then clears isUpdateTarget; the work is queued
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float distance = MainDataInstance.getInstance().getHealthTotalInfo().getDistance();
                float calories = MainDataInstance.getInstance().getHealthTotalInfo().getCalories();
                SportShow sportShow;
                if (MyTimeUnit.getInstance().isNowDay(MainDataInstance.getInstance().getHealthTotalInfo().getSportTime())) {
                    sportShow = new SportShow((int) MainDataInstance.getInstance().getHealthTotalInfo().getSteps(), ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue(), distance, calories);
                } else {
                    sportShow = new SportShow(0, ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue(), 0f, 0f);
                }
                if (mainSportView != null) {
                    mainSportView.setSportShow(sportShow);
                }
                if (mainSportHeadView != null) {
                    mainSportHeadView.setSportShow(sportShow);
                }
                isUpdateTarget = false;
            }
        });

    }

    @Override
    public void onViewCheckedChanged(boolean check, DeviceControlType deviceControlType) {
        log.e("当前选中：" + deviceControlType);
        switch (deviceControlType) {
            case Message:
                MyNotification.CheckNotification(this);
                break;
            case Sedentary:
                ZensaTixBleSDK.getInstance().setDevSitRemind(check);
                EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                break;
            case DrinkWater:
                ZensaTixBleSDK.getInstance().setDrinkSwitch(check);
                EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                break;
            case Sleep:
                ZensaTixBleSDK.getInstance().setDevSleepSwitch(check);
                EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                break;
            case BloodOxygen:
                ZensaTixBleSDK.getInstance().setBloodSugarSwitch(check);
                EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                break;
            case Pressure:
                ZensaTixBleSDK.getInstance().setDevPressureSwitch(check);
                EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                break;
            case Weather:
                ZensaTixBleSDK.getInstance().setDevWeatherSwitch(check, TempUnit.Celsius);
                EventBus.getDefault().post(new EventPushDeviceStatusMessage());
                if (check) {
                    EventBus.getDefault().post(new EventGetWeatherMessage());
                }
                break;
        }

    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj result) {
        switch (requestType) {
            case GetTopicList:
                ResTopicInfo res = (ResTopicInfo) result;
                if (res.isSuccess() && res.getData() != null) {
                    if (recommendView != null) {
                        recommendView.setRecommendListData(res.getData());
                    }
                }
                break;
            case AddDevice:
                if (result.isSuccess()) {
                    EventBus.getDefault().post(new EventDeviceAddedMessage());
                } else {
                    // The server code is shown in front of the generic network error text.
                    ToastUtil.showToast("code: " + result.getCode() + " " + getString(R.string.network_err), Toast.LENGTH_LONG);
                }
                break;
            case GetUserInfo:
                HealthUserInfoRes healthUserInfoRes = (HealthUserInfoRes) result;
                if (healthUserInfoRes.isSuccess()) {
                    // The profile is stored in the user database and copied into the SDK's user
                    // info. With a head image URL the refresh stays open until the LoadFile
                    // response; without one it closes here and the user page redraws.
                    UserInfo userInfo = HttpObj2DbTools.httpUserInfo2DbUserInfo(healthUserInfoRes.getData());
                    CemHealthDB.getInstance().installDB(userInfo);
                    ZensaTixBleSDK.getInstance().getDevDataConfig().setUserInfo(HttpObj2DbTools.httpUserInfo2Trunk(healthUserInfoRes.getData()));
                    String headImgUrl = healthUserInfoRes.getData().getHeadImgUrl();
                    if (!TextUtils.isEmpty(headImgUrl)) {
                        // The head image is saved as the user id plus ".jpg" in the app's files
                        // directory.
                        File imgFile = new File(getFilesDir(), userInfo.getUserId() + ".jpg");
                        healthHttp.loadFile(headImgUrl, imgFile);
                    } else {
                        if (refreshView != null) {
                            refreshView.finishRefresh();
                        }
                        mineInfoView.refreshUserInfo();
                    }

                } else {
                    if (refreshView != null) {
                        refreshView.finishRefresh();
                    }
                    ToastUtil.showToast(healthUserInfoRes.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case LoadFile:
                if (result.isSuccess()) {
                    // For LoadFile the message field carries the saved file path, which is stored
                    // as the user's image path before the user page redraws and the refresh
                    // closes.
                    String filePath = result.getMsg();
                    UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
                    userInfo.setImagePath(filePath);
                    CemHealthDB.getInstance().installDB(userInfo);
                    mineInfoView.refreshUserInfo();
                    if (refreshView != null) {
                        refreshView.finishRefresh();
                    }
                } else {
                    if (refreshView != null) {
                        refreshView.finishRefresh();
                    }
                    mineInfoView.refreshUserInfo();
                    ToastUtil.showToast(result.getMsg(), Toast.LENGTH_LONG);
                }
                break;
            case DeleteDevice:
                ToastUtil.showToast(result.getMsg(), Toast.LENGTH_LONG);
                break;
            case CheckFirmwareVersion:
                FirmwareVersionRes firmwareVersionRes = (FirmwareVersionRes) result;
                if (firmwareVersionRes.isSuccess() && firmwareVersionRes.getData() != null) {
                    compareFirmwareVersion(firmwareVersionRes.getData());
                }
                break;
            case CheckVersion:
                AppNewVerSionRes appNewVerSionRes = (AppNewVerSionRes) result;
                if (appNewVerSionRes.isSuccess() && appNewVerSionRes.getData() != null) {
                    compareApkVersion(appNewVerSionRes.getData());
                }
                break;
            case ScanFamily:
                if (result.isSuccess()) {
                    ToastUtil.showToast(R.string.sendFocusSuccess, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case GetGroupDetail:
                GroupDetailInfoResult groupDetailInfoResult = (GroupDetailInfoResult) result;
                if (result.isSuccess() && groupDetailInfoResult.getData() != null) {
                    GroupInfo groupInfo = groupDetailInfoResult.getData();
                    HttpObj2DbTools.saveGroupInfoData(groupInfo, new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            // The group is stored first and the detail screen opens from the
                            // database callback, except when the group code equals "1".
                            if (!"1".equals(groupInfo.getGroupCode())) {
                                DrinkGroupsActivity.toDrinkGroupDetail(groupInfo.getGroupId(), MainActivity.this, false);
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case GetGroupMessageSortNum:
                GroupMessageSortNumResult groupMessageSortNumResult = (GroupMessageSortNumResult) result;
                if (groupMessageSortNumResult.isSuccess() && groupMessageSortNumResult.getData() != null) {
                    GroupMessageSortNum groupMessageSortNum = groupMessageSortNumResult.getData();
                    // Unread total = invites + applies + social + new; counts of 2, 0, 1 and 3
                    // give 6, which shows the dot and a badge of 6. The counts are also saved so
                    // onFailure can fall back to them.
                    int totalNum = groupMessageSortNum.getGroupInvite() + groupMessageSortNum.getGroupApply() + groupMessageSortNum.getGroupSocial()+groupMessageSortNum.getGroupNew();
                    boolean isRedDot = totalNum > 0 || groupMessageSortNum.getGroupNew()>0;
                    showGroupRedDot(isRedDot, totalNum);
                    GroupMessageTools.updateGroupMessageNum(groupMessageSortNum);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType) {
            case GetUserInfo:
                if (mainTabView.getCurrentPageIndex() == mainTabView.getMenuItemList().size() - 1) {
                    if (refreshView != null) {
                        refreshView.finishRefresh();
                    }
                    ToastUtil.showToast(msg, Toast.LENGTH_LONG);
                }
                break;
            case GetGroupDetail:
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
            case GetGroupMessageSortNum:
                GroupMessageNumDb groupMessageNum = DaoHelp.getInstance().getGroupMessageNum(HealthNetConfig.getInstance().getUserID());
                // The dot follows the stored important-message or new-group count; a null row
                // means no dot and a count of 0.
                boolean isRedDot = groupMessageNum != null && (groupMessageNum.getGroupImportantMsgNum() > 0 || groupMessageNum.getGroupNewNum() > 0);
                showGroupRedDot(isRedDot, groupMessageNum != null ? groupMessageNum.getGroupImportantMsgNum() : 0);
                EventGroupMsgNumMessage eventGroupMsgNumMessage = new EventGroupMsgNumMessage();
                eventGroupMsgNumMessage.setGroupApplyMsgNum(groupMessageNum!=null?groupMessageNum.getGroupApplyNum():0);
                eventGroupMsgNumMessage.setGroupInviteMsgNum(groupMessageNum!=null?groupMessageNum.getGroupInviteNum():0);
                eventGroupMsgNumMessage.setGroupSocialMsgNum(groupMessageNum!=null?groupMessageNum.getGroupSocialNum():0);
                eventGroupMsgNumMessage.setGroupNewMsgNum(groupMessageNum!=null?groupMessageNum.getGroupNewNum():0);
                eventGroupMsgNumMessage.setGroupUnreadTotalMsgNum(groupMessageNum!=null?groupMessageNum.getGroupImportantMsgNum():0);
                eventGroupMsgNumMessage.setGroupApplyMsgTotalNum(groupMessageNum!=null?groupMessageNum.getGroupApplyTotalNum():0);
                eventGroupMsgNumMessage.setGroupInviteMsgTotalNum(groupMessageNum!=null?groupMessageNum.getGroupInviteTotalNum():0);
                eventGroupMsgNumMessage.setGroupSocialMsgTotalNum(groupMessageNum!=null?groupMessageNum.getGroupSocialTotalNum():0);

                EventBus.getDefault().post(eventGroupMsgNumMessage);
                break;
            default:
                ToastUtil.showToast(msg, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void permissionCallback(String[] permission, int status, int requestCode) {
        log.i("permissionCallback:status:" + status + ",permission:" + permission.length + ",requestCode:" + requestCode);
        if (requestCode == 10) {
            log.i("permissionCallback:status:" + status + ",permission:" + permission.length);
            for (String perm : permission) {
                log.i("permissionCallback:permission:" + perm);
                log.i("shouldShowRequestPermissionRationale:" + ActivityCompat.shouldShowRequestPermissionRationale(this, perm));
            }
            if (sportPageView != null) {
                boolean isSuccess = status == PermissionsHelper.PERMISSION_SUCCESS;
                sportPageView.haveGpsPermission(isSuccess);
                if (status == PermissionsHelper.PERMISSION_NEVERACCEPT) {
                    PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();
                }
            }
        } else if (requestCode == 10000) {
            if (PermissionsHelper.PERMISSION_SUCCESS == status) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 423);
            } else if (PermissionsHelper.PERMISSION_NEVERACCEPT == status) {
                showCameraPermissionPop();
            }

        } else if (requestCode >= 1011) {
            log.i("permissionCallback:status:" + status + ",permission:" + permission.length);
            for (String perm : permission) {
                log.i("permissionCallback:permission:" + perm);
                log.i("shouldShowRequestPermissionRationale:" + ActivityCompat.shouldShowRequestPermissionRationale(this, perm));
            }
            // Only a location result ends the guidance flow: it clears onApplying and
            // continuousApply and forwards the result as EventPermissionResultMessage. permission
            // must hold at least one entry here.
            if (permission[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                onApplying = false;
                EventBus.getDefault().post(new EventPermissionResultMessage(permission, status, requestCode));
                if (status == PermissionsHelper.PERMISSION_SUCCESS) {
                    log.e("showGpsContinuesApplyPop:permissionCallback");
                    continuousApply = false;

                } else if (status == PermissionsHelper.PERMISSION_NEVERACCEPT) {
                    continuousApply = false;
                    // A never-ask-again denial can only be undone in system settings, so the
                    // permission manager is opened.
                    PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();

                } else {
                    continuousApply = false;
                }
            }

        } else if (requestCode == 20) {
            log.i("permissionCallback:status:" + status + ",permission:" + permission.length);
            for (String perm : permission) {
                log.i("permissionCallback:permission:" + perm);
                log.i("shouldShowRequestPermissionRationale:" + ActivityCompat.shouldShowRequestPermissionRationale(this, perm));
            }
        } else if (requestCode == 66) {
            try {
                log.i("permissionCallback:status:" + status + ",permission:" + permission.length + ",requestCode:" + requestCode);
                for (String perm : permission) {
                    log.i("permissionCallback:permission:" + perm);
                    log.i("shouldShowRequestPermissionRationale:" + ActivityCompat.shouldShowRequestPermissionRationale(this, perm));
                }
            } catch (Exception e) {
                log.e("错误信息：" + e.getMessage());
            }
        }
    }

    private void showCameraPermissionPop() {
        // One HintPop is shared with showDeniedPermissionPop and anchored to the sport page view;
        // its right button opens the system permission manager and the left one only closes it.
        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(sportPageView,
                getString(R.string.requstPermission), getString(R.string.camera_permission_hint), getString(R.string.cancel),
                getString(R.string.go_set), new HintPop.ItemClickListener() {

                    @Override
                    public void onRightClick() {
                        PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();

                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
    }

    private void showRequestPermissionPop(int permissionCode, String qr) {
        // Builds the permission list for one REQUEST_* code, then requests at once or explains
        // first. Scan asks for camera plus media images on API 33 and up, or external storage
        // below. All and connect ask for Bluetooth scan and connect on API 31 and up, contacts,
        // call log, notifications on API 33 and up, and the phone permissions. Add-device adds
        // nothing, so needRequest stays false.
        List<String> permissions = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        String title = "";
        if (permissionCode == REQUEST_ALL_PERMISSION) {
        } else if (permissionCode == REQUEST_SCAN_PERMISSION) {
            permissions.add(Manifest.permission.CAMERA);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            title = getString(R.string.scan_request_permission);
        } else if (permissionCode == REQUEST_ADD_DEVICE_PERMISSION || permissionCode == REQUEST_CONNECT_DEVICE_PERMISSION) {
            title = getString(R.string.add_device_request_permission);
        }
        if (permissionCode == REQUEST_ALL_PERMISSION || permissionCode == REQUEST_CONNECT_DEVICE_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
            permissions.add(Manifest.permission.READ_CONTACTS);
            permissions.add(Manifest.permission.READ_CALL_LOG);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            permissions.addAll(requestCallPhonePermission());
        }
        boolean needRequest = false;
        // Each denied permission adds its description once; a description already present in the
        // text is skipped, and entries are separated by a semicolon and a line break.
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(this, permission);
            String realRemark = PermissionRemarkTool.getPermissionRemark(getApplicationContext(), permission);
            if (result == PackageManager.PERMISSION_DENIED) {
                needRequest = true;
                if (stringBuffer.indexOf(realRemark) == -1) {
                    stringBuffer.append(realRemark).append(";\n");
                }
            }
        }
        // The explanation popup is skipped for REQUEST_ALL_PERMISSION and whenever nothing is
        // denied; declining the popup requests nothing.
        if (permissionCode == REQUEST_ALL_PERMISSION || !needRequest) {
            requestNeedPermissions(permissionCode, permissions, qr);
        } else {
            PermissionPopWindow permissionPopWindow = new PermissionPopWindow(MainActivity.this);
            permissionPopWindow.showPop(getWindow().getDecorView(), R.mipmap.ic_permission_location,
                    title, stringBuffer.toString(), getString(R.string.open_permission), getString(R.string.not_open_for_now), new PermissionPopWindow.OnClickCallback() {
                        @Override
                        public void onAgree() {
                            requestNeedPermissions(permissionCode, permissions, qr);
                        }

                        @Override
                        public void onDisagree() {

                        }
                    });
        }

    }

    private void toSetPermisson() {
        // Opens this app's details page in system settings on API 9 and up, and the legacy
        // settings component with the package name below that.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void noBindClick() {
        if (SystemActionHelp.isElectricity()) {
            boolean isOpenBle = SystemActionHelp.openBle2(this);
            if (isOpenBle) {
                startActivity(new Intent(this, AddDeviceActivity.class));
            }
        } else {
            showRequestPermissionPop(REQUEST_ADD_DEVICE_PERMISSION, "");
        }

    }

    @Override
    public void onReconnectClick() {
        userClickReconnect = true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRefresh(EventFinishRefreshMessage eventFinishRefreshMessage) {
        if (eventFinishRefreshMessage.getPagePositon() == pagePosition) {
            if (refreshView != null) {
                refreshView.finishRefresh(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MenstrualCycleDataChange(MenstrualCycleEvent menstrualCycleEvent) {
        if (menstrualCycleEvent.isDataChange() && mianMenstrualCycleView != null) {
            ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Date today = new Date();
                    MenstrualAnalyzeBean analyzeBean = MenstrualCycleTool.getInstance().analyzeSelectDateInfo(DateTimeUtils.getOneDayStart(today), true);
                    BraceletValueBean menstrual = new BraceletValueBean();
                    if (analyzeBean.getType() != 17) {
                        menstrual.setDate(new Date());
                        menstrual.setOtherData(analyzeBean);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mianMenstrualCycleView.setShowData(menstrual);
                        }
                    });
                    MenstrualCycleTool.getInstance().sendMenstrualInfo2Device();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherCallback(EventWeatherCallbackMessage eventWeatherCallbackMessage) {
        if (pagePosition == 1) {
            if (refreshView != null) {
                refreshView.finishRefresh();
            }
        }
        if (refreshView != null && !ZensaTixBleSDK.getInstance().isSyncing()) {
            refreshView.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceSetUi(EventDeviceSetInfoMessage eventDeviceSetInfoMessage) {
        refreshSetUI();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void updateFamilyMessage(EventFamilyMessage eventDeviceSetInfoMessage) {
        queryFamilyHttp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHangoverUi(EventHangoverTestMessage eventHangoverTestMessage) {
        if (mainHangoverTestView != null) {
            mainHangoverTestView.setHangoverLevel(eventHangoverTestMessage.getLevel());
        }
    }

    @Override
    public void requestGpsPermission() {
        if (SystemUtil.checkGpsPermission(this)) {
            return;
        }
        permissionsHelper.addPermission(SystemUtil.GPSPermissionsO).requestCode(10).request();
    }

    @Override
    public void requestGpsBgPermission() {

    }

    @Override
    public void showGspPermissionPop() {
        continuousApplyRequestCode = 1011;
        showGpsContinuesApplyPop();
    }

    @Override
    public void showOpenGpsSettingPop() {
        continuousApplyRequestCode = 1011;
        showGpsContinuesApplyPop();
    }

    @Override
    public void stopHangoverTest() {
        HangoverTools.stopLastHangoverTest(healthHttp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRequestGpsPermission(EventRequestPermissionMessage message) {
        if (message.getRequestCode() == 1011 || 1013 == message.getRequestCode() || 1015 == message.getRequestCode()) {
            boolean isTrue = this.continuousApply;
            log.e("onEventRequestGpsPermission:" + message.getRequestCode() + ",continuousApply:" + isTrue);
            if (this.continuousApply) {
                return;
            }
            this.continuousApply = true;
            this.continuousApplyRequestCode = message.getRequestCode();
            log.e("showGpsContinuesApplyPop:onEventRequestGpsPermission");

            if (message.getRequestCode() == 1013 || 1015 == message.getRequestCode()) {
                showGpsContinuesApplyPop();
            } else {
                showGpsContinuesApplyPop();
            }
        } else {
            permissionsHelper.addPermission(message.getPermissions()).requestCode(message.getRequestCode()).request();
        }
    }

    private void setGroupPageTitle() {
        // On the group tab sets the title and both icons, enlarges the second icon to 40 dp with 6
        // dp side padding and redraws its badge from the cached count: 150 shows "99+", 7 shows
        // "7", and 0 shows an empty, smaller dot placed further in, visible only while
        // showGroupRedDot is set.
        if (pagePosition == 3) {
            setLeftTitle(getString(R.string.group_rocar_group));
            setRightImage(R.mipmap.right_more);
            setRightImage2(R.mipmap.ic_invite_msg);
            ImageView rightImage2 = getmRightImage2();
            int padding = ScreenUtils.dp2px(getApplicationContext(), 6);
            ViewGroup.LayoutParams layoutParams = rightImage2.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(getApplicationContext(), 40);
            layoutParams.width = ScreenUtils.dp2px(getApplicationContext(), 40);
            rightImage2.setLayoutParams(layoutParams);
            getmRightImage2().setPadding(padding, 0, padding, 0);
            if (rightImage2 instanceof MessageImageView) {
                MessageImageView messageImageView = (MessageImageView) rightImage2;
                if (groupMessageNum > 0) {
                    messageImageView.setMessageRadius(7);
                    messageImageView.setTextSize(10);
                    messageImageView.setMessageTopMargin(2);
                    messageImageView.setMessageRightMargin(1);
                } else {
                    messageImageView.setMessageRadius(5);
                    messageImageView.setMessageTopMargin(5);
                    messageImageView.setMessageRightMargin(3);
                }
                messageImageView.setMessage(groupMessageNum > 0 ? (groupMessageNum > 99 ? "99+" : String.valueOf(groupMessageNum)) : "");
                messageImageView.setShowMessage(showGroupRedDot);
            }
        }
    }

    private void setWebTitle(String title) {
        // On tab 3 a non-empty title shows the back arrow with that title; a null or empty one
        // hides the arrow and restores the tab's menu title.
        if (pagePosition == 3) {
            if (!TextUtils.isEmpty(title)) {
                setLeftImageVisible(View.VISIBLE);
                setLeftTitle(title);
            } else {
                setLeftImageVisible(View.GONE);
                setLeftTitle(mainTabView.getMenuItemList().get(pagePosition).getTitle());
            }
        }
    }

    @Override
    public void onUserClickUrl(String title) {
        if (findPageView != null) {
            if (pagePosition == 3 && findPageView.canGoBack()) {
                setWebTitle(getString(R.string.pageDetail));
                isCanBack = true;
            } else if (pagePosition == 3 && !findPageView.canGoBack()) {
                isCanBack = false;
                setWebTitle(null);
            }

        }
    }

    private void checkFirmwareVersion() {
        // Asks the server for the newest firmware matching the device's serial and pid, passing
        // whether this build is debuggable; onResponse hands the answer to compareFirmwareVersion.
        healthHttp.checkFirmwareVersion(SystemActionHelp.isApkInDebug(), ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN(),
                ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
    }

    private void checkApkVersion() {
        // Version check for this package with language "zh"; onResponse hands the answer to
        // compareApkVersion.
        healthHttp.checkVersion("zh", "com.norribex.health");
    }

    private void compareFirmwareVersion(FirmwareVersion firmwareVersion) {
        // Marks the device page with the boolean from FirmwareInfo.compareTo between the device's
        // version and the server's. Nothing happens until the device's version info has been
        // cached, or when the server returns no version.
        String netVersion = firmwareVersion.getVersionCode();
        DevDeviceVersionInfo devDeviceVersionInfo = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp();
        if (devDeviceVersionInfo != null) {
            String currentVersion = devDeviceVersionInfo.getFirmwareVersion();
            if (netVersion != null) {
                FirmwareInfo currentInfo = new FirmwareInfo(currentVersion);
                FirmwareInfo newInfo = new FirmwareInfo(netVersion);
                boolean result = currentInfo.compareTo(newInfo);
                if (mDevicePageView != null) {
                    mDevicePageView.haveNewFirmware(result);
                }
            }
        }
    }

    private void compareApkVersion(AppNewVersionData appNewVersionData) {
        // The user-page red point follows SystemActionHelp.compareTo on the current and server
        // versions. When that is true and the activity is not finishing, status 4 shows the dialog
        // as forced on every check and status 3 shows it as optional once; any other status shows
        // nothing.
        String netVersion = appNewVersionData.getVersionCode();
        String currentVersion = SystemActionHelp.getVersion();
        boolean result = SystemActionHelp.compareTo(currentVersion, netVersion);
        if (mineInfoView != null) {
            mineInfoView.setRedPoint(result);
        }
        if (!isFinishing() && result) {
            final int status = appNewVersionData.getStatus();
            if (status == 4) {

                showAppUpdateDialog(appNewVersionData, true);
            } else if (status == 3) {
                if (firstShowUpdate) {
                    showAppUpdateDialog(appNewVersionData, false);
                }
            }

        }

    }


    /**
     * Set while a family fetch thread runs, so triggers from onResume, home selection and
     * EventFamilyMessage are skipped until it finishes; the thread clears it as its last step.
     */
    private boolean isQueryFamily;

    private void queryFamilyHttp() {
        // Runs four blocking requests on a new thread: followed family, family messages, family
        // health for the last 24 hours and family health for yesterday. A cached list is cleared
        // and replaced only when its request returns a list, so a failed call keeps the earlier
        // cache.
        if (!isQueryFamily) {
            isQueryFamily = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<MyFocusFamily> myFocusFamilyList = healthHttp.getMyFamilyExecute();
                    if (myFocusFamilyList != null) {
                        DaoHelp.getInstance().clearFocusFamily();
                        HttpObj2DbTools.saveFocusFamilyData(myFocusFamilyList, null);
                    }
                    List<FamilyMessage> familyMessageList = healthHttp.getFamilyMessageExecute();
                    if (familyMessageList != null) {
                        DaoHelp.getInstance().clearFamilyMessage();
                        HttpObj2DbTools.saveFamilyMessageData(familyMessageList, null);
                    }

                    // The last-24-hours health data only goes to the database; the card state is
                    // chosen from the yesterday request below.
                    FamilyHealthData familyHealthData = healthHttp.getFamilyHealthExecute(DateTimeUtils.get24HLastTime(), System.currentTimeMillis(), null);
                    HttpObj2DbTools.saveFamilyHealthData(familyHealthData);

                    long yesterdayTime = DateTimeUtils.getLastDayStart(new Date()).getTime();
                    FamilyHealthData yesterdayFamilyHealthData = healthHttp.getFamilyHealthExecute(yesterdayTime, null);
                    // showFamilyData runs on this worker thread. The card and launcher badge
                    // updates are posted to the view.
                    showFamilyData(yesterdayFamilyHealthData);
                    isQueryFamily = false;
                }
            }).start();
        }
    }

    private void showFamilyData(FamilyHealthData familyHealthData) {
        // Picks the family card state in priority order: unhandled health reminders, then
        // yesterday's data when the stored health-data time is before today's start, then pending
        // family messages, then the followed count, then the empty state. Database reads run on
        // the calling thread; only view changes and the launcher badge are posted. Does nothing
        // without the family card.
        yesterdayDate = null;
        if (focusView != null) {
            String userId = HealthNetConfig.getInstance().getUserID();
            List<FamilyMessageDb> familyMessageDbs = DaoHelp.getInstance().getDealFamilyMessage(userId);
            FamilyMessageDb familyMessageDb = DaoHelp.getInstance().getLastFamilyMessage(userId);
            FamilyDealDb familyDealDb = DaoHelp.getInstance().getFamilyDealDb(userId);
            long reminderTime = 0, healthDataTime = 0;
            if (familyDealDb != null) {
                reminderTime = familyDealDb.getReminderTime();
                healthDataTime = familyDealDb.getHealthDataTime();
            }
            // Reminders are read from the later of 24 hours ago and one millisecond after the last
            // handled reminder: with 24 hours ago at 1,000 ms and reminderTime 1,500 ms the query
            // starts at 1,501 ms, so that reminder is not counted again.
            long junTime = DateTimeUtils.get24HLastTime();
            if (reminderTime > junTime) {
                junTime = reminderTime + 1;
            }
            List<FamilyHealthReminderDb> familyHealthReminderDbs = DaoHelp.getInstance().getFamilyHealthReminder(userId, junTime, System.currentTimeMillis());
            List<FamilyHealthData.OverviewsBean> overviewsBeans = familyHealthData == null ? null : familyHealthData.getOverviews();
            boolean haveFamilyData = overviewsBeans != null && overviewsBeans.size() > 0;
            boolean isTodayFamilyData = healthDataTime >= DateTimeUtils.getOneDayStart(new Date()).getTime();
            focusView.post(new Runnable() {
                @Override
                public void run() {
                    if (familyHealthReminderDbs != null && familyHealthReminderDbs.size() > 0) {
                        focusView.showRemind(true);
                    } else if (haveFamilyData && !isTodayFamilyData) {
                        focusView.showYesterday(true);
                        yesterdayDate = DateTimeUtils.getLastDayStart(new Date());
                    } else if (familyMessageDbs != null && familyMessageDbs.size() > 0) {
                        focusView.showAccept(true);
                    } else {
                        List<FocusFamilyDb> focusFamilyList = DaoHelp.getInstance().getAllFocusFamily(userId);
                        if (focusFamilyList != null && focusFamilyList.size() > 0) {
                            focusView.showCount(focusFamilyList.size());
                        } else {
                            focusView.showNoFamily();
                        }
                    }
                }
            });
            // The reminder and health-data flags are stored as 1 or 0 on the deal record before
            // the launcher badge count is recomputed on the view's thread.
            if (familyHealthReminderDbs != null && familyHealthReminderDbs.size() > 0) {
                familyDealDb.setRemindMessageCount(1);
            } else {
                familyDealDb.setRemindMessageCount(0);
            }
            if (haveFamilyData && !isTodayFamilyData) {
                familyDealDb.setHealthDataCount(1);
            } else {
                familyDealDb.setHealthDataCount(0);
            }
            DaoHelp.getInstance().setFamilyDeal(familyDealDb);
            focusView.post(new Runnable() {
                @Override
                public void run() {
                    int familyCount = FamilyMessageTools.getFamilyMessageCount();
                    BadgeHelper.setFamilyCount(familyCount, MyApplication.getmContext());
                }
            });

        }
    }

    /**
     * 检查是否在运动中
     */
    private void startRunCheck() {
        // On a worker thread asks the watch for its sport status. When a sport is not stopped and
        // its source is 2, the last stored sport record (cached in Android2BleTools, or loaded
        // from the database and then cached) must match the device's sport time before the
        // continue prompt appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DevSportStatusInfo devSportStatus = ZensaTixBleSDK.getInstance().getDevSportType();
                if (devSportStatus != null) {
                    if (devSportStatus.getSportStatus() != SportStatus.Stop && devSportStatus.getSportSource() == 2) {
                        SportTotalInfoDb sportTotalInfoDb = Android2BleTools.getLastSportData();
                        if (sportTotalInfoDb == null) {
                            sportTotalInfoDb = DbData2ChartTools.getSportInfoLast(false);
                            Android2BleTools.setLastSportData(sportTotalInfoDb, devSportStatus.getSportMode());
                        }
                        // The stored timestamp is in milliseconds and the device time in seconds,
                        // so 5,000,123 ms becomes 5,000 and matches a sport time of 5,000; any
                        // other second means a different session and no prompt.
                        if (sportTotalInfoDb != null && sportTotalInfoDb.getTimestamp().getTime() / 1000 == devSportStatus.getSportTime()) {
                            mainTabView.post(new Runnable() {
                                @Override
                                public void run() {
                                    FullScreenHintPop hintPop = new FullScreenHintPop(mainTabView.getContext());
                                    hintPop.showPop(mainTabView, getResources().getString(R.string.hintStr), MainActivity.this.getResources().getString(R.string.continue_sport_hint, MainActivity.this.getString(R.string.app_name)), getResources().getString(R.string.later), getResources().getString(R.string.edit_now), new FullScreenHintPop.ItemClickListener() {
                                        // Both buttons need a live connection: the right one
                                        // reopens the run screen, tells the watch to continue and
                                        // opens SportAuthorityActivity; the left one only reopens
                                        // the run screen. Without a connection each shows the
                                        // disconnected toast.
                                        @Override
                                        public void onRightClick() {
                                            if (ZensaTixBleSDK.getInstance().isConnect()) {
                                                continueSport(devSportStatus);
                                                ZensaTixBleSDK.getInstance().ContinueRun(devSportStatus.getSportMode());
                                                Intent intent = new Intent(mainTabView.getContext(), SportAuthorityActivity.class);
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.showToast(getString(R.string.ble_disconnect), Toast.LENGTH_SHORT);
                                            }
                                        }

                                        @Override
                                        public void onLeftClick() {
                                            if (ZensaTixBleSDK.getInstance().isConnect()) {
                                                continueSport(devSportStatus);
                                            } else {
                                                ToastUtil.showToast(getString(R.string.ble_disconnect), Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }

                }

            }
        }).

                start();

    }

    private void continueSport(DevSportStatusInfo devSportStatus) {
        // Maps the device sport mode to StartRunActivity's type: outdoor running 0, treadmill 1,
        // outdoor walking 2, outdoor riding 3, anything else 4. KeepRunType marks a resumed run,
        // and KeepRunState is true when the device reports the sport paused.
        int mode = 4;
        switch (devSportStatus.getSportMode()) {
            case OutdoorRunning:
                mode = 0;
                break;
            case Treadmill:
                mode = 1;
                break;
            case OutdoorWalking:
                mode = 2;
                break;
            case OutdoorRiding:
                mode = 3;
                break;
            default:
                mode = 4;
                break;
        }
        Intent intent = new Intent(mainTabView.getContext(), StartRunActivity.class);
        intent.putExtra("selectSportType", mode);
        intent.putExtra("KeepRunType", true);
        intent.putExtra("KeepRunState", devSportStatus.getSportStatus() == SportStatus.Pause);
        startActivity(intent);
    }

    /*
    显示连接新设备提示框
     */
    private void showConnectHintDialog(String qrInfo) {
        // Asks before replacing a connected watch, naming the current device in the prompt. The
        // left button, labelled OK, disconnects and starts the connect flow for qrInfo; the right
        // button, labelled cancel, only closes. It is not reopened while already showing.
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        if (!hintPop.isShowing()) {
            String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName();
            hintPop.showPop(mainTabView, getString(R.string.tips), getString(R.string.connect_new_device_hint, lastDevice), getString(R.string.ok), getString(R.string.cancel), new HintPop.ItemClickListener() {
                @Override
                public void onLeftClick() {
                    hintPop.dismiss();
                    ZensaTixBleSDK.getInstance().disConnect();
                    toConnectDevice(qrInfo);
                }

                @Override
                public void onRightClick() {
                    hintPop.dismiss();
                }
            });
        }
    }

    private void toConnectDevice(String qrInfo) {
        // Connecting from a QR code first goes through the connect permission flow;
        // requestNeedPermissions then connects only when every permission was granted.
        showRequestPermissionPop(REQUEST_CONNECT_DEVICE_PERMISSION, qrInfo);
    }


    /**
     * 持续帮助引导定位打开
     */
    private void showGpsContinuesApplyPop() {
        // Feature text comes from the stored code: 1013 weather, 1011 watch sport, anything else
        // near-electricity alarm. With location services off it offers to open them; with them on
        // but the permission missing it offers the permission request under the same code; with
        // both in place nothing is shown. onApplying and isShowing keep it to one popup.
        String content = "";
        if (continuousApplyRequestCode == 1013) {
            content = getString(R.string.weather);
        } else if (continuousApplyRequestCode == 1011) {
            content = getString(R.string.watch_sport);
        } else {
            content = getString(R.string.near_electricity_alarm);
        }
        if (!SystemActionHelp.isOPenGps()) {
            createPermissionPop();
            if (!mPermissionPopWindow.isShowing()) {
                if (!onApplying) {
                    onApplying = true;
                    mPermissionPopWindow.showPop(sportPageView, R.mipmap.ic_permission_gps,
                            getString(R.string.goSet), getString(R.string.need_open_location_hint, content), getString(R.string.open_service), getString(R.string.not_open_for_now), new PermissionPopWindow.OnClickCallback() {
                                @Override
                                public void onAgree() {
                                    SystemActionHelp.oPenGps(MainActivity.this);
                                    // onApplying stays set for one second after sending the user
                                    // to the location settings, so a call during that second does
                                    // not reopen the popup.
                                    mainTabView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            log.e("onApplying = false");
                                            onApplying = false;
                                        }
                                    }, 1000);

                                }

                                @Override
                                public void onDisagree() {
                                    onApplying = false;
                                    if (continuousApply) {
                                        continuousApply = false;
                                    }
                                }
                            });
                }
            }
        } else {
            if (!SystemUtil.checkPermission(this, SystemUtil.GPSPermissionsO)) {
                createPermissionPop();

                if (!mPermissionPopWindow.isShowing()) {
                    if (!onApplying) {
                        onApplying = true;
                        mPermissionPopWindow.showPop(sportPageView, R.mipmap.ic_permission_location,
                                getString(R.string.open_location_permission), getString(R.string.need_permission_location_hint, content), getString(R.string.goSet), getString(R.string.not_open_for_now), new PermissionPopWindow.OnClickCallback() {
                                    @Override
                                    public void onAgree() {
                                        // The result arrives in permissionCallback under
                                        // continuousApplyRequestCode, whose location branch clears
                                        // onApplying.
                                        permissionsHelper.addPermission(SystemUtil.GPSPermissionsO).requestCode(continuousApplyRequestCode).request();
                                        if (continuousApply) {
                                            continuousApply = false;
                                        }
                                    }

                                    @Override
                                    public void onDisagree() {
                                        onApplying = false;
                                        if (continuousApply) {
                                            continuousApply = false;
                                        }
                                    }
                                });
                    }
                }
            }

        }

    }

    private void createPermissionPop() {
        // Creates the shared permission popup once. A dismissal the user started ends the flow
        // only when no request is pending; any other dismissal resets both flags.
        if (mPermissionPopWindow == null) {
            mPermissionPopWindow = new PermissionPopWindow(this);
            mPermissionPopWindow.setOnDismissCallback(new PermissionPopWindow.OnDismissCallback() {
                @Override
                public void onDismiss(boolean initiativeCancel) {
                    if (initiativeCancel) {
                        if (!onApplying) {
                            continuousApply = false;
                        }
                    } else {
                        onApplying = false;
                        continuousApply = false;
                    }
                    log.e("onDismiss initiativeCancel:" + initiativeCancel + ",onApplying :" + onApplying);
                }
            });
            onApplying = false;
        }
    }

    private List<String> requestCallPhonePermission() {
        // Call and phone-state permissions, plus permission to answer calls on API 26 and up.
        List<String> list = new ArrayList<>();
        String permission;
        permission = Manifest.permission.CALL_PHONE;
        list.add(permission);
        permission = Manifest.permission.READ_PHONE_STATE;
        list.add(permission);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permission = Manifest.permission.ANSWER_PHONE_CALLS;
            list.add(permission);
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateDeviceUI(EventRefreshDeviceUIMessage eventRefreshDeviceUIMessage) {
        refreshSetUI();
    }


    /**
     * 显示app升级弹框
     */
    private void showAppUpdateDialog(final AppNewVersionData appNewVersionData, boolean showForce) {
        // Clears firstShowUpdate before showing, so an optional update is offered once per
        // instance. The dialog is created once; its confirm action starts the download only when a
        // URL is given, passing the expected MD5 on to installation.
        firstShowUpdate = false;
        if (null == mAppUpdateDialog){
            mAppUpdateDialog = new AppUpdateDialog(this,R.style.dialog_float_base);
        }
        mAppUpdateDialog.showUpdate(appNewVersionData.getVersionCode(), appNewVersionData.getSize(), appNewVersionData.getRemark(), showForce, () -> {
                String downloadUrl = appNewVersionData.getDownloadUrl();
                if (!TextUtils.isEmpty(downloadUrl)) {
                    starDownload(downloadUrl, appNewVersionData.getMd5());
                }
        },null);
    }

    public void starDownload(String downloadUrl, String md5) {
        // Shows a non-cancelable progress dialog, reused between calls, and downloads to the app's
        // APK path. Progress arrives in bytes and is shown in megabytes: 5,242,880 of 10,485,760
        // bytes reads 5.00 M/10.00 M. When the handler reports done the dialog closes and
        // installation starts with the MD5.
        if (progressDialog == null) {
            progressDialog = new HealthProgressDialog(this);
            progressDialog.setProgressNumberFormat("%.2f M/%.2f M");  //这不许是如何显示进度的
            progressDialog.setTitle(R.mipmap.icon_download, getString(R.string.downLoading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        healthHttp.downFileProgress(downloadUrl, FileHelp.getInstance().getApkPath(), new DownloadProgressHandler() {
            @Override
            protected void onProgress(long progress, long total, boolean done) {
                fileLength = total;
                progressDialog.setMaxProgress(fileLength / 1024f / 1024f);
                progressDialog.setProgress(progress / 1024f / 1024f);
                if (done && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    ApkUtil.normalInstall(MainActivity.this, md5);
                }
            }
        });
    }


    public void updateNearElectricityUI(NearElectricityInfoDb nearElectricityInfoDb, boolean isNew) {
        // Fills the near-electricity card from one alarm record, reusing the card's data object.
        // The level becomes display text and the unit comes from that text: a '-' means a range
        // with no separate unit; otherwise "KV" is tested before "V" because "10KV" also contains
        // "V", so "10KV" gets KV and "220V" gets V.
        if (mMainNearElectricityView != null) {
            ElectricityTempShow electricityTempShow = mMainNearElectricityView.getTempData();
            if (electricityTempShow == null) {
                electricityTempShow = new ElectricityTempShow();
            }
            int electricityLevel = nearElectricityInfoDb.getElectricityRang();
            String electricityStr = NearElectricityTools.getElectricityStrByLevel(getApplicationContext(), electricityLevel);
            if (electricityStr.contains("-")) {
                electricityTempShow.setElectricityRang(electricityStr);
                electricityTempShow.setUnit("");
            } else {
                if (electricityStr.contains("KV")) {
                    electricityTempShow.setElectricityRang(electricityStr);
                    electricityTempShow.setUnit("KV");
                } else if (electricityStr.contains("V")) {
                    electricityTempShow.setElectricityRang(electricityStr);
                    electricityTempShow.setUnit("V");
                } else {
                    electricityTempShow.setElectricityRang(electricityStr);
                    electricityTempShow.setUnit("");
                }
            }
            electricityTempShow.setAlarmTime(nearElectricityInfoDb.getAlarmTime());
            electricityTempShow.setLat(nearElectricityInfoDb.getLat());
            electricityTempShow.setLon(nearElectricityInfoDb.getLon());

            mMainNearElectricityView.showData(electricityTempShow, isNew);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateNearElectricity(EventNearElectricityMessage message) {
        long id = message.getId();
        log.e("onEventUpdateNearElectricity:id：" + id);
        if (id != 0) {
            NearElectricityInfoDb nearElectricityInfoDb = Health2BbTools.getElectricityById(id);
            if (nearElectricityInfoDb != null) {
                updateNearElectricityUI(nearElectricityInfoDb, true);
            }
        } else {
            loadElectricityData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage eventGroupAgreeMessage) {
        if (mGroupPageView != null) {
            mGroupPageView.loadData();
        }
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    public void showGroupRedDot(boolean isShow, int groupMessageNum) {
        // Caches the dot state and count even when returning early, so setGroupPageTitle can use
        // them later. The electricity and foreign variants show no group badge. Only on tab 3 is
        // the action-bar icon redrawn; the tab badge is updated whenever the variant check passes.
        showGroupRedDot = isShow;
        this.groupMessageNum = groupMessageNum;
        if (SystemActionHelp.isElectricity()||SystemActionHelp.isForeign()) {
            return;
        }
        int selectPositon = mainTabView.getSelectPosition();
        if (selectPositon == 3) {
            ImageView rightImage2 = getmRightImage2();
            setRightImage2(R.mipmap.ic_invite_msg);
            if (rightImage2 instanceof MessageImageView) {
                MessageImageView messageImageView = (MessageImageView) rightImage2;
                if (groupMessageNum > 0) {
                    messageImageView.setMessageRadius(7);
                    messageImageView.setTextSize(10);
                    messageImageView.setMessageTopMargin(2);
                    messageImageView.setMessageRightMargin(1);
                } else {
                    messageImageView.setMessageRadius(5);
                    messageImageView.setMessageTopMargin(5);
                    messageImageView.setMessageRightMargin(3);
                }
                messageImageView.setMessage(groupMessageNum > 0 ? (groupMessageNum > 99 ? "99+" : String.valueOf(groupMessageNum)) : "");
                messageImageView.setShowMessage(showGroupRedDot);
            }

        }
        mainTabView.showBadge(3, groupMessageNum, groupMessageNum > 0);

    }

    private void checkAppLinkParams(Intent intent) {
        // Parses appLinkParams as '&'-separated key=value pairs: "pageType=joinGroup&groupId=42"
        // gives pageType joinGroup and groupId 42. A part without '=' is skipped; "key=" splits to
        // one element and maps key to an empty string; in "a=b=c" only b is kept. Only the
        // non-electricity, non-foreign variant reads it.
        if (intent != null) {
            if (SystemActionHelp.isElectricity() || SystemActionHelp.isForeign()) {
                return;
            }
            String params = intent.getStringExtra("appLinkParams");
            if (!TextUtils.isEmpty(params)) {
                Map<String, String> stringStringMap = new HashMap<>();
                String[] paramsArr = params.split("&");
                for (String param : paramsArr
                ) {
                    if (param.contains("=")) {
                        String[] keyValue = param.split("=");
                        if (keyValue.length > 1) {
                            stringStringMap.put(keyValue[0], keyValue[1]);
                            log.e("key:" + keyValue[0] + " value:" + keyValue[1]);
                        } else {
                            stringStringMap.put(keyValue[0], "");
                            log.e("key:" + keyValue[0]);
                        }
                    }
                }
                String pageType = stringStringMap.get("pageType");
                if (!TextUtils.isEmpty(pageType)) {
                    switch (pageType) {
                        case "joinGroup":
                            String groupId = stringStringMap.get("groupId");
                            if (!TextUtils.isEmpty(groupId)) {
                                // Joining is posted 500 ms later on the tab view and dropped if
                                // the group page was not built.
                                mainTabView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mGroupPageView != null) {
                                            mGroupPageView.toJoinGroup(groupId);
                                        }
                                    }
                                }, 500);
                            }
                            break;
                        case "groupDetail":
                            String groupId2 = stringStringMap.get("groupId");
                            if (!TextUtils.isEmpty(groupId2)) {
                                // Group detail is fetched over HTTP; onResponse stores it and
                                // opens the detail screen.
                                loadGroupInfoById(groupId2);
                            }
                            break;
                    }
                }
            }
        }

    }

    private void loadGroupInfoById(String groupId) {
        healthHttp.getGroupDetailInfo(groupId);
    }


    private void loadGroupMessageNum() {
        healthHttp.getGroupMessageSortNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMessageNumMessage(EventGroupMsgNumMessage eventGroupMsgNumMessage) {
        boolean isShow = eventGroupMsgNumMessage.getGroupUnreadTotalMsgNum() > 0||eventGroupMsgNumMessage.getGroupNewMsgNum()>0;
        showGroupRedDot(isShow, eventGroupMsgNumMessage.getGroupUnreadTotalMsgNum());
        BadgeHelper.setGroupCount(eventGroupMsgNumMessage.getGroupUnreadTotalMsgNum(), this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage eventGroupMasterMessage) {
        if (mGroupPageView != null) {
            mGroupPageView.loadData();
        }
        healthHttp.getGroupMessageSortNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberRemoveMessage(EventGroupMemberRemoveMessage eventGroupMemberRemoveMessage) {
        if (mGroupPageView != null) {
            mGroupPageView.loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage eventGroupMemberLeaveMessage) {
        if (mGroupPageView != null) {
            mGroupPageView.loadData();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventUSBEventNotify(EventUSBEventMessage usbPlugEvent) {
        isUsbAttached = usbPlugEvent.isAttach();
        if (!usbPlugEvent.isAttach()) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (mDevicePageView != null) {
                        mDevicePageView.refreshMiniUI();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMiniStatusMessage(EventMiniStatusMessage eventMiniStatusMessage) {
        UsbDeviceStatus usbDeviceStatus = eventMiniStatusMessage.getUsbDeviceStatus();
        if (UsbDeviceStatus.Connected == usbDeviceStatus) {
            handleUsbEvent();
        }
        if (usbDeviceStatus == UsbDeviceStatus.Error || usbDeviceStatus == UsbDeviceStatus.InitError) {
            ToastUtil.showToast(getString(R.string.tip_mini_connect_failure), Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindMiniMessage(EventBindMiniMessage eventBindMiniMessage) {
        mainTabView.setCurrentItem(1);
        switchMiniDevicePage();

    }

    private void handleUsbEvent() {
        // For the connected USB device with a logged-in user: a known device gets its time updated
        // locally and on the server, a state message is posted and the mini UI refresh is posted
        // to the main thread. In the background the run screen is reopened if it exists, else this
        // activity restarts with addMini and the others close; in the foreground the mini page
        // opens after 100 ms when attached.
        UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        String userID = HealthNetConfig.getInstance().getUserID();
        if (usbDeviceInfo != null && !TextUtils.isEmpty(userID)) {
            UserDeviceDb userDeviceDb = MiniDeviceTools.checkLocalDevice(getApplicationContext(), usbDeviceInfo.getDevSn(), usbDeviceInfo.getDevKey());
            if (userDeviceDb != null) {
                userDeviceDb.setTime(System.currentTimeMillis());
                Andorid2DbTools.updateDeviceInfo2Db(userDeviceDb);
                DeviceManager.getInstance().refreshDeviceTime(userDeviceDb, healthHttp);
                EventBus.getDefault().post(new EventMiniDeviceStateMessage());
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDevicePageView != null) {
                            mDevicePageView.refreshMiniUI();
                        }
                    }
                });
                log.e("backGround" + MyApplication.isBackGround());
                if (MyApplication.isBackGround()) {
                    if (AppManager.foundActivity(StartRunActivity.class)) {
                        startActivity(new Intent(this, StartRunActivity.class));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("addMini", true);
                        getApplicationContext().startActivity(intent);
                        AppManager.finishAllOtherActivity(MainActivity.this);

                    }
                } else {
                    if (isUsbAttached) {
                        mainTabView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mainTabView.setCurrentItem(1);
                                switchMiniDevicePage();
                            }
                        }, 100);
                    }
                }
            } else {
                // An unknown device opens the multi-type add flow with type 1, unless that screen
                // is already open.
                if (!AppManager.foundActivity(AddMultiTypeDeviceActivity.class)) {
                    AddMultiTypeDeviceActivity.start(this, 1, true);
                }
            }
        }
    }

    private void checkUsbDevice() {
        // Three seconds after start, connects the first attached USB device when none is
        // connected, so the later Connected status reaches handleUsbEvent; when one is already
        // connected, handleUsbEvent runs at once.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                CemUsbAlcohol instance = CemUsbAlcohol.getInstance();
                List<UsbDevice> usbDevice = instance.getUsbDevice();
                boolean connected = instance.isConnected();
                log.e("checkUsbDevice:" + connected);
                if (!connected) {
                    if (usbDevice != null && !usbDevice.isEmpty()) {
                        log.e("usbDevice:" + (usbDevice != null ? usbDevice.toString() : ""));
                        UsbDevice firstUsbDevice = usbDevice.get(0);
                        if (firstUsbDevice != null) {
                            instance.connectDev(firstUsbDevice);
                        }
                    }
                } else {
                    handleUsbEvent();
                }
            }
        }, 3000);


    }

    private void switchMiniDevicePage() {
        // Updates the device list first, then calls switchPage(false) on the device page; nothing
        // happens before loadPageDevice has run.
        if (mDevicePageView != null) {
            mDevicePageView.updateDeviceUI();
            mDevicePageView.switchPage(false);
        }
    }

    private void refreshHomeCard() {
        // Rebuilds the home list with new card views and notifies the tab view, then refills them
        // from the cached totals, since the new views start empty.
        loadPageMain(mainTabView.getMenuItemList().get(0));
        mainTabView.notifyHomeItem(0);
        if (MainDataInstance.getInstance().getHealthTotalInfo() != null) {
            HealthTotalInfo2View(MainDataInstance.getInstance().getHealthTotalInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupInviteMessage(EventGroupInviteMessage eventGroupInviteMessage) {
    }

    private void showDeniedDialog(List<String> denied) {
        // Joins the readable names of the denied permissions, each once, with the '、' separator,
        // and shows them in the settings popup; an empty list shows nothing.
        StringBuilder stringBuffer = new StringBuilder();
        boolean needRequest = false;
        for (int i = 0; i < denied.size(); i++) {
            String permissionString = denied.get(i);
            String realRemark = PermissionRemarkTool.getPermissionName(getApplicationContext(), permissionString);
            if (stringBuffer.indexOf(realRemark) == -1) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append("、");
                }
                stringBuffer.append(realRemark);
            }
            if (!needRequest) {
                needRequest = true;
            }
        }

        if (needRequest) {
            showDeniedPermissionPop(stringBuffer.toString());
        }
    }

    private void showDeniedPermissionPop(String message) {
        // Reuses the camera popup instance with a message naming the denied permissions; its right
        // button opens the system permission manager.
        if (permissionPop == null) {
            permissionPop = new HintPop(this);
        }
        permissionPop.showPop(sportPageView,
                getString(R.string.requstPermission), getString(R.string.require_need_permission_tips, message), getString(R.string.cancel),
                getString(R.string.go_set), new HintPop.ItemClickListener() {

                    @Override
                    public void onRightClick() {
                        PermissionHelper.getInstance(getApplicationContext()).startPermissionManager();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
    }
}
