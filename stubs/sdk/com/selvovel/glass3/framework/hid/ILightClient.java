// Stand-in for the Selvovel Glass3 SDK (smart glasses over USB).
package com.selvovel.glass3.framework.hid;

import com.selvovel.glass3.sdk.hid.LightAttribute;

public interface ILightClient {
    boolean registerLightLister(LightListener listener);

    boolean unregisterLightListener(LightListener listener);

    LightAttribute getLightAttribute();

    boolean setLightSwitch(boolean isOpen);
}
