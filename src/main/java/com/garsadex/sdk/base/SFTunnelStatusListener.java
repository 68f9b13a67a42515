package com.garsadex.sdk.base;

public interface SFTunnelStatusListener {
    void onTunnelStatusChanged(SFTunnelStatus status);
}
