/*
 * Connects ImputHeartRateActivity to its layout through ButterKnife. Fields for the title, save,
 * date and time labels, the heart-rate ruler and its value label are looked up under a root view.
 * The save, date and time labels each get a debouncing listener that passes the tapped view to the
 * activity's onClick, which tells them apart by id. unbind clears the fields and detaches those
 * three listeners, and it throws IllegalStateException if called after the first time.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;

public class ImputHeartRateActivity_ViewBinding implements Unbinder {
  private ImputHeartRateActivity target;

  /**
   * view7f090517, view7f09048b and view7f090537 hold the tv_save, tv_date and tv_time views.
   * unbind uses them to remove the listeners after the activity fields are set to null.
   */
  private View view7f090517;

  private View view7f09048b;

  private View view7f090537;

  @UiThread
  public ImputHeartRateActivity_ViewBinding(ImputHeartRateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImputHeartRateActivity_ViewBinding(final ImputHeartRateActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f090517 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread. A fast double tap on save therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    view7f09048b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    view7f090537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ruler and its value label are bound as plain fields, with no click handling attached.
    target.rulerHeartRate = Utils.findRequiredViewAsType(source, R.id.rulerHeartRate, "field 'rulerHeartRate'", Ruler.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'tvHeartRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImputHeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.tv_date = null;
    target.tv_time = null;
    target.rulerHeartRate = null;
    target.tvHeartRate = null;

    // Listener removal goes through the saved views, because the matching activity fields were
    // already nulled above.
    view7f090517.setOnClickListener(null);
    view7f090517 = null;
    view7f09048b.setOnClickListener(null);
    view7f09048b = null;
    view7f090537.setOnClickListener(null);
    view7f090537 = null;
  }
}
