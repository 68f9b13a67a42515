package com.evletix.yxtp.service;

import android.content.Context;

import com.evletix.router.RouterCallback;
import com.evletix.router.annotations.RouterImp;
import com.evletix.router.annotations.RouterParam;

/**
 * 路由模块 "yxtp" 对外提供的方法，由 YxtpRouterServiceImpl 实现；参数按 @RouterParam 的名称从路由地址取值
 */
public interface IYxtpRouterService {

    /**
     * Every method here is implemented by YxtpRouterServiceImpl. Results come back through
     * RouterCallback, since each method returns void.
     */
    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void checkVip(@RouterParam("application") String application, @RouterParam("typeCode") String typeCode,
                  @RouterParam("typeValue") String typeValue, RouterCallback callback);

    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void modifyVip(@RouterParam("application") String application, @RouterParam("operation") String operation,
                   @RouterParam("typeCode") String typeCode, @RouterParam("typeValue") String typeValue,
                   RouterCallback callback);

    /**
     * pageNum and pageSize declare type int.class to match their int parameters; every other
     * routed value here is a String.
     */
    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void getVipList(@RouterParam("application") String application, @RouterParam(value = "pageNum", type = int.class) int pageNum,
                    @RouterParam(value = "pageSize", type = int.class) int pageSize,
                    @RouterParam("typeCode") String typeCode, RouterCallback callback);

    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void getMyName(RouterCallback callback);

    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void getOrgHiddenScope(Context context, RouterCallback callback);

    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void getUserHiddenInfo(Context context, @RouterParam("hrCode") String hrCode, RouterCallback callback);

    @RouterImp(impClass = YxtpRouterServiceImpl.class)
    void openFile(Context context, @RouterParam("filePath") String filePath, @RouterParam("title") String title,
                  RouterCallback callback);
}
