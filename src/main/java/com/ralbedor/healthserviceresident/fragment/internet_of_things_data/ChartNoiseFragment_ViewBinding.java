/*
 * Binds the views of a ChartNoiseFragment layout to that fragment's fields and sends taps on the
 * look-more button to its onClick, then undoes both on unbind. The constructor must run on the UI
 * thread before the fragment uses those fields; unbind may run only once, because a second call
 * finds the target cleared and throws.
 */
package com.ralbedor.healthserviceresident.fragment.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.beichen.healthserviceresident.R;

public class ChartNoiseFragment_ViewBinding implements Unbinder {
  private ChartNoiseFragment target;

  /**
   * Kept only so unbind can detach the click listener from the button.
   */
  private View view7f0900a7;

  @UiThread
  public ChartNoiseFragment_ViewBinding(final ChartNoiseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if no view with that id exists or it has another type, so binding fails
    // at once.
    target.llty_chart = Utils.findRequiredViewAsType(source, R.id.llty_chart, "field 'llty_chart'", LinearLayout.class);
    target.mChartHeartRate = Utils.findRequiredViewAsType(source, R.id.chart_heart_rate, "field 'mChartHeartRate'", LineChart.class);
    target.mChartValve = Utils.findRequiredViewAsType(source, R.id.chart_valve, "field 'mChartValve'", LineChart.class);
    target.mChartCoronaryArtery = Utils.findRequiredViewAsType(source, R.id.chart_coronary_artery, "field 'mChartCoronaryArtery'", LineChart.class);
    target.tv_NoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_look_more, "method 'onClick'");
    view7f0900a7 = view;
    // The debouncing listener drops taps that come in close succession, so onClick is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartNoiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call throw instead of clearing the fields again.
    this.target = null;

    target.llty_chart = null;
    target.mChartHeartRate = null;
    target.mChartValve = null;
    target.mChartCoronaryArtery = null;
    target.tv_NoData = null;

    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
