/*
 * Finds the toolbar title TextView of LoadMoreDataActivity, assigns it to the activity's
 * toolbarTitle field and sets it back to null on unbind. When no root view is given, the window's
 * decor view is searched.
 */
package com.ralbedor.healthserviceresident.activity.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class LoadMoreDataActivity_ViewBinding implements Unbinder {
  private LoadMoreDataActivity target;

  @UiThread
  public LoadMoreDataActivity_ViewBinding(LoadMoreDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadMoreDataActivity_ViewBinding(LoadMoreDataActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreDataActivity target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
  }
}
