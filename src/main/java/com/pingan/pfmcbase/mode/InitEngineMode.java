/*
 * Carries the settings for starting the engine: the Application, sysID, secretKey, alias and a
 * crash flag. Its getters and setters store values unchecked.
 */
package com.pingan.pfmcbase.mode;

import android.app.Application;

public class InitEngineMode {

    private Application application;
    private String sysID;
    private String secretKey;
    private String alias;
    /**
     * Defaults to false until setOpenCrash is called.
     */
    private boolean isOpenCrash;

    public boolean isOpenCrash() {
        return isOpenCrash;
    }

    public void setOpenCrash(boolean openCrash) {
        isOpenCrash = openCrash;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The output holds the secretKey value as stored and leaves out isOpenCrash.
     */
    @Override
    public String toString() {
        return "InitEngineMode{" +
                "application=" + application +
                ", sysID='" + sysID + '\'' +
                ", secretKey='" + secretKey + '\'' +
                ", alias='" + alias + '\'' +
                '}';
    }
}
