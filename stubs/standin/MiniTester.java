/*
 * Stand-in for the USB "mini" breath-alcohol tester (a device, not on this machine): its CH34x
 * USB descriptor and the tester side of the serial link. Each frame the app sends is answered
 * from the tester's state: device mode, serial number and key, the measure mode (standard or
 * daily), and a breath test that either gets a breath with a set alcohol value (blowing, blowing
 * over, then done with the result) or gets none (no pressure, so the app's timeout). Frames as in
 * notes/hosts.md §4: FE | N | cmd | addr | data | sum8 | FC.
 * Plugged in behind Robolectric's USB shadows by the tests (the bulk transfers of a connection to
 * this device come here).
 */
package standin;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MiniTester {
    public static final int VENDOR_ID = 0x1A86;
    public static final int PRODUCT_ID = 0x7523;
    private static final Map<String, MiniTester> ATTACHED = new ConcurrentHashMap<>();
    private static int nextAddress = 1;

    private enum Phase {Idle, Blowing, BlowOver, Done, NoBreath, Ambient}

    private final String mode;
    private final String serialNumber;
    private final String key;
    private final UsbDevice device;
    private final ByteArrayOutputStream fromHost = new ByteArrayOutputStream();
    private final ArrayDeque<byte[]> toHost = new ArrayDeque<>();
    private boolean standardMode = true;
    private Phase phase = Phase.Idle;
    private float breathAlcohol = -1;
    private int breathPressure = 35;
    private int blowReads;
    private float ambientAlcohol;

    public MiniTester(String mode, String serialNumber, String key) {
        this.mode = mode;
        this.serialNumber = serialNumber;
        this.key = key;
        this.device = buildDevice("/dev/bus/usb/001/" + String.format("%03d", nextAddress++));
        ATTACHED.put(device.getDeviceName(), this);
    }

    /** The tester on the other end of a connection to this device, or null. */
    public static MiniTester of(UsbDevice device) {
        return device == null ? null : ATTACHED.get(device.getDeviceName());
    }

    public UsbDevice getUsbDevice() {
        return device;
    }

    /** The next test gets a breath giving this alcohol value (same unit the app shows). */
    public synchronized void breath(float alcohol) {
        breathAlcohol = alcohol;
    }

    /** The next test gets no breath. */
    public synchronized void noBreath() {
        breathAlcohol = -1;
    }

    public synchronized void setStandardMode(boolean standardMode) {
        this.standardMode = standardMode;
    }

    public synchronized void setAmbientAlcohol(float ambientAlcohol) {
        this.ambientAlcohol = ambientAlcohol;
    }

    /**
     * The device side of UsbDeviceConnection.bulkTransfer: OUT carries serial bytes to the tester,
     * IN takes the next reply (one reply per transfer, as the tester sends them) or times out (-1).
     */
    public int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            synchronized (this) {
                fromHost.write(buffer, offset, length);
                handleFrames();
                notifyAll();
            }
            return length;
        }
        synchronized (this) {
            long end = System.nanoTime() + timeout * 1000000L;
            while (toHost.isEmpty()) {
                long left = (end - System.nanoTime()) / 1000000L;
                if (timeout <= 0 || left <= 0) return -1;
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return -1;
                }
            }
            byte[] reply = toHost.peek();
            int n = Math.min(reply.length, length);
            System.arraycopy(reply, 0, buffer, offset, n);
            toHost.poll();
            if (n < reply.length) toHost.addFirst(copyFrom(reply, n));
            return n;
        }
    }

    private static byte[] copyFrom(byte[] bytes, int from) {
        byte[] rest = new byte[bytes.length - from];
        System.arraycopy(bytes, from, rest, 0, rest.length);
        return rest;
    }

    private void handleFrames() {
        byte[] bytes = fromHost.toByteArray();
        int pos = 0;
        while (pos < bytes.length) {
            if ((bytes[pos] & 0xFF) != 0xFE) {
                pos++;
                continue;
            }
            if (pos + 1 >= bytes.length) break;
            int n = bytes[pos + 1] & 0xFF;
            if (n < 5) {
                pos++;
                continue;
            }
            if (pos + n > bytes.length) break;
            byte[] frame = new byte[n];
            System.arraycopy(bytes, pos, frame, 0, n);
            pos += n;
            if (valid(frame)) answer(frame);
        }
        fromHost.reset();
        fromHost.write(bytes, pos, bytes.length - pos);
    }

    private static boolean valid(byte[] frame) {
        int n = frame.length;
        if ((frame[n - 1] & 0xFF) != 0xFC) return false;
        int sum = 0;
        for (int i = 0; i < n - 2; i++) sum += frame[i];
        return (byte) sum == frame[n - 2];
    }

    private void answer(byte[] frame) {
        int cmd = frame[2] & 0xFF;
        switch (cmd) {
            case 0xA4:
                toHost.add(frame(cmd, mode.getBytes()));
                break;
            case 0xA1:
                toHost.add(frame(cmd, serialNumber.getBytes()));
                break;
            case 0xA3:
                toHost.add(frame(cmd, key.getBytes()));
                break;
            case 0x03:
                toHost.add(frame(cmd, new byte[]{(byte) (standardMode ? 0x00 : 0x01)}));
                break;
            case 0x00:
                if (frame.length >= 7 && (frame[3] & 0xFF) == 0x30) control(frame[4] & 0xFF);
                toHost.add(frame(cmd, new byte[]{frame[3]}));
                break;
            case 0x02:
                if (frame.length >= 7 && (frame[3] & 0xFF) == 0x06) toHost.add(readData(frame[4] & 0xFF));
                break;
            default:
                break;
        }
    }

    private void control(int deviceCmd) {
        switch (deviceCmd) {
            case 0x0B: // standard test
            case 0x0D: // daily test
                if (phase == Phase.Idle || phase == Phase.Done || phase == Phase.Ambient || phase == Phase.NoBreath) {
                    if (breathAlcohol >= 0) {
                        phase = Phase.Blowing;
                        blowReads = 3;
                    } else {
                        phase = Phase.NoBreath;
                    }
                }
                break;
            case 0x0A: // result
                if (phase == Phase.BlowOver) phase = Phase.Done;
                break;
            case 0x0E: // continuous (ambient)
                phase = Phase.Ambient;
                break;
            default:
                break;
        }
    }

    /** Read reply: addr | alcohol[3] | version | pressure[2] | 0 0 | remaining[2] | status. */
    private byte[] readData(int count) {
        int alcohol = 0, pressure = 0, status;
        switch (phase) {
            case Blowing:
                pressure = breathPressure;
                status = 0;
                if (--blowReads <= 0) phase = Phase.BlowOver;
                break;
            case BlowOver:
                status = 1;
                break;
            case Done:
                alcohol = Math.round(breathAlcohol * 10);
                pressure = breathPressure * 10;
                status = 3;
                break;
            case Ambient:
                alcohol = Math.round(ambientAlcohol * 100);
                status = 0;
                break;
            default:
                status = 2;
                break;
        }
        byte[] data = new byte[1 + count];
        data[0] = 0x06;
        data[1] = (byte) (alcohol >> 16);
        data[2] = (byte) (alcohol >> 8);
        data[3] = (byte) alcohol;
        data[4] = 1;
        data[5] = (byte) (pressure >> 8);
        data[6] = (byte) pressure;
        data[11] = (byte) status;
        return frame(0x02, data);
    }

    private static byte[] frame(int cmd, byte[] data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xFE;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) cmd;
        System.arraycopy(data, 0, frame, 3, data.length);
        int sum = 0;
        for (int i = 0; i < frame.length - 2; i++) sum += frame[i];
        frame[frame.length - 2] = (byte) sum;
        frame[frame.length - 1] = (byte) 0xFC;
        return frame;
    }

    /** CH340 descriptor: one vendor interface with bulk IN 0x82, bulk OUT 0x02, interrupt IN 0x81. */
    private UsbDevice buildDevice(String name) {
        UsbInterface usbInterface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 1, 2);
        usbInterface.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 32, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 32, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 49);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        try {
            Constructor<?> constructor = null;
            for (Constructor<?> c : UsbDevice.class.getDeclaredConstructors()) {
                if (c.getParameterCount() == 16) constructor = c;
            }
            constructor.setAccessible(true);
            return (UsbDevice) constructor.newInstance(name, VENDOR_ID, PRODUCT_ID, 0xFF, 0, 0, "QinHeng", "USB Serial", "2.64",
                    new UsbConfiguration[]{configuration}, new IUsbSerialReader.Stub() {
                        @Override
                        public String getSerial(String packageName) {
                            return serialNumber;
                        }
                    }, false, false, false, false, false);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("Cannot build the tester's USB descriptor", e);
        }
    }
}
