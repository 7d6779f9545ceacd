/*
 * Fills the view fields of a HealthEducationFragment from an inflated layout root and clears them
 * again on unbind, using ButterKnife's binding helpers. The constructor looks up nine views by
 * resource id and assigns each one to the matching field, so the fields are usable once it
 * returns. unbind() drops the link to the fragment and nulls the same fields, and it may be called
 * only once per binding.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.SearchEditText;

public class HealthEducationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(), where it is set to null; that null is what marks the
   * bindings as cleared.
   */
  private HealthEducationFragment target;

  @UiThread
  public HealthEducationFragment_ViewBinding(HealthEducationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mPullRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'mPullRefreshScrollView'", PullToRefreshScrollView.class);
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.activity_main_input_edittext2, "field 'searchEdittext'", SearchEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.listViewSearch = Utils.findRequiredViewAsType(source, R.id.listView_search, "field 'listViewSearch'", ListView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthEducationFragment target = this.target;
    // A second unbind() call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the binding object no longer holds the
    // fragment, even while the fields below are being nulled.
    this.target = null;

    // Nulling each field lets the fragment outlive its views without keeping them reachable.
    target.mPullRefreshScrollView = null;
    target.searchEdittext = null;
    target.tvCancel = null;
    target.listView = null;
    target.listViewSearch = null;
    target.fragment = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.recyclerview = null;
  }
}
