/*
 * Reads the usb-device entries of an XML resource into filter objects, then keeps each attached
 * USB device that satisfies at least one of them. A field left at -1 is a wildcard, so an entry
 * with only vendor-id matches every product of that vendor, and an entry with no attributes
 * matches any device. The filters are parsed again on every call.
 */
package com.velvonex.cemhealthusb.unit;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * usb-device 过滤：按 xml 资源里的 usb-device 条目（vendor-id、product-id、class、subclass、protocol，
 * 未写的属性不参与比较）挑出已接入的设备
 */
public class UsbDeviceFilter {
    /**
     * -1 marks an attribute the entry did not give, and matches skips that check.
     */
    private int vendorId = -1;
    private int productId = -1;
    private int deviceClass = -1;
    private int deviceSubclass = -1;
    private int deviceProtocol = -1;

    /**
     * 获取已接入且与过滤资源匹配的设备
     *
     * @param context
     * @param xmlResourceId
     * @return
     */
    public static List<UsbDevice> getMatchingHostDevices(Context context, int xmlResourceId) throws XmlPullParserException, IOException {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbDeviceFilter> filters = readFilters(context, xmlResourceId);
        List<UsbDevice> devices = new ArrayList<>();
        // The break stops at the first filter that fits, so a device is added once even when
        // several entries fit it; with no filters the result is empty.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (UsbDeviceFilter filter : filters) {
                if (filter.matches(device)) {
                    devices.add(device);
                    break;
                }
            }
        }
        return devices;
    }

    private static List<UsbDeviceFilter> readFilters(Context context, int xmlResourceId) throws XmlPullParserException, IOException {
        List<UsbDeviceFilter> filters = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResourceId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Other tags are ignored, and each usb-device start tag yields exactly one filter.
                if (eventType == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    UsbDeviceFilter filter = new UsbDeviceFilter();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        String name = parser.getAttributeName(i);
                        // Integer.decode accepts decimal, 0x or # hex, and octal with a leading 0,
                        // so "0x10" and "16" are equal but "010" is 8. Every attribute is decoded
                        // before its name is checked, so any non-numeric attribute on the tag
                        // throws NumberFormatException out of the method.
                        int value = Integer.decode(parser.getAttributeValue(i));
                        if ("vendor-id".equals(name)) filter.vendorId = value;
                        else if ("product-id".equals(name)) filter.productId = value;
                        else if ("class".equals(name)) filter.deviceClass = value;
                        else if ("subclass".equals(name)) filter.deviceSubclass = value;
                        else if ("protocol".equals(name)) filter.deviceProtocol = value;
                    }
                    filters.add(filter);
                }
                eventType = parser.next();
            }
        } finally {
            // Runs in finally, so the parser is released even when decoding throws.
            parser.close();
        }
        return filters;
    }

    private boolean matches(UsbDevice device) {
        if (vendorId != -1 && device.getVendorId() != vendorId) return false;
        if (productId != -1 && device.getProductId() != productId) return false;
        if (deviceClass != -1 && device.getDeviceClass() != deviceClass) return false;
        if (deviceSubclass != -1 && device.getDeviceSubclass() != deviceSubclass) return false;
        return deviceProtocol == -1 || device.getDeviceProtocol() == deviceProtocol;
    }
}
