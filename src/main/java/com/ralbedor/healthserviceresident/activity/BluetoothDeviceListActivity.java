/*
 * Lists nearby Bluetooth devices whose names contain "CIM-HB2-" and lets the user connect to one,
 * open its detail screen, or disconnect it from a swipe menu. A manager taken from the application
 * runs timed BLE scans and reports through the ScanDeviceListener methods, which fill
 * blueToothDeviceBeanArrayList. The BluetoothDataManage singleton holds curScanDevice, the device
 * being connected or already connected, and delivers connection-state changes to
 * refreshConnectStateCallback. After each change, itemSwipeStates is rebuilt so that flag i marks
 * whether row i has state 8; the list view receives these flags through setItemSwipeStates. Scans
 * start from onResume after a delay and from the refresh icon.
 */
package com.ralbedor.healthserviceresident.activity;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.welrilia.smart.library.CIMSmartManager;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.info.Device;
import com.welrilia.smart.library.info.DeviceType;
import com.welrilia.smart.library.interfaces.ScanDeviceListener;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.BlueToothDeviceAdapter;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.ScanDevice;
import com.ralbedor.healthserviceresident.widget.popwindow.NoticeDialog;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceListActivity extends BaseCompatActivity implements ScanDeviceListener, BluetoothDataManage.IHbUpdateDataCallback {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.btDevice_listView)
    SwipeMenuListView btDeviceListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * 搜到的设备集合
     */
    private List<ScanDevice> blueToothDeviceBeanArrayList = new ArrayList<>();
    /**
     * One flag per row, kept parallel to blueToothDeviceBeanArrayList and true where that row's
     * state is 8. The same list object is given to the list view in initAdapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<Boolean> itemSwipeStates = new ArrayList<>();
    private BlueToothDeviceAdapter adapter;

    private CIMSmartManager mCimSmartManager;//蓝牙核心控制类

    private BluetoothDataManage bluetoothDataManage;//设备数据
    private RotateAnimation rotateAnimation;

    private final static String TAG = "BluetoothDeviceList";
    /**
     * Created in initScanAndAnimation, so the delayed post in onResume depends on onCreate having
     * run first.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.blue_tooth_device_title);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.refresh);

        // Order matters: initScanAndAnimation creates mHandler, the manager and the animation that
        // later steps and onResume use, and initAdapter must set the adapter before scanBle calls
        // notifyDataSetChanged on it.
        initScanAndAnimation();
        initListener();
        initAdapter();
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Waits 500 ms, then asks the manager to open Bluetooth and scans only if openBluetooth
        // returns true. This runs on every resume, and each scan clears the found list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCimSmartManager.openBluetooth()) {
                    scanBle();
                }
            }
        }, 500);
    }

    private void initScanAndAnimation() {
        mHandler = new Handler();
        mCimSmartManager = MyApplication.newInstance().getCimSmartManager();
        mCimSmartManager.setScanDeviceListener(this);
        bluetoothDataManage = BluetoothDataManage.getInstance();
        bluetoothDataManage.addIHbUpdateDataCallback(this);

        //旋转动画
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();// 速率恒定
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 动画的重复次数
        rotateAnimation.setFillAfter(true); // 设置为true，动画转化结束后被应用

        // The refresh icon is not clickable while it spins, so a second scan cannot be started
        // from it mid-scan. Clickability comes back in onAnimationEnd.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivRight.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivRight.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initListener() {
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are rebuilt by scanBle through updateDeviceStateList.
                itemSwipeStates.clear();
                scanBle();
            }
        });
    }

    private void initAdapter() {
        // The adapter and the list view hold the activity's lists by reference, so later code only
        // mutates them and calls notifyDataSetChanged.
        adapter = new BlueToothDeviceAdapter(this, blueToothDeviceBeanArrayList);
        btDeviceListView.setItemSwipeStates(itemSwipeStates);
        btDeviceListView.setAdapter(adapter);
        //点击item
        btDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There are three cases. A row with state 8 becomes curScanDevice and opens the
                // detail screen. Otherwise, if curScanDevice is connected, the user is asked to
                // confirm switching. Otherwise the tapped device becomes curScanDevice and a
                // connect starts behind a progress dialog.
                ScanDevice scanDevice = blueToothDeviceBeanArrayList.get(position);
                // 8 表示已连接
                if (scanDevice.getState() == 8) {
                    bluetoothDataManage.curScanDevice = scanDevice;
                    // position indexes both lists, so this relies on itemSwipeStates having been
                    // rebuilt to the device list's length.
                    itemSwipeStates.set(position, true);

                    startDeviceDetailActivity();
                } else {
                    if (bluetoothDataManage.curScanDevice != null && bluetoothDataManage.curScanDevice.getState() == 8) {
                        showCloseDeviceDialog(scanDevice);
                    } else {
                        bluetoothDataManage.curScanDevice = scanDevice;
                        showProgressDialog("连接中", null, null);
                        // The outcome arrives asynchronously in refreshConnectStateCallback, which
                        // matches on curScanDevice's MAC. That is why curScanDevice is set before
                        // this call.
                        mCimSmartManager.connectDevice(scanDevice.getDeviceMacAddress(), DeviceType.HB_UPDATE, false);
                    }
                }
            }
        });
    }

    /**
     * 断开之前连接的设备连接另一款设备
     *
     * @param scanDevice
     */
    private void showCloseDeviceDialog(final ScanDevice scanDevice) {
        final NoticeDialog noticeDialog = new NoticeDialog(this);
        noticeDialog.setLinearLayoutInputVisible(false);
        noticeDialog.setNoticeContent("是否确认断开当前连接的设备，并且连接该设备？");
        noticeDialog.setCancelButtonText("取消");
        noticeDialog.setSubmitButtonText("确认");
        noticeDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDialog.dismiss();

                // curScanDevice is replaced before connecting so that the state callback accepts
                // reports for this device's MAC.
                bluetoothDataManage.curScanDevice = scanDevice;
                showProgressDialog("连接中", null, null);
                mCimSmartManager.connectDevice(scanDevice.getDeviceMacAddress(), DeviceType.HB_UPDATE, false);
            }
        });
        noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void initListView() {
        //创建菜单条目生成器
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            //自动回调每一个条目空间
            @Override
            public void create(SwipeMenu menu) {
                //创建菜单条目
                SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
                //设置背景颜色
                item.setBackground(R.color.yellow_f38131);
                //设置宽度
                item.setWidth(DensityUtil.dip2px(BluetoothDeviceListActivity.this, 120));
                //设置标题
                item.setTitle("断开连接");
                item.setTitleSize(18);
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
        btDeviceListView.setMenuCreator(menuCreator);

        btDeviceListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only one menu item is created, so index 0 is the disconnect button. The
                // disconnect targets curScanDevice's MAC, not the row at position.
                if (index == 0) {//断开连接按钮
                    final NoticeDialog noticeDialog = new NoticeDialog(BluetoothDeviceListActivity.this);
                    noticeDialog.setLinearLayoutInputVisible(false);
                    noticeDialog.setNoticeContent("您是否确认断开当前连接的设备？");
                    noticeDialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noticeDialog.dismiss();

                            mCimSmartManager.disConnectDevice(bluetoothDataManage.curScanDevice.getDeviceMacAddress());
                        }
                    });
                    noticeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                return false;
            }
        });
    }

    private void stopBleScan() {
        // 停止扫描ble设备
        mCimSmartManager.stopScanDevice();
    }

    /**
     * Resets the list to hold at most the connected curScanDevice at index 0. A connected device
     * therefore stays listed, and a later report of its MAC is skipped as a duplicate by
     * processAddDevice. The scan then starts with 5000 as its duration.
     */
    private void scanBle() {
        // 清空已发现的设备列表
        blueToothDeviceBeanArrayList.clear();
        if (bluetoothDataManage.curScanDevice != null && bluetoothDataManage.curScanDevice.getState() == 8) {
            blueToothDeviceBeanArrayList.add(0, bluetoothDataManage.curScanDevice);
        }
        updateDeviceStateList();
        adapter.notifyDataSetChanged();

        // 添加扫描时长
        mCimSmartManager.startScanBLEDevice(5000);
    }

    @Override
    public void onPreExecute() {
        //开始旋转动画
        ivRight.startAnimation(rotateAnimation);
    }

    /**
     * Runs when the scan ends. The bluetoothDevices argument is not used because rows were already
     * added one by one. The empty view is shown only when nothing matched; otherwise the
     * visibility set by processAddDevice stays.
     */
    @Override
    public void onPostExecute(List<Device> bluetoothDevices) {
        //关闭动画
        ivRight.clearAnimation();

        if (blueToothDeviceBeanArrayList.size() == 0) {
            btDeviceListView.setVisibility(View.INVISIBLE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_bluetooth_device);
        }
    }

    /**
     * The flag rebuild and adapter refresh are posted with runOnUiThread so the view update
     * happens on the UI thread.
     */
    @Override
    public void onScanningExecute(Device device) {
        //添加设备信息到蓝牙集合
        processAddDevice(device);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //刷新connection状态数组
                updateDeviceStateList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Keeps only devices whose name contains "CIM-HB2-", and a null name is rejected before the
     * contains check. Each MAC is appended only once. For example, if AA:01 is listed and the scan
     * reports AA:01 again with a new RSSI, the loop returns early and the stored RSSI is not
     * updated.
     */
    private void processAddDevice(Device device) {
        final BluetoothDevice bluetoothDevice = device.getBluetoothDevice();

        if (blueToothDeviceBeanArrayList == null) {
            return;
        }
        if (bluetoothDevice.getName() != null && (bluetoothDevice.getName().contains("CIM-HB2-"))) {
            // The first match after an empty list swaps the empty view back out for the list.
            if (blueToothDeviceBeanArrayList.size() <= 0) {
                // 重新显示适配器
                btDeviceListView.setVisibility(View.VISIBLE);
                emptyViewLinear.setVisibility(View.INVISIBLE);
            }

            for (ScanDevice blueToothDeviceBean : blueToothDeviceBeanArrayList) {
                if (bluetoothDevice.getAddress().equals(blueToothDeviceBean.getDeviceMacAddress())) {
                    return;
                }
            }
            ScanDevice scanDevice = new ScanDevice();
            scanDevice.setBluetoothDevice(bluetoothDevice);
            scanDevice.setDeviceMacAddress(bluetoothDevice.getAddress());
            scanDevice.setDeviceName(bluetoothDevice.getName());
            scanDevice.setRssi(device.getRssi());

            blueToothDeviceBeanArrayList.add(scanDevice);
        }
    }

    @Override
    public void refreshConnectStateCallback(final CIMDevice cimDevice, final int state) {
        // Drops state reports for any device other than curScanDevice, including every report
        // while curScanDevice is null.
        if (bluetoothDataManage.curScanDevice == null || !bluetoothDataManage.curScanDevice.getDeviceMacAddress().equals(cimDevice.getMac())) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 8 closes the dialog and opens the detail screen. For state 4 the dialog
                // closes; a failure toast is shown if curScanDevice's own state is 2. Otherwise
                // the matching row takes state 4 and the list refreshes. Any other state is
                // ignored.
                if (state == 8) {//连接成功
                    dismissProgressDialog();//取消对话框

                    startDeviceDetailActivity();//进入设备详情
                } else if (state == 4) {
                    dismissProgressDialog();
                    if (bluetoothDataManage.curScanDevice.getState() == 2) {
                        ToastUtil.showShortToast("设备连接失败，请稍候重试");
                    } else {
                        // Only the first matching row is updated; processAddDevice keeps MACs
                        // unique in the list.
                        for (ScanDevice scanDevice : blueToothDeviceBeanArrayList) {
                            if (cimDevice.getMac().equals(scanDevice.getDeviceMacAddress())) {
                                scanDevice.setState(state);
                                break;
                            }
                        }
                        //刷新connection状态数组
                        updateDeviceStateList();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Reads curScanDevice, so every caller sets it before calling.
     */
    private void startDeviceDetailActivity() {
        BluetoothDeviceDetailsActivity.start(this, bluetoothDataManage.curScanDevice.getDeviceMacAddress(), bluetoothDataManage.curScanDevice.getDeviceName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in initScanAndAnimation, balancing that registration.
        bluetoothDataManage.removeIHbUpdateDataCallback(this);
    }

    /**
     * 刷新connection状态数组
     */
    public void updateDeviceStateList() {
        itemSwipeStates.clear();
        for (ScanDevice scanDevice : blueToothDeviceBeanArrayList) {
            if (scanDevice.getState() == 8) {
                itemSwipeStates.add(true);
            } else {
                itemSwipeStates.add(false);
            }
        }
    }

    /**
     * Only the connection-state callback is acted on here; property and data updates are ignored.
     */
    @Override
    public void setDevicePropertyCallBack(CIMDevice device, HbUpdateStateData stateData) {

    }

    @Override
    public void setConventionalData(CIMDevice device, BTDeviceDetailsBean bean) {

    }
}
