package com.garsadex.sandbox.business.watermark;

/**
 * The "addToDisplay" hook under the name the window session's add call has from Android 11 on,
 * "addToDisplayAsUser"; enabled per method name in the watermark config like the others.
 */
class WindowAddToDisplayAsUserHook extends WindowAddToDisplayHook {

    WindowAddToDisplayAsUserHook(WaterMarkBusiness owner) {
        super(owner);
    }

    @Override
    public String getHookName() {
        // Only the config entry under this method name enables this hook, not the "addToDisplay"
        // entry.
        return "addToDisplayAsUser";
    }
}
