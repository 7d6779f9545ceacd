/*
 * Drives the app from a launcher intent through the splash screen's popup, login and the main
 * screen's three tabs, then opens seven home-grid entries in turn. It runs under Robolectric
 * against a local backend started fresh for the test. Each step builds the next activity from the
 * intent the previous one started, taken through TestBackend.nextStarted, so the steps only work
 * in this order. Asynchronous loading is handled by idling the main looper or by polling with
 * TestBackend.waitFor until an expected text appears.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the launcher through login to one screen of each area, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class EndToEndTest {

    /**
     * Created in setUp and used to register the account that the login step signs in with.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.freshProcess();
    }

    /**
     * Joins every text found under the decor view, so a contains check matches text anywhere in
     * the window.
     */
    private static String textsOf(Activity activity) {
        StringBuilder texts = new StringBuilder();
        TestBackend.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** Opens the home-grid entry and waits until the screen it starts shows the text. */
    private static void open(MainActivity main, String entry, Class<? extends Activity> screen, String text) throws Exception {
        // The tap has to start an activity; nextStarted takes that intent from the main screen.
        SignSteps.tapHome(main, entry);
        Intent next = TestBackend.nextStarted(main);
        // Checks the target class before building it, so a wrong entry fails here and not in a
        // later wait.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Each poll idles 100 ms first, so replies from the backend can reach the new screen
        // between checks.
        TestBackend.waitFor(() -> {
            TestBackend.idleFor(100);
            return textsOf(activity).contains(text);
        });
        TestBackend.show(activity);
    }

    @Test
    public void fromTheLauncherThroughLoginToEveryArea() throws Exception {
        // The account has to exist on the backend before login, which asks for this name and
        // mobile.
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "周全", mobile, "");
        // A launcher intent makes the splash screen start as it does on a cold launch.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TestBackend.idleFor(1500);
        // The agree button sits in the most recent popup window, which the splash screen shows
        // after the 1500 ms idle.
        Button agree = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_agree);
        agree.performClick();
        agree.performClick();
        // The idle gives the splash screen time to start the login screen, whose intent is read
        // next.
        TestBackend.idleFor(3000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, TestBackend.nextStarted(splash)).setup().get();
        login.et_login_name.setText("周全");
        login.et_login_phone.setText(mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        // The code is typed in by the app, not by the test; six characters means it has arrived.
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.nextStarted(login)).setup().get();
        TestBackend.idleFor(1000);
        TestBackend.show(main);

        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        // Three pages are expected; pages 1 and 2 are each checked by a text they load.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        TestBackend.idleFor(1000);
        TestBackend.waitFor(() -> textsOf(main).contains("家庭医生"));
        pager.setCurrentItem(2);
        TestBackend.waitFor(() -> textsOf(main).contains("周全"));
        // Returns to page 0 before the open calls, which tap entries on the home grid.
        pager.setCurrentItem(0);
        TestBackend.idleFor(500);

        // Full class names are used for screens that live in sub-packages of the activity package.
        open(main, "健康管理", com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity.class, "血压");
        open(main, "预约挂号", com.ralbedor.healthserviceresident.activity.appointment.AppointmentHospitalListActivity.class, "医院");
        open(main, "家庭组", com.ralbedor.healthserviceresident.activity.familygroup.FamilyGroupListActivity.class, "家庭组");
        open(main, "家庭医生签约", DoctorsGroupListForShowActivity.class, "团队");
        open(main, "智能手环", BluetoothDeviceListActivity.class, "智能手环");
        open(main, "常用语", CommonLanguageActivity.class, "常用语");
        open(main, "消息通知", NotificationActivity.class, "系统通知");
    }
}
