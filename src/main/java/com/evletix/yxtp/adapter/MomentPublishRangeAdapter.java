/*
 * Lists the audiences a moment can be published to. Each audience is wrapped in an AdapterItem
 * holding a check state, the Moment.PublishRange, the ids it contributes and an optional group
 * name. convert picks an icon by the range's org type and shows the name, and getSelectIds gathers
 * the ids of every checked item for the caller.
 */
package com.evletix.yxtp.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evletix.base.ui.widget.recycleview.adapter.BaseQuickAdapter;
import com.evletix.base.ui.widget.recycleview.adapter.BaseViewHolder;
import com.evletix.yxtp.R;
import com.evletix.yxtp.net.Moment;

import java.util.ArrayList;
import java.util.List;

public class MomentPublishRangeAdapter extends BaseQuickAdapter<MomentPublishRangeAdapter.AdapterItem, BaseViewHolder> {

    public MomentPublishRangeAdapter(@Nullable List<MomentPublishRangeAdapter.AdapterItem> data) {
        super(R.layout.item_moment_publish_range, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdapterItem item) {
        helper.setImageResource(R.id.iv_moment_publish_range_check, item.isCheck? R.mipmap.ic_moment_check : R.mipmap.ic_moment_uncheck);

        ImageView expand = helper.getView(R.id.iv_moment_publish_range_expand);
        expand.setVisibility(View.GONE);
        int iconRes = R.mipmap.ic_moment_rang_team;
        // orgType "0" gets the org-groups icon, "-1" gets the my-group icon plus the expand arrow,
        // and any other value keeps the team icon. The arrow is hidden first because holders are
        // recycled.
        if("0".equals(item.range.getOrgType())) {
            iconRes = R.mipmap.ic_moment_rang_org_groups;
        } else if("-1".equals(item.range.getOrgType())) {
            iconRes = R.mipmap.ic_moment_rang_my_group;
            expand.setVisibility(View.VISIBLE);
        }
        helper.setImageResource(R.id.iv_moment_publish_range_icon, iconRes);

        // Falls back to the org name when the display name is empty.
        String name = item.range.getShowName();
        if(TextUtils.isEmpty(name)) {
            name = item.range.getOrgName();
        }
        helper.setText(R.id.tv_moment_publish_range_name, name);

        String groupName = item.getGroupName();
        // The group name is shown only when present and cleared otherwise, since holders are
        // recycled.
        if(!TextUtils.isEmpty(groupName)) {
            helper.setText(R.id.tv_moment_publish_range_group_name, "(" + groupName + ")");
        } else {
            helper.setText(R.id.tv_moment_publish_range_group_name, "");
        }
    }

    /**
     * Concatenates the ids of checked items in list order and keeps any duplicates; with nothing
     * checked it returns an empty list.
     */
    public List<Integer> getSelectIds() {
        List<Integer> ids = new ArrayList<>();
        List<AdapterItem> items = getData();
        for(AdapterItem item : items) {
            if(item.isCheck) {
                ids.addAll(item.ids);
            }
        }
        return ids;
    }

    public static class AdapterItem {
        boolean isCheck;
        Moment.PublishRange range;
        List<Integer> ids;
        String groupName;

        /**
         * ids starts with just the range's org id. setIds can replace it with another list, which
         * getSelectIds then returns for this item instead.
         */
        public AdapterItem(Moment.PublishRange range) {
            this.range = range;
            ids = new ArrayList<>();
            ids.add(range.getOrgId());
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public List<Integer> getIds() {
            return ids;
        }

        public void setIds(List<Integer> ids) {
            this.ids = ids;
        }

        public Moment.PublishRange getRange() {
            return range;
        }

        public void setRange(Moment.PublishRange range) {
            this.range = range;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }


}
