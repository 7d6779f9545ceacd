/*
 * Drives the elderly constitution questionnaire end to end under Robolectric. A new account signs
 * in, and the test opens the assessment menu from home and answers the 33 questions in a chosen
 * pattern. It then checks the ranked result, the constitution detail and the retake entry. The
 * helpers row, answer and text read and tap RecyclerView rows, which may not be bound yet when
 * asked for. Each screen is started from the intent the previous screen fired, so the test follows
 * the same path a user's taps take.
 */
package com.ralbedor.healthserviceresident.activity.constitution;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.ConstitutionTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The health-assessment menu, the elderly constitution questionnaire, its result and the constitution detail. */
@RunWith(RobolectricTestRunner.class)
public class ConstitutionTest {

    /**
     * The five option buttons of one question row, in answer order, so answer(..., 4) taps
     * constitution_five and answer(..., 0) taps constitution_one.
     */
    private static final int[] OPTIONS = {R.id.constitution_one, R.id.constitution_two, R.id.constitution_three,
            R.id.constitution_four, R.id.constitution_five};

    @After
    public void tearDown() {
        SignSteps.finish();
    }

    /**
     * Scrolling alone does not bind a holder until a layout pass runs, so the helper idles the
     * looper 20 ms at a time and polls until the adapter position has a holder. The one-element
     * array lets the lambda hand the holder out.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        TestBackend.waitFor(() -> {
            TestBackend.idleFor(20);
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0].itemView;
    }

    /**
     * The question is a zero-based adapter position and the option an index into OPTIONS.
     */
    private static void answer(RecyclerView questions, int question, int option) throws Exception {
        row(questions, question).findViewById(OPTIONS[option]).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void answeringEveryQuestionGivesTheScoredConstitutionsAndAnUnansweredOneIsRefused() throws Exception {
        TestBackend.start();
        MainActivity main = SignSteps.login("何凤英", SignSteps.newAccount("何凤英"));
        ConstitutionTestActivity menu = SignSteps.open(ConstitutionTestActivity.class, SignSteps.openFromHome(main, "健康评估"));
        RecyclerView entries = menu.findViewById(R.id.recyclerview);
        row(entries, 1).performClick();
        // The second menu entry starts no screen; only entry 0 leads to the questionnaire.
        assertNull(shadowOf(menu).getNextStartedActivity());
        row(entries, 0).performClick();
        ConstitutionTestListActivity test = SignSteps.open(ConstitutionTestListActivity.class, TestBackend.nextStarted(menu));
        RecyclerView questions = test.findViewById(R.id.recyclerview_constitution);
        assertEquals(33, questions.getAdapter().getItemCount());
        assertEquals("您精力充沛吗？（指精神头足，乐于做事）", text(row(questions, 0), R.id.tv_questionTitle));

        // With nothing answered, submitting is refused and the toast names the first unanswered
        // question, counted from 1.
        test.btnSubmit.performClick();
        SignSteps.toast("请先选择第1道题");
        // 阳虚质's questions (11, 12, 13, 29) answered 总是, every other one 没有: 阳虚质 20, 平和质 17, the rest 4
        for (int i = 0; i < 32; i++) {
            // Positions are zero-based, so 10, 11, 12 and 28 are questions 11, 12, 13 and 29;
            // option 4 is 总是 and option 0 is 没有.
            answer(questions, i, i == 10 || i == 11 || i == 12 || i == 28 ? 4 : 0);
        }
        test.btnSubmit.performClick();
        // With positions 0 to 31 answered, the refusal names question 33, so the check finds the
        // first gap in order.
        SignSteps.toast("请先选择第33道题");
        answer(questions, 32, 0);
        test.btnSubmit.performClick();
        Intent resultStart = TestBackend.nextStarted(test);
        // The result screen receives the ranked constitution names, with the main one first and
        // then the secondary ones.
        assertEquals(Arrays.asList("阳虚质", "平和质"), resultStart.getStringArrayListExtra("data"));

        ConstitutionResultActivity result = SignSteps.open(ConstitutionResultActivity.class, resultStart);
        RecyclerView results = result.findViewById(R.id.recyclerview_constitution);
        // In the result list, position 1 holds the main constitution, position 2 a secondary one,
        // and position 3 restarts the test.
        View main1 = row(results, 1);
        assertEquals("当前体质：", text(main1, R.id.tv_title));
        assertEquals("阳虚质", text(main1, R.id.tv_name));
        assertEquals("阳气不足，以畏寒怕冷、手足不温等虚寒表现为主要特征。", text(main1, R.id.tv_content));
        assertEquals("次要体质：", text(row(results, 2), R.id.tv_title));
        assertEquals("平和质", text(row(results, 2), R.id.tv_name));

        // The footer of the main row opens the detail screen for that constitution.
        row(results, 1).findViewById(R.id.tv_foot).performClick();
        ConstitutionInfoActivity info = SignSteps.open(ConstitutionInfoActivity.class, TestBackend.nextStarted(result));
        assertEquals("阳虚质体质", info.tvName.getText().toString());
        assertEquals("饮食调养", text(info.findViewById(R.id.ll_dietRehabilitation), R.id.tv_title));
        org.junit.Assert.assertTrue(text(info.findViewById(R.id.ll_dietRehabilitation), R.id.tv_content).contains("羊肉"));

        row(results, 3).performClick();
        assertEquals(ConstitutionTestListActivity.class.getName(),
                TestBackend.nextStarted(result).getComponent().getClassName());
    }
}
