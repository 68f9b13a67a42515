/*
 * Adapts a native HTTP response stream to java.io.InputStream. Every read goes to a native
 * function with the pointer passed at construction, and single-byte reads go through the bulk
 * read.
 */
package com.garsadex.sdk.https;

import java.io.InputStream;

/**
 * HTTP 返回数据流
 */
public final class HttpInputStream extends InputStream {

	private static final String TAG = "HttpInputStream";
	private final long mNativeInputStreamPtr;

	HttpInputStream(final long nativeInputStreamPtr) {
		mNativeInputStreamPtr = nativeInputStreamPtr;
	}

	@Override
	public int read() {
		byte[] bytes = new byte[1];
		int size = read(bytes, 0, 1);
		if (size == -1) {
			return -1;
		}
		// Masks the byte to 0..255, so a byte of 0xFF returns 255 rather than the end-of-stream
		// value -1.
		return (int) bytes[0] & 0xff;
	}

	@Override
	public int read(final byte[] data, final int offset, final int size) {

		return readInputStreamNative(mNativeInputStreamPtr, data, offset, size);
	}

	@Override
	public boolean markSupported() {

		return false;
	}
	
	private static native int readInputStreamNative(final long inputStreamPtr, final byte[] bytes, final int offset,
			final int size);

}
