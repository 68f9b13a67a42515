/*
 * Accepts a log record when its level reaches a settable threshold, default 2.
 */
package ouzd.log.bufferlog.interceptor;

import ouzd.log.bufferlog.LogData;

/**
 * 级别拦截器
 */
public class LevelInterceptor implements Interceptor {

    private int threshold = 2;

    public void setLevel(int level){
        this.threshold = level;
    }

    @Override
    public boolean intercept(LogData logData) {
        if (logData != null) {
            if (logData.logLevel >= threshold) {
                return true;
            }
            return false;
        }
        return false;
    }
}
