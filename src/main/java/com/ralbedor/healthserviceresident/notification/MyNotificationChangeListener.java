/*
 * Single callback that reports a deleted message by its id.
 */
package com.ralbedor.healthserviceresident.notification;

/**
 * 我的消息被删除时触发，只要实现该接口来处理数据变化
 */
public interface MyNotificationChangeListener {

    public void onDelete(Long id);

}
