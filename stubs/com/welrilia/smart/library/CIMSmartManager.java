// Plain stand-in for the Welrilia bracelet SDK's manager: scans and connects simulated CIM-HB2 bracelets (the bracelet is a device).
package com.welrilia.smart.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.bean.HbUpdate.command.HbUpdateCMD;
import com.welrilia.smart.library.dataParseInterface.IHbUpdateDataParseCallBack;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.info.Device;
import com.welrilia.smart.library.info.DeviceType;
import com.welrilia.smart.library.interfaces.DeviceConnectStateListener;
import com.welrilia.smart.library.interfaces.ScanDeviceListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The bracelets are simulated; a run or a test drives them with:
 * - addSimulatedDevice(bluetoothDevice, rssi, stateData): a bracelet in range. Scans report it (its name is the
 *   BluetoothDevice's, e.g. under Robolectric ShadowBluetoothDevice.newInstance(mac) + shadowOf(it).setName("CIM-HB2-001")),
 *   connectDevice connects it, and the device-state query (HbupdateCommand.hb_query_device_state()) answers stateData.
 * - feedReading(mac, conventionalData): the connected bracelet sends a reading to onHbConventionDataCallBack.
 * - getSentCommands(mac): the packets sendCommand wrote to the connected bracelet, oldest first.
 * Every listener and callback is called on the Android main thread.
 */
public class CIMSmartManager {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, SimulatedDevice> devices = new LinkedHashMap<>();
    private ScanDeviceListener scanDeviceListener;
    private DeviceConnectStateListener deviceConnectStateListener;
    private IHbUpdateDataParseCallBack hbUpdateDataParseCallBack;
    private Runnable scanEnd;

    public CIMSmartManager(Context context) {
        this.context = context;
    }

    public void setScanDeviceListener(ScanDeviceListener scanDeviceListener) {
        this.scanDeviceListener = scanDeviceListener;
    }

    public void setDeviceConnectStateListener(DeviceConnectStateListener deviceConnectStateListener) {
        this.deviceConnectStateListener = deviceConnectStateListener;
    }

    public void setHbUpdateDataParseCallBack(IHbUpdateDataParseCallBack hbUpdateDataParseCallBack) {
        this.hbUpdateDataParseCallBack = hbUpdateDataParseCallBack;
    }

    /**
     * Turns Bluetooth on if it is off; returns whether it is on.
     */
    public boolean openBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    /**
     * Reports onPreExecute, each bracelet in range to onScanningExecute, and after scanMillis onPostExecute.
     */
    public void startScanBLEDevice(int scanMillis) {
        if (scanEnd != null) {
            mainHandler.removeCallbacks(scanEnd);
        }
        final List<Device> found = new ArrayList<>();
        for (SimulatedDevice simulatedDevice : devices.values()) {
            found.add(simulatedDevice.device);
        }
        mainHandler.post(() -> {
            if (scanDeviceListener == null) return;
            scanDeviceListener.onPreExecute();
            for (Device device : found) {
                scanDeviceListener.onScanningExecute(device);
            }
        });
        scanEnd = () -> {
            scanEnd = null;
            if (scanDeviceListener != null) {
                scanDeviceListener.onPostExecute(found);
            }
        };
        mainHandler.postDelayed(scanEnd, scanMillis);
    }

    public void stopScanDevice() {
        if (scanEnd != null) {
            mainHandler.removeCallbacks(scanEnd);
            mainHandler.post(scanEnd);
        }
    }

    /**
     * States 2 (connecting), 3 (connected), 8 (service available); 2, 6 (failed), 4 (disconnected) if no such
     * bracelet is in range.
     */
    public void connectDevice(String mac, DeviceType deviceType, boolean autoConnect) {
        SimulatedDevice simulatedDevice = devices.get(mac);
        CIMDevice cimDevice = simulatedDevice != null ? simulatedDevice.cimDevice : new CIMDevice(mac);
        notifyState(cimDevice, 2);
        if (simulatedDevice == null) {
            notifyState(cimDevice, 6);
            notifyState(cimDevice, 4);
            return;
        }
        simulatedDevice.connected = true;
        notifyState(cimDevice, 3);
        notifyState(cimDevice, 8);
    }

    public void disConnectDevice(String mac) {
        SimulatedDevice simulatedDevice = devices.get(mac);
        if (simulatedDevice != null && simulatedDevice.connected) {
            simulatedDevice.connected = false;
            notifyState(simulatedDevice.cimDevice, 4);
        }
    }

    /**
     * Writes a PacketBuilder packet to the connected bracelet. It answers the device-state query with its state, the
     * time query with the current time, and any other command with an ack.
     */
    public void sendCommand(String mac, byte[] command) {
        SimulatedDevice simulatedDevice = devices.get(mac);
        if (simulatedDevice == null || !simulatedDevice.connected || command == null) {
            return;
        }
        simulatedDevice.sentCommands.add(command);
        final CIMDevice cimDevice = simulatedDevice.cimDevice;
        final int cmd = command[2];
        if (cmd == HbUpdateCMD.QUERY_DEVICE_STATE) {
            final HbUpdateStateData stateData = simulatedDevice.stateData;
            postData(() -> hbUpdateDataParseCallBack.onHbDeviceStateCallBack(cimDevice, stateData));
        } else if (cmd == HbUpdateCMD.QUERY_DEVICE_TIME) {
            final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            postData(() -> hbUpdateDataParseCallBack.onHbDeviceTimeCallBack(cimDevice, time));
        } else {
            postData(() -> hbUpdateDataParseCallBack.onHbAckCallBack(cimDevice, cmd, "CMD" + cmd + " OK"));
        }
    }

    public void addSimulatedDevice(BluetoothDevice bluetoothDevice, int rssi, HbUpdateStateData stateData) {
        devices.put(bluetoothDevice.getAddress(), new SimulatedDevice(bluetoothDevice, rssi, stateData));
    }

    public void feedReading(String mac, final HbUpdateConventionalData conventionalData) {
        final SimulatedDevice simulatedDevice = devices.get(mac);
        if (simulatedDevice != null && simulatedDevice.connected) {
            postData(() -> hbUpdateDataParseCallBack.onHbConventionDataCallBack(simulatedDevice.cimDevice, conventionalData));
        }
    }

    public List<byte[]> getSentCommands(String mac) {
        SimulatedDevice simulatedDevice = devices.get(mac);
        return simulatedDevice == null ? new ArrayList<byte[]>() : simulatedDevice.sentCommands;
    }

    private void notifyState(final CIMDevice cimDevice, final int state) {
        mainHandler.post(() -> {
            if (deviceConnectStateListener != null) {
                deviceConnectStateListener.OnConnectionStateListener(cimDevice, state);
            }
        });
    }

    private void postData(final Runnable call) {
        mainHandler.post(() -> {
            if (hbUpdateDataParseCallBack != null) {
                call.run();
            }
        });
    }

    private static class SimulatedDevice {
        final Device device;
        final CIMDevice cimDevice;
        final HbUpdateStateData stateData;
        final List<byte[]> sentCommands = new ArrayList<>();
        boolean connected;

        SimulatedDevice(BluetoothDevice bluetoothDevice, int rssi, HbUpdateStateData stateData) {
            this.device = new Device(bluetoothDevice, rssi);
            this.cimDevice = new CIMDevice(bluetoothDevice.getAddress());
            this.stateData = stateData;
        }
    }
}
