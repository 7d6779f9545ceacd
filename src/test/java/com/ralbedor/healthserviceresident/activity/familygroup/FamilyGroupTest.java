/*
 * Exercises the family-group screens against a local backend, which is started in a fresh process
 * state before each test. Accounts are created directly on the backend and signed in through
 * LoginManager, and each activity is built from the intent the previous screen fired. The helpers
 * build on one another: groupWithInvitation has an inviter create a default-named group and invite
 * a new account, and groupOfTwo then signs in as the invitee and accepts. The invitation is pushed
 * as a system notice. The fields inviterMobile and groupIntent are set by these helpers and read
 * later in the same test. Popups are read as the application's latest popup window, so each one is
 * fetched right after the tap that opens it.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.TinyDB;
import com.ralbedor.healthserviceresident.vo.FamilyGroupData;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;
import com.ralbedor.healthserviceresident.vo.FamilyVBean;
import com.ralbedor.healthserviceresident.vo.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;
import localbackend.FamilyEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family groups from the home grid: create, invite, accept or refuse, remark name, leave, member info, picker. */
@RunWith(RobolectricTestRunner.class)
public class FamilyGroupTest {

    /**
     * Queried directly by account(), invitation() and several assertions, beside the app's own
     * calls.
     */
    private BackendServer backend;

    /**
     * Set by groupWithInvitation, so tests can sign back in as the group's creator.
     */
    private String inviterMobile;

