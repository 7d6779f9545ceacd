/*
 * Drives the app's start screens under Robolectric against a local backend replacement that setUp
 * starts for each test. Each test builds an activity, fills its fields, taps its buttons, then
 * takes the Intent the screen started from TestBackend.nextStarted and checks which activity comes
 * next, building that one in turn. Verification codes come back two ways: login waits for its code
 * field to be filled, while register and password reset read the code handed to shownCode. The
 * auto-login test calls TestBackend.freshProcess a second time, between the first login and the
 * second splash, so saved state carries across it.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForBeiChen;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: splash, privacy consent, login, register, auto-login, password reset, token refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Started in setUp; tests create accounts on it, read its accountsByMobile map and expire its
     * tokens.
     */
    private BackendServer backend;

    /**
     * Stays null until a code has been handed over, so waiting for a non-null value is how tests
     * know a code was issued; an AtomicReference lets the method reference write it from the
     * callback.
     */
    private final AtomicReference<String> shownCode = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // The backend is started before freshProcess runs.
        backend = TestBackend.start();
        TestBackend.freshProcess();
        // Route every issued verification code into shownCode.
        CommonRequestUtil.setiGetMobileCode(shownCode::set);
    }

    /**
     * Same action, category and explicit class as a launcher tap, so SplashActivity takes its
     * first-start path.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    /** The README's start command runs this test: it prints each screen it reaches. */
    @Test
    public void firstStartGoesFromSplashThroughPrivacyToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        TestBackend.show(splash);
        // The consent popup appears only after this delay, so the popup lookup must come after it.
        TestBackend.idleFor(1500);
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(privacy.isShowing());
        Button agree = privacy.getContentView().findViewById(R.id.btn_agree);
        // After the first tap the button reads 同意, and a second tap is needed before the splash
        // moves on.
        agree.performClick();
        assertEquals("同意", agree.getText().toString());
        agree.performClick();
        // Lets the splash's remaining delay run out so it starts LoginActivity.
        TestBackend.idleFor(3000);
        Intent next = TestBackend.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        TestBackend.show(Robolectric.buildActivity(LoginActivity.class, next).setup().get());
        // the device sign-in's fingerprints are those of the lists it had cached
        TinyDB db = new TinyDB(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> "1".equals(db.getString("SERVER_DICTIONARY_FINGERPRINT")) && "1".equals(db.getString("SERVER_AREAS_FINGERPRINT")));
    }

    @Test
    public void privacyIsNotShownOnceTheSplashIsLeft() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // Leaving before the popup's delay has run means no popup may appear at all, not even a
        // hidden one.
        splash.onBackPressed();
        TestBackend.idleFor(1500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * The activity's fields are used directly, so they must stay visible to this package.
     */
    private LoginActivity loginScreen(String name, String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_login_name.setText(name);
        login.et_login_phone.setText(mobile);
        return login;
    }

    private MainActivity loginWithCode(String name, String mobile) throws Exception {
        LoginActivity login = loginScreen(name, mobile);
        // The test never types the code: the screen fills it, and six characters mark it as
        // complete.
        login.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        // Only a successful login starts an activity; otherwise nextStarted has nothing to return.
        Intent next = TestBackend.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void assertHomeTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        // getView must be non-null, so item 0 has to be the fragment already attached to the
        // pager, not a new instance.
        MergedModuleFragmentForBeiChen home = (MergedModuleFragmentForBeiChen) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(home.getView().findViewById(R.id.recyclerview).isShown());
    }

    @Test
    public void loginWithTheIssuedCodeReachesTheHomeTab() throws Exception {
        String mobile = TestBackend.newMobile();
        // Accounts store the password as the upper-case MD5 hex of the plain text.
        AccountEndpoints.createAccount(backend, "张三", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        assertHomeTab(loginWithCode("张三", mobile));
        assertEquals(mobile, UserSession.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void wrongCodeIsRefusedAndStaysOnLogin() throws Exception {
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "李四", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        LoginActivity login = loginScreen("李四", mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        // Picks a six-digit code that is sure to differ from the issued one: 000000 is replaced by
        // 111111 and anything else by 000000.
        login.et_login_code.setText(login.et_login_code.getText().toString().equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the user on the login screen with nothing started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerReachesTheHomeTab() throws Exception {
        String mobile = TestBackend.newMobile();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.et_register_name.setText("王五");
        register.et_register_phone.setText(mobile);
        register.etLoginPswd.setText("abc123");
        register.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> shownCode.get() != null);
        register.et_register_code.setText(shownCode.get());
        // The check box is ticked before the register tap.
        register.chState.setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        Intent next = TestBackend.nextStarted(register);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertHomeTab(Robolectric.buildActivity(MainActivity.class, next).setup().get());
        // The new account exists on the backend under its mobile.
        assertTrue(backend.accountsByMobile.containsKey(mobile));
    }

    @Test
    public void secondStartWithTheSavedTokenLogsInByItself() throws Exception {
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "赵六", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        loginWithCode("赵六", mobile);
        // The hasNewPricy value is stored before the restart, and the second start then goes from
        // splash straight to MainActivity.
        new TinyDB(RuntimeEnvironment.getApplication()).putString("hasNewPricy", "hasNewPricy");
        TestBackend.freshProcess();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        TestBackend.idleFor(1000);
        // The user info appears only once the saved token has been used to sign in again.
        TestBackend.waitFor(() -> UserSession.getInstance().getUserInfo() != null);
        // Gives the splash time to run out and start the next screen.
        TestBackend.idleFor(3000);
        Intent next = TestBackend.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "钱七", mobile, AlgorithmUtil.MD5("old123").toUpperCase());
        FindPwdActivity findPwd = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        findPwd.et_phone.setText(mobile);
        findPwd.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> shownCode.get() != null);
        findPwd.et_verification_code.setText(shownCode.get());
        findPwd.et_pwd.setText("new456");
        findPwd.etBeSurePwd.setText("new456");
        findPwd.findViewById(R.id.btn_Modify).performClick();
        TestBackend.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset starts an activity whose extra carries the mobile back.
        Intent back = TestBackend.nextStarted(findPwd);
        assertEquals(mobile, back.getStringExtra("mobile"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // Tapped before the password is typed, so that the login goes by password rather than by
        // code.
        login.tvPswdChange.performClick();
        login.etLoginPswd.setText("new456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), TestBackend.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void expiredTokenIsRenewedAndTheCallRepeated() throws Exception {
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "孙八", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        loginWithCode("孙八", mobile);
        String oldToken = UserSession.getInstance().getToken();
        // Makes the token saved by the login invalid on the backend.
        backend.expireTokens();
        AtomicReference<Integer> result = new AtomicReference<>();
        // Registers only a callback for the result code; makeUserInfo then runs the request with
        // the expired token.
        LoginManager.getInstance().addUserInfoCallbackOnly((code, userInfo, msg) -> result.set(code));
        LoginManager.getInstance().makeUserInfo();
        TestBackend.waitFor(() -> result.get() != null);
        assertEquals(LoginManager.USER_INFO_CODE_SUCCESS, (int) result.get());
        // A new token means the call got through by renewing the token, not by reusing the old
        // one.
        assertNotEquals(oldToken, UserSession.getInstance().getToken());
    }
}
