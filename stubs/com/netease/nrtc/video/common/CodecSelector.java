// Plain stand-in for the NRTC engine type com.netease.nrtc.video.common.CodecSelector.
package com.netease.nrtc.video.common;

import android.content.Context;

/** Picks the video encoder; the hardware (MediaCodec) one only while both hardware switches are on. */
public class CodecSelector {

    public static final int CODEC_H264 = 1;
    public static final int CODEC_H264_HARDWARE = 2;
    public static final int CODEC_H264_SOFTWARE = 5;

    private static volatile boolean hardwareCodecEnabled = true;
    private static volatile boolean hardwareEncoderEnabled = true;

    public static void setHardwareCodecEnabled(boolean enabled) {
        hardwareCodecEnabled = enabled;
    }

    public static void setHardwareEncoderEnabled(boolean enabled) {
        hardwareEncoderEnabled = enabled;
    }

    public static boolean isHardwareCodec(int codecType) {
        return codecType == CODEC_H264_HARDWARE;
    }

    /** @param format the codec the session asks for: CODEC_H264_HARDWARE, or -1 for the engine's choice */
    public static int selectCodec(Context context, int format, int width, int height, boolean softwareEncoderEnabled) {
        if (format == CODEC_H264_HARDWARE && hardwareCodecEnabled && hardwareEncoderEnabled) {
            return CODEC_H264_HARDWARE;
        }
        return softwareEncoderEnabled ? CODEC_H264_SOFTWARE : CODEC_H264;
    }

    /** 0: quality first. */
    public static int getEncodeStrategy() {
        return 0;
    }

    /** 0 up to QCIF, 1 QVGA, 2 VGA, 3 qHD, 4 720p, 5 above. */
    public static int getResolutionLevel(int width, int height) {
        int pixels = width * height;
        if (pixels <= 176 * 144) {
            return 0;
        } else if (pixels <= 320 * 240) {
            return 1;
        } else if (pixels <= 640 * 480) {
            return 2;
        } else if (pixels <= 960 * 540) {
            return 3;
        } else if (pixels <= 1280 * 720) {
            return 4;
        }
        return 5;
    }
}
