// Plain stand-in for the NRTC engine type com.netease.nrtc.video.gl.EglBaseFactory.
package com.netease.nrtc.video.gl;

public class EglBaseFactory {

    public static EglBase create(EglBase.Context sharedContext) {
        return new EglBase();
    }
}
