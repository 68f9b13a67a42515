/*
 * Holds a type code, its description and a list of string values as public fields.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class VipInfo {

    public String typeCode;
    public String typeDescription;
    public List<String> typeValue;

}
