/*
 * Shows the signed-in user's profile from the local database and lets the user change avatar,
 * name, sex, birthday, height and weight through one shared bottom popup. loadUserInfo builds
 * three parallel copies of the profile: the database record, a HealthUserInfo for the BLE SDK, and
 * a BaseUserInfo for the server. Each popup callback updates the visible field, then a save method
 * copies the new value into all three copies and writes the first two at once through
 * saveUserInfo. The server copy is sent only when back is pressed, and a successful reply marks
 * the database record as uploaded.
 */
package com.norribex.health.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.UserInfoEnmu;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.view.UserInfoPop;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.HealthUserInfo;
import com.velvonex.cemhealthble.type.EnumGender;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.CodeHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.BaseUserInfo;
import com.velvonex.userdb.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as click listener, as the popup's callback for both text values and raw values or images,
 * and as the HTTP callback, so every edit and server reply comes back to this one object.
 */
public class EditUserInfoActivity extends BaseAcitvity implements View.OnClickListener, UserInfoPop.UserInfoCallback, RequsetHttpCallback, UserInfoPop.UserInfoRawDataCallback {

    private ImageView iv_heard;
    private TextView tv_name, tv_sex, tv_height, tv_weight, tv_id;
    private EditText edit_birth;

    private UserInfoPop userInfoPop;
    /**
     * Local database record for the current user; the other two profile objects are filled from
     * it, and it is written back after every edit.
     */
    private UserInfo lableUserInfo;
    /**
     * Profile sent to the device through the BLE SDK; sex maps to the first or second EnumGender
     * constant.
     */
    private HealthUserInfo zensatixUserInfo;
    /**
     * Server payload, filled once in loadUserInfo, then patched field by field and sent only in
     * pushUserInfo.
     */
    private BaseUserInfo baseUserInfo;

    private HealthHttp healthHttp;

    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        setLeftTitle(R.string.userInfo);

        // The HTTP client is created before any edit can happen, since pushUserInfo on back needs
        // it.
        initHttp();

