// Stand-in for the Tencent X5 (TBS) web core.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
