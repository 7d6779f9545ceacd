// Plain stand-in for the NRTC engine type com.netease.nrtc.video.sender.VideoSenderBase.
package com.netease.nrtc.video.sender;

import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.video.common.VideoFormat;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.render.IVideoRender;

/** What the engine asks of its local video sender. */
public abstract class VideoSenderBase {

    public abstract boolean setNativeSession(long id);

    public abstract void setChannelId(long id);

    public abstract void setProtocolVersion(int version);

    public abstract void setCodec(int format, boolean highProfile, boolean skipFrame);

    public abstract void resetCodecIfNeeded();

    public abstract boolean canFallbackToSoftware();

    public abstract int setCapturer(IVideoCapturer capturer);

    public abstract boolean isExternalCapturer();

    public abstract void startCapture(boolean front, int width, int height, int fps);

    public abstract void stopCapture();

    public abstract boolean isCapturing();

    public abstract void setVideoProfile(int width, int height, int maxFps);

    public abstract void updateEncoderProfile(int maxBitRate, int maxFps, float scale);

    public abstract void setKeyFrameControl(int frameInterval, int index);

    public abstract void requestKeyFrame();

    public abstract void setSendingEnabled(boolean enable);

    public abstract boolean isSendingEnabled();

    public abstract void setRenderingEnabled(boolean enable);

    public abstract boolean setupRenderer(IVideoRender surface, boolean mirror, int scalingType);

    public abstract boolean setSharedEglContext(EglBase.Context context);

    public abstract void setFixedCropRatio(int ratio);

    public abstract void setMirrorHorizontal(boolean mirrorHorizontal);

    public abstract void setMirrorVertical(boolean mirrorVertical);

    public abstract boolean isMirrorHorizontal();

    public abstract boolean isMirrorVertical();

    public abstract void setDeviceOrientation(int degrees);

    public abstract void setCaptureOrientation(int degrees);

    public abstract void setFrameFilterEnabled(boolean enable);

    public abstract boolean isFrameFilterEnabled();

    public abstract int setFrameFilterFormat(int format);

    public abstract int getFrameFilterFormat();

    public abstract VideoFormat getCaptureFormat();

    public abstract VideoFormat getProfileFormat();

    public abstract VideoFormat getEncodeFormat();

    public abstract void dispose();
}
