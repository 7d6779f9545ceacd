// Plain stand-in for the NRTC engine type com.netease.nrtc.video.EncodedFrame.
package com.netease.nrtc.video;

public class EncodedFrame {

    public byte[] data;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
    /** 1 for a key frame. */
    public int frameType;
    public boolean keyFrame;
    public byte level;
    public byte sequence;
    public int fragment;
    public long timestamp;
}
