/*
 * Shows a list of groups as rows with a portrait, a name, a member count or matched members, a
 * group-type tag and, in multi-select mode, a checkbox. The checkbox is marked when the group id
 * is a key in a selection map shared with the host. The host sets the mode flags, the selection
 * map and a click listener, then passes data through setModelList, which swaps the list and
 * redraws every row. Flags and the map are read only when a row is bound, so later changes show
 * only after a rebind. Portraits missing locally are generated asynchronously and the resulting
 * URI is written back into the group model.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import io.rong.imkit.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForwardSelectGroupAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so getItemCount works before setModelList. setModelList stores the
     * caller's list as given, and getModelList returns that same list, so edits made through it
     * change the rows without any notification.
     */
    private List<SearchGroupInfo> modelList;

    /**
     * When true, the row name carries the member count and a highlighted match range, and the
     * detail line lists matched members instead of the member count.
     */
    private boolean isSearch;

    private OnRecyclerItemClickListener listener;

    private Context context;

    // 是否多选
    private boolean isMulti;

    /**
     * Read once from the feature config in the constructor; when true, every row created
     * afterwards gets a hover selector background.
     */
    private boolean isOpenWaterMark;

    /**
     * Held by reference; a null map means no row shows as checked in multi-select mode.
     */
    private Map<String, SelectedContactInfo> selectInfos;

    public ForwardSelectGroupAdapter(Context context) {

        this.context = context;
        modelList = new ArrayList<>();
        isOpenWaterMark = FeatureConfigManager.getInstance().
                getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    /**
     * None of these setters notifies the adapter; the new value applies from the next bind.
     */
    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setSelectInfos(Map<String, SelectedContactInfo> selectInfo) {
        this.selectInfos = selectInfo;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Item点击回调
     */
    public interface OnRecyclerItemClickListener {
        /**
         * Receives the position the row had when it was last bound.
         */
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_image_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ForwardGroupViewHolder(view);
        if (isOpenWaterMark) {
            if (viewHolder instanceof ForwardGroupViewHolder) {
                viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ForwardGroupViewHolder) {
            ((ForwardGroupViewHolder) holder).update(position);
        }

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public List<SearchGroupInfo> getModelList() {
        return modelList;
    }

    public void setModelList(List<SearchGroupInfo> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so it can read the adapter's list, flags, listener and selection map.
     */
    public class ForwardGroupViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private AsyncImageView portraitImageView;
        private StyledTextView nameTextView;
        private TextView detailTextView;
        private TextView imgGroupType;
        private View view;
        /**
         * Id of the group this holder was last bound to; the async portrait callback compares
         * against it to detect that the holder has been reused for another group.
         */
        private String boundGroupId;

        public ForwardGroupViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.rce_checkbox);
            portraitImageView = (AsyncImageView) view.findViewById(R.id.rce_portrait);
            nameTextView = (StyledTextView) view.findViewById(R.id.rce_title);
            detailTextView = (TextView) view.findViewById(R.id.rce_detail);
            imgGroupType = (TextView) view.findViewById(R.id.my_group_type);
            // The delete icon is never used in this list; the checkbox starts hidden and update
            // shows it only in multi-select mode.
            view.findViewById(R.id.rce_delete).setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            this.view = view;
        }

        public void update(final int position) {
            final SearchGroupInfo groupInfo = modelList.get(position);
            // Set before the portrait request, so a callback from an earlier bind sees the newer
            // id and skips the view.
            boundGroupId = groupInfo.getId();
            // 更新头像
            if (!GroupTask.getInstance().isGroupPortraitExist(groupInfo.getGroupPortraitUrl())) {
                // Shows the default group portrait while the real one is being generated.
                portraitImageView.setAvatar((String) null, R.drawable.rce_ic_group_portrait);
                GroupTask.getInstance().generateAndRefreshGroupPortrait(groupInfo.getId(), new SimpleResultCallback<Uri>() {

                    @Override
                    public void onSuccessOnUiThread(Uri uri) {
                        // The holder may be recycled before this callback runs, so the portrait
                        // is set only while the row still shows this group.
                        if (groupInfo.getId() != null && groupInfo.getId().equals(boundGroupId)) {
                            portraitImageView.setAvatar(uri);
                        }
                        // The URI is stored on the model even when the row has been reused, so the
                        // model keeps it for later binds of this group.
                        groupInfo.setGroupPortraitUrl(uri.toString());
                    }
                });
            } else {
                portraitImageView.setAvatar(groupInfo.getGroupPortraitUrl(), R.drawable.rce_ic_group_portrait);
            }
            // 更新名称
            String name = groupInfo.getGroupName();
            // Plain mode shows the name as is and formats the member count into the detail line.
            if (!isSearch) {
                nameTextView.setText(name);
                detailTextView.setVisibility(View.VISIBLE);
                detailTextView.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), groupInfo.getMemberCnt()));
            } else {
                // The count is appended after the name, so the match range, which indexes into the
                // name, still points at the same characters; e.g. "Dev" with 5 members becomes
                // "Dev (5)", and a match of 0 to 3 highlights "Dev".
                name = name + " (" + groupInfo.getMemberCnt() + ")";
                nameTextView.setTextAndStyle(name, groupInfo.getGroupNameMatchStart(), groupInfo.getGroupNameMatchEnd());

                List<SearchStaffInfo> staffInfos = groupInfo.getMatchMemberList();
                // subList gives a view of the first 9 matched members rather than a copy.
                if (staffInfos != null && staffInfos.size() > 9) {
                    //最多显示9位
                    staffInfos = staffInfos.subList(0, 9);
                }
                //添加入员工详情
                if (groupInfo.getGroupNameMatchStart() == -1 && staffInfos != null && !staffInfos.isEmpty()) {
                    // Matched members are listed only when the group name itself has no match
                    // (start of -1); otherwise the detail line is hidden.
                    SpannableStringBuilder sb = new SpannableStringBuilder(context.getResources().getString(R.string.rce_search_contains));
                    for (SearchStaffInfo info : staffInfos) {
                        // A non-empty alias wins over the name. An alias without a valid range is
                        // appended only when its start is -2, and in other cases the member is
                        // skipped rather than falling back to the name.
                        if (!TextUtils.isEmpty(info.getAlias())) {//匹配别名
                            if (info.getAliasMatchStart() >= 0 && info.getAliasMatchEnd() >= 0) {
                                SpannableStringBuilder tmp = new SpannableStringBuilder(info.getAlias());
                                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight));
                                // The end index is exclusive, so a range of 0 to 2 colours the
                                // first two characters.
                                tmp.setSpan(span, info.getAliasMatchStart(), info.getAliasMatchEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                sb.append(tmp).append("、");
                            } else {
                                if (info.getAliasMatchStart() == -2) {
                                    sb.append(info.getAlias()).append("、");
                                }
                            }
                        } else if (!TextUtils.isEmpty(info.getName())) {
                            if (info.getNameMatchStart() >= 0 && info.getNameMatchEnd() >= 0) {
                                SpannableStringBuilder tmp = new SpannableStringBuilder(info.getName());
                                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight));
                                tmp.setSpan(span, info.getNameMatchStart(), info.getNameMatchEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                sb.append(tmp).append("、");
                            } else {
                                // A matched name without a valid range is still listed, just
                                // without highlighting.
                                sb.append(info.getName()).append("、");
                            }
                        }
                    }
                    // Drops the last character, the separator after the final member; e.g. prefix
                    // + "A、B、" becomes prefix + "A、B".
                    if (sb.length() > 1) {
                        sb = sb.delete(sb.length() - 1, sb.length());
                    }
                    detailTextView.setVisibility(View.VISIBLE);
                    detailTextView.setText(sb);
                } else {
                    detailTextView.setVisibility(View.GONE);
                }
            }
            // Group type
            GroupInfo.GroupType groupType = GroupInfo.GroupType.valueOf(groupInfo.getType());
            // Department, company and all-staff groups get a tag; any other type hides it, which
            // also clears a tag left by a reused row.
            if (groupType == GroupInfo.GroupType.DEPARTMENT) {
                imgGroupType.setVisibility(View.VISIBLE);
                imgGroupType.setText(R.string.rce_group_tag_department);
            } else if (groupType == GroupInfo.GroupType.COMPANY) {
                imgGroupType.setVisibility(View.VISIBLE);
                imgGroupType.setText(R.string.rce_group_tag_company);
            } else if (groupType == GroupInfo.GroupType.ALL) {
                imgGroupType.setVisibility(View.VISIBLE);
                imgGroupType.setText(R.string.rce_group_tag_all);
            } else {
                imgGroupType.setVisibility(View.GONE);
            }

            // The listener is looked up at click time, so setListener after binding still applies;
            // the position reported is the one captured at bind time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            // Selection is shown through the checkbox background drawable, not its checked state.
            if (isMulti) {
                checkBox.setVisibility(View.VISIBLE);
                if (selectInfos != null && selectInfos.keySet().contains(groupInfo.getId())) {
                    checkBox.setBackgroundResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    checkBox.setBackgroundResource(R.drawable.rce_ic_checkbox_none);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }

        }
    }
}
