/*
 * Connects the activity's annotated view fields and its onClick handler to the views of the
 * inflated layout, and releases them again on unbind. Each constructor looks up every id with the
 * required lookups, which fail if a view is missing or has the wrong type. The two buttons are
 * kept in fields so that unbind can later detach their listeners. After unbind clears the target,
 * a second call throws.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class AppointmentHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there uses this field to detect a repeated unbind.
   */
  private AppointmentHistoryDetailActivity target;

  /**
   * The cancel-appointment button, kept only so that unbind can remove its listener.
   */
  private View view2131296407;

  /**
   * The navigation button, kept for the same reason as the cancel button.
   */
  private View view2131296424;

  @UiThread
  public AppointmentHistoryDetailActivity_ViewBinding(AppointmentHistoryDetailActivity target) {
    // Searching from the window's decor view covers the whole content, so this must be called
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHistoryDetailActivity_ViewBinding(final AppointmentHistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tv_registerType = Utils.findRequiredViewAsType(source, R.id.tv_registerType, "field 'tv_registerType'", TextView.class);
    target.tvExpert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tvExpert'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tv_patient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tv_patient'", TextView.class);
    target.tv_treatNO = Utils.findRequiredViewAsType(source, R.id.tv_treatNO, "field 'tv_treatNO'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvSubmitDate = Utils.findRequiredViewAsType(source, R.id.tv_submitDate, "field 'tvSubmitDate'", TextView.class);
    // The button is found as a plain View and then cast, because the uncast view is also kept in a
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_appointment, "field 'btn_cancel_appointment' and method 'onClick'");
    target.btn_cancel_appointment = Utils.castView(view, R.id.btn_cancel_appointment, "field 'btn_cancel_appointment'", Button.class);
    view2131296407 = view;
    // DebouncingOnClickListener filters rapid repeated clicks and forwards the rest to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_navigation, "field 'btnNavigation' and method 'onClick'");
    target.btnNavigation = Utils.castView(view, R.id.btn_navigation, "field 'btnNavigation'", Button.class);
    view2131296424 = view;
    // Same forwarding as the cancel button; both buttons share the one handler on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tvOrderNo'", TextView.class);
    target.tvDaili = Utils.findRequiredViewAsType(source, R.id.tv_daili, "field 'tvDaili'", TextView.class);
    target.llDaili = Utils.findRequiredViewAsType(source, R.id.ll_daili, "field 'llDaili'", LinearLayout.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_QRcode, "field 'ivQRcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHistoryDetailActivity target = this.target;
    // Throws on a second call because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tv_registerType = null;
    target.tvExpert = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvDate = null;
    target.tv_patient = null;
    target.tv_treatNO = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvSubmitDate = null;
    target.btn_cancel_appointment = null;
    target.btnNavigation = null;
    target.tvOrderNo = null;
    target.tvDaili = null;
    target.llDaili = null;
    target.ivQRcode = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes after unbinding.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
