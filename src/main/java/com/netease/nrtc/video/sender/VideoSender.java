/*
 * Takes video frames from a camera or external capturer, processes them on one dedicated sender
 * thread, and turns the native encoder's output into packets for a packet sink, with an optional
 * local preview render. Capturer callbacks check each frame and post it to the sender thread. Byte
 * frames travel through a two-slot buffer pool, and texture frames go straight through and are
 * handed back to the texture helper when not consumed. Setters for profile, codec, bitrate, scale,
 * crop and orientation only update fields and dirty flags under small locks. Each frame on the
 * sender thread then reads those flags and re-registers or retunes the encoder. Encoded output
 * comes back through onEncoded, is copied, and is packetized on that same thread.
 */
package com.netease.nrtc.video.sender;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.netease.nrtc.base.HandlerUtils;
import com.netease.nrtc.base.Size;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.threading.ThreadChecker;
import com.netease.nrtc.base.threading.ThreadUtils;
import com.netease.nrtc.engine.signalling.EngineConfig;
import com.netease.nrtc.engine.signalling.PacketSink;
import com.netease.nrtc.monitor.Monitor;
import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.utility.bitrate.BitrateCalculator;
import com.netease.nrtc.utility.video.VideoUtils;
import com.netease.nrtc.video.EncodedFrame;
import com.netease.nrtc.video.FrameEncodedCallback;
import com.netease.nrtc.video.FrameRateController;
import com.netease.nrtc.video.VideoNative;
import com.netease.nrtc.video.VideoObserver;
import com.netease.nrtc.video.camera.CameraCapturer;
import com.netease.nrtc.video.codec.CodecNames;
import com.netease.nrtc.video.codec.EncoderOptions;
import com.netease.nrtc.video.common.CodecSelector;
import com.netease.nrtc.video.common.VideoFormat;
import com.netease.nrtc.video.common.VideoSenderListener;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.gl.EglBaseFactory;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.render.InternalVideoRender;
import com.netease.nrtc.video.render.NativeVideoRenderer;
import com.netease.nrtc.video.render.RenderCommon;
import com.netease.nrtc.video.render.RendererEvents;
import com.netease.nrtc.video.transport.packet.VideoPacketizer;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances are built only through create(). The constructor starts the sender thread, and
 * dispose() ends it, after which every post helper quietly does nothing.
 */
class VideoSender extends VideoSenderBase implements FrameEncodedCallback, VideoObserver.Callback, RendererEvents {

    // ======================== Thread Handling =============================

    private Handler senderHandler;
    /**
     * Created on the constructing thread and detached from inside the sender thread during init.
     * The later checks are all made from methods meant to run on the sender thread.
     */
    private ThreadChecker threadChecker;
    private final Object threadLock = new Object();

    @Override
    public boolean refreshRender() {
        // Returns false when rendering is disabled or the task could not be queued. True only
        // means the refresh was run or queued, not that it succeeded.
        return isRenderingEnabled() && postOnSenderThread(() -> nativeVideo.refreshRender());
    }

    @Override
    public void requestKeyFrame() {
        // Asynchronous. After dispose the request is silently dropped because postOnSenderThread
        // returns false.
        postOnSenderThread(() -> {
            nativeVideo.requestKeyFrame();
        });
    }

