/*
 * Connects ConstitutionInfoActivity's four @BindView fields to views found by id. unbind then
 * clears them and detaches itself, so one instance can be unbound only once.
 */
package com.ralbedor.healthserviceresident.activity.constitution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class ConstitutionInfoActivity_ViewBinding implements Unbinder {
	private ConstitutionInfoActivity target;
	
	@UiThread
	public ConstitutionInfoActivity_ViewBinding(ConstitutionInfoActivity target) {
		// When given only the activity, it searches the window's decor view, which holds the whole
		// content layout set by setContentView.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public ConstitutionInfoActivity_ViewBinding(ConstitutionInfoActivity target, View source) {
		this.target = target;
		
		// findRequiredViewAsType fails with an exception naming the field if the id is missing or
		// the view is not of the requested type.
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		ConstitutionInfoActivity target = this.target;
		// A second unbind is rejected rather than silently ignored.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Nulling the fields drops the activity's references to the views.
		target.toolbarTitle = null;
		target.toolbar = null;
		target.tvName = null;
		target.tvContent = null;
	}
}
