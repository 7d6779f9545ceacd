/*
 * Binds each SmartBracelet in the given list to a swipeable list row showing its name, code,
 * online state and bind time. getView inflates a row once, keeps a ViewHolder in the row's tag,
 * and reuses it when the list recycles the view.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.SmartBracelet;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能设备列表Adapter
 */

public class SmartBraceletAdapter extends BaseSwipListAdapter {

    /**
     * Replaced by the constructor argument, so the adapter shows the caller's list itself; passing
     * null makes getCount throw.
     */
    private List<SmartBracelet> deviceList = new ArrayList<>();
    private Context mContext;

    public SmartBraceletAdapter(Context context, List<SmartBracelet> deviceList) {
        this.mContext = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public SmartBracelet getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; the ViewHolder constructor
        // stores itself as the tag, which the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_smartbracelet, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SmartBracelet smartBracelet = deviceList.get(position);
        // A missing custom name shows "unknown" rather than an empty row title.
        holder.tv_deviceName.setText(smartBracelet.getCustomName() == null ? "unknown" : smartBracelet.getCustomName());
        holder.tv_deviceID.setText(smartBracelet.getDeviceCode());
        holder.tv_deviceState.setText(smartBracelet.isIsOnline() ? "在线" : "离线");
        // The bind time is shown through its toString form, and is blank when absent.
        holder.tv_deviceTime.setText(smartBracelet.getBindTime() != null ? smartBracelet.getBindTime().toString() : "");
        // Both branches set the color and the dot image, so a recycled row never keeps the
        // previous device's online styling.
        if (smartBracelet.isIsOnline()) {
            holder.tv_deviceState.setTextColor(mContext.getResources().getColor(R.color.lightgreen2));
            holder.iv_check.setImageResource(R.drawable.shape_dian_green);
        } else {
            holder.tv_deviceState.setTextColor(mContext.getResources().getColor(R.color.gray_item));
            holder.iv_check.setImageResource(R.drawable.shape_dian_gray);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_deviceName;
        TextView tv_deviceID;
        TextView tv_deviceState;
        TextView tv_deviceTime;
        ImageView iv_check;

        public ViewHolder(View itemView) {
            tv_deviceName = (TextView) itemView.findViewById(R.id.tv_deviceName);
            tv_deviceID = (TextView) itemView.findViewById(R.id.tv_deviceID);
            tv_deviceState = (TextView) itemView.findViewById(R.id.tv_deviceState);
            tv_deviceTime = (TextView) itemView.findViewById(R.id.tv_deviceTime);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            itemView.setTag(this);
        }
    }
}
