// Plain stand-in for the Welrilia bracelet SDK's scan listener (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.interfaces;

import com.welrilia.smart.library.info.Device;

import java.util.List;

public interface ScanDeviceListener {

    void onPreExecute();

    void onScanningExecute(Device device);

    void onPostExecute(List<Device> bluetoothDevices);
}
