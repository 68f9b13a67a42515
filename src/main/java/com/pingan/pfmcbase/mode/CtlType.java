/*
 * Plain enum of nine constant names with no fields or behavior.
 */
package com.pingan.pfmcbase.mode;

public enum  CtlType {


    stg1,
    stg2,
    pro,

    mopro,
    mostg1,
    mostg1_dns,

    mopro_dns,
    url,
    pub;

}
