/*
 * Shows the history of one health measurement as month groups of daily summaries, read from the
 * local database and displayed in a ViewPager. start() passes the record type and a multi-page
 * flag as extras; onCreate binds the views, then initData picks the tab titles and calls loadData.
 * loadData queries one month list, or three for heart rate, on a worker thread and hands them to
 * showData on the UI thread. showData runs convertData on each list to build flat rows of a month
 * header followed by its day rows, with each day's text chosen by mCurrentType. Tapping a day row
 * opens the detail screen for the current type and that day's time.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.DataRecordListAdapter;
import com.norribex.health.adapter.DataRecordPageAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataRecord;
import com.norribex.health.obj.DataRecordChildBean;
import com.norribex.health.obj.DataRecordGroupBean;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DecimalFormatTool;
import com.norribex.health.unit.OtherTools;
import com.google.android.material.tabs.TabLayout;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.datashow.DbDataShowTools;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.DataShowListDayInfo;
import com.velvonex.cemhealthdb.obj.DataShowListMouthInfo;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 记录查看
 *
 */
public class DataRecordListActivity extends BaseAcitvity implements View.OnClickListener, DataRecordListAdapter.OnItemClickListener, ViewPager.OnPageChangeListener {
    public static final String DATA_TYPE = "dataType";//记录类型
    /**
     * When false, or for any type other than heart rate, initData hides the tab bar and uses a
     * single empty title.
     */
    public static final String SHOW_MULTI_PAGE = "showMultiPage";//当界面记录类型为心率时，显示全部，最高，最低三个界面

    public static final int STEP_COUNT_RECORD_TYPE = 1;//记录类型.记步
    public static final int DISTANCE_RECORD_TYPE = 2;//记录类型.距离
    public static final int CALORIES_RECORD_TYPE = 3;//记录类型.卡路里
    public static final int DRINKING_RECORD_TYPE = 4;//记录类型.肝解毒
    public static final int BODY_TEMPERATURE_RECORD_TYPE = 5;//记录类型.体温
    public static final int HEART_RECORD_TYPE = 6;//记录类型.心率
    public static final int PRESSURE_RECORD_TYPE = 7;//记录类型.血压
    public static final int BLOOD_OXYGEN_RECORD_TYPE = 8;//记录类型.血氧
    public static final int SLEEP_RECORD_TYPE = 9;//记录类型.睡眠
    public static final int HEART_TO_MAX_RECORD_TYPE = 10;//记录类型.最高心率
    public static final int HEART_TO_LOW_RECORD_TYPE = 11;//记录类型.最低心率
    public static final int ENVIRONMENT_RECORD_TYPE = 12;//环境酒精
    /**
     * Tab bar over the pager; it is only linked to the pager in the heart-rate multi-page case and
     * is hidden otherwise.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Page titles handed to the page adapter in showData: three entries for multi-page heart rate,
     * one empty entry in every other case.
     */
    private String[] mTitles;
    private boolean isShowMultiPage = true;

