/*
 * Callback that receives whiteboard paint data as a JSON object.
 */
package com.pingan.pfmcbase.whiteboard;

import org.json.JSONObject;

public interface WhiteboardViewListener {
	void onWhiteBoardPaint(JSONObject data);
}
