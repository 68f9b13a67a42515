/*
 * Lists the organization node kinds with fixed numeric codes 0 to 3, which match their ordinals.
 */
package cn.rongcloud.rce.lib.model;

public enum OrganizationType {
    STAFF(0),
    DEPARTMENT(1),
    NORMAL_COMPANY(2),
    INDEPENDENT_COMPANY(3);


    int value;

    OrganizationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants for a matching code. Any unknown value, for example 7, falls back to
     * STAFF instead of failing.
     */
    public static OrganizationType getOrganizationType(int intType) {
        for(OrganizationType type :values())
            if(intType == type.value)
                return type;
        return STAFF;
    }

}
