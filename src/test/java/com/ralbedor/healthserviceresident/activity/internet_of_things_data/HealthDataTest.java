/*
 * Exercises the health data hub and its input, history and picker screens under Robolectric,
 * against a local backend replacement with a fresh account per test. Most tests sign in through
 * the login screen, open HealthDataManageActivity from the home grid, the home shortcut or
 * directly, and then read a tab's newest-value views and the Y values of its charts. Readings
 * reach the backend in two ways. One is an input screen started from a tab, whose result
 * returnToHub hands back to the hub. The other is api(), which calls the backend's /api/ endpoints
 * with the account's token in a "Bear" header. From the readings used here, tab 0 is blood
 * pressure, 1 blood sugar, 2 heart rate, 3 to 5 the bracelet's saturation, respiratory rate and
 * temperature, and 6 the heart spectrum. Each tap goes through click so that the main looper runs
 * between taps.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.activity.LoginActivity;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForBeiChen;
import com.ralbedor.healthserviceresident.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.widget.popwindow.WeekPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kankan.wheel.widget.WheelView;
import localbackend.AccountEndpoints;
import localbackend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health data: the hub's tabs with latest values and charts, manual entry, history, test span, pickers, member switch. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataTest {

    /**
     * The colours the screens give an out-of-range value and a normal one; tests compare them with
     * a span's colour or a text colour.
     */
    private static final int RED = Color.parseColor("#FF2524"), BLACK = Color.parseColor("#111111");

    private BackendServer backend;
    /**
     * The signed-in user, created anew in setUp; api() and uploadBp act as this account or as
     * another one passed in.
     */
    private BackendServer.Account account;
    /**
     * Set by startInput so that returnToHub can deliver the input screen's result to that same
     * request.
     */
    private Intent inputRequest;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.freshProcess();
        // process-wide state of the health screens, as a new process has it
        HealthDataManager.getInstance().clearAllCallback();
        // The password is stored as upper-case MD5 hex, and login() reads the name and mobile back
        // from this account.
        account = AccountEndpoints.createAccount(backend, "周健", TestBackend.newMobile(), AlgorithmUtil.MD5("abc123").toUpperCase());
    }

    @After
    public void tearDown() {
        // lets ButterKnife's click debouncer, which is process-wide, take clicks again
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; ButterKnife takes the next one after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in by code: the code field fills itself, and once it holds six characters the login
     * tap starts MainActivity.
     */
    private MainActivity login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(account.info.get("Name").getAsString());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(account.mobile());
        click(login.findViewById(R.id.btn_getcode));
        EditText code = login.findViewById(R.id.et_verification_code);
        TestBackend.waitFor(() -> code.getText().length() == 6);
        click(login.findViewById(R.id.btn_login));
        return Robolectric.buildActivity(MainActivity.class, TestBackend.nextStarted(login)).setup().get();
    }

    /**
     * Item 0 of the main pager must be the attached home fragment, since callers use its view.
     */
    private static MergedModuleFragmentForBeiChen homeTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        return (MergedModuleFragmentForBeiChen) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Signs in, taps "健康管理" on the home grid and shows the given tab of the hub. */
    private HealthDataManageActivity openHub(int tab) throws Exception {
        MainActivity main = login();
        RecyclerView grid = homeTab(main).getView().findViewById(R.id.recyclerview);
        // Only the grid's laid-out children are searched, so the health item must be on screen;
        // each child with that name is tapped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_module_name);
            if ("健康管理".equals(name.getText().toString())) {
                click(grid.getChildAt(i));
            }
        }
        Intent intent = TestBackend.nextStarted(main);
        assertEquals(HealthDataManageActivity.class.getName(), intent.getComponent().getClassName());
        HealthDataManageActivity hub = Robolectric.buildActivity(HealthDataManageActivity.class, intent).setup().get();
        // Tab 0 is the default, so no switch is needed; false switches without animation, so the
        // page is current at once.
        if (tab != 0) {
            hub.viewPager.setCurrentItem(tab, false);
        }
        // Lets the hub's first requests and layout run before callers read the page.
        TestBackend.idleFor(600);
        return hub;
    }

    private static View page(HealthDataManageActivity hub, int tab) {
        // Returns the view of the attached tab fragment; it is null if the tab has not been
        // created.
        return ((FragmentPagerAdapter) hub.viewPager.getAdapter()).getItem(tab).getView();
    }

    private static TextView newest(View page, int id) {
        return page.findViewById(R.id.newest_data_layout).findViewById(id);
    }

    private static int colorOf(TextView text) {
        // The text must be a Spanned with at least one foreground colour span; only the first
        // span's colour is returned.
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }

    /** The Y values of a chart's first line, page 0 day, 1 week, 2 month; null while it shows "no data". */
    private static List<Float> chart(View page, int chartPage) {
        ViewPager pager = page.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        Fragment chartFragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(chartPage);
        LineChart chart = chartFragment.getView().findViewById(R.id.chart);
        // The chart is hidden while its page shows the no-data view, so visibility tells an empty
        // chart from one with data.
        if (chart.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the first data set is read; in blood pressure that holds the systolic values, 150
        // in the first test.
        ILineDataSet line = chart.getData().getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < line.getEntryCount(); i++) {
            values.add(line.getEntryForIndex(i).getY());
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T startInput(HealthDataManageActivity hub, View page, Class<T> type) throws Exception {
        // The second title item in the askdoctor layout is the entry point that opens a tab's
        // input screen.
        click(page.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two));
        inputRequest = TestBackend.nextStarted(hub);
        assertEquals(type.getName(), inputRequest.getComponent().getClassName());
        return Robolectric.buildActivity(type, inputRequest).setup().get();
    }

    /** Waits for the input screen to finish and hands its result back to the tab that started it. */
    private void returnToHub(HealthDataManageActivity hub, Activity input) throws Exception {
        TestBackend.waitFor(input::isFinishing);
        // Only a successful upload shows this toast and sets RESULT_OK before finishing.
        assertEquals("上传成功。", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Delivers the result through the hub, so the fragment that started the input sees it as
        // it would on a device.
        shadowOf(hub).receiveResult(inputRequest, Activity.RESULT_OK, shadowOf(input).getResultIntent());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Calls the backend replacement as the given account does; returns the reply envelope. */
    private JsonObject api(BackendServer.Account who, String name, String query, String body) throws Exception {
        // Uses the account's stored token if it has one, otherwise asks the backend to issue one.
        String token = who.token != null ? who.token : backend.issueToken(who);
        Request.Builder request = new Request.Builder().url(backend.getBaseUrl() + "/api/" + name + query).header("Bear", token);
        // A null body makes a GET; an empty string still makes a POST, as the delete and family
        // calls need.
        if (body != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), body));
        }
        // The try block closes the response; the envelope carries isOK and RstData.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private void uploadBp(BackendServer.Account who, int high, int low, String testTime) throws Exception {
        // All values are sent as strings; HeartRate "0" goes with each reading uploaded here.
        String body = "{\"Source\":\"自测\",\"High\":\"" + high + "\",\"Low\":\"" + low + "\",\"HeartRate\":\"0\",\"TestTime\":\"" + testTime + "\"}";
        assertTrue(api(who, "POST_DATAS_UPLOADBP", "", body).get("isOK").getAsBoolean());
    }

    private static String time(long millis) {
        // Formatted in the default time zone, the same one the screens use when comparing with
        // now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    @Test
    public void enteredBloodPressureIsTheLatestRankedValueAndInTheWeekAndDayCharts() throws Exception {
        HealthDataManageActivity hub = openHub(0);
        View page = page(hub, 0);
        // A new account has no readings, so the page must show its no-data view before input.
        TestBackend.waitFor(() -> page.findViewById(R.id.no_data_layout).isShown());
        InputBloodPressureActivity input = startInput(hub, page, InputBloodPressureActivity.class);
        input.rulerHigh.scrollTo("150");
        input.rulerLow.scrollTo("95");
        // The heart-rate ruler is set only after this tap.
        click(input.llAddOrDelete);
        input.rulerHeartRate.scrollTo("72");
        click(input.tvSave);
        returnToHub(hub, input);

        TextView high = newest(page, R.id.tv_my_archives1);
        TestBackend.waitFor(() -> high.getText().toString().equals("收缩压\n150 mmHg"));
        assertEquals("舒张压\n95 mmHg", newest(page, R.id.tv_my_archives2).getText().toString());
        // 150 systolic is shown in red and 72 bpm in black.
        assertEquals(RED, colorOf(high));
        TextView heartRate = newest(page, R.id.tv_my_archives3);
        assertEquals("心率\n72 bpm", heartRate.getText().toString());
        assertEquals(BLACK, colorOf(heartRate));
        assertEquals("测量时间—手动", ((TextView) page.findViewById(R.id.item_type)).getText().toString());
        // Chart page 1 is the week chart, which opens first; after the switch on the next lines,
        // the day chart must hold the same single value.
        TestBackend.waitFor(() -> Arrays.asList(150f).equals(chart(page, 1)));

        ViewPager charts = page.findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        charts.setCurrentItem(0, false);
        TestBackend.waitFor(() -> Arrays.asList(150f).equals(chart(page, 0)));
    }

    @Test
    public void pressureBelowTheDiastolicIsRefusedByTheInputScreen() throws Exception {
        HealthDataManageActivity hub = openHub(0);
        InputBloodPressureActivity input = startInput(hub, page(hub, 0), InputBloodPressureActivity.class);
        input.rulerHigh.scrollTo("80");
        input.rulerLow.scrollTo("90");
        click(input.tvSave);
        assertEquals("所选低血压值高于高血压值", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // The refused entry never reached the backend: a page of up to 30 readings comes back
        // empty.
        assertEquals(0, api(account, "GET_DATAS_LISTALLBPS", "?Skip=0&Take=30", null).getAsJsonArray("RstData").size());
    }

    @Test
    public void enteredBloodSugarShowsWithItsSpanWhichCanBeChanged() throws Exception {
        HealthDataManageActivity hub = openHub(1);
        View page = page(hub, 1);
        InputBloodSugarActivity input = startInput(hub, page, InputBloodSugarActivity.class);
        click(input.tv_timeInterval);
        PopupWindow spanPicker = latestPopup();
        ((NumberPicker) spanPicker.getContentView().findViewById(R.id.np_text)).setValue(1);
        click(spanPicker.getContentView().findViewById(R.id.btn_picker_submit));
        assertEquals("空腹", input.tv_timeInterval.getText().toString());
        assertEquals("4.0", input.tvSugarvalue.getText().toString());
        // The ruler counts tenths: "75" becomes 7.5 mmol/L.
        input.rulerSugar.scrollTo("75");
        click(input.tvSave);
        returnToHub(hub, input);

        TextView value = newest(page, R.id.tv_my_archives1);
        TextView span = newest(page, R.id.tv_my_archives3);
        TestBackend.waitFor(() -> value.getText().toString().equals("血糖值\n7.5 mmol/L"));
        assertEquals("空腹", span.getText().toString());
        assertEquals(RED, colorOf(value));
        TestBackend.waitFor(() -> Arrays.asList(7.5f).equals(chart(page, 1)));

        // 7.5 mmol/L is high fasting but normal two hours after a meal
        click(span);
        PopupWindow picker = latestPopup();
        ((NumberPicker) picker.getContentView().findViewById(R.id.np_text)).setValue(2);
        click(picker.getContentView().findViewById(R.id.btn_picker_submit));
        // Changing the span recolours the same value, so the wait needs both the new span text and
        // black.
        TestBackend.waitFor(() -> "餐后2小时".equals(span.getText().toString()) && colorOf(value) == BLACK);

        // the reading is deleted elsewhere meanwhile: the change is refused with the backend's message
        String submitTime = api(account, "GET_DATAS_LISTNEWESTBSS", "?Count=1", null).getAsJsonArray("RstData")
                .get(0).getAsJsonObject().get("SubmitTime").getAsString();
        assertTrue(api(account, "POST_DATAS_DELBS", "?submitTime=" + submitTime, "").get("isOK").getAsBoolean());
        click(span);
        picker = latestPopup();
        ((NumberPicker) picker.getContentView().findViewById(R.id.np_text)).setValue(0);
        click(picker.getContentView().findViewById(R.id.btn_picker_submit));
        TestBackend.waitFor(() -> "该条数据不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the span keeps its last accepted value.
        assertEquals("餐后2小时", span.getText().toString());
    }

    @Test
    public void bloodSugarIsStoredAsEnteredWhereTheDecimalMarkIsAComma() throws Exception {
        // With a German default locale, number formatting gives a comma decimal mark; the stored
        // value must still be 7.5. The finally block restores the saved locale so later tests are
        // unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            HealthDataManageActivity hub = openHub(1);
            InputBloodSugarActivity input = startInput(hub, page(hub, 1), InputBloodSugarActivity.class);
            input.rulerSugar.scrollTo("75");
            click(input.tvSave);
            // Only finishing is awaited here; the value is then read straight from the backend.
            TestBackend.waitFor(input::isFinishing);
            assertEquals(7.5, api(account, "GET_DATAS_LISTNEWESTBSS", "?Count=1", null).getAsJsonArray("RstData")
                    .get(0).getAsJsonObject().get("BS").getAsDouble(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void enteredHeartRateIsTheLatestValueAndInTheWeekChart() throws Exception {
        HealthDataManageActivity hub = openHub(2);
        View page = page(hub, 2);
        ImputHeartRateActivity input = startInput(hub, page, ImputHeartRateActivity.class);
        input.rulerHeartRate.scrollTo("110");
        click(input.tvSave);
        returnToHub(hub, input);

        TextView value = newest(page, R.id.tv_value);
        // Heart rate shows as plain text coloured as a whole, so getCurrentTextColor is used
        // instead of a span.
        TestBackend.waitFor(() -> value.getText().toString().equals("110"));
        assertEquals(RED, value.getCurrentTextColor());
        TestBackend.waitFor(() -> Arrays.asList(110f).equals(chart(page, 1)));
    }

    @Test
    public void braceletReadingsShowOnTheirTabsAndTheHeartSpectrumTabIsEmpty() throws Exception {
        HealthDataManageActivity hub = openHub(0);
        JsonObject reading = new JsonObject();
        reading.addProperty("UID", account.info.get("UID").getAsString());
        reading.addProperty("DeviceCode", "CIM-HB2-0001");
        // A reading taken now, so it falls in the current week's chart.
        reading.addProperty("TestTime", time(System.currentTimeMillis()));
        reading.addProperty("HeartRate", "80");
        reading.addProperty("BloodOxygenSaturation", "93");
        reading.addProperty("RespiratoryRate", "16");
        reading.addProperty("Temperature", "36.6");
        JsonArray readings = new JsonArray();
        readings.add(reading);
        assertTrue(api(account, "POST_DATAS_SUBMITHEADBANDDATA", "", readings.toString()).get("isOK").getAsBoolean());

        // Each row gives a tab index, that tab's expected newest text and the value expected in
        // its week chart.
        String[][] tabs = {{"3", "93", "93"}, {"4", "16", "16"}, {"5", "36.6", "36.6"}};
        for (String[] tab : tabs) {
            hub.viewPager.setCurrentItem(Integer.parseInt(tab[0]), false);
            View page = page(hub, Integer.parseInt(tab[0]));
            TextView value = newest(page, R.id.tv_value);
            TestBackend.waitFor(() -> value.getText().toString().equals(tab[1]));
            TestBackend.waitFor(() -> Arrays.asList(Float.parseFloat(tab[2])).equals(chart(page, 1)));
        }
        // Saturation 93 is red, while respiratory rate 16 is black.
        assertEquals(RED, newest(page(hub, 3), R.id.tv_value).getCurrentTextColor());
        assertEquals(BLACK, newest(page(hub, 4), R.id.tv_value).getCurrentTextColor());

        // The heart spectrum tab shows its own empty message even though the bracelet reading
        // exists.
        hub.viewPager.setCurrentItem(6, false);
        View spectrum = page(hub, 6);
        TestBackend.waitFor(() -> spectrum.findViewById(R.id.no_data_layout).isShown());
        assertEquals("暂无心脏频谱数据", ((TextView) spectrum.findViewById(R.id.empty_view)).getText().toString());
    }

    @Test
    public void historyPagesByThirtyAndDeletesAReading() throws Exception {
        long now = System.currentTimeMillis();
        // 31 readings one hour apart going back from now: i=0 is 100/70 one hour ago, the newest,
        // and i=30 is 130/70 thirty-one hours ago.
        for (int i = 0; i < 31; i++) {
            uploadBp(account, 100 + i, 70, time(now - (i + 1) * 3600000L));
        }
        HealthDataManageActivity hub = openHub(0);
        View weekChart = ((FragmentPagerAdapter) ((ViewPager) page(hub, 0).findViewById(R.id.tab_with_viewpager_layout)
                .findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView();
        click(weekChart.findViewById(R.id.btn_look_more));
        Intent intent = TestBackend.nextStarted(hub);
        assertEquals(LoadMoreDataActivity.class.getName(), intent.getComponent().getClassName());
        LoadMoreDataActivity history = Robolectric.buildActivity(LoadMoreDataActivity.class, intent).setup().get();
        assertEquals("周健的血压记录", history.toolbarTitle.getText().toString());
        RecyclerView list = history.findViewById(R.id.recyclerview);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The first page brings 30 rows.
        TestBackend.waitFor(() -> rows.getItemCount() == 30);

        // Reaching the last row loads the next page, which holds only the 31st reading.
        list.smoothScrollToPosition(29);
        TestBackend.idleFor(1500);
        TestBackend.waitFor(() -> rows.getItemCount() == 31);
        // Position 31 is past the rows; reaching the end again gets an empty page and the
        // no-more-data toast, with the count unchanged.
        list.smoothScrollToPosition(31);
        TestBackend.idleFor(1500);
        TestBackend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(31, rows.getItemCount());

        // the newest reading (100/70) is deleted by a long press
        list.scrollToPosition(0);
        // Lets the list lay out row 0 so its view holder can be found.
        TestBackend.idleFor(100);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("100\n70", ((TextView) first.itemView.findViewById(R.id.tv_value1)).getText().toString());
        first.itemView.performLongClick();
        PopupWindow choose = latestPopup();
        TextView delete = choose.getContentView().findViewById(R.id.tv_delete);
        assertEquals("删除该条数据", delete.getText().toString());
        click(delete);
        TestBackend.waitFor(() -> rows.getItemCount() == 30);
        JsonArray left = api(account, "GET_DATAS_LISTALLBPS", "?Skip=0&Take=100", null).getAsJsonArray("RstData");
        assertEquals(30, left.size());
        // Readings come newest first, so once 100/70 is gone the first is 101.
        assertEquals("101", left.get(0).getAsJsonObject().get("High").getAsString());
    }

    @Test
    public void pickersAllowNoDateOrTimeLaterThanNow() throws Exception {
        HealthDataManageActivity hub = openHub(0);
        InputBloodPressureActivity input = startInput(hub, page(hub, 0), InputBloodPressureActivity.class);
        // The time is read before and after the tap so the check passes even if the minute changes
        // in between.
        String before = new SimpleDateFormat("HH:mm").format(new Date());

        // today: 23:59 comes back as the current time
        click(input.tv_time);
        PopupWindow timePicker = latestPopup();
        ((WheelView) timePicker.getContentView().findViewById(R.id.hour)).setCurrentItem(23);
        ((WheelView) timePicker.getContentView().findViewById(R.id.min)).setCurrentItem(59);
        click(timePicker.getContentView().findViewById(R.id.submit));
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        assertTrue(input.tv_time.getText().toString().equals(before) || input.tv_time.getText().toString().equals(after));

        // next year comes back as today
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        click(input.tv_date);
        PopupWindow datePicker = latestPopup();
        ((WheelView) datePicker.getContentView().findViewById(R.id.year)).setCurrentItem(101);
        click(datePicker.getContentView().findViewById(R.id.submit));
        assertEquals(today, input.tv_date.getText().toString());

        // a day of last year takes any time of the day
        click(input.tv_date);
        datePicker = latestPopup();
        ((WheelView) datePicker.getContentView().findViewById(R.id.year)).setCurrentItem(99);
        click(datePicker.getContentView().findViewById(R.id.submit));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(lastYear.getTime()), input.tv_date.getText().toString());
        click(input.tv_time);
        timePicker = latestPopup();
        ((WheelView) timePicker.getContentView().findViewById(R.id.hour)).setCurrentItem(23);
        ((WheelView) timePicker.getContentView().findViewById(R.id.min)).setCurrentItem(59);
        click(timePicker.getContentView().findViewById(R.id.submit));
        // For a past day the picked time is kept unchanged.
        assertEquals("23:59", input.tv_time.getText().toString());

        // back to today, the later time is brought back to now
        click(input.tv_date);
        datePicker = latestPopup();
        before = new SimpleDateFormat("HH:mm").format(new Date());
        ((WheelView) datePicker.getContentView().findViewById(R.id.year)).setCurrentItem(100);
        click(datePicker.getContentView().findViewById(R.id.submit));
        after = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(today, input.tv_date.getText().toString());
        // Going back to today brings the 23:59 set before back to the current time.
        assertTrue(input.tv_time.getText().toString().equals(before) || input.tv_time.getText().toString().equals(after));
    }

    @Test
    public void weekPickerShowsTheChosenWeeksReadings() throws Exception {
        // Seven days back puts the reading in last week, so the current week's chart has no data.
        long lastWeek = System.currentTimeMillis() - 7 * 24 * 3600000L;
        uploadBp(account, 125, 85, time(lastWeek));
        HealthDataManageActivity hub = openHub(0);
        View page = page(hub, 0);
        TestBackend.waitFor(() -> newest(page, R.id.tv_my_archives1).getText().toString().contains("125"));
        assertNull(chart(page, 1));

        TextView chooseDate = page.findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        click(chooseDate);
        PopupWindow weekPicker = latestPopup();
        ((WheelView) weekPicker.getContentView().findViewById(R.id.week)).setCurrentItem(1);
        String chosen = ((WeekPicker) weekPicker).getWeekInterval();
        click(weekPicker.getContentView().findViewById(R.id.submit));
        TestBackend.waitFor(() -> Arrays.asList(125f).equals(chart(page, 1)));
        // The label shows the picker's interval with its separator replaced by a hyphen.
        assertEquals(chosen.replace(" ——  ", "-"), chooseDate.getText().toString());
    }

    @Test
    public void chartsOpenOnTheWeekAgainAfterTheMonthWasLeftShown() throws Exception {
        HealthDataManageActivity hub = openHub(3);
        ((ViewPager) page(hub, 3).findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager)).setCurrentItem(2, false);
        TextView chooseDate = page(hub, 3).findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        assertTrue(chooseDate.getText().toString().endsWith("月"));
        hub.finish();
        HealthDataManageActivity again = openHub(3);
        TextView chosenAgain = page(again, 3).findViewById(R.id.choose_date_layout).findViewById(R.id.item_date);
        // The reopened hub labels the chart with a week range such as 2020.01.06-2020.01.12, not a
        // month.
        TestBackend.waitFor(() -> chosenAgain.getText().toString().matches("\\d{4}\\.\\d{2}\\.\\d{2}-\\d{4}\\.\\d{2}\\.\\d{2}"));
    }

    @Test
    public void leavingTheHubBeforeTheNewestReadingArrivesIsQuiet() throws Exception {
        uploadBp(account, 120, 80, time(System.currentTimeMillis()));
        login();
        // Built without an intent, and the looper is only idled, so the request made next is still
        // pending when the hub is destroyed.
        ActivityController<HealthDataManageActivity> hub = Robolectric.buildActivity(HealthDataManageActivity.class).setup();
        TestBackend.idleFor(600);
        // the tab asks for its newest reading again, as the hub has it do on each member or tab change
        HealthDataManager.getInstance().notifyChangeFamilyMember(null, null, null);
        hub.pause().stop().destroy();
        // Lets the reply arrive after destruction; idling then runs its callbacks, and the test
        // passes if nothing throws.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberSwitchShowsAFamilyMembersReadings() throws Exception {
        BackendServer.Account member = AccountEndpoints.createAccount(backend, "周母", TestBackend.newMobile(), AlgorithmUtil.MD5("abc123").toUpperCase());
        // Creating the family returns its F_ID, which the invitation needs.
        String familyId = api(account, "POST_FAMILY_CREATEFAMILY", "?f_name=周家", "").getAsJsonObject("RstData").get("F_ID").getAsString();
        assertTrue(api(account, "POST_FAMILY_INVITEONE", "?f_id=" + familyId + "&mobile=" + member.mobile() + "&name=周母", "")
                .get("isOK").getAsBoolean());
        // the invitation's id reaches the invitee by a NIM push only: the member accepts the one issued to her
        for (int id = 1; !api(member, "POST_FAMILY_AGREEINVITATIONS", "?fi_id=" + id, "").get("isOK").getAsBoolean(); id++) {
            // Bounds the search so the loop cannot run without end if no invitation is ever
            // accepted.
            assertTrue(id < 10000);
        }
        uploadBp(member, 165, 100, time(System.currentTimeMillis()));

        HealthDataManageActivity hub = openHub(0);
        View page = page(hub, 0);
        TestBackend.waitFor(() -> page.findViewById(R.id.no_data_layout).isShown());
        click(hub.tvName);
        ListView members = latestPopup().getContentView().findViewById(R.id.id_familyListView);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            items.add((String) members.getAdapter().getItem(i));
        }
        // The list holds the family name first, then the members; position 2 is the invited
        // member.
        assertEquals(Arrays.asList("周家", "周健", "周母"), items);
        members.performItemClick(null, 2, 2);

        assertEquals("周母", hub.tvName.getText().toString());
        TextView high = newest(page, R.id.tv_my_archives1);
        TestBackend.waitFor(() -> high.getText().toString().equals("收缩压\n165 mmHg"));
        assertEquals(RED, colorOf(high));
        TestBackend.waitFor(() -> Arrays.asList(165f).equals(chart(page, 1)));
        // While another member is shown, the entry point for manual input is disabled.
        assertFalse(page.findViewById(R.id.askdoctor_layout).findViewById(R.id.item_title_two).isEnabled());
    }

    @Test
    public void healthDataShortcutOpensTheHubWhichHasNoMemberToSwitchWithoutAFamily() throws Exception {
        MainActivity main = login();
        // The home tab's shortcut opens the hub with extra data 0, the blood pressure tab.
        click(homeTab(main).getView().findViewById(R.id.tv_my_archives2));
        Intent intent = TestBackend.nextStarted(main);
        assertEquals(HealthDataManageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("data", -1));
        HealthDataManageActivity hub = Robolectric.buildActivity(HealthDataManageActivity.class, intent).setup().get();
        TestBackend.idleFor(600);
        TestBackend.waitFor(() -> page(hub, 0).findViewById(R.id.no_data_layout).isShown());
        assertEquals("健康管理", hub.toolbar_title.getText().toString());
        click(hub.tvName);
        // Without a family, the name tap shows this toast instead of a member list.
        assertEquals("暂未创建家庭组", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeStripShowsTheNewestBloodPressure() throws Exception {
        MainActivity main = login();
        TextView strip = main.findViewById(R.id.tv_health_datas);
        TestBackend.waitFor(() -> strip.getText().toString().equals("暂无健康数据"));
        uploadBp(account, 150, 95, time(System.currentTimeMillis()));
        // A new MainActivity is built, so the strip requests the newest reading again after the
        // upload and shows it as systolic/diastolic.
        TextView again = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_health_datas);
        TestBackend.waitFor(() -> again.getText().toString().equals("血压 150/95 mmHg"));
    }
}
