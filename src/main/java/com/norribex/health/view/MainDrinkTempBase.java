/*
 * Abstract card that shows the latest alcohol or temperature reading. Subclasses choose the mode
 * through setViewType and the title through setTitleID. initUI caches the child views, sets up
 * either the grade line or the temperature badge, and starts in the no-data state. setShowData
 * stores a reading, switches between the data and no-data layouts, and hands the reading to
 * showData. showData converts the value through ConversionUnit, formats the date, colours the
 * badge, sets the pressure hint and styles the heart-rate text. UpDataUI redraws the stored
 * reading.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.other.DrinkDrawLine;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.object.DrinkTempShow;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthble.type.AlcoholTestType;

import java.text.SimpleDateFormat;

public abstract class MainDrinkTempBase extends MainBaseView {

    /**
     * Filled in initUI and read by isShowData and showData to choose between the drink branch and
     * the temperature branch.
     */
    private DrinkTempType viewType;
    private TextView main_drink_title,main_drink_time;
    private DrinkDrawLine main_drink_grade;
    private TextView main_dring_value,main_dring_unit;
    private ImageView main_dring_image;
    private TextView main_dring_pressure,main_dring_pressure2;
    private TextView hrValue;

    private TextView temp_status;

    private DrinkTempShow mShowData;



    /**
     * Shows only month and day, each as two digits, in the default locale.
     */
    private SimpleDateFormat timeFormat=new SimpleDateFormat("MM/dd");


    private View show_data_layout,noData_layout;
    private TextView tv_nodata_hint1,tv_nodata_hint2;
    private ImageView iv_noData,iv_right_type;
    protected abstract int setTitleID();
    protected abstract DrinkTempType setViewType();

    public MainDrinkTempBase(Context context) {
        super(context);
    }

    public MainDrinkTempBase(Context context, int width, int height) {
        super(context, width, height);
    }

    public MainDrinkTempBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainDrinkTempBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_drink_layout;
    }

    @Override
    protected void initUI(View baseView) {
        // Must be set first, because the visibility branch and the initial isShowData call below
        // read viewType.
        viewType = setViewType();
        main_drink_title=baseView.findViewById(R.id.main_drink_title);
        main_drink_time=baseView.findViewById(R.id.main_drink_time);
        main_drink_grade=baseView.findViewById(R.id.main_drink_grade);

        // Five colour levels, passed in order to the grade line.
        int drink0= getResources().getColor(R.color.alcoholline0color);
        int drink1= getResources().getColor(R.color.alcoholline1color);
        int drink2= getResources().getColor(R.color.alcoholline2color);
        int drink3= getResources().getColor(R.color.alcoholline4color);
        int drink4= getResources().getColor(R.color.alcoholline5color);
        main_drink_grade.setColors(drink0,drink1,drink2,drink3,drink4);
        main_dring_value=baseView.findViewById(R.id.main_dring_value);
        main_dring_value.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Poppins-Light.ttf"));
        main_dring_unit=baseView.findViewById(R.id.main_dring_unit);
        main_dring_image=baseView.findViewById(R.id.main_dring_image);
        main_dring_pressure=baseView.findViewById(R.id.main_dring_pressure);
        main_dring_pressure2=baseView.findViewById(R.id.main_dring_pressure2);
        hrValue=baseView.findViewById(R.id.hrValue);

        main_drink_title.setText(setTitleID());
        temp_status=baseView.findViewById(R.id.temp_status);
        show_data_layout = baseView.findViewById(R.id.show_data_layout);
        noData_layout=  baseView.findViewById(R.id.noData_layout);
        tv_nodata_hint1=  baseView.findViewById(R.id.tv_nodata_hint1);
        tv_nodata_hint2=  baseView.findViewById(R.id.tv_nodata_hint2);
        iv_noData=  baseView.findViewById(R.id.iv_noData);
        iv_right_type=  baseView.findViewById(R.id.iv_right_type);

        // Drink mode shows the grade line and drink icon; any other mode shows the temperature
        // status badge and icon.
        if(viewType == DrinkTempType.Drink){
            main_drink_grade.setVisibility(View.VISIBLE);
            temp_status.setVisibility(View.GONE);
            iv_right_type.setImageResource(R.mipmap.dink);
        }else {
            main_drink_grade.setVisibility(View.GONE);
            temp_status.setVisibility(View.VISIBLE);
            iv_right_type.setImageResource(R.mipmap.temp);
        }



        // The card starts in the no-data state until setShowData supplies a reading that has a
        // time.
        isShowData(false);
        setMargin(0,getDimension(R.dimen.public_view_margin),0,0);
    }

    /**
     * The data layout is shown only when both the reading and its time are non-null. A reading
     * without a time is still stored, but showData draws nothing for it, so the no-data hints
     * remain.
     */
    public void setShowData(DrinkTempShow showTempData){
        mShowData = showTempData;
        isShowData(showTempData!=null&&showTempData.getTime()!=null);
        if (showTempData!=null) {
            showData(showTempData);
        }

    }

    /**
     * Only these eight views are recoloured; the pressure arrow, heart-rate text and temperature
     * badge keep their own colours.
     */
    public void setTextColor(int color) {
        main_drink_title.setTextColor(color);
        main_drink_time.setTextColor(color);
        main_dring_value.setTextColor(color);
        main_dring_unit.setTextColor(color);
        main_dring_pressure.setTextColor(color);
        main_drink_grade.setTextColor(color);
        tv_nodata_hint1.setTextColor(color);
        tv_nodata_hint2.setTextColor(color);
    }

    /**
     * Redraws the stored reading without changing layout visibility; does nothing if no reading
     * has been stored.
     */
    public void UpDataUI() {
        if(mShowData !=null){
            showData(mShowData);
        }
    }

    public DrinkTempShow getmShowData() {
        return mShowData;
    }

    /**
     * The no-data branch picks hint texts and an image that match viewType; the data branch leaves
     * them unchanged.
     */
    private void isShowData(boolean isShowData){
        if(isShowData){
            show_data_layout.setVisibility(View.VISIBLE);
            noData_layout.setVisibility(View.GONE);
            main_drink_time.setVisibility(View.VISIBLE);
        }else {
            show_data_layout.setVisibility(View.GONE);
            noData_layout.setVisibility(View.VISIBLE);
            main_drink_time.setVisibility(View.GONE);
            if(viewType == DrinkTempType.Drink){
                tv_nodata_hint1.setText(R.string.drink_noData_hint1);
                tv_nodata_hint2.setText(R.string.drink_noData_hint2);
                iv_noData.setImageResource(R.mipmap.drink_nodata);
            }else {
                tv_nodata_hint1.setText(R.string.Temp_noData_hint1);
                tv_nodata_hint2.setText(R.string.Temp_noData_hint2);
                iv_noData.setImageResource(R.mipmap.temp_nodata);
            }
        }
    }

    /**
     * Does nothing when the reading has no time. Otherwise it fills the date, the converted value
     * and unit, the image, the pressure hint and the heart-rate line.
     */
    private void showData(DrinkTempShow tempShowData){
        if (tempShowData.getTime()!=null){
            DataUnitInfo dataUnitInfo = null;
            main_drink_time.setText(timeFormat.format(tempShowData.getTime()));
            if (viewType==DrinkTempType.Drink){
                // Both names refer to the same enum, so Standard stays Standard and every other
                // test type is treated as Daily.
                AlcoholTestType type=AlcoholTestType.Daily;
                if (tempShowData.getTestType()== com.velvonex.cemhealthble.type.AlcoholTestType.Standard)
                    type=AlcoholTestType.Standard;
                dataUnitInfo= ConversionUnit.AlcoholUnitConversion(tempShowData.getValue(),type);

            }else if (viewType==DrinkTempType.Temp){
                dataUnitInfo=ConversionUnit.Temp(tempShowData.getValue());
                int color;
                String tempStatus = "";
                // Abnormal and Hi both show the high text in red, Normal shows the normal text in
                // green, and Low or any other case gets blue with no text.
                switch (OtherTools.tempType(tempShowData.getValue())){
                    case Abnormal:
                        tempStatus=getResources().getString(R.string.temp_Hight);
                        color=getResources().getColor(R.color.redlinecolor);
                        break;
                    case Low:
                        color=getResources().getColor(R.color.bluelinecolor);
                        break;
                    case Normal:
                        tempStatus=getResources().getString(R.string.temp_normal);
                        color=getResources().getColor(R.color.greenlinecolor);
                        break;
                    case Hi:
                        tempStatus=getResources().getString(R.string.temp_Hight);
                        color=getResources().getColor(R.color.redlinecolor);
                        break;
                    default:
                        color=getResources().getColor(R.color.bluelinecolor);
                        break;
                }
                temp_status.setText(tempStatus);
                // An empty status hides the badge with INVISIBLE, so it keeps its space in the
                // layout.
                if(tempStatus==null || tempStatus.equals("")){
                    temp_status.setVisibility(INVISIBLE);
                }else {
                    temp_status.setVisibility(VISIBLE);
                }
                // The badge background is recoloured only when it is a GradientDrawable.
                if(temp_status.getBackground() instanceof GradientDrawable){
                    GradientDrawable bgShape = (GradientDrawable) temp_status.getBackground();
                    bgShape.setColor(color);
                    temp_status.setBackground(bgShape);
                }

            }
            main_dring_value.setText(dataUnitInfo.getShowValue());
            // The grade line gets the raw reading, not the unit-converted value.
            main_drink_grade.setDrinkVlaue(tempShowData.getValue());
            main_dring_unit.setText(dataUnitInfo.getUnit());
            main_dring_image.setImageBitmap(tempShowData.getBmp());
            // Pressure text is set only when the pressure is exactly 0, since it must be both >= 0
            // and <= 0. A negative value clears both texts, and a positive one leaves the previous
            // text. Examples: 0 gives the blowSmall hint plus the arrow, -1 blanks both, 5 leaves
            // them unchanged.
            if (tempShowData.getAirPressure()>=0) {
                if (tempShowData.getAirPressure() <= 0) {
                    main_dring_pressure.setText(getContext().getString(R.string.blowSmall));
                    main_dring_pressure2.setText("↑");
                }
            }else {
                main_dring_pressure.setText("");
                main_dring_pressure2.setText("");
            }
            // The heart-rate string is formatted with a fixed number, and the digits are then
            // restyled by setTextViewStyle.
            hrValue.setText(getResources().getString(R.string.heart_value, 120));
            setTextViewStyle(hrValue, R.color.main_textColor);

        }
    }

    /**
     * Styles the first numeric run that PatternHelp.getStrNumber finds, located by indexOf. That
     * run is coloured and made 5px larger, and all text after it is made 5px smaller; text before
     * it is left as is. For example, with "HR 120 bpm", "120" is enlarged and coloured and " bpm"
     * is shrunk.
     */
    private void setTextViewStyle( TextView textView, int textColor) {
        String value = textView.getText().toString();
        SpannableString spannableString = new SpannableString(value);
        String strNumber = PatternHelp.getStrNumber(value);
        int begin = value.indexOf(strNumber);
        //字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(textColor));
        spannableString.setSpan(colorSpan, begin, begin + strNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字体大小
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan((int) (textView.getTextSize() + 5));
        spannableString.setSpan(sizeSpan2, begin, begin + strNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字体大小
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (textView.getTextSize() - 5));
        spannableString.setSpan(sizeSpan, begin + strNumber.length(), value.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }


}
