/*
 * Lets the user choose a distance unit (metric or imperial) and a temperature unit (Celsius or
 * Fahrenheit) from two picker pops. Each choice updates its label, writes a code into the stored
 * user record when one exists, sends the same code through HealthHttp.setUnitType and pushes the
 * unit to the device through ZensaTixBleSDK. The record is loaded once in onCreate and sets both
 * the first labels and the row picked in advance. Row 0 of each picker is metric or Celsius,
 * matching the order in which the lists are built.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthble.type.UnitType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.UserBaseInfoDB;

import java.util.ArrayList;
import java.util.List;

public class UnitActivity extends BaseAcitvity implements RequsetHttpCallback, View.OnClickListener {
    private HealthHttp healthHttp;
    private TextView tv_distance_unit;
    private TextView tv_temp_unit;
    private ThreeNumberPickerPop unitDistanceTypePop;
    private List<String> unitDistanceList;
    /**
     * The one record object loaded in onCreate. The pickers write to it, so reopening a pop
     * selects the last choice in advance even before the database is read again.
     */
    private UserBaseInfoDB userBaseInfo;
    private List<String> unitTempList;
    private ThreeNumberPickerPop unitTempTypePop;


    // distance unit codes: "1" metric, "2" imperial
    private ThreeNumberPickerPop.OKCallback unitDistanceListener=new ThreeNumberPickerPop.OKCallback<String>() {
        @Override
        public void okClick(int firstIndex, int secondIndex, int thirdIndex, String one, String two, String three) {
            // firstIndex is the row in unitDistanceList; only the first column of the three-column
            // picker is used.
            tv_distance_unit.setText(one);
            if(userBaseInfo!=null){
                userBaseInfo.setUnitType(firstIndex == 0?"1":"2");
                DaoHelp.getInstance().updateUserBaseInfo(userBaseInfo);
            }

            UnitType unitType=firstIndex == 0?UnitType.Metric:UnitType.Imperial;
            // Local store, server and device get the same choice. Picking row 1 gives "2" on both
            // sides and UnitType.Imperial for the device.
            healthHttp.setUnitType(firstIndex == 0?"1":"2");
            ZensaTixBleSDK.getInstance().setDevUnit(unitType);
        }
    };

    // temperature unit codes: "3" Celsius, "4" Fahrenheit
    private ThreeNumberPickerPop.OKCallback unitTempListener=new ThreeNumberPickerPop.OKCallback<String>() {
        @Override
        public void okClick(int firstIndex, int secondIndex, int thirdIndex, String one, String two, String three) {
            tv_temp_unit.setText(one);
            if(userBaseInfo!=null){
                userBaseInfo.setTempUnitType(firstIndex == 0?"3":"4");
                DaoHelp.getInstance().updateUserBaseInfo(userBaseInfo);
            }

            // Temperature goes through the same setUnitType call as distance; the codes "3" and
            // "4" keep it apart from the distance codes "1" and "2".
            healthHttp.setUnitType(firstIndex == 0?"3":"4");
            ZensaTixBleSDK.getInstance().setDevTempUint(firstIndex == 0?TempUnit.Celsius:TempUnit.Fahrenheit);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        setLeftTitle(R.string.unit_set);
        initHttp();
        // healthHttp is created just before this so that the picker callbacks can use it. If no
        // record exists for the user ID, both labels keep their layout text and nothing is stored
        // locally.
        userBaseInfo = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        tv_distance_unit = findViewById(R.id.tv_distance_unit);
        tv_temp_unit = findViewById(R.id.tv_temp_unit);

        findViewById(R.id.distanceUnitView).setOnClickListener(this);
        findViewById(R.id.tempUnitView).setOnClickListener(this);

        if(userBaseInfo!=null){
            // Only "1" shows metric, so a null or unknown distance code shows feet. Only "4" shows
            // Fahrenheit, so a missing temperature code shows Celsius.
            tv_distance_unit.setText("1".equals(userBaseInfo.getUnitType())?R.string.unit_metric:R.string.unit_feet);
            tv_temp_unit.setText("4".equals(userBaseInfo.getTempUnitType())?R.string.unit_fahrenheit:R.string.unit_celsius);

        }
    }

    private void showVoiceFramePop(View v) {
        // Built on first use and reused afterwards. The order of the list here sets the
        // row-to-code mapping used in unitDistanceListener.
        if (unitDistanceTypePop==null) {
            unitDistanceTypePop =new ThreeNumberPickerPop<String>(this);
            unitDistanceList=new ArrayList<>();
            unitDistanceList.add(getString(R.string.unit_metric));
            unitDistanceList.add(getString(R.string.unit_feet));
            unitDistanceTypePop.setData(unitDistanceList);
        }

        // The pop is only opened if it is not already showing, but the selection below is set
        // again on every click.
        if (!unitDistanceTypePop.isShowing()) unitDistanceTypePop.showPop(v,getString(R.string.distance_unit_title),unitDistanceListener);


        if(userBaseInfo!=null){
            int index=  getDistanceIndexOf(unitDistanceList,userBaseInfo.getUnitType());
            unitDistanceTypePop.setSelect1Index(index);
        }
    }

    private void showTempFramePop(View v) {
        // Built once, like the distance pop. Row 0 is Celsius and row 1 is Fahrenheit, which
        // matches unitTempListener and getTempIndexOf.
        if (unitTempTypePop==null) {
            unitTempTypePop =new ThreeNumberPickerPop<String>(this);
            unitTempList=new ArrayList<>();
            unitTempList.add(getString(R.string.unit_celsius));
            unitTempList.add(getString(R.string.unit_fahrenheit));
            unitTempTypePop.setData(unitTempList);
        }

        if (!unitTempTypePop.isShowing()) unitTempTypePop.showPop(v,getString(R.string.temp_unit_title),unitTempListener);

        if(userBaseInfo!=null){
            int index=  getTempIndexOf(unitTempList,userBaseInfo.getTempUnitType());
            unitTempTypePop.setSelect1Index(index);
        }
    }


    /**
     * Maps the stored code to a picker row with the same rule as the label: "1" gives row 0, and
     * anything else, including null, gives row 1.
     */
    private int  getDistanceIndexOf(List<String> list,String item){
        if("1".equals(item)){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * "4" gives row 1 (Fahrenheit), and anything else, including null, gives row 0, which agrees
     * with the temperature label rule in onCreate.
     */
    private int getTempIndexOf(List<String> list,String item){
        if("4".equals(item)){
            return 1;
        }else{
            return 0;
        }
    }

    private void initHttp(){
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {

    }

    @Override
    public void onFailure(RequestType req, int errorNo, String strMsg) {

    }

    @Override
    public void onClick(View v) {
        // Each row view opens its own picker, and that picker's pop is anchored to the row that
        // was tapped.
        switch (v.getId()){
            case R.id.distanceUnitView:
                showVoiceFramePop(v);
                break;
            case R.id.tempUnitView:
                showTempFramePop(v);
                break;
            default:
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }
}
