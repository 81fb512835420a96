/*
 * Static helpers for device state on Android: Bluetooth and GPS checks with prompts to enable
 * them, build and version info, dotted version comparison, the device's local IPv4 address and a
 * click-throttling check. Every system service is fetched from the application context held by
 * MyApplication, while the prompts that start activities use the Context passed in. On Android 12
 * and later the Bluetooth path first checks the connect and scan runtime permissions. It asks for
 * them through PermissionX and falls back to an explanatory popup that leads to a permission
 * manager. Two static fields hold shared state: the last IP address found and the time of the last
 * click check.
 */
package com.norribex.health.help;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.view.PermissionPopWindow;
import com.norribex.navigatestrategy.PermissionHelper;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.velvonex.Tools.log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

public class SystemActionHelp {
    /**
     * Last address found by getLocalIpAddress; kept between calls and returned again when no
     * supported network is connected, null until first set.
     */
    public static String ipAddress;
    /**
     * Time in milliseconds of the previous isFastClick call, shared by every caller; it starts at
     * 0, so the first call passes.
     */
    private static  long lastClickTime;
    private static  final int MIN_CLICK_DELAY_TIME=500;


    /**
     * Reports whether the Bluetooth adapter is on, or false when the Bluetooth system service is
     * unavailable.
     */
    public static boolean isOpenBle(){
        BluetoothManager bluetoothManager= (BluetoothManager) MyApplication.getmContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager!=null){
            BluetoothAdapter bluetoothAdapter=bluetoothManager.getAdapter();
            return bluetoothAdapter.isEnabled();
        }
        return  false;
    }
    /**
     * Tries to turn Bluetooth on and returns the adapter state read right after the enable request
     * is started; startActivity does not wait for the user's answer, so the value reflects the
     * state at the time of the call.
     */
    public static boolean openBle(Context context){
        BluetoothManager bluetoothManager= (BluetoothManager) MyApplication.getmContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager!=null){
            BluetoothAdapter bluetoothAdapter=bluetoothManager.getAdapter();
            // From Android 12 (API S) the enable request needs the BLUETOOTH_CONNECT and
            // BLUETOOTH_SCAN runtime permissions, so both are checked first.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    int  connectResult=    ContextCompat.checkSelfPermission(MyApplication.getmContext(), Manifest.permission.BLUETOOTH_CONNECT);
                    int scanResult=    ContextCompat.checkSelfPermission(MyApplication.getmContext(),Manifest.permission.BLUETOOTH_SCAN);
                    Log.d("openBle :","connectResult:"+connectResult+" scanResult:"+scanResult);
                    if(connectResult== PackageManager.PERMISSION_GRANTED&& scanResult== PackageManager.PERMISSION_GRANTED){
                        // In this branch the enable request is started whether or not the adapter
                        // is already on.
                        intentEnableBle(context);
                        return bluetoothAdapter.isEnabled();
                    }else{
                        // Permissions can only be requested through PermissionX from a
                        // FragmentActivity; with any other context nothing is requested and false
                        // is returned.
                        if(context instanceof FragmentActivity){
                            PermissionX.init((FragmentActivity) context).permissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN).request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                    Log.d("openBle onResult:","allGranted:"+allGranted);
                                    // On denial a popup explains why Bluetooth is needed and
                                    // offers to open the permission settings; this callback never
                                    // starts the enable request, so the caller has to call again
                                    // after a grant.
                                    if(!allGranted){
                                        showBlePermissionPop((FragmentActivity) context);
                                    }
                                }
                            });
                        }
                    }
                // Reached whenever permissions were missing, including while the permission
                // request is still pending.
                return false;
            }else{
                // Before Android 12 no runtime permission is checked, and the request is skipped
                // if Bluetooth is already on.
                if(bluetoothAdapter.isEnabled()){
                    return true;
                }
                intentEnableBle(context);
                return bluetoothAdapter.isEnabled();
            }
        }
        return  false;
    }
    /**
     * Same as openBle, except that on Android 12 and later missing permissions are neither
     * requested nor explained and the method returns true.
     */
    public static boolean openBle2(Context context){
        BluetoothManager bluetoothManager= (BluetoothManager) MyApplication.getmContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager!=null){
            BluetoothAdapter bluetoothAdapter=bluetoothManager.getAdapter();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                int  connectResult=    ContextCompat.checkSelfPermission(MyApplication.getmContext(), Manifest.permission.BLUETOOTH_CONNECT);
                int scanResult=    ContextCompat.checkSelfPermission(MyApplication.getmContext(),Manifest.permission.BLUETOOTH_SCAN);
                Log.d("openBle :","connectResult:"+connectResult+" scanResult:"+scanResult);
                if(connectResult== PackageManager.PERMISSION_GRANTED&& scanResult== PackageManager.PERMISSION_GRANTED) {
                    intentEnableBle(context);
                    return bluetoothAdapter.isEnabled();
                }
                return true;
            }else{
                if(bluetoothAdapter.isEnabled()){
                    return true;
                }
                intentEnableBle(context);
                return bluetoothAdapter.isEnabled();
            }
        }
        return  false;
    }
    private static void intentEnableBle(Context context){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(enableBtIntent);
    }

    /**
     * Shows the popup only for a live activity, anchored to its decor view; its texts come from
     * string resources, with the device name filled into the hint.
     */
    private static  void showBlePermissionPop(FragmentActivity activity){
        if(activity!=null&&!activity.isFinishing()) {
            PermissionPopWindow permissionPopWindow = new PermissionPopWindow(activity);
            permissionPopWindow.setOnDismissCallback(new PermissionPopWindow.OnDismissCallback() {
                @Override
                public void onDismiss(boolean initiativeCancel) {
                    log.e("onDismiss initiativeCancel:" + initiativeCancel);
                }
            });
            permissionPopWindow.showPop(activity.getWindow().getDecorView(), R.mipmap.ic_location1, MyApplication.getmContext().getString(R.string.goSet), MyApplication.getmContext().getString(R.string.need_open_ble_hint,  MyApplication.getmContext().getString(R.string.device)),  MyApplication.getmContext().getString(R.string.open_permission), MyApplication.getmContext().getString(R.string.not_open_for_now), new PermissionPopWindow.OnClickCallback() {
                @Override
                public void onAgree() {
                    // The click arrives later, so the activity state is checked again before
                    // opening the permission manager.
                    if (activity != null && !activity.isFinishing()) {
                        PermissionHelper.getInstance(MyApplication.getmContext()).startPermissionManager();
                    }
                }

                @Override
                public void onDisagree() {

                }
            });
        }
    }
    /**
     * Checks only the GPS provider, not the network location provider.
     */
    public static boolean isOPenGps(){
        LocationManager locationManager= (LocationManager) MyApplication.getmContext().getSystemService(Context.LOCATION_SERVICE);
       return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
    /**
     * Opens the system location settings when GPS is off; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start the screen.
     */
    public static void oPenGps(Context contextContext) {
        //先判断GPS是否开启
        if (!isOPenGps()) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contextContext.startActivity(intent);
        }
    }
    /**
     * Reads the FLAG_DEBUGGABLE bit of the application info; any exception leaves the result
     * false.
     */
    public static boolean isApkInDebug() {
        boolean tag=false;
        try {
            ApplicationInfo info = MyApplication.getmContext().getApplicationInfo();
            tag= (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }catch (Exception e){

        }
        return tag;
    }
    /**
     * Returns the versionName of this app's package, or null when the package lookup fails.
     */
    public static String getVersion() {
        String versionName = null;
        PackageManager pm = MyApplication.getmContext().getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(MyApplication.getmContext().getPackageName(), 0);
            versionName = pinfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
    public  static  boolean isForeign (){
        return false;
    }
    /**
     * Combines two checks that both return false here, so the result is false.
     */
    public  static  boolean isElectricity(){
        return isRocarElectricity()||isElectricityNeutral();
    }
    public  static  boolean isElectricityNeutral(){

        return  false;
    }
    public  static  boolean isRocarElectricity(){
        return false;
    }

    /**
     * Returns true only when target is a strictly higher dotted version than local, comparing
     * numeric parts left to right over the length of target; null input gives false and a
     * non-numeric part throws NumberFormatException.
     */
    public  static  boolean compareTo(String local, String target){
        if (local == null || target == null)
            return false;
        String[] localArray = local.split("\\."); //注意此处为正则表达式，因此需要转义
        String[] targetArray = target.split("\\.");
        int len=targetArray.length;
        for (int i=0;i<len;i++){
            int targetData=Integer.parseInt(targetArray[i]);
            // Local parts missing at this position count as 0: local 1.2 against target 1.2.1
            // compares 1 with 0 and returns true, while local 1.3 against target 1.2.9 stops at 2
            // < 3 and returns false.
            int localData=0;
            if (localArray.length>i)
             localData=Integer.parseInt(localArray[i]);
            if (targetData>localData) {
                return true;
            }else if (targetData<localData) {
                return  false;
            }
        }
        // Equal versions give false, as do extra local parts beyond the length of target, e.g.
        // local 1.2.1 against target 1.2.
        return  false;
    }
    /**
     * Picks the address source by active network type: interface enumeration for mobile and
     * ethernet, the Wi-Fi connection info for Wi-Fi.
     */
    public static String getLocalIpAddress() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getmContext().getSystemService(Context.CONNECTIVITY_SERVICE);//获取系统的连接服务
        try {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();//获取网络的连接情况
            // With no connected network or another network type, the static field is left alone
            // and its earlier value is returned.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {//判断移动网络
                    ipAddress=getHostIp();
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {//判断wifi网
                    ipAddress=getWifiIPAddress();
                }else if(activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET){
                    ipAddress=getHostIp();
                }

            }
        } catch (Exception e) {
            // Any exception, such as a missing connectivity service, gives an empty string rather
            // than the stored address.
            return "";
        }
        return ipAddress;
    }

    public static String getHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // 只取非回环的IPv4地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {

        }
        return "0.0.0.0";
    }

    /**
     * Reads the current Wi-Fi address as an int and formats it; the local ipAddress shadows the
     * static field, and an empty string comes back when the Wi-Fi service is unavailable.
     */
    private static String getWifiIPAddress() {
        WifiManager wifiManager = (WifiManager) MyApplication.getmContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ipAddress = "";
        WifiInfo wifiInfo = null;
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
            ipAddress = intIP2StringIP(wifiInfo.getIpAddress());
        }
        return ipAddress;
    }

    /**
     * 将得到的int类型的IP转换为String类型
     */
    private static String intIP2StringIP (int ip) {
        // The int holds the first octet in its lowest byte, so each 8-bit shift takes the next
        // octet: 0x0100A8C0 gives 192.168.0.1.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }
    /**
     * 防止快速点击
     */
    public static  boolean isFastClick(){
        // Returns true when at least 500 ms have passed since the previous call, false otherwise.
        boolean tag=false;
        long currentTime= System.currentTimeMillis();
        long val=(currentTime- lastClickTime);
        if (val>=MIN_CLICK_DELAY_TIME){
            tag=true;
        }
        // The time is stored on every call, including rejected ones, so taps kept less than 500 ms
        // apart keep returning false.
        lastClickTime=currentTime;
        return  tag;

    }
}
