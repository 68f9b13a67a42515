package ouzd.log.bufferlog.interceptor;

import ouzd.log.bufferlog.LogData;

/**
 * 拦截器
 */
public interface Interceptor {
    /**
     * 拦截日志
     */
    public boolean intercept(LogData logData);
}
