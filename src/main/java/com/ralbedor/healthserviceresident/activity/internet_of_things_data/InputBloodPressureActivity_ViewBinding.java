/*
 * Wires the views of the blood-pressure input screen into fields of InputBloodPressureActivity
 * with ButterKnife, and later undoes that. A constructor looks up each view by resource id under a
 * root view and assigns it straight onto the activity. It attaches click listeners to the save,
 * date and time views, and all three forward to the activity's single onClick. unbind may run at
 * most once; afterwards the activity's view fields are null and those three views no longer call
 * back into it.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;

/**
 * Holds the bound activity until unbind clears it, so a null target marks the binding as already
 * released.
 */
public class InputBloodPressureActivity_ViewBinding implements Unbinder {
  private InputBloodPressureActivity target;

  /**
   * The three clickable views are kept here, apart from the activity's fields, so unbind can still
   * detach their listeners after it has nulled the activity's own references.
   */
  private View tvSaveView;
  private View tvDateView;
  private View tvTimeView;

  @UiThread
  public InputBloodPressureActivity_ViewBinding(InputBloodPressureActivity target) {
    // Uses the window's decor view as the lookup root, so the layout's views are only found if the
    // content view is already set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputBloodPressureActivity_ViewBinding(final InputBloodPressureActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description if the id is absent under source, and
    // the typed form also fails on the wrong class, so a layout mismatch shows up here rather than
    // as a later null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener ignores a further click until it re-enables itself on the main
    // thread, so a quick double tap calls onClick once; the tapped view is passed on so onClick
    // can tell save, date and time apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date and time rows are bound without listeners; only the text views inside them handle
    // clicks.
    target.rlty_date = Utils.findRequiredViewAsType(source, R.id.rlty_date, "field 'rlty_date'", RelativeLayout.class);
    target.rlty_time = Utils.findRequiredViewAsType(source, R.id.rlty_time, "field 'rlty_time'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onClick'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rulers and their value labels are only bound here; keeping a label in step with its
    // ruler is left to the activity.
    target.rulerHigh = Utils.findRequiredViewAsType(source, R.id.rulerHigh, "field 'rulerHigh'", Ruler.class);
    target.rulerLow = Utils.findRequiredViewAsType(source, R.id.rulerLow, "field 'rulerLow'", Ruler.class);
    target.rulerHeartRate = Utils.findRequiredViewAsType(source, R.id.rulerHeartRate, "field 'rulerHeartRate'", Ruler.class);
    target.tvHighvalue = Utils.findRequiredViewAsType(source, R.id.tv_highvalue, "field 'tvHighvalue'", TextView.class);
    target.tvLowvalue = Utils.findRequiredViewAsType(source, R.id.tv_lowvalue, "field 'tvLowvalue'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'tvHeartRate'", TextView.class);
    target.ivAddOrDelete = Utils.findRequiredViewAsType(source, R.id.iv_addOrDelete, "field 'ivAddOrDelete'", ImageView.class);
    target.tvAddOrDelete = Utils.findRequiredViewAsType(source, R.id.tv_addOrDelete, "field 'tvAddOrDelete'", TextView.class);
    target.llAddOrDelete = Utils.findRequiredViewAsType(source, R.id.ll_addOrDelete, "field 'llAddOrDelete'", LinearLayout.class);
    target.llHeartRate = Utils.findRequiredViewAsType(source, R.id.ll_heartRate, "field 'llHeartRate'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputBloodPressureActivity target = this.target;
    // Because target is cleared first, a second unbind reaches this check and throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object lives on.
    target.toolbarTitle = null;
    target.tvSave = null;
    target.rlty_date = null;
    target.rlty_time = null;
    target.tv_date = null;
    target.tv_time = null;
    target.rulerHigh = null;
    target.rulerLow = null;
    target.rulerHeartRate = null;
    target.tvHighvalue = null;
    target.tvLowvalue = null;
    target.tvHeartRate = null;
    target.ivAddOrDelete = null;
    target.tvAddOrDelete = null;
    target.llAddOrDelete = null;
    target.llHeartRate = null;
    target.scrollview = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable or calling onClick after unbinding.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
  }
}
