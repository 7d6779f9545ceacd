// Plain stand-in for the Welrilia bracelet SDK's device kinds (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.info;

public enum DeviceType {
    HB_UPDATE
}
