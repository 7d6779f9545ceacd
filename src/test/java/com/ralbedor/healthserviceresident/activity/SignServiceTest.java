/*
 * Exercises the family-doctor signing screens against the test backend, which setUp starts before
 * every test. Residents are made through loginWithRecord, which logs in and saves a personal
 * record through the home screen so each screen under test starts from a saved record. The tests
 * cover the team list (grouping by street, search by pinyin initials or Chinese text, detail
 * pages), choosing household members while the householder stays checked, and the sign-fee SMS
 * code, which is read back from AccountEndpoints by reflection.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.record_manage.AddPersonalRecordActivity;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.utils.CommonRequestUtil;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup.MembersBean;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import localbackend.AccountEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family-doctor teams, household members to sign, the sign-fee SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SignServiceTest {

    @After
    public void tearDown() {
        SignSteps.finish();
    }

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /**
     * Reads the TextView with the given id under item as a String; a non-TextView id would throw
     * ClassCastException.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Logs in, opens the record form from the home tile and saves a record on the given road; seq
     * goes to SignSteps.idNo, and the tests pass different values (11, 12, 13) for different
     * residents.
     */
    private static MainActivity loginWithRecord(String name, String mobile, int seq, String road) throws Exception {
        MainActivity main = SignSteps.login(name, mobile);
        AddPersonalRecordActivity record = SignSteps.open(AddPersonalRecordActivity.class,
                SignSteps.openFromHome(main, "新建个人档案"));
        SignSteps.fillRecord(record, name, SignSteps.idNo(seq), mobile, "玉春园社区居委会", road);
        SignSteps.saveRecord(record);
        return main;
    }

    @Test
    public void teamsAreGroupedByStreetSearchableAndOpenTheirDetail() throws Exception {
        String mobile = SignSteps.newAccount("陈玉梅");
        MainActivity main = loginWithRecord("陈玉梅", mobile, 11, "红旗里");
        // Refreshes the user info and waits until its JzdXng is non-empty before opening the team
        // list, whose street header is checked next.
        LoginManager.getInstance().makeUserInfo();
        TestBackend.waitFor(() -> !UserSession.getInstance().getUserInfo().getJzdXng().isEmpty());

        DoctorsGroupListForShowActivity list = SignSteps.open(DoctorsGroupListForShowActivity.class,
                SignSteps.openFromHome(main, "家庭医生签约"));
        RecyclerView teams = list.findViewById(R.id.recyclerview_doctors_team);
        // Three teams are expected: two on the first street and one on a second.
        TestBackend.waitFor(() -> teams.getChildCount() == 3);
        assertTrue(list.tv_street.getText().toString().startsWith("您所属"));
        assertTrue(list.tv_street.getText().toString().endsWith("北辰区果园新村街道"));
        View first = teams.getChildAt(0);
        assertEquals("北辰区果园新村街道", text(first, R.id.tv_group_name));
        assertEquals("果园新村家庭医生一团队", text(first, R.id.tv_team_name));
        assertEquals("负责人：张伟　已签约126人", text(first, R.id.tv_team_area));
        // The second team shares the first team's street, so its street header row is gone; the
        // third starts a new street and shows its own header.
        assertEquals(View.GONE, teams.getChildAt(1).findViewById(R.id.rlty_group_name).getVisibility());
        assertEquals("北辰区集贤里街道", text(teams.getChildAt(2), R.id.tv_group_name));

        // touching the search box keeps the list aside; pinyin initials or Chinese text filter it; cancel restores it
        long now = SystemClock.uptimeMillis();
        list.et_searchText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        list.et_searchText.setText("jxl");
        // A short idle lets the filter run before the adapter is counted; the same pause follows
        // each search change and the cancel.
        TestBackend.idleFor(100);
        assertEquals(1, teams.getAdapter().getItemCount());
        assertEquals("集贤里家庭医生团队", text(teams.getChildAt(0), R.id.tv_team_name));
        list.et_searchText.setText("二团队");
        TestBackend.idleFor(100);
        assertEquals("果园新村家庭医生二团队", text(teams.getChildAt(0), R.id.tv_team_name));
        list.tvCancel.performClick();
        TestBackend.idleFor(100);
        assertEquals(3, teams.getAdapter().getItemCount());

        // Takes the bean behind the first row straight from the adapter; nextStarted then reads
        // the intent that start() fired from the list.
        SignServiceGroup team = ((DoctorsGroupListForShowActivity.MyCommonAdapter) teams.getAdapter()).getDatas().get(0);
        DoctorGroupDetailActivity.start(list, team);
        DoctorGroupDetailActivity detail = SignSteps.open(DoctorGroupDetailActivity.class, TestBackend.nextStarted(list));
        assertEquals("果园新村家庭医生一团队", detail.tv_groupName.getText().toString());
        assertEquals("果园新村街道", detail.tv_serviceArea.getText().toString());
        assertTrue(detail.tv_introduct.getText().toString().startsWith("负责玉春园"));
        // The second team has no introduction, so its detail page shows the placeholder text.
        DoctorGroupDetailActivity.start(list, ((DoctorsGroupListForShowActivity.MyCommonAdapter) teams.getAdapter()).getDatas().get(1));
        detail = SignSteps.open(DoctorGroupDetailActivity.class, TestBackend.nextStarted(list));
        assertEquals("暂无简介", detail.tv_introduct.getText().toString());
    }

    @Test
    public void choosingHouseholdMembersKeepsTheHouseholderChecked() throws Exception {
        // Both residents live on the same road; the householder logs in last, so the chooser runs
        // under that session.
        String masterMobile = SignSteps.newAccount("褚国庆");
        loginWithRecord("褚国庆", masterMobile, 12, "朝阳里");
        String memberMobile = SignSteps.newAccount("褚小雨");
        loginWithRecord("褚小雨", memberMobile, 13, "朝阳里");

        MainActivity main = SignSteps.login("褚国庆", masterMobile);
        String uid = UserSession.getInstance().getUserInfo().getUID();
        ChoosePeopleActivity.startForResult(main, uid, "PACKAGE_SIGN_FORM_FAMILY", 7, null);
        Intent start = TestBackend.nextStarted(main);
        ChoosePeopleActivity choose = SignSteps.open(ChoosePeopleActivity.class, start);
        ListView people = choose.findViewById(R.id.listView);
        // Both residents are expected, the householder first with relationship 户主 and already
        // checked.
        TestBackend.waitFor(() -> people.getCount() == 2);
        MembersBean master = (MembersBean) people.getItemAtPosition(0);
        assertEquals("褚国庆", master.getUserName());
        assertEquals("户主", master.getRelationship());
        assertTrue(((CheckBox) people.getAdapter().getView(0, null, people).findViewById(R.id.cb_checked)).isChecked());
        assertFalse(((CheckBox) people.getAdapter().getView(1, null, people).findViewById(R.id.cb_checked)).isChecked());

        // Clicking the householder must not uncheck it; the member starts unchecked, and three
        // clicks toggle it on, off, on, so it ends checked.
        people.performItemClick(null, 0, 0);
        people.performItemClick(null, 1, 1);
        people.performItemClick(null, 1, 1);
        people.performItemClick(null, 1, 1);
        assertTrue(master.isChecked());
        // Confirming returns RESULT_OK with the chosen members (householder first) and the
        // householder id as extras.
        choose.btnSure.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        List<MembersBean> chosen = (List<MembersBean>) result.getSerializableExtra(ChoosePeopleActivity.EXTRA_KEY_ADD_PEOPLE);
        assertEquals(2, chosen.size());
        assertEquals("褚国庆", chosen.get(0).getUserName());
        assertEquals("褚小雨", chosen.get(1).getUserName());
        assertEquals(uid, result.getStringExtra(ChoosePeopleActivity.EXTRA_KEY_ADD_HOUSERMASTERID));
    }

    @Test
    public void theSignFeeCodeIsSentForAValidMobileOnly() throws Exception {
        String mobile = SignSteps.newAccount("蒋华");
        SignSteps.login("蒋华", mobile);
        // takeCode is private, so it is looked up by reflection and made accessible; invoking it
        // with a null target works only because it is static.
        Method takeCode = AccountEndpoints.class.getDeclaredMethod("takeCode", String.class, String.class);
        takeCode.setAccessible(true);
        // A seven-digit number fails the mobile format check and is expected to raise the
        // format-error toast.
        CommonRequestUtil.RequestCaptchaForPaySignFee("1380013");
        SignSteps.toast("手机号码格式不正确");
        CommonRequestUtil.RequestCaptchaForPaySignFee(mobile);
        // Polls until a six-character code is stored under SocialPay for this mobile, which shows
        // the request reached the backend.
        TestBackend.waitFor(() -> {
            String code = (String) takeCode.invoke(null, "SocialPay", mobile);
            return code != null && code.length() == 6;
        });
    }
}
