/*
 * Lets a user write feedback text and send it to the server. onCreate binds the views and sets up
 * the toolbar. It wires the save button so that non-empty text goes to createFeedback, and it
 * refreshes a character counter on every edit. createFeedback puts the URL-encoded text into the
 * endpoint URL and posts an empty body with the RequestEntity headers. A progress dialog stays up
 * until the callback arrives, and the screen closes only when the server reports success.
 */
package com.ralbedor.healthserviceresident.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.builder.PostStringBuilder;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import okhttp3.Call;

public class SuggestActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_suggcontent)
    EditText etSuggcontent;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Binding must come after setContentView, because the lookups search the view tree that
        // call creates and would find nothing before it.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.suggest);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String content = etSuggcontent.getText().toString();
                // Only exactly empty text is rejected; text made only of spaces still passes and
                // is sent.
                if (content.equals("")) {
                    ToastUtil.showShortToast("请输入意见反馈再提交");
                } else {
                    createFeedback(content);
                }
            }
        });
        etSuggcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The count is read from the field itself and shown against a fixed 200, so typing
                // 12 characters shows "12/200".
                tvInfo.setText(etSuggcontent.getText().toString().length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void createFeedback(String content) {
        showProgressDialog("处理中",null,null);
        RequestEntity requestEntity = new RequestEntity();
        // Uri.encode escapes reserved characters before substitution, so a space becomes %20 and
        // characters like & or / cannot split the URL.
        String url = Contants.APIURL.POST_ACCOUNTS_CREATEFEEDBACK.getUrl().replace("{content}", Uri.encode(content));
        PostStringBuilder postStringBuilder = (PostStringBuilder) OkHttpUtils.postString().url(url);
        // The body is an empty string because the feedback travels only in the URL.
        postStringBuilder
                .headers(requestEntity.getHeader())
                .content("")
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // The dialog is dismissed in both callbacks so it never stays on screen
                        // after a request ends.
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> responseEntity, RequestCall requestCall) {
                        dismissProgressDialog();
                        // On failure the activity stays open with the text kept, so the user can
                        // retry after seeing the server's message.
                        if (responseEntity.isOK()) {
                            ToastUtil.showLongToast("提交反馈成功");
                            finish();
                        } else {
                            ToastUtil.showLongToast(responseEntity.getErrorMsg());
                        }
                    }
                });
    }
}
