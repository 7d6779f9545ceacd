/*
 * Offers a bottom share sheet that lists only the QQ and WeChat targets whose client apps are
 * installed, shown as an icon grid over a dimmed Activity. The constructor fixes the target list
 * once. Each showPopupWindow call builds a fresh grid, adapter and popup from that list and dims
 * the window; dismissal restores full alpha. Item clicks are wired through setOnItemClickListener,
 * which needs the grid from an earlier showPopupWindow call.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopupwindowShare {
	/**
	 * Icon resource ids, index-aligned with name; both grow in pairs, so grid position i means the
	 * same target in each. Example: with only WeChat installed, index 0 is 微信好友 and 1 is 朋友圈.
	 */
	private ArrayList<Integer> image = new ArrayList<Integer>();
	private ArrayList<String> name = new ArrayList<String>();
	/**
	 * Null until the first show; replaced by a new popup on each later show.
	 */
	private PopupWindow pop = null;
	private SimpleAdapter saImageItems;
	private GridView gridView;
	private Activity context;
	
	public PopupwindowShare(Activity context) {
		this.context=context;
		// Each installed client adds two entries; with neither installed both lists stay empty and
		// the grid shows no items.
		if (SystemUtils.isQQClientAvailable(context)) {
			image.add(R.mipmap.qq);
			name.add("QQ");
			image.add(R.mipmap.qqkj);
			name.add("QQ空间");
		}
		
		if (SystemUtils.isWeixinAvilible(context)) {
			image.add(R.mipmap.wechat_1);
			name.add("微信好友");
			image.add(R.mipmap.friend);
			name.add("朋友圈");
		}
	}
	
	public void showPopupWindow() {
		
		@SuppressLint("InflateParams") View view = View.inflate(context,
				R.layout.share_dialog, null);
        
		gridView = (GridView) view.findViewById(R.id.share_gridView);
		
		List<HashMap<String, Object>> data_list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < image.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", image.get(i));// 添加图像资源的ID
			map.put("ItemText", name.get(i)); // 按序号做ItemText
			data_list.add(map);
		}
		// Binds each row's ItemImage and ItemText values to the image and text views of
		// share_item, in list order.
		saImageItems = new SimpleAdapter(
				context, 
				data_list,
				R.layout.share_item,// 单元界面
                new String[] { "ItemImage", "ItemText" },// 对应map的Key
                new int[] { R.id.imageView1, R.id.textView1 });// 对应R的Id
		gridView.setAdapter(saImageItems);
		
		// The last argument makes the popup focusable at creation; outside touch is enabled below
		// together with a background drawable.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		
		
		// Anchored to the decor view with BOTTOM gravity and zero offsets, so the sheet sits at
		// the bottom of the screen; the dim follows the show.
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		backgroundAlpha(0.5f);
			
		//窗口消失时恢复背景透明度
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {   
		      @Override
			public void onDismiss() {   
		    	  backgroundAlpha(1f);
		      }   
		});
	}
	
	/**
	 * gridView is set only by showPopupWindow, so call this after it, and again after each later
	 * show, since every show builds a new grid.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}


	/**
	 * Exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, sets that window alpha and
	 * adds the flag.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		(context).getWindow().setAttributes(lp);
	}

    /**
     * Does nothing if the popup was never shown; otherwise the dismiss fires the listener that
     * restores alpha.
     */
    public void dismiss (){
        if (pop!=null){
            pop.dismiss();
        }
    }
}
