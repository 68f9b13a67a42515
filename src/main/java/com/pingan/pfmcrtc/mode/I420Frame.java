/*
 * Captures the size, row strides and three plane buffers of a VideoFrame.I420Buffer in public
 * final fields, so later code can read the Y, U and V data without going back to the buffer
 * object.
 */
package com.pingan.pfmcrtc.mode;

import com.pingan.hapsdk.VideoFrame;

import java.nio.ByteBuffer;

public class I420Frame {
    public final int width;
    public final int height;
    public final int strideY;
    public final int strideU;
    public final int strideV;
    public final ByteBuffer dataY;
    public final ByteBuffer dataU;
    public final ByteBuffer dataV;

    /**
     * Each value is read once here, and the ByteBuffer references are stored as returned, so this
     * class makes no copy of the plane bytes.
     */
    public I420Frame(VideoFrame.I420Buffer buffer) {
        this.width = buffer.getWidth();
        this.height = buffer.getHeight();
        this.strideY = buffer.getStrideY();
        this.strideU = buffer.getStrideU();
        this.strideV = buffer.getStrideV();
        this.dataY = buffer.getDataY();
        this.dataU = buffer.getDataU();
        this.dataV = buffer.getDataV();
    }

    /**
     * Prints only the sizes and strides and leaves out the three plane buffers.
     */
    @Override
    public String toString() {
        return "I420Frame{" +
                "width=" + width +
                ", height=" + height +
                ", strideY=" + strideY +
                ", strideU=" + strideU +
                ", strideV=" + strideV +
                '}';
    }
}
