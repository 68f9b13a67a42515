package com.zalvetia.txcall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.imkit.IImKitImageService;
import com.zalvetia.txcall.R;
import com.zalvetia.txcall.entity.UserInfo;
import com.zalvetia.txcall.viewholder.ParticipantViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人通话成员宫格：头像、姓名、麦克风状态，呼叫中的成员显示等待
 */
public class ParticipantListAdapter extends RecyclerView.Adapter<ParticipantViewHolder> {
    private final Context mContext;
    private final int mSpanCount;
    private List<UserInfo> mData = new ArrayList<>();

    public ParticipantListAdapter(Context context, int spanCount) {
        this.mContext = context;
        this.mSpanCount = spanCount;
    }

    /**
     * 直接使用传入的列表，之后对它的修改在 notifyDataSetChanged 后显示
     */
    public void setData(List<UserInfo> data) {
        // A null list is allowed, and getItemCount then reports zero.
        this.mData = data;
    }

    @Override
    public ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(ParticipantViewHolder.LAYOUT, parent, false);
        // Cells are square. Height is screen width divided by spanCount, so 1080 px with 3 columns
        // gives 360 px. spanCount must not be zero.
        view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / mSpanCount;
        return new ParticipantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParticipantViewHolder holder, int position) {
        UserInfo userInfo = mData.get(position);
        holder.tvName.setText(userInfo.name);
        holder.pbCalling.setVisibility(userInfo.bCalling ? View.VISIBLE : View.GONE);
        holder.ivMic.setEnabled(userInfo.bAudioAvailable);
        IImKitImageService imageService = TpServiceManager.getInstance().getService(IImKitImageService.class);
        // Without the image service, a recycled holder keeps the avatar it showed before.
        if (imageService != null) {
            // Without a portrait URL, the avatar is built from id and name. Either way the
            // launcher icon is the placeholder.
            if (TextUtils.isEmpty(userInfo.portrait_url)) {
                imageService.setAvatar(userInfo.id, userInfo.name, holder.ivAvatar, R.mipmap.ic_launcher);
            } else {
                imageService.setAvatar(userInfo.portrait_url, holder.ivAvatar, R.mipmap.ic_launcher);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
