/*
 * Collects a new user's profile (nickname, sex, birthday, height, weight, step goal and head
 * image) through one shared bottom pop-up and uploads it. Each row click opens UserInfoPop in one
 * mode, and its callbacks write the chosen text into that row or keep raw height and weight
 * numbers in fields. Pressing the confirm button builds three records from this state: a
 * device-side HealthUserInfo, a server BaseUserInfo and a local UserInfo. The upload result
 * arrives in onResponse, which saves the local and device copies only on success and then, through
 * registerSuccess, moves on to phone binding, third-party account binding or the main screen.
 */
package com.norribex.health.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.norribex.health.Event.LoginEnum;
import com.norribex.health.MainActivity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.UserInfoEnmu;
import com.norribex.health.help.EventTrackTools;
import com.norribex.health.help.FileHelp;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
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
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.BaseUserInfo;
import com.velvonex.httprequestlib.obj.BindThird;
import com.velvonex.userdb.UserBaseInfoDB;
import com.velvonex.userdb.UserInfo;

import health.cem.com.threelogin.LoginInfoBean;

import java.io.File;
import java.util.Calendar;

/**
 * 我的信息
 */
public class MineInfoActivity extends BaseAcitvity implements View.OnClickListener, UserInfoPop.UserInfoCallback, RequsetHttpCallback, UserInfoPop.UserInfoRawDataCallback {

    /**
     * Created lazily on the first row click and reused for every later field, with its mode
     * switched per click.
     */
    private UserInfoPop userInfoPop;

    private ImageView iv_heard;
    private EditText tv_name, edit_birth;
    private TextView tv_sex, tv_height, tv_weight, tv_target;

    //上传数据
    private int height, weight, target;
    /**
     * Local database record; its image path is set by the image callback or a finished head-image
     * download, the other fields are copied in by saveUserInfo, and it is written to the database
     * only after the server accepts the upload.
     */
    private UserInfo lableUserInfo = new UserInfo();
    private HealthHttp healthHttp;
    private Dialog loadingDialog;
    /**
     * Device-side profile built in saveUserInfo and handed to the BLE SDK configuration once the
     * upload succeeds.
     */
    private HealthUserInfo userInfo;
    //第三方登录
    private LoginInfoBean loginInfoBean;
    //判断个人信息是否上传
    private boolean isUploadInfo;
    /**
     * Head-image address from the launching intent; a non-empty value starts a download in
     * isThreeLogin.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        setLeftTitle(R.string.userInfo);


        // Set only when the screen is reached from a third-party login; a non-null value later
        // makes registerSuccess bind that account instead of going straight to the main screen.
        loginInfoBean = (LoginInfoBean) getIntent().getSerializableExtra("loginInfoBean");
        findViewById(R.id.btn_ok).setOnClickListener(this);

        //昵称
        tv_name = findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        // The name and birthday fields are made unfocusable so a tap fires the click listener and
        // opens the pop-up rather than the keyboard.
        tv_name.setFocusable(false);
        tv_name.setFocusableInTouchMode(false);

        findViewById(R.id.view_userName).setOnClickListener(this);
        tv_sex = findViewById(R.id.tv_sex);
        findViewById(R.id.view_userSex).setOnClickListener(this);

        edit_birth = findViewById(R.id.edit_birth);
        edit_birth.setOnClickListener(this);
        edit_birth.setFocusable(false);
        edit_birth.setFocusableInTouchMode(false);

        findViewById(R.id.view_userBirthday).setOnClickListener(this);

        tv_height = findViewById(R.id.tv_height);
        findViewById(R.id.view_userHeight).setOnClickListener(this);

        tv_weight = findViewById(R.id.tv_weight);
        findViewById(R.id.view_userWeight).setOnClickListener(this);

        tv_target = findViewById(R.id.tv_target);
        findViewById(R.id.view_userTarget).setOnClickListener(this);

        // initHttp must run before isThreeLogin, because isThreeLogin may call healthHttp.loadFile
        // right away.
        initHttp();

        isThreeLogin();
    }

    /**
     * 第三方登录数据
     */
    private void isThreeLogin() {
        Intent intent = getIntent();
        String nickName = intent.getStringExtra("NickName");
        // Sex defaults to 0, the first entry of userSexArray, when the extra is absent.
        int sex = intent.getIntExtra("Sex", 0);
        imageUrl = intent.getStringExtra("ImageUrl");
        // Name and sex are prefilled only when a nickname was passed, and the sex value is used
        // directly as an index into userSexArray.
        if (!TextUtils.isEmpty(nickName)) {
            tv_name.setText(nickName);
            final String[] sexArr = getResources().getStringArray(R.array.userSexArray);
            tv_sex.setText(sexArr[sex]);
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // This dialog is closed by dismissDialog at the end of onResponse, or in onFailure,
            // once the download answers.
            showLoadingDialog();
            File headPath = FileHelp.getInstance().getImageHeadPath();
            healthHttp.loadFile(imageUrl, headPath);
        }
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);

