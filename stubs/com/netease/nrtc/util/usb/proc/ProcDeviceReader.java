// Plain stand-in for the NRTC engine type com.netease.nrtc.util.usb.proc.ProcDeviceReader.
package com.netease.nrtc.util.usb.proc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the kernel's USB device list (/proc/bus/usb/devices, or the file of property nrtc.usb.devices), keyed "bus-device". */
public class ProcDeviceReader {

    private static final Pattern TOPOLOGY = Pattern.compile("^T:.*Bus=\\s*(\\d+).*Dev#=\\s*(\\d+)");
    private static final Pattern DESCRIPTOR = Pattern.compile("^D:.*Cls=\\s*([0-9a-fA-F]+).*Sub=\\s*([0-9a-fA-F]+)");
    private static final Pattern PRODUCT = Pattern.compile("^P:.*Vendor=\\s*([0-9a-fA-F]+).*ProdID=\\s*([0-9a-fA-F]+)");

    public Map<String, ProcDeviceInfo> readDevices() throws IOException {
        Map<String, ProcDeviceInfo> devices = new HashMap<>();
        BufferedReader reader = new BufferedReader(new FileReader(System.getProperty("nrtc.usb.devices", "/proc/bus/usb/devices")));
        try {
            ProcDeviceInfo info = null;
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m;
                if ((m = TOPOLOGY.matcher(line)).find()) {
                    info = new ProcDeviceInfo();
                    devices.put(Integer.parseInt(m.group(1)) + "-" + Integer.parseInt(m.group(2)), info);
                } else if (info != null && (m = DESCRIPTOR.matcher(line)).find()) {
                    info.deviceClass = m.group(1);
                    info.deviceSubClass = m.group(2);
                } else if (info != null && (m = PRODUCT.matcher(line)).find()) {
                    info.vendorId = Integer.parseInt(m.group(1), 16);
                    info.productId = Integer.parseInt(m.group(2), 16);
                }
            }
        } finally {
            reader.close();
        }
        return devices;
    }
}
