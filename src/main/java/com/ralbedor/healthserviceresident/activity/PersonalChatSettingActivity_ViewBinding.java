/*
 * Binds the personal chat settings screen. Two clickable rows and two checkboxes are stored in the
 * activity's fields and routed to its onClick and onCheckedChanged; the title TextView is bound as
 * a plain field. The four views that get listeners are also kept in this object. That lets unbind
 * detach their listeners after clearing the activity's fields, so no listener installed here
 * refers to the activity afterwards.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class PersonalChatSettingActivity_ViewBinding implements Unbinder {
  private PersonalChatSettingActivity target;

  /**
   * These four view fields exist only so unbind can reach the views whose listeners were set here.
   */
  private View rltyBgView;

  private View chSwitchOpenUseEnterkeyView;

  private View chSwitchOpenUseHeadphoneView;

  private View rltyClearRecordView;

  @UiThread
  public PersonalChatSettingActivity_ViewBinding(PersonalChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalChatSettingActivity_ViewBinding(final PersonalChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each listener view follows the same order: it is found once as a View, cast into the
    // activity's field, remembered here, then given its listener.
    view = Utils.findRequiredView(source, R.id.rlty_bg, "field 'rlty_bg' and method 'onClick'");
    target.rlty_bg = Utils.castView(view, R.id.rlty_bg, "field 'rlty_bg'", RelativeLayout.class);
    rltyBgView = view;
    // Both rows share the activity's single debounced onClick, which has to tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkboxes use a plain OnCheckedChangeListener, not a debounced one. Every state change
    // reaches onCheckedChanged, including changes made with setChecked from code.
    view = Utils.findRequiredView(source, R.id.ch_switch_open_use_enterkey, "field 'ch_switch_open_use_enterkey' and method 'onCheckedChanged'");
    target.ch_switch_open_use_enterkey = Utils.castView(view, R.id.ch_switch_open_use_enterkey, "field 'ch_switch_open_use_enterkey'", CheckBox.class);
    chSwitchOpenUseEnterkeyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Both checkboxes call the same handler; the CompoundButton argument shows which one changed.
    view = Utils.findRequiredView(source, R.id.ch_switch_open_use_headphone, "field 'ch_switch_open_use_headphone' and method 'onCheckedChanged'");
    target.ch_switch_open_use_headphone = Utils.castView(view, R.id.ch_switch_open_use_headphone, "field 'ch_switch_open_use_headphone'", CheckBox.class);
    chSwitchOpenUseHeadphoneView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_clear_record, "field 'rlty_clear_record' and method 'onClick'");
    target.rlty_clear_record = Utils.castView(view, R.id.rlty_clear_record, "field 'rlty_clear_record'", RelativeLayout.class);
    rltyClearRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no listener, so unbind only needs to clear its field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalChatSettingActivity target = this.target;
    // A repeat unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlty_bg = null;
    target.ch_switch_open_use_enterkey = null;
    target.ch_switch_open_use_headphone = null;
    target.rlty_clear_record = null;
    target.toolbarTitle = null;

    // The checked-change listeners are removed through a CompoundButton cast, matching how they
    // were set.
    rltyBgView.setOnClickListener(null);
    rltyBgView = null;
    ((CompoundButton) chSwitchOpenUseEnterkeyView).setOnCheckedChangeListener(null);
    chSwitchOpenUseEnterkeyView = null;
    ((CompoundButton) chSwitchOpenUseHeadphoneView).setOnCheckedChangeListener(null);
    chSwitchOpenUseHeadphoneView = null;
    rltyClearRecordView.setOnClickListener(null);
    rltyClearRecordView = null;
  }
}
