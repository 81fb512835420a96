/*
 * Shows the signed-in user's avatar and name on a fixed main-page panel, and sends taps on its
 * rows to the profile, settings, about, version-check, feedback and target screens. initUI reads
 * the local user record through DaoHelp and falls back to the bundled head image. refreshUserInfo
 * re-reads that record, and when none exists it asks the server through HealthHttp and shows a
 * loading dialog. The HTTP callbacks store the returned profile, download the avatar into app
 * storage, then update the header and close the dialog. Each failure branch closes the dialog and
 * shows the message as a toast.
 */
package com.norribex.health.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BuildConfig;
import com.norribex.health.R;
import com.norribex.health.activity.AboutActivity;
import com.norribex.health.activity.CheckVersionActivity;
import com.norribex.health.activity.EditUserInfoActivity;
import com.norribex.health.activity.FeedBackActivity;
import com.norribex.health.activity.MineTargetActivity;
import com.norribex.health.activity.UserSetActivity;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.help.SportVoiceHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HealthUserInfoRes;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserInfo;

import java.io.File;

public class MineInfoView extends MainBaseView implements View.OnClickListener, RequsetHttpCallback {

    /**
     * Created in initHttp during initUI with this view as its callback, so refreshUserInfo needs
     * initUI to have run before it can fall back to a network fetch.
     */
    private HealthHttp healthHttp;
    private ImageView iv_heard;
    private TextView tv_name;
    /**
     * Created lazily by the first showLoadingDialog and then reused; each request completion
     * closes it through dismissDialog.
     */
    private Dialog loadingDialog;
    /**
     * Stays null until initUI runs, which is why setRedPoint checks it before use.
     */
    private CircleColorView pointColor;

    public MineInfoView(Context context) {
        super(context);
    }

    public MineInfoView(Context context, int listCategory, int headType) {
        super(context, listCategory, headType);
    }

