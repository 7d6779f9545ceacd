// Plain stand-in for the NRTC engine type com.netease.nrtc.video.common.VideoFormat.
package com.netease.nrtc.video.common;

public class VideoFormat {

    public final int width;
    public final int height;
    public final int frameRate;

    public VideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }
}
