// Plain stand-in for the NRTC engine type com.netease.nrtc.video.codec.EncoderOptions.
package com.netease.nrtc.video.codec;

/** H.264 encoder options, handed to the encoder as "key=value" pairs joined by ";". */
public class EncoderOptions {

    public int mode;
    public int frameRate;
    public int profile;
    public boolean skipFrame;

    public String toOptionString() {
        return "mode=" + mode + ";fps=" + frameRate + ";profile=" + profile + ";skip_frame=" + (skipFrame ? 1 : 0);
    }
}
