/*
 * Holds the intent extra key "from_notification" as a shared constant.
 */
package com.netease.nim.demo.avchat.constant;

public class AVChatExtras {

    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
}
