/*
 * Wires FindPwdActivity's views into its fields by id and sends clicks on both buttons to the
 * activity's onClick. unbind clears the fields and listeners and can run only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private FindPwdActivity target;

  /**
   * Button views kept here so unbind can remove their click listeners after the activity fields
   * are nulled.
   */
  private View btnModifyView;
  private View btnGetcodeView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, so
    // layout and fields must match.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", ClearEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", ClearEditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", ClearEditText.class);
    // Found as a plain View first so the same object can take both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_Modify, "field 'btn_Modify' and method 'onClick'");
    target.btn_Modify = Utils.castView(view, R.id.btn_Modify, "field 'btn_Modify'", Button.class);
    btnModifyView = view;
    // The debouncing listener drops extra clicks that arrive before the previous one has been
    // handled, then forwards to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'onClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBeSurePwd = Utils.findRequiredViewAsType(source, R.id.et_beSurePwd, "field 'etBeSurePwd'", ClearEditText.class);
    target.ivRight1 = Utils.findRequiredViewAsType(source, R.id.iv_right1, "field 'ivRight1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    target.toolbarTitle = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_verification_code = null;
    target.btn_Modify = null;
    target.btn_getcode = null;
    target.etBeSurePwd = null;
    target.ivRight1 = null;

    // Listeners are removed through the kept views because the button fields of the target are
    // already null.
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
  }
}
