// Plain stand-in for the NRTC engine type com.netease.nrtc.video.FrameRateController.
package com.netease.nrtc.video;

/** Lets through at most the target frame rate of the frames reported by onFrame, and measures input and output rates. */
public class FrameRateController {

    private static final long SECOND = 1000000000L;

    private int targetFps = 30;
    private boolean drop;
    private long lastOutput;
    private long windowStart;
    private int inputCount;
    private int outputCount;
    private int inputFps;
    private int outputFps;

    public synchronized void setFrameRate(int fps) {
        targetFps = fps;
    }

    public synchronized int getTargetFps() {
        return targetFps;
    }

    /** A frame came in; shouldDrop then tells whether it is dropped. */
    public synchronized void onFrame() {
        long now = System.nanoTime();
        if (windowStart == 0) {
            windowStart = now;
        } else if (now - windowStart >= SECOND) {
            inputFps = (int) (inputCount * SECOND / (now - windowStart));
            outputFps = (int) (outputCount * SECOND / (now - windowStart));
            inputCount = 0;
            outputCount = 0;
            windowStart = now;
        }
        inputCount++;
        long interval = targetFps > 0 ? SECOND / targetFps : 0;
        drop = lastOutput != 0 && now - lastOutput < interval;
        if (!drop) {
            lastOutput = lastOutput == 0 || now - lastOutput >= 2 * interval ? now : lastOutput + interval;
            outputCount++;
        }
    }

    public synchronized boolean shouldDrop() {
        return drop;
    }

    public synchronized int getInputFps() {
        return inputFps;
    }

    public synchronized int getOutputFps() {
        return outputFps;
    }
}
