/*
 * Draws rows for signing-application and family-group-invitation notifications. isForViewType
 * claims those two message types, and convert reuses the same type test to choose the title. It
 * then shows the message text, an apply time read from the params map when one is present, and the
 * level icon. When the list is in selection mode, it also shows a checkbox drawn from the item's
 * checked flag.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

/**
 * 签约申请、家庭组邀请
 */
public class NotificationDoctorSignAdFamilyInvitation implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_doc_sign;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // Each type test is written constant-first, so a message with a null type is simply not
        // claimed instead of throwing.
        return "notify_sys_sign_result".equals(item.getType()) ||
                "notify_sys_in_family".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> message, int position) {
        //状态，通知标题
        if ("notify_sys_sign_result".equals(message.getType())) {
            holder.setText(R.id.tv_title, "签约申请");
        } else {
            holder.setText(R.id.tv_title, "家庭组邀请");
        }
        //通知包含的msg消息
        holder.setVisibleOrGone(R.id.tv_info, true);
        holder.setText(R.id.tv_info, message.getText());
        // A null message, a null params map and a missing ApplyTime key all give null here, which
        // hides the time line; any other value is shown through its string form after the label.
        Object time = getParamsFromKey("ApplyTime", message);
        if (time != null) {
            holder.setText(R.id.tv_time, "申请时间:" + time);
        } else {
            holder.setVisibleOrGone(R.id.tv_time, false);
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

    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> un) {
        return un != null && un.getParams() != null ? un.getParams().get(key) : null;
    }
}
