// Plain stand-in for the NRTC engine type com.netease.nrtc.sdk.video.IVideoCapturer.
package com.netease.nrtc.sdk.video;

public interface IVideoCapturer {

    interface VideoCapturerObserver {

        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        int onByteBufferFrameCaptured(byte[] data, int dataLength, int width, int height, int rotation, int fps,
                                      int format, long timestamp, boolean isFront);

        int onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation,
                                   int fps, long timestamp, boolean isFront);
    }

    /** The observer gets the captured frames; null detaches it. */
    void registerObserver(VideoCapturerObserver observer);

    void onStart();

    void onStop();
}
