/*
 * Manages Bluetooth HID host connection and bonding for one target device, reaching hidden
 * platform methods by reflection. A single shared instance holds the adapter, the HID profile
 * proxy stored by profileListener, the target address and a callback. The adapter and callback
 * fields are never assigned here, so the caller has to set them before the handler or receiver
 * runs. Message 1004 on handler starts a pairing run: a device that is already bonded or connected
 * is disconnected, unbonded and bonded again after 2 seconds; any other device starts bonding at
 * once. BondReceiver turns bond broadcasts into callback results and, once the target bonds, posts
 * message 1001 to open the HID connection; messages 1000 and UNPAIR_TIMEOUT are timers that report
 * timeouts.
 */
package app.bluetooth.hid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.zensatix.blelibrary.bleutil.BleLOG;
import com.zensatix.blelibrary.events.BleEventType;
import com.zensatix.blelibrary.events.BlePropertyObservable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HidUtil {
    /**
     * Message code for the unbond timer. It is posted 3 seconds after an unbond starts and
     * cancelled when the target bonds or any bond state drops to none; if it fires, the callback
     * gets BondState.UNPAIR_TIMEOUT.
     */
    public static final int UNPAIR_TIMEOUT = 1003;
    public BluetoothAdapter adapter;
    /**
     * HID profile proxy, null until onServiceConnected delivers the HID id. While it is null,
     * isConnected returns false, and connect and disconnect fail inside their try blocks and
     * return false.
     */
    public BluetoothProfile profile;
    public BondReceiver receiver;
    public static HidUtil instance;
    public String targetMac;
    public HiCallback callback;
    /**
     * Stays true while a bonded device is being removed and bonded again. This keeps the BOND_NONE
     * broadcast caused by the removal from being reported as a failure. It is cleared just before
     * createBond is called.
     */
    public static boolean pairingInProgress = false;
    /**
     * Keeps the proxy only when the connected profile id matches getHidProfileId; proxies for
     * other profiles are ignored.
     */
    public BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceDisconnected(int profile) {
            BleLOG.logDebug("HidUtil", "mConnectListener onServiceConnected" );
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            BleLOG.logDebug("HidUtil", "mConnectListener onServiceConnected" );

            try{
                if (profile == getHidProfileId()) {
                    HidUtil.this.profile = proxy;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static HidUtil getInstance(){
        if (instance == null){
            instance = new HidUtil();
        }
        return instance;
    }
    /**
     * Scans the public static final fields of BluetoothProfile and takes the first one named
     * INPUT_DEVICE or HID_HOST. If neither is found or reading it throws, the default of 4 is
     * returned.
     */
    public final int getHidProfileId() {
        // 4 is the value of the hidden BluetoothProfile.INPUT_DEVICE
        int hidId = 4;

        Field[] fields = BluetoothProfile.class.getFields();

        for ( Field field : fields )
        {
            int mod = field.getModifiers();
            if ( Modifier.isStatic( mod ) && Modifier.isPublic( mod ) && Modifier.isFinal( mod ) )
            {
                try {
                    String name = field.getName();

                    if ("INPUT_DEVICE".equals(name) || "HID_HOST".equals(name)) {
                        hidId = field.getInt( null );
                        break;
                    }
                } catch ( Exception e ) {
                    //Ignore
                }
            }
        }
        return hidId;
    }

    /**
     * @param priority  the value of BluetoothProfile.PRIORITY_ON
     */
    public final void setPriority(BluetoothDevice device, int priority) {
        BleLOG.logDebug("HidUtil","setPriority device:" + device );
        // A null device does nothing. Otherwise the profile's setPriority is invoked by
        // reflection, and any exception, including one from a null profile, is printed and
        // swallowed, so the caller cannot tell whether it failed.
        if ( device != null )
        {
            try {
                Class clazz = profile.getClass();
                Method method = clazz.getMethod("setPriority", BluetoothDevice.class, int.class);
                method.invoke(profile, device, priority);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the proxy exists and the device appears in its connected list.
     */
    public boolean isConnected(BluetoothDevice device){
        BleLOG.logDebug("HidUtil","isconneted device:" + device + ",mBluetoothProfile:" + profile );
        if (profile == null) return false;
        List<BluetoothDevice> deviceList = profile.getConnectedDevices();
        if (deviceList.contains(device)){
            return true;
        }
        return false;
    }
    /**
     * Resolves the address, raises the priority first on newer releases, then invokes the hidden
     * connect. It returns that call's Boolean result. It returns false when the result is not a
     * Boolean or when any step throws, for example a malformed address or a null adapter or
     * profile.
     */
    public boolean connect(String mac){
        BleLOG.logDebug("HidUtil", "connect  mac: " + mac);
        boolean ret = false;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            if (device != null) {
                // O_MR1 is API 27, so the priority step runs on API 28 and above.
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 )
                    setPriority( device , getPriorityOn() );
                Class clazz = profile.getClass();
                Method method = clazz.getMethod("connect", BluetoothDevice.class);
                Object ok = method.invoke(profile, device);
                if (ok instanceof Boolean){
                    ret = (boolean)ok;
                }
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 断开hid连接 */
    public boolean disconnect(String mac){
        // Follows the same steps as connect, including raising the priority, but invokes the
        // hidden disconnect.
        BleLOG.logDebug("HidUtil","disconnect  mac: " + mac );
        boolean ret = false;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            if (device != null) {
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 )
                    setPriority( device , getPriorityOn() );
                Class clazz = profile.getClass();
                Method method = clazz.getMethod("disconnect", BluetoothDevice.class);
                Object ok = method.invoke(profile, device);
                if (ok instanceof Boolean){
                    ret = (boolean)ok;
                }
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Uses the same field scan as getHidProfileId, looking for PRIORITY_ON. It returns -1 if the
     * field is missing, and callers pass that value to setPriority unchanged.
     */
    public final int getPriorityOn() {
        int priority = -1;

        Field[] fields = BluetoothProfile.class.getFields();

        for ( Field field : fields )
        {
            int mod = field.getModifiers();
            if ( Modifier.isStatic( mod ) && Modifier.isPublic( mod ) && Modifier.isFinal( mod ) )
            {
                try {
                    String name = field.getName();

                    if ("PRIORITY_ON".equals(name) ) {
                        priority = field.getInt( null );
                        break;
                    }
                } catch ( Exception e ) {
                    //Ignore
                }
            }
        }
        return priority;

    }

    /** 根据mac地址查找已绑定的设备 */
    public BluetoothDevice findBondedDevice(String address) {
        // Uses the default adapter instead of the adapter field, so it works even when that field
        // is unset. The address must match exactly, letter case included; null is returned when no
        // bonded device matches.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            if (device.getAddress().equals(address)) {
                BleLOG.logDebug("BLUETOOTH", "Bonded:" + device.getName());
                return device;
            }
        }
        return null;
    }

    /** 蓝牙是否已经连接过 */
    public boolean isMacBonded(String mac) {
        // Reads the adapter field; a malformed address makes getRemoteDevice throw out of this
        // method.
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        if (device == null) {
            return false;
        } else {
            return device.getBondState() == BluetoothDevice.BOND_BONDED;
        }
    }


    /**
     * Receives targetMac and the outcome, called from handler messages and from BondReceiver.
     */
    public interface HiCallback {

        void onHiCallback(String address, BondState state);
    }

    /**
     * Returns the value it was given, so the call can be used inside an expression.
     */
    public static boolean setPairingInProgress(boolean pairingInProgress) {
        HidUtil.pairingInProgress = pairingInProgress;
        return pairingInProgress;
    }
    public enum BondState {
        BOND_TIMEOUT,
        BOND_BONDED,
        BOND_BONDING,
        BOND_NONE,
        UNPAIR_TIMEOUT
    }
    /**
     * A Handler built without a Looper argument runs its messages on the thread that created this
     * instance.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by BondReceiver 500 ms after the target bonds. It opens HID, cancels both
                // timeout timers and reports BOND_BONDED.
                case 1001:
                    handler.removeMessages(1001);
                    connectDevice(HidUtil.this, (BluetoothDevice) msg.obj);
                    BleLOG.logDebug("HidUtil", "绑定成功，准备去打开HID，同时进行ble连接");
                    handler.removeMessages(UNPAIR_TIMEOUT);
                    handler.removeMessages(1000);
                    callback.onHiCallback(targetMac, BondState.BOND_BONDED);
                    break;
                // Overall timer, armed 35 seconds after a 1004 run starts. It reports BOND_TIMEOUT
                // unless 1001, or a BOND_NONE outside a re-bond run, removes it first.
                case 1000:
                    handler.removeMessages(1000);
                    callback.onHiCallback(targetMac, BondState.BOND_TIMEOUT);
                    break;
                // Second half of a re-bond, sent 2 seconds after removeBond. The flag is cleared
                // before createBond so that a later BOND_NONE counts as a real failure.
                case 1002:
                    BleLOG.logDebug("HidUtil", "pair device:" + msg.obj);
                    setPairingInProgress(false);
                    try {
                        Method method = BluetoothDevice.class.getMethod("createBond");
                        method.invoke((BluetoothDevice)msg.obj);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case UNPAIR_TIMEOUT:
                    handler.removeMessages(UNPAIR_TIMEOUT);
                    callback.onHiCallback(targetMac, BondState.UNPAIR_TIMEOUT);
                    break;
                // Entry point, with msg.obj holding the MAC string. The 35 second timer is armed
                // before any check, so even an early return below ends with BOND_TIMEOUT.
                case 1004:
                    handler.removeMessages(1004);
                    handler.sendEmptyMessageDelayed(1000, 35 * 1000);
                    if (adapter == null)
                        return;
                    String address = (String) msg.obj;
                    if (address == null){
                        return;
                    }
                    final BluetoothDevice device = adapter.getRemoteDevice(address);
                    if (device == null)
                        return;
                    // BondReceiver compares each broadcast's address against this value to pick
                    // out the target.
                    targetMac = device.getAddress();
                    // A bonded or HID-connected device takes the unbond and re-bond path. Any
                    // other device skips to the direct createBond further down.
                    if (isBonded(HidUtil.this, device) || isConnected(device)) {
                        // Set before removing the bond so the resulting BOND_NONE neither reports
                        // failure nor cancels the 35 second timer.
                        setPairingInProgress(true);

                        BleLOG.logDebug("HidUtil", "disConnect device:" + device );
                        try {
                            // HID is disconnected first. A failure is only printed and the run
                            // goes on.
                            Method disConnectMethod = profile.getClass().getMethod("disconnect", BluetoothDevice.class);
                            disConnectMethod.invoke(profile, device);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String targetAddress = targetMac;
                        handler.removeMessages(UNPAIR_TIMEOUT);
                        handler.sendEmptyMessageDelayed(UNPAIR_TIMEOUT,3000);
                        BleLOG.logDebug("HidUtil", "getConnectedDevice mac address:" + targetAddress);

                        // Looks for the target in three places, in this order: the HID profile's
                        // connected devices, then bonded devices that report themselves connected
                        // while the adapter is connected or connecting, then any bonded device
                        // with this address.
                        BluetoothDevice deviceConnect = null;
                        if ( profile != null && targetAddress != null )
                        {
                            List<BluetoothDevice> devices = profile.getConnectedDevices();
                            Iterator iterator = devices.iterator();
                            while ( iterator.hasNext() )
                            {
                                BluetoothDevice bluetoothDevice = (BluetoothDevice)iterator.next();
                                String connectedAddress = bluetoothDevice.getAddress();
                                if ( connectedAddress != null && connectedAddress.equals( targetAddress ) )
                                {
                                    deviceConnect = bluetoothDevice;
                                    break;
                                }
                            }
                        }
                        //如果没有找到已连接的HID蓝牙设备，就查一下系统连接的蓝牙
                        if ( deviceConnect == null ) {
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            try {
                                // Hidden adapter-wide state. Any exception in this block just
                                // leaves deviceConnect null.
                                Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState",null);
                                method.setAccessible(true);
                                int connectionState = (int) method.invoke( adapter ,null);
                                if ( connectionState == BluetoothAdapter.STATE_CONNECTED
                                        || connectionState == BluetoothAdapter.STATE_CONNECTING  ){ //2-1
                                    BleLOG.logDebug("BLUETOOTH", "BluetoothAdapter.STATE_CONNECTED");
                                    Set<BluetoothDevice> devices = adapter.getBondedDevices();
                                    BleLOG.logDebug("BLUETOOTH", "devices:" + devices.size());
                                    for (BluetoothDevice bluetoothDevice : devices) {
                                        Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected",null);
                                        method.setAccessible(true);
                                        boolean isConnected = (boolean) isConnectedMethod.invoke( bluetoothDevice ,null);
                                        if ( isConnected ) {
                                            BleLOG.logDebug("BLUETOOTH", "connected:" + bluetoothDevice.getName());
                                            if (bluetoothDevice.getAddress().equals( targetAddress )) {
                                                deviceConnect = bluetoothDevice;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If all three lookups fail, only an error is logged and removeBond is
                        // skipped, but the re-bond message is still scheduled.
                        BluetoothDevice bluetoothDevice = deviceConnect;
                        if ( bluetoothDevice == null )
                            bluetoothDevice = findBondedDevice(targetAddress);
                        if ( bluetoothDevice == null )
                        {
                            BleLOG.logError("HidUtil", "没有连接的设备");
                        }

                        try{
                            java.lang.reflect.Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
                            if ( bluetoothDevice != null )
                                removeBondMethod.invoke(bluetoothDevice);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The re-bond uses the device resolved from the address, not the one found
                        // by the lookups.
                        Message pairMsg = handler.obtainMessage();
                        pairMsg.obj = device;
                        pairMsg.what = 1002;
                        handler.sendMessageDelayed(pairMsg,2000);
                        break;
                    }
                    // Path for a device that is not yet bonded: the flag is cleared and bonding
                    // starts immediately. Execution then runs into default, which does nothing.
                    BleLOG.logDebug("HidUtil", "pair device:" + device);
                    setPairingInProgress(false);
                    try {
                        Method method = BluetoothDevice.class.getMethod("createBond");
                        method.invoke(device);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                default:
                    break;
            }
        }
    };
    /**
     * Static helper that works on the given instance. It returns false both when the device is
     * already connected, since connect is then skipped, and when connecting fails. Priority is
     * raised on API 28 and above, as in connect.
     */
    public static boolean connectDevice(HidUtil hidUtil, BluetoothDevice device) {
        BleLOG.logDebug("HidUtil", "connect device:" + device );
        boolean ret =false;
        try{
            if (!hidUtil.isConnected(device)){
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 )
                    hidUtil.setPriority( device , hidUtil.getPriorityOn() );
                Method connectMethod = hidUtil.profile.getClass().getMethod(
                        "connect", new Class[] { BluetoothDevice.class });
                Object tt = connectMethod.invoke(hidUtil.profile, new Object[] { device });
                if (tt instanceof  Boolean){
                    ret = (boolean)tt;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True only for BOND_BONDED; a device that is still bonding counts as not bonded.
     */
    public static boolean isBonded(HidUtil hidUtil, BluetoothDevice device) {
        if (device.getBondState() == BluetoothDevice.BOND_BONDED)
            return true;
        return false;
    }

    /**
     * Inner receiver that shares the outer handler, callback, targetMac and pairingInProgress. It
     * handles bond-state changes and HID connection-state changes.
     */
    public class BondReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BleLOG.logWarn("HidUtil","onReceive:" + action);
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {

                BluetoothDevice device = (BluetoothDevice) intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device.getName();
                String address = device.getAddress();
                // The bonding and bonded states are only logged here; a bonded target is handled
                // further down.
                if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    BleLOG.logDebug("HidUtil", "绑定中");
                }
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    BleLOG.logDebug("HidUtil", "绑定完成");
                }
                // Reacts to BOND_NONE from any device, not just the target, by cancelling the
                // unbond timer. Outside a re-bond run it also stops the 35 second timer and
                // reports BOND_NONE for targetMac.
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    BleLOG.logDebug("HidUtil", "绑定失败");
                    handler.removeMessages(UNPAIR_TIMEOUT);
                    if (!pairingInProgress) {
                        handler.removeMessages(1000);
                        callback.onHiCallback(targetMac, BondState.BOND_NONE);
                    }
                }
             // Only the target reaching BONDED queues 1001, delayed 500 ms before HID connect is
             // attempted.
             if (address != null && address.equals(targetMac) && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                      Message msg = handler.obtainMessage();
                      msg.obj = device;
                      msg.what = 1001;
                      handler.sendMessageDelayed(msg, 500);
                 }
            } else if (action.equals( "android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED" ) )
            {
                // A missing state extra defaults to 0, which equals STATE_DISCONNECTED, so it
                // fires the disconnect event.
                int state = intent.getIntExtra( BluetoothProfile.EXTRA_STATE, 0 );
                BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BleLOG.logDebug("HidUtil", "state=" + state + ",device=" + device  );
                String mac = device.getAddress();
                // Connected and disconnected states are forwarded as events carrying the MAC;
                // connecting and disconnecting states are ignored.
                if ( state == BluetoothProfile.STATE_CONNECTED )
                {
                    BleLOG.logDebug("HidUtil", "系统蓝牙连接了" );
                    BlePropertyObservable.getInstance().fireEvent(BleEventType.BLUETOOTH_CONNECTED, mac);
                }
                else if ( state == BluetoothProfile.STATE_DISCONNECTED )
                {
                    BleLOG.logDebug("HidUtil", "系统蓝牙断开了" );
                    BlePropertyObservable.getInstance().fireEvent(BleEventType.BLUETOOTH_DISCONNECT, mac);
                }
            }
        }

    }
}
