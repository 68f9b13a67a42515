/*
 * RecyclerView adapter for the participant list. setData diffs the held list against the new one
 * before replacing its contents, then dispatches only the changed positions, so rows rebind only
 * where mute state, energy, name, user ID or avatar differ. Each row shows the mute state, audio
 * level, video state, display name and an avatar loaded through an image service fetched from the
 * service manager.
 */
package com.evletix.conference.ui.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.R;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.ParticipantItemVH;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 参会人列表Adapter
 */
public class ParticipantListAdapter extends RecyclerView.Adapter<ParticipantItemVH> {
    /**
     * This is the adapter's own copy. setData copies into it, so later changes to the caller's
     * list do not reach the adapter until the next setData.
     */
    private List<VideoInfo> mDataList = new ArrayList<>();
    private IImKitImageService mImageService = TpServiceManager.getInstance().getService(IImKitImageService.class);

    public void setData(List<VideoInfo> dataList){
        // The callback copies both lists in its constructor, so clearing mDataList afterwards does
        // not affect the computed diff.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(mDataList, dataList));
        mDataList.clear();
        mDataList.addAll(dataList);
        // Updates are dispatched after the replacement, so rebinding rows read the new data.
        diffResult.dispatchUpdatesTo(this);
    }
    @Override
    public ParticipantItemVH onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater.inflate(ParticipantItemVH.LAYOUT_RES, viewGroup, false);
        return new ParticipantItemVH(itemView);
    }

    @Override
    public void onBindViewHolder(ParticipantItemVH participantItemVH, int i) {
        VideoInfo videoInfo = mDataList.get(i);

        participantItemVH.setAudioMute(videoInfo.isAudioMute);

        // The row receives both the previous and the current energy value.
        participantItemVH.setAudioEnergy(videoInfo.oldAudioEnergy, videoInfo.audioEnergy);

        participantItemVH.videoOpen.setEnabled(!videoInfo.isVideoMute);

        // Falls back to the user ID when the name is null or empty.
        String userName = TextUtils.isEmpty(videoInfo.name) ? videoInfo.userId : videoInfo.name;
        participantItemVH.name.setText(userName);
        // Without an avatar value, the service is given the user ID and name; otherwise it is
        // given the avatar value. Both calls use the default head image as placeholder.
        if(TextUtils.isEmpty(videoInfo.avatar)){
            mImageService.setAvatar(videoInfo.userId, userName, true, 0, participantItemVH.avatar, R.mipmap.ic_default_head);
        }else{
            mImageService.setAvatar(videoInfo.avatar, true, 0, participantItemVH.avatar, R.mipmap.ic_default_head);
        }



    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private static class DiffCallback extends DiffUtil.Callback {
        private List<VideoInfo> oldList  = new ArrayList<>();
        private List<VideoInfo> newList  = new ArrayList<>();

        public DiffCallback(List<VideoInfo> oldData, List<VideoInfo> newData){
            oldList.clear();
            oldList.addAll(oldData);
            newList.clear();
            newList.addAll(newData);

        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Any old item counts as the same item as any new one. Differences therefore show up as
         * content changes at matched positions, plus insertions or removals for a size difference.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }

        /**
         * Rows differ when the avatar, name, user ID, either mute flag or the current audio energy
         * differs; oldAudioEnergy is not compared. If either item is null, the pair counts as
         * unchanged. For example, audioEnergy going from 2 to 5 with everything else equal marks
         * the row changed, so it rebinds.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            VideoInfo oldItem = oldList.get(oldItemPosition);
            VideoInfo newItem = newList.get(newItemPosition);
            if (oldItem != null && newItem != null) {
                boolean same = true;
                same = TextUtils.equals(oldItem.avatar, newItem.avatar) && same;
                same = TextUtils.equals(oldItem.name, newItem.name) && same;
                same = TextUtils.equals(oldItem.userId, newItem.userId) && same;
                same = (oldItem.isAudioMute == newItem.isAudioMute) && same;
                same = (oldItem.isVideoMute == newItem.isVideoMute) && same;
                same = (oldItem.audioEnergy == newItem.audioEnergy) && same;
                return same;
            }
            return true;
        }

    }
}
