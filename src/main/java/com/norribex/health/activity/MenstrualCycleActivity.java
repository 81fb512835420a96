/*
 * Shows one month of a calendar for the selected day, with period days, predicted days and
 * fertile-period days highlighted, and below it the analysis and records for that day. All date
 * data is computed by MenstrualCycleTool on the ThreePoolManager database executor; the worker
 * posts codes to mHandler, whose callback rebuilds the calendar and the arrow visibility on the
 * main thread. Rebuilding the calendar calls onDateSelected, which analyses the day and refills
 * the panel: hints, event switch, sex switch, flow, pain and mood icons, and the symptom count.
 * Taps on the icons and switches write PeriodDetailDb or PhysiologicalBehaviorDb rows for
 * selectdata and pass them to MenstrualCycleTool for upload. selectdata is the shared state that
 * every path reads and that the arrows, the month picker and calendar taps change.
 */
package com.norribex.health.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.MenstrualAnalyzeBean;
import com.norribex.health.obj.MenstrualEventResult;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DateUtil;
import com.norribex.health.unit.ThreePoolManager;
import com.norribex.health.view.DatePickerPop;
import com.norribex.health.view.HealthPopupMenu;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.suke.widget.SwitchButton;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.PeriodDetailDb;
import com.velvonex.userdb.PhysiologicalBehaviorDb;
import com.velvonex.userdb.UserPeriodRecords;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 经期主页
 */
public class MenstrualCycleActivity extends BaseAcitvity implements View.OnClickListener, CalendarPickerView.OnDateSelectedListener, HealthPopupMenu.MenuItemClickListener, SwitchButton.OnCheckedChangeListener, DatePickerPop.OKCallback, CalendarPickerView.OnMonthTitleListener {

    private Button button;
    /**
     * Re-initialised by initDataPicker to cover only the month of selectdata; its layout manager
     * blocks vertical scrolling, so other months are reached only through the arrows or the picker
     * pop.
     */
    private CalendarPickerView calendar;

    private SimpleDateFormat dateformat;
    /**
     * Navigation bounds for the arrows and the picker pop. maxDate is the later of now and the end
     * of the fertile period of the user's last record; both are recomputed in initdata and again
     * on every reload.
     */
    private Date maxDate, minDate;
    /**
     * Pattern used to parse the fixed earliest date into minDate.
     */
    private static final String format = "yyyy-MM-dd";

    /**
     * Built lazily on the first right action-bar click and reused after that.
     */
    private HealthPopupMenu popup;//设置菜单

    /**
     * The listeners are detached while code sets these switches, so a refresh does not count as a
     * user toggle.
     */
    private SwitchButton switchEvent, switchSex;
    private TextView item_stzz;

    /**
     * Three flow icons, three pain icons and five mood icons; initliuliang, inittongjing and
     * initxinqing repaint them from select_ll, select_tj and select_xq.
     */
    private ImageButton liuliang1, liuliang2, liuliang3, tongjing1, tongjing2, tongjing3, xinqing1, xinqing2, xinqing3, xinqing4, xinqing5;
    private View tongjing_view, liuliang_view, leftView, rightView;

    private LinearLayout flowView, painView, analyzeView, futureView, eventSwitch, lineLayoutDetails;

    private TextView tv_event;

    private DatePickerPop datePickerPop;

    /**
     * The first icon of each row toggles its level between 1 and 0; the other icons always set
     * their own fixed level.
     */
    private int select_ll = 0;//0代表未选中，1代表少，2代表中，3代表多
    private int select_tj = 0;//0代表未选中，1代表轻，2代表中，3代表重
    private int select_xq = 0;//0代表未选中，1代表1星，2代表2星，3代表3星，4代表4星，5代表5星
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult.
     */
    private final int gotosetting = 777;
    private final int gotostzz = 888;
    /**
     * Always the start of a day or a month start when set here; read by the worker runnables as
     * well as the main thread.
     */
    private Date selectdata; //默认选中日期


    private LinearLayout analyzeGroup;

    /**
     * Reassigned on the worker thread by reloadCalenderData, then passed to the calendar as its
     * first highlight set.
     */
    private List<Date> periodList = new ArrayList<>();//正常月经周期
    private List<Date> predictList = new ArrayList<>();//预测月经周期
    /**
     * Third highlight set, filled for the selected month by getSelectMonthFertilePeriod.
     */
    private List<Date> fertilePeriodList=new ArrayList<>();

