/*
 * Holds one log path: the cache directory joined with a "ul" name from LogFileNameBuilder.
 */
package com.pingan.pfmcbase.log;

import com.pingan.pfmcbase.config.Constant;

public class LogFileCache {

    private String logFilePath = Constant.logCacheDir + "/" + new LogFileNameBuilder().buildFileName("ul");

    public void flush() {


    }


}
