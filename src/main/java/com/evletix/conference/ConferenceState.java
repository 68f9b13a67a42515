/*
 * Lists the three connection phases a conference can be in.
 */
package com.evletix.conference;

public enum ConferenceState {

    CONNECTING, CONNECTED, DISCONNECTED
}
