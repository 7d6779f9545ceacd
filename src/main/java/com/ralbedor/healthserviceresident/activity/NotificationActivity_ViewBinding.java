/*
 * Binds the views of a NotificationActivity layout to its fields and routes taps on the back,
 * cancel and save views to its onClick. The constructor looks each view up by id under a source
 * view. It also keeps the three clickable views in private fields so that unbind can detach their
 * listeners. unbind clears target first and throws if it is already null, so it can run only once
 * per instance.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class NotificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings have already been cleared.
     */
    private NotificationActivity target;

    /**
     * Held only so unbind can remove the back view's click listener; the next two fields do the
     * same for the cancel and save views.
     */
    private View view2131296757;
    private View view2131297404;
    private View view2131297559;

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target) {
        // Uses the window's decor view as the lookup root, so each bound id must appear somewhere
        // in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // A required lookup throws, naming the field, when the id is absent, so a layout missing
        // one of these views fails here at bind time.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296757 = view;
        // All three listeners pass the tapped view to the same target.onClick, which gets the view
        // itself to tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view2131297404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view2131297559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.emptyViewLinear = Utils.findRequiredViewAsType(source, R.id.empty_view_linear, "field 'emptyViewLinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivBack = null;
        target.tvCancel = null;
        target.tvSave = null;
        target.emptyView = null;
        target.emptyViewLinear = null;

        // The anonymous listeners capture target, so they are detached here rather than left on
        // views that outlive the binding.
        view2131296757.setOnClickListener(null);
        view2131296757 = null;
        view2131297404.setOnClickListener(null);
        view2131297404 = null;
        view2131297559.setOnClickListener(null);
        view2131297559 = null;
    }
}
