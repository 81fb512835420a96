/*
 * A card view that shows the latest reading for one bracelet measurement kind, or a no-data layout
 * when there is nothing valid to show. Subclasses supply the kind and the title through
 * setViewType and setTitleID, which initUI calls while binding views from the layout given by
 * loadLayout; initType then picks the hint text and images for that kind. Callers pass a
 * BraceletValueBean to setShowData, which stores it and posts showData, where the reading becomes
 * a styled SpannableString scaled down to fit tv_value. SetData runs a menstrual-cycle analysis on
 * the database executor and posts the result back to the view's thread to set date and icon
 * visibility.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.CustomTypefaceSpan;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.MenstrualAnalyzeBean;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.ThreePoolManager;
import com.norribex.health.view.object.BraceletValueBean;
import com.norribex.recycler.RecyclerViewType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BraceletTypeViewBase extends MainBaseView {
    /**
     * Assigned once in initUI from setViewType; initType and showData both branch on it, so it
     * must be set before either runs.
     */
    private BraceletEnum viewType;
    private TextView tv_type, tv_date, tv_value,temp_status,tv_nodata_hint;
    private ImageView iv_value, iv_bottom_type, iv_bg;
    /**
     * Formats as month/day; SimpleDateFormat is not thread-safe, and both uses here run inside
     * runnables posted to the view's thread.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd");
    /**
     * Stays null until setShowData is called, so getShowData returns null before that.
     */
    private BraceletValueBean braceletValueBean;
    private View noData_layout;
    private ImageView iv_nodata_bottom;

    public BraceletTypeViewBase(Context context) {
        super(context);
    }

    public BraceletTypeViewBase(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public BraceletTypeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BraceletTypeViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    public BraceletEnum getViewType() {
        return viewType;
    }

    @Override
    protected void initUI(View root) {
        // This must come before initType, because a switch on a null enum value throws
        // NullPointerException.
        viewType = setViewType();
        tv_type = (TextView) root.findViewById(R.id.tv_type);
        tv_date = (TextView) root.findViewById(R.id.tv_date);
        iv_value = (ImageView) root.findViewById(R.id.iv_value);
        tv_value = (TextView) root.findViewById(R.id.tv_value);
        iv_bottom_type = (ImageView) root.findViewById(R.id.iv_bottom_type);
        noData_layout=root.findViewById(R.id.noData_layout);
        tv_nodata_hint=(TextView)root.findViewById(R.id.tv_nodata_hint);
        iv_nodata_bottom=(ImageView)root.findViewById(R.id.iv_nodata_bottom);
        iv_bg=(ImageView)root.findViewById(R.id.iv_bg);
        temp_status=(TextView)root.findViewById(R.id.temp_status);
        // initType writes into the views bound just above, so it must follow the findViewById
        // calls.
        initType();
        tv_type.setText(setTitleID());
        // The electricity flag chooses which decoration is shown: the full background iv_bg, or
        // the bottom image inside the no-data layout.
        if(SystemActionHelp.isElectricity()){
            iv_bg.setVisibility(GONE);
            iv_nodata_bottom.setVisibility(VISIBLE);
        }else {
            iv_bg.setVisibility(VISIBLE);
            iv_nodata_bottom.setVisibility(INVISIBLE);
        }
        // The card starts in the no-data state and changes only when setShowData supplies a
        // reading.
        isShowData(false);
    }

    public BraceletValueBean getShowData() {
        return braceletValueBean;
    }

    private void showData() {
        // post runs the body on the view's thread. The bean is read when the runnable runs, not
        // when it is posted.
        post(new Runnable() {
            @Override
            public void run() {
                // For example, a date with value 0 and no other data shows the no-data layout,
                // while other data alone is enough to show the reading.
                if (!(braceletValueBean.getDate() != null && braceletValueBean.getValue() > 0 || braceletValueBean.getOtherData() != null)) {// 既无有效日期和数值，也无其他数据（如经期）时显示无数据布局
                    isShowData(false);
                    return;
                }
                // The date may be null when only other data is present, and the date label is then
                // left empty.
                String time = braceletValueBean.getDate() != null ? timeFormat.format(braceletValueBean.getDate()) : "";
                tv_date.setText(time);
                Bitmap bitmap = braceletValueBean.getBitmap();
                if (bitmap != null) {
                    iv_value.setImageBitmap(bitmap);
                }
                isShowData(true);
                SpannableString msp = null;
                // The light typeface is loaded from assets on each call and is applied only to the
                // number segments.
                Typeface typefaceLight =  Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");

                if (viewType == BraceletEnum.Sleep) {
                    // The value is taken as minutes. For example, 135 gives hour "2" and min "15",
                    // so the text is 2, the hour unit, 15, the minute unit. curLength tracks the
                    // end of each segment as spans are laid down one after another.
                    String hour = (int) (braceletValueBean.getValue() / 60) + "";
                    String time_hour = getContext().getString(R.string.hour);
                    String min = (int) (braceletValueBean.getValue() % 60) + "";
                    String time_minute = getContext().getString(R.string.time_minute);
                    String finishString = hour + time_hour + min + time_minute;
                    msp = new SpannableString(finishString);
                    int curLength = 0;
                    int index = curLength;
                    curLength +=hour.length();
                    setTextSp(msp,(int) getDimension(R.dimen.bracelet_value_size), index, curLength, getResources().getColor(R.color.colorBlack), Typeface.NORMAL);
                    // Number segments use the value size, black colour and the light face. Unit
                    // segments use the unit size and unit colour.
                    msp.setSpan (new CustomTypefaceSpan(typefaceLight), index, curLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    index=curLength;
                    curLength+=time_hour.length();
                    setTextSp(msp, (int) getDimension(R.dimen.bracelet_unit_size), index, curLength,  getResources().getColor(R.color.colorUnit), Typeface.NORMAL);

                    index = curLength;
                    curLength+=min.length();
                    setTextSp(msp,(int) getDimension(R.dimen.bracelet_value_size), index, curLength,  getResources().getColor(R.color.colorBlack), Typeface.NORMAL);
                    msp.setSpan (new CustomTypefaceSpan(typefaceLight), index, curLength,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    index=curLength;
                    curLength+=time_minute.length();
                    setTextSp(msp, (int) getDimension(R.dimen.bracelet_unit_size), index, curLength, getResources().getColor(R.color.colorUnit), Typeface.NORMAL);

                }else if(viewType == BraceletEnum.MenstrualCycle){
                    if(braceletValueBean.getOtherData()!=null){
                        // The first prepared span string from the analysis is used as it is,
                        // without the size and colour spans below. refitSpannableString later adds
                        // a RelativeSizeSpan to this same object, which the bean still holds.
                        msp = braceletValueBean.getOtherData().getAnalyzeList().get(0);
                    }
                }
                else {
                    // The default case appends the unit to the raw number text, and curLength
                    // marks where the number ends and the unit begins.
                    String value = braceletValueBean.getValue() + (braceletValueBean.getUnit() != null ? braceletValueBean.getUnit() : "");
                    msp = new SpannableString(value);
                    int  curLength = (braceletValueBean.getValue() + "").length();
                    if(viewType==BraceletEnum.Pressure){
                        // Pressure rounds to a whole number and puts the unit into the temp_status
                        // chip instead of the string. For example, 72.6 becomes "73" with
                        // curLength 2, and the chip is tinted by getPressureColor for that value.
                        value = String.format("%.0f",braceletValueBean.getValue());
                        msp = new SpannableString(value);
                        curLength = (String.format("%.0f",braceletValueBean.getValue())).length();
                        temp_status.setVisibility(VISIBLE);
                        temp_status.setText(braceletValueBean.getUnit());
                        showStatusBgColor( temp_status, OtherTools.getPressureColor(getContext().getApplicationContext(),braceletValueBean.getValue()));
                    }else {
                        if(viewType==BraceletEnum.HeartRate||viewType==BraceletEnum.Oxygen) {
                            // Heart rate and oxygen round the number but keep the unit in the
                            // string. For example, 98.4 with unit "%" gives "98%" and curLength 2.
                            value = String.format("%.0f", braceletValueBean.getValue()) + (braceletValueBean.getUnit() != null ? braceletValueBean.getUnit() : "");
                            msp = new SpannableString(value);
                            curLength = String.format("%.0f", braceletValueBean.getValue()).length();
                        }else {
                            if(viewType==BraceletEnum.AmbientAlcohol) {
                                // The raw value is converted to a display value and unit. The
                                // converted unit is written back into the bean so that the unit
                                // span below measures the same text that was appended here.
                                DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversionEnv(braceletValueBean.getValue());
                                braceletValueBean.setUnit(dataUnitInfo.getUnit());
                                value = dataUnitInfo.getShowValue() + dataUnitInfo.getUnit();
                                msp = new SpannableString(value);
                                curLength = dataUnitInfo.getShowValue().length();
                            }
                        }
                    }

                    // The number always spans 0 to curLength. The unit span then runs from there
                    // for the unit's length.
                    int   index = 0;
                    setTextSp(msp, (int) getDimension(R.dimen.bracelet_value_size), index, curLength, getResources().getColor(R.color.colorBlack), Typeface.NORMAL);
                    msp.setSpan(new CustomTypefaceSpan(typefaceLight), index, curLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    index += curLength;
                    // Pressure is skipped here because its string holds no unit text.
                    if(viewType!=BraceletEnum.Pressure) {
                        if (braceletValueBean.getUnit() != null) {
                            // The end must not pass msp's length, or setSpan throws
                            // IndexOutOfBoundsException, so the unit measured here must be the one
                            // appended above.
                            curLength += braceletValueBean.getUnit().length();
                            setTextSp(msp, (int) getDimension(R.dimen.bracelet_unit_size), index, curLength, getResources().getColor(R.color.colorUnit), Typeface.NORMAL);
                        }
                    }
                }

                // The measured width is 0 before the first layout pass, so fitting is deferred
                // until a layout has happened.
                int width = tv_value.getMeasuredWidth();
                if (width > 0) {
                    refitSpannableString(msp, width);
                    tv_value.setText(msp);
                } else {
                    // The anonymous listener can only capture effectively final locals, hence the
                    // copy.
                    final SpannableString finalMsp = msp;
                    tv_value.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener is removed first so that the fit and setText happen
                            // once, not on every later layout.
                            tv_value.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            refitSpannableString(finalMsp, tv_value.getMeasuredWidth());
                            tv_value.setText(finalMsp);
                        }
                    });
                }
            }
        });

    }

    /**
     * The colour is set only when the background is a GradientDrawable, and any other background
     * is left unchanged.
     */
    private void showStatusBgColor(TextView textView,int color){
        if(textView.getBackground() instanceof GradientDrawable){
            GradientDrawable gradientDrawable=(GradientDrawable)textView.getBackground();
            gradientDrawable.setColor(color);
            textView.setBackground(gradientDrawable);
        }
    }
    /**
     * 文字宽度超出可用宽度时按比例缩小
     */
    private void refitSpannableString(SpannableString spannableString, int viewWidth) {
        // The available width is viewWidth minus this card's left and right padding. For example,
        // 300 minus 10 and 10 gives 280. A text measuring 350 then gets a RelativeSizeSpan of 0.8
        // over the whole string, and text that already fits is not touched.
        if(viewWidth>0) {
            int pl = getPaddingLeft();
            int pr = getPaddingRight();
            int aWidth = viewWidth - pl - pr;
            float mTextLengthPixel = Layout.getDesiredWidth(spannableString, tv_value.getPaint());
            if (mTextLengthPixel > aWidth) {
                float size = aWidth / mTextLengthPixel;
                spannableString.setSpan(new RelativeSizeSpan(size), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }
    /**
     * Each kind sets its no-data hint, its no-data bottom image and its background. The
     * electricity flag picks between two icon sets for the bottom icon. MenstrualCycle uses one
     * icon either way and the same image for background and no-data bottom. Other kinds keep the
     * layout's defaults.
     */
    private void initType() {
        switch (viewType) {
            case HeartRate:

                tv_nodata_hint.setText(R.string.bracele_heart_hint);
                iv_nodata_bottom.setImageResource(R.mipmap.heart_bg);
                iv_bg.setImageResource(R.mipmap.ic_home_heart_rate_bg);
                if(SystemActionHelp.isElectricity()){
                    iv_bottom_type.setImageResource(R.mipmap.heart);
                    break;
                }
                iv_bottom_type.setImageResource(R.mipmap.ic_home_heart_rate_small);
                break;
            case Pressure:

                tv_nodata_hint.setText(R.string.bracele_pressure_hint);
                iv_nodata_bottom.setImageResource(R.mipmap.pressure_bg);
                iv_bg.setImageResource(R.mipmap.ic_home_pressure_bg);
                if(SystemActionHelp.isElectricity()){
                    iv_bottom_type.setImageResource(R.mipmap.pressure);
                    break;
                }
                iv_bottom_type.setImageResource(R.mipmap.ic_home_pressure_small);
                break;
            case Oxygen:

                tv_nodata_hint.setText(R.string.bracele_blood_oxygen_hint);
                iv_nodata_bottom.setImageResource(R.mipmap.oxygen_bg);
                iv_bg.setImageResource(R.mipmap.ic_home_blood_oxygen);
                if(SystemActionHelp.isElectricity()){
                    iv_bottom_type.setImageResource(R.mipmap.blood_oxygen);
                    break;
                }
                iv_bottom_type.setImageResource(R.mipmap.ic_home_blood_oxygen_small);
                break;
            case Sleep:

                tv_nodata_hint.setText(R.string.bracele_sleep_hint);
                iv_nodata_bottom.setImageResource(R.mipmap.sleep_bg);
                iv_bg.setImageResource(R.mipmap.ic_home_sleep_bg);
                if(SystemActionHelp.isElectricity()){
                    iv_bottom_type.setImageResource(R.mipmap.sleep);
                    break;
                }
                iv_bottom_type.setImageResource(R.mipmap.ic_home_sleep_small);
                break;
            case AmbientAlcohol:

                tv_nodata_hint.setText(R.string.bracele_environment_hint);
                iv_nodata_bottom.setImageResource(R.mipmap.environment_bg);
                iv_bg.setImageResource(R.mipmap.ic_home_env_alcohol_bg);
                if(SystemActionHelp.isElectricity()){
                    iv_bottom_type.setImageResource(R.mipmap.icon_environment);
                    break;
                }
                iv_bottom_type.setImageResource(R.mipmap.ic_home_env_alcohol_small);
                break;
            case MenstrualCycle:
                iv_bottom_type.setImageResource(R.mipmap.ic_menstrual_cycle);
                tv_nodata_hint.setText(R.string.bracele_menstruation_hint);
                iv_nodata_bottom.setImageResource(R.mipmap.ic_home_physiological_cycle_bg);
                iv_bg.setImageResource(R.mipmap.ic_home_physiological_cycle_bg);
                break;
            default:
                break;
        }
    }
    /**
     * The analysis runs on the database executor to stay off the view's thread. today_end holds
     * the start of the current day as returned by getOneDayStart.
     */
    public  void SetData(){

        ThreePoolManager.getInstance().getDbThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Date date=new Date();
                Date today_end = DateTimeUtils.getOneDayStart(date);
                final MenstrualAnalyzeBean menstrualAnalyzeBean = MenstrualCycleTool.getInstance().analyzeSelectDateInfo(today_end, true);
                final List<SpannableString> analyzeList=menstrualAnalyzeBean.getAnalyzeList();
                // An empty analysis list leaves the views as they are.
                if(analyzeList.size()>0){
                    // View changes are posted back through tv_nodata_hint, so they run on the
                    // view's thread and not on the executor thread.
                    tv_nodata_hint.post(new Runnable() {
                        @Override
                        public void run() {
                            // Type 17 hides the date, icon and hint and sets the hint text to the
                            // first analysis entry. Any other type shows the date and icon with
                            // today's month/day.
                            if(menstrualAnalyzeBean.getType()==17){
                                tv_date.setVisibility(GONE);
                                iv_bottom_type.setVisibility(GONE);
                                tv_nodata_hint.setVisibility(GONE);
                                tv_nodata_hint.setText(analyzeList.get(0));
                            }else {
                                tv_date.setVisibility(VISIBLE);
                                iv_bottom_type.setVisibility(VISIBLE);
                                String  time = timeFormat.format(date);
                                tv_date.setText(time);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Switches between the reading views and the no-data layout. iv_value stays GONE in both
     * states.
     */
    private void isShowData(boolean isShow) {
        if (isShow) {
            tv_date.setVisibility(VISIBLE);
            iv_value.setVisibility(GONE);
            tv_value.setVisibility(VISIBLE);
            iv_bottom_type.setVisibility(VISIBLE);
            noData_layout.setVisibility(GONE);
        } else {
            tv_date.setVisibility(GONE);
            iv_value.setVisibility(GONE);
            tv_value.setVisibility(GONE);
            iv_bottom_type.setVisibility(GONE);
            noData_layout.setVisibility(VISIBLE);
        }
    }

    /**
     * Called once from initUI. The returned kind drives every per-kind branch in this class.
     */
    protected abstract BraceletEnum setViewType();

    /**
     * A string resource id that initUI sets as the title text.
     */
    protected abstract int setTitleID();

    /**
     * showData reads the bound views, so initUI must have run before this is called. Each call
     * replaces the stored bean and schedules a redraw.
     */
    public void setShowData(BraceletValueBean braceletValueBean) {
        this.braceletValueBean = braceletValueBean;
        showData();
    }

    @Override
    protected int loadLayout() {
        return R.layout.bracele_layout;
    }

    /**
     * 设置spannablestring的字体样式
     * @param string 要设置样式的文字
     * @param textSize 字体大小
     * @param index 起始位置
     * @param curLength 结束位置
     * @param textColor 字体颜色
     * @param textStyle 字体风格 Typeface.BOLD
     */
    private void setTextSp(SpannableString string,int textSize, int index, int curLength, int textColor, int textStyle) {
        // All three spans cover index up to, but not including, curLength. AbsoluteSizeSpan's int
        // size is in pixels, which is why callers pass getDimension results cast to int.
        string.setSpan(new AbsoluteSizeSpan(textSize), index, curLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new StyleSpan(textStyle), index, curLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(textColor), index, curLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
