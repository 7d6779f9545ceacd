// Plain stand-in for the NRTC engine type com.netease.nrtc.video.transport.packet.VideoPacketizer.
package com.netease.nrtc.video.transport.packet;

import com.netease.nrtc.video.EncodedFrame;

import java.nio.ByteBuffer;

/**
 * One packet per frame: a 24-byte header (version, frame type, key flag, level, sequence, fragment, rotation / 90,
 * 0, width:2, height:2, timestamp:8, length:4, big-endian) and the frame's bytes.
 */
public class VideoPacketizer {

    public static final int HEADER_SIZE = 24;

    /** Writes the packet into out and gives its length. */
    public int packetize(EncodedFrame frame, byte[] out, int protocolVersion) {
        ByteBuffer buffer = ByteBuffer.wrap(out);
        buffer.put((byte) protocolVersion);
        buffer.put((byte) frame.frameType);
        buffer.put((byte) (frame.keyFrame ? 1 : 0));
        buffer.put(frame.level);
        buffer.put(frame.sequence);
        buffer.put((byte) frame.fragment);
        buffer.put((byte) (frame.rotation / 90));
        buffer.put((byte) 0);
        buffer.putShort((short) frame.width);
        buffer.putShort((short) frame.height);
        buffer.putLong(frame.timestamp);
        buffer.putInt(frame.dataLen);
        buffer.put(frame.data, 0, frame.dataLen);
        return buffer.position();
    }
}
