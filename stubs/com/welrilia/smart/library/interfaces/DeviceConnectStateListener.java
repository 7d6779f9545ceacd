// Plain stand-in for the Welrilia bracelet SDK's connection-state listener (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.interfaces;

import com.welrilia.smart.library.info.CIMDevice;

public interface DeviceConnectStateListener {

    /**
     * @param state 2: connecting, 3: connected, 4: disconnected, 5: timeout, 6: failed, 7: unknown,
     *              8: service available, 9: service unavailable
     */
    void OnConnectionStateListener(CIMDevice cimDevice, int state);
}
