// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.lcd;

public enum ScreenStatus {
    NONE, SYNC_SCREEN, OVERLAY_SCREEN
}
