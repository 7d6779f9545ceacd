/*
 * A fragment for one health-education category: a horizontal strip of subcategories sits on top,
 * with a paged article list below it, inside a single pull-to-refresh scroll view. A second list
 * holds title-search results. initData requests the subcategories and the first page of the
 * category list. Pulling down reloads page 1 of the visible list and pulling up requests its next
 * page; the category list is chosen when listView is visible and the search list otherwise. The
 * search box, cancel button and text changes only swap which list is visible. An observer on each
 * ListView resizes it to the full height of its rows after every data change.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.activity.HealthArticleListActivity;
import com.ralbedor.healthserviceresident.adapter.ArticleAdapter;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;
import com.ralbedor.healthserviceresident.vo.ListArticleBean;
import com.ralbedor.healthserviceresident.widget.SearchEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 健康宣教
 */

public class HealthEducationFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>, SearchEditText.OnSearchClickListener {
    /**
     * The pull-to-refresh wrapper around both lists; its mode switches between BOTH and
     * PULL_FROM_START to turn load-more on or off after each page arrives.
     */
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.activity_main_input_edittext2)
    SearchEditText searchEdittext;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Shown in place of listView while searching; the visibility of listView is the only flag that
     * tells refresh gestures which list to page.
     */
    @BindView(R.id.listView_search)
    ListView listViewSearch;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * Root view kept across onCreateView calls, so layout inflation and ButterKnife binding happen
     * only once per fragment instance.
     */
    private View mFragmentView;
    private static final String MAIN_ID = "mainID";
    private static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    /**
     * Category id read from the arguments and substituted into the {id} and {MainId} URL
     * placeholders.
     */
    private String mainId;
    /**
     * Appended to the analytics page name; stays empty unless arguments supplied one.
     */
    private String name = "";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Subcategories shown in the horizontal strip; each successful response replaces the whole
     * list.
     */
    private ArrayList<ArticleBean> childBeanList = new ArrayList<>();//儿子级
    /**
     * Backs articleAdapter; pages are appended, and only a pull-down in category mode clears it.
     */
    private ArrayList<ListArticleBean> listArticleBeanArrayList = new ArrayList<>();//孙子级
    /**
     * Backs adapterSearch; a new search, a pull-down in search mode or the cancel button clears
     * it.
     */
    private ArrayList<ListArticleBean> listArticleBeanSearchArrayList = new ArrayList<>();//孙子级查询的
    private CommonAdapter adapter;
    private ArticleAdapter articleAdapter;
    private ArticleAdapter adapterSearch;
    //普通请求列表
    private int num = 10;
    private int page = 1;
    //搜索的请求
    private int numSearch = 10;
    private int pageSearch = 1;

    /**
     * Stores both values in the arguments Bundle so they survive re-creation; onCreate reads them
     * back.
     */
    public static HealthEducationFragment newInstance(String mainId, String fragmentName) {
        HealthEducationFragment fragment = new HealthEducationFragment();
        Bundle args = new Bundle();
        args.putString(MAIN_ID, mainId);
        args.putString(FRAGMENT_NAME, fragmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainId = getArguments().getString(MAIN_ID);
            name = getArguments().getString(FRAGMENT_NAME);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the cached root when it exists, so the fragment does not inflate or bind again.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_health_education, container, false);
            ButterKnife.bind(this, mFragmentView);
        }
        // Runs on every onCreateView, even with a reused root, so fresh adapters and observers are
        // attached to the same backing lists each time.
        initView();
        return mFragmentView;
    }

    private void initView() {
        //设置ListView
        articleAdapter = new ArticleAdapter(getActivity(), listArticleBeanArrayList);
        listView.setAdapter(articleAdapter);
        // Each notifyDataSetChanged on this adapter now triggers a height recalculation of
        // listView.
        articleAdapter.registerDataSetObserver(new MyDataSetObserver(listView));
        adapterSearch = new ArticleAdapter(getActivity(), listArticleBeanSearchArrayList);
        listViewSearch.setAdapter(adapterSearch);
        adapterSearch.registerDataSetObserver(new MyDataSetObserver(listViewSearch));
        searchEdittext.setOnSearchClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.VISIBLE);
                listViewSearch.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                listArticleBeanSearchArrayList.clear();
                adapterSearch.notifyDataSetChanged();
                hideSoftInputFromWindow();
                searchEdittext.setDefaultForNews();
            }
        });
        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
        mPullRefreshScrollView.setOnRefreshListener(this);
        //设置recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays out the subcategory cells as a sideways-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new MyCommonAdapter(getActivity(), R.layout.text_new, childBeanList);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getListArticleChildClass();
        getListArticleBYMainId(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hides the keyboard and drops search focus whenever the fragment stops being visible.
        hideSoftInputFromWindow();
    }

    /**
     * 下拉刷新
     *
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("TAG", "onPullDownToRefresh");
        // A visible listView means category mode; any other state is treated as search mode.
        if (listView.getVisibility() == View.VISIBLE) {
            // Clearing before the request makes page 1 replace the list instead of appending to
            // it. Passing false means a short page still shows "no more data" and disables
            // pull-up; for example, a refresh returning 3 of 10 items shows the toast and switches
            // to PULL_FROM_START.
            listArticleBeanArrayList.clear();
            articleAdapter.notifyDataSetChanged();
            page = 1;
            getListArticleBYMainId(false);
        } else {
            listArticleBeanSearchArrayList.clear();
            adapterSearch.notifyDataSetChanged();
            pageSearch = 1;
            getListArticleBYTitle(searchEdittext.getText().toString(), false);
        }

    }

    /**
     * 上拉加载更多
     *
     * @param refreshView PullToRefreshBase
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("TAG", "onPullUpToRefresh");
        if (listView.getVisibility() == View.VISIBLE) {
            // The page is advanced before the request, and failure handlers step it back when it
            // is above 1. If page 3 fails, page returns to 2, so the next pull-up asks for page 3
            // again.
            page = page + 1;
            getListArticleBYMainId(false);
        } else {
            pageSearch = pageSearch + 1;
            getListArticleBYTitle(searchEdittext.getText().toString(), false);
        }

    }

    /**
     * 搜索框搜索
     *
     * @param view
     */
    @Override
    public void onSearchClick(View view) {
        // A new search restarts at page 1 and re-enables both pull directions, which an earlier
        // last page may have limited. Passing true shows the progress dialog and suppresses the
        // "no more data" toast on a short first page.
        listArticleBeanSearchArrayList.clear();
        pageSearch = 1;
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        getListArticleBYTitle(searchEdittext.getText().toString(), true);
    }

    @Override
    public void onTextChanged(String newText) {
        // Only non-empty text switches to search mode; clearing the text does not switch back,
        // only cancel does.
        if (!TextUtils.isEmpty(newText)) {
            listView.setVisibility(View.GONE);
            listViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(String charSequence) {

    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void viewClick() {
        // Tapping the search box enters search mode before any text is typed.
        tvCancel.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listViewSearch.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏软键盘并让搜索框失去焦点
     */
    private void hideSoftInputFromWindow() {
        // Does nothing when the search field is not bound; otherwise the keyboard is hidden and
        // the field also loses focusability and focus.
        if (searchEdittext != null) {
            InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            //  隐藏软键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchEdittext.getApplicationWindowToken(), 0);
            }
            searchEdittext.setFocusable(false);
            searchEdittext.clearFocus();
        }
    }

    /**
     * 获取二级页面
     */
    public void getListArticleChildClass() {
        // Fills the subcategory strip: {id} becomes mainId, and a successful response replaces
        // childBeanList. Errors only show a toast, because this request is never tied to a refresh
        // gesture.
        String url = Contants.APIURL.GET_LISTARTICLECHILDCLASS.getUrl().replace("{id}", mainId);
        //   1.封装参数
        RequestEntity<String> requestEntity = new RequestEntity<>();
        //   2.封装http头
        Map<String, String> headerMap = requestEntity.getHeader();
        OkHttpUtils.get()
                .url(url)
                .headers(headerMap)
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ArticleBean>> result, RequestCall requestCall) {
                        if (result.isOK()) {
                            childBeanList.clear();
                            childBeanList.addAll(result.getRstData());
                            adapter.notifyDataSetChanged();
                            // Posting defers the scroll until after the pending layout, so
                            // fullScroll sees the new content height and lands at the top.
                            mPullRefreshScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPullRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                                }
                            });
                        } else {
                            ToastUtil.showLongToast(result.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * 通过mainId查询
     */
    public void getListArticleBYMainId(final boolean isFirstShow) {
        // The URL is built from page and num at call time, so callers must set page before
        // calling.
        String url = Contants.APIURL.GET_LISTARTICLEBYMAINID.getUrl().replace("{MainId}", mainId)
                .replace("{page}", "" + page).replace("{num}", "" + num);
        //   1.封装参数
        RequestEntity<String> requestEntity = new RequestEntity<>();
        //   2.封装http头
        Map<String, String> headerMap = requestEntity.getHeader();
        OkHttpUtils.get()
                .url(url)
                .headers(headerMap)
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                        // Stops the pull indicator whichever gesture started the request; then
                        // restores the page number so the same page is retried.
                        mPullRefreshScrollView.onRefreshComplete();
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> result, RequestCall requestCall) {
                        if (result.isOK()) {
                            // Results are always appended; a fresh page 1 depends on the caller
                            // having cleared the list.
                            listArticleBeanArrayList.addAll(result.getRstData());
                            // With num 10: a full page of 10 keeps BOTH. A short page from a
                            // gesture toasts and disables pull-up. A short first load shows the
                            // empty text if nothing has accumulated, and otherwise shows the list.
                            if (result.getRstData().size() < num) {
                                if (!isFirstShow) {
                                    ToastUtil.showShortToast("没有更多数据了");
                                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else if (listArticleBeanArrayList == null || listArticleBeanArrayList.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    emptyViewLinear.setVisibility(View.VISIBLE);
                                    emptyView.setText(R.string.empty_health_article);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    emptyViewLinear.setVisibility(View.GONE);
                                }
                            } else {
                                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            articleAdapter.notifyDataSetChanged();
                            mPullRefreshScrollView.onRefreshComplete();
                            // Only page 1 scrolls to the top, so appended pages keep the user's
                            // scroll position.
                            if (page == 1) {
                                mPullRefreshScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPullRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                                    }
                                });
                            }
                        } else {
                            // A server-reported failure restores the page number and re-enables
                            // both directions so the user can pull again to retry.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showLongToast(result.getErrorMsg());
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                });

    }

    /**
     * 通过标题查询
     */
    public void getListArticleBYTitle(String title, final boolean isShowDialog) {
        // Searches by title: the text goes unchanged into {title}, and the page goes into {Page}
        // with a capital P, unlike the category URL. The dialog appears only when isShowDialog is
        // true, but every outcome dismisses it.
        if (isShowDialog) {
            showProgressDialog("处理中", null, null);
        }
        String url = Contants.APIURL.GET_LISTARTICLEBYTITLE.getUrl().replace("{title}", title)
                .replace("{Page}", "" + pageSearch).replace("{num}", "" + numSearch);
        //   1.封装参数
        RequestEntity<String> requestEntity = new RequestEntity<>();
        //   2.封装http头
        Map<String, String> headerMap = requestEntity.getHeader();
        OkHttpUtils.get()
                .url(url)
                .headers(headerMap)
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                        dismissProgressDialog();
                        mPullRefreshScrollView.onRefreshComplete();
                        if (pageSearch > 1) {
                            pageSearch--;
                        }
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> result, RequestCall requestCall) {
                        if (result.isOK()) {
                            dismissProgressDialog();
                            listArticleBeanSearchArrayList.addAll(result.getRstData());
                            // isShowDialog doubles as the first-page flag: a short first search
                            // page neither toasts nor changes the mode, leaving BOTH from
                            // onSearchClick. Search has no empty-view case.
                            if (result.getRstData().size() < numSearch) {
                                if (!isShowDialog) {
                                    ToastUtil.showShortToast("没有更多数据了");
                                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            adapterSearch.notifyDataSetChanged();
                            mPullRefreshScrollView.onRefreshComplete();
                            // Same rule as the category list: only the first search page scrolls
                            // the outer view back to the top.
                            if (pageSearch == 1) {
                                mPullRefreshScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPullRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                                    }
                                });
                            }
                        } else {
                            dismissProgressDialog();
                            // Restores the search page after a server-reported failure so the next
                            // pull-up retries the same page.
                            if (pageSearch > 1) {
                                pageSearch--;
                            }
                            ToastUtil.showLongToast(result.getErrorMsg());
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }

                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old parent; a View can have only one parent, and
        // onCreateView will hand the same root to a new container.
        if (mFragmentView != null) {
            ((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
        }
    }

    /**
     * Binds each subcategory to a text cell with a rotating background and opens its article list
     * when tapped.
     */
    class MyCommonAdapter extends CommonAdapter<ArticleBean> {
        /**
         * Twelve backgrounds, matching the modulus in convert.
         */
        int[] backImages = {R.mipmap.jinakangxuanjiao1, R.mipmap.jiankangxuanjiao2, R.mipmap.jiankangxuanjiao3, R.mipmap.jiankangxuanjiao4, R.mipmap.jiankangxuanjiao5, R.mipmap.jiankangxuanjiao6, R.mipmap.jiankangxuanjiao7, R.mipmap.jiankangxuanjiao8, R.mipmap.jiankangxuanjiao9, R.mipmap.jiankangxuanjiao10, R.mipmap.jiankangxuanjiao11, R.mipmap.jiankangxuanjiao12};

        public MyCommonAdapter(Context context, int layoutId, List<ArticleBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final ArticleBean articleBean, int position) {
            TextView textView = holder.getView(R.id.tv_flow);
            textView.setText(articleBean.getName());
            // Backgrounds cycle by position: position 13 gives 13 % 12 = 1, the second image.
            // Tapping the cell passes the subcategory name and id to HealthArticleListActivity.
            textView.setBackgroundResource(backImages[position % 12]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HealthArticleListActivity.start(getActivity(), articleBean.getName(), articleBean.getId());
                }
            });
        }
    }

    /**
     * Gives a ListView an explicit height equal to all its rows, so the whole list lays out inside
     * the outer ScrollView.
     */
    public class MyDataSetObserver extends DataSetObserver {
        private ListView listview;

        public MyDataSetObserver(ListView listview) {
            this.listview = listview;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            setListViewHeightBasedOnChildren(listview);
        }

        public void setListViewHeightBasedOnChildren(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                // pre-condition
                return;
            }

            int totalHeight = 0;
            // Every row is built fresh through getView with no recycled view. measure(0, 0) passes
            // UNSPECIFIED for both dimensions, so each row reports its natural height.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, hence count minus 1. For example, 3 rows of 100 px
            // with a 2 px divider give 300 + 2 × 2 = 304 px.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected String getMobclickPageName() {
        // Qualifies the analytics page name with this fragment's name, giving the parent's name, a
        // dot, then name.
        return super.getMobclickPageName() + "." + name;
    }
}
