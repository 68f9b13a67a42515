// Stand-in for the io.rong IM SDK: one entry of the chat input's "+" board.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /** The result of an activity started with extension.startActivityForPluginResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
