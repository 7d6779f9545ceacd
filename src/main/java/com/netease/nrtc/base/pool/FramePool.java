/*
 * A size-ordered pool of reusable video frames whose byte buffers are recycled between users.
 * Pooled frames stay sorted by ascending buffer length, so acquire takes the first buffer large
 * enough or, if none fits, creates a new instance of the frame class by reflection. release and
 * releaseAll insert frames in sorted position, and trim then evicts the smallest buffers until
 * both the byte and count limits hold. totalSize always equals the summed buffer lengths in the
 * list, and every list access runs under the pool's monitor.
 */
package com.netease.nrtc.base.pool;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.sdk.common.VideoFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FramePool<T extends VideoFrame> {

    /**
     * Orders frames by ascending buffer length, which lets binarySearch find insertion points in
     * the sorted list.
     */
    protected static final Comparator<VideoFrame> SIZE_COMPARATOR = new Comparator<VideoFrame>() {
		@Override
		public int compare(VideoFrame o1, VideoFrame o2) {
			return o1.data.length - o2.data.length;
		}
    };

    private Class<T> frameClass;
    private List<VideoFrame> frames = new ArrayList<>(64);
    private int maxBytes;
    private int maxCount;
    private int totalSize;

    public FramePool(Class<T> clazz, int pcount, int pmaxBytes) {
        maxBytes = pmaxBytes;
        maxCount = pcount;
        // Only counts from 1 to 64 are accepted.
        if(pcount <= 0 || pcount > 64) {
            throw new IllegalArgumentException("The pool count must be >0 and <100");
        }
        frameClass = clazz;
        if(!VideoFrame.class.isAssignableFrom(frameClass)) {
            throw new IllegalArgumentException("The element type error");
        }
    }

    /**
     * 获得一个新的对象或者已经存在的对象
     */
    public T acquire(Integer requiredSize) {
        VideoFrame frame = null;
        synchronized (this) {
            for(int i = 0; i < frames.size(); i++) {
                VideoFrame candidate = frames.get(i);
                // Because the list is ascending, the first match is the smallest fitting buffer;
                // with lengths 100, 200, 400 and a request of 150, the 200-byte frame is removed
                // and totalSize drops by 200.
                if(candidate.data.length >= requiredSize) {
                    totalSize -= candidate.data.length;
                    frames.remove(i);
                    frame = candidate;
                    break;
                }
            }
        }
        // Allocation happens outside the lock, and the new buffer is exactly requiredSize long; if
        // reflection fails, the caller gets null.
        if(frame == null) {
            try {
                Trace.debug("FramePool", "new instance, size " + requiredSize);
                frame = frameClass.newInstance();
                frame.data = new byte[requiredSize];
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return (T) frame;
    }

    public synchronized void clear() {
        frames.clear();
        totalSize = 0;
    }

    /**
     * 释放一个数据守护的对象到缓冲池
     */
    public synchronized boolean release(T object) {
        return insertFrame(object);
    }

    /**
     * The lock is held for the whole batch, and because per-frame results are ignored this always
     * returns true.
     */
    public boolean releaseAll(List<T> objects) {
        synchronized (this) {
            for(T frame : objects) {
                insertFrame(frame);
            }
        }
        return true;
    }

    /**
     * 将一个帧插入缓冲池，经过排序
     * 在缓冲池满的情况下，会淘汰部分低效缓冲帧
     * 以给高效帧留下位置
     */
    private boolean insertFrame(T object) {
        // 判断缓存池最大容量和当前帧的容量的关系
        // 如果过大，不做缓存
        if(object == null || object.data.length > maxBytes || contains(object)) {
            // Rejected frames (null, too large for the whole pool, or already present per
            // List.contains) are not pooled, so one frame cannot be handed out twice.
            return false;
        }
        // A miss is encoded as -(insertionPoint)-1; inserting 200 into lengths 100, 400 returns
        // -2, so the position becomes 1.
        int position = Collections.binarySearch(frames, object, SIZE_COMPARATOR);
        if(position < 0) {
            position = -position - 1;
        }
        frames.add(position, object);
        totalSize += object.data.length;
        trim();
        return true;
    }

    /**
     * 通过对缓存池的维持， 确保缓存池的帧数和所占空间没有超越容量
     * 在缓冲池满的情况下，会淘汰部分低效缓冲帧
     */
    private void trim() {
        // Evicts from index 0, which holds the smallest buffers; with maxBytes 1000 and lengths
        // 300, 400, 500, only the 300 is dropped, leaving 900. The frame just inserted can itself
        // be evicted.
        while(totalSize > maxBytes || frames.size() > maxCount) {
            VideoFrame frame = frames.remove(0);
            totalSize -= frame.data.length;
        }
    }

    /**
     * 如果当前池中含有此对象，则为true
     */
    private boolean contains(VideoFrame object) {
        return frames.contains(object);
    }

}
