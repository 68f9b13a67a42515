/*
 * Searches conversations whose messages match a keyword and turns each into a result row for the
 * search screen. search asks the IM library for matching private, group and public-service
 * conversations and wraps each one. It then fills in names and portraits through up to four
 * lookups: groups, staff, the file transfer robot and public services. A latch counts these
 * lookups down, and the callback that brings it to zero reports the list to the search manager.
 * Each wrapper takes a preview string from the conversation's latest message, and the view holder
 * draws the portrait, a group-type tag and either the highlighted preview or a match count.
 * Clicking a row opens the conversation for a single match, or starts a message sub-search
 * otherwise.
 */
package cn.rongcloud.rce.kit.ui.searchx.modules;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.reference.ReferenceMessage;
import cn.rongcloud.rce.kit.ui.search.newSearch.ConversationMessageSearchModule;
import cn.rongcloud.rce.kit.ui.search.newSearch.MessageSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.SubSearchableModule;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.YundocMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Search module driven by the search manager through SimpleSearchModule; its rows are
 * ConversationSearchResultWrapper objects and every row uses the same layout and holder.
 */
public class ConversationSearchModule extends SimpleSearchModule<ConversationSearchModule.ConversationSearchResultWrapper> {
    /**
     * Holds the rows of the latest search; it is replaced at the start of every search and handed
     * to the search manager as the result.
     */
    ArrayList<ConversationSearchModule.ConversationSearchResultWrapper> modelList = new ArrayList<ConversationSearchModule.ConversationSearchResultWrapper>();

