// Stand-in for the hapsdk media engine (WebRTC-style, native in the original): no media is sent or decoded.
package com.pingan.hapsdk;

import java.nio.ByteBuffer;

/** A frame of I420 pixels (rotation in degrees). */
public class VideoFrame {
    public interface I420Buffer {
        int getWidth();

        int getHeight();

        int getStrideY();

        int getStrideU();

        int getStrideV();

        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();
    }

    /** Plain in-memory I420 planes. */
    public static class I420 implements I420Buffer {
        private final int width;
        private final int height;
        private final byte[] y;
        private final byte[] u;
        private final byte[] v;

        public I420(int width, int height, byte[] y, byte[] u, byte[] v) {
            this.width = width;
            this.height = height;
            this.y = y;
            this.u = u;
            this.v = v;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getStrideY() {
            return width;
        }

        @Override
        public int getStrideU() {
            return (width + 1) / 2;
        }

        @Override
        public int getStrideV() {
            return (width + 1) / 2;
        }

        @Override
        public ByteBuffer getDataY() {
            return ByteBuffer.wrap(y);
        }

        @Override
        public ByteBuffer getDataU() {
            return ByteBuffer.wrap(u);
        }

        @Override
        public ByteBuffer getDataV() {
            return ByteBuffer.wrap(v);
        }
    }

    private final I420Buffer buffer;
    private final int rotation;
    private final long timestampNs;
    private boolean released;

    public VideoFrame(I420Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public I420Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    /**
     * Only sets a flag; there is no reference count, unlike WebRTC's frame, whose buffer is freed
     * once retains and releases balance.
     */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
