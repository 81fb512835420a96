/*
 * Switches between an insertion guide and a bind panel, depending on whether a USB alcohol tester
 * is present and connected through the shared CemUsbAlcohol instance. checkUsbState is the entry
 * point: initUI and each EventMiniInsertMessage call it with connect true, and onResume calls it
 * with connect false. A connection attempt reports back through mUSBDeviceStatusCallback, which
 * redraws the view. The EventBus subscription is made in onCreateView and the status callback is
 * added lazily in checkUsbState; onDestroyView removes both. Before replacing the container with
 * BindMiniDeviceFragment, the bind button checks whether the device is already stored locally.
 */
package com.norribex.health.fragment;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.norribex.health.EventBusMessage.EventMiniInsertMessage;
import com.norribex.health.R;
import com.norribex.health.activity.AddMultiTypeDeviceActivity;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.MiniDeviceTools;
import com.google.android.material.transition.platform.MaterialSharedAxis;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.USBDeviceStatusCallback;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加酒精仪入口界面 多种界面切换
 */
public class AddMiniDeviceFragment extends BaseFragment {
    private ConstraintLayout mClEmptyDevice;
    private ConstraintLayout mClMiniInsertDevice;
    private ImageView mIvAddMiniGuide;
    private Button mBtToBind;
    //usb设备打交道
    private CemUsbAlcohol mCemUsbAlcohol;
    private TextView mTvMiniDeviceNumber;
    private boolean isNewInsert=true;

    public static AddMiniDeviceFragment newInstance(Bundle bundle){
        AddMiniDeviceFragment fragment=new AddMiniDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, which pairs with the unregister in onDestroyView.
        // BaseFragment may return its cached view without rerunning initUI, so this is the
        // per-view registration point.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initUI() {
        mClEmptyDevice = (ConstraintLayout) contentView.findViewById(R.id.cl_empty_device);
        mClMiniInsertDevice = (ConstraintLayout) contentView.findViewById(R.id.cl_mini_insert_device);
        mIvAddMiniGuide = (ImageView) contentView.findViewById(R.id.iv_add_mini_guide);
        mBtToBind = (Button) contentView.findViewById(R.id.bt_to_bind);
        mTvMiniDeviceNumber= contentView.findViewById(R.id.tv_mini_device_number);
        mBtToBind.setOnClickListener(this::onClick);
        //显示视图正确
        checkUsbState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        log.e("onResume");
        //再设置一次
        checkUsbState(false);
    }

    /**
     * 检测usb状态 显示对应视图
     * @param connect 主动连接设备
     */
    public void checkUsbState(boolean connect){
        log.e("checkUsbState:"+connect);
        // The status callback is registered once per view on the shared instance and removed in
        // onDestroyView.
        if (mCemUsbAlcohol==null){
            mCemUsbAlcohol=CemUsbAlcohol.getInstance();
            mCemUsbAlcohol.addStatusCallback(mUSBDeviceStatusCallback);
        }
        // Suppose a device is listed but not yet connected and the call comes from onResume with
        // connect false. It falls through both branches and the current panel stays as it is. Only
        // the first device in the list is ever connected.
        List<UsbDevice> usbDevice = mCemUsbAlcohol.getUsbDevice();
        if (usbDevice!=null&&usbDevice.size()>0){
            //自动重连机制，如果已经连接显示绑定界面，不在管插拔状态
            if (mCemUsbAlcohol.isConnected()){
                showBindView();
            }else if (connect){
                //进行连接，然后等待回调显示界面
                mCemUsbAlcohol.connectDev(usbDevice.get(0));
            }
        }else {
            //设备不存在就显示空界面
            showEmptyView();
        }
    }


    /**
     * 空界面
     */
    private void showEmptyView(){
        log.e("showEmptyView1");
        // View.post queues the update onto the main thread whatever thread calls this, and the
        // status callback is one of the callers.
        mClEmptyDevice.post(new Runnable() {
            @Override
            public void run() {
                log.e("showEmptyView");
                if (getLifecycleActivity() instanceof AddMultiTypeDeviceActivity){
                    ((AddMultiTypeDeviceActivity)getLifecycleActivity()).setTitle(getString(R.string.add_device_guide));
                }
                mClEmptyDevice.setVisibility(View.VISIBLE);
                mClMiniInsertDevice.setVisibility(View.GONE);
                //设置引导图
                Glide.with(AddMiniDeviceFragment.this)
                        .load(R.mipmap.ic_add_mini_guide)
                        .into(mIvAddMiniGuide);
            }
        });
    }

