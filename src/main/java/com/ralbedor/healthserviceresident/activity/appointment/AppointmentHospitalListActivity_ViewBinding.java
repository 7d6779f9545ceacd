/*
 * Connects AppointmentHospitalListActivity's seven view fields to their views by id, and sets them
 * back to null on unbind. The one-argument constructor looks the views up under the activity's
 * window decor view. The two-argument constructor takes any root view. unbind works once per
 * binding.
 */
package com.ralbedor.healthserviceresident.activity.appointment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.SearchEditText;

public class AppointmentHospitalListActivity_ViewBinding implements Unbinder {
  private AppointmentHospitalListActivity target;

  @UiThread
  public AppointmentHospitalListActivity_ViewBinding(AppointmentHospitalListActivity target) {
    // The decor view is the root of the whole window, so the lookups find any view in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentHospitalListActivity_ViewBinding(AppointmentHospitalListActivity target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_hospital_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentHospitalListActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding no longer holds a reference to the
    // activity.
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerViewSearch = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
    target.et_searchText = null;
    target.tvCancel = null;
    target.toolbarTitle = null;
  }
}
