/*
 * Chainable shape contract: points go in through moveTo and the quad calls, and draw renders them
 * onto a Canvas.
 */
package ouzd.view.graffito;

import android.graphics.Canvas;

public interface Graffito {

	Graffito moveTo(float x, float y);
	
	Graffito quadTo(float x, float y);
	
	Graffito quadToBezier(float x, float y);
	
	void draw(Canvas canvas);
}
