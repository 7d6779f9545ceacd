/*
 * Connects a ZFBFragment to its inflated layout. The constructor finds five container views by id
 * and stores them in the fragment's fields. It also puts debounced click listeners on the address,
 * health care and confirm views, and each listener passes the click to the fragment's onClick.
 * unbind undoes this by clearing the fields and listeners, and it can run only once.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ZFBFragment_ViewBinding implements Unbinder {
  private ZFBFragment target;

  /**
   * These three views are kept so that unbind can remove their click listeners.
   */
  private View view2131296302;

  private View view2131296689;

  private View view2131296416;

  @UiThread
  public ZFBFragment_ViewBinding(final ZFBFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, and the error message uses the quoted
    // description.
    target.name_layout = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layout'");
    target.idcard_layout = Utils.findRequiredView(source, R.id.idcard_layout, "field 'idcard_layout'");
    target.phone_layout = Utils.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'");
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout' and method 'onClick'");
    target.address_layout = view;
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_care_layout, "field 'health_care_layout' and method 'onClick'");
    target.health_care_layout = view;
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has a listener but no fragment field, so only the saved reference reaches
    // it later.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131296416 = view;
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
    ZFBFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_layout = null;
    target.idcard_layout = null;
    target.phone_layout = null;
    target.address_layout = null;
    target.health_care_layout = null;

    // Removing the listeners drops the hold that each anonymous listener keeps on the fragment.
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
