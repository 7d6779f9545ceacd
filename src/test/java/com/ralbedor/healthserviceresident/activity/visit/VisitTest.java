/*
 * Robolectric tests for the follow-up history list and the screen that rates a follow-up, run
 * against a local backend started before each test. Each test logs in a new account whose history
 * holds two follow-ups, waits for both rows, then rates one and checks the result by pausing and
 * resuming the list and waiting for its "rated" label. The first test enters through the home
 * shortcut and a row tap, covering the empty-rating refusal, a second rating refused from a screen
 * opened earlier, and the read-only view of a rated follow-up. The second enters through a system
 * notice carrying a follow-up id, including an id the backend does not know.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.vo.VisitHistoryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The follow-up list and rating a follow-up (three stars and a comment, once), also from its notice. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    @Before
    public void setUp() throws Exception {
        // The returned backend handle is not kept; this class checks outcomes only through the
        // screens.
        TestBackend.start();
    }

    @After
    public void tearDown() {
        SignSteps.finish();
    }

    /**
     * Indexes laid-out child views, not adapter positions, so it relies on both rows being on
     * screen.
     */
    private static String rated(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_isEvaluate)).getText().toString();
    }

    @Test
    public void aFollowUpRatedWithThreeStarsAndACommentIsStoredAndShowsAsRated() throws Exception {
        MainActivity main = SignSteps.login("秦桂英", SignSteps.newAccount("秦桂英"));
        main.findViewById(R.id.tv_my_archives4).performClick();
        Intent start = TestBackend.nextStarted(main);
        assertEquals(VisitHistoryActivity.class.getName(), start.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the intent the home
        // shortcut started.
        ActivityController<VisitHistoryActivity> history = Robolectric.buildActivity(VisitHistoryActivity.class, start).setup();
        RecyclerView list = history.get().findViewById(R.id.recyclerview);
        // Rows arrive asynchronously, so the test waits until both are laid out.
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        assertEquals("高血压患者随访服务记录表", ((TextView) list.getChildAt(0).findViewById(R.id.tv_formName)).getText().toString());
        assertEquals("未评价", rated(list, 0));

        list.getChildAt(0).performClick();
        Intent evaluate = TestBackend.nextStarted(history.get());
        VisitEvaluateActivity first = SignSteps.open(VisitEvaluateActivity.class, evaluate);
        // Both screens are opened from the same intent before any rating, so the second still
        // shows the follow-up as unrated when it later tries to submit.
        VisitEvaluateActivity again = SignSteps.open(VisitEvaluateActivity.class, evaluate);
        assertTrue(first.et_evaluate_info.getHint().toString().startsWith("家庭医生张伟于"));
        first.et_evaluate_info.setText("医生很耐心");
        first.starBar_quality.setStarMark(5);
        first.starBar_manner.setStarMark(4);
        // With efficiency left unset the commit is refused, even though quality, manner and the
        // comment are filled.
        first.btn_commit.performClick();
        SignSteps.toast("随访评价不能为空");
        // 4.3 is read back as 5 on the rated screen below, so the value is rounded up somewhere
        // between saving and showing.
        first.starBar_efficiency.setStarMark(4.3f);
        first.btn_commit.performClick();
        SignSteps.toast("随访评价成功");
        assertTrue(first.isFinishing());

        // a screen opened before the rating cannot rate it a second time
        again.et_evaluate_info.setText("再评一次");
        again.starBar_quality.setStarMark(1);
        again.starBar_manner.setStarMark(1);
        again.starBar_efficiency.setStarMark(1);
        again.btn_commit.performClick();
        SignSteps.toast("该随访已评价");
        // A refused commit leaves the screen open, unlike the successful one.
        assertFalse(again.isFinishing());

        // The list reloads its data on resume; this is what makes the new label appear.
        history.pause().resume();
        TestBackend.waitFor(() -> "已评价".equals(rated(list, 0)));
        assertEquals("未评价", rated(list, 1));
        list.getChildAt(0).performClick();
        VisitEvaluateActivity shown = SignSteps.open(VisitEvaluateActivity.class, TestBackend.nextStarted(history.get()));
        // A rated follow-up opens read-only: the commit button is hidden, the comment is disabled
        // and the stars show the stored values.
        assertEquals(View.GONE, shown.btn_commit.getVisibility());
        assertEquals("家庭医生 张伟 的随访", shown.tv_visit_title.getText().toString());
        assertEquals(5f, shown.starBar_quality.getStarMark(), 0);
        assertEquals(4f, shown.starBar_manner.getStarMark(), 0);
        assertEquals(5f, shown.starBar_efficiency.getStarMark(), 0);
        assertEquals("医生很耐心", shown.et_evaluate_info.getText().toString());
        assertFalse(shown.et_evaluate_info.isEnabled());
    }

    @Test
    public void aFollowUpNoticeOpensTheRatingByItsId() throws Exception {
        MainActivity main = SignSteps.login("尤宝华", SignSteps.newAccount("尤宝华"));
        ActivityController<VisitHistoryActivity> history = Robolectric.buildActivity(VisitHistoryActivity.class,
                SignSteps.openFromHome(main, "随访记录")).setup();
        RecyclerView list = history.get().findViewById(R.id.recyclerview);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        // The second row's data is read from the adapter only to obtain its id for the notice
        // below.
        VisitHistoryBean second = ((CommonAdapter<VisitHistoryBean>) list.getAdapter()).getDatas().get(1);

        // The notice body is JSON with an FvId field; tapping the newest notice opens the rating
        // screen for that follow-up.
        SignSteps.pushSys("notify_sys_fv_info", "请对本次随访进行评价", "{\"FvId\":\"" + second.getId() + "\"}");
        VisitEvaluateActivity byId = SignSteps.open(VisitEvaluateActivity.class, SignSteps.tapNewestNotice(main));
        // The screen loads the follow-up by id asynchronously; the hint names a different doctor
        // than the first row's, showing the second follow-up was loaded.
        TestBackend.waitFor(() -> byId.et_evaluate_info.getHint() != null
                && byId.et_evaluate_info.getHint().toString().startsWith("家庭医生王强于"));
        byId.et_evaluate_info.setText("随访及时");
        byId.starBar_quality.setStarMark(3);
        byId.starBar_manner.setStarMark(3);
        byId.starBar_efficiency.setStarMark(3);
        byId.btn_commit.performClick();
        SignSteps.toast("随访评价成功");
        history.pause().resume();
        TestBackend.waitFor(() -> "已评价".equals(rated(list, 1)));

        SignSteps.pushSys("notify_sys_fv_info", "请对本次随访进行评价", "{\"FvId\":\"FV99999999\"}");
        SignSteps.open(VisitEvaluateActivity.class, SignSteps.tapNewestNotice(main));
        // An id the backend does not know produces a not-found message instead of a rating form.
        SignSteps.toast("随访记录不存在");
    }
}
