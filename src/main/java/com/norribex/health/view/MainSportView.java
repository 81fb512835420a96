/*
 * Circular-progress version of the sport card. It shows the step count in a custom font, plus
 * remaining-to-goal, distance and calorie texts whose numbers are enlarged and coloured by spans.
 * The data flow matches MainSportHeadView: initUI draws a zero state, setSportShow stores and
 * renders a SportShow, and UpDataUI renders it again. Progress is clamped to the target and pushed
 * to the bar only when it grows or the target changes. Taps map to MainSportType for
 * MainSportViewCallback, and the info icon goes to OnViewClickListener.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.MainSportType;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.view.object.SportShow;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

public class MainSportView extends MainBaseView implements View.OnClickListener {
    private CustomCircleProgressBar showSportProgress;
    private TextView sportValue, targetDifference, distanceValue, caloriesValue;
    private SportShow mShowData;
    private MainSportViewCallback sportViewCallback;
    private ImageView mIvStepAbout;
    private OnViewClickListener mOnViewClickListener;

    public MainSportView(Context context) {
        super(context);
    }

    public MainSportView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainSportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected void initUI(View mainView) {
        sportValue = mainView.findViewById(R.id.sportValue);
        targetDifference = mainView.findViewById(R.id.targetDifference);
        distanceValue = mainView.findViewById(R.id.distanceValue);
        caloriesValue = mainView.findViewById(R.id.caloriesValue);
        sportValue.setOnClickListener(this);
        // createFromAsset throws if the font asset is missing, so this file must ship in
        // assets/fonts.
        sportValue.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf"));
        targetDifference.setOnClickListener(this);
        distanceValue.setOnClickListener(this);
        findViewById(R.id.distance_layout).setOnClickListener(this);
        findViewById(R.id.distance_icon).setOnClickListener(this);
        caloriesValue.setOnClickListener(this);
        findViewById(R.id.cal_icon).setOnClickListener(this);
        findViewById(R.id.ll_calories).setOnClickListener(this);
        mIvStepAbout = (ImageView) findViewById(R.id.iv_step_about);
        mIvStepAbout.setOnClickListener(this);
        showSportProgress = (CustomCircleProgressBar) findViewById(R.id.showSportProgress);
        showSportProgress.setOutsideColor(getResources().getColor(R.color.blue_circle));
        // Called last because every setter it reaches uses views assigned above.
        showNoData();
    }

    public void showNoData() {
        // setSportValue ignores 0, so the step text keeps whatever the layout gave it.
        setSportValue(0);
        setTargetDifference(ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue());
        setDistanceValue(0);
        setCaloriesValue(0);
        showSportProgress.setProgress(0);
    }

    /**
     * The text rules match MainSportHeadView: a negative step count shows the full target, a
     * negative distance is skipped, and calories of 0 or less are skipped.
     */
    private void setValue(SportShow mShowData) {
        if (mShowData.getSportValue() >= 0) {
            setSportValue(mShowData.getSportValue());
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
        int mProgress = 0;
        // Clamps progress to the target, so 9000 steps against 8000 gives 8000 and a full bar.
        if (mShowData.getSportValue() > mShowData.getTargetValue()) {
            mProgress = mShowData.getTargetValue();
        } else {
            mProgress = mShowData.getSportValue();
        }
        setProgressValue(mShowData.getTargetValue(), mProgress);
    }

    /**
     * PV is the target and SV is the progress.
     */
    private void setProgressValue(final int PV, final int SV) {

        // && binds tighter than ||. An update runs when SV is positive and above the stored value,
        // or when the target differs from the bar's max. With 3000 stored and a max of 8000, SV
        // 2500 is skipped and SV 3500 goes through.
        if (SV > 0 && SV > showSportProgress.getProgressValueInfo() || PV != showSportProgress.getMaxProgress()) {
            // The value is stored right away, before the posted work runs. A second call made
            // before then compares against the new value.
            showSportProgress.setProgressValueInfo(SV);
            showSportProgress.post(new Runnable() {
                @Override
                public void run() {

                    // Reads the stored value when the Runnable runs. Because SV is clamped to PV,
                    // the else branch is taken when SV equals the target.
                    if (showSportProgress.getProgressValueInfo() < PV) {
                        showSportProgress.setMaxProgress(PV);
                        if (SV > 0) {
                            showSportProgress.setProgress(SV);
                        }
                    } else {
                        showSportProgress.setProgressValue(SV);
                    }
                }
            });
        }


    }

    public void setSportShow(SportShow mShowData) {
        this.mShowData = mShowData;
        setValue(mShowData);
    }

    public void UpDataUI() {
        if (mShowData != null) {
            setValue(mShowData);
        }
    }


    /**
     * Only positive counts are written. 0 or a negative count leaves the previous text.
     */
    private void setSportValue(final int value) {

        if (value > 0) {
            sportValue.post(new Runnable() {
                @Override
                public void run() {
                    sportValue.setText("" + value);
                }
            });
        }
    }

    private void setTargetDifference(int size) {
        String str = null;
        if (size > 0) {
            str = getResources().getString(R.string.sport_str2, size);
        } else {
            str = getResources().getString(R.string.sport_CompleteStr);
        }
        // str is reassigned, so this effectively final copy is what the Runnable captures.
        String finalStr = str;
        targetDifference.post(new Runnable() {
            @Override
            public void run() {
                targetDifference.setText(finalStr);
                // The styling reads the text back from the view, so it must run after setText
                // inside the same Runnable.
                setTextViewStyle(targetDifference, R.color.main_textColor);
            }
        });
    }


    /**
     * Finds the number with PatternHelp.getStrNumber and its first position with indexOf. It
     * colours the number and draws it 5 px larger than the view's size, and draws everything after
     * it 5 px smaller; text before the number is left unchanged. At 40 px, a 4-character number at
     * index 0 in a 7-character text gets 45 px on characters 0 to 4 and 35 px on 4 to 7.
     */
    private void setTextViewStyle(TextView textView, int colorId) {

        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        String strSize = PatternHelp.getStrNumber(text);
        int position = text.indexOf(strSize);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), position, position + strSize.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getTextSize returns pixels, and AbsoluteSizeSpan(int) reads its size as pixels, so the
        // offsets of 5 are in pixels.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() + 5)), position, position + strSize.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() - 5)), position + strSize.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    private void setDistanceValue(float size) {
        final DataUnitInfo disInof = ConversionUnit.DistanceMile(size);

        float distValue = disInof.getValue() * 1000;
        // The number and the unit go into one sport_str4 string, so the styling treats the unit as
        // trailing text and shrinks it.
        final String str = getResources().getString(R.string.sport_str4, ValueFormatHelp.m2Km(distValue), disInof.getUnit());
        distanceValue.post(new Runnable() {
            @Override
            public void run() {
                distanceValue.setText(str);
                setTextViewStyle(distanceValue, R.color.main_textColor);
            }
        });
    }

    private void setCaloriesValue(float size) {
        // The string is built with the kcal value now, and setText and the styling are posted to
        // the view.
        final String str = getResources().getString(R.string.sport_str6, ValueFormatHelp.cal2Kcal(size));

        caloriesValue.post(new Runnable() {
            @Override
            public void run() {
                caloriesValue.setText(str);
                setTextViewStyle(caloriesValue, R.color.main_textColor);
            }
        });
    }

    public void setShowStepTip(boolean isShow) {
        mIvStepAbout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_sport_layout;
    }

    @Override
    public void onClick(View v) {
        // Several ids share each type, so a tap on a metric's value, icon or layout is reported
        // the same way.
        switch (v.getId()) {
            case R.id.sportValue:
                sendSportType(MainSportType.Sport);
                break;
            case R.id.targetDifference:
                sendSportType(MainSportType.Sport);
                break;
            case R.id.caloriesValue:
                sendSportType(MainSportType.Calories);
                break;
            case R.id.distanceValue:
                sendSportType(MainSportType.Distance);
                break;

            case R.id.distance_icon:
            case R.id.distance_layout:
                sendSportType(MainSportType.Distance);
                break;
            case R.id.cal_icon:
            case R.id.ll_calories:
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

    private void sendSportType(MainSportType mainSportType) {
        if (sportViewCallback != null) {
            sportViewCallback.SportType(mainSportType);
        }
    }

    /**
     * MainSportHeadView also uses this interface for its info icon.
     */
    public interface OnViewClickListener {

        void onClick(View view);
    }

    public void setOnViewClickListener(OnViewClickListener viewClickListener) {
        this.mOnViewClickListener = viewClickListener;
    }
}
