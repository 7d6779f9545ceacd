/*
 * Shows health-education articles as one swipeable tab per column the resident has chosen.
 * onCreate links the tabs to the pager and fetches the column list. Only entries marked selected
 * are kept and passed to showColumns, which replaces both the columns field and the pager adapter.
 * The add button opens the column customization screen with a copy of the current columns and the
 * current tab index. That screen's result comes back through showColumns with the list and tab it
 * returns.
 */
package com.ralbedor.healthserviceresident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.fragment.HealthEducationFragment;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.ArticleBean;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 健康教育：居民定制的文章栏目，每个栏目一页（HealthEducationFragment），可进入栏目定制
 */
public class HealthEducationActivity extends BaseCompatActivity {

    /**
     * Request code that onActivityResult uses to recognise the customization result.
     */
    private static final int REQUEST_COLUMN = 1;

    private ViewPager viewPager;
    /**
     * After each showColumns call this is the same list the pager adapter holds. Before the first
     * response it is empty.
     */
    private ArrayList<ArticleBean> columns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_education);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("健康教育");
        viewPager = findViewById(R.id.view_pager);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        findViewById(R.id.iv_column_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is built from columns, so the other screen does not receive the list
                // the adapter holds.
                ColumnCustomizationActivity.startForResult(HealthEducationActivity.this, viewPager.getCurrentItem(),
                        new ArrayList<>(columns), REQUEST_COLUMN);
            }
        });
        getColumns();
    }

    /**
     * 居民定制的栏目（未定制时为全部栏目）
     */
    private void getColumns() {
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_LISTARTICLEMAINCLASS.getUrl())
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ArticleBean>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            ArrayList<ArticleBean> selected = new ArrayList<>();
                            // If the server marks no column as selected, the pager ends up with no
                            // pages.
                            for (ArticleBean bean : response.getRstData()) {
                                if (bean.isSelected()) {
                                    selected.add(bean);
                                }
                            }
                            // A fresh fetch always opens on the first tab.
                            showColumns(selected, 0);
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void showColumns(ArrayList<ArticleBean> list, int index) {
        columns = list;
        // A new adapter instance is set instead of updating the old one, so the tab titles are
        // rebuilt from the new list. ViewPager clamps an index past the last page to the last one.
        viewPager.setAdapter(new ColumnPagerAdapter(list));
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no data, leaves the current pages unchanged. A missing
        // index falls back to the first tab.
        if (requestCode == REQUEST_COLUMN && resultCode == RESULT_OK && data != null) {
            showColumns((ArrayList<ArticleBean>) data.getSerializableExtra(ColumnCustomizationActivity.SELECT_COLUMN),
                    data.getIntExtra(ColumnCustomizationActivity.SELECT_COLUMN_INDEX, 0));
        }
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments alive and saves the state of the
     * others. Any page may therefore be rebuilt later through getItem.
     */
    class ColumnPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<ArticleBean> list;

        ColumnPagerAdapter(ArrayList<ArticleBean> list) {
            super(getSupportFragmentManager());
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment is built only from the column's id and name taken at this
            // position.
            return HealthEducationFragment.newInstance(list.get(position).getId(), list.get(position).getName());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }
    }
}
