// Plain stand-in for the NRTC engine type com.netease.nrtc.base.threading.ThreadUtils.
package com.netease.nrtc.base.threading;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {

    /** Waits for the latch, going on waiting when interrupted and keeping the interrupt for the caller. */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
