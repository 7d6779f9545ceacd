/*
 * Binds the view fields of an IDCardOneCodeActivity to views found by resource id under a root
 * view, and clears those fields again in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. The two-argument constructor accepts any root. Binding must run
 * after the layout is in place, because each lookup is required and fails when its id is missing
 * or of another type. Each binding object can be unbound only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class IDCardOneCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set during construction and reset to null by unbind; null marks the binding as already
   * cleared.
   */
  private IDCardOneCodeActivity target;

  @UiThread
  public IDCardOneCodeActivity_ViewBinding(IDCardOneCodeActivity target) {
    // The decor view is the top of the window, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCardOneCodeActivity_ViewBinding(IDCardOneCodeActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given class; the quoted field name goes into the
    // error raised when the id is absent or the cast fails.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvIdcardSource = Utils.findRequiredViewAsType(source, R.id.tv_idcard_source, "field 'tvIdcardSource'", TextView.class);
    target.btnQueryCode = Utils.findRequiredViewAsType(source, R.id.btn_query_code, "field 'btnQueryCode'", Button.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_QRcode, "field 'ivQRcode'", Button.class);
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
    target.linearBGCard = Utils.findRequiredViewAsType(source, R.id.ll_linearBGCard, "field 'linearBGCard'", RelativeLayout.class);
    target.llQrcodeImage = Utils.findRequiredViewAsType(source, R.id.ll_qrcode_image, "field 'llQrcodeImage'", LinearLayout.class);
    target.ivHealtQRcode = Utils.findRequiredViewAsType(source, R.id.iv_healt_QRcode, "field 'ivHealtQRcode'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.llHealthQrcode = Utils.findRequiredViewAsType(source, R.id.ll_health_qrcode, "field 'llHealthQrcode'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvIdcardName = Utils.findRequiredViewAsType(source, R.id.tv_idcard_name, "field 'tvIdcardName'", TextView.class);
    target.tvIdcardSex = Utils.findRequiredViewAsType(source, R.id.tv_idcard_sex, "field 'tvIdcardSex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDCardOneCodeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views it was given.
    target.toolbarTitle = null;
    target.tvIdcardSource = null;
    target.btnQueryCode = null;
    target.ivQRcode = null;
    target.llQrcode = null;
    target.linearBGCard = null;
    target.llQrcodeImage = null;
    target.ivHealtQRcode = null;
    target.tvSave = null;
    target.llHealthQrcode = null;
    target.tvInfo = null;
    target.tvIdcardName = null;
    target.tvIdcardSex = null;
  }
}
