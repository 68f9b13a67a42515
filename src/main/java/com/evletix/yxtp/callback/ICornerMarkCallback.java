/*
 * Callback with a Boolean success result and a String failure value.
 */
package com.evletix.yxtp.callback;

public interface ICornerMarkCallback extends IBaseCallback<Boolean, String> {
}
