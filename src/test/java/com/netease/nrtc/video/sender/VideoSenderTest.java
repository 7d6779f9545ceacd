/*
 * Tests VideoSender: camera frames delivered through CameraCapturer are sent as packets and
 * rendered locally. setUp wires the sink, listener, capturer, renderer and channel 9, then starts
 * a 640x480 capture at 15 fps. The sink keeps a copy of each packet and its flag. The listener
 * logs events and, once filterMark is set, rewrites frames in onVideoFrameFilter. The tests check
 * the packet layout (24-byte header plus frame), flags, rendering, refused frames and the filter's
 * effect.
 */
package com.netease.nrtc.video.sender;

import com.netease.nrtc.sdk.common.VideoFrame;
import com.netease.nrtc.video.camera.CameraCapturer;
import com.netease.nrtc.video.common.VideoSenderListener;
import com.netease.nrtc.video.render.InternalVideoRender;
import com.ralbedor.healthserviceresident.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Camera frames encoded, packetized and sent, and rendered locally. */
@RunWith(RobolectricTestRunner.class)
public class VideoSenderTest {

    /**
     * Bytes in one 4:2:0 frame of 640x480: 640*480*3/2 = 460800.
     */
    private static final int SIZE = 640 * 480 * 3 / 2;

    private final List<byte[]> packets = new CopyOnWriteArrayList<>();
    private final List<Integer> flags = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Below zero the filter returns false; otherwise its value is written into the frame's first
     * byte. It is volatile because the filter runs on the sender's side while the test thread
     * changes it.
     */
    private volatile int filterMark = -1;
    private VideoSender sender;
    private final CameraCapturer camera = new CameraCapturer();
    private final InternalVideoRender render = new InternalVideoRender();

    @Before
    public void setUp() {
        sender = VideoSender.create(RuntimeEnvironment.getApplication(), (packet, length, flag) -> {
            // Keeps only the first length bytes, as an array separate from the one passed in.
            packets.add(Arrays.copyOf(packet, length));
            flags.add(flag);
        }, new VideoSenderListener() {
            public void onCameraEvent(long channelId, int event, String message) {
            }

            public void onCapturerStarted(boolean success) {
                events.add("started " + success);
            }

            public void onCapturerStopped() {
            }

            public void onCodecRegistered(int codecType) {
                events.add("codec " + codecType);
            }

            public void onFirstFrameAvailable(long channelId) {
                events.add("first frame " + channelId);
            }

            public void onFirstFrameRendered(long channelId) {
                events.add("rendered " + channelId);
            }

            public void onFrameResolutionChanged(long channelId, int width, int height, int degree) {
            }

            public void onRenderStateChanged(long channelId, int state) {
            }

            public void onVideoEvent(long channelId, boolean isLocal, String reportName) {
            }

            public boolean onVideoFrameFilter(VideoFrame frame, boolean maybeDualInput) {
                if (filterMark < 0) {
                    return false;
                }
                // Only byte 0 is overwritten; byte 1 keeps the delivered fill value, which
                // deliver() uses to recognise the frame.
                frame.data[0] = (byte) filterMark;
                // Sets the frame's length to the full size, e.g. 460800 for 640x480.
                frame.dataLen = frame.width * frame.height * 3 / 2;
                return true;
            }
        });
        // setCapturer returns 0 on success.
        assertEquals(0, sender.setCapturer(camera));
        sender.setSendingEnabled(true);
        sender.setRenderingEnabled(true);
        sender.setChannelId(9);
        sender.setupRenderer(render, false, 0);
        sender.startCapture(true, 640, 480, 15);
    }

    @After
    public void tearDown() {
        sender.dispose();
    }

    /** Delivers a frame filled with value and waits until it is rendered (or, when not, a while). */
    private int deliver(int value, boolean rendered) throws Exception {
        byte[] frame = new byte[SIZE];
        Arrays.fill(frame, (byte) value);
        // Rotation 0. The test expects 0 for an accepted frame, -2 for a wrong size and -3 for a
        // bad rotation.
        int result = camera.deliverFrame(frame, 640, 480, 0, 1, System.nanoTime());
        if (!rendered) {
            Thread.sleep(150);
        } else {
            // Matches on data[1] rather than data[0], since the filter may have overwritten
            // data[0].
            TestBackend.waitFor(() -> render.getLastFrame() != null && render.getLastFrame().data[1] == value);
            Thread.sleep(80);
        }
        return result;
    }

    @Test
    public void capturedFramesAreSentAsPacketsAndTheLastOneRendered() throws Exception {
        for (int i = 1; i <= 5; i++) {
            assertEquals(0, deliver(i, true));
        }
        // Five delivered frames give three packets: the first flagged 2, the others 0.
        assertEquals(Arrays.asList(2, 0, 0), flags);
        for (int i = 0; i < 3; i++) {
            ByteBuffer packet = ByteBuffer.wrap(packets.get(i));
            // Each packet is 24 header bytes plus 460800 frame bytes. Read big-endian, offsets 8
            // and 10 hold width and height, and offset 20 holds the frame length.
            assertEquals(24 + SIZE, packet.capacity());
            assertEquals(640, packet.getShort(8));
            assertEquals(480, packet.getShort(10));
            assertEquals(SIZE, packet.getInt(20));
            // The last byte is 3 + i, so the three packets carry frames 3, 4 and 5.
            assertEquals(3 + i, packet.get(24 + SIZE - 1));
        }
        VideoFrame last = render.getLastFrame();
        assertEquals(640, last.width);
        assertEquals(480, last.height);
        assertTrue(events.toString(), events.containsAll(Arrays.asList("started true", "first frame 9", "codec 1", "rendered 9")));
    }

    @Test
    public void framesOfAWrongSizeOrRotationAreRefused() throws Exception {
        byte[] shortFrame = new byte[SIZE - 1];
        // A buffer one byte short gives -2.
        assertEquals(-2, camera.deliverFrame(shortFrame, 640, 480, 0, 1, System.nanoTime()));
        // A 1920x1088 frame with a buffer of the right size for it also gives -2; it does not
        // match the 640x480 capture.
        assertEquals(-2, camera.deliverFrame(new byte[1920 * 1088 * 3 / 2], 1920, 1088, 0, 1, System.nanoTime()));
        // Rotation 45 gives -3.
        assertEquals(-3, camera.deliverFrame(new byte[SIZE], 640, 480, 45, 1, System.nanoTime()));
        Thread.sleep(150);
        // Refused frames are neither rendered nor sent.
        assertNull(render.getLastFrame());
        assertTrue(packets.isEmpty());
    }

    @Test
    public void frameFilterChangesWhatIsSentAndCanDropAFrame() throws Exception {
        sender.setFrameFilterEnabled(true);
        filterMark = 40;
        for (int i = 1; i <= 3; i++) {
            deliver(i, true);
        }
        // Three frames give one packet, the third frame, as in the unfiltered test.
        assertEquals(1, packets.size());
        assertEquals(40, render.getLastFrame().data[0]);
        // Byte 24 is the first frame byte and holds the mark 40; byte 25 still holds the fill
        // value 3.
        assertEquals(40, packets.get(0)[24]);
        assertEquals(3, packets.get(0)[25]);
        filterMark = -1;
        // With the mark below zero the filter returns false. The test expects frame 4 to be
        // neither sent nor rendered, so the last rendered frame is still frame 3.
        deliver(4, false);
        assertEquals(1, packets.size());
        assertEquals(3, render.getLastFrame().data[1]);
    }
}
