/*
 * Connects RegisterActivity's annotated view fields and its three clickable buttons to the views
 * in a layout, and undoes this in unbind. The constructor looks up each field by id and casts it
 * to the declared type. It wraps the button clicks in DebouncingOnClickListener, which forwards
 * them to target.onClick, so repeated taps are debounced. Each clicked view is also kept in its
 * own field so unbind can remove its listener later. unbind clears every field of the activity and
 * can run only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131296419;

  private View view2131296432;

  private View view2131296435;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source given, lookups search the window's whole decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.et_register_name = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'et_register_name'", ClearEditText.class);
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", ClearEditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'et_register_code'", ClearEditText.class);
    // The captcha button is looked up once and serves both as the btn_getcode field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.llRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_register_verification_code, "field 'llRegisterVerificationCode'", LinearLayout.class);
    target.etLoginPswd = Utils.findRequiredViewAsType(source, R.id.et_login_pswd, "field 'etLoginPswd'", ClearEditText.class);
    target.ivLoginPswd = Utils.findRequiredViewAsType(source, R.id.iv_login_pswd, "field 'ivLoginPswd'", CheckBox.class);
    target.tvPswdInfo = Utils.findRequiredViewAsType(source, R.id.tv_pswd_info, "field 'tvPswdInfo'", TextView.class);
    target.llLoginPswd = Utils.findRequiredViewAsType(source, R.id.ll_login_pswd, "field 'llLoginPswd'", LinearLayout.class);
    target.chState = Utils.findRequiredViewAsType(source, R.id.ch_state, "field 'chState'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvAgreeChild = Utils.findRequiredViewAsType(source, R.id.tv_agreeChild, "field 'tvAgreeChild'", TextView.class);
    // The register and return buttons have no field in the activity, so they are kept only in
    // view2131296432 and view2131296435 for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_login, "method 'onClick'");
    view2131296435 = view;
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
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // activity.
    this.target = null;

    target.et_register_name = null;
    target.et_register_phone = null;
    target.et_register_code = null;
    target.btn_getcode = null;
    target.layoutContent = null;
    target.layoutBottom = null;
    target.llRegisterVerificationCode = null;
    target.etLoginPswd = null;
    target.ivLoginPswd = null;
    target.tvPswdInfo = null;
    target.llLoginPswd = null;
    target.chState = null;
    target.tvAgree = null;
    target.tvAgreeChild = null;

    // Removing the listeners drops their references to the activity held through the click views.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
  }
}
