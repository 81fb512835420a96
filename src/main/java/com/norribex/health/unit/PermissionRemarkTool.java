/*
 * Turns Android permission names into localized explanation and label text, and runs a two-step
 * request flow: an explanation popup first, then the system request through PermissionX.
 * showPermissionRemarkDialog checks which of the given permissions are missing and joins their
 * remarks into the popup text. Choosing to agree calls requestNeedPermissions, whose PermissionX
 * result reaches the Callback stored by setCallback through the private callback method. If
 * nothing is missing, that same Callback fires at once with every permission granted. So
 * setCallback must run before a request for the result to be seen.
 */
package com.norribex.health.unit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.norribex.health.R;
import com.norribex.health.view.PermissionPopWindow;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The static members need only a Context. Each instance holds its own Callback, so results go to
 * whichever listener was set on the instance that started the request.
 */
public class PermissionRemarkTool {
    /**
     * 获取权限为什么要获取的说明
     * @param permission 权限
     * @return 权限说明
     */
    public static String getPermissionRemark(Context context,String permission){
        // The permission is compared through equals on the constant, so a null permission falls
        // through every branch. Related permissions share one branch, so both Bluetooth or both
        // location permissions map to the same text.
        if(Manifest.permission.CAMERA.equals(permission)){
            return context.getString(R.string.camera_request_permission_remark);
        }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)||
                Manifest.permission.READ_MEDIA_IMAGES.equals(permission)){
            return context.getString(R.string.storage_request_permission_remark);
        }else if(Manifest.permission.READ_CONTACTS.equals(permission)){
            return context.getString(R.string.contacts_request_permission_remark);
        }else if(Manifest.permission.READ_CALL_LOG.equals(permission)){
            return context.getString(R.string.call_log_request_permission_remark);
        }else if(Manifest.permission.POST_NOTIFICATIONS.equals(permission)){
            return context.getString(R.string.notification_request_permission_remark);
        }else if(Manifest.permission.BLUETOOTH_SCAN.equals(permission)||
                Manifest.permission.BLUETOOTH_CONNECT.equals(permission)){
            return context.getString(R.string.bluetooth_request_permission_remark);
        }else if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)||
                Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
            return context.getString(R.string.location_request_permission_remark);
        }else if(Manifest.permission.CALL_PHONE.equals(permission)){
            return context.getString(R.string.call_phone_request_permission_remark);
        }else if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
            return context.getString(R.string.phone_state_request_permission_remark);
        }else if(Manifest.permission.ANSWER_PHONE_CALLS.equals(permission)){
            return context.getString(R.string.phone_answer_request_permission_remark);
        }
        // Any permission not listed here gives an empty string, which still reaches the dialog
        // buffer below.
        return "";
    }

    /**
     * 获取权限名称
     * @param permission 权限
     * @return 权限名称
     */
    public static String getPermissionName(Context context,String permission){
        // Uses the same grouping as getPermissionRemark but returns the short permission name
        // instead of the explanation.
        if(Manifest.permission.CAMERA.equals(permission)){
            return context.getString(R.string.camera_permission);
        }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)||
                Manifest.permission.READ_MEDIA_IMAGES.equals(permission)){
            return context.getString(R.string.storage_permission);
        }else if(Manifest.permission.READ_CONTACTS.equals(permission)){
            return context.getString(R.string.contacts_permission);
        }else if(Manifest.permission.READ_CALL_LOG.equals(permission)){
            return context.getString(R.string.call_log_permission);
        }else if(Manifest.permission.POST_NOTIFICATIONS.equals(permission)){
            return context.getString(R.string.notification_permission);
        }else if(Manifest.permission.BLUETOOTH_SCAN.equals(permission)||
                Manifest.permission.BLUETOOTH_CONNECT.equals(permission)){
            return context.getString(R.string.bluetooth_permission);
        }else if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)||
                Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
            return context.getString(R.string.location_permission);
        }else if(Manifest.permission.CALL_PHONE.equals(permission)){
            return context.getString(R.string.call_phone_permission);
        }else if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
            return context.getString(R.string.phone_state_permission);
        }else if(Manifest.permission.ANSWER_PHONE_CALLS.equals(permission)){
            return context.getString(R.string.phone_answer_permission);
        }
        return "";
    }

    /**
     * 添加权限
     * @return 权限
     */
    public static List<String> requestCallPhonePermission(){
        // Builds a new mutable list on each call with CALL_PHONE and READ_PHONE_STATE first.
        List<String> permissions=new ArrayList<>();
        permissions.add(Manifest.permission.CALL_PHONE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        //android 8.0添加接听电话权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        return permissions;
    }

    /**
     * Holds the listener for both the already-granted shortcut and PermissionX results. While it
     * is null, results are dropped.
     */
    private Callback mCallback;

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }
    /**
     * 权限回调
     */
    public interface Callback{
        /**
         * 回调权限请求结果
         * @param requestCode 请求码
         * @param allGranted 是全有所需权限
         * @param grantedList 已授权的权限列表
         * @param deniedList 已拒绝的权限列表
         */
        void requestPermissionResult(int requestCode,boolean allGranted,List<String> grantedList,List<String> deniedList);
    }

    /**
     * 显示所需权限的说明对话框
     * @param context 上下文
     * @param permissions 所需权限
     * @param apiName 请求权限的api名称
     */
    public void showPermissionRemarkDialog(Context context, List<String> permissions, String apiName, int requestCode){
        // Passes null for the decline action, so closing the popup with the decline choice does
        // nothing.
        showPermissionRemarkDialog(context,permissions, apiName, requestCode,null);
    }

    /**
     * 显示所需权限的说明对话框
     * @param context 上下文
     * @param permissions 所需权限
     * @param apiName 请求权限的api名称
     * @param disagree 拒绝回调
     */
    public void showPermissionRemarkDialog(Context context, List<String> permissions, String apiName, int requestCode,Function0 disagree){
        // Collects one remark per distinct text, each followed by ";\n", to form the popup body.
        StringBuffer buffer = new StringBuffer();
        boolean needDialog=false;
        for(String permission: permissions){
            //没有权限
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);
            // Remark text is loaded through the application context, so only the popup itself
            // depends on the activity.
            String permissionRemark = getPermissionRemark(context.getApplicationContext(), permission);
            // -1 is PackageManager.PERMISSION_DENIED. Any other result counts as already granted.
            if(checkSelfPermission==-1){
                // A remark whose text is already in the buffer is skipped. For example, if both
                // ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION are missing, the popup shows a
                // single location line.
                if(buffer.indexOf(permissionRemark)==-1){
                    buffer.append(permissionRemark).append(";\n");
                }
                needDialog=true;
            }
        }
        //没有权限
        if(needDialog){
            // The popup is shown only when the context is a FragmentActivity whose lifecycle is at
            // least CREATED. Otherwise, when permissions are missing, neither the popup nor the
            // Callback is triggered.
            if(context instanceof FragmentActivity && ((FragmentActivity) context).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)){
                //显示界面
                View view = ((Activity) context).getWindow().getDecorView();
                new PermissionPopWindow(context).showPop(view,R.mipmap.ic_permission_gps,
                        apiName,
                        buffer.toString(), context.getString(R.string.open_permission),
                        context.getString(R.string.not_open_for_now), new PermissionPopWindow.OnClickCallback() {
                            @Override
                            public void onAgree() {
                                // Requests the whole list, including permissions that were already
                                // granted, so PermissionX reports those in its granted list as
                                // well.
                                requestNeedPermissions((FragmentActivity) context,requestCode,permissions);
                            }

                            @Override
                            public void onDisagree() {
                                // The decline action is optional and is only invoked when one was
                                // supplied.
                                if(disagree!=null){
                                    disagree.invoke();
                                }
                            }
                        });
            }

        }else{
            //已有全部权限
            callback(requestCode,true,permissions,new ArrayList<>());
        }
    }

    /**
     * All results, from the shortcut and from PermissionX alike, pass through here and are
     * forwarded only when a listener is set.
     */
    private void callback(int requestCode, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if(mCallback!=null){
            //回调请求结果
            mCallback.requestPermissionResult(requestCode,allGranted,grantedList,deniedList);
        }
    }

    /**
     * 请求所需权限
     * @param context activity
     * @param permissions 所需权限
     */
    private void requestNeedPermissions(FragmentActivity context,int requestCode, List<String> permissions){
        //请求权限
        PermissionX.init(context).permissions(permissions).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // Logs the counts and then each granted and denied entry before forwarding the
                // result.
                log.i("requestCode:"+requestCode+",allGranted:"+allGranted+",grantedList:"+grantedList.size()+",deniedList:"+deniedList.size());
                for(String granted:grantedList){
                    log.i("granted:"+granted);
                }
                for(String denied:deniedList){
                    log.i("denied:"+denied);
                }
                // Forwards PermissionX's lists unchanged together with the caller's requestCode,
                // so one listener can tell separate requests apart.
                callback(requestCode,allGranted,grantedList,deniedList);
            }
        });
    }
}
