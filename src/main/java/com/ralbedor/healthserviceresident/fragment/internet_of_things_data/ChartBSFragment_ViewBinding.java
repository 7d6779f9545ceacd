/*
 * Connects a ChartBSFragment to its inflated layout. The constructor fills the fragment's chart,
 * no-data and legend view fields and routes look-more button taps to the fragment's onClick.
 * Unbind later clears those fields and the listener, and works only once per binding.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.beichen.healthserviceresident.R;

public class ChartBSFragment_ViewBinding implements Unbinder {
    private ChartBSFragment target;

    /**
     * Kept so unbind can remove the click listener this binding installed.
     */
    private View viewLookMore;

    @UiThread
    public ChartBSFragment_ViewBinding(final ChartBSFragment target, View view) {
        this.target = target;

        View view_ = view;
        target.mChart = Utils.findRequiredViewAsType(view_, R.id.chart, "field 'mChart'", LineChart.class);
        target.tv_NoData = Utils.findRequiredViewAsType(view_, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
        target.tv_legend1 = Utils.findRequiredViewAsType(view_,R.id.tv_legend1, "field 'tv_legend1'", TextView.class);
        target.tv_legend2 = Utils.findRequiredViewAsType(view_,R.id.tv_legend2, "field 'tv_legend2'", TextView.class);
        viewLookMore = Utils.findRequiredView(view, R.id.btn_look_more, "method 'onClick'");
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        viewLookMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChartBSFragment target = this.target;
        // A second call fails here, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChart = null;
        target.tv_NoData = null;
        target.tv_legend1 = null;
        target.tv_legend2 = null;
        // Removing the listener stops the button from calling back into the released fragment.
        viewLookMore.setOnClickListener(null);
        viewLookMore = null;
    }
}
