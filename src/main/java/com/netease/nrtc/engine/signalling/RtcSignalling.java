/*
 * Carries small JSON control messages between peers of a call. Outgoing commands are handed to the
 * listener's onSend, and incoming strings passed to send are parsed, acknowledged and turned into
 * listener callbacks. All work is queued on one single-thread executor, so parsing, dispatch and
 * retry decisions run in order on that thread. The Timer only fires RetryTask, which hops back
 * onto the executor. A command dispatched with a positive retry delay is kept in pendingAcks under
 * its serial until ACKs from all its uids arrive or its resends run out. start must run before
 * send does anything, and shutdown queues its cleanup before stopping the executor.
 */
package com.netease.nrtc.engine.signalling;

import com.netease.nrtc.base.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcSignalling {

    public enum CommandType {

        REQ_VIDEO_KEY_FRAME(1, 0, 0, false, false),

        SYNC_AUDIO_MUTE(2, 300, 5, true, true),

        SYNC_VIDEO_CAMERA(3, 300, 10, true, true),

        SYNC_MODE(4, 300, 10, true, true),

        SYNC_ALL_STATUS(10, 300, 10, false, true),

        ACK(100, 0, 0, false, false);

        /**
         * Wire value written to and matched against the "c" key of every message; the ACK tag 100
         * is what send checks to route an incoming string to removePendingAck.
         */
        public int mTag;
        public int mTimeout;
        public int mRetry;
        public boolean mBroadcast;
        public boolean mStateful;

        CommandType(int tag, int timeout, int retry, boolean broadcast, boolean stateful) {
            mTag = tag;
            mTimeout = timeout;
            mRetry = retry;
            mBroadcast = broadcast;
            mStateful = stateful;
        }
    }

    /**
     * Callbacks are invoked from executor tasks on the nrtc_signalling thread. The three change
     * callbacks fire only when a newer serial is accepted and its value is either the first seen
     * for that uid or differs from the stored one.
     */
    public interface SignallingListener {

        /**
         * json is the serialized command; uid is the single target, or 0 when the command is a
         * broadcast.
         */
        public void onSend(String json, long uid);

        public void onAudioMuteChanged(long uid, boolean mute);

        public void onCameraChanged(long uid, boolean on);

        public void onModeChanged(long uid, int mode);

        /**
         * Fired for every incoming key-frame request, with no serial check and no ACK sent back.
         */
        public void onKeyFrameRequest(long uid);
    }


    /**
     * Last accepted serial and value of each field for one remote uid. A serial of -1 means
     * nothing accepted yet, so the first command with serial 0 or higher always wins; after that a
     * field only moves to a strictly larger serial.
     */
    static class SyncState {
        long muteSerial = -1;
        long cameraSerial = -1;
        long modeSerial = -1;
        long recordSerial = -1;
        Boolean mute;
        Boolean camera;
        Integer mode;
        Boolean record;
    }

    /**
     * One message, inbound or outbound. retry is the delay in milliseconds before the resend
     * check, retries is how many resends remain, and uids lists the peers whose ACK is still
     * awaited; dispatch targets uids.get(0) unless broadcast is set.
     */
    static class Command {
        long serial;
        int tag;
        boolean broadcast;
        int retry;
        int retries;
        boolean stateful;
        SyncState state;
        List<Long> uids;
    }

    private class RetryTask extends TimerTask {

        Command command;

        RetryTask(Command command) {
            this.command = command;
        }

        @Override
        public void run() {
            // Runs on the Timer's own thread, so it only forwards to onRetryTimeout, which
            // re-queues the decision on the executor.
            onRetryTimeout(command);
        }
    }

    private boolean running = false;
    private long lastSerial = 0;
    private SignallingListener listener;
    /**
     * Outbound commands awaiting ACKs, keyed by serial; a later command with the same serial
     * replaces the earlier entry.
     */
    private ConcurrentHashMap<Long, RetryTask> pendingAcks = new ConcurrentHashMap<>();
    private Map<Long, SyncState> states = new HashMap<>();
    private Timer timer;
    private final ExecutorService executor;

    public RtcSignalling(SignallingListener listener) {
        this.listener = listener;
        // A single worker thread processes commands in the order they were queued, which fixes the
        // order in which listener callbacks fire.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "nrtc_signalling");
            }
        });
    }

    public synchronized void start() {
        Trace.info("RtcSignalling", "start");
        if (!running) {
            // Timer creation and table clearing are queued rather than done inline, so they run on
            // the worker thread ahead of any task that send queues afterwards.
            executor.execute(() -> {
                timer = new Timer("nrtc_signalling_timer");
                pendingAcks.clear();
                states.clear();
            });
            running = true;
        }
    }

    public synchronized void shutdown() {
        Trace.info("RtcSignalling", "shutdown");
        if (running) {
            // Cleanup is queued before executor.shutdown(), which lets already queued tasks
            // finish; tasks queued by send before this point still run, then the timer is
            // cancelled and the listener cleared.
            executor.execute(() -> {
                timer.cancel();
                pendingAcks.clear();
                states.clear();
                listener = null;
            });
            running = false;
            executor.shutdown();
            Trace.info("RtcSignalling", "shutdown done");
        } else {
            Trace.info("RtcSignalling", "shutdown error, is not running！");
        }
    }

    /**
     * Entry point for messages arriving from uid. Returns -1 when not started and 0 once queued;
     * the parse and handling outcome is never reported back.
     */
    public synchronized int send(String json, long uid) {
        if (!running) {
            return -1;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Parsing never throws out of here; on a JSON error the Command keeps whatever was
                // set before the failure, e.g. tag 0 and serial 0 when "c" itself is unreadable.
                Command command = parseCommand(json);
                if (command.tag == CommandType.ACK.mTag) {
                    removePendingAck(command.serial, uid);
                } else {
                    handleCommand(command, uid);
                }
            }
        });
        return 0;
    }

    /**
     * Forgets the sync state of a uid, so its next values start again from serial -1 and are
     * reported as first values.
     */
    synchronized void removeState(long uid) {
        if (running) {
            states.remove(uid);
        }
    }

    /**
     * Handles an incoming ACK by striking uid from the recipients of the pending command with that
     * serial. E.g. pending for uids [7, 9]: an ACK from 7 leaves [9], and an ACK from 9 empties
     * the list and removes the entry, so the next retry timeout finds nothing and stops.
     */
    private void removePendingAck(long serial, long uid) {
        RetryTask task = pendingAcks.get(serial);
        if (task != null) {
            Command command = task.command;
            // uid is boxed to Long here, so this removes by value, not by index.
            command.uids.remove(uid);
            if (command.uids.size() == 0) {
                pendingAcks.remove(serial);
            }
        }
    }

    /**
     * Serializes to the shape {"c":tag,"v":{"serial":n,...}}; e.g. a mute command with serial 7
     * and mute true becomes c 2 with v holding serial 7 and mute true. Single-field tags always
     * write their field, SYNC_ALL_STATUS writes only the non-null fields, and ACK carries just the
     * serial. Returns null if a JSONException is thrown.
     */
    private static String toJson(Command command) {
        try {
            JSONObject object = new JSONObject();
            object.put("c", command.tag);
            JSONObject payload = new JSONObject();
            payload.put("serial", command.serial);
            if (command.tag == CommandType.SYNC_AUDIO_MUTE.mTag) {
                payload.put("mute", command.state.mute);
            }
            if (command.tag == CommandType.SYNC_VIDEO_CAMERA.mTag) {
                payload.put("camera", command.state.camera);
            }
            if (command.tag == CommandType.SYNC_MODE.mTag) {
                payload.put("mode", command.state.mode);
            }
            if (command.tag == CommandType.SYNC_ALL_STATUS.mTag) {
                if (command.state.mute != null) {
                    payload.put("mute", command.state.mute);
                }
                if (command.state.camera != null) {
                    payload.put("camera", command.state.camera);
                }
                if (command.state.mode != null) {
                    payload.put("mode", command.state.mode);
                }
                if (command.state.record != null) {
                    payload.put("record", command.state.record);
                }
            }
            object.put("v", payload);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverse of toJson; serial defaults to 0 when "v" has none. For the single-field tags a
     * missing field throws to the outer catch, which skips setting serial and state.
     * SYNC_ALL_STATUS reads each field in its own try, so absent fields stay null while the rest
     * are kept.
     */
    private static Command parseCommand(String json) {
        Command command = new Command();
        try {
            JSONObject object = new JSONObject(json);
            int tag = object.getInt("c");
            command.tag = tag;
            if (!object.isNull("v")) {
                long serial = 0;
                SyncState state = new SyncState();
                JSONObject payload = object.getJSONObject("v");
                if (!payload.isNull("serial")) {
                    serial = payload.getLong("serial");
                }
                if (tag == CommandType.SYNC_AUDIO_MUTE.mTag) {
                    state.mute = payload.getBoolean("mute");
                }
                if (tag == CommandType.SYNC_VIDEO_CAMERA.mTag) {
                    state.camera = payload.getBoolean("camera");
                }
                if (tag == CommandType.SYNC_MODE.mTag) {
                    state.mode = payload.getInt("mode");
                }
                if (tag == CommandType.SYNC_ALL_STATUS.mTag) {
                    try {
                        state.mute = payload.getBoolean("mute");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        state.camera = payload.getBoolean("camera");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        state.mode = payload.getInt("mode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        state.record = payload.getBoolean("record");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                command.serial = serial;
                command.state = state;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return command;
    }

    /**
     * Hands the command to the listener, then, if retry is positive, schedules a RetryTask after
     * retry milliseconds and registers it under the serial. Resends reuse this method, so each
     * resend reschedules itself until an ACK clears the entry or retries reach 0; ACKs built by
     * handleCommand have retry 0 and are sent once.
     */
    private void dispatch(Command command) {
        if (listener != null) {
            listener.onSend(toJson(command), command.broadcast ? 0 : command.uids.get(0));
        }
        if (command.retry > 0) {
            try {
                RetryTask task = new RetryTask(command);
                timer.schedule(task, task.command.retry);
                pendingAcks.put(command.serial, task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The decision runs on the executor so it cannot interleave with ACK handling. Removing the
     * entry first shows whether an ACK already cleared it; if it is still pending with resends
     * left, retries drops by one and dispatch registers it again. E.g. retries 2 with no ACK gives
     * three sends in total before the timeout is logged.
     */
    private void onRetryTimeout(Command command) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RetryTask task = pendingAcks.remove(command.serial);
                if (task != null) {
                    if (task.command.retries > 0) {
                        task.command.retries--;
                        dispatch(command);
                    } else {
                        Trace.info("RtcSignalling", "timeout -> { c:" + command.tag + ", s:"
                                + command.serial + ", u:" + (command.broadcast ?
                                0 : command.uids.get(0)) + " }");
                    }
                }
            }
        });
    }

    private void handleCommand(Command command, long uid) {
        // Every command with a non-negative serial except a key-frame request is ACKed to the
        // sender before the serial check, so stale repeats are ACKed too and the sender stops
        // resending.
        if (command.serial >= 0 && command.tag != CommandType.REQ_VIDEO_KEY_FRAME.mTag) {
            Command ack = new Command();
            ack.tag = CommandType.ACK.mTag;
            ack.serial = command.serial;
            ack.broadcast = false;
            ack.retry = 0;
            ack.retries = 0;
            ack.stateful = false;
            List<Long> uids = new ArrayList<>();
            uids.add(uid);
            ack.uids = uids;
            dispatch(ack);
        }
        if (command.tag == CommandType.REQ_VIDEO_KEY_FRAME.mTag) {
            if (listener != null) {
                listener.onKeyFrameRequest(uid);
            }
        } else if (command.tag == CommandType.SYNC_AUDIO_MUTE.mTag) {
            SyncState syncState = states.get(uid);
            if (syncState == null) {
                syncState = new SyncState();
            }
            // A stale or repeated serial is ignored; it was already ACKed above.
            if (command.serial <= syncState.muteSerial) {
                return;
            } else {
                // E.g. with muteSerial -1, serial 5 with mute true is stored and reported; serial
                // 3 is then dropped; serial 7 with mute true is stored without a callback.
                boolean notify = syncState.muteSerial < 0
                        || syncState.muteSerial >= 0 && syncState.mute != command.state.mute;
                syncState.muteSerial = command.serial;
                syncState.mute = command.state.mute;
                states.put(uid, syncState);
                if (listener != null && notify) {
                    listener.onAudioMuteChanged(uid, syncState.mute);
                }
            }
        } else if (command.tag == CommandType.SYNC_VIDEO_CAMERA.mTag) {
            SyncState syncState = states.get(uid);
            if (syncState == null) {
                syncState = new SyncState();
            }
            if (command.serial <= syncState.cameraSerial) {
                return;
            } else {
                // Same rule as for mute, applied to the camera serial and value.
                boolean notify = syncState.cameraSerial < 0
                        || syncState.cameraSerial >= 0 && syncState.camera != command.state.camera;
                syncState.cameraSerial = command.serial;
                syncState.camera = command.state.camera;
                states.put(uid, syncState);
                if (listener != null && notify) {
                    listener.onCameraChanged(uid, syncState.camera);
                }
            }
        } else if (command.tag == CommandType.SYNC_MODE.mTag) {
            SyncState syncState = states.get(uid);
            if (syncState == null) {
                syncState = new SyncState();
            }
            if (command.serial <= syncState.modeSerial) {
                return;
            } else {
                // Same rule as for mute, applied to the mode serial and value.
                boolean notify = syncState.modeSerial < 0
                        || syncState.modeSerial >= 0 && !syncState.mode.equals(command.state.mode);
                syncState.modeSerial = command.serial;
                syncState.mode = command.state.mode;
                states.put(uid, syncState);
                if (listener != null && notify) {
                    listener.onModeChanged(uid, syncState.mode);
                }
            }
        } else if (command.tag == CommandType.SYNC_ALL_STATUS.mTag) {
            // Each field present in the message is checked against its own serial, so one status
            // message can update mode while leaving a newer camera value alone. Callbacks fire in
            // the order mode, camera, mute, and the state is stored once at the end even if
            // nothing changed.
            SyncState syncState = states.get(uid);
            if (syncState == null) {
                syncState = new SyncState();
            }
            if (command.state.mode != null && command.serial > syncState.modeSerial) {
                boolean notify = syncState.modeSerial < 0
                        || syncState.modeSerial >= 0 && !syncState.mode.equals(command.state.mode);
                syncState.modeSerial = command.serial;
                syncState.mode = command.state.mode;
                if (listener != null && notify) {
                    listener.onModeChanged(uid, syncState.mode);
                }
            }
            if (command.state.camera != null && command.serial > syncState.cameraSerial) {
                boolean notify = syncState.cameraSerial < 0
                        || syncState.cameraSerial >= 0 && !syncState.camera.equals(command.state.camera);
                syncState.cameraSerial = command.serial;
                syncState.camera = command.state.camera;
                if (listener != null && notify) {
                    listener.onCameraChanged(uid, syncState.camera);
                }
            }
            if (command.state.mute != null && command.serial > syncState.muteSerial) {
                boolean notify = syncState.muteSerial < 0
                        || syncState.muteSerial >= 0 && !syncState.mute.equals(command.state.mute);
                syncState.muteSerial = command.serial;
                syncState.mute = command.state.mute;
                if (listener != null && notify) {
                    listener.onAudioMuteChanged(uid, syncState.mute);
                }
            }
            states.put(uid, syncState);
        } else {
            // Reached for unknown tags, including tag 0 from a string whose "c" could not be read.
            Trace.info("RtcSignalling", "unsupported command ->" + command.tag);
        }
    }
}
