/*
 * Binds an AddPersonalRecordActivity's toolbar title view and save button with ButterKnife
 * helpers. It looks them up under the given root view, or under the window's decor view.
 * Save-button clicks pass through a debouncing listener to the activity's onClick. unbind may run
 * only once: it clears the references and the listener, and a second call throws
 * IllegalStateException.
 */
package com.ralbedor.healthserviceresident.activity.record_manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class AddPersonalRecordActivity_ViewBinding implements Unbinder {
  private AddPersonalRecordActivity target;

  private View view7f0900b4;

  @UiThread
  public AddPersonalRecordActivity_ViewBinding(AddPersonalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPersonalRecordActivity_ViewBinding(final AddPersonalRecordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f0900b4 = view;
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
    AddPersonalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
