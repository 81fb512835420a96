/*
 * Singleton that finds one device through the shared BleDeviceScan, either by a single MAC address
 * or by any address in a list. Each call resets scanDevice, stops any running scan (earlier
 * listeners get OnScanEnd(2) and are removed) and starts a new scan with name filtering off. The
 * anonymous listener stores the matching device, stops the scan and reports it. If the timeout
 * arrives first, it reports scanDevice, which is null there because a match would already have
 * stopped the scan. scanDevice is shared by both overloads, so overlapping calls overwrite each
 * other's result.
 */
package com.zensatix.blelibrary.parse;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.scan.BleDeviceScan;
import com.zensatix.blelibrary.scan.IScanListener;

import java.util.List;

public class BleScanUtil {

    /**
     * Result of the current scan; null until a matching address is seen.
     */
    private BluetoothDevice scanDevice;

    private static BleScanUtil instance;

    private BleScanUtil() {
    }

    public static synchronized BleScanUtil getInstance() {
        if (instance == null) {
            instance = new BleScanUtil();
        }
        return instance;
    }

    /**
     * An empty mac returns at once and never calls the callback.
     */
    public void scanByAddress(final String mac, long timeOut, final ScanUtilCallback callback) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        scanDevice = null;
        final BleDeviceScan mDeviceScan = BleDeviceScan.getInstance(BleConfig.mContext);
        // Stopping first leaves this call's listener as the only one registered once startScan2
        // adds it.
        mDeviceScan.stopScan2();
        mDeviceScan.startScan2(timeOut,new IScanListener() {
            @Override
            public void OnScanning() {

            }

            @Override
            public void OnScanNewDevice(BluetoothDevice device, String mName, int rssi, byte[] scanRecord) {
                // startScan2 replays GATT-connected devices with rssi -1, so these never match
                // here, while bonded devices replayed with rssi -2 still can.
                if (null == device || -1 == rssi) {
                    return;
                }
                // The comparison ignores case, so "aa:bb:..." matches an upper-case device
                // address.
                if (mac.equalsIgnoreCase(device.getAddress())) {
                    scanDevice = device;
                    // stopScan2 sends this same listener OnScanEnd(2), which is ignored below, so
                    // a match produces exactly one callback.
                    mDeviceScan.stopScan2();
                    if (null != callback) {
                        callback.onScanCallback(scanDevice);
                    }
                }
            }

            @Override
            public void OnScanEnd(int type) {
                // Code 1 means the timeout passed with no device seen and 0 means others were seen
                // but none matched; both report the stored value, normally null.
                if (type == 1 || type == 0 ) {
                    if (null != callback) {
                        callback.onScanCallback(scanDevice);
                    }
                }
            }
        }, false);

    }

    /**
     * scan by address you want to get
     *
     * @param addressList
     * @param mTime
     * @param callback
     */
    public void scanByAddress(final List<String> addressList, long mTime, final ScanUtilCallback callback) {
        // A null or empty list returns without scanning or calling back.
        if (null == addressList || addressList.isEmpty()) {
            return;
        }
        scanDevice = null;
        final BleDeviceScan mDeviceScan = BleDeviceScan.getInstance(BleConfig.mContext);
        mDeviceScan.stopScan2();
        mDeviceScan.startScan2(mTime,new IScanListener() {
            @Override
            public void OnScanning() {

            }

            @Override
            public void OnScanNewDevice(BluetoothDevice device, String mName, int rssi, byte[] scanRecord) {
                if (null == device) {
                    return;
                }
                // List.contains is exact and case-sensitive, and rssi -1 connected devices are not
                // excluded, unlike the single-address overload.
                if (addressList.contains(device.getAddress())) {
                    scanDevice = device;
                    mDeviceScan.stopScan2();
                    // The callback is invoked without a null check here, so callers must pass one.
                    callback.onScanCallback(scanDevice);
                }
            }

            @Override
            public void OnScanEnd(int type) {
                if (type == 1 || type == 0) {
                    callback.onScanCallback(scanDevice);
                }
            }
        }, false);

    }

    /**
     * Receives the matched device, or null when the scan ends without a match.
     */
    public interface ScanUtilCallback {
        void onScanCallback(BluetoothDevice scanProfile);
    }

}
