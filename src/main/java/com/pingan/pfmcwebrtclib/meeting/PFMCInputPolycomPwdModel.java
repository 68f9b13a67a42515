/*
 * A number and password pair, both set once by the constructor and exposed only through getters,
 * with no setters.
 */
package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcbase.util.Keep;

@Keep
public class PFMCInputPolycomPwdModel {
    private String polycomNo;
    private String polycomPwd;

    /**
     * Both values are stored exactly as given, with no checks.
     */
    public PFMCInputPolycomPwdModel(String polycomNo, String polycomPwd) {
        this.polycomNo = polycomNo;
        this.polycomPwd = polycomPwd;
    }

    public String getPolycomNo() {
        return polycomNo;
    }

    public String getPolycomPwd() {
        return polycomPwd;
    }

    @Override
    public String toString() {
        return "PFMCInputPolycomPwdModel{" +
                "polycomNo='" + polycomNo + '\'' +
                " polycomPwd='" + polycomPwd + '\'' +
                '}';
    }
}
