// Stand-in for the io.rong IM SDK: the "short video" plugin: records (SightRecordActivity) and sends.
package io.rong.sight;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.record.SightRecordActivity;

import java.io.File;

public class SightPlugin implements IPluginModule {
    private static final int REQUEST_SIGHT = 104;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_sight);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_sight);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        File dir = new File(currentFragment.getActivity().getCacheDir(), "sight");
        Intent intent = new Intent(currentFragment.getActivity(), SightRecordActivity.class)
                .putExtra("dir", dir.getPath()).putExtra("name", System.currentTimeMillis() + ".mp4").putExtra("video", true);
        extension.startActivityForPluginResult(intent, REQUEST_SIGHT, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGHT || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra(SightRecordActivity.EXTRA_SIGHT_URL);
        if (path == null) {
            return;
        }
        Uri local = Uri.fromFile(new File(path));
        RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, SightMessage.obtain(local, local, 0)),
                null, null, (IRongCallback.ISendMediaMessageCallback) null);
    }
}
