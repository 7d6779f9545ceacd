// Plain stand-in for the NRTC engine type com.netease.nrtc.video.VideoObserver.
package com.netease.nrtc.video;

import android.content.Context;

/** Passes the video engine's events to its callback. */
public class VideoObserver {

    public interface Callback {

        void onVideoEvent(long ptr, boolean isLocal, String reportName);
    }

    private final long ptr;
    private final Callback callback;

    public VideoObserver(Context context, long ptr, Callback callback) {
        this.ptr = ptr;
        this.callback = callback;
    }

    void onVideoEvent(boolean isLocal, String reportName) {
        callback.onVideoEvent(ptr, isLocal, reportName);
    }
}
