/*
 * Declares the whiteboard operations: create, leave, add a named party, draw, recall, clear and
 * sync a board, and set a user and password pair.
 */
package com.pingan.pfmcbase.whiteboard;

import org.json.JSONObject;

public interface WhiteBoardController {
	void createWhiteboard();
	
	void leaveWhiteboard();
	
	void addWhiteboard(String who);
	
	void drawWhiteboard(JSONObject data);
	
	void recallWhiteboard(JSONObject data);
	
	void clearWhiteboard();
	
	void syncWhiteboard();
	
	void setWhiteBoardData(String newUser, String newPassword);
	
}
