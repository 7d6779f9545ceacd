/*
 * Robolectric tests drive the hospital appointment screens end to end against a back end that
 * TestBackend starts before each test. Each test signs a new resident in through the login screen,
 * then walks or jumps into the booking, history, detail and card screens and checks what they
 * show. Screens are built with open() or next(); next() takes the intent the previous screen
 * started, checks its target class and keeps it in started, so a later receiveResult can answer
 * that request. Text lookups poll through TestBackend.waitFor until a matching view is shown, and
 * book() places bookings straight over HTTP so a test can seed its history without the UI.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.HospitalListActivity;
import com.ralbedor.healthserviceresident.activity.LoginActivity;
import com.ralbedor.healthserviceresident.activity.WebViewActivity;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.appointment.ScheduleByDateFragment;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.utils.TmCardManager;
import com.ralbedor.healthserviceresident.vo.appointment.CreateAppiontmentParams;
import com.ralbedor.healthserviceresident.vo.appointment.LoadScheduleParams;
import com.ralbedor.healthserviceresident.widget.popwindow.ChooseCardWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.TimeIntervalWindow;
import com.ralbedor.healthserviceresident.widget.popwindow.UserNoticeDialog;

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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hospital appointments: booking from the home grid, my appointments, cancel, repeat visit, patient cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AppointmentTest {

    /**
     * Resident identity number used for every booking made by book() and for the cards several
     * tests add; the card test's refused number differs from it only in the last character.
     */
    private static final String ID_CARD = "11010519491231002X";

    /**
     * Handle to the back end, used to create accounts in login().
     */
    private BackendServer backend;
    /**
     * Every controller opened by open(), in creation order, so tearDown can destroy them newest
     * first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Set by openDepartments so a test can read what the hospital list started after the
     * departments screen opened.
     */
    private AppointmentHospitalListActivity hospitals;
    /**
     * Set by openSchedules (and directly in the by-date test) so a test can go back to the doctor
     * list and pick another doctor without walking the whole path again.
     */
    private AppointmentDoctorListActivity doctors;
    /** The intent of the screen last opened with next(). */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        // A fresh back end and a fresh app state for each test keep bookings and cards from one
        // test out of the next.
        backend = TestBackend.start();
        TestBackend.freshProcess();
    }

    /** Screens end, so that they leave AppointDataManager. */
    @After
    public void tearDown() {
        // Runs work still posted to the main looper before the screens go, so none of it runs
        // against a destroyed activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Reversing makes the last screen opened the first one paused, stopped and destroyed, the
        // order a back stack unwinds.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no new click before that). */
    private static void click(View view) {
        // Clicks go through performClick so the view's own listener runs, not a direct call into
        // the activity.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and its requests are sent before the test touches it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen the activity starts next, created. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Keeping the intent lets a test later answer the request through receiveResult with the
        // same intent that opened this screen.
        started = TestBackend.nextStarted(from);
        // Fails at once if the app went somewhere else, instead of building the wrong activity
        // from the intent.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    private MainActivity login(String name) throws Exception {
        // A new mobile per login means each test signs in as its own account.
        String mobile = TestBackend.newMobile();
        // The password is passed as the upper-cased MD5 of the plain text.
        AccountEndpoints.createAccount(backend, name, mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        // Asking for a code makes the verification field fill in, so the test never types a code
        // itself.
        click(login.findViewById(R.id.btn_getcode));
        EditText code = login.findViewById(R.id.et_verification_code);
        // Waits until the field holds six characters, the length the login step expects.
        TestBackend.waitFor(() -> code.getText().length() == 6);
        click(login.findViewById(R.id.btn_login));
        return next(login, MainActivity.class);
    }

    private static View find(View root, String text) {
        // A hidden view ends the search for its whole subtree, so text on gone pages, tabs or rows
        // never matches.
        if (!root.isShown()) {
            return null;
        }
        // Only an exact match of the full text counts; a view whose text merely contains the
        // string is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth first, children in index order, so the first shown match in layout order is
        // returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View waitText(Activity activity, String text) throws Exception {
        return waitText(activity.getWindow().getDecorView(), text);
    }

    private static View waitText(View root, String text) throws Exception {
        // A one-slot array lets the polled lambda hand the found view out, since a lambda can only
        // read effectively final locals.
        View[] found = new View[1];
        // The assignment inside the condition keeps the last lookup, so the view returned is the
        // one that ended the wait.
        TestBackend.waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** The list row showing the text, once its list has laid out its latest data. */
    private static View item(View root, String text) throws Exception {
        // Same one-slot holder as in waitText, for the row found by the polled lambda.
        View[] item = new View[1];
        TestBackend.waitFor(() -> {
            View view = find(root, text);
            // Climbs from the matching text to the direct child of its RecyclerView, which is the
            // row a click has to land on.
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            item[0] = view;
            // A row only counts once the adapter has no pending updates and the row maps to an
            // adapter position; an old row still on screen after new data arrived would give
            // NO_POSITION and keep the wait going.
            return view != null && !((RecyclerView) view.getParent()).hasPendingAdapterUpdates()
                    && ((RecyclerView) view.getParent()).getChildAdapterPosition(view) != RecyclerView.NO_POSITION;
        });
        return item[0];
    }

    private static View item(Activity activity, String text) throws Exception {
        return item(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) throws Exception {
        click(item(root, text));
    }

    private static void tap(Activity activity, String text) throws Exception {
        click(item(activity, text));
    }

    private static View listRow(ListView list, String text) throws Exception {
        // Rows of a ListView, unlike item(), are found by climbing until the parent is the list
        // itself.
        View view = waitText(list, text);
        // The climb stops at the row that is a direct child of the list, which is what
        // getPositionForView and findViewById on row fields need.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The content of the popup of that type once it shows. */
    private static View popup(Class<? extends PopupWindow> type) throws Exception {
        // Same one-slot holder pattern, for the popup found by the polled lambda.
        PopupWindow[] popup = new PopupWindow[1];
        // Polls the application's latest popup; a popup of another type, or one not yet showing,
        // keeps the wait going, so a leftover popup from an earlier step does not match.
        TestBackend.waitFor(() -> type.isInstance(popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())
                && popup[0].isShowing());
        return popup[0].getContentView();
    }

    /** The home grid → the hospital, its notice agreed → the departments. */
    private AppointmentDepartmentListActivity openDepartments(MainActivity main, String hospital) throws Exception {
        // The home grid entry is found by its label text, as a row of the grid's RecyclerView.
        tap(main, "预约挂号");
        hospitals = next(main, AppointmentHospitalListActivity.class);
        tap(hospitals, hospital);
        // The departments screen is only started after the notice popup's agree button is clicked.
        click(popup(UserNoticeDialog.class).findViewById(R.id.btn_agree));
        return next(hospitals, AppointmentDepartmentListActivity.class);
    }

    private AppointmentScheduleListActivity openSchedules(AppointmentDepartmentListActivity departments,
                                                          String department, String subDepartment, String doctor) throws Exception {
        // Departments and sub-departments are two lists on one screen; the first tap fills the
        // second list, which the second tap then waits for through item().
        tap(departments, department);
        // The tap is scoped to the sub-department list, so a department with the same label in the
        // other list cannot match.
        tap(departments.mRecyclerViewSubDepart, subDepartment);
        doctors = next(departments, AppointmentDoctorListActivity.class);
        tap(doctors, doctor);
        return next(doctors, AppointmentScheduleListActivity.class);
    }

    private static String day(int days) {
        // ISO form, for example today plus three days as yyyy-MM-dd, the form the schedule
        // parameters carry.
        return LocalDate.now().plusDays(days).toString();
    }

    private static String slot(int days, String noon) {
        // Builds the row label a schedule list shows: the date, a space, the weekday that DateUtil
        // derives from that date, then the half-day in brackets, so slot(0, "上午") names today's
        // morning row.
        return day(days) + " " + DateUtil.getWeek(day(days), "yyyy-MM-dd") + "(" + noon + ")";
    }

    /** Books the sub-period as the signed-in resident, as AppointmentInfoActivity sends it; answers the number. */
    private static String book(String hospital, String doctor, int days, String noon, String period) throws Exception {
        CreateAppiontmentParams params = new CreateAppiontmentParams();
        // The schedule id joins hospital, doctor, the basic ISO date and the half-day with
        // underscores; book("H1", "D03", 3, "AM", "2") sends H1_D03_, then the yyyyMMdd of three
        // days ahead, then _AM, with sub-period 2.
        params.setScheduleID(hospital + "_" + doctor + "_" + LocalDate.now().plusDays(days).format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + noon);
        params.setSubPeriodID(period);
        params.setName("郑三");
        params.setIdNO(ID_CARD);
        params.setMcardNO("YB0009");
        RequestEntity<CreateAppiontmentParams> entity = new RequestEntity<>();
        entity.setReqData(params);
        Request request = new Request.Builder().url(Contants.APIURL.POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT.getUrl())
                .headers(Headers.of(entity.getHeader()))
                .post(RequestBody.create(MediaType.parse("application/json"), entity.getBody())).build();
        // The call is synchronous and uses the same headers and JSON body the entity builds for
        // the app, so the server sees the signed-in resident's booking.
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        // The appointment number is read from RstData.appoint_no; tests then find the history row
        // by this number.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("RstData").get("appoint_no").getAsString();
    }

    private AppointmentHistoryListActivity openMyAppointments(MainActivity main) throws Exception {
        // My appointments is opened from a view on the main screen, not from the home grid.
        click(main.findViewById(R.id.tv_my_archives3));
        return next(main, AppointmentHistoryListActivity.class);
    }

    /** Adds a card on the card screen: the add screen comes prefilled with the resident's name and mobile. */
    private void addCard(ChooseTreatmentCardNewActivity cards, String idCard, String cardNo, boolean isDefault) throws Exception {
        // The add button starts the edit screen; it is taken from the cards screen's started
        // intents and built from that intent.
        click(cards.findViewById(R.id.btn_add_people));
        // Kept so the edit screen's result can be answered with the intent that started it.
        Intent intent = TestBackend.nextStarted(cards);
        EditTreatmentCardActivity edit = open(EditTreatmentCardActivity.class, intent);
        edit.et_id_card.setText(idCard);
        // With no card number the card type is switched instead, through the type popup's list.
        if (cardNo == null) {
            click(edit.findViewById(R.id.rlty_cardType));
            ListView types = popup(ChooseCardWindow.class).findViewById(R.id.listView);
            // Position 1 of the type list is the choice the next line checks the label of.
            types.performItemClick(null, 1, 1);
            assertEquals("无就诊卡", edit.tv_cardType.getText().toString());
        } else {
            edit.et_treat_card.setText(cardNo);
        }
        if (isDefault) {
            click(edit.findViewById(R.id.rlty_set_default));
        }
        click(edit.tvSave);
        // Only a saved card feeds its result back; when the edit screen refuses input, as with a
        // bad identity number, the cards screen gets nothing and its list stays as it was.
        if (shadowOf(edit).getResultCode() == Activity.RESULT_OK) {
            shadowOf(cards).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
    }

    @Test
    public void bookingFromTheHomeGridReachesTheSuccessScreenAndMyAppointments() throws Exception {
        // Each test uses a different resident name, so the name shown on a card or a row
        // identifies this test's data.
        MainActivity main = login("周一");
        AppointmentDepartmentListActivity departments = openDepartments(main, "北辰市第一医院");
        // The right-hand toolbar button opens the booking rules screen.
        click(departments.tvRight);
        AppointmentRulerActivity rules = next(hospitals, AppointmentRulerActivity.class);
        // The rules text has to mention the seven-day booking window.
        assertTrue(rules.tvRule.getText().toString().contains("可预约7天内的号源"));

        AppointmentScheduleListActivity schedules = openSchedules(departments, "内科", "心血管内科", "李秀英");
        assertEquals("心血管内科-李秀英", schedules.toolbarTitle.getText().toString());
        tap(schedules, slot(0, "上午"));
        AppointmentInfoActivity info = next(schedules, AppointmentInfoActivity.class);
        assertEquals("北辰市第一医院", info.tv_hospital.getText().toString());
        assertEquals("普通门诊", info.tv_doctorName.getText().toString());
        assertEquals("5.00元", info.tv_registered_amount.getText().toString());

        // Opens the card chooser; the intent is kept so its result can be fed back into the info
        // screen.
        click(info.findViewById(R.id.rlty_treatPeople));
        Intent chooseIntent = TestBackend.nextStarted(info);
        ChooseTreatmentCardNewActivity cards = open(ChooseTreatmentCardNewActivity.class, chooseIntent);
        // A new account starts with no cards, so the empty view shows.
        assertTrue(cards.emptyViewLinear.isShown());
        // The card is added without making it default; the new row still carries the resident's
        // name, which the next step taps to choose it.
        addCard(cards, ID_CARD, "YB0001", false);
        tap(cards, "周一");
        // Choosing a card finishes the chooser with a result; passing it to the info screen fills
        // name, card type and card number.
        shadowOf(info).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertEquals("周一", info.tv_treatPeople.getText().toString());
        assertEquals("医保卡", info.tv_cardType.getText().toString());
        assertEquals("YB0001", info.tv_cardNO.getText().toString());

        // The time popup lists sub-periods; tapping one puts the half-day and the interval on the
        // info screen.
        click(info.findViewById(R.id.rlty_timeInterval));
        tap(popup(TimeIntervalWindow.class), "08:00-09:00");
        assertEquals("上午 08:00-09:00", info.tv_timeInterval.getText().toString());
        click(info.findViewById(R.id.btn_submit));
        OrderSuccessActivity success = next(info, OrderSuccessActivity.class);
        String number = success.tv_appointmentNumber.getText().toString();
        // The appointment number begins with today's date in yyyyMMdd form.
        assertTrue(number.startsWith(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
        assertEquals("上午 08:00-09:00", success.tvOrderTime.getText().toString());
        assertEquals("YB0001", success.tv_treatmentCard.getText().toString());
        assertEquals("10.00", success.tvMedicalFee.getText().toString());
        // With no map app installed, navigation answers with a toast and starts nothing.
        click(success.findViewById(R.id.btn_navigation));
        assertEquals("请先安装百度地图或高德地图！", ShadowToast.getTextOfLatestToast());
        // Back from the success screen goes to the main screen, not back to the info screen.
        success.onBackPressed();
        assertEquals(MainActivity.class.getName(), TestBackend.nextStarted(success).getComponent().getClassName());

        AppointmentHistoryListActivity history = openMyAppointments(main);
        // The new booking is found in my appointments by its number.
        View record = listRow(history.mPullRefreshListView.getRefreshableView(), number);
        assertEquals("已预约", ((TextView) record.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("周一", ((TextView) record.findViewById(R.id.tv_patient)).getText().toString());
    }

    private AppointmentHistoryDetailActivity openRecord(AppointmentHistoryListActivity history, String number) throws Exception {
        ListView list = history.mPullRefreshListView.getRefreshableView();
        View record = listRow(list, number);
        // performItemClick with the row's position makes the list's item listener open the detail
        // screen for that record.
        list.performItemClick(record, list.getPositionForView(record), 0);
        return next(history, AppointmentHistoryDetailActivity.class);
    }

    @Test
    public void cancellingBeforeTheDeadlineMarksTheBookingCancelledOnce() throws Exception {
        MainActivity main = login("吴二");
        // A booking three days ahead can still be cancelled.
        String number = book("H1", "D03", 3, "AM", "2");
        AppointmentHistoryListActivity history = openMyAppointments(main);
        AppointmentHistoryDetailActivity detail = openRecord(history, number);
        // The detail state arrives from the back end, so the test waits for it before touching the
        // cancel button.
        TestBackend.waitFor(() -> "已预约".equals(detail.tvState.getText().toString()));
        assertEquals("专家号：", detail.tv_registerType.getText().toString());
        assertNotNull(detail.ivQRcode.getDrawable());
        click(detail.btn_cancel_appointment);
        // Cancelling asks for confirmation in a dialog; its submit button sends the cancel.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        TestBackend.waitFor(detail::isFinishing);
        // The detail screen finishes with isCancelOrder set, which tells the history list to
        // refresh.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isCancelOrder", false));
        // started still holds the intent that opened the detail screen, so the history list gets
        // its result through the same request.
        shadowOf(history).receiveResult(started, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        TestBackend.waitFor(() -> "已取消".equals(((TextView) listRow(history.mPullRefreshListView.getRefreshableView(), number)
                .findViewById(R.id.tv_state)).getText().toString()));

        // Opening the cancelled record again checks that no second cancel is offered.
        AppointmentHistoryDetailActivity again = openRecord(history, number);
        TestBackend.waitFor(() -> "已取消".equals(again.tvState.getText().toString()));
        // If the latest dialog is still this one after the click, the cancel button opened no
        // confirmation.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(again.btn_cancel_appointment);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myAppointmentsShowTenAndLoadTheRestOnPullUp() throws Exception {
        MainActivity main = login("杨十");
        // Eleven bookings, three sub-periods per day: i / 3 gives days 1, 1, 1, 2, 2, 2, 3, 3, 3,
        // 4, 4 and i % 3 gives periods 1, 2, 3 in turn, so no two bookings share a day and
        // sub-period.
        for (int i = 0; i < 11; i++) {
            book("H2", "D08", 1 + i / 3, "AM", String.valueOf(1 + i % 3));
        }
        AppointmentHistoryListActivity history = openMyAppointments(main);
        ListView list = history.mPullRefreshListView.getRefreshableView();
        // The first page holds ten records; the adapter counts one item more than the records it
        // shows.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 10);
        // Scrolling to the last position puts the list at its end, where a pull up loads the next
        // page.
        list.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // A press low on the tall screen and a release a thousand pixels higher makes the pull-up
        // gesture.
        history.mPullRefreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        history.mPullRefreshListView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // The second page adds the eleventh record, and the toast that follows says there is
        // nothing more.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1 + 11);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingPastFivePmTheDayBeforeIsRefused() throws Exception {
        MainActivity main = login("冯四");
        // A same-day afternoon booking is already past five in the afternoon of the day before.
        String number = book("H1", "D03", 0, "PM", "1");
        AppointmentHistoryDetailActivity detail = openRecord(openMyAppointments(main), number);
        TestBackend.waitFor(() -> "已预约".equals(detail.tvState.getText().toString()));
        // If the latest dialog stays the same after the click, cancelling was refused before any
        // confirmation; the screen also stays open.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(detail.btn_cancel_appointment);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void repeatVisitOpensTheDoctorsSchedulesExceptAtBeichenPeoplesHospital() throws Exception {
        MainActivity main = login("陈五");
        String first = book("H1", "D05", 1, "AM", "1");
        String people = book("H3", "D02", 1, "AM", "1");
        AppointmentHistoryListActivity history = openMyAppointments(main);
        ListView list = history.mPullRefreshListView.getRefreshableView();
        // A repeat visit from the third hospital's booking only answers with a toast and starts no
        // screen.
        click(listRow(list, people).findViewById(R.id.tv_FZYY));
        assertEquals("北辰市人民医院暂不支持复诊预约", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());

        // From the other hospital's booking, repeat visit starts the schedule list for the same
        // doctor.
        click(listRow(list, first).findViewById(R.id.tv_FZYY));
        Intent intent = TestBackend.nextStarted(history);
        // data2 carries the clinic type and data the schedule parameters with the booked doctor's
        // code.
        assertEquals("专家门诊", intent.getStringExtra("data2"));
        assertEquals("D05", ((LoadScheduleParams) intent.getSerializableExtra("data")).getDoctorCode());
        AppointmentScheduleListActivity schedules = open(AppointmentScheduleListActivity.class, intent);
        assertEquals("普外科-陈明", schedules.toolbarTitle.getText().toString());
        // The clinic type from the intent carries through to the info screen opened from this
        // schedule.
        tap(schedules, slot(0, "下午"));
        assertEquals("专家门诊", next(schedules, AppointmentInfoActivity.class).tv_doctorName.getText().toString());
    }

    @Test
    public void cardScreensRefuseABadIdNumberAndKeepOneDefaultCardPerHospital() throws Exception {
        MainActivity main = login("褚六");
        AppointmentScheduleListActivity schedules = openSchedules(openDepartments(main, "北辰市中医医院"), "外科", "骨科", "杨帆");
        tap(schedules, slot(1, "上午"));
        AppointmentInfoActivity info = next(schedules, AppointmentInfoActivity.class);
        click(info.findViewById(R.id.rlty_cardType));
        ChooseTreatmentCardNewActivity cards = next(info, ChooseTreatmentCardNewActivity.class);
        Intent chooseIntent = started;

        // Refused: the identity number fails the edit screen's check, so the toast shows and no
        // card is added.
        addCard(cards, "110105194912310021", "YB0002", true);
        assertEquals("就诊人身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        // A card without a card number, saved with the no-card type and not as default.
        addCard(cards, ID_CARD, null, false);
        Thread.sleep(1000); // a new card's id is the second it was made
        addCard(cards, "110101198001010010", "YB0004", false);
        Thread.sleep(1000);
        addCard(cards, "110101199003077934", "YB0003", true);
        // Cards are kept per hospital name.
        List<TmCard> saved = TmCardManager.getInstance().getAllCardsByHospital("北辰市中医医院");
        assertEquals(3, saved.size());
        // Only one card is default after two were saved as default: the last one saved, listed
        // first.
        assertTrue(saved.get(0).isDefualt() && !saved.get(1).isDefualt() && !saved.get(2).isDefualt());
        assertEquals("YB0003", saved.get(0).getTreatmentCard());
        // Cards saved for one hospital do not show up under another.
        assertTrue(TmCardManager.getInstance().getAllCardsByHospital("北辰市第一医院").isEmpty());

        // the list refreshes after TmCardManager answers, not while a row is bound: the screen stays alive
        click(item(cards, "YB0004").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        // The row is gone from the screen once the delete is confirmed and the list has refreshed.
        TestBackend.waitFor(() -> find(cards, "YB0004") == null);
        saved = TmCardManager.getInstance().getAllCardsByHospital("北辰市中医医院");
        assertEquals(2, saved.size());
        assertEquals("YB0003", saved.get(0).getTreatmentCard());
        assertFalse(cards.isFinishing());

        // Setting the no-card entry as default moves it to the top of the list and clears the flag
        // on the card that held it.
        click(item(cards, "无就诊卡").findViewById(R.id.rb_set_default));
        // The row's adapter position is read again on every poll until it reaches zero.
        TestBackend.waitFor(() -> cards.mRecyclerView.getChildAdapterPosition(item(cards, "无就诊卡")) == 0);
        assertEquals("默认", ((TextView) item(cards, "无就诊卡").findViewById(R.id.rb_set_default)).getText().toString());
        assertEquals("设置默认", ((TextView) item(cards, "YB0003").findViewById(R.id.rb_set_default)).getText().toString());
        saved = TmCardManager.getInstance().getAllCardsByHospital("北辰市中医医院");
        assertTrue(saved.get(0).isDefualt() && !saved.get(1).isDefualt());
        // Back from the chooser still returns a result, the current default card, which the info
        // screen then shows with its default marker.
        cards.onBackPressed();
        shadowOf(info).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertEquals("无就诊卡", info.tv_cardType.getText().toString());
        assertTrue(info.tvDefault.isShown());
    }

    @Test
    public void aFullSlotCannotBeBooked() throws Exception {
        MainActivity main = login("卫七");
        AppointmentScheduleListActivity full = openSchedules(openDepartments(main, "北辰市第一医院"), "外科", "骨科", "赵磊");
        // The first doctor's schedule list shows two rows, and the first carries the full label.
        TestBackend.waitFor(() -> full.mRecyclerViewPart.getChildCount() == 2);
        assertNotNull(find(full.mRecyclerViewPart.getChildAt(0), "约满"));
        // Tapping a full slot starts nothing.
        tap(full, slot(0, "上午"));
        assertNull(shadowOf(full).getNextStartedActivity());

        // A default card is saved straight through TmCardManager, so the info screen has a patient
        // without visiting the card screens.
        TmCard card = new TmCard();
        card.setTreatmentId("1");
        card.setName("卫七");
        card.setIdCard(ID_CARD);
        card.setType(2);
        card.setDefualt(true);
        TmCardManager.getInstance().createTmCard("北辰市第一医院", card, result -> { });
        // doctors still holds the doctor list from openSchedules, so another doctor is picked
        // without walking back through the menus.
        tap(doctors, "杨帆");
        AppointmentScheduleListActivity schedules = next(doctors, AppointmentScheduleListActivity.class);
        tap(schedules, slot(0, "上午"));
        AppointmentInfoActivity info = next(schedules, AppointmentInfoActivity.class);
        click(info.findViewById(R.id.rlty_timeInterval));
        tap(popup(TimeIntervalWindow.class), "09:00-10:00");
        // Two direct bookings of the same sub-period go in after the interval was picked on the
        // info screen, and the submit that follows is refused as full.
        book("H1", "D06", 0, "AM", "2");
        book("H1", "D06", 0, "AM", "2");
        click(info.findViewById(R.id.btn_submit));
        // The refusal is a toast and the info screen starts no success screen.
        TestBackend.waitFor(() -> "该时段号源已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(info).getNextStartedActivity());

        click(info.findViewById(R.id.rlty_timeInterval));
        // Opened again, the same interval's row carries a second line marking no numbers, and
        // tapping it is refused with a toast.
        tap(popup(TimeIntervalWindow.class), "09:00-10:00\n无号");
        assertEquals("当前时段没有号源，请选择其他时段", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void byDateListsTheDoctorsOfTheChosenDay() throws Exception {
        MainActivity main = login("蒋八");
        AppointmentDepartmentListActivity departments = openDepartments(main, "北辰市中医医院");
        tap(departments.mRecyclerViewSubDepart, "消化内科");
        doctors = next(departments, AppointmentDoctorListActivity.class);
        // Tab 1 shows the by-date page; its view is taken from whichever fragment is a
        // ScheduleByDateFragment.
        doctors.tabLayout.getTabAt(1).select();
        View byDate = null;
        for (Fragment fragment : doctors.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ScheduleByDateFragment) {
                byDate = fragment.getView();
            }
        }
        // Today is not offered as a date on this page.
        assertNull(find(byDate, LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"))));
        tap(byDate, LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM-dd")));
        tap(byDate, "张伟");
        AppointmentScheduleListActivity schedules = next(doctors, AppointmentScheduleListActivity.class);
        // The chosen day reaches the schedule list as SC_Date in yyyy-MM-dd form.
        assertEquals(day(3), ((LoadScheduleParams) started.getSerializableExtra("data")).getSC_Date());
        waitText(schedules, slot(3, "上午"));
        // Only the chosen day's slots are listed, not those of other days.
        assertNull(find(schedules, slot(1, "上午")));
    }

    @Test
    public void hospitalListsFindHospitalsByChineseOrPinyinAndOpenTheDetailPage() throws Exception {
        MainActivity main = login("沈九");
        tap(main, "预约挂号");
        AppointmentHospitalListActivity booking = next(main, AppointmentHospitalListActivity.class);
        // The booking list shows some hospitals but not the one the general hospital list shows
        // below.
        waitText(booking, "北辰市第一医院");
        assertNull(find(booking, "北辰市妇幼保健院"));
        // Typing into the search box fills a separate search list, which holds exactly one
        // hospital for this text.
        booking.et_searchText.setText("人民");
        waitText(booking.mRecyclerViewSearch, "北辰市人民医院");
        assertEquals(1, booking.mRecyclerViewSearch.getAdapter().getItemCount());

        tap(main, "医院列表");
        HospitalListActivity list = next(main, HospitalListActivity.class);
        waitText(list, "北辰市妇幼保健院");
        ((EditText) list.findViewById(R.id.et_searchText)).setText("bcszy");
        RecyclerView search = list.findViewById(R.id.recyclerview_hospital_search);
        tap(search, "北辰市中医医院");
        assertEquals(1, search.getAdapter().getItemCount());
        // Tapping a search result opens a web page for that hospital.
        Intent detail = TestBackend.nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        String url = detail.getStringExtra(WebViewActivity.WEBVIEW_URL);
        // The URL is fetched directly, and the page it returns has to name the hospital.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("北辰市中医医院"));
    }
}
