/*
 * Binds the select-area activity's toolbar title and list view by id when constructed, and nulls
 * both fields again in unbind.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class SelectAreaAndStreetActivity_ViewBinding implements Unbinder {
  private SelectAreaAndStreetActivity target;

  @UiThread
  public SelectAreaAndStreetActivity_ViewBinding(SelectAreaAndStreetActivity target) {
    // Views are looked up from the decor view, so this constructor requires setContentView to have
    // run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaAndStreetActivity_ViewBinding(SelectAreaAndStreetActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.lvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'lvArea'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAreaAndStreetActivity target = this.target;
    // A repeated unbind fails here with IllegalStateException instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.lvArea = null;
  }
}
