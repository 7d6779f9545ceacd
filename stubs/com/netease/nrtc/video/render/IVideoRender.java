// Plain stand-in for the NRTC engine type com.netease.nrtc.video.render.IVideoRender.
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.VideoFrame;

/** A surface the video of one session is rendered on. */
public interface IVideoRender {

    boolean isExternalRender();

    boolean initialize();

    void release();

    boolean attachToSession(long sessionId);

    boolean isAttachedToSession();

    long getAttachedSession();

    void renderFrame(VideoFrame frame);
}
