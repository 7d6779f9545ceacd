package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.vo.ElectronicsBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H8, H9: what the notification centre opens for an assessment report and for a referral or check-transfer form. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFormsTest {

    @After
    public void tearDown() {
        SignSteps.finish();
    }

    @Test
    public void anAssessmentNoticeOpensItsReportPage() throws Exception {
        TestBackend.start();
        MainActivity main = SignSteps.login("施德胜", SignSteps.newAccount("施德胜"));
        CommonRequestUtil.makeHealthAssessmentRquest(main, "高血压风险评估", "HA0001");
        Intent web = TestBackend.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("高血压风险评估", web.getStringExtra(WebViewActivity.WEBVIEW_TITLE));
        String page;
        try (InputStream in = new URL(web.getStringExtra(WebViewActivity.WEBVIEW_URL)).openStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            page = scanner.useDelimiter("\\A").next();
        }
        assertTrue(page.contains("施德胜") && page.contains("中危"));

        CommonRequestUtil.makeHealthAssessmentRquest(main, "高血压风险评估", "HA0002");
        SignSteps.toast("未找到评估报告");
    }

    private static String[] rows(Activity form) {
        ViewGroup rows = form.findViewById(R.id.ll_form);
        String[] texts = new String[rows.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText() + "="
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.tv_content)).getText();
        }
        return texts;
    }

    @Test
    public void referralAndCheckNoticesShowTheirForms() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ApplyID", "ZZ20240301001");
        params.put("PName", "韩玉珍");
        params.put("Diagnosis", "2型糖尿病");
        params.put("Hospital", "天津医科大学总医院");
        params.put("Department", "内分泌科");
        params.put("Item", "糖化血红蛋白");
        Gson gson = new Gson();
        ElectronicsBean bean = gson.fromJson(gson.toJson(params), ElectronicsBean.class);
        Activity notices = Robolectric.buildActivity(Activity.class).setup().get();

        ElectronicReferralFormActivity.startActivity(notices, 1000, bean);
        Activity referral = SignSteps.open(ElectronicReferralFormActivity.class,
                org.robolectric.Shadows.shadowOf(notices).getNextStartedActivity());
        assertEquals("电子转诊单", ((TextView) referral.findViewById(R.id.toolbar_title)).getText().toString());
        String[] referralRows = rows(referral);
        assertEquals("受理号=ZZ20240301001", referralRows[0]);
        assertEquals("姓名=韩玉珍", referralRows[2]);
        assertEquals("转入医院=天津医科大学总医院", referralRows[10]);
        assertEquals("联系电话=", referralRows[4]);

        ElectronicReferralFormActivity.startActivity(notices, 1001, bean);
        Activity check = SignSteps.open(ElectronicReferralFormActivity.class,
                org.robolectric.Shadows.shadowOf(notices).getNextStartedActivity());
        assertEquals("电子转检单", ((TextView) check.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("检查项目=糖化血红蛋白", rows(check)[12]);
    }
}
