/*
 * Adds a video-call entry to the chat extension panel. A tap checks a fixed permission set and
 * either starts the call or asks the extension to request the missing permissions, with the answer
 * arriving in onRequestPermissionResult. For a group, starting opens the conference member picker
 * with the group id and the video-plugin origin. For a private chat, a one-to-one video call
 * starts through CallContext; other conversation types do nothing.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

public class RceVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    /**
     * 获取在 RongExtension 中 plugin 的图标
     *
     * @param context 上下文
     * @return plugin 图标的 drawable
     */
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_video_selector);
    }

    /**
     * 获取在 RongExtension 中 plugin 的标题
     *
     * @param context 上下文
     * @return plugin 标题
     */
    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_voip_video);
    }

    /**
     * plugin 点击之后的响应
     *
     * @param currentFragment   当前 fragment
     * @param extension 扩展对象，可以通过此对象获取一些信息，以及插件和 SDK 进行交互
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // All ten permissions must be granted before the call starts; if any one is missing, the
        // whole set is requested.
        String permissions[] = new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH,Manifest.permission.BLUETOOTH_ADMIN};

        if(PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startVideoActivity(currentFragment,extension);
        } else {
            // The request code 255 is passed as a literal, and onRequestPermissionResult does not
            // check it.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    /**
     * plugin Activity 回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        跳转 Activity 的 Intent 携带的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void startVideoActivity(Fragment fragment, RongExtension extension) {
        Context context = fragment.getContext();

        final Conversation.ConversationType conversationType = extension.getConversationType();
        final String targetId = extension.getTargetId();

        // The group path only opens the picker and starts no call itself; the picker gets the
        // group id and FROM_PLUGIN_VIDEO as extras.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_VIDEO);
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            CallContext.startSingleVideoCall(context, targetId);
        }
    }

    /**
     * plugin 请求权限回调
     */
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                             @NonNull String[] permissions, @NonNull int[] grantResults) {
        Context context = fragment.getContext();

        // Checks the full requested set again instead of grantResults, and starts the call only
        // when all of it is granted.
        if(PermissionCheckUtil.checkPermissions(context, permissions) ) {
            startVideoActivity(fragment,extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(context, permissions, grantResults));
        }

        // Reports the result as handled whatever the request code.
        return true;
    }

}
