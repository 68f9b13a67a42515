package com.garsadex.sandbox.business.clipboard;

import android.content.IOnPrimaryClipChangedListener;

/**
 * 监听系统剪贴板变化, 交给DefaultClipBusiness的handler(消息1)在主线程处理
 */
class ClipListenerStub extends IOnPrimaryClipChangedListener.Stub {

    private final DefaultClipBusiness owner;

    ClipListenerStub(DefaultClipBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void dispatchPrimaryClipChanged() {
        // Runs on a binder thread. It only posts message 1, so the work runs on the handler's
        // thread.
        owner.handler.sendEmptyMessage(1);
    }
}
