/*
 * Adapts a list of scanned Bluetooth wristband devices for a ListView, showing each device's name,
 * MAC address and a connected or not connected label. Rows are recycled, and every text is
 * rewritten on each bind.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.vo.ScanDevice;

import java.util.List;

/**
 * 扫描到的蓝牙手环列表
 */
public class BlueToothDeviceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read live on every getCount and getView, so the owner can add devices and call
     * notifyDataSetChanged to show them.
     */
    private List<ScanDevice> list;

    public BlueToothDeviceAdapter(Context context, List<ScanDevice> list) {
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
        // Row ids equal positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_bluetooth_device, parent, false);
        }
        // Any state value other than 8, including unknown ones, is labelled as not connected.
        ScanDevice scanDevice = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(scanDevice.getDeviceName());
        ((TextView) convertView.findViewById(R.id.tv_device_mac)).setText(scanDevice.getDeviceMacAddress());
        // 8 表示已连接
        ((TextView) convertView.findViewById(R.id.tv_device_state)).setText(scanDevice.getState() == 8 ? "已连接" : "未连接");
        return convertView;
    }
}
