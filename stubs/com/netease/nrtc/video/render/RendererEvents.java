// Plain stand-in for the NRTC engine type com.netease.nrtc.video.render.RendererEvents.
package com.netease.nrtc.video.render;

public interface RendererEvents {

    void onRenderStateChanged(int state);

    void onFirstFrameRendered();

    void onFrameResolutionChanged(int width, int height, int degree);

    /** Asks for the last frame to be rendered again. */
    boolean refreshRender();
}
