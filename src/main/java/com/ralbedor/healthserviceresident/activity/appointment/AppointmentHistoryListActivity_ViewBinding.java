/*
 * Looks up five views of the appointment history screen by resource id and stores them in the
 * activity's fields, then nulls those fields on unbind. The one-argument constructor searches the
 * window's decor view by delegating to the two-argument one; unbind may run only once per binding.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

public class AppointmentHistoryListActivity_ViewBinding implements Unbinder {
  private AppointmentHistoryListActivity target;

  @UiThread
  public AppointmentHistoryListActivity_ViewBinding(AppointmentHistoryListActivity target) {
    // Searching the decor view requires the activity's content view to be set already, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHistoryListActivity_ViewBinding(AppointmentHistoryListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted field name
    // labels that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.refresh_listView, "field 'mPullRefreshListView'", PullToRefreshListView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHistoryListActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views.
    target.toolbarTitle = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.mPullRefreshListView = null;
    target.ivEmpty = null;
  }
}
