package com.garsadex.vpn.business.flow;

/**
 * Callback without arguments. Callers learn only that an exception occurred, not its cause.
 */
public interface FlowExceptionListener {
    void onFlowException();
}
