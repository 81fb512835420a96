/*
 * Draws the heart-rate detail chart in one of four modes picked by a radio group: the plain
 * heart-rate series, the resting rate with a limit line, or the series with high or low alarm
 * values overlaid. ChartDataTime receives a date range and a period type and stores them. It
 * reloads the cached ChartHRInfoObj from the database only when the range changes, then dispatches
 * on showType to a mode method, which builds ChartShowConfig lists through possLineData and hands
 * them to healthRateLine. showInfo then writes summary values into the four radio buttons.
 * Changing the radio selection sets showType and replays ChartDataTime with the stored range.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.data.LimitLineInfo;
import com.norribex.health.chart.rate.HealthRateLine;
import com.norribex.health.obj.HealthRateChartShowInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.view.HealthRadioGroup;
import com.norribex.health.view.object.RadioButtonShowObj;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.ChartHRInfoObj;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 心率详情页面
 */
public class HealthRateActivity extends ChartShowBaseActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * Unit text given to every radio button and returned by ValueUnit.
     */
    private String unitstr="bpm";
    private HealthRadioGroup healthRadioGroup;
    /**
     * One display object per radio button. The value texts given in LoadUIConfig show only until
     * showInfo writes database values.
     */
    private RadioButtonShowObj hrRange, hrQuie,hrMax,hrMin;
    /**
     * Used only by hrMode, quietMode, hrHigLowMode and the three-argument possLineData. The modes
     * reached from ChartDataTime read chartHRInfoObjDB instead.
     */
    private HealthRateChartShowInfo lastHealthRateChartShowInfo;  //图表数据，用于记录查询的结果
    /**
     * start, end and type hold the last range passed to ChartDataTime. onCheckedChanged replays
     * them, and possLineData and showInfo read type to choose day or multi-day styling.
     */
    private Date start;
    private Date end;
    private EnumTimeType type;
    private HealthRateLine healthRateLine;
    /**
     * Starts as Health to match hrRange being checked in LoadUIConfig.
     */
    private ShowType showType=ShowType.Health;
    private int mlineColor;
    private int limitLineColor;
    private int mlineColor_hrQuie;
    /**
     * Fill pairs for the area under a line; in each pair the first color has zero alpha and the
     * second is opaque. The grey pair is used for resting and alarm views by day, and the pink
     * pair for the plain series.
     */
    private int[] defaulFillcolors_hrQuie = new int[]{Color.parseColor("#00ffffff"), Color.parseColor("#ffd5d5d5")};
    private int[] defaulFillcolors = new int[]{Color.parseColor("#00FD6A88"), Color.parseColor("#ffFD6A88")};
    /**
     * Cached database heart-rate summary for the current range; ChartDataTime replaces it only
     * when the range differs.
     */
    private ChartHRInfoObj chartHRInfoObjDB;

    @Override
    protected String LoadLeftTitle() {
        return getString(R.string.heartRate_title);
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.HeartRate;
    }



    @Override
    protected void LoadUIConfig() {
        // The main line and the limit line share the heart color, while the resting and alarm base
        // series use light grey.
        mlineColor=getResources().getColor(R.color.heartlineColor);
        limitLineColor=getResources().getColor(R.color.heartlineColor);
        mlineColor_hrQuie=getResources().getColor(R.color.lightgreyColor);
        findViewById(R.id.temp_fashao).setVisibility(View.GONE);
        showStatisticsLayout.setBackgroundColor(Color.TRANSPARENT);
        // Removes left and right padding while keeping top and bottom.
        showStatisticsLayout.setPadding(0,showStatisticsLayout.getPaddingTop(),0,showStatisticsLayout.getPaddingBottom());
        healthRadioGroup=findViewById(R.id.healthRadioGroup);
        healthRadioGroup.setOnCheckedChangeListener(this);
        hrRange=new RadioButtonShowObj(getResources().getString(R.string.heartRate_rang),"66-119",unitstr);
        hrQuie=new RadioButtonShowObj(getResources().getString(R.string.heartRate_quiet),"78",unitstr);
        hrMax=new RadioButtonShowObj(getResources().getString(R.string.heartRate_hight),"----",unitstr);
        hrMin=new RadioButtonShowObj(getString(R.string.heartRate_low),"----",unitstr);
        healthRadioGroup.addButton(hrRange);
        healthRadioGroup.addButton(hrQuie);
        healthRadioGroup.addButton(hrMax);
        healthRadioGroup.addButton(hrMin);
        // The listener is already set, so this fires onCheckedChanged. start is still null at that
        // point, so no chart is drawn yet.
        hrRange.getRadioButton().setChecked(true);
        findViewById(R.id.temp_jilu).setOnClickListener(this);
        findViewById(R.id.temp_zixun).setOnClickListener(this);
        findViewById(R.id.temp_guahao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the three views registered in LoadUIConfig
        // are handled here.
        super.onClick(v);
        switch (v.getId()){

            case R.id.temp_jilu:
                startActivity(new Intent(this, HealthRecordListActivity.class));
                break;
            case R.id.temp_zixun:
                toDocterActiivty();
                break;
            case R.id.temp_guahao:
                toReserve();
                break;
        }
    }

    @Override
    protected String ValueUnit() {
        return unitstr;
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        healthRateLine=new HealthRateLine(this);
        return healthRateLine;
    }

    @Override
    protected int ChartDataTime(Date dateFrom, Date dateand, EnumTimeType enumTimeType) {
        this.start=dateFrom;
        this.end=dateand;
        this.type=enumTimeType;

        //查询数据库数据
        if(chartHRInfoObjDB==null||(!chartHRInfoObjDB.equalsTime(dateFrom,dateand))){
            chartHRInfoObjDB= DbData2ChartTools.getHrChartData(dateFrom,dateand,enumTimeType);
        }
         // Every mode turns on touch and preselection of the last point before drawing.
         switch (showType){
            case Health:
                healthRateLine.setDefaulSelectLastData(true);
                healthRateLine.setTouchEnabled(true);
                hrModeNew(dateFrom,dateand,enumTimeType);
                break;
            case HrHight:
                healthRateLine.setDefaulSelectLastData(true);
                healthRateLine.setTouchEnabled(true);
               hrHigLowModeNew(dateFrom,dateand,enumTimeType,true);
                break;
            case HrLow:
                healthRateLine.setDefaulSelectLastData(true);
                healthRateLine.setTouchEnabled(true);
                hrHigLowModeNew(dateFrom,dateand,enumTimeType,false);
                break;
            case Quiet:
                healthRateLine.setDefaulSelectLastData(true);
                healthRateLine.setTouchEnabled(true);
                quietModeNew(dateFrom,dateand,enumTimeType);
                break;
        }



        // showInfo runs after drawing and reads the type stored above.
        showInfo();
        // Returns the heart-rate data count of the loaded period, or 0 when there is none.
        ArrayList hrData=DbData2ChartTools.hrModePoss(chartHRInfoObjDB,enumTimeType);
        return hrData!=null?hrData.size():0;
    }

    private void hrModeNew(Date dateFrom, Date dateand, EnumTimeType enumTimeType) {
       // Plain series: no limit line and no overlays, drawn in the heart color with the pink fill.
       // Day and Now draw a line; longer periods draw bars.
       ArrayList<ChartShowConfig> chartShowConfigs=possLineData(DbData2ChartTools.hrModePoss(chartHRInfoObjDB,enumTimeType),null,false,false,chartHRInfoObjDB.getRestHR());
        switch (enumTimeType){
            case Day:
            case Now:
                healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
                break;
            default:
                healthRateLine.setDataValue(chartShowConfigs,DataShowType.Bar);
                break;
        }
    }

    /**
     * Day and Now plot the full heart-rate series, while longer periods plot per-period resting
     * values from restHRModePoss. In every period the chart has a limit line at the resting rate
     * and is drawn as a line.
     */
    private void quietModeNew(Date dateFrom, Date dateand, EnumTimeType enumTimeType) {
        ArrayList<ChartShowConfig> chartShowConfigs;
        switch (enumTimeType){
            case Day:
            case Now:
                chartShowConfigs=possLineData(DbData2ChartTools.hrModePoss(chartHRInfoObjDB,enumTimeType),null,true,false,chartHRInfoObjDB.getRestHR());
                healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
                break;
             default:
                 chartShowConfigs=possLineData(DbData2ChartTools.restHRModePoss(chartHRInfoObjDB,enumTimeType),null,true,false,chartHRInfoObjDB.getRestHR());
                 break;
        }
        healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
    }

    /**
     * hr true requests high-alarm data and false requests low-alarm data. The alarm series become
     * extra configs drawn over the grey base series.
     */
    private void hrHigLowModeNew(Date dateFrom, Date dateand, EnumTimeType enumTimeType,boolean hr) {
        ArrayList limits= DbData2ChartTools.alarmHRModePoss(chartHRInfoObjDB,enumTimeType,hr);
        ArrayList hrs= DbData2ChartTools.hrModePoss(chartHRInfoObjDB,enumTimeType);
        switch (enumTimeType){
            case Day:
            case Now:
                ArrayList<ChartShowConfig> chartShowConfigs=possLineData(hrs,limits,false,true,chartHRInfoObjDB.getRestHR());
                healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
                break;
            default:
                ArrayList<ChartShowConfig> chartShowConfigsBar=possLineData(hrs,limits,false,true,chartHRInfoObjDB.getRestHR());
                healthRateLine.setDataValue(chartShowConfigsBar,DataShowType.Bar);
                break;
        }
    }

    /**
     * The first config is the base series, followed by one heart-colored, unfilled config per
     * showInfos element. For example, quiet mode by week has islimitedLine true and type Week, so
     * the base is heart-colored and unfilled with one limit line at hrQuie. High-alarm mode by day
     * has islimitedLineBar true and type Day, so the base is grey with the grey fill.
     */
    private ArrayList<ChartShowConfig> possLineData(ArrayList data,
                                                    List<HealthRateChartShowInfo> showInfos,
                                                    boolean islimitedLine,
                                                    boolean islimitedLineBar,
                                                    float hrQuie){
        ArrayList<ChartShowConfig> configs=new ArrayList<>();
        // 静息心率线以及辅助分析线
        ChartShowConfig chartShowConfig=new ChartShowConfig();
        chartShowConfig.setLimitLine(islimitedLine);
        if(islimitedLine||islimitedLineBar){
            if(type==EnumTimeType.Day||type==EnumTimeType.Now){
                chartShowConfig.setChartColor(mlineColor_hrQuie);
                chartShowConfig.setFillDrawable(defaulFillcolors_hrQuie);
            }else{
                if(islimitedLine){
                    chartShowConfig.setChartColor(mlineColor);
                }else{
                    chartShowConfig.setChartColor(mlineColor_hrQuie);
                }
                chartShowConfig.setFillDrawable(null);
            }
        }else{
            chartShowConfig.setChartColor(mlineColor);
            chartShowConfig.setFillDrawable(defaulFillcolors);
        }

        //静息心率线
        if(islimitedLine) {
            List<LimitLineInfo> limitedLineInfos=new ArrayList();
            LimitLineInfo limitLineInfo=new LimitLineInfo();
            limitLineInfo.setColor(limitLineColor);
            limitLineInfo.setValue(hrQuie);
            limitedLineInfos.add(limitLineInfo);
            chartShowConfig.setLimitLineInfoList(limitedLineInfos);
        }
        chartShowConfig.setDataValues(data);
        configs.add(chartShowConfig);
        //高低值
        if(showInfos!=null&&showInfos.size()>0){
            for (HealthRateChartShowInfo healthRateChartShowInfo:showInfos){
                ChartShowConfig limitShow=new ChartShowConfig();
                limitShow.setChartColor(mlineColor);
                limitShow.setFillDrawable(null);
                limitShow.setDataValues(healthRateChartShowInfo.getDatalist());
                configs.add(limitShow);
            }
        }
        return configs;
    }

    /**
     * Loads the series into lastHealthRateChartShowInfo and sets chart data only when the query
     * returned an object; Day and Now draw a line, other periods bars.
     */
    private void hrMode(Date dateFrom, Date dateand, EnumTimeType enumTimeType) {
        lastHealthRateChartShowInfo=DbData2ChartTools.getHrData(dateFrom,dateand,enumTimeType, CharDataType.HeartRate);
        ArrayList<ChartShowConfig> chartShowConfigs=possLineData(null,false);
        if(lastHealthRateChartShowInfo!=null){
            switch (enumTimeType){
                case Day:
                case Now:
                    healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
                    break;
                default:
                    healthRateLine.setDataValue(chartShowConfigs, DataShowType.Bar);
                    break;
            }
        }
    }

    /**
     * Day and Now reload the full series by Day, and longer periods load resting data from
     * getQuietHeartData. A positive resting rate goes into tv_selectValue; otherwise the text is
     * cleared.
     */
    private void quietMode(Date dateFrom, Date dateand, EnumTimeType enumTimeType){
        if(lastHealthRateChartShowInfo!=null){
            switch (enumTimeType){

                case Day:
                case Now:
                    lastHealthRateChartShowInfo=DbData2ChartTools.getHrData(dateFrom,dateand,EnumTimeType.Day, CharDataType.HeartRate);
                    break;
                default:
                    lastHealthRateChartShowInfo=DbData2ChartTools.getQuietHeartData(dateFrom,dateand,enumTimeType);
                    break;
            }
        }

        if(lastHealthRateChartShowInfo.getQuietHeartRate()>0){
            tv_selectValue.setText(lastHealthRateChartShowInfo.getQuietHeartRate()+"");
        }else{
            tv_selectValue.setText("");
        }
        ArrayList<ChartShowConfig> chartShowConfigs= possLineData(null,true);
        healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
    }


    /**
     * isHigh selects high or low data from getHrHightLowData, which is passed as overlays with
     * islimitedLineBar set.
     */
    private void hrHigLowMode(Date dateFrom, Date dateand, EnumTimeType enumTimeType,boolean isHigh){
        lastHealthRateChartShowInfo=DbData2ChartTools.getHrData(dateFrom,dateand,enumTimeType, CharDataType.HeartRate);
        List<HealthRateChartShowInfo> dataError=DbData2ChartTools.getHrHightLowData(dateFrom,dateand,isHigh,enumTimeType);
        if(lastHealthRateChartShowInfo!=null){
            ArrayList<ChartShowConfig> chartShowConfigs=possLineData(dataError,false,true);
            switch (enumTimeType){
                case Day:
                case Now:
                    healthRateLine.setDataValue(chartShowConfigs,DataShowType.Line);
                    break;
                default:
                    healthRateLine.setDataValue(chartShowConfigs, DataShowType.Bar);
                    break;
            }
        }
    }

    /**
     * Two-argument form, without bar-limit styling.
     */
    private ArrayList<ChartShowConfig> possLineData(List<HealthRateChartShowInfo> dataError,boolean islimitedLine){
        return possLineData(dataError,islimitedLine,false);
    }
    /**
     * Same styling rules as the five-argument possLineData, but the base data and the limit value
     * come from lastHealthRateChartShowInfo, which must be loaded before the call.
     */
    private ArrayList<ChartShowConfig> possLineData(List<HealthRateChartShowInfo> dataError,boolean islimitedLine,boolean islimitedLineBar){
        ArrayList<ChartShowConfig> configs=new ArrayList<>();
        // 静息心率线以及辅助分析线
        ChartShowConfig chartShowConfig=new ChartShowConfig();
        chartShowConfig.setLimitLine(islimitedLine);
        if(islimitedLine||islimitedLineBar){
            if(type==EnumTimeType.Day||type==EnumTimeType.Now){
                chartShowConfig.setChartColor(mlineColor_hrQuie);
                chartShowConfig.setFillDrawable(defaulFillcolors_hrQuie);
            }else{
                if(islimitedLine){
                    chartShowConfig.setChartColor(mlineColor);
                }else{
                    chartShowConfig.setChartColor(mlineColor_hrQuie);
                }
                chartShowConfig.setFillDrawable(null);
            }
        }else{
            chartShowConfig.setChartColor(mlineColor);
            chartShowConfig.setFillDrawable(defaulFillcolors);
        }

        //静息心率线
        if(islimitedLine) {
            List<LimitLineInfo> limitedLineInfos=new ArrayList();
            LimitLineInfo limitLineInfo=new LimitLineInfo();
            limitLineInfo.setColor(limitLineColor);
            limitLineInfo.setValue(lastHealthRateChartShowInfo.getQuietHeartRate());
            limitedLineInfos.add(limitLineInfo);
            chartShowConfig.setLimitLineInfoList(limitedLineInfos);
        }
        chartShowConfig.setDataValues(lastHealthRateChartShowInfo.getDatalist());
        configs.add(chartShowConfig);
        //高低值
        if(dataError!=null&&dataError.size()>0){
            for (HealthRateChartShowInfo healthRateChartShowInfo:dataError){
                ChartShowConfig limitShow=new ChartShowConfig();
                limitShow.setChartColor(mlineColor);
                limitShow.setFillDrawable(null);
                limitShow.setDataValues(healthRateChartShowInfo.getDatalist());
                configs.add(limitShow);
            }
        }
        return configs;
    }



    @Override
    protected int PointShowCount() {
        return 0;
    }

    private void showInfo(){
        //心率范围日平均的范围
        if(chartHRInfoObjDB!=null){
            // For example, min 58 and max 121 give "58-121"; a max of 0 or less shows "---".
            String hrRangStr=(chartHRInfoObjDB.getHrMax()>0)?(chartHRInfoObjDB.getHrMin()+"-"+chartHRInfoObjDB.getHrMax()):"---";
            hrRange.setValue(hrRangStr);
            // Day and Now show the resting rate under the plain title, and longer periods add the
            // average suffix; the value text is built the same way in both.
            if(type==EnumTimeType.Day||type==EnumTimeType.Now) {
                String quiestr=chartHRInfoObjDB.getRestHR()>0?(chartHRInfoObjDB.getRestHR()+""):"---";
                hrQuie.setTitle(getString(R.string.heartRate_quiet));
                hrQuie.setValue(quiestr);
            }else{
                String quiestr=chartHRInfoObjDB.getRestHR()>0?(chartHRInfoObjDB.getRestHR()+""):"---";
                hrQuie.setTitle(getString(R.string.heartRate_quiet)+getString(R.string.value_Avg));
                hrQuie.setValue(quiestr);
            }
            // Alarm ranges go through HRAlarmStr, so a high alarm with max 140 and min 125 shows
            // "125-140".
            hrMax.setValue(HRAlarmStr(chartHRInfoObjDB.getHightAlarm().getMax(),chartHRInfoObjDB.getHightAlarm().getMin()));
            hrMin.setValue(HRAlarmStr(chartHRInfoObjDB.getLowAlarm().getMax(),chartHRInfoObjDB.getLowAlarm().getMin()));
            // Changes to the display objects reach the buttons only after updataButton.
            healthRadioGroup.updataButton(hrRange);
            healthRadioGroup.updataButton(hrQuie);
            healthRadioGroup.updataButton(hrMax);
            healthRadioGroup.updataButton(hrMin);
        }

    }
    /**
     * A max of 0 or less is read as no alarm data and gives "---", whatever min is; otherwise the
     * result is "min-max".
     */
    private String HRAlarmStr(long max,long min){
        if(max<=0)
            return "---";
        return min+"-"+max;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every button is passed back to the group before the mode changes.
        healthRadioGroup.updataButton(hrRange);
        healthRadioGroup.updataButton(hrQuie);
        healthRadioGroup.updataButton(hrMax);
        healthRadioGroup.updataButton(hrMin);
        if(checkedId==hrRange.getRadioButton().getId()) {
            showType= ShowType.Health;
        }else if(checkedId==hrQuie.getRadioButton().getId()) {
            showType= ShowType.Quiet;
            // Quiet mode shows no per-point time, so the selected-time text is cleared.
            tv_selectTime.setText("");
        }else if(checkedId==hrMax.getRadioButton().getId()){
            showType= ShowType.HrHight;
        }else if(checkedId==hrMin.getRadioButton().getId()){
            showType= ShowType.HrLow;
        }
        // Redraws only after ChartDataTime has stored a full range; before that, for example
        // during LoadUIConfig, nothing is drawn.
        if(start!=null&&end!=null&&type!=null)
            ChartDataTime(start,end,type);
    }

    @Override
    public void onValueSelected(BaseChartData baseChartData) {
        // In Quiet mode with a Day chart, whatever point is selected, the value shows the day's
        // resting rate (or "---") and no time.
        super.onValueSelected(baseChartData);
        switch (showType){
            case Quiet:
                if(healthRateLine.getTimeType()==EnumTimeType.Day){
                    tv_selectValue.setText(chartHRInfoObjDB.getRestHR()>0?chartHRInfoObjDB.getRestHR()+"":"---");
                    tv_selectTime.setText("");
                }
                break;
        }
    }

    @Override
    protected int loadChartTopView() {
        return 0;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    protected int loadOtherView() {
        return R.layout.temp_other_layout;
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.healthrater_statistics_layout;
    }

    @Override
    protected int loadWebView() {
        return 0;
    }

    /**
     * One mode per radio button, listed in the order the buttons are added.
     */
    public enum ShowType{
        Health,Quiet,HrHight,HrLow
    }
}
