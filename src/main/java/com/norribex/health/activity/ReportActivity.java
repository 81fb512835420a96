/*
 * Builds a one-day drinking report that puts stored heart rate, blood oxygen and sleep readings
 * side by side, from before and after the first drink of the selected day, as line charts, pie
 * charts and tables. onCreate reads the day from the intent, binds the views and draws everything
 * once from what the local database already holds. It then asks the server for a map from each of
 * the three data types to the dates the report depends on. Each listed day is checked in the
 * database, and missing days are downloaded; heartList, spoList and sleepList record which days
 * are present. When haveAllData finds every tracked day present, initData runs again and redraws
 * all charts from the database.
 */
package com.norribex.health.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.SleepInfoAdapter;
import com.norribex.health.adapter.TableAdapter;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.BloodOxygenLine;
import com.norribex.health.chart.rate.HealthRateLine;
import com.norribex.health.chart.rate.SleepLine;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DrinkReportValueRang;
import com.norribex.health.obj.HealthRateChartShowInfo;
import com.norribex.health.obj.HealthSleepShowInfo;
import com.norribex.health.obj.HttpDownloadInfo;
import com.norribex.health.obj.ReportDrinkDataTypeInfo;
import com.norribex.health.obj.RowObj;
import com.norribex.health.obj.SleepInfoObj;
import com.norribex.health.tools.ChartTimeTool;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.HttpDeviceDataTools;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.cemhealthdb.CemHealthDbTools;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.DataRes;
import com.velvonex.httprequestlib.obj.ResReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseAcitvity  implements RequsetHttpCallback {


    /**
     * Day the report is built for, read from the "Time" intent extra; initData derives every query
     * window from it, so it must be set before initData runs.
     */
    private Date selectTime;
    private HealthRateLine heartNoDrinkLineView;
    private HealthRateLine heartHaveDrinkLineView;
    private PieStatisticesView heartNoDrinkPieView,heartHaveDrinkPieView;
    private TextView tv_heart_noDrink_date,tv_heart_nodrink_value,tv_heart_haveDrink_date,tv_heart_haveDrink_value;
    private RecyclerView heart_recycler;


    private BloodOxygenLine oxygenNoDrinkLineView,oxygenHaveDrinkLineView;
    private SleepLine sleepNoDrinkLineView,sleepHaveDrinkLineView;
    private PieStatisticesView sleepNoDrinkPieView,sleepHaveDrinkPieView;
    private ListView sleepNoDrinkListView,sleepHaveDrinkListView;
    private RecyclerView sleep_recycler;
    private TextView tv_oxygen_noDrink_date,tv_oxygen_nodrink_value,tv_oxygen_haveDrink_date,tv_oxygen_haveDrink_value;

    /**
     * Sends the report request and the per-day downloads; their results come back to this activity
     * through onResponse and onFailure.
     */
    private HealthHttp healthHttp;
    /**
     * Containers of whole sections; spoLayoutView is hidden when either blood-oxygen series is
     * empty.
     */
    private View spoLayoutView,sleepLayoutView;


    /**
     * One entry per day named in the report response, holding whether that day's heart data is
     * stored yet; created in initHttp, filled by possHealt, flipped by the DataRes branch of
     * onResponse and read by haveAllData. spoList and sleepList work the same way for blood oxygen
     * and sleep.
     */
    private List<ReportDrinkDataTypeInfo> heartList;
    private List<ReportDrinkDataTypeInfo> spoList;
    private List<ReportDrinkDataTypeInfo> sleepList;

    /**
     * Shows one of two blood-oxygen hints, chosen from the lowest after-drink reading.
     */
    private TextView drinkSpoState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Cast from the serializable "Time" extra; the title and every chart query in initData are
        // anchored on this day.
        selectTime =(Date) getIntent().getSerializableExtra("Time");
        setLeftTitle(R.string.report);
        setTitle(MyTimeUnit.getInstance().getTimeDay(selectTime));
        // Order matters: initView binds the widgets that initData fills, and initData draws from
        // what is stored now, before initHttp starts the requests that can lead to a second
        // initData pass once downloads finish.
        initView();
        initData();
        initHttp();

    }

    /**
     * 初始化数据上报的网络请求
     */
    private void initHttp() {
        // The three tracking lists are created before the request is sent, so the callbacks it
        // triggers find them ready.
        heartList = new ArrayList<>();
        spoList = new ArrayList<>();
        sleepList = new ArrayList<>();
        healthHttp = new HealthHttp(this);
        // The callback is registered before depthReport so that the response to it reaches
        // onResponse.
        healthHttp.setOnRequsetHttpCallback(this);
        // These keys must match the case labels in onResponse, which reads the response as a map
        // keyed by the same strings.
        List<String> types = new ArrayList<>();
        types.add("HEART");
        types.add("BLOOD_OXYGEN");
        types.add("SLEEP");
        healthHttp.depthReport(types);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        // initView only binds widgets and sets fixed captions and the table layout; data is filled
        // in later by initData, which may run more than once.
        heartNoDrinkLineView=findViewById(R.id.heartNoDrinkLineView);
        heartHaveDrinkLineView=findViewById(R.id.heartHaveDrinkLineView);
        heartNoDrinkPieView=findViewById(R.id.heartNoDrinkPieView);
        heartHaveDrinkPieView=findViewById(R.id.heartHaveDrinkPieView);
        tv_heart_noDrink_date=findViewById(R.id.tv_heart_noDrink_date);
        tv_heart_nodrink_value=findViewById(R.id.tv_heart_nodrink_value);
        tv_heart_haveDrink_date=findViewById(R.id.tv_heart_haveDrink_date);
        tv_heart_haveDrink_value=findViewById(R.id.tv_heart_haveDrink_value);
        spoLayoutView=findViewById(R.id.spoLayoutView);
        sleepLayoutView=findViewById(R.id.sleepLayoutView);

        tv_oxygen_noDrink_date=findViewById(R.id.tv_oxygen_noDrink_date);
        tv_oxygen_nodrink_value=findViewById(R.id.tv_oxygen_nodrink_value);
        tv_oxygen_haveDrink_date=findViewById(R.id.tv_oxygen_haveDrink_date);
        tv_oxygen_haveDrink_value=findViewById(R.id.tv_oxygen_haveDrink_value);

        drinkSpoState = findViewById(R.id.drinkSpoState);

        // Both heart pies share one centre caption made from the data_scale format with the
        // heart-rate title; captions are set once here, not on each initData pass.
        String value =  getString(R.string.data_scale,getString(R.string.heartRate_title));
        heartNoDrinkPieView.setCenterText(value);
        heartHaveDrinkPieView.setCenterText(value);

        heart_recycler = findViewById(R.id.heart_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically(){
                //重写layoutmanager的canScrollVertically()方法，屏蔽列表滑动属性
                return false;
            }
        };
        heart_recycler.setLayoutManager(layoutManager);
        // Draws a 2-pixel grid around table rows: every row gets 2 on top, left and right, and
        // only the last row gets 2 on the bottom, so the gap between two rows is 0 + 2 = 2, the
        // same as the outer edges, instead of 4.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // getAdapter() is read at layout time, by which point initData has set the
                // TableAdapter on this list.
                int position = parent.getChildPosition(view);
                if(position != parent.getAdapter().getItemCount()-1){
                    outRect.bottom = 0;
                }else{
                    outRect.bottom = 2;
                }
                outRect.top = 2;
                outRect.left = 2;
                outRect.right = 2;
            }
        };
        heart_recycler.addItemDecoration(decoration);

        oxygenNoDrinkLineView=findViewById(R.id.oxygenNoDrinkLineView);
        oxygenHaveDrinkLineView=findViewById(R.id.oxygenHaveDrinkLineView);

        sleepNoDrinkLineView=findViewById(R.id.sleepNoDrinkLineView);
        sleepHaveDrinkLineView=findViewById(R.id.sleepHaveDrinkLineView);
        sleepNoDrinkPieView=findViewById(R.id.sleepNoDrinkPieView);
        sleepHaveDrinkPieView=findViewById(R.id.sleepHaveDrinkPieView);
        // Centre caption for both sleep pies, built from the same format with the sleep title.
        String spo2Value =  getString(R.string.data_scale,getString(R.string.sleep_title));
        sleepNoDrinkPieView.setCenterText(spo2Value);
        sleepHaveDrinkPieView.setCenterText(spo2Value);
        sleepNoDrinkListView=findViewById(R.id.noDrinkListView);
        sleepHaveDrinkListView=findViewById(R.id.haveDrinkListView);

        sleep_recycler = findViewById(R.id.sleep_recycler);
        LinearLayoutManager spo2_layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically(){
                //重写layoutmanager的canScrollVertically()方法，屏蔽列表滑动属性
                return false;
            }
        };
        // Same 2-pixel grid as the heart table, applied to the sleep indicator table.
        RecyclerView.ItemDecoration sleep_decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                int position = parent.getChildPosition(view);
                if(position != parent.getAdapter().getItemCount()-1){
                    outRect.bottom = 0;
                }else{
                    outRect.bottom = 2;
                }
                outRect.top = 2;
                outRect.left = 2;
                outRect.right = 2;
            }
        };
        sleep_recycler.setLayoutManager(spo2_layoutManager);
        sleep_recycler.addItemDecoration(sleep_decoration);
    }


    /**
     * Rebuilds every chart, label and table from the local database for selectTime; it runs once
     * from onCreate and again through loadChartData whenever haveAllData reports every requested
     * day stored, and each pass sets fresh data and adapters on the same views. The day window
     * noDrink_startTime to noDrink_endTime bounds the after-drink queries, and the week window
     * have_startTime to have_endTime bounds only the before-drink sleep chart.
     */
    private void initData(){
        //检测饮酒 开始到结束时间
        Date noDrink_startTime = ChartTimeTool.getInstance().getStartTime(selectTime);
        // End of the same day; getEndTime is given the start of the day computed above, not
        // selectTime itself.
        Date noDrink_endTime = ChartTimeTool.getInstance().getEndTime(noDrink_startTime);
        //未饮酒 开始到结束时间
        Date have_startTime = ChartTimeTool.getInstance().getWeekFirstDate(selectTime);
        // The week containing selectTime; only the before-drink sleep chart below uses this
        // window.
        Date have_endTime = ChartTimeTool.getInstance().getWeekEndtDate(selectTime);

        //饮酒前数据
        List<DrinkReportValueRang> noDrinkRanges = new ArrayList<>();
        // Five heart-rate buckets, 1-49, 50-70, 71-90, 91-100 and 101-500, in the same order as
        // the pie slices and table rows below, which read them by index 0 to 4; adding or
        // reordering a bucket means changing those index reads too.
        noDrinkRanges.add(new DrinkReportValueRang(1,49));
        noDrinkRanges.add(new DrinkReportValueRang(50,70));
        noDrinkRanges.add(new DrinkReportValueRang(71,90));
        noDrinkRanges.add(new DrinkReportValueRang(91,100));
        noDrinkRanges.add(new DrinkReportValueRang(101,500));
        // Before-drink heart series around selectTime, drawn as bars with time-of-day labels; the
        // bucket list is handed in so the helper can record the size of each bucket.
        HealthRateChartShowInfo heartInfo = DbData2ChartTools.getHearthDaysData(selectTime, CharDataType.HeartRate,noDrinkRanges);
        // Every chart in this report is set up the same way: no default selection of the last
        // point and touch disabled, so it only displays the plotted data.
        heartNoDrinkLineView.setDefaulSelectLastData(false);
        heartNoDrinkLineView.setTouchEnabled(false);
        heartNoDrinkLineView.setTimeType(EnumTimeType.Time);
        heartNoDrinkLineView.setDataValue(possLineData(heartInfo.getDatalist(),getResources().getColor(R.color.heartlineColor)), DataShowType.Bar);

        String noDrinkTimeStr = "---";
        // The range label shows min-max only when the series has points; with no points it stays
        // "---".
        if(heartInfo.getDatalist().size()>0) {
            ChartDataInfoHL firstInfo = (ChartDataInfoHL) heartInfo.getDatalist().get(0);
            ChartDataInfoHL lastInfo = (ChartDataInfoHL) heartInfo.getDatalist().get(heartInfo.getDatalist().size() - 1);
            String date1 = MyTimeUnit.getInstance().getTimeDay(firstInfo.getTime());
            String date2 = MyTimeUnit.getInstance().getTimeDay(lastInfo.getTime());
            noDrinkTimeStr = heartInfo.getMin()+"-"+heartInfo.getMax();
        }
        String noDrikeDateText = String.format(getString(R.string.noDrink),getString(R.string.heart));
        tv_heart_noDrink_date.setText(noDrikeDateText);
        tv_heart_nodrink_value.setText(noDrinkTimeStr);
        //饮酒后 心率
        //先获取第一次饮酒数据
        DevAlcoholInfoDb alcohInfo = DbData2ChartTools.getAlcoholFirstForDay(noDrink_startTime, noDrink_endTime);
        Date kaishiTime = noDrink_startTime;
        if(alcohInfo != null) {
            kaishiTime = alcohInfo.getTime();
        }

        // heartInfo is reused for the after-drink series from kaishiTime to end of day; the
        // before-drink result is no longer needed because its labels are already set.
        heartInfo = DbData2ChartTools.getHrData(kaishiTime,noDrink_endTime, EnumTimeType.Day,CharDataType.HeartRate);
        heartHaveDrinkLineView.setTimeType(EnumTimeType.Day);
        heartHaveDrinkLineView.setDefaulSelectLastData(false);
        heartHaveDrinkLineView.setTouchEnabled(false);
        // Two-color fill passed as the backgrounds of the after-drink heart line; the
        // three-argument possLineData forwards it to setFillDrawable, while the other charts pass
        // null through the two-argument form.
        int[] color = new int[]{Color.parseColor("#00FD6A88"),Color.parseColor("#ffFD6A88")};
        heartHaveDrinkLineView.setDataValue(possLineData(heartInfo.getDatalist(),getResources().getColor(R.color.heartlineColor),color), DataShowType.Line);

        String haveDrikeDateText = String.format(getString(R.string.haveDrink),getString(R.string.heart));
        tv_heart_haveDrink_date.setText(haveDrikeDateText);
        String noHaveTimeStr = "---";
        // Here the test is max > 0 rather than list size, so a result whose max is 0 shows "---".
        if(heartInfo.getMax()>0) {
            noHaveTimeStr = heartInfo.getMin()+"-"+heartInfo.getMax();
        }
        tv_heart_haveDrink_value.setText(noHaveTimeStr);

        //饮酒前 心率分布 ----------------------------------------------------------------------
        List<PieShowData> showDatas = new ArrayList<>();
        // The before-drink pie reads the sizes held in noDrinkRanges after that list was passed to
        // getHearthDaysData.
        showDatas.add(new PieShowData(noDrinkRanges.get(0).getSize(),getResources().getColor(R.color.less50Color),getString(R.string.less50)));
        showDatas.add(new PieShowData(noDrinkRanges.get(1).getSize(),getResources().getColor(R.color.greater50Color),getString(R.string.greater50)));
        showDatas.add(new PieShowData(noDrinkRanges.get(2).getSize(),getResources().getColor(R.color.greater70Color),getString(R.string.greater70)));
        showDatas.add(new PieShowData(noDrinkRanges.get(3).getSize(),getResources().getColor(R.color.greater90Color),getString(R.string.greater90)));
        showDatas.add(new PieShowData(noDrinkRanges.get(4).getSize(),getResources().getColor(R.color.greater100Color),getString(R.string.greater100)));

        heartNoDrinkPieView.setShowData(showDatas);

        //饮酒后 心率分布
        List<DrinkReportValueRang> haveDrinkRanges = new ArrayList<>();
        haveDrinkRanges.add(new DrinkReportValueRang(1,49));
        haveDrinkRanges.add(new DrinkReportValueRang(50,70));
        haveDrinkRanges.add(new DrinkReportValueRang(71,90));
        haveDrinkRanges.add(new DrinkReportValueRang(91,100));
        haveDrinkRanges.add(new DrinkReportValueRang(101,500));

        // Float so the percentage division below is done in floating point instead of integer
        // division.
        float sumHrCount = 0;

        for (DrinkReportValueRang item: haveDrinkRanges) {
            // Counts stored heart-rate readings of the current user between kaishiTime and end of
            // day whose value falls in this bucket's min and max; the count is added to the
            // bucket's size and to the running total.
            long hrCount = CemHealthDbTools.selectHearthCount(HealthNetConfig.getInstance().getUserID(),CharDataType.HeartRate,kaishiTime,noDrink_endTime,item.getMin(),item.getMax());
            sumHrCount+=hrCount;
            item.setSize(item.getSize()+(int)hrCount);
        }

        // Turns each count into a rounded percentage of the total: counts 10, 30, 40, 15 and 5
        // give 10, 30, 40, 15 and 5, and counts 1 and 2 out of 3 give (int)(33.3 + 0.5) = 33 and
        // (int)(66.7 + 0.5) = 67. Rounded shares need not add to 100; three equal counts give 33
        // each. With no readings sumHrCount is 0, 0/0f is NaN and the int cast turns NaN into 0,
        // so every slice is 0.
        for (DrinkReportValueRang item: haveDrinkRanges) {
            float currentRate = item.getSize()/sumHrCount;

            int baifenbi = (int)(currentRate*100 + 0.5f);
            item.setSize(baifenbi);
        }


        // After-drink pie uses the same five colors and labels in the same order as the
        // before-drink pie, so slices line up by index.
        List<PieShowData> showHrDatas = new ArrayList<>();
        showHrDatas.add(new PieShowData(haveDrinkRanges.get(0).getSize(),getResources().getColor(R.color.less50Color),getString(R.string.less50)));
        showHrDatas.add(new PieShowData(haveDrinkRanges.get(1).getSize(),getResources().getColor(R.color.greater50Color),getString(R.string.greater50)));
        showHrDatas.add(new PieShowData(haveDrinkRanges.get(2).getSize(),getResources().getColor(R.color.greater70Color),getString(R.string.greater70)));
        showHrDatas.add(new PieShowData(haveDrinkRanges.get(3).getSize(),getResources().getColor(R.color.greater90Color),getString(R.string.greater90)));
        showHrDatas.add(new PieShowData(haveDrinkRanges.get(4).getSize(),getResources().getColor(R.color.greater100Color),getString(R.string.greater100)));
        heartHaveDrinkPieView.setShowData(showHrDatas);


        //心率范围统计
        ArrayList<RowObj> heartTableDatas = new ArrayList<>();
        // Each row compares bucket i of the after-drink percentages with bucket i of the
        // before-drink sizes through hrStringInfo; the row labels must follow the bucket order set
        // up above.
        heartTableDatas.add(new RowObj(getString(R.string.less50),hrStringInfo(haveDrinkRanges.get(0),noDrinkRanges.get(0))));
        heartTableDatas.add(new RowObj(getString(R.string.greater50),hrStringInfo(haveDrinkRanges.get(1),noDrinkRanges.get(1))));
        heartTableDatas.add(new RowObj(getString(R.string.greater70),hrStringInfo(haveDrinkRanges.get(2),noDrinkRanges.get(2))));
        heartTableDatas.add(new RowObj(getString(R.string.greater90),hrStringInfo(haveDrinkRanges.get(3),noDrinkRanges.get(3))));
        heartTableDatas.add(new RowObj(getString(R.string.greater100),hrStringInfo(haveDrinkRanges.get(4),noDrinkRanges.get(4))));
        // A new table adapter is created on every initData pass and replaces the one set before.
        TableAdapter heart_adapter = new TableAdapter(heartTableDatas,getString(R.string.HeartRateRange),getString(R.string.contrast));
        heart_recycler.setAdapter(heart_adapter);
        //心率 --------------------------------------------------------------------------------------------------------------

        //血氧数据---------------------------------------------------------------------------------------------------------------
        List<DrinkReportValueRang> empty = new ArrayList<>();
        HealthRateChartShowInfo spo2NoDrink = DbData2ChartTools.getHearthDaysData(selectTime,CharDataType.BloodOxygen,empty);
        // After-drink blood oxygen uses the same window as after-drink heart rate, from kaishiTime
        // to end of day.
        HealthRateChartShowInfo spo2HaveDrink = DbData2ChartTools.getHrData(kaishiTime,noDrink_endTime, EnumTimeType.Day,CharDataType.BloodOxygen);
        // The section is drawn only when both series have points; otherwise spoLayoutView is
        // hidden and none of the blood-oxygen labels or the hint below are set.
        if(spo2NoDrink.getDatalist().size()>0&&spo2HaveDrink.getDatalist().size()>0) {

            oxygenNoDrinkLineView.setTimeType(EnumTimeType.Time);
            oxygenNoDrinkLineView.setDefaulSelectLastData(false);
            oxygenNoDrinkLineView.setTouchEnabled(false);
            int spo2NoDrinkColor = getResources().getColor(R.color.greenlinecolor);
            oxygenNoDrinkLineView.setDataValue(possLineData(spo2NoDrink.getDatalist(), spo2NoDrinkColor), DataShowType.Bar);

            String noDrinkTimeStr1 = "---";
            if (spo2NoDrink.getDatalist().size() > 0) {
                ChartDataInfoHL firstInfo = (ChartDataInfoHL) spo2NoDrink.getDatalist().get(0);
                ChartDataInfoHL lastInfo = (ChartDataInfoHL) spo2NoDrink.getDatalist().get(spo2NoDrink.getDatalist().size() - 1);
                String date1 = MyTimeUnit.getInstance().getTimeDay(firstInfo.getTime());
                String date2 = MyTimeUnit.getInstance().getTimeDay(lastInfo.getTime());
                // Both ends carry a percent sign, e.g. a minimum of 95 and a maximum of 99 read
                // 95%-99%.
                noDrinkTimeStr1 = spo2NoDrink.getMin()+"%" + "-" + spo2NoDrink.getMax() + "%";
            }
                String noDrikeDateText1 = String.format(getString(R.string.noDrink), getString(R.string.bloodOxygen_str));
                tv_oxygen_noDrink_date.setText(noDrikeDateText1);
                tv_oxygen_nodrink_value.setText(noDrinkTimeStr1);

            //饮酒后 血氧
            oxygenHaveDrinkLineView.setTimeType(EnumTimeType.Day);
            oxygenHaveDrinkLineView.setDefaulSelectLastData(false);
            oxygenHaveDrinkLineView.setTouchEnabled(false);
            int color2 = getResources().getColor(R.color.greenlinecolor);
            oxygenHaveDrinkLineView.setDataValue(possLineData(spo2HaveDrink.getDatalist(), color2), DataShowType.Bar);

            String haveDrikeDateText2 = String.format(getString(R.string.haveDrink), getString(R.string.bloodOxygen_str));
            tv_oxygen_haveDrink_date.setText(haveDrikeDateText2);

            String noHaveTimeStr1 = "---";
            if (spo2HaveDrink.getMax() > 0) {
                noHaveTimeStr1 = spo2HaveDrink.getMin()+"%" + "-" + spo2HaveDrink.getMax() + "%";
            }
            tv_oxygen_haveDrink_value.setText(noHaveTimeStr1);

            // Picks the hint from the lowest after-drink reading: a minimum of 88 gives
            // bloodOxygenHint1, and 90 or more gives bloodOxygenHint0.
            if(spo2HaveDrink.getMin()<90) {
                drinkSpoState.setText(R.string.bloodOxygenHint1);
            }else{
                drinkSpoState.setText(R.string.bloodOxygenHint0);
            }
        }else{
            spoLayoutView.setVisibility(View.GONE);
        }

        //睡眠------------------------------------------------------------------------------------------------------------

        HealthSleepShowInfo sleepNoDrink = DbData2ChartTools.getSleepData(have_startTime,have_endTime,EnumTimeType.Week);
        //饮酒前 睡眠
        sleepNoDrinkLineView.setTimeType(EnumTimeType.Week);
        // Before-drink sleep covers the whole week containing selectTime with week-style labels,
        // unlike the after-drink chart, which covers one day.
        sleepNoDrinkLineView.setDefaulSelectLastData(false);
        sleepNoDrinkLineView.setTouchEnabled(false);

        // Both sleep charts get the same four colors, and the pie slices below use the matching
        // deep, light and awake color resources, so charts and pies agree.
        int napColor = getResources().getColor(R.color.napColor);
        int deepColor = getResources().getColor(R.color.deepColor);
        int lightColor = getResources().getColor(R.color.lightColor);
        int awakeColor = getResources().getColor(R.color.awakeColor);
        sleepNoDrinkLineView.setSleepColors(napColor,deepColor,lightColor,awakeColor);
        //线条颜色 位置 1 是中间线条 所以 传1位置的颜色值 (0)午休 (1)深睡 (2)轻睡  (3)清醒
        int color3 = sleepNoDrinkLineView.getSleepColor()[1];
        sleepNoDrinkLineView.setDataValue(possLineData(sleepNoDrink.getDataList(),color3), DataShowType.Bar);

        // The pie has three slices, deep, light and awake; nap time is not part of it.
        List<PieShowData> showNoSleepDatas = new ArrayList<>();
        showNoSleepDatas.add(new PieShowData(sleepNoDrink.getDeepSleep(),getResources().getColor(R.color.deepColor),getString(R.string.sleep_deepAvgText)));
        showNoSleepDatas.add(new PieShowData(sleepNoDrink.getLightSleep(),getResources().getColor(R.color.lightColor),getString(R.string.sleep_lightAvgText)));
        showNoSleepDatas.add(new PieShowData(sleepNoDrink.getWideAwake(),getResources().getColor(R.color.awakeColor),getString(R.string.sleep_awakeAvgText)));
        sleepNoDrinkPieView.setShowData(showNoSleepDatas);

        //睡眠时长 深睡 轻睡 清醒次数
        List<SleepInfoObj> noSleepData = new ArrayList<>();
        // getAllSleep is split into hours and minutes by /60 and %60, e.g. 450 gives 7 and 30;
        // only the whole hours reach getState, so 5 h 59 min counts as 5 and is reported low
        // against the 6-10 range.
        int sleepHour = sleepNoDrink.getAllSleep()/60;
        int sleepMin = sleepNoDrink.getAllSleep()%60;
        // Reference ranges passed to getState: total sleep 6-10 hours, deep 20-60, light 0-55 and
        // awake count 0-2, each inclusive at both ends.
        noSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_time),sleepHour,sleepMin), getString(R.string.reference_sleep), getState(6, 10,  sleepHour)));
        noSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_deep), sleepNoDrink.getDeepSleep()), getString(R.string.reference_deep), getState(20, 60, sleepNoDrink.getDeepSleep())));
        noSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_light),sleepNoDrink.getLightSleep()), getString(R.string.reference_light), getState(0, 55, sleepNoDrink.getLightSleep())));
        noSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_awake),sleepNoDrink.getWideAwakeCount()), getString(R.string.reference_wide), getState(0, 2,  sleepNoDrink.getWideAwakeCount())));

        SleepInfoAdapter noDrinkSleepAdapter = new SleepInfoAdapter(noSleepData);
        sleepNoDrinkListView.setAdapter(noDrinkSleepAdapter);


        // The after-drink sleep covers the whole day of the drink.
        HealthSleepShowInfo sleepHaveDrink = DbData2ChartTools.getSleepData(noDrink_startTime,noDrink_endTime,EnumTimeType.Day);
        sleepHaveDrinkLineView.setTimeType(EnumTimeType.Day);
        sleepHaveDrinkLineView.setDefaulSelectLastData(false);
        sleepHaveDrinkLineView.setTouchEnabled(false);
        sleepHaveDrinkLineView.setSleepColors(napColor,deepColor,lightColor,awakeColor);
        // Drawn as DataShowType.Sleep over the one day, whereas the weekly before-drink chart uses
        // bars.
        sleepHaveDrinkLineView.setDataValue(possLineData(sleepHaveDrink.getDataList(),sleepHaveDrinkLineView.getSleepColor()[1]), DataShowType.Sleep);

        List<PieShowData> showHaveSleepDatas = new ArrayList<>();
        showHaveSleepDatas.add(new PieShowData(sleepHaveDrink.getDeepSleep(),getResources().getColor(R.color.deepColor),getString(R.string.sleep_deepAvgText)));
        showHaveSleepDatas.add(new PieShowData(sleepHaveDrink.getLightSleep(),getResources().getColor(R.color.lightColor),getString(R.string.sleep_lightAvgText)));
        showHaveSleepDatas.add(new PieShowData(sleepHaveDrink.getWideAwake(),getResources().getColor(R.color.awakeColor),getString(R.string.sleep_awakeAvgText)));
        sleepHaveDrinkPieView.setShowData(showHaveSleepDatas);

        //睡眠时长 深睡 轻睡 清醒次数
        List<SleepInfoObj> haveSleepData = new ArrayList<>();
        // Same hour and minute split and the same reference ranges as the before-drink list, so
        // the two lists can be read row against row.
        int sleepHour1 = sleepHaveDrink.getAllSleep()/60;
        int sleepMin1 = sleepHaveDrink.getAllSleep()%60;
        haveSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_time),sleepHour1,sleepMin1), getString(R.string.reference_sleep),getState(6,10,sleepHour1)));
        haveSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_deep), sleepHaveDrink.getDeepSleep()), getString(R.string.reference_deep), getState(20, 60, sleepHaveDrink.getDeepSleep())));
        haveSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_light),sleepHaveDrink.getLightSleep()), getString(R.string.reference_light), getState(0, 55,sleepHaveDrink.getLightSleep())));
        haveSleepData.add(new SleepInfoObj(String.format(getString(R.string.sleep_awake),sleepHaveDrink.getWideAwakeCount()), getString(R.string.reference_wide), getState(0, 2, sleepHaveDrink.getWideAwakeCount())));


        SleepInfoAdapter haveDrinkSleepAdapter = new SleepInfoAdapter(haveSleepData);

        sleepHaveDrinkListView.setAdapter(haveDrinkSleepAdapter);
        //睡眠指标----------------------------------------------------------------------------------------------------------------------
        ArrayList<RowObj> sleepTableDatas = new ArrayList<>();
        // Sleep indicator rows are fixed text from string resources and are not computed from the
        // sleep data above; 21 and 26 are format arguments to their strings.
        sleepTableDatas.add(new RowObj(getString(R.string.the_sleep_time),getString(R.string.sleep_time_down)));
        sleepTableDatas.add(new RowObj(getString(R.string.sleep_deep_title),getString(R.string.sleep_time_down_d,21)));
        sleepTableDatas.add(new RowObj(getString(R.string.sleep_light_title),getString(R.string.sleep_time_up_d,26)));
        sleepTableDatas.add(new RowObj(getString(R.string.sleep_awake_title),getString(R.string.sleep_time_up)));

        sleepTableDatas.add(new RowObj(getString(R.string.breathingRate),getString(R.string.sleep_time_down)));

        TableAdapter sleep_adpater = new TableAdapter(sleepTableDatas,getString(R.string.sleep_indicators),getString(R.string.contrast));
        sleep_recycler.setAdapter(sleep_adpater);
        //end-----------------------------------------------------------------------------------------------
    }

    /**
     * Compares one bucket before and after drinking. noDrink comes from noDrinkRanges (before) and
     * haveDrink from haveDrinkRanges (after, already a percentage). size is before minus after.
     * With 30 before and 45 after, size is -15, so conclusionUp is shown with 15. Equal values give
     * the plain conclusion text.
     */
    private String hrStringInfo(DrinkReportValueRang haveDrink,DrinkReportValueRang noDrink){

        int size = noDrink.getSize()-haveDrink.getSize();
       int res = R.string.conclusion;
        if(size<0){
            res = R.string.conclusionUp;
        }else if(size>0){
            res = R.string.conclusionDown;
        }
        // The sign only picks the string; the amount passed is always Math.abs(size), so the
        // chosen string receives a non-negative number.
        return getString(res,Math.abs(size));

    }



    /**
     * Used by every chart except the after-drink heart line; forwards a null backgrounds array to
     * the three-argument form.
     */
    private ArrayList<ChartShowConfig> possLineData(List<BaseChartData> object,int color){
       return  possLineData(object,color,null);
    }

    /**
     * Wraps one series in a single ChartShowConfig carrying its line color, optional fill colors
     * and data points, and returns it as a one-element list, which is the form setDataValue takes.
     */
    private ArrayList<ChartShowConfig> possLineData(List<BaseChartData> object,int color,int[] backgrounds){


        ArrayList<ChartShowConfig> datas = new ArrayList<>();
        ChartShowConfig config = new ChartShowConfig();
        config.setChartColor(color);
        config.setFillDrawable(backgrounds);
        config.setDataValues(object);
        datas.add(config);


        return datas;
    }


    /**
     * 获取睡眠 指标
     */
    private String getState(int minValue,int maxValue,int currentValue){

        // Returns sleep_normal when currentValue lies within minValue..maxValue including both
        // ends, sleep_low below and sleep_high above; e.g. getState(0, 2, 3) gives high and
        // getState(0, 2, 2) gives normal.
        String state = getString(R.string.sleep_normal);
        if(currentValue<minValue){
            state = getString(R.string.sleep_low);
        }else if(currentValue>maxValue){
            state =getString(R.string.sleep_high);
        }
        return state;

    }

    /**
     * Handles two kinds of success: the report response, which lists dates per data type and
     * starts the per-day checks and downloads, and a device-data download, which is saved to the
     * database and marks its day as present in the matching list. After either, if every tracked
     * day is present, initData redraws the charts. Unsuccessful responses are not acted on here.
     */
    @Override
    public void onResponse(RequestType type, BaseServiceObj objcet) {

        if (objcet.isSuccess()) {

            if (objcet instanceof ResReport) {
                ResReport resReport = (ResReport) objcet;
                if (resReport.getData() != null) {
                    Map<String, List<Date>> data = resReport.getData();

                    // Each key picks the handler for its type; unknown keys and null date lists
                    // are skipped.
                    for (Map.Entry<String, List<Date>> stringListEntry : data.entrySet()) {
                        Map.Entry entry = (Map.Entry) stringListEntry;
                        String key = entry.getKey().toString();
                        List<Date> value = (List<Date>) entry.getValue();

                        if (value != null) {
                            switch (key) {
                                case "HEART":
                                    //查询数据库
                                    possHealt(key, value);
                                    break;
                                case "SLEEP":
                                    //查询数据库
                                    possSleep(key, value);
                                    break;
                                case "BLOOD_OXYGEN":
                                    //查询数据库
                                    possSpo(key, value);
                                    break;
                            }
                        }
                    }

                    // If the response named no days, or every named day was already stored, the
                    // charts redraw at once; otherwise the redraw waits for the downloads to mark
                    // the missing days.
                    if (haveAllData()) {
                        loadChartData();
                    }

                }
            } else if (objcet instanceof DataRes) {
                // Stores the downloaded data and describes which type and day it covered; a null
                // result or missing type leaves the lists unchanged, but the completeness check
                // below still runs.
                HttpDownloadInfo down = HttpDeviceDataTools.getInstance().saveHttpData(objcet);
                if (down != null && down.getTypeStr() != null) {
                    // Converted with the sleep flag set only for SLEEP, the same flag possSleep
                    // uses when recording its days, so isSameDay compares days built the same way;
                    // heart and blood oxygen use false on both sides.
                    Date date = MyTimeUnit.getInstance().Date2Day(down.getDayTime(), down.getTypeStr().equals("SLEEP"));

                    switch (down.getTypeStr()) {
                        case "HEART":
                            // Every entry on the same day is marked, so duplicate days in the list
                            // are all set by one download.
                            for (ReportDrinkDataTypeInfo dataTypeInfo : heartList) {
                                if (MyTimeUnit.getInstance().isSameDay(dataTypeInfo.getDay(), date)) {
                                    dataTypeInfo.setHaveDay(true);
                                }
                            }

                            break;
                        case "SLEEP":
                            for (ReportDrinkDataTypeInfo dataTypeInfo : sleepList) {
                                if (MyTimeUnit.getInstance().isSameDay(dataTypeInfo.getDay(), date)) {
                                    dataTypeInfo.setHaveDay(true);
                                }
                            }

                            break;
                        case "BLOOD_OXYGEN":
                            for (ReportDrinkDataTypeInfo dataTypeInfo : spoList) {
                                if (MyTimeUnit.getInstance().isSameDay(dataTypeInfo.getDay(), date)) {
                                    dataTypeInfo.setHaveDay(true);
                                }
                            }

                            break;
                    }
                }

                //判断全部加载完毕 刷新显示
                if (haveAllData()) {
                    //刷新图表
                    loadChartData();
                }

            }


        }
    }

    /**
     * Redrawing just reruns initData, which reads everything again from the database.
     */
    private void loadChartData(){
        initData();
    }

    /**
     * For each reported heart day, looks in the database for that day's readings; a day with data
     * is recorded as present, while a day with no points or a null result is recorded as missing
     * and its download is requested. Entries are appended, so another report response adds to the
     * list rather than replacing it.
     */
    private void possHealt(String type, List<Date> dates) {
        for (Date date : dates) {
            Date startTime = ChartTimeTool.getInstance().getStartTime(date);
            Date endTime = ChartTimeTool.getInstance().getEndTime(date);
            HealthRateChartShowInfo hr = DbData2ChartTools.getHrData(startTime, endTime, EnumTimeType.Day, CharDataType.HeartRate);
            boolean have = false;
            if(hr!=null) {
                if (hr.getDatalist().size() > 0) {
                    have = true;
                } else {
                    downHttpData(startTime,endTime,type);
                }
            }else{
                downHttpData(startTime,endTime,type);
            }

            // Stored as a day value with the sleep flag false, matching how the DataRes branch
            // converts heart download dates.
            Date bakcDate = MyTimeUnit.getInstance().Date2Day(date,false);
            ReportDrinkDataTypeInfo dataTypeInfo = new ReportDrinkDataTypeInfo(bakcDate, type, have);
            heartList.add(dataTypeInfo);
        }
    }

    /**
     * Same steps as possHealt for blood-oxygen readings, tracked in spoList.
     */
    private void possSpo(String type, List<Date> dates) {
        for (Date date : dates) {
            Date startTime = ChartTimeTool.getInstance().getStartTime(date);
            Date endTime = ChartTimeTool.getInstance().getEndTime(date);
            HealthRateChartShowInfo hr = DbData2ChartTools.getHrData(startTime, endTime, EnumTimeType.Day, CharDataType.BloodOxygen);
            boolean have = false;
            if(hr!=null) {
                if (hr.getDatalist().size() > 0) {
                    have = true;
                } else {
                    downHttpData(startTime,endTime,type);
                }
            }else{
                downHttpData(startTime,endTime,type);
            }

            Date bakcDate = MyTimeUnit.getInstance().Date2Day(date,false);
            ReportDrinkDataTypeInfo dataTypeInfo = new ReportDrinkDataTypeInfo(bakcDate, type, have);
            spoList.add(dataTypeInfo);
        }
    }

    /**
     * Sleep days count as present when the day's total sleep is above 0, and 0 starts a download;
     * days are stored with the sleep flag true, matching the SLEEP conversion in onResponse.
     */
    private void possSleep(String type, List<Date> dates) {
        for (Date date : dates) {
            Date startTime = ChartTimeTool.getInstance().getStartTime(date);
            Date endTime = ChartTimeTool.getInstance().getEndTime(date);
            boolean have = false;
            int sleepTime = DbData2ChartTools.getSleepData(startTime,endTime,EnumTimeType.Day).getAllSleep();
            if(sleepTime>0){
                have = true;
            }else{
                downHttpData(startTime,endTime,type);
            }

            Date bakcDate = MyTimeUnit.getInstance().Date2Day(date,true);
            ReportDrinkDataTypeInfo dataTypeInfo = new ReportDrinkDataTypeInfo(bakcDate, type, have);
            sleepList.add(dataTypeInfo);
        }
    }


    /**
     * 判断是否加载全部数据完毕
     */
    private boolean haveAllData() {
        // Checks heart, then blood-oxygen, then sleep entries, stopping at the first day not yet
        // present; with all three lists empty it returns true.
        boolean flag = true;
        for (ReportDrinkDataTypeInfo item : heartList) {
            if (!item.isHaveDay()) {
                flag = false;
                break;
            }
        }
        if (flag) {
            for (ReportDrinkDataTypeInfo item : spoList) {
                if (!item.isHaveDay()) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                for (ReportDrinkDataTypeInfo item : sleepList) {
                    if (!item.isHaveDay()) {
                        flag = false;
                        break;
                    }
                }
            }

        }


        return flag;
    }


    /**
     * Requests one day of typeStr data; the reply arrives in onResponse as DataRes, where it is
     * saved and its day marked.
     */
    private void downHttpData(Date startTime,Date endTime,String typeStr){

        healthHttp.getDeviceData(startTime, endTime, typeStr);
    }


    /**
     * Only code -1 shows the network error toast and closes the report; any other failure code
     * leaves the screen as it is.
     */
    @Override
    public void onFailure(RequestType type, int code, String show) {
        if (code == -1) {
            ToastUtil.showToast(R.string.network_err, Toast.LENGTH_LONG);
            finish();
        }

    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View id) {

    }

}
