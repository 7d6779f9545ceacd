/*
 * Renders abnormal blood pressure and abnormal heart-sound notifications in one layout with three
 * unit/value rows. convert first forces the title red and shows the first line of the message
 * text. It then clears every unit and value field and the time, and only afterwards fills the rows
 * whose parameters are present, so a missing reading leaves its row blank. The message type
 * decides which three parameter keys and labels are used, and setBPValues shrinks the bracketed
 * unit in the blood pressure labels.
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

public class NotificationBPAbnormal implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_bp_abnormal;
    }

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // Accepts exactly these two type strings, and convert branches on the same two.
        return "notify_sys_bp_abnormal".equals(item.getType()) ||
                "notify_sys_heart_abnormal".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> notificationMessage, int position) {
        //标题 标题固定红色
        holder.setTextColorRes(R.id.tv_title, R.color.red);
        String text = notificationMessage.getText();
        // split takes a regex, so "\\n" matches a newline character. For text "A\nB" the title is
        // "A", and text without a newline is shown whole.
        holder.setText(R.id.tv_title, text.split("\\n")[0]);
        holder.setVisibleOrGone(R.id.llty_unit, true);
        holder.setVisibleOrGone(R.id.llty_value, true);
        holder.setVisibleOrGone(R.id.tv_info, false);
        // Clearing all fields here, before any branch runs, is what lets each branch below set
        // only the values that are present, with no else.
        holder.setText(R.id.tv_time, "");
        holder.setText(R.id.tv_unit1, "");
        holder.setText(R.id.tv_value1, "");
        holder.setText(R.id.tv_unit2, "");
        holder.setText(R.id.tv_value2, "");
        holder.setText(R.id.tv_unit3, "");
        holder.setText(R.id.tv_value3, "");
        //测试时间
        Object testTime = getParamsFromKey("TestTime", notificationMessage);
        if (testTime != null) {
            holder.setText(R.id.tv_time, "检测时间:" + testTime);
        }
        if ("notify_sys_bp_abnormal".equals(notificationMessage.getType())) {
            //值
            Object bpHigh = getParamsFromKey("bp_high", notificationMessage);
            Object bpLow = getParamsFromKey("bp_low", notificationMessage);
            Object bpHeart = getParamsFromKey("bp_heartRate", notificationMessage);
            if (bpHigh != null ) {
                holder.setText(R.id.tv_unit1, setBPValues("高压(mmHg):"));
                holder.setText(R.id.tv_value1, bpHigh.toString());
            }
            if (bpLow != null) {
                holder.setText(R.id.tv_unit2, setBPValues("低压(mmHg):"));
                holder.setText(R.id.tv_value2, bpLow.toString());
            }
            if (bpHeart != null) {
                holder.setText(R.id.tv_unit3, setBPValues("心率(次/分):"));
                // Compares the string form, so an Integer 0 or the string "0" both show the
                // not-measured label instead of a zero rate.
                holder.setText(R.id.tv_value3, bpHeart.toString().equals("0") ? "未测量" : bpHeart.toString());
            }
            //等级图标
            ToolsUtils.setLevelIcon(holder, notificationMessage);
        } else if ("notify_sys_heart_abnormal".equals(notificationMessage.getType())) {
            //值
            Object I1 = getParamsFromKey("HeartI1", notificationMessage);
            Object I2 = getParamsFromKey("HeartI2", notificationMessage);
            Object I3 = getParamsFromKey("HeartI3", notificationMessage);
            if (I1 != null) {
                holder.setText(R.id.tv_unit1, "心率噪点:");
                holder.setText(R.id.tv_value1, I1.toString());
            }
            if (I2 != null) {
                holder.setText(R.id.tv_unit2, "瓣膜噪点:");
                holder.setText(R.id.tv_value2, I2.toString());
            }
            if (I3 != null) {
                holder.setText(R.id.tv_unit3, "冠状噪点:");
                holder.setText(R.id.tv_value3, I3.toString());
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
     * Makes the bracketed unit, closing bracket included, 12dp while the rest keeps the view's
     * size. For "高压(mmHg):" the brackets sit at 2 and 7, so the span covers indexes 2 to 7 and the
     * colon stays full size. The label must contain both brackets, since indexOf returns -1
     * otherwise.
     */
    private SpannableStringBuilder setBPValues(String values) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(values);
        strBuilder.setSpan(new AbsoluteSizeSpan(12, true), strBuilder.toString().indexOf("("), strBuilder.toString().indexOf(")") + 1,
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
