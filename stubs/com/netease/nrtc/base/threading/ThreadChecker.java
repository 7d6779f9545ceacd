// Plain stand-in for the NRTC engine type com.netease.nrtc.base.threading.ThreadChecker.
package com.netease.nrtc.base.threading;

/** Binds to the first thread that checks and then fails a check made from any other thread. */
public class ThreadChecker {

    private Thread thread = Thread.currentThread();

    public synchronized void checkIsOnValidThread() {
        if (thread == null) {
            thread = Thread.currentThread();
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread: " + Thread.currentThread().getName()
                    + ", expected " + thread.getName());
        }
    }

    public synchronized void detachThread() {
        thread = null;
    }
}
