/*
 * PSTN call states and result outcomes, resolved from two kinds of signaling strings: four-digit
 * result codes and lowercase call progress words.
 */
package com.pingan.pfmcwebrtclib.pstn;

public enum PstnStateCode {
	
	/**
	 * Returned for any unmatched string, and the initial code of every PstnState.
	 */
	UNKNOWN,
	SUCCEED,
	LOGIN_EXCEPTION,
    EXIT_ROOM, 
    PARAMETER_IS_EMPTY, 
    SOMEONE_CALL_FAILED,
    NOT_IN_THE_SAME_ROOM,
    NUMBER_IS_EMPTY,
    IN_THE_CALL,
    PSTN_FAILED,
    CALLING,
    PROCEEDING,
    PROGRESS,
    RINGING,
    ACCEPTED,
    HANGINGUP,
    HANGUP;


	/**
	 * Matching is exact and case-sensitive: 1104 gives PSTN_FAILED and ringing gives RINGING, but
	 * Ringing, or 1104 with spaces, gives UNKNOWN. Leading zeros count, so 0000 gives SUCCEED
	 * while 0 gives UNKNOWN. A null code throws NullPointerException, because a switch on a String
	 * calls hashCode. Every constant can be reached from some string.
	 */
	public static PstnStateCode getPstnStateCode(String code) {
		PstnStateCode pstnStateCode;
		switch (code) {
		case "1104":
			pstnStateCode = PstnStateCode.PSTN_FAILED;
			break;
		case "1105":
			pstnStateCode = PstnStateCode.IN_THE_CALL;
			break;
		case "1106":
			pstnStateCode = PstnStateCode.SOMEONE_CALL_FAILED;
			break;
		case "1107":
			pstnStateCode = PstnStateCode.NUMBER_IS_EMPTY;
			break;
		case "1108":
			pstnStateCode = PstnStateCode.NOT_IN_THE_SAME_ROOM;
			break;
		case "9991":
			pstnStateCode = PstnStateCode.PARAMETER_IS_EMPTY;
			break;
		case "0303":
			pstnStateCode = PstnStateCode.EXIT_ROOM;
			break;
		case "0101":
			pstnStateCode = PstnStateCode.LOGIN_EXCEPTION;
			break;
		case "0000":
			pstnStateCode = PstnStateCode.SUCCEED;
			break;
		case "calling":
			pstnStateCode = PstnStateCode.CALLING;
			break;
		case "proceeding":
			pstnStateCode = PstnStateCode.PROCEEDING;
			break;
		case "progress":
			pstnStateCode = PstnStateCode.PROGRESS;
			break;
		case "ringing":
			pstnStateCode = PstnStateCode.RINGING;
			break;
		case "accepted":
			pstnStateCode = PstnStateCode.ACCEPTED;
			break;
		case "hangingup":
			pstnStateCode = PstnStateCode.HANGINGUP;
			break;
		case "hangup":
			pstnStateCode = PstnStateCode.HANGUP;
			break;
		default:
			pstnStateCode = PstnStateCode.UNKNOWN;
			break;
		}
		return pstnStateCode;
	}
}
