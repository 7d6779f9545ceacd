/*
 * Adapts family members for a ListView, showing each member's user name, relationship and a
 * checkbox that mirrors the member's checked flag.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.signservice.LoadFamilyGroup.MembersBean;

import java.util.List;

/**
 * 家庭成员选择列表
 */
public class MySortAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read on each call.
     */
    private List<MembersBean> list;

    public MySortAdapter(Context context, List<MembersBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_choose_people, parent, false);
        }
        // The checkbox is set from the bean on every bind, so a recycled row never keeps another
        // member's tick. This adapter never changes the flag itself, so a change must be made on
        // the bean and followed by notifyDataSetChanged to show.
        MembersBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_relationship)).setText(item.getRelationship());
        ((CheckBox) convertView.findViewById(R.id.cb_checked)).setChecked(item.isChecked());
        return convertView;
    }
}
