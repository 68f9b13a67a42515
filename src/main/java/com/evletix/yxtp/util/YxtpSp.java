/*
 * Builds a per-user configuration key by appending "_config" to the user id.
 */
package com.evletix.yxtp.util;

import com.evletix.yxtp.engine.LogicEngine;

public class YxtpSp {
    /**
     * 功能表配置
     */
    public static String getSelfConfig() {
        return LogicEngine.getMyId() + "_config";
    }
}
