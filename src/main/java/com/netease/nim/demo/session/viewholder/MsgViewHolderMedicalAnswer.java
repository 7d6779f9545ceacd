/*
 * Shows a medical-form answer message as its attachment text and, when tapped, fetches the form's
 * page URL from the server and opens it in a web view. inflateContentView stores the title view,
 * and bindContentView then fills it from the message's MedicalFormAnswerAttachment. A click checks
 * login and network state, shows a progress dialog, and sends a GET request with the attachment's
 * "Id" parameter appended to the form-URL endpoint. Both callbacks close the dialog before acting,
 * then launch WebViewActivity or show a toast.
 */
package com.netease.nim.demo.session.viewholder;

import android.app.Activity;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import okhttp3.Call;

public class MsgViewHolderMedicalAnswer extends MsgViewHolderBase {
    /**
     * Set in inflateContentView and read in bindContentView, so it stays null until inflation has
     * run.
     */
    private TextView medicalTitle = null;

    protected void inflateContentView() {
        medicalTitle = view.findViewById(R.id.medical_title_tv);
    }

    protected void bindContentView() {
        // The cast requires the message attachment to be a MedicalFormAnswerAttachment; any other
        // type throws ClassCastException.
        MedicalFormAnswerAttachment medicalFormAnswerAttachment = (MedicalFormAnswerAttachment) message.getAttachment();
        medicalTitle.setText(medicalFormAnswerAttachment.getText());
    }

    @Override
    protected void onItemClick() {
        MedicalFormAnswerAttachment medicalFormAnswerAttachment = (MedicalFormAnswerAttachment) message.getAttachment();

        getFormUrl(medicalFormAnswerAttachment);
    }

    private void getFormUrl(final MedicalFormAnswerAttachment medicalFormAnswerAttachment) {
        // These guards return before the progress dialog is shown, so a rejected tap leaves no
        // dialog open.
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showLongToast("你尚未登录");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showLongToast("网络不可用");
            return;
        }

        RequestEntity requestEntity = new RequestEntity();
        // The dialog stays up until one of the two callbacks dismisses it.
        DialogMaker.showProgressDialog(context, "处理中");
        // The Id is added as a path segment, so an Id of 42 gives the endpoint URL followed by
        // "/42".
        String tempUrl = Contants.APIURL.GET_MEDICAL_FORM_URL.getUrl() + "/" + medicalFormAnswerAttachment.getParams().get("Id");
        // The response body is parsed into a ResponseEntity whose payload is a String, which is
        // expected to hold the form URL.
        OkHttpUtils.get().url(tempUrl).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<String>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // The dialog is dismissed first so that a failed request does not leave it
                // covering the screen.
                DialogMaker.dismissProgressDialog();
                ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
                DialogMaker.dismissProgressDialog();
                if (response.isOK()) {
                    String url = response.getRstData();
                    // A successful response can still carry no URL, and that case gets its own
                    // server-error toast.
                    if (url != null) {
                        // Casting the context requires the holder to be attached to an Activity.
                        WebViewActivity.start((Activity) context, medicalFormAnswerAttachment.getText(), url, medicalFormAnswerAttachment.getText(), url,medicalFormAnswerAttachment.getText(),false);
                    } else {
                        ToastUtil.showLongToast("服务器异常，请稍后尝试。");
                    }
                } else {
                    // The server's own error text is shown as it was received.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected int getContentResId() {
        // This layout must contain medical_title_tv, which inflateContentView looks up.
        return R.layout.app_message_item_medical_answer;
    }

    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }
}
