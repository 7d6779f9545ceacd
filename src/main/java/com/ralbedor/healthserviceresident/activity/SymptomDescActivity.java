/*
 * Shows a symptom form for one symptom record, either as an editable form the resident fills in or
 * as a read-only copy loaded from the server. Launchers put a record id, a commit flag and a chat
 * account into the intent, and onCreate reads them before building the views. In view mode a GET
 * request fills the fields and locks them. In commit mode the form is checked and posted, and a
 * successful post sends a custom P2P chat message to the account, returns that message as the
 * activity result and closes the screen.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.SymptomData;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import okhttp3.Call;

/**
 * Two modes share one layout, and isCommit decides which one runs: it enables the inputs and shows
 * the commit button, or it disables them and loads saved data.
 */
public class SymptomDescActivity extends BaseCompatActivity
        implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra keys, shared by the static launchers below and parseIntent.
     */
    public static final String EXTRA_CODE_SYMPTOM_ID = "extra_code_symptom_Id";
    public static final String EXTRA_CODE_COMMIT = "extra_code_commit";
    public static final String EXTRA_CODE_ACCOUNT = "extra_code_account";

    private EditText et_symptom;
    private EditText et_bingfazheng;
    private EditText et_history;
    private EditText et_last_time;
    private CheckBox ch_hour;
    private CheckBox ch_day;
    private Button btn_commit;

    /**
     * Set by parseIntent, and null when the extra is missing; onCreate finishes the activity at
     * once in that case.
     */
    private Long symptomId = null;
    /**
     * Defaults to true, so an intent without the commit flag opens the editable form.
     */
    private boolean isCommit = true;
    /**
     * Chat account that receives the filled-form message; commit mode needs it, and it stays null
     * when the screen is opened with startForView.
     */
    private String account = null;

    /**
     * Opens the editable form without waiting for a result, so the sent message is never returned
     * to the caller.
     */
    public static void startForCommit(Context context, Long symptomId,String account) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT, true);
        intent.putExtra(EXTRA_CODE_ACCOUNT, account);
        context.startActivity(intent);
    }

    /**
     * Opens the editable form, and on a successful submit the caller's onActivityResult gets
     * RESULT_OK with the sent IMMessage under "extra_key_send_message".
     */
    public static void startForCommitResult(Activity activity, Long symptomId, String account, int requestCode) {
        Intent intent = new Intent(activity, SymptomDescActivity.class);
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT, true);
        intent.putExtra(EXTRA_CODE_ACCOUNT, account);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form read-only; no account is passed because nothing is submitted in this mode.
     */
    public static void startForView(Context context, Long symptomId) {
        Intent intent = new Intent(context, SymptomDescActivity.class);
        intent.putExtra(EXTRA_CODE_SYMPTOM_ID, symptomId);
        intent.putExtra(EXTRA_CODE_COMMIT, false);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The order matters: ButterKnife.bind must run before toolbarTitle is used, and parseIntent
     * must run before initView because enableView reads isCommit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_symptom_desc);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.symptom_desc);
        parseIntent();
        if(symptomId == null) {
            finish();
            return;
        }
        initView();
        // Only view mode fetches saved data; commit mode starts with empty fields.
        if(!isCommit) {
            makeSymptomRequest();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if(intent != null) {
            // The launchers store a Long, which is Serializable, so it is read back with
            // getSerializableExtra and cast.
            symptomId = (Long) intent.getSerializableExtra(EXTRA_CODE_SYMPTOM_ID);
            isCommit = intent.getBooleanExtra(EXTRA_CODE_COMMIT,true);
            account = intent.getStringExtra(EXTRA_CODE_ACCOUNT);
        }
    }

    private void initView() {
        et_symptom = (EditText) findViewById(R.id.et_symptom);
        et_bingfazheng = (EditText) findViewById(R.id.et_bingfazheng);
        et_history = (EditText) findViewById(R.id.et_history);
        et_last_time = (EditText) findViewById(R.id.et_last_time);

        ch_hour = (CheckBox) findViewById(R.id.ch_hour);
        ch_day = (CheckBox) findViewById(R.id.ch_day);

        btn_commit = (Button) findViewById(R.id.btn_commit);

        // Day is checked before the listeners are attached, so this call does not trigger the
        // mutual toggle in onCheckedChanged.
        ch_day.setChecked(true);

        ch_hour.setOnCheckedChangeListener(this);
        ch_day.setOnCheckedChangeListener(this);

        btn_commit.setOnClickListener(this);
        enableView(isCommit);
    }

    /**
     * In view mode the checkboxes are made unclickable rather than disabled, and the button is
     * made INVISIBLE, so it still keeps its space in the layout.
     */
    private void enableView(boolean isEnable) {
        et_symptom.setEnabled(isEnable);
        et_bingfazheng.setEnabled(isEnable);
        et_history.setEnabled(isEnable);
        et_last_time.setEnabled(isEnable);
        ch_hour.setClickable(isEnable);
        ch_day.setClickable(isEnable);
        if(isEnable) {
            btn_commit.setVisibility(View.VISIBLE);
        } else {
            btn_commit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                makeCommitSymptomForm();
                break;
            default:
                break;
        }
    }

    /**
     * Makes the hour and day boxes act like radio buttons. For example, if the user unchecks day,
     * hour becomes checked; the hour callback then sets day to false, which it already is, so the
     * chain stops with exactly one box checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.ch_hour:
                ch_day.setChecked(!isChecked);
                break;
            case R.id.ch_day:
                ch_hour.setChecked(!isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Loaded values go in through setChecked on one box, and onCheckedChanged clears the other, so
     * the unit boxes stay exclusive here too.
     */
    private void refreshView(SymptomData data) {
        et_symptom.setText(data.getSymptom());
        et_bingfazheng.setText(data.getComplication());
        et_history.setText(data.getHistory());
        et_last_time.setText(data.getDur());
        if(data.isDayUnit()) ch_day.setChecked(true);
        else ch_hour.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** 向服务器请求已填报的问诊单 */
    private void makeSymptomRequest() {
        // Unlike the commit path, a failed precondition here closes the screen, because a
        // read-only form with no data has nothing to show.
        if(!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            finish();
            return;
        }
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            finish();
            return;
        }
        // Every callback path below dismisses this dialog before it does anything else.
        DialogMaker.showProgressDialog(this, "请求中");
        RequestEntity<Object> re = new RequestEntity<>();
        // The record id is sent as the sid query parameter.
        String url = Contants.APIURL.GET_SYMPTOM_FORM.getUrl() +"?sid="+symptomId;
        OkHttpUtils.get().url(url)
                .headers(re.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<SymptomData>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                        finish();
                    }

                    @Override
                    public void onResponse(ResponseEntity<SymptomData> response, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // A non-OK response shows the server's own error message and closes the
                        // screen.
                        if(response.isOK()) {
                            SymptomData data = response.getRstData();
                            if(data == null) {
                                if(isCommit) {//可填报
                                    enableView(true);
                                } else {// 不能填报也没有单据，异常情况
                                    ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                                    finish();
                                }
                            } else {
                                // parseDuration is called before refreshView, which reads getDur
                                // and isDayUnit from the parsed result.
                                data.parseDuration();
                                refreshView(data);
                                enableView(false);
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            finish();
                        }
                    }
                });
    }

    /** 提交填好的症状表单 */
    private void makeCommitSymptomForm() {
        // The account is checked before any field, because without it no chat message can be sent
        // after a successful post.
        if(account == null) {
            ToastUtil.showLongToast("联系人初始化失败，无法提交");
            return;
        }
        String s_symptom = et_symptom.getText().toString().trim();
        if(TextUtils.isEmpty(s_symptom)) {
            ToastUtil.showLongToast("症状不能为空");
            return;
        }
        String s_bingfazheng = et_bingfazheng.getText().toString().trim();
        String s_history = et_history.getText().toString().trim();
        String dur = et_last_time.getText().toString().trim();
        // The value is parsed only to check that it is a number; the trimmed text itself is sent.
        // For example, "2.5" with day checked is stored as "2.5 天".
        try {
            Double.parseDouble(dur);
        } catch (Exception e) {
            ToastUtil.showLongToast("持续时间不是有效数据");
            return;
        }
        // Hour is the fallback unit, and day is used only when its box is checked.
        String unit = "小时";
        if (ch_day.isChecked()) {
            unit = "天";
        }

        // Login and network are checked after the form, and a failure only returns, so the user's
        // input stays on screen for a retry.
        if(!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }
        if(!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }
        DialogMaker.showProgressDialog(this, "提交中");
        SymptomData data = new SymptomData();
        data.setSymptom(s_symptom);
        data.setComplication(s_bingfazheng);
        data.setHistory(s_history);
        // Number and unit are joined with one space into a single duration string.
        data.setDuration(dur + " " + unit);
        // The sid links this submission to the record id the screen was opened with.
        data.setSid(symptomId);
        RequestEntity<SymptomData> re  = new RequestEntity<>();
        re.setReqData(data);
        OkHttpUtils.postString().url(Contants.APIURL.POST_SYMPTOM_FORM.getUrl())
                .headers(re.getHeader())
                .content(re.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        // A failed post leaves the screen open, so the same form can be submitted
                        // again.
                        ToastUtil.showLongToast("服务器异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<Object> response, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        if(response.isOK()) {
                            /** 向联系人发送一条症状表单已填写的消息 */
                            MyCustomSymptomAnswerAttachment attachMent = new MyCustomSymptomAnswerAttachment();
                            // The message carries the record id, so whoever receives it can open
                            // this form in view mode.
                            attachMent.setParams(symptomId);
                            attachMent.setText("点击查看症状表单");
                            IMMessage iMMessage = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P,"症状表单-已填写", attachMent);
                            // The message is sent before the activity finishes, and the same
                            // IMMessage object is also returned to the caller through the result
                            // intent.
                            NIMClient.getService(MsgService.class).sendMessage(iMMessage, false);
                            Intent result = new Intent();
                            result.putExtra("extra_key_send_message", iMMessage);
                            setResult(RESULT_OK, result);
                            finish();
                        } else {
                            // A non-OK response keeps the form open and does not send a chat
                            // message.
                            ToastUtil.showLongToast("服务器数据异常，请稍后重试");
                        }
                    }
                });
    }
}
