/*
 * Lets the user record one blood sugar reading and posts it to the server. The value comes from a
 * ruler widget, and the date, time and measurement period come from pop-up pickers anchored at the
 * bottom of the window. onCreate binds the views and seeds defaults, and the ruler's handler keeps
 * sugarValue in step with the scale. The save click joins date and time into "yyyy-MM-dd HH:mm:ss"
 * and uploads. On success the uploaded BSData is returned to the caller as the "input_data" extra
 * with RESULT_OK, and the activity finishes.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.BaseCompatActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;
import com.ralbedor.healthserviceresident.widget.popwindow.DatePicker;
import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthserviceresident.widget.popwindow.TimePicker;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;
import com.ralbedor.healthserviceresident.widget.ruler.RulerError;
import com.ralbedor.healthserviceresident.widget.ruler.RulerHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class InputBloodSugarActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rlty_date)
    RelativeLayout rlty_date;
    @BindView(R.id.rlty_time)
    RelativeLayout rlty_time;
    @BindView(R.id.rlty_timeInterval)
    RelativeLayout rlty_timeInterval;


    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_timeInterval)
    TextView tv_timeInterval;//测量时间段
    @BindView(R.id.tv_sugarvalue)
    TextView tvSugarvalue;
    @BindView(R.id.rulerSugar)
    Ruler rulerSugar;//测血糖


    /**
     * Written only by the ruler's markText callback; if the ruler never reports a mark, the upload
     * sends 0.
     */
    private double sugarValue = 0;//点击upload时，血糖值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_blood_sugar);
        // Must follow setContentView, since the bound views exist only once the layout is
        // inflated; parseIntent below uses those fields, so it must come after the bind.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        tvSave.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.sugar_input);
        parseIntent();
    }


    /**
     * Reads nothing from the intent; it only installs the ruler handler and puts today's date, the
     * current time and the "random" period on screen.
     */
    private void parseIntent() {
        rulerSugar.setResultVisible(false);
        rulerSugar.setShowInt(true);
        setValuesWithRulerScroll(rulerSugar, tvSugarvalue);
        // The displayed date pattern "yyyy年MM月dd日" is converted back in the save handler and the
        // date picker, so all three places must use the same pattern.
        tv_date.setText(DateUtil.getNowStrDate("yyyy年MM月dd日"));
        tv_time.setText(DateUtil.getNowDateHHmmString());
        tv_timeInterval.setText(getString(R.string.random));
    }


    /***********************************************************
     * 监听器
     **********************************************************/

    @OnClick({R.id.tv_save, R.id.tv_date, R.id.tv_time, R.id.tv_timeInterval})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save: {
                // Rebuilds the server timestamp from the two labels: the date becomes "yyyy-MM-dd"
                // and the "HH:mm" time gets ":00" appended, so a time label of 08:30 yields "…
                // 08:30:00".
                String datetime = DateUtil.
                        StrToStrFormat(tv_date.getText().toString(), "yyyy年MM月dd日", "yyyy-MM-dd")
                        + " "
                        + tv_time.getText().toString() + ":00";
                // Sends the field sugarValue, i.e. the last value the ruler reported, not the text
                // in tvSugarvalue.
                Post_Datas_UploadBS(sugarValue, tv_timeInterval.getText().toString(), datetime);
                break;
            }
            case R.id.tv_date:
                showDatePickerPopWindow();
                break;
            case R.id.tv_time:
                showTimePickerPopWindow();
                break;
            case R.id.tv_timeInterval:
                showSugarPickerPopWindow();
                break;
        }
    }



/***********************************************************
 * 测量日期
 **********************************************************/

    private void showDatePickerPopWindow(){
        // The picker starts from the date currently shown, converted to "yyyy-MM-dd".
        final DatePicker picker = new DatePicker(this
                ,DateUtil.StrToStrFormat(tv_date.getText().toString(),"yyyy年MM月dd日","yyyy-MM-dd"));
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                try {
                    String str = DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(), "yyyy年MM月dd日");
                    tv_date.setText(str);
                    // When the chosen date is today, the shown time is checked against now so a
                    // reading cannot sit in the future: with the clock at 09:00 and the label at
                    // 10:15, the label is reset to 09:00. A parse failure is only printed; the new
                    // date label stays set because it was written first.
                    if (str.equals(DateUtil.getNowStrDate("yyyy年MM月dd日"))) {
                        Date tvTime = DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateYYYYMMDDString() + " " + tv_time.getText().toString() + ":00");
                        Date nowDate = DateUtil.sf_yyyyMMddHHmmss.parse(DateUtil.getNowDateString());
                        if (tvTime.getTime() - nowDate.getTime() > 0)
                            tv_time.setText(DateUtil.getNowDateHHmmString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


/***********************************************************
 * 测量时间
 **********************************************************/

    private void showTimePickerPopWindow(){
        // The picker receives the displayed date and time as they are; whatever it does with them
        // is up to TimePicker.
        final TimePicker picker = new TimePicker(this,tv_date.getText().toString(),tv_time.getText().toString());
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                picker.backgroundAlpha(1f);
                // Stored as "HH:mm" because the save handler and the date check both append ":00"
                // themselves.
                tv_time.setText(DateUtil.DateToStrFormat(picker.getPickedCalendar().getTime(), "HH:mm"));
            }
        });
        picker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


