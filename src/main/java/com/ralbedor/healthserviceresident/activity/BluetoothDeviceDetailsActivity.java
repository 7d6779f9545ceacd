/*
 * Shows one wristband's connection state, live readings and versions, and lets the user disconnect
 * it. The device is found by the MAC in the launch intent. It counts as connected when
 * BluetoothDataManage's current device has that MAC and state 8. The activity registers itself as
 * a data callback, asks for a state query if connected, and ignores callbacks for any other MAC.
 * View updates are posted to the UI thread. The callback is removed in onDestroy.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;

/**
 * 手环详情：连接状态、实时数据、设备版本，断开连接
 */
public class BluetoothDeviceDetailsActivity extends BaseCompatActivity implements BluetoothDataManage.IHbUpdateDataCallback {

    private static final String EXTRA_MAC = "mac";
    private static final String EXTRA_NAME = "name";

    /**
     * Read from the intent in onCreate and compared with every callback's device. It must be
     * non-null, since equals is called on it.
     */
    private String mac;
    private TextView tvConnectState;
    private TextView tvHeartRate;
    private TextView tvBloodOxygen;
    private TextView tvRespiratoryRate;
    private TextView tvTemperature;
    private TextView tvBattery;
    private TextView tvWearState;
    private TextView tvVersion;
    private TextView tvDisconnect;

    /**
     * Passes the MAC and display name as extras. The name is used for both the title and the
     * device name label.
     */
    public static void start(Context context, String mac, String name) {
        Intent intent = new Intent(context, BluetoothDeviceDetailsActivity.class);
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_details);
        setToolBar(R.id.toolbar, true);
        mac = getIntent().getStringExtra(EXTRA_MAC);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(EXTRA_NAME));
        ((TextView) findViewById(R.id.tv_device_name)).setText(getIntent().getStringExtra(EXTRA_NAME));
        ((TextView) findViewById(R.id.tv_device_mac)).setText(mac);
        tvConnectState = findViewById(R.id.tv_connect_state);
        tvHeartRate = findViewById(R.id.tv_heart_rate);
        tvBloodOxygen = findViewById(R.id.tv_blood_oxygen);
        tvRespiratoryRate = findViewById(R.id.tv_respiratory_rate);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvBattery = findViewById(R.id.tv_battery);
        tvWearState = findViewById(R.id.tv_wear_state);
        tvVersion = findViewById(R.id.tv_version);
        tvDisconnect = findViewById(R.id.tv_disconnect);

        BluetoothDataManage bluetoothDataManage = BluetoothDataManage.getInstance();
        // Connected only if a current device exists, its MAC matches and its state is 8. A null
        // current device or a different MAC gives false.
        boolean connected = bluetoothDataManage.curScanDevice != null
                && mac.equals(bluetoothDataManage.curScanDevice.getDeviceMacAddress())
                && bluetoothDataManage.curScanDevice.getState() == 8;
        showConnectState(connected);
        tvDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDisconnectDialog();
            }
        });
        // The callback is registered before queryDeviceState, so the reply to that query reaches
        // this activity.
        bluetoothDataManage.addIHbUpdateDataCallback(this);
        if (connected) {
            // The state query is sent only for a connected device. Otherwise the view keeps its
            // initial text until a callback arrives.
            bluetoothDataManage.queryDeviceState();
        }
    }

    private void showConnectState(boolean connected) {
        tvConnectState.setText(connected ? "已连接" : "未连接");
        // The disconnect button is shown only while connected.
        tvDisconnect.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    private void showDisconnectDialog() {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("您是否确认断开当前连接的设备？");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();
                // The labels are not changed here. They change when refreshConnectStateCallback
                // later reports the new state.
                MyApplication.newInstance().getCimSmartManager().disConnectDevice(mac);
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void refreshConnectStateCallback(CIMDevice cimDevice, final int state) {
        // Only states 8 and 4 for this MAC update the view. State 8 shows connected and 4 shows
        // not connected, and every other state is ignored.
        if (!mac.equals(cimDevice.getMac()) || (state != 8 && state != 4)) {
            return;
        }
        // Posted with runOnUiThread so the views are changed on the UI thread whichever thread
        // delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showConnectState(state == 8);
            }
        });
    }

    @Override
    public void setConventionalData(CIMDevice cimDevice, final BTDeviceDetailsBean bean) {
        if (!mac.equals(cimDevice.getMac())) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvHeartRate.setText("心率：" + bean.getHeartRate() + " 次/分");
                tvBloodOxygen.setText("血氧：" + bean.getBloodOxygenSaturation() + " %");
                tvRespiratoryRate.setText("呼吸率：" + bean.getRespiratoryRate() + " 次/分");
                tvTemperature.setText("体温：" + bean.getTemperature() + " ℃");
                tvBattery.setText("电量：" + bean.getBlueToothBatteryLevel() + " %");
                // A wear state of 1 shows worn; any other value shows not worn.
                tvWearState.setText(bean.getWearState() == 1 ? "已佩戴" : "未佩戴");
            }
        });
    }

    @Override
    public void setDevicePropertyCallBack(CIMDevice cimDevice, final HbUpdateStateData stateData) {
        if (!mac.equals(cimDevice.getMac())) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvVersion.setText("硬件版本：" + stateData.getHw() + "  软件版本：" + stateData.getSw()
                        + "  算法版本：" + stateData.getAsw());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from calling this finished activity, which would
        // otherwise keep updating its views and staying referenced.
        BluetoothDataManage.getInstance().removeIHbUpdateDataCallback(this);
    }
}
