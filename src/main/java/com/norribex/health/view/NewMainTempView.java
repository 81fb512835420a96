/*
 * Home-screen card that shows the latest temperature reading with its date, unit and a coloured
 * status badge, or a no-data hint when there is no reading. loadLayout names the layout and initUI
 * binds its views, starting in the no-data state. setShowData stores a DrinkTempShow, switches
 * between the two states on whether it has a time, and fills the values through showData. UpDataUI
 * re-renders the stored reading without changing which state is visible.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norribex.health.R;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.view.object.DrinkTempShow;
import com.norribex.recycler.RecyclerViewType;

import java.text.SimpleDateFormat;

public class NewMainTempView  extends MainBaseView {

    private DrinkTempShow mShowData;

    private TextView tv_type;
    private TextView tv_date;
    private ImageView iv_value;
    private TextView tv_value;
    private TextView tv_value_unit;
    private ImageView iv_bottom_type;
    private TextView tv_nodata_hint;
    private ImageView iv_nodata_bottom;
    private TextView temp_status;
    private ImageView iv_bg;

    private View noData_layout;

    /**
     * Formats only month and day, so 5 March becomes 03/05 and the year is dropped.
     */
    private SimpleDateFormat timeFormat=new SimpleDateFormat("MM/dd");

    public NewMainTempView(Context context) {
        super(context);
    }

    public NewMainTempView(Context context, int styleType, int position) {
        super(context, styleType, position);
    }

    public NewMainTempView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMainTempView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    @Override
    protected void initUI(View view) {
        tv_type=view.findViewById(R.id.tv_type);
        tv_date=view.findViewById(R.id.tv_date);
        iv_value=view.findViewById(R.id.iv_value);
        tv_value=view.findViewById(R.id.tv_value);
        tv_value_unit=view.findViewById(R.id.tv_value_unit);
        iv_bottom_type=view.findViewById(R.id.iv_bottom_type);
        noData_layout=view.findViewById(R.id.noData_layout);
        tv_nodata_hint=view.findViewById(R.id.tv_nodata_hint);
        iv_nodata_bottom=view.findViewById(R.id.iv_nodata_bottom);
        temp_status=view.findViewById(R.id.temp_status);
        iv_bg=view.findViewById(R.id.iv_bg);

        // The value text uses a font loaded from the app assets each time initUI runs.
        tv_value.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf"));
        initType();
        // setTitleID is protected, so a subclass can change the heading by overriding it.
        tv_type.setText(setTitleID());
        // Views start hidden as if no reading exists; this also replaces the single hint text set
        // by initType with the two-line hint.
        isShowData(false);
    }

    private void initType(){
        iv_bottom_type.setImageResource(R.mipmap.ic_home_temp_small);
        tv_nodata_hint.setText(R.string.Temp_noData_hint2);
        iv_bg.setImageResource(R.mipmap.ic_home_temp_bg);
    }

    public void UpDataUI() {
        if (mShowData!=null){
            showData(mShowData);
        }
    }

    private void showData(DrinkTempShow show){
       // Without a time nothing is updated, so the previous texts stay in place behind the no-data
       // layout.
       if (show.getTime()!=null){
            tv_date.setText(timeFormat.format(show.getTime()));
            DataUnitInfo Unit_data= ConversionUnit.Temp(show.getValue());
            String status="";
            // Blue is the colour kept if tempType returns a value none of the cases handle.
            int StatusColor=getResources().getColor(R.color.bluelinecolor);
            // Abnormal and Hi both show the high text in red, Normal shows the normal text in
            // green, and Low shows no text in blue, which hides the badge below.
            switch (OtherTools.tempType(show.getValue())) {
                case Abnormal:
                    status=getResources().getString(R.string.temp_Hight);
                    StatusColor=getResources().getColor(R.color.redlinecolor);
                    break;
                case Normal:
                    status=getResources().getString(R.string.temp_normal);
                    StatusColor=getResources().getColor(R.color.greenlinecolor);
                    break;

                case Hi:
                    status=getResources().getString(R.string.temp_Hight);
                    StatusColor=getResources().getColor(R.color.redlinecolor);;
                    break;
                case Low:
                    status="";
                    StatusColor=getResources().getColor(R.color.bluelinecolor);;
                    break;
            }
           temp_status.setText(status);
           if (status == null || status.equals("")) {
               // INVISIBLE keeps the badge's space, so the layout does not shift when the status
               // text is empty.
               temp_status.setVisibility(View.INVISIBLE);
           } else {
               temp_status.setVisibility(View.VISIBLE);
           }

           // Only a GradientDrawable background is recoloured; any other background keeps its own
           // colour.
           if (temp_status.getBackground() instanceof GradientDrawable) {
               GradientDrawable myGrad = (GradientDrawable) temp_status.getBackground();
               myGrad.setColor(StatusColor);
               temp_status.setBackground(myGrad);
           }
           tv_value.setText(Unit_data.getShowValue());
           tv_value_unit.setText(Unit_data.getUnit());
        }
    }


    public DrinkTempShow getmShowData() {
        return mShowData;
    }

    public void setShowData(DrinkTempShow mShowData) {
        this.mShowData = mShowData;
        // Data counts as present only with a non-null time; showData still runs for a non-null
        // reading without one, but then returns without changing anything.
        boolean ShowData=(mShowData!=null && mShowData.getTime()!=null)?true:false;
        isShowData(ShowData) ;
        if (mShowData!=null){
            showData(mShowData);
        }
    }

    private void isShowData(boolean ShowData){
        if (ShowData){
            tv_value.setVisibility(View.VISIBLE);
            tv_value_unit.setVisibility(View.VISIBLE);
            noData_layout.setVisibility(View.GONE);
            tv_date.setVisibility(View.VISIBLE);
            iv_bottom_type.setVisibility(View.VISIBLE);
        }else {
            tv_value.setVisibility(View.GONE);
            tv_value_unit.setVisibility(View.GONE);
            noData_layout.setVisibility(View.VISIBLE);

            tv_date.setVisibility(View.GONE);
            iv_bottom_type.setVisibility(View.GONE);
            // The no-data hint is the two hint strings joined by a line break.
            String unit=getResources().getString(R.string.Temp_noData_hint1)+"\n";
            String value=getResources().getString(R.string.Temp_noData_hint2);
            String noData_hint=unit+value;
            tv_nodata_hint.setText(noData_hint);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.layout_main_temp_view;
    }

    protected int setTitleID() {
        return R.string.temp_title;
    }
}
