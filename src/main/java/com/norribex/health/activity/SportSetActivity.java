/*
 * Lets the user pick a goal for one sport (no goal, distance, time or calories) and switch voice
 * broadcast on or off, storing both per user through DaoHelp and sending them to the server on
 * back press. The sport comes from the intent extra "sportType" and keys the stored SportTargetDb.
 * Tapping the target row opens a LinkedPop of goal kinds and preset values. Choosing a kind with
 * value index 0 opens an EditPop for custom input instead. Both OK callbacks fill sportTargetDb,
 * update tv_label and save it locally as not uploaded, and onResponse flips the upload flags when
 * the server accepts. sportTargetEnum is shared state: the EditPop callback reads the kind the
 * LinkedPop callback stored just before.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.InputDigitsEnum;
import com.norribex.health.enmutype.SportTargetEnum;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.help.NumberHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.view.EditPop;
import com.norribex.health.view.LinkedPop;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.SetSportVoiceBody;
import com.velvonex.httprequestlib.obj.SportSetInfo;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.SportTargetDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportSetActivity extends BaseAcitvity implements View.OnClickListener, EditPop.OKCallback, LinkedPop.OKCallback, CompoundButton.OnCheckedChangeListener, RequsetHttpCallback {
    /**
     * Read from the intent in initData; its type code selects which stored target record belongs
     * to this screen.
     */
    private SportTypeEnum sportTypeEnum;
    /**
     * Set by the LinkedPop okClick and read later by the EditPop okClick, so custom input is
     * interpreted as the kind chosen in the list.
     */
    private SportTargetEnum sportTargetEnum;
    private TextView tv_sport;
    private TextView tv_label;
    private EditPop editPop;
    private LinkedPop linkedPop;
    /**
     * Index-aligned with the first LinkedPop column, mapping the selected index back to a goal
     * kind.
     */
    private List<SportTargetEnum> linkedSelectObjList;
    /**
     * Stays null until a stored target is found or one of the okClick callbacks creates a new
     * record.
     */
    private SportTargetDb sportTargetDb;
    private BaseVoiceDb baseVoiceDb;
    /**
     * Mirrors the voice switch and is what sendVoiceOpen2Http uploads as the broadcast flag.
     */
    private boolean isVioce;
    private View baseVoiceView;
    private Switch switch_set;
    private HealthHttp healthHttp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_set);
        // Fetched before initUI because initUI reads getIsOpenVoice from this record.
        baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
        initUI();
        initHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetched on every resume so later edits and uploads use the currently stored record;
        // the switch itself is not refreshed here.
        baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        // Results of both uploads come back through onResponse and onFailure on this activity.
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initUI() {


        setLeftTitle(getString(R.string.title_sport_set));
        findViewById(R.id.sport_Heart_layout).setOnClickListener(this);
        findViewById(R.id.sport_permission_layout).setOnClickListener(this);
        tv_sport = findViewById(R.id.tv_sport);
        tv_label = findViewById(R.id.tv_label);
        switch_set = findViewById(R.id.switch_set);
        // The switch is checked before the listener is attached, so restoring the stored state
        // does not trigger a save.
        isVioce = baseVoiceDb.getIsOpenVoice();
        switch_set.setChecked(isVioce);
        switch_set.setOnCheckedChangeListener(this);
        findViewById(R.id.targetView).setOnClickListener(this);
        baseVoiceView = findViewById(R.id.base_voice_layout);
        baseVoiceView.setOnClickListener(this);
        baseVoiceView.setVisibility(isVioce ? View.VISIBLE : View.GONE);
        initData();
    }

    private void initData() {
        //获取上级页面传递过来的数据
        sportTypeEnum = (SportTypeEnum) getIntent().getSerializableExtra("sportType");
        // Heading text is the sportTarget template filled with the sport's title.
        tv_sport.setText(String.format(getString(R.string.sportTarget), getString(sportTypeEnum.getTitleRes())));
        //查找是否存在目标
        sportTargetDb = DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), sportTypeEnum.getType());
        //显示目标的描述
        if (sportTargetDb != null && sportTargetDb.getTargetType() != (SportTargetEnum.NoneTarget.getType())) {
            // Distance goals go through unit conversion; the other kinds are printed with their
            // stored precision and unit.
            if (SportTargetEnum.valueType(sportTargetDb.getTargetType()) == SportTargetEnum.DistanceTarget) {
                setTargetText(sportTargetDb.getTargetValue());
            } else {
                // The format string is assembled at runtime, e.g. point 0, unit "min" and value 30
                // give "%.0fmin" and display "30min".
                tv_label.setText(String.format("%." + sportTargetDb.getPoint() + "f" + sportTargetDb.getUnit(), sportTargetDb.getTargetValue()));
            }
        } else {
            tv_label.setText(R.string.setTarget);

        }
    }

    //设置目标运动距离
    private void setTargetText(float value) {
        //按用户设置的单位换算距离
        DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(value * 1000);
        // The stored value is multiplied by 1000 before DistanceMile converts it to the user's
        // unit, e.g. 5 becomes 5000. Precision comes from sportTargetDb's current point, so the
        // record must exist first.
        tv_label.setText(getString(R.string.target)+" " + String.format("%." + sportTargetDb.getPoint() + "f" + dataUnitInfo.getUnit(), dataUnitInfo.getValue()));

    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }

    @Override
    public void onBackPressed() {
        // The activity finishes first, then both settings are uploaded. This is the only place
        // where either upload starts.
        super.onBackPressed();
        sendVoiceOpen2Http();
        sendTarget2Http();

    }

    //保存目标到本地
    private void saveSportTarget() {
        // Every save marks the record as not uploaded, so it is resent later.
        if (sportTargetDb != null) {
            sportTargetDb.setIsUpload(false);
            // A "no goal" choice is written only when the record already has a database id, so a
            // brand-new empty goal is never stored. Real goals are stamped with the current user
            // id and saved.
            if (sportTargetDb.getId() != null && sportTargetDb.getTargetType() == SportTargetEnum.NoneTarget.getType()) {
                DaoHelp.getInstance().setSportTarget(sportTargetDb);
            } else if (sportTargetDb.getTargetType() != SportTargetEnum.NoneTarget.getType()) {
                sportTargetDb.setUserId(HealthNetConfig.getInstance().getUserID());
                DaoHelp.getInstance().setSportTarget(sportTargetDb);
            }
        }
    }


    private void showEditPop(View view, SportTargetEnum set) {
        // Created once and reused; the range and input type are reset on each call for the chosen
        // kind.
        if (editPop == null) {
            editPop = new EditPop(this);
        }
        String title = null;
        switch (set) {
            case DistanceTarget:
                // Bounds 100 and 100000 are passed through DistanceMile, so the limits shown and
                // enforced are in the user's unit. Under the ×1000 scaling they match stored
                // values 0.1 to 100.
                DataUnitInfo start = ConversionUnit.DistanceMile(100);
                DataUnitInfo end = ConversionUnit.DistanceMile(100000);
                editPop.limitInputRange(true, start.getValue(), end.getValue());
                editPop.setInputType(InputDigitsEnum.InputFloat);
                title = getString(R.string.inputDistanceHint, start.getValue(), end.getValue(), start.getUnit());
                break;
            case TimeTarget:
                editPop.limitInputRange(true, 10, 1440);
                editPop.setInputType(InputDigitsEnum.InputInteger);
                title = getString(R.string.inputTimeHint);
                break;
            case CaloriesTarget:
                editPop.limitInputRange(true, 100, 5000);
                editPop.setInputType(InputDigitsEnum.InputInteger);
                title = getString(R.string.inputCaloriesHint);
                break;
        }
        // Avoids calling showPop again while the pop is already open.
        if (!editPop.isShowing()) {
            editPop.showPop(view, set.getName(), title, this);
        }
    }

    private void initLinkedData() {
        // This order fixes the column index that okClick receives, and it must stay aligned with
        // linkedNameList below.
        linkedSelectObjList = new ArrayList<>();
        linkedSelectObjList.add(SportTargetEnum.NoneTarget);
        linkedSelectObjList.add(SportTargetEnum.DistanceTarget);
        linkedSelectObjList.add(SportTargetEnum.TimeTarget);
        linkedSelectObjList.add(SportTargetEnum.CaloriesTarget);

        List<String> linkedNameList = new ArrayList<>();
        linkedNameList.add(SportTargetEnum.NoneTarget.getName());
        linkedNameList.add(SportTargetEnum.DistanceTarget.getName());
        linkedNameList.add(SportTargetEnum.TimeTarget.getName());
        linkedNameList.add(SportTargetEnum.CaloriesTarget.getName());

        List<List<String>> linkedValueList = new ArrayList<>();
        // Each row of values matches the goal kind at the same position in linkedNameList.
        linkedValueList.add(Arrays.asList(SportTargetEnum.NoneTarget.getValueArrays()));
        //根据用户单位属性,显示不同的单位
        if (DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")) {
            linkedValueList.add(Arrays.asList(SportTargetEnum.DistanceTarget.getValueArrays()));

        } else {
            float[] dis = SportTargetEnum.DistanceTarget.getFloatValues();
            String[] disObjs = new String[dis.length];
            for (int j = 0; j < dis.length; j++) {
                if (j == 0) {
                    // Slot 0 is always the custom entry, which okClick turns into an EditPop.
                    disObjs[j] = getString(R.string.custom);
                } else {
                    DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(dis[j] * 1000);
                    // Example: preset 5 becomes DistanceMile(5000), formatted with the float_2f
                    // resource and followed by the converted unit.
                    disObjs[j] = String.format(getString(R.string.float_2f, dataUnitInfo.getValue())) + dataUnitInfo.getUnit();
                }

            }
            linkedValueList.add(Arrays.asList(disObjs));

        }

        linkedValueList.add(Arrays.asList(SportTargetEnum.TimeTarget.getValueArrays()));
        linkedValueList.add(Arrays.asList(SportTargetEnum.CaloriesTarget.getValueArrays()));
        // linkedPop must already exist; showLinkedPop creates it before calling this.
        linkedPop.setLinkedData(linkedNameList, linkedValueList);


    }


    private void showLinkedPop(View view) {
        if (linkedPop == null) {
            linkedPop = new LinkedPop(this);
        }
        // Rebuilt on every open so a changed unit preference shows up in the labels.
        initLinkedData();
        if (!linkedPop.isShowing()) {
            linkedPop.showPop(view, getString(R.string.userTarget), this);
        }
        if (sportTargetDb != null) {
            SportTargetEnum set = SportTargetEnum.valueType(sportTargetDb.getTargetType());
            float[] values = set.getFloatValues();
            // The enum ordinal is used as the column index, which assumes the enum declares its
            // constants in the same order as linkedSelectObjList.
            int selectTargetType = set.ordinal();
            int selectTargetValue = 0;
            // Exact float comparison picks the last preset equal to the stored value. With no
            // match the selection stays at 0, the custom slot.
            for (int i = 0; i < values.length; i++) {
                float value = values[i];
                if (value == sportTargetDb.getTargetValue()) {
                    selectTargetValue = i;
                }
            }
            linkedPop.setShowValue(selectTargetType, selectTargetValue);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_Heart_layout:
                startActivity(new Intent(this, SportHeartAlarmActivity.class));
                break;
            case R.id.base_voice_layout:
                startActivity(new Intent(this, BaseVoiceActivity.class));
                break;

            case R.id.sport_permission_layout:
                SportAuthorityActivity.start(this);
                break;
            case R.id.targetView://目标


                showLinkedPop(v);
                break;
        }
    }


    @Override
    public void okClick(View view, String value) {
        if (sportTargetDb == null) {
            sportTargetDb = new SportTargetDb();
            sportTargetDb.setSportType(sportTypeEnum.getType());
        }
        try {
            // If sportTargetEnum were null, the switch would throw a NullPointerException, which
            // the catch below turns into the input-error toast.
            switch (sportTargetEnum) {
                case DistanceTarget:

                    //手机输入的数值
                    float inputDistance = NumberHelp.getFloat(value);
                    //根据用户单位属性,换算输入的距离
                    if (!DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")) {
                        DataUnitInfo dataUnitInfo = ConversionUnit.DistanceKm(inputDistance);
                        inputDistance = ValueFormatHelp.FloatSavePoint(dataUnitInfo.getValue(), 2);
                    }

                    setTargetText(inputDistance);
                    sportTargetDb.setTargetType(sportTargetEnum.getType());
                    sportTargetDb.setTargetValue(inputDistance);
                    sportTargetDb.setPoint(2);
                    sportTargetDb.setUnit(sportTargetEnum.getUnit());

                    break;
                case TimeTarget:
                    // Integer.valueOf rejects decimal or empty text with NumberFormatException.
                    // The catch then shows inputError and nothing is saved.
                    float time = Integer.valueOf(value);
                    tv_label.setText(String.format("%.0f" + sportTargetEnum.getUnit(), time));
                    sportTargetDb.setTargetType(sportTargetEnum.getType());
                    sportTargetDb.setTargetValue(time);
                    sportTargetDb.setPoint(0);
                    sportTargetDb.setUnit(sportTargetEnum.getUnit());

                    break;
                case CaloriesTarget:
                    // Calorie input follows the same integer-only parsing as time.
                    float cal = Integer.valueOf(value);
                    tv_label.setText(String.format("%.0f" + sportTargetEnum.getUnit(), cal));
                    sportTargetDb.setTargetType(sportTargetEnum.getType());
                    sportTargetDb.setTargetValue(cal);
                    sportTargetDb.setPoint(0);
                    sportTargetDb.setUnit(sportTargetEnum.getUnit());

                    break;
            }
            //保存到数据库
            saveSportTarget();
        } catch (Exception e) {

            ToastUtil.showToast(R.string.inputError, Toast.LENGTH_SHORT);

        }

    }

    @Override
    public void valueLimit() {

    }

    @Override
    public void okClick(View view, int index, int linkedValueIndex) {
        // Maps the chosen column back to a goal kind via the list built in initLinkedData.
        sportTargetEnum = linkedSelectObjList.get(index);
        // Index 0 is the custom slot for distance, time and calories. For NoneTarget it is simply
        // the only choice and is handled below.
        if (sportTargetEnum != SportTargetEnum.NoneTarget && linkedValueIndex == 0) {
            //显示输入框--用户手动输入目标
            showEditPop(view, sportTargetEnum);
            return;
        }

        if (sportTargetDb == null) {
            sportTargetDb = new SportTargetDb();
            sportTargetDb.setSportType(sportTypeEnum.getType());
        }

        //距离,时间,能量
        switch (sportTargetEnum) {
            case DistanceTarget://距离
                // The same index that chose the label picks the preset float, since labels and
                // values come from the same enum array.
                float distance = sportTargetEnum.getFloatValues()[linkedValueIndex];
                int point = 2;
                //根据用户单位属性,设置小数位数
                if (DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")) {
                    // With unit type "1", index 5 stores 4 decimals, index 6 stores 3 and every
                    // other index stores 2; e.g. index 6 gives point 3.
                    point = linkedValueIndex == 5 ? 4 : (linkedValueIndex == 6 ? 3 : 2);
                }

                String disUnit = getString(R.string.distanceUnit);
                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(distance);
                sportTargetDb.setPoint(point);
                sportTargetDb.setUnit(disUnit);
                // Called after setPoint so the label uses the new precision.
                setTargetText(distance);

                break;

            case TimeTarget://时间
                float time = sportTargetEnum.getFloatValues()[linkedValueIndex];
                String timeUnit = getString(R.string.minuteUnit);
                tv_label.setText(String.format("%.0f" + timeUnit, time));
                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(time);
                sportTargetDb.setPoint(0);
                sportTargetDb.setUnit(timeUnit);

                break;
            case CaloriesTarget://能量

                float cal = sportTargetEnum.getFloatValues()[linkedValueIndex];
                String calUnit = getString(R.string.caloriesUnit);
                tv_label.setText(String.format("%.0f" + calUnit, cal));
                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(cal);
                sportTargetDb.setPoint(0);
                sportTargetDb.setUnit(calUnit);
                break;
            case NoneTarget://无目标
                sportTargetDb.setTargetType(sportTargetEnum.getType());
                // The record is kept with a zeroed value so that saveSportTarget can overwrite an
                // existing stored goal.
                sportTargetDb.setTargetValue(0);
                sportTargetDb.setPoint(0);
                sportTargetDb.setUnit("");
                tv_label.setText(R.string.setTarget);

                break;
        }
        //保存到数据库
        saveSportTarget();
    }

    //发送目标到服务器
    private void sendTarget2Http() {
        // Nothing is sent unless a target was loaded or created; a "no goal" record is still sent.
        if (sportTargetDb != null) {
            SportSetInfo info = new SportSetInfo();
            info.setSportType(sportTargetDb.getSportType());
            info.setTargetType(sportTargetDb.getTargetType());
            // The float is sent as its Java string form, e.g. 5.0f becomes "5.0".
            info.setTargetValue(String.valueOf(sportTargetDb.getTargetValue()));
            healthHttp.setSportTarget(info);

        }
    }

    //发送语音播报设置到服务器
    private void sendVoiceOpen2Http() {
        SetSportVoiceBody body = new SetSportVoiceBody();
        body.setVoiceBroadcastEnable(isVioce);
        body.setTargetType(baseVoiceDb.getFrequencyType());
        // The frequency value is formatted with its stored precision, e.g. point 1 and 2.5 give
        // "2.5".
        body.setTargetValue(String.format("%." + baseVoiceDb.getPoint() + "f", baseVoiceDb.getFrequencyValue()));
        body.setVoiceDistanceEnable(baseVoiceDb.getDistancePlay());
        body.setVoiceDurationEnable(baseVoiceDb.getTimePlay());
        body.setVoicePaceEnable(baseVoiceDb.getPacePlay());
        body.setVoiceHeartEnable(baseVoiceDb.getHeartPlay());
        healthHttp.setSportVoice(body);
    }

    //语音播报开关
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switch_set) {
            isVioce = isChecked;
            baseVoiceView.setVisibility(isVioce ? View.VISIBLE : View.GONE);
            // Stored immediately as not uploaded; the server copy is updated only when the user
            // leaves with back.
            baseVoiceDb.setIsOpenVoice(isVioce);
            baseVoiceDb.setIsUpload(false);
            DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorNo, String strMsg) {


    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj response) {
        // sportTargetDb is non-null here because sendTarget2Http only sends a request when it
        // exists.
        if (requestType == RequestType.SetSportTarget) {
            if (response.isSuccess()) {
                sportTargetDb.setIsUpload(true);
                DaoHelp.getInstance().setSportTarget(sportTargetDb);
            }
        } else if (requestType == RequestType.SetSportVoice) {
            if (response.isSuccess()) {
                // Marks the voice settings as synced and stores that flag locally.
                baseVoiceDb.setIsUpload(true);
                DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
            }
        }
    }
}
