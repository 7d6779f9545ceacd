// Plain stand-in for the NRTC engine type com.netease.nrtc.base.Trace: writes the engine's log lines to the Android log.
package com.netease.nrtc.base;

import android.util.Log;

public class Trace {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void infoWithChannel(String tag, long channelId, String message) {
        Log.i(tag, "[" + channelId + "] " + message);
    }

    public static void errorWithChannel(String tag, long channelId, String message) {
        Log.e(tag, "[" + channelId + "] " + message);
    }
}
