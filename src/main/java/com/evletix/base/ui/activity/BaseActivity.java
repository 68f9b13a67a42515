package com.evletix.base.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evletix.base.BaseInitialize;
import com.evletix.base.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * Activity 基类：onCreate 中先设置 initContentView() 的布局（0 表示不设置）并绑定 ButterKnife 视图，再调用 init()
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 跨页面回调登记表，键为 tag + callId（见 addCallback）
     */
    private static final Map<String, BaseCallback> callbacks = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 内容延伸到透明状态栏下，由 TitleBar 的状态栏占位撑开
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor needs API 21 or later.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        int layoutId = initContentView();
        // When the id is 0, no layout is set and ButterKnife is not bound, so bound view fields
        // stay null. init() still runs.
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        // init() runs after binding, so the views are ready inside it.
        init();
    }

    /**
     * @return 布局id，0 表示不设置布局
     */
    protected abstract int initContentView();

    protected abstract void init();

    public Context getContext() {
        return this;
    }

    /**
     * 应用是否在前台（有已启动的 Activity）
     */
    public boolean isAppForeground() {
        return BaseInitialize.isAppForeground();
    }

    /**
     * 登记一个回调，供被启动的页面凭 callId 取回；通常 callId 为调用方 context.toString()，并作为 EXTRA_CALL_ID 传给页面
     */
    public static void addCallback(String tag, String callId, BaseCallback callback) {
        // The map is a plain HashMap, so every access goes through this lock.
        synchronized (callbacks) {
            // A second add with the same tag and callId replaces the first callback. The static
            // map keeps the callback, and anything it references, until it is removed.
            callbacks.put(tag + "#" + callId, callback);
        }
    }

    /**
     * 取出并移除登记的回调，没有时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> BaseCallback<T> removeCallback(String tag, String callId) {
        synchronized (callbacks) {
            // Removing on read means a callback can be fetched only once. Later calls return null.
            return callbacks.remove(tag + "#" + callId);
        }
    }
}
