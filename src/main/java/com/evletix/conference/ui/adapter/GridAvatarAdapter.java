package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.R;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.AvatarHorizonGridItemVH;
import com.evletix.conference.ui.holder.AvatarVerticalGridItemVH;
import com.evletix.conference.ui.holder.BaseAvatarGridItemVH;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行参会人头像：头像、姓名、说话音量（静音时显示静音）
 */
public class GridAvatarAdapter extends RecyclerView.Adapter<BaseAvatarGridItemVH> {
    private final Context mContext;
    private final boolean mVertical;
    private List<VideoInfo> mData = new ArrayList<>();

    public GridAvatarAdapter(Context context, boolean vertical) {
        this.mContext = context;
        this.mVertical = vertical;
    }

    public void setData(List<VideoInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseAvatarGridItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mVertical) {
            return new AvatarVerticalGridItemVH(inflater.inflate(AvatarVerticalGridItemVH.LAYOUT_RES, parent, false));
        }
        return new AvatarHorizonGridItemVH(inflater.inflate(AvatarHorizonGridItemVH.LAYOUT_RES, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAvatarGridItemVH holder, int position) {
        VideoInfo info = mData.get(position);
        holder.tvName.setText(info.name);
        holder.ivSign.setVisibility(info.isLocal ? View.VISIBLE : View.GONE);
        holder.setAudioMute(info.isAudioMute);
        holder.setAudioEnergy(info.oldAudioEnergy, info.audioEnergy);
        IImKitImageService imageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
        if (TextUtils.isEmpty(info.avatar)) {
            imageService.setAvatar(info.userId, info.name, true, 0, holder.ivAvatar, R.mipmap.ic_default_head);
        } else {
            imageService.setAvatar(info.avatar, true, 0, holder.ivAvatar, R.mipmap.ic_default_head);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
