// Stand-in for the io.rong call kit: the "voice call" plugin.
package io.rong.callkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;

public class AudioPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_voip_audio);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        start(currentFragment.getActivity(), extension, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
    }

    static void start(Context context, RongExtension extension, RongCallKit.CallMediaType type) {
        if (extension.getConversationType() == Conversation.ConversationType.PRIVATE) {
            RongCallKit.startSingleCall(context, extension.getTargetId(), type);
        } else {
            RongCallKit.startMultiCall(context, extension.getConversationType(), extension.getTargetId(), type,
                    new ArrayList<>(Collections.<String>emptyList()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
