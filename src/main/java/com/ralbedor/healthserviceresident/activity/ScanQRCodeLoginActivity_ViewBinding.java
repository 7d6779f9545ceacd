/*
 * Wires the scan-to-login activity's three text views and their taps to the activity at
 * construction, and clears them again in unbind. The constructor looks up each view by id in the
 * source view tree and assigns the message, cancel and login views to the activity's fields. It
 * routes taps on cancel, login and close to the activity's onClick through debouncing listeners.
 * It keeps the clickable views so unbind can later detach their listeners.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ScanQRCodeLoginActivity_ViewBinding implements Unbinder {
  private ScanQRCodeLoginActivity target;

  /**
   * These three fields hold the cancel, login and close views, so unbind can remove the click
   * listeners that the constructor attached.
   */
  private View view2131297405;

  private View view2131297487;

  private View view2131297414;

  @UiThread
  public ScanQRCodeLoginActivity_ViewBinding(ScanQRCodeLoginActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQRCodeLoginActivity_ViewBinding(final ScanQRCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tv_login_msg = Utils.findRequiredViewAsType(source, R.id.tv_login_msg, "field 'tv_login_msg'", TextView.class);
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.tv_cancel_login, "field 'tv_cancel_login' and method 'onClick'");
    target.tv_cancel_login = Utils.castView(view, R.id.tv_cancel_login, "field 'tv_cancel_login'", TextView.class);
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view is bound only for its click, so the activity has no field for it and unbind
    // has none to null.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    view2131297414 = view;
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
    ScanQRCodeLoginActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_login_msg = null;
    target.tv_cancel_login = null;
    target.tv_login = null;

    // Removing each listener drops its anonymous callback, which holds a reference to the
    // activity.
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
  }
}
