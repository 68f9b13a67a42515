/*
 * Plain enum of three constants, test, deve and pro, without fields.
 */
package com.pingan.pfmcbase.mode;

public enum HostType {
    test,deve,pro;
}
