/*
 * Draws notifications that carry only a title line: plain text, appointment sync, and
 * blood-pressure or blood-sugar no-update messages. convert puts the message text in the title
 * view, formats the notification time and sets the level icon, then shows or hides the selection
 * checkbox.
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
 * 只有标题 并没有按钮的通知
 */
public class NotificationOnlyTitle implements ItemViewDelegate<NotificationMessage<Map<String,Object>>> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_only_title;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String,Object>> item, int position) {
        return "notify_text_only".equals(item.getType())||"notify_sys_sync_appointment".equals(item.getType())||"notify_sys_bp_no_update".equals(item.getType())|| "notify_sys_bs_no_update".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder,  NotificationMessage<Map<String,Object>>notificationMessage, int position) {
        holder.setText(R.id.tv_title, notificationMessage.getText());
        // getNotification() is read without a null check, so every message claimed here must wrap
        // a notification; its time is turned into display text by TimeUtil.
        holder.setText(R.id.tv_time, TimeUtil.getTimeShowString(notificationMessage.getNotification().getTime(), true));
        //等级图标
        ToolsUtils.setLevelIcon(holder, notificationMessage);
        //是否选中
        if (notificationMessage.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            // The checkbox look is a background drawable that switches between the on and off
            // rectangles, so it follows isChecked again on every bind.
            holder.setBackgroundRes(R.id.ch_state, notificationMessage.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }

}
