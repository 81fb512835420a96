/*
 * Registers a USB mini device with the server and shows the progress, success or failure of that
 * registration. initUI wires the views and a back handler, creates HealthHttp and starts
 * verification at once: the screen switches to a waiting state with an animation, and the current
 * USB device info and last known location are sent through Android2HttpTools.addMiniDevice. The
 * HealthHttp callback then moves to the success state, where the device is saved and an event
 * posted, or to a failure state offering a retry. The button's own label records which action it
 * performs.
 */
package com.norribex.health.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import com.norribex.health.EventBusMessage.EventBindMiniMessage;
import com.norribex.health.EventBusMessage.EventMiniDeviceStateMessage;
import com.norribex.health.MainActivity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.Android2HttpTools;
import com.norribex.health.view.CircleColorView;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceRes;
import com.velvonex.userdb.UserDeviceDb;

import org.greenrobot.eventbus.EventBus;

public class BindMiniDeviceFragment extends BaseFragment implements RequsetHttpCallback {


    private ImageView mIvResult;
    private TextView mTvCheckState;
    private Button mBtNext;
    private LinearLayout mCenterCircleView;
    private CircleColorView mPoint1;
    private CircleColorView mPoint2;
    private ValueAnimator connectAnimator;


    private HealthHttp mHealthHttp;
    /**
     * Set by the UI state methods; true only between startVerifyHttp and the next success or
     * failure state.
     */
    private boolean mIsVerifying;
    /**
     * USB info captured when verification starts; saveDeviceToDb reads it later, and a retry
     * replaces it.
     */
    private UsbDeviceInfo mUsbDeviceInfo;
    /**
     * True only after a successful response; it makes back-press finish the add flow the way the
     * OK button does.
     */
    private boolean isVerifySuccess = false;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_bind_mini_device;
    }

    @Override
    protected void initUI() {
        mIvResult = contentView.findViewById(R.id.iv_result);
        mTvCheckState = contentView.findViewById(R.id.tv_check_state);
        mBtNext = contentView.findViewById(R.id.bt_next);
        mCenterCircleView = contentView.findViewById(R.id.center_circle_view);
        mPoint1 = contentView.findViewById(R.id.point1);
        mPoint2 = contentView.findViewById(R.id.point2);
        mBtNext.setOnClickListener(this::onClick);
        // Tied to this fragment's lifecycle, so the back handler is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // HealthHttp must be ready before toVerifyDevice, which does nothing while mHealthHttp is
        // null.
        initHttp();
        toVerifyDevice();
    }

    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // After success, back completes the add. Otherwise the callback disables itself before
            // calling onBackPressed again, so the dispatcher skips it and default back handling
            // runs instead of re-entering this method.
            if (isVerifySuccess) {
                completeAdd();
            } else {
                setEnabled(false);
                requireActivity().onBackPressed();
            }
        }
    };

    private void initHttp(){
        mHealthHttp = new HealthHttp(this.getLifecycleActivity());
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    // 进行认证
    private void toVerifyDevice(){
        if(mHealthHttp != null){
            // The waiting UI is shown before the request; if addMiniDevice returns false, the
            // screen moves straight to the service-busy failure state with the retry button
            // visible.
            startVerifyHttp();
            mUsbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
            GaoDeGpsLocation location = MyGaoDeLocation.getInstance().getLastLocation();
            if(!Android2HttpTools.addMiniDevice(mHealthHttp,
                    location, mUsbDeviceInfo)){
                verifyFailedUI(false, false);
            }
        }
    }

    private void onClick(View view){
        if(view.getId() == R.id.bt_next){
            // The action is chosen from the current label, which the UI state methods set: cancel
            // finishes the activity, OK completes the add, and again retries verification.
            String btContent = mBtNext.getText().toString();

            if(getResources().getString(R.string.btn_cancel).equals(btContent)){

                requireActivity().finish();
            }else if(getResources().getString(R.string.btn_ok).equals(btContent)){

                completeAdd();
            }else if(getResources().getString(R.string.btn_again).equals(btContent)){

                toVerifyDevice();
            }
        }
    }

    private void completeAdd(){
        // When MainActivity is already open it is told by event and this activity just finishes;
        // otherwise MainActivity is started with the addMini extra set to true before this one
        // finishes.
        if (AppManager.foundActivity(MainActivity.class)) {
            EventBindMiniMessage msg = new EventBindMiniMessage();
            EventBus.getDefault().post(msg);
            //结束添加界面
            requireActivity().finish();
        } else {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("addMini", true);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    private void startVerifyHttp(){
        mIsVerifying = true;
        isVerifySuccess = false;
        mTvCheckState.setText(R.string.verify);
        mIvResult.setVisibility(View.INVISIBLE);
        mCenterCircleView.setVisibility(View.VISIBLE);
        startConnectAnimal();
        // The label becomes cancel while the button stays hidden, so it cannot be used during
        // verification.
        mBtNext.setText(R.string.btn_cancel);
        mBtNext.setVisibility(View.INVISIBLE);
        mBtNext.setBackgroundResource(R.drawable.btn_cancel_back);
    }

    private void verifySuccessUI(){
        mIsVerifying = false;
        isVerifySuccess = true;
        mTvCheckState.setText(R.string.verifySuccess);
        mIvResult.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.mipmap.connect_success);
        mCenterCircleView.setVisibility(View.GONE);
        stopConnectAnimal();
        mBtNext.setText(R.string.btn_ok);
        mBtNext.setVisibility(View.VISIBLE);
        mBtNext.setBackgroundResource(R.drawable.bg_bt_blue_shape);
    }

    /**
     * isVerifyFail picks the verify-failed text over the service-busy text, and isService hides
     * the retry button; every call here passes false for isService, so retry is shown.
     */
    private void verifyFailedUI(boolean isVerifyFail, boolean isService){
        mIsVerifying = false;
        isVerifySuccess = false;
        mTvCheckState.setText(isVerifyFail ? R.string.verifyFail : R.string.serviceBusy);
        mIvResult.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.mipmap.connect_failed);
        mCenterCircleView.setVisibility(View.GONE);
        stopConnectAnimal();
        mBtNext.setText(R.string.btn_again);
        mBtNext.setBackgroundResource(R.drawable.bg_bt_blue_shape);
        mBtNext.setVisibility(isService ? View.INVISIBLE : View.VISIBLE);
    }

    private void startConnectAnimal(){
        // The animator is built once and reused on each retry.
        if(connectAnimator == null){
            // A linear 0 to 2 range over 1000 ms gives 0 for the first 500 ms, then 1, and 2 only
            // at the end. Any non-zero value swaps the colours, so the points alternate about
            // every half second, repeating forever.
            connectAnimator = ValueAnimator.ofInt(0, 2);
            connectAnimator.setDuration(1000);
            connectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            connectAnimator.setInterpolator(new LinearInterpolator());
            connectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int position = (int) animation.getAnimatedValue();
                    if (position == 0) {
                        mPoint1.setFillColor(getResources().getColor(R.color.connect_point1));
                        mPoint2.setFillColor(getResources().getColor(R.color.connect_point2));
                    } else {
                        mPoint1.setFillColor(getResources().getColor(R.color.connect_point2));
                        mPoint2.setFillColor(getResources().getColor(R.color.connect_point1));
                    }

                }
            });
        }
        if (!connectAnimator.isRunning()) {
            connectAnimator.cancel();
        }
        connectAnimator.start();

    }

    private void stopConnectAnimal() {
        if (connectAnimator != null && connectAnimator.isRunning()) {
            connectAnimator.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the animation and detaching the callback means no later frame or response
        // updates this fragment's views after they are gone.
        stopConnectAnimal();
        if(mHealthHttp != null)
            mHealthHttp.setOnRequsetHttpCallback(null);
    }


    @Override
    public void onResponse(RequestType requestType, BaseServiceObj obj) {
        switch (requestType){
            case AddMiniDevice:{
                // On success the success UI is shown first, then the returned device data is
                // stored and EventMiniDeviceStateMessage is posted for other listeners.
                if(obj.isSuccess()){
                    UserDeviceRes res = (UserDeviceRes) obj;
                    UserDeviceData data = res.getData();
                    verifySuccessUI();
                    saveDeviceToDb(data);
                    EventMiniDeviceStateMessage msg = new EventMiniDeviceStateMessage();
                    EventBus.getDefault().post(msg);
                }else{
                    // E_0004_0017 shows the verify-failed text. Any other code shows the
                    // service-busy text, and the toast then depends on the code: E_0000_0022 and
                    // E_0000_0020 show token_time_out_tip, E_0000_0021 shows none, and all others
                    // show the code and the server message.
                    if(obj.getCode().equals("E_0004_0017")){
                        verifyFailedUI(true, false);
                    }else{
                        verifyFailedUI(false, false);
                        if("E_0000_0022".equals(obj.getCode()) || "E_0000_0020".equals(obj.getCode())) {
                            //"当前账号已在别处登录，如非本人操作，建议立即修改密码"
                            Toast.makeText(MyApplication.getmContext(), R.string.token_time_out_tip, Toast.LENGTH_SHORT).show();
                        }else if("E_0000_0021".equals(obj.getCode())){

                        }else {
                            ToastUtil.showToast("code: " + obj.getCode() + " " + obj.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }
            }break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType){
            case AddMiniDevice:{
                // A failed request gets the service-busy text and a visible retry button.
                verifyFailedUI(false, false);
            }break;
        }
    }


    /**
     * Builds the local device record from the USB info captured at verification start, the device
     * and IoT ids returned by the server, and the logged-in user id. The mac is stored as an empty
     * string and the time as the current millisecond clock. The serial number and key are also
     * copied into the server data, which DeviceManager then holds as the current mini device
     * before the record is inserted.
     */
    private void saveDeviceToDb(UserDeviceData deviceData){
        UserDeviceDb userConnectDeviceDb = new UserDeviceDb();
        userConnectDeviceDb.setMac("");
        userConnectDeviceDb.setDeviceName(mUsbDeviceInfo.getDevName());
        userConnectDeviceDb.setTime(System.currentTimeMillis());
        if (mUsbDeviceInfo != null) {
            userConnectDeviceDb.setSn(mUsbDeviceInfo.getDevSn());
            userConnectDeviceDb.setKey(mUsbDeviceInfo.getDevKey());
            userConnectDeviceDb.setDeviceType(mUsbDeviceInfo.getDevName());
            userConnectDeviceDb.setPid(mUsbDeviceInfo.getPid());
            userConnectDeviceDb.setVid(mUsbDeviceInfo.getVid());
        }
        userConnectDeviceDb.setDeviceId(deviceData.getDeviceId());
        userConnectDeviceDb.setDeviceIotId(deviceData.getDeviceIotId());
        userConnectDeviceDb.setUserId(HealthNetConfig.getInstance().getUserID());
        deviceData.setSn(mUsbDeviceInfo.getDevSn());
        deviceData.setKey(mUsbDeviceInfo.getDevKey());
        DeviceManager.getInstance().setMiniDevice(deviceData);
        DaoHelp.getInstance().insertUserConnectDevice(userConnectDeviceDb);
    }




}
