/*
 * Fills three view fields of a MergedContactsFragment from its inflated layout and nulls them
 * again on unbind, so the fragment stops holding its views.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.SideBar;

public class MergedContactsFragment_ViewBinding implements Unbinder {
    private MergedContactsFragment target;

    @UiThread
    public MergedContactsFragment_ViewBinding(MergedContactsFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another class; the quoted text names the
        // field in that error.
        target.tv_dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'tv_dialog'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_contacts, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MergedContactsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_dialog = null;
        target.sideBar = null;
        target.mRecyclerView = null;
    }
}
