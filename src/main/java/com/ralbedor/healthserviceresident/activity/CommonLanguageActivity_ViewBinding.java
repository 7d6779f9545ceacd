/*
 * Binds CommonLanguageActivity's toolbar title, right-side image, recycler list and two
 * empty-state views to views in a layout, and nulls those fields again on unbind. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches any
 * given root view. unbind may run only once per binding.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class CommonLanguageActivity_ViewBinding implements Unbinder {
  private CommonLanguageActivity target;

  @UiThread
  public CommonLanguageActivity_ViewBinding(CommonLanguageActivity target) {
    // The activity's layout must already be set, because every lookup below searches this decor
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLanguageActivity_ViewBinding(CommonLanguageActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given type,
    // naming the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLanguageActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.ivRight = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
