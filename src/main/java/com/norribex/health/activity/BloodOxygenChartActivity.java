package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.other.BloodOxygenDrawLine;
import com.norribex.health.chart.rate.BloodOxygenLine;
import com.norribex.health.obj.HealthRateChartShowInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodOxygenChartActivity extends ChartShowBaseActivity {
    private TextView step_show_text1;
    private TextView step_show_text2;
    private TextView step_show_text3;
    private TextView step_show_text4;
    private TextView step_show_title;

    /**
     * Colour of the single bar series built in possData; the three line colours below keep these
     * parsed values only until LoadChartView replaces them with resource colours.
     */
    private int mbarColor = Color.parseColor("#fd98ac");
    private int mColor1 = Color.parseColor("#e02d2f");
    private int mColor2 = Color.parseColor("#ff7500");
    private int mColor3 = Color.parseColor("#41ba41");
    private String bloodOxygen_str;
    private BloodOxygenDrawLine pressureDrawLine;
    private String titleStr;
    /**
     * Result of the latest range query; setShow reads its max and min, so it must be assigned
     * before setShow runs.
     */
    private HealthRateChartShowInfo lastData;
    private BloodOxygenLine bloodOxygenLine;
    private Date endTime;
    private Date startTime;

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.BloodOxygen;
    }

    @Override
    protected void LoadUIConfig() {
        titleStr = getString(R.string.bloodOxygen_title);
        bloodOxygen_str = getString(R.string.bloodOxygen_str);
        step_show_text1 = findViewById(R.id.step_show_text1);
        step_show_text2 = findViewById(R.id.step_show_text2);
        step_show_text3 = findViewById(R.id.step_show_text3);
        step_show_text4 = findViewById(R.id.step_show_text4);
        step_show_title = findViewById(R.id.step_show_title);
        step_show_title.setText(getString(R.string.sport_str8, bloodOxygen_str.toLowerCase()));
        findViewById(R.id.temp_fashao).setVisibility(View.GONE);
        findViewById(R.id.temp_jilu).setOnClickListener(this);
        findViewById(R.id.temp_zixun).setOnClickListener(this);
        findViewById(R.id.temp_guahao).setOnClickListener(this);
        pressureDrawLine = findViewById(R.id.pressureProgress);

    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.statistics_step_layout;
    }

    @Override
    protected int loadChartTopView() {
        return R.layout.bloodoxygen_top_layout;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        bloodOxygenLine = new BloodOxygenLine(this);
        // Colours are read from resources here, after the activity has a context, and passed in
        // red, yellow, green order to the chart.
        mColor1 = getResources().getColor(R.color.redlinecolor);
        mColor2 = getResources().getColor(R.color.yellowlinecolor);
        mColor3 = getResources().getColor(R.color.greenlinecolor);
        bloodOxygenLine.setColors(mColor1, mColor2, mColor3);
        return bloodOxygenLine;

    }

    @Override
    protected int PointShowCount() {
        return 0;
    }

    @Override
    protected int loadWebView() {
        return 0;
    }

    @Override
    protected int ChartDataTime(Date start, Date end, EnumTimeType mTimeType) {
        // Loads blood-oxygen points for the range and time type, then draws them as bars in one
        // series.
        this.lastData = DbData2ChartTools.getHrData(start, end, mTimeType, CharDataType.BloodOxygen);
        bloodOxygenLine.setDataValue(possData(lastData.getDatalist()), DataShowType.Bar);
         // The progress line is shown only for Now and Day ranges that have at least one point;
         // every longer range hides it.
         switch (mTimeType) {
             case Now:
             case Day:
                 if (lastData.getDatalist().size() > 0) {
                     pressureDrawLine.setVisibility(View.VISIBLE);
                 } else
                     pressureDrawLine.setVisibility(View.GONE);
                 break;
            
             default:
                 pressureDrawLine.setVisibility(View.GONE);
         }


        setShow();
        // Reports how many points were loaded, falling back to 0 when the result or its list is
        // null.
        return lastData == null || lastData.getDatalist() == null ? 0 : lastData.getDatalist().size();
    }

    /**
     * Wraps all readings into one ChartShowConfig so the chart draws a single series in mbarColor.
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> hrData) {
        ArrayList<ChartShowConfig> mBaseData = new ArrayList<>();
        ChartShowConfig sportData1 = new ChartShowConfig();
        sportData1.setChartColor(mbarColor);
        sportData1.setDataValues(hrData);
        mBaseData.add(sportData1);
        return mBaseData;
    }

    private void setShow() {

        // A max of 0 is treated as no data and shown as "--"; other values are cut to int, so 97.6
        // shows as 97.
        String str1 = String.format(getString(R.string.bloodOxygen_max), bloodOxygen_str,
                lastData.getMax() == 0 ? "--" : ((int) lastData.getMax()) + "", showUnit);

        String str2 = String.format(getString(R.string.bloodOxygen_min), bloodOxygen_str,
                lastData.getMin() == 0 ? "--" : ((int) lastData.getMin()) + "", showUnit);

        // Prompt rules: min 90 or above is normal, min 70 to 89 is low1, otherwise low2 if any
        // reading exists (max at least 1). For example min 85 gives low1, and min 65 with max 95
        // gives low2; with no data both are 0 and the prompt stays empty.
        String str3 = "";
        if (lastData.getMin() >= 90) {
            str3 = getString(R.string.prompt_blood_normal);
        } else if (lastData.getMin() >= 70 && lastData.getMin() <= 89) {
            str3 = getString(R.string.prompt_blood_low1);
        } else if (lastData.getMax() >= 1) {
            str3 = getString(R.string.prompt_blood_low2);
        }

        step_show_text1.setText(str1);
        step_show_text2.setText(str2);
        step_show_text3.setText(str3);
        // The layout's fourth text line is not used for this measure.
        step_show_text4.setVisibility(View.GONE);
    }

    @Override
    protected String ValueUnit() {
        return "%";
    }

    @Override
    public void onValueSelected(BaseChartData e) {
        super.onValueSelected(e);
        // Only ChartDataInfo points move the progress line, and the value is cut to int before it
        // is passed on.
        if (e instanceof ChartDataInfo) {
            ChartDataInfo value = (ChartDataInfo) e;
            pressureDrawLine.setValue((int) value.getValue());
        }
    }

    @Override
    protected int loadOtherView() {
        return R.layout.temp_other_layout;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then handles only this screen's three
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.temp_jilu:
                startActivity(new Intent(this, HealthRecordListActivity.class));
                break;
            case R.id.temp_zixun:
                toDocterActiivty();
                break;
            case R.id.temp_guahao:
                toReserve();
                break;

            default:
                break;
        }

    }
}
