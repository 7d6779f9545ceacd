/*
 * Shows one page of a HeartRateLineChart inside a date pager and refreshes it with the HRData
 * lists that the HealthDataManager singleton delivers. newInstance puts the page index into the
 * arguments and the parent into a field. onCreate reads the index and subscribes, onCreateView
 * binds the views, hides the second legend and shows the empty state, and onDestroy unsubscribes.
 * The root view and index are handed to the parent's CustomViewPager after view creation and after
 * each drawn update.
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
import com.ralbedor.healthserviceresident.vo.healthdata.HRData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.linechart.HeartRateLineChart;

import java.util.ArrayList;

public class ChartHRFragment extends Fragment implements HealthDataManager.HeartRateInfoCallback {
    /**
     * Same key for writing the index in newInstance and reading it in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page position in the parent's pager; newInstance(parent, 4) sets 4, and it is 0 otherwise.
     */
    private int fragmentID = 0;
    private View rootView = null;
    /**
     * Kept outside the arguments, so a fragment built through the empty constructor has no parent
     * and no pager.
     */
    private Fragment mTarget;
    /**
     * Set only when the parent is a HeartRateFragment; cleared in onDestroyView.
     */
    private CustomViewPager vp;

    public void setCustomTargetFragment(Fragment fragment) {
        this.mTarget = fragment;
    }

    public Fragment getCustomTargetFragment() {
        return this.mTarget;
    }

    public static ChartHRFragment newInstance(Fragment targetFragment, int param2) {
        ChartHRFragment fragment = new ChartHRFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        fragment.setCustomTargetFragment(targetFragment);
        return fragment;
    }

    public ChartHRFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only after newInstance.
        if (getArguments() != null) {
            fragmentID = getArguments().getInt(ARG_PARAM2);
        }

        // The subscription spans onCreate to onDestroy, including periods without a view.
        HealthDataManager.getInstance().addHeartRateInfoCallback(this);
    }

    @BindView(R.id.chart) LineChart mChart;
    @BindView(R.id.tv_nodata) TextView tv_NoData;
    @BindView(R.id.tv_legend1) TextView tv_legend1;
    @BindView(R.id.tv_legend2) TextView tv_legend2;

    private HeartRateLineChart lineChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chart_hr, container, false);
        // Binds mChart, the no-data text and the legends; these are null before this call.
        ButterKnife.bind(this, rootView);

        /**心率*/
        lineChart = new HeartRateLineChart(mChart, getContext());
        tv_legend1.setText("心率");
        // showEmpty never changes this legend, so it remains hidden.
        tv_legend2.setVisibility(View.GONE);
        showEmpty(true);


        Fragment target = getCustomTargetFragment();

        // A parent of any other type leaves vp null, so the page is not registered.
        if(target != null && target instanceof HeartRateFragment){

            vp = ((HeartRateFragment) target).getDateViewPager();
        }

        if (vp != null) {
            vp.setObjectForPosition(rootView, fragmentID);
        }


        return rootView;
    }

    @OnClick({R.id.btn_look_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_look_more:
                // Handled by the shared manager; this page changes only when resHRInfo is called.
                HealthDataManager.getInstance().notifyLoadMoreData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the subscription made in onCreate.
        HealthDataManager.getInstance().removeHeartRateInfoCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView obtains the pager again.
        vp = null;
    }

    @Override
    public void resHRInfo(ArrayList<HRData> hrDatas, String dataDateStr) {
        // The hint defaults to true and turns false only through setUserVisibleHint(false);
        // skipped updates are not replayed.
        if(!getUserVisibleHint() ){  //当前页面不可见时不更新图表
            return;
        }

        // Only null counts as no data; an empty list is still drawn.
        if (hrDatas == null) {
            showEmpty(true);
        } else {
            showEmpty(false);

            lineChart.UpdateLineData(hrDatas, dataDateStr);

            if (vp != null) {
                // Registers the root view again under fragmentID once the chart is updated.
                vp.setObjectForPosition(rootView, fragmentID);
            }
        }
    }

    /**
     * Swaps the no-data text for the chart and its legend, or back.
     */
    private void showEmpty(boolean show) {
        if (show) {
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
