/*
 * Wires an AppointmentInfoActivity to its layout. The constructor looks up each required view in
 * the source hierarchy, stores the text views in the activity's fields, and attaches debounced
 * click listeners that all forward to the activity's single onClick. Five clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners later. unbind may run
 * only once after construction: it clears the activity's view fields and the listeners, and it
 * throws if called a second time.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class AppointmentInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private AppointmentInfoActivity target;

  /**
   * The clickable views are retained only so unbind can remove their listeners. The save view and
   * each of the four listener-only views gets one of these fields.
   */
  private View view2131297559;

  private View view2131297168;

  private View view2131297140;

  private View view2131297167;

  private View view2131296440;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(AppointmentInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoActivity_ViewBinding(final AppointmentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // tv_save is both a field and a click target, so it is looked up once as a plain View and then
    // cast for the field. The description names both uses and appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_save, "field 'tvRight'", TextView.class);
    view2131297559 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches onClick once. Every bound view calls the target's one
    // onClick, passing the clicked view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_treatPeople = Utils.findRequiredViewAsType(source, R.id.tv_treatPeople, "field 'tv_treatPeople'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tv_cardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tv_cardType'", TextView.class);
    target.tv_cardNO = Utils.findRequiredViewAsType(source, R.id.tv_cardNO, "field 'tv_cardNO'", TextView.class);
    target.tv_timeInterval = Utils.findRequiredViewAsType(source, R.id.tv_timeInterval, "field 'tv_timeInterval'", TextView.class);
    target.tv_doctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tv_doctorName'", TextView.class);
    target.tv_hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tv_hospital'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_registered_amount = Utils.findRequiredViewAsType(source, R.id.tv_registered_amount, "field 'tv_registered_amount'", TextView.class);
    target.tv_payWay = Utils.findRequiredViewAsType(source, R.id.tv_payWay, "field 'tv_payWay'", TextView.class);
    target.tvDoctorName2 = Utils.findRequiredViewAsType(source, R.id.tv_doctorName2, "field 'tvDoctorName2'", TextView.class);
    // The rlty_ rows are click targets only. They are kept in this object's view fields and never
    // assigned to the activity.
    view = Utils.findRequiredView(source, R.id.rlty_treatPeople, "method 'onClick'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_cardType, "method 'onClick'");
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlty_timeInterval, "method 'onClick'");
    view2131297167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit is likewise bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296440 = view;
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
    AppointmentInfoActivity target = this.target;
    // A null target means unbind has already run, so a double unbind fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this binding no longer refers to the activity.
    this.target = null;

    target.toolbarTitle = null;
    target.tvRight = null;
    target.tv_treatPeople = null;
    target.tvDefault = null;
    target.tv_cardType = null;
    target.tv_cardNO = null;
    target.tv_timeInterval = null;
    target.tv_doctorName = null;
    target.tv_hospital = null;
    target.tv_department = null;
    target.tv_date = null;
    target.tv_registered_amount = null;
    target.tv_payWay = null;
    target.tvDoctorName2 = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // activity reachable.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
