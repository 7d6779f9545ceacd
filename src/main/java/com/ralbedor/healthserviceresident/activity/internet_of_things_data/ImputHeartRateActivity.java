/*
 * Lets the user pick a heart rate on a ruler widget, choose a measurement date and time, and
 * submit them to the server. The ruler's handler copies each marked value into the heartRate field
 * and a label. The save click builds a "yyyy-MM-dd HH:mm:00" timestamp from the date and time
 * labels and sends both values as query parameters of a GET request. The date and time labels are
 * the shared state: each picker is seeded from them and writes back to them on confirm. A
 * successful response ends the activity with RESULT_OK.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.TimePicker;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;
import com.ralbedor.healthserviceresident.widget.ruler.RulerError;
import com.ralbedor.healthserviceresident.widget.ruler.RulerHandler;

import java.util.Date;

import okhttp3.Call;

public class ImputHeartRateActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rulerHeartRate)
    Ruler rulerHeartRate;
    @BindView(R.id.tv_heartRate)
    TextView tvHeartRate;


    /**
     * Stays 0 until the ruler marks a value, so saving without touching the ruler submits a rate
     * of 0.
     */
    private int heartRate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imput_heart_rate);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.heart_rate_input);
        parseIntent();
    }

    /**
     * Reads no intent. It seeds the date label (in the "yyyy年MM月dd日" display format) and the time
     * label (HH:mm) with the current moment, then configures the ruler for integer marks and wires
     * it to tvHeartRate.
     */
    private void parseIntent() {
        tv_date.setText(DateUtil.getNowStrDate("yyyy年MM月dd日"));
        tv_time.setText(DateUtil.getNowDateHHmmString());
        rulerHeartRate.setResultVisible(false);
        rulerHeartRate.setShowInt(true);
        setValuesWithRulerScroll(rulerHeartRate, tvHeartRate);
    }

    private void setValuesWithRulerScroll(final Ruler ruler, final TextView textView) {
        ruler.setRulerHandler(new RulerHandler() {
            @Override
            public void markText(String text) {
                textView.setText(text);
                // If the marked text is not an integer, the exception is printed and value stays
                // 0, so heartRate becomes 0 while the label still shows the raw text.
                int value = 0;
                try {
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The id check lets this handler be reused for other rulers; only the heart-rate
                // ruler updates heartRate.
                if (ruler.getId() == R.id.rulerHeartRate) {
                    heartRate = value;
                }
            }

            @Override
            public void error(RulerError err) {

            }
        });
    }

    @OnClick({R.id.tv_time, R.id.tv_date, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The date label is converted from its display format to yyyy-MM-dd, then the
                // HH:mm time label and ":00" seconds are appended, giving a yyyy-MM-dd HH:mm:ss
                // string.
                String testTime = DateUtil.StrToStrFormat(tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd") + " " + tv_time.getText().toString() + ":00";
                Post_Datas_SubmitHeartRate(heartRate, testTime);
                break;
            case R.id.tv_date:
                showDatePickerPopWindow();
                break;
            case R.id.tv_time:
                showTimePickerPopWindow();
                break;
            default:
                break;
        }
    }


    private void showDatePickerPopWindow() {
        // The picker is given the label's date converted to yyyy-MM-dd.
        final DatePicker datePicker = new DatePicker(this, DateUtil.StrToStrFormat(tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd"));
        datePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.dismiss();
                datePicker.backgroundAlpha(1f);
                try {
                    String dob = DateUtil.DateToStrFormat(datePicker.getPickedCalendar().getTime(), "yyyy年MM月dd日");
                    tv_date.setText(dob);

                    // When the picked date is today, a time label later than the current time is
                    // reset to now, so a today entry never carries a future time. For example, a
                    // label of 23:00 picked at 10:15 becomes 10:15.
                    if (dob.equals(DateUtil.getNowStrDate("yyyy年MM月dd日"))) {

                        Date testTime = DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateYYYYMMDDString() + " " + tv_time.getText().toString() + ":00");

                        Date nowDate = DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateString());

                        if (testTime.getTime() - nowDate.getTime() > 0) {
                            tv_time.setText(DateUtil.getNowDateHHmmString());
                        }

                    }

                } catch (Exception e) {
                    // A parse failure leaves the new date label set and the time label unchanged.
                    e.printStackTrace();
                }
            }
        });
        datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showTimePickerPopWindow() {
        // Receives both labels as they are shown, with the date still in its display format.
        final TimePicker timePicker = new TimePicker(this, tv_date.getText().toString(), tv_time.getText().toString());
        timePicker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.dismiss();
                timePicker.backgroundAlpha(1f);
                // Only the hour and minute of the picked calendar are kept. Seconds are added back
                // as ":00" when saving.
                tv_time.setText(DateUtil.DateToStrFormat(timePicker.getPickedCalendar().getTime(), "HH:mm"));
            }
        });
        timePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    private void Post_Datas_SubmitHeartRate(int heartRate, String testTime) {
        // Dismissed in both callbacks, so it closes whether the request fails or returns.
        showProgressDialog("请稍候", null, null);

        RequestEntity re = new RequestEntity();

        // rate and TestTime are appended directly to the endpoint URL as query parameters.
        String url = Contants.APIURL.POST_DATAS_SUBMITHEARTRATE.getUrl() + "?rate=" + heartRate +
                "&TestTime=" + testTime;

        OkHttpUtils.get().url(url)
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();

                        // Transport or parse errors show a generic busy message and leave the
                        // activity open for retry.
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {

                        dismissProgressDialog();

                        // When the response is not OK, the server's error message is shown in a
                        // long toast and the screen stays open.
                        if (response.isOK()) {

                            ToastUtil.showToast("上传成功。", Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            // The caller receives RESULT_OK with an empty intent that carries no
                            // extras.
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        } else
                            ToastUtil.showLongToast(response.getErrorMsg());

                    }


                });
    }

}
