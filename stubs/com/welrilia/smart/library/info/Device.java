// Plain stand-in for the Welrilia bracelet SDK's scan result (the CIM-HB2 bracelet is a device).
package com.welrilia.smart.library.info;

import android.bluetooth.BluetoothDevice;

public class Device {

    private final BluetoothDevice bluetoothDevice;
    private final int rssi;

    public Device(BluetoothDevice bluetoothDevice, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRssi() {
        return rssi;
    }
}
