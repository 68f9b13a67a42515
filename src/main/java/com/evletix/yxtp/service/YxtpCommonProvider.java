package com.evletix.yxtp.service;

import android.content.Context;

import com.evletix.fsc.service.base.TpProvider;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;

/**
 * 提供 IYxtpCommonService 的实现（清单中以 meta-data 注册）
 */
public class YxtpCommonProvider implements TpProvider<IYxtpCommonService> {

    IYxtpCommonService service;

    @Override
    public IYxtpCommonService newService(Context context) {
        // The service is created on the first call and the same instance is returned afterwards;
        // the context is not used.
        if (service == null) {
            service = new YxtpCommonServiceImpl();
        }
        return service;
    }

    @Override
    public Class<IYxtpCommonService> getServiceClass() {
        return IYxtpCommonService.class;
    }

    /**
     * Nothing to configure.
     */
    @Override
    public void applyOptions(Context context) {

    }
}
