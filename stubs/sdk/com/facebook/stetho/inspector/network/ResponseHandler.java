// Stand-in for Stetho's network inspector.
package com.facebook.stetho.inspector.network;

/**
 * This interface is empty here. Stetho's declares read, end-of-stream and error callbacks.
 */
public interface ResponseHandler {
}
