/*
 * Shows and edits the current user's voice broadcast settings: a frequency made of a type
 * (distance or time) and a preset value, plus on/off flags for distance, time, pace and heart-rate
 * announcements. initData loads the user's stored record once and fills the views from it. After
 * that, the picker popup (okClick) and the switches (onCheckedChanged) change that same record
 * object in place, mark it as not uploaded and save it after each change. The row with the pace
 * switch is visible only while the frequency type is distance.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.VoiceFrequencyEnum;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.view.LinkedPop;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.BaseVoiceDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 语音播报
 */

public class BaseVoiceActivity extends BaseAcitvity implements View.OnClickListener, LinkedPop.OKCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * tv_frequency_value shows the frequency with its unit, and paceView is the row that holds the
     * pace switch.
     */
    private TextView tv_frequency_value;
    private Switch switch_distance,switch_time,switch_pace,switch_heart;
    /**
     * The one record every handler changes and saves; it is null until initData runs, so the
     * handlers rely on onCreate having finished.
     */
    private BaseVoiceDb baseVoiceDb;
    private View paceView;

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_voice);
        setLeftTitle(R.string.baseVoice);
        initView();
        initData();
    }
    /**
     * The switch listeners are attached here, before initData sets the switches, so any switch
     * whose stored state differs from its layout default fires onCheckedChanged while the screen
     * is loading.
     */
    private void initView(){
        findViewById(R.id.voice_type_layout).setOnClickListener(this);
        tv_frequency_value = findViewById(R.id.tv_frequency_value);
        switch_distance = findViewById(R.id.switch_distance);
        switch_time = findViewById(R.id.switch_time);
        switch_pace = findViewById(R.id.switch_pace);
        switch_heart = findViewById(R.id.switch_heart);
        switch_distance.setOnCheckedChangeListener(this);
        switch_time.setOnCheckedChangeListener(this);
        switch_pace.setOnCheckedChangeListener(this);
        switch_heart.setOnCheckedChangeListener(this);
        paceView = findViewById(R.id.voice_pace_layout);
    }
    private void initData(){
        baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
        // The stored type code is turned back into the enum; initData only handles Distance and
        // Time.
        voiceFrequencyEnum = VoiceFrequencyEnum.valueType(baseVoiceDb.getFrequencyType());
        if(voiceFrequencyEnum == VoiceFrequencyEnum.Distance){
            // The stored distance is multiplied by 1000 before ConversionUnit.DistanceMile, which
            // returns the display value and unit label; for example, a stored 2 is passed in as
            // 2000.
            DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(baseVoiceDb.getFrequencyValue()*1000f);
            // With unit type "1" the value is shown with no decimals, so 5.0 shows as "5" plus the
            // unit; other unit types use the R.string.float_2f format and then add the unit.
            if(DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")){
                tv_frequency_value.setText(String.format("%.0f"+dataUnitInfo.getUnit(),dataUnitInfo.getValue()));
            }else {
                tv_frequency_value.setText(String.format(getString(R.string.float_2f,dataUnitInfo.getValue()))+dataUnitInfo.getUnit());
            }
            paceView.setVisibility(View.VISIBLE);
            // The pace switch is set only for distance; in the time branch its row is hidden and
            // the switch keeps its default state.
            switch_pace.setChecked(baseVoiceDb.getPacePlay());
        }else if(voiceFrequencyEnum == VoiceFrequencyEnum.Time){
            float time = baseVoiceDb.getFrequencyValue();
            tv_frequency_value.setText(String.format("%.0f"+voiceFrequencyEnum.getUnit(),time));
            paceView.setVisibility(View.GONE);
        }
        // These three flags are applied whatever the frequency type is.
        switch_distance.setChecked(baseVoiceDb.getDistancePlay());
        switch_time.setChecked(baseVoiceDb.getTimePlay());
        switch_heart.setChecked(baseVoiceDb.getHeartPlay());
    }
    /**
     * Created on the first showLinkedPop call and reused after that.
     */
    private LinkedPop linkedPop;
    /**
     * The current frequency type, set by initData and replaced in okClick.
     */
    private VoiceFrequencyEnum voiceFrequencyEnum;
    /**
     * Maps the popup's first-column index to a type: index 0 is Distance and index 1 is Time.
     */
    private List<VoiceFrequencyEnum> linkedSelectObjList;
    /**
     * Builds the popup's two columns: the type names, and for each type its list of value labels.
     * Both orders must match linkedSelectObjList and getFloatValues, because okClick reads values
     * by position.
     */
    private void initLinkedData(){
        linkedSelectObjList = new ArrayList<>();
        linkedSelectObjList.add(VoiceFrequencyEnum.Distance);
        linkedSelectObjList.add(VoiceFrequencyEnum.Time);
        List<String> selectObjList = new ArrayList<>();
        selectObjList.add(VoiceFrequencyEnum.Distance.getName());
        selectObjList.add(VoiceFrequencyEnum.Time.getName());
        List<List<String>> valueObjList = new ArrayList<>();
        if(DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")){
            valueObjList.add(Arrays.asList(VoiceFrequencyEnum.Distance.getValueArrays()));
        }else {
            // For other unit types, each preset distance is converted and formatted the same way
            // as in initData, so the labels show converted values while okClick still stores the
            // raw preset.
            float[] floatArray = VoiceFrequencyEnum.Distance.getFloatValues();
            String[] floatStrArray = new String[floatArray.length];
            for (int i=0;i<floatArray.length;i++) {
                DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(floatArray[i]*1000f);
                floatStrArray[i] = String.format(getString(R.string.float_2f,dataUnitInfo.getValue()))+dataUnitInfo.getUnit();
            }
            valueObjList.add(Arrays.asList(floatStrArray));
        }
        valueObjList.add(Arrays.asList(VoiceFrequencyEnum.Time.getValueArrays()));
        linkedPop.setLinkedData(selectObjList,valueObjList);
    }
    private void showLinkedPop(View view){
        if(linkedPop==null){
            linkedPop = new LinkedPop(this);
            initLinkedData();
        }
        if(!linkedPop.isShowing()){
            linkedPop.showPop(view, getString(R.string.userTarget),this);
        }
        // Preselects the stored value by scanning the current type's presets for an exact float
        // match; the last match wins, and no match leaves index 0. For example, with presets {1,
        // 2, 5} and a stored 2, the index is 1. The type row comes from ordinal(), which must
        // match the type's position in linkedSelectObjList.
        if(baseVoiceDb!=null){
            float [] tempFloatArray = voiceFrequencyEnum.getFloatValues();
            int index = 0;
            for (int i=0;i<tempFloatArray.length;i++){
                if(tempFloatArray[i] == baseVoiceDb.getFrequencyValue()){
                    index = i;
                }
            }
            linkedPop.setShowValue(voiceFrequencyEnum.ordinal(),index);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.voice_type_layout:
                showLinkedPop(v);
                break;
        }
    }

    /**
     * Turns the two picked indexes into a type and a preset value, writes both into the record,
     * redraws the label with the same formatting as initData, then saves. For example, selectItem
     * 1 with valueItem 2 gives Time and its third preset.
     */
    @Override
    public void okClick(View view, int selectItem, int valueItem) {
        // Marks the record as not yet uploaded before it is changed and saved.
        baseVoiceDb.setIsUpload(false);
        voiceFrequencyEnum = linkedSelectObjList.get(selectItem);
        float value = voiceFrequencyEnum.getFloatValues()[valueItem];
        baseVoiceDb.setFrequencyType(voiceFrequencyEnum.getType());
        baseVoiceDb.setFrequencyValue(value);
        if(voiceFrequencyEnum==VoiceFrequencyEnum.Distance){
            DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(value*1000f);
            if(DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")){
                tv_frequency_value.setText(String.format("%.0f"+dataUnitInfo.getUnit(),dataUnitInfo.getValue()));
            }else {
                tv_frequency_value.setText(String.format(getString(R.string.float_2f,dataUnitInfo.getValue()))+dataUnitInfo.getUnit());
            }
            paceView.setVisibility(View.VISIBLE);
        }else {
            tv_frequency_value.setText(String.format("%.0f"+voiceFrequencyEnum.getUnit(),value));
            paceView.setVisibility(View.GONE);
        }
        DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
    }

    /**
     * Each switch writes only its own flag, and the whole record is saved and marked not uploaded
     * on every change, including changes made by setChecked during loading.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        baseVoiceDb.setIsUpload(false);
        switch (buttonView.getId()){
            case R.id.switch_distance:
                baseVoiceDb.setDistancePlay(isChecked);
                break;
            case R.id.switch_time:
                baseVoiceDb.setTimePlay(isChecked);
                break;
            case R.id.switch_pace:
                baseVoiceDb.setPacePlay(isChecked);
                break;
            case R.id.switch_heart:
                baseVoiceDb.setHeartPlay(isChecked);
                break;
        }
        DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
    }

}