    /**
     * Set by every openGroup call; it later pairs the manage screen's result with the list, and
     * supplies the groupData extra.
     */
    private Intent groupIntent;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.freshProcess();
    }

    private String account(String name) {
        String mobile = TestBackend.newMobile();
        // The backend stores the upper-case MD5 of the same plain password that login() passes to
        // LoginManager.
        AccountEndpoints.createAccount(backend, name, mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        return mobile;
    }

    private MainActivity login(String name, String mobile) throws Exception {
        AtomicReference<Integer> result = new AtomicReference<>();
        // The callback only records the result code. The wait also requires the session user's
        // mobile to match, so a user left from an earlier sign-in does not end it.
        LoginManager.getInstance().login(name, mobile, null, (code, data) -> result.set(code), "abc123");
        TestBackend.waitFor(() -> {
            UserInfo user = UserSession.getInstance().getUserInfo();
            return result.get() != null && user != null && mobile.equals(user.getMobile());
        });
        assertEquals(LoginManager.LOGIN_CODE_SUCCESS, (int) result.get());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Flattens every text under the view into one string; item() and the tests search it for a
     * text wrapped in square brackets.
     */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        TestBackend.collectTexts(view, texts);
        return texts.toString();
    }

    /** Waits until the list shows an item with the text, and returns it. */
    private static View item(RecyclerView list, String text) throws Exception {
        View[] item = new View[1];
        TestBackend.waitFor(() -> {
            // Each poll forces a 1080x1920 measure and layout, so children for rows that just
            // loaded exist before they are scanned.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                // A null text selects the child whose index equals the adapter's last position,
                // which is the entry invite() taps; this holds only while every row fits on
                // screen. When several children match, the last one wins.
                if (text == null ? i == list.getAdapter().getItemCount() - 1 : texts(list.getChildAt(i)).contains("[" + text + "]")) {
                    item[0] = list.getChildAt(i);
                }
            }
            return item[0] != null;
        });
        return item[0];
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void waitForToast(String text) throws Exception {
        // Toasts that follow a backend reply arrive asynchronously, so this polls instead of
        // asserting at once.
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The home grid's "家庭组" opens the family group list. */
    private static FamilyGroupListActivity openList(MainActivity main) throws Exception {
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        // The home grid lives in the first page of the main pager.
        View home = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        item(home.findViewById(R.id.recyclerview), "家庭组").performClick();
        Intent next = TestBackend.nextStarted(main);
        assertEquals(FamilyGroupListActivity.class.getName(), next.getComponent().getClassName());
        FamilyGroupListActivity list = Robolectric.buildActivity(FamilyGroupListActivity.class, next).setup().get();
        // the groups load behind a modal progress dialog, which a user waits out
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    private static void create(FamilyGroupListActivity list, String name) {
        // A null name leaves the field as the popup fills it; the tests then expect the signed-in
        // user's name followed by 家庭组.
        list.ivRight.performClick();
        View dialog = popup().getContentView();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        }
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    private FamilyGroupMemberManageActivity openGroup(FamilyGroupListActivity list, String name) throws Exception {
        item(list.mRecyclerView, name).performClick();
        // The member screen is started for a result, so the intent is kept for receiveResult.
        groupIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FamilyGroupMemberManageActivity.class.getName(), groupIntent.getComponent().getClassName());
        return Robolectric.buildActivity(FamilyGroupMemberManageActivity.class, groupIntent).setup().get();
    }

    private static void invite(FamilyGroupMemberManageActivity manage, String name, String mobile) throws Exception {
        // The last row of the member list opens the invite popup.
        item(manage.findViewById(R.id.recyclerview), null).performClick();
        View dialog = popup().getContentView();
        assertEquals("邀请成员", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(mobile);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /** The invitation as the real server sends it, a notify_sys_in_family notice, tapped in 消息通知. */
    private FamilyGroupInviteConfirmActivity invitation(MainActivity main, String mobile) throws Exception {
        // Exactly one pending invitation is expected for the mobile, and its JSON becomes the
        // notice payload.
        List<JsonObject> notices = FamilyEndpoints.pendingInvitations(backend, mobile);
        assertEquals(1, notices.size());
        SignSteps.pushSys("notify_sys_in_family", "邀请你加入家庭组", notices.get(0).toString());
        return SignSteps.open(FamilyGroupInviteConfirmActivity.class, SignSteps.tapNewestNotice(main));
    }

    private static void accept(FamilyGroupInviteConfirmActivity confirm) throws Exception {
        confirm.findViewById(R.id.btn_accept).performClick();
        View consent = popup().getContentView();
        // Accepting first shows a consent popup about sharing records, and the join goes through
        // only after it is submitted.
        assertTrue(texts(consent).contains("北辰市区公立医疗机构的就诊记录"));
        consent.findViewById(R.id.btn_submit).performClick();
        waitForToast("加入成功");
        assertTrue(confirm.isFinishing());
    }

    /** 张三 creates "张三家庭组" and invites a new account of the name; returns that account's mobile. */
    private String groupWithInvitation(String name) throws Exception {
        inviterMobile = account("张三");
        String invitee = account(name);
        FamilyGroupListActivity list = openList(login("张三", inviterMobile));
        create(list, null);
        invite(openGroup(list, "张三家庭组"), name, invitee);
        waitForToast("邀请已发送，等待对方确认");
        return invitee;
    }

    /** ... and that account accepts; returns its home screen. */
    private MainActivity groupOfTwo(String name) throws Exception {
        String invitee = groupWithInvitation(name);
        MainActivity main = login(name, invitee);
        accept(invitation(main, invitee));
        return main;
    }

    @Test
    public void firstUseTipCanBeTurnedOffAndACreatedGroupListsWithTheDefaultName() throws Exception {
        MainActivity main = login("赵敏", account("赵敏"));
        FamilyGroupListActivity list = openList(main);
        // The empty view shows once the load finishes with no groups; the wait of 500 ms then
        // gives the first-use tip time to pop up.
        TestBackend.waitFor(() -> list.emptyViewLinear.isShown());
        TestBackend.idleFor(500);
        View tip = popup().getContentView();
        assertEquals("家庭组温馨提示", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        // Checking the box before closing stores isFamilyNoticeShow in TinyDB, which the next
        // assertion reads.
        tip.findViewById(R.id.ll_check).performClick();
        tip.findViewById(R.id.btn_know).performClick();
        assertTrue(new TinyDB(list).getBoolean("isFamilyNoticeShow"));

        create(list, null);
        item(list.mRecyclerView, "赵敏家庭组");
        assertFalse(list.emptyViewLinear.isShown());

        // Reopening the list must not show the tip again, so the latest popup stays the same
        // object.
        PopupWindow before = popup();
        FamilyGroupListActivity again = openList(main);
        item(again.mRecyclerView, "赵敏家庭组");
        TestBackend.idleFor(500);
        assertSame(before, popup());
    }

    @Test
    public void groupNameIsRequiredUniqueAndAtMostFifteenCharacters() throws Exception {
        FamilyGroupListActivity list = openList(login("周芷若", account("周芷若")));
        // An empty name is refused at once with a toast.
        create(list, "");
        assertEquals("请填入家庭组名！", ShadowToast.getTextOfLatestToast());
        // The 18-character name is kept as its first 15 characters, so the later create with
        // exactly those 15 characters is a duplicate and is refused.
        create(list, "我们一家人的健康生活小组第一组第二组");
        item(list.mRecyclerView, "我们一家人的健康生活小组第一组");
        create(list, "我们一家人的健康生活小组第一组");
        assertEquals("已存在相同名称的家庭组！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void invitedAccountAcceptsAndBothSeeEachOtherAsMembers() throws Exception {
        String invitee = groupWithInvitation("李四");
        MainActivity main = login("李四", invitee);
        FamilyGroupInviteConfirmActivity confirm = invitation(main, invitee);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("用户 张三 邀请你加入家庭组 张三家庭组 中"));
        accept(confirm);
        // Accepting clears the notice it came from, leaving a count of zero.
        assertEquals(0, MyNotificationManager.getInstance().queryNotificationCount());

        FamilyGroupMemberManageActivity manage = openGroup(openList(main), "张三家庭组");
        item(manage.findViewById(R.id.recyclerview), "张三");
        item(manage.findViewById(R.id.recyclerview), "李四");

        // The creator signs back in and also lists the new member.
        manage = openGroup(openList(login("张三", inviterMobile)), "张三家庭组");
        item(manage.findViewById(R.id.recyclerview), "李四");
    }

    @Test
    public void invitationIsRefusedForAWrongNameAnUnknownMobileOrOneself() throws Exception {
        String mobile = account("张三");
        String other = account("王五");
        FamilyGroupListActivity list = openList(login("张三", mobile));
        create(list, null);
        FamilyGroupMemberManageActivity manage = openGroup(list, "张三家庭组");
        invite(manage, "王六", other);
        waitForToast("姓名与手机号码不匹配");
        // A name that does not match and an unknown mobile are refused after a backend call, hence
        // waitForToast. Inviting oneself and a short mobile are refused locally, so their toasts
        // are already the latest.
        invite(manage, "王五", "13000000000");
        waitForToast("该手机号尚未注册");
        invite(manage, "张三", mobile);
        assertEquals("不能邀请自己", ShadowToast.getTextOfLatestToast());
        invite(manage, "王五", "1300000");
        assertEquals("请输入11位有效手机号码", ShadowToast.getTextOfLatestToast());
        // None of the four attempts left a pending invitation on the backend.
        assertTrue(FamilyEndpoints.pendingInvitations(backend, other).isEmpty());
    }

    @Test
    public void refusingLeavesTheGroupUnchangedAndEndsTheInvitation() throws Exception {
        String invitee = groupWithInvitation("孙七");
        MainActivity main = login("孙七", invitee);
        FamilyGroupInviteConfirmActivity confirm = invitation(main, invitee);
        confirm.findViewById(R.id.btn_refuse).performClick();
        waitForToast("拒绝成功");
        assertTrue(FamilyEndpoints.pendingInvitations(backend, invitee).isEmpty());
        FamilyGroupListActivity list = openList(main);
        TestBackend.waitFor(() -> list.emptyViewLinear.isShown());

        FamilyGroupMemberManageActivity manage = openGroup(openList(login("张三", inviterMobile)), "张三家庭组");
        item(manage.findViewById(R.id.recyclerview), "张三");
        // Two items are one member row plus the trailing invite entry, so the refusal added
        // nobody.
        assertEquals(2, manage.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void remarkNameIsSavedAndALeavingMemberIsGoneFromTheGroup() throws Exception {
        MainActivity main = groupOfTwo("钱八");
        FamilyGroupListActivity list = openList(main);
        FamilyGroupMemberManageActivity manage = openGroup(list, "张三家庭组");
        // Editing the remark shows Save, and a completed save hides it again.
        manage.etNoteName.setText("爸爸家");
        assertEquals(View.VISIBLE, manage.tvSave.getVisibility());
        manage.tvSave.performClick();
        TestBackend.waitFor(() -> manage.tvSave.getVisibility() == View.INVISIBLE);
        manage.onBackPressed();
        // Robolectric does not run the returned result, so the member screen's result is handed to
        // the list by hand, and the list then shows the remark.
        shadowOf(list).receiveResult(groupIntent, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        item(list.mRecyclerView, "爸爸家");

        // The group is now found under its remark name.
        FamilyGroupMemberManageActivity leaving = openGroup(openList(main), "爸爸家");
        leaving.findViewById(R.id.btn_quit_member).performClick();
        View confirm = popup().getContentView();
        assertEquals("退出家庭组", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(leaving::isFinishing);
        // Leaving finishes the screen with an isUpdate extra of "remove"; the reopened list is
        // then empty.
        assertEquals("remove", shadowOf(leaving).getResultIntent().getStringExtra("isUpdate"));
        FamilyGroupListActivity after = openList(main);
        TestBackend.waitFor(() -> after.emptyViewLinear.isShown());

        // The creator's group is left with one member row plus the invite entry.
        FamilyGroupMemberManageActivity first = openGroup(openList(login("张三", inviterMobile)), "张三家庭组");
        item(first.findViewById(R.id.recyclerview), "张三");
        assertEquals(2, first.<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount());
    }

    @Test
    public void memberInfoOpensThatMembersHealthData() throws Exception {
        FamilyGroupMemberManageActivity manage = openGroup(openList(groupOfTwo("吴九")), "张三家庭组");
        item(manage.findViewById(R.id.recyclerview), "张三").performClick();
        Intent next = TestBackend.nextStarted(manage);
        assertEquals(FamilyGroupMemberInfoActivity.class.getName(), next.getComponent().getClassName());
        FamilyGroupMemberInfoActivity info = Robolectric.buildActivity(FamilyGroupMemberInfoActivity.class, next).setup().get();
        assertTrue(texts(info.getWindow().getDecorView()).contains("[张三]"));
        info.findViewById(R.id.btn_health_data).performClick();
        Intent health = TestBackend.nextStarted(info);
        assertEquals(HealthDataManageActivity.class.getName(), health.getComponent().getClassName());
        // The health screen gets the tapped member's bean, and the group's F_ID taken from the
        // groupData extra the list passed in.
        FamilyMembers.MemberIDsBean member = (FamilyMembers.MemberIDsBean) health.getSerializableExtra(HealthDataManageActivity.MEMBER_BEAN);
        assertEquals("张三", member.getU_NAME());
        FamilyGroupData group = (FamilyGroupData) groupIntent.getSerializableExtra("groupData");
        assertEquals(group.getF_ID(), health.getStringExtra(HealthDataManageActivity.F_ID));
    }

    @Test
    public void familyPickerReturnsTheChosenMember() throws Exception {
        groupOfTwo("郑十");
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.WEBVIEW_TITLE, "健康档案").putExtra(WebViewActivity.WEBVIEW_URL, "about:blank");
        Activity record = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // Tapping the name on the record page opens the family picker for a result with request
        // code 103.
        record.findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult next = shadowOf(record).getNextStartedActivityForResult();
        assertEquals(FamilyVListActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(103, next.requestCode);
        FamilyVListActivity picker = Robolectric.buildActivity(FamilyVListActivity.class, next.intent).setup().get();
        // Both members are listed before one is chosen.
        item(picker.findViewById(R.id.recyclerview), "郑十");
        item(picker.findViewById(R.id.recyclerview), "张三").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        FamilyVBean chosen = (FamilyVBean) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals("张三", chosen.getMEMBERNAME());
        // The chosen member's ID is the creator's UID as the backend stores it.
        assertEquals(backend.accountsByMobile.get(inviterMobile).info.get("UID").getAsString(), chosen.getID());
    }
}
