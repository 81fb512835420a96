package com.zensatix.blelibrary.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zensatix.blelibrary.bleutil.BleLOG;

import java.util.Deque;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * One GATT connection: connect, service discovery, MTU, enabling notifications (the init queue)
 * and queued writes (the task queue), one GATT operation at a time; writes may be queued from any
 * thread. Subclasses give the GATT callback, which says what to enable and when the device is
 * ready.
 * <p>
 * ZensatixBleUtil's callback bodies (and their log texts) decide which event goes to which
 * callback: onDeviceDisconnected for a requested disconnect, onDeviceDisconnecting once the link is
 * down, onBondingRequired for a link loss, onBondingChanged after discovery, onBonded for a device
 * without the required service.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {
    private static final String TAG = "BleManager";
    protected static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * ATT MTU asked for after discovery; the device's own frame size comes in the 01 01 reply.
     */
    private static final int REQUEST_MTU = 517;

    protected final Context context;
    public BluetoothGatt bluetoothGatt;
    public BleManagerGattCallback activeGattCallback;
    public E callbacks;
    public boolean ready;
    public boolean autoReconnect;
    private boolean connected;
    private boolean userDisconnected;

    /**
     * Main-looper handler for the timeouts ZensatixBleManager arms: 10001 connected but no
     * discovery within 30 s, 10002 notifications not all enabled within 40 s. Either ends the
     * connection.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10001 || (msg.what == 10002 && msg.obj instanceof java.util.Map && !((java.util.Map<?, ?>) msg.obj).isEmpty())) {
                BleLOG.logError(TAG, "timeout " + msg.what);
                BluetoothGatt gatt = bluetoothGatt;
                if (gatt != null && callbacks != null) {
                    callbacks.onError(gatt.getDevice(), "timeout", msg.what);
                }
                disconnect();
            }
            return true;
        }
    });

    public BleManager(Context context) {
        this.context = context;
    }

    /**
     * The GATT callback of this manager; it must be the same object on every call.
     */
    protected abstract BleManagerGattCallback getGattCallback();

    public void connect(BluetoothDevice device) {
        if (connected && bluetoothGatt != null && bluetoothGatt.getDevice().equals(device)) {
            // an open link hands on what a new one gives (ready once its notifications are on)
            callbacks.onDeviceConnected(device);
            if (ready) {
                callbacks.onDeviceReady(device);
            }
            return;
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connected = false;
        ready = false;
        userDisconnected = false;
        activeGattCallback = getGattCallback();
        activeGattCallback.reset();
        callbacks.onDeviceConnecting(device);
        bluetoothGatt = device.connectGatt(context, autoReconnect, activeGattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public void disconnect() {
        userDisconnected = true;
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt == null) {
            return;
        }
        callbacks.onDeviceDisconnected(gatt.getDevice());
        if (connected) {
            gatt.disconnect();
        } else {
            close();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void close() {
        connected = false;
        ready = false;
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * Drops pending timeouts and requests; the manager is not used again after this.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (activeGattCallback != null) {
            activeGattCallback.reset();
        }
    }

    /**
     * A queued GATT operation.
     */
    public static final class Request {
        public enum Type {
            WRITE,
            ENABLE_NOTIFICATIONS,
            ENABLE_INDICATIONS
        }

        final Type type;
        final BluetoothGattCharacteristic characteristic;
        final int writeType;
        final byte[] value;

        public Request(Type type, BluetoothGattCharacteristic characteristic) {
            this(type, characteristic, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, null, 0, 0);
        }

        public Request(Type type, BluetoothGattCharacteristic characteristic, int writeType, byte[] value, int offset, int length) {
            this.type = type;
            this.characteristic = characteristic;
            this.writeType = writeType;
            this.value = new byte[length];
            if (value != null) {
                System.arraycopy(value, offset, this.value, 0, length);
            }
        }
    }

    public abstract class BleManagerGattCallback extends BluetoothGattCallback {
        public Deque<Request> initQueue;
        public Deque<Request> taskQueue = new LinkedBlockingDeque<>();
        private boolean initInProgress;
        private boolean operationInProgress;
        private int initTotal;
        private boolean mtuPending;

        /**
         * The notifications/indications to enable once services are known.
         */
        public abstract Deque<Request> initGatt(BluetoothGatt gatt);

        public abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * Called when the init queue has run out.
         */
        public abstract void onDeviceReady();

        public abstract void onDeviceDisconnected();

        public abstract void onDeviceConnected(BluetoothGatt gatt);

        /**
         * One notification enabled; percentage of the init queue done.
         */
        public abstract void onDescriptorNotified(int percentage, BluetoothGatt gatt, BluetoothGattDescriptor descriptor);

        /**
         * The client configuration of this descriptor's characteristic was written.
         */
        public abstract void removeCharacteristic(BluetoothGatt gatt, BluetoothGattDescriptor descriptor);

        public static void setInitInProgress(BleManager<?>.BleManagerGattCallback callback, boolean inProgress) {
            callback.initInProgress = inProgress;
        }

        void reset() {
            initInProgress = false;
            mtuPending = false;
            operationInProgress = false;
            if (initQueue != null) {
                initQueue.clear();
            }
            taskQueue.clear();
        }

        /**
         * Starts the next request of the init queue while it runs, else of the task queue. Without
         * force it does nothing while an operation is in progress; with force it tries, and a
         * request the stack refuses because one is in progress waits at the head of its queue.
         */
        public synchronized void nextRequest(boolean force) {
            if (operationInProgress && !force) {
                return;
            }
            BluetoothGatt gatt = bluetoothGatt;
            Deque<Request> queue = initInProgress ? initQueue : taskQueue;
            Request request = queue != null ? queue.poll() : null;
            if (request == null) {
                if (initInProgress) {
                    initInProgress = false;
                    ready = true;
                    onDeviceReady();
                }
                return;
            }
            if (gatt == null) {
                return;
            }
            boolean wasBusy = operationInProgress;
            operationInProgress = true;
            if (!execute(gatt, request)) {
                if (wasBusy) {
                    queue.addFirst(request);
                    return;
                }
                operationInProgress = false;
                if (initInProgress) {
                    // A notification that cannot be enabled ends the init; the 10002 timeout then
                    // closes the connection.
                    initInProgress = false;
                    initQueue.clear();
                    callbacks.onError(gatt.getDevice(), "enable notifications failed", BluetoothGatt.GATT_FAILURE);
                    return;
                }
                BleLOG.logError(TAG, "request not started: " + request.type);
                nextRequest(false);
            }
        }

        @SuppressWarnings("deprecation")
        private boolean execute(BluetoothGatt gatt, Request request) {
            BluetoothGattCharacteristic characteristic = request.characteristic;
            switch (request.type) {
                case WRITE:
                    characteristic.setWriteType(request.writeType);
                    characteristic.setValue(request.value);
                    return gatt.writeCharacteristic(characteristic);
                case ENABLE_NOTIFICATIONS:
                case ENABLE_INDICATIONS:
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
                    gatt.setCharacteristicNotification(characteristic, true);
                    if (descriptor == null) {
                        return false;
                    }
                    descriptor.setValue(request.type == Request.Type.ENABLE_NOTIFICATIONS
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    return gatt.writeDescriptor(descriptor);
            }
            return false;
        }

        private synchronized void operationDone() {
            operationInProgress = false;
            nextRequest(false);
        }

        private void startInit(BluetoothGatt gatt) {
            initQueue = initGatt(gatt);
            if (initQueue == null) {
                initQueue = new LinkedList<>();
            }
            initTotal = initQueue.size();
            initInProgress = true;
            operationInProgress = false;
            nextRequest(false);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                callbacks.onDeviceConnected(device);
                onDeviceConnected(gatt);
                handler.post(() -> {
                    if (connected && bluetoothGatt == gatt && !gatt.discoverServices()) {
                        callbacks.onError(device, "discoverServices failed", BluetoothGatt.GATT_FAILURE);
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = connected;
                connected = false;
                ready = false;
                reset();
                onDeviceDisconnected();
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    callbacks.onError(device, "connection state " + newState, status);
                }
                if (wasConnected && !userDisconnected) {
                    callbacks.onBondingRequired(device);
                }
                callbacks.onDeviceDisconnecting(device);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                callbacks.onError(gatt.getDevice(), "service discovery failed", status);
                return;
            }
            callbacks.onBondingChanged(gatt.getDevice(), gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED);
            if (!isRequiredServiceSupported(gatt)) {
                callbacks.onBonded(gatt.getDevice());
                disconnect();
                return;
            }
            mtuPending = true;
            if (!gatt.requestMtu(REQUEST_MTU) && mtuPending) {
                mtuPending = false;
                startInit(gatt);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // The first MTU answer after discovery starts enabling notifications.
            if (mtuPending) {
                mtuPending = false;
                startInit(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && CLIENT_CHARACTERISTIC_CONFIG_UUID.equals(descriptor.getUuid())) {
                removeCharacteristic(gatt, descriptor);
                int left = initQueue != null ? initQueue.size() : 0;
                onDescriptorNotified(initTotal == 0 ? 100 : (initTotal - left) * 100 / initTotal, gatt, descriptor);
            }
            operationDone();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                BleLOG.logError(TAG, "write failed " + status);
            }
            operationDone();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            operationDone();
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            operationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }
    }
}
