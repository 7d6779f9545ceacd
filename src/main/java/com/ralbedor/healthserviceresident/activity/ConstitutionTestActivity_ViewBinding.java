/*
 * Fills the toolbar title, toolbar and RecyclerView fields of a ConstitutionTestActivity from a
 * view tree, and sets them back to null in unbind. The ButterKnife.bind call in the activity's
 * onCreate creates this binding, so those fields can only be used after that call.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ConstitutionTestActivity_ViewBinding implements Unbinder {
  private ConstitutionTestActivity target;

  @UiThread
  public ConstitutionTestActivity_ViewBinding(ConstitutionTestActivity target) {
    // The decor view is used as the root, so the layout must already be set through
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstitutionTestActivity_ViewBinding(ConstitutionTestActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view must be a RecyclerView or a subclass, otherwise the lookup throws and names
    // 'recyclerview'.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstitutionTestActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyclerview = null;
  }
}
