/*
 * Shared styling for notification list rows: both methods look up a view in the row holder and
 * style it from the message type alone.
 */
package com.ralbedor.healthserviceresident.utils;

import android.graphics.Color;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

/**
 * 通知列表项的公用显示
 */
public class ToolsUtils {

    /**
     * 等级图标：体测异常通知（notify_sys_*_abnormal）的标题前显示警示图标，其余通知不显示
     */
    public static void setLevelIcon(ViewHolder holder, NotificationMessage<?> message) {
        TextView title = holder.getView(R.id.tv_title);
        // A null type counts as not abnormal, so no icon is shown.
        boolean warning = message.getType() != null && message.getType().endsWith("_abnormal");
        // Passing 0 for the left drawable removes any icon, so a reused row does not keep the icon
        // of the item it showed before.
        title.setCompoundDrawablesWithIntrinsicBounds(warning ? android.R.drawable.ic_dialog_alert : 0, 0, 0, 0);
    }

    /**
     * 底部操作的字体颜色和背景：需要用户处理的随访评价突出显示（绿底白字），查看详情为灰字
     */
    public static void setForegroundAndBackground(ViewHolder holder, NotificationMessage<?> message) {
        TextView foot = holder.getView(R.id.tv_foot);
        boolean action = "notify_sys_fv_info".equals(message.getType());
        // Both color and background are set in each branch so a reused row is fully reset.
        foot.setTextColor(action ? Color.WHITE : 0xFF999999);
        foot.setBackgroundColor(action ? 0xFF15CC82 : Color.TRANSPARENT);
    }
}
