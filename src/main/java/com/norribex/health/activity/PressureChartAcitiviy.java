/*
 * Shows stored pressure data as a chart screen on top of ChartShowBaseActivity, which calls these
 * overrides for the data type, layouts, chart view and data loading. For each requested time
 * range, ChartDataTime loads values through DbData2ChartTools, draws them as one bar series on a
 * PressureLine, and then setShow fills the average text, the min–max text and a four-band pie of
 * pressure levels from counts the chart computes. A test button opens PressureTestActivity when a
 * device is connected and not syncing. A successful test brings back RESULT_OK, which reloads
 * today's chart.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.PressureLine;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HealthRateChartShowInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/***
 * 压力图表
 *
 */
public class PressureChartAcitiviy extends ChartShowBaseActivity {
    private String titleStr;
    //最小值-最大值文本
    private TextView dataAvg;
    //平均值文本
    private TextView dataCount;

    //显示说明
    private TextView dis_show_title;

    //最后加载的数据
    private HealthRateChartShowInfo lastData;

    //压力图
    private PressureLine pressureLine;

    //状态比例图
    private PieStatisticesView stateDataShow;

    /**
     * mbarColor colours the bars. mColor1 to mColor4 are replaced by resource colours in
     * LoadChartView before the chart uses them.
     */
    private int mbarColor = Color.parseColor("#fd98ac");
    private int mColor1 = Color.parseColor("#ffcbb3");
    private int mColor2 = Color.parseColor("#26d2d2");
    private int mColor3 = Color.parseColor("#65baed");
    private int mColor4 = Color.parseColor("#99ff66");

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.Pressure;
    }

    @Override
    protected String ValueUnit() {

        // The values have no unit, so the unit string is empty.
        return "";
    }

    @Override
    protected int loadChartTopView() {
        return 0;
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.statistics_distances_layout;
    }

    @Override
    protected int loadOtherView() {
        return 0;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    protected int loadWebView() {
        return 0;
    }

    @Override
    protected void LoadUIConfig() {
        titleStr = getString(R.string.pressure_title);
        dis_show_title = findViewById(R.id.dis_show_title);
        dataCount = findViewById(R.id.dataCount);
        dataAvg = findViewById(R.id.dataAvg);
        String temptitle = titleStr;
        // For Russian, a different title string is used in the description sentence, lowercased
        // like the default one.
        if (Locale.getDefault().getLanguage().equals("ru"))
            temptitle = getString(R.string.pressure_str5);

        dis_show_title.setText(getString(R.string.sport_str8, temptitle.toLowerCase()));
        //状态比例饼图
        stateDataShow = findViewById(R.id.stateDataShow);

        String centerText = getString(R.string.pressure_title2);
        stateDataShow.setCenterText(centerText);

        TextView tv_drinkTest = findViewById(R.id.drink_test);
        tv_drinkTest.setText(R.string.pressureTest);
        tv_drinkTest.setVisibility(View.VISIBLE);
        tv_drinkTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connected, then not syncing, then not a fast repeat click.
                // Only then does it start the test with request code 2107, the code
                // onActivityResult looks for. When the device is not connected, a hint pop is
                // shown instead.
                if (ZensaTixBleSDK.getInstance().isConnect()) {
                    if (ZensaTixBleSDK.getInstance().isSyncing())
                        ToastUtil.showToast(R.string.deviceSyncing, Toast.LENGTH_LONG);
                    else {
                        if (SystemActionHelp.isFastClick()) {
                            Intent intent = new Intent(PressureChartAcitiviy.this, PressureTestActivity.class);
                            startActivityForResult(intent, 2107);
                        }

                    }
                } else
                    hintPop.showPop(v, getString(R.string.noconnect_title), getString(R.string.noconnect_pressure), getString(R.string.got_it), null, false);
            }
        });
        // Adds bottom padding of the testHeight dimension to the scroll view.
        chatshowScrollView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.testHeight));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 2107 with RESULT_OK, which PressureTestActivity sets only for a
        // positive value. It also needs the day view and btn_right not visible, and it reuses the
        // last loaded range lastStart to lastEnd.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2107) {
                if(pressureLine.getTimeType() == EnumTimeType.Day){
                    if(findViewById(R.id.btn_right).getVisibility() != View.VISIBLE){
                        log.e("重新加载最新数据");
                        ChartDataTime(lastStart,lastEnd,EnumTimeType.Day);
                    }
                }
            }
        }
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        // The chart is created here, and onActivityResult and setShow both read pressureLine.
        pressureLine = new PressureLine(this);
        //获取颜色
        mColor1 = getResources().getColor(R.color.bluelinecolor);
        mColor2 = getResources().getColor(R.color.greenlinecolor);
        mColor3 = getResources().getColor(R.color.yellowlinecolor);
        mColor4 = getResources().getColor(R.color.redlinecolor);
        // The colour order 1 to 4 matches getColors indices 0 to 3, which setShow maps to the
        // bands 1-29, 30-59, 60-79 and 80-99.
        pressureLine.setColors(mColor1,mColor2,mColor3,mColor4);
        return pressureLine;
    }

    @Override
    protected int PointShowCount() {
        return 0;
    }

    @Override
    protected int ChartDataTime(Date start, Date end, EnumTimeType timeType) {
        //获取数据
        lastData = DbData2ChartTools.getHrData(start, end, timeType, CharDataType.Pressure);
        //显示图表
        pressureLine.setDataValue(possData(lastData.getDatalist()), DataShowType.Bar);
        //显示统计
        setShow(timeType);
        // Returns the number of loaded points, or 0 when there is no data object or no list.
        return lastData != null && lastData.getDatalist() != null ? lastData.getDatalist().size() : 0;
    }


    /***
     *处理数据
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> datas) {
        // All points go into a single series coloured with mbarColor.
        ArrayList<ChartShowConfig> showData = new ArrayList<>();

        ChartShowConfig chartdata = new ChartShowConfig();
        chartdata.setChartColor(mbarColor);
        chartdata.setDataValues(datas);
        showData.add(chartdata);
        return showData;
    }

    private void setShow(EnumTimeType timeType) {
        // The average sentence gets the title, the average truncated to int and the "normal" text.
        // For Russian, the title is left empty and "normal" is lowercased.
        String temp = String.format(getString(R.string.pressure_avg), titleStr, (int) lastData.getAvg(), getString(R.string.normal));
        if (Locale.getDefault().getLanguage().equals("ru"))
            temp = String.format(getString(R.string.pressure_avg), "", (int) lastData.getAvg(), getString(R.string.normal).toLowerCase());
        // A zero or negative average hides the sentence.
        String tempAvg = lastData.getAvg() <= 0 ? "" : temp;
        dataCount.setText(tempAvg);
        // Each bound is truncated to int (23.7 shows as 23), and a bound of exactly 0 shows as
        // "--".
        temp = String.format(getString(R.string.temp_info) + "%s - %s",
                lastData.getMin() == 0 ? "--" : (((int) lastData.getMin()) + ""),//最小值
                lastData.getMax() == 0 ? "--" : (((int) lastData.getMax()) + ""));
        // The range text is cleared only when both min and max are negative.
        String tempMax = (lastData.getMin() < 0 && lastData.getMax() < 0) ? "" : temp;
        dataAvg.setText(tempMax); //最小值-最大值
        dataAvg.setVisibility(View.VISIBLE);

        //状态比例饼图
        List<PieShowData> list = new ArrayList<>();
        // Each band's share is its count over the total, times 100, plus 0.5, then truncated,
        // which rounds half up. For example, 3 of 8 gives 37.5 + 0.5, so 38. Because each share is
        // rounded on its own, the four can sum to 99 or 101. With a total of 0, 0f/0 gives NaN,
        // which casts to 0.
        int percent1 = (int)(pressureLine.getPressure1()*1.0f/pressureLine.getPressureAll()*100+0.5);
        int percent2 = (int)(pressureLine.getPressure2()*1.0f/pressureLine.getPressureAll()*100+0.5);
        int percent3 = (int)(pressureLine.getPressure3()*1.0f/pressureLine.getPressureAll()*100+0.5);
        int percent4 = (int) (pressureLine.getPressure4()*1.0f/pressureLine.getPressureAll()*100+0.5);
        // The highest band is added first and the lowest last.
        list.add(new PieShowData(percent4,pressureLine.getColors()[3],getResources().getString(R.string.pressure_str4) +" 80-99"));
        list.add(new PieShowData(percent3,pressureLine.getColors()[2],getResources().getString(R.string.pressure_str3) +" 60-79"));
        list.add(new PieShowData(percent2,pressureLine.getColors()[1],getResources().getString(R.string.pressure_str2)+" 30-59"));
        list.add(new PieShowData(percent1,pressureLine.getColors()[0],getResources().getString(R.string.pressure_str1)+" 1-29"));
        stateDataShow.setShowData(list);
    }


    @Override
    public void onValueSelected(BaseChartData data) {
        super.onValueSelected(data);
        // Only ChartDataInfo points update the unit text, and the pressure value is turned into
        // text by OtherTools.
        if (data instanceof ChartDataInfo) {
            ChartDataInfo chartDataInfo = (ChartDataInfo) data;
            tv_unit.setText(OtherTools.getPressureString(this, chartDataInfo.getValue()));
        }
    }
}
