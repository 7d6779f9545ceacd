/*
 * Binds five views from a HealthTeachActivity layout onto the activity's fields: the refresh
 * layout, toolbar title, list, and the two empty-state views. The one-argument constructor
 * searches under the activity window's decor view, and the two-argument constructor searches any
 * given root. unbind clears the same five fields. It may run only once per binding, since it drops
 * its reference to the activity first.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class HealthTeachActivity_ViewBinding implements Unbinder {
  private HealthTeachActivity target;

  @UiThread
  public HealthTeachActivity_ViewBinding(HealthTeachActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthTeachActivity_ViewBinding(HealthTeachActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view has another class,
    // naming the field in the message. Binding therefore fails before onCreate uses any of these
    // fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthTeachActivity target = this.target;
    // target is cleared immediately after this check, so calling unbind a second time throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity holds no view references once
    // unbound.
    target.refreshLayout = null;
    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
