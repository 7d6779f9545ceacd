/*
 * Drives two system-notice flows end to end against the test backend. Each test logs in a fresh
 * account, pushes a notice of one type through SignSteps, taps the newest notice and checks where
 * the tap leads. The assessment test follows the resulting intent and reads the report page over
 * HTTP. The referral test opens ElectronicReferralFormActivity twice from the same parameters and
 * reads its rows through rows(). SignSteps.finish runs after each test.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An assessment notice and a referral or check-transfer notice, opened from 消息通知. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFormsTest {

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so cleanup does not depend on a
        // test reaching its end.
        SignSteps.finish();
    }

    @Test
    public void anAssessmentNoticeOpensItsReportPage() throws Exception {
        TestBackend.start();
        MainActivity main = SignSteps.login("施德胜", SignSteps.newAccount("施德胜"));
        SignSteps.pushSys("notify_sys_health_evaluation", "您的健康评估报告已生成",
                "{\"standname\":\"高血压风险评估\",\"code\":\"HA0001\",\"uid\":\"U1\"}");
        Intent web = SignSteps.tapNewestNotice(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("高血压风险评估", web.getStringExtra(WebViewActivity.WEBVIEW_TITLE));
        String page;
        try (InputStream in = new URL(web.getStringExtra(WebViewActivity.WEBVIEW_URL)).openStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token: the full page body.
            page = scanner.useDelimiter("\\A").next();
        }
        // The served report must contain both the resident's name and the risk-grade text.
        assertTrue(page.contains("施德胜") && page.contains("中危"));

        // Same assessment name but another code; the expected outcome is the not-found toast
        // rather than a started page.
        CommonRequestUtil.makeHealthAssessmentRquest(main, "高血压风险评估", "HA0002");
        SignSteps.toast("未找到评估报告");
    }

    /**
     * Flattens the form into one "title=content" string per child of ll_form, in layout order, so
     * assertions can address rows by index; a row with empty content ends in "=", as the phone row
     * does in the referral test.
     */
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
    public void referralAndCheckNoticesShowTheirForms() throws Exception {
        TestBackend.start();
        MainActivity main = SignSteps.login("韩玉珍", SignSteps.newAccount("韩玉珍"));
        // One parameter set serves both notices; it carries no phone field, which is why row 4 of
        // the referral form is expected to be empty.
        String params = "{\"ApplyID\":\"ZZ20240301001\",\"PName\":\"韩玉珍\",\"Diagnosis\":\"2型糖尿病\","
                + "\"Hospital\":\"天津医科大学总医院\",\"Department\":\"内分泌科\",\"Item\":\"糖化血红蛋白\"}";

        SignSteps.pushSys("notify_sys_transfer_treatment", "您有一张转诊单", params);
        Activity referral = SignSteps.open(ElectronicReferralFormActivity.class, SignSteps.tapNewestNotice(main));
        assertEquals("电子转诊单", ((TextView) referral.findViewById(R.id.toolbar_title)).getText().toString());
        String[] referralRows = rows(referral);
        assertEquals("受理号=ZZ20240301001", referralRows[0]);
        assertEquals("姓名=韩玉珍", referralRows[2]);
        assertEquals("转入医院=天津医科大学总医院", referralRows[10]);
        assertEquals("联系电话=", referralRows[4]);

        // Only the notice type changes here, yet it must switch the toolbar title and show the
        // Item value at row 12.
        SignSteps.pushSys("notify_sys_transfer_check", "您有一张转检单", params);
        Activity check = SignSteps.open(ElectronicReferralFormActivity.class, SignSteps.tapNewestNotice(main));
        assertEquals("电子转检单", ((TextView) check.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("检查项目=糖化血红蛋白", rows(check)[12]);
    }
}
