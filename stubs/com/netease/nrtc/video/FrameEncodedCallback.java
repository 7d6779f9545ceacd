// Plain stand-in for the NRTC engine type com.netease.nrtc.video.FrameEncodedCallback.
package com.netease.nrtc.video;

import java.nio.ByteBuffer;

/** Gets each frame the encoder puts out; type 1 is a key frame. */
public interface FrameEncodedCallback {

    int onEncoded(ByteBuffer bb, int len, int width, int height, byte type, byte levelIdc, long timestamp, int rotate);
}
