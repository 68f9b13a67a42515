/*
 * Empty marker type that PFMCStateCallback, SDKStateCallback and SetupEngineCallback extend.
 */
package com.pingan.pfmcbase.callback;

public interface Callback {

}
