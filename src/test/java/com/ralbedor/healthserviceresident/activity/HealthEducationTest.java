/*
 * Covers the health-education screens: pushed health notices, the article columns with paging,
 * search and sub-column chips, column customisation and the news list. setUp starts a fresh
 * backend, registers an account and logs in, leaving the built MainActivity in main, and each test
 * then opens one screen from it. Every screen is built through open, which records its controller
 * so tearDown can pause it. drag sends a swipe that triggers load-more, shownColumn finds the
 * fragment of the selected column, and texts flattens a view's texts for contains checks. Counts
 * asserted on lists rely on the backend's data; a leading 1 in a count is a header row.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.SignSteps;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.notification.MyNotificationManager;
import com.ralbedor.healthserviceresident.utils.AlgorithmUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localbackend.AccountEndpoints;
import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health education: the pushed health-education list, the article columns with their customisation, the news list. */
@RunWith(RobolectricTestRunner.class)
public class HealthEducationTest {

    /**
     * Started anew in setUp; the tests read its base URL to build expected image and page
     * addresses.
     */
    private BackendServer backend;
    /**
     * The logged-in main screen, the source of each module intent through
     * NotificationCentreTest.openModule.
     */
    private MainActivity main;
    /**
     * Holds the controller of each screen built through open, for tearDown to pause.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        TestBackend.freshProcess();
        String mobile = TestBackend.newMobile();
        // The third argument is the uppercase hex MD5 of a sample password.
        AccountEndpoints.createAccount(backend, "吴宣教", mobile, AlgorithmUtil.MD5("abc123").toUpperCase());
        // Login is built directly without an intent, skipping the splash screen and its popup.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_login_name.setText("吴宣教");
        login.et_login_phone.setText(mobile);
        login.findViewById(R.id.btn_getcode).performClick();
        // The app fills in the code itself; six characters means it has arrived from the backend.
        TestBackend.waitFor(() -> login.et_login_code.getText().length() == 6);
        login.findViewById(R.id.btn_login).performClick();
        main = Robolectric.buildActivity(MainActivity.class, TestBackend.nextStarted(login)).setup().get();
    }

    /**
     * ButterKnife's click guard re-arms on the next main-looper turn; and the screens are paused, as leaving them
     * does, so that the health-education list stops marking later notices read.
     */
    @After
    public void tearDown() {
        TestBackend.idleFor(100);
        for (ActivityController<?> screen : opened) {
            screen.pause();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails early if the intent targets another class than the one about to be built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the create, start and resume steps, and the controller is kept so tearDown
        // can pause the screen.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        TestBackend.collectTexts(view, texts);
        return texts.toString();
    }

    /** A finger drag over the view by dy pixels (positive: down). */
    private static void drag(View view, float dy) {
        // All three events share x = 100 and start at y = 400, spaced 50 ms apart; with dy = -300
        // the finger ends at y = 100, an upward swipe that pulls the list up from its bottom edge.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    /**
     * Returns the view of the first fragment whose user-visible hint is set, or null while none is
     * attached yet, which is why callers wait for a non-null result.
     */
    private static View shownColumn(HealthEducationActivity host) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void pushedHealthTeachingIsListedOpensItsArticleAndIsDeleted() throws Exception {
        // The push's image and page URLs point at the local backend, so the article link can be
        // checked exactly later.
        SignSteps.push("madnala_jkxj", "{\"Type\":\"notify_health\",\"Text\":\"健康宣教\",\"Params\":{"
                + "\"Title\":\"春季防流感\",\"Date\":\"2018-03-01\",\"Summary\":\"勤洗手、多通风\","
                + "\"ImgUrl\":\"" + backend.getBaseUrl() + "/page/start.png\",\"url\":\"" + backend.getBaseUrl() + "/page/article_1001.html\"}}");
        // The pushed notice is stored as one unread health notice before any screen shows it.
        assertEquals(1, MyNotificationManager.getInstance().queryUnreadHealthNoticeCount());
        HealthTeachActivity teach = open(HealthTeachActivity.class, NotificationCentreTest.openModule(main, "健康宣教"));
        RecyclerView list = teach.findViewById(R.id.recyclerview);
        // Without a measure and a layout pass the RecyclerView creates no child rows, and
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertTrue(texts(list).contains("[2018-03-01] [春季防流感] [勤洗手、多通风]"));
        // Showing the list is enough to mark the notice read, taking the unread count from one to
        // zero.
        assertEquals(0, MyNotificationManager.getInstance().queryUnreadHealthNoticeCount());

        // Clicking the row starts the web page screen with the pushed title and URL as extras.
        list.getChildAt(0).performClick();
        Intent article = TestBackend.nextStarted(teach);
        assertEquals(H5WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("春季防流感", article.getStringExtra(H5WebViewActivity.WEBVIEW_TITLE));
        assertEquals(backend.getBaseUrl() + "/page/article_1001.html", article.getStringExtra(H5WebViewActivity.WEBVIEW_URL));

        // A long click shows a popup menu; its delete entry removes the notice from the store and
        // from the adapter.
        list.getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals(0, MyNotificationManager.getInstance().queryHealthNoticeCount());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void columnListsItsArticlesByPageAndSearchesByTitle() throws Exception {
        HealthEducationActivity host = open(HealthEducationActivity.class, NotificationCentreTest.openModule(main, "健康教育"));
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        // The column tabs arrive from the backend asynchronously, so the test waits for all six.
        TestBackend.waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("慢病防治", tabs.getTabAt(0).getText().toString());
        TestBackend.waitFor(() -> shownColumn(host) != null);
        View column = shownColumn(host);
        ListView articles = column.findViewById(R.id.listView);
        // The first page of the shown column holds ten articles.
        TestBackend.waitFor(() -> articles.getAdapter().getCount() == 10);
        assertTrue(texts(column.findViewById(R.id.recyclerview)).contains("[高血压] [糖尿病]"));
        assertEquals("糖尿病足的日常护理", ((com.ralbedor.healthserviceresident.vo.ListArticleBean) articles.getAdapter().getItem(0)).getTitle());

        // Scrolls to the bottom first so that the upward drag is taken as a pull to load more.
        ScrollView scroll = ((com.handmark.pulltorefresh.library.PullToRefreshScrollView) column.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
        scroll.fullScroll(View.FOCUS_DOWN);
        drag(column.findViewById(R.id.pull_refresh_scrollview), -300);
        // Eleven means the second page added one article, after which the no-more-data toast
        // appears.
        TestBackend.waitFor(() -> articles.getAdapter().getCount() == 11);
        TestBackend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // A further pull after the end adds nothing; after a 500 ms idle the count is still
        // eleven.
        drag(column.findViewById(R.id.pull_refresh_scrollview), -300);
        TestBackend.idleFor(500);
        assertEquals(11, articles.getAdapter().getCount());

        EditText search = column.findViewById(R.id.activity_main_input_edittext2);
        search.setText("血糖");
        // The search action loads results into a separate list, which is shown while the article
        // list is hidden.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = column.findViewById(R.id.listView_search);
        TestBackend.waitFor(() -> found.getAdapter().getCount() == 2);
        assertTrue(found.isShown());
        assertFalse(articles.isShown());
        assertTrue(texts(found).contains("[低血糖的识别与处理]") && texts(found).contains("[血糖监测的时间点]"));
        // getView with a null convertView builds a fresh row, and that row's own click listener
        // starts the article page.
        found.getAdapter().getView(0, null, found).performClick();
        Intent page = TestBackend.nextStarted(host);
        assertEquals(backend.getBaseUrl() + "/page/article_1010.html", page.getStringExtra(H5WebViewActivity.WEBVIEW_URL));

        // Cancel restores the article list, empties the results and clears the search text.
        column.findViewById(R.id.tv_cancel).performClick();
        assertTrue(articles.isShown());
        assertEquals(0, found.getAdapter().getCount());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void subColumnChipOpensItsArticleList() throws Exception {
        HealthEducationActivity host = open(HealthEducationActivity.class, NotificationCentreTest.openModule(main, "健康教育"));
        // Waits until the sub-column chip list has laid out both chips, so the first chip can be
        // clicked.
        TestBackend.waitFor(() -> shownColumn(host) != null
                && ((RecyclerView) shownColumn(host).findViewById(R.id.recyclerview)).getChildCount() == 2);
        ((RecyclerView) shownColumn(host).findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.tv_flow).performClick();
        HealthArticleListActivity list = open(HealthArticleListActivity.class, TestBackend.nextStarted(host));
        TestBackend.show(list);
        ListView articles = ((com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
        // 1 + 6 is a header row plus six articles, which is why the first article is at position
        // 1.
        TestBackend.waitFor(() -> articles.getAdapter().getCount() == 1 + 6);
        assertTrue(texts(list.getWindow().getDecorView()).contains("[高血压]"));
        articles.getAdapter().getView(1, null, articles).performClick();
        assertEquals(backend.getBaseUrl() + "/page/article_1006.html",
                TestBackend.nextStarted(list).getStringExtra(H5WebViewActivity.WEBVIEW_URL));
    }

    @Test
    public void columnCustomisationIsSavedAndReloaded() throws Exception {
        HealthEducationActivity host = open(HealthEducationActivity.class, NotificationCentreTest.openModule(main, "健康教育"));
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 6);
        host.findViewById(R.id.iv_column_add).performClick();
        Intent request = TestBackend.nextStarted(host);
        ColumnCustomizationActivity custom = open(ColumnCustomizationActivity.class, request);
        // Columns already chosen; others below holds the recommended ones.
        RecyclerView chosen = custom.recyclerviewAlready;
        RecyclerView others = custom.recyclerviewRecommend;
        chosen.measure(0, 0);
        chosen.layout(0, 0, 480, 1000);
        // Clicking the first chosen column leaves the count at six, while clicking the second
        // drops it to five.
        chosen.getChildAt(0).findViewById(R.id.tv_drag).performClick();
        assertEquals(6, chosen.getAdapter().getItemCount());
        chosen.getChildAt(1).findViewById(R.id.tv_drag).performClick();
        assertEquals(5, chosen.getAdapter().getItemCount());
        others.measure(0, 0);
        others.layout(0, 0, 480, 1000);
        assertTrue(texts(others).contains("[合理膳食]"));

        // The edit button finishes the screen with a result; the wait lasts until it is finishing.
        custom.tvEdit.performClick();
        TestBackend.waitFor(custom::isFinishing);
        Intent result = shadowOf(custom).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        // Robolectric does not pass the result back by itself; receiveResult hands it to the host,
        // which rebuilds its tabs.
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(5, tabs.getTabCount());
        assertEquals("运动健身", tabs.getTabAt(1).getText().toString());

        // A fresh screen from a plain intent shows the five columns in the same order, so the
        // choice was saved and read back.
        HealthEducationActivity again = open(HealthEducationActivity.class, new Intent(main, HealthEducationActivity.class));
        TabLayout reloaded = again.findViewById(R.id.tab_layout);
        TestBackend.waitFor(() -> reloaded.getTabCount() == 5);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < reloaded.getTabCount(); i++) {
            names.add(reloaded.getTabAt(i).getText().toString());
        }
        assertEquals("[慢病防治, 运动健身, 妇幼保健, 老年健康, 心理健康]", names.toString());
    }

    @Test
    public void healthNewsListPagesAndOpensAnArticle() throws Exception {
        HealthNewsListActivity news = open(HealthNewsListActivity.class, NotificationCentreTest.openModule(main, "健康资讯"));
        assertEquals("健康资讯", news.toolbarTitle.getText().toString());
        ListView list = news.mPullRefreshListView.getRefreshableView();
        // 1 + 10 is the header row plus the first ten articles.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1 + 10);
        // Selecting the last row brings the list to its bottom, checked by canScrollVertically(1)
        // being false, so the next drag loads more.
        list.setSelection(10);
        TestBackend.idleFor(100);
        assertFalse(list.canScrollVertically(1));
        drag(news.mPullRefreshListView, -300);
        // 1 + 18 means the second page added eight articles, and then the no-more-data toast
        // appears.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 1 + 18);
        TestBackend.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));

        // Position 1 is the first article after the header row; its title travels to the page
        // screen as an extra.
        list.performItemClick(null, 1, 0);
        Intent page = TestBackend.nextStarted(news);
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("如何缓解焦虑情绪", page.getStringExtra(H5WebViewActivity.WEBVIEW_TITLE));
    }
}
