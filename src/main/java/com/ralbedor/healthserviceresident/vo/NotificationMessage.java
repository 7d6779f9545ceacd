/*
 * Extends BaseMessage with UI-only list state: the notification behind a row, whether the row is
 * ticked, and whether its checkbox is shown.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.po.MyNotification;

/**
 * 通知列表项：通知内容加上对应的本地消息和列表选中状态
 */
public class NotificationMessage<T> extends BaseMessage<T> {
    /**
     * All three fields are transient, so Java serialization and Gson's default settings skip them;
     * they hold only in-memory row state.
     */
    private transient MyNotification notification;
    private transient boolean checked;
    private transient boolean showCheckBox;

    public MyNotification getNotification() {
        return notification;
    }

    public void setNotification(MyNotification notification) {
        this.notification = notification;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