    @Override
    public void search(final String keyword) {
        // Each search fills its own list, so rows from a previous keyword never mix into the new result.
        final ArrayList<ConversationSearchModule.ConversationSearchResultWrapper> results = new ArrayList<ConversationSearchModule.ConversationSearchResultWrapper>();
        modelList = results;
        // Only these three conversation types are queried, and each one has its own lookup map in
        // the callback below.
        Conversation.ConversationType[] conversationTypes = new Conversation.ConversationType[3];
        conversationTypes[0] = Conversation.ConversationType.PRIVATE;
        conversationTypes[1] = Conversation.ConversationType.GROUP;
        conversationTypes[2] = Conversation.ConversationType.APP_PUBLIC_SERVICE;
        // Object names of the message kinds the search covers, passed to the library along with
        // the keyword.
        String[] objectNames = new String[6];
        objectNames[0] = "RC:TxtMsg";
        objectNames[1] = "RC:ImgTextMsg";
        objectNames[2] = "RC:FileMsg";
        objectNames[3] = "RCE:GrpNoticeNtfy";
        objectNames[4] = "RCE:ReferenceMsg";
        objectNames[5] = "RCD:yundoc";

        // Results arrive asynchronously, so completion is reported to the search manager only from
        // the callbacks, never from this method itself.
        IMTask.IMLibApi.searchConversations(keyword,
                conversationTypes,
                objectNames,
                new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                    @Override
                    public void onSuccess(List<SearchConversationResult> searchConversationResults) {
                        // Shadows the field with this search's own list, so a newer search that
                        // replaces the field never receives these rows.
                        final ArrayList<ConversationSearchModule.ConversationSearchResultWrapper> modelList = results;

                        // Each map goes from target id to wrapper for one conversation type, so
                        // lookup results can find the row to fill in; a repeated target id within
                        // one type keeps only the last wrapper in the map, while both wrappers
                        // stay in the list.
                        final HashMap<String, ConversationSearchModule.ConversationSearchResultWrapper> groupMap = new HashMap<String, ConversationSearchModule.ConversationSearchResultWrapper>();
                        final HashMap<String, ConversationSearchModule.ConversationSearchResultWrapper> privateMap = new HashMap<String, ConversationSearchModule.ConversationSearchResultWrapper>();
                        final HashMap<String, ConversationSearchModule.ConversationSearchResultWrapper> appMap = new HashMap<String, ConversationSearchModule.ConversationSearchResultWrapper>();
                        for (SearchConversationResult searchConversationResult : searchConversationResults) {
                            ConversationSearchModule.ConversationSearchResultWrapper wrapper = new ConversationSearchModule.ConversationSearchResultWrapper(keyword, searchConversationResult.getConversation(),
                                    searchConversationResult.getMatchCount());
                            if (searchConversationResult.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {
                                groupMap.put(searchConversationResult.getConversation().getTargetId(), wrapper);
                            } else if (searchConversationResult.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
                                privateMap.put(searchConversationResult.getConversation().getTargetId(), wrapper);
                            } else if (searchConversationResult.getConversation().getConversationType() == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
                                appMap.put(searchConversationResult.getConversation().getTargetId(), wrapper);
                            }
                            // Every result gets a row before any lookup runs; the lookups only add
                            // a name, portrait and group type to rows already in the list.
                            modelList.add(wrapper);
                        }
                        // With no rows, null is reported instead of an empty list and no lookups
                        // are started.
                        if (modelList.size() == 0) {
                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, null);

                        } else {
                            // The latch holds one count per lookup branch (groups, private users,
                            // public services), plus one for the robot when its id is among the
                            // private targets. Each branch counts down at once when it has nothing
                            // to look up, or else from its callback. For example, three private
                            // rows with no robot start the latch at 3; the empty group and
                            // public-service branches take off two, and the staff lookup takes the
                            // last.
                            CountDownLatch downLatch = null;
                            boolean hasRobot = privateMap.containsKey(FeatureConfigManager.getInstance().getFileTransferRobotId());
                            // One extra lookup is needed for the file transfer robot
                            if (hasRobot) {
                                downLatch = new CountDownLatch(4);
                            } else {
                                downLatch = new CountDownLatch(3);
                            }
                            final CountDownLatch finalDownLatch = downLatch;
                            // An empty map counts down at once so the latch can still reach zero
                            // without that lookup.
                            if (groupMap.isEmpty()) {
                                finalDownLatch.countDown();
                            } else {
                                // Group details come from the local database, and each returned
                                // group's name, portrait and group type are copied into the
                                // wrapper with that id.
                                GroupTask.getInstance().getGroupInfosFromDb(new ArrayList<String>(groupMap.keySet()), new Callback<List<GroupInfo>>() {

                                    @Override
                                    public void onSuccess(List<GroupInfo> groupInfos) {
                                        for (GroupInfo info : groupInfos) {
                                            ConversationSearchModule.ConversationSearchResultWrapper wrapper = groupMap.get(info.getId());
                                            wrapper.name = info.getName();
                                            wrapper.portraitUrl = info.getPortraitUrl();
                                            wrapper.groupType = info.getType();
                                        }
                                        finalDownLatch.countDown();

                                        if (finalDownLatch.getCount() == 0) {
                                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                        }
                                    }

                                    // A failed lookup still counts down so the search can
                                    // complete; the affected rows keep a null name and portrait.
                                    @Override
                                    public void onFail(RceErrorCode errorCode) {
                                        finalDownLatch.countDown();

                                        if (finalDownLatch.getCount() == 0) {
                                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                        }
                                    }


                                });
                            }
                            if (privateMap.isEmpty()) {
                                finalDownLatch.countDown();
                            } else {
                                // The robot gets its own lookup and latch slot, while the staff
                                // lookup below still runs for all private ids, including the
                                // robot's.
                                if (hasRobot) {

                                    UserTask.getInstance().getRobotUserInfo(FeatureConfigManager.getInstance().getFileTransferRobotId(), new SimpleResultCallback<UserBasicInfo>() {
                                        @Override
                                        public void onSuccessOnUiThread(UserBasicInfo userInfo) {
                                            // When the robot has no portrait URL, a default avatar
                                            // URI built from its name and id is stored in its
                                            // place.
                                            Uri portrait = TextUtils.isEmpty(userInfo.getPortraitUrl())
                                                    ? Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(userInfo.getName(),
                                                    userInfo.getId())) : Uri.parse(userInfo.getPortraitUrl());
                                            ConversationSearchModule.ConversationSearchResultWrapper item = privateMap.get(FeatureConfigManager.getInstance().getFileTransferRobotId());
                                            item.name = userInfo.getName();
                                            item.portraitUrl = portrait.toString();
                                            finalDownLatch.countDown();
                                            if (finalDownLatch.getCount() == 0) {
                                                searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                            }
                                        }

                                        @Override
                                        public void onFailOnUiThread(RceErrorCode errorCode) {
                                            super.onFailOnUiThread(errorCode);
                                            finalDownLatch.countDown();

                                            if (finalDownLatch.getCount() == 0) {
                                                searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                            }
                                        }
                                    });
                                }

                                // Staff records are fetched for every private target id, and the
                                // name and portrait of each are copied into the wrapper that
                                // matches the record's user id.
                                UserTask.getInstance().getStaffInfoList(new ArrayList<String>(privateMap.keySet()), new Callback<List<StaffInfo>>() {


                                    @Override
                                    public void onSuccess(List<StaffInfo> staffInfos) {
                                        for (StaffInfo info : staffInfos) {
                                            ConversationSearchModule.ConversationSearchResultWrapper wrapper = privateMap.get(info.getUserId());
                                            wrapper.name = info.getName();
                                            wrapper.portraitUrl = info.getPortraitUrl();
                                        }
                                        finalDownLatch.countDown();

                                        if (finalDownLatch.getCount() == 0) {
                                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                        }
                                    }

                                    @Override
                                    public void onFail(RceErrorCode errorCode) {

                                        finalDownLatch.countDown();
                                        if (finalDownLatch.getCount() == 0) {

                                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);

                                        }
                                    }
                                });

                            }
                            if (appMap.isEmpty()) {

                                finalDownLatch.countDown();
                            } else {
                                // Public service info is matched to wrappers by service id in the
                                // same way as groups and staff.
                                PublicServiceTask.getInstance().getPublicServiceInfoList(new ArrayList<String>(appMap.keySet()), new Callback<List<PublicServiceInfo>>() {
                                    @Override
                                    public void onSuccess(List<PublicServiceInfo> publicServiceInfos) {
                                        for (PublicServiceInfo info : publicServiceInfos) {
                                            ConversationSearchModule.ConversationSearchResultWrapper wrapper = appMap.get(info.getId());
                                            wrapper.name = info.getName();
                                            wrapper.portraitUrl = info.getPortraitUrl();
                                        }
                                        finalDownLatch.countDown();

                                        if (finalDownLatch.getCount() == 0) {
                                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                        }
                                    }

                                    @Override
                                    public void onFail(RceErrorCode errorCode) {
                                        finalDownLatch.countDown();

                                        if (finalDownLatch.getCount() == 0) {
                                            searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, modelList);
                                        }
                                    }
                                });
                            }
                        }


                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // The rows gathered so far are reported, which is this search's own
                        // empty list rather than null.
                        RLog.e("searchConversations onError, code = ", e.toString());
                        searchManager.onModuleSearchComplete(ConversationSearchModule.this, keyword, results);

                    }
                });

    }

    @Override
    public String getHint(Context context) {
        // The hint and the category title come from two separate string resources.
        return context.getResources().getString(R.string.rce_search_category_conversation);

    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_conversation_category);
    }

    @Override
    public int getPriority() {
        // Fixed priority value handed to the search manager for this module.
        return 600;
    }

    @Override
    public int getItemViewType(ConversationSearchModule.ConversationSearchResultWrapper item, int position) {
        return R.layout.rce_searchx_conversation_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<ConversationSearchModule.ConversationSearchResultWrapper> dataList) {
        // Every row uses the same holder type, with true passed through as the base holder's
        // useLatestApi flag.
        return new ConversationItemViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ConversationSearchModule.ConversationSearchResultWrapper item, boolean highlight) {
        ConversationSearchModule.ConversationItemViewHolder itemViewHolder = (ConversationItemViewHolder) holder;
        itemViewHolder.update(item);
    }

    @Override
    public int getTotalSearchResultCount(List<ConversationSearchModule.ConversationSearchResultWrapper> dataList) {
        // A null list, which is what is reported when nothing matched, counts as zero rows.
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public int getItemCount(List<ConversationSearchModule.ConversationSearchResultWrapper> dataList) {
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, ConversationSearchModule.ConversationSearchResultWrapper item) {
        // A single match opens the conversation directly at the conversation's sent time. More
        // matches start a sub-search over that conversation's messages with the same keyword.
        if (item.matchCount == 1) {
            IMTask.IMKitApi.startConversation(context, Conversation.ConversationType.setValue(item.type), item.id, item.name, item.msgSentTime);
        } else {
            // The sub-module is initialised with the search manager before it is passed to
            // startSubSearch.
            SubSearchableModule<MessageSearchModule.MessageSearchResultWrapper> mMessageSearchModule = new ConversationMessageSearchModule(context, item.conversation.getConversationType(), item.conversation.getTargetId(), item.name);
            mMessageSearchModule.onInit(searchManager, context);
            searchManager.startSubSearch(this, mMessageSearchModule, item.searchStr);
        }
    }

    /**
     * One result row. Identity, match count and preview are set at construction, while name,
     * portrait and group type are filled in later by the lookups in search. Those later fields
     * stay null when a lookup fails or returns nothing for this id.
     */
    public static class ConversationSearchResultWrapper {
        public String name;
        public int type;
        public Conversation conversation;
        public int matchCount;
        public String id;
        public long msgSentTime;
        public String portraitUrl;
        public String searchStr;
        /**
         * Preview text taken from the latest message; it stays null for message kinds that the
         * constructor does not handle.
         */
        public String matchStr;

        /**
         * Set only by the group lookup, so it is null for private and public-service rows, and
         * null hides the group tag.
         */
        public GroupInfo.GroupType groupType;

        public ConversationSearchResultWrapper(String keyword, Conversation conversation, int matchCount) {

            this.id = conversation.getTargetId();
            this.conversation = conversation;
            this.matchCount = matchCount;
            this.searchStr = keyword;
            // Holds the conversation type's int value; onItemClick turns it back into a type, and
            // the view holder compares it with GROUP to pick the portrait path.
            this.type = conversation.getConversationType().getValue();
            this.msgSentTime = conversation.getSentTime();


            // Only the latest message supplies the preview, and that is the text the view holder
            // highlights when matchCount is 1.
            MessageContent messageContent = conversation.getLatestMessage();

            if (messageContent instanceof TextMessage) {
                this.matchStr = ((TextMessage) messageContent).getContent();

            } else if (messageContent instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) messageContent;
                // File and cloud document previews share one file prefix, followed by the file
                // name or the document title.
                this.matchStr = RongContext.getInstance().getString(R.string.rce_search_file_prefix) + fileMessage.getName();

            } else if (messageContent instanceof YundocMessage) {
                YundocMessage yundocMessage = (YundocMessage) messageContent;
                this.matchStr = RongContext.getInstance().getString(R.string.rce_search_file_prefix) + yundocMessage.getTitle();

            } else if (messageContent instanceof RichContentMessage) {
                RichContentMessage richContentMessage = (RichContentMessage) messageContent;

                // Rich content joins title and content with a space and then adds its own prefix,
                // so title "A" with content "B" gives the prefix followed by "A B".
                this.matchStr = richContentMessage.getTitle() + " " + richContentMessage.getContent();
                this.matchStr = RongContext.getInstance().getString(R.string.rce_search_rich_content_prefix) + this.matchStr;

            } else if (messageContent instanceof GroupNoticeMessage) {
                GroupNoticeMessage groupNoticeMessage = (GroupNoticeMessage) messageContent;
                matchStr = groupNoticeMessage.getContent();
            }else if(messageContent instanceof ReferenceMessage){
                this.matchStr = ((ReferenceMessage)  messageContent).getEditSendText();
            }
        }
    }

    /**
     * Draws one conversation row: the portrait, an optional group tag, the title, and a detail
     * line that either highlights the keyword or shows the match count.
     */
    private static class ConversationItemViewHolder extends BaseResultItemViewHolder<ConversationSearchModule.ConversationSearchResultWrapper> {
        private TextView groupTypeTextView;

        public ConversationItemViewHolder(View itemView, boolean useLatestApi) {
            super(itemView, useLatestApi);
            groupTypeTextView = (TextView) itemView.findViewById(R.id.iv_group_type);
        }

        @Override
        public void update(ConversationSearchResultWrapper item) {
            setConversationPortraitUrl(item.id, item.name, item.portraitUrl,item.type, portrait);
            GroupInfo.GroupType groupType = item.groupType;
            // The tag becomes visible for DEPARTMENT, COMPANY and ALL group types, each with its
            // own label; CUSTOM and rows with no group type hide it.
            if (groupType != null && !groupType.equals(GroupInfo.GroupType.CUSTOM)) {
                groupTypeTextView.setVisibility(View.VISIBLE);
                if (groupType.equals(GroupInfo.GroupType.DEPARTMENT)) {
                    groupTypeTextView.setText(R.string.rce_group_tag_department);
                } else if (groupType.equals(GroupInfo.GroupType.COMPANY)) {
                    groupTypeTextView.setText(R.string.rce_group_tag_company);
                } else if (groupType.equals(GroupInfo.GroupType.ALL)) {
                    groupTypeTextView.setText(R.string.rce_group_tag_all);
                }
            } else {
                groupTypeTextView.setVisibility(View.GONE);
            }
            title.setText(item.name);

            // With one match, the preview is shown with the keyword highlighted. The keyword is
            // located case-insensitively, and startIndex is -1 when the preview does not contain
            // it.
            if (item.matchCount == 1) {
                RLog.d("resultItem.matchStr :", item.matchStr);
                int startIndex = item.matchStr.toLowerCase().indexOf(item.searchStr.toLowerCase());
                int endIndex = startIndex + item.searchStr.length();

                // linePartBefore runs from the start of the preview to the end of the keyword, and
                // linePartAfter from the keyword to the end; both stay empty when the keyword is
                // not found. For example, preview "hello world" with keyword "wor" gives
                // startIndex 6, endIndex 9, "hello wor" and "world".
                StringBuilder linePartBefore = new StringBuilder();
                StringBuilder linePartAfter = new StringBuilder();
                if (startIndex >= 0) {
                    linePartBefore.append(item.matchStr.substring(0, startIndex + item.searchStr.length()));
                    linePartAfter.append(item.matchStr.substring(startIndex, item.matchStr.length()));
                }


                TextPaint paint = detail.getPaint();
                float fullTextLength = paint.measureText(item.matchStr);
                Resources resources = RongContext.getInstance().getResources();
                // Horizontal space taken by the portrait and paddings of the item
                int fixWidth = resources.getDimensionPixelSize(R.dimen.rce_dimen_size_36) +
                        resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) +
                        resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) +
                        resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7) +
                        resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) +
                        resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7);

                // Usable width for the detail line: screen width minus the summed portrait and
                // padding dimensions.
                float capacity = getScreenWidth() - fixWidth;
                // If the whole preview overflows but the part from the keyword onward fits, the
                // text is ellipsized at its start so the keyword stays visible.
                if (fullTextLength > capacity && paint.measureText(linePartAfter.toString()) < capacity) {
                    detail.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
                    ((StyledTextView) detail).setTextAndStyle(item.matchStr, startIndex, endIndex);
                } else {
                    // Otherwise, when the keyword starts after index 11 and both parts overflow
                    // the width minus an ellipsis, the text is cut down. The cut text is "..."
                    // plus the 11 characters before the keyword plus the rest, and the highlight
                    // range is recomputed within it. A keyword at index 40 keeps characters 29 to
                    // 39 before it.
                    if (startIndex > 11 && (paint.measureText(linePartBefore.toString()) > capacity - paint.measureText("...") && paint.measureText(linePartAfter.toString()) > capacity - paint.measureText("..."))) {
                        String truncatedText = "..." + item.matchStr.substring(startIndex - 11, startIndex) + linePartAfter;
                        startIndex = truncatedText.toLowerCase().indexOf(item.searchStr.toLowerCase());
                        endIndex = startIndex + item.searchStr.length();
                        detail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        ((StyledTextView) detail).setTextAndStyle(truncatedText, startIndex, endIndex);
                    } else {
                        // All remaining cases show the full preview with an end ellipsis,
                        // highlighted from startIndex to endIndex.
                        detail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        ((StyledTextView) detail).setTextAndStyle(item.matchStr, startIndex, endIndex);
                    }
                }
            } else {
                // With several matches, the detail line shows the count through a formatted string
                // resource instead of a preview.
                detail.setText(RongContext.getInstance().getString(R.string.search_item_chat_records, item.matchCount));
            }
        }

        /**
         * Group rows take the group portrait path; every other conversation type is treated like a
         * user.
         */
        protected void setConversationPortraitUrl(final String id, final String name, final String portraitUrl,int type,final AsyncImageView portrait) {
            if (type == Conversation.ConversationType.GROUP.getValue()){
                setGroupPortraitUrl(id,portraitUrl,portrait);
            }else {
                setUserPortraitUrl(id,name,portraitUrl,portrait);
            }
        }

        protected void setUserPortraitUrl(final String id, final String name, final String portraitUrl, final AsyncImageView portrait) {
            // An empty URL gets a default avatar, generated asynchronously from the name and id
            // and set on the UI thread.
            if (TextUtils.isEmpty(portraitUrl)) {
                DefaultPortraitGenerate.generateDefaultAvatarAsync(name, id, new DefaultPortraitGenerate.PortraitResultCallback() {
                    @Override
                    public void onPortraitUriOnUiThread(String uri) {
                        portrait.setAvatar(Uri.parse(uri));
                    }
                });
            } else {
                portrait.setAvatar(Uri.parse(portraitUrl));
            }
        }

        protected void setGroupPortraitUrl(final String id, final String portraitUrl, final AsyncImageView portrait) {
            // When no group portrait exists for this URL, one is generated for the group id and
            // set once ready; otherwise the stored URL is shown.
            if (!GroupTask.getInstance().isGroupPortraitExist(portraitUrl)) {
                GroupTask.getInstance().generateAndRefreshGroupPortrait(id, new SimpleResultCallback<Uri>() {
                    @Override
                    public void onSuccessOnUiThread(Uri uri) {
                        portrait.setAvatar(uri);
                    }
                });
            } else {
                portrait.setAvatar(Uri.parse(portraitUrl));
            }
        }

        /**
         * Full display width in pixels, used as the base of the detail line's width budget.
         */
        protected int getScreenWidth() {
            DisplayMetrics dm = RongContext.getInstance().getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
    }
}
