/*
 * Shows body-temperature data for one page of a date pager as a single line chart, or shows a
 * no-data message when the result is null. It registers as a TemperatureInfoCallback with the
 * HealthDataManager singleton in onCreate and unregisters in onDestroy, receiving results through
 * resTPInfo. onCreateView binds views, wraps the chart in a TemperatureLineChart, sets one legend
 * label and records the root view in the parent TemperatureFragment's pager under its page index.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.vo.healthdata.TPData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.linechart.TemperatureLineChart;

import java.util.ArrayList;

/**
 * 体温<br>
 */
public class ChartTPFragment extends Fragment implements HealthDataManager.TemperatureInfoCallback {

    /**
     * Parent fragment set by newInstance. A pager is taken from it only when it is a
     * TemperatureFragment.
     */
    private Fragment mTarget;
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page index read from the "param2" argument in onCreate; defaults to 0.
     */
    private int fragmentID = 0;
    /**
     * Filled in onCreateView and cleared in onDestroyView.
     */
    private CustomViewPager vp;
    private View rootView = null;

    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;
    @BindView(R.id.tv_legend1)
    TextView tv_legend1;

    @BindView(R.id.tv_legend2)
    TextView tv_legend2;

    private TemperatureLineChart lineChart;
    public void setCustomTargetFragment(Fragment fragment) {
        mTarget = fragment;
    }

    public Fragment getCustomTargetFragment() {
        return mTarget;
    }

    public static ChartTPFragment newInstance(Fragment mainTarget, int param2) {
        ChartTPFragment fragment = new ChartTPFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        fragment.setCustomTargetFragment(mainTarget);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }

        // Paired with the removal in onDestroy, so callbacks can arrive across view recreation.
        HealthDataManager.getInstance().addTemperatureInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_tp, container, false);
        ButterKnife.bind(this, rootView);
        // Must follow bind, since it wraps the bound chart.
        lineChart = new TemperatureLineChart(mChart, getContext());
        // Legend for the single temperature series. The second legend is hidden because no other
        // series is drawn.
        tv_legend1.setText("体温");
        tv_legend2.setVisibility(View.GONE);
        // Starts empty until resTPInfo receives a non-null list.
        showEmpty(true);

        Fragment mTarget = getCustomTargetFragment();
        if (mTarget != null && mTarget instanceof TemperatureFragment) {
            vp = ((TemperatureFragment) mTarget).getDateViewPager();
        }

        if (vp != null) {
            // Records the root view in the pager at this page's index.
            vp.setObjectForPosition(rootView, fragmentID);
        }
        return rootView;
    }

    @OnClick({R.id.btn_look_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_more:
                // Load-more requests go to the shared manager, not to this fragment.
                HealthDataManager.getInstance().notifyLoadMoreData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeTemperatureInfoCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vp = null;
    }


    @Override
    public void resTPInfo(ArrayList<TPData> TPDatas, String dataDateStr) {
        // Results are ignored while this page is not user-visible.
        if (!getUserVisibleHint()) {
            return;
        }

        // Null switches to the no-data message. An empty list still goes to the chart.
        if (TPDatas == null) {
            showEmpty(true);
            return;
        }
        showEmpty(false);
        lineChart.UpdateLineData(TPDatas, dataDateStr);
        // Records the root view again after the chart is updated.
        if (vp != null) {
            vp.setObjectForPosition(rootView, fragmentID);
        }
    }

    /**
     * 显示暂无数据
     */
    private void showEmpty(boolean b) {
        // true shows the no-data text and hides the chart and first legend; false reverses all
        // three.
        if (b) {
            tv_NoData.setVisibility(View.VISIBLE);
            mChart.setVisibility(View.GONE);
            tv_legend1.setVisibility(View.GONE);
        } else {
            tv_NoData.setVisibility(View.GONE);
            mChart.setVisibility(View.VISIBLE);
            tv_legend1.setVisibility(View.VISIBLE);
        }
    }

}
