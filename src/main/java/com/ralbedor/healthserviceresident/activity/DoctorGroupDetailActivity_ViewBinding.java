/*
 * Binds the detail screen's toolbar title, head image and three text views from a root view into
 * the activity's fields. Each view is looked up by resource id and checked for type, so a missing
 * or mistyped view fails at binding time. unbind() nulls those same fields and may run only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

public class DoctorGroupDetailActivity_ViewBinding implements Unbinder {
  private DoctorGroupDetailActivity target;

  @UiThread
  public DoctorGroupDetailActivity_ViewBinding(DoctorGroupDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorGroupDetailActivity_ViewBinding(DoctorGroupDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", HeadImageView.class);
    target.tv_groupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tv_groupName'", TextView.class);
    target.tv_serviceArea = Utils.findRequiredViewAsType(source, R.id.tv_serviceArea, "field 'tv_serviceArea'", TextView.class);
    target.tv_introduct = Utils.findRequiredViewAsType(source, R.id.tv_introduct, "field 'tv_introduct'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorGroupDetailActivity target = this.target;
    // Clearing target right after this check makes a second unbind() throw instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.iv_head = null;
    target.tv_groupName = null;
    target.tv_serviceArea = null;
    target.tv_introduct = null;
  }
}
