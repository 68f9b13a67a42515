/*
 * Common contract for tpurl handlers, where T is each handler's own result type.
 */
package com.evletix.yxtp.tpuri;

import android.content.Context;

import com.evletix.yxtp.widget.TpUri;

/**
 * 协议处理接口
 */
public interface ITpUriHandler<T> {

    T handle(Context context, TpUri tpUri);
}
