// Plain stand-in for the NRTC engine type com.netease.nrtc.sdk.common.VideoFrame.
package com.netease.nrtc.sdk.common;

public class VideoFrame {

    public byte[] data;
    public byte[] dataMirror;
    public boolean dualInput;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
    public int format;
}
