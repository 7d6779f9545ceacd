/*
 * Assigns the toolbar title, save button and recycler view fields of a DiseaseChooseActivity from
 * its view tree, and sets them back to null on unbind.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class DiseaseChooseActivity_ViewBinding implements Unbinder {
  private DiseaseChooseActivity target;

  @UiThread
  public DiseaseChooseActivity_ViewBinding(DiseaseChooseActivity target) {
    // Searches from the window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseChooseActivity_ViewBinding(DiseaseChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseChooseActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.mRecyclerView = null;
  }
}
