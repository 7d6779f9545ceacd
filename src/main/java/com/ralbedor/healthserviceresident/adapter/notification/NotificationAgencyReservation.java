/*
 * Renders one notification row for a proxy appointment booking. The adapter uses isForViewType to
 * pick this delegate by the message type string and inflates the layout it names. It then calls
 * convert, which reads the appointment fields from the message's parameter map through
 * getParamsFromKey and writes each into its own text view, leaving the view blank when the field
 * is absent. The level icon and an optional checkbox finish the row.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

/**
 * 代理预约成功
 */
public class NotificationAgencyReservation implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_agency_reservation;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        return "notify_sys_proxy_appointment".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> message, int position) {
        holder.setText(R.id.tv_title,"代理预约挂号成功");
        holder.setVisibleOrGone(R.id.tv_info,false);
        //时间
        Object time = getParamsFromKey("AppointmentDate", message);
        Object timePart = getParamsFromKey("AppointmentTime", message);
        // Both parts are required. With a date but no time, the combined line and both value
        // fields are all left blank.
        if (time != null && timePart != null) {
            holder.setText(R.id.tv_time,time+" "+timePart);
            holder.setText(R.id.tv_value3,""+time);
            holder.setText(R.id.tv_value4,""+timePart);
        } else {
            // Writing an empty string instead of skipping the call leaves no earlier text in these
            // views.
            holder.setText(R.id.tv_time,"");
            holder.setText(R.id.tv_value3,"");
            holder.setText(R.id.tv_value4,"");
        }
        //就诊医院
        Object hospital = getParamsFromKey("Hospital", message);
        if (hospital != null) {
            holder.setText(R.id.tv_value0,""+hospital);
        } else {
            holder.setText(R.id.tv_value0,"");
        }
        //科室
        Object Department = getParamsFromKey("Department", message);
        if (Department != null) {
            holder.setText(R.id.tv_value1,""+Department);
        } else {
            holder.setText(R.id.tv_value1,"");
        }
        //就诊医生
        Object DocName = getParamsFromKey("DocName", message);
        if (DocName != null) {
            holder.setText(R.id.tv_value2,""+DocName);
        } else {
            holder.setText(R.id.tv_value2,"");
        }
        //等级图标
        ToolsUtils.setLevelIcon(holder, message);
        //是否选中
        if (message.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, message.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }


    /**
     * Returns null when the message, its parameter map or the key is missing, so callers need only
     * one null check. The value is shown through string concatenation.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String,Object>> un){
        return un != null && un.getParams()!=null?un.getParams().get(key):null;
    }
}
