/*
 * Form for creating or editing one common phrase. If an "itemIndex" is present, that entry of the
 * passed list is edited; if not, a new entry is added. On save it builds a new `CommonWords` from
 * the two fields, places it at the front or at that index in its own copy of the list, and posts
 * the whole list. It then returns the bean to the caller as "addData" or "editData". Leaving
 * through back or the toolbar checks for unsaved input and may ask whether to save.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.CommonWords;

import java.util.ArrayList;

import okhttp3.Call;

public class CommonLanguageTempletActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_templet_name)
    EditText et_templet_name;
    @BindView(R.id.et_busy_reply)
    EditText et_busy_reply;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_save)
    Button btn_save;

    private String title = "";
    private String content = "";
    /**
     * Local copy of the caller's list; it is modified and posted whole on each save.
     */
    private ArrayList<CommonWords> wordsList = new ArrayList<>();
    private CommonWords curBean;
    /**
     * -1 means add mode, and any other value is the index of the entry being edited.
     */
    private int position = -1;
    /**
     * These stay null in add mode, and `processLeave` relies on that to tell add mode from edit
     * mode.
     */
    private String oraginalTitle = null;
    private String oraginalContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_language_templet);

        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.ic_navigation);
        toolbarTitle.setText(R.string.common_language);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLeave();
            }
        });

        initIntentData();
    }

    private void initIntentData() {
        position = getIntent().getIntExtra("itemIndex", -1);
        ArrayList<CommonWords> datas = (ArrayList<CommonWords>) getIntent().getSerializableExtra("datas");
        if (datas != null) {
            wordsList.addAll(datas);
        }
        if (position != -1) {
            // This local variable is separate from the `curBean` field; it only fills the form and
            // records the original values, while the field is set when saving.
            CommonWords curBean = wordsList.get(position);
            et_templet_name.setText(curBean.getTitle());
            et_busy_reply.setText(curBean.getContent());
            oraginalTitle = curBean.getTitle();
            oraginalContent = curBean.getContent();
        }
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            processWords();
        }
    }

    private void processWords() {
        title = et_templet_name.getText().toString();
        content = et_busy_reply.getText().toString();
        // Only exactly empty text is rejected, so input made only of spaces passes, and the title
        // is checked before the content.
        if (title.equals("")) {
            ToastUtil.showLongToast("名称不能为空");
            return;
        } else if (content.equals("")) {
            ToastUtil.showLongToast("内容不能为空");
            return;
        }
        UpdateWords(title, content);
    }

    private void UpdateWords(String word_title, String word_content) {
        showProgressDialog("处理中", null, null);

        curBean = new CommonWords();
        curBean.setTitle(word_title);
        curBean.setContent(word_content);
        if (position == -1) { //添加
            // Add mode puts the entry at the front, where the caller also inserts it on success.
            wordsList.add(0, curBean);
        } else { //修改
            wordsList.remove(position);
            wordsList.add(position, curBean);
        }
        RequestEntity<ArrayList<CommonWords>> entity = new RequestEntity<>();
        entity.setAuthen(true);
        entity.setReqData(wordsList);
        OkHttpUtils.postString()
                .url(Contants.APIURL.POST_CHATS_UPDATEWORDS.getUrl())
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        // In add mode the inserted entry is removed again, so a retry inserts it
                        // once rather than twice. In edit mode a retry simply replaces the same
                        // index again.
                        if (position == -1) {
                            wordsList.remove(0);
                        }
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            returnCallBack(true);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            // A server-side rejection also closes the screen, with isOK false and
                            // no bean.
                            returnCallBack(false);
                        }
                    }
                });
    }

    /**
     * Always sets RESULT_OK; the outcome travels in the "isOK" extra, and a bean is attached only
     * on success, keyed by mode.
     */
    private void returnCallBack(boolean isOK) {
        Intent intent = new Intent();
        intent.putExtra("isOK", isOK);
        if (isOK) {
            if (position != -1) {
                intent.putExtra("editData", curBean);
            } else {
                intent.putExtra("addData", curBean);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void processLeave() {
        // Add mode: the save prompt appears only when both fields have text; otherwise the screen
        // closes without saving.
        if(oraginalTitle == null && oraginalContent == null){
            if(!et_templet_name.getText().toString().equals("") && !et_busy_reply.getText().toString().equals("")){
                showDialog();
            } else {
                returnCallBack(false);
            }
        } else {
            // Edit mode: if both fields still match the original values, the screen closes
            // silently; any change to either field brings up the prompt.
            if (et_templet_name.getText().toString().equals(oraginalTitle)
                    && et_busy_reply.getText().toString().equals(oraginalContent)) {
                returnCallBack(false);
            } else {
                showDialog();
            }
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否保存本次编辑？");
        builder.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                returnCallBack(false);
            }
        });
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Saving goes through `processWords`, so validation still applies. In edit mode a
                // cleared field then shows a toast and keeps the screen open.
                processWords();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through the same unsaved-change check as the toolbar
        // navigation icon.
        processLeave();
    }
}
