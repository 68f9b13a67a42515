// Stand-in for the io.rong IM SDK's contact card module: the app's contact picker for a card.
package io.rong.contactcard;

import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public interface IContactCardSelectListProvider {
    /**
     * Opens the app's picker through extension.startActivityForPluginResult(intent, requestCode,
     * module); it returns the contact as extras "targetId", "targetName", "targetUrl".
     */
    void onContactPluginClick(int requestCode, Fragment currentFragment, RongExtension extension, IPluginModule module);
}
