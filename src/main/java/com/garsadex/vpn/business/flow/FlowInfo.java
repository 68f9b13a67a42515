package com.garsadex.vpn.business.flow;

/**
 * 经VPN隧道的流量统计(字节)
 */
public class FlowInfo {
    /**
     * Both counts are final, so a FlowInfo never changes after construction.
     */
    public final long upBytes;
    public final long downBytes;

    public FlowInfo(long upBytes, long downBytes) {
        this.upBytes = upBytes;
        this.downBytes = downBytes;
    }
}
