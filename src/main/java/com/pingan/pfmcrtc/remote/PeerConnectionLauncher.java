/*
 * Holds no state; the constructor takes a PeerConnectionParams and does nothing with it.
 */
package com.pingan.pfmcrtc.remote;

public class PeerConnectionLauncher {
    public PeerConnectionLauncher(PeerConnectionParams params) {
    }
}
