/*
 * Binds VisitEvaluateActivity's fields to views in its layout: a title area, title and time texts,
 * an evaluation text box, three StarBar ratings, and a commit button whose clicks go to the
 * activity's onClick. Only the commit button gets a listener, so it is the only view kept here for
 * unbind to detach. unbind clears the target, its view fields and that listener, and throws if it
 * is called twice.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.StarBar;

public class VisitEvaluateActivity_ViewBinding implements Unbinder {
  private VisitEvaluateActivity target;

  private View view2131296415;

  @UiThread
  public VisitEvaluateActivity_ViewBinding(VisitEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitEvaluateActivity_ViewBinding(final VisitEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
    // change that drops or swaps any of these views therefore fails at bind time, not later with a
    // null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rlty_visit_title = Utils.findRequiredViewAsType(source, R.id.rlty_visit_title, "field 'rlty_visit_title'", RelativeLayout.class);
    target.tv_visit_title = Utils.findRequiredViewAsType(source, R.id.tv_visit_title, "field 'tv_visit_title'", TextView.class);
    target.tv_visit_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tv_visit_time'", TextView.class);
    target.et_evaluate_info = Utils.findRequiredViewAsType(source, R.id.et_evaluate_info, "field 'et_evaluate_info'", EditText.class);
    // The commit button is found untyped and then cast, because the plain view is also needed
    // below to hold the click listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rating bars are bound after the button. Order does not matter here, because each view is
    // looked up independently under source.
    target.starBar_quality = Utils.findRequiredViewAsType(source, R.id.starBar_quality, "field 'starBar_quality'", StarBar.class);
    target.starBar_manner = Utils.findRequiredViewAsType(source, R.id.starBar_manner, "field 'starBar_manner'", StarBar.class);
    target.starBar_efficiency = Utils.findRequiredViewAsType(source, R.id.starBar_efficiency, "field 'starBar_efficiency'", StarBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitEvaluateActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.rlty_visit_title = null;
    target.tv_visit_title = null;
    target.tv_visit_time = null;
    target.et_evaluate_info = null;
    target.btn_commit = null;
    target.starBar_quality = null;
    target.starBar_manner = null;
    target.starBar_efficiency = null;

    // The anonymous listener holds target, so detaching it stops a later click from reaching the
    // released activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
