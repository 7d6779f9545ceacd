/*
 * Connects HealthDataManageActivity to its layout through ButterKnife. The constructor looks up
 * the tab layout, view pager, title and name views under a root view and stores them in the
 * activity's fields. It also wires the name view and the back button to the activity's onClick
 * through debouncing listeners. unbind reverses all of this and may run only once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class HealthDataManageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HealthDataManageActivity target;

  /**
   * Holds the tv_name view so unbind can remove its click listener after the activity's field has
   * been cleared.
   */
  private View view7f0904e1;

  private View view7f0901f5;

  @UiThread
  public HealthDataManageActivity_ViewBinding(HealthDataManageActivity target) {
    // Searches from the window's decor view, so every bound id must be present somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthDataManageActivity_ViewBinding(final HealthDataManageActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view7f0904e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound only for its click, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0901f5 = view;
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
    HealthDataManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar_title = null;
    target.tvName = null;

    view7f0904e1.setOnClickListener(null);
    view7f0904e1 = null;
    view7f0901f5.setOnClickListener(null);
    view7f0901f5 = null;
  }
}
