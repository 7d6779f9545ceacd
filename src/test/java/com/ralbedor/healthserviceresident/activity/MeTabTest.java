/*
 * Robolectric tests that drive the resident app's me tab and account screens against a local
 * backend server. setUp starts the backend and a fresh process state. Each test then logs in a
 * newly created account, taps views, hands activity results from one screen to another by hand,
 * and checks toasts, popups, view texts and what the backend stored. The helpers find the me tab
 * in the main pager, tap menu entries by their label, wait for popup windows, decode QR bitmaps
 * with ZXing and read MeEndpoints state by reflection. SMS codes the app requests are captured
 * into shownCode through a hook that login installs.
 */
package com.ralbedor.healthserviceresident.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.appointment.AppointmentHistoryListActivity;
import com.ralbedor.healthserviceresident.fragment.MergedMeFragment;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.TinyDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;

import static com.ralbedor.healthserviceresident.SignSteps.open;
import static com.ralbedor.healthserviceresident.SignSteps.text;
import static com.ralbedor.healthserviceresident.SignSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the account screens: real-name authentication, e-health card, scan, personal info, feedback, survey, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MeTabTest {

    /**
     * Static, so it keeps counting across every test in the same JVM. Each authenticated account
     * therefore gets a distinct number through SignSteps.idNo: the first call gets idNo(600), the
     * next idNo(601), and so on.
     */
    private static int ids = 600;

    private BackendServer backend;
    /**
     * Set by login. Tests compare it with what the backend holds, for example the account stored
     * under a new mobile or the one recorded for a TV login.
     */
    private BackendServer.Account account;
    /**
     * Holds the last code passed to the mobile-code hook. Tests wait until it becomes non-null.
     * changeMobile resets it to null first, so that an earlier code is not mistaken for the new
     * one.
     */
    private final AtomicReference<String> shownCode = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // The backend is started before freshProcess, so the app state reset afterwards points at
        // a running server.
        backend = TestBackend.start();
        TestBackend.freshProcess();
        // Camera and system-settings permissions are granted on the shadow application up front.
        // The scan flow and the e-health card brightness change then run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_SETTINGS);
    }

    @After
    public void tearDown() {
        // Called after every test and also before many taps in this class, so each step starts
        // from the same SignSteps state.
        SignSteps.finish();
    }

    /** Logs in as a new resident of that name (empty: registered, not authenticated); SMS codes then land in shownCode. */
    private MainActivity login(String name) throws Exception {
        // An empty name is the unauthenticated case. The me tab then shows the registration prompt
        // instead of a name.
        return login(name, false);
    }

    /** Logs in as a resident whose real-name authentication is done (as the server records it). */
    private MainActivity loginAuthenticated(String name) throws Exception {
        return login(name, true);
    }

    /**
     * Creates the account on the backend and logs in through SignSteps as a resident ("居民"). When
     * authenticated is true, Confirmed, IdCard, Gender and BirthDay are written into the account's
     * info JSON before login, so the app reads them as server data. The code hook is installed
     * after login, so a code requested during login itself is not captured.
     */
    private MainActivity login(String name, boolean authenticated) throws Exception {
        String mobile = TestBackend.newMobile();
        // The password is sent as the upper-case MD5 hex of "abc123".
        account = AccountEndpoints.createAccount(backend, name, mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        if (authenticated) {
            account.info.addProperty("Confirmed", true);
            // Post-increment: this account uses the current counter value, and the next
            // authenticated account gets the next one.
            account.info.addProperty("IdCard", SignSteps.idNo(ids++));
            account.info.addProperty("Gender", "男");
            account.info.addProperty("BirthDay", "1950-01-01");
        }
        MainActivity main = SignSteps.login("居民", mobile);
        // From here on, every code the app would show or send is stored in shownCode.
        CommonRequestUtil.setiGetMobileCode(shownCode::set);
        return main;
    }

    /**
     * Walks the FragmentPagerAdapter's items by type, switches the pager to the first
     * MergedMeFragment page and returns that fragment. An AssertionError is thrown when no page
     * holds one.
     */
    private static MergedMeFragment meTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            if (tabs.getItem(i) instanceof MergedMeFragment) {
                pager.setCurrentItem(i);
                return (MergedMeFragment) tabs.getItem(i);
            }
        }
        throw new AssertionError("no me tab");
    }

    /**
     * Matches the label exactly against tv_module_name in each child and clicks the first match.
     * Only children the RecyclerView has laid out are searched, so an entry below its height is
     * not found.
     */
    private static void tapMenu(MergedMeFragment me, String name) {
        SignSteps.finish();
        RecyclerView menu = me.getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_module_name)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        // On failure, the message lists every laid-out label (comma-terminated), the list height
        // and the adapter's item count. A count larger than the labels shown means entries were
        // not laid out.
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            seen.append(((TextView) menu.getChildAt(i).findViewById(R.id.tv_module_name)).getText()).append(',');
        }
        throw new AssertionError("no menu entry " + name + " in " + seen + " h=" + menu.getHeight() + " items=" + menu.getAdapter().getItemCount());
    }

    /**
     * Reads the text of a TextView inside the fragment's view. A ClassCastException is thrown if
     * that id is not a TextView.
     */
    private static String meText(MergedMeFragment me, int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    /**
     * Waits until the latest popup window is showing and its content contains viewId, then returns
     * that content view. The latest popup is read again after the wait, so if a newer popup
     * appears in between, its content is returned instead.
     */
    private static View popup(int viewId) throws Exception {
        TestBackend.waitFor(() -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return window != null && window.isShowing() && window.getContentView().findViewById(viewId) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the notice popup with that text and taps its button. */
    private static void notice(String content, int button) throws Exception {
        // Only a showing popup whose tv_noticeContent text equals content exactly counts. A notice
        // with other text keeps the wait going.
        TestBackend.waitFor(() -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView text = window == null ? null : window.getContentView().findViewById(R.id.tv_noticeContent);
            return text != null && window.isShowing() && content.equals(text.getText().toString());
        });
        // popup waits again until the button is present before the click.
        popup(button).findViewById(button).performClick();
    }

    private static String decode(ImageView image) throws Exception {
        // Requires the ImageView to hold a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row, with the stride equal to the width, into one array of
        // width × height ints for the luminance source.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the codes are drawn without a quiet zone, as a pure image
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** "扫一扫" on the me tab; the scanner stand-in is given the code, and its result goes back to the tab. */
    private static void scan(MainActivity main, String code) throws Exception {
        // Opens the scanner from the me tab, types the code into its input and confirms. Its
        // result intent is then handed back to the main activity under the same request intent, so
        // the tab handles it as it would a real scan result.
        tapMenu(meTab(main), "扫一扫");
        Intent request = TestBackend.nextStarted(main);
        ScanActivity scanner = open(ScanActivity.class, request);
        ((TextView) scanner.findViewById(R.id.et_code)).setText(code);
        scanner.findViewById(R.id.btn_confirm).performClick();
        // The confirm button must finish the scanner; otherwise its result intent is not final.
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    /** The state MeEndpoints keeps (package-private, read as the other backend tests read theirs). */
    private Object meState(String method, Object arg) throws Exception {
        // MeEndpoints is package-private in localbackend, so it is reached by name. Its static
        // of(BackendServer) gives the endpoints bound to this backend.
        Class<?> type = Class.forName("localbackend.MeEndpoints");
        Method of = type.getDeclaredMethod("of", BackendServer.class);
        of.setAccessible(true);
        // The overload is chosen by the argument's type: a String selects a String parameter,
        // anything else an Account parameter. For example, meState("tvLogin", code) calls
        // tvLogin(String) and meState("feedbacks", account) calls feedbacks(Account).
        Method state = type.getDeclaredMethod(method, arg instanceof String ? String.class : BackendServer.Account.class);
        state.setAccessible(true);
        // The static of is invoked with a null receiver, and its result is the receiver for the
        // state method.
        return state.invoke(of.invoke(null, backend), arg);
    }

    /**
     * Builds a caret-separated TV code whose second-to-last field is the issue time in
     * milliseconds. nanoTime makes each code unique, so backend state keyed by the code does not
     * carry over between scans.
     */
    private static String tvCode(long millis) {
        return "$$Ttv^TV01^BC^" + System.nanoTime() + "^v1^" + millis + "^end$$";
    }

    @Test
    public void meTabShowsTheProfileCardAndItsEntriesOpenTheirScreens() throws Exception {
        // Unauthenticated account: the name slot shows the registration prompt and the star icon
        // stays hidden.
        MainActivity main = login("");
        MergedMeFragment me = meTab(main);
        TestBackend.waitFor(() -> "您已注册成功，请去实名认证".equals(meText(me, R.id.tv_name)));
        assertEquals(View.GONE, me.getView().findViewById(R.id.iv_star).getVisibility());
        // Each pair is a menu label and the activity its tap must start. The privacy policy and
        // the children's information rules both open WebviewPrivacyActivity, so only the component
        // class is compared.
        Object[][] entries = {{"我的预约", AppointmentHistoryListActivity.class}, {"意见反馈", SuggestActivity.class},
                {"满意度调查", SatisfactionSurveyActivity.class}, {"设置", PersonalSetActivity.class},
                {"隐私政策", WebviewPrivacyActivity.class}, {"儿童个人信息保护规则", WebviewPrivacyActivity.class}};
        for (Object[] entry : entries) {
            tapMenu(me, (String) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), TestBackend.nextStarted(main).getComponent().getClassName());
        }
        SignSteps.finish();
        // The head area and the code-login button are separate views outside the menu list, so
        // they are clicked directly.
        me.getView().findViewById(R.id.rlty_head).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), TestBackend.nextStarted(main).getComponent().getClassName());
        SignSteps.finish();
        me.getView().findViewById(R.id.tv_login_bycode).performClick();
        assertEquals(ScanActivity.class.getName(), TestBackend.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void realNameAuthenticationWithIdTagsAndCodeShowsTheNameOnTheMeTab() throws Exception {
        MainActivity main = login("");
        // The certification screen is opened from the home entry, with the intent the home tab
        // started.
        CertificationActivity cert = open(CertificationActivity.class, SignSteps.openFromHome(main, "健康档案实名认证"));
        String idNo = SignSteps.idNo(ids++);
        SignSteps.setText(cert, R.id.name_layout, R.id.item_input, "周明");
        SignSteps.setText(cert, R.id.idcard_layout, R.id.item_input, idNo);
        // The phone row is filled from the logged-in account, not typed in.
        assertEquals(account.mobile(), text(cert, R.id.health_phone, R.id.item_detail));

        cert.findViewById(R.id.health_care_layout).performClick();
        Intent choose = TestBackend.nextStarted(cert);
        DiseaseChooseActivity tags = open(DiseaseChooseActivity.class, choose);
        RecyclerView list = tags.findViewById(R.id.recyclerview);
        // The tag list must have laid out its 10 rows before rows 0 and 1 are tapped. The pause
        // after each tap lets any posted selection work run before the next tap.
        TestBackend.waitFor(() -> list.getChildCount() == 10);
        list.getChildAt(0).performClick();
        TestBackend.idleFor(100);
        list.getChildAt(1).performClick();
        TestBackend.idleFor(100);
        tags.findViewById(R.id.tv_save).performClick();
        // The chooser's result is delivered to the certification screen by hand. Its detail row
        // then shows the two chosen tags joined by a comma.
        shadowOf(cert).receiveResult(choose, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("高血压,糖尿病", text(cert, R.id.health_care_layout, R.id.item_detail));

        SignSteps.finish();
        cert.findViewById(R.id.btn_getcode).performClick();
        // The code reaches the test only through the hook installed at login, so the wait ends
        // when the backend has answered the code request.
        TestBackend.waitFor(() -> shownCode.get() != null);
        ((TextView) cert.findViewById(R.id.et_verification_code)).setText(shownCode.get());
        SignSteps.finish();
        cert.findViewById(R.id.btn_confirm).performClick();
        toast("实名认证成功");
        assertTrue(cert.isFinishing());
        // The server record, not just the screen, must show the change: Confirmed true, the typed
        // ID number, and the tags stored as a JSON array in the chosen order.
        assertTrue(account.info.get("Confirmed").getAsBoolean());
        assertEquals(idNo, account.info.get("IdCard").getAsString());
        assertEquals("[\"高血压\",\"糖尿病\"]", account.info.get("Tags").toString());

        MergedMeFragment me = meTab(main);
        // The me tab reloads the profile on its own. It shows the real name and the star once
        // authentication is recorded.
        TestBackend.waitFor(() -> "周明".equals(meText(me, R.id.tv_name)));
        TestBackend.waitFor(() -> me.getView().findViewById(R.id.iv_star).getVisibility() == View.VISIBLE);
    }

    @Test
    public void realNameAuthenticationRefusesBadIdsAndAWrongCode() throws Exception {
        MainActivity main = login("");
        CertificationActivity cert = open(CertificationActivity.class, SignSteps.openFromHome(main, "健康档案实名认证"));
        String idNo = SignSteps.idNo(ids++);
        SignSteps.setText(cert, R.id.idcard_layout, R.id.item_input, idNo);
        cert.findViewById(R.id.btn_getcode).performClick();
        // The missing name is refused with a toast before any code is requested.
        toast("姓名不能为空");
        SignSteps.setText(cert, R.id.name_layout, R.id.item_input, "吴刚");
        // Replaces the 18th character with '1', or with '2' when it already is '1', so the check
        // digit always differs from the valid one. For example, an ID ending in X becomes one
        // ending in 1.
        String badCheckDigit = idNo.substring(0, 17) + (idNo.charAt(17) == '1' ? '2' : '1');
        SignSteps.setText(cert, R.id.idcard_layout, R.id.item_input, badCheckDigit);
        cert.findViewById(R.id.btn_getcode).performClick();
        toast("身份证号码格式不正确");
        // Both refusals happen on the screen, so no code has been requested yet.
        assertNull(shownCode.get());

        // a 15-digit number passes the screen's check, the server takes 18-digit numbers only
        SignSteps.setText(cert, R.id.idcard_layout, R.id.item_input, "120113500101123");
        cert.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> shownCode.get() != null);
        ((TextView) cert.findViewById(R.id.et_verification_code)).setText(shownCode.get());
        SignSteps.finish();
        cert.findViewById(R.id.btn_confirm).performClick();
        toast("身份证号码格式不正确");

        // A valid ID with the code "000000" reaches the server and is refused as a wrong code. The
        // screen stays open and the account stays unconfirmed.
        SignSteps.setText(cert, R.id.idcard_layout, R.id.item_input, idNo);
        ((TextView) cert.findViewById(R.id.et_verification_code)).setText("000000");
        cert.findViewById(R.id.btn_confirm).performClick();
        toast("验证码错误");
        assertFalse(cert.isFinishing());
        assertFalse(account.info.get("Confirmed").getAsBoolean());
    }

    @Test
    public void eHealthCardLeadsAnUnauthenticatedResidentToAuthenticationWhichCanBeLeftAtOnce() throws Exception {
        MainActivity main = login("");
        SignSteps.tapHome(main, "居民健康卡");
        // The e-health card entry asks an unauthenticated resident to authenticate first, and the
        // confirm button starts CertificationActivity.
        notice("本功能需要实名认证后才开放，您确定去实名认证吗？", R.id.tv_submit);
        Intent next = TestBackend.nextStarted(main);
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the started intent and taken through setup, then torn down at
        // once.
        ActivityController<CertificationActivity> cert = Robolectric.buildActivity(CertificationActivity.class, next).setup();
        cert.pause().stop().destroy(); // before its keyboard is due, 200 ms after opening
        // Idling past the delay lets any work the screen scheduled run after it was destroyed. The
        // test passes if nothing throws.
        TestBackend.idleFor(300);
    }

    @Test
    public void eHealthCardIsOpenedShownAsQrCodeUnboundAndBoundAgain() throws Exception {
        MainActivity main = loginAuthenticated("郑红");
        IDCardOneCodeActivity card = open(IDCardOneCodeActivity.class, SignSteps.openFromHome(main, "居民健康卡"));
        // An authenticated account without a card is first asked to open one. After confirming,
        // the QR layout becomes visible.
        notice("您还没有开通电子健康卡，您是否确认开卡？", R.id.tv_submit);
        TestBackend.waitFor(() -> card.findViewById(R.id.ll_qrcode).getVisibility() == View.VISIBLE);

        // The system brightness is set to 102 of 255 before the code is shown. The window
        // brightness later restored is 102/255 = 0.4.
        Settings.System.putInt(card.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        card.findViewById(R.id.btn_query_code).performClick();
        View qr = popup(R.id.iv_qrcode);
        String code = decode(qr.findViewById(R.id.iv_qrcode));
        // The decoded text must be 64 upper-case hex characters, then ":1:", then digits, then a
        // colon and six digits. While the popup is up, the window brightness is forced to full
        // (1.0).
        assertTrue(code, code.matches("[0-9A-F]{64}:1:\\d+:\\d{6}"));
        assertEquals(1f, card.getWindow().getAttributes().screenBrightness, 0.001f);
        // After a minute of idle time, the image in the same popup must decode to different text,
        // which shows that the code is regenerated.
        TestBackend.idleFor(60 * 1000);
        TestBackend.waitFor(() -> !code.equals(decode(qr.findViewById(R.id.iv_qrcode))));
        // Tapping the popup closes it and restores the window brightness to 0.4, the system value
        // set above.
        qr.performClick();
        assertEquals(0.4f, card.getWindow().getAttributes().screenBrightness, 0.001f);

        // Unbinding takes a confirmation notice and then a success notice, and the card screen
        // finishes.
        card.findViewById(R.id.tv_save).performClick();
        notice("您确定解绑电子健康卡的操作吗？", R.id.tv_submit);
        notice("您解绑操作已成功。", R.id.tv_sure);
        assertTrue(card.isFinishing());

        SignSteps.finish();
        IDCardOneCodeActivity again = open(IDCardOneCodeActivity.class, SignSteps.openFromHome(main, "居民健康卡"));
        // After unbinding, reopening the card asks to bind instead of to open a card. The bind
        // screen's result is handed back, and the card page then shows the holder's name and the
        // QR layout again.
        notice("您尚未绑定电子健康卡，您确定绑定电子健康卡？", R.id.tv_submit);
        Intent bindRequest = TestBackend.nextStarted(again);
        BindHealthCardActivity bind = open(BindHealthCardActivity.class, bindRequest);
        bind.findViewById(R.id.btn_bind).performClick();
        toast("绑定成功");
        shadowOf(again).receiveResult(bindRequest, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        TestBackend.waitFor(() -> "姓名  郑红".equals(((TextView) again.findViewById(R.id.tv_idcard_name)).getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_qrcode).getVisibility());
    }

    @Test
    public void scannedTvCodeIsCommittedAndAnExpiredOneAsksToScanAgain() throws Exception {
        MainActivity main = login("冯军");
        // Issued 60 seconds ago, so it is still valid. The expired case below is three minutes and
        // one second old, so the two cases fall on either side of a three-minute age.
        String code = tvCode(System.currentTimeMillis() - 60 * 1000);
        scan(main, code);
        Intent next = TestBackend.nextStarted(main);
        // The scan result is passed on unchanged to the TV login screen as "extra_data".
        assertEquals(code, next.getStringExtra("extra_data"));
        ScanQRCodeLoginActivity tv = open(ScanQRCodeLoginActivity.class, next);
        assertEquals("登录", ((TextView) tv.findViewById(R.id.tv_login)).getText().toString());
        tv.findViewById(R.id.tv_login).performClick();
        TestBackend.waitFor(tv::isFinishing);
        // The backend records the TV login under the code itself, mapped to this account.
        assertEquals(account, meState("tvLogin", code));

        SignSteps.finish();
        String expired = tvCode(System.currentTimeMillis() - 3 * 60 * 1000 - 1000);
        scan(main, expired);
        ScanQRCodeLoginActivity old = open(ScanQRCodeLoginActivity.class, TestBackend.nextStarted(main));
        assertEquals("二维码已过期，请重新扫描电视上的二维码", ((TextView) old.findViewById(R.id.tv_login_msg)).getText().toString());
        // For an expired code the cancel button is hidden, and the login button opens the scanner
        // again instead of logging in. The backend records nothing for that code.
        assertEquals(View.INVISIBLE, old.findViewById(R.id.tv_cancel_login).getVisibility());
        old.findViewById(R.id.tv_login).performClick();
        assertEquals(ScanActivity.class.getName(), TestBackend.nextStarted(old).getComponent().getClassName());
        assertNull(meState("tvLogin", expired));
    }

    @Test
    public void scannedDoctorAuthorisationIsConfirmedOnceAndOtherCodesAreRefused() throws Exception {
        MainActivity main = login("陈静");
        String sn = "SN" + System.nanoTime();
        // The same authorisation code, with the same serial, is scanned twice. The first
        // confirmation succeeds and the second is told it was already handled.
        for (String expected : new String[]{"授权成功", "该授权申请已处理"}) {
            scan(main, "$$Tauth^" + sn + "^D01^王医生$$");
            ConfirmAuthActivity auth = open(ConfirmAuthActivity.class, TestBackend.nextStarted(main));
            assertEquals("王医生", ((TextView) auth.findViewById(R.id.tv_doc_name)).getText().toString());
            auth.findViewById(R.id.btn_sure).performClick();
            notice("您确定授权吗？", R.id.tv_submit);
            toast(expected);
        }
        // A code in none of the app's formats only gives a toast and starts no activity.
        scan(main, "https://example.com/not-ours");
        toast("无法识别的二维码");
        // getNextStartedActivity returns null here, so no screen was started after the
        // unrecognised scan.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void personalInfoEditsAreaStreetAddressOccupationEducationAndTags() throws Exception {
        MainActivity main = loginAuthenticated("卫东");
        SignSteps.finish();
        // The profile head on the me tab opens PersonalInfoActivity. Its name row and confirmation
        // label are checked first.
        meTab(main).getView().findViewById(R.id.rlty_head).performClick();
        PersonalInfoActivity info = open(PersonalInfoActivity.class, TestBackend.nextStarted(main));
        TestBackend.waitFor(() -> "卫东".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("已认证", ((TextView) info.findViewById(R.id.tv_confirm)).getText().toString());

        info.findViewById(R.id.ll_area).performClick();
        Intent areaRequest = TestBackend.nextStarted(info);
        // Picking a district starts a second picker for its streets. That request carries the
        // district's region id, "120113" for 北辰区.
        shadowOf(info).receiveResult(areaRequest, Activity.RESULT_OK, pick(areaRequest, "北辰区"));
        Intent streetRequest = TestBackend.nextStarted(info);
        assertEquals("120113", streetRequest.getStringExtra("regionid"));
        shadowOf(info).receiveResult(streetRequest, Activity.RESULT_OK, pick(streetRequest, "集贤里街道"));
        // The area row joins city, district and street into one string.
        TestBackend.waitFor(() -> ((TextView) info.findViewById(R.id.tv_area)).getText().toString().equals("天津市北辰区集贤里街道"));
        info.findViewById(R.id.ll_address).performClick();
        ((TextView) popup(R.id.et_inputDesc).findViewById(R.id.et_inputDesc)).setText("佳和园3号楼101");
        popup(R.id.tv_submit).findViewById(R.id.tv_submit).performClick();
        toast("保存成功");
        TestBackend.waitFor(() -> "佳和园3号楼101".equals(((TextView) info.findViewById(R.id.tv_address)).getText().toString()));
        assertEquals("天津市北辰区集贤里街道", ((TextView) info.findViewById(R.id.tv_area)).getText().toString());

        info.findViewById(R.id.ll_occupation).performClick();
        chooseFromList(info, OccupationChooseActivity.class, R.id.recyclerview, "专业技术人员");
        TestBackend.waitFor(() -> "专业技术人员".equals(((TextView) info.findViewById(R.id.tv_occupation)).getText().toString()));
        info.findViewById(R.id.ll_education).performClick();
        chooseFromList(info, EducationalStatusActivity.class, R.id.edurecyclerview, "大学本科");
        TestBackend.waitFor(() -> "大学本科".equals(((TextView) info.findViewById(R.id.tv_education)).getText().toString()));
        // Occupation and education are stored on the server as codes, not labels: "1" for the
        // chosen occupation and "20" for the chosen education.
        assertEquals("1", account.info.get("Zylbbm").getAsString());
        assertEquals("20", account.info.get("Whcdbm").getAsString());

        info.findViewById(R.id.ll_tags).performClick();
        Intent tagsRequest = TestBackend.nextStarted(info);
        DiseaseChooseActivity tags = open(DiseaseChooseActivity.class, tagsRequest);
        RecyclerView list = tags.findViewById(R.id.recyclerview);
        TestBackend.waitFor(() -> list.getChildCount() == 10);
        // Only the third row is selected, and this account had no tags before. The tag row
        // therefore shows that single tag.
        list.getChildAt(2).performClick();
        SignSteps.finish();
        tags.findViewById(R.id.tv_save).performClick();
        TestBackend.waitFor(tags::isFinishing);
        shadowOf(info).receiveResult(tagsRequest, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        TestBackend.waitFor(() -> "冠心病".equals(((TextView) info.findViewById(R.id.tv_tags)).getText().toString()));
    }

    /** Opens the district/street list the request starts, taps that entry and returns its result. */
    private static Intent pick(Intent request, String name) throws Exception {
        // Finds the entry by comparing each adapter item with the name. It clicks a view freshly
        // made by getView for that position, not a laid-out child. Every matching entry is
        // clicked, and the picker must finish with a result.
        SelectAreaAndStreetActivity select = open(SelectAreaAndStreetActivity.class, request);
        ListView list = select.findViewById(R.id.lv_area);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
        assertTrue(select.isFinishing());
        return shadowOf(select).getResultIntent();
    }

    private static <T extends Activity> void chooseFromList(Activity from, Class<T> type, int listId, String name)
            throws Exception {
        // Opens the chooser from the next intent that from started. It clicks each laid-out row
        // whose tv_itemName equals the name exactly, waits for the chooser to finish, and hands
        // its result back to from under the original request.
        Intent request = TestBackend.nextStarted(from);
        T screen = open(type, request);
        RecyclerView list = screen.findViewById(listId);
        TestBackend.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_itemName)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        TestBackend.waitFor(screen::isFinishing);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** "手机号码" row: the popup takes the new number, sends it a code and submits the code typed in. */
    private void changeMobile(PersonalInfoActivity info, String mobile, boolean rightCode) throws Exception {
        info.findViewById(R.id.ll_mobile).performClick();
        // Waits until the mobile popup shows its code button, then types the new number into its
        // first field.
        View window = popup(R.id.btn_getvc);
        ((TextView) window.findViewById(R.id.et_input)).setText(mobile);
        shownCode.set(null);
        window.findViewById(R.id.btn_getvc).performClick();
        TestBackend.waitFor(() -> shownCode.get() != null);
        String code = shownCode.get();
        ((TextView) window.findViewById(R.id.et_input2)).setText(rightCode ? code : (code.charAt(0) - '0' + 1) % 10 + code.substring(1));
        window.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void mobileIsChangedWithTheCodeSentToTheNewNumber() throws Exception {
        login("褚明");
        String oldMobile = account.mobile();
        // The info screen is built directly, without the me tab. Its mobile row must first show
        // the current number.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestBackend.waitFor(() -> oldMobile.equals(((TextView) info.findViewById(R.id.tv_mobile)).getText().toString()));
        String newMobile = TestBackend.newMobile();
        changeMobile(info, newMobile, false);
        toast("验证码错误");
        changeMobile(info, newMobile, true);
        toast("手机号修改成功");
        TestBackend.waitFor(() -> newMobile.equals(((TextView) info.findViewById(R.id.tv_mobile)).getText().toString()));
        // The server keys accounts by mobile: the same account is now found under the new number
        // and no longer under the old one. The new number is also saved in local storage under
        // "mobile".
        assertEquals(account, backend.accountsByMobile.get(newMobile));
        assertFalse(backend.accountsByMobile.containsKey(oldMobile));
        assertEquals(newMobile, new TinyDB(info).getString("mobile"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void feedbackIsStoredAndLimitedTo200Characters() throws Exception {
        MainActivity main = login("蒋丽");
        tapMenu(meTab(main), "意见反馈");
        SuggestActivity suggest = open(SuggestActivity.class, TestBackend.nextStarted(main));
        // Submitting with an empty field is refused with a toast.
        suggest.findViewById(R.id.btn_save).performClick();
        toast("请输入意见反馈再提交");
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 250; i++) {
            tooLong.append('字');
        }
        // 250 characters are set, but the field keeps only 200. The counter reads 200/200.
        suggest.etSuggcontent.setText(tooLong);
        assertEquals(200, suggest.etSuggcontent.length());
        assertEquals("200/200", suggest.tvInfo.getText().toString());
        // The text mixes &, #, + and a full-width question mark, so the stored content is compared
        // character for character after the request.
        String content = "血压计&体重秤 #2 + 同步太慢？";
        suggest.etSuggcontent.setText(content);
        SignSteps.finish();
        suggest.findViewById(R.id.btn_save).performClick();
        toast("提交反馈成功");
        assertTrue(suggest.isFinishing());
        // The unchecked cast is why the test suppresses the warning. The first stored feedback for
        // this account must hold the submitted text.
        List<JsonObject> stored = (List<JsonObject>) meState("feedbacks", account);
        assertEquals(content, stored.get(0).get("Content").getAsString());
    }

    @Test
    public void satisfactionSurveyIsAnsweredOnce() throws Exception {
        MainActivity main = login("沈阳");
        tapMenu(meTab(main), "满意度调查");
        SatisfactionSurveyActivity survey = open(SatisfactionSurveyActivity.class, TestBackend.nextStarted(main));
        RecyclerView list = survey.findViewById(R.id.recyclerview);
        // Three surveys are listed for a new account.
        TestBackend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("门诊就医满意度调查\n天津市北辰医院",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_itemName)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping a survey opens an AlertDialog with a list of ratings. The item at position 1 is
        // picked as the answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView results = ((AlertDialog) dialog).getListView();
        results.performItemClick(null, 1, 1);
        toast("提交成功，感谢您的评价");
        // An answered survey drops out of the list. The list goes from 3 rows to 2, and the next
        // survey moves to the top.
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("家庭医生签约服务满意度调查\n北辰区果园新村街社区卫生服务中心",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_itemName)).getText().toString());
    }

    @Test
    public void preRegistrationOpensTheResidentsFormPage() throws Exception {
        MainActivity main = loginAuthenticated("韩梅");
        MergedMeFragment me = meTab(main);
        TestBackend.waitFor(() -> "韩梅".equals(meText(me, R.id.tv_name)));
        tapMenu(me, "入院预登记");
        Intent page = TestBackend.nextStarted(main);
        assertEquals(WebviewPrivacyActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webview_url");
        // The entry opens the web page screen with a backend URL under /page/preregistration_.
        assertTrue(url, url.startsWith(backend.getBaseUrl() + "/page/preregistration_"));
        // The page is fetched directly with OkHttp. Its HTML must carry the page title and the
        // logged-in resident's name.
        String html = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains("<title>入院预登记</title>") && html.contains("姓名：韩梅"));
    }

    @Test
    public void settingsOpenChatScreensAndLogoutReturnsToLoginWithoutAutoLoginNextStart() throws Exception {
        MainActivity main = login("杨帆");
        tapMenu(meTab(main), "设置");
        PersonalSetActivity set = open(PersonalSetActivity.class, TestBackend.nextStarted(main));
        // Each pair is a settings view id and the activity its click must start.
        Object[][] entries = {{R.id.tv_chat_setting, PersonalChatSettingActivity.class},
                {R.id.tv_no_disturb, PersionalNoDisturbActivity.class}, {R.id.tv_notify_voice, NotifyVoiceSelectActivity.class}};
        for (Object[] entry : entries) {
            set.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), TestBackend.nextStarted(set).getComponent().getClassName());
        }
        set.findViewById(R.id.btn_logout).performClick();
        Intent next = TestBackend.nextStarted(set);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout starts LoginActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes the settings
        // screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(set.isFinishing());

        // This entry is stored before freshProcess, so it is in place when SplashActivity starts.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("hasNewPricy", "hasNewPricy");
        TestBackend.freshProcess();
        // The splash screen is started as a launcher would start it. After 4 seconds of idle time,
        // the next screen it starts must be LoginActivity, not the main screen, so the logout is
        // still in effect.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class))
                .setup().get();
        TestBackend.idleFor(4000);
        assertEquals(LoginActivity.class.getName(), TestBackend.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void shareIconShowsTheDownloadQrCode() throws Exception {
        MainActivity main = login("朱迪");
        MergedMeFragment me = meTab(main);
        SignSteps.finish();
        me.getView().findViewById(R.id.iv_share_qrcode).performClick();
        // The share icon opens a popup whose QR image decodes to the backend's download page URL.
        View window = popup(R.id.iv_QRcode);
        assertEquals("扫描分享下载链接", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.getBaseUrl() + "/page/download.html", decode(window.findViewById(R.id.iv_QRcode)));
    }
}
