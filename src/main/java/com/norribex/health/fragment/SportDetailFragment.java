/*
 * Shows one recorded workout: a header with end time and mileage or calories, a grid of summary
 * tiles, heart-rate line and pie charts, pace and step-cadence line charts, and a per-kilometre
 * split list. The chart series and pie slices are only stored by their setters. They are pushed
 * into the views once, in initView, so they must be set before the fragment builds its UI. The
 * workout bean arrives through setSportDetail. showData renders it only when both the content view
 * and the bean exist, and it is tried from setSportDetail and again from initUI, so either order
 * works. Which tiles, panels and split rows appear depends on the bean's type, compared against
 * SportTypeEnum values throughout.
 */
package com.norribex.health.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.PaceProgressAdapter;
import com.norribex.health.adapter.SportInfoAdapter;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.PaceBean;
import com.norribex.health.obj.SportDetailBean;
import com.norribex.health.obj.SportInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.unit.SportTimeUtil;
import com.norribex.health.view.PieStatisticesView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动详情
 */
public class SportDetailFragment extends BaseFragment {
    private PieStatisticesView statisticesView;
    /**
     * Pie slices kept by setPieShowDataList until initView hands them to statisticesView; setting
     * them after initView does not reach the view.
     */
    private List<PieShowData> pieShowDataList;
    private BaseHealthChartView healthRate;

    /**
     * Heart-rate series built by setHealthRateData; applied only in initView, so if it is still
     * null at that moment the chart stays empty.
     */
    private ArrayList<ChartShowConfig> healthData;

    private BaseHealthChartView paceChart;
    private BaseHealthChartView stepPaceChart;

    /**
     * Pace and step series built by setPaceData and setStepPaceData; like healthData they are read
     * only once, in initView.
     */
    private ArrayList<ChartShowConfig> pacehData;
    private ArrayList<ChartShowConfig> stepPaceData;
    private TextView mTvSportRecordTime;
    private TextView mTvSportMileage;
    private TextView mTvAveragePace1;
    private TextView mTvFastPace;
    private TextView mTvAverageHeartRate;
    private TextView mTvMaxHeartRate;
    private TextView mTvAveragePaceChart;
    private TextView mTvMaxPaceChart;
    private TextView mTvAverageStepChart;
    private TextView mTvMaxStepChart;
    private RecyclerView mRvPace;
    private PaceProgressAdapter mAdapter;

    private RecyclerView mRvSportInfo;
    private TextView mTvPaceTitle;
    private ConstraintLayout mClPaceContainer;
    private TextView tv_sport_mileage_unit;
    private TextView tv_average_pace_unit1;
    private TextView tv_fast_pace_unit;
    private TextView tv_pace_unit;
    private TextView tv_chart_pace_unit;
    private SportInfoAdapter mSportInfoAdapter;
    /**
     * Workout being displayed; while it is null showData returns without touching any view.
     */
    private SportDetailBean mSportDetailBean;
    private ConstraintLayout mCl_pace_info;
    private ConstraintLayout mCl_step_cadence;
    private ConstraintLayout mClContentView;
    /**
     * Raw pace bounds given to setPaceData; the pace axis formatter reads them on every label, and
     * minPace also fills the max-pace label in showPaceInfo.
     */
    private int maxPace;
    private int minPace;

    /**
     * Creates the fragment with the given bundle as its arguments; nothing in this class reads
     * those arguments.
     */
    public static SportDetailFragment newInstance(Bundle bundle){
        SportDetailFragment fragment=new SportDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_sport_detail;
    }

