package com.ralbedor.healthserviceresident.webaction;

import com.ralbedor.healthserviceresident.activity.WebViewActivity;

/**
 * 医疗表单填写完成（网页跳转到 ?act=goback）时的动作
 */
public class MedicalQuestionAction implements WebViewActivity.WebAction {
    private String account;
    private String formId;
    private String title;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void doAction(WebViewActivity context) {
        context.finish();
    }
}
