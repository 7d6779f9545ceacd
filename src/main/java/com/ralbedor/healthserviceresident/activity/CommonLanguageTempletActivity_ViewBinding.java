/*
 * Wires CommonLanguageTempletActivity's two text inputs, save button, toolbar and toolbar title to
 * views under a root view, and forwards save-button clicks to the activity's onClick. The save
 * button is also kept in btnSaveView, so unbind can detach its click listener after the activity's
 * fields are nulled. Call unbind at most once, because a second call throws.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class CommonLanguageTempletActivity_ViewBinding implements Unbinder {
  private CommonLanguageTempletActivity target;

  /**
   * Kept separately from target.btn_save so the listener can still be removed after the activity's
   * fields are cleared.
   */
  private View btnSaveView;

  @UiThread
  public CommonLanguageTempletActivity_ViewBinding(CommonLanguageTempletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLanguageTempletActivity_ViewBinding(final CommonLanguageTempletActivity target, View source) {
    this.target = target;

    View view;
    target.et_templet_name = Utils.findRequiredViewAsType(source, R.id.et_templet_name, "field 'et_templet_name'", EditText.class);
    target.et_busy_reply = Utils.findRequiredViewAsType(source, R.id.et_busy_reply, "field 'et_busy_reply'", EditText.class);
    // The view is found untyped first because the same view both fills btn_save and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener ignores clicks fired in quick succession, so rapid taps reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLanguageTempletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_templet_name = null;
    target.et_busy_reply = null;
    target.btn_save = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // holds through the captured target.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