    private ConstraintLayout mClEmptyLayout;
    /**
     * Selects both the query in loadData and the text format in convertData. onPageSelected later
     * switches it between the three heart types, and onChildItemClick passes that value to the
     * detail screen.
     */
    private int mCurrentType = HEART_RECORD_TYPE;
    /**
     * Runs the database queries off the UI thread; onDestroy calls shutdownNow on it, which
     * interrupts a query that is still running.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static void start(Context context, int dataType, boolean showMultiPage) {
        Intent intent = new Intent(context, DataRecordListActivity.class);
        intent.putExtra(DATA_TYPE, dataType);
        intent.putExtra(SHOW_MULTI_PAGE, showMultiPage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_record_list);
        initView();
        initData();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_record);
        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mViewPager.addOnPageChangeListener(this);
        setLeftTitle(R.string.data_record_title_text);

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to step count here and to single-page display on the next
            // line, which overrides the field's initial value of true.
            mCurrentType = intent.getIntExtra(DATA_TYPE, STEP_COUNT_RECORD_TYPE);
            isShowMultiPage = intent.getBooleanExtra(SHOW_MULTI_PAGE, false);
            if (mCurrentType == HEART_RECORD_TYPE) {
                if (isShowMultiPage) {
                    mTitles = new String[]{
                            getResources().getString(R.string.data_record_all_data),
                            getResources().getString(R.string.data_record_heart_to_high),
                            getResources().getString(R.string.data_record_heart_to_low)
                    };
                    // Links the tabs to the pager so they follow its pages once showData sets the
                    // adapter.
                    mTabLayout.setupWithViewPager(mViewPager);
                } else {
                    mTitles = new String[]{""};
                    mTabLayout.setVisibility(View.GONE);
                }
            } else {
                mTitles = new String[]{""};
                mTabLayout.setVisibility(View.GONE);
            }
            // Runs only when an intent is present; otherwise nothing is loaded and the pager keeps
            // no adapter.
            loadData(mCurrentType);
        }
    }

    /**
     * Only the first list is checked for emptiness. With heart rate, empty high or low lists still
     * go through convertData, which returns null for them, so null entries can reach the adapter.
     */
    private void showData(List<List<DataShowListMouthInfo>> allData) {
        List<List<DataRecord>> records = new ArrayList<>();
        if (allData != null && allData.size() > 0 && allData.get(0).size() > 0) {
            for (List<DataShowListMouthInfo> infos : allData) {
                records.add(convertData(infos));
            }
            // The pager is only shown after data arrives; the empty layout covers the no-data
            // case, including a null or empty first list.
            DataRecordPageAdapter mAdapter = new DataRecordPageAdapter(mTitles, records);
            mAdapter.setOnItemClickListener(this);
            mClEmptyLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(mAdapter);
        } else {
            mClEmptyLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * The worker adds to mAllData, and showData reads it only after runOnUiThread, so each side
     * touches the list one at a time. currentType is the value given by initData.
     */
    private void loadData(int currentType) {
        final List<List<DataShowListMouthInfo>> mAllData = new ArrayList<>();
        showLoadingDialog();
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {


                String userID = HealthNetConfig.getInstance().getUserID();

                // Each type adds one list from its own CharDataType. An unknown type adds nothing,
                // which showData treats as empty.
                if (BODY_TEMPERATURE_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Temp);
                    mAllData.add(tdata);
                } else if (HEART_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.HeartRate);
                    List<DataShowListMouthInfo> hrdata = DbDataShowTools.getDataMouthList(userID, CharDataType.HeartRateHight);
                    List<DataShowListMouthInfo> hldata = DbDataShowTools.getDataMouthList(userID, CharDataType.HeartRateLow);
                    mAllData.add(tdata);
                    mAllData.add(hrdata);
                    mAllData.add(hldata);
                } else if (PRESSURE_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Pressure);
                    mAllData.add(tdata);
                } else if (BLOOD_OXYGEN_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.BloodOxygen);
                    mAllData.add(tdata);
                } else if (STEP_COUNT_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Soprt);
                    mAllData.add(tdata);
                } else if (DISTANCE_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Distance);
                    mAllData.add(tdata);
                } else if (CALORIES_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Calories);
                    mAllData.add(tdata);
                } else if (DRINKING_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Drink);
                    mAllData.add(tdata);
                } else if (SLEEP_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.Sleep);
                    mAllData.add(tdata);
                } else if (ENVIRONMENT_RECORD_TYPE == currentType) {
                    List<DataShowListMouthInfo> tdata = DbDataShowTools.getDataMouthList(userID, CharDataType.EnvironmentalAlcohol);
                    mAllData.add(tdata);
                }


                // The dialog is dismissed and the result shown on the UI thread, because views may
                // only be changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        showData(mAllData);
                    }
                });

            }
        });
    }

    /**
     * Returns null for a null or empty list. Both loops walk backwards, so months and days come
     * out in the reverse of the order the query returned them. Because every group is created
     * expanded, the result is flat: each header followed straight by its day rows.
     */
    private List<DataRecord> convertData(List<DataShowListMouthInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return null;
        }
        List<DataRecord> records = new ArrayList<>();
        for (int i = infos.size() - 1; i >= 0; i--) {
            DataShowListMouthInfo tempInfo = infos.get(i);
            Date tempDate = tempInfo.getMouth();
            //处理组都数据
            DataRecordGroupBean groupBean = new DataRecordGroupBean();
            groupBean.setExpand(true);
            // Header text is the month date formatted with the date_year_format resource pattern.
            groupBean.setGroupName(DateTimeUtils.formatDateTime(tempDate, getString(R.string.date_year_format)));
            List<DataShowListDayInfo> list = tempInfo.getDayInfoList();
            List<DataRecordChildBean> childBeans = new ArrayList<>();
            //处理子项数据
            for (int size = list.size() - 1; size >= 0; size--) {
                DataShowListDayInfo dayInfo = list.get(size);
                DataRecordChildBean childBean = new DataRecordChildBean();
                childBean.setRightContent(DateTimeUtils.formatDateTime(dayInfo.getDay().getTime(), "MM/dd"));
                // The raw day time is stored on the row so onChildItemClick can pass it to the
                // detail screen.
                childBean.setTime(dayInfo.getDay().getTime());
                //子项内容
                String leftContent = null;
                // Formatting is based on mCurrentType at conversion time. That is still
                // HEART_RECORD_TYPE when the high and low heart lists are converted, so all three
                // heart pages use the heart-rate format.
                if (BODY_TEMPERATURE_RECORD_TYPE == mCurrentType) {
                    //体温
                    String minShowValue = OtherTools.temp2StringObj(dayInfo.getMin()).getShowValue();
                    DataUnitInfo maxTempInfo = OtherTools.temp2StringObj(dayInfo.getMax());
                    // The minimum contributes only its number; the unit text comes from the
                    // converted maximum.
                    leftContent = minShowValue + " - " +
                            maxTempInfo.getShowValue() + " " +
                            maxTempInfo.getUnit();
                } else if (HEART_RECORD_TYPE == mCurrentType) {
                    //心率
                    BigDecimal minDecimal = new BigDecimal(dayInfo.getMin());
                    BigDecimal maxDecimal = new BigDecimal(dayInfo.getMax());
                    // Both ends are rounded half up to whole numbers, for example a minimum of
                    // 58.5 and a maximum of 120.4 give "59 - 120" plus the unit text.
                    leftContent = minDecimal.setScale(0, RoundingMode.HALF_UP).toString() +
                            " - " + maxDecimal.setScale(0, RoundingMode.HALF_UP).toString() + " " + getString(R.string.data_record_heart_rate_unit);
                } else if (PRESSURE_RECORD_TYPE == mCurrentType) {
                    //血压
                    BigDecimal minDecimal = new BigDecimal(dayInfo.getMin());
                    BigDecimal maxDecimal = new BigDecimal(dayInfo.getMax());
                    leftContent = minDecimal.setScale(0, RoundingMode.HALF_UP).toString() + " - " +
                            maxDecimal.setScale(0, RoundingMode.HALF_UP).toString() + " " + getString(R.string.data_record_pressure_unit);
                } else if (BLOOD_OXYGEN_RECORD_TYPE == mCurrentType) {
                    //血氧
                    BigDecimal minDecimal = new BigDecimal(dayInfo.getMin());
                    BigDecimal maxDecimal = new BigDecimal(dayInfo.getMax());
                    leftContent = minDecimal.setScale(0, RoundingMode.HALF_UP).toString() + " - " +
                            maxDecimal.setScale(0, RoundingMode.HALF_UP).toString() + " " + getString(R.string.data_record_blood_oxygen_unit);
                } else if (STEP_COUNT_RECORD_TYPE == mCurrentType) {
                    //步数
                    BigDecimal myScore = new BigDecimal(dayInfo.getSum());
                    myScore = myScore.setScale(0, RoundingMode.HALF_UP);
                    // The sum is rounded to a whole number before the comma formatting, so 12345.6
                    // is formatted as 12346.
                    leftContent = DecimalFormatTool.getCommaFormat(myScore) + " " + getString(R.string.data_record_step_unit);
                } else if (DISTANCE_RECORD_TYPE == mCurrentType) {
                    //距离
                    DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile((int) dayInfo.getSum());
                    float value = dataUnitInfo.getValue();
                    // Very small distances show as "<0.01" so they are not rounded to 0.00. Larger
                    // ones keep two decimals, rounded half up, so 3.456 becomes "3.46".
                    if (value < 0.01F) {
                        leftContent = "<0.01 " + dataUnitInfo.getUnit();
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(value);
                        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
                        leftContent = bigDecimal.toString() + " " + dataUnitInfo.getUnit();
                    }
                } else if (CALORIES_RECORD_TYPE == mCurrentType) {
                    // The day sum is truncated to int before cal2Kcal, and the result is passed to
                    // value2Str2 with 0 as its first argument.
                    float caloriesByInt = ValueFormatHelp.cal2Kcal((int) dayInfo.getSum());
                    leftContent = OtherTools.value2Str2(0, caloriesByInt) + " " + getString(R.string.data_record_calorie_unit);
                } else if (DRINKING_RECORD_TYPE == mCurrentType) {
                    // The stored mode numbers index into AlcoholTestType.values(). A mode outside
                    // that array's range throws ArrayIndexOutOfBoundsException here.
                    DataUnitInfo alcoholDataUnitInfo1 = ConversionUnit.AlcoholUnitConversion(dayInfo.getMin(), AlcoholTestType.values()[dayInfo.getMinMode()]);
                    DataUnitInfo alcoholDataUnitInfo2 = ConversionUnit.AlcoholUnitConversion(dayInfo.getMax(), AlcoholTestType.values()[dayInfo.getMaxMode()]);
                    leftContent = alcoholDataUnitInfo1.getShowValue() + " - " + alcoholDataUnitInfo2.getShowValue() + " " + alcoholDataUnitInfo2.getUnit();
                } else if (SLEEP_RECORD_TYPE == mCurrentType) {
                    //睡眠
                    long sum = (long) dayInfo.getSum();
                    if (sum == 0) {
                        leftContent = "0 " + getString(R.string.data_record_sleep_minute_unit);
                    } else {
                        int hour = (int) (sum / 60);
                        int minute = (int) (sum % 60);
                        if (hour > 0) {
                            leftContent = hour + " " + getString(R.string.data_record_sleep_hour_unit) + " " + minute + " " + getString(R.string.data_record_sleep_minute_unit);
                        } else {
                            leftContent = minute + " " + getString(R.string.data_record_sleep_minute_unit);
                        }
                    }

                } else if (ENVIRONMENT_RECORD_TYPE == mCurrentType) {
                    //环境酒精
                    DataUnitInfo alcoholDataUnitInfo1 = ConversionUnit.AlcoholUnitConversionEnv(dayInfo.getMin());
                    DataUnitInfo alcoholDataUnitInfo2 = ConversionUnit.AlcoholUnitConversionEnv(dayInfo.getMax());
                    leftContent = alcoholDataUnitInfo1.getShowValue() + " - " + alcoholDataUnitInfo2.getShowValue() + " " + alcoholDataUnitInfo2.getUnit();
                }
                childBean.setLeftContent(leftContent);
                //如果是最后一条记录，则设置为有下边线
                childBean.setBottom(size == 0);
                childBeans.add(childBean);
            }
            groupBean.setRecordChildBeans(childBeans);
            //存储处理后都数据
            records.add(groupBean);
            //如果组默认是展开状态，则将子项添加到记录里
            if (groupBean.isExpand()) {
                // The day rows follow their header in the flat list. A collapsed group would
                // contribute only its header.
                records.addAll(childBeans);
            }
        }
        return records;
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this listener closes the screen.
        finish();
    }

    @Override
    public void onGroupItemClick(int groupPosition, List<DataRecordChildBean> childBeans, boolean isExpand) {

    }

    @Override
    public void onChildItemClick(int childPosition, DataRecordChildBean childBean) {
        // mCurrentType here reflects the selected heart tab, so the detail screen receives 6, 10
        // or 11 for the heart pages.
        if (childBean != null) {
            //跳转到记录详情界面
            DataRecordDetailActivity.start(DataRecordListActivity.this, mCurrentType, childBean.getTime());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts a pending load; dismissDialog then closes the loading dialog in case the load
        // never posted its result.
        mExecutorService.shutdownNow();
        dismissDialog();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View batteryTextView) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the heart types are remapped. Position 0 maps to HEART_RECORD_TYPE, 1 to
        // HEART_TO_MAX_RECORD_TYPE and any other position to HEART_TO_LOW_RECORD_TYPE; for
        // example, swiping to page 1 sets 10. Other types ignore page changes.
        if (mCurrentType == HEART_RECORD_TYPE || mCurrentType == HEART_TO_MAX_RECORD_TYPE
                || mCurrentType == HEART_TO_LOW_RECORD_TYPE) {
            if (position == 0) {//查看全部心率数值
                mCurrentType = HEART_RECORD_TYPE;
            } else if (position == 1) {//查看最高心率数值
                mCurrentType = HEART_TO_MAX_RECORD_TYPE;
            } else {//查看最低心率数值
                mCurrentType = HEART_TO_LOW_RECORD_TYPE;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
