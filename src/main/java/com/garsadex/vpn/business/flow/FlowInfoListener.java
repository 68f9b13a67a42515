package com.garsadex.vpn.business.flow;

public interface FlowInfoListener {
    /**
     * Each call passes a FlowInfo whose counts are final.
     */
    void onFlowInfoChanged(FlowInfo flowInfo);
}
