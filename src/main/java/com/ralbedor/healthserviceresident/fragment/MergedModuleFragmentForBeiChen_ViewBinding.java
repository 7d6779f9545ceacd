/*
 * Binds a MergedModuleFragmentForBeiChen to the views of its layout. The constructor resolves
 * twenty-two required views by id within the source view and writes them into the fragment's
 * fields. unbind writes null back into the same fields. No listeners are attached, so unbind only
 * releases references, and it may run only once, after construction.
 */
package com.ralbedor.healthserviceresident.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.widget.scrollview.MyScrollView;

public class MergedModuleFragmentForBeiChen_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; setting it to null is what marks the bindings as
   * cleared.
   */
  private MergedModuleFragmentForBeiChen target;

  @UiThread
  public MergedModuleFragmentForBeiChen_ViewBinding(MergedModuleFragmentForBeiChen target,
      View source) {
    this.target = target;

    // The project's own MyScrollView type is required at this id; a layout that declares a
    // different view class there makes the typed lookup throw.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", MyScrollView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", RelativeLayout.class);
    target.adViewpager = Utils.findRequiredViewAsType(source, R.id.ad_viewpager, "field 'adViewpager'", ViewPager.class);
    target.adPoints = Utils.findRequiredViewAsType(source, R.id.ad_points, "field 'adPoints'", LinearLayout.class);
    target.llHealthDatas = Utils.findRequiredViewAsType(source, R.id.ll_healthDatas, "field 'llHealthDatas'", LinearLayout.class);
    target.tvMyArchives1 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives1, "field 'tvMyArchives1'", TextView.class);
    target.tvMyArchives2 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives2, "field 'tvMyArchives2'", TextView.class);
    target.tvMyArchives3 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives3, "field 'tvMyArchives3'", TextView.class);
    target.tvMyArchives4 = Utils.findRequiredViewAsType(source, R.id.tv_my_archives4, "field 'tvMyArchives4'", TextView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted; suspendView
    // below is handled the same way.
    target.layoutHuiminHead = Utils.findRequiredView(source, R.id.huimin_head, "field 'layoutHuiminHead'");
    target.ivHuimin1 = Utils.findRequiredViewAsType(source, R.id.iv_huimin1, "field 'ivHuimin1'", ImageView.class);
    target.ivHuimin2 = Utils.findRequiredViewAsType(source, R.id.iv_huimin2, "field 'ivHuimin2'", ImageView.class);
    target.ivHuimin3 = Utils.findRequiredViewAsType(source, R.id.iv_huimin3, "field 'ivHuimin3'", ImageView.class);
    target.ivHuimin4 = Utils.findRequiredViewAsType(source, R.id.iv_huimin4, "field 'ivHuimin4'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.tvBlueToothDatas = Utils.findRequiredViewAsType(source, R.id.tv_blueToothDatas, "field 'tvBlueToothDatas'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llBlueToothDatas = Utils.findRequiredViewAsType(source, R.id.ll_blue_tooth_datas, "field 'llBlueToothDatas'", LinearLayout.class);
    // The field name differs from the id here: mRecyclerView is bound to R.id.recyclerview.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.modulePoints = Utils.findRequiredViewAsType(source, R.id.module_points, "field 'modulePoints'", LinearLayout.class);
    target.ivShimingrenzheng = Utils.findRequiredViewAsType(source, R.id.iv_shimingrenzheng, "field 'ivShimingrenzheng'", ImageView.class);
    target.suspendView = Utils.findRequiredView(source, R.id.suspendView, "field 'suspendView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MergedModuleFragmentForBeiChen target = this.target;
    // Copying target to a local and nulling the field first makes a repeated call fail fast with
    // IllegalStateException instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here in the same order; a field added to one
    // list must be added to the other, or the fragment keeps a view reference after unbind.
    target.scrollview = null;
    target.bannerView = null;
    target.adViewpager = null;
    target.adPoints = null;
    target.llHealthDatas = null;
    target.tvMyArchives1 = null;
    target.tvMyArchives2 = null;
    target.tvMyArchives3 = null;
    target.tvMyArchives4 = null;
    target.layoutHuiminHead = null;
    target.ivHuimin1 = null;
    target.ivHuimin2 = null;
    target.ivHuimin3 = null;
    target.ivHuimin4 = null;
    target.ivEdit = null;
    target.tvBlueToothDatas = null;
    target.ivClose = null;
    target.llBlueToothDatas = null;
    target.mRecyclerView = null;
    target.modulePoints = null;
    target.ivShimingrenzheng = null;
    target.suspendView = null;
  }
}
