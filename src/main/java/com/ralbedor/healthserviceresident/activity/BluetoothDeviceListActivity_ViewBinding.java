/*
 * Binds five views of a BluetoothDeviceListActivity layout to the activity's fields by resource
 * id, and nulls those fields on unbind. The one-argument constructor passes the window's decor
 * view to the two-argument one, which does the lookups. unbind works once per binding; a second
 * call throws.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ralbedor.beichen.healthserviceresident.R;

public class BluetoothDeviceListActivity_ViewBinding implements Unbinder {
  private BluetoothDeviceListActivity target;

  @UiThread
  public BluetoothDeviceListActivity_ViewBinding(BluetoothDeviceListActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BluetoothDeviceListActivity_ViewBinding(BluetoothDeviceListActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view is of
    // another class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.btDeviceListView = Utils.findRequiredViewAsType(source, R.id.btDevice_listView, "field 'btDeviceListView'", SwipeMenuListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.toolbarTitle = null;
    target.ivRight = null;
    target.btDeviceListView = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
