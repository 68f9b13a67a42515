/*
 * Generic provider contract that reports a service's class, creates its instance from a Context,
 * and applies options.
 */
package com.evletix.fsc.service.base;

import android.content.Context;

public interface TpProvider<Service extends TpService> extends Proguard {
    Class<Service> getServiceClass();

    Service newService(Context context);

    void applyOptions(Context context);
}
