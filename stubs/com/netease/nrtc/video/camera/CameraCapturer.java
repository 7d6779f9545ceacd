// Plain stand-in for the NRTC engine type com.netease.nrtc.video.camera.CameraCapturer: a camera that delivers the frames it is given.
package com.netease.nrtc.video.camera;

import android.content.Context;

import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.video.gl.SurfaceTextureHelper;

/** Camera ids as on Android's first camera API: "0" the back camera, "1" the front one. */
public class CameraCapturer implements IVideoCapturer {

    public interface CameraEventsHandler {

        void onCameraError(String error);

        void onCameraFreezed(String error);

        void onCameraOpening(String cameraId);

        void onCameraOpened();

        void onCameraClosed();
    }

    public interface CameraSwitchHandler {

        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }

    private VideoCapturerObserver observer;
    private CameraEventsHandler eventsHandler;
    private boolean front;
    private boolean capturing;
    private int fps;

    public static boolean isFrontCamera(String cameraId) {
        return "1".equals(cameraId);
    }

    @Override
    public synchronized void registerObserver(VideoCapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStart() {
    }

    @Override
    public synchronized void onStop() {
        capturing = false;
    }

    public synchronized void initialize(Context context, boolean front, SurfaceTextureHelper surfaceTextureHelper,
                                        CameraEventsHandler eventsHandler, CameraSwitchHandler switchHandler) {
        this.front = front;
        this.eventsHandler = eventsHandler;
    }

    /**
     * In this stub, startCapture opens no camera and ignores width and height. It reports opening,
     * opened and a successful start at once, on the calling thread. The engine's camera capturer
     * instead opens the device with a matching capture format and reports these events once the
     * camera answers, including failures.
     */
    public void startCapture(int width, int height, int fps) {
        CameraEventsHandler events;
        VideoCapturerObserver observer;
        synchronized (this) {
            this.fps = fps;
            capturing = true;
            events = eventsHandler;
            observer = this.observer;
        }
        if (events != null) {
            events.onCameraOpening(front ? "1" : "0");
            events.onCameraOpened();
        }
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
    }

    public synchronized void changeCaptureFormat(int width, int height, int fps) {
        this.fps = fps;
    }

    public void stopCapture() {
        CameraEventsHandler events;
        VideoCapturerObserver observer;
        synchronized (this) {
            capturing = false;
            events = eventsHandler;
            observer = this.observer;
        }
        if (observer != null) {
            observer.onCapturerStopped();
        }
        if (events != null) {
            events.onCameraClosed();
        }
    }

    /** Hands a camera frame to the observer while capturing; its result, or -1 when not capturing. */
    public int deliverFrame(byte[] data, int width, int height, int rotation, int format, long timestamp) {
        VideoCapturerObserver observer;
        int fps;
        synchronized (this) {
            observer = capturing ? this.observer : null;
            fps = this.fps;
        }
        if (observer == null) {
            return -1;
        }
        return observer.onByteBufferFrameCaptured(data, data.length, width, height, rotation, fps, format,
                timestamp, front);
    }
}
