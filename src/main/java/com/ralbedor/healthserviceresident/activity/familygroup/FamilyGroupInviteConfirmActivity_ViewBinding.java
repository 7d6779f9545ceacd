/*
 * Looks up the toolbar title TextView of FamilyGroupInviteConfirmActivity and stores it in the
 * activity's toolbarTitle field, then clears that field again on unbind. The one-argument
 * constructor searches the activity window's decor view, while the two-argument form lets any view
 * serve as the search root.
 */
package com.ralbedor.healthserviceresident.activity.familygroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class FamilyGroupInviteConfirmActivity_ViewBinding implements Unbinder {
  private FamilyGroupInviteConfirmActivity target;

  @UiThread
  public FamilyGroupInviteConfirmActivity_ViewBinding(FamilyGroupInviteConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyGroupInviteConfirmActivity_ViewBinding(FamilyGroupInviteConfirmActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyGroupInviteConfirmActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
  }
}