/***********************************************************
 * 血糖值
 **********************************************************/

    /**
     * 显示: 血糖测量的时间段
     */
    private void showSugarPickerPopWindow() {
        // The order of these three labels is the order in which the picker lists them.
        List<String> datas = new ArrayList<>();
        datas.add(getString(R.string.random));
        datas.add(getString(R.string.limosis));
        datas.add(getString(R.string.two_hours_after_meal));


        final SingleTextViewPicker sugarPicker = new SingleTextViewPicker(this, datas, tv_timeInterval.getText() + "");
        sugarPicker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
            @Override
            public void submitClick(String text, int position) {
                sugarPicker.dismiss();
                tv_timeInterval.setText(text);
                // Fasting moves the ruler to mark "40"; the other periods move it to "60". Through
                // the divide-by-10 in markText these read as 4.0 and 6.0.
                if (text.equals(getString(R.string.limosis)))
                    rulerSugar.scrollTo("40");
                else rulerSugar.scrollTo("60");
            }
        });
        sugarPicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }



    /**
     * 标尺滚动时更新血糖值（刻度值除以10）
     */

    private void setValuesWithRulerScroll(Ruler datasRuler, final TextView textView) {
        datasRuler.setRulerHandler(new RulerHandler() {
            @Override
            public void error(RulerError rulerError) {

            }

            @Override
            public void markText(String valueText) {
                // The "#.0" pattern keeps one decimal: mark "57" shows 5.7, and mark "5" shows
                // ".5" because "#" prints no leading zero.
                DecimalFormat df = new DecimalFormat("#.0");

                textView.setText(df.format((Double.parseDouble(valueText) / 10.0)));
                double tagVal = 0;
                try {
                    // Parsing the formatted text back makes the stored value equal the rounded
                    // figure on screen. If the parse fails, tagVal stays 0 and 0 is stored. A
                    // non-numeric mark would already throw at the setText above, outside this try.
                    tagVal = df.parse(df.format((Double.parseDouble(valueText) / 10.0))).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sugarValue = tagVal;
            }
        });
    }

    /**
     * 上传血糖
     */
    private void Post_Datas_UploadBS(double sugarValue, final String tv_timeInterval,String date) {
        // Each of the two callbacks below dismisses this dialog before doing anything else.
        showProgressDialog("处理中", null, null);

        // Declared final so the response callback can hand the same object back to the caller.
        final BSData bsData = new BSData();
        bsData.setSource("自测");
        bsData.setBs(sugarValue);
        bsData.setTestSpan(tv_timeInterval);
        bsData.setTestTime(date);
        bsData.setSubmitTime("");

        RequestEntity<BSData> re = new RequestEntity<>();
        re.setReqData(bsData);
        // The cast lets the builder chain continue with PostStringBuilder's headers and content
        // methods.
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(Contants.APIURL.POST_DATAS_UPLOADBS.getUrl());
        // The header and the serialized body both come from the RequestEntity that wraps bsData.
        postStringBuilder.headers(re.getHeader())
                .content(re.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        InputBloodSugarActivity.this.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> re, RequestCall requestCall) {
                        InputBloodSugarActivity.this.dismissProgressDialog();
                        // On a failed result the server's message is shown and the screen stays
                        // open, so the user can change the inputs and save again.
                        if (re.isOK()) {
                            ToastUtil.showToast("上传成功。", Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            // putExtra accepts this object, so BSData must be Parcelable or
                            // Serializable; the caller reads it back under the key "input_data".
                            intent.putExtra("input_data", bsData);
                            setResult(Activity.RESULT_OK, intent);
                            InputBloodSugarActivity.this.finish();
                        } else {
                            ToastUtil.showLongToast(re.getErrorMsg());
                        }
                    }
                });
    }
}
