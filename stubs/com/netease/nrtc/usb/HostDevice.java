// Plain stand-in for the NRTC engine type com.netease.nrtc.usb.HostDevice.
package com.netease.nrtc.usb;

import android.hardware.usb.UsbDevice;

/** A USB video device found on the host. */
public class HostDevice {

    public final UsbDevice device;
    public final int vendorId;
    public final int productId;

    public HostDevice(UsbDevice device) {
        this.device = device;
        this.vendorId = device.getVendorId();
        this.productId = device.getProductId();
    }

    public HostDevice(int vendorId, int productId) {
        this.device = null;
        this.vendorId = vendorId;
        this.productId = productId;
    }
}