    /**
     * Runs the task synchronously with respect to the caller. On the sender thread itself it runs
     * inline, because waiting on its own queue would never finish. From any other thread it posts
     * and waits on the latch. With no handler the task is skipped entirely, and if post() fails
     * there is nothing to wait for. Inline exceptions are rethrown wrapped in RuntimeException.
     */
    private void runOnSenderThread(Runnable runnable) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean posted = false;
        synchronized (threadLock) {
            if (senderHandler != null) {
                Thread currentThread = Thread.currentThread();
                if (senderHandler.getLooper().getThread() != currentThread) {
                    posted = senderHandler.post(() -> {
                        runnable.run();
                        countDownLatch.countDown();
                    });

                } else {
                    try {
                        runnable.run();

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // The wait happens after threadLock is released, so the posted task can itself call
        // helpers that take threadLock without deadlocking.
        if (posted) {
            ThreadUtils.awaitUninterruptibly(countDownLatch);
        }
    }

    /**
     * Synchronous variant that returns the callable's boolean. An exception thrown when run inline
     * is rethrown wrapped. One thrown on the sender thread is swallowed and yields false. A null
     * handler or a failed post also yields false.
     */
    private boolean callOnSenderThread(Callable<Boolean> callable) {
        // A mutable holder is needed because the posted lambda cannot assign a captured local
        // variable.
        class CallResult {
            public boolean succeeded = false;
        }
        final CallResult result = new CallResult();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean posted = false;
        synchronized (threadLock) {
            if (senderHandler != null) {
                Thread currentThread = Thread.currentThread();
                if (senderHandler.getLooper().getThread() != currentThread) {
                    posted = senderHandler.post(() -> {
                        try {
                            result.succeeded = callable.call();
                        } catch (Exception e) {
                        }
                        countDownLatch.countDown();
                    });

                } else {
                    try {
                        return callable.call();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        if (posted) {
            ThreadUtils.awaitUninterruptibly(countDownLatch);
        }
        return result.succeeded;
    }

    /**
     * Fire-and-forget. It runs inline when already on the sender thread, so such a call executes
     * before anything still queued. Callers treat false (no handler or a failed post) as "not
     * handed off" and free any resources themselves.
     */
    private boolean postOnSenderThread(Runnable runnable) {
        synchronized (threadLock) {
            if (senderHandler != null) {
                Thread currentThread = Thread.currentThread();
                if (senderHandler.getLooper().getThread() == currentThread) {
                    try {
                        runnable.run();
                        return true;

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    return senderHandler.post(runnable);
                }
            }
        }
        return false;
    }

    // ======================== VideoCapturer =============================

    private boolean externalCapturer = true;
    private final Object capturerLock = new Object();
    /**
     * Forwards camera state to the listener as numeric event codes tagged with the current channel
     * id. Each callback uses its own code: opening 1, error 2, freeze 3, closed 4, opened 5.
     */
    private CameraCapturer.CameraEventsHandler cameraErrorCallback = new CameraCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String error) {
            Trace.info("VideoSender", "onCamera Error :" + error);
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 2, error);
            }
        }

        @Override
        public void onCameraFreezed(String error) {
            Trace.info("VideoSender", "onCameraFreezed :" + error);
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 3, error);
            }
        }

        @Override
        public void onCameraOpening(String cameraId) {
            // Remembers the id of the camera being opened. startCapture later uses it to override
            // the caller's front/back choice.
            synchronized (cameraIdLock) {
                VideoSender.this.cameraId = cameraId;
            }
            Trace.info("VideoSender", "onCameraOpening :" + cameraId);
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 1, cameraId);
            }
        }

        @Override
        public void onCameraOpened() {
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 5, "open success");
            }
        }

        @Override
        public void onCameraClosed() {
            Trace.info("VideoSender", "onCameraClosed");
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 4, "");
            }
        }
    };

    /**
     * Switch results use codes 10 and 11. A successful switch sends the front flag as the string
     * "true" or "false".
     */
    private CameraCapturer.CameraSwitchHandler cameraSwitchCallback = new CameraCapturer.CameraSwitchHandler() {
        @Override
        public void onCameraSwitchDone(boolean isFrontCamera) {
            Trace.info("VideoSender", "onCameraSwitchDone :front=" + isFrontCamera);
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 10, Boolean.toString(isFrontCamera));
            }
        }

        @Override
        public void onCameraSwitchError(String error) {
            Trace.info("VideoSender", "onCameraSwitchError :" + error);
            if (listener != null) {
                listener.onCameraEvent(getChannelId(), 11, error);
            }
        }
    };

    /**
     * Receives frames and start/stop notices from whichever capturer is registered. The capturing
     * flag follows the capturer's own reports, not the calls to startCapture.
     */
    private IVideoCapturer.VideoCapturerObserver capturerObserver = new IVideoCapturer.VideoCapturerObserver() {

        @Override
        public void onCapturerStarted(boolean success) {
            capturing.set(success);
            Trace.info("VideoSender", "onCapturerStarted -> " + success);
            if (listener != null) {
                listener.onCapturerStarted(success);
            }
        }

        @Override
        public void onCapturerStopped() {
            capturing.set(false);
            Trace.info("VideoSender", "onCapturerStopped");
            if (listener != null) {
                listener.onCapturerStopped();
            }
        }

        @Override
        public int onByteBufferFrameCaptured(byte[] data, int dataLength, int width,
                                             int height, int rotation, int fps, int format, long timestamp, boolean isFront) {
            // Checks run in a fixed order and the first failure decides the return code, from -1
            // to -5. The array must hold at least dataLength bytes.
            if (data == null || dataLength <= 0 || data.length < dataLength) {
                Trace.error("VideoSender", "Illegal data length!");
                return -1;
            }

            // The pixel cap is 1920*1080 = 2,073,600, so 1920x1088 (2,088,960) is rejected.
            // dataLength must also equal the exact size VideoUtils computes for this format and
            // size.
            if (width * height > 1920 * 1080 ||
                    VideoUtils.getFrameSize(format, width, height) != dataLength) {
                Trace.error("VideoSender", "Illegal width or height!");
                return -2;
            }

            // Any multiple of 90 passes, including 360 or negative values. Positive values are
            // reduced with % 360 before processing.
            if (rotation % 90 != 0) {
                Trace.error("VideoSender", "Illegal rotation value, must be times of 90!");
                return -3;
            }

            if (fps <= 0) {
                Trace.error("VideoSender", "Illegal frameRate, must greater than 0!");
                return -4;
            }
            if (format != VideoUtils.FORMAT_NV21 &&
                    format != VideoUtils.FORMAT_I420) {
                Trace.error("VideoSender", "Unknown image format!");
                return -5;
            }

            // Counts every frame that passes validation, including ones later dropped for lack of
            // a buffer. reportStats uses it to derive the camera fps.
            synchronized (statsLock) {
                cameraFrameCount++;
            }
            // Written from the capturer thread without a lock and read by getCaptureFormat.
            captureWidth = width;
            captureHeight = height;
            // try acquire a frame buffer for native
            int frameIndex = acquireFrameBuffer();
            if (frameIndex != -1) {
                byte[] frameBuffer = frameBuffers[frameIndex];
                // if buffer too small, reallocate new buffer
                if (frameBuffer == null || frameBuffer.length < data.length) {
                    frameBuffer = new byte[data.length];
                    frameBuffers[frameIndex] = frameBuffer;
                }
                // The copy is needed because the capturer may reuse data once this callback
                // returns. The sender thread reads only frameBuffers[frameIndex].
                System.arraycopy(data, 0, frameBuffer, 0, dataLength);
                if (!postOnSenderThread(new Runnable() {
                    @Override
                    @SuppressWarnings("all")
                    public void run() {
                        // Example: a rotation of 450 arrives as 90. processByteBufferFrame frees
                        // the slot itself on every path.
                        processByteBufferFrame(frameIndex, dataLength, width, height, format, fps, rotation % 360, isFront, timestamp);
                    }
                })) {
                    // The posted task will never run, so the slot must be freed here or it would
                    // stay taken for good.
                    releaseFrameBuffer(frameIndex);
                    return -10;
                }

                // Runs on the capturer thread once per frame handed off, so the stats window
                // advances even while the sender thread is busy.
                reportStats();
                return 0;
            } else {
                synchronized (statsLock) {
                    droppedByBuffer++;
                }
                return -10;
            }
        }

        @Override
        public int onTextureFrameCaptured(int width, int height, int oesTextureId,
                                          float[] transformMatrix, int rotation, int fps, long timestamp, boolean isFront) {

            // Texture frames skip validation and the buffer pool. The helper's texture stays held
            // until returnTextureFrame, so a failed post gives it back at once so the next frame
            // can arrive. The return value is 0 either way.
            if (!postOnSenderThread(() -> processTextureFrame(width, height, oesTextureId,
                    transformMatrix, rotation % 360, fps, timestamp, isFront))) {
                // drop this frame
                surfaceTextureHelper.returnTextureFrame();
            }
            return 0;
        }
    };

    private Context context;
    private PacketSink packetSink;
    private VideoSenderListener listener = null;

    /**
     * Decides per frame whether to drop it to meet the target fps, and supplies the target, input
     * and output rates.
     */
    private FrameRateController rateController;
    private VideoPacketizer packetizer;

    private IVideoCapturer capturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private AtomicBoolean capturing = new AtomicBoolean(false);
    /**
     * Shared with the texture helper, the internal renderers and, when registerCodec is told to
     * use it, the native encoder. Replacing it affects only objects set up afterwards.
     */
    private EglBase sharedEglContext = null;
    private final Object eglLock = new Object();
    @SuppressWarnings("FieldCanBeLocal")
    private long sentCount = 0;

    // packet buffer used for encoder output
    private byte[] packetBuffer;
    /**
     * Sequence number stamped on every packet. It changes only at key frames (see
     * sendEncodedPacket).
     */
    private byte packetCounter = 0;

    // camera id 
    private String cameraId;
    private final Object cameraIdLock = new Object();

    // buffers for native
    private byte[][] frameBuffers = new byte[2][];
    private boolean[] bufferFree = new boolean[2];
    private final Object bufferLock = new Object();

    // Video Renderer
    private NativeVideoRenderer renderer = null;
    private IVideoRender renderSurface = null;
    private final Object renderLock = new Object();

    // requested profile and captured frame info
    private final Object profileLock = new Object();
    /**
     * Profile values are what the app requested through startCapture or setVideoProfile. The
     * capture values are what the last byte frame actually had.
     */
    private int profileWidth;
    private int profileHeight;
    private int requestFps;
    private int captureWidth;
    private int captureHeight;
    private int captureFrameRate;

    // source frame info and crop size for encoder
    private final Object frameSizeLock = new Object();
    /**
     * Cached per-frame geometry. The crop and scaled sizes are recomputed only when the source
     * size or rotation changes or cropDirty is set.
     */
    private int sourceWidth;
    private int sourceHeight;
    private int frameRotation;
    private int frameRate;
    private int cropWidth;
    private int cropHeight;
    private int scaledWidth;
    private int scaledHeight;

    // fixed crop ratio
    private int fixedCropRatio = 0;
    private boolean cropDirty = true;

    // codec parameters
    private int protocolVersion = 2;
    /**
     * Starts true so the first frame that is sent registers the encoder.
     */
    private boolean codecDirty = true;
    private int codecType = CodecSelector.CODEC_H264;
    private int codecFormat = -1;
    private boolean codecHighProfile = false;
    private boolean codecSkipFrame = false;
    private int codecWidth;
    private int codecHeight;
    /**
     * Zero until registerCodec derives a target from the BitrateCalculator or updateEncoderProfile
     * supplies one.
     */
    private int bitrate = 0;
    private boolean bitrateDirty;
    /**
     * Scale requested by updateEncoderProfile, kept in (0, 1]. registerCodec applies it to the
     * codec size and resets it to 1 on a registration that is not scale-driven.
     */
    private float scale = 1.0f;
    private boolean scaleChanged;
    private boolean fpsChanged;
    private final Object codecLock = new Object();
    @SuppressWarnings("FieldCanBeLocal")
    private VideoNative nativeVideo;
    private VideoFrame videoFrame = new VideoFrame();
    private byte[] encodeBuffer;
    private byte[] mirrorBuffer;
    private byte[] rawBuffer;
    /**
     * The first-frame callback fires once per sender, from whichever path sees the first processed
     * frame.
     */
    private boolean firstFrameReported = false;
    private boolean firstFilterReported = false;
    /**
     * The first two processed byte frames are rendered but never encoded.
     */
    private int skipFrames = 2;
    /**
     * One reused holder for encoder output. It is filled and sent only on the sender thread, so
     * frames never overlap.
     */
    private EncodedFrame encodedFrame = new EncodedFrame();

    // flag about encode
    private boolean sendingEnabled = false;
    private final Object sendingLock = new Object();
    private boolean renderingEnabled = false;
    private final Object renderingLock = new Object();

    // channel identity
    private long channelId;
    private final Object channelIdLock = new Object();

    // camera rotation 
    private int deviceOrientation = 0;
    private final Object deviceOrientationLock = new Object();
    private int captureOrientation = 0;

    // frame filter
    private AtomicBoolean frameFilterEnabled = new AtomicBoolean(false);
    private AtomicInteger frameFilterFormat = new AtomicInteger(VideoUtils.FORMAT_NV21);

    // key frame control
    private AtomicBoolean pendingKeyFrame0 = new AtomicBoolean(false);
    private AtomicBoolean pendingKeyFrame1 = new AtomicBoolean(false);
    private int keyFrameInterval = -1;

    // sender stats
    private int adaptiveLevel = 1;
    private int adjustCounter = 0;
    private long lastStatsTime = 0;
    private long cameraFrameCount = 0;
    private long droppedByBuffer = 0;
    private long droppedByFps = 0;
    private final Object statsLock = new Object();

    /**
     * Volatile because they are set from app threads and read on the sender thread for each frame.
     */
    private volatile boolean mirrorHorizontal = true;
    private volatile boolean mirrorVertical = false;
    /**
     * Counts frames eligible for encoding after the initial skip, and drives the keyFrameInterval
     * modulo test.
     */
    private long frameIndex = 0;

    /**
     * Private so callers go through create(). The thread runs at urgent-display priority. Native
     * init runs synchronously on it before the constructor returns, so later posts find a ready
     * native object. runOnSenderThread reacquires threadLock on the same thread, which Java's
     * reentrant monitors allow.
     */
    private VideoSender(Context context, PacketSink packetSink,
                        VideoSenderListener listener) {
        synchronized (threadLock) {
            this.context = context;
            this.packetSink = packetSink;
            this.listener = listener;
            this.rateController = new FrameRateController();
            this.packetizer = new VideoPacketizer();

            HandlerThread handlerThread = new HandlerThread("nrtc_video_tx", android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
            handlerThread.start();
            senderHandler = new Handler(handlerThread.getLooper());

            threadChecker = new ThreadChecker();
            Arrays.fill(bufferFree, true);
            nativeVideo = new VideoNative();

            runOnSenderThread(() -> {
                nativeVideo.init(0L);
                nativeVideo.setEncodedCallback(this);
                nativeVideo.setObserver(new VideoObserver(this.context, 0L, this));
                threadChecker.detachThread();
            });
        }

    }

    @Override
    public boolean setNativeSession(long id) {
        // Blocks until the sender thread has applied the session. Returns false if the sender is
        // disposed or the native call throws there.
        return callOnSenderThread(() -> nativeVideo.setSession(id));
    }

    @Override
    public void resetCodecIfNeeded() {
        // Reselects a codec with the current format and size. Only a different result sets
        // codecDirty, and the next sent frame then re-registers.
        synchronized (codecLock) {
            int r = CodecSelector.selectCodec(context, codecFormat, codecWidth, codecHeight, EngineConfig.softwareEncoderEnabled);
            if (codecType != r) {
                codecDirty = true;
                Trace.info("VideoSender", "reset video codec");
            }
        }
    }

    @Override
    public void setProtocolVersion(int version) {
        // Read by registerCodec, which adds encoder options only when the version is at least 1,
        // and by the packetizer for each packet.
        synchronized (codecLock) {
            Trace.info("VideoSender", "set protocol ver -> " + version);
            protocolVersion = version;
        }
    }

    @Override
    public void setCodec(int format, boolean highProfile, boolean skipFrame) {
        // The high-profile and skip-frame flags are stored only when the format changes. A call
        // with the same format but different flags leaves the codec as it is.
        synchronized (codecLock) {
            if (codecFormat != format) {
                codecFormat = format;
                codecHighProfile = highProfile;
                codecSkipFrame = skipFrame;
                codecDirty = true;
            }
            Trace.info("VideoSender", "set codec -> format:" + format + ", highProfile:" + highProfile + ", skipFrame:" + skipFrame);
        }
    }

    @Override
    public void setRenderingEnabled(boolean enable) {
        synchronized (renderingLock) {
            Trace.info("VideoSender", " enable rending -> " + enable);
            renderingEnabled = enable;
        }
    }

    @Override
    public boolean isSendingEnabled() {
        synchronized (sendingLock) {
            return sendingEnabled;
        }
    }

    public boolean isRenderingEnabled() {
        synchronized (renderingLock) {
            return renderingEnabled;
        }
    }

    @Override
    public void setSendingEnabled(boolean enable) {
        synchronized (sendingLock) {
            Trace.info("VideoSender", " enable sending -> " + enable);
            sendingEnabled = enable;
        }
    }

    @Override
    public void setFixedCropRatio(int ratio) {
        // No-op for an unchanged ratio, so repeated calls do not force a crop recompute.
        synchronized (codecLock) {
            if (fixedCropRatio == ratio) {
                return;
            }
            fixedCropRatio = ratio;
            cropDirty = true;
            Trace.info("VideoSender", "set fixed crop ratio : " + fixedCropRatio);
        }
    }

    @Override
    public void setMirrorHorizontal(boolean mirrorHorizontal) {
        // Horizontal mirroring applies to the preview and vertical to the sent stream, and only
        // for frames flagged as front-camera (see processByteBufferFrame).
        this.mirrorHorizontal = mirrorHorizontal;
    }

    @Override
    public void setMirrorVertical(boolean mirrorVertical) {
        this.mirrorVertical = mirrorVertical;
    }

    @Override
    public boolean isMirrorHorizontal() {
        return mirrorHorizontal;
    }

    @Override
    public boolean isMirrorVertical() {
        return mirrorVertical;
    }

    /**
     * Brings the stats logging interval back to 20 seconds after a profile change.
     */
    private void resetFpsMultiplier() {
        synchronized (statsLock) {
            adaptiveLevel = 1;
        }
    }

    /**
     * Logs capture and rate-control stats, then resets the counters. The interval is adaptiveLevel
     * * 20000 ms, and the level rises on every second report, giving intervals of 20, 20, 40, 40,
     * 60 s and so on. Example: 601 frames in 20000 ms gives (601000 + 10000) / 20000 = 30 fps,
     * rounded to nearest. Lock order is statsLock, then profileLock.
     */
    private void reportStats() {
        synchronized (statsLock) {
            long elapsed = SystemClock.elapsedRealtime() - lastStatsTime;
            if (elapsed >= adaptiveLevel * 20000) {
                int requestedFps;
                synchronized (profileLock) {
                    requestedFps = requestFps;
                }
                int cameraFps = (int) ((cameraFrameCount * 1000 + (elapsed / 2)) / elapsed);
                int inFps = rateController.getInputFps();
                int outFps = rateController.getOutputFps();
                Trace.info("VideoSender", "Camera input:" + cameraFrameCount +
                        ", dropByBuffer:" + droppedByBuffer + ", dropByFPS:" + droppedByFps);
                Trace.info("VideoSender", "Camera Fps:" + cameraFps + ", Controller In:" + inFps
                        + ", Controller Out:" + outFps);
                Trace.info("VideoSender", "Request Fps:" + requestedFps + ", Target Fps:" + getTargetFps());
                adjustCounter++;
                if ((adjustCounter % 2) == 0) {
                    adaptiveLevel++;
                }
                cameraFrameCount = 0;
                droppedByFps = 0;
                droppedByBuffer = 0;
                lastStatsTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Floors to a multiple of 4, for example 853.3 becomes 852 and 3.9 becomes 0.
     */
    private int alignTo4(double value) {
        return (int) Math.floor(value / 4) * 4;
    }

    // call in sender thread to update encoder frame rate
    private void updateEncoderFrameRate() {
        threadChecker.checkIsOnValidThread();
        int targetFps = getTargetFps();
        synchronized (codecLock) {
            nativeVideo.setFrameRate((float) targetFps);
        }
    }

    // call in sender thread to update encoder bitrate
    private void updateEncoderBitrate(int bitrate) {
        threadChecker.checkIsOnValidThread();
        synchronized (codecLock) {
            nativeVideo.setBitrate(bitrate);
        }
    }

    // call in sender thread to process texture frame
    private void processTextureFrame(int width, int height, int oesTextureId,
                                     float[] transformMatrix, int rotation,
                                     int fps, long timestamp, boolean flipMirror) {
        threadChecker.checkIsOnValidThread();
        // Moves the capture timestamp onto the engine's time base before it reaches native code.
        timestamp -= EngineConfig.timestampOffset;
        int result;
        // onFrame is called before shouldDrop so that dropped frames still count toward the
        // controller's input rate.
        rateController.onFrame();
        // drop frames by rate controller
        if (rateController.shouldDrop()) {
            synchronized (statsLock) {
                droppedByFps++;
                result = -1;
            }
        } else {
            // update encoder parameters if need
            synchronized (codecLock) {
                // Bitrate and fps changes queued by updateEncoderProfile are applied here, before
                // the frame is encoded, so they take effect on the sender thread.
                if (fpsChanged) {
                    updateEncoderFrameRate();
                    fpsChanged = false;
                }
                if (bitrateDirty) {
                    updateEncoderBitrate(bitrate);
                    bitrateDirty = false;
                }
            }

            // flip matrix horizontally for the front camera
            float[] matrix = flipMirror ?
                    RenderCommon.multiplyMatrices(transformMatrix, RenderCommon.horizontalFlipMatrix())
                    : transformMatrix;

            boolean frameRateChanged = false;
            synchronized (frameSizeLock) {
                if (sourceWidth != width ||
                        sourceHeight != height ||
                        frameRotation != rotation) {
                    sourceWidth = width;
                    sourceHeight = height;
                    frameRotation = rotation;
                }

                // frameRateChanged only retunes the encoder fps when no full registration happens
                // for this frame.
                if (frameRate != fps) {
                    frameRate = fps;
                    frameRateChanged = true;
                }
            }

            // report first frame available callback
            if (!firstFrameReported) {
                if (listener != null) {
                    listener.onFirstFrameAvailable(channelId);
                }
                firstFrameReported = true;
                Trace.infoWithChannel("VideoSender", channelId, "onFirstFrameAvailable.");
            }

            // codec size follows the rotated frame
            int codecWidth, codecHeight;
            // The codec size follows the rotated image. Example: 1280x720 at rotation 90 registers
            // as 720x1280.
            rotation = rotation % 360;
            if (rotation == 90 || rotation == 270) {
                codecWidth = height;
                codecHeight = width;
            } else {
                codecWidth = width;
                codecHeight = height;
            }

            boolean needUpdateCodec = false;
            boolean scaleChanged = false;
            synchronized (codecLock) {
                // update codec
                if (this.codecWidth != codecWidth ||
                        this.codecHeight != codecHeight) {
                    codecDirty = true;
                    this.codecWidth = codecWidth;
                    this.codecHeight = codecHeight;
                }
                needUpdateCodec = codecDirty;
                if (this.scaleChanged) {
                    this.scaleChanged = false;
                    scaleChanged = true;
                }

            }

            boolean sendingEnabled = isSendingEnabled();
            boolean renderingEnabled = isRenderingEnabled();
            int renderRotation = 0;

            // Registration failures fall back step by step. First, if the current codec is
            // hardware, hardware encoding is turned off globally and registration is retried. If
            // it still fails and the software encoder was chosen, software encoding is turned off
            // in EngineConfig and registration is tried once more.
            if (sendingEnabled) {
                if (needUpdateCodec) {
                    // need reset codec
                    int registerResult = registerCodec(false, true);
                    if (registerResult != 0) {
                        if (canFallbackToSoftware()) {
                            Trace.error("VideoSender", "register codec failed, fallback to sw!");
                            CodecSelector.setHardwareEncoderEnabled(false);
                            CodecSelector.setHardwareCodecEnabled(false);
                            registerResult = registerCodec(false, true);
                            if (registerResult != 0) {
                                Trace.error("VideoSender", "register codec failed again!");
                            }
                        }

                        if (registerResult != 0 && isSoftwareEncoder()) {
                            EngineConfig.softwareEncoderEnabled = false;
                            if (registerCodec(false, true) != 0) {
                                Trace.error("VideoSender", "register codec failed again!");
                            }
                        }
                    }
                    // The dirty flag is cleared even when every attempt failed, so registration is
                    // not retried on each following frame.
                    synchronized (codecLock) {
                        codecDirty = false;
                    }
                } else if (scaleChanged) {
                    // scale changed by qos
                    int r = registerCodec(true, true);
                    if (r != 0) {
                        if (canFallbackToSoftware()) {
                            Trace.error("VideoSender", "register codec by qos failed, fallback to sw!");
                            CodecSelector.setHardwareEncoderEnabled(false);
                            CodecSelector.setHardwareCodecEnabled(false);
                            r = registerCodec(true, true);
                            if (r != 0) {
                                Trace.error("VideoSender", "register codec by qos failed again!");
                            }
                        }
                    }
                } else {
                    if (frameRateChanged) {
                        updateEncoderFrameRate(); // just update the framerate
                    }
                }

            }
            // The preview rotation undoes camera plus device orientation. Example: camera 90 and
            // device 0 give 90, so rendering rotates by 270.
            if (renderingEnabled) {
                int cameraOrientation = VideoUtils.getCameraOrientation(context);
                int correctRotation = (cameraOrientation + getDeviceOrientation()) % 360;
                correctRotation = (360 - correctRotation) % 360;
                renderRotation = correctRotation;
            }

            // One native call both encodes and renders according to the two flags. A nonzero
            // result, including the -1 set for a rate drop, gives the texture back below.
            result = nativeVideo.onTextureFrame(width, height, oesTextureId, matrix,
                    rotation, timestamp, sendingEnabled, renderingEnabled, renderRotation);
        }
        // release frame
        if (result != 0) {
            surfaceTextureHelper.returnTextureFrame();
        }
    }

    // call in sender thread to process video data from camera
    private void processByteBufferFrame(int frameIndex, int dataLength, int width, int height,
                                        int format, int fps, int rotation, boolean flipMirror, long timestamp) {
        threadChecker.checkIsOnValidThread();

        timestamp -= EngineConfig.timestampOffset;
        // This slot stays in use until releaseFrameBuffer. Each exit path, including the two early
        // returns, frees it exactly once.
        byte[] data = frameBuffers[frameIndex];
        this.rateController.onFrame();
        // do frame rate control
        if (this.rateController.shouldDrop()) {
            synchronized (statsLock) {
                droppedByFps++;
            }
        } else {
            synchronized (codecLock) {
                if (fpsChanged) {
                    updateEncoderFrameRate();
                    fpsChanged = false;
                }
                if (bitrateDirty) {
                    updateEncoderBitrate(bitrate);
                    bitrateDirty = false;
                }
            }

            // Orientations are read once so the whole frame uses consistent values even if setters
            // run concurrently.
            int deviceOrientation = getDeviceOrientation();
            int captureOrientation = getCaptureOrientation();
            boolean cropChanged = false;
            boolean frameRateChanged = false;
            int rotateAngle;
            synchronized (frameSizeLock) {
                if (sourceWidth != width ||
                        sourceHeight != height ||
                        frameRotation != rotation) {
                    sourceWidth = width;
                    sourceHeight = height;
                    frameRotation = rotation;
                    cropChanged = true;
                }

                if (frameRate != fps) {
                    frameRate = fps;
                    frameRateChanged = true;
                }

                // rotate frame if need
                rotateAngle = flipMirror ?
                        (rotation + 360 - deviceOrientation) :
                        (deviceOrientation + rotation);
            }
            rotateAngle = rotateAngle % 360;

            // Mirroring applies only to front frames. previewMirror affects local rendering and
            // sendMirror affects the encoded stream.
            boolean previewMirror = flipMirror && isMirrorHorizontal();
            boolean sendMirror = flipMirror && isMirrorVertical();

            // mirror during image process only when both mirrors are enabled
            boolean srcMirror = previewMirror && sendMirror;
            boolean maybeDualInput = previewMirror != sendMirror;
            boolean formatFilterEnabled = isFrameFilterEnabled();
            int filterFormat = getFrameFilterFormat();

            // A setter may have asked for a recompute even though the frame geometry is unchanged.
            synchronized (codecLock) {
                if (cropDirty) {
                    cropDirty = false;
                    cropChanged = true;
                }
            }

            int cropWidth = this.cropWidth;
            int cropHeight = this.cropHeight;
            int scaledWidth = this.scaledWidth;
            int scaledHeight = this.scaledHeight;

            if (cropChanged) {
                int maxSize;
                // The shorter profile side becomes the target for the shorter crop side.
                synchronized (profileLock) {
                    maxSize = Math.min(profileWidth, profileHeight);
                }

                // get cropped size
                Size cropSize = VideoUtils.getCropSize(width, height, fixedCropRatio);
                cropWidth = cropSize.getWidth();
                cropHeight = cropSize.getHeight();

                // calculate scaled size     
                float scale = maxSize / (float) Math.min(cropWidth, cropHeight);

                // make sure scaled size align to 4
                scaledWidth = alignTo4(cropWidth * scale);
                scaledHeight = alignTo4(cropHeight * scale);

                Trace.info("VideoSender", "video crop (" + width + "x" + height + "->" + cropWidth + "x" + cropHeight + ")"
                        + ", scale （" + scaledWidth + "x" + scaledHeight + ")");

                this.cropWidth = cropWidth;
                this.cropHeight = cropHeight;
                this.scaledWidth = scaledWidth;
                this.scaledHeight = scaledHeight;
            }

            // For quarter turns, processRotation ends up as 0 or 180 and a further 90 is carried
            // forward. Example: rotateAngle 90 without mirror gives (90+270) % 360 = 0, and
            // extraRotation becomes 90 after the inversion below. With mirror it gives 180 and
            // extraRotation stays 90.
            int extraRotation;
            if (rotateAngle == 90 || rotateAngle == 270) {
                extraRotation = srcMirror ? 90 : 270;
            } else {
                extraRotation = 0;
            }

            // alloc buffer for frame filter
            int maxDimension = Math.max(scaledWidth, scaledHeight);
            int encodeLength = VideoUtils.getFrameSize(filterFormat, maxDimension, maxDimension);
            if (encodeBuffer == null || encodeLength > encodeBuffer.length) {
                encodeBuffer = new byte[encodeLength];
                mirrorBuffer = new byte[encodeLength];
            }

            // do image process [format convert, crop, scale]
            int processRotation = (rotateAngle + extraRotation) % 360;
            // Converts, crops, scales and applies the 0/180 rotation and source mirror. Output
            // goes into encodeBuffer only when the filter is on. Otherwise null is passed and no
            // copy is requested. A nonzero result drops the frame.
            if (0 == nativeVideo.processFrame(data, dataLength, format, width, height, processRotation, srcMirror,
                    cropWidth, cropHeight, scaledWidth, scaledHeight,
                    formatFilterEnabled ? encodeBuffer : null, filterFormat)) {
                // report first frame available callback
                if (!firstFrameReported) {
                    if (listener != null) {
                        listener.onFirstFrameAvailable(channelId);
                    }
                    firstFrameReported = true;
                    Trace.infoWithChannel("VideoSender", channelId, "onFirstFrameAvailable.");
                }
                if (!srcMirror) {
                    extraRotation = (360 - extraRotation) % 360;
                }
                int videoDataType = formatFilterEnabled ? filterFormat : VideoUtils.FORMAT_I420;
                boolean needMirror = maybeDualInput;
                boolean dualInput = false;
                // The listener may rewrite the frame's size, rotation and format in place. If it
                // reports dualInput it has also filled mirrorBuffer with the mirrored image, so no
                // further mirroring is needed.
                if (formatFilterEnabled) {
                    if (listener != null) {
                        videoFrame.data = encodeBuffer;
                        videoFrame.dataMirror = mirrorBuffer;
                        videoFrame.dualInput = false;
                        videoFrame.width = scaledWidth;
                        videoFrame.height = scaledHeight;
                        videoFrame.dataLen = encodeLength;
                        videoFrame.rotation = extraRotation;
                        videoFrame.format = videoDataType;
                        boolean success = listener.onVideoFrameFilter(videoFrame, maybeDualInput);
                        if (!firstFilterReported) {
                            firstFilterReported = true;
                            Trace.infoWithChannel("VideoSender", channelId, "report first frame filter[maybeDualInput: " + maybeDualInput + ", dualInput:" + videoFrame.dualInput + "]");
                        }

                        if (success) {
                            scaledWidth = videoFrame.width;
                            scaledHeight = videoFrame.height;
                            extraRotation = videoFrame.rotation;
                            dualInput = videoFrame.dualInput;
                            needMirror = !videoFrame.dualInput;
                            success = 0 == nativeVideo.inputFrame(encodeBuffer,
                                    dualInput ? mirrorBuffer : null,
                                    videoFrame.format, videoFrame.dataLen,
                                    scaledWidth, scaledHeight,
                                    false, extraRotation);
                        }

                        // A rejected filter result or a failed input drops the frame. The slot is
                        // freed before the early return.
                        if (!success) {
                            releaseFrameBuffer(frameIndex);
                            return;
                        }
                    }
                } else {
                    // Without a filter, no Java-side data is passed, only the pending
                    // extraRotation, for the native side to pick up the processed frame.
                    if (0 != nativeVideo.inputFrame(null, null,
                            0, 0, 0, 0, true, extraRotation)) {
                        releaseFrameBuffer(frameIndex);
                        return;
                    }
                }


                // correctRotation is the inverse of orientation. Example: 90 gives 270, and 0
                // stays 0.
                int orientation = (captureOrientation + deviceOrientation) % 360;
                int correctRotation = (360 - orientation) % 360; // inverse of the orientation

                // update encode size
                int tempWidth = scaledWidth;
                int tempHeight = scaledHeight;
                // Width and height swap when the total rotation is a quarter turn. Example:
                // 852x480 with extra 90 and orientation 0 registers the codec as 480x852.
                int finalRotation = (extraRotation + orientation) % 360;
                if (finalRotation == 90 || finalRotation == 270) {
                    tempWidth = scaledHeight;
                    tempHeight = scaledWidth;
                }

                boolean needUpdateCodec;
                boolean scaleUpdated = false;
                synchronized (codecLock) {
                    // update codec
                    if (this.codecWidth != tempWidth ||
                            this.codecHeight != tempHeight) {
                        codecDirty = true;
                        this.codecWidth = tempWidth;
                        this.codecHeight = tempHeight;
                    }
                    needUpdateCodec = codecDirty;
                    if (this.scaleChanged) {
                        this.scaleChanged = false;
                        scaleUpdated = true;
                    }
                }

                if (isSendingEnabled()) {
                    if (needUpdateCodec) {
                        // The byte path registers without the shared EGL context and uses the same
                        // software fallback chain.
                        registerCodecSafe(false, false);
                        synchronized (codecLock) {
                            codecDirty = false;
                        }
                    } else if (scaleUpdated) {
                        registerCodecSafe(true, false);
                    } else {
                        if (frameRateChanged) {
                            updateEncoderFrameRate();
                        }
                    }

                    if (skipFrames > 0) {
                        skipFrames--;
                    } else {
                        // With an interval set, only frames whose index is a multiple are encoded,
                        // for example every 3rd frame for interval 3. With -1, pendingKeyFrame0
                        // eats exactly one frame and clears itself, and pendingKeyFrame1 blocks
                        // encoding for as long as it stays set.
                        this.frameIndex++;
                        if ((keyFrameInterval != -1 && this.frameIndex % keyFrameInterval == 0)
                                || (keyFrameInterval == -1)) {
                            if (pendingKeyFrame0.get() && keyFrameInterval == -1) {
                                pendingKeyFrame0.set(false);
                            } else {
                                if (!(pendingKeyFrame1.get() && keyFrameInterval == -1)) {
                                    // Only when the send side alone is mirrored: a filter-supplied
                                    // mirrored buffer is used if present, otherwise the encoder is
                                    // asked to mirror.
                                    boolean mirror = sendMirror && maybeDualInput && needMirror;
                                    boolean useDualInput = sendMirror && maybeDualInput && dualInput;
                                    nativeVideo.encodeFrame(useDualInput, timestamp,
                                            orientation, correctRotation, mirror);
                                }

                            }
                        }
                    }
                }

                if (isRenderingEnabled()) {
                    int cameraOrientation = VideoUtils.getCameraOrientation(context);
                    // Uses the camera orientation from VideoUtils, not the captureOrientation set
                    // by the app, to undo rotation for the preview.
                    int renderRotation = (cameraOrientation + deviceOrientation) % 360;
                    renderRotation = (360 - renderRotation) % 360;
                    // Only when the preview alone is mirrored: same choice between the dual buffer
                    // and a mirror flag.
                    boolean mirror = previewMirror && maybeDualInput && needMirror;
                    boolean useDualInput = previewMirror && maybeDualInput && dualInput;
                    nativeVideo.renderFrame(useDualInput, renderRotation, mirror);
                }
            }
        }

        // release buffer
        releaseFrameBuffer(frameIndex);
    }

    // call in sender thread to send out packet
    private void sendEncodedPacket() {
        threadChecker.checkIsOnValidThread();
        // The counter advances only on key frames (type 1) and wraps from 127 back to 0, so values
        // range from 0 to 126. Every packet up to the next key frame carries the same sequence.
        if (encodedFrame.frameType == 1) {
            packetCounter++;
            if (packetCounter == Byte.MAX_VALUE) {
                packetCounter = 0;
            }
        }

        encodedFrame.sequence = packetCounter;
        encodedFrame.fragment = 0;
        encodedFrame.keyFrame = false;
        if (encodedFrame.frameType == 1) {
            encodedFrame.keyFrame = true;
        }

        // Grows to payload plus header and never shrinks. packetize writes into it for each frame.
        if (packetBuffer == null ||
                packetBuffer.length < encodedFrame.dataLen + VideoPacketizer.HEADER_SIZE) {
            packetBuffer = new byte[encodedFrame.dataLen + VideoPacketizer.HEADER_SIZE];
        }

        int packetLength = packetizer.packetize(encodedFrame, packetBuffer, protocolVersion);
        PacketSink sink = this.packetSink;
        if (sink != null) {
            // Key frames are sent with flag 2 and all others with 0. sentCount is only logged at
            // dispose.
            sink.sendVideoPacket(packetBuffer, packetLength, encodedFrame.keyFrame ? 2 : 0);
            sentCount++;
        }
    }

    /**
     * The smaller of the rate the camera reports and the controller target. It returns 0 until a
     * frame has set frameRate. Lock order is the caller's locks, then frameSizeLock.
     */
    private int getTargetFps() {
        int rateControllerFps = rateController.getTargetFps();
        synchronized (frameSizeLock) {
            return Math.min(frameRate, rateControllerFps);
        }
    }

    /**
     * Same fallback chain as processTextureFrame, in one place, for the byte path. Failures are
     * only logged and are not returned.
     */
    private void registerCodecSafe(boolean scaleChanged, boolean useEgl14) {
        Trace.info("VideoSender", "register codec safe");
        int result = registerCodec(scaleChanged, useEgl14);
        if (result != 0) {
            if (canFallbackToSoftware()) {
                Trace.error("VideoSender", "register codec failed, fallback to sw!");
                CodecSelector.setHardwareEncoderEnabled(false);
                CodecSelector.setHardwareCodecEnabled(false);
                result = registerCodec(scaleChanged, useEgl14);
                if (result != 0) {
                    Trace.error("VideoSender", "register codec failed again!");
                }
            }

            if (result != 0 && isSoftwareEncoder()) {
                EngineConfig.softwareEncoderEnabled = false;
                if (registerCodec(scaleChanged, useEgl14) != 0) {
                    Trace.error("VideoSender", "register codec failed again!");
                }
            }
        }
    }

    // call in sender thread to update codec paramters
    private int registerCodec(boolean scaleChanged, boolean useEgl14) {
        threadChecker.checkIsOnValidThread();
        Trace.info("VideoSender", "register codec, from qos: " + scaleChanged);
        int registerFps = getTargetFps();
        int result = 0;
        // Passes the shared EGL context to the encoder only for the texture path. A null context
        // clears any earlier one.
        if (useEgl14) {
            nativeVideo.setSharedContext(sharedEglContext == null ? null : sharedEglContext.getEglBaseContext());
        } else {
            nativeVideo.setSharedContext(null);
        }

        synchronized (codecLock) {
            int width = codecWidth;
            int height = codecHeight;
            float localScale = scale;
            Trace.debug("VideoSender", "register codec, scale " + localScale);

            // Example: a 480x852 codec at scale 0.5 registers at 240x424.
            width = alignTo4(width * localScale);
            height = alignTo4(height * localScale);

            // A registration driven by a size or codec change resets scale and derives a fresh
            // bitrate for the new size and fps. A scale-driven registration keeps the current
            // bitrate.
            if (!scaleChanged) {
                scale = 1.0f;
                // recalculate target bitrate for the new size
                BitrateCalculator.getInstance().update(width, height, registerFps);
                bitrate = BitrateCalculator.getInstance().getTargetBitrate();
            }

            // The codec is chosen again on every registration. canFallbackToSoftware and
            // isSoftwareEncoder read the result.
            codecType = CodecSelector.selectCodec(context, codecFormat, width, height,
                    EngineConfig.softwareEncoderEnabled);
            int encodeStrategy = CodecSelector.getEncodeStrategy();
            String codecOpts = "";
            // Encoder options are only built for this codec at protocol 1 or above. Frame skipping
            // is requested only at resolution level 4 or higher.
            if ((protocolVersion >= 1) && (codecType == CodecSelector.CODEC_H264)) {
                EncoderOptions avcOpts = new EncoderOptions();
                avcOpts.mode = 1;
                avcOpts.frameRate = registerFps;
                avcOpts.profile = 1;
                avcOpts.skipFrame = codecSkipFrame &&
                        (CodecSelector.getResolutionLevel(width, height) >= 4);
                codecOpts = avcOpts.toOptionString();
            }

            Trace.info("VideoSender", "register codec:" + CodecNames.getName(codecType)
                    + "@" + width + "x" + height
                    + "@" + registerFps
                    + "@" + bitrate / 1000 + "kbps"
                    + "@" + encodeStrategy);
            result = nativeVideo.registerCodec(codecType, width, height, registerFps, bitrate,
                    5 * 1024 * 1024, encodeStrategy, codecHighProfile, codecOpts);
            // Registration has just applied bitrate, fps and scale, so the pending flags are
            // cleared.
            bitrateDirty = false;
            fpsChanged = false;
            this.scaleChanged = false;
        }

        // The listener hears the chosen codec even when registration returned an error.
        if (listener != null) {
            listener.onCodecRegistered(codecType);
        }

        return result;
    }

    /**
     * Returns the first free slot of the two and marks it taken, or -1 when both are busy.
     */
    private int acquireFrameBuffer() {
        synchronized (bufferLock) {
            int regionIndex = -1;
            for (int i = 0; i < 2; i++) {
                if (bufferFree[i]) {
                    bufferFree[i] = false;
                    regionIndex = i;
                    break;
                }
            }
            return regionIndex;
        }
    }

    /**
     * Ignores out-of-range indices such as -1, so callers need no extra check.
     */
    private void releaseFrameBuffer(int regionIndex) {
        synchronized (bufferLock) {
            if (regionIndex >= 0 &&
                    regionIndex < 2) {
                bufferFree[regionIndex] = true;
            }
        }
    }

    private boolean isSoftwareEncoder() {
        synchronized (codecLock) {
            return codecType == CodecSelector.CODEC_H264_SOFTWARE;
        }
    }

    public static VideoSender create(Context context, PacketSink packetSink,
                                     VideoSenderListener listener) {
        return new VideoSender(context, packetSink, listener);
    }

    /**
     * Order matters. Capture stops first so no new frames arrive, native state is torn down on the
     * sender thread while it still runs, and only then is the thread quit and the handler nulled
     * so later posts return false. Helper, renderers and the EGL context are released last.
     */
    @Override
    public void dispose() {
        Trace.info("VideoSender", "dispose");
        stopCapture();
        runOnSenderThread(() -> {
            nativeVideo.setRenderer(0L);
            nativeVideo.dispose();
        });

        synchronized (threadLock) {
            HandlerUtils.quit(senderHandler);
            senderHandler = null;
        }

        synchronized (capturerLock) {
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
        }

        synchronized (renderLock) {
            if (renderer != null) {
                renderer.dispose();
                renderer = null;
            }
            if (renderSurface != null) {
                renderSurface.release();
                renderSurface = null;
            }
        }

        synchronized (eglLock) {
            if (sharedEglContext != null) {
                sharedEglContext.release();
                sharedEglContext = null;
            }
        }

        Trace.info("VideoSender", "statistics -> (send:" + sentCount + ")");
    }

    @Override
    public void setDeviceOrientation(int degrees) {
        synchronized (deviceOrientationLock) {
            deviceOrientation = degrees;
            Trace.info("VideoSender", "device orientation->" + degrees);
        }
    }

    @Override
    public void setCaptureOrientation(int degrees) {
        // The capture orientation shares codecLock rather than having its own lock.
        synchronized (codecLock) {
            captureOrientation = degrees;
            Trace.info("VideoSender", "set capture orientation->" + degrees);
        }
    }

    private int getDeviceOrientation() {
        synchronized (deviceOrientationLock) {
            return deviceOrientation;
        }
    }

    private int getCaptureOrientation() {
        synchronized (codecLock) {
            return captureOrientation;
        }
    }

    @Override
    public void setChannelId(long id) {
        Trace.info("VideoSender", "setChannelId->" + id);
        synchronized (channelIdLock) {
            channelId = id;
        }

        // A surface set up before the channel id was known is attached to the session now.
        synchronized (renderLock) {
            if (renderSurface != null &&
                    !renderSurface.isAttachedToSession()) {
                renderSurface.attachToSession(id);
            }
        }
    }

    private long getChannelId() {
        synchronized (channelIdLock) {
            return channelId;
        }
    }

    @Override
    public VideoFormat getCaptureFormat() {
        // Reads fields written by the capturer thread without a lock.
        return new VideoFormat(captureWidth, captureHeight, captureFrameRate);
    }

    @Override
    public VideoFormat getProfileFormat() {
        synchronized (profileLock) {
            return new VideoFormat(profileWidth, profileHeight, requestFps);
        }
    }

    @Override
    public VideoFormat getEncodeFormat() {
        int width = 0, height = 0;
        // Reports the actual encoder size with scale applied when a codec size is known, otherwise
        // the requested profile size. The fps is the controller's measured output.
        synchronized (codecLock) {
            if (codecWidth * codecHeight > 0) {
                width = alignTo4(codecWidth * scale);
                height = alignTo4(codecHeight * scale);
            }
        }

        if (width * height == 0) {
            synchronized (profileLock) {
                width = profileWidth;
                height = profileHeight;
            }
        }
        int fps = rateController.getOutputFps();
        return new VideoFormat(width, height, fps);
    }

    @Override
    public int setCapturer(IVideoCapturer capturer) {
        synchronized (capturerLock) {
            // Returns -1 for a null capturer or while capturing, so the capturer can only be
            // swapped while stopped.
            if (isCapturing() || capturer == null) {
                Trace.error("VideoSender", "video capturer is capturing, please stop preview before set a new one!");
                return -1;
            } else {
                this.capturer = capturer;
                this.capturer.registerObserver(capturerObserver);
                // The texture helper is created once, with whatever shared EGL context exists at
                // that moment. It is handed to native synchronously so texture frames find it.
                if (surfaceTextureHelper == null) {
                    surfaceTextureHelper = SurfaceTextureHelper.create("VideoCapturer",
                            sharedEglContext == null ? null : sharedEglContext.getEglBaseContext());
                    runOnSenderThread(() -> {
                        nativeVideo.setSurfaceTextureHelper(surfaceTextureHelper);
                    });
                }

                externalCapturer = !CameraCapturer.class.isInstance(capturer);

                if (externalCapturer) {
                    Monitor.report(Monitor.EXTERNAL_CAPTURER);
                }
                return 0;
            }
        }
    }

    @Override
    public boolean isExternalCapturer() {
        synchronized (capturerLock) {
            return externalCapturer;
        }
    }

    @Override
    public void startCapture(boolean front, int width, int height, int fps) {
        // The observer is registered again here because stopCapture unregisters it.
        IVideoCapturer capturer = this.capturer;
        if (capturer == null) {
            Trace.error("VideoSender", "start failed, capturer has not set yet!");
            return;
        }
        capturer.registerObserver(capturerObserver);
        this.capturer.onStart();
        // External capturers return right after onStart, so profile, rate controller and stats
        // timer are not touched by this call.
        if (isExternalCapturer()) {
            return;
        }

        CameraCapturer cameraCapturer = null;
        synchronized (capturerLock) {
            if (this.capturer instanceof CameraCapturer) {
                cameraCapturer = (CameraCapturer) this.capturer;
            }

            // Refuses a second start while the camera reports capturing.
            if (cameraCapturer != null && isCapturing()) {
                Trace.error("VideoSender", "startSend : Capturer is running!");
                return;
            }
        }

        String cameraId = this.cameraId;
        if (cameraId != null && cameraCapturer != null) {
            // The camera last reported as opening wins over the front argument, so a restart keeps
            // the current camera.
            front = CameraCapturer.isFrontCamera(cameraId);
        }

        Trace.info("VideoSender", "start : "
                + (front ? "front" : "back")
                + width + "x" + height + "@" + fps);

        synchronized (profileLock) {
            this.profileWidth = width;
            this.profileHeight = height;
            this.requestFps = fps;
        }

        synchronized (capturerLock) {
            boolean result = true;
            if (cameraCapturer != null) {
                try {
                    cameraCapturer.initialize(context, front, surfaceTextureHelper, cameraErrorCallback,
                            cameraSwitchCallback);
                    cameraCapturer.startCapture(width, height, fps);
                } catch (Exception e) {
                    cameraCapturer.onStop();
                    Trace.error("VideoSender", e.getMessage());
                    result = false;
                }
            }
            if (!result) {
                if (listener != null) {
                    listener.onCapturerStarted(false);
                }
                return;
            }
        }
        // Rate control and the stats window start only after a successful camera start.
        rateController.setFrameRate(fps);
        synchronized (statsLock) {
            lastStatsTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void stopCapture() {
        Trace.info("VideoSender", "stop");
        // Stops the camera, notifies the capturer, and unregisters the observer so late frames are
        // ignored. capturing is cleared even when no capturer is set.
        synchronized (capturerLock) {
            if (capturer == null) {
                Trace.error("VideoSender", "stopSend : capturer is null, may not set or has stopped");
            } else {
                if (capturer instanceof CameraCapturer) {
                    try {
                        ((CameraCapturer) capturer).stopCapture();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Trace.error("VideoSender", "stop video capture error: " + e.getMessage());
                    }
                }

                capturer.onStop();
                capturer.registerObserver(null);
            }
            capturing.compareAndSet(true, false);
        }
    }

    @Override
    public void onRenderStateChanged(int state) {
        if (listener != null) {
            listener.onRenderStateChanged(getChannelId(), state);
        }
    }

    @Override
    public void onFirstFrameRendered() {
        if (listener != null) {
            listener.onFirstFrameRendered(getChannelId());
        }
    }

    @Override
    public void onFrameResolutionChanged(int width, int height, int degree) {
        if (listener != null) {
            listener.onFrameResolutionChanged(getChannelId(), width, height, degree);
        }
    }

    // call in sender thread
    private void queueEncodedFrame(ByteBuffer bb, int len, int width, int height,
                                   byte type, byte levelIdc, long timestamp, int rotate) {
        threadChecker.checkIsOnValidThread();

        // rawBuffer and encodedFrame are reused for every frame, which is why this runs only on
        // the sender thread. Output is discarded while sending is disabled.
        if (rawBuffer == null ||
                rawBuffer.length < len) {
            rawBuffer = new byte[len];
        }
        // Reads bytes 0 to len regardless of the buffer's current position.
        bb.rewind();
        bb.limit(len);
        bb.get(rawBuffer, 0, len);
        encodedFrame.width = width;
        encodedFrame.height = height;
        encodedFrame.dataLen = len;
        encodedFrame.data = rawBuffer;
        encodedFrame.frameType = type;
        encodedFrame.level = levelIdc;
        encodedFrame.timestamp = timestamp;
        encodedFrame.rotation = rotate;
        if (isSendingEnabled()) {
            sendEncodedPacket();
        }
    }

    @Override
    public int onEncoded(ByteBuffer bb, int len, int width, int height,
                         byte type, byte levelIdc, long timestamp, int rotate) {
        // Called on the sender thread it is handled inline. From any other thread the bytes
        // remaining in bb are copied into a direct buffer of len bytes, so the posted task no
        // longer needs bb. Those remaining bytes must fit in len.
        if (Thread.currentThread() == senderHandler.getLooper().getThread()) {
            queueEncodedFrame(bb, len, width, height, type, levelIdc, timestamp, rotate);

        } else {
            ByteBuffer bbClone = ByteBuffer.allocateDirect(len);
            bbClone.put(bb);
            postOnSenderThread(() -> queueEncodedFrame(bbClone, len, width, height, type, levelIdc, timestamp, rotate));
        }
        return 0;
    }

    @Override
    public boolean setupRenderer(final IVideoRender surface, boolean mirror, int scalingType) {
        Trace.info("VideoSender", "setup renderer");
        // Cases: a surface already attached elsewhere, or attached with no current surface,
        // throws. One attached to this channel only gets its mirror and scaling refreshed and
        // returns early. A new internal surface replaces and releases the old one. A new external
        // one replaces it only if initialize succeeds. Null releases the current surface.
        synchronized (renderLock) {
            if (surface != null) {
                if (surface.isAttachedToSession()) {
                    if (this.renderSurface == null) {
                        Trace.info("VideoSender", "setup renderer error: the renderer already attached a user");
                        throw new RuntimeException("the renderer already attached a user");
                    }

                    if (surface.getAttachedSession() == getChannelId()) {
                        if (!surface.isExternalRender()) {
                            InternalVideoRender videoRender = (InternalVideoRender) surface;
                            videoRender.setMirror(mirror);
                            videoRender.setScalingType(VideoUtils.toScalingType(scalingType));
                            videoRender.refreshLayout();
                        }
                        Trace.info("VideoSender", "setup renderer done");
                        return true;
                    } else {
                        Trace.info("VideoSender", "setup renderer error: a renderer already exists");
                        throw new RuntimeException("A renderer already exists");
                    }
                } else {
                    // With no channel id yet, attaching is deferred until setChannelId.
                    if (getChannelId() != 0 && !surface.attachToSession(getChannelId())) {
                        Trace.errorWithChannel("VideoSender", getChannelId(), "try attachToSession id error");
                        return false;
                    }
                    if (surface != this.renderSurface) {
                        if (!surface.isExternalRender()) {
                            if (this.renderSurface != null) {
                                this.renderSurface.release();
                                this.renderSurface = null;
                            }
                            InternalVideoRender videoRender = (InternalVideoRender) surface;
                            videoRender.init(sharedEglContext == null ? null : sharedEglContext.getEglBaseContext(), this);
                            videoRender.setMirror(mirror);
                            videoRender.setScalingType(VideoUtils.toScalingType(scalingType));
                            videoRender.refreshLayout();
                        } else {
                            if (surface.initialize()) {
                                if (this.renderSurface != null) {
                                    this.renderSurface.release();
                                    this.renderSurface = null;
                                }
                            } else {
                                Trace.errorWithChannel("VideoSender", getChannelId(), "renderer init error");
                                return false;
                            }
                        }
                        this.renderSurface = surface;
                    } else {
                        if (surface.isExternalRender()) {
                            Trace.info("VideoSender", "setup renderer done");
                            return true;
                        } else {
                            ((InternalVideoRender) this.renderSurface).setMirror(mirror);
                            ((InternalVideoRender) this.renderSurface).setScalingType(VideoUtils.toScalingType(scalingType));
                            ((InternalVideoRender) this.renderSurface).refreshLayout();
                        }
                    }
                }
            } else {
                if (this.renderSurface != null) {
                    this.renderSurface.release();
                    this.renderSurface = null;
                }
            }
        }

        // Native renderer wiring happens synchronously on the sender thread so that no frame is
        // rendered to a released surface. A non-null current surface gets a new native renderer
        // whose handle goes to native.
        runOnSenderThread(() -> {
            synchronized (renderLock) {
                if (surface == null) {
                    nativeVideo.setRenderer(0L);
                    if (this.renderSurface != null) {
                        this.renderSurface.release();
                        this.renderSurface = null;
                    }

                    if (renderer != null) {
                        renderer.dispose();
                        renderer = null;
                    }
                }
                if (this.renderSurface != null) {
                    renderer = new NativeVideoRenderer(this.renderSurface);
                    nativeVideo.setRenderer(renderer.nativeHandle);
                }
                Trace.infoWithChannel("VideoSender", getChannelId(), "setup renderer on sender thread done");
            }
        });
        return true;
    }

    @Override
    public void onVideoEvent(final long ptr, boolean isLocal, String reportName) {
        if (listener != null) {
            listener.onVideoEvent(getChannelId(), isLocal, reportName);
        }
    }

    @Override
    public void setVideoProfile(int width, int height, int maxFps) {
        Trace.debug("VideoSender", "setVideoProfile " + width + "x" + height + "@" + maxFps);
        boolean sizeChanged;
        boolean frameRateChanged;
        synchronized (profileLock) {
            // The camera format changes first, then the new values are compared with the stored
            // ones to detect changes.
            changeCaptureFormat(width, height, maxFps);

            frameRateChanged = maxFps != requestFps;
            sizeChanged = !(profileWidth == width && profileHeight == height);
            profileWidth = width;
            profileHeight = height;
            requestFps = maxFps;
        }

        synchronized (codecLock) {
            // Overwrites cropDirty with this call's size result.
            cropDirty = sizeChanged;
        }

        rateController.setFrameRate(maxFps);
        // The encoder fps is updated asynchronously on the sender thread only when the requested
        // fps actually changed.
        if (frameRateChanged) {
            postOnSenderThread(() -> {
                updateEncoderFrameRate(); // update encoder framerate
            });
        }

        resetFpsMultiplier();
    }

    @Override
    public void setKeyFrameControl(int frameInterval, int index) {
        // Indices 0 and 1 set their pending flag when frameInterval is 1 and clear it otherwise.
        // Any other index sets the interval when frameInterval is 1 and clears it to -1 when it is
        // 0. Example: (1, 5) encodes every 5th frame.
        if (index == 0) {
            pendingKeyFrame0.set(frameInterval == 1);
        } else if (index == 1) {
            pendingKeyFrame1.set(frameInterval == 1);
        } else if (frameInterval == 1) {
            keyFrameInterval = index;
        } else if (frameInterval == 0) {
            keyFrameInterval = -1;
        }
    }

    @Override
    public void updateEncoderProfile(int maxBitRate, int maxFps, float scale) {
        Trace.debug("VideoSender", "update video encoder profile:" + maxBitRate + " bps"
                + ", fps:" + maxFps + ", scale:" + scale);

        // Out-of-range inputs are clamped: scale 1.5 or 0 becomes 1.0, and maxFps 60 becomes 30.
        if (scale > 1.0f || scale <= 0) scale = 1.0f;
        if (maxFps > 30) maxFps = 30;

        // Only the flags change here. The next frame on the sender thread applies bitrate and fps,
        // and a scale change triggers re-registration.
        synchronized (codecLock) {
            if (maxBitRate > 0 && maxBitRate != bitrate) {
                bitrate = maxBitRate;
                bitrateDirty = true;
            }

            // Lock order is codecLock, then frameSizeLock inside getTargetFps.
            if (maxFps > 0 && maxFps != getTargetFps()) {
                rateController.setFrameRate(maxFps);
                fpsChanged = true;
            }

            if (scale != this.scale) {
                this.scale = scale;
                scaleChanged = true;
            }
        }
    }

    /**
     * Only a CameraCapturer is asked to change format. With no capturer the call only logs.
     */
    private void changeCaptureFormat(int width, int height, int maxFps) {
        if (isExternalCapturer()) {
            // an external capturer decides its own capture size
            return;
        }
        synchronized (capturerLock) {
            if (capturer == null) {
                Trace.error("VideoSender", "changeCaptureFormat : Capturer is null!");
            } else {
                if (capturer instanceof CameraCapturer) {
                    ((CameraCapturer) capturer).changeCaptureFormat(width, height, maxFps);
                }
            }
        }
    }

    @Override
    public boolean isCapturing() {
        return capturing.get();
    }

    @Override
    public void setFrameFilterEnabled(boolean enable) {
        Trace.info("VideoSender", "set frame filter " + enable);
        frameFilterEnabled.set(enable);
    }

    @Override
    public int setFrameFilterFormat(int format) {
        Trace.info("VideoSender", "set frame filter format " + format);
        // Accepts only I420 and NV21 and returns -1 for anything else, leaving the format
        // unchanged.
        if (format != VideoUtils.FORMAT_I420
                && format != VideoUtils.FORMAT_NV21) {
            return -1;
        } else {
            frameFilterFormat.set(format);
            return 0;
        }
    }

    @Override
    public boolean canFallbackToSoftware() {
        // True while the current codec is a hardware one. It drives the first step of the
        // registration fallback.
        synchronized (codecLock) {
            return CodecSelector.isHardwareCodec(codecType);
        }
    }

    @Override
    public int getFrameFilterFormat() {
        return frameFilterFormat.get();
    }

    @Override
    public boolean setSharedEglContext(EglBase.Context context) {
        Trace.info("VideoSender", "set shared egl context " + context);
        // Any earlier context is released and replaced. Objects already built with it keep
        // whatever they were given.
        synchronized (eglLock) {
            if (sharedEglContext != null) {
                sharedEglContext.release();
            }
            sharedEglContext = EglBaseFactory.create(context);
            return true;
        }
    }

    @Override
    public boolean isFrameFilterEnabled() {
        return frameFilterEnabled.get();
    }
}
