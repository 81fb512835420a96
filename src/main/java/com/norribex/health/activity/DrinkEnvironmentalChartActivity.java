/*
 * Shows an environmental alcohol report on ChartShowBaseActivity. ChartDataTime loads the range's
 * readings and draws them as bars in one colour over level bands whose thresholds are converted to
 * the display unit. It then calls setShow, which fills a min-to-max text and a pie giving the
 * share of records in each band. The band limits are kept twice and index-aligned: levelValue
 * holds raw values for database counts, and the chart holds converted copies used for labels. The
 * number of decimals depends on the alcohol unit configured for the device.
 */
package com.norribex.health.activity;

import android.graphics.Color;
import android.view.MenuItem;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.DrinkEnvironmentalLine;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @title 环境饮酒报告界面
 */

public class DrinkEnvironmentalChartActivity extends ChartShowBaseActivity {

    /**
     * Created in LoadChartView and read again in ChartDataTime and setShow for data, converted
     * thresholds and band colours.
     */
    private DrinkEnvironmentalLine drinkEnvironmentalLine;
    private TextView dataCount, dataAvg, dis_show_title;
    private PieStatisticesView stateDataShow;

    /**
     * Set in LoadUIConfig and used as the left title and in the lowercased heading.
     */
    private String titleStr;
    //开始结束时间，

    private Date startTime, endTime;
    //当前图表上展示的数据，用于计算统计数据
    private ChartShowInfo chartShowInfo;
    /**
     * 图表上的颜色
     */
    private int mbarColor = Color.parseColor("#fd98ac");

    /**
     * 酒精浓度等级分界值
     */
    private float[] levelValue = {5, 20, 300, 9000};

    @Override
    protected CharDataType DataType() {
        return CharDataType.EnvironmentalAlcohol;
    }

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected void LoadUIConfig() {
        // 标题初始化
        titleStr = getString(R.string.env_drink_title);
        dis_show_title = findViewById(R.id.dis_show_title);
        // 需要加载的图表右侧控件初始化
        dataCount = findViewById(R.id.dataCount);
        dataAvg = findViewById(R.id.dataAvg);
        // The title is lowercased before it is placed into sport_str8.
        dis_show_title.setText(getString(R.string.sport_str8, titleStr.toLowerCase()));
        stateDataShow = findViewById(R.id.stateDataShow);
        // The pie centre text is data_scale filled with the title.
        String temString = getString(R.string.data_scale, titleStr);
        stateDataShow.setCenterText(temString);
    }

    @Override
    protected String ValueUnit() {
        // Converts a sample value of 0.1 with the Daily test type and keeps only the unit of the
        // result.
        return ConversionUnit.AlcoholUnitConversion(0.1f, AlcoholTestType.Daily).getUnit();
    }

    /**
     * 小数点数
     */
    @Override
    protected int PointShowCount() {
        // Mg100ml gives 2 decimals and any other unit gives 3. setShow uses 0.001 as the label
        // step when pointCount is 3, otherwise 0.01.
        return ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit() == AlcoholUnit.Mg100ml ? 2 : 3;
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        drinkEnvironmentalLine = new DrinkEnvironmentalLine(this);
        // Four colours, one per level band, in the order of the thresholds.
        int color1 = this.getResources().getColor(R.color.alcoholline1color);
        int color2 = this.getResources().getColor(R.color.alcoholline2color);
        int color4 = this.getResources().getColor(R.color.alcoholline4color);
        int color5 = this.getResources().getColor(R.color.alcoholline5color);
        drinkEnvironmentalLine.setColors(color1, color2, color4, color5);
        // Must run after the chart view exists, because it writes the converted thresholds into
        // that view.
        setChartLevel();
        return drinkEnvironmentalLine;
    }

    private void setChartLevel() {
        // The output array has the same length as levelValue, so index i refers to the same band
        // in both arrays.
        float[] showValue = new float[levelValue.length];
        for (int i = 0; i < levelValue.length; i++) {
            // Each raw threshold is converted with the Daily test type into the unit shown on the
            // chart.
            showValue[i] = ConversionUnit.AlcoholUnitConversion(levelValue[i], AlcoholTestType.Daily).getValue();
        }
        drinkEnvironmentalLine.setLevelValue(showValue);
    }

