/*
 * Drives the bracelet screens end to end under Robolectric against a local test backend and a
 * simulated device manager. Each test registers a simulated bracelet, signs in through the login
 * screen, opens the device list from the home grid and connects. It then feeds readings into the
 * manager and checks the screens, the home bar or the backend history. The backend's history
 * endpoints are the only place uploads are checked.
 */
package com.ralbedor.healthserviceresident.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.fragment.MergedModuleFragmentForBeiChen;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.welrilia.smart.library.CIMSmartManager;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Timer;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CIM-HB2 bracelet: scan, connect, details, readings uploaded in batches and after going offline, the home bar. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTest {

    private static final String MAC = "C0:11:22:33:44:01";

    private BackendServer backend;
    private CIMSmartManager smart;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend; its base URL must reach the app through the system
        // property before the process state is rebuilt below.
        backend = TestBackend.start();
        // a test run in another sandbox (another @Config) may have pointed the app at its own backend
        System.setProperty("api.base.url", backend.getBaseUrl());
        TestBackend.freshProcess();
        // the bracelet data singleton starts anew, as in a new process
        BluetoothDataManage data = BluetoothDataManage.getInstance();
        // The data manager is a singleton that outlives a test, so its private state is reset by
        // reflection. Cancelling a leftover timer stops an earlier test's scheduled task from
        // firing against this test's readings.
        Timer timer = (Timer) field("timer").get(data);
        if (timer != null) {
            timer.cancel();
        }
        ((List<?>) field("hbUpdateConventionalDataList").get(data)).clear();
        field("isExecuted").set(data, false);
        // Clearing the pending list and the executed flag means every test starts with an empty
        // batch and no upload marked as running.
        field("iHbUpdateDataCallbackList").set(data, null);
        data.curScanDevice = null;
        // The simulated manager comes from a fresh application instance, so devices and readings
        // added by earlier tests are gone.
        smart = MyApplication.newInstance().getCimSmartManager();
    }

    /**
     * Reads a private field of the data manager; a renamed field makes setUp fail with
     * NoSuchFieldException rather than skip the reset.
     */
    private static Field field(String name) throws Exception {
        Field field = BluetoothDataManage.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Registers a shadow device under this MAC and name with the simulated manager, so the next
     * scan can report it; the other arguments are fixed and the same for every bracelet.
     */
    private void bracelet(String mac, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        smart.addSimulatedDevice(device, -60, new HbUpdateStateData(1, 1, 0, 3, 5, 7, 30, 0));
    }

    /**
     * Only heart rate, temperature and wear state vary between readings; every other value is
     * fixed. The tests treat wear state 0 as a bracelet that was taken off.
     */
    private static HbUpdateConventionalData reading(int heartRate, String temperature, int wearState) {
        return new HbUpdateConventionalData(0, 0, 0, 1, 0, wearState, 80, 0, 0, 0, 0, heartRate, 98, 16,
                temperature, 0, 0, 0, 0, 0);
    }

    /**
     * Creates a fresh account on the backend with the uppercase MD5 of the password, then signs in
     * by SMS code. The wait holds until the backend's code has filled the six-character field; the
     * main screen is built from the intent the login screen started.
     */
    private MainActivity login() throws Exception {
        String mobile = TestBackend.newMobile();
        AccountEndpoints.createAccount(backend, "手环用户", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_login_name.setText("手环用户");
        login.et_login_phone.setText(mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(MainActivity.class, TestBackend.nextStarted(login)).setup().get();
    }

    /**
     * The home fragment's view is read afterwards, so this relies on the adapter's getItem
     * returning the fragment already on screen, not a new one.
     */
    private static MergedModuleFragmentForBeiChen home(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_tab_pager);
        return (MergedModuleFragmentForBeiChen) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Taps 智能手环 in the home grid and waits for the first scan's results. */
    private BluetoothDeviceListActivity openDeviceList(MainActivity main) throws Exception {
        // Only attached grid children are searched, so the bracelet module must be on screen; the
        // loop clicks each matching item without stopping at the first.
        RecyclerView grid = home(main).getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_module_name)).getText().toString().equals("智能手环")) {
                item.performClick();
            }
        }
        Intent next = TestBackend.nextStarted(main);
        assertEquals(BluetoothDeviceListActivity.class.getName(), next.getComponent().getClassName());
        BluetoothDeviceListActivity list = Robolectric.buildActivity(BluetoothDeviceListActivity.class, next).setup().get();
        // One second of looper time lets the first scan report its results before the list is
        // read.
        TestBackend.idleFor(1000);
        return list;
    }

    /**
     * Each row is built through the adapter with no recycled view, so rows scrolled off screen are
     * included too. Texts come out as " [name] [MAC] [state]", the form the assertions compare
     * against.
     */
    private static String rowTexts(ListView listView) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            TestBackend.collectTexts(listView.getAdapter().getView(i, null, listView), texts);
        }
        return texts.toString();
    }

    /** Taps the bracelet in the list and returns the details screen the connection opens. */
    private BluetoothDeviceDetailsActivity connect(BluetoothDeviceListActivity list, int position) throws Exception {
        shadowOf(list.btDeviceListView).performItemClick(position);
        Intent next = TestBackend.nextStarted(list);
        assertEquals(BluetoothDeviceDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BluetoothDeviceDetailsActivity.class, next).setup().get();
    }

    /** The signed-in account's readings of one kind, newest first, as the health-data history reads them. */
    private JsonArray history(String api) throws Exception {
        // Reads the first 50 rows with the session token in the "Bear" header; the tests need at
        // most 10, so the limit never truncates a check.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.getBaseUrl() + "/api/" + api + "?Skip=0&Take=50")
                .header("Bear", UserSession.getInstance().getToken()).build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("RstData");
    }

    private static String text(JsonArray array, int index, String name) {
        return ((JsonObject) array.get(index)).get(name).getAsString();
    }

    /**
     * Feeds count worn readings at 36.5 ℃ with heart rates rising by one, e.g. feed(9, 70) gives
     * 70 to 78. The short idle lets the manager's callbacks run before the caller checks anything.
     */
    private void feed(int count, int firstHeartRate) {
        for (int i = 0; i < count; i++) {
            smart.feedReading(MAC, reading(firstHeartRate + i, "36.5", 1));
        }
        TestBackend.idleFor(100);
    }

    @Test
    public void scanFindsTheBraceletAndConnectingShowsItConnected() throws Exception {
        bracelet(MAC, "CIM-HB2-001");
        BluetoothDeviceListActivity list = openDeviceList(login());
        assertEquals(" [CIM-HB2-001] [" + MAC + "] [未连接]", rowTexts(list.btDeviceListView));

        BluetoothDeviceDetailsActivity details = connect(list, 0);
        // Connecting is given 1.5 s of looper time before the state and version lines are read.
        TestBackend.idleFor(1500);
        assertEquals("已连接", ((TextView) details.findViewById(R.id.tv_connect_state)).getText().toString());
        assertEquals("硬件版本：5  软件版本：7  算法版本：3",
                ((TextView) details.findViewById(R.id.tv_version)).getText().toString());
        smart.feedReading(MAC, reading(72, "36.6", 1));
        TestBackend.idleFor(100);
        assertEquals("心率：72 次/分", ((TextView) details.findViewById(R.id.tv_heart_rate)).getText().toString());
        assertEquals("体温：36.6 ℃", ((TextView) details.findViewById(R.id.tv_temperature)).getText().toString());

        // The refresh icon rescans, and the connected bracelet now shows as connected in its row.
        list.ivRight.performClick();
        TestBackend.idleFor(100);
        assertEquals(" [CIM-HB2-001] [" + MAC + "] [已连接]", rowTexts(list.btDeviceListView));
        // the connected bracelet, put back at the top by a refresh, opens its details before the scan answers
        list.ivRight.performClick();
        connect(list, 0);
    }

    @Test
    public void aDeviceWithoutTheCimHb2PrefixIsNotListed() throws Exception {
        bracelet("C0:11:22:33:44:02", "Mi Band 4");
        BluetoothDeviceListActivity list = openDeviceList(login());
        // Five seconds cover a whole scan, so an empty list here means the device was filtered
        // out, not still pending.
        TestBackend.idleFor(5000);
        assertEquals(0, list.btDeviceListView.getAdapter().getCount());
        assertTrue(list.emptyViewLinear.isShown());
        assertEquals(list.getString(R.string.empty_bluetooth_device), list.emptyView.getText().toString());

        // A bracelet added later is found by a manual refresh, and the list replaces the empty
        // view.
        bracelet(MAC, "CIM-HB2-001");
        list.ivRight.performClick();
        TestBackend.idleFor(100);
        assertEquals(" [CIM-HB2-001] [" + MAC + "] [未连接]", rowTexts(list.btDeviceListView));
        assertTrue(list.btDeviceListView.isShown());
    }

    @Test
    public void tenReadingsAreUploadedInOneBatchToTheHeartRateAndTemperatureHistory() throws Exception {
        bracelet(MAC, "CIM-HB2-001");
        connect(openDeviceList(login()), 0);
        feed(9, 70);
        // A reading with wear state 0 is not added to the batch, so after it nine readings are
        // still pending.
        smart.feedReading(MAC, reading(120, "38.0", 0)); // taken off: shown, not kept
        TestBackend.idleFor(100);
        // Real time passes here as well as looper time, so an upload wrongly started on a
        // background thread would have a chance to reach the backend before the empty check.
        Thread.sleep(300);
        TestBackend.idleFor(100);
        assertEquals(0, history("GET_DATAS_LISTALLHEARTRATE").size());

        // The tenth kept reading (79) completes the batch and triggers one upload. Every stored
        // heart rate is then 70 to 79, so the check below 80 also shows the off-wrist 120 was
        // never sent.
        feed(1, 79);
        TestBackend.waitFor(() -> history("GET_DATAS_LISTALLHEARTRATE").size() == 10);
        JsonArray heartRates = history("GET_DATAS_LISTALLHEARTRATE");
        for (int i = 0; i < 10; i++) {
            assertTrue(text(heartRates, i, "HeartRate"), Integer.parseInt(text(heartRates, i, "HeartRate")) < 80);
        }
        assertEquals("手环", text(heartRates, 0, "DataSourse"));
        assertEquals(MAC, text(heartRates, 0, "DeviceCode"));
        JsonArray temperatures = history("GET_DATAS_LISTALLTEMPERTURE");
        assertEquals(10, temperatures.size());
        // All ten kept readings carry 36.5, so the newest temperature row is 36.5 as well.
        assertEquals("36.5", text(temperatures, 0, "TempValue"));
    }

    @Test
    public void readingsTakenOfflineAreUploadedWhenTheNetworkComesBack() throws Exception {
        bracelet(MAC, "CIM-HB2-001");
        connect(openDeviceList(login()), 0);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        String baseUrl = System.getProperty("api.base.url");
        int closedPort;
        // Binding port 0 and closing the socket right away yields a local port with nothing
        // listening, so uploads fail with a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The app sees no active network and its base URL points at the closed port, so the batch
        // of ten cannot reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort);
        try {
            feed(10, 60);
            // The executed flag going back to false shows the failed upload attempt has ended.
            // Only then is the base URL restored, in finally, so later calls work even if the wait
            // fails.
            TestBackend.waitFor(() -> !(Boolean) field("isExecuted").get(BluetoothDataManage.getInstance()));
        } finally {
            System.setProperty("api.base.url", baseUrl);
        }
        assertEquals(0, history("GET_DATAS_LISTALLHEARTRATE").size());

        // Restoring the saved network and broadcasting the connectivity change is what triggers
        // the upload of the readings stored while offline.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.waitFor(() -> history("GET_DATAS_LISTALLHEARTRATE").size() == 10);
        assertEquals(10, history("GET_DATAS_LISTALLTEMPERTURE").size());
    }

    @Test
    public void disconnectingFromTheSwipeMenuUploadsWhatWasCollected() throws Exception {
        bracelet(MAC, "CIM-HB2-001");
        BluetoothDeviceListActivity list = openDeviceList(login());
        connect(list, 0);
        // Three readings are fewer than a batch, so only the disconnect can upload them.
        feed(3, 90);
        list.ivRight.performClick();
        TestBackend.idleFor(100);
        // The touch y lies 10 px inside the first row. The press starts 10 px from the right edge
        // and is released 10 px from the left 100 ms later, a right-to-left swipe that opens the
        // row's menu.
        int y = list.btDeviceListView.getChildAt(0).getTop() + 10;
        int width = list.btDeviceListView.getWidth();
        list.btDeviceListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width - 10, y, 0));
        list.btDeviceListView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, y, 0));
        TestBackend.idleFor(100);
        // The swipe menu is the row's second child; confirming it in the popup disconnects and
        // uploads the three pending readings.
        View menu = ((ViewGroup) list.btDeviceListView.getChildAt(0)).getChildAt(1);
        assertEquals("断开连接", ((TextView) menu).getText().toString());
        menu.performClick();
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您是否确认断开当前连接的设备？",
                ((TextView) notice.getContentView().findViewById(R.id.tv_noticeContent)).getText().toString());
        notice.getContentView().findViewById(R.id.tv_submit).performClick();
        TestBackend.idleFor(100);
        assertEquals(" [CIM-HB2-001] [" + MAC + "] [未连接]", rowTexts(list.btDeviceListView));
        TestBackend.waitFor(() -> history("GET_DATAS_LISTALLHEARTRATE").size() == 3);
    }

    @Test
    public void theHomeBarShowsTheLiveReadingUntilClosed() throws Exception {
        bracelet(MAC, "CIM-HB2-001");
        MainActivity main = login();
        View bar = home(main).getView().findViewById(R.id.ll_blue_tooth_datas);
        TextView barText = home(main).getView().findViewById(R.id.tv_blueToothDatas);
        // The home bar stays hidden until a reading arrives from a connected bracelet.
        assertFalse(bar.isShown());
        connect(openDeviceList(main), 0);
        smart.feedReading(MAC, reading(75, "36.8", 1));
        TestBackend.idleFor(100);
        assertTrue(bar.isShown());
        assertEquals("心率 75次/分  血氧 98%  呼吸率 16次/分  体温 36.8℃", barText.getText().toString());

        // After the bar is closed, a further reading must not bring it back.
        home(main).getView().findViewById(R.id.iv_close).performClick();
        smart.feedReading(MAC, reading(76, "36.8", 1));
        TestBackend.idleFor(100);
        assertFalse(bar.isShown());
    }
}
