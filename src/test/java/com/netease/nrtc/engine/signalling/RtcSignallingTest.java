/*
 * Tests RtcSignalling through a listener that logs each callback as a string. Incoming messages go
 * in through send(json, uid); replies for the channel come out through onSend. The tests check the
 * acknowledgements, which state changes are applied, and in what order. They also drive the
 * private dispatch by reflection on the object's own executor, to check that unacknowledged
 * commands are resent.
 */
package com.netease.nrtc.engine.signalling;

import com.ralbedor.healthserviceresident.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import static org.junit.Assert.assertEquals;

/** Commands over the media channel, acknowledged, and retried until acknowledged or out of retries. */
@RunWith(RobolectricTestRunner.class)
public class RtcSignallingTest {

    /**
     * Callbacks can arrive from RtcSignalling's executor thread, so the log is a thread-safe list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private RtcSignalling signalling;

    @Before
    public void setUp() {
        signalling = new RtcSignalling(new RtcSignalling.SignallingListener() {
            public void onSend(String json, long uid) {
                events.add("send " + uid + " " + json);
            }

            public void onAudioMuteChanged(long uid, boolean mute) {
                events.add("mute " + uid + " " + mute);
            }

            public void onCameraChanged(long uid, boolean on) {
                events.add("camera " + uid + " " + on);
            }

            public void onModeChanged(long uid, int mode) {
                events.add("mode " + uid + " " + mode);
            }

            public void onKeyFrameRequest(long uid) {
                events.add("keyframe " + uid);
            }
        });
    }

    @After
    public void tearDown() {
        signalling.shutdown();
    }

    /**
     * Waits until count events arrive, then pauses 100 ms so any extra event also shows up. The
     * exact-size check then fails with the whole log as its message.
     */
    private void waitForEvents(int count) throws Exception {
        TestBackend.waitFor(() -> events.size() >= count);
        Thread.sleep(100);
        assertEquals(events.toString(), count, events.size());
    }

    @Test
    public void commandIsAcknowledgedAndAppliedOnlyWhenNewer() throws Exception {
        // Before start() the message is refused with -1 and nothing is logged.
        assertEquals(-1, signalling.send("{\"c\":2,\"v\":{\"serial\":1,\"mute\":true}}", 7));
        signalling.start();
        assertEquals(0, signalling.send("{\"c\":2,\"v\":{\"serial\":5,\"mute\":true}}", 7));
        // Serial 4 is older than 5: it is acknowledged (c 100 with serial 4) but yields no mute
        // event. Serial 6 is also only acknowledged, because mute is already true.
        signalling.send("{\"c\":2,\"v\":{\"serial\":4,\"mute\":false}}", 7);
        signalling.send("{\"c\":2,\"v\":{\"serial\":6,\"mute\":true}}", 7);
        // Serial 7 is acknowledged, then changes mode, camera and mute, reported in that order.
        signalling.send("{\"c\":10,\"v\":{\"serial\":7,\"mute\":false,\"camera\":false,\"mode\":2}}", 7);
        // Message c 1 produces a key-frame request and no acknowledgement, for 9 events in all.
        signalling.send("{\"c\":1}", 7);
        waitForEvents(9);
        assertEquals(Arrays.asList(
                "send 7 {\"c\":100,\"v\":{\"serial\":5}}", "mute 7 true",
                "send 7 {\"c\":100,\"v\":{\"serial\":4}}",
                "send 7 {\"c\":100,\"v\":{\"serial\":6}}",
                "send 7 {\"c\":100,\"v\":{\"serial\":7}}", "mode 7 2", "camera 7 false", "mute 7 false",
                "keyframe 7"), events);
    }

    /**
     * Builds a camera-sync command for uid 9 with camera true and the given serial and retries. It
     * runs the private dispatch on the object's executor and blocks until that task has run.
     */
    private void dispatch(long serial, int retries) throws Exception {
        RtcSignalling.Command command = new RtcSignalling.Command();
        command.tag = RtcSignalling.CommandType.SYNC_VIDEO_CAMERA.mTag;
        command.serial = serial;
        command.retry = 50;
        command.retries = retries;
        command.state = new RtcSignalling.SyncState();
        command.state.camera = true;
        command.uids = new ArrayList<>(Arrays.asList(9L));
        Method dispatch = RtcSignalling.class.getDeclaredMethod("dispatch", RtcSignalling.Command.class);
        dispatch.setAccessible(true);
        Field executor = RtcSignalling.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(signalling)).submit(() -> dispatch.invoke(signalling, command)).get();
    }

    /** The engine's own commands have no public sender here: they go out through the private dispatch. */
    @Test
    public void unacknowledgedCommandIsResentUntilItsRetriesRunOut() throws Exception {
        signalling.start();
        // With retries 2, the command goes out three times: once at first and twice more.
        dispatch(3, 2);
        Thread.sleep(600);
        String sent = "send 9 {\"c\":3,\"v\":{\"serial\":3,\"camera\":true}}";
        assertEquals(Arrays.asList(sent, sent, sent), events);

        events.clear();
        dispatch(4, 5);
        // An acknowledgement (c 100) for serial 4 from uid 9 stops the resending, so only the
        // first send of the five allowed retries is logged.
        signalling.send("{\"c\":100,\"v\":{\"serial\":4}}", 9);
        Thread.sleep(600);
        assertEquals(1, events.size());
    }
}
