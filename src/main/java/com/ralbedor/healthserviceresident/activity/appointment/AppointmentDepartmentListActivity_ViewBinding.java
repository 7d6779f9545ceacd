/*
 * Binds AppointmentDepartmentListActivity's views for ButterKnife and wires the tv_save click to
 * the activity's onClick. It keeps the tv_save view in tvSaveView so that unbind can remove the
 * listener it set. unbind also nulls every bound field and may run only once.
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

public class AppointmentDepartmentListActivity_ViewBinding implements Unbinder {
  private AppointmentDepartmentListActivity target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View tvSaveView;

  @UiThread
  public AppointmentDepartmentListActivity_ViewBinding(AppointmentDepartmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentDepartmentListActivity_ViewBinding(final AppointmentDepartmentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView and castView are separate steps so that the same view serves both the
    // tvRight field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerViewDepart = Utils.findRequiredViewAsType(source, R.id.recyclerview_depart, "field 'mRecyclerViewDepart'", RecyclerView.class);
    target.mRecyclerViewSubDepart = Utils.findRequiredViewAsType(source, R.id.recyclerview_sub_depart, "field 'mRecyclerViewSubDepart'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.llLinear = Utils.findRequiredViewAsType(source, R.id.ll_linear, "field 'llLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentDepartmentListActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvRight = null;
    target.mRecyclerViewDepart = null;
    target.mRecyclerViewSubDepart = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.llLinear = null;

    // Removing the listener stops the anonymous listener, which captures target, from keeping the
    // activity reachable.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
