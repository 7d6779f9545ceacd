// Plain stand-in for the Welrilia bracelet SDK's connected-device handle (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.info;

public class CIMDevice {

    private final String mac;

    public CIMDevice(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
