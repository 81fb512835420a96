/*
 * Manages a BLE connection on top of BleManager by enabling notifications or indications for a
 * list of service/characteristic UUID pairs and tracking, in characteristicsByUuid, which ones
 * still await removal. The device is reported ready only once that map is empty. Two handler
 * messages act as timers: 10001 is posted 30 s after connecting and cleared by initGatt, and 10002
 * is posted by initGatt for 40 s and cleared when onDeviceReady finds the map empty. Writes go
 * through sendMessage into the active callback's task queue. Incoming values and most GATT events
 * are forwarded to optional listeners.
 */
package com.zensatix.blelibrary.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Message;

import com.zensatix.blelibrary.blelib.DispatchMessages;
import com.zensatix.blelibrary.blelib.GattCallbackOut;
import com.zensatix.blelibrary.bleutil.BleLOG;
import com.zensatix.blelibrary.events.BleEventType;
import com.zensatix.blelibrary.events.BlePropertyObservable;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class ZensatixBleManager extends BleManager<ZensatixManagerCallbacks> {

    public static final int initialValue = 0;

    public String tag = "ZensatixBleManager";
    /**
     * 是否使用服务发现时收集到的特征值列表
     */
    @SuppressWarnings("all")
    public boolean useAlternateUuids = false;
    /**
     * Receives values from onCharacteristicRead and onCharacteristicChanged when non-null; null
     * skips dispatch.
     */
    public DispatchMessages dispatchMessages;
    /**
     * Optional listener for forwarded GATT events; null disables forwarding.
     */
    public GattCallbackOut gattCallbackOut;
    /**
     * Characteristics whose enable request is still outstanding, keyed by UUID string; initGatt
     * fills it, removeCharacteristic shrinks it, and onDeviceReady re-sends enables while it is
     * non-empty. Two characteristics that share a UUID under different services occupy one entry.
     */
    public HashMap<String, BluetoothGattCharacteristic> characteristicsByUuid = new HashMap<>();

    /**
     * 发送信息到BLE
     *
     * @param isResponse 为 true 时使用带响应的写入方式
     */
    public boolean sendMessage(byte[] message, UUID service, UUID characteristic, boolean isResponse) {
        // Each failed lookup logs and returns false, before anything is queued.
        if (this.bluetoothGatt == null) {
            BleLOG.logError(tag, "sendMessage gatt = null");
            return false;
        }
        BluetoothGattService uartService = this.bluetoothGatt.getService(service);
        if (uartService == null) {
            BleLOG.logError(tag, "sendMessage service = null");
            return false;
        }
        BluetoothGattCharacteristic rxCharacteristic = uartService.getCharacteristic(characteristic);
        if (rxCharacteristic == null) {
            BleLOG.logError(tag, "sendMessage characteristic = null");
            return false;
        }
        // Example: isResponse true gives WRITE_TYPE_DEFAULT, where the peripheral acknowledges the
        // write; false gives WRITE_TYPE_NO_RESPONSE.
        int writeType = isResponse ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        // Covers the whole array from offset 0; a null message gives length 0.
        BleManager.Request re = new BleManager.Request(BleManager.Request.Type.WRITE, rxCharacteristic, writeType, message, 0, message != null ? message.length : 0);
        boolean enqueue = false;
        // Queuing needs an active callback; without one the write is dropped and false is
        // returned.
        if (this.activeGattCallback != null) {
            try {
                this.activeGattCallback.taskQueue.addLast(re);// enqueue
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activeGattCallback.nextRequest(true);
            enqueue = true;
        }
        if (!enqueue) {
            BleLOG.logError(tag, "sendMessage enqueue = " + enqueue);
        }
        return enqueue;
    }


    public ZensatixBleManager(Context context) {
        super(context);
    }


    @Override
    public BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    @SuppressWarnings("ConstantConditions")
    public final BleManagerGattCallback gattCallback = new BleManagerGattCallback() {

        // Builds the first enable queue. A paired characteristic with NOTIFY gets
        // ENABLE_NOTIFICATIONS; otherwise one with INDICATE gets ENABLE_INDICATIONS; one with
        // neither is skipped. A characteristic with both bits gets notifications only.
        @Override
        public Deque<Request> initGatt(final BluetoothGatt gatt) {
            // 10001：连接超时消息，10002：服务超时消息
            handler.removeMessages(10001);
            // Message 10002 carries characteristicsByUuid and fires after 40 s unless
            // onDeviceReady removes it; removing any pending copy first keeps a single 10002
            // armed.
            Message msg = handler.obtainMessage();
            msg.what = 10002;
            msg.obj = characteristicsByUuid;
            handler.removeMessages(10002);
            handler.sendMessageDelayed(msg, 1000 * 40);
            final LinkedList<Request> requests = new LinkedList<>();
            List<UUID[]> mUuidLists;
            BluetoothGattService service;
            // The alternate list is the one isRequiredServiceSupported fills from discovered
            // services.
            if (useAlternateUuids) {
                mUuidLists = GattServiceCharacteristic.characteristicUuidLists;
            } else {
                mUuidLists = GattServiceCharacteristic.serviceUuidLists;
            }
            if (mUuidLists == null || mUuidLists.isEmpty())
                return requests;
            // 将所需使用的characteristic添加入requests
            for (UUID[] list : mUuidLists) {
                // Entries must be exactly [serviceUuid, characteristicUuid]; malformed pairs and
                // those absent from this device are skipped silently.
                if (list == null || list.length != 2) {
                    continue;
                }
                service = gatt.getService(list[0]);
                if (service == null) {
                    continue;
                }
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(list[1]);
                if (characteristic == null) {
                    continue;
                }
                // Only characteristics that have a Client Characteristic Configuration descriptor
                // are tracked in the map, but the enable request is queued either way.
                final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
                final int rxProperties = characteristic.getProperties();
                //放进队列请求
                if ((rxProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    if (descriptor != null)
                        characteristicsByUuid.put(characteristic.getUuid().toString(), characteristic);
                    requests.add(new Request(Request.Type.ENABLE_NOTIFICATIONS, characteristic));
                } else if ((rxProperties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    if (descriptor != null)
                        characteristicsByUuid.put(characteristic.getUuid().toString(), characteristic);
                    requests.add(new Request(Request.Type.ENABLE_INDICATIONS, characteristic));
                }
            }

            return requests;
        }

        @Override
        public boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            if (gatt == null)
                return true;
            final List<BluetoothGattService> services = gatt.getServices();
            List<BluetoothGattCharacteristic> list;
            if (services == null || services.isEmpty())
                return true;
            for (BluetoothGattService service : services) {
                if (service == null)
                    continue;
                list = service.getCharacteristics();
                if (list == null || list.isEmpty())
                    continue;
                for (BluetoothGattCharacteristic characteristic : list) {
                    final int rxProperties = characteristic.getProperties();
                    if ((rxProperties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            || (rxProperties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        UUID uuidService = service.getUuid();
                        UUID uuidCharacteristic = characteristic.getUuid();
                        // Unknown UUIDs are registered in uuidNames with their own string as the
                        // name, so later lookups find an entry.
                        if (!GattServiceCharacteristic.uuidNames.containsKey(uuidService.toString()))
                            GattServiceCharacteristic.uuidNames.put(uuidService.toString(), uuidService.toString());
                        if (!GattServiceCharacteristic.uuidNames.containsKey(uuidCharacteristic.toString()))
                            GattServiceCharacteristic.uuidNames.put(uuidCharacteristic.toString(), uuidCharacteristic.toString());
                        // A characteristic already in characteristicUuids is skipped; any other is
                        // appended as a [service, characteristic] pair, the shape initGatt reads
                        // when useAlternateUuids is true.
                        if (GattServiceCharacteristic.characteristicUuids.contains(uuidCharacteristic.toString()))
                            continue;
                        UUID[] uuids = new UUID[2];
                        uuids[0] = uuidService;
                        uuids[1] = uuidCharacteristic;
                        GattServiceCharacteristic.characteristicUuidLists.add(uuids);
                    }
                }
            }
            return true;
        }

        /**
         * 对仍未确认开启的特征值重新开启通知；若已全部开启则通知设备就绪。
         */
        @Override
        public void onDeviceReady() {
            // An empty map means nothing is left awaiting removal, so the 40 s timer is cancelled
            // and the device is reported ready.
            if (characteristicsByUuid == null || characteristicsByUuid.isEmpty()) {
                handler.removeMessages(10002);
                ((ZensatixManagerCallbacks) callbacks).onDeviceReady(bluetoothGatt.getDevice());
                return;
            }
            final LinkedList<Request> requests = new LinkedList<>();
            for (String key : characteristicsByUuid.keySet()) {
                BluetoothGattCharacteristic characteristic = characteristicsByUuid.get(key);
                if (characteristic == null)
                    continue;
                // As in initGatt, the NOTIFY bit picks notifications and anything else gets
                // indications; for example, one notify entry and one indicate-only entry give one
                // request of each type.
                Request re = new Request((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? Request.Type.ENABLE_NOTIFICATIONS : Request.Type.ENABLE_INDICATIONS, characteristic);
                requests.add(re);
            }
            if (activeGattCallback != null) {
                // Requests go into initQueue with init flagged in progress before
                // nextRequest(true). Entries stay in the map until removeCharacteristic drops
                // them; with no active callback nothing is re-sent and 10002 stays armed.
                if (activeGattCallback.initQueue == null)
                    activeGattCallback.initQueue = new LinkedList<>();
                activeGattCallback.initQueue.addAll(requests);
                BleManagerGattCallback.setInitInProgress(activeGattCallback, true);
                activeGattCallback.nextRequest(true);
            }
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            // super runs first, then the optional listener; the other forwarding overrides below
            // keep the same order.
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (gattCallbackOut != null)
                gattCallbackOut.onCharacteristicWrite(gatt, characteristic, status);
        }


        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Publishes the new MTU keyed by device address, whatever the status; skipped when
            // gatt or its device is null.
            if (gatt != null && gatt.getDevice() != null)
                BlePropertyObservable.getInstance().fireEvent(BleEventType.MTU, gatt.getDevice().getAddress(), mtu);

        }


        @Override
        public void onDeviceDisconnected() {
        }

        /**
         * 连接了
         */
        @Override
        public void onDeviceConnected(final BluetoothGatt gatt) {
            // Message 10001 carries the device; initGatt removes it, so it fires only if initGatt
            // has not run within 30 s.
            Message msg = handler.obtainMessage();
            msg.what = 10001;
            msg.obj = gatt.getDevice();
            handler.sendMessageDelayed(msg, 1000 * 30);
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Reads and notifications are both dispatched as service UUID, characteristic UUID,
            // device address and current value.
            if (dispatchMessages != null)
                dispatchMessages.onDispatchMessages(
                        characteristic.getService().getUuid(),
                        characteristic.getUuid(),
                        gatt.getDevice().getAddress(),
                        characteristic.getValue());
            if (gattCallbackOut != null)
                gattCallbackOut.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if (dispatchMessages != null)
                dispatchMessages.onDispatchMessages(
                        characteristic.getService().getUuid(),
                        characteristic.getUuid(),
                        gatt.getDevice().getAddress(),
                        characteristic.getValue());
            if (gattCallbackOut != null)
                gattCallbackOut.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (gattCallbackOut != null)
                gattCallbackOut.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (gattCallbackOut != null)
                gattCallbackOut.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (gattCallbackOut != null)
                gattCallbackOut.onReadRemoteRssi(gatt, rssi, status);
        }


        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (gattCallbackOut != null) {
                gattCallbackOut.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (gattCallbackOut != null) {
                gattCallbackOut.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onDescriptorNotified(int percentage, BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        }

        // Drops the tracked characteristic that owns the descriptor, keyed by its UUID string; an
        // exception, such as from a null descriptor, is only printed. Once the map is empty, the
        // next onDeviceReady reports the device ready.
        @Override
        public void removeCharacteristic(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            if (characteristicsByUuid == null || characteristicsByUuid.isEmpty())
                return;
            try {
                String key = descriptor.getCharacteristic().getUuid().toString();
                characteristicsByUuid.remove(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
