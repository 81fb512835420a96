/*
 * Shows the day's step, distance and calorie summary above a semicircle progress gauge, and
 * reports taps on it. initUI finds the child views, attaches this class as their click listener,
 * and then draws a zero state whose goal comes from the BLE SDK's device config. setSportShow
 * stores a SportShow and renders it, and UpDataUI renders the stored one again. Each text setter
 * builds its string on the calling thread and posts setText to the view's queue. Taps become a
 * MainSportType passed to MainSportViewCallback, while the info icon is sent to a separate click
 * listener.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.MainSportType;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.view.object.SportShow;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

public class MainSportHeadView extends MainBaseView implements View.OnClickListener {


    /**
     * Only taps on the step info icon reach this listener. Its type is the interface nested in
     * MainSportView, so callers pass that type and not this class's own OnViewClickListener.
     */
    private MainSportView.OnViewClickListener mOnViewClickListener;
    private SemicircleProgressView mProgressView;
    private TextView targetDifference;
    private TextView distanceValue;
    private TextView caloriesValue;
    /**
     * Last data given to setSportShow. It is null until the first call, so UpDataUI does nothing
     * before then.
     */
    private SportShow mShowData;
    private MainSportViewCallback sportViewCallback;
    private ImageView mIvStepAbout;
    private TextView mTv_calories_unit;
    private TextView mTv_distance_unit;


    public MainSportHeadView(Context context) {
        super(context);
    }

    public MainSportHeadView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainSportHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSportHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected void initUI(View mainView) {

        // All fields must be assigned before showNoData at the end, because the setters it calls
        // dereference them.
        mProgressView = (SemicircleProgressView) mainView.findViewById(R.id.progress_view);

        targetDifference = mainView.findViewById(R.id.tv_step_target);

        distanceValue = mainView.findViewById(R.id.tv_distance_value);

        caloriesValue = mainView.findViewById(R.id.tv_calories_value);

        mTv_distance_unit = mainView.findViewById(R.id.tv_distance_unit);
        mTv_calories_unit = mainView.findViewById(R.id.tv_calories_unit);


        targetDifference.setOnClickListener(this);
        mProgressView.setOnClickListener(this);
        distanceValue.setOnClickListener(this);
        // The title and unit labels are not kept in fields. Registering them lets a tap anywhere
        // in a block count as a tap on that metric.
        findViewById(R.id.tv_distance_title).setOnClickListener(this);
        findViewById(R.id.tv_distance_unit).setOnClickListener(this);
        caloriesValue.setOnClickListener(this);
        findViewById(R.id.tv_calories_title).setOnClickListener(this);
        findViewById(R.id.tv_calories_unit).setOnClickListener(this);

        mIvStepAbout = (ImageView) findViewById(R.id.iv_step_about);
        mIvStepAbout.setOnClickListener(this);


        showNoData();
    }


    /**
     * Zero state. With a goal of 8000, the difference text is sport_str2 formatted with 8000 and
     * the gauge is set to 0 of 8000. A goal of 0 or less shows the completion string instead.
     */
    public void showNoData() {
        setSportValue(0);
        int goalStep = ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue();
        setTargetDifference(goalStep);
        setDistanceValue(0);
        setCaloriesValue(0);
        mProgressView.setProgress(goalStep, 0);
    }

    /**
     * A negative sport value counts as missing, so the full target is shown as the difference. A
     * negative distance or calories of 0 or less leaves the previous text in place. The gauge gets
     * the raw sport value with no clamping.
     */
    private void setValue(SportShow mShowData) {
        if (mShowData.getSportValue() >= 0) {
            setSportValue(mShowData.getSportValue());
            // With target 8000 and 5200 steps, the difference is 2800. With 9000 steps it is -800,
            // which shows the completion string.
            setTargetDifference(mShowData.getTargetValue() - mShowData.getSportValue());
        } else {
            setTargetDifference(mShowData.getTargetValue());
        }
        if (mShowData.getDistanceValue() >= 0f) {
            setDistanceValue(mShowData.getDistanceValue());
        }
        if (mShowData.getCaloriesValue() > 0f) {
            setCaloriesValue(mShowData.getCaloriesValue());
        }
        int mProgress;
        mProgress = mShowData.getSportValue();
        setProgressValue(mShowData.getTargetValue(), mProgress);
    }


    private void setSportValue(int i) {

    }

    private void setProgressValue(int target, int sport) {
        mProgressView.setProgress(target, sport);
    }

    /**
     * Requires a non-null argument, because setValue reads it right away.
     */
    public void setSportShow(SportShow mShowData) {
        this.mShowData = mShowData;
        setValue(mShowData);
    }

    /**
     * Runs setValue again on the stored data, so the conversions and strings are recomputed.
     */
    public void UpDataUI() {
        if (mShowData != null) {
            setValue(mShowData);
        }
    }

    /**
     * A positive size formats sport_str2 with the count. Zero or a negative size shows
     * sport_CompleteStr.
     */
    private void setTargetDifference(int size) {
        String str = null;
        if (size > 0) {
            str = getResources().getString(R.string.sport_str2, size);
        } else {
            str = getResources().getString(R.string.sport_CompleteStr);
        }
        // str is assigned twice, so it is not effectively final. This copy is what the Runnable
        // captures.
        String finalStr = str;
        targetDifference.post(new Runnable() {
            @Override
            public void run() {
                targetDifference.setText(finalStr);
            }
        });
    }

    private void setDistanceValue(float size) {
        // The number and the unit label come from the same DataUnitInfo, so they always match.
        final DataUnitInfo disInof = ConversionUnit.DistanceMile(size);
        // The converted value is multiplied by 1000, passed through m2Km and printed with two
        // decimals. String.format uses the default locale, so the decimal separator can be a
        // comma.
        String str = String.format("%.2f",ValueFormatHelp.m2Km(disInof.getValue() * 1000));
        distanceValue.post(new Runnable() {
            @Override
            public void run() {
                distanceValue.setText(str);
                mTv_distance_unit.setText(disInof.getUnit());
            }
        });
    }

    private void setCaloriesValue(float size) {
        // The value is converted with cal2Kcal and rounded to a whole number by "%.0f".
        String str = String.format("%.0f",ValueFormatHelp.cal2Kcal(size));
        caloriesValue.post(new Runnable() {
            @Override
            public void run() {
                caloriesValue.setText(str);
            }
        });
    }

    public void setShowStepTip(boolean isShow) {
        // INVISIBLE keeps the icon's layout space, so the neighbouring views do not shift.
        mIvStepAbout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int loadLayout() {
        return R.layout.layout_main_sport_view;
    }

    @Override
    public void onClick(View v) {
        // The gauge and the difference text both mean steps, and each metric's value, title and
        // unit share one type. iv_step_about is the last case, so it needs no break.
        switch (v.getId()) {
            case R.id.progress_view:
            case R.id.tv_step_target:
                sendSportType(MainSportType.Sport);
                break;
            case R.id.tv_distance_value:
            case R.id.tv_distance_title:
            case R.id.tv_distance_unit:
                sendSportType(MainSportType.Distance);
                break;
            case R.id.tv_calories_value:
            case R.id.tv_calories_title:
            case R.id.tv_calories_unit:
                sendSportType(MainSportType.Calories);
                break;
            case R.id.iv_step_about:
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onClick(v);
                }
        }
    }

    public void setOnSportViewCallback(MainSportViewCallback sportViewCallback) {
        this.sportViewCallback = sportViewCallback;
    }

    /**
     * With no callback set, the tap is dropped without notice.
     */
    private void sendSportType(MainSportType mainSportType) {
        if (sportViewCallback != null) {
            sportViewCallback.SportType(mainSportType);
        }
    }

    public interface OnViewClickListener {

        void onClick(View view);
    }

    public void setOnViewClickListener(MainSportView.OnViewClickListener viewClickListener) {
        this.mOnViewClickListener = viewClickListener;
    }
}
