package com.garsadex.sdk.base;

/**
 * VPN隧道状态
 */
public enum SFTunnelStatus {
    OFFLINE(0),
    CONNECTING(1),
    ONLINE(2);

    private final int value;

    SFTunnelStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static SFTunnelStatus valueOf(int value) {
        for (SFTunnelStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return OFFLINE;
    }
}
