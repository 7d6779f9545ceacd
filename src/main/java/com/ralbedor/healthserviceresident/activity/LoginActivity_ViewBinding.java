/*
 * Binds LoginActivity's text inputs, layout containers and buttons from a root view, and routes
 * clicks on four views to the activity's single onClick method. Those four views are also kept in
 * private fields so unbind can detach their listeners. That includes btn_login and
 * btn_fast_register, which have no field on the activity. Binding must follow layout setup, since
 * every lookup is required. Unbind clears the activity fields, removes the listeners and works
 * once per binding object.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listeners that were set on these views.
   */
  private View btnGetcodeView;
  private View tvPswdFindView;
  private View btnLoginView;
  private View btnFastRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_login_name = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_login_name'", ClearEditText.class);
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", ClearEditText.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_login_code'", ClearEditText.class);
    // The view is fetched untyped first, because it is both cast into the activity field and given
    // a listener; the message names both uses for the error case.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    btnGetcodeView = view;
    // The debouncing listener ignores clicks that follow one it has just passed on. onClick
    // receives the clicked view, so the activity must tell the four sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.etLoginPswd = Utils.findRequiredViewAsType(source, R.id.et_login_pswd, "field 'etLoginPswd'", ClearEditText.class);
    target.ivLoginPswd = Utils.findRequiredViewAsType(source, R.id.iv_login_pswd, "field 'ivLoginPswd'", CheckBox.class);
    target.tvPswdChange = Utils.findRequiredViewAsType(source, R.id.tv_pswd_change, "field 'tvPswdChange'", TextView.class);
    target.llVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'llVerificationCode'", LinearLayout.class);
    target.llLoginPswd = Utils.findRequiredViewAsType(source, R.id.ll_login_pswd, "field 'llLoginPswd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pswd_find, "field 'tvPswdFind' and method 'onClick'");
    target.tvPswdFind = Utils.castView(view, R.id.tv_pswd_find, "field 'tvPswdFind'", TextView.class);
    tvPswdFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a method binding: the activity gets no field for this button, and the view is kept
    // solely for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_register, "method 'onClick'");
    btnFastRegisterView = view;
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
    LoginActivity target = this.target;
    // Clearing target first makes any later call fail here before touching the already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_name = null;
    target.et_login_phone = null;
    target.et_login_code = null;
    target.btn_getcode = null;
    target.layoutContent = null;
    target.layoutBottom = null;
    target.etLoginPswd = null;
    target.ivLoginPswd = null;
    target.tvPswdChange = null;
    target.llVerificationCode = null;
    target.llLoginPswd = null;
    target.tvPswdFind = null;

    // Removing each listener stops clicks from reaching the activity after unbind. The view
    // reference is then dropped.
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    tvPswdFindView.setOnClickListener(null);
    tvPswdFindView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFastRegisterView.setOnClickListener(null);
    btnFastRegisterView = null;
  }
}
