// Plain stand-in for the NRTC engine type com.netease.nrtc.util.usb.proc.ProcDeviceInfo.
package com.netease.nrtc.util.usb.proc;

/** One device of the kernel's USB device list; class and subclass as the hex text the list shows. */
public class ProcDeviceInfo {

    String deviceClass;
    String deviceSubClass;
    int vendorId;
    int productId;

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceSubClass() {
        return deviceSubClass;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }
}
