/*
 * Connects a ChoosePeopleActivity to its views. The constructor finds the title, list and confirm
 * button inside the given root, assigns them to the activity's fields, and sends confirm clicks to
 * the activity's onClick. unbind clears those fields and the click listener again, and it may run
 * only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ChoosePeopleActivity_ViewBinding implements Unbinder {
  private ChoosePeopleActivity target;

  private View btnSureView;

  @UiThread
  public ChoosePeopleActivity_ViewBinding(ChoosePeopleActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleActivity_ViewBinding(final ChoosePeopleActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'sortListView'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // The debouncing wrapper ignores clicks that come too soon after a previous one, then calls
    // target.onClick.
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
    ChoosePeopleActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.sortListView = null;
    target.btnSure = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