    /**
     * 绑定界面
     */
    private void showBindView(){
        log.e("showBindView1");
        mClEmptyDevice.post(new Runnable() {
            @Override
            public void run() {
                log.e("showBindView");
                if (getLifecycleActivity() instanceof AddMultiTypeDeviceActivity){
                    ((AddMultiTypeDeviceActivity)getLifecycleActivity()).setTitle(getString(R.string.bind_device));
                }
                //设置设备id
                UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
                if (usbDeviceInfo!=null&&!TextUtils.isEmpty(usbDeviceInfo.getDevSn())){
                    mTvMiniDeviceNumber.setText(String.format("%s%s",getString(R.string.device_id),usbDeviceInfo.getDevSn()));
                    // A non-null result from checkLocalDevice for this serial and key means the
                    // device is already stored locally, so the button shows the already-bound
                    // text.
                    if (MiniDeviceTools.checkLocalDevice(requireActivity(),usbDeviceInfo.getDevSn(),usbDeviceInfo.getDevKey())!=null){
                        mBtToBind.setText(getResources().getString(R.string.device_already_bind));
                    }else {
                        mBtToBind.setText(getResources().getString(R.string.add_device_to_bind));
                    }
                }else {
                    mTvMiniDeviceNumber.setText(getString(R.string.device_id));
                    mBtToBind.setText(getResources().getString(R.string.add_device_to_bind));
                }
                mClEmptyDevice.setVisibility(View.GONE);
                mClMiniInsertDevice.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onClick(View view){
        int id = view.getId();
        if (id==R.id.bt_to_bind){
            //检测这个设备是否已经被添加过
            if (CemUsbAlcohol.getInstance().isConnected()){
                UsbDeviceInfo usbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
                if (usbDeviceInfo!=null&&MiniDeviceTools.checkLocalDevice(requireActivity(), usbDeviceInfo.getDevSn(), usbDeviceInfo.getDevKey())!=null){
                    ToastUtil.showToast(getString(R.string.device_already_added), Toast.LENGTH_SHORT);
                    return;
                }
            }
            Bundle bundle = new Bundle();
            // Forward and reverse shared-axis X transitions, both targeting the same two container
            // ids, go to FragmentHelper.replace for the swap into fl_container; the bundle passed
            // is empty.
            MaterialSharedAxis materialSharedAxis = new MaterialSharedAxis(MaterialSharedAxis.X, true);
            MaterialSharedAxis materialSharedAxis_re = new MaterialSharedAxis(MaterialSharedAxis.X, false);
            materialSharedAxis.addTarget(R.id.cl_add_mini_device);
            materialSharedAxis.addTarget(R.id.cl_check_device);
            materialSharedAxis_re.addTarget(R.id.cl_add_mini_device);
            materialSharedAxis_re.addTarget(R.id.cl_check_device);
            FragmentHelper.replace(requireActivity().getSupportFragmentManager(),R.id.fl_container,BindMiniDeviceFragment.class,bundle,true,materialSharedAxis,materialSharedAxis_re);
        }
    }

    /**
     * 监听连接状态 改变视图
     */
    private USBDeviceStatusCallback mUSBDeviceStatusCallback=new USBDeviceStatusCallback() {
        @Override
        public void usbDeviceStatues(UsbDeviceStatus status) {
            log.e("usbDeviceStatues:"+status.name());
            if (status== UsbDeviceStatus.Connected){
                showBindView();
            }else {
                showEmptyView();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMiniInsertMessage(EventMiniInsertMessage message){
        checkUsbState(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mCemUsbAlcohol!=null){
            mCemUsbAlcohol.RemoveStatusCallback(mUSBDeviceStatusCallback);
            mCemUsbAlcohol=null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_add_mini_device;
    }
}
