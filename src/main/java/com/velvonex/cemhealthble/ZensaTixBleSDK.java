/*
 * Holds the single ZensaTixBleSDK instance. ClearBuffer drops it and unregisters its callbacks,
 * and the next getInstance builds a new one.
 */
package com.velvonex.cemhealthble;

public class ZensaTixBleSDK extends ZensaTixBleBase {

    private static ZensaTixBleSDK zensaTixBleSDK = new ZensaTixBleSDK();

    private ZensaTixBleSDK() {
    }

    /**
     * Synchronized so that two callers after ClearBuffer cannot create two instances.
     */
    public synchronized static ZensaTixBleSDK getInstance() {
        if (zensaTixBleSDK == null) {
            zensaTixBleSDK = new ZensaTixBleSDK();
        }
        return zensaTixBleSDK;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void ClearBuffer() {
        // The field is cleared first, and the unregister call then runs on the instance that is
        // being dropped.
        zensaTixBleSDK = null;
        unregisterControlCallbackAll();
    }
}
