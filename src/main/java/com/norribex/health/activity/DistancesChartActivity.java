/*
 * Supplies a distance report to ChartShowBaseActivity through its overrides: a title, data type,
 * unit, chart view, decimal count and statistics layout. ChartDataTime reads the distance data for
 * a date range and draws it as a single bar series. It then fetches how the distance splits across
 * sport types and calls setShow. setShow writes the total, the average for ranges other than Day
 * and Now, and a pie of sport shares. lastData and sportTypeInfo are set in ChartDataTime and read
 * by setShow, so setShow can run only after both are assigned.
 */
package com.norribex.health.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.distance.DistanceLine;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.obj.SportScaleInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设置右边统计数据的显示
 *
 */
public class DistancesChartActivity extends ChartShowBaseActivity {

    /**
     * Kept so ChartDataTime can push data into the same view instance that LoadChartView hands to
     * the base class.
     */
    private DistanceLine distanceLine;
    /**
     * These views come from statistics_distances_layout, returned by loadStatisticsView.
     */
    private TextView dataAvg, dataCount,dis_show_title;

    private PieStatisticesView stateDataShow;

    /**
     * Set in LoadUIConfig and used as the screen title and as the label in the total and average
     * strings.
     */
    private String titleStr;
    //开始结束时间，
    private Date startTime, endTime;
    //当前图表上展示的数据，用于计算统计数据
    private ChartShowInfo lastData;
    /**
     * Sport-type shares for the current range; setShow turns each entry into one pie slice.
     */
    private List<SportScaleInfo> sportTypeInfo;
    /**
     * 距离图表上面柱形的颜色
     */
    private int mbarColor = Color.rgb(163, 229, 163);

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.Distance;
    }

    @Override
    protected void LoadUIConfig() {
        dataConversion = true;
        // 标题初始化
        titleStr = getString(R.string.sport_str3);
        // The analysis title fills sport_str8 with the distance_analyse string.
        dis_show_title=findViewById(R.id.dis_show_title);
        // 需要加载的图表右侧控件初始化
        dataCount = findViewById(R.id.dataCount);
        dataAvg = findViewById(R.id.dataAvg);
        dis_show_title.setText(getString(R.string.sport_str8,getString(R.string.distance_analyse)));
        stateDataShow = findViewById(R.id.stateDataShow);
        String temString=getString(R.string.distance_str);
        // The pie's centre label is the distance_str string.
        stateDataShow.setCenterText(temString);
    }

    @Override
    protected String ValueUnit() {
        // A stored unit type of exactly "2" for the current user selects sport_unit_1; any other
        // value selects distanceUnit.
        return getString(DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID())
                .getUnitType().equals("2")?R.string.sport_unit_1:R.string.distanceUnit);
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        // A new chart view is created on each call and replaces the reference held in
        // distanceLine.
        distanceLine = new DistanceLine(this);
        return distanceLine;
    }

    /**
     * 设置统计时间，画图，res包含：图表点数
     */
    @Override
    protected int ChartDataTime(Date startTime, Date endTime, EnumTimeType type) {
        // 设置图表区域的数据，包含工具提示部分
        lastData = DbData2ChartTools.getChartData(startTime, endTime, CharDataType.Distance, type, false);
        //设置数据，图表部分的数据设置
        distanceLine.setDataValue(possData(lastData.getDatalist()), DataShowType.Bar);
        // Uses the same range as the chart data so the pie shares match the bars shown.
        sportTypeInfo = DbData2ChartTools.getSportScale(startTime, endTime,CharDataType.Distance);
        setShow(type);// 统计信息设置
        // Returns the number of chart points: 0 when lastData or its list is null, otherwise the
        // list size.
        return lastData == null || lastData.getDatalist() == null ? 0 : lastData.getDatalist().size();
    }

    /**
     * @description:图表部分的数据设置
     * @param lisData
     * @return
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> lisData) {
        // Wraps every point in one ChartShowConfig with mbarColor, so the chart draws a single
        // series.
        ArrayList<ChartShowConfig> dataValues = new ArrayList<>();
        ChartShowConfig showconfig = new ChartShowConfig();
        showconfig.setChartColor(mbarColor);
        showconfig.setDataValues(lisData);
        dataValues.add(showconfig);
        return dataValues;
    }

    /**
     * 设置统计数据
     *
     * @param type 时间类型
     */
    private void setShow(EnumTimeType type) {
        // 总值显示
        String countString = String.format(getString(R.string.sport_Count), titleStr,
                OtherTools.value2Str2(2, ValueFormatHelp.m2Km(lastData.getCount())), showUnit);
        // The total is lastData.getCount() passed through ValueFormatHelp.m2Km and value2Str2 with
        // 2 decimals, then placed into sport_Count with the title and the inherited showUnit.
        dataCount.setText(countString);
        switch (type) {
            // Day and Now ranges hide the average line; every other range shows the average,
            // formatted the same way as the total.
            case Day:
            case Now:
                // 隐藏平均值
                dataAvg.setVisibility(View.GONE);
                break;
            default:
                // 读取平均值
                String avgString = String.format(getString(R.string.sport_Avg), titleStr,
                        OtherTools.value2Str2(2, ValueFormatHelp.m2Km(lastData.getAvg())), showUnit);
                dataAvg.setText(avgString);
                dataAvg.setVisibility(View.VISIBLE);
                break;
        }
        // 设置动态比例列表图部分显示
        List<PieShowData> pieDatas = new ArrayList<>();
        // Run, Cycling and Walk get fixed colours and titles. Any other type gets the "other"
        // colour and label, one slice per entry, so two unmatched types produce two separate
        // "other" slices.
        for (SportScaleInfo data : sportTypeInfo) {
            log.e("当前运动类型："+data.getType());
            switch (data.getType()) {
                case Run:
                    pieDatas.add(new PieShowData(data.getScale(), Color.parseColor("#99ff66"),
                            getString(R.string.title_sport_run)));
                    break;
                case Cycling:
                    pieDatas.add(new PieShowData(data.getScale(), Color.parseColor("#26d2d2"),
                            getString(R.string.title_sport_cycling)));
                    break;
                case Walk:
                    pieDatas.add(new PieShowData(data.getScale(), Color.parseColor("#65baed"),
                            getString(R.string.title_sport_walk)));
                    break;
                default:
                    pieDatas.add(new PieShowData(data.getScale(), Color.parseColor("#ffcbb3"),
                            getString(R.string.other)));
                    break;
            }
        }
        stateDataShow.setShowData(pieDatas);
    }

    /**
     * These return 0 in place of a layout id; only loadStatisticsView supplies a real layout.
     */
    @Override
    protected int loadChartTopView() {
        return 0;
    }

    @Override
    protected int loadStatisticsView() {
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
    protected int PointShowCount() {
        // Two decimals, matching the precision value2Str2 uses for the total and average in
        // setShow.
        return 2;
    }
}
