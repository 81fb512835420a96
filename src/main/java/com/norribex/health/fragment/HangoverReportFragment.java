/*
 * Shows a hangover test report: a line chart of alcohol readings, summary fields, and a readout of
 * the selected chart point. Data is pushed in from outside through setChartLineData and serResult.
 * Both post their work onto a view, so their UI updates run on the main thread whichever thread
 * calls them. The fragment registers with EventBus for its lifetime, and an EventAlcoholUnit event
 * rebuilds the chart from the last stored record so values follow the new unit. Every chart point
 * carries its HangoverPointDb as a tag, which lets a selection reconvert the raw reading for
 * display.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.EventBusMessage.EventAlcoholUnit;
import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.OnChartValueSelectedCallback;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.HangoverTools;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.userdb.HangoverPointDb;
import com.velvonex.userdb.UserHangoverDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HangoverReportFragment extends BaseFragment implements OnChartValueSelectedCallback
{

    private TextView tv_selectValue;

    private TextView tv_hangoverTime;
    private TextView tv_number;
    private TextView tv_hangover;
    private TextView tv_level;
    private TextView tv_partner;
    private TextView tv_time;
    private BaseHealthChartView drink_chart_line;
    private TextView tv_remind;
    private TextView tv_levelDescription;
    private TextView tv_complexDescription;
    /**
     * Replaced with a fresh single-series list on each setChartLineData; it is still null when
     * initCharLine first passes it to the chart.
     */
    private ArrayList<ChartShowConfig> healthData;
    private int color = Color.RED;// 线条颜色
    /**
     * Passed unchanged as the series fill drawable; it is never assigned anything else here.
     */
    private int[] defaulFillcolors = null;
    private String name;
    private View iv_top;
    private View iv_bottom;
    /**
     * Date pattern for the report time shown in tv_time.
     */
    private String format = "yyyy.MM.dd";

    private TextView tv_unit;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can reach the fragment
        // for its whole lifetime, even while its view is not shown.
        EventBus.getDefault().register(this);
    }

    /**
     * Holds the last record given to setChartLineData, so that a unit-change event can redraw the
     * chart without the caller resending the data.
     */
    private UserHangoverDb userHangoverDb;

    @Override
    protected void initUI()
    {
        tv_selectValue = (TextView) findViewById(R.id.tv_selectValue);
        tv_hangoverTime = (TextView) findViewById(R.id.tv_hangoverTime);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_hangover = (TextView) findViewById(R.id.tv_hangover);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_partner = (TextView) findViewById(R.id.tv_partner);
        tv_time = (TextView) findViewById(R.id.tv_time);
        drink_chart_line = (BaseHealthChartView) findViewById(R.id.drink_chart_line);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        iv_hp = (ImageView) findViewById(R.id.iv_hp);

        findViewById(R.id.icon_explanation).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toWebActivity();
            }
        });
        tv_levelDescription = (TextView) findViewById(R.id.tv_levelDescription);
        tv_complexDescription = (TextView) findViewById(R.id.tv_complexDescription);
        // The chart setup must run after drink_chart_line has been bound just above.
        initCharLine();
        initImageSize();
    }

    private void toWebActivity() {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("WebTitle", getString(R.string.hp_web_title));
        intent.putExtra("WebUrl", getString(R.string.hp_web_url));
        startActivity(intent);
    }

    private ImageView iv_hp;
    private void initImageSize()
    {
        iv_top = findViewById(R.id.iv_top);
        iv_bottom = findViewById(R.id.iv_bottom);
    }


    @Override
    protected int getContentLayout()
    {
        return R.layout.fragment_hangover_report;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public View getContentView()
    {
        return findViewById(R.id.recordContent);
    }

    // 初始化线性图表
    private void initCharLine()
    {
        drink_chart_line.setTimeType(EnumTimeType.Count);
        drink_chart_line.setTouchEnabled(true);
        drink_chart_line.setDefaulSelectLastData(true);
        drink_chart_line.setDataValue(healthData, DataShowType.Line);
        drink_chart_line.setOnChartValueSelectedCallback(this);

        // The y-axis grid starts at zero with whole-number steps.
        drink_chart_line.getyAxis().setGridLineStartNumber(0);
        drink_chart_line.getyAxis().setGranularity(1);

        // name is read later inside setChartLineData's runnable as the series label, so initUI
        // must have run before chart data is drawn.
        name = getResources().getString(R.string.chart_XUnit);

    }

    // 设置图表数据
    public void setChartLineData(final UserHangoverDb userHangoverDb)
    {

        this.userHangoverDb = userHangoverDb;
        // Posting to tv_time moves the chart work onto the UI thread, which matters because
        // onAlcoholUnit calls this method from a background thread.
        tv_time.post(new Runnable()
        {
            @Override
            public void run()
            {
                healthData = new ArrayList<>();

                ChartShowConfig chartShowConfig = new ChartShowConfig();
                chartShowConfig.setName(name);
                chartShowConfig.setChartColor(color);
                chartShowConfig.setFillDrawable(defaulFillcolors);

                List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
                // Sorts the record's own list in place by ascending timestamp, so points are added
                // to the chart in time order.
                Collections.sort(hangoverPointDbList, new Comparator<HangoverPointDb>()
                {
                    @Override
                    public int compare(HangoverPointDb o1, HangoverPointDb o2)
                    {
                        long time = o1.getTimestamp() - o2.getTimestamp();
                        return (int) time;
                    }
                });
                List<BaseChartData> dataValues = new ArrayList<BaseChartData>();
                // The maximum is reset to 1 and then raised to the largest converted value. For
                // example, readings of 0.4 and 2.3 give a maximum of 2.3, while readings all below
                // 1 leave it at 1.
                drink_chart_line.getyAxis().setAxisMaximum(1);
                for (int i = 0; i < hangoverPointDbList.size(); i++)
                {
                    HangoverPointDb hangoverPointDb = hangoverPointDbList.get(i);
                    // Each raw Y is converted into the currently selected alcohol unit before it
                    // is plotted.
                    final DataUnitInfo y = ConversionUnit.AlcoholUnitConversion(hangoverPointDb.getY(),AlcoholTestType.Daily);
                    float value = y.getValue();
                    if (value > drink_chart_line.getyAxis().getAxisMaximum()) {
                        drink_chart_line.getyAxis().setAxisMaximum(value);
                    }
                    ChartDataInfo dataInfo = new ChartDataInfo(new Date(hangoverPointDbList.get(i).getTimestamp()), value);
                    // The tag lets onValueSelected get back to the raw point.
                    dataInfo.setTag(hangoverPointDb);
                    dataValues.add(dataInfo);
                }
                chartShowConfig.setDataValues(dataValues);
                healthData.add(chartShowConfig);
                drink_chart_line.setDataValue(healthData, DataShowType.Line);

                // A sample value is converted only to read the current unit label; the converted
                // number is discarded.
                final DataUnitInfo y = ConversionUnit.AlcoholUnitConversion(0.1f, AlcoholTestType.Daily);
                tv_unit.setText(y.getUnit());
            }
        });

    }


    /**
     * Fills the summary fields on the UI thread. A total of 0, an empty level or an empty complex
     * level each show "--".
     */
    public void serResult(final int total, final String level, final String complexLevel, final String percent, final long time, final String levelDescription, final String complexDescription, final String
            soberDescription)
    {
        tv_time.post(new Runnable()
        {
            @Override
            public void run()
            {
                tv_time.setText(DateTimeUtils.formatDateTime(time, format));
                tv_number.setText(total == 0 ? "--" : String.valueOf(total));
                tv_hangover.setText(TextUtils.isEmpty(level) ? "--" : level);
                tv_level.setText(TextUtils.isEmpty(complexLevel) ? "--" : complexLevel);

                // The colour is looked up from the raw level string even when the text shows "--".
                tv_hangover.setTextColor(HangoverTools.getLevelColor(level));
                tv_level.setTextColor(HangoverTools.getLevelColor(complexLevel));

                String percentText = percent + "%";
                // For example, "35" shows as "35%". A null or empty percent shows "--", which also
                // discards the "null%" built on the line above.
                percentText = !TextUtils.isEmpty(percent) ? percentText : "--";
                tv_partner.setText(percentText);

                tv_levelDescription.setText(levelDescription);
                tv_complexDescription.setText(complexDescription);

                //显示提醒 提醒内容为sober
                if (TextUtils.isEmpty(level))
                {
                    tv_remind.setText(R.string.hangoverReportNoReportHint);
                }
                else
                {
                    if (TextUtils.isEmpty(soberDescription))
                    {
                        tv_remind.setText(R.string.hangoverReportHint);
                    }
                    else
                    {
                        tv_remind.setText(soberDescription);
                    }
                }

            }
        });

    }

    // 酒精单位变化后重新加载图表
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAlcoholUnit(EventAlcoholUnit event)
    {
        // The record is null until the first setChartLineData call, so events arriving before that
        // are ignored.
        if (this.userHangoverDb != null)
        {
            setChartLineData(userHangoverDb);
        }
    }


    @Override
    public void onValueSelected(final BaseChartData value)
    {
        // Only ChartDataInfo points are handled; those built in setChartLineData carry a
        // HangoverPointDb tag.
        if (value instanceof ChartDataInfo)
        {
            tv_selectValue.post(new Runnable()
            {
                @Override
                public void run()
                {

                    Object tag = value.getTag();
                    if (tag instanceof HangoverPointDb)
                    {
                        HangoverPointDb hangoverPointDb = (HangoverPointDb) tag;
                        // The raw Y is reconverted rather than using the plotted value, so the
                        // text uses the unit's display form. It is followed by the point time in
                        // the HH:mm:ss pattern.
                        final DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(hangoverPointDb.getY(),AlcoholTestType.Daily );
                        String time = dataUnitInfo.getShowValue() + "   " + DateTimeUtils.formatDateTime(value.getTime(), "HH:mm:ss");
                        tv_selectValue.setText(time);
                    }
                }
            });
        }
    }

    /**
     * Nothing is cleared, so the last selected value stays on screen.
     */
    @Override
    public void onNothingSelected()
    {

    }
}
