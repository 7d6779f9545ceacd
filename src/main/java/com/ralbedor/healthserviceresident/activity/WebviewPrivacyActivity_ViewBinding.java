/*
 * Binds WebviewPrivacyActivity's @BindView fields for ButterKnife: the constructor looks up each
 * view id in the source view and assigns it to the typed field, and unbind clears them. The
 * one-argument constructor uses the activity's decor view as the source.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class WebviewPrivacyActivity_ViewBinding implements Unbinder {
  private WebviewPrivacyActivity target;

  @UiThread
  public WebviewPrivacyActivity_ViewBinding(WebviewPrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebviewPrivacyActivity_ViewBinding(WebviewPrivacyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, naming the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbar_more, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewPrivacyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbarTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
