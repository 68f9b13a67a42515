// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.hid;

public interface IKeyEventClient {
    void setOnGlxssFnClickListener(OnGlxssClickListener l);

    void setOnGlxssFnLongClickListener(OnGlxssLongClickListener l);

    boolean registerKeyEventLister(com.selvovel.glass3.framework.hid.KeyEventListener listener);

    boolean unregisterKeyEventListener(com.selvovel.glass3.framework.hid.KeyEventListener listener);
}
