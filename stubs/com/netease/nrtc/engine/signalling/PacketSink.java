// Plain stand-in for the NRTC engine type com.netease.nrtc.engine.signalling.PacketSink.
package com.netease.nrtc.engine.signalling;

/** Takes the packets the video sender sends out on the media channel. */
public interface PacketSink {

    /** @param flags 2 for a key frame, 0 otherwise */
    void sendVideoPacket(byte[] packet, int length, int flags);
}
