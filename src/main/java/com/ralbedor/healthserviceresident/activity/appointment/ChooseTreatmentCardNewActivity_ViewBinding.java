/*
 * Finds the treatment-card screen's title, list and empty-state views under a root view and
 * assigns them to the activity's fields. A click on the add-people button is forwarded to the
 * activity's onClick. unbind clears those fields and the button's listener, and it may run only
 * once per binding.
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

public class ChooseTreatmentCardNewActivity_ViewBinding implements Unbinder {
  private ChooseTreatmentCardNewActivity target;

  /**
   * The add-people button has no field on the activity, so this reference is the only way unbind
   * can detach its click listener.
   */
  private View btnAddPeopleView;

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(ChooseTreatmentCardNewActivity target) {
    // Uses the decor view as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTreatmentCardNewActivity_ViewBinding(final ChooseTreatmentCardNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    // The button is found only to attach a handler. Its error text names the method, not a field.
    view = Utils.findRequiredView(source, R.id.btn_add_people, "method 'onClick'");
    btnAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTreatmentCardNewActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mRecyclerView = null;
    target.emptyViewLinear = null;
    target.emptyView = null;

    btnAddPeopleView.setOnClickListener(null);
    btnAddPeopleView = null;
  }
}
