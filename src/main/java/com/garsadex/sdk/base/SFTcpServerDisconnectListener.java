package com.garsadex.sdk.base;

public interface SFTcpServerDisconnectListener {
    void onTcpServerDisconnected(SFBaseMessage message);
}
