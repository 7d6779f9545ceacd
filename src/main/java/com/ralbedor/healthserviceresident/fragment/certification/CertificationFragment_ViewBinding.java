/*
 * Wires a CertificationFragment to seven of its views, found by id in a source view and assigned
 * to the fragment's fields. Clicks on the health-care layout, the get-code button and the confirm
 * button all go to the fragment's single onClick through debouncing listeners. The binder keeps
 * its own reference to each of those three views so unbind can detach their listeners. unbind must
 * run at most once: it releases the target, nulls every fragment field, then removes the three
 * listeners.
 */
package com.ralbedor.healthserviceresident.fragment.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ClearEditText;

public class CertificationFragment_ViewBinding implements Unbinder {
  private CertificationFragment target;

  private View view2131296416;

  private View view2131296419;

  private View view2131296689;

  @UiThread
  public CertificationFragment_ViewBinding(final CertificationFragment target, View source) {
    this.target = target;

    target.name_layout = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layout'");
    target.idcard_layout = Utils.findRequiredView(source, R.id.idcard_layout, "field 'idcard_layout'");
    View view;
    view = Utils.findRequiredView(source, R.id.health_care_layout, "field 'health_care_layout' and method 'onClick'");
    target.health_care_layout = view;
    view2131296689 = view;
    // The debouncing listener keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onClick can serve all three sources.
        target.onClick(p0);
      }
    });
    target.health_phone = Utils.findRequiredView(source, R.id.health_phone, "field 'health_phone'");
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetvc' and method 'onClick'");
    // One lookup feeds the typed field, the stored reference and the listener. castView fails if
    // the view is not a TextView.
    target.btnGetvc = Utils.castView(view, R.id.btn_getcode, "field 'btnGetvc'", TextView.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationFragment target = this.target;
    // A second unbind finds target null and throws, so each binding needs exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_layout = null;
    target.idcard_layout = null;
    target.health_care_layout = null;
    target.health_phone = null;
    target.btnGetvc = null;
    target.btnConfirm = null;
    target.etVerificationCode = null;

    // Nulling the fragment fields does not detach these listeners. Without this step, the views
    // would still call into the fragment after unbind.
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
  }
}
