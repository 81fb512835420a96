/*
 * Stand-in for usb-serial-for-android's Ch34xSerialDriver (com.hoho.android.usbserial, not
 * served here): the CH340/CH341 USB-serial bridge, one port. Set-up goes out as the chip's vendor
 * control requests; serial bytes travel over the bridge's bulk endpoints with
 * UsbDeviceConnection.bulkTransfer.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Opens the CH340/CH341 with a shorter set-up than usb-serial-for-android: a chip version read,
 * serial init, 9600 baud, the line register and the modem lines, without the library's read-back
 * checks of chip state between those steps.
 */
public class Ch34xSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final UsbSerialPort port;

    public Ch34xSerialDriver(UsbDevice device) {
        this.device = device;
        this.port = new Ch340SerialPort();
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class Ch340SerialPort implements UsbSerialPort {
        private static final int USB_TIMEOUT_MILLIS = 5000;
        private static final int REQTYPE_OUT = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;
        private static final int REQTYPE_IN = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN;
        private static final int REQ_READ_VERSION = 0x5F;
        private static final int REQ_WRITE_REG = 0x9A;
        private static final int REQ_SERIAL_INIT = 0xA1;
        private static final int REQ_MODEM_CTRL = 0xA4;
        private static final int REG_DIVISOR_PRESCALER = 0x1312;
        private static final int REG_FACTOR = 0x0F2C;
        private static final int REG_LCR = 0x2518;
        private static final int LCR_ENABLE_RX = 0x80;
        private static final int LCR_ENABLE_TX = 0x40;
        private static final int LCR_PARITY_ENABLE = 0x08;
        private static final int LCR_STOP_BITS_2 = 0x04;
        private static final int MODEM_DTR = 0x20;
        private static final int MODEM_RTS = 0x40;

        private UsbDeviceConnection connection;
        private UsbInterface usbInterface;
        private UsbEndpoint readEndpoint;
        private UsbEndpoint writeEndpoint;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null) throw new IOException("Already open");
            if (connection == null) throw new IOException("No connection");
            UsbInterface found = null;
            UsbEndpoint in = null, out = null;
            for (int i = 0; i < device.getInterfaceCount() && found == null; i++) {
                UsbInterface intf = device.getInterface(i);
                for (int e = 0; e < intf.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = intf.getEndpoint(e);
                    if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) in = endpoint;
                    else out = endpoint;
                }
                if (in != null && out != null) found = intf;
                else in = out = null;
            }
            if (found == null) throw new IOException("No bulk endpoints on " + device.getDeviceName());
            if (!connection.claimInterface(found, true)) throw new IOException("Could not claim interface " + found.getId());
            this.connection = connection;
            usbInterface = found;
            readEndpoint = in;
            writeEndpoint = out;
            try {
                byte[] version = new byte[2];
                if (connection.controlTransfer(REQTYPE_IN, REQ_READ_VERSION, 0, 0, version, 2, USB_TIMEOUT_MILLIS) < 0)
                    throw new IOException("Could not read chip version");
                controlOut(REQ_SERIAL_INIT, 0, 0);
                setBaudRate(9600);
                controlOut(REQ_WRITE_REG, REG_LCR, LCR_ENABLE_RX | LCR_ENABLE_TX | 0x03);
                controlOut(REQ_MODEM_CTRL, ~(MODEM_DTR | MODEM_RTS) & 0xFFFF, 0);
            } catch (IOException e) {
                release();
                throw e;
            }
        }

        private void controlOut(int request, int value, int index) throws IOException {
            if (connection.controlTransfer(REQTYPE_OUT, request, value, index, null, 0, USB_TIMEOUT_MILLIS) < 0)
                throw new IOException("Control request 0x" + Integer.toHexString(request) + " failed");
        }

        private void setBaudRate(int baudRate) throws IOException {
            if (baudRate <= 0) throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
            long factor = 1532620800L / baudRate;
            int divisor = 3;
            while (factor > 0xFFF0 && divisor > 0) {
                factor >>= 3;
                divisor--;
            }
            if (factor > 0xFFF0) throw new IOException("Baud rate not supported: " + baudRate);
            factor = 0x10000 - factor;
            controlOut(REQ_WRITE_REG, REG_DIVISOR_PRESCALER, (int) ((factor & 0xFF00) | divisor));
            controlOut(REQ_WRITE_REG, REG_FACTOR, (int) (factor & 0xFF));
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            checkOpen();
            if (dataBits < 5 || dataBits > 8) throw new IllegalArgumentException("Invalid data bits: " + dataBits);
            if (stopBits != 1 && stopBits != 2) throw new IllegalArgumentException("Invalid stop bits: " + stopBits);
            if (parity < PARITY_NONE || parity > 4) throw new IllegalArgumentException("Invalid parity: " + parity);
            setBaudRate(baudRate);
            int lcr = LCR_ENABLE_RX | LCR_ENABLE_TX | (dataBits - 5);
            if (stopBits == 2) lcr |= LCR_STOP_BITS_2;
            // odd, even, mark, space: parity enable plus the kind in bits 4-5
            if (parity != PARITY_NONE) lcr |= LCR_PARITY_ENABLE | ((parity - 1) << 4);
            controlOut(REQ_WRITE_REG, REG_LCR, lcr);
        }

        @Override
        public void write(byte[] src, int timeoutMillis) throws IOException {
            checkOpen();
            int offset = 0;
            while (offset < src.length) {
                int length = Math.min(src.length - offset, 16384);
                byte[] chunk = offset == 0 && length == src.length ? src : Arrays.copyOfRange(src, offset, offset + length);
                int sent = connection.bulkTransfer(writeEndpoint, chunk, length, timeoutMillis);
                if (sent <= 0) throw new IOException("Error writing " + length + " bytes at offset " + offset + " of " + src.length);
                offset += sent;
            }
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            checkOpen();
            int received = connection.bulkTransfer(readEndpoint, dest, dest.length, timeoutMillis);
            return Math.max(received, 0);
        }

        @Override
        public boolean isOpen() {
            return connection != null;
        }

        @Override
        public void close() throws IOException {
            checkOpen();
            try {
                controlOut(REQ_MODEM_CTRL, 0xFFFF, 0);
            } catch (IOException ignored) {
            }
            release();
        }

        private void release() {
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
            usbInterface = null;
            readEndpoint = writeEndpoint = null;
        }

        private void checkOpen() throws IOException {
            if (connection == null) throw new IOException("Connection closed");
        }
    }
}
