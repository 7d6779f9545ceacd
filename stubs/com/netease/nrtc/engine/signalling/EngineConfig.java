// Plain stand-in for the NRTC engine type com.netease.nrtc.engine.signalling.EngineConfig.
package com.netease.nrtc.engine.signalling;

public class EngineConfig {

    /** Whether the software H.264 encoder may be chosen; cleared when it fails to register. */
    public static volatile boolean softwareEncoderEnabled = false;

    /** Subtracted from capture timestamps before they reach the encoder. */
    public static volatile long timestampOffset = 0;
}
