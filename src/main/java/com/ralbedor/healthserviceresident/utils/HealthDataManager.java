/*
 * Keeps one shared set of listener lists: one list per kind of health reading, plus lists for
 * switching family member, loading more data and IOT data. It also runs the flow that changes the
 * test span of a blood-sugar reading. Screens register with an add method, and a producer pushes
 * data through the matching notify method, which calls each registered listener on the caller's
 * thread in the order they were added. Lists stay null until their first add, so a notify before
 * any add does nothing. The sugar flow shows a popup of choices, posts the choice to the server
 * and writes it into the TextView only after the server accepts it.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.healthdata.BOData;
import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.vo.healthdata.RRData;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HealthDataManager {

    private static final String TAG = HealthDataManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads; with the private constructor, getInstance always
     * returns this one object, so every caller in the process shares the same listener lists.
     */
    private static HealthDataManager instance = new HealthDataManager();

    private HealthDataManager() {
    }

    public static HealthDataManager getInstance() {
        return instance;
    }

    /**
     * Offers three span labels from string resources in a fixed order and passes the TextView's
     * current text as the picker's initial value. The reading and the callback are captured for
     * the submit handler.
     */
    public void showSugarPickerPopWindow(final Activity activity, final TextView tv_timeSpan, final BSData bsData, final ModifyTestSpanCallback modifyTestSpanCallback) {
        ArrayList<String> listStr = new ArrayList<>();
        listStr.add(activity.getString(R.string.random));
        listStr.add(activity.getString(R.string.limosis));
        listStr.add(activity.getString(R.string.two_hours_after_meal));
        // Appending "" turns the CharSequence from getText into the String the picker constructor
        // takes.
        final SingleTextViewPicker picker = new SingleTextViewPicker(activity, listStr, tv_timeSpan.getText() + "");
        picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String s, int memberPostion) {
                // The chosen label text is sent to the server, not its position.
                updateSugarTestSpan(tv_timeSpan, s, bsData, modifyTestSpanCallback);
                // The popup closes right away, before the server answers; the outcome arrives
                // later through the TextView update and the callback.
                picker.dismiss();
            }
        });
        // Anchored to the window's decor view at the bottom with zero offsets, so it shows at the
        // screen bottom whichever view opened it.
        picker.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Identifies the reading by its test time and sends the new span. If the server confirms, the
     * TextView shows the new label; if the request fails or the server rejects it, the old text
     * stays and the user gets a toast. The callback is optional and gets true only on a confirmed
     * change.
     */
    public void updateSugarTestSpan(final TextView tv_timeSpan, final String testspan, final BSData bsData, final ModifyTestSpanCallback modifyTestSpanCallback) {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        // Both values go in the query string, so a reading with test time T and span S is posted
        // to the change URL with "?submitTime=T&testspan=S" added.
        String url = Contants.APIURL.POST_DATAS_CHANGEBSTESTSPAN.getUrl() +
                "?submitTime=" + bsData.getTestTime() +
                "&testspan=" + testspan;

        OkHttpUtils
                .postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // A transport or parsing failure gives a generic "server busy, try later"
                        // toast and reports false.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        if (modifyTestSpanCallback != null) {
                            modifyTestSpanCallback.callback(false);
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        // A reply that arrived but is not OK shows the server's own error message
                        // instead.
                        if (responseEntity.isOK()) {
                            tv_timeSpan.setText(testspan);
                            if (modifyTestSpanCallback != null) {
                                modifyTestSpanCallback.callback(true);
                            }
                        } else {
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                            if (modifyTestSpanCallback != null) {
                                modifyTestSpanCallback.callback(false);
                            }
                        }
                    }
                });
    }

    /**
     * Each listener list is created on the first add for its kind and may be null until then, so
     * every notify and remove method checks for null first.
     */
    private List<ChangeFamilyMemberCallback> changeFamilyMemberCallbackList = null;

    private List<LoadMoreDataCallback> loadMoreDataCallbackList = null;

    private List<BloodPressureInfoCallback> bloodPressureInfoCallbackList = null;
    private List<BloodSugarInfoCallback> bloodSugarInfoCallbackList = null;
    private List<HeartRateInfoCallback> heartRateInfoCallbackList = null;
    private List<BloodOxygenInfoCallback> bloodOxygenInfoCallbackList = null;
    private List<RespiratoryRateInfoCallback> respiratoryRateInfoCallbackList = null;
    private List<TemperatureInfoCallback> temperatureInfoCallbackList = null;
    private List<HeartSpectrumInfoCallback> heartSpectrumInfoCallbackList = null;
    private List<IOTInfoCallback> iotInfoCallbackList = null;

    /**
     * Empties each list it checks and sets it back to null, so listeners from screens that are
     * gone are no longer called. A later add creates a fresh list.
     */
    public void clearAllCallback() {
        if (changeFamilyMemberCallbackList != null) {
            changeFamilyMemberCallbackList.clear();
            changeFamilyMemberCallbackList = null;
        }
        if (loadMoreDataCallbackList != null) {
            loadMoreDataCallbackList.clear();
            loadMoreDataCallbackList = null;
        }
        if (bloodPressureInfoCallbackList != null) {
            bloodPressureInfoCallbackList.clear();
            bloodPressureInfoCallbackList = null;
        }
        if (bloodSugarInfoCallbackList != null) {
            bloodSugarInfoCallbackList.clear();
            bloodSugarInfoCallbackList = null;
        }
        if (heartRateInfoCallbackList != null) {
            heartRateInfoCallbackList.clear();
            heartRateInfoCallbackList = null;
        }
        if (bloodOxygenInfoCallbackList != null) {
            bloodOxygenInfoCallbackList.clear();
            bloodOxygenInfoCallbackList = null;
        }
        if (respiratoryRateInfoCallbackList != null) {
            respiratoryRateInfoCallbackList.clear();
            respiratoryRateInfoCallbackList = null;
        }
        if (temperatureInfoCallbackList != null) {
            temperatureInfoCallbackList.clear();
            temperatureInfoCallbackList = null;
        }
        if (heartSpectrumInfoCallbackList != null) {
            heartSpectrumInfoCallbackList.clear();
            heartSpectrumInfoCallbackList = null;
        }
    }

    /**
     * Calls listeners with a for-each over an ArrayList. A listener that adds or removes on this
     * same list during the call makes the iterator throw ConcurrentModificationException, and the
     * same holds for the other notify methods.
     */
    public void notifyChangeFamilyMember(String name, String age, String imgUrl) {
        if (changeFamilyMemberCallbackList != null) {
            for (ChangeFamilyMemberCallback callback : changeFamilyMemberCallbackList) {
                callback.resMemberInfo(name, age, imgUrl);
            }
        }
    }

    /**
     * Duplicates are kept: the same listener added twice is called twice per notify, and one
     * remove call drops only its first occurrence.
     */
    public void addChangeFamilyMemberCallback(ChangeFamilyMemberCallback callback) {
        if (changeFamilyMemberCallbackList == null) {
            changeFamilyMemberCallbackList = new ArrayList<>();
        }
        changeFamilyMemberCallbackList.add(callback);
    }

    /**
     * Returns false both when no listener of this kind was ever added and when this one is not in
     * the list. Matching uses equals, which is identity unless the listener overrides it.
     */
    public boolean removeChangeFamilyMemberCallback(ChangeFamilyMemberCallback callback) {
        if (changeFamilyMemberCallbackList != null) {
            return changeFamilyMemberCallbackList.remove(callback);
        }
        return false;
    }


    /**
     * The same list object and date string are handed to every blood-pressure listener in turn.
     * Any change one listener makes to the list is seen by the listeners after it.
     */
    public void notifyBloodPressureInfo(ArrayList<BPData> dataList, String dataDateStr) {
        if (bloodPressureInfoCallbackList != null) {
            for (BloodPressureInfoCallback callback : bloodPressureInfoCallbackList) {
                callback.resBPInfo(dataList, dataDateStr);
            }
        }
    }

    public void addBloodPressureInfoCallback(BloodPressureInfoCallback callback) {
        if (bloodPressureInfoCallbackList == null) {
            bloodPressureInfoCallbackList = new ArrayList<>();
        }
        bloodPressureInfoCallbackList.add(callback);
    }

    public boolean removeBloodPressureInfoCallback(BloodPressureInfoCallback callback) {
        if (bloodPressureInfoCallbackList != null) {
            return bloodPressureInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Feeds the same blood-sugar list and date string to each registered listener in the order
     * they were added.
     */
    public void notifyBloodSugarInfo(ArrayList<BSData> dataList, String dataDateStr) {
        if (bloodSugarInfoCallbackList != null) {
            for (BloodSugarInfoCallback callback : bloodSugarInfoCallbackList) {
                callback.resBSInfo(dataList, dataDateStr);
            }
        }
    }

    public void addBloodSugarInfoCallback(BloodSugarInfoCallback callback) {
        if (bloodSugarInfoCallbackList == null) {
            bloodSugarInfoCallbackList = new ArrayList<>();
        }
        bloodSugarInfoCallbackList.add(callback);
    }

    public boolean removeBloodSugarInfoCallback(BloodSugarInfoCallback callback) {
        if (bloodSugarInfoCallbackList != null) {
            return bloodSugarInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Works like the other reading notifiers: it does nothing until a heart-rate listener has been
     * added.
     */
    public void notifyHeartRateInfo(ArrayList<HRData> dataList, String dataDateStr) {
        if (heartRateInfoCallbackList != null) {
            for (HeartRateInfoCallback callback : heartRateInfoCallbackList) {
                callback.resHRInfo(dataList, dataDateStr);
            }
        }
    }

    public void addHeartRateInfoCallback(HeartRateInfoCallback callback) {
        if (heartRateInfoCallbackList == null) {
            heartRateInfoCallbackList = new ArrayList<>();
        }
        heartRateInfoCallbackList.add(callback);
    }

    public boolean removeHeartRateInfoCallback(HeartRateInfoCallback callback) {
        if (heartRateInfoCallbackList != null) {
            return heartRateInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Passes the blood-oxygen list through unchanged to each listener in the order they were
     * added.
     */
    public void notifyBloodOxygenInfo(ArrayList<BOData> dataList, String dataDateStr) {
        if (bloodOxygenInfoCallbackList != null) {
            for (BloodOxygenInfoCallback callback : bloodOxygenInfoCallbackList) {
                callback.resBOInfo(dataList, dataDateStr);
            }
        }
    }

    public void addBloodOxygenInfoCallback(BloodOxygenInfoCallback callback) {
        if (bloodOxygenInfoCallbackList == null) {
            bloodOxygenInfoCallbackList = new ArrayList<>();
        }
        bloodOxygenInfoCallbackList.add(callback);
    }

    public boolean removeBloodOxygenInfoCallback(BloodOxygenInfoCallback callback) {
        if (bloodOxygenInfoCallbackList != null) {
            return bloodOxygenInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Passes the respiratory-rate list to each listener in the order they were added.
     */
    public void notifyRespiratoryRateInfo(ArrayList<RRData> dataList, String dataDateStr) {
        if (respiratoryRateInfoCallbackList != null) {
            for (RespiratoryRateInfoCallback callback : respiratoryRateInfoCallbackList) {
                callback.resRRInfo(dataList, dataDateStr);
            }
        }
    }

    public void addRespiratoryRateInfoCallback(RespiratoryRateInfoCallback callback) {
        if (respiratoryRateInfoCallbackList == null) {
            respiratoryRateInfoCallbackList = new ArrayList<>();
        }
        respiratoryRateInfoCallbackList.add(callback);
    }

    public boolean removeRespiratoryRateInfoCallback(RespiratoryRateInfoCallback callback) {
        if (respiratoryRateInfoCallbackList != null) {
            return respiratoryRateInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Passes the temperature list to each listener in the order they were added.
     */
    public void notifyTemperatureInfo(ArrayList<TPData> dataList, String dataDateStr) {
        if (temperatureInfoCallbackList != null) {
            for (TemperatureInfoCallback callback : temperatureInfoCallbackList) {
                callback.resTPInfo(dataList, dataDateStr);
            }
        }
    }

    public void addTemperatureInfoCallback(TemperatureInfoCallback callback) {
        if (temperatureInfoCallbackList == null) {
            temperatureInfoCallbackList = new ArrayList<>();
        }
        temperatureInfoCallbackList.add(callback);
    }

    public boolean removeTemperatureInfoCallback(TemperatureInfoCallback callback) {
        if (temperatureInfoCallbackList != null) {
            return temperatureInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Passes NoiseData items, not a separate heart-sound type, to each listener through
     * resNoiseInfo.
     */
    public void notifyHeartSpectrumInfo(ArrayList<NoiseData> dataList, String dataDateStr) {
        if (heartSpectrumInfoCallbackList != null) {
            for (HeartSpectrumInfoCallback callback : heartSpectrumInfoCallbackList) {
                callback.resNoiseInfo(dataList, dataDateStr);
            }
        }
    }

    public void addHeartSpectrumInfoCallback(HeartSpectrumInfoCallback callback) {
        if (heartSpectrumInfoCallbackList == null) {
            heartSpectrumInfoCallbackList = new ArrayList<>();
        }
        heartSpectrumInfoCallbackList.add(callback);
    }

    public boolean removeHeartSpectrumInfoCallback(HeartSpectrumInfoCallback callback) {
        if (heartSpectrumInfoCallbackList != null) {
            return heartSpectrumInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * Carries no data; it only asks each registered listener to start its own load-more step.
     */
    public void notifyLoadMoreData() {
        if (loadMoreDataCallbackList != null) {
            for (LoadMoreDataCallback callback : loadMoreDataCallbackList) {
                callback.callLoadMoreActivity();
            }
        }
    }

    public void addLoadMoreDataCallback(LoadMoreDataCallback callback) {
        if (loadMoreDataCallbackList == null) {
            loadMoreDataCallbackList = new ArrayList<>();
        }
        loadMoreDataCallbackList.add(callback);
    }

    public boolean removeLoadMoreDataCallback(LoadMoreDataCallback callback) {
        if (loadMoreDataCallbackList != null) {
            return loadMoreDataCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * The list is a raw ArrayList, so element types are not checked here and each listener must
     * cast items itself.
     */
    public void notifyIOTInfo(ArrayList dataList, String dataDateStr) {
        if (iotInfoCallbackList != null) {
            for (IOTInfoCallback callback : iotInfoCallbackList) {
                // The date string passed here arrives in the listener's second parameter, which
                // the interface names type.
                callback.resIOTInfo(dataList, dataDateStr);
            }
        }
    }

    public void addIOTInfoCallback(IOTInfoCallback callback) {
        if (iotInfoCallbackList == null) {
            iotInfoCallbackList = new ArrayList<>();
        }
        iotInfoCallbackList.add(callback);
    }

    public boolean removeIOTInfoCallback(IOTInfoCallback callback) {
        if (iotInfoCallbackList != null) {
            return iotInfoCallbackList.remove(callback);
        }
        return false;
    }

    /**
     * 修改测量类型的请求结果通知
     */
    public interface ModifyTestSpanCallback {
        /**
         * res is true only when the server answered and its reply was OK; it is false for errors
         * and rejected replies.
         */
        void callback(boolean res);
    }

    /**
     * 切换家庭成员
     */
    public interface ChangeFamilyMemberCallback {
        void resMemberInfo(String name, String age, String imgUrl);
    }

    /**
     * 加载更多数据的回调
     */
    public interface LoadMoreDataCallback {
        void callLoadMoreActivity();
    }

    /**
     * 血压
     */
    public interface BloodPressureInfoCallback {
        void resBPInfo(ArrayList<BPData> dataList, String dataDateStr);
    }

    /**
     * 血糖
     */
    public interface BloodSugarInfoCallback {
        void resBSInfo(ArrayList<BSData> dataList, String dataDateStr);
    }

    /**
     * 体温
     */
    public interface TemperatureInfoCallback {
        void resTPInfo(ArrayList<TPData> dataList, String dataDateStr);
    }

    /**
     * 心率
     */
    public interface HeartRateInfoCallback {
        void resHRInfo(ArrayList<HRData> dataList, String dataDateStr);
    }

    /**
     * 血氧
     */
    public interface BloodOxygenInfoCallback {
        void resBOInfo(ArrayList<BOData> dataList, String dataDateStr);
    }


    /**
     * 呼吸率
     */
    public interface RespiratoryRateInfoCallback {
        void resRRInfo(ArrayList<RRData> dataList, String dataDateStr);
    }

    /**
     * 心音
     */
    public interface HeartSpectrumInfoCallback {
        void resNoiseInfo(ArrayList<NoiseData> dataList, String dataDateStr);
    }

    /**
     * 物联网
     */
    public interface IOTInfoCallback {
        /**
         * datas is the raw list from notifyIOTInfo, and type receives the dataDateStr argument
         * given there.
         */
        void resIOTInfo(ArrayList datas, String type);
    }
}
