/*
 * Robolectric tests drive the personal-record form end to end against a local backend, then check
 * both the screens and the fields the backend stored for the account. Each test creates an
 * account, logs in, opens the record form from the home grid and fills it through the shared
 * SignSteps helpers, which are wound down after every test. The first test follows a saved record
 * to the health-record web page and fetches that page's URL to read the HTML it serves. The second
 * checks the order of the form's validation messages and the refusal of an ID number that is
 * already stored. The third covers the message shown when no record exists and switching the page
 * to a family member's record.
 */
package com.ralbedor.healthserviceresident.activity.record_manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal health record made from the home grid, its refusals, and the health record page. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecordTest {

    /**
     * Handle assigned in setUp; tests read accountsByMobile on it to check stored fields directly
     * instead of through the UI.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so helper state from one test
        // does not leak into the next.
        SignSteps.finish();
    }

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    /**
     * Reads the whole response body as one string: the \A delimiter matches only at the start of
     * input, so next() returns everything up to the end. On an empty body next() throws
     * NoSuchElementException, which fails the test. Try-with-resources closes both the scanner and
     * the stream.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Clicks submit in the most recent popup window Robolectric has recorded, so it must be called
     * right after the tap that opens the date picker; it accepts whatever date the picker shows.
     */
    private static void submitPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.submit).performClick();
    }

    @Test
    public void recordWithTheAddressChosenLevelByLevelIsStoredAndReturnsToTheMainScreen() throws Exception {
        String mobile = SignSteps.newAccount("周建国");
        MainActivity main = SignSteps.login("周建国", mobile);
        AddPersonalRecordActivity record = SignSteps.open(AddPersonalRecordActivity.class,
                SignSteps.openFromHome(main, "新建个人档案"));
        // This class gives each new record its own idNo index, except where the duplicate check
        // deliberately reuses one.
        String idNo = SignSteps.idNo(1);
        SignSteps.fillRecord(record, "周建国", idNo, mobile, "玉春园社区居委会", "玉春园");
        assertEquals("男", SignSteps.text(record, R.id.sex_layout, R.id.item_detail));
        // Only the year prefix of the birthday is checked, so month and day may vary.
        assertTrue(SignSteps.text(record, R.id.birthday_layout, R.id.item_detail).startsWith("1950-"));
        assertEquals("天津市北辰区果园新村街道玉春园社区居委会玉春园3号101室",
                SignSteps.text(record, R.id.residential_detail_layout, R.id.item_detail));
        // picking the region again keeps the road and numbers typed after it
        record.findViewById(R.id.residential_address_layout).performClick();
        // Five levels are chosen in order, from province down to community.
        SignSteps.chooseAddress("天津市", "天津市", "北辰区", "果园新村街道", "玉春园社区居委会");
        assertEquals("天津市北辰区果园新村街道玉春园社区居委会玉春园3号101室",
                SignSteps.text(record, R.id.residential_detail_layout, R.id.item_detail));
        // The household-address fields stay hidden throughout this flow.
        assertEquals(View.GONE, record.findViewById(R.id.household_address_group).getVisibility());

        // saveRecord returns the intent started by the save, which must target the main screen.
        Intent next = SignSteps.saveRecord(record);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored account info must carry the ID number, the chosen street and the community
        // code.
        JsonObject info = backend.accountsByMobile.get(mobile).info;
        assertEquals(idNo, info.get("IdCard").getAsString());
        assertEquals("果园新村街道", info.get("JzdXng").getAsString());
        assertEquals("120113001001", info.get("JzdJwbm").getAsString());

        // the home tab's 健康档案 shortcut opens the record page, which shows what was stored
        main.findViewById(R.id.tv_my_archives1).performClick();
        // The click only starts an intent; the test checks its target and extras rather than
        // running the web screen.
        Intent web = TestBackend.nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("健康档案", web.getStringExtra(WebViewActivity.WEBVIEW_TITLE));
        // The URL is fetched over HTTP, so the served HTML itself must contain the name, ID, road
        // and number, and birthday year.
        String html = page(web.getStringExtra(WebViewActivity.WEBVIEW_URL));
        assertTrue(html.contains("周建国") && html.contains(idNo) && html.contains("玉春园3号101室") && html.contains("1950-"));
    }

    @Test
    public void missingFieldsAndAnIdAlreadyOnRecordAreRefused() throws Exception {
        String firstMobile = SignSteps.newAccount("吴秀兰");
        MainActivity main = SignSteps.login("吴秀兰", firstMobile);
        AddPersonalRecordActivity first = SignSteps.open(AddPersonalRecordActivity.class,
                SignSteps.openFromHome(main, "新建个人档案"));
        // On an empty form the first message concerns the name; once the name is set the next
        // concerns sex, so each save reports only the first failing field.
        first.findViewById(R.id.btn_save).performClick();
        SignSteps.toast("请输入姓名");
        SignSteps.setText(first, R.id.name_layout, R.id.item_detail, "吴秀兰");
        first.findViewById(R.id.btn_save).performClick();
        SignSteps.toast("请选择性别");
        SignSteps.chooseItem(first, R.id.sex_layout, 1);
        first.findViewById(R.id.birthday_layout).performClick();
        submitPicker();
        // This ID number fails the format check even though name, sex and birthday are all filled.
        SignSteps.setText(first, R.id.idcard_no_layout, R.id.et_id_card, "120113195001010000");
        first.findViewById(R.id.btn_save).performClick();
        SignSteps.toast("您输入的证件号码格式不正确，请重新输入");

        String idNo = SignSteps.idNo(2);
        SignSteps.fillRecord(first, "吴秀兰", idNo, firstMobile, "新春花园社区居委会", "新春花园");
        // The first account now holds a record under idNo(2), which the second account reuses
        // below.
        SignSteps.saveRecord(first);

        String mobile = SignSteps.newAccount("郑明");
        main = SignSteps.login("郑明", mobile);
        AddPersonalRecordActivity second = SignSteps.open(AddPersonalRecordActivity.class,
                SignSteps.openFromHome(main, "新建个人档案"));
        SignSteps.setText(second, R.id.name_layout, R.id.item_detail, "郑明");
        SignSteps.chooseItem(second, R.id.sex_layout, 0);
        second.findViewById(R.id.birthday_layout).performClick();
        submitPicker();
        SignSteps.setText(second, R.id.mobile_layout, R.id.et_id_card, mobile);
        second.findViewById(R.id.btn_save).performClick();
        // With name, sex, birthday and mobile set, the next missing field is the residence
        // province.
        SignSteps.toast("请选择居住地-省（自治区、直辖市）");

        SignSteps.fillRecord(second, "郑明", idNo, mobile, "新春花园社区居委会", "新春花园");
        second.findViewById(R.id.btn_save).performClick();
        // The same idNo(2) as the first account's record is refused by the backend.
        SignSteps.toast("该证件号码已建立健康档案");
        // No screen is started, and the second account gets no record id stored.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertFalse(backend.accountsByMobile.get(mobile).info.has("GrdaId"));
    }

    @Test
    public void recordPageNeedsARecordAndSwitchesToAFamilyMembersRecord() throws Exception {
        String memberMobile = SignSteps.newAccount("冯淑芬");
        MainActivity main = SignSteps.login("冯淑芬", memberMobile);
        AddPersonalRecordActivity record = SignSteps.open(AddPersonalRecordActivity.class,
                SignSteps.openFromHome(main, "新建个人档案"));
        String memberId = SignSteps.idNo(3);
        SignSteps.fillRecord(record, "冯淑芬", memberId, memberMobile, "玉春园社区居委会", "春华里");
        // This account's record supplies the family member chosen at the end of the test.
        SignSteps.saveRecord(record);

        String mobile = SignSteps.newAccount("冯志强");
        main = SignSteps.login("冯志强", mobile);
        SignSteps.tapHome(main, "健康档案");
        // An account without a record is stopped with a message and no web page opens.
        SignSteps.toast("您还没有健康档案，请先新建个人档案");

        record = SignSteps.open(AddPersonalRecordActivity.class, SignSteps.openFromHome(main, "新建个人档案"));
        SignSteps.fillRecord(record, "冯志强", SignSteps.idNo(4), mobile, "玉春园社区居委会", "春华里");
        SignSteps.saveRecord(record);
        WebViewActivity web = SignSteps.open(WebViewActivity.class, SignSteps.openFromHome(main, "健康档案"));
        assertTrue(page(web.getIntent().getStringExtra(WebViewActivity.WEBVIEW_URL)).contains("冯志强"));

        // the name chip picks a family member, whose record page is loaded instead
        web.findViewById(R.id.tv_name).performClick();
        // The name chip starts a chooser; instead of running it, the test feeds back RESULT_OK
        // with a FamilyVBean under the "data" extra.
        Intent choose = TestBackend.nextStarted(web);
        FamilyVBean member = new FamilyVBean();
        member.setMEMBERNAME("冯淑芬");
        member.setCARDNO(memberId);
        shadowOf(web).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("data", member));
        // The page reload is asynchronous, so the test waits for the chip to show the member's
        // name before reading the web view's last loaded URL.
        TestBackend.waitFor(() -> "冯淑芬".equals(((TextView) web.findViewById(R.id.tv_name)).getText().toString()));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page(url).contains(memberId));
    }
}
