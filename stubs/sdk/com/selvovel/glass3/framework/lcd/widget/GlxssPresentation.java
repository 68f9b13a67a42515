// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.lcd.widget;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;
import android.view.View;

/** Shows a view on the glasses' display. */
public class GlxssPresentation extends Presentation {
    public GlxssPresentation(Context outerContext, Display display, View content) {
        super(outerContext, display);
        setContentView(content);
    }
}
