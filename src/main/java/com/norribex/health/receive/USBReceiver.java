/*
 * Watches USB attach, detach and permission broadcasts. On attach or detach, the device's product
 * id is compared with the mini_pid string resource, read as hexadecimal. A match posts an
 * EventUSBEventMessage on the default EventBus, with true for attach and false for detach. The
 * vendor id is logged but never compared. Permission results are only logged.
 */
package com.norribex.health.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.norribex.health.EventBusMessage.EventUSBEventMessage;
import com.norribex.health.R;
import com.velvonex.Tools.log;

import org.greenrobot.eventbus.EventBus;

public class USBReceiver extends BroadcastReceiver {

    /**
     * Custom action checked in onReceive. It must equal the action of the permission broadcast the
     * app requests, or the third branch is never reached.
     */
    private static final String ACTION_USB_PERMISSION = "com.norribex.health.USB_PERMISSION";

    @Override
    public void onReceive(Context context, Intent intent) {

        //USB设备插入
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            log.e("ACTION_USB_DEVICE_ATTACHED");
            // The device extra can be null, and then the broadcast is ignored without posting any
            // event.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null) {
                int productId= device.getProductId();
                log.e("ACTION_USB_DEVICE_ATTACHED:productId"+productId+",vendorId:"+device.getVendorId());

                //判断是否是我们的线
                if (Integer.parseInt(context.getString(R.string.mini_pid),16) == productId) {
                    EventBus.getDefault().post(new EventUSBEventMessage(true));
                }

            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            log.e("ACTION_USB_DEVICE_DETACHED");
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null) {
                int productId = device.getProductId();
                log.e("ACTION_USB_DEVICE_DETACHED:productId"+productId+",vendorId:"+device.getVendorId());
                //判断是否是我们的线
                if (Integer.parseInt(context.getString(R.string.mini_pid),16)==productId){
                    EventBus.getDefault().post(new EventUSBEventMessage(false));
                }
            }
        } else if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
            // The permission branch only reads the grant flag and logs the result. It posts
            // nothing, so subscribers learn of the cable only from attach and detach events.
            synchronized (this) {
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                if (device != null) {
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                            false)) {
                        log.e("USBReceiver 获取权限成功："+device.getDeviceName());
                    } else {
                        log.e("USBReceiver 获取权限失败："+device.getDeviceName());
                    }
                }
            }
        }
    }
}
