/*
 * Shows the user's alcohol readings as a bar chart banded into levels, with a pie breakdown per
 * level, heart-rate and blood-oxygen figures for the selected entry, a wine list, guide topics and
 * a countdown float for the latest drink. The base activity drives it: LoadChartView builds the
 * DrinkingLine that setChartLevel, LoadUIConfig and setShow later read, and ChartDataTime loads
 * the database rows for each chosen period, then fills the chart, labels and pie. The first time
 * data arrives, its last entry becomes lastDrinkInfo. Both the countdown logic and the reminder
 * dialog use it to write or remove a DrinkMeasureRecord and to post EventDrinkMeasureMessage. The
 * preference "IsOpenDrinMearure" (default true) holds the reminder switch that the dialog, the
 * float view and the countdown share.
 */
package com.norribex.health.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.EventBusMessage.EventAlcoholUnit;
import com.norribex.health.EventBusMessage.EventDrinkMeasureMessage;
import com.norribex.health.EventBusMessage.EventOnMeasureHintMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.GuideAdapter;
import com.norribex.health.adapter.WineAdapter;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.other.DrinkDrawLine;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.DrinkingLine;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.WineEnmu;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.obj.ChartShowInfoDrink;
import com.norribex.health.obj.WineObj;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.DrinkCalculateTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.DrinkFlaotActionView;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.DevDbDrinkObj;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResTopicInfo;
import com.velvonex.userdb.DrinkMeasureRecord;
import com.velvonex.userdb.HealthWine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrinkChartActivity extends ChartShowBaseActivity implements WineAdapter.ItemClickListener, PopupMenu.OnMenuItemClickListener, RequsetHttpCallback, DrinkFlaotActionView.DrinkRemindCallback {
    private TextView dis_show_title, dataCount, dataAvg;
    private String titleStr;
    private AlertDialog alertDialog;
    private PieStatisticesView stateDataShow;
    private View reportView;//諾卡報告
    private DrinkDrawLine drinkDrawLine;
    private ChartShowInfoDrink chartShowInfo;
    private DrinkingLine drinkingLine;
    private TextView healthRateValue;
    /**
     * Set only once, on the first ChartDataTime call whose list ends in a ChartDataInfo; later
     * period changes do not replace it.
     */
    private ChartDataInfo lastDrinkInfo;
    /**
     * Start date of the period last loaded, handed to ReportActivity as the "Time" extra.
     */
    private Date selectTime;
    /**
     * Bar colour applied to the single series built in possData.
     */
    private int mbarColor = Color.parseColor("#fd98ac");

    private RecyclerView wine_recyclerView, drink_guide_recyclerView;
    private TextView drink_hrValue, drink_spoValue;
    private WineAdapter wineAdapter;
    private List<WineObj> wineObjs;
    private ImageView tv_wine_add;
    private View iv_hangover, iv_safe_driving;
    private PopupMenu popup;
    private GuideAdapter adapter;
    private HealthHttp healthHttp;
    private DrinkFlaotActionView drinkFlaotActionView;
    /**
     * Tolerance in hours used in drinkReadLastInfo; at 0 the reminder is kept only while the
     * remaining time is above zero.
     */
    private int drinkDelay = 0;//喝酒时间差

    /**
     * Matched in onActivityResult to tell the wine-editor result apart from other results.
     */
    private final int wineRequestCode = 18;
    /**
     * Topic id requested in onCreate; the reply fills the guide list in onResponse.
     */
    private final int drinkTopicId = 20;

    @Override
    protected CharDataType DataType() {
        return CharDataType.Drink;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: drinkingLine is assigned only in LoadChartView, and
        // setChartLevel below dereferences it.
        super.onCreate(savedInstanceState);
        setRightImage(R.mipmap.right_more);
        setRightImage2(R.drawable.ic_setup);
        getmRightImage2().setPadding(10, 10, 10, 10);
        initHttp();
        // Asynchronous; the result comes back through onResponse, because initHttp registered this
        // activity as the callback.
        healthHttp.getTopicList(drinkTopicId);
        setChartLevel();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Raw upper bounds of the five drinking levels. setChartLevel converts them for the chart,
     * while setShow still counts database rows against these raw values.
     */
    private float[] levelValue = new float[]{6f, 12f, 18f, 70f, 500};

    /**
     * Each bound goes through the Daily-mode unit conversion and the whole converted array
     * replaces the chart's level bounds, so level lookups and colours follow the user's unit.
     */
    private void setChartLevel() {
        float[] convertedLevelValue = new float[levelValue.length];
        for (int i = 0; i < levelValue.length; i++) {
            convertedLevelValue[i] = ConversionUnit.AlcoholUnitConversion(levelValue[i], AlcoholTestType.Daily).getValue();
        }
        drinkingLine.setLevelValue(convertedLevelValue);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {
        // Right opens the record/share popup menu; RightImage2 opens the voice screen; any other
        // button falls back to the base handling.
        if (actionBarClickType == ActionBarClickType.Right) {//記錄
            showPopMune(view);
        } else if (actionBarClickType == ActionBarClickType.RightImage2) {//語音
            Intent intent = new Intent(this, HealthDrinkVoiceActivity.class);
            startActivity(intent);

        } else {
            super.ActionEvent(actionBarClickType, view);
        }
    }

    private void showPopMune(View view) {
        // The popup is built lazily on first tap and then reused, anchored to the view from that
        // first tap.
        if (popup == null) {
            popup = new PopupMenu(this, view);
            popup.setOnMenuItemClickListener(this);
            popup.getMenuInflater().inflate(R.menu.drink_menu, popup.getMenu());
        }
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_data_record) {
            DataRecordListActivity.start(this, 4, false);

        } else if (itemId == R.id.menu_share) {
            shareImage();
        }
        // Returning false leaves the click unconsumed for any other handler.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String LoadLeftTitle() {
        return getString(R.string.drink_title);
    }

    @Override
    protected void LoadUIConfig() {
        // Hides the fever entry of the shared bottom layout and wires the record, consult and
        // booking entries to this activity's onClick.
        findViewById(R.id.temp_fashao).setVisibility(View.GONE);
        findViewById(R.id.temp_jilu).setOnClickListener(this);
        findViewById(R.id.temp_zixun).setOnClickListener(this);
        findViewById(R.id.temp_guahao).setOnClickListener(this);
        titleStr = getString(R.string.drink_analyse);
        dis_show_title = this.findViewById(R.id.dis_show_title);
        dataCount = this.findViewById(R.id.dataCount);
        dataAvg = this.findViewById(R.id.dataAvg);
        stateDataShow = this.findViewById(R.id.stateDataShow);
        // The lower-cased analysis title is inserted into the sport_str8 format string.
        dis_show_title.setText(getString(R.string.sport_str8, titleStr.toLowerCase()));
        reportView = findViewById(R.id.reportView);
        // The report entry appears only for domestic builds; ChartDataTime and SelectTimeType
        // later switch it again according to data and period.
        reportView.setVisibility(SystemActionHelp.isForeign() ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_luka).setOnClickListener(this);

        String centerStr = getString(R.string.data_scale, getString(R.string.drink_density));
        stateDataShow.setCenterText(centerStr);
        healthRateValue = findViewById(R.id.healthRateValue);
        drinkDrawLine = findViewById(R.id.drink_char_top_view);
        drinkDrawLine.setShowText(false);
        // The top gauge uses the same five level colours as the chart, so this relies on
        // drinkingLine already existing from LoadChartView.
        drinkDrawLine.setColors(drinkingLine.getDrinkingColorForLevel(0),
                drinkingLine.getDrinkingColorForLevel(1),
                drinkingLine.getDrinkingColorForLevel(2),
                drinkingLine.getDrinkingColorForLevel(3),
                drinkingLine.getDrinkingColorForLevel(4));
        View testView = findViewById(R.id.drink_test);
        // The test button is hidden right away, so the padding branch below only applies if this
        // visibility changes.
        testView.setVisibility(View.GONE);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alcohol test needs a connected BLE device; otherwise a hint popup explains
                // the missing connection.
                if (ZensaTixBleSDK.getInstance().isConnect()) {
                    startActivity(new Intent(DrinkChartActivity.this, AlcoholTestActivity.class));
                } else {
                    hintPop.showPop(view, getString(R.string.noconnect_title),
                            getString(R.string.noconnect_alcohol),
                            getString(R.string.got_it), null, false);
                }
            }
        });

        tv_wine_add = findViewById(R.id.tv_wine_add);
        tv_wine_add.setOnClickListener(this);
        initRecyclerView();
        reportView.setOnClickListener(this);
        // When the floating test bar is visible, bottom padding equal to its height stops it from
        // covering the end of the scroll content.
        if (testView.getVisibility() == View.VISIBLE) {//檢測圖層
            int height = (int) getResources().getDimension(R.dimen.testHeight);
            chatshowScrollView.setPadding(0, 0, 0, height);
        }
        drink_hrValue = findViewById(R.id.drink_hrValue);
        drink_spoValue = findViewById(R.id.drink_spoValue);
        iv_hangover = findViewById(R.id.iv_hangover);
        iv_hangover.setOnClickListener(this);
        iv_safe_driving = findViewById(R.id.iv_safe_driving);
        iv_safe_driving.setOnClickListener(this);
        initImageSize();
        drinkFlaotActionView = findViewById(R.id.drink_float_view);
        drinkFlaotActionView.setDrinkRemindCallback(this);
        // The float starts hidden; setDrinkTimText shows it once a positive remaining time is
        // known. Its switch mirrors the stored reminder preference, which defaults to true.
        drinkFlaotActionView.showFloat(false);
        drinkFlaotActionView.setRemindSwitch(PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure"), false);

        if (SystemActionHelp.isForeign()) {
            findViewById(R.id.drink_web).setVisibility(View.GONE);
        }
    }

    /**
     * Posting defers the sizing until the views have been laid out, so getWidth() returns the real
     * width instead of 0.
     */
    private void initImageSize() {
        iv_hangover.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = iv_hangover.getLayoutParams();
                layoutParams.width = iv_hangover.getWidth();
                // Integer arithmetic keeps a 700:250 ratio, e.g. width 700 gives height 250 and
                // width 1050 gives 375.
                layoutParams.height = iv_hangover.getWidth() * 250 / 700;//按宽度适配高度
                iv_hangover.setLayoutParams(layoutParams);
            }
        });
        iv_safe_driving.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = iv_safe_driving.getLayoutParams();
                layoutParams.width = iv_safe_driving.getWidth();
                layoutParams.height = iv_safe_driving.getWidth() * 250 / 700;//按宽度适配高度
                iv_safe_driving.setLayoutParams(layoutParams);
            }
        });
    }

    private void setRightForListSize() {
        if (wineAdapter.getWineObjList().size() <= wineAdapter.getMaxShowLength()) {
            tv_wine_add.setVisibility(View.VISIBLE);
        } else {
            tv_wine_add.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The time is in hours. When more than a day has passed since the reading, the float is hidden
     * and the switch left as is. Otherwise a negative time is clamped to 0 and the float shows
     * only for a positive remainder, e.g. 2.5 shows, 0 or -1 hides.
     */
    private void setDrinkTimText(float time, boolean userDrinkRemindSwitch) {

        if (userDrinkRemindSwitch) {//超过24小时 隐藏
            drinkFlaotActionView.showFloat(false);
        } else {
            if (time < 0) {
                time = 0;
            }
            if (time > 0) {
                drinkFlaotActionView.showFloat(true);
                drinkFlaotActionView.setDrinkTime(time);
            } else {
                drinkFlaotActionView.showFloat(false);
            }
            // Re-syncs the float's switch with the stored preference every time the under-a-day
            // branch runs.
            drinkFlaotActionView.setRemindSwitch(PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure"), true);
        }
    }

    /**
     * Hours needed for the given alcohol value, delegated to DrinkCalculateTools; the result is
     * multiplied by 3,600,000 elsewhere to store milliseconds.
     */
    private float getDrinkTime(float vlaue) {
        return DrinkCalculateTools.getDrinkTime(vlaue);
    }

    /**
     * Each call flips the stored reminder switch at once and only then shows the dialog. Off
     * becomes on with a success message, and the dialog can be cancelled. On becomes off with a
     * closing message, and the dialog cannot be cancelled. The buttons then confirm or undo the
     * flip.
     */
    private void showHintDialog() {
        if (alertDialog == null) {
            // Built once and reused. Its listeners read lastDrinkInfo and the preference when
            // clicked, so they see the current values rather than those at creation.
            alertDialog = new AlertDialog.Builder(this).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A false preference here means the user was turning the reminder off. OK
                    // keeps it off and updates the float with the stored state.
                    if (!PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {//记录之前的状态，如果之前是关闭则打开状态 关闭遮罩
                        drinkFlaotActionView.setRemindSwitch(false, true);
                        PreferencesUtils.putBoolean("IsOpenDrinMearure", false);
                    }
                    alertDialog.dismiss();
                    // Without a known latest reading there is nothing to schedule, so the record
                    // and event are skipped.
                    if (lastDrinkInfo == null) {
                        return;
                    }
                    //添加提醒
                    if (PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {
                        float value = lastDrinkInfo.getValue();
                        // Readings from the device carry a DevAlcoholInfoDb tag whose alcohol
                        // field replaces the chart value, so the duration is computed in one unit.
                        if (lastDrinkInfo.getTag() instanceof DevAlcoholInfoDb) {
                            value = ((DevAlcoholInfoDb) lastDrinkInfo.getTag()).getAlcohol();
                        }
                        float time = getDrinkTime(value);
                        // Stores the reading time and the duration converted from hours to
                        // milliseconds, e.g. 2.5 h becomes 2.5 * 3600000 = 9,000,000 ms.
                        DaoHelp.getInstance().setDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID(), lastDrinkInfo.getTime().getTime(), (long) (time * 60 * 60 * 1000));
                    } else {
                        DaoHelp.getInstance().removeMeasureRecord();
                    }
                    // Broadcasts the final switch state so other subscribers can follow the
                    // change.
                    EventBus.getDefault().post(new EventDrinkMeasureMessage(PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")));
                }
            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel is only enabled while the preference is false, so this undoes a
                    // switch-off by turning the reminder back on and updating the float.
                    if (!PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {//记录之前的状态，如果之前是关闭则恢复状态开启，并且取消遮罩
                        PreferencesUtils.putBoolean("IsOpenDrinMearure", true);
                        drinkFlaotActionView.setRemindSwitch(true, false);
                    }
                    alertDialog.dismiss();
                }
            }).create();
        }
        if (!PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {
            PreferencesUtils.putBoolean("IsOpenDrinMearure", true);
            drinkFlaotActionView.setRemindSwitch(true, true);
            alertDialog.setTitle(getString(R.string.addReminderSuccess));
            alertDialog.setMessage(getString(R.string.addReminderHint));
            alertDialog.setCancelable(true);
        } else {
            PreferencesUtils.putBoolean("IsOpenDrinMearure", false);
            alertDialog.setTitle(getString(R.string.closeReminder));
            alertDialog.setMessage(getString(R.string.closeReminderMessage));
            alertDialog.setCancelable(false);
        }
        // Buttons are read after show() because an AlertDialog only hands out its buttons once it
        // has been shown.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        // After a switch-on there is nothing to undo, so Cancel is blanked and disabled; after a
        // switch-off it becomes a working Cancel.
        if (PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(null);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        } else {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(getString(R.string.cancel));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own ids first; the ids below are specific to the drink
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.drink_timing_addtext:
                showHintDialog();
                break;
            case R.id.temp_jilu://记录
                Intent recodIntent = new Intent(this, HealthRecordListActivity.class);
                startActivity(recodIntent);
                break;
            case R.id.temp_zixun:
                toDocterActiivty();
                break;
            case R.id.temp_guahao://挂号
                toReserve();
                break;
            case R.id.reportView:
            case R.id.iv_luka:
                // Both the card and its image open the report, but only while the card is visible;
                // the period start travels along as the serializable "Time" extra.
                if (reportView.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("Time", selectTime);
                    startActivity(intent);
                }
                break;
            case R.id.tv_wine_add://添加酒
                Intent win = new Intent(this, WineListEditActivity.class);
                // Launched for a result so onActivityResult can reload the wine list after
                // editing.
                startActivityForResult(win, wineRequestCode);
                break;
            case R.id.iv_hangover://宿醉測試
                startActivity(new Intent(this, HangoverTestActivity.class));
                break;
            case R.id.iv_safe_driving://安全駕駛
                startActivity(new Intent(this, DrivingActivity.class));
                break;
        }
    }


    @Override
    protected String ValueUnit() {
        // A sample value of 0.1 is converted only to read the current alcohol unit label.
        return ConversionUnit.AlcoholUnitConversion(0.1f, AlcoholTestType.Daily).getUnit();
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        // Created here because the base class asks for the chart view; setChartLevel and
        // LoadUIConfig depend on this field being set.
        drinkingLine = new DrinkingLine(this);
        int color1 = getResources().getColor(R.color.alcoholline0color);
        int color2 = getResources().getColor(R.color.alcoholline1color);
        int color3 = getResources().getColor(R.color.alcoholline2color);
        int color4 = getResources().getColor(R.color.alcoholline4color);
        int color5 = getResources().getColor(R.color.alcoholline5color);
        // Five colours, one per drinking level, matching the five bounds in levelValue.
        drinkingLine.setColors(color1, color2, color3, color4, color5);
        return drinkingLine;
    }

    @Override
    protected int ChartDataTime(Date date, Date date2, EnumTimeType enumTimeType) {
        // Resets the heart-rate, blood-oxygen, state and gauge display to placeholders before
        // loading, because onValueSelected fills them again only when an entry is selected.
        selectTime = date;
        setShowOther("---", "---");
        tv_State.setText("");
        drinkDrawLine.setDrinkVlaue(0);
        tv_selectMode.setVisibility(View.GONE);
        chartShowInfo = DbData2ChartTools.getAlcoholData(date, date2, enumTimeType);
        // Only the first non-empty load sets lastDrinkInfo, and only when the list's last entry is
        // a ChartDataInfo; that entry then drives the countdown and reminder.
        if (lastDrinkInfo == null && chartShowInfo.getDatalist() != null && chartShowInfo.getDatalist().size() > 0) {
            if (chartShowInfo.getDatalist().get(chartShowInfo.getDatalist().size() - 1) instanceof ChartDataInfo) {
                lastDrinkInfo = (ChartDataInfo) chartShowInfo.getDatalist().get(chartShowInfo.getDatalist().size() - 1);
                drinkReadLastInfo(lastDrinkInfo);
            }
        }
        // An empty period hides the report card; otherwise it follows the domestic/foreign rule.
        if (chartShowInfo.getDatalist() != null && chartShowInfo.getDatalist().size() > 0) {
            reportView.setVisibility(SystemActionHelp.isForeign() ? View.GONE : View.VISIBLE);
        } else {
            reportView.setVisibility(View.GONE);
        }
        drinkingLine.setDataValue(possData(chartShowInfo.getDatalist()), DataShowType.Bar);

        setShow(enumTimeType, chartShowInfo, date, date2);
        if (chartShowInfo != null && chartShowInfo.getDatalist() != null) {
            // Returns the number of chart entries, or 0 when the list is null.
            return chartShowInfo.getDatalist().size();
        }
        return 0;
    }

    private void drinkReadLastInfo(ChartDataInfo chartDataInfo) {
        Date date = new Date();
        // Milliseconds since the reading divided by 3,600,000 gives hours as a float, e.g. a
        // reading 90 minutes ago gives 1.5.
        float time = (float) (date.getTime() - chartDataInfo.getTime().getTime()) / (60 * 60 * 1000);// 几个小时前的

        float value = chartDataInfo.getValue();
        if (chartDataInfo.getTag() instanceof DevAlcoholInfoDb) {
            value = ((DevAlcoholInfoDb) chartDataInfo.getTag()).getAlcohol();// 判断单位，统一转换为酒精为单位
        }
        float drinkTimeVlaue = getDrinkTime(value);
        // Hours still left: e.g. a value needing 5 h that was read 1.5 h ago leaves 3.5 h for the
        // float.
        float drinkSubVlaue = drinkTimeVlaue - time;
        boolean userDrinkRemindSwitch = time >= 24;// 超过1天提醒
        setDrinkTimText(drinkSubVlaue, userDrinkRemindSwitch);
        // While time remains, the record is written when the switch is on, then any stored record
        // is refreshed with this reading and true is posted. Once none remains, the record is
        // removed and false is posted.
        if (drinkSubVlaue > -drinkDelay) {
            //添加提醒
            if (PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {
                DaoHelp.getInstance().setDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID(), lastDrinkInfo.getTime().getTime(), (long) (drinkTimeVlaue * 60 * 60 * 1000));
            }
            DrinkMeasureRecord drinkMeasureRecord = DaoHelp.getInstance().getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID());
            if (drinkMeasureRecord != null) {
                drinkMeasureRecord.setRecordDate(lastDrinkInfo.getTime().getTime());
                drinkMeasureRecord.setPeriod((long) (drinkTimeVlaue * 60 * 60 * 1000));
                DaoHelp.getInstance().updateDrinkMeasureRecord(drinkMeasureRecord);
                EventBus.getDefault().post(new EventDrinkMeasureMessage(true));
            }
        } else {
            // 把提醒关闭 如果突然修改数据进入days数据 则移除提醒
            DaoHelp.getInstance().removeMeasureRecord();
            EventBus.getDefault().post(new EventDrinkMeasureMessage(false));

        }
    }

    /**
     * Wraps the whole list in a single series with the bar colour; the chart receives a
     * one-element config list.
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> alcoholInfoDbList) {
        ArrayList<ChartShowConfig> chartShowConfigs = new ArrayList<ChartShowConfig>();
        ChartShowConfig showConfig = new ChartShowConfig();
        showConfig.setDataValues(alcoholInfoDbList);
        showConfig.setChartColor(mbarColor);
        chartShowConfigs.add(showConfig);
        return chartShowConfigs;
    }

    @Override
    public void onValueSelected(BaseChartData baseChartData) {
        super.onValueSelected(baseChartData);
        // A ChartDataInfo is a single reading: the gauge shows its value and the tag supplies
        // level, test mode and vital signs. Any other data is an aggregate whose ranges come from
        // a nested tag, and the gauge is hidden.
        if (baseChartData instanceof ChartDataInfo) {
            ChartDataInfo info = (ChartDataInfo) baseChartData;
            if (drinkDrawLine.getVisibility() != View.VISIBLE) {
                drinkDrawLine.setVisibility(View.VISIBLE);
            }
            float value = info.getValue();
            drinkDrawLine.setDrinkVlaue(value);
            if (info.getTag() != null) {
                // Any non-null tag is cast straight to DevAlcoholInfoDb here.
                DevAlcoholInfoDb db = (DevAlcoholInfoDb) info.getTag();

                int level = drinkingLine.getDrinkingLevel(info.getValue());
                int color = drinkingLine.getDrinkingColorForLevel(level);
                tv_State.setText(level + getString(R.string.levelText));
                tv_State.setTextColor(color);
                // The stored test type is used as an ordinal index into AlcoholTestType, so it
                // must lie between 0 and the enum size minus one.
                AlcoholTestType alcoholTestType = AlcoholTestType.values()[db.getTestType()];
                // Pressure in pascals is shown only for non-daily (hangover) tests; daily tests
                // clear the text.
                boolean isHangover = alcoholTestType != AlcoholTestType.Daily;
                String healthStr = "";
                if (isHangover) {
                    healthStr = getString(R.string.drink_value_pa, db.getPressure_pa());
                }
                healthRateValue.setText(healthStr);
                setShowOther(value2Str(db.getHr()), value2Str(db.getSpo()));
                if (tv_selectMode.getVisibility() != View.VISIBLE)
                    tv_selectMode.setVisibility(View.VISIBLE);
                String selectMode = getString(alcoholTestType == AlcoholTestType.Daily ? R.string.drink_mode1 : R.string.drink_mode2);
                tv_selectMode.setText(selectMode);
            }

        } else {
            // Aggregated bars carry a ChartDataInfoHL whose own tag, when it is a DevDbDrinkObj,
            // holds the max/min heart rate and blood oxygen for the span.
            if (baseChartData.getTag() != null && (baseChartData.getTag() instanceof ChartDataInfoHL)) {
                ChartDataInfoHL chartDataInfoHL = (ChartDataInfoHL) baseChartData.getTag();
                if (chartDataInfoHL.getTag() != null && (chartDataInfoHL.getTag() instanceof DevDbDrinkObj)) {
                    DevDbDrinkObj drinkObj = (DevDbDrinkObj) chartDataInfoHL.getTag();
                    setShowOther(value2StrMaxMin((int) drinkObj.getHr().getMax(), (int) drinkObj.getHr().getMin()), value2StrMaxMin((int) drinkObj.getSpo().getMax(), (int) drinkObj.getSpo().getMin()));
                }
            }

            if (drinkDrawLine.getVisibility() == View.VISIBLE) {
                drinkDrawLine.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Zero or negative readings count as missing: 72 gives "72", 0 gives "---".
     */
    private String value2Str(int value) {
        String res = "---";
        if (value > 0) {
            res = value + "";
        }
        return res;
    }

    /**
     * Only max is checked, so min = 95, max = 98 gives "95-98", while max 0 gives "---" whatever
     * min is.
     */
    private String value2StrMaxMin(int max, int min) {
        String res = "---";
        if (max > 0) {
            res = min + "-" + max;
        }
        return res;
    }

    private void setShowOther(String hr, String spo) {
        // Masking with 0x00FFFFFF drops the alpha byte and keeps only the RGB part for the HTML
        // format, e.g. opaque black 0xFF000000 becomes 0.
        int color = getResources().getColor(R.color.colorBlack) & 0x00FFFFFF;
        int textSize = 16;
        // Label, colour, size 16, value and unit go into one HTML template, so heart rate and
        // blood oxygen look the same.
        String html = getString(R.string.drink_valueHtml, getResources().getString(R.string.heart), color, textSize, hr, "bpm");
        drink_hrValue.setText(Html.fromHtml(html));
        html = getString(R.string.drink_valueHtml, getResources().getString(R.string.bloodOxygen_str), color, textSize, spo, "%");
        drink_spoValue.setText(Html.fromHtml(html));

    }

    private void setShow(EnumTimeType type, ChartShowInfo chartShowInfo, Date start, Date end) {// 空字符串显示“---”
        String dataAvgStr = "---";
        String temp_taveel = getString(R.string.temp_info);
        if (chartShowInfo != null && chartShowInfo.getValue() != null) {
            // Each end of the min-max range is formatted with the test mode that produced it,
            // taken by ordinal from AlcoholTestType.
            String minStr = OtherTools.drink2String(chartShowInfo.getMin(), AlcoholTestType.values()[chartShowInfo.getValue().getMinMode()]);
            String maxStr = OtherTools.drink2String(chartShowInfo.getMax(), AlcoholTestType.values()[chartShowInfo.getValue().getMaxMode()]);
            dataAvgStr = minStr + " - " + maxStr;
        }
        // Foreign layouts put the range on the count line and hide the average field; domestic
        // ones use two separate fields.
        if (SystemActionHelp.isForeign()) {
            dataCount.setText(temp_taveel + dataAvgStr);
            dataAvg.setText(null);
            dataAvg.setVisibility(View.GONE);
        } else {
            dataCount.setText(temp_taveel);
            dataAvg.setText(dataAvgStr);
        }

        List<PieShowData> showDatas = new ArrayList<>();
        // Total readings in the period, the denominator of each slice percentage.
        long total = DbData2ChartTools.selectAlcoholInfoDbSize(start, end);
        for (int i = 0; i < drinkingLine.getLevelValue().length; i++) {
            // The decimal count of the Daily unit decides the step between one level's upper label
            // and the next level's lower label.
            int modeType = OtherTools.getDrinkValuePointCount(2, AlcoholTestType.Daily);
            float min = 0;
            if (i > 0) {
                min = drinkingLine.getLevelValue()[i - 1];
                // e.g. with converted bounds 6 and 12 and a count other than 3, level 1 is
                // labelled 6.1 to 12; with count 3 it starts at 6.001.
                min = Float.valueOf(modeType == 3 ? (min + 0.001f) : (min + 0.1f));
            }
            float max = drinkingLine.getLevelValue()[i];
            float levelValue = this.levelValue[i];
            // Counts use the raw bounds, not the converted ones: level 0 spans 0 to 6, and level 1
            // spans 6.1 to 12.
            long count = i > 0 ? DbData2ChartTools.selectAlcoholInfoDbSize(start, end, this.levelValue[i - 1] + 0.1f, levelValue) : DbData2ChartTools.selectAlcoholInfoDbSize(start, end, 0, levelValue);
            String name = String.format(getString(R.string.level), i, OtherTools.drink2String(min, AlcoholTestType.Daily), OtherTools.drink2String(max, AlcoholTestType.Daily));
            PieShowData showData = null;
            if (total > 0) {
                // Rounded to whole percent, e.g. 3 of 8 readings gives 37.5 + 0.5 = 38. The slices
                // need not add up to exactly 100.
                showData = new PieShowData((int) ((count * 1f) / total * 100 + 0.5f), drinkingLine.getDrinkingColorForLevel(i), name);
            } else {
                // With no readings, every level still gets a slice entry at 0 so the legend lists
                // all levels.
                showData = new PieShowData(0, drinkingLine.getDrinkingColorForLevel(i), name);
            }
            showDatas.add(showData);
        }
        stateDataShow.setShowData(showDatas);
    }

    private void initRecyclerView() {
        wine_recyclerView = findViewById(R.id.wine_recyclerView);
        drink_guide_recyclerView = findViewById(R.id.drink_guide_recyclerView);
        // Vertical scrolling is turned off in both lists so they lay out at full height inside the
        // outer scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wine_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the index among attached children; wineAdapter is assigned below, but
                // offsets are only asked for at layout time, after the adapter exists.
                int position = parent.indexOfChild(view);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                // Every wine row except the last gets a 24 px gap below it.
                if (position != wineAdapter.getItemCount() - 1) {
                    outRect.bottom = 24;
                }

            }
        });
        wine_recyclerView.setLayoutManager(linearLayoutManager);
        initWineData();
        wineAdapter = new WineAdapter(wineObjs, false, 4);
        wineAdapter.setItemClickListener(this);
        wine_recyclerView.setAdapter(wineAdapter);
        setRightForListSize();

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        drink_guide_recyclerView.setLayoutManager(linearLayoutManager1);
        drink_guide_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                // Each guide item gets a 24 px gap above it.
                outRect.top = 24;
                outRect.bottom = 0;
            }
        });
        // Starts with no items; onResponse supplies the topic list once the request from onCreate
        // returns.
        adapter = new GuideAdapter(null, this);
        drink_guide_recyclerView.setAdapter(adapter);
    }


    /**
     * Rebuilds wineObjs from the database each call. For a user with no wines, four defaults are
     * inserted and saved first.
     */
    private void initWineData() {
        List<HealthWine> healthWines = DaoHelp.getInstance().getWineList(HealthNetConfig.getInstance().getUserID(), true);
        String userID = HealthNetConfig.getInstance().getUserID();
        wineObjs = new ArrayList<>();
        if (healthWines == null || healthWines.size() == 0) {//sql添加默认数据
            HealthWine beer = new HealthWine(userID, WineEnmu.Beer.getType(), 330, 5);
            DaoHelp.getInstance().addWine(beer);
            WineObj beerObj = new WineObj(beer);
            // Each default goes in at index 0, so the list ends up reversed: cocktail, red wine,
            // white wine, beer.
            wineObjs.add(0, beerObj);

            HealthWine whiteWine = new HealthWine(userID, WineEnmu.WhiteWine.getType(), 30, 38);
            DaoHelp.getInstance().addWine(whiteWine);
            WineObj whiteWineObj = new WineObj(whiteWine);
            wineObjs.add(0, whiteWineObj);

            HealthWine redWine = new HealthWine(userID, WineEnmu.RedWine.getType(), 125, 12);
            DaoHelp.getInstance().addWine(redWine);
            WineObj redWineObj = new WineObj(redWine);
            wineObjs.add(0, redWineObj);

            HealthWine cocktail = new HealthWine(userID, WineEnmu.Cocktail.getType(), 70, 16);
            DaoHelp.getInstance().addWine(cocktail);
            WineObj cocktailObj = new WineObj(cocktail);
            wineObjs.add(0, cocktailObj);
        } else {
            for (int i = 0; i < healthWines.size(); i++) {
                WineObj wineObj = new WineObj(healthWines.get(i));
                wineObjs.add(wineObj);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the wine editor reports its own result code; then the new list is
        // pushed to the adapter and redrawn.
        if (requestCode == wineRequestCode && resultCode == WineListEditActivity.resultCode) {
            initWineData();
            wineAdapter.setWineObjList(wineObjs);
            wineAdapter.notifyDataSetChanged();
            setRightForListSize();
        }
    }

    @Override
    protected int loadOtherView() {
        return R.layout.temp_other_layout;
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.statistics_distances_layout;
    }

    @Override
    protected int loadWebView() {
        return R.layout.drink_up_scroll_layout;
    }

    @Override
    public void wineItemClick(int page, int item) {
    }

    @Override
    public void SelectTimeType(EnumTimeType enumTimeType) {
        super.SelectTimeType(enumTimeType);
        if (!SystemActionHelp.isForeign()) {
            // In domestic builds the report card is offered only for the day view.
            reportView.setVisibility(enumTimeType == EnumTimeType.Day ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeasureHint(EventOnMeasureHintMessage measureHint) {
        // Zero remaining time always hides the float. Unless the reading is over a day old, the
        // float's switch is also re-synced with the preference.
        setDrinkTimText(0, measureHint.isOutOneDay());
    }

    @Override
    protected int PointShowCount() {
        return 1;
    }

    @Override
    protected int loadChartTopView() {
        return R.layout.drink_chart_top_layout;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetTopicList:
                ResTopicInfo topicInfo = (ResTopicInfo) baseServiceObj;
                // The guide list changes only on a successful reply with data, and only if the
                // adapter has been created.
                if (topicInfo.isSuccess() && topicInfo.getData() != null) {
                    if (adapter != null) {
                        adapter.setGuideObjList(topicInfo.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {

    }


    @Override
    public void onSwitchCheck(boolean isOpen) {
        // Whatever the reported state, the dialog flips the stored preference itself, so isOpen is
        // not needed here.
        showHintDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlcoholUnit(EventAlcoholUnit unit) {//刷新酒的单位
        // Rebinds the wine rows so they show amounts in the newly chosen alcohol unit.
        if (wineAdapter != null)
            wineAdapter.notifyDataSetChanged();
    }
}
