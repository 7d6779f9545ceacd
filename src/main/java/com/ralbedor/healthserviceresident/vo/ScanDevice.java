/*
 * Mutable holder for one Bluetooth scan result: the platform device handle plus its address, name,
 * signal strength and a connection-state code that callers update as the link changes.
 */
package com.ralbedor.healthserviceresident.vo;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙手环
 */
public class ScanDevice {

    /**
     * Transient, so the platform device object is left out when the rest of the record is
     * serialized; address and name are kept as separate strings for that reason.
     */
    private transient BluetoothDevice bluetoothDevice;
    private String deviceMacAddress;
    private String deviceName;
    private int rssi;
    private int state;//2: 连接中, 3:连接成功, 4: 连接断开, 8: 服务可用(已连接)

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
