// Plain stand-in for the NRTC engine type com.netease.nrtc.video.common.VideoSenderListener.
package com.netease.nrtc.video.common;

import com.netease.nrtc.sdk.common.VideoFrame;

public interface VideoSenderListener {

    /** event: 1 opening, 2 error, 3 freezed, 4 closed, 5 opened, 10 switch done, 11 switch error. */
    void onCameraEvent(long channelId, int event, String message);

    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onCodecRegistered(int codecType);

    void onFirstFrameAvailable(long channelId);

    void onFirstFrameRendered(long channelId);

    void onFrameResolutionChanged(long channelId, int width, int height, int degree);

    void onRenderStateChanged(long channelId, int state);

    void onVideoEvent(long channelId, boolean isLocal, String reportName);

    /** May change the frame in place; false drops it. */
    boolean onVideoFrameFilter(VideoFrame frame, boolean maybeDualInput);
}
