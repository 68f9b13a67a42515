// Stand-in for the io.rong IM SDK: the "location" plugin: picks a place and sends it.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.location.AMapLocationActivity;

public class DefaultLocationPlugin implements IPluginModule {
    private static final int REQUEST_LOCATION = 1;
    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_location);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_location);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), AMapLocationActivity.class), REQUEST_LOCATION, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOCATION || resultCode != Activity.RESULT_OK || data == null || extension == null) {
            return;
        }
        String thumb = data.getStringExtra("thumb");
        extension.onLocationResult(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0),
                data.getStringExtra("poi"), thumb == null ? null : Uri.parse(thumb));
    }
}
