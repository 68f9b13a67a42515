/*
 * Maps a user-type string from signaling to an enum value. "pstn" and "polycom-mcu" get their own
 * types, and empty text or any other string falls back to PFMCUserTypeNormal.
 */
package com.pingan.pfmcwebrtclib.mode;

import ouzd.content.TZContent;

/**
 * 类名 PFMCUserType
 * 描述 MC用户类型
 */
public enum PFMCUserType {
    //普通用户
    PFMCUserTypeNormal,
    //电话话路
    PFMCUserTypePstn,
    //运营商混音话路
    PFMCUserTypePolycomOfMCU;

    public static PFMCUserType getPFMCUserType(String content) {

        if (TZContent.isEmpty(content)) {
            return PFMCUserType.PFMCUserTypeNormal;
        }

        switch (content) {


            case "pstn":
                return PFMCUserType.PFMCUserTypePstn;

                //        用户信息（polycom-mcu表示混音话路）


            case "polycom-mcu":
                return PFMCUserType.PFMCUserTypePolycomOfMCU;


            // Unknown strings are not treated as errors; they get the normal user type.
            default:
                return PFMCUserType.PFMCUserTypeNormal;


        }
    }
}
