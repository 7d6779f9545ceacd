/*
 * Checks, under Robolectric, that FramePool hands out the smallest pooled frame that fits a
 * request or else a new exact-size frame, refuses duplicate and over-budget releases, and drops
 * its smallest frames to stay within its frame count and byte limits.
 */
package com.netease.nrtc.base.pool;

import com.netease.nrtc.sdk.common.VideoFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The engine takes video frames from the pool and gives them back. */
@RunWith(RobolectricTestRunner.class)
public class FramePoolTest {

    @Test
    public void releasedFrameIsHandedBackToTheSmallestRequestItFits() {
        FramePool<VideoFrame> pool = new FramePool<>(VideoFrame.class, 8, 4 << 20);
        VideoFrame small = pool.acquire(640 * 480 * 3 / 2);
        VideoFrame large = pool.acquire(1280 * 720 * 3 / 2);
        assertEquals(640 * 480 * 3 / 2, small.data.length);
        assertTrue(pool.release(large));
        assertTrue(pool.release(small));
        assertFalse(pool.release(small));
        // A 115200-byte request takes small, the smallest pooled frame that fits; large then
        // serves the next request.
        assertSame(small, pool.acquire(320 * 240 * 3 / 2));
        assertSame(large, pool.acquire(640 * 480 * 3 / 2));
        VideoFrame fresh = pool.acquire(100);
        assertNotSame(small, fresh);
        assertEquals(100, fresh.data.length);
    }

    @Test
    public void poolKeepsWithinItsCountAndBytesDroppingTheSmallestFrames() {
        // Room for 2 frames and 1000 bytes, so a 1001-byte frame is never kept.
        FramePool<VideoFrame> pool = new FramePool<>(VideoFrame.class, 2, 1000);
        VideoFrame tooLarge = pool.acquire(1001);
        assertFalse(pool.release(tooLarge));
        VideoFrame f100 = pool.acquire(100);
        VideoFrame f200 = pool.acquire(200);
        VideoFrame f300 = pool.acquire(300);
        pool.release(f200);
        pool.release(f100);
        // Three releases exceed the count of 2, so f100, the smallest, is dropped.
        pool.release(f300);
        assertSame(f200, pool.acquire(1));
        assertSame(f300, pool.acquire(1));
        assertNotSame(f100, pool.acquire(1));
        VideoFrame f600 = pool.acquire(600);
        VideoFrame f500 = pool.acquire(500);
        pool.release(f600);
        // f600 and f500 total 1100 bytes, which is over 1000, so the smaller f500 is dropped.
        pool.release(f500);
        assertSame(f600, pool.acquire(1));
        assertNotSame(f500, pool.acquire(1));
    }
}
