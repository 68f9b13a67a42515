/*
 * Polycom call outcomes; setUid stores a uid on the constant itself and returns that same
 * constant, so it can be chained.
 */
package com.pingan.pfmcwebrtclib.polycom;

public enum PolycomState {
	CONNECT, HANGUP, BUSY, FAILD, NONUM, NUMBERERROR,LOCAL_HANGUP;

	private String uid;

	public String getUid() {
		return uid;
	}

	public PolycomState setUid(String uid) {
		this.uid = uid;
		return this;
	}
}
