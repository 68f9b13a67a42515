/*
 * Provides the avatar image service through TpProvider. The first newService call creates one
 * ImKitImageServiceImpl and later calls return that same instance, even when they pass a different
 * Context. applyOptions does nothing.
 */
package io.rong.imkit.service;

import android.content.Context;

import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;

/*************************************************
 * <p>说明： 头像展示服务 Provider</p>
 **************************************************/
public class ImKitProvider implements TpProvider<IImKitImageService> {

    private IImKitImageService service;

    @Override
    public IImKitImageService newService(Context cxt) {
        if (service == null)
            service = new ImKitImageServiceImpl(cxt);
        return service;
    }

    @Override
    public Class<IImKitImageService> getServiceClass() {
        return IImKitImageService.class;
    }

    @Override
    public void applyOptions(Context context) {

    }
}
