/*
 * Looks up H5WebViewActivity's toolbar title, web view, progress bar and share icon by id and
 * stores them in its fields. unbind nulls those fields and can run only once.
 */
package com.ralbedor.healthserviceresident.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;

public class H5WebViewActivity_ViewBinding implements Unbinder {
  private H5WebViewActivity target;

  @UiThread
  public H5WebViewActivity_ViewBinding(H5WebViewActivity target) {
    // With no root given, views are found from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5WebViewActivity_ViewBinding(H5WebViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llty_pbar = Utils.findRequiredViewAsType(source, R.id.llty_pbar, "field 'llty_pbar'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.toolbarTitle = null;
    target.webView = null;
    target.llty_pbar = null;
    target.ivRight = null;
  }
}
