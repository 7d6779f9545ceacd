// Plain stand-in for the NRTC engine type com.netease.nrtc.base.HandlerUtils.
package com.netease.nrtc.base;

import android.os.Handler;

public class HandlerUtils {

    /** Ends the handler's looper once the messages already queued have run. */
    public static void quit(Handler handler) {
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }
}