    /**
     * Message codes for mHandler. They run from 17 to 20, one apart, so each switch case is
     * distinct.
     */
    private final int ShowCalenderData = 17;
    private final int ShowErrorDialog = ShowCalenderData + 1;
    private final int ShowChangeDialog = ShowErrorDialog + 1;
    private final int LeftRightLimit = ShowChangeDialog + 1;
    /**
     * Runs on the main thread because mHandler is built with the activity's looper. Worker
     * runnables therefore touch views only through these cases. Returning false also lets the
     * Handler's own handleMessage run.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ShowCalenderData:
                    initDataPicker();
                    break;
                case ShowErrorDialog:
                    showErrCycleDialog();
                    break;
                case ShowChangeDialog:
                    // The limit hint text that onCheckedChanged stored in msg.obj.
                    String msgStr = (String) msg.obj;
                    showIsSelectDialog(MenstrualCycleActivity.this.getResources().getString(R.string.remind), msgStr);
                    break;
                case LeftRightLimit:
                    setLeftRightLimit();
                    break;
            }
            return false;
        }
    };
    /**
     * Handler built on the thread that creates the activity; worker tasks use it to hand UI work
     * back.
     */
    private Handler mHandler = new Handler(handlerCallback);
    /**
     * Analysis of selectdata from analyzeSelectDateInfo. showAnalyzeResult reads it, and
     * savePeriodDetail takes the parent id from it, so it must be set before any flow or pain tap.
     */
    private MenstrualAnalyzeBean menstrualAnalyzeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menstrual);
        setLeftTitle(R.string.Physiological);
        // 设置右侧图标
        setRightImage(BitmapFactory.decodeResource(getResources(), R.mipmap.right_more));
        // 更新用户信息
        MenstrualCycleTool.getInstance().updateUserData(false);
        // 选中日期为系统当前日期
        selectdata = DateTimeUtils.getOneDayStart(new Date());

        // Order matters. initview already builds the calendar for selectdata, with empty highlight
        // lists, and runs onDateSelected, so selectdata must be set first. initdata then computes
        // the bounds, and reloadCalenderData fills the highlights in the background.
        initview();
        initdata();

        reloadCalenderData();
    }





    /**
     * Example: if the last record's fertile period ends after now, maxDate is that end; if it ends
     * before now, or no record exists, maxDate is now. The icons are then painted from the current
     * levels, which are all 0 at startup.
     */
    private void initdata() {
        dateformat = new SimpleDateFormat(format);
        minDate = DateTimeUtils.parseDate("2020-01-01", format);
        UserPeriodRecords userPeriodRecords = DaoHelp.getInstance().getLastUserPeriodRecords(HealthNetConfig.getInstance().getUserID());
        if(userPeriodRecords!=null){
            //最后一条不超过当前日期，则以当前时间设置最大值，否则以最后一条的时间设置为最大值
            maxDate = userPeriodRecords.getEndFertilePeriod().after(DateUtil.getNow()) ? userPeriodRecords.getEndFertilePeriod() : DateUtil.getNow();
        }else
        {
            maxDate = DateUtil.getNow();
        }

        initliuliang();
        inittongjing();
        initxinqing();
    }

    /**
     * 可选择日期
     */
     private void optionDatePicker(View view) {
        // The pop is created once with the constant minDate. maxDate is set again on every call
        // because each reload can move it.
        if (datePickerPop == null) {
            datePickerPop = new DatePickerPop(MenstrualCycleActivity.this);
            datePickerPop.setMinDate(minDate);
            datePickerPop.setItemVisible(0, 0, View.GONE);
            //设置最晚时间
            datePickerPop.setMaxDate(maxDate);
        }
         //设置最晚时间
        datePickerPop.setMaxDate(maxDate);
        datePickerPop.showPop(view, this);
    }

    /**
     * Every id lookup must happen before initDataPicker, because it calls onDateSelected, which
     * writes to these views at once.
     */
    private void initview() {
        button = findViewById(R.id.get_selected_dates);
        calendar = findViewById(R.id.calendar_view);

        switchEvent = findViewById(R.id.switchEvent);
        switchSex = findViewById(R.id.switchSex);
        item_stzz = findViewById(R.id.item_stzz);

        switchEvent.setOnCheckedChangeListener(this);
        switchEvent.setEnableEffect(false);
        switchSex.setOnCheckedChangeListener(this);
        switchSex.setEnableEffect(false);

        findViewById(R.id.menstrualCycle_symptom).setOnClickListener(this);

        leftView = findViewById(R.id.left);
        leftView.setOnClickListener(this);
        rightView = findViewById(R.id.right);
        rightView.setOnClickListener(this);

        liuliang1 = findViewById(R.id.liuliang1);
        liuliang2 = findViewById(R.id.liuliang2);
        liuliang3 = findViewById(R.id.liuliang3);

        tongjing1 = findViewById(R.id.tongjing1);
        tongjing2 = findViewById(R.id.tongjing2);
        tongjing3 = findViewById(R.id.tongjing3);

        xinqing1 = findViewById(R.id.xingqing1);
        xinqing2 = findViewById(R.id.xingqing2);
        xinqing3 = findViewById(R.id.xingqing3);
        xinqing4 = findViewById(R.id.xingqing4);
        xinqing5 = findViewById(R.id.xingqing5);

        flowView = findViewById(R.id.flowView);
        liuliang_view = findViewById(R.id.liuliang_view);
        painView = findViewById(R.id.painView);
        tongjing_view = findViewById(R.id.tongjing_view);
        analyzeView = findViewById(R.id.analyzeView);
        futureView=findViewById(R.id.futureView);
        eventSwitch=findViewById(R.id.eventSwitch);
        lineLayoutDetails=findViewById(R.id.lineLayoutDetails);

        tv_event = findViewById(R.id.tv_event);


        liuliang1.setOnClickListener(this);
        liuliang2.setOnClickListener(this);
        liuliang3.setOnClickListener(this);

        tongjing1.setOnClickListener(this);
        tongjing2.setOnClickListener(this);
        tongjing3.setOnClickListener(this);

        xinqing1.setOnClickListener(this);
        xinqing2.setOnClickListener(this);
        xinqing3.setOnClickListener(this);
        xinqing4.setOnClickListener(this);
        xinqing5.setOnClickListener(this);

        analyzeGroup = findViewById(R.id.analyzeGroup);

        calendar.setOnDateSelectedListener(MenstrualCycleActivity.this);
        calendar.setOnMonthTitleListener(this);
        initDataPicker();
        // The manager refuses vertical scrolling, so the user cannot scroll the grid past the
        // single month it was initialised with.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        calendar.setLayoutManager(layoutManager);
    }


    /**
     * 显示选中日期分析的结果
     */

    private void showAnalyzeResult() {
        // Without detaching, the setChecked below would fire onCheckedChanged and start or end an
        // event on the worker. The listener is attached again as the last step.
        switchEvent.setOnCheckedChangeListener(null);
        boolean isFuture=menstrualAnalyzeBean.isFuture();
        // Future days show only futureView; the detail list and the event switch are hidden, and
        // the levels and symptoms keep their previous values.
        futureView.setVisibility(isFuture? View.VISIBLE:View.GONE);
        lineLayoutDetails.setVisibility(isFuture? View.GONE:View.VISIBLE);
        eventSwitch.setVisibility(isFuture? View.GONE:View.VISIBLE);
        //填充提示
        showAnalyze(menstrualAnalyzeBean.getAnalyzeList());
        //填充事件开关
        switchEvent.setChecked(menstrualAnalyzeBean.isEventSwitch());
        tv_event.setText(menstrualAnalyzeBean.getEventContent());
        //填充性行为
        switchSex.setChecked(menstrualAnalyzeBean.isSex());
        if(!isFuture)
        {
            //流量和疼痛只在类型18时显示
            int visible=menstrualAnalyzeBean.getType()==18?View.VISIBLE:View.GONE;
            flowView.setVisibility(visible);
            painView.setVisibility(visible);
            //填充流量 疼痛 心情
            select_ll=menstrualAnalyzeBean.getFlowLevel();
            select_tj=menstrualAnalyzeBean.getPainLevel();
            select_xq=menstrualAnalyzeBean.getFeelLevel();
            initliuliang();
            inittongjing();
            initxinqing();
            //填充症状
            int symptoms=menstrualAnalyzeBean.getSymptoms();
            // The view is hidden for a count of zero or less; a count of 3 shows "+3".
            item_stzz.setVisibility(symptoms<=0?View.GONE:View.VISIBLE);
            item_stzz.setText("+"+symptoms);
        }
        switchEvent.setOnCheckedChangeListener(this);
    }

    /*
     * 展示字符串
     */
    private void showAnalyze(List<SpannableString> analyze) {
        // One item_analyze row is inflated per string, after the old rows are removed. The post
        // runs after layout, when getLineCount is valid. A row that wraps to two or more lines has
        // its iv_point moved to the top with a 7dp margin, so it lines up with the first line.
        analyzeGroup.removeAllViews();
        for (int i = 0; i < analyze.size(); i++) {
            final View inflate = LayoutInflater.from(this).inflate(R.layout.item_analyze, null);
            analyzeGroup.addView(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView viewById = inflate.findViewById(R.id.tv_content);
            viewById.setText(analyze.get(i));
            viewById.post(new Runnable() {
                @Override
                public void run() {
                    if(viewById.getLineCount()>1){
                        View view=inflate.findViewById(R.id.iv_point);
                        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)view.getLayoutParams();
                        layoutParams.gravity= Gravity.TOP;
                        layoutParams.topMargin= ScreenshotUtil.dp2px(viewById.getContext(),7.0F);
                        view.setLayoutParams(layoutParams);
                    }
                }
            });

        }
    }

    /**
     * 保存月经详情数据
     */
    private void savePeriodDetail() {
        // Loads the detail row for this user and day, or creates one, then writes the flow and
        // pain levels and the parent id of the current analysis. If the parent record exists, its
        // detail list is reset and the record is sent as a one-element list to insertHttpData.
        String userID = HealthNetConfig.getInstance().getUserID();
        PeriodDetailDb periodDetailDb = DaoHelp.getInstance().getPeriodDetailForDate(userID, selectdata);
        if (periodDetailDb == null) {
            periodDetailDb = new PeriodDetailDb();
            periodDetailDb.setUserId(userID);
            periodDetailDb.setDate(selectdata);
        }
        periodDetailDb.setFlowLevel(select_ll);
        periodDetailDb.setPain(select_tj);
        periodDetailDb.setParentId(menstrualAnalyzeBean.getParentId());
        DaoHelp.getInstance().insetPeriodDetail(periodDetailDb);
        UserPeriodRecords userPeriodRecords=DaoHelp.getInstance().getUserPeriodForId(periodDetailDb.getParentId());
        if(userPeriodRecords!=null){
            userPeriodRecords.resetDetailDbList();
            List<UserPeriodRecords> recordsList=new ArrayList<>();
            recordsList.add(userPeriodRecords);
            MenstrualCycleTool.getInstance().insertHttpData(recordsList);
        }
     }

    /*
     * 保存选中日期的行为数据  包含性行为和心情
     */
    private void saveBehavior() {
        // Uses the same find-or-create by user and day as savePeriodDetail. The row is marked as
        // not uploaded, takes the sex switch state and the mood level, is saved locally and is
        // then handed to insetHttpBehavior.
        String userID = HealthNetConfig.getInstance().getUserID();
        PhysiologicalBehaviorDb physiologicalBehaviorDb = DaoHelp.getInstance().getBehavior(userID, selectdata);
        if (physiologicalBehaviorDb == null) {
            physiologicalBehaviorDb = new PhysiologicalBehaviorDb();
            physiologicalBehaviorDb.setUserId(userID);
            physiologicalBehaviorDb.setDate(selectdata);
        }
        physiologicalBehaviorDb.setIsUpload(false);
        physiologicalBehaviorDb.setIsSex(switchSex.isChecked());
        physiologicalBehaviorDb.setMood(select_xq);
        DaoHelp.getInstance().insetBehavior(physiologicalBehaviorDb);
        MenstrualCycleTool.getInstance().insetHttpBehavior(physiologicalBehaviorDb);
    }

    /**
     * Level n gives the first n icons the icon_liuliang023x image and the rest icon_liuliang013x.
     * For example, level 2 paints icons 1 and 2 one way and icon 3 the other. A value outside 0 to
     * 3 leaves the images unchanged.
     */
    private void initliuliang() {
        switch (select_ll) {
            case 1:
                liuliang1.setImageResource(R.mipmap.icon_liuliang023x);
                liuliang2.setImageResource(R.mipmap.icon_liuliang013x);
                liuliang3.setImageResource(R.mipmap.icon_liuliang013x);
                break;
            case 2:
                liuliang1.setImageResource(R.mipmap.icon_liuliang023x);
                liuliang2.setImageResource(R.mipmap.icon_liuliang023x);
                liuliang3.setImageResource(R.mipmap.icon_liuliang013x);
                break;
            case 3:
                liuliang1.setImageResource(R.mipmap.icon_liuliang023x);
                liuliang2.setImageResource(R.mipmap.icon_liuliang023x);
                liuliang3.setImageResource(R.mipmap.icon_liuliang023x);
                break;
            case 0:

                liuliang1.setImageResource(R.mipmap.icon_liuliang013x);
                liuliang2.setImageResource(R.mipmap.icon_liuliang013x);
                liuliang3.setImageResource(R.mipmap.icon_liuliang013x);
                break;
        }
    }

    /**
     * Same cumulative scheme as initliuliang, using the tongjing images and select_tj.
     */
    private void inittongjing() {
        switch (select_tj) {
            case 1:
                tongjing1.setImageResource(R.mipmap.icon_tongjing023x);
                tongjing2.setImageResource(R.mipmap.icon_tongjing013x);
                tongjing3.setImageResource(R.mipmap.icon_tongjing013x);
                break;
            case 2:
                tongjing1.setImageResource(R.mipmap.icon_tongjing023x);
                tongjing2.setImageResource(R.mipmap.icon_tongjing023x);
                tongjing3.setImageResource(R.mipmap.icon_tongjing013x);
                break;
            case 3:
                tongjing1.setImageResource(R.mipmap.icon_tongjing023x);
                tongjing2.setImageResource(R.mipmap.icon_tongjing023x);
                tongjing3.setImageResource(R.mipmap.icon_tongjing023x);
                break;
            case 0:
                tongjing1.setImageResource(R.mipmap.icon_tongjing013x);
                tongjing2.setImageResource(R.mipmap.icon_tongjing013x);
                tongjing3.setImageResource(R.mipmap.icon_tongjing013x);
                break;
        }
    }

    /**
     * Unlike the other two rows, only the chosen icon gets its alternate image. For example, level
     * 3 sets xinqing3 to icon_0333x and leaves the rest on their defaults. Level 0 resets all
     * five, and a value outside 0 to 5 changes nothing.
     */
    private void initxinqing() {
        switch (select_xq) {
            case 1:
                xinqing1.setImageResource(R.mipmap.icon_0113x);
                xinqing2.setImageResource(R.mipmap.icon_023x);
                xinqing3.setImageResource(R.mipmap.icon_033x);
                xinqing4.setImageResource(R.mipmap.icon_043x);
                xinqing5.setImageResource(R.mipmap.icon_053x);
                break;
            case 2:
                xinqing1.setImageResource(R.mipmap.icon_013x);
                xinqing2.setImageResource(R.mipmap.icon_0223x);
                xinqing3.setImageResource(R.mipmap.icon_033x);
                xinqing4.setImageResource(R.mipmap.icon_043x);
                xinqing5.setImageResource(R.mipmap.icon_053x);
                break;
            case 3:
                xinqing1.setImageResource(R.mipmap.icon_013x);
                xinqing2.setImageResource(R.mipmap.icon_023x);
                xinqing3.setImageResource(R.mipmap.icon_0333x);
                xinqing4.setImageResource(R.mipmap.icon_043x);
                xinqing5.setImageResource(R.mipmap.icon_053x);
                break;
            case 4:
                xinqing1.setImageResource(R.mipmap.icon_013x);
                xinqing2.setImageResource(R.mipmap.icon_023x);
                xinqing3.setImageResource(R.mipmap.icon_033x);
                xinqing4.setImageResource(R.mipmap.icon_0443x);
                xinqing5.setImageResource(R.mipmap.icon_053x);
                break;
            case 5:
                xinqing1.setImageResource(R.mipmap.icon_013x);
                xinqing2.setImageResource(R.mipmap.icon_023x);
                xinqing3.setImageResource(R.mipmap.icon_033x);
                xinqing4.setImageResource(R.mipmap.icon_043x);
                xinqing5.setImageResource(R.mipmap.icon_0553x);
                break;
            case 0:
                xinqing1.setImageResource(R.mipmap.icon_013x);
                xinqing2.setImageResource(R.mipmap.icon_023x);
                xinqing3.setImageResource(R.mipmap.icon_033x);
                xinqing4.setImageResource(R.mipmap.icon_043x);
                xinqing5.setImageResource(R.mipmap.icon_053x);
                break;
        }
    }


    /**
     * 重新加载当月月经和预测数据
     */

    private void reloadCalenderData() {
        //重新计算预测日和加载数据
        ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                //第一步：获取当前月的月经日集合
                periodList = MenstrualCycleTool.getInstance().getSelectMonthPeriodList(selectdata, true);
                //第二步：获取当前月的预测日集合
                predictList = MenstrualCycleTool.getInstance().getSelectMonthPeriodList(selectdata, false);
                fertilePeriodList=MenstrualCycleTool.getInstance().getSelectMonthFertilePeriod(selectdata);

                //第三步：若周期日期存在超过当前日，则移动到预测中
                Date date = new Date();
                // A period day after the current moment is moved into predictList. The i-- keeps
                // the loop from skipping an item. For example, in [a, b, c] with b in the future,
                // b is removed at i=1 and c shifts to index 1; i-- and then i++ look at index 1
                // again.
                for (int i = 0; i < periodList.size(); i++) {
                    Date date1 = periodList.get(i);
                    if (date1.after(date)) {
                        predictList.add(date1);
                        periodList.remove(date1);
                        i--;//移除一个减去一个下标
                    }
                }
                //第四步：发送消息加载月经选择控件
                minDate = DateTimeUtils.parseDate("2020-01-01", format);

                UserPeriodRecords userPeriodRecords = DaoHelp.getInstance().getLastUserPeriodRecords(HealthNetConfig.getInstance().getUserID());
                if(userPeriodRecords!=null){
                    //最后一条不超过当前日期，则以当前时间设置最大值，否则以最后一条的时间设置为最大值
                    maxDate = userPeriodRecords.getEndFertilePeriod().after(DateUtil.getNow()) ? userPeriodRecords.getEndFertilePeriod() : DateUtil.getNow();
                }else
                {
                    maxDate = DateUtil.getNow();
                }
                log.e("查询当月经期耗时 : " + (System.currentTimeMillis() - time));
                // ShowCalenderData is queued before LeftRightLimit, so the calendar is rebuilt
                // before the arrows are checked, and both run on the main thread in that order.
                mHandler.sendMessage(mHandler.obtainMessage(ShowCalenderData));
                //刷新左右箭头状态
                mHandler.sendMessage(mHandler.obtainMessage(LeftRightLimit));
            }
        });

    }

    /**
     * The range runs from the first day of selectdata's month to the day after its last day; for a
     * 30-day month that is the first of the next month. Calling onDateSelected keeps the panel in
     * step with the selected day after every rebuild. Any exception is printed and the old
     * calendar stays in place.
     */
    private void initDataPicker() {
        try {
            //获取选中日的月初和下月初
            Date date = DateTimeUtils.getMouthStartDay(selectdata);

            Calendar nextYear = Calendar.getInstance();
            nextYear.setTime(DateTimeUtils.getMouthEndDay(selectdata));
            nextYear.add(Calendar.DATE, 1);
            Date date2 = nextYear.getTime();
            calendar.init(date, date2, new SimpleDateFormat("yyyy-MM", Locale.getDefault()))
                    .inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withtoday(getResources().getString(R.string.today))
                    .withHighlightedDates(periodList)
                    .withHighlightedDates2(predictList)
                    .withHighlightedDates3(fertilePeriodList)
                    .withSelectedDate(selectdata);
            onDateSelected(selectdata);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the right action-bar button is handled: it shows the popup, whose menu is set once when
     * the popup is built.
     */
    @Override
    protected void ActionEvent(ActionBarClickType flag, View v) {
        switch (flag) {
            case Right:
                if (popup == null) {
                    popup = new HealthPopupMenu(this, v);
                    popup.setOnMenuItemClickListener(this);
                    popup.setMenu(R.menu.menstrual_menu);
                }
                popup.show();
                break;

            default:
                break;
        }
    }

    /**
     * 已达左右极限（最大/最小日期所在月），隐藏左右滑动箭头
     */
    private void setLeftRightLimit() {
        // Both year and month must match, because the same month in another year must keep its
        // arrow. The right arrow hides in maxDate's month and the left arrow hides in minDate's
        // month.
        if (DateTimeUtils.getCurrentYear(selectdata) == DateTimeUtils.getCurrentYear(maxDate) && DateTimeUtils.getCurrentMonth(selectdata.getTime()) == DateTimeUtils.getCurrentMonth(maxDate.getTime())) {
            rightView.setVisibility(View.GONE);
        } else {
            rightView.setVisibility(View.VISIBLE);
        }
        if ((DateTimeUtils.getCurrentYear(selectdata) == DateTimeUtils.getCurrentYear(minDate)) && (DateTimeUtils.getCurrentMonth(selectdata.getTime()) == DateTimeUtils.getCurrentMonth(minDate.getTime()))) {
            leftView.setVisibility(View.GONE);
        } else {
            leftView.setVisibility(View.VISIBLE);
        }
    }

    private void onDateChange() {
        reloadCalenderData();
    }


    @Override
    public void onClick(View v) {
        // Returns early when isFastClick reports false, so none of the cases below run.
        if (!SystemActionHelp.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.menstrualCycle_symptom://选中日的症状记录
                Intent intent = new Intent(MenstrualCycleActivity.this, BodySymptomActivity.class);
                // The day is passed as epoch milliseconds under the key "selectdata".
                intent.putExtra("selectdata", selectdata.getTime());
                startActivityForResult(intent, gotostzz);
                break;
            case R.id.left:
                //点击左侧
                selectdata = DateTimeUtils.addMonth(selectdata, -1);
                onDateChange();
                break;
            case R.id.right:
                //点击右侧
                selectdata = DateTimeUtils.addMonth(selectdata, 1);
                onDateChange();
                break;
            case R.id.liuliang1:
                // Every level change is saved at once, with no confirm step; the next three cases
                // work the same way for the other icons in this row.
                select_ll = select_ll == 1 ? 0 : 1;
                initliuliang();
                savePeriodDetail();
                break;
            case R.id.liuliang2:
                select_ll = 2;
                initliuliang();
                savePeriodDetail();
                break;
            case R.id.liuliang3:
                select_ll = 3;
                initliuliang();
                savePeriodDetail();
                break;
            case R.id.tongjing1:
                // Pain levels are saved together with flow through savePeriodDetail, in the same
                // row.
                select_tj = select_tj == 1 ? 0 : 1;
                inittongjing();
                savePeriodDetail();
                break;
            case R.id.tongjing2:
                select_tj = 2;
                inittongjing();
                savePeriodDetail();
                break;
            case R.id.tongjing3:
                select_tj = 3;
                inittongjing();
                savePeriodDetail();
                break;
            case R.id.xingqing1:
                // Mood is saved through saveBehavior, not in the period detail row.
                select_xq = select_xq == 1 ? 0 : 1;
                initxinqing();
                saveBehavior();
                break;
            case R.id.xingqing2:
                select_xq = 2;
                initxinqing();
                saveBehavior();
                break;
            case R.id.xingqing3:
                select_xq = 3;
                initxinqing();
                saveBehavior();
                break;
            case R.id.xingqing4:
                select_xq = 4;
                initxinqing();
                saveBehavior();
                break;
            case R.id.xingqing5:
                select_xq = 5;
                initxinqing();
                saveBehavior();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Whether the event is started or ended depends on tv_event's text: text equal to the
        // isstart string means start. After a start or end succeeds, the reload rebuilds the
        // calendar, which refreshes tv_event and the switch.
        switch (view.getId()) {
            case R.id.switchEvent:
                //开始结束线程
                long time = System.currentTimeMillis();
                if (tv_event.getText().toString().equals(getResources().getString(R.string.isstart))) {
                    ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            //第一步：启动事件
                            ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    MenstrualEventResult startResult=MenstrualCycleTool.getInstance().startEvent(selectdata, isChecked, true);
                                    if(startResult.isLimitEvent())
                                    {
                                        mHandler.sendMessage(mHandler.obtainMessage(ShowErrorDialog));
                                    }else  if(!TextUtils.isEmpty(startResult.getLimitHint()))
                                    {
                                        Message msg=mHandler.obtainMessage(ShowChangeDialog);
                                        msg.obj=startResult.getLimitHint();
                                        mHandler.sendMessage(msg);
                                    }else {
                                        reloadCalenderData();
                                    }
                                }
                            });

                        }
                    });
                } else {
                    //结束事件
                    ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                                // Ending has no hint branch: a limit event shows the error dialog,
                                // and any other result reloads the calendar.
                                MenstrualEventResult eventResult= MenstrualCycleTool.getInstance().endEvent(selectdata, isChecked, true);
                                if(eventResult.isLimitEvent())
                                {
                                    mHandler.sendMessage(mHandler.obtainMessage(ShowErrorDialog));
                                }else {
                                    reloadCalenderData();
                                }
                        }
                    });

                }
                // The work is asynchronous, so this measures only the time taken to submit the
                // task.
                log.e("开关事件耗时 : " + (System.currentTimeMillis() - time));

                break;
            case R.id.switchSex:
                //保存性行为
                saveBehavior();
                break;
            default:
                break;
        }
    }

    private AlertDialog malertDialog;

    /**
     * The dialog is built once, and its title and message are replaced on each call. OK calls
     * startEvent with false as its third argument instead of the true used in the first attempt,
     * then reloads. Cancel flips the switch back with the listener detached, so the undo does not
     * start or end an event.
     */
    private void showIsSelectDialog(String title, String msg) {
        if (malertDialog == null) {
            malertDialog = new AlertDialog.Builder(this).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                //第一步：启动事件
                ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        MenstrualCycleTool.getInstance().startEvent(selectdata, true, false);
                        reloadCalenderData();
                    }
                });

            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    switchEvent.setOnCheckedChangeListener(null);
                    switchEvent.setChecked(!switchEvent.isChecked());
                    switchEvent.setOnCheckedChangeListener(MenstrualCycleActivity.this);
                    malertDialog.dismiss();
                }
            }).create();
        }

        malertDialog.setTitle(title);
        malertDialog.setMessage(msg);
        if (!malertDialog.isShowing()) {
            malertDialog.show();
        }
    }

    private AlertDialog mremindalertDialog;

    /**
     * The dialog cannot be cancelled, so its only button is the way out, and that button reverts
     * the switch the user just toggled without firing the listener.
     */
    private void showErrCycleDialog() {
        if (mremindalertDialog == null) {
            mremindalertDialog = new AlertDialog.Builder(this).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    switchEvent.setOnCheckedChangeListener(null);
                    switchEvent.setChecked(!switchEvent.isChecked());
                    switchEvent.setOnCheckedChangeListener(MenstrualCycleActivity.this);
                    mremindalertDialog.dismiss();
                }
            }).create();
        }
        mremindalertDialog.setCancelable(false);
        mremindalertDialog.setTitle(getResources().getString(R.string.remind));
        mremindalertDialog.setMessage(getResources().getString(R.string.remind_message));
        if (!mremindalertDialog.isShowing()) {
            mremindalertDialog.show();
        }
    }


    /**
     * Runs both on calendar taps and from initDataPicker. The analysis runs on the calling thread,
     * the main thread here, and its duration is logged.
     */
    @Override
    public void onDateSelected(Date date) {
        selectdata = date;
        long startTime = System.currentTimeMillis();
        menstrualAnalyzeBean = MenstrualCycleTool.getInstance().analyzeSelectDateInfo(date, false);
        log.e("解析当日耗时 : " + (System.currentTimeMillis() - startTime));
        showAnalyzeResult();
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    /**
     * Only the settings item is handled; it opens PhysiologicalsetActivity with the gotosetting
     * request code.
     */
    @Override
    public void onMenuItemClick(int position, int id) {
        if (id == R.id.menu_slzq_set) {
            startActivityForResult(new Intent(this, PhysiologicalsetActivity.class), gotosetting);
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Settings changes need a full reload because they
     * can shift the cycles. After the symptom screen, the day is re-analysed so the symptom count
     * refreshes, and the behaviour row is saved again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == gotosetting && resultCode == RESULT_OK) {
                //刷新周期表格，和选择数据
                reloadCalenderData();

            } else if (requestCode == gotostzz && resultCode == RESULT_OK) {
                //刷新日期 更新 数据
                onDateSelected(selectdata);
                //保存选中日期的行为数据
                saveBehavior();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter shadows the field. The picked date is moved to its month start before the
     * reload, so that day becomes the selected one.
     */
    @Override
    public void optionDate(Date selectdata) {
        this.selectdata = DateTimeUtils.getMouthStartDay(selectdata);
        onDateChange();
    }

    /**
     * A month-title tap opens the picker anchored at the tapped view; type is not used.
     */
    @Override
    public void onTitleClick(View v, int type) {
        optionDatePicker(v);
    }

}