    @Override
    protected void initUI() {
        // initView must come first because showData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        mTvSportRecordTime=findViewById(R.id.tv_sport_record_time);
        mTvSportMileage=findViewById(R.id.tv_sport_mileage);
        tv_sport_mileage_unit=findViewById(R.id.tv_sport_mileage_unit);
        mTvAveragePace1=findViewById(R.id.tv_average_pace1);
        mTvFastPace=findViewById(R.id.tv_fast_pace);
        tv_average_pace_unit1=findViewById(R.id.tv_average_pace_unit1);
        tv_fast_pace_unit=findViewById(R.id.tv_fast_pace_unit);
        tv_pace_unit=findViewById(R.id.tv_pace_unit);
        tv_chart_pace_unit=findViewById(R.id.tv_chart_pace_unit);
        mTvAverageHeartRate=findViewById(R.id.tv_average_heart_rate);
        mTvMaxHeartRate=findViewById(R.id.tv_max_heart_rate);
        mTvAveragePaceChart=findViewById(R.id.tv_average_pace_chart);
        mTvMaxPaceChart=findViewById(R.id.tv_max_pace_chart);
        mTvAverageStepChart=findViewById(R.id.tv_average_step_chart);
        mTvMaxStepChart=findViewById(R.id.tv_max_step_chart);
        healthRate=findViewById(R.id.iv_heart_chart_placeholder);
        // Count time type, no touch and no default selection make this a static plot; the pace and
        // step charts get the same three settings.
        healthRate.setTimeType(EnumTimeType.Count);
        healthRate.setTouchEnabled(false);
        healthRate.setDefaulSelectLastData(false);
        // Data is present here only if setHealthRateData ran before the view was created.
        if(healthData!=null){
            healthRate.setDataValue(healthData, DataShowType.Line);
        }

        statisticesView=findViewById(R.id.iv_heart_circle_chart_placeholder);
        // The centre caption is the data_scale2 format string filled with the heart-rate title.
        statisticesView.setCenterText(getString(R.string.data_scale2,getString(R.string.heartRate_title)));
        if(pieShowDataList!=null){
            statisticesView.setShowData(pieShowDataList);
        }

        paceChart=findViewById(R.id.iv_pace_chart_placeholder);
        paceChart.setTimeType(EnumTimeType.Count);
        paceChart.setTouchEnabled(false);
        paceChart.setDefaulSelectLastData(false);
        if(pacehData!=null){
            paceChart.setDataValue(pacehData, DataShowType.Line);
            // The formatter is attached only together with pace data, so without pace data the
            // axis keeps its default labels.
            paceChart.getyAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    String data="";
                    // Both bounds are converted with SoprtPace and truncated to int before being
                    // used to mirror each axis value.
                    int maxIntPace = (int) ConversionUnit.SoprtPace(maxPace).getValue();
                    int minIntPace = (int) ConversionUnit.SoprtPace(minPace).getValue();
                    float v = ConversionUnit.SoprtPace(value).getValue();
                    if (v > 0) {
                        // Values are mirrored between the converted bounds: with bounds 300 and
                        // 600 and a value converting to 350, v1 is 600 - 350 + 300 = 550.
                        float v1 = maxIntPace - v + minIntPace;
                        // 550 seconds gives 9 minutes and 10 seconds, written as 9'10"; below one
                        // minute only the seconds part is written, and a converted value of 0 or
                        // less gives an empty label.
                        int minut = (int) (v1 / 60F);
                        int second = (int) (v1 % 60);
                        if (minut > 0) {
                            data = minut + "'";
                        }
                        data += second + "\"";
                    }
                    return data;
                }
            });
        }

        stepPaceChart=findViewById(R.id.iv_step_chart_placeholder);
        stepPaceChart.setTimeType(EnumTimeType.Count);
        stepPaceChart.setTouchEnabled(false);
        stepPaceChart.setDefaulSelectLastData(false);
        if(stepPaceData!=null){
            stepPaceChart.setDataValue(stepPaceData, DataShowType.Line);
        }

        mRvPace=findViewById(R.id.rv_pace_list);
        mRvPace.setNestedScrollingEnabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getLifecycleActivity()) {
            @Override
            public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
                                  int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        mRvPace.setLayoutManager(manager);
        mRvPace.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.left = 0;
                // Each row gets itemSpaceHeight pixels above it; showPaceInfo adds the same amount
                // per row when sizing the list, so both must change together.
                outRect.top = itemSpaceHeight;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        });
        mAdapter = new PaceProgressAdapter();
        mRvPace.setAdapter(mAdapter);

        mTvPaceTitle=findViewById(R.id.tv_pace_title);
        mClPaceContainer=findViewById(R.id.cl_pace_container);

        mRvSportInfo=findViewById(R.id.rv_sport_info);
        // Two-column grid filled with the tiles built in showBasicInfo.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        mRvSportInfo.setLayoutManager(gridLayoutManager);
        mSportInfoAdapter = new SportInfoAdapter();
        mRvSportInfo.setAdapter(mSportInfoAdapter);

        mCl_pace_info=findViewById(R.id.cl_pace_info);
        mCl_step_cadence=findViewById(R.id.cl_step_cadence);
        mClContentView=findViewById(R.id.cl_content_view);
    }

    private void showData(){
        // Whichever of setSportDetail or initUI runs last does the actual rendering, since both
        // the view and the bean are needed.
        if(contentView==null || mSportDetailBean==null) return;
        List<PaceBean> paceBeans=mSportDetailBean.getPaceBeans();
        showBasicInfo(mSportDetailBean);
        showPaceInfo(paceBeans,mSportDetailBean.getSportTime());
        showChart(mSportDetailBean);
    }

    /**
     * 显示图表
     * @param sportBean
     */
    private void showChart(SportDetailBean sportBean){
        // BikeIndoor, FreeTraining, MountainClimbing and OnFoot hide both the pace and cadence
        // panels; CyclingOutside shows only the pace panel; any other type keeps the layout's
        // default visibility.
        if(sportBean.getType()==SportTypeEnum.BikeIndoor.getType() || sportBean.getType()==SportTypeEnum.FreeTraining.getType()
        || sportBean.getType()==SportTypeEnum.MountainClimbing.getType() || sportBean.getType()==SportTypeEnum.OnFoot.getType()){
            mCl_pace_info.setVisibility(View.GONE);
            paceChart.setVisibility(View.GONE);
            mCl_step_cadence.setVisibility(View.GONE);
            stepPaceChart.setVisibility(View.GONE);
        }else if(sportBean.getType()==SportTypeEnum.CyclingOutside.getType()){
            mCl_pace_info.setVisibility(View.VISIBLE);
            paceChart.setVisibility(View.VISIBLE);
            mCl_step_cadence.setVisibility(View.GONE);
            stepPaceChart.setVisibility(View.GONE);
        }
    }

    private void showBasicInfo(SportDetailBean sportBean){
        // Time and calorie tiles always come first and the heart-rate tile always comes last; a
        // calorie value of 0 or less shows as --.
        List<SportInfo> sportInfoList = new ArrayList<>();
        sportInfoList.add(new SportInfo(R.mipmap.ic_sport_time,getString(R.string.sportTime), SportTimeUtil.timeFormatStr(sportBean.getSportTime()),""));
        sportInfoList.add(new SportInfo(R.mipmap.ic_consume_calorie,getString(R.string.calorie),
                sportBean.getCalories()>0 ?sportBean.getCalories()+"" : "--",getString(R.string.unit_calorie)));

        // The average pace tile is left out for BikeIndoor, FreeTraining, MountainClimbing and
        // OnFoot; a converted pace of 0 or less shows as --, and the unit gets a leading slash.
        if(sportBean.getType()!=SportTypeEnum.BikeIndoor.getType() && sportBean.getType()!=SportTypeEnum.FreeTraining.getType()
        && sportBean.getType()!=SportTypeEnum.MountainClimbing.getType() && sportBean.getType()!=SportTypeEnum.OnFoot.getType()){
            DataUnitInfo dataUnitInfo = ConversionUnit.SoprtPace(mSportDetailBean.getAverPace());
            long avgPace = (long) dataUnitInfo.getValue();
            String aveUnit = dataUnitInfo.getUnit();
            String text;
            text = avgPace > 0 ? SportTimeUtil.timeFormat(avgPace) : "--";
            sportInfoList.add(new SportInfo(R.mipmap.ic_average_pace,getString(R.string.average_pace),text,"/"+aveUnit));
        }

        // Average speed appears for every type except BikeIndoor and FreeTraining, formatted with
        // the float_2f pattern after unit conversion.
        if(sportBean.getType()!=SportTypeEnum.BikeIndoor.getType() && sportBean.getType()!=SportTypeEnum.FreeTraining.getType()){
            DataUnitInfo dataUnitInfo = ConversionUnit.SoprtAvgSpeed(sportBean.getAverageSpeed());
            float avgSpeed = dataUnitInfo.getValue();
            String avgUnit= dataUnitInfo.getUnit();
            String speedText;
            speedText = avgSpeed > 0 ? String.format(getString(R.string.float_2f), avgSpeed) : "--";
            sportInfoList.add(new SportInfo(R.mipmap.ic_average_speed,getString(R.string.average_speed),speedText,avgUnit));
        }

        // Stride appears only for types other than these five; 0 or less shows as --.
        if(sportBean.getType()!=SportTypeEnum.BikeIndoor.getType() && sportBean.getType()!=SportTypeEnum.FreeTraining.getType()
                && sportBean.getType()!=SportTypeEnum.CyclingOutside.getType() && sportBean.getType()!=SportTypeEnum.MountainClimbing.getType()
                && sportBean.getType()!=SportTypeEnum.OnFoot.getType()){
            sportInfoList.add(new SportInfo(R.mipmap.ic_average_stride,getString(R.string.average_stride),
                        sportBean.getAverageStride() > 0 ? sportBean.getAverageStride() + "" : "--" ,
                                getString(R.string.unit_average_stride)));
        }

        if(sportBean.getType()!=SportTypeEnum.BikeIndoor.getType() &&
                sportBean.getType()!=SportTypeEnum.FreeTraining.getType() &&
                sportBean.getType()!=SportTypeEnum.CyclingOutside.getType() &&
                sportBean.getType()!=SportTypeEnum.MountainClimbing.getType() &&
                sportBean.getType()!=SportTypeEnum.OnFoot.getType()){
            // The cadence tile takes its value, truncated to int, and its unit from
            // ConversionUnit.DisCm2In, under the same five-type exclusion as stride.
            DataUnitInfo dataUnitInfo = ConversionUnit.DisCm2In(sportBean.getAverageCadence());
            int cadence = (int) dataUnitInfo.getValue();
            String cadenceUnit = dataUnitInfo.getUnit();
            String cadenceText = cadence > 0 ? cadence + "" : "--";
            sportInfoList.add(new SportInfo(R.mipmap.ic_average_cadence,getString(R.string.average_cadence),cadenceText,cadenceUnit));
        }
        // Step count is shown unless the type is BikeIndoor, FreeTraining or CyclingOutside.
        if(sportBean.getType()!=SportTypeEnum.BikeIndoor.getType() &&
                sportBean.getType()!=SportTypeEnum.FreeTraining.getType() &&
                sportBean.getType()!=SportTypeEnum.CyclingOutside.getType()){
            sportInfoList.add(new SportInfo(R.mipmap.ic_step_count,getString(R.string.step_count),
                        sportBean.getStepCount() > 0 ? sportBean.getStepCount() + "" : "--",
                                getString(R.string.unit_step)));
        }

        String heratText;
        // The average heart rate fills both the heart-rate panel text and the tile, with -- for 0
        // or less.
        if (sportBean.getAverageHeartRate() <= 0) {
            mTvAverageHeartRate.setText("--");
            heratText = "--";
        } else {
            mTvAverageHeartRate.setText(sportBean.getAverageHeartRate() + "");
            heratText =  sportBean.getAverageHeartRate() + "";
        }
        sportInfoList.add(new SportInfo(R.mipmap.ic_heart_rate,getString(R.string.average_heart),heratText,getString(R.string.unit_heart)));

        // The end time is formatted with a fixed year-month-day hour:minute pattern.
        mTvSportRecordTime.setText(DateTimeUtils.formatDateTime(sportBean.getSportEndTime(), "yyyy年MM月dd日 HH:mm"));

        // Types that cover distance show it converted by DistanceMile with two decimals and the
        // converted unit; BikeIndoor and FreeTraining reuse this headline slot for calories.
        if(mSportDetailBean.getType()!=SportTypeEnum.BikeIndoor.getType() && mSportDetailBean.getType()!=SportTypeEnum.FreeTraining.getType()){
            // 里程
            DataUnitInfo dataUnitSportInfo = ConversionUnit.DistanceMile(sportBean.getDistance());
            mTvSportMileage.setText(String.format("%.2f", dataUnitSportInfo.getValue()));
            tv_sport_mileage_unit.setText(dataUnitSportInfo.getUnit());
        }else {
            //卡路里单位
            mTvSportMileage.setText(sportBean.getCalories() > 0 ? sportBean.getCalories() + "" : "--");
            tv_sport_mileage_unit.setText(getString(R.string.unit_calorie));
        }

       // The grid gets the tile list only after every type condition above has been applied.
       mSportInfoAdapter.setData(sportInfoList);

        // Stride, max heart rate and max stride chart labels each show -- for 0 or less.
        int averageStride = sportBean.getAverageStride();
        if(averageStride<=0){
            mTvAverageStepChart.setText("--");
        }else{
            mTvAverageStepChart.setText(averageStride+"");
        }

        if (sportBean.getMaxHeartRate() <= 0) {
            mTvMaxHeartRate.setText("--");
        } else {
            mTvMaxHeartRate.setText(String.valueOf(sportBean.getMaxHeartRate()));
        }

        if(sportBean.getMaxStride()<=0){
            mTvMaxStepChart.setText("--");
        }else{
            mTvMaxStepChart.setText(sportBean.getMaxStride()+"");
        }

    }

    /**
     * Stores the bean and tries to render at once; before the view exists the call only stores it,
     * and initUI renders it later.
     */
    public void setSportDetail(SportDetailBean detailBean){
        mSportDetailBean=detailBean;
       showData();
    }

    /**
     * Gap in pixels above each split row, used both by the item decoration and by the list height
     * calculation.
     */
    private int itemSpaceHeight = 10;

    private void showPaceInfo(List<PaceBean> paceBeanList,int spendTime){
        // The same four types that showChart hides have no split section, so it is hidden and
        // nothing else in this method runs.
        if (mSportDetailBean.getType() == SportTypeEnum.BikeIndoor.getType() || mSportDetailBean.getType() == SportTypeEnum.FreeTraining.getType() ||
                       mSportDetailBean.getType() == SportTypeEnum.MountainClimbing.getType() || mSportDetailBean.getType() == SportTypeEnum.OnFoot.getType()) {
            mTvPaceTitle.setVisibility(View.GONE);
            mClPaceContainer.setVisibility(View.GONE);
            return;
        }

        // fastPace is used only to write --; a positive value leaves the label to the split branch
        // below, which fills it from the fastest split.
        int fastPace=(int) ConversionUnit.SoprtPace(mSportDetailBean.getFastPace()).getValue();

        DataUnitInfo dataPace = ConversionUnit.SoprtPace(mSportDetailBean.getAverPace());
        long averPace = (long) dataPace.getValue();
        String paceUnit = dataPace.getUnit();
        if(fastPace<=0){
            mTvFastPace.setText("--");
        }

        // The chart's max-pace label is filled from minPace as given to setPaceData, converted by
        // SoprtPace.
        if(minPace<=0){
            mTvMaxPaceChart.setText("--");
        }else{
            long time = (long) ConversionUnit.SoprtPace(minPace).getValue();

            mTvMaxPaceChart.setText(SportTimeUtil.timeFormat(time));
        }

        if(averPace<=0){
            mTvAveragePace1.setText("--");
            mTvAveragePaceChart.setText("--");
        }else{
            mTvAveragePace1.setText(SportTimeUtil.timeFormat(averPace));
            mTvAveragePaceChart.setText(SportTimeUtil.timeFormat(averPace));
        }

        tv_fast_pace_unit.setText("/"+paceUnit);
        tv_average_pace_unit1.setText("/"+paceUnit);

        // The unit label comes from converting 1000 through DistanceMile; when the current user's
        // stored unit type equals "2" it is printed with two decimals, otherwise with none.
        DataUnitInfo dataDistance = ConversionUnit.DistanceMile(1000);
        String distanceUnit = dataDistance.getUnit();
        float distance = dataDistance.getValue();
        boolean unit = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("2");

        String distanceText = unit?String.format("%.2f%s", distance, distanceUnit) : String.format("%.0f%s", distance, distanceUnit);
        // The list header combines the pace unit and the converted distance through the pace_title
        // format; the chart label wraps the unit as (/unit).
        tv_pace_unit.setText(getResources().getString(R.string.pace_title,paceUnit,distanceText));
        tv_chart_pace_unit.setText("(/"+paceUnit+")");

        // 路程必须大于1公里才显示该文本内容
        if (mSportDetailBean.getDistance() < 1000 || paceBeanList==null || paceBeanList.size() == 0) {

            // Reached when the distance is below 1000 or there are no splits; the list and its
            // title are hidden and the fast-pace text is not set here.
            mTvPaceTitle.setVisibility(View.GONE);
            mClPaceContainer.setVisibility(View.GONE);

        } else {
            // minCostTime starts from the first entry even if that entry is skipped below, and
            // minPos changes only on a strictly smaller time, so ties keep the earliest index.
            int allTime = 0;
            int maxCostTime = 0;
            int minCostTime = paceBeanList.get(0).getConsumeTime();
            int minPos = 0;
            for (int index = 0; index < paceBeanList.size(); index++) {

                PaceBean paceBean = paceBeanList.get(index);
                // Entries with distance below 1 are left out of the max and min search but are
                // still numbered and averaged below.
                if (paceBean.getDistance() < 1) {
                    // 不录入进度
                    continue;
                }

                int costTime = paceBean.getConsumeTime();
                // 最大时间
                if (costTime > maxCostTime) {
                    maxCostTime = costTime;
                }

                // 最小时间
                if (costTime < minCostTime) {
                    minCostTime = costTime;
                    minPos = index;
                }
            }

            // 秒数 向前取整到分钟
            int maxValue = maxCostTime % 60;
            // maxValue is always 0 to 59, so 60 - maxValue is always added: 305 becomes 305 + 55 =
            // 360, and an exact 300 also becomes 360.
            maxCostTime = (maxCostTime + (maxValue < 60 ? (60 - maxValue) : maxValue));

            // Every entry, skipped or not, gets its 1-based position, the shared rounded maximum,
            // and a flag true only for the fastest split.
            for (int index = 0; index < paceBeanList.size(); index++) {
                PaceBean paceBeann = paceBeanList.get(index);
                paceBeann.setCurrentKilometer(index + 1);
                paceBeann.setMaxConsumeTime(maxCostTime);
                paceBeann.setMinConsume(minPos == index);
            }

            // 平均配速 取所有的秒数的平均值
            int kilometer = paceBeanList.size();
            // kilometer is at least 1 here because the empty case took the other branch; the
            // integer mean includes the short entries.
            for (int index = 0; index < paceBeanList.size(); index++) {
                PaceBean paceBeann = paceBeanList.get(index);
                allTime += paceBeann.getConsumeTime();
            }
            allTime = allTime / kilometer;

           // minPos is reused to hold the fastest split's consume time converted by SoprtPace,
           // which becomes the fast-pace text.
           minPos = (int) ConversionUnit.SoprtPace(paceBeanList.get(minPos).getConsumeTime()).getValue();

           mTvFastPace.setText(SportTimeUtil.timeFormat(minPos));

			// The adapter receives the same list objects that were updated above.
			mAdapter.setPaceBeans(paceBeanList);

            // 动态计算高度
            int itemHeight = ScreenUtils.dp2px(getLifecycleActivity().getApplicationContext(), 30);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRvPace.getLayoutParams();
            // The list height is set to fit every row: with a 30 dp item that is 90 px and 5
            // splits, it is 5 * 90 + 5 * 10 = 500 px.
            layoutParams.height = itemHeight * paceBeanList.size() + (itemSpaceHeight * paceBeanList.size());

            // Setting the params again makes the new height take effect.
            mRvPace.setLayoutParams(layoutParams);

        }
    }

    private void initData() {
        // Renders the bean if setSportDetail already supplied one; otherwise rendering waits for
        // setSportDetail.
        showData();
    }

    /**
     * 设置心率曲线数据
     */
    public void setHealthRateData(List<BaseChartData> dataValues,String name) {
        // Red line with a fill from fully transparent red to opaque red; it is only stored until
        // initView.
        healthData = possLineData(dataValues, Color.RED, new int[]{Color.parseColor("#00ff0000"), Color.parseColor("#ffff0000")},name);
    }

    /**
     * The bounds are kept for the axis formatter and the max-pace label, while the series reaches
     * the chart only if this runs before initView.
     */
    public void setPaceData(List<BaseChartData> dataValues,String name,int maxPace,int miniPace) {
        this.maxPace=maxPace;
        this.minPace=miniPace;
        pacehData = possLineData(dataValues, Color.GREEN, new int[]{Color.parseColor("#0000FF00"), Color.parseColor("#ff00FF00")},name);
    }


    public void setStepPaceData(List<BaseChartData> dataValues,String name) {
        // Orange line whose fill goes from transparent to opaque in the same colour; it is stored
        // for initView.
        stepPaceData = possLineData(dataValues, Color.parseColor("#ffae00"), new int[]{Color.parseColor("#00ffae00"), Color.parseColor("#ffffae00")},name);
    }

    /**
     * Same as the four-argument form with no fill gradient.
     */
    private ArrayList<ChartShowConfig> possLineData(List<BaseChartData> dataValues, int lineColor,String name) {
        return possLineData(dataValues, lineColor, null,name);
    }

    /**
     * 组装显示数据
     */
    private ArrayList<ChartShowConfig> possLineData(List<BaseChartData> dataValues, int lineColor, int[] fillDrawable,String name) {
        // Wraps a single series, with its name, line colour, optional fill and values, in the list
        // form the chart's setDataValue takes.
        ArrayList<ChartShowConfig> lists = new ArrayList<>();
        ChartShowConfig chartShowData = new ChartShowConfig();
        chartShowData.setName(name);
        chartShowData.setChartColor(lineColor);
        chartShowData.setFillDrawable(fillDrawable);

        chartShowData.setDataValues(dataValues);
        lists.add(chartShowData);

        return lists;
    }

    /**
     * 设置心率图数据
     * @param pieShowDataList
     */
    public void setPieShowDataList(List<PieShowData> pieShowDataList) {
        // Only stored; initView pushes it to the pie view if it is set before the UI is built.
        this.pieShowDataList = pieShowDataList;
    }

    /**
     * Returns the cl_content_view layout found in initView, which is null until initView has run.
     */
    public  View getContentView(){
        return mClContentView;
    }
}
