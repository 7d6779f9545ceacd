/*
 * Binds the team-list screen's toolbar title, search box, cancel button, street label, list and
 * empty views into the activity. The same cancel view also gets a click listener that calls the
 * activity's onClick. unbind() clears the fields, detaches that listener and may run only once.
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

public class DoctorsGroupListForShowActivity_ViewBinding implements Unbinder {
  private DoctorsGroupListForShowActivity target;

  /**
   * Holds the cancel view so unbind() can remove the click listener it set.
   */
  private View view2131297404;

  @UiThread
  public DoctorsGroupListForShowActivity_ViewBinding(DoctorsGroupListForShowActivity target) {
    // Takes the decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorsGroupListForShowActivity_ViewBinding(final DoctorsGroupListForShowActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    // One lookup serves both the tvCancel field and the click handler, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297404 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_street = Utils.findRequiredViewAsType(source, R.id.tv_street, "field 'tv_street'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_doctors_team, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorsGroupListForShowActivity target = this.target;
    // Clearing target here makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.et_searchText = null;
    target.tvCancel = null;
    target.tv_street = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;

    // Detaching the listener stops the view from keeping a reference to the activity after unbind.
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
  }
}
