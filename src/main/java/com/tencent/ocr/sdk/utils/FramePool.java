/*
 * Shares byte buffers for YUV frame processing. bufferPool holds arrays that YuvUtil.rotate90
 * takes and that callers hand back through releaseBuffer, and yuvData holds one array that cropYuv
 * reuses as its output. Each access is made while holding the FramePool.class monitor, which
 * YuvUtil also takes.
 */
package com.tencent.ocr.sdk.utils;

import com.tencent.could.component.common.ai.utils.SimplePool;

/**
 * 图片分配，内存复用类
 */
public class FramePool {

    /**
     * Pool created with a size argument of 20 and a name; acquire returns null when it has nothing
     * to give.
     */
    public SimplePool<byte[]> bufferPool = new SimplePool<>(20, "FrameCreatePool");

    /**
     * Reused as cropYuv's output array whenever it is non-null.
     */
    public byte[] yuvData;

    public static final class SingletonHolder {
        public static final FramePool INSTANCE = new FramePool();
    }

    /**
     * 回收byte数组
     *
     * @param frameBytes 帧数据
     * @return 是否回收成功
     */
    public boolean releaseBuffer(byte[] frameBytes) {
        // Locks the class rather than the instance, matching the lock YuvUtil takes around
        // acquire.
        synchronized (FramePool.class) {
            return bufferPool.release(frameBytes);
        }
    }

    /**
     * 缓存裁剪复用的byte数组，null时保留原缓存
     */
    public boolean cacheBuffer(byte[] bytes) {
        synchronized (FramePool.class) {
            // Returns true on every path; a null argument just leaves the current buffer in place.
            if (bytes == null) {
                return true;
            }
            this.yuvData = bytes;
            return true;
        }
    }
}
