/*
 * Backs the RecyclerView that lists forward targets. Each row is one of three kinds: a divider, a
 * labelled select row with its own click handler, or a recent-conversation row showing a portrait,
 * a name, a group tag and an optional checkbox. getItemViewType turns each model's class into a
 * layout resource id, and onCreateViewHolder uses that same id both to inflate the row and to pick
 * the holder class, so the two mappings must change together. Each holder's update reads its model
 * from modelList by position, so the list must match what the adapter was last notified of.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ForwardAdapter extends RecyclerView.Adapter {

    private List<ListItemModel> modelList;
    private Activity activity;
    /**
     * Read once in the constructor from the feature config. When true, every non-divider row gets
     * a transparent hover selector as its background.
     */
    private boolean isOpenWaterMark;
    /**
     * Read only at bind time, so after changing it the caller must notify the adapter for rows
     * already on screen to show or hide their checkboxes.
     */
    private boolean isMulti;
    private boolean checkGranted;
    private Set<String> executiveIds;

    public ForwardAdapter(Activity activity) {
        this.activity = activity;
        modelList = new ArrayList<ListItemModel>();
        // The feature flag is sampled once here; a later change to the config does not affect an
        // adapter that already exists.
        isOpenWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        this.checkGranted = false;
        executiveIds = new TreeSet<>();
    }

    public void setMulti(boolean isMulti) {
        this.isMulti = isMulti;
    }

    public void setCheckGranted(boolean checkGranted) {
        this.checkGranted = checkGranted;
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate the
     * viewType value directly. A plain ListItemModel that is none of the three subclasses falls
     * through to the superclass type.
     */
    @Override
    public int getItemViewType(int position) {
        ListItemModel model = modelList.get(position);

        if (model instanceof DividerModel) {
            return R.layout.rce_item_forward_message_divider;
        } else if (model instanceof SelectModel) {
            return R.layout.rce_item_forward_message_select;
        } else if (model instanceof RecentContactModel) {
            return R.layout.rce_check_contact_item;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        ItemViewHolder holder = null;

        if (viewType == R.layout.rce_item_forward_message_divider) {
            holder = new DividerViewHolder(view);
        } else if (viewType == R.layout.rce_item_forward_message_select) {
            holder = new SelectContactViewHolder(view);
        } else if (viewType == R.layout.rce_check_contact_item) {
            holder = new RecentContactViewHolder(view);
        }

        // Dividers keep the background from their own layout; only selectable rows get the hover
        // selector.
        if (isOpenWaterMark && !(holder instanceof DividerViewHolder)) {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns ItemViewHolder subclasses.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.update(position);
    }

    @Override
    public int getItemCount() {
        // Guards against setModelList(null), which would otherwise make getItemCount throw.
        return modelList != null ? modelList.size() : 0;
    }

    public List<ListItemModel> getModelList() {
        return modelList;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call a notify method
     * afterwards.
     */
    public void setModelList(List<ListItemModel> modelList) {
        this.modelList = modelList;
    }

    /**
     * The id field is package-private so that RecentContactModel's constructor can assign it
     * directly.
     */
    public static class ListItemModel {
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class DividerModel extends ListItemModel {
    }

    public static class SelectModel extends ListItemModel {

        private String name;
        private View.OnClickListener listener;

        public SelectModel() {
        }

        public SelectModel(String name, View.OnClickListener listener) {
            this.name = name;
            this.listener = listener;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    public static class RecentContactModel extends ListItemModel {

        private String portraitUri;
        private String name;
        private int defaultIcon;
        private View.OnClickListener listener;
        /**
         * The adapter only reads this flag to choose the checkbox image; the model's click
         * listener is expected to flip it and then rebind the row.
         */
        private boolean isChecked = false;
        private Conversation.ConversationType conversationType;
        private int groupMemberCount;
        private GroupInfo.GroupType groupType;

        public RecentContactModel() {
        }

        /**
         * Stores defaultIcon exactly as given, unlike setConversationType, which derives the icon
         * itself.
         */
        public RecentContactModel(String id, String name, String portraitUri, int defaultIcon,
                                  Conversation.ConversationType conversationType,
                                  View.OnClickListener listener) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
            this.defaultIcon = defaultIcon;
            this.conversationType = conversationType;
            this.listener = listener;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            this.portraitUri = portraitUri;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(int defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        /**
         * Also overwrites defaultIcon: GROUP gets the group portrait and every other type gets the
         * default portrait, so call setDefaultIcon after this if a custom icon is needed. The
         * argument must be non-null because equals is called on it.
         */
        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
            this.defaultIcon = conversationType.equals(Conversation.ConversationType.GROUP) ?
                    R.drawable.rce_ic_group_portrait : R.drawable.rce_default_portrait;
        }

        public GroupInfo.GroupType getGroupType() {
            return groupType;
        }

        public void setGroupType(GroupInfo.GroupType groupType) {
            this.groupType = groupType;
        }

        public int getGroupMemberCount() {
            return groupMemberCount;
        }

        public void setGroupMemberCount(int groupMemberCount) {
            this.groupMemberCount = groupMemberCount;
        }
    }

    /**
     * Non-static inner class so that the holders can read modelList and isMulti and call
     * notifyDataSetChanged on the enclosing adapter.
     */
    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View view) {
            super(view);
        }

        public abstract void update(int position);
    }

    public class SelectContactViewHolder extends ItemViewHolder {
        private TextView nameTextView;
        private View view;
        private View mainView;

        public SelectContactViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.tv_title);
            this.view = view;
            this.mainView = view;
        }

        @Override
        public void update(int position) {
            SelectModel model = (SelectModel) modelList.get(position);

            nameTextView.setText(model.getName());

            // The listener comes from the model on each bind, so a recycled row never keeps the
            // handler of its previous item; a null listener clears it.
            view.setOnClickListener(model.getListener());
        }
    }

    public class DividerViewHolder extends ItemViewHolder {

        public DividerViewHolder(View view) {
            super(view);
        }

        @Override
        public void update(int position) {
        }
    }

    public class RecentContactViewHolder extends ItemViewHolder {

        private ImageView checkBox;
        private AsyncImageView portraitImageView;
        private TextView nameTextView;
        private TextView departIconImage;
        private View view;

        public RecentContactViewHolder(View view) {
            super(view);

            checkBox = (ImageView) view.findViewById(R.id.rce_checkbox);
            portraitImageView = (AsyncImageView) view.findViewById(R.id.rce_portrait);
            nameTextView = (TextView) view.findViewById(R.id.rce_title);
            departIconImage = (TextView) view.findViewById(R.id.rce_depart_icon);
            // The delete button is always hidden in this list. The checkbox is also hidden here
            // until update sees isMulti.
            view.findViewById(R.id.rce_delete).setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            this.view = view;
        }

        @Override
        public void update(int position) {
            final RecentContactModel model = (RecentContactModel) modelList.get(position);

            // The file transfer robot's id always gets the fixed robot icon, which skips both the
            // portrait URI and avatar generation.
            if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(model.getId())) {
                portraitImageView.setAvatar("", R.drawable.common_file_robot);
            } else {
                // With no portrait, a default avatar is generated asynchronously. Its callback
                // stores the URI on the model and rebinds the whole list. On that second pass the
                // URI is non-empty, so generation is not started again. Until then, the setAvatar
                // call below shows defaultIcon with the empty URI.
                if (TextUtils.isEmpty(model.getPortraitUri())) {
                    DefaultPortraitGenerate.generateDefaultAvatarAsync(model.getName(), model.getId(),
                            new DefaultPortraitGenerate.PortraitResultCallback() {
                                @Override
                                public void onPortraitUriOnUiThread(String uri) {
                                    model.setPortraitUri(uri);
                                    notifyDataSetChanged();
                                }
                            }
                    );
                }
                portraitImageView.setAvatar(model.getPortraitUri(), model.getDefaultIcon());
            }

            // Setting empty text explicitly stops a recycled row from keeping the previous item's
            // name.
            if (!TextUtils.isEmpty(model.getName())) {
                nameTextView.setText(model.getName());
            } else {
                nameTextView.setText("");
            }

            // The DEPARTMENT, COMPANY and ALL group types show a text tag; any other type or null
            // hides it. Every branch sets visibility because holders are reused across rows.
            if (model.getGroupType() != null) {
                if (model.getGroupType().equals(GroupInfo.GroupType.DEPARTMENT)) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_department);
                } else if (model.getGroupType().equals(GroupInfo.GroupType.COMPANY)) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_company);
                } else if (model.getGroupType().equals(GroupInfo.GroupType.ALL)) {
                    departIconImage.setVisibility(View.VISIBLE);
                    departIconImage.setText(R.string.rce_group_tag_all);
                } else {
                    departIconImage.setVisibility(View.GONE);
                }
            } else {
                departIconImage.setVisibility(View.GONE);
            }

            view.setOnClickListener(model.getListener());

            // Example: with isMulti true and isChecked false, the checkbox becomes visible with
            // the empty image; with isMulti false, it stays hidden whatever isChecked says.
            if (isMulti) {
                checkBox.setVisibility(View.VISIBLE);
                if (model.isChecked()) {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                } else {
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // Restores full opacity and clickability on every bind, so any dimming a reused view
            // carried from earlier is undone.
            portraitImageView.setImageAlpha(255);
            nameTextView.setAlpha(1f);
            itemView.setClickable(true);
        }
    }
}
