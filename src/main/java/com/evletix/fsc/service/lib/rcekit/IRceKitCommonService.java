package com.evletix.fsc.service.lib.rcekit;

import com.evletix.base.callback.BaseCallback;
import com.evletix.fsc.service.base.TpService;

import java.util.List;

/**
 * 该接口提供RCeKit中公共的服务
 */
public interface IRceKitCommonService extends TpService {
    /**
     * 获取当前用户的基本信息
     */
    String getMyStaff();

    /**
     * 获取某个用户的基本信息
     *
     * @param staffIdList 要获取的用户ID列表
     * @param callback 基本信息的回调
     */
    void getStaffInfo(List<String> staffIdList, BaseCallback<String> callback);
}