    public MineInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_layout;
    }

    /**
     * Binds the header views, creates the HTTP client and fills the header from the stored user
     * record, without making any network request.
     */
    @Override
    protected void initUI(View view) {
        iv_heard = view.findViewById(R.id.iv_heard);
        tv_name = view.findViewById(R.id.tv_name);
        // Runs before any later refreshUserInfo call can need healthHttp for a server fetch.
        initHttp();
        // Three cases fall back to R.mipmap.head: no record, an empty image path, and a path whose
        // file no longer exists. With no record the name is also cleared.
        UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getImagePath())) {
                File file = new File(userInfo.getImagePath());
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(userInfo.getImagePath());
                    iv_heard.setImageBitmap(bitmap);
                } else {
                    iv_heard.setImageResource(R.mipmap.head);
                }
            } else {
                iv_heard.setImageResource(R.mipmap.head);
            }
            tv_name.setText(userInfo.getName());
        } else {
            iv_heard.setImageResource(R.mipmap.head);
            tv_name.setText(null);
        }
        // The avatar, the name and the info hint all lead to the same profile-editing screen in
        // onClick.
        iv_heard.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        view.findViewById(R.id.tv_info_hint).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_target).setOnClickListener(this);
        view.findViewById(R.id.ll_third_access).setOnClickListener(this);
        view.findViewById(R.id.about_view).setOnClickListener(this);
        view.findViewById(R.id.set_view).setOnClickListener(this);
        view.findViewById(R.id.checkVersion).setOnClickListener(this);
        view.findViewById(R.id.feedView).setOnClickListener(this);
        pointColor = view.findViewById(R.id.pointColor);
        // ARGB value, which is fully opaque red.
        pointColor.setFillColor(0xffff0000);
        // When the build flag is false the third-party access row is removed from the layout, so
        // its click listener can never fire.
        if (!BuildConfig.showWechat) {
            view.findViewById(R.id.ll_third_access).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if called before initUI has bound the dot view. GONE also frees the dot's
     * layout space.
     */
    public void setRedPoint(boolean show) {
        if (pointColor != null) {
            pointColor.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_heard:
            case R.id.tv_name:
            case R.id.tv_info_hint:
                v.getContext().startActivity(new Intent(v.getContext(), EditUserInfoActivity.class));
                break;
            case R.id.set_view:
                v.getContext().startActivity(new Intent(v.getContext(), UserSetActivity.class));
                break;
            case R.id.about_view:
                v.getContext().startActivity(new Intent(v.getContext(), AboutActivity.class));
                break;
            case R.id.checkVersion:
                v.getContext().startActivity(new Intent(v.getContext(), CheckVersionActivity.class));
                break;
            case R.id.feedView:
                v.getContext().startActivity(new Intent(v.getContext(), FeedBackActivity.class));
                break;
            // When the context is an Activity the target screen is started for a result with
            // MineTargetActivity.TargetCode, so that Activity can react when it closes. Any other
            // context starts it plainly and no result is delivered.
            case R.id.ll_mine_target:
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).startActivityForResult(new Intent(v.getContext(), MineTargetActivity.class), MineTargetActivity.TargetCode);
                } else {
                    v.getContext().startActivity(new Intent(v.getContext(), MineTargetActivity.class));
                }
                break;
        }
    }

    private void testBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bglevel4);
        int pixelColor = bitmap.getPixel(bitmap.getWidth() - 10, 104);
        Drawable[] layers = new Drawable[2];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(ScreenUtils.dp2px(getContext(), 10), ScreenUtils.dp2px(getContext(), 10));
        gradientDrawable.setColor(0xffffffff);
        layers[0] = gradientDrawable;
        GradientDrawable innerDrawable = new GradientDrawable();
        innerDrawable.setShape(GradientDrawable.OVAL);
        int padding = ScreenUtils.dp2px(getContext(), 1.5f);
        gradientDrawable.setSize(ScreenUtils.dp2px(getContext(), 8), ScreenUtils.dp2px(getContext(), 8));
        innerDrawable.setColor(pixelColor);
        layers[1] = innerDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, padding, padding, padding, padding);
        iv_heard.setImageDrawable(layerDrawable);
    }

    private void dismissDialog() {
        WaitDialog.closeDialog(loadingDialog);
    }

    /**
     * Reuses one dialog per view. The isShowing check keeps repeated refreshes from calling show
     * on a dialog that is already visible.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = WaitDialog.createLoadingDialog(getContext(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void initHttp() {
        healthHttp = new HealthHttp(getContext());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void saveDeviceToDb() {
        UserDeviceDb userDeviceDb = new UserDeviceDb();
        userDeviceDb.setDeviceId("356451656161561");
        userDeviceDb.setDeviceIotId("356451656161561123321123");
        userDeviceDb.setUserId(HealthNetConfig.getInstance().getUserID());
        userDeviceDb.setPid(getResources().getString(R.string.mini_pid));
        userDeviceDb.setVid("0389");
        userDeviceDb.setSn("0123456789");
        userDeviceDb.setKey("5553456789");
        userDeviceDb.setTime(System.currentTimeMillis());
        DaoHelp.getInstance().insertUserConnectDevice(userDeviceDb);
    }

    private void testMini() {

    }

    private void testUpdateNotification() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 10000; i++) {
                    NotificationHelp.getInstance().updateForeground(getContext(), i, i * 1000);
                }
            }
        }).start();
    }

    private void testSportVoice() {
        SportTypeEnum typeEnum = SportTypeEnum.RunOutside;
        SportTargetDb sportTargetDb = DaoHelp.getInstance().getSportTargetDb(HealthNetConfig.getInstance().getUserID(), typeEnum.getType());
        BaseVoiceDb baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
        SportVoiceHelp sportVoiceHelp = new SportVoiceHelp(sportTargetDb, baseVoiceDb);
        sportVoiceHelp.playBaseVoice(new DevSportRealtimeInfo(System.currentTimeMillis(), 69, 88, 0, 0, 1250, 350, 0, ""));
        sportVoiceHelp.playBaseVoice(new DevSportRealtimeInfo(System.currentTimeMillis(), 67, 77, 0, 0, 1500, 520, 0, ""));
        sportVoiceHelp.playBaseVoice(new DevSportRealtimeInfo(System.currentTimeMillis(), 68, 66, 0, 0, 2100, 7000, 0, ""));
    }

    /**
     * Handles two stages of one chain. GetUserInfo stores the profile and, if it has an avatar
     * URL, starts a download that leaves the dialog open until the LoadFile response arrives.
     * LoadFile then records the saved path and redraws the header.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj data) {
        if (requestType == RequestType.GetUserInfo) {
            HealthUserInfoRes healthUserInfoRes = (HealthUserInfoRes) data;
            if (healthUserInfoRes.isSuccess()) {
                // The same server payload is converted twice: once into the local database record
                // and once into the user info kept by the BLE SDK's device data config.
                UserInfo userInfo = HttpObj2DbTools.httpUserInfo2DbUserInfo(healthUserInfoRes.getData());
                DaoHelp.getInstance().setUserInfo(userInfo);
                ZensaTixBleSDK.getInstance().getDevDataConfig().setUserInfo(HttpObj2DbTools.httpUserInfo2Trunk(healthUserInfoRes.getData()));
                String name = healthUserInfoRes.getData().getHeadImgUrl();
                if (!TextUtils.isEmpty(name)) {
                    // The avatar is saved under the app's files directory and named after the user
                    // id, for example user id 42 gives 42.jpg, so a new download overwrites that
                    // user's previous image.
                    File file = new File(getContext().getFilesDir(), userInfo.getUserId() + ".jpg");
                    healthHttp.loadFile(name, file);
                } else {
                    dismissDialog();
                }
            } else {
                dismissDialog();
                ToastUtil.showToast(healthUserInfoRes.getMsg(), Toast.LENGTH_LONG);
            }
        } else if (requestType == RequestType.LoadFile) {
            // On success the message field carries the saved file path. The path is written into
            // the record re-read from the database, which is the record stored by the GetUserInfo
            // stage.
            if (data.isSuccess()) {
                UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
                userInfo.setImagePath(data.getMsg());
                DaoHelp.getInstance().setUserInfo(userInfo);
                dismissDialog();
                Bitmap bitmap = BitmapFactory.decodeFile(userInfo.getImagePath());
                iv_heard.setImageBitmap(bitmap);
                tv_name.setText(userInfo.getName());
            } else {
                dismissDialog();
                ToastUtil.showToast(data.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Applies to any request type, so a failed profile fetch or a failed avatar download both end
     * the loading state the same way.
     */
    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        dismissDialog();
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Unlike initUI, an empty image path or a missing file leaves the current avatar image in
     * place instead of resetting it. With no local record the header is only updated later, by the
     * onResponse chain.
     */
    public void refreshUserInfo() {
        UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getImagePath())) {
                File file = new File(userInfo.getImagePath());
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(userInfo.getImagePath());
                    iv_heard.setImageBitmap(bitmap);
                }
            }
            tv_name.setText(userInfo.getName());
        } else {
            healthHttp.getUserInfo();
            showLoadingDialog();
        }
    }
}
