/*
 * Shows one day's records for a chosen health metric as a newest-first list, or an empty-state
 * layout when no records come back. The static start method puts a numeric type code and a day
 * timestamp into the intent. onCreate builds the views, then initData reads those extras, sets the
 * title and calls loadData. loadData maps the code to a CharDataType, queries on a background
 * executor and posts the result back through mRecyclerView. On the UI thread, showData turns the
 * result into beans via covertData, which formats each row according to mCurrentType; initData
 * sets that field before loading starts.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.DataRecordDetailListAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.SleepEnum;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataRecordItemBean;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DecimalFormatTool;
import com.norribex.health.unit.OtherTools;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.datashow.DbDataShowTools;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.DataShowInfo;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataRecordDetailActivity extends BaseAcitvity implements View.OnClickListener {

    /**
     * Intent key for the day timestamp. The type code travels under the literal key "dataType", so
     * start and initData must use matching keys for both extras.
     */
    public static final String DATA_TIME = "dataTime";

    private RecyclerView mRecyclerView;
    private ConstraintLayout mClEmptyLayout;
    private DataRecordDetailListAdapter mAdapter;
    private int mCurrentType;
    private long mDataTime;

    /**
     * Background pool for the database query; onDestroy shuts it down with shutdownNow.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();


    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    /**
     * dataType is one of the codes 1 to 12 that loadData recognises, and dataTime is a millisecond
     * timestamp for the day to show.
     */
    public static void start(Context context, int dataType, long dataTime) {
        Intent intent = new Intent(context, DataRecordDetailActivity.class);
        intent.putExtra("dataType", dataType);
        intent.putExtra(DATA_TIME, dataTime);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_record_detail);
        // initView must run before initData, because loadData posts back through mRecyclerView and
        // showData writes into mAdapter.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rv_data_record);
        mClEmptyLayout = findViewById(R.id.cl_empty_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DataRecordDetailListAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type extra falls back to code 1, which is steps; a missing time falls back
            // to 0L.
            mCurrentType = intent.getIntExtra("dataType", 1);
            mDataTime = intent.getLongExtra(DATA_TIME, 0L);
            // The title is the record title string followed by the requested day, for example
            // "<title> 2024/03/05" in yyyy/MM/dd form.
            setLeftTitle(String.format("%s %s", getString(R.string.data_record_title_text), DateTimeUtils.formatDateTime(mDataTime, "yyyy/MM/dd")));
            loadData(mCurrentType, mDataTime);
        }
    }

    private void loadData(final int currentType, final long dataTime) {
        // The loading dialog stays up until the posted UI runnable calls dismissDialog.
        showLoadingDialog();
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                List<DataShowInfo> dataDayList = null;
                // Each type code selects one CharDataType for the same user and day query. Any
                // code outside 1 to 12 leaves dataDayList null.
                if (5 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Temp);
                } else if (6 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.HeartRate);
                } else if (7 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Pressure);
                } else if (8 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.BloodOxygen);
                } else if (1 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Soprt);
                } else if (2 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Distance);
                } else if (3 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Calories);
                } else if (4 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Drink);
                } else if (9 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.Sleep);
                } else if (11 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.HeartRateLow);
                } else if (10 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.HeartRateHight);
                } else if (12 == currentType) {
                    dataDayList = DbDataShowTools.getDataDayList(HealthNetConfig.getInstance().getUserID(), new Date(dataTime), CharDataType.EnvironmentalAlcohol);
                }
                // Copied into a final local so the nested UI runnable can capture it.
                final List<DataShowInfo> finalDataDayList = dataDayList;

                // post runs the block on the UI thread that owns the view. The dialog is dismissed
                // even when the list is null. In that case showData is skipped, so neither the
                // list nor the empty layout has its visibility changed.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (null != finalDataDayList) {
                            showData(finalDataDayList);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the list when covertData produces at least one bean. Otherwise it hides the list and
     * shows the empty layout. INVISIBLE is used rather than GONE, so the hidden view keeps its
     * space.
     */
    private void showData(List<DataShowInfo> list) {
        List<DataRecordItemBean> beans = covertData(list);
        if (beans != null && beans.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mClEmptyLayout.setVisibility(View.INVISIBLE);
            if (mAdapter != null) {
                mAdapter.setDataRecordAllBeans(beans);
            }
        } else {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mClEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    // Builds the list items newest first
    private List<DataRecordItemBean> covertData(List<DataShowInfo> list) {
        // The loop walks from the last index down to 0, so the source's last element becomes the
        // first bean. For a source of three records, the beans come from indexes 2, 1 and 0 in
        // that order.
        List<DataRecordItemBean> beans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                // daySize is the whole source size, so every bean carries the same count.
                int daySize = list.size();
                // value is built for every type, but only codes 1, 6, 7, 8, 10 and 11 read it.
                BigDecimal value = new BigDecimal(list.get(i).getValue());
                DataRecordItemBean bean = new DataRecordItemBean();
                if (mCurrentType == 5) {
                    DataUnitInfo dataUnitInfo = OtherTools.temp2StringObj(list.get(i).getValue());
                    bean.setLeftContent(dataUnitInfo.getShowValue() + " " + dataUnitInfo.getUnit());
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                } else if (mCurrentType == 6) {
                    // Heart rate is rounded to a whole number with HALF_UP, so 72.5 shows as 73.
                    bean.setLeftContent(String.valueOf(value.setScale(0, RoundingMode.HALF_UP)) + " " + getString(R.string.data_record_heart_rate_unit));
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                } else if (mCurrentType == 7) {
                    BigDecimal balue = value.setScale(0, RoundingMode.HALF_UP);
                    // The rounded pressure is shown with its unit. The same rounded number, as a
                    // float, is also passed to getPressureString, and that text is appended
                    // directly after the unit.
                    bean.setLeftContent(String.valueOf(balue) + " " + getString(R.string.data_record_pressure_unit) + OtherTools.getPressureString(getApplicationContext(), balue.floatValue()));
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                } else if (mCurrentType == 8) {
                    bean.setLeftContent(String.valueOf(value.setScale(0, RoundingMode.HALF_UP)) + " " + getString(R.string.data_record_blood_oxygen_unit));
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                } else if (mCurrentType == 1) {
                    // Steps are rounded, then given comma grouping by getCommaFormat. Their right
                    // column shows the start-to-end time range.
                    bean.setLeftContent(DecimalFormatTool.getCommaFormat(value.setScale(0, RoundingMode.HALF_UP)) + " " + getString(R.string.data_record_step_unit));
                    bean.setRightContent(
                            (DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm")) + "-"
                            + DateTimeUtils.formatDateTime(list.get(i).getEndTime(), "HH:mm"));
                } else if (mCurrentType == 2) {
                    // The raw value is cast to int before ConversionUnit.DistanceMile converts it,
                    // so any fractional part is dropped first.
                    DataUnitInfo dataInfo = ConversionUnit.DistanceMile((int) list.get(i).getValue());
                    float distance = dataInfo.getValue();
                    // Any converted distance below 0.01 shows as "<0.01" instead of rounding down
                    // to 0.00.
                    if (distance < 0.01F) {
                        bean.setLeftContent("<0.01" + " " + dataInfo.getUnit());
                    } else {
                        // The distance is rounded to two decimals with HALF_UP, so 1.236 shows as
                        // 1.24.
                        BigDecimal distanceBD = new BigDecimal(distance).setScale(2, RoundingMode.HALF_UP);
                        bean.setLeftContent(distanceBD.toString() + " " + dataInfo.getUnit());
                    }
                    bean.setRightContent((DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm")) + "-"
                            + DateTimeUtils.formatDateTime(list.get(i).getEndTime(), "HH:mm"));
                } else if (mCurrentType == 3) {
                    // The value goes through ValueFormatHelp.cal2Kcal, then value2Str2 formats it
                    // with 0 as its first argument.
                    bean.setLeftContent(OtherTools.value2Str2(0, ValueFormatHelp.cal2Kcal(list.get(i).getValue())) + " " + getString(R.string.data_record_calorie_unit));
                    bean.setRightContent(
                            (DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm")) + "-"
                            + DateTimeUtils.formatDateTime(list.get(i).getEndTime(), "HH:mm")
                    );
                } else // 饮酒
                if (4 == mCurrentType) {
                    String valueModel = "";
                    // The record type selects the mode suffix: 0 is daily and 1 is standard, and
                    // any other value leaves the suffix empty. The type also indexes
                    // AlcoholTestType.values(), so it must fall within that enum's range.
                    int type = list.get(i).getType();
                    if (type == 0) {
                        valueModel = getString(R.string.drink_test_daily_mode);
                    } else if (type == 1) {
                        valueModel = getString(R.string.drink_test_standard_mode);
                    }
                    DataUnitInfo alcoholUnitInfo = ConversionUnit.AlcoholUnitConversion(list.get(i).getValue(), AlcoholTestType.values()[type]);
                    bean.setLeftContent(alcoholUnitInfo.getShowValue() + " " + alcoholUnitInfo.getUnit() + valueModel);
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                } else if (9 == mCurrentType) {
                    String valueModel = "";
                    int type = list.get(i).getType();
                    // The sleep stage label comes from matching the record type against SleepEnum.
                    // A type matching no stage adds no label.
                    if (type == SleepEnum.LightSleep.getType()) {
                        valueModel = getString(R.string.lightSleep);
                    } else if (type == SleepEnum.DeepSleep.getType()) {
                        valueModel = getString(R.string.deepSleep);
                    } else if (type == SleepEnum.WideAwake.getType()) {
                        valueModel = getString(R.string.wideAwakeSleep);
                    } else if (type == SleepEnum.SporadicNaps.getType()) {
                        valueModel = getString(R.string.sporadicNaps);
                    }
                    // Sleep value is in minutes
                    long valueLong = (long) list.get(i).getValue();
                    // Minutes are split into hours and remainder. For example, 135 becomes 2 hours
                    // 15 minutes, and 45 becomes 45 minutes with the hour part omitted. A value of
                    // 0 shows "0" minutes.
                    if (valueLong != 0L) {
                        int hour = (int) (valueLong / 60L);
                        int minute = (int) (valueLong % 60L);
                        if (hour > 0) {
                            bean.setLeftContent(hour + " " + getString(R.string.data_record_sleep_hour_unit) + " " + minute + " " + getString(R.string.data_record_sleep_minute_unit) + valueModel);
                        } else {
                            bean.setLeftContent(minute + " " + getString(R.string.data_record_sleep_minute_unit) + valueModel);
                        }
                    } else {
                        bean.setLeftContent("0 " + getString(R.string.data_record_sleep_minute_unit) + valueModel);
                    }
                    bean.setRightContent((DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm")) + "-"
                            + DateTimeUtils.formatDateTime(list.get(i).getEndTime(), "HH:mm"));
                } else if (11 == mCurrentType || 10 == mCurrentType) {
                    bean.setLeftContent(String.valueOf(value.setScale(0, RoundingMode.HALF_UP)) + " " + getString(R.string.data_record_heart_rate_unit));
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                } else if (12 == mCurrentType) {
                    // Environmental alcohol uses its own conversion and adds no mode suffix,
                    // unlike code 4.
                    DataUnitInfo alcoholUnitInfo = ConversionUnit.AlcoholUnitConversionEnv(list.get(i).getValue());
                    bean.setLeftContent(alcoholUnitInfo.getShowValue() + " " + alcoholUnitInfo.getUnit());
                    bean.setRightContent(DateTimeUtils.formatDateTime(list.get(i).getTime(), "HH:mm"));
                }
                // Index 0 is the last bean added, so only the final row of the list gets the
                // bottom flag.
                if (i == 0) {
                    bean.setBottom(true);
                } else {
                    bean.setBottom(false);
                }

                bean.setDaySize(daySize);
                beans.add(bean);
            }
        }
        return beans;
    }

    @Override
    public void onClick(View v) {
        // Any view registered with this listener closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow attempts to interrupt a query that is still running. The dialog is dismissed
        // here as well as in the posted runnable, so it is not left showing if the result never
        // arrives.
        mExecutorService.shutdownNow();
        dismissDialog();
    }

}
