/*
 * Shows noise data for one page of a date pager as three line charts, or shows a no-data message
 * when a result is null. It is registered with the HealthDataManager singleton as a heart-spectrum
 * callback from onCreate until onDestroy, so resNoiseInfo can be called while no view exists and
 * filters those calls. onCreateView binds views, wraps each chart in a NoiseLineChart with index
 * 0, 1 or 2, starts empty and records its root view in the parent HeartSpectrumFragment's pager.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.HealthDataManager;
import com.ralbedor.healthserviceresident.vo.healthdata.NoiseData;
import com.ralbedor.healthserviceresident.widget.CustomViewPager;
import com.ralbedor.healthserviceresident.widget.linechart.NoiseLineChart;

import java.util.ArrayList;

public class ChartNoiseFragment extends Fragment implements HealthDataManager.HeartSpectrumInfoCallback{
    /**
     * Parent fragment given to newInstance; only a HeartSpectrumFragment parent yields a pager.
     */
    private Fragment mTarget;
    private static final String ARG_PARAM2 = "param2";

    /**
     * Page index read from the "param2" argument; stays 0 when there are no arguments.
     */
    private int fragmentID = 0 ;
    /**
     * Pager taken from the parent. It is null when there is none and after onDestroyView.
     */
    private CustomViewPager vp;
    private View rootView = null ;

    @BindView(R.id.llty_chart)
    LinearLayout llty_chart;

    @BindView(R.id.chart_heart_rate)
    LineChart mChartHeartRate;

    @BindView(R.id.chart_valve)
    LineChart mChartValve;

    @BindView(R.id.chart_coronary_artery)
    LineChart mChartCoronaryArtery;
    @BindView(R.id.tv_nodata)
    TextView tv_NoData;

    private NoiseLineChart lineChart1;
    private NoiseLineChart lineChart2;
    private NoiseLineChart lineChart3;


    public void setCustomTargetFragment(Fragment fragment) {
        mTarget = fragment;
    }

    public Fragment getCustomTargetFragment() {
        return mTarget;
    }

    public static ChartNoiseFragment newInstance(Fragment mainTarget , int param2) {
        ChartNoiseFragment fragment = new ChartNoiseFragment();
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

        // Removed only in onDestroy, so the registration outlives each view.
        HealthDataManager.getInstance().addHeartSpectrumInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_noise, container, false);

        ButterKnife.bind(this, rootView);

        // The wrappers need the bound charts, so they are built after bind. Each onCreateView
        // replaces them.
        lineChart1=new NoiseLineChart(mChartHeartRate,getContext(),0);
        lineChart2=new NoiseLineChart(mChartValve,getContext(),1);
        lineChart3=new NoiseLineChart(mChartCoronaryArtery,getContext(),2);

        showEmpty(true);

        Fragment mTarget = getCustomTargetFragment();
        // With any other parent, or none, vp stays null and the page is not recorded in a pager.
        if (mTarget != null && mTarget instanceof HeartSpectrumFragment) {
            vp = ((HeartSpectrumFragment) mTarget).getDateViewPager();
        }

        if (vp != null) {
            vp.setObjectForPosition(rootView, fragmentID);
        }
        return rootView;
    }

    @OnClick({R.id.btn_look_more})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.btn_look_more:
                HealthDataManager.getInstance().notifyLoadMoreData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HealthDataManager.getInstance().removeHeartSpectrumInfoCallback(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vp = null;
    }

    @Override
    public void resNoiseInfo(ArrayList<NoiseData> noiseDatas, String dataDateStr) {
        // A result is dropped when this page is not user-visible or its view does not exist.
        if(!getUserVisibleHint() || getView() == null){
            return;
        }

        // Only null means no data. An empty non-null list is still passed to the charts.
        if(noiseDatas==null){
            showEmpty(true);
            return;
        }

        showEmpty(false);

        // All three charts receive the same list and date string.
        lineChart1.UpdateLineData(noiseDatas,dataDateStr);
        lineChart2.UpdateLineData(noiseDatas,dataDateStr);
        lineChart3.UpdateLineData(noiseDatas,dataDateStr);

        // Records the root view in the pager again after the charts change.
        if (vp != null) {
            vp.setObjectForPosition(rootView, fragmentID);
        }
    }

    /**
     * 显示暂无数据
     */
    private void showEmpty(boolean b){
        // true shows the no-data text and hides the whole chart container; false does the
        // opposite.
        if(b){
            tv_NoData.setVisibility(View.VISIBLE);
            llty_chart.setVisibility(View.GONE);
        }else{
            tv_NoData.setVisibility(View.GONE);
            llty_chart.setVisibility(View.VISIBLE);
        }
    }
}
