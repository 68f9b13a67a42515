/*
 * Binds participant entries (DeviceStatusWrapper) to RecyclerView rows showing name, mic state and
 * avatar. setDataList copies the given entries into the adapter's own list and refreshes all rows.
 * onBindViewHolder reads name and mute state from the wrapper's deviceStatus and the avatar from
 * the wrapper itself. The local participant is matched through the device's externalUserId, and
 * its mic state is read from the SDK.
 */
package com.jalrovik.sdk.sample.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvirex.sdk.otf.NemoSDK;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.jalrovik.sdk.sample.R;
import com.jalrovik.sdk.sample.entity.DeviceStatusWrapper;
import com.jalrovik.sdk.sample.holder.ParticipantVH;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<ParticipantVH> {

    /**
     * The adapter's own list, cleared and refilled on each update. Later changes to a caller's
     * list do not reach the rows until setDataList is called again.
     */
    private List<DeviceStatusWrapper> dataList = new ArrayList<>();
    private IImKitImageService iImKitImageService;
    private String mLocalUserId;

    public ParticipantAdapter() {
        iImKitImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
    }

    public void setLocalUserId(String mLocalUserId) {
        this.mLocalUserId = mLocalUserId;
    }

    /**
     * A null list is ignored and the current rows stay. An empty list clears them.
     */
    public void setDataList(List<DeviceStatusWrapper> dataList) {
        if (dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public ParticipantVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ParticipantVH.LAYOUT_RES, parent, false);
        return new ParticipantVH(view);
    }

    @Override
    public void onBindViewHolder(ParticipantVH holder, int position) {
        DeviceStatusWrapper member = dataList.get(position);
        // Without a deviceStatus, the name and mic views are not set for this position and keep
        // whatever the holder showed before.
        if (member.deviceStatus != null) {
            holder.name.setText(member.deviceStatus.name);
            // A muteStatus of 1 disables the mic icon; any other value enables it.
            holder.audioMute.setEnabled(!(member.deviceStatus.muteStatus == 1));

            // The device is checked for null before its externalUserId is read. A match replaces
            // the mute status with the SDK's current mic state.
            if (mLocalUserId != null && member.deviceStatus.device != null && mLocalUserId.equals(member.deviceStatus.device.externalUserId)) {
                boolean isLocalMuted = NemoSDK.getInstance().isMicMuted();
                holder.audioMute.setEnabled(!isLocalMuted);
            }
        }
        // With no avatar URL, the service draws one from userId and name and falls back to the
        // remote default profile image. Unlike the other adapters, no bitmap cache is used here,
        // so this runs on every bind.
        if (TextUtils.isEmpty(member.avatar)) {
            if (member.deviceStatus == null || android.text.TextUtils.isEmpty(member.deviceStatus.name)) {
                // A missing deviceStatus passes a null name to the service.
                iImKitImageService.setAvatar(member.userId, member.deviceStatus != null ? member.deviceStatus.name : null, true, 0, holder.avatar, R.drawable.ic_remote_mute_default_profile);
            } else {
                iImKitImageService.setAvatar(member.userId, member.deviceStatus.name, true, 0, holder.avatar, R.drawable.ic_remote_mute_default_profile);
            }
        } else {
            // Loads the avatar URL with the same default image as the fallback.
            iImKitImageService.setAvatar(member.avatar, true, 0, holder.avatar, R.drawable.ic_remote_mute_default_profile);
        }

    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }
}
