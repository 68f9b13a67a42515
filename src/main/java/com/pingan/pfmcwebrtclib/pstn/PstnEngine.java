/*
 * Engine contract for inviting phone numbers into the current room and removing them, singly or as
 * a list, plus registering the PSTN state callback.
 */
package com.pingan.pfmcwebrtclib.pstn;

import com.pingan.pfmcwebrtclib.engine.Engine;

import java.util.List;

public interface PstnEngine extends Engine {

	void invitePstnToRoom(String number);

	void invitePstnToRoom(List<String> numbers);

	void removePstnAttendee(List<String> numbers);

	void removePstnAttendee(String number);

	void setCallback(PstnCallback callback);

}
