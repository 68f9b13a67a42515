/*
 * Supplies the image service to the service framework. newService creates one YxtpImageServiceImpl
 * on first call and returns that same instance afterwards, getServiceClass names the interface,
 * and applyOptions does nothing.
 */
package com.evletix.yxtp.service;

import android.content.Context;

import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.lib.yxtp.IYxtpImageService;

public class YxtpProvider implements TpProvider<IYxtpImageService> {

    /**
     * Held per provider object and created lazily by newService.
     */
    IYxtpImageService service;

    @Override
    public IYxtpImageService newService(Context context) {
        if (service == null) {
            service = new YxtpImageServiceImpl();
        }
        return service;
    }

    @Override
    public Class<IYxtpImageService> getServiceClass() {
        return IYxtpImageService.class;
    }

    @Override
    public void applyOptions(Context context) {

    }
}
