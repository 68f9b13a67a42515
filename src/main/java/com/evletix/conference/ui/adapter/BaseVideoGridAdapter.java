package com.evletix.conference.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.conference.R;
import com.evletix.conference.ui.IPageClickListener;
import com.evletix.conference.ui.entity.VideoInfo;
import com.evletix.conference.ui.holder.BaseVideoGridItemVH;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页视频宫格：格子大小随人数平分页面（第三页起固定为四分之一屏），
 * 显示姓名、头像（关闭视频时）、麦克风状态，视频画面由子类绑定
 */
public abstract class BaseVideoGridAdapter extends RecyclerView.Adapter<BaseVideoGridItemVH> {
    protected final Context mContext;
    protected final boolean isVertical;
    /** 每格固定为四分之一屏 */
    public boolean bQuarterScreen;
    /** 格子可双指缩放（仅第一页） */
    public boolean bCanScale;
    /** 当前页显示本地画面 */
    protected boolean bShowLocalVideo;
    protected IPageClickListener mPageClickListener;
    private List<VideoInfo> mData = new ArrayList<>();

    public BaseVideoGridAdapter(Context context, boolean vertical) {
        this.mContext = context;
        this.isVertical = vertical;
    }

    public abstract void setRender(BaseVideoGridItemVH holder, VideoInfo videoInfo);

    public void setShowLocal(boolean showLocal) {
        this.bShowLocalVideo = showLocal;
    }

    public void setData(List<VideoInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setPageClickListener(IPageClickListener pageClickListener) {
        this.mPageClickListener = pageClickListener;
    }

    @Override
    public void onBindViewHolder(BaseVideoGridItemVH holder, int position) {
        VideoInfo info = mData.get(position);
        View parent = (View) holder.itemView.getParent();
        int count = bQuarterScreen ? 4 : Math.min(mData.size(), 4);
        if (parent != null && parent.getWidth() > 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // two tiles in portrait lie in two rows (the pager gives them a horizontal grid), one above the other
            boolean rows = count == 2 && isVertical;
            lp.width = count > 1 && !rows ? parent.getWidth() / 2 : parent.getWidth();
            lp.height = count > 2 || rows ? parent.getHeight() / 2 : parent.getHeight();
            holder.itemView.setLayoutParams(lp);
        }
        holder.tvName.setText(info.name);
        holder.ivRosterSign.setVisibility(info.isLocal ? View.VISIBLE : View.GONE);
        holder.ivAvatar.setVisibility(info.isVideoMute ? View.VISIBLE : View.GONE);
        if (info.isVideoMute) {
            IImKitImageService imageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
            if (TextUtils.isEmpty(info.avatar)) {
                imageService.setAvatar(info.userId, info.name, true, 0, holder.ivAvatar, R.mipmap.ic_default_head);
            } else {
                imageService.setAvatar(info.avatar, true, 0, holder.ivAvatar, R.mipmap.ic_default_head);
            }
        }
        holder.setAudioMute(info.isAudioMute);
        holder.setAudioEnergy(info.oldAudioEnergy, info.audioEnergy);
        setRender(holder, info);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
