// Stand-in for the io.rong IM SDK: whether media may be played now (not while a call is active).
package io.rong.imkit.utils;

import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

public class RongOperationPermissionUtils {
    public static boolean isMediaOperationPermit(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            Toast.makeText(context, "In a call", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
