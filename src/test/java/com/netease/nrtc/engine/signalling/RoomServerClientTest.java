/*
 * Tests RoomServerClient.sendCommand against the backend's room endpoints. setUp points the system
 * property "nrtc.roomserver.url" at them before any command is sent. Each callback result is
 * queued as "code message", and send() waits for it. Afterwards the test inspects the backend's
 * recorded members and commands.
 */
package com.netease.nrtc.engine.signalling;

import com.ralbedor.healthserviceresident.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localbackend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Room-server commands, answered by the backend replacement's room endpoints. */
@RunWith(RobolectricTestRunner.class)
public class RoomServerClientTest {

    private BackendServer backend;
    /**
     * The callback may run on another thread, so results go through a blocking queue. If poll
     * times out after 10 s it returns null, and the assertion then fails.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        System.setProperty("nrtc.roomserver.url", backend.getBaseUrl() + "/nrtc/rooms");
    }

    private String send(long uid, long cid, String token) throws InterruptedException {
        // The 2 passed here appears as "suid":2 in the command the backend records.
        RoomServerClient.sendCommand(uid, cid, token, 2, (code, msg) -> results.add(code + " " + msg));
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void commandWithTheRoomsTokenSucceedsAndAnotherTokenIsRefused() throws Exception {
        // The test expects the first token used in room 4201 to be accepted. A second uid with the
        // same token (next line) is also accepted, a different token gets 403 and an empty one
        // gets 401.
        assertEquals("200 success", send(1, 4201, "token-a"));
        assertEquals("200 success", send(5, 4201, "token-a"));
        assertEquals("403 invalid token", send(6, 4201, "token-b"));
        assertEquals("401 missing token", send(6, 4201, ""));
        // Only the accepted uids 1 and 5 are members, in the order they joined.
        assertEquals(java.util.Arrays.asList(1L, 5L), new java.util.ArrayList<>(backend.rooms.members(4201)));
        assertEquals("{\"suid\":2,\"cid\":4201,\"uid\":1,\"cmd\":10001}", backend.rooms.commands(4201).get(0).toString());
        // Room 4202 was never used, so it has no members.
        assertEquals(Collections.emptySet(), backend.rooms.members(4202));
    }
}
