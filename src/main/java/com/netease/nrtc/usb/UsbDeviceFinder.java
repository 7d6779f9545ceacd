/*
 * Picks the first attached USB device that passes a class-code test, from one of two sources: the
 * Android UsbManager device list or the entries read by ProcDeviceReader. Each finder reads its
 * source once, in its constructor. A source that is unavailable or fails to read counts as zero
 * devices, making findDevice return null. When several devices match, the one returned follows the
 * iteration order of the underlying map.
 */
package com.netease.nrtc.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.netease.nrtc.util.usb.proc.ProcDeviceInfo;
import com.netease.nrtc.util.usb.proc.ProcDeviceReader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class UsbDeviceFinder {

    abstract int deviceCount();

    abstract HostDevice findDevice();

    public static class UsbHostDeviceFinder extends UsbDeviceFinder {

        private final HashMap<String, UsbDevice> devices;

        public UsbHostDeviceFinder(Context context) {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // getSystemService may give null, in which case the finder reports no devices.
            devices = manager != null ? manager.getDeviceList() : null;
        }

        @Override
        int deviceCount() {
            return devices != null ? devices.size() : 0;
        }

        @Override
        HostDevice findDevice() {
            if(deviceCount() == 0) {
                return null;
            }
            Collection<UsbDevice> c = devices.values();
            HostDevice hostDevice = null;
            for(UsbDevice device : c) {
                if(!isVideoDevice(device)) {
                    continue;
                }
                hostDevice = new HostDevice(device);
                break;
            }
            return hostDevice;
        }

        private boolean isVideoDevice(UsbDevice device) {
            int deviceClass = device.getDeviceClass();
            // Two-stage test: the device-level class must be 0xEF or 0x0E, and at least one
            // interface must have class 0x0E; a device of either class with no such interface is
            // rejected.
            if(deviceClass != 0xef && deviceClass != 0x0E) {
                return false;
            }
            int count = device.getInterfaceCount();
            for(int i = 0; i < count; i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if(usbInterface.getInterfaceClass() == 0x0E) {
                    return true;
                }
            }
            return false;
        }

    }

    public static class ProcDeviceFinder extends UsbDeviceFinder {

        private final Map<String, ProcDeviceInfo> devices;

        public ProcDeviceFinder() {
            ProcDeviceReader reader = new ProcDeviceReader();
            Map<String, ProcDeviceInfo> map = null;
            // Any failure while reading leaves devices null, which deviceCount reports as 0.
            try {
                map = reader.readDevices();
            } catch (Exception e) {
                e.printStackTrace();
            }
            devices = map;
        }

        @Override
        int deviceCount() {
            return devices != null ? devices.size() : 0;
        }

        @Override
        HostDevice findDevice() {
            if(deviceCount() == 0) {
                return null;
            }
            Collection<ProcDeviceInfo> c = devices.values();
            for(ProcDeviceInfo info : c) {
                if(isVideoDevice(info)) {
                    // Only the vendor and product IDs are carried over, whereas the host finder
                    // wraps the UsbDevice itself.
                    return new HostDevice(info.getVendorId(), info.getProductId());
                }
            }
            return null;
        }

        private boolean isVideoDevice(ProcDeviceInfo info) {
            String clazz = info.getDeviceClass();
            String subClazz = info.getDeviceSubClass();
            int devClass;
            int devSubClass;
            // Class strings are parsed as hexadecimal, e.g. "ef" and "02" give 0xEF and 2, which
            // matches; a non-hex or null string rejects the device instead of throwing.
            try {
                devClass = Integer.parseInt(clazz, 16);
                devSubClass = Integer.parseInt(subClazz, 16);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if(devClass != 0xEF && devClass != 0x0E) {
                return false;
            }
            return devSubClass == 2;
        }

    }
}
