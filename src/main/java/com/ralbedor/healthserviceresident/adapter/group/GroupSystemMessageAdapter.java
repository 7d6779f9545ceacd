/*
 * Wraps the uikit TAdapter so every row built for a group notification gets the same
 * SystemMessageListener. The superclass creates or recycles the view through the delegate, then
 * this class attaches the listener to the holder stored in the view's tag.
 */
package com.ralbedor.healthserviceresident.adapter.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

/**
 * 群通知Adapter
 */

public class GroupSystemMessageAdapter extends TAdapter {

    private GroupSystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public GroupSystemMessageAdapter(Context context, List<?> data, TAdapterDelegate delegate, GroupSystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, data, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass fills the row first, so the tag holds a ready holder before the listener
        // is set on it.
        convertView = super.getView(position, convertView, parent);
        if (systemMessageListener != null) {
            // The cast assumes the delegate builds GroupSystemMessageViewHolder rows; any other
            // holder type would throw here.
            GroupSystemMessageViewHolder viewHolder = (GroupSystemMessageViewHolder) convertView.getTag();
            viewHolder.setListener(systemMessageListener);
        }
        return convertView;
    }
}
