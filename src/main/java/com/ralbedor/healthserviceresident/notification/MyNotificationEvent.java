/*
 * Callbacks for changes to the message table: a new latest message, or a changed unread count.
 */
package com.ralbedor.healthserviceresident.notification;

import com.ralbedor.healthserviceresident.po.MyNotification;

/**
 * 我的消息表发生变更
 */
public interface MyNotificationEvent {

    public void onLastestMyNotificationChange(MyNotification mn);

    public void onUnreadCountChange();

}