    /**
     * 图表设置数据
     */
    @Override
    protected int ChartDataTime(Date start, Date end, EnumTimeType type) {
        // The chart data is kept in chartShowInfo and passed to setShow, so the summary text
        // matches what is drawn.
        chartShowInfo = DbData2ChartTools.getEnvAlcoholData(start, end, type);
        drinkEnvironmentalLine.setDataValue(possData(chartShowInfo.getDatalist()), DataShowType.Bar);
        setShow(type, chartShowInfo, start, end);// 统计信息设置
        // Returns the number of points, or 0 when the data or its list is null.
        return chartShowInfo == null || chartShowInfo.getDatalist() == null ? 0 : chartShowInfo.getDatalist().size();
    }

    /**
     * 设置统计数据
     *
     * @param type 时间类型
     */
    private void setShow(EnumTimeType type, ChartShowInfo lastData, Date start, Date end) {
        // 总值显示
        String countString = getString(R.string.temp_info);
        // "---" is shown when there is no value; otherwise the text is min and max, each converted
        // through AlcoholUnitConversionEnv.
        String avgString = "---";
        if (lastData != null && lastData.getValue() != null) {
            avgString = ConversionUnit.AlcoholUnitConversionEnv(lastData.getMin()).getShowValue() + " - "
                    + ConversionUnit.AlcoholUnitConversionEnv(lastData.getMax()).getShowValue();
        }
        dataCount.setText(countString);
        dataAvg.setText(avgString);

        // 设置动态比例列表图部分显示
        List<PieShowData> pieDatas = new ArrayList<>();
        // The total record count in the range is the denominator for every band percentage.
        long allCount = DbData2ChartTools.selectEnvAlcoholInfoDbSize(start, end);
        // For example, if conversion left the thresholds as 5, 20, 300 and 9000 with 2 decimals,
        // the labels are "<5", "5-19.99", "20-299.99" and ">=300".
        for (int i = 0; i < drinkEnvironmentalLine.getLevelValue().length; i++) {
            float start_value = drinkEnvironmentalLine.getLevelValue()[i];
            float end_value = 0.1f;
            if (i > 0) {
                end_value = drinkEnvironmentalLine.getLevelValue()[i - 1];
                // Inner bands lower their displayed upper end by one step so adjacent labels do
                // not share a boundary value.
                start_value = start_value - (pointCount == 3 ? 0.001f : 0.01f);
            }
            // 数据库查询使用未转换单位的分界值
            float maxValue = levelValue[i];
            // Database counts use the unconverted thresholds, and the first band starts at 0.1.
            float minValue = i > 0 ? levelValue[i - 1] : 0.1f;
            long count = DbData2ChartTools.selectEnvAlcoholInfoDbSize(start, end, minValue, maxValue);
            String valueStr = i==0?"<"+OtherTools.value2Str(pointCount, start_value):i==levelValue.length-1?
                    ">="+OtherTools.value2Str(pointCount, end_value): OtherTools.value2Str(pointCount, end_value)+"-"+OtherTools.value2Str(pointCount, start_value);
            // Adding 0.5 before the int cast at 630 rounds the percentage: 3 of 8 records gives
            // 37.5 + 0.5 = 38. With no records every slice is 0.
            float value = allCount > 0 ? count * 1f / allCount * 100 + 0.5f : 0;

            // The slice colour is the chart's colour for the same level index, so the pie matches
            // the bar bands.
            pieDatas.add(new PieShowData((int) value, drinkEnvironmentalLine.getDrinkingColorForLevel(i), valueStr));
        }
        stateDataShow.setShowData(pieDatas);
    }

    /**
     * 数据展示方式
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> lisData) {
        ArrayList<ChartShowConfig> dataValues = new ArrayList<>();
        // One series holding all points in mbarColor.
        ChartShowConfig showconfig = new ChartShowConfig();
        showconfig.setDataValues(lisData);
        showconfig.setChartColor(mbarColor);
        dataValues.add(showconfig);
        return dataValues;
    }

    @Override
    protected int loadChartTopView() {
        return 0;
    }

    @Override
    protected int loadStatisticsView() {
        // Reuses the distance statistics layout, which supplies the dataCount, dataAvg,
        // dis_show_title and stateDataShow views looked up in LoadUIConfig.
        return R.layout.statistics_distances_layout;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    protected int loadOtherView() {
        return 0;
    }

    @Override
    protected int loadWebView() {
        return 0;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuId = item.getItemId();
        // The record item opens DataRecordListActivity with 12 and false, and the share item calls
        // shareImage. The method returns false in every case.
        if (menuId == R.id.menu_data_record) {
            DataRecordListActivity.start(this, 12, false);
        } else if (menuId == R.id.menu_share) {
            shareImage();
        }
        return false;
    }
}
