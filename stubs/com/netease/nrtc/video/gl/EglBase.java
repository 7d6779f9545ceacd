// Plain stand-in for the NRTC engine type com.netease.nrtc.video.gl.EglBase: no GL here, only the context handle.
package com.netease.nrtc.video.gl;

public class EglBase {

    /** Handle of an EGL context that other contexts may share. */
    public static class Context {
    }

    private final Context context = new Context();

    EglBase() {
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        // no EGL surface or context to free in the stand-in
    }
}
