/*
 * Shows the paged articles of one sub-column in a pull-to-refresh list, taking the column's
 * display name and id from intent extras. Pull-down clears the list and reloads from page 1, and
 * pull-up advances page. Both call getArticles, whose asynchronous response appends to the shared
 * list, toggles the empty view and switches pull-up off once a page comes back short. On any
 * failure page is stepped back, so the next pull-up requests the same page again.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.adapter.ArticleAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ListArticleBean;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 某一子栏目的健康文章
 */
public class HealthArticleListActivity extends BaseCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Intent extra keys written by start and read in onCreate.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";

    private PullToRefreshListView mPullRefreshListView;
    private TextView emptyView;
    private LinearLayout emptyViewLinear;

    private ArrayList<ListArticleBean> list = new ArrayList<>();
    private ArticleAdapter adapter;
    private String classId;
    /**
     * The 1-based page number sent to the server; it changes before each request and is rolled
     * back on failure.
     */
    private int page = 1;
    /**
     * Page size; a reply with fewer items than this is taken as the last page.
     */
    private int num = 10;

    public static void start(Context context, String name, String id) {
        Intent intent = new Intent(context, HealthArticleListActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_article_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(EXTRA_NAME));
        classId = getIntent().getStringExtra(EXTRA_ID);
        mPullRefreshListView = findViewById(R.id.listView);
        emptyView = findViewById(R.id.empty_view);
        emptyViewLinear = findViewById(R.id.empty_view_linear);
        adapter = new ArticleAdapter(this, list);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(this);
        getArticles();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is emptied at once, before the page 1 reply arrives, and notifyDataSetChanged
        // keeps the adapter in step with it.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getArticles();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the request; the error paths in getArticles undo it.
        page++;
        getArticles();
    }

    private void getArticles() {
        // Fills the {MainId}, {page} and {num} placeholders, e.g. column 7, page 2, size 10.
        String url = Contants.APIURL.GET_LISTARTICLEBYMAINID.getUrl().replace("{MainId}", classId)
                .replace("{page}", "" + page).replace("{num}", "" + num);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        mPullRefreshListView.onRefreshComplete();
                        // page never drops below 1, so a failed first load still retries page 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> result, RequestCall requestCall) {
                        // Ends the refresh spinner whatever the outcome.
                        mPullRefreshListView.onRefreshComplete();
                        if (result.isOK()) {
                            // Appends rather than replaces; a fresh load relies on
                            // onPullDownToRefresh having cleared the list.
                            list.addAll(result.getRstData());
                            adapter.notifyDataSetChanged();
                            if (list.isEmpty()) {
                                mPullRefreshListView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_health_article);
                            } else {
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                            }
                            // E.g. page 3 returns 4 of 10 items: pull-up is turned off and the
                            // toast is shown. A short page 1 only turns pull-up off.
                            if (result.getRstData().size() < num) {
                                if (page != 1) {
                                    ToastUtil.showShortToast("没有更多数据了");
                                }
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                // A full page re-enables pull-up in case an earlier short page
                                // turned it off.
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        } else {
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showLongToast(result.getErrorMsg());
                        }
                    }
                });
    }
}
