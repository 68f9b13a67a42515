/*
 * Abstract hook whose subclasses run setup with the Application instance.
 */
package com.evletix.router;

import android.app.Application;

public abstract class RouterInitialize {

    public abstract void init(Application application);
}
