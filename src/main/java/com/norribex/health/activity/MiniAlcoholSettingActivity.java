/*
 * Lets the user view and change the alcohol unit kept in the BLE SDK's device data config. On
 * creation the current unit is read from the SDK and shown by its position in the alcohol_unit
 * string array. Tapping the unit row opens a picker over the same array, and confirming writes the
 * chosen unit back to the SDK and posts a health-total-info event so subscribers can redraw. The
 * array order must match both enum mappings here: positions 0 to 4 stand for Mg100ml, MgL, GL,
 * Bac100 and Bac1000.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventHealthTotalInfoMessage;
import com.norribex.health.MainDataInstance;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiniAlcoholSettingActivity extends BaseAcitvity implements RequsetHttpCallback{



    /**
     * Created on the first tap on the unit row and reused for every later tap.
     */
    private ThreeNumberPickerPop levelPop;
    private TextView mTvUnit;
    /**
     * Position of the shown unit in the alcohol_unit array; kept in step with the label so the
     * picker reopens on the unit last shown or chosen.
     */
    private int curIndex = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, MiniAlcoholSettingActivity.class);
        context.startActivity(starter);
    }

    private HealthHttp mHealthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_alcohol_setting);
        // initView must run before initData, since initData writes to mTvUnit, which initView
        // looks up.
        initView();
        initHttp();
        initData();
    }

    private void initData(){
        String[] unitGroup = getResources().getStringArray(R.array.alcohol_unit);
        AlcoholUnit au = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit();
        String unit = unitGroup[0];
        // Maps the SDK unit to its array position; any enum value without a case falls back to
        // position 0, the first array entry.
        switch (au){
            case Mg100ml:
                unit = unitGroup[0];
                curIndex = 0;
                break;
            case MgL:
                unit = unitGroup[1];
                curIndex = 1;
                break;
            case GL:
                unit = unitGroup[2];
                curIndex = 2;
                break;
            case Bac100:
                unit = unitGroup[3];
                curIndex = 3;
                break;
            case Bac1000:
                unit = unitGroup[4];
                curIndex = 4;
                break;
            default:
                unit = unitGroup[0];
                curIndex = 0;
                break;
        }
        mTvUnit.setText(unit);
    }

    private void initHttp(){
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void initView(){
        setLeftTitle(getString(R.string.unit_set));
        // The help icon is set only when isForeign returns false.
        if(!SystemActionHelp.isForeign()) {
            setRightImage(R.mipmap.ic_illustrate);
        }
        ImageView mIvRight = getmRightImage();
        int distance = ScreenUtils.dp2px(this.getApplicationContext(), 3);
        mIvRight.setPadding(distance, distance, distance, distance);
        findViewById(R.id.cl_alcohol_unit).setOnClickListener(this::onClick);
        mTvUnit = findViewById(R.id.tv_unit);
    }

    private void onClick(View v){
        if(v.getId() == R.id.cl_alcohol_unit){
            showAlcoholUnitOption(v);
        }
    }

    private void showAlcoholUnitOption(View v) {
        if (levelPop == null) {
            levelPop = new ThreeNumberPickerPop(this);
        }
        // The list is reloaded and the selection reset to curIndex on every tap, so the picker
        // always opens on the unit currently shown.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.alcohol_unit));
        levelPop.setData(list);
        levelPop.setSelect1Index(curIndex);
        // Showing only when not already open keeps a repeated tap from showing the picker a second
        // time.
        if (!levelPop.isShowing()) {
            levelPop.showPop(v, getString(R.string.option_alcohol_unit), new ThreeNumberPickerPop.OKCallback<String>() {
                @Override
                public void okClick(int select1Index, int select2Index, int select3Index, String select1, String select2, String select3) {
                    mTvUnit.setText(select1);
                    curIndex = select1Index;
                    // Picker positions 0 to 4 are shifted by 5 to match getAlcoholUnit's cases;
                    // picking the second entry gives 1 + 5 = 6, which maps to MgL, the same unit
                    // initData shows at position 1.
                    changeUnit(select1Index + 5);
                }
            });
        }
    }

    private void changeUnit(int pos) {
        ZensaTixBleSDK.getInstance().getDevDataConfig().setDevAlcoholUnit(getAlcoholUnit(pos));
        // The total info is reposted as it stands so its subscribers can redraw after the unit
        // change.
        EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
    }

    //设备获取酒精单位
    private AlcoholUnit getAlcoholUnit(int pos){
        AlcoholUnit alcoholUnit;
        // Maps 5 to 9 onto Mg100ml, MgL, GL, Bac100 and Bac1000, the picker positions offset by 5;
        // any other value gives Mg100ml.
        switch ( pos){
            case 5:
                alcoholUnit = AlcoholUnit.Mg100ml;
                break;
            case 6:
                alcoholUnit = AlcoholUnit.MgL;
                break;
            case 7:
                alcoholUnit = AlcoholUnit.GL;
                break;
            case 8:
                alcoholUnit = AlcoholUnit.Bac100;
                break;
            case 9:
                alcoholUnit = AlcoholUnit.Bac1000;
                break;
            default:
                alcoholUnit = AlcoholUnit.Mg100ml;
                break;

        }
        return alcoholUnit;
    }


    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {
        // Only the right action-bar icon is handled; it opens the help page in WebActivity,
        // passing the page title and URL under the WebTitle and WebUrl keys.
        if(actionBarClickType == ActionBarClickType.Right){
            toHelpWeb(getString(R.string.rocar_mini_help_h5_link));
        }
    }

    private void toHelpWeb( String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebTitle", getString(R.string.pageDetail));
        intent.putExtra("WebUrl", url);
        startActivity(intent);
    }


    @Override
    public void onFailure(RequestType requestType, int code, String msg) {

    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {

    }
}
