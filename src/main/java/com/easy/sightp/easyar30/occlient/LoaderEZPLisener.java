/*
 * Callback contract reporting either a resolved path string or a failure with no details.
 */
package com.easy.sightp.easyar30.occlient;

public interface LoaderEZPLisener {
    void onSucess(String ezpPath);
    void fail();
}
