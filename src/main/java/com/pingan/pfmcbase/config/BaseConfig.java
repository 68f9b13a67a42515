/*
 * Holds one lazily created instance with two logging switches. setOpenLogcat keeps the ouzd Log
 * debug flag in step with its own field, while setOpenTimeStamp writes straight to TimeStamp and
 * stores nothing here.
 */
package com.pingan.pfmcbase.config;

import com.pingan.pfmcbase.log.TimeStamp;

import ouzd.log.Log;

public class BaseConfig {

    private boolean openLogcat = false;

    private boolean openLogTime = false;

    private static BaseConfig sInstance;

    public static BaseConfig instance() {
        if (sInstance == null) {
            synchronized (BaseConfig.class) {
                if (sInstance == null) {
                    sInstance = new BaseConfig();
                }
            }
        }
        return sInstance;
    }

    private BaseConfig() {
        // Pushes the initial false to the Log config, so logcat output stays off until
        // setOpenLogcat(true) is called.
        Log.getConfig().setDebug(openLogcat);
    }

    /**
     * 是否打开日志时间
     * @return
     */
    public boolean isOpenLogTime() {
        return openLogTime;
    }

    /**
     * 设置是否打开日志时间
     * @param openLogTime
     */
    public void setOpenLogTime(boolean openLogTime) {
        this.openLogTime = openLogTime;
    }

    /**
     * @return openLogcat
     */
    public boolean isOpenLogcat() {
        return openLogcat;
    }

    /**
     * 是否打开调试工具 日志
     * @param openLogcat
     */
    public void setOpenLogcat(boolean openLogcat) {
        this.openLogcat = openLogcat;
        Log.getConfig().setDebug(openLogcat);
    }

    /**
     *  打开发送信令时间戳记录
     * @param open
     */
    public void setOpenTimeStamp(boolean open) {
        // Has no matching getter, because the current value lives in TimeStamp.
        TimeStamp.setIsOpen(open);
    }

}
