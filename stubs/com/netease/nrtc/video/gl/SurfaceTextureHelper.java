// Plain stand-in for the NRTC engine type com.netease.nrtc.video.gl.SurfaceTextureHelper: no GL texture here.
package com.netease.nrtc.video.gl;

public class SurfaceTextureHelper {

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void returnTextureFrame() {
        // the stand-in holds no texture frame to give back
    }

    public void dispose() {
        // the stand-in holds no texture or thread to release
    }
}
