/*
 * Binds the hospital list screen's views into the activity's fields: the title, the main and
 * search result lists, the search box, the cancel text and the empty-state views. Taps on cancel
 * are routed to the activity's onClick. unbind sets every field to null and removes the click
 * listener, so neither the binding nor the cancel view keeps a reference to the activity.
 */
package com.ralbedor.healthserviceresident.activity;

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
import com.ralbedor.healthserviceresident.widget.SearchEditText;

public class HospitalListActivity_ViewBinding implements Unbinder {
  private HospitalListActivity target;

  /**
   * Kept only so unbind can remove the click listener installed here.
   */
  private View viewTvCancel;

  @UiThread
  public HospitalListActivity_ViewBinding(HospitalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalListActivity_ViewBinding(final HospitalListActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    // The cancel view is found once as a plain View so it can both fill tvCancel and receive the
    // listener. The description string names both uses in the error raised if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread. Rapid double taps therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalListActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.et_searchText = null;
    target.tvCancel = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // Removing the listener is what breaks the link from the cancel view back to the activity.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
