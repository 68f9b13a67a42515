/*
 * Tells DiffUtil how two snapshots of video tiles differ. Because areItemsTheSame always answers
 * true, any pair of entries counts as the same tile, and areContentsTheSame alone decides which
 * ones are reported as changed.
 */
package com.evletix.conference.ui;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.evletix.conference.ui.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class AvatarDiffCallback<Data extends VideoInfo> extends DiffUtil.Callback {

    private List<Data> oldList = new ArrayList<>();
    private List<Data> newList = new ArrayList<>();

    /**
     * Copies both lists so later changes to the caller's lists do not affect the diff; the tile
     * objects themselves are still shared.
     */
    public AvatarDiffCallback(List<Data> oldList, List<Data> newList) {
        this.oldList.clear();
        this.oldList.addAll(oldList);
        this.newList.clear();
        this.newList.addAll(newList);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Data oldData = oldList.get(oldItemPosition);
        Data newData = newList.get(newItemPosition);
        // A null on either side counts as unchanged.
        if (oldData == null || newData == null)
            return true;
        // A difference in avatar, name, user id, mute state or audio energy marks the tile as
        // changed.
        boolean result = TextUtils.equals(oldData.avatar, newData.avatar);
        result = result && TextUtils.equals(oldData.name, newData.name);
        result = result && TextUtils.equals(oldData.userId, newData.userId);
        // 重点 音量调解
        result = result && (oldData.isAudioMute == newData.isAudioMute);
        result = result && (oldData.audioEnergy == newData.audioEnergy);
        return result;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }


}
