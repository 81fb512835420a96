/*
 * A FrameLayout card for one sport type that lets the user pick a sport target and start a workout
 * on the connected BLE device. onAttachedToWindow turns typeIndex into a SportTypeEnum and loads
 * the user's stored SportTargetDb into tv_target. Tapping tv_target opens LinkedPop, whose
 * okClick(View,int,int) either stores a listed value or opens EditPop, whose okClick(View,String)
 * stores a typed one; either path saves through DaoHelp, posts the target with HealthHttp, and
 * onResponse marks it uploaded. The start button checks GPS, a running hangover test and the
 * device state before launching StartRunActivity; dialogs go through PermissionCallback.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.activity.SportHistoryActivity;
import com.norribex.health.activity.StartRunActivity;
import com.norribex.health.enmutype.InputDigitsEnum;
import com.norribex.health.enmutype.SportTargetEnum;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.help.NumberHelp;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.SystemUtil;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.SportSetInfo;
import com.velvonex.userdb.SportTargetDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemSportView extends FrameLayout implements View.OnClickListener, EditPop.OKCallback, LinkedPop.OKCallback, RequsetHttpCallback {
    private ImageView iv_sport_room;
    private TextView  tv_target, tv_gps;

    private PermissionCallback permissionCallback;
    public static final String KEEPRUNSTATAE = "KeepRunState";
    public static final String KEEPRUNTYPE = "KeepRunType";
    /**
     * Intent extra key under which startRun passes typeIndex to StartRunActivity.
     */
    public static final String SELECTSOPRTTYPE = "selectSportType";
    private EditPop editPop;
    private ImageView btn_start;
    private PermissionPopWindow mPermissionPopWindow;
    private LinkedPop linkedPop;
    /**
     * Null until onAttachedToWindow maps typeIndex; initTargetData does nothing while it is null.
     */
    private SportTypeEnum sportTypeEnum;
    /**
     * Left-column order of LinkedPop, so a left index from okClick maps straight to its target
     * through this list.
     */
    private List<SportTargetEnum> linkedSelectObjList;
    private HealthHttp healthHttp;
    private FrameLayout sportContentFrame;
    /**
     * Stored target for the current user and sport type; null until one is loaded or a first
     * choice creates it.
     */
    private SportTargetDb sportTargetDb;
    /**
     * Last target chosen in the left column; okClick(View,String) reads it, so it must be set by
     * okClick(View,int,int) before EditPop is opened.
     */
    private SportTargetEnum sportTargetEnum;
    private HintPop hintPop;
    /**
     * 0 outdoor run, 1 treadmill, 2 outdoor walk, 3 outdoor cycling, as mapped in
     * onAttachedToWindow.
     */
    private int typeIndex;
    private HintPop gpsPop;

    /**
     * Delegates to the attribute constructor, so the layout, listeners and HTTP client are set up
     * before typeIndex is stored.
     */
    public ItemSportView(Context context, int typeIndex) {
        this(context, null);
        this.typeIndex = typeIndex;
    }

    public ItemSportView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflates fragment_sport into this view, wires the three clickable views to onClick and
     * creates the single HintPop reused by startRun and hangoverHintPop.
     */
    public ItemSportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_sport,this);
        sportContentFrame = inflate.findViewById(R.id.sportContentFrame);
        iv_sport_room = findViewById(R.id.iv_sport_room);
        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);
        hintPop = new HintPop(getContext());
        tv_target = findViewById(R.id.tv_target);
        tv_target.setOnClickListener(this);

        tv_gps = findViewById(R.id.tv_gps);
        tv_gps.setOnClickListener(this);
        initHttp();
        setGpsTv();
    }


    /**
     * Sets tv_gps text to the GPS state found: switched off, or on without location permission;
     * the treadmill (typeIndex 1) skips the checks since it needs no GPS.
     */
    private void setGpsTv() {
        if(typeIndex == 1){
            tv_gps.setVisibility(GONE);
        }else {
            if (!SystemActionHelp.isOPenGps()) {
                tv_gps.setVisibility(View.GONE);
                tv_gps.setText(R.string.gpsNoOpen);
            } else {
                if (!SystemUtil.checkPermission(getContext(), SystemUtil.GPSPermissionsO)) {
                    tv_gps.setVisibility(GONE);
                    tv_gps.setText(R.string.gpsNoPermission);
                } else {
                    tv_gps.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * All target uploads go through this one client, whose results come back to onResponse and
     * onFailure.
     */
    private void initHttp() {
        healthHttp = new HealthHttp(getContext());
        healthHttp.setOnRequsetHttpCallback(this);
    }


    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }



    /**
     * Sport type and image are chosen here rather than in the constructor; a typeIndex outside 0–3
     * leaves both unset and shows no target.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        switch (typeIndex){
            case 0:
                sportTypeEnum = SportTypeEnum.RunOutside;
                iv_sport_room.setImageResource(R.mipmap.ic_outdoor_run);
                break;
            case 1:
                sportTypeEnum = SportTypeEnum.Treadmill;
                iv_sport_room.setImageResource(R.mipmap.ic_indoor_run);
                break;
            case 2:
                sportTypeEnum = SportTypeEnum.WalkOutside;
                iv_sport_room.setImageResource(R.mipmap.ic_outdoor_walk);
                break;
            case 3:
                sportTypeEnum = SportTypeEnum.CyclingOutside;
                iv_sport_room.setImageResource(R.mipmap.ic_outdoor_bicycle);
                break;
        }

        initTargetData();
    }

    /**
     * Loads the saved target; NoneTarget or no record shows the set-target prompt. For
     * non-distance targets the stored point count and unit build the format, e.g. point 0, value
     * 30 and the minute unit give "%.0f" plus that unit, printing 30 followed by the unit.
     */
    public void initTargetData() {
        if (sportTypeEnum != null) {
            sportTargetDb = DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), sportTypeEnum.getType());
            if (sportTargetDb != null && sportTargetDb.getTargetType() != SportTargetEnum.NoneTarget.getType()) {
                if (SportTargetEnum.valueType(sportTargetDb.getTargetType()) == SportTargetEnum.DistanceTarget) {
                    setTargetText(sportTargetDb.getTargetValue());
                } else {
                    tv_target.setText(getContext().getString(R.string.target) + " " + String.format("%." + sportTargetDb.getPoint() + "f" + sportTargetDb.getUnit(), sportTargetDb.getTargetValue()));
                }
            } else {
                tv_target.setText(R.string.setTarget);
            }
        }
    }

    /**
     * Distance targets are stored in one base unit and converted for display; the value is scaled
     * by 1000 before ConversionUnit.DistanceMile, and sportTargetDb must already exist because its
     * point count sets the decimals.
     */
    private void setTargetText(float targetValue) {
        DataUnitInfo info = ConversionUnit.DistanceMile(targetValue * 1000);
        tv_target.setText(getContext().getString(R.string.target) + " " + String.format("%." + sportTargetDb.getPoint() + "f" + info.getUnit(), info.getValue()));
    }

    /**
     * One EditPop is reused, so each call resets the allowed range and input type for the chosen
     * target: minutes 10–1440, calories 100–5000, distance bounds from converting 100 and 100000
     * into the user's unit. NoneTarget has no case, leaving a null hint.
     */
    private void showEditPop(View v, SportTargetEnum sportTarget) {
        if (editPop == null) {
            editPop = new EditPop(getContext());
        }
        String hint = null;
        switch (sportTarget) {
            case TimeTarget:
                editPop.limitInputRange(true, 10, 1440);
                editPop.setInputType(InputDigitsEnum.InputInteger);
                hint = getContext().getString(R.string.inputTimeHint);
                break;
            case CaloriesTarget:
                editPop.limitInputRange(true, 100, 5000);
                editPop.setInputType(InputDigitsEnum.InputInteger);
                hint = getContext().getString(R.string.inputCaloriesHint);
                break;
            case DistanceTarget:
                DataUnitInfo minInfo = ConversionUnit.DistanceMile(100);
                DataUnitInfo maxInfo = ConversionUnit.DistanceMile(100000);
                editPop.limitInputRange(true, minInfo.getValue(), maxInfo.getValue());
                editPop.setInputType(InputDigitsEnum.InputFloat);
                hint = getContext().getString(R.string.inputDistanceHint, minInfo.getValue(), maxInfo.getValue(), minInfo.getUnit());
                break;
        }
        if (!editPop.isShowing()) {
            editPop.showPop(v, sportTarget.getName(), hint, this);
        }
    }

    /**
     * Builds the parallel left and right columns for LinkedPop; right column i holds the values
     * for left entry i. Must run after linkedPop exists, as its last line hands the data to it.
     */
    private void initLinkedData() {
        linkedSelectObjList = new ArrayList<>();
        linkedSelectObjList.add(SportTargetEnum.NoneTarget);
        linkedSelectObjList.add(SportTargetEnum.DistanceTarget);
        linkedSelectObjList.add(SportTargetEnum.TimeTarget);
        linkedSelectObjList.add(SportTargetEnum.CaloriesTarget);

        List<String> left = new ArrayList<>();
        left.add(SportTargetEnum.NoneTarget.getName());
        left.add(SportTargetEnum.DistanceTarget.getName());
        left.add(SportTargetEnum.TimeTarget.getName());
        left.add(SportTargetEnum.CaloriesTarget.getName());

        List<List<String>> right = new ArrayList<>();
        right.add(Arrays.asList(SportTargetEnum.NoneTarget.getValueArrays()));
        // Unit type "1" shows the enum's own value strings; any other type converts each float so
        // labels match the user's unit.
        if (DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")) {
            right.add(Arrays.asList(SportTargetEnum.DistanceTarget.getValueArrays()));
        } else {
            // Distance options converted to the user's unit; the first entry is the custom input
            float[] floatValues = SportTargetEnum.DistanceTarget.getFloatValues();
            String[] stringValues = new String[floatValues.length];
            for (int i = 0; i < floatValues.length; i++) {
                if (i == 0) {
                    stringValues[i] = getContext().getString(R.string.custom);
                } else {
                    DataUnitInfo info = ConversionUnit.DistanceMile(floatValues[i] * 1000);
                    // Each converted distance is printed with the float_2f resource format
                    // followed by the converted unit.
                    stringValues[i] = String.format("%s%s", getContext().getString(R.string.float_2f, info.getValue()), info.getUnit());
                }
            }
            right.add(Arrays.asList(stringValues));
        }
        right.add(Arrays.asList(SportTargetEnum.TimeTarget.getValueArrays()));
        right.add(Arrays.asList(SportTargetEnum.CaloriesTarget.getValueArrays()));
        linkedPop.setLinkedData(left, right);
    }

    /**
     * Rebuilds the columns on every opening, so a unit change made elsewhere appears next time.
     */
    private void showLinkedPop(View view) {
        if (linkedPop == null) {
            linkedPop = new LinkedPop(getContext());
        }
        initLinkedData();
        if (!linkedPop.isShowing()) {
            linkedPop.showPop(view, getContext().getString(R.string.userTarget), this);
        }
        // Preselects the stored target: the last list value exactly equal to the stored one wins,
        // and a typed value matching none leaves index 0, the custom entry.
        if (sportTargetDb != null) {
            SportTargetEnum sportTargetEnum = SportTargetEnum.valueType(sportTargetDb.getTargetType());
            float[] floatValues = sportTargetEnum.getFloatValues();
            int itemIndex = 0;
            for (int i = 0; i < floatValues.length; i++) {
                if (floatValues[i] == sportTargetDb.getTargetValue()) {
                    itemIndex = i;
                }
            }
            // The enum ordinal is used as the left index, which lines up with linkedSelectObjList
            // only while the enum declares None, Distance, Time and Calories in that order.
            linkedPop.setShowValue(sportTargetEnum.ordinal(), itemIndex);
        }
    }


    /**
     * A workout starts only when the device is connected and reports Stop or SportClose; any other
     * status is shown in a toast, a null status gives the timeout toast, and no connection shows a
     * one-button hint.
     */
    private void startRun() {
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            DevSportStatusInfo devSportType = ZensaTixBleSDK.getInstance().getDevSportType();
            if (devSportType != null) {
                if (devSportType.sportStatus == SportStatus.Stop || devSportType.sportStatus == SportStatus.SportClose) {
                        Intent intent = new Intent(getContext(), StartRunActivity.class);
                        intent.putExtra(SELECTSOPRTTYPE, typeIndex);
                        getContext().startActivity(intent);
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.isSportRun) + devSportType.sportStatus, Toast.LENGTH_LONG);
                }
            } else {
                ToastUtil.showToast(R.string.isSportRunTimeOut, Toast.LENGTH_LONG);
            }
        } else {
            hintPop.showPop(btn_start, getContext().getString(R.string.noconnect_title),
                    getContext().getString(R.string.noconnect_sport), getContext().getString(R.string.got_it), null, false);
        }
    }

    /**
     * The treadmill skips the GPS check; other types stop at checkGps when it returns false. A
     * running hangover test asks the user before starting.
     */
    private void startSport() {
        if(typeIndex == 1){
            if(!HangoverTools.checkHangoverTest()){
                startRun();
            }else {
                hangoverHintPop();
            }
        }else {
            if(checkGps()){
                if(!HangoverTools.checkHangoverTest()){
                    startRun();
                }else {
                    hangoverHintPop();
                }
            }
        }
    }

    /**
     * Confirming first asks the host to stop the hangover test, then starts the run; cancelling
     * does nothing.
     */
    private void hangoverHintPop(){
        hintPop.showPop(btn_start, getContext().getString(R.string.sport_hangover_title),
                getContext().getString(R.string.sport_hangover_hint), getContext().getString(R.string.sport_hangover_confirm),
                getContext().getString(R.string.sport_hangover_cancel), new HintPop.ItemClickListener() {
                    @Override
                    public void onLeftClick() {
                        if(permissionCallback != null){
                            permissionCallback.stopHangoverTest();
                        }
                        startRun();
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
    }

    /**
     * Returns true only when GPS is on and permission is granted. GPS being off is handled first,
     * so the permission dialog is asked for only once GPS is on; without a callback nothing is
     * shown.
     */
    private boolean checkGps(){
        boolean bOpenGps = SystemActionHelp.isOPenGps();
        boolean bGpsPermission = SystemUtil.checkPermission(getContext(), SystemUtil.GPSPermissionsO);
        if(bOpenGps && bGpsPermission){
            return true;
        }else if(!bOpenGps){
            showOpenGPSPop();
        }else if(!bGpsPermission){
            if(!SystemUtil.checkPermission(getContext(), SystemUtil.GPSPermissionsO)){
                if(permissionCallback != null){
                    permissionCallback.showGspPermissionPop();
                }
            }
        }
        return false;
    }

    private void requestGpsBgPermission() {
        if(permissionCallback != null){
            permissionCallback.requestGpsBgPermission();
        }
    }


    private void showOpenGPSPop() {
        if(permissionCallback != null){
            permissionCallback.showOpenGpsSettingPop();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sport_details_view:
                getContext().startActivity(new Intent(getContext(), SportHistoryActivity.class));
                break;
            case R.id.btn_start:
                startSport();
                break;
            case R.id.tv_target:
                showLinkedPop(view);
                break;
            // Refreshes the GPS text first, then raises whichever GPS or permission dialog still
            // applies.
            case R.id.tv_gps:
                setGpsTv();
                checkGps();
                break;
        }
    }

    /**
     * Handles a typed value from EditPop for the target held in sportTargetEnum. A record is
     * created on first use, and any parse failure, such as "12.5" for minutes under
     * Integer.valueOf, jumps to the input-error toast before anything is saved or sent.
     */
    @Override
    public void okClick(View v, String data) {
        if (sportTargetDb == null) {
            sportTargetDb = new SportTargetDb();
            sportTargetDb.setSportType(sportTypeEnum.getType());
        }
        try {
            switch (sportTargetEnum) {
                case DistanceTarget:
                    float dis = NumberHelp.getFloat(data);
                    // For unit types other than "1" the typed number is in the displayed unit, so
                    // it goes back through DistanceKm and is rounded to two decimals before
                    // storing.
                    if (!DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")) {
                        dis = ConversionUnit.DistanceKm(dis).getValue();
                        dis = ValueFormatHelp.FloatSavePoint(dis, 2);
                    }
                    String disUnit = getContext().getString(R.string.distanceUnit);
                    setTargetText(dis);
                    sportTargetDb.setTargetType(sportTargetEnum.getType());
                    sportTargetDb.setTargetValue(dis);
                    sportTargetDb.setPoint(2);
                    sportTargetDb.setUnit(disUnit);

                    break;
                case TimeTarget:
                    float tim = Integer.valueOf(data);
                    String timUnit = getContext().getString(R.string.minuteUnit);
                    tv_target.setText(getContext().getString(R.string.target) + " " + String.format("%.0f" + timUnit, tim));

                    sportTargetDb.setTargetType(sportTargetEnum.getType());
                    sportTargetDb.setTargetValue(tim);
                    sportTargetDb.setPoint(0);
                    sportTargetDb.setUnit(timUnit);
                    break;
                case CaloriesTarget:
                    float cal = Integer.valueOf(data);
                    String calUnit = getContext().getString(R.string.caloriesUnit);
                    tv_target.setText(getContext().getString(R.string.target) + " " + String.format("%.0f" + calUnit, cal));

                    sportTargetDb.setTargetType(sportTargetEnum.getType());
                    sportTargetDb.setTargetValue(cal);
                    sportTargetDb.setPoint(0);
                    sportTargetDb.setUnit(calUnit);
                    break;
                // NoneTarget changes no fields, but the record is still saved and sent below.
                case NoneTarget:
                    break;
            }
            sportTargetDb.setUserId(HealthNetConfig.getInstance().getUserID());
            DaoHelp.getInstance().setSportTarget(sportTargetDb);
            sendTarget2Http();
        } catch (Exception e) {
            ToastUtil.showToast(R.string.inputError, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles a LinkedPop choice: left picks the target, right the index into that target's float
     * values.
     */
    @Override
    public void okClick(View v, int left, int right) {
        sportTargetEnum = linkedSelectObjList.get(left);
        // The first value of every target except "none" opens custom input
        if (sportTargetEnum != SportTargetEnum.NoneTarget && right == 0) {
            showEditPop(v, sportTargetEnum);
            return;
        }
        if (sportTargetDb == null) {
            sportTargetDb = new SportTargetDb();
            sportTargetDb.setSportType(sportTypeEnum.getType());
        }
        switch (sportTargetEnum) {
            case DistanceTarget:
                float dis = sportTargetEnum.getFloatValues()[right];
                int point = 2;
                // Only unit type "1" varies the decimals: right index 5 keeps 4, 6 keeps 3, the
                // rest 2.
                if (DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("1")) {
                    if (right == 5) {
                        point = 4;
                    } else if (right == 6) {
                        point = 3;
                    } else {
                        point = 2;
                    }
                }
                String disUnit = getContext().getString(R.string.distanceUnit);
                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(dis);
                sportTargetDb.setPoint(point);
                sportTargetDb.setUnit(disUnit);
                setTargetText(dis);
                break;
            case TimeTarget:
                float tim = sportTargetEnum.getFloatValues()[right];
                String timUnit = getContext().getString(R.string.minuteUnit);
                tv_target.setText(getContext().getString(R.string.target) + " " + String.format("%.0f" + timUnit, tim));

                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(tim);
                sportTargetDb.setPoint(0);
                sportTargetDb.setUnit(timUnit);
                break;
            case CaloriesTarget:
                float cal = sportTargetEnum.getFloatValues()[right];
                String calUnit = getContext().getString(R.string.caloriesUnit);
                tv_target.setText(getContext().getString(R.string.target) + " " + String.format("%.0f" + calUnit, cal));

                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(cal);
                sportTargetDb.setPoint(0);
                sportTargetDb.setUnit(calUnit);
                break;
            case NoneTarget:

                sportTargetDb.setTargetType(sportTargetEnum.getType());
                sportTargetDb.setTargetValue(0);
                sportTargetDb.setPoint(0);
                sportTargetDb.setUnit("");
                tv_target.setText(R.string.setTarget);
                break;
        }
        // Clearing to NoneTarget is saved and sent only for a record already stored (non-null id);
        // a new record set to none is left unsaved. Any real target is saved with the user id and
        // sent.
        if (sportTargetDb.getId() != null && sportTargetDb.getTargetType() == SportTargetEnum.NoneTarget.getType()) {
            DaoHelp.getInstance().setSportTarget(sportTargetDb);
            sendTarget2Http();
        } else {
            if (sportTargetDb.getTargetType() != SportTargetEnum.NoneTarget.getType()) {
                sportTargetDb.setUserId(HealthNetConfig.getInstance().getUserID());
                DaoHelp.getInstance().setSportTarget(sportTargetDb);
                sendTarget2Http();
            }
        }

    }

    /**
     * The value is sent as its float text, e.g. 5.0f becomes "5.0"; the reply arrives in
     * onResponse.
     */
    private void sendTarget2Http() {
        final SportSetInfo sportSetInfo = new SportSetInfo();
        sportSetInfo.setSportType(sportTargetDb.getSportType());
        sportSetInfo.setTargetType(sportTargetDb.getTargetType());
        sportSetInfo.setTargetValue(String.valueOf(sportTargetDb.getTargetValue()));
        healthHttp.setSportTarget(sportSetInfo);
    }

    @Override
    public void valueLimit() {

    }

    /**
     * Lets the host refresh the GPS text, for example after the user returns from settings.
     */
    public void setGps() {
        setGpsTv();
    }

    /**
     * Only a successful SetSportTarget reply flags the current record as uploaded and saves it
     * again; onFailure leaves the flag unchanged.
     */
    @Override
    public void onResponse(RequestType type, BaseServiceObj result) {
        if (type == RequestType.SetSportTarget && result.isSuccess()) {
            if(sportTargetDb != null){
                sportTargetDb.setIsUpload(true);
                DaoHelp.getInstance().setSportTarget(sportTargetDb);
            }
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String error) {
    }



    /**
     * Implemented by the host, which owns the GPS settings dialog, permission requests and the
     * hangover test this view triggers.
     */
    public interface PermissionCallback{
        void stopHangoverTest();
        void showOpenGpsSettingPop();
        void requestGpsBgPermission();
        void showGspPermissionPop();
        void requestGpsPermission();
    }


    public void setMapBitmap(Bitmap bitmap) {
    }

    public void setDevSportChartInfo(DevSportRealtimeInfo devSportChartInfo) {
    }
}
