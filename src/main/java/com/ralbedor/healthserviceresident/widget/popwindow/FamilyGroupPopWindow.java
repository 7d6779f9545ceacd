/*
 * Shows a drop-down list under an anchor view that flattens families into one column: each family
 * gives a header row with its name, followed by one row per member. showPopupWindow builds two
 * parallel lists, display texts and [uid, familyID] pairs. It hands both lists to the adapter and
 * to the click handler, then creates and anchors a new PopupWindow on every call. Header rows
 * carry the uid "-1L", which the adapter uses for styling and the click handler uses to ignore
 * taps. A member tap goes to the registered callback with both lists and then closes the window.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DensityUtil;
import com.ralbedor.healthserviceresident.vo.FamilyMembers;

import java.util.ArrayList;

public class FamilyGroupPopWindow {

	private Context context;
	private View viewTop;
	/**
	 * Current window; replaced on each showPopupWindow call and set to null after a member is
	 * picked.
	 */
	private PopupWindow pop = null;
	private ArrayList<FamilyMembers> listPeoples = new ArrayList<FamilyMembers>();
	private PopupwindowFamilyGroupInterface popupwindowFamilyGroupInterface;

	public interface PopupwindowFamilyGroupInterface {
		/**
		 * position indexes both lists, so items.get(position) is the row text and
		 * itemsUidAndFamilyID.get(position) is its [uid, familyID] pair.
		 */
		void listItemClick(int position, ArrayList<String> items, ArrayList<String[]> itemsUidAndFamilyID);
	}

	public FamilyGroupPopWindow(Context context, View viewTop, ArrayList<FamilyMembers> listPeoples) {
		this.context = context;
		this.viewTop = viewTop;
		this.listPeoples = listPeoples;
	}

	public void showPopupWindow() {
		View view = View.inflate(context, R.layout.popupwindow_familygroup, null);
		ListView listView = (ListView) view.findViewById(R.id.id_familyListView);
		ImageView ivSanjiao = (ImageView) view.findViewById(R.id.iv_sanjiao);

		// With no families the list is empty, so the pointer triangle is hidden, though INVISIBLE
		// keeps its space.
		if (listPeoples.size() == 0) {
			ivSanjiao.setVisibility(View.INVISIBLE);
		}

		final ArrayList<String> items = new ArrayList<String>();
		final ArrayList<String[]> itemsUidAndFamilyID = new ArrayList<String[]>();

		// 家庭标题行的uid用"-1L"标记
		for (int i = 0; i < listPeoples.size(); i++) {
			items.add(listPeoples.get(i).getFamilyName());
			String familyID = listPeoples.get(i).getFamilyID();
			// Example: a family with two members yields rows [family name, member1, member2] and
			// pairs [["-1L", id], [uid1, id], [uid2, id]], so the two lists grow together and stay
			// aligned by index.
			itemsUidAndFamilyID.add(new String[] { "-1L", familyID });
			for (int j = 0; j < listPeoples.get(i).getMemberIDs().size(); j++) {
				items.add(listPeoples.get(i).getMemberIDs().get(j).getU_NAME());
				itemsUidAndFamilyID.add(new String[] { listPeoples.get(i).getMemberIDs().get(j).getU_ID() + "", familyID });
			}
		}

		listView.setAdapter(new FamilyGroupAdapter(items, itemsUidAndFamilyID));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows are not selectable; the tap is ignored and the window stays open.
				if (itemsUidAndFamilyID.get(position)[0].equals("-1L")) {
					return;
				}
				if (popupwindowFamilyGroupInterface!=null) {
					popupwindowFamilyGroupInterface.listItemClick(position,items,itemsUidAndFamilyID);
				}
				if (pop != null) {
					pop.dismiss();
					// Clearing the reference makes a later dismiss() call do nothing.
					pop = null;
				}
			}
		});

		pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with outside-touchable lets a tap outside the list close
		// the window.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		// Drops 5dp below the anchor, converted to pixels for the current screen density.
		pop.showAsDropDown(viewTop, 0, DensityUtil.dip2px(context, 5));
	}

	// 取消弹窗
	public void dismiss() {
		if (pop != null) {
			pop.dismiss();
		}
	}
	
	// 设置接口
	public void setInterface(PopupwindowFamilyGroupInterface popupwindowFamilyGroupInterface) {
		this.popupwindowFamilyGroupInterface =popupwindowFamilyGroupInterface;
	}
	

	private class FamilyGroupAdapter extends BaseAdapter {
		private ArrayList<String> items;
		private ArrayList<String[]> itemsUidAndFamilyID;

		public FamilyGroupAdapter(ArrayList<String> items, ArrayList<String[]> itemsUidAndFamilyID) {
			this.items = items;
			this.itemsUidAndFamilyID = itemsUidAndFamilyID;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_familygroup_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvFamily = (TextView) convertView.findViewById(R.id.id_textViewFamily);
				viewHolder.viewLine = (View) convertView.findViewById(R.id.view_divider);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tvFamily.setText(items.get(position));

			// Headers are left-aligned at 15sp and members centered at 14sp; both branches set the
			// values because recycled views keep the previous row's styling.
			if (itemsUidAndFamilyID.get(position)[0].equals("-1L")) {
				viewHolder.tvFamily.setGravity(Gravity.LEFT);
				viewHolder.tvFamily.setTextSize(15);
			} else {
				viewHolder.tvFamily.setGravity(Gravity.CENTER);
				viewHolder.tvFamily.setTextSize(14);
			}
			// Hides the divider under the last row only, and resets it on recycled views.
			if (position == getCount() - 1) {
				viewHolder.viewLine.setVisibility(View.GONE);
			} else {
				viewHolder.viewLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	public static class ViewHolder {
		TextView tvFamily;
		View viewLine;
	}

}
