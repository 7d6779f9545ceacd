/*
 * Looks up the views of a ColumnCustomizationActivity by resource id and stores them in its
 * fields, then clears those fields on unbind. Binding happens in the constructor, and unbind works
 * only once because it drops the stored target.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ColumnCustomizationActivity_ViewBinding implements Unbinder {
  private ColumnCustomizationActivity target;

  @UiThread
  public ColumnCustomizationActivity_ViewBinding(ColumnCustomizationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnCustomizationActivity_ViewBinding(ColumnCustomizationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerviewAlready = Utils.findRequiredViewAsType(source, R.id.recyclerview_already, "field 'recyclerviewAlready'", RecyclerView.class);
    target.recyclerviewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'recyclerviewRecommend'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'ivBack'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnCustomizationActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerviewAlready = null;
    target.recyclerviewRecommend = null;
    target.ivBack = null;
    target.tvEdit = null;
  }
}
