/*
 * Draws detail rows for follow-up rating invitations, referral forms, examination transfer forms
 * and health assessments. isForViewType claims those four types, and convert gives each one a
 * fixed title and footer label. It then fills in the message text and formatted time, lets
 * ToolsUtils apply the level icon and the text and background colours, and finally handles the
 * selection checkbox.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Map;

/**
 * 随访通知 提醒随访评价  转诊单  转检单  健康评估
 */
public class NotificationVisitItemDelegate implements ItemViewDelegate<NotificationMessage<Map<String,Object>>> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_notification_detail;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String,Object>> item, int position) {
        // These four types must stay in step with the branches in convert: a type claimed here but
        // matched by no branch there would keep whatever title and footer its reused row last
        // showed.
        return "notify_sys_fv_info".equals(item.getType())||"notify_sys_transfer_treatment".equals(item.getType()) ||
                        "notify_sys_transfer_check".equals(item.getType()) || "notify_sys_health_evaluation".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String,Object>> notificationMessage, int position) {
        // The info line is hidden on every bind because this layout shows the message body in
        // tv_msg instead.
        holder.setVisibleOrGone(R.id.tv_info,false);
        // Only the follow-up rating invitation gets the go-rate footer; the other three types
        // share the view-details footer text.
        if ("notify_sys_fv_info".equals(notificationMessage.getType())) {
            holder.setText(R.id.tv_foot,"前往评分");
            holder.setText(R.id.tv_title, "随访评价邀请");
        } else if ("notify_sys_transfer_treatment".equals(notificationMessage.getType())) {
            holder.setText(R.id.tv_foot,"查看详情");
            holder.setText(R.id.tv_title, "转诊单");
        }else if ("notify_sys_transfer_check".equals(notificationMessage.getType())) {
            holder.setText(R.id.tv_foot,"查看详情");
            holder.setText(R.id.tv_title, "转检单");
        }else if ("notify_sys_health_evaluation".equals(notificationMessage.getType())) {
            holder.setText(R.id.tv_foot,"查看详情");
            holder.setText(R.id.tv_title, "健康评估");
        }

        holder.setText(R.id.tv_msg,notificationMessage.getText());
        // The notification is dereferenced without a check here as well, so each message reaching
        // this delegate must carry one.
        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(notificationMessage.getNotification().getTime(),true));
        //等级图标
        ToolsUtils.setLevelIcon(holder, notificationMessage);
        //字体颜色和背景颜色

        ToolsUtils.setForegroundAndBackground(holder, notificationMessage);
        //是否选中
        if (notificationMessage.isShowCheckBox()) {
           holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, notificationMessage.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }
}
