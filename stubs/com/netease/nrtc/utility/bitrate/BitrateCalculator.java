// Plain stand-in for the NRTC engine type com.netease.nrtc.utility.bitrate.BitrateCalculator.
package com.netease.nrtc.utility.bitrate;

/** Target encoder bitrate for a size and frame rate, at a tenth of a bit per pixel. */
public class BitrateCalculator {

    private static final BitrateCalculator INSTANCE = new BitrateCalculator();

    private int targetBitrate;

    public static BitrateCalculator getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int width, int height, int fps) {
        targetBitrate = (int) (width * (long) height * fps / 10);
    }

    public synchronized int getTargetBitrate() {
        return targetBitrate;
    }
}
