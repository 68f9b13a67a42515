package com.garsadex.lifecyclemonitor;

import android.app.Application;

/**
 * SDK内部使用的Activity生命周期回调
 */
public interface SFBaseActivityLifeCycleCallbacks extends Application.ActivityLifecycleCallbacks {
}
