// Plain stand-in for the NRTC engine type com.netease.nrtc.monitor.Monitor.
package com.netease.nrtc.monitor;

import com.netease.nrtc.base.Trace;

public class Monitor {

    public static final int EXTERNAL_CAPTURER = 1;

    public static void report(int event) {
        Trace.info("Monitor", "event -> " + event);
    }
}
