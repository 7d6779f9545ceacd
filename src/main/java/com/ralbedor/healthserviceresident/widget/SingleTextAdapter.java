/*
 * ListView adapter that shows each string of the list in one text row and reports the tapped
 * position to an optional AdapterInterface. The list is kept by reference, so changes made by the
 * caller appear only after notifyDataSetChanged.
 */
package com.ralbedor.healthserviceresident.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;

import java.util.ArrayList;

/**
 * 单行文字列表，点击某行回调其位置
 */
public class SingleTextAdapter extends BaseAdapter {

    private ArrayList<String> list;
    private Context context;
    private AdapterInterface adapterInterface;

    public interface AdapterInterface {
        void itemsClick(int position);
    }

    public SingleTextAdapter(ArrayList<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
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
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_textview, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_itemName)).setText(list.get(position));
        // A new listener is set on every bind, because a recycled row must report its current
        // position, not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterInterface != null) {
                    adapterInterface.itemsClick(position);
                }
            }
        });
        return convertView;
    }
}
