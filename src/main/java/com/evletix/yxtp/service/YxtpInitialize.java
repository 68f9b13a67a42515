/*
 * Registers this module with the router at application start: init adds a ServiceStub for
 * IYxtpRouterService whose initModule names it "yxtp".
 */
package com.evletix.yxtp.service;

import android.app.Application;

import com.evletix.router.RouterInitialize;
import com.evletix.router.ServiceStub;
import com.evletix.router.TpRouter;

public class YxtpInitialize extends RouterInitialize {
    @Override
    public void init(Application application) {
        TpRouter.getInstance().regist(new ServiceStub<IYxtpRouterService>() {
            @Override
            public String initModule() {
                return "yxtp";
            }
        });
    }
}
