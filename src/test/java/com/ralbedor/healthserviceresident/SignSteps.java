package com.ralbedor.healthserviceresident;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nimlib.sdk.msg.MsgServiceObserveImpl;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.LoginActivity;
import com.ralbedor.healthserviceresident.activity.NotificationActivity;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import localbackend.AccountEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests share: log in, open a home-grid entry, fill in a personal record, push and open a notice. */
public final class SignSteps {

    /**
     * Holds static steps only.
     */
    private SignSteps() {
    }

    /** A new account with that name and a fresh mobile. */
    public static String newAccount(String name) throws Exception {
        String mobile = TestBackend.newMobile();
        // The backend stores the password as the uppercase MD5 hex of "abc123". Login itself goes
        // by SMS code.
        AccountEndpoints.createAccount(TestBackend.start(), name, mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        return mobile;
    }

    /** Logs in with an SMS code as StartTest does, and returns the main screen. */
    public static MainActivity login(String name, String mobile) throws Exception {
        // Clears session and splash state first, so an earlier test's login cannot carry over.
        TestBackend.freshProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        EditText code = login.findViewById(R.id.et_verification_code);
        // The test never types the code. It waits until the screen has filled in all six
        // characters.
        TestBackend.waitFor(() -> code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = TestBackend.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps the home-grid entry of that name. */
    public static void tapHome(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Only rows that are laid out as children are searched.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // The name is used as a regex fragment. It matches alone or with a count such as
            // "消息通知(3)", so names with regex metacharacters need escaping.
            if (((TextView) item.findViewById(R.id.tv_module_name)).getText().toString().matches(name + "(\\(\\d+\\))?")) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no home entry " + name);
    }

    /** Taps the home-grid entry of that name and returns the intent it starts. */
    public static Intent openFromHome(MainActivity main, String name) throws Exception {
        tapHome(main, name);
        return TestBackend.nextStarted(main);
    }

    /** A custom notification as NetEase delivers it; MyNotificationManager stores it 500 ms later. */
    public static void push(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(fromAccount);
        notification.setSessionId(fromAccount);
        notification.setContent(content);
        MsgServiceObserveImpl.receive(notification);
        // Advances the looper past the 500 ms delay before the notice is stored.
        TestBackend.idleFor(600);
    }

    /** A system notice (from mandala_sys) of that type, text and params. */
    public static void pushSys(String type, String text, String params) {
        // Params goes in unquoted, so it must be JSON text. Type and text are not escaped, so they
        // must hold no quotes or backslashes.
        push("mandala_sys", "{\"Type\":\"" + type + "\",\"Text\":\"" + text + "\",\"Params\":" + params + "}");
    }

    /** Opens 消息通知 from the home grid, taps its newest notice (the last row) and returns what that starts. */
    public static Intent tapNewestNotice(MainActivity main) throws Exception {
        ActivityController<NotificationActivity> centre = Robolectric.buildActivity(NotificationActivity.class,
                openFromHome(main, "消息通知")).setup();
        RecyclerView list = centre.get().findViewById(R.id.recyclerview);
        // A tall layout makes every row a child, including the newest at the end. Unlaid-out rows
        // would not be children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent next = TestBackend.nextStarted(centre.get());
        centre.pause(); // covered by what it opened, it stops marking later notices read
        return next;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once when the intent targets another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A valid 18-digit resident ID number, born 1950-01-01, with sequence number seq (0-999). */
    public static String idNo(int seq) {
        // 14 fixed digits containing the birth date 19500101, plus a 3-digit sequence, give 17
        // digits. A seq outside 0-999 breaks that length.
        String body = String.format("12011319500101%03d", seq);
        // These are the MOD 11-2 check weights of the resident ID standard.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // For seq 0 the sum is 105, and 105 % 11 = 6 picks '6', giving "120113195001010006".
        return body + "10X98765432".charAt(sum % 11);
    }

    /**
     * The view is looked up inside the row layout, so rows can share a view id.
     */
    public static void setText(Activity screen, int layoutId, int viewId, String text) {
        ((TextView) screen.findViewById(layoutId).findViewById(viewId)).setText(text);
    }

    public static String text(Activity screen, int layoutId, int viewId) {
        return ((TextView) screen.findViewById(layoutId).findViewById(viewId)).getText().toString();
    }

    /** Chooses one item per level in the address selector dialog that is showing. */
    public static void chooseAddress(String... names) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first ListView in the dialog's view tree.
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        for (String name : names) {
            // An array so the lambda can record the match. If a name appears twice, the last one
            // wins.
            int[] position = {-1};
            // Each level's items may arrive only after the previous choice, so this waits until
            // the name is listed.
            TestBackend.waitFor(() -> {
                for (int i = 0; i < list.getCount(); i++) {
                    if (name.equals(list.getItemAtPosition(i))) {
                        position[0] = i;
                    }
                }
                return position[0] >= 0;
            });
            list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
        }
    }

    /**
     * Depth-first search that returns the first view of that type, or null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row that opens an item list (sex, yes/no) and chooses the item at that position. */
    public static void chooseItem(Activity screen, int layoutId, int position) {
        screen.findViewById(layoutId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(position);
    }

    /** Fills in the new-record screen: name, sex 男, birthday in 1950, ID, phone, residence, local household 是. */
    public static void fillRecord(Activity screen, String name, String idNo, String mobile, String committee,
                                  String road) throws Exception {
        setText(screen, R.id.name_layout, R.id.item_detail, name);
        // Item 0 is 男.
        chooseItem(screen, R.id.sex_layout, 0);
        screen.findViewById(R.id.birthday_layout).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = picker.getContentView().findViewById(R.id.year);
        // The index counts from 100 years before the current year, so it lands on 1950 whatever
        // year the test runs in.
        year.setCurrentItem(1950 - Calendar.getInstance().get(Calendar.YEAR) + 100);
        picker.getContentView().findViewById(R.id.submit).performClick();
        setText(screen, R.id.idcard_no_layout, R.id.et_id_card, idNo);
        // The mobile row's input also has the id et_id_card.
        setText(screen, R.id.mobile_layout, R.id.et_id_card, mobile);
        screen.findViewById(R.id.residential_address_layout).performClick();
        chooseAddress("天津市", "天津市", "北辰区", "果园新村街道", committee);
        setText(screen, R.id.residential_road_layout, R.id.item_detail, road);
        setText(screen, R.id.residential_building_number_layout, R.id.item_detail, "3");
        setText(screen, R.id.residential_house_number_layout, R.id.item_detail, "101");
        // Item 0 is 是.
        chooseItem(screen, R.id.is_local_household_layout, 0);
    }

    /** Saves the record and confirms the success notice; returns what the screen starts then. */
    public static Intent saveRecord(Activity screen) throws Exception {
        // Runs posted work first, such as ButterKnife's click re-enable, so the save click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> {
            PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Waits for the popup with a confirm button, because the birthday picker may still be
            // the latest popup.
            return notice != null && notice.isShowing() && notice.getContentView().findViewById(R.id.tv_sure) != null;
        });
        View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("实名建档成功。", ((TextView) notice.findViewById(R.id.tv_noticeContent)).getText().toString());
        notice.findViewById(R.id.tv_sure).performClick();
        return TestBackend.nextStarted(screen);
    }

    /**
     * Runs what the main looper still holds, as a test's end would drop it: ButterKnife re-enables clicks (one static
     * flag for all screens) by a posted runnable, so a click left pending would block every later click.
     */
    public static void finish() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with that text. */
    public static void toast(String text) throws Exception {
        TestBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Runs what the toast left posted, so the next step starts from an idle looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
