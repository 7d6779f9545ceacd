/*
 * Copies the toolbar title, toolbar, doctor-name text and confirm button of a ConfirmAuthActivity
 * from a view tree into the activity's fields, and nulls those fields again in unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ConfirmAuthActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, so a second unbind call can be
   * detected.
   */
  private ConfirmAuthActivity target;

  @UiThread
  public ConfirmAuthActivity_ViewBinding(ConfirmAuthActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run for
    // the ids to be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmAuthActivity_ViewBinding(ConfirmAuthActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAuthActivity target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvDocName = null;
    target.btnSure = null;
  }
}
