/*
 * Binds the blood-sugar input screen's views onto InputBloodSugarActivity's fields with
 * ButterKnife and later releases them. It follows the same steps as the blood-pressure binding but
 * adds a time-interval row and text view. That makes four clickable views: save, date, time and
 * time interval, all forwarding to the activity's onClick. Views are found by id under a root
 * view, and unbind may run only once.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.ruler.Ruler;

/**
 * The target reference doubles as the bound or unbound flag that unbind checks.
 */
public class InputBloodSugarActivity_ViewBinding implements Unbinder {
  private InputBloodSugarActivity target;

  private View tvSaveView;
  private View tvDateView;
  private View tvTimeView;
  /**
   * The binding's own reference to the interval view, used by unbind to detach its listener after
   * the activity field is nulled.
   */
  private View tvTimeIntervalView;

  @UiThread
  public InputBloodSugarActivity_ViewBinding(InputBloodSugarActivity target) {
    // The decor view only holds these ids once the content view is set, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputBloodSugarActivity_ViewBinding(final InputBloodSugarActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlty_date = Utils.findRequiredViewAsType(source, R.id.rlty_date, "field 'rlty_date'", RelativeLayout.class);
    target.rlty_time = Utils.findRequiredViewAsType(source, R.id.rlty_time, "field 'rlty_time'", RelativeLayout.class);
    // The interval row itself gets no listener; taps reach onClick only through tv_timeInterval
    // below.
    target.rlty_timeInterval = Utils.findRequiredViewAsType(source, R.id.rlty_timeInterval, "field 'rlty_timeInterval'", RelativeLayout.class);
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
    view = Utils.findRequiredView(source, R.id.tv_timeInterval, "field 'tv_timeInterval' and method 'onClick'");
    target.tv_timeInterval = Utils.castView(view, R.id.tv_timeInterval, "field 'tv_timeInterval'", TextView.class);
    tvTimeIntervalView = view;
    // Like the other three listeners, this ignores a repeat tap until it re-arms on the main
    // thread, and it passes the tapped view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing or mistyped sugar label or ruler makes construction throw, so the activity never
    // runs bound with these fields null.
    target.tvSugarvalue = Utils.findRequiredViewAsType(source, R.id.tv_sugarvalue, "field 'tvSugarvalue'", TextView.class);
    target.rulerSugar = Utils.findRequiredViewAsType(source, R.id.rulerSugar, "field 'rulerSugar'", Ruler.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputBloodSugarActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.rlty_date = null;
    target.rlty_time = null;
    target.rlty_timeInterval = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_timeInterval = null;
    target.tvSugarvalue = null;
    target.rulerSugar = null;

    // All four listeners capture the activity, and removing them keeps the views from reaching it
    // after unbind.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvTimeIntervalView.setOnClickListener(null);
    tvTimeIntervalView = null;
  }
}
