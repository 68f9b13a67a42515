/*
 * Binds conference members to RecyclerView rows showing name, mic and camera state and an avatar.
 * setDataList swaps in the caller's list and refreshes every row, and onBindViewHolder fills each
 * MemberVH from the entry at its position. Once setLocalUserId has been called, the local user's
 * mic state is read from the SDK instead of from the entry.
 */
package com.jalrovik.sdk.sample.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.sdk.otf.NemoSDK;
import com.evletix.conference.ui.entity.ConferenceVideoInfo;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.jalrovik.sdk.sample.R;
import com.jalrovik.sdk.sample.holder.MemberVH;
import com.jalrovik.sdk.sample.utils.AvatarCacheUtil;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description 成员列表
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberVH> {

    /**
     * Starts empty so getItemCount gives 0 before any data arrives.
     */
    private List<ConferenceVideoInfo> dataList = new ArrayList<>();
    private IImKitImageService iImKitImageService;
    private String mLocalUserId;

    public MemberAdapter() {
        iImKitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
    }

    public void setLocalUserId(String mLocalUserId) {
        this.mLocalUserId = mLocalUserId;
    }

    /**
     * A null list is ignored and the rows keep showing the old data. A non-null list is kept by
     * reference and not copied.
     */
    public void setDataList(List<ConferenceVideoInfo> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public MemberVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(MemberVH.LAYOUT_RES, parent, false);
        return new MemberVH(view);
    }

    @Override
    public void onBindViewHolder(MemberVH holder, int position) {
        ConferenceVideoInfo member = dataList.get(position);
        holder.name.setText(member.name);
        // Enabled means the mic or camera is on, the opposite of the mute flag.
        holder.audioMute.setEnabled(!member.isAudioMute);
        holder.videoOpen.setEnabled(!member.isVideoMute);

        // For the local user, the SDK's current mic state replaces the entry's audio flag. Camera
        // state is not overridden.
        if (mLocalUserId != null && mLocalUserId.equals(member.userId)) {
            boolean isLocalMuted = NemoSDK.getInstance().isMicMuted();
            holder.audioMute.setEnabled(!isLocalMuted);
        }
        // With no avatar URL, the bitmap cached for the userId is shown if present. Otherwise the
        // service draws an avatar from userId and name and the result is cached for later binds.
        if (TextUtils.isEmpty(member.avatar)) {
            Bitmap cacheBitmap = AvatarCacheUtil.getBitmap(member.userId);
            if (cacheBitmap != null) {
                holder.avatar.setImageBitmap(cacheBitmap);
            } else {
                iImKitImageService.setAvatar(member.userId, member.name, true, 0, holder.avatar, 0);
                AvatarCacheUtil.saveAvatar(member.userId, holder.avatar);
            }
        } else {
            // Loads the avatar URL, with the remote default profile image as the fallback.
            iImKitImageService.setAvatar(member.avatar, true, 0, holder.avatar, R.drawable.ic_remote_mute_default_profile);
        }
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }
}
