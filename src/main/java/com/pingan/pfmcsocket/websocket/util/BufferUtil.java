package com.pingan.pfmcsocket.websocket.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 *  转移数据
 */
public class BufferUtil {
    private BufferUtil() {
        // prevent instantiation
    }

    /**
     * Transfer bytes from source to sink. Like {@link ByteBuffer#put(ByteBuffer)} but it adjusts the buffer sizes so that
     * the largest amount of bytes possible is transferred.
     *
     * @param src the source buffer
     * @param dst the destination buffer
     * @return the number of bytes copied
     */
    public static int transferTo(ByteBuffer src, ByteBuffer dst) {
        if (src == null || dst == null) {
            throw new IllegalArgumentException();
        }

        int fromLimit = src.remaining();
        int toRemaining = dst.remaining();

        // Casting to Buffer keeps limit() resolving to the Buffer method, which matters when built
        // on newer JDKs and run on older runtimes.
        if (fromLimit > toRemaining) {
            // Here min always equals toRemaining, so src is cut down to exactly the room left in
            // dst and put() cannot overflow.
            int limit = Math.min(fromLimit, toRemaining);
            int srcLimit = src.limit();

            ((Buffer) src).limit(src.position() + limit);
            dst.put(src);
            ((Buffer) src).limit(srcLimit);
            return limit;
        } else {
            // dst has room for everything left in src, so src is fully drained.
            dst.put(src);
            return fromLimit;
        }
    }

    public static ByteBuffer emptyBuffer() {
        // Returns a new zero-capacity buffer on each call rather than a shared instance.
        return ByteBuffer.allocate(0);
    }
}
