// Plain stand-in for the NRTC engine type com.netease.nrtc.video.codec.CodecNames.
package com.netease.nrtc.video.codec;

import com.netease.nrtc.video.common.CodecSelector;

public class CodecNames {

    public static String getName(int codecType) {
        switch (codecType) {
            case CodecSelector.CODEC_H264:
                return "H264";
            case CodecSelector.CODEC_H264_HARDWARE:
                return "H264-HW";
            case CodecSelector.CODEC_H264_SOFTWARE:
                return "H264-SW";
            default:
                return "unknown(" + codecType + ")";
        }
    }
}
