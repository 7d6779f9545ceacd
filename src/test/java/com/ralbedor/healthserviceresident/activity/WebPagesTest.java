/*
 * Checks the app's web screens against the test backend: WebViewActivity in its share, form,
 * home-nursing, pay and health-record modes, H5WebViewActivity for articles,
 * WebviewPrivacyActivity opened from the register screen, and the UserNoticeDialog popup. Screens
 * are started from a bare host activity or from request helpers, then built from the intent they
 * fired. Each test sets which messaging packages are installed through install(), and the share
 * menu's targets are read from the latest popup's grid. Page contents are checked by fetching the
 * last loaded URL over HTTP, because Robolectric's WebView does not load pages itself.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.familygroup.FamilyVListActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.healthserviceresident.widget.popwindow.UserNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screens (general page, article page, privacy page, notice popup) and the share-target menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The WebView with the page title the host reports once the page is loaded: the served page's <title>. */
    @Implements(WebView.class)
    public static class ShadowTitledWebView extends ShadowWebView {
        @Implementation
        protected String getTitle() {
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(fetch(getLastLoadedUrl()));
            return title.find() ? title.group(1) : null;
        }
    }

    /**
     * Started fresh in setUp; tests use it for base URLs, served pages, accounts and tokens.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.freshProcess();
    }

    /**
     * Synchronous OkHttp GET that returns the whole body; IOException is rethrown unchecked so
     * that getTitle and the assertions can call it without a throws clause.
     */
    private static String fetch(String url) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A bare PackageInfo is enough for the package manager to report the package as installed;
     * each test starts with none of these packages, and the visibility checks depend on that.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * A plain, fully started activity to launch screens from; its shadow then yields the intents
     * those screens fire.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Same code login as in the start tests, but the target of the started intent is not checked.
     */
    private MainActivity loginWithCode(String name, String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_login_name.setText(name);
        login.et_login_phone.setText(mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(MainActivity.class, TestBackend.nextStarted(login)).setup().get();
    }

    /** The resident's personal health record, made as the record screen makes it (实名建档). */
    private void createRecord(BackendServer.Account account, String name, String idNo) throws Exception {
        // Builds the record as JSON, then posts it as the given account with a freshly issued
        // token in the Bear header; the reply must contain isOK true and serves as the assertion
        // message when it does not.
        JsonObject record = new JsonObject();
        record.addProperty("Xm", name);
        record.addProperty("Xb", "1");
        record.addProperty("Csrq", "1960-05-01");
        record.addProperty("Zjlx", "01");
        record.addProperty("Zjhm", idNo);
        record.addProperty("Dhhm", account.mobile());
        record.addProperty("JzdJwbm", "120113001001");
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.getBaseUrl() + "/api/POST_JMDAUSERREGISTER").header("Bear", backend.issueToken(account))
                .post(RequestBody.create(MediaType.parse("application/json"), record.toString())).build())
                .execute().body().string();
        assertTrue(reply, reply.contains("\"isOK\":true"));
    }

    /**
     * Builds WebViewActivity from an intent some other screen started and takes it through setup.
     */
    private static WebViewActivity webPage(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loadedUrl(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * The menu is the application's most recent popup, and it must be showing before its grid is
     * read.
     */
    private static GridView shareMenu() {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(R.id.share_gridView);
    }

    /**
     * Each grid item is a Map whose ItemText entry holds the label, so the list comes out in menu
     * order.
     */
    private static List<String> targets(GridView menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            names.add((String) ((Map<?, ?>) menu.getItemAtPosition(i)).get("ItemText"));
        }
        return names;
    }

    /**
     * Clicks the grid cell whose position matches the label's index in targets().
     */
    private static void tap(GridView menu, String target) {
        menu.performItemClick(null, targets(menu).indexOf(target), 0);
    }

    @Test
    public void assessmentPageOpensAndItsShareMenuSendsToQQWhichIsNotThere() throws Exception {
        // With both packages installed, all four share targets are expected.
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "周一", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        MainActivity main = loginWithCode("周一", mobile);
        CommonRequestUtil.makeHealthAssessmentRquest(main, "高血压风险评估", "HA0001");
        WebViewActivity page = webPage(TestBackend.nextStarted(main));
        assertEquals("高血压风险评估", page.toolbarTitle.getText().toString());
        assertTrue(fetch(loadedUrl(page.webView)).contains("高血压风险评估报告"));

        assertEquals(View.VISIBLE, page.ivRight.getVisibility());
        page.ivRight.performClick();
        GridView menu = shareMenu();
        assertEquals(Arrays.asList("QQ", "QQ空间", "微信好友", "朋友圈"), targets(menu));
        // While the menu is up the page window is dimmed to alpha 0.5; after the tap the menu
        // closes and alpha returns to 1.
        assertEquals(0.5f, page.getWindow().getAttributes().alpha, 0);
        tap(menu, "QQ");
        // Even with the QQ package installed, this tap is expected to end in the share-failed
        // toast.
        assertEquals("分享失败：没有安装手机QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(1f, page.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void shareIconIsHiddenWithoutQQOrWeChatAndWherePagesForbidSharing() {
        // With no messaging package installed, the share icon stays invisible.
        Activity host = host();
        String url = backend.getBaseUrl() + "/page/privacy.html";
        WebViewActivity.start(host, "健康资讯", url, "", url, "健康资讯");
        assertEquals(View.INVISIBLE, webPage(shadowOf(host).getNextStartedActivity()).ivRight.getVisibility());

        install("com.tencent.mobileqq");
        WebViewActivity.start(host, "健康资讯", url, "", url, "健康资讯");
        assertEquals(View.VISIBLE, webPage(shadowOf(host).getNextStartedActivity()).ivRight.getVisibility());
        // The overload with a trailing empty string and the one with false both keep the icon
        // invisible, even with QQ present.
        WebViewActivity.start(host, "医院详情", url, "", url, "北辰医院", "");
        assertEquals(View.INVISIBLE, webPage(shadowOf(host).getNextStartedActivity()).ivRight.getVisibility());
        WebViewActivity.start(host, "问诊记录", url, "问诊记录", url, "问诊记录", false);
        assertEquals(View.INVISIBLE, webPage(shadowOf(host).getNextStartedActivity()).ivRight.getVisibility());
    }

    @Test
    public void formPageFollowsLinksAndFinishesOnTheActionPattern() throws Exception {
        install("com.tencent.mobileqq");
        Activity host = host();
        String url = backend.getBaseUrl() + "/page/privacy.html";
        // The action run when a URL matches the pattern; here it finishes the page.
        WebViewActivity.WebAction close = WebViewActivity::finish;
        // Request code 3 and pattern ?act=goback; the started intent must carry request code 3
        // back to the host.
        WebViewActivity.startForResult(host, "问诊单", url, 3, "?act=goback", close);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        WebViewActivity page = webPage(started.intent);
        assertEquals(url, loadedUrl(page.webView));
        assertEquals(View.INVISIBLE, page.ivRight.getVisibility());

        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String next = backend.getBaseUrl() + "/page/privacy_child.html";
        // An ordinary http link is loaded in the same WebView, and the client reports it as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, next));
        assertEquals(next, loadedUrl(page.webView));
        String pay = "weixin://wap/pay?prepayid=wx01";
        assertTrue(client.shouldOverrideUrlLoading(page.webView, pay));
        Intent wechat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals(pay, wechat.getDataString());
        assertFalse(page.isFinishing());

        // A URL containing the action pattern runs the WebAction, which finishes the page.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, url + "?act=goback"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void homeNursingHidesTheToolbarAndBackFromWeChatPayGoesHome() throws Exception {
        Activity host = host();
        String url = backend.getBaseUrl() + "/page/privacy.html";
        WebViewActivity.start(host, "居家护理", url, "", url, "居家护理");
        WebViewActivity nursing = webPage(shadowOf(host).getNextStartedActivity());
        // The 居家护理 title hides the whole toolbar.
        assertEquals(View.GONE, nursing.findViewById(R.id.include_toolbar).getVisibility());

        WebViewActivity.start(host, "微信支付", url, "", url, "微信支付");
        WebViewActivity pay = webPage(shadowOf(host).getNextStartedActivity());
        // Back on the 微信支付 page starts MainActivity and finishes the page instead of only closing
        // it.
        pay.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void healthRecordSwitchesToTheChosenFamilyMembersRecord() throws Exception {
        install("com.tencent.mobileqq");
        String mobile = TestBackend.newMobile();
        BackendServer.Account me = AccountEndpoints.createAccount(backend, "吴二", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        // The ID number is a fixed prefix plus the mobile without its first three characters, so
        // each fresh mobile gives a different record.
        createRecord(me, "吴二", "1201131960" + mobile.substring(3));
        String memberMobile = TestBackend.newMobile();
        BackendServer.Account member = AccountEndpoints.createAccount(backend, "吴小二", memberMobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        String memberIdNo = "1201131990" + memberMobile.substring(3);
        createRecord(member, "吴小二", memberIdNo);
        MainActivity main = loginWithCode("吴二", mobile);

        // Opens the logged-in resident's own record page; its share icon stays hidden even with QQ
        // installed.
        CommonRequestUtil.makeHealthDocmentRquest(main);
        WebViewActivity page = webPage(TestBackend.nextStarted(main));
        assertEquals("吴二", page.tvName.getText().toString());
        assertEquals(View.INVISIBLE, page.ivRight.getVisibility());
        assertTrue(fetch(loadedUrl(page.webView)).contains("1201131960" + mobile.substring(3)));

        // Tapping the name asks FamilyVListActivity for a member under request code 103; the test
        // then feeds the result back by hand with a bean holding only a name and a card number.
        page.tvName.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FamilyVListActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(103, chooser.requestCode);
        FamilyVBean chosen = new FamilyVBean();
        chosen.setMEMBERNAME("吴小二");
        chosen.setCARDNO(memberIdNo);
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("data", chosen));
        // Once the lookup finishes, the page shows the member's record and clears its WebView
        // history, so back does not return to the earlier record.
        TestBackend.waitFor(() -> "吴小二".equals(page.tvName.getText().toString()));
        assertTrue(fetch(loadedUrl(page.webView)).contains(memberIdNo));
        assertTrue(shadowOf(page.webView).wasClearHistoryCalled());

        // A member with no record on the backend leaves the page on the previous member and raises
        // the not-found toast.
        FamilyVBean unknown = new FamilyVBean();
        unknown.setMEMBERNAME("吴三");
        unknown.setCARDNO("120113200001010011");
        page.tvName.performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", unknown));
        TestBackend.waitFor(() -> "未查询到吴三的健康档案".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("吴小二", page.tvName.getText().toString());
    }

    @Test
    public void articlePageOffersWeChatOnlyWhenWeChatIsInstalled() {
        Activity host = host();
        // Serves this article under /page/ for this test only.
        backend.page("article_1.html", "<html><head><title>春季养生</title></head><body>春季宜早睡早起。</body></html>");
        String url = backend.getBaseUrl() + "/page/article_1.html";
        H5WebViewActivity.start(host, "春季养生", url, "春季宜早睡早起。", url, "");
        H5WebViewActivity plain = Robolectric.buildActivity(H5WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // No WeChat package yet, so no share icon.
        assertEquals(View.INVISIBLE, plain.ivRight.getVisibility());

        install("com.tencent.mm");
        H5WebViewActivity.start(host, "春季养生", url, "春季宜早睡早起。", url, "");
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("春季养生", page.toolbarTitle.getText().toString());
        assertEquals(url, loadedUrl(page.webView));
        // The progress bar stays up until the client's onPageFinished; Robolectric never calls it
        // by itself, so the test does.
        assertEquals(View.VISIBLE, page.llty_pbar.getVisibility());
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
        assertEquals(View.GONE, page.llty_pbar.getVisibility());

        page.ivRight.performClick();
        GridView menu = shareMenu();
        // With only WeChat installed, just its two targets are offered; tapping 朋友圈 still ends in
        // the not-installed toast.
        assertEquals(Arrays.asList("微信好友", "朋友圈"), targets(menu));
        tap(menu, "朋友圈");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = ShadowTitledWebView.class)
    public void registerPrivacyLinksOpenPagesTitledByThePage() {
        // tvAgree and tvAgreeChild each open WebviewPrivacyActivity on their own URL; the toolbar
        // title is set on onPageFinished from the WebView title, which ShadowTitledWebView takes
        // from the served page.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.tvAgree.performClick();
        WebviewPrivacyActivity privacy = Robolectric.buildActivity(WebviewPrivacyActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals(Contants.privacyUrl, loadedUrl(privacy.webView));
        shadowOf(privacy.webView).getWebViewClient().onPageFinished(privacy.webView, Contants.privacyUrl);
        assertEquals("隐私政策", privacy.toolbarTitle.getText().toString());

        register.tvAgreeChild.performClick();
        WebviewPrivacyActivity child = Robolectric.buildActivity(WebviewPrivacyActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals(Contants.privacyChildUrl, loadedUrl(child.webView));
        shadowOf(child.webView).getWebViewClient().onPageFinished(child.webView, Contants.privacyChildUrl);
        assertEquals("儿童个人信息保护规则", child.toolbarTitle.getText().toString());
    }

    @Test
    public void noticePopupShowsThePageOpensLinksAndAgreeReachesTheCallback() throws Exception {
        Activity host = host();
        // Serves a notice page with a single relative link.
        backend.page("notice.html", "<html><head><title>预约须知</title></head><body><a href=\"rules.html\">预约规则</a></body></html>");
        String url = backend.getBaseUrl() + "/page/notice.html";
        UserNoticeDialog notice = new UserNoticeDialog(host, url);
        AtomicBoolean agreed = new AtomicBoolean();
        notice.setiUserNoticeDialog(() -> agreed.set(true));
        notice.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WebView webView = notice.getContentView().findViewById(R.id.webView);
        assertEquals(url, loadedUrl(webView));
        // The WebView stays hidden until the page finishes; after that and a short idle it is
        // shown and the empty placeholder is hidden.
        assertEquals(View.GONE, webView.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        TestBackend.idleFor(200);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, notice.getContentView().findViewById(R.id.ll_empty).getVisibility());

        String link = backend.getBaseUrl() + "/page/rules.html";
        // Links inside the notice are not followed in place; the click opens
        // WebviewPrivacyActivity with the absolute URL in the webview_url extra.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebviewPrivacyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(link, opened.getStringExtra("webview_url"));

        // Agree runs the callback, dismisses the popup and restores the host window alpha to 1.
        notice.getContentView().findViewById(R.id.btn_agree).performClick();
        assertTrue(agreed.get());
        assertFalse(notice.isShowing());
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0);
    }
}
