/*
 * Binds four views from a HealthNewsListActivity layout onto the activity's fields and later
 * clears them. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor searches any given root view. unbind nulls the same four fields.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

public class HealthNewsListActivity_ViewBinding implements Unbinder {
  private HealthNewsListActivity target;

  @UiThread
  public HealthNewsListActivity_ViewBinding(HealthNewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthNewsListActivity_ViewBinding(HealthNewsListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the
    // requested class, naming the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mPullRefreshListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mPullRefreshListView'", PullToRefreshListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthNewsListActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mPullRefreshListView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
