/*
 * Turns wristband callbacks from the device library into readings that are passed to registered
 * listeners and uploaded in batches to the server. Worn-state readings collect in an in-memory
 * list on the handler's thread. An upload starts when ten readings have collected, every 20
 * seconds once the service is available, or on disconnect. Each upload merges the backlog cached
 * in preferences with the in-memory batch, writes the merged list back to the cache first, and
 * clears the cache only after a successful response. The isExecuted flag keeps a queued upload
 * from starting while another is still running.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateOriginalHbFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.bean.HbUpdate.command.HbupdateCommand;
import com.welrilia.smart.library.dataParseInterface.IHbUpdateDataParseCallBack;
import com.welrilia.smart.library.info.CIMDevice;
import com.welrilia.smart.library.interfaces.DeviceConnectStateListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.healthserviceresident.vo.ScanDevice;
import com.ralbedor.healthserviceresident.vo.UserInfo;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class BluetoothDataManage implements DeviceConnectStateListener, IHbUpdateDataParseCallBack {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "BluetoothDataManage";
    // 设备信息
    public static final String BLUETOOTH_DEVICE = "bluetooth_device";
    public static final String KEY_DEVICE_EXITNOTICE = "key_device_exitnotice";
    // 缓存设备传过来的常规数据(脉率（XL）、-代表血氧饱和(XY)， 呼吸率(RR)， 人体皮温(TW)、 电池电量(BAT))
    public static final String KEY_DEVICE_CONVENTION_DATA = "key_device_convention_data";


    /**
     * Returns the single instance, which is created eagerly when the class is initialised.
     */
    public static BluetoothDataManage getInstance() {
        return instance;
    }

    private static BluetoothDataManage instance = new BluetoothDataManage();

    /**
     * Stays null until the first add, which is why each notify method checks for null before
     * looping.
     */
    private List<IHbUpdateDataCallback> iHbUpdateDataCallbackList = null;


    /**
     * Public and reassignable from outside, so code that runs later (posted runnables) checks it
     * again at run time instead of capturing it.
     */
    public ScanDevice curScanDevice; // 注意 任何使用到curScanDevice的 都需要判空
    // 手环传递过来的常规数据
    private ArrayList<BTDeviceDetailsBean> hbUpdateConventionalDataList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class,
     * and all posted uploads and buffer changes run there.
     */
    private Handler mHandler = new Handler();

    /**
     * HTML escaping is off, so characters such as < or & stay literal in the cached JSON.
     */
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Holds the periodic upload timer created when the service becomes available; cancelled on
     * disconnect.
     */
    private Timer timer = null;

    /**
     * True from the start of uploadHeadbandData until its request ends, or until it finds nothing
     * to send; queued upload calls and the network receiver return early while it is set.
     */
    private boolean isExecuted = false;

    /**
     * Label for what last requested an upload, only logged when the queued upload runs; the timer
     * thread and the handler thread both write it.
     */
    private String CALL_FLAG = "SplashActivity";

    /**
     * 蓝牙连接发生状态变化
     *
     * @param state 状态码: 2: 连接中, 3:连接成功, 4: 连接断开, 5: 连接超时，6：连接失败，7,未知状态，8: 服务可用，9: 服务不可用
     */
    public void notifyConnectState(CIMDevice cimDevice, int state) {
        // Listeners get the raw state in the order they were added, whatever the state code.
        if (iHbUpdateDataCallbackList != null) {
            for (IHbUpdateDataCallback iHbUpdateDataCallback : iHbUpdateDataCallbackList) {
                iHbUpdateDataCallback.refreshConnectStateCallback(cimDevice, state);
            }
        }
    }

    /**
     * 蓝牙传递过来的常规数据
     *
     * @param btDeviceDetailsBean BTDeviceDetailsBean
     */
    public void notifyConventionData(CIMDevice cimDevice, BTDeviceDetailsBean btDeviceDetailsBean) {
        // Every reading reaches the listeners, including those later dropped from upload because
        // the band is not worn.
        if (iHbUpdateDataCallbackList != null) {
            for (IHbUpdateDataCallback iHbUpdateDataCallback : iHbUpdateDataCallbackList) {
                iHbUpdateDataCallback.setConventionalData(cimDevice, btDeviceDetailsBean);
            }
        }
    }

    /**
     * 设备屬性
     *
     * @param hbUpdateStateData HbUpdateStateData
     */
    public void notifyDeviceProperty(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {
        // Passes device state replies straight through; nothing here stores them.
        if (iHbUpdateDataCallbackList != null) {
            for (IHbUpdateDataCallback iHbUpdateDataCallback : iHbUpdateDataCallbackList) {
                iHbUpdateDataCallback.setDevicePropertyCallBack(cimDevice, hbUpdateStateData);
            }
        }
    }

    /**
     * 添加一个监听
     *
     * @param iHbUpdateDataCallback IHbUpdateDataCallback
     * @see IHbUpdateDataCallback
     */
    public void addIHbUpdateDataCallback(IHbUpdateDataCallback iHbUpdateDataCallback) {
        // No duplicate check: adding the same listener twice makes it receive every event twice.
        if (iHbUpdateDataCallbackList == null)
            iHbUpdateDataCallbackList = new ArrayList<>();
        iHbUpdateDataCallbackList
                .add(iHbUpdateDataCallback);
    }

    /**
     * 移除一个监听
     *
     * @param iHbUpdateDataCallback IHbUpdateDataCallback
     * @return Boolean
     * @see IHbUpdateDataCallback
     */
    public boolean removeIHbUpdateDataCallback(IHbUpdateDataCallback iHbUpdateDataCallback) {
        // Returns false when no listener was ever added or when this one is not in the list.
        if (iHbUpdateDataCallbackList != null)
            return iHbUpdateDataCallbackList.remove(iHbUpdateDataCallback);
        return false;
    }

    /**
     * 连接蓝牙手环时的连接状态的回调
     *
     * @param cimDevice ..
     * @param state     ..
     */
    @Override
    public void OnConnectionStateListener(CIMDevice cimDevice, int state) {
        // Only states 4 and 8 change upload behaviour; every other case just logs before the
        // common listener and device updates below.
        Log.d(TAG, "state:" + state);
        switch (state) {
            case 2:// 2:  Connecting
                Log.d(TAG, "连接中");
                break;
            case 3:// 3: Connected
                Log.d(TAG, "连接成功");

                break;
            case 4:// 4:  Disconnected
                Log.d(TAG, "连接断开");
                // On disconnect the periodic timer stops and the in-memory buffer is flushed at
                // once, so readings held in memory go to the cache and server without waiting.
                CALL_FLAG = "STATE_DISCONNECTED";
                if (timer != null) {
                    timer.cancel();
                }
                callUploadHeadbandData(0, true);
                break;
            case 5:// 5: Timeout
                Log.d(TAG, "连接超时");
                break;
            case 6:// 6: Failed
                Log.d(TAG, "连接失败");
                break;
            case 7:// 7: Unknown
                Log.d(TAG, "未知状态");
                break;
            case 8:// 8: ServiceAvailable
                Log.d(TAG, "服务可用");
                // Starts the 20-second periodic upload once the device service is available.
                setTimerTask();
                break;
            case 9:// 9: ServiceUnavailable
                Log.d(TAG, "服务不可用");

                break;
        }
        // Runs for every state, including codes not matched by the switch.
        notifyConnectState(cimDevice, state);
        // The device state is updated on the handler's thread, and the null check happens there
        // because curScanDevice may be replaced before the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (curScanDevice != null) {
                    curScanDevice.setState(state);
                }
            }
        });
    }

    /**
     * 蓝牙设备回复的常规指令数据，包含体温，心率，血氧，电池电量，佩戴状态数据
     *
     * @param hbUpdateConventionalData hbUpdateConventionalData
     */
    @Override
    public void onHbConventionDataCallBack(CIMDevice cimDevice, final HbUpdateConventionalData hbUpdateConventionalData) {
        // Builds a bean from one reading, turning numeric values into strings by appending "".
        Log.d(TAG, "hbUpdateConventionalData:" + hbUpdateConventionalData);
        final BTDeviceDetailsBean btDeviceDetailsBean = new BTDeviceDetailsBean();
        btDeviceDetailsBean.setBlueToothBatteryLevel(hbUpdateConventionalData.getBat() + "");
        btDeviceDetailsBean.setTemperature(hbUpdateConventionalData.getTw() + "");
        // A ts of 0 becomes state 2 and any other value becomes 1.
        btDeviceDetailsBean.setState(hbUpdateConventionalData.getTs() == 0 ? 2 : 1);
        btDeviceDetailsBean.setHeartRate(hbUpdateConventionalData.getXl() + "");
        btDeviceDetailsBean.setBloodOxygenSaturation(hbUpdateConventionalData.getXy() + "");
        btDeviceDetailsBean.setWearState(hbUpdateConventionalData.getWearState());
        btDeviceDetailsBean.setRespiratoryRate(hbUpdateConventionalData.getRr() + "");
        // The device MAC is stored as the device code, and a user id is added only when a user
        // session exists.
        btDeviceDetailsBean.setDeviceCode(cimDevice.getMac());
        btDeviceDetailsBean.setTestTime(DateUtil.getNowDateString());
        UserInfo userModel = UserSession.getInstance().getUserInfo();
        if (null != userModel) {
            btDeviceDetailsBean.setUid(userModel.getUID() + "");
        }
        notifyConventionData(cimDevice, btDeviceDetailsBean);
        // Readings with wear state 0 reach the listeners but never enter the upload buffer.
        if (hbUpdateConventionalData.getWearState() == 0) {
            return;
        }
        // The buffer is only touched on the handler's thread, so adding and flushing do not run at
        // the same time. For example, the tenth buffered reading makes the size 10 and queues an
        // immediate upload that drains the list.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hbUpdateConventionalDataList.add(btDeviceDetailsBean);
                if (hbUpdateConventionalDataList.size() >= 10) {
                    CALL_FLAG = "hbUpdateConventionalDataList.size() >= 10";
                    callUploadHeadbandData(0, true);
                }
            }
        });
    }

    /**
     * 设备接收到指令后回复的状态数据
     *
     * @param hbUpdateStateData hbUpdateStateData
     */
    @Override
    public void onHbDeviceStateCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData) {
        // Device state replies only go to listeners.
        notifyDeviceProperty(cimDevice, hbUpdateStateData);
    }

    /**
     * 蓝牙设备上传的原始数据
     *
     * @param hbUpdateOriginalFlashData HbUpdateOriginalHbFlashData
     */

    @Override
    public void onHbOriginalFlashCallBack(CIMDevice device, HbUpdateOriginalHbFlashData hbUpdateOriginalFlashData) {

    }

    /**
     * 蓝牙设备上传的心率血氧
     *
     * @param hbUpdateFlashData HbUpdateConventionalFlashData
     */
    @Override
    public void onHbConventionalFlashCallBack(CIMDevice device, HbUpdateConventionalFlashData hbUpdateFlashData) {

    }

    /**
     * 设备返回的当前时间
     *
     * @param time 时间
     */
    @Override
    public void onHbDeviceTimeCallBack(CIMDevice device, String time) {

    }

    /**
     * 当获得指令的回包体长度为空时的结果回调
     */
    @Override
    public void onEmptyPackageCallBack(CIMDevice cimDevice) {

    }

    /**
     * Acknowledgements are only logged.
     */
    @Override
    public void onHbAckCallBack(CIMDevice cimDevice, int i, String s) {
        Log.d(TAG, s);
    }

    /**
     * The first run is 20000 ms after scheduling and then every 20000 ms. The task runs on the
     * timer's own thread but only queues the upload onto the handler.
     */
    private void setTimerTask() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CALL_FLAG = "TimerTask";
                callUploadHeadbandData(0, true);
            }
        }, 20000, 20000);
    }

    /**
     * Waits one second, then checks for a current device before asking it for its state, so there
     * is no command when no device is set.
     */
    public void queryDeviceState() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (curScanDevice == null) return;
                //查询设备当前状态是否可用
                MyApplication.newInstance().getCimSmartManager().sendCommand(curScanDevice.getDeviceMacAddress(), HbupdateCommand.hb_query_device_state());
            }
        }, 1000);
    }

    // 延时上传手环数据, isClearMemoryList 为 true 时上传内存中的数据并清空
    public void callUploadHeadbandData(long time, boolean isClearMemoryList) {
        // Queues the upload on the handler after time ms. When isExecuted is set the call returns
        // without clearing, so buffered readings wait for the next trigger. Clearing the buffer
        // right after uploadHeadbandData returns does not lose data, because that method has
        // already written the buffer into the local cache before sending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Call from " + CALL_FLAG + "  " + DateUtil.getNowDateHHmmssString());
                if (isExecuted) {
                    return;
                }
                if (isClearMemoryList) {
                    uploadHeadbandData(hbUpdateConventionalDataList);
                    hbUpdateConventionalDataList.clear();
                } else {
                    // Retries pass null, so only the cached backlog is sent; the memory buffer
                    // keeps collecting until its own trigger.
                    uploadHeadbandData(null);
                }
            }
        }, time);
    }

    /**
     * The cached backlog comes first, then the new readings. For example, 4 cached readings plus a
     * buffer of 10 give 14, and all 14 are written back to the cache before the request goes out.
     */
    public void uploadHeadbandData(ArrayList<BTDeviceDetailsBean> list) {
        isExecuted = true;
        ArrayList<BTDeviceDetailsBean> uploadList = new ArrayList<>();
        uploadList.addAll(loadHbUpdateConventionalData());
        if (list != null && list.size() > 0) {
            uploadList.addAll(list);
        }
        int curSize = uploadList.size();
        // With nothing cached and nothing buffered the flag is reset and no request is made.
        if (curSize == 0) {
            isExecuted = false;
            return;
        }
        // Persisting before the async request means a crash or failure keeps the whole batch in
        // the cache for the next attempt.
        saveHbUpdateConventionalData2LocalCache(uploadList);
        RequestEntity<ArrayList<BTDeviceDetailsBean>> requestEntity = new RequestEntity();
        requestEntity.setReqData(uploadList);
        // The readings list is wrapped in a RequestEntity, which supplies both the headers and the
        // string body for the POST.
        PostStringBuilder postStringBuilder = OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_SUBMITHEADBANDDATA.getUrl());
        postStringBuilder.headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On an IOException with no network, a connectivity receiver waits for the
                        // network to return. On an IOException while connected, nothing is queued
                        // and the cache waits for the next trigger. Any other error retries the
                        // cache after 30000 ms.
                        isExecuted = false;
                        if (e instanceof IOException) {
                            if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
                                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                                MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
                            }
                        } else {
                            CALL_FLAG = "uploadHeadbandData_onError";
                            callUploadHeadbandData(30000, false);
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> result, RequestCall requestCall) {
                        // The cache is cleared only when the server accepts the batch; a rejected
                        // response retries the cache after 30000 ms.
                        isExecuted = false;
                        if (result.isOK()) {
                            clearLocalCacheHbUpdateConventionalData();
                        } else {
                            CALL_FLAG = "uploadHeadbandData_False";
                            callUploadHeadbandData(30000, false);
                        }
                    }
                });
    }


    /**
     * 设置设备的本地自定义属性
     *
     * @param key   ..
     * @param value ..
     */
    public void setBluetoothCustomProperty(String key, String value) {
        // Properties are stored in a preference group named by the current device's MAC; an empty
        // key or value, or no current device, makes the call do nothing.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && curScanDevice != null) {
            Preferences.clearString(curScanDevice.getDeviceMacAddress(), key);
            Preferences.saveString(curScanDevice.getDeviceMacAddress(), key, value);
        }
    }

    /**
     * 获取设备的本地自定义属性
     *
     * @param key 关键词
     * @return String
     */
    public String getBluetoothCustomProterty(String key) {
        // Returns "" rather than null when there is no device or no stored value.
        if (curScanDevice != null) {
            String value = Preferences.getString(curScanDevice.getDeviceMacAddress(), key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }
        return "";
    }


    /**
     * 从本地缓存中读取数据
     */
    public List<BTDeviceDetailsBean> loadHbUpdateConventionalData() {
        // A missing cache gives an empty list. If parsing fails, the cached entry is deleted and
        // the empty list is still returned, so one bad entry cannot block later uploads.
        List<BTDeviceDetailsBean> result = new ArrayList<>();
        try {
            String json = Preferences.getString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA);
            if (TextUtils.isEmpty(json)) {
                return result;
            }
            result = gson.fromJson(json, new TypeToken<List<BTDeviceDetailsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            //强制清除黑色数据流.
            Preferences.clearString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA);
        }
        return result;
    }

    /**
     * 缓存数据
     *
     * @param list
     */
    public void saveHbUpdateConventionalData2LocalCache(ArrayList<BTDeviceDetailsBean> list) {
        // Replaces the whole cached entry with the given list, which already holds any older
        // backlog merged in by the caller.
        if (list == null) return;
        Preferences.clearString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA);
        Preferences.saveString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA, new GsonBuilder().disableHtmlEscaping().create().toJson(list));
    }

    /**
     * 清除本地缓存
     */
    public void clearLocalCacheHbUpdateConventionalData() {
        // Called only after a successful upload response.
        Preferences.clearString(BLUETOOTH_DEVICE, KEY_DEVICE_CONVENTION_DATA);
    }

    /**
     * Unregisters itself on the first connected event, so each registration triggers at most one
     * retry. It sends only the cached backlog, and skips it when an upload is already running.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.isNetworkConnected(context)) {
                context.unregisterReceiver(this);
                if (isExecuted) {
                    return;
                }
                uploadHeadbandData(null);
            }
        }
    };

    /**
     * Callbacks for the events this class passes on; each one is called for every listener in the
     * order added.
     */
    public interface IHbUpdateDataCallback {
        void refreshConnectStateCallback(CIMDevice cimDevice, int state);

        void setConventionalData(CIMDevice cimDevice, BTDeviceDetailsBean btDeviceDetailsBean);

        void setDevicePropertyCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData);
    }

}
