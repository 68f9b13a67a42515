/*
 * Binds the user's favorite groups as selectable rows showing name, member count and portrait. The
 * portrait view is tagged with the group id before any async work starts. The generation callback
 * compares that tag with the id it captured, so a row that was rebound to another group keeps that
 * group's portrait.
 */
package com.evletix.yxtp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class MomentPublishSelectGroupAdapter extends BaseQuickAdapter<FavGroupInfo, BaseViewHolder> {

    private Context mContext;

    public MomentPublishSelectGroupAdapter(Context context, @Nullable List<FavGroupInfo> data) {
        super(R.layout.item_moment_publish_select_group, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FavGroupInfo item) {
        helper.setText(R.id.tv_moment_publish_select_group_name, item.getName());
        // The member count from FavGroupInfo is formatted into the rce_member_count string.
        helper.setText(R.id.tv_moment_publish_select_group_detail, mContext.getResources().getString(R.string.rce_member_count, item.getCount()));

        final AsyncImageView icon = helper.getView(R.id.iv_moment_publish_select_group_icon);
        final Object groupId = item.getId();
        // The tag is overwritten on every bind, so a callback started for an earlier group finds a
        // different id and leaves the image alone.
        icon.setTag(R.id.iv_moment_publish_select_group_icon, groupId);
        // Uses the stored portrait when it exists; otherwise it asks for one to be generated and
        // sets it on the UI thread when ready, showing a placeholder meanwhile.
        if(GroupTask.getInstance().isGroupPortraitExist(item.getPortraitUrl())) {
            icon.setAvatar(item.getPortraitUrl(), cn.rongcloud.rce.kit.R.drawable.rce_ic_group_portrait);
        } else {
            icon.setImageResource(cn.rongcloud.rce.kit.R.drawable.rce_ic_group_portrait);
            // 尝试生成群组头像
            GroupTask.getInstance().generateAndRefreshGroupPortrait(item.getId(), new SimpleResultCallback<Uri>() {
                @Override
                public void onSuccessOnUiThread(Uri uri) {
                    if (groupId != null && groupId.equals(icon.getTag(R.id.iv_moment_publish_select_group_icon))) {
                        icon.setAvatar(uri);
                    }
                }
            });
        }
    }

}
