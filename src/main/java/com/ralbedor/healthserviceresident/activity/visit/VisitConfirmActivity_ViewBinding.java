/*
 * Wires VisitConfirmActivity's annotated fields and its onClick method to views found under a
 * source view, and undoes that wiring in unbind. The one-argument constructor uses the window's
 * decor view as the source. Each button is also kept in its own field, so unbind can remove its
 * listener after the target's fields have been cleared.
 */
package com.ralbedor.healthserviceresident.activity.visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class VisitConfirmActivity_ViewBinding implements Unbinder {
  private VisitConfirmActivity target;

  private View view2131296416;

  private View view2131296425;

  @UiThread
  public VisitConfirmActivity_ViewBinding(VisitConfirmActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitConfirmActivity_ViewBinding(final VisitConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_visit_info = Utils.findRequiredViewAsType(source, R.id.tv_visit_info, "field 'tv_visit_info'", TextView.class);
    target.et_visit_content = Utils.findRequiredViewAsType(source, R.id.et_visit_content, "field 'et_visit_content'", EditText.class);
    // The view is found once and used both as the button field and as the listener holder. The
    // message names the field and the method, so a missing view reports what needed it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296416 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_yet_seen, "field 'btn_not_yet_seen' and method 'onClick'");
    target.btn_not_yet_seen = Utils.castView(view, R.id.btn_not_yet_seen, "field 'btn_not_yet_seen'", Button.class);
    view2131296425 = view;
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
    VisitConfirmActivity target = this.target;
    // unbind works only once. A second call throws instead of acting on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tv_visit_info = null;
    target.et_visit_content = null;
    target.btn_confirm = null;
    target.btn_not_yet_seen = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity through
    // the anonymous listeners.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