        iv_heard = findViewById(R.id.iv_heard);
        iv_heard.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the upload flag each time the screen comes back to the front, so the next step
        // of the flow runs when the user returns here.
        registerSuccess();
    }

    private void registerSuccess() {
        // Does nothing until a successful UserInfo response has set isUploadInfo; after that the
        // order is phone binding first, third-party binding second, main screen last.
        if (isUploadInfo) {
            //上传个人信息成功
            if (HealthLoginUtils.isNeedBindPhone()) {
                //跳转到绑定手机
                startActivity(new Intent(this, BindPhoneActivity.class));
                // Finishing removes this screen so Back from phone binding does not return to the
                // profile form.
                this.finish();
            } else {
                //已绑定手机
                if (loginInfoBean != null) {
                    //第三方登录
                    bindThreeAccount();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    EventTrackTools.getInstance().addStart_ckEvent(true);
                    //不需要绑定第三方，直接进入主页面
                    EventTrackTools.getInstance().addLoginEvent(LoginEnum.Register);
                    this.finish();
                }
            }
        }
    }


    /**
     * Requires loginInfoBean to be non-null; sends its image, nickname, platform type and open ID,
     * and the answer is handled under BindThreeAccount in onResponse.
     */
    private void bindThreeAccount() {
        BindThird bindThird = new BindThird();
        bindThird.setHeadImgUrl(loginInfoBean.getImageUrl());
        bindThird.setNickname(loginInfoBean.getNickName());
        bindThird.setThirdPartType(loginInfoBean.getLoginEnum().getType());
        bindThird.setThirdPartId(loginInfoBean.getOpenId());
        healthHttp.bindThreeAccount(bindThird);
    }


    /**
     * 保存用户信息
     */
    private boolean saveUserInfo() {
        // Returns false without any request when any of the six text rows is empty; the image is
        // optional and is read from lableUserInfo rather than from a view.
        String userName = tv_name.getText().toString();
        String userSex = tv_sex.getText().toString();
        String userBirth = edit_birth.getText().toString();
        String userHeight = tv_height.getText().toString();
        String userWeight = tv_weight.getText().toString();
        String userTarget = tv_target.getText().toString();
        String userImage = lableUserInfo.getImagePath();

        if (!TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(userSex)
                && !TextUtils.isEmpty(userBirth)
                && !TextUtils.isEmpty(userHeight)
                && !TextUtils.isEmpty(userWeight)
                && !TextUtils.isEmpty(userTarget)) {

            //底层库
            userInfo = new HealthUserInfo();
            final String[] sexArr = getResources().getStringArray(R.array.userSexArray);
            // Only the first label of userSexArray maps to EnumGender ordinal 0; any other text
            // maps to ordinal 1.
            if (userSex.equals(sexArr[0])) {
                userInfo.setGender(EnumGender.values()[0]);
            } else {
                userInfo.setGender(EnumGender.values()[1]);
            }
            // The goal row text ends with a unit suffix, so the suffix is stripped before parsing
            // to an int.
            target = Integer.valueOf(removeUnit(userTarget, getString(R.string.userTargetUnit)));
            // Height and weight come from the raw values stored by userDataCallback, not from the
            // row texts, which show converted units.
            userInfo.setHeight(height);
            userInfo.setWeight(weight);
            String[] birArr = userBirth.split("-");
            // Age is the current calendar year minus the part of the birthday text before the
            // first "-"; month and day are ignored, so a year 30 below the current one always
            // gives 30.
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(birArr[0]);
            userInfo.setAge(age);

            //上传服务器
            BaseUserInfo baseUserInfo = new BaseUserInfo();
            baseUserInfo.setBirthday(userBirth);
            baseUserInfo.setBodyWeight(weight);
            baseUserInfo.setHeight(height);

            baseUserInfo.setNickname(userName);
            // The server sex code is "1" for gender ordinal 1 and "0" otherwise, matching the 0/1
            // stored locally below.
            baseUserInfo.setSex(userInfo.getGender().ordinal() == 1 ? "1" : "0");
            baseUserInfo.setSportsGoal(target);
            if (!TextUtils.isEmpty(userImage))

                baseUserInfo.setHeadImg(CodeHelp.encodeBitmap(userImage));
            baseUserInfo.setUserBaseInfoId(HealthNetConfig.getInstance().getUserBaseInfoId());

            showLoadingDialog();
            //本地数据库
            lableUserInfo.setUserId(HealthNetConfig.getInstance().getUserID());
            lableUserInfo.setName(userName);
            lableUserInfo.setBirthday(userBirth);
            if (userSex.equals(sexArr[0])) {
                lableUserInfo.setSex(0);
            } else {
                lableUserInfo.setSex(1);
            }
            lableUserInfo.setHeight(height);
            lableUserInfo.setWeight(weight);
            lableUserInfo.setGoalValue(target);
            // The local record is only filled here and is persisted in onResponse once the server
            // reports success.
            healthHttp.setUserInfo(baseUserInfo);
            return true;
        }
        return false;
    }


    private String removeUnit(String data, String unit) {
        // Cuts off as many trailing characters as the unit string has, so with a two-character
        // unit a six-character text keeps its first four; the text must really end with the unit.
        return data.substring(0, data.length() - unit.length());
    }


    /**
     * 显示对应的弹出框
     */
    private void showUserInfoPop(View view, UserInfoEnmu userInfoEnmu) {
        // Built once in name mode and retargeted below on every click.
        if (userInfoPop == null) {
            userInfoPop = new UserInfoPop(this, UserInfoEnmu.UserName);
        }
        userInfoPop.setUserInfoCallback(this);
        userInfoPop.setUserInfoRawDataCallback(this);
        // An open pop-up is closed first so it can be shown again anchored to the clicked view.
        if (userInfoPop.isShowing()) {
            userInfoPop.dismiss();
        }
        userInfoPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The mode is set after showAtLocation, so the pop-up switches to the requested field
        // while already shown.
        userInfoPop.setUserInfoEnmu(userInfoEnmu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_userName:
            // Both the row and its text view are clickable, so either opens the same mode.
            case R.id.tv_name:
                showUserInfoPop(v, UserInfoEnmu.UserName);
                break;
            case R.id.view_userSex:
                showUserInfoPop(v, UserInfoEnmu.UserSex);
                break;
            case R.id.view_userBirthday:
            case R.id.edit_birth:
                showUserInfoPop(v, UserInfoEnmu.UserBirthday);
                break;
            case R.id.view_userHeight:
                showUserInfoPop(v, UserInfoEnmu.UserHeight);
                break;
            case R.id.view_userWeight:
                showUserInfoPop(v, UserInfoEnmu.UserWeight);
                break;
            case R.id.view_userTarget:
                showUserInfoPop(v, UserInfoEnmu.UserTarget);
                break;
            case R.id.iv_heard:
                showUserInfoPop(v, UserInfoEnmu.UserImage);
                break;
            case R.id.btn_ok:
                //完成
                if (!saveUserInfo()) {
                    ToastUtil.showToast(getString(R.string.userInfoEmpty), Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    @Override
    public void userInfoEdit(UserInfoEnmu userInfoEnmu, String value) {
        // Receives text picked in the pop-up; height, weight and image are delivered through
        // userDataCallback and userImageCallback instead.
        switch (userInfoEnmu) {
            case UserName:
                tv_name.setText(value);
                break;
            case UserSex:
                tv_sex.setText(value);
                break;
            case UserBirthday:
                edit_birth.setText(value);
                break;
            case UserTarget:
                tv_target.setText(value);
                break;
        }
    }


    @Override
    public void userDataCallback(UserInfoEnmu userInfoEnmu, int value) {
        switch (userInfoEnmu) {
            case UserHeight:
                // The row shows the converted value with its unit, while the field keeps the raw
                // value that is uploaded.
                DataUnitInfo unitInfo = ConversionUnit.DisCm2In(value);
                tv_height.setText(unitInfo.getShowValue() + unitInfo.getUnit());
                height = value;
                break;
            case UserWeight:
                unitInfo = ConversionUnit.WeightKg2Pound(value);
                tv_weight.setText(unitInfo.getShowValue() + unitInfo.getUnit());
                weight = value;
                break;
        }
    }


    @Override
    public void userImageCallback(UserInfoEnmu mode, String path, Bitmap bitmap) {
        switch (mode) {
            case UserImage:
                iv_heard.setImageBitmap(bitmap);
                // The path is kept so saveUserInfo can encode the image; a later head-image
                // download overwrites it.
                lableUserInfo.setImagePath(path);
                break;
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj baseServiceObj) {

        switch (type) {
            case UserInfo:
                //保存信息
                if (baseServiceObj.isSuccess()) {
                    DaoHelp.getInstance().setUserInfo(lableUserInfo);
                    ZensaTixBleSDK.getInstance().getDevDataConfig().setUserInfo(userInfo);
                    ZensaTixBleSDK.getInstance().getDevDataConfig().setGoalValue(target);
                    isUploadInfo = true;
                    registerSuccess();
                } else {
                    ToastUtil.showToast("code: " + baseServiceObj.getCode() + " " + getString(R.string.network_err), Toast.LENGTH_LONG);
                }
                break;
            case LoadFile:
                if (baseServiceObj.isSuccess()) {
                    // For a download the response message holds the saved file path, which is
                    // decoded for display and kept as the head image to upload.
                    iv_heard.setImageBitmap(BitmapFactory.decodeFile(baseServiceObj.getMsg()));
                    lableUserInfo.setImagePath(baseServiceObj.getMsg());
                }
                break;
            case BindThreeAccount:
                BaseResObj baseResObj = (BaseResObj) baseServiceObj;
                // Binding counts only when the request succeeded and its data flag is true; stored
                // account fields are updated for WeChat or QQ only, and the main screen opens
                // whether or not binding worked.
                if (baseResObj.isSuccess() && baseResObj.isData()){
                    //绑定第三方成功
                    UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                    if (userBaseInfoDB!=null){
                        if (loginInfoBean.getLoginEnum() == health.cem.com.threelogin.LoginEnum.WeChat){
                            userBaseInfoDB.setWeChatHeadImgUrl(loginInfoBean.getImageUrl());
                            userBaseInfoDB.setWeChatNickname(loginInfoBean.getNickName());
                            userBaseInfoDB.setWeChatThirdPartId(loginInfoBean.getOpenId());
                        }else if (loginInfoBean.getLoginEnum() == health.cem.com.threelogin.LoginEnum.QQ){
                            userBaseInfoDB.setQqNickname(loginInfoBean.getNickName());
                            userBaseInfoDB.setQqHeadImgUrl(loginInfoBean.getImageUrl());
                            userBaseInfoDB.setQqThirdPartId(loginInfoBean.getOpenId());
                        }
                        DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB);
                    }
                }else {
                    ToastUtil.showToast(baseResObj.getMsg(), Toast.LENGTH_SHORT);
                }
                startActivity(new Intent(this, MainActivity.class));
                EventTrackTools.getInstance().addStart_ckEvent(true);
                //第三方登录-注册-直接进入主页面
                EventTrackTools.getInstance().addLoginEvent(LoginEnum.Register);
                this.finish();
                break;
        }
        // Closes the loading dialog for every response type, including the bind case after finish
        // was already called.
        dismissDialog();
    }

    @Override
    public void onFailure(RequestType type, int code, String msg) {
        // A failed request only closes the dialog and shows the message; isUploadInfo is
        // unchanged, so the form can be sent again.
        dismissDialog();
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
    }


    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View basePopView) {

    }
}
