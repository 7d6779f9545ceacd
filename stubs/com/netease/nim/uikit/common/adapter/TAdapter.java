// Plain stand-in for the NetEase NIM UIKit type TAdapter: a list adapter whose items are shown by the delegate's view
// holders; each item view carries its holder as tag.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class TAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<?> items;
    protected final TAdapterDelegate delegate;

    public TAdapter(Context context, List<?> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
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
        Class<? extends TViewHolder> holderClass = delegate.viewHolderAtPosition(position);
        TViewHolder holder;
        if (convertView != null && convertView.getTag().getClass() == holderClass) {
            holder = (TViewHolder) convertView.getTag();
        } else {
            try {
                holder = holderClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.getView(context, parent);
            convertView.setTag(holder);
        }
        holder.refresh(getItem(position));
        return convertView;
    }
}
