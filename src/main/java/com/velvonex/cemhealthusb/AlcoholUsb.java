/*
 * Opens the first USB serial device that the library's default prober recognises and configures
 * its first port for 115200 baud, 8 data bits, 1 stop bit and no parity. It then sends one control
 * command built with MiniAlcoholPoss framing. Close releases the port, which only OpenDevice sets,
 * so Close does nothing before a successful open.
 */
package com.velvonex.cemhealthusb;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.velvonex.cemhealthusb.type.UsbAddress;
import com.velvonex.cemhealthusb.type.UsbCmd;

import java.io.IOException;
import java.util.List;

public class AlcoholUsb {
    private Context context;
    private UsbManager manager;
    private UsbSerialPort usbSerialPort;
    private static final int READ_WAIT_MILLIS = 2000;
    private static final int WRITE_WAIT_MILLIS = 2000;
    private MiniAlcoholPoss miniAlcoholPoss;

    public AlcoholUsb(Context context) {
        this.context = context;
        miniAlcoholPoss = new MiniAlcoholPoss();
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }


    public boolean OpenDevice() {
        // Find all available drivers from attached devices.
        List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(manager);
        if (availableDrivers.isEmpty()) {
            return false;
        }

        // Open a connection to the first available driver.
        UsbSerialDriver driver = availableDrivers.get(0);
        // Null when the device cannot be opened; no permission request is made here, so the method
        // just returns false.
        UsbDeviceConnection connection = manager.openDevice(driver.getDevice());
        if (connection == null) {
            return false;
        }

        // Use the first port of the driver.
        usbSerialPort = driver.getPorts().get(0);
        try {
            usbSerialPort.open(connection);
            usbSerialPort.setParameters(115200, 8, 1, UsbSerialPort.PARITY_NONE);
            // Write and read errors are caught inside StartMeasure, so OpenDevice returns true
            // once the port is configured.
            StartMeasure();
            return true;
        } catch (Exception e) {
            try {
                usbSerialPort.close();
            } catch (IOException closeError) {
                // If closing the port fails, the raw connection is closed directly so the device
                // handle is not left open.
                connection.close();
            }
            return false;
        }
    }

    /**
     * 关闭串口
     */
    public void Close() {
        if (usbSerialPort != null) {
            try {
                usbSerialPort.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void StartMeasure() {
        try {
            byte[] sendcmd = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, (byte) 13);
            usbSerialPort.write(sendcmd, WRITE_WAIT_MILLIS);
            // The reply is read into a scratch buffer and then discarded.
            byte[] buffer = new byte[1024];
            usbSerialPort.read(buffer, READ_WAIT_MILLIS);
        } catch (Exception e) {
        }
    }


}
