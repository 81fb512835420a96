/*
 * Drives a temperature chart screen on top of ChartShowBaseActivity by filling its hooks for the
 * title, data type, unit, chart view and layouts. When a time range is requested, ChartDataTime
 * loads chart info through DbData2ChartTools, hands it to the TempNurseLine bar chart, and setShow
 * fills the min–max text and a normal/high/other pie built from record counts. Selecting a chart
 * value colours and labels the shared state badge by temperature band and shows a heart-rate
 * string taken from the value's tag. ChartDataTime relies on tempNurseLine and on the views found
 * in LoadUIConfig, so both hooks must have run before it.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.TempNurseLine;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.DevDataStatistics;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserBaseInfoDB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TempChartAcitvity extends ChartShowBaseActivity {
    private TempNurseLine tempNurseLine;
    /**
     * Single colour given to the one data series that possData builds.
     */
    private int mbarColor = Color.parseColor("#fd98ac");
    /**
     * Result of the latest ChartDataTime call; it is replaced on every range change.
     */
    private ChartShowInfo chartShowInfo;
    private TextView dis_show_title;
    private String tempStr;
    private TextView dataCount, dataAvg;
    private String titleStr;
    private PieStatisticesView stateDataShow;
    private TextView temp_top_healthRae;
    /**
     * One drawable shared as tv_State's background; onValueSelected recolours it for each selected
     * value.
     */
    private GradientDrawable stateDrawable;

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.Temp;
    }

    @Override
    protected void LoadUIConfig() {
        // titleStr is set here and read by LoadLeftTitle and by the pie centre text below, so it
        // must be assigned before either read.
        titleStr = getString(R.string.temp_title);
        findViewById(R.id.temp_jilu).setOnClickListener(this);
        findViewById(R.id.temp_zixun).setOnClickListener(this);
        findViewById(R.id.temp_guahao).setOnClickListener(this);
        dis_show_title = findViewById(R.id.dis_show_title);
        dataCount = findViewById(R.id.dataCount);
        dataAvg = findViewById(R.id.dataAvg);
        tempStr = getString(R.string.temp_str);
        // Fills the sport_str8 template with the temperature word in lower case.
        dis_show_title.setText(getString(R.string.sport_str8, tempStr.toLowerCase()));
        stateDataShow = findViewById(R.id.stateDataShow);
        String centerText = getString(R.string.temp_str2);
        // The pie centre ends up showing the screen title; the temp_str2 text read just above is
        // replaced.
        centerText = titleStr;
        stateDataShow.setCenterText(centerText);
        temp_top_healthRae = findViewById(R.id.temp_top_healthRae);
        // The cast requires temp_state_bg to inflate to a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        stateDrawable = (GradientDrawable) getDrawable(R.drawable.temp_state_bg);

        TextView temp_test = findViewById(R.id.drink_test);
        temp_test.setText(R.string.tempTest);
        // The test button starts hidden; when shown, its listener opens TempTestActivity only
        // while the BLE SDK reports a connection, and otherwise shows a not-connected popup
        // anchored on the button.
        temp_test.setVisibility(View.GONE);
        temp_test.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZensaTixBleSDK.getInstance().isConnect()) {
                    Intent intent = new Intent(TempChartAcitvity.this, TempTestActivity.class);
                    startActivity(intent);
                } else {
                    hintPop.showPop(v, getString(R.string.noconnect_title), getString(R.string.noconnect_temp), getString(R.string.got_it), null, false);
                }
            }
        });

        // Bottom padding reserves space for the test button only while it is visible, so the
        // button does not cover the end of the scroll content.
        if (temp_test.getVisibility() == View.VISIBLE) {
            chatshowScrollView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.testHeight));
        }
        findViewById(R.id.temp_fashao).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the three ids below then route to booking, the
        // record list and the doctor screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.temp_guahao:
                toReserve();
                break;
            case R.id.temp_jilu:
                Intent intent = new Intent(this, HealthRecordListActivity.class);
                startActivity(intent);
                break;
            case R.id.temp_zixun:
                toDocterActiivty();
                break;
        }
    }

    @Override
    protected String ValueUnit() {
        // Only the unit of the converted sample reading is used; the 36 value itself is discarded.
        return ConversionUnit.Temp(36f).getUnit();
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        tempNurseLine = new TempNurseLine(this);
        tempNurseLine.setColors(getResources().getColor(R.color.templow)
                , getResources().getColor(R.color.bluelinecolor)
                , getResources().getColor(R.color.greenlinecolor)
                , getResources().getColor(R.color.redlinecolor)
                , getResources().getColor(R.color.temphi));
        UserBaseInfoDB nurseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        // Assumes a stored user record exists for the current user ID. A unit type of "4" maps to
        // chart unit 1, and any other value maps to 0.
        tempNurseLine.setTempUnit(nurseInfoDB.getTempUnitType().equals("4") ? 1 : 0);
        return tempNurseLine;
    }


    @Override
    protected int ChartDataTime(Date start, Date end, EnumTimeType timeType) {
        // A new range clears the heart-rate text and hides the state badge, because no value is
        // selected yet.
        temp_top_healthRae.setText("");
        tv_State.setVisibility(View.INVISIBLE);
        chartShowInfo = DbData2ChartTools.getTempData(start, end, timeType);
        // The list is wrapped into one bar series. The return value below is the point count, or 0
        // when there is no list.
        tempNurseLine.setDataValue(possData(chartShowInfo.getDatalist()), DataShowType.Bar);
        setShow(chartShowInfo, timeType, start, end);
        if (chartShowInfo != null && chartShowInfo.getDatalist() != null) {
            return chartShowInfo.getDatalist().size();
        } else return 0;
    }

    @Override
    protected int PointShowCount() {
        return 1;
    }

    @Override
    protected int loadChartTopView() {
        return R.layout.temp_chart_top_layout;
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
    protected int loadOtherView() {
        return R.layout.temp_other_layout;
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.statistics_distances_layout;
    }


    /**
     * Wraps the whole list in a single ChartShowConfig coloured with mbarColor, so the chart
     * always receives a one-element series list.
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> list) {
        ArrayList<ChartShowConfig> listspo2 = new ArrayList<>();
        ChartShowConfig chartShowConfigHR = new ChartShowConfig();
        chartShowConfigHR.setDataValues(list);
        chartShowConfigHR.setChartColor(mbarColor);
        listspo2.add(chartShowConfigHR);
        return listspo2;
    }

    private void setShow(final ChartShowInfo info, final EnumTimeType timetype, Date start, Date end) {
        String testStr = getString(R.string.temp_info);
        // A min or max of 0 is shown as "--". For example, min 36.5 and max 0 give
        // temp2String(36.5) + " - --".
        String maxMin = String.format("%s - %s", info.getMin() == 0 ? "--" : OtherTools.temp2String(info.getMin()), info.getMax() == 0 ? "--" : OtherTools.temp2String(info.getMax()));
        // Foreign builds put the label and range together in dataCount and hide dataAvg. Other
        // builds split them across the two views.
        if (SystemActionHelp.isForeign()) {
            dataCount.setText(testStr + maxMin);
            dataAvg.setText(null);
            dataAvg.setVisibility(View.GONE);
        } else {
            dataCount.setText(testStr);
            dataAvg.setText(maxMin);
        }
        // 进行统计
        long allt = DbData2ChartTools.selectTempInfoDbSize(start, end);
        // Counts all, normal and abnormal temperature records in the range; rates stay 0 when
        // there are no records, which avoids dividing by zero.
        long NormalCount = DbData2ChartTools.selectTempNormalInfoDbSize(start, end);
        long abnormalCount = DbData2ChartTools.selectNbnormalInfoDbSize(start, end);
        int nomarlRate = 0, abnomarRate = 0;
        if (allt > 0) {
            // Rounds to the nearest percent: 7 normal of 9 gives 77.78 + 0.5 = 78.28, which
            // truncates to 78.
            nomarlRate = (int) (NormalCount * 1.0f / allt * 100f + 0.5f);
        }
        if (allt > 0) {
            // Clamped so the two shares never exceed 100 together. For example, 3 normal and 5
            // abnormal of 8 give 38 and 63, and the clamp lowers 63 to 62.
            abnomarRate = Math.min((int) (abnormalCount * 1.0f / allt * 100f + 0.5f), 100 - nomarlRate);
        }

        List<PieShowData> allData = new ArrayList<>();
        // The legend ranges are built from fixed bounds 35–37.2 and 37.3–42, the same bands
        // onValueSelected uses to choose the badge.
        String noStr = String.format(getString(R.string.temp_normalRang), OtherTools.temp2String(35f), OtherTools.temp2String(37.2f));
        String abnomarStr = String.format(getString(R.string.temp_HightRang), OtherTools.temp2String(37.3f), OtherTools.temp2String(42f));
        allData.add(new PieShowData(nomarlRate, getResources().getColor(R.color.bar_green), noStr));
        allData.add(new PieShowData(abnomarRate, getResources().getColor(R.color.bar_red), abnomarStr));
        // The unlabelled remainder slice covers records counted as neither normal nor abnormal,
        // and it is 100 when there are no records.
        allData.add(new PieShowData(100 - (nomarlRate + abnomarRate), getResources().getColor(R.color.bar_other), null));
        stateDataShow.setShowData(allData);
    }

    @Override
    public void onValueSelected(BaseChartData baseChartData) {
        super.onValueSelected(baseChartData);
        // The bands are: below 35 hidden, 35 up to 37.3 normal in green, 37.3 to 42 inclusive high
        // in red, and above 42 hidden. For example, 37.25 is normal and 42.0 is high.
        if (baseChartData instanceof ChartDataInfo) {
            float t = ((ChartDataInfo) baseChartData).getValue();
            if (t < 35) {
                tv_State.setVisibility(View.INVISIBLE);
            } else if (t < 37.3f) {
                tv_State.setVisibility(View.VISIBLE);
                tv_State.setText(getResources().getString(R.string.temp_normal));
                stateDrawable.setColor(getResources().getColor(R.color.bar_green));
            } else if (t <= 42) {
                tv_State.setVisibility(View.VISIBLE);
                tv_State.setText(getResources().getString(R.string.temp_Hight));
                stateDrawable.setColor(getResources().getColor(R.color.bar_red));
            } else {
                tv_State.setVisibility(View.INVISIBLE);
            }
        }
        // Colour and background are applied even when the badge is hidden or the value is not a
        // ChartDataInfo, so the drawable keeps its last colour.
        tv_State.setTextColor(Color.WHITE);
        tv_State.setBackground(stateDrawable);
        String mess = "--";
        // A DevTempInfoDb tag gives a single heart rate, or "---" when it is not positive. A
        // ChartDataInfoHL tag holding DevDataStatistics gives a min–max range. Any other tag keeps
        // "--", and "bpm" is always appended.
        if (baseChartData.getTag() != null) {
            if (baseChartData.getTag() instanceof DevTempInfoDb) {
                DevTempInfoDb hrDb = (DevTempInfoDb) baseChartData.getTag();
                mess = hrDb.getHr() <= 0 ? "---" : "" + hrDb.getHr();
            } else if (baseChartData.getTag() instanceof ChartDataInfoHL) {
                ChartDataInfoHL chartDataInfoHL = (ChartDataInfoHL) baseChartData.getTag();
                if (chartDataInfoHL.getTag() instanceof DevDataStatistics) {
                    DevDataStatistics devDataStatistics = (DevDataStatistics) chartDataInfoHL.getTag();
                    mess = hr2Str((int) devDataStatistics.getMin()) + " - " + hr2Str((int) devDataStatistics.getMax());
                }
            }
        }
        temp_top_healthRae.setText(mess + "bpm");
    }

    /**
     * A non-positive rate is shown as "-". For example, min 0 and max 88 give "- - 88".
     */
    private String hr2Str(int hr) {
        return hr <= 0 ? "-" : hr + "";
    }

}
