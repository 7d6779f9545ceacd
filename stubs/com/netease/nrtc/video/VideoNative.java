// Plain stand-in for the NRTC engine type com.netease.nrtc.video.VideoNative: no native codec, the encoder returns its input as the encoded frame.
package com.netease.nrtc.video;

import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;
import com.netease.nrtc.video.render.NativeVideoRenderer;

import java.nio.ByteBuffer;

/**
 * processFrame keeps a copy of the camera frame (no conversion, crop or scaling), inputFrame picks it or the filtered
 * frame as the frame to encode and render, encodeFrame hands that frame's bytes to the encoded callback (type 1, a
 * key frame, first after registerCodec and when one is requested), renderFrame hands it to the renderer.
 */
public class VideoNative {

    private long session;
    private FrameEncodedCallback encodedCallback;
    private VideoObserver observer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Object sharedContext;
    private long rendererHandle;
    private int codecType;
    private int bitrate;
    private float frameRate;
    private boolean keyFrameRequested;

    private VideoFrame processed;
    private VideoFrame input;
    private VideoFrame lastRendered;

    public void init(long session) {
        this.session = session;
    }

    public boolean setSession(long session) {
        this.session = session;
        return true;
    }

    public void setEncodedCallback(FrameEncodedCallback callback) {
        this.encodedCallback = callback;
    }

    public void setObserver(VideoObserver observer) {
        this.observer = observer;
    }

    public void setSurfaceTextureHelper(SurfaceTextureHelper helper) {
        this.surfaceTextureHelper = helper;
    }

    public void setSharedContext(Object sharedContext) {
        this.sharedContext = sharedContext;
    }

    public void setRenderer(long handle) {
        this.rendererHandle = handle;
    }

    public int registerCodec(int codecType, int width, int height, int fps, int bitrate, int maxBitrate,
                             int encodeStrategy, boolean highProfile, String options) {
        this.codecType = codecType;
        this.bitrate = bitrate;
        this.frameRate = fps;
        keyFrameRequested = true;
        return 0;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    public void requestKeyFrame() {
        keyFrameRequested = true;
    }

    public int processFrame(byte[] data, int dataLength, int format, int width, int height, int rotation,
                            boolean mirror, int cropWidth, int cropHeight, int scaledWidth, int scaledHeight,
                            byte[] output, int outputFormat) {
        VideoFrame frame = new VideoFrame();
        frame.data = new byte[dataLength];
        System.arraycopy(data, 0, frame.data, 0, dataLength);
        frame.dataLen = dataLength;
        frame.format = format;
        frame.width = width;
        frame.height = height;
        frame.rotation = rotation;
        processed = frame;
        if (output != null) {
            System.arraycopy(data, 0, output, 0, Math.min(dataLength, output.length));
        }
        return 0;
    }

    /** data null with useProcessed: the frame processFrame kept; else a copy of data. */
    public int inputFrame(byte[] data, byte[] dataMirror, int format, int dataLength, int width, int height,
                          boolean useProcessed, int rotation) {
        VideoFrame frame = new VideoFrame();
        if (data == null && useProcessed) {
            if (processed == null) {
                return -1;
            }
            frame.data = processed.data;
            frame.dataLen = processed.dataLen;
            frame.format = processed.format;
            frame.width = processed.width;
            frame.height = processed.height;
        } else {
            frame.data = new byte[dataLength];
            System.arraycopy(data, 0, frame.data, 0, dataLength);
            frame.dataLen = dataLength;
            frame.format = format;
            frame.width = width;
            frame.height = height;
        }
        frame.rotation = rotation;
        input = frame;
        return 0;
    }

    public void encodeFrame(boolean dualInput, long timestamp, int orientation, int correctRotation, boolean mirror) {
        VideoFrame frame = input;
        FrameEncodedCallback callback = encodedCallback;
        if (frame == null || callback == null) {
            return;
        }
        byte type = (byte) (keyFrameRequested ? 1 : 0);
        keyFrameRequested = false;
        callback.onEncoded(ByteBuffer.wrap(frame.data, 0, frame.dataLen), frame.dataLen, frame.width, frame.height,
                type, (byte) 0, timestamp, correctRotation);
    }

    public void renderFrame(boolean dualInput, int rotation, boolean mirror) {
        VideoFrame frame = input;
        if (frame == null) {
            return;
        }
        VideoFrame rendered = new VideoFrame();
        rendered.data = frame.data;
        rendered.dataLen = frame.dataLen;
        rendered.format = frame.format;
        rendered.width = frame.width;
        rendered.height = frame.height;
        rendered.rotation = rotation;
        lastRendered = rendered;
        refreshRender();
    }

    /** Renders the last frame again; false when there is none or no renderer. */
    public boolean refreshRender() {
        NativeVideoRenderer renderer = NativeVideoRenderer.fromHandle(rendererHandle);
        if (renderer == null || lastRendered == null) {
            return false;
        }
        renderer.renderFrame(lastRendered);
        return true;
    }

    /** Texture frames are not read back here: the caller returns the texture at once. */
    public int onTextureFrame(int width, int height, int oesTextureId, float[] transformMatrix, int rotation,
                              long timestamp, boolean sendingEnabled, boolean renderingEnabled, int renderRotation) {
        return -1;
    }

    public void dispose() {
        encodedCallback = null;
        observer = null;
        processed = null;
        input = null;
        lastRendered = null;
    }
}
