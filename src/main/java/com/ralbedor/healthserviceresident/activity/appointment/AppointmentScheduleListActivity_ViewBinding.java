/*
 * Looks up the schedule list screen's title, list, load-more and empty-state views under a root
 * view and stores them in the activity's fields. It also sends clicks on the load-more text to the
 * activity's onClick. unbind later nulls those same fields and detaches the listener. The binding
 * must be built before unbind, and it can be unbound only once.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class AppointmentScheduleListActivity_ViewBinding implements Unbinder {
  private AppointmentScheduleListActivity target;

  /**
   * Holds the same view as target.tvShowOrHideAll, so unbind can still reach it to remove the
   * click listener after the target's fields are cleared.
   */
  private View tvLoadMoreView;

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(AppointmentScheduleListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set;
    // otherwise each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentScheduleListActivity_ViewBinding(final AppointmentScheduleListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerViewPart = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_part, "field 'mRecyclerViewPart'", RecyclerView.class);
    target.mRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_schedule_all, "field 'mRecyclerViewAll'", RecyclerView.class);
    // This view needs both a field and a click handler, so it is found once untyped and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_loadMore, "field 'tvShowOrHideAll' and method 'onClick'");
    target.tvShowOrHideAll = Utils.castView(view, R.id.tv_loadMore, "field 'tvShowOrHideAll'", TextView.class);
    tvLoadMoreView = view;
    // The debouncing listener lets a burst of rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentScheduleListActivity target = this.target;
    // A second unbind throws instead of doing nothing. The target is dropped first, so the binding
    // keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvTitle = null;
    target.mRecyclerViewPart = null;
    target.mRecyclerViewAll = null;
    target.tvShowOrHideAll = null;
    target.llLinear = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // The saved view is used here because target.tvShowOrHideAll was just set to null.
    tvLoadMoreView.setOnClickListener(null);
    tvLoadMoreView = null;
  }
}
