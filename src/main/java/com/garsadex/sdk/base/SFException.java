package com.garsadex.sdk.base;

/**
 * SDK调用失败时抛出的异常
 */
public class SFException extends RuntimeException {

    public SFException(String message) {
        super(message);
    }
}
