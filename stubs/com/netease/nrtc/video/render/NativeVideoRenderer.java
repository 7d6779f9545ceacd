// Plain stand-in for the NRTC engine type com.netease.nrtc.video.render.NativeVideoRenderer.
package com.netease.nrtc.video.render;

import com.netease.nrtc.sdk.common.VideoFrame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Gives a surface a handle the video engine renders to. */
public class NativeVideoRenderer {

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, NativeVideoRenderer> renderers = new ConcurrentHashMap<>();

    public final long nativeHandle;
    private final IVideoRender surface;

    public NativeVideoRenderer(IVideoRender surface) {
        this.surface = surface;
        this.nativeHandle = nextHandle.getAndIncrement();
        renderers.put(nativeHandle, this);
    }

    /** The renderer of a handle, null once it is disposed. */
    public static NativeVideoRenderer fromHandle(long handle) {
        return renderers.get(handle);
    }

    public void renderFrame(VideoFrame frame) {
        surface.renderFrame(frame);
    }

    public void dispose() {
        renderers.remove(nativeHandle);
    }
}
