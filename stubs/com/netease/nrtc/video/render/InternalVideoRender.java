// Plain stand-in for the NRTC engine type com.netease.nrtc.video.render.InternalVideoRender: no GL view, it keeps the last frame.
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.video.gl.EglBase;

public class InternalVideoRender implements IVideoRender {

    private RendererEvents events;
    private long session;
    private boolean attached;
    private boolean mirror;
    private RenderCommon.ScalingType scalingType = RenderCommon.ScalingType.SCALE_ASPECT_FIT;
    private VideoFrame lastFrame;

    public synchronized void init(EglBase.Context sharedContext, RendererEvents events) {
        this.events = events;
    }

    public synchronized void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public synchronized void setScalingType(RenderCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void refreshLayout() {
        // no view to lay out in the stand-in
    }

    @Override
    public boolean isExternalRender() {
        return false;
    }

    @Override
    public boolean initialize() {
        return true;
    }

    @Override
    public synchronized void release() {
        events = null;
        attached = false;
        session = 0;
        lastFrame = null;
    }

    @Override
    public synchronized boolean attachToSession(long sessionId) {
        if (attached && session != sessionId) {
            return false;
        }
        session = sessionId;
        attached = true;
        return true;
    }

    @Override
    public synchronized boolean isAttachedToSession() {
        return attached;
    }

    @Override
    public synchronized long getAttachedSession() {
        return session;
    }

    @Override
    public void renderFrame(VideoFrame frame) {
        RendererEvents events;
        VideoFrame previous;
        synchronized (this) {
            events = this.events;
            previous = lastFrame;
            lastFrame = frame;
        }
        if (events != null) {
            if (previous == null) {
                events.onFirstFrameRendered();
            }
            if (previous == null || previous.width != frame.width || previous.height != frame.height
                    || previous.rotation != frame.rotation) {
                events.onFrameResolutionChanged(frame.width, frame.height, frame.rotation);
            }
        }
    }

    /** The frame rendered last, null before the first. */
    public synchronized VideoFrame getLastFrame() {
        return lastFrame;
    }
}
