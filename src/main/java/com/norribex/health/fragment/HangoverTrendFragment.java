/*
 * Shows a hangover trend: a line chart of alcohol readings, two hour/minute countdowns and a
 * button that starts a test. setChartLineData takes a HangoverInfo, sorts its points by time,
 * converts each reading to the current display unit and hands one series to the chart; an
 * EventAlcoholUnit event rebuilds the chart from the stored info. Times come from setMeasureMinute
 * or, while the fragment is visible, from EventHangoverTimeMessage. Both paths end in
 * setMeasureTime, which stores the remaining minutes that onClick later reads. initUI must run
 * before setChartLineData, because the chart view and series name are only set there.
 */
package com.norribex.health.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norribex.health.EventBusMessage.EventAlcoholUnit;
import com.norribex.health.EventBusMessage.EventHangoverTimeMessage;
import com.norribex.health.R;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.OnChartValueSelectedCallback;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.obj.HangoverInfo;
import com.norribex.health.obj.HangoverPoint;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.TipsDialog;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvonex.cemhealthble.type.AlcoholTestType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the chart library's listener and the app's own selection callback, but
 * initCharLine registers it only through setOnChartValueSelectedCallback.
 */
public class HangoverTrendFragment extends BaseFragment implements View.OnClickListener, OnChartValueSelectedListener, OnChartValueSelectedCallback {
    private TextView tv_hour_asc, tv_min_asc, tv_hour_des, tv_min_des, tv_selectValue;
    private TextView tv_remind, tv_tv2;
    private Button mBtToDetect;
    private BaseHealthChartView drink_chart_line;


    private String name;
    private int color = Color.RED;
    private int[] defaulFillcolors = null;

    private ArrayList<ChartShowConfig> healthData;

    private TextView tv_unit;

    /**
     * Remaining minutes from the latest time update, stored before it is clamped, so it may be
     * negative; onClick treats any value <= 0 as ready to test.
     */
    private int desMinute;

    /**
     * Kept so that a unit-change event can rebuild the chart without new data.
     */
    private HangoverInfo hangoverInfo;
    private ImageView iv_history;

    private TrendFinishCallback trendFinishCallback;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_hangover_trend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays subscribed from onCreate to onDestroy, so events can arrive while it
        // is hidden; each handler has its own guard.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initUI() {

