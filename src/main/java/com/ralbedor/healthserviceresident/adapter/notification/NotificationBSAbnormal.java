/*
 * Renders abnormal blood sugar, body temperature and heart rate notifications, each as a single
 * value with a two-line unit label. convert colours the title red, shows the first line of the
 * message text and writes the test time. It then branches on the message type to read the "Value"
 * parameter and pick the label, and the level icon and optional checkbox follow. setBPValues
 * shrinks the bracketed unit line of each label.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.ToolsUtils;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.Map;

/**
 * 血糖体温心率异常
 */
public class NotificationBSAbnormal implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_bs_abnormal;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // Any of these three type strings selects this delegate, and convert handles the same
        // three.
        return "notify_sys_bs_abnormal".equals(item.getType()) || "notify_sys_temp_abnormal".equals(item.getType()) || "notify_sys_hr_abnormal".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notificationMessage, int position) {
        //标题 标题固定红色
        holder.setTextColorRes(R.id.tv_title, R.color.red);
        String text = notificationMessage.getText();
        // Only the part before the first newline is used as the title. The split pattern "\\n" is
        // a regex matching a newline.
        holder.setText(R.id.tv_title, text.split("\\n")[0]);
        holder.setVisibleOrGone(R.id.tv_info, false);
        //测试时间
        Object testTime = getParamsFromKey("TestTime", notificationMessage);
        // A missing test time blanks the field rather than leaving its previous contents.
        if (testTime != null) {
            holder.setText(R.id.tv_time, "检测时间:" + testTime);
        } else {
            holder.setText(R.id.tv_time, "");
        }
        if ("notify_sys_bs_abnormal".equals(notificationMessage.getType())) {
            //值
            Object value = getParamsFromKey("Value", notificationMessage);
            if (value != null) {
                // The label carries its unit on a second line inside brackets.
                holder.setText(R.id.tv_unit, setBPValues("血糖:\n(单位:mmol/L)"));
                holder.setText(R.id.tv_value, value.toString());
            } else {
                holder.setText(R.id.tv_unit, "");
                holder.setText(R.id.tv_value, "");
            }
            //等级图标
            ToolsUtils.setLevelIcon(holder, notificationMessage);
        } else if ("notify_sys_temp_abnormal".equals(notificationMessage.getType())) {
            //值
            Object value = getParamsFromKey("Value", notificationMessage);
            if (value != null) {
                holder.setText(R.id.tv_unit, setBPValues("体温:\n(单位:摄氏度)"));
                holder.setText(R.id.tv_value, value.toString());
            }
            //等级图标
            ToolsUtils.setLevelIcon(holder, notificationMessage);
        } else if ("notify_sys_hr_abnormal".equals(notificationMessage.getType())) {
            //值
            Object value = getParamsFromKey("Value", notificationMessage);
            if (value != null) {
                holder.setText(R.id.tv_unit, setBPValues("心率:\n(单位:次/分钟)"));
                holder.setText(R.id.tv_value, value.toString());
            }
            //等级图标
            ToolsUtils.setLevelIcon(holder, notificationMessage);
        }
        //是否选中
        if (notificationMessage.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, notificationMessage.isChecked() ? R.drawable.ic_checkbox_on_rect : R.drawable.ic_checkbox_off_rect);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }
    }

    /**
     * Unlike the blood pressure delegate, the span runs from the opening bracket to the end of the
     * text. For "血糖:\n(单位:mmol/L)" the bracket is at index 4, so the whole second line is drawn at
     * 12dp, closing bracket included. The label must contain "(", since indexOf returns -1
     * otherwise.
     */
    private SpannableStringBuilder setBPValues(String values) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(values);
        strBuilder.setSpan(new AbsoluteSizeSpan(12, true), strBuilder.toString().indexOf("("), strBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strBuilder;
    }

    /**
     * Returns null when the message, its parameter map or the key is missing.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> un) {
        return un != null && un.getParams() != null ? un.getParams().get(key) : null;
    }
}
