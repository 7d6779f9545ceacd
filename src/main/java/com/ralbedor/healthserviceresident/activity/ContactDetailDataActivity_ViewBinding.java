/*
 * Puts the eight views of the contact detail screen (avatar, text fields, send button and toolbar
 * title) into a ContactDetailDataActivity's fields, and sets every one back to null in unbind. The
 * activity's onCreate depends on these fields being set before parseIntent and initHeadView run.
 * ButterKnife.bind makes sure of that by creating this binding first.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

public class ContactDetailDataActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind. A null value afterwards marks the binding as already
   * used.
   */
  private ContactDetailDataActivity target;

  @UiThread
  public ContactDetailDataActivity_ViewBinding(ContactDetailDataActivity target) {
    // The decor view is the root of the whole window, so any id set through setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailDataActivity_ViewBinding(ContactDetailDataActivity target, View source) {
    this.target = target;

    // The avatar view must be a HeadImageView or a subclass, not just any ImageView, otherwise the
    // lookup throws and names 'iv_head'.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", HeadImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_duty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tv_duty'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_expertFields = Utils.findRequiredViewAsType(source, R.id.tv_expertFields, "field 'tv_expertFields'", TextView.class);
    target.btn_sent_msg = Utils.findRequiredViewAsType(source, R.id.btn_sent_msg, "field 'btn_sent_msg'", Button.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailDataActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they can be freed after
    // unbind.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_duty = null;
    target.tv_sex = null;
    target.tv_hospital = null;
    target.tv_expertFields = null;
    target.btn_sent_msg = null;
    target.toolbarTitle = null;
  }
}
