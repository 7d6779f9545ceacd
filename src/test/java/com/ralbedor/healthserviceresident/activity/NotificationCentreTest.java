package com.ralbedor.healthserviceresident.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hacker.okhttputil.OkHttpUtils;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralbedor.healthserviceresident.SignSteps.push;
import static com.ralbedor.healthserviceresident.SignSteps.pushSys;
import static org.robolectric.Shadows.shadowOf;

/** The notification centre: NIM custom notifications stored by MyNotificationManager, listed by category, routed on click. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    private BackendServer backend;
    private MainActivity main;
    private final List<ActivityController<NotificationActivity>> centres = new ArrayList<>();
    private String mobile;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.freshProcess();
        mobile = TestBackend.newMobile();
        // The account carries the upper-cased MD5 of the password, though login below goes by SMS
        // code.
        AccountEndpoints.createAccount(backend, "周通知", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        main = loginWithCode("周通知", mobile);
    }

    /**
     * ButterKnife's click guard re-arms on the next main-looper turn; and the centres are paused, as leaving them
     * does, so that they stop marking later notices read.
     */
    @After
    public void tearDown() {
        TestBackend.idleFor(100);
        for (ActivityController<NotificationActivity> centre : centres) {
            centre.pause();
        }
    }

    private static MainActivity loginWithCode(String name, String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_login_name.setText(name);
        login.et_login_phone.setText(mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        // The code field is filled asynchronously after btn_getcode; tapping login before it holds
        // six characters would send an incomplete code.
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        // MainActivity is built from the intent the login screen started, since Robolectric only
        // records started activities.
        return Robolectric.buildActivity(MainActivity.class, TestBackend.nextStarted(login)).setup().get();
    }

    /** Taps the home-grid entry (the home tab scrolled to show the whole grid) and returns the intent it starts. */
    static Intent openModule(MainActivity main, String name) throws Exception {
        return SignSteps.openFromHome(main, name);
    }

    private String homeTexts() {
        StringBuilder texts = new StringBuilder();
        TestBackend.collectTexts(main.findViewById(R.id.recyclerview), texts);
        return texts.toString();
    }

    private NotificationActivity centre(Intent intent) {
        // Every controller is kept so tearDown can pause each centre this test opened.
        centres.add(Robolectric.buildActivity(NotificationActivity.class, intent).setup());
        return centres.get(centres.size() - 1).get();
    }

    private NotificationActivity centre(int tag) {
        NotificationActivity.startActivity(main, tag);
        // startActivity only records the intent under Robolectric; it is picked up here and built
        // by hand.
        return centre(shadowOf(main).getNextStartedActivity());
    }

    private static RecyclerView list(NotificationActivity centre) {
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        // RecyclerView binds no rows until measured and laid out; a 4000 px tall frame lets every
        // row in these tests become a child, so getChildAt can reach the last one.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        TestBackend.collectTexts(view, texts);
        return texts.toString();
    }

    /** Pushes one notice, opens its category and taps it (the newest is the last row). */
    private NotificationActivity tapNotice(int tag, String type, String text, String params) {
        pushSys(type, text, params);
        NotificationActivity centre = centre(tag);
        RecyclerView list = list(centre);
        list.getChildAt(list.getChildCount() - 1).performClick();
        return centre;
    }

    @Test
    public void pushedNoticesAreStoredListedByCategoryAndMarkedRead() throws Exception {
        MyNotificationManager manager = MyNotificationManager.getInstance();
        pushSys("notify_text_only", "您的家庭医生团队已更新", "{}");
        pushSys("notify_sys_bp_abnormal", "血压偏高\\n请注意休息", "{\"bp_high\":\"165\",\"bp_low\":\"98\",\"bp_heartRate\":\"0\",\"TestTime\":\"2018-03-01 08:00\"}");
        push("madnala_jkxj", "{\"Type\":\"notify_health\",\"Text\":\"健康宣教\",\"Params\":{\"Title\":\"春季防流感\"}}");
        // Each of the three notices lands in its own category with exactly one unread.
        assertEquals(1, manager.queryUnreadNotificationCount());
        assertEquals(1, manager.queryUnreadHealthCareCount());
        assertEquals(1, manager.queryUnreadHealthNoticeCount());
        // Home-grid badges show the unread count in brackets and drop it at zero.
        assertTrue(homeTexts(), homeTexts().contains("[消息通知(1)] [健康监测(1)] [健康宣教(1)]"));

        Intent intent = openModule(main, "消息通知");
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity sys = centre(intent);
        assertEquals("系统通知", sys.toolbarTitle.getText().toString());
        assertTrue(texts(list(sys)).contains("您的家庭医生团队已更新"));
        assertFalse(texts(list(sys)).contains("血压偏高"));
        // Opening a category marks its stored notices read.
        assertEquals(0, manager.queryUnreadNotificationCount());
        assertTrue(homeTexts(), homeTexts().contains("[消息通知] [健康监测(1)]"));

        pushSys("notify_sys_sync_appointment", "您的预约已同步", "{}");
        // While this centre is open, a new notice of its category is listed at once and already
        // counted read.
        assertTrue(texts(list(sys)).contains("您的预约已同步"));
        assertEquals(0, manager.queryUnreadNotificationCount());

        NotificationActivity care = centre(openModule(main, "健康监测"));
        assertEquals("健康监测", care.toolbarTitle.getText().toString());
        String shown = texts(list(care));
        // A heart rate of "0" is shown as 未测量 rather than as a number.
        assertTrue(shown, shown.contains("[血压偏高] [检测时间:2018-03-01 08:00]") && shown.contains("[165]") && shown.contains("[未测量]"));
        assertEquals(0, manager.queryUnreadHealthCareCount());
        assertTrue(homeTexts(), homeTexts().contains("[消息通知] [健康监测] [健康宣教(1)]"));

        // notices that come in now are listed live in their own category only
        pushSys("notify_sys_bp_abnormal", "血压偏低", "{\"bp_high\":\"88\",\"bp_low\":\"52\"}");
        pushSys("notify_text_only", "签约已续期", "{}");
        assertTrue(texts(list(care)).contains("[血压偏低]"));
        assertFalse(texts(list(care)).contains("签约已续期"));
    }

    @Test
    public void malformedAndForeignNoticesAreDroppedAndSyncCommandsAreRun() throws Exception {
        MyNotificationManager manager = MyNotificationManager.getInstance();
        // Missing Text, non-JSON content, missing Type and an unknown sender are all dropped; none
        // of them is stored.
        push("mandala_sys", "{\"Type\":\"notify_text_only\"}");
        push("mandala_sys", "不是JSON");
        push("madnala_jkxj", "{\"Text\":\"没有类型\"}");
        push("someone_else", "{\"Type\":\"notify_text_only\",\"Text\":\"别人发的\"}");
        // user info loads still in flight from the login would answer with the old name
        TestBackend.waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The idle lets callbacks of those finished calls run before the backend name is changed.
        TestBackend.idleFor(100);
        backend.accountsByMobile.get(mobile).info.addProperty("Name", "周改名");
        // The sync command makes the app reload user info instead of storing a notice, so the
        // unread count stays zero.
        pushSys("notify_transmission_sync", "同步", "{\"SyncType\":\"sync_user_info\"}");
        assertEquals(0, manager.queryUnreadMyNotificationCount());
        TestBackend.waitFor(() -> "周改名".equals(UserSession.getInstance().getUserInfo().getName()));
        // 103 is the category holding notify_text_only notices, as the delete test shows.
        NotificationActivity centre = centre(103);
        assertEquals("您暂无系统通知", centre.emptyView.getText().toString());
        assertTrue(centre.emptyViewLinear.isShown());
    }

    @Test
    public void longPressDeletesOneAndMultiSelectDeletesTheChecked() throws Exception {
        MyNotificationManager manager = MyNotificationManager.getInstance();
        pushSys("notify_text_only", "通知一", "{}");
        pushSys("notify_text_only", "通知二", "{}");
        pushSys("notify_text_only", "通知三", "{}");
        NotificationActivity centre = centre(103);
        RecyclerView list = list(centre);
        // Row 0 is the oldest notice, 通知一.
        list.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除该通知", menu.getListView().getAdapter().getItem(0));
        shadowOf(menu).clickOnItem(0);
        assertEquals(2, manager.queryNotificationCount());
        assertFalse(texts(list(centre)).contains("通知一"));

        list(centre).getChildAt(0).performLongClick();
        // Item 1 switches to multi-select; tvSave shows but stays disabled until a row is checked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertTrue(centre.tvSave.isShown());
        assertFalse(centre.tvSave.isEnabled());
        // With 通知一 gone the rows are 通知二, 通知三; this checks 通知三.
        list(centre).getChildAt(1).performClick();
        assertTrue(centre.tvSave.isEnabled());
        centre.tvSave.performClick();
        // Saving deletes only the checked rows and leaves multi-select.
        assertEquals(1, manager.queryNotificationCount());
        String shown = texts(list(centre));
        assertTrue(shown, shown.contains("通知二") && !shown.contains("通知三"));
        assertFalse(centre.tvSave.isShown());
    }

    @Test
    public void abnormalReadingNoticesOpenTheirHealthDataTab() throws Exception {
        String[] types = {"bp", "bs", "hr", "temp", "heart"};
        // Tab index per reading type; tabs 3 and 4 are reached by none of these notices.
        int[] tabs = {0, 1, 2, 5, 6};
        for (int i = 0; i < types.length; i++) {
            // The "data" extra carries the tab; -1 would mean it was missing.
            Intent next = TestBackend.nextStarted(tapNotice(102, "notify_sys_" + types[i] + "_abnormal", "数据异常", "{\"Value\":9.9}"));
            assertEquals(HealthDataManageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], tabs[i], next.getIntExtra("data", -1));
        }
        // A no-update notice in the same category opens nothing when tapped.
        assertNull(shadowOf(tapNotice(102, "notify_sys_bp_no_update", "您已三天未上传血压", "{}")).getNextStartedActivity());
    }
}