        {
            findViewById(R.id.view_userImage).setOnClickListener(this);
            findViewById(R.id.view_userName).setOnClickListener(this);
            findViewById(R.id.view_userSex).setOnClickListener(this);
            findViewById(R.id.view_userBirthday).setOnClickListener(this);
            findViewById(R.id.view_userHeight).setOnClickListener(this);
            findViewById(R.id.view_userWeight).setOnClickListener(this);
            iv_heard = findViewById(R.id.iv_heard);
            tv_name = findViewById(R.id.tv_name);
            tv_sex = findViewById(R.id.tv_sex);
            edit_birth = findViewById(R.id.edit_birth);
            edit_birth.setOnClickListener(this);
            // The birthday field is not focusable, so a tap reaches onClick and opens the date
            // popup instead of the soft keyboard.
            edit_birth.setFocusable(false);
            edit_birth.setFocusableInTouchMode(false);
            tv_height = findViewById(R.id.tv_height);
            tv_weight = findViewById(R.id.tv_weight);
            tv_id = findViewById(R.id.tv_id);

        }
        // Runs after every view is bound, because loadUserInfo writes into them.
        loadUserInfo();
    }

    private void loadUserInfo(){
        // The record is looked up by the user ID from the network config; with no record the
        // screen closes and the method returns before any field or profile object is set.
        lableUserInfo= DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        if(lableUserInfo==null){
            finish();
            ToastUtil.showToast(R.string.getUserInfoFailed,Toast.LENGTH_SHORT);
            return;
        }
        String birthday=lableUserInfo.getBirthday();
        // The birthday is normalised to yyyy-MM-dd before it is shown and copied, so the split on
        // '-' below finds the year first.
        lableUserInfo.setBirthday(formatBirthday(birthday));

        // The avatar is decoded only when the stored path is non-empty and the file still exists;
        // otherwise the layout's default image stays.
        if(!TextUtils.isEmpty(lableUserInfo.getImagePath())&&new File(lableUserInfo.getImagePath()).exists()){
           iv_heard.setImageBitmap( BitmapFactory.decodeFile(lableUserInfo.getImagePath()));
        }
        tv_name.setText(lableUserInfo.getName());
        tv_id.setText(lableUserInfo.getUserId());
        String[] arrays = getResources().getStringArray(R.array.userSexArray);
        // Any sex above 1 uses the second label, so 0 and 1 index the array directly; example: 2
        // gives index 1.
        int index= lableUserInfo.getSex();
        if(index>1) {
            index = 1;
        }
        tv_sex.setText(arrays[index]);
        edit_birth.setText(lableUserInfo.getBirthday());
        // ConversionUnit turns the stored height and weight into the displayed number and unit;
        // the stored values themselves go unchanged into the device and server objects.
        DataUnitInfo disInfo= ConversionUnit.DisCm2In(lableUserInfo.getHeight());
        tv_height.setText(disInfo.getShowValue()+disInfo.getUnit());
        DataUnitInfo weightInfo=ConversionUnit.WeightKg2Pound(lableUserInfo.getWeight());
        tv_weight.setText(weightInfo.getShowValue()+weightInfo.getUnit());

        zensatixUserInfo =new HealthUserInfo();
        // Sex 0 maps to the first EnumGender constant and every other value to the second,
        // matching the label choice above.
        if(lableUserInfo.getSex()==0){
            zensatixUserInfo.setGender(EnumGender.values()[0]);
        }else{
            zensatixUserInfo.setGender(EnumGender.values()[1]);
        }

        zensatixUserInfo.setHeight(lableUserInfo.getHeight());
        zensatixUserInfo.setWeight(lableUserInfo.getWeight());
        String[] arrayStrBirth=lableUserInfo.getBirthday()==null?new String[0]:lableUserInfo.getBirthday().split("-");
        try {
            // Age is the current year minus the birth year, ignoring month and day, so it can be
            // one higher than the exact age. No birthday, or a first field that is not a number,
            // leaves the age unset.
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(arrayStrBirth[0]);
            zensatixUserInfo.setAge(age);
        }catch (Exception e){}

        {
            baseUserInfo =new BaseUserInfo();
            baseUserInfo.setBirthday(lableUserInfo.getBirthday());
            baseUserInfo.setBodyWeight(lableUserInfo.getWeight());
            baseUserInfo.setHeight(lableUserInfo.getHeight());
            baseUserInfo.setNickname(lableUserInfo.getName());
            // The server sex is the string "1" only for sex 1; 0 and any other value become "0".
            baseUserInfo.setSex(lableUserInfo.getSex()==1?"1":"0");
            baseUserInfo.setSportsGoal(lableUserInfo.getGoalValue());
            if(!TextUtils.isEmpty(lableUserInfo.getImagePath())){
                // The avatar is sent as an encoded image read from the stored path, not as the
                // path.
                baseUserInfo.setHeadImg(CodeHelp.encodeBitmap(lableUserInfo.getImagePath()));
            }
            baseUserInfo.setUserBaseInfoId(HealthNetConfig.getInstance().getUserBaseInfoId());

        }

    }
    /**
     * 格式化生日
     */
    private String formatBirthday(String text ){
        if(text==null){
            return text;
        }
        try{
            Date date=null;
            // Formats are tried in order: Chinese year-month-day, Chinese year-month, dashed with
            // three or two parts, then eight plain digits. The full Chinese check must come first,
            // since both Chinese forms contain 年 and 月. Example: "1990年5月3日" and "19900503" both
            // become "1990-05-03", and "1990-05" becomes "1990-05-01".
            if(text.contains("年")&&text.contains("月")&&text.contains("日")){
                SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd日");
                date=format.parse(text);
            }else if((text.contains("年")&&text.contains("月")&&!text.contains("日"))){
                SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月");
                date=format.parse(text);

            }else if(text.contains("-")&&text.split("-").length==3){
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                date=format.parse(text);
            }else if(text.contains("-")&&text.split("-").length==2){
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
                date=format.parse(text);

            }else if(!text.contains("-")&&text.length()==8){
                SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
                date=format.parse(text);
            }
            // Text that matches no pattern, or fails to parse, is returned unchanged.
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
            // failing.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            if(date!=null){
                return format.format(date);
            }

        }catch (Exception e){

        }
        return text;
    }

    @Override
    public void onBackPressed() {
        // pushUserInfo sends the server copy before leaving; it returns true, so back always
        // proceeds.
        if(!pushUserInfo()){

            return;
        }
        super.onBackPressed();
    }

    /**
     * Each save method reads the value back from the widget the callback just set, copies it into
     * the matching profile objects, then calls saveUserInfo.
     */
    private void saveName(){
        String name=tv_name.getText().toString();
        lableUserInfo.setName(name);
        baseUserInfo.setNickname(lableUserInfo.getName());
        saveUserInfo();
    }

    private void saveSex(){
        String[] arrays = getResources().getStringArray(R.array.userSexArray);
        // Sex is recovered by comparing the label text with the first array entry; any other text
        // counts as sex 1.
        if(tv_sex.getText().toString().equals(arrays[0])){
            lableUserInfo.setSex(0);
        }else{
            lableUserInfo.setSex(1);
        }
        if(lableUserInfo.getSex()==0){
            zensatixUserInfo.setGender(EnumGender.values()[0]);
        }else{
            zensatixUserInfo.setGender(EnumGender.values()[1]);
        }
         baseUserInfo.setSex(lableUserInfo.getSex()==1?"1":"0");
        saveUserInfo();
    }

    private void saveBirthday(){
        String birth=edit_birth.getText().toString();
        lableUserInfo.setBirthday(birth);
        // Age changes only when the text before the first '-' parses as a year; otherwise the
        // catch keeps the previous age.
        String[] arrayStrBirth=lableUserInfo.getBirthday().split("-");
        try {
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(arrayStrBirth[0]);
            zensatixUserInfo.setAge(age);
        }catch (Exception e){}
        baseUserInfo.setBirthday(lableUserInfo.getBirthday());
        saveUserInfo();
    }

    private void saveHeight(int cm){
        lableUserInfo.setHeight(cm);
        zensatixUserInfo.setHeight(lableUserInfo.getHeight());
        baseUserInfo.setHeight(lableUserInfo.getHeight());
        saveUserInfo();
    }

    private void saveWeight(int kg){
        lableUserInfo.setWeight(kg);
        zensatixUserInfo.setWeight(lableUserInfo.getWeight());
        baseUserInfo.setBodyWeight(lableUserInfo.getWeight());
        saveUserInfo();
    }

    /**
     * The server avatar is re-encoded from the new path, while the database keeps the path itself
     * through saveUserInfo.
     */
    private void saveUserImage(){
        if(!TextUtils.isEmpty(lableUserInfo.getImagePath())){
            baseUserInfo.setHeadImg(CodeHelp.encodeBitmap(lableUserInfo.getImagePath()));
        }
        saveUserInfo();
    }

    /**
     * Writes only the database record and the device profile; baseUserInfo waits for pushUserInfo.
     */
    private void saveUserInfo(){
        DaoHelp.getInstance().setUserInfo(lableUserInfo);
        ZensaTixBleSDK.getInstance().setUserInfo(zensatixUserInfo);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 用户数据下传
    ///////////////////////////////////////////////////////////////////////////
    private boolean pushUserInfo(){
        // The user ID from the network config is set on the record so that the record saved in
        // onResponse keeps the key that loadUserInfo looks up.
        lableUserInfo.setUserId(HealthNetConfig.getInstance().getUserID());
        // The reply is handled in onResponse, which marks the record uploaded on success.
        healthHttp.setUserInfo(baseUserInfo);
        return true;
    }

    private String removeUnit(String net,String unit){
        return net.substring(0,net.length()-unit.length());
    }

    private void showUserInfoPop(View view, UserInfoEnmu enmu){
        // One popup is created on first use and reused for every field; setUserInfoEnmu switches
        // its mode after it is shown.
        if(userInfoPop==null){
            userInfoPop=new UserInfoPop(this,UserInfoEnmu.UserName);
        }
        userInfoPop.setUserInfoCallback(this);
        userInfoPop.setUserInfoRawDataCallback(this);
        // A popup that is already open is dismissed first, so it reopens anchored to the view just
        // tapped.
        if(userInfoPop.isShowing()){
            userInfoPop.dismiss();
        }
        userInfoPop.showAtLocation(view, Gravity.BOTTOM,0,0);
        userInfoPop.setUserInfoEnmu(enmu);

    }

    @Override
    public void onClick(View view) {
        // Each case opens the popup in its mode, then preloads it with the current stored value
        // when the record exists.
        switch (view.getId()){
            case R.id.view_userImage:{
                showUserInfoPop(view,UserInfoEnmu.UserImage);
            }break;
                case R.id.view_userName:{
                    showUserInfoPop(view,UserInfoEnmu.UserName);
                    if(lableUserInfo!=null){
                        userInfoPop.setNameValue(lableUserInfo.getName());
                    }
                }break;
            case R.id.view_userSex:{
                showUserInfoPop(view,UserInfoEnmu.UserSex);
                if(lableUserInfo!=null){
                    userInfoPop.setSexValue(lableUserInfo.getSex());
                }
            }break;
            // Tapping either the birthday row or the birthday text opens the date picker;
            // MyTimeUnit reads year, month and day from the stored string.
            case R.id.view_userBirthday:
                case R.id.edit_birth:{
                    showUserInfoPop(view,UserInfoEnmu.UserBirthday);
                    if(lableUserInfo!=null&&lableUserInfo.getBirthday()!=null){
                        userInfoPop.setBirthdayValue(MyTimeUnit.getInstance().getYear(lableUserInfo.getBirthday()),
                                MyTimeUnit.getInstance().getMouth(lableUserInfo.getBirthday()),
                                MyTimeUnit.getInstance().getDay(lableUserInfo.getBirthday())
                                );
                    }
                }break;
            case R.id.view_userHeight:{
                showUserInfoPop(view,UserInfoEnmu.UserHeight);
                if(lableUserInfo!=null){
                    userInfoPop.setHeightValue(lableUserInfo.getHeight());
                }
            }break;
            case R.id.view_userWeight:{
                showUserInfoPop(view,UserInfoEnmu.UserWeight);
                if(lableUserInfo!=null){
                    userInfoPop.setWeightValue(lableUserInfo.getWeight());
                }
            }break;
        }
    }

    @Override
    public void userInfoEdit(UserInfoEnmu enmu, String data) {
        // Any edit clears the upload flag, and it stays cleared until a successful server reply
        // sets it again.
        isEdit=true;
        lableUserInfo.setIsUpload(false);
        // Only the name, sex and birthday modes are handled here; image, height and weight arrive
        // through the other two callbacks.
        switch (enmu){
            case UserName:{
                tv_name.setText(data);
                saveName();
            }break;
            case UserSex:{
                tv_sex.setText(data);
                saveSex();
            }break;
            case UserBirthday:{
                edit_birth.setText(data);
                saveBirthday();
            }break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // http
    ///////////////////////////////////////////////////////////////////////////
    private void initHttp(){
        // Results from the client come back through onResponse and onFailure below.
        healthHttp=new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    public void userImageCallback(UserInfoEnmu enmu,String path, Bitmap bitmap) {
        switch (enmu){
            // The bitmap is shown directly but only the path is stored, so loadUserInfo later
            // decodes the avatar again from that file.
            case UserImage:{
                isEdit=true;
                lableUserInfo.setIsUpload(false);
                iv_heard.setImageBitmap(bitmap);
                lableUserInfo.setImagePath(path);
                saveUserImage();
            }
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType){
            case UserInfo:{
                // Only a successful reply sets the upload flag and rewrites the record; a failed
                // one leaves the flag cleared by the last edit.
                if(baseServiceObj.isSuccess()){
                    lableUserInfo.setIsUpload(true);
                    DaoHelp.getInstance().setUserInfo(lableUserInfo);
                }
            }break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        // A failure of any request shows its message, and the upload flag is left unchanged.
        ToastUtil.showToast(msg,Toast.LENGTH_LONG);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    public void userDataCallback(UserInfoEnmu enmu, int value) {
        // The integer value is converted only for the label; the raw value is what gets saved.
        DataUnitInfo dataUnitInfo;
        switch (enmu){
            case UserHeight:{
                dataUnitInfo= ConversionUnit.DisCm2In(value);
                tv_height.setText(dataUnitInfo.getShowValue()+dataUnitInfo.getUnit());
                saveHeight(value);
            }break;
            case UserWeight:{
                dataUnitInfo= ConversionUnit.WeightKg2Pound(value);
                tv_weight.setText(dataUnitInfo.getShowValue()+dataUnitInfo.getUnit());
                saveWeight(value);
            }break;
        }
    }
}
