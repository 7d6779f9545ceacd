/*
 * Wires the six view fields of a ContactsAcitivity to views found by id in a view tree, and sets
 * them back to null on unbind.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.SideBar;

public class ContactsAcitivity_ViewBinding implements Unbinder {
  private ContactsAcitivity target;

  @UiThread
  public ContactsAcitivity_ViewBinding(ContactsAcitivity target) {
    // When no view is given, the search starts at the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsAcitivity_ViewBinding(ContactsAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the tree or the view has a different
    // type, and the message names the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_contacts, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAcitivity target = this.target;
    // A second call to unbind throws. target is cleared before the fields so that this binding
    // cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.sideBar = null;
    target.mRecyclerView = null;
    target.tv_dialog = null;
    target.emptyView = null;
    target.emptyViewLinear = null;
  }
}
