/*
 * Connects a MergedMeFragment to its inflated layout. The constructor finds each required view by
 * id in the source view and stores it in a fragment field. It also sends clicks on three views to
 * the fragment's single onClick. unbind undoes both steps and works only once per instance.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.netease.nim.demo.rts.common.imageview.HeadImageView;

public class MergedMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null value marks the bindings as cleared.
   */
  private MergedMeFragment target;

  /**
   * These view fields keep the click-wired views so unbind can remove their listeners; two of them
   * have no matching fragment field.
   */
  private View rltyHeadView;

  private View ivShareQrcodeView;

  private View tvLoginBycodeView;

  @UiThread
  public MergedMeFragment_ViewBinding(final MergedMeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the type is wrong, and the error message
    // carries the quoted description.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", HeadImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The head layout is both a field and a click source, so it is found once as a View and then
    // cast, so that one instance serves both.
    view = Utils.findRequiredView(source, R.id.rlty_head, "field 'rltyHead' and method 'onClick'");
    target.rltyHead = Utils.castView(view, R.id.rlty_head, "field 'rltyHead'", RelativeLayout.class);
    rltyHeadView = view;
    // Rapid repeat clicks are dropped; all three listeners call the same onClick, which has to
    // tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_qrcode, "method 'onClick'");
    ivShareQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_bycode, "method 'onClick'");
    tvLoginBycodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MergedMeFragment target = this.target;
    // A second call throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.ivStar = null;
    target.tvAddress = null;
    target.rltyHead = null;
    target.recyclerview = null;
    target.scrollview = null;

    // Removing the listeners stops the views from holding objects that reference the fragment.
    rltyHeadView.setOnClickListener(null);
    rltyHeadView = null;
    ivShareQrcodeView.setOnClickListener(null);
    ivShareQrcodeView = null;
    tvLoginBycodeView.setOnClickListener(null);
    tvLoginBycodeView = null;
  }
}
