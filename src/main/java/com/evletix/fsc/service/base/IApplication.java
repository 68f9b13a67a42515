/*
 * Declares application lifecycle hooks that receive the base Context and the Application instance.
 */
package com.evletix.fsc.service.base;

import android.app.Application;
import android.content.Context;

public interface IApplication extends Proguard {
    void attachBaseContext(Context base);

    void onCreate(Application application);
}
