/*
 * Connects ConstitutionResultActivity's toolbar title, toolbar and RecyclerView fields to views
 * found by id. unbind clears them again, and a second call is rejected.
 */
package com.ralbedor.healthserviceresident.activity.constitution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ConstitutionResultActivity_ViewBinding implements Unbinder {
	private ConstitutionResultActivity target;
	
	@UiThread
	public ConstitutionResultActivity_ViewBinding(ConstitutionResultActivity target) {
		// This form searches the window's decor view, which contains the whole layout installed by
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public ConstitutionResultActivity_ViewBinding(ConstitutionResultActivity target, View source) {
		this.target = target;
		
		// Each lookup throws an exception naming the field if the id is absent or the view has
		// another type.
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.recyclerviewConstitution = Utils.findRequiredViewAsType(source, R.id.recyclerview_constitution, "field 'recyclerviewConstitution'", RecyclerView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		ConstitutionResultActivity target = this.target;
		// The bindings are cleared only once; target is nulled first so any later call hits this
		// check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Dropping these references lets the views be released even if the activity object is
		// still held.
		target.toolbarTitle = null;
		target.toolbar = null;
		target.recyclerviewConstitution = null;
	}
}
