/*
 * Lists the latest health news across columns in a pull-to-refresh list, backed by an inner
 * BaseAdapter over newsList, and opens a tapped item in H5WebViewActivity. Pull-down resets page
 * to 1 and pull-up advances it; getNews then fetches that page asynchronously. Existing items stay
 * on screen until a page 1 reply succeeds, and only then is newsList replaced. Failures step page
 * back and show a toast.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.GlideUtil;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.NewsData;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 健康资讯：各栏目最新发布的文章
 */
public class HealthNewsListActivity extends BaseCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    /**
     * Filled in by ButterKnife.bind in onCreate; null until then.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.listView)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;

    /**
     * Backing data for NewsAdapter; getNews is the only place that changes it.
     */
    private ArrayList<NewsData> newsList = new ArrayList<>();
    private NewsAdapter adapter = new NewsAdapter();
    private int page = 1;
    private int num = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_news_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("健康资讯");
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setOnRefreshListener(this);
        getNews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is reduced by one before indexing newsList, so the row reported as 1 maps
        // to the first news item.
        NewsData news = newsList.get(position - 1);
        H5WebViewActivity.start(this, news.getTitle(), news.getUrl(), news.getDigest(), news.getUrl(), news.getImageUrl());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is not cleared here; the page 1 branch in getNews replaces it only after a
        // successful reply.
        page = 1;
        getNews();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request and undone by getNews if the request or the server reply
        // fails.
        page++;
        getNews();
    }

    private void getNews() {
        // Only {page} and {num} are filled in, e.g. page 2 with num 10.
        String url = Contants.APIURL.GET_LISTNEWS.getUrl().replace("{page}", "" + page).replace("{num}", "" + num);
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NewsData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        mPullRefreshListView.onRefreshComplete();
                        // page never drops below 1, so a failed first load retries page 1.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NewsData>> result, RequestCall requestCall) {
                        mPullRefreshListView.onRefreshComplete();
                        if (result.isOK()) {
                            // A successful page 1 replaces the old items; later pages append to
                            // them.
                            if (page == 1) {
                                newsList.clear();
                            }
                            newsList.addAll(result.getRstData());
                            adapter.notifyDataSetChanged();
                            // With no items, the list is hidden and the empty message is shown
                            // instead.
                            if (newsList.isEmpty()) {
                                mPullRefreshListView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_health_article);
                            } else {
                                mPullRefreshListView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                            }
                            // E.g. page 2 returns 6 of 10 items: pull-up is disabled and the
                            // no-more toast is shown. A short page 1 disables pull-up without a
                            // toast.
                            if (result.getRstData().size() < num) {
                                if (page != 1) {
                                    ToastUtil.showShortToast("没有更多数据了");
                                }
                                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                // A full page re-enables pull-up, undoing an earlier short page.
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

    /**
     * An inner class so it can read newsList directly; its row count always matches the list's
     * current size.
     */
    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(HealthNewsListActivity.this).inflate(R.layout.listitem_article, parent, false);
            }
            NewsData news = newsList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(news.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_digest)).setText(news.getDigest());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(news.getPublishTime());
            // Rows are recycled, so the image is loaded on every bind, not only when the row is
            // inflated.
            GlideUtil.load(R.drawable.health_teach_loading, R.drawable.health_teach_error, news.getImageUrl(),
                    (ImageView) convertView.findViewById(R.id.iv_article));
            return convertView;
        }
    }
}