        tv_hour_asc = (TextView) findViewById(R.id.tv_hour_asc);
        tv_min_asc = (TextView) findViewById(R.id.tv_min_asc);
        tv_hour_des = (TextView) findViewById(R.id.tv_hour_des);
        tv_min_des = (TextView) findViewById(R.id.tv_min_des);
        tv_selectValue = (TextView) findViewById(R.id.tv_selectValue);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_tv2 = (TextView) findViewById(R.id.tv_tv2);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        mBtToDetect = (Button) findViewById(R.id.btn_to_detect);
        mBtToDetect.setOnClickListener(this);
        drink_chart_line = (BaseHealthChartView) findViewById(R.id.drink_chart_line);
        // Starts empty, so the first setDataValue call gives the chart no series.
        healthData = new ArrayList<>();
        iv_history = (ImageView) findViewById(R.id.iv_history);
        iv_history.setOnClickListener(this);
        initCharLine();
    }

    private void initCharLine() {
         /*
         初始化曲线图
         */
        drink_chart_line.setTimeType(EnumTimeType.Count);
        drink_chart_line.setTouchEnabled(true);
        drink_chart_line.setDefaulSelectLastData(true);
        drink_chart_line.setDataValue(healthData, DataShowType.Line);
        drink_chart_line.setOnChartValueSelectedCallback(this);
        // Series name read here and used later by setChartLineData.
        name = getResources().getString(R.string.chart_XUnit);

    }


    public void setMeasureMinute(int ascMinute, int desMinute) {
        setRemindText(ascMinute, desMinute);
    }


    public void setChartLineData(HangoverInfo hangoverInfo) {
        this.hangoverInfo = hangoverInfo;
        // A fresh list each time, so a rebuild replaces the earlier series instead of adding
        // another.
        healthData = new ArrayList<>();
        ChartShowConfig chartShowConfig = new ChartShowConfig();
        chartShowConfig.setName(name);
        chartShowConfig.setChartColor(color);
        chartShowConfig.setFillDrawable(defaulFillcolors);

        List<HangoverPoint> hangoverPointList = hangoverInfo.getHangoverPointList();

        List<BaseChartData> dataValues = new ArrayList<>();
        //设置y轴最大值
        drink_chart_line.getyAxis().setAxisMaximum(1);
        //正序预处理
        Collections.sort(hangoverPointList, new Comparator<HangoverPoint>() {
            @Override
            public int compare(HangoverPoint o1, HangoverPoint o2) {
                long timestamp = o1.getTimestamp() - o2.getTimestamp();
                return (int) timestamp;
            }
        });

        for (int i = 0; i < hangoverPointList.size(); i++) {
            HangoverPoint hangoverPoint = hangoverPointList.get(i);
            // y轴单位转化
            float axisValue = ConversionUnit.AlcoholUnitConversion(hangoverPoint.getY(), AlcoholTestType.Daily).getValue();
            if (axisValue > drink_chart_line.getyAxis().getAxisMaximum())
                drink_chart_line.getyAxis().setAxisMaximum(axisValue);
            ChartDataInfo chartData = new ChartDataInfo(new Date(hangoverPointList.get(i).getTimestamp()), axisValue);
            // The raw point rides along as the tag, so onValueSelected can recover its original
            // reading.
            chartData.setTag(hangoverPoint);
            dataValues.add(chartData);
        }

        chartShowConfig.setDataValues(dataValues);
        healthData.add(chartShowConfig);
        drink_chart_line.setDataValue(healthData, DataShowType.Line);
        // Converts a sample value only to read the unit label; the converted number is ignored.
        tv_unit.setText(ConversionUnit.AlcoholUnitConversion(0.1f, AlcoholTestType.Daily).getUnit());

    }


    /**
     * Runs the whole build again, so both the values and the axis maximum use the new unit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlcoholUnit(EventAlcoholUnit e) {

        /*
        刷新单位
         */
        if (hangoverInfo != null)
            setChartLineData(hangoverInfo);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeUi(EventHangoverTimeMessage message) {
        // Updates that arrive while the fragment is not visible are dropped; the next visible
        // update or setMeasureMinute fills the fields.
        if (isVisible()) {
            setMeasureTime(message.getAscMinute(), message.getDesMinute());
        }
    }


    private void setRemindText(int ascMinute, int desMinute) {
        // Posting to tv_remind runs the update on the main thread, after the views are attached.
        tv_remind.post(new Runnable() {
            @Override
            public void run() {
                setMeasureTime(ascMinute, desMinute);
            }
        });
    }

    private void setMeasureTime(int ascMinute, int desMinute) {
        // Saved before the clamp below, so onClick sees the value as it was received.
        this.desMinute = desMinute;
        // Example: ascMinute 135 shows "02" hours and "15" minutes.
        tv_hour_asc.setText(String.format("%02d", ascMinute / 60));
        tv_min_asc.setText(String.format("%02d", ascMinute % 60));

        // Clamped only for display: a negative countdown shows as 00:00 and falls into the "ready"
        // branch.
        if (desMinute <= 0) {
            desMinute = 0;
        }
        tv_hour_des.setText(String.format("%02d", desMinute / 60));
        tv_min_des.setText(String.format("%02d", desMinute % 60));

        if (desMinute > 0) {
            String remindStr = getString(R.string.testRemindTitle, desMinute);
            SpannableStringBuilder style = new SpannableStringBuilder(remindStr);
            String minReplaceStr = String.valueOf(desMinute);
            // Bolds the first place the minute number appears in the formatted text. For desMinute
            // 45 the span covers the "45" substituted into testRemindTitle.
            int intStart = remindStr.indexOf(minReplaceStr);
            int intLength = minReplaceStr.length();// 表示值的长度
            style.setSpan(new StyleSpan(Typeface.BOLD), intStart, intStart + intLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tv2.setText(style);
            // Selected state marks the button as ready to test; it is cleared while minutes
            // remain.
            mBtToDetect.setSelected(false);
        } else {
            tv_tv2.setText(getString(R.string.testRemindTitle2));
            mBtToDetect.setSelected(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_detect:
                // While minutes remain, the user gets a warning dialog instead of starting at
                // once; confirming still starts the test.
                if (desMinute > 0) {
                    //提示
                    showTipDialog(desMinute);
                } else {
                    //去进行测试
                    toAlcoholDetect();
                }
                break;
            case R.id.iv_history:
                if (trendFinishCallback != null)
                    trendFinishCallback.toHistory();
                break;
        }
    }

    private void toAlcoholDetect() {
        FragmentActivity lifecycleActivity = getLifecycleActivity();
        // Starts the test only when the host is HangoverTestActivity; any other host does nothing.
        if (lifecycleActivity instanceof HangoverTestActivity) {
            ((HangoverTestActivity) lifecycleActivity).startClick();
        }

    }

    private void showTipDialog(int minute) {
        // One dialog is created and reused; its text, colors and click callback are set again on
        // each show.
        if (mTipsDialog == null) {
            mTipsDialog = new TipsDialog(getLifecycleActivity());
        }
        mTipsDialog.setTitleColor(getResources().getColor(R.color.text_color_333333));
        mTipsDialog.setContentColor(getResources().getColor(R.color.text_color_333333));
        mTipsDialog.showCenterDialog(getString(R.string.tips), Gravity.CENTER, getString(R.string.hangover_test_tip, minute),
                getString(R.string.cancel), getString(R.string.ok), 20);
        mTipsDialog.setOnClickCallback(new TipsDialog.OnClickCallback() {
            @Override
            public void onConfirm() {
                mTipsDialog.dismiss();
                //去进行测试
                toAlcoholDetect();
            }

            @Override
            public void onCancel() {
                mTipsDialog.dismiss();

            }
        });
    }


    private TipsDialog mTipsDialog;

    public TrendFinishCallback getTrendFinishCallback() {
        return trendFinishCallback;
    }

    public void setTrendFinishCallback(TrendFinishCallback trendFinishCallback) {
        this.trendFinishCallback = trendFinishCallback;
    }


    public interface TrendFinishCallback {
        void finishHangover();

        void toHistory();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Shows the entry's Y value with one decimal via float_1f, posted to the UI thread.
        tv_selectValue.post(new Runnable() {
            @Override
            public void run() {
                tv_selectValue.setText(getString(R.string.float_1f, e.getY()));
            }
        });

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Selection callback from the chart view. Only ChartDataInfo values whose tag is a
     * HangoverPoint change the text; any other selection leaves it as it was.
     */
    @Override
    public void onValueSelected(BaseChartData value) {
        if (value instanceof ChartDataInfo) {
            tv_selectValue.post(new Runnable() {
                @Override
                public void run() {
                    Object tag = value.getTag();
                    if (tag instanceof HangoverPoint) {
                        HangoverPoint point = (HangoverPoint) tag;
                        StringBuilder showValueAndTime = new StringBuilder();
                        // Uses the raw reading from the tag and converts it again for display,
                        // giving the value with its unit followed by the point's time as HH:mm:ss.
                        float axisValue = point.getY();
                        showValueAndTime.append(ConversionUnit.AlcoholUnitConversion(axisValue, AlcoholTestType.Daily).getShowValue()).append("   ").append(DateTimeUtils.formatDateTime(value.getTime(), "HH:mm:ss"));
                        tv_selectValue.setText(showValueAndTime.toString());
                    }
                }
            });
        }
    }
}
