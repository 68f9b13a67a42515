/*
 * Searches the messages of one conversation for a keyword and shows each hit as a row with the
 * sender's portrait, name, time and a highlighted excerpt. search asks the IM library for matches,
 * collects the distinct sender ids, and loads their staff records. It then builds one wrapper per
 * message holding a plain-text form of the message content and passes the list to the shared
 * search manager. The inner view holder binds each wrapper and trims long text around the keyword.
 * A tap opens the conversation with the hit's send time. The type, id and context must be set
 * before searching, since both search and rendering read them.
 */
package cn.rongcloud.rce.kit.ui.search.newSearch;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.reference.ReferenceMessage;
import cn.rongcloud.rce.kit.ui.searchx.BackStackManager;
import cn.rongcloud.rce.kit.ui.searchx.common.StyledTextView;
import cn.rongcloud.rce.kit.ui.searchx.modules.SimpleSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.rce.kit.ui.utils.RceDateUtils;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.YundocMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each result is one MessageSearchResultWrapper per matched message. The conversation fields are
 * filled through setters rather than a constructor, so subclasses can configure them.
 */
public class MessageSearchModule extends SimpleSearchModule<MessageSearchModule.MessageSearchResultWrapper> {
    private Conversation.ConversationType conversationType;
    private String conversationId;
    /**
     * Used to load string resources while building excerpts, and colors and dimensions while
     * binding rows. A null value here fails as soon as a non-text hit is flattened.
     */
    private Context context;
    /**
     * Protected so a subclass can return it as its title. It is also passed to startConversation
     * on click.
     */
    protected String conversationTitle;

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    @Override
    public String getHint(Context context) {
        return context.getResources().getString(R.string.rce_search);
    }


    @Override
    public void search(final String keyword) {
        // The call is asynchronous. Results arrive in onSuccess below, which reports to
        // searchManager once the staff lookup has finished.
        IMTask.IMLibApi.searchMessages(conversationType, conversationId, keyword, 0, 0,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(final List<Message> messages) {
                        // With no hits, the raw list, which may be null, goes straight to the
                        // manager and the staff lookup is skipped.
                        if (messages == null || messages.isEmpty()) {
                            searchManager.onModuleSearchComplete(MessageSearchModule.this, keyword, messages);
                            return;
                        }

                        // A set gives one lookup entry per sender. For example, ten messages from
                        // two people produce a list of two ids.
                        Set<String> userIds = new HashSet<>();
                        for (Message message : messages) {
                            userIds.add(message.getSenderUserId());
                        }

                        List<String> staffIds = new ArrayList<>(userIds);
                        // This is the second asynchronous step. Wrappers are built only after
                        // staff records arrive, and they keep the order of the original messages.
                        UserTask.getInstance().getStaffInfoList(staffIds, new Callback<List<StaffInfo>>() {

                            @Override
                            public void onSuccess(final List<StaffInfo> staffInfoList) {
                                List<MessageSearchResultWrapper> messageSearchResultWrapper = new ArrayList<>();
                                StaffInfo user;
                                for (Message message : messages) {
                                    MessageSearchResultWrapper wrapper = new MessageSearchResultWrapper();
                                    wrapper.sendTime = message.getSentTime();
                                    wrapper.keyword = keyword;
                                    // The name starts as the user id and is replaced only when a
                                    // matching staff record is found below, so a row still shows
                                    // something if the lookup has no match.
                                    wrapper.senderName = message.getSenderUserId();
                                    wrapper.senderId = message.getSenderUserId();

                                    // Each known content type is flattened to the text that update
                                    // searches for the keyword. Files and cloud documents get a
                                    // prefix from a string resource before their name or title.
                                    if (message.getContent() instanceof TextMessage) {
                                        wrapper.messageContent = ((TextMessage) message.getContent()).getContent();
                                    } else if (message.getContent() instanceof FileMessage) {
                                        FileMessage fileMessage = (FileMessage) message.getContent();
                                        wrapper.messageContent =  context.getString(R.string.rce_search_file_prefix) + fileMessage.getName();
                                    } else if (message.getContent() instanceof YundocMessage) {
                                        YundocMessage yundocMessage = (YundocMessage) message.getContent();
                                        wrapper.messageContent =  context.getString(R.string.rce_search_file_prefix) + yundocMessage.getTitle();
                                    } else if (message.getContent() instanceof RichContentMessage) {
                                        RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
                                        // The title and the brief content are joined with a single
                                        // space.
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(richContentMessage.getTitle());
                                        sb.append(" ");
                                        String briefContent = richContentMessage.getContent();
                                        sb.append(briefContent);
                                        wrapper.messageContent = sb.toString();

                                    } else if (message.getContent() instanceof GroupNoticeMessage) {
                                        GroupNoticeMessage groupNoticeMessage = (GroupNoticeMessage) message.getContent();
                                        // The notice text follows the group-notice label and a
                                        // colon.
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(context.getString(R.string.rce_group_notice));
                                        sb.append(":");
                                        String briefContent = groupNoticeMessage.getContent();
                                        sb.append(briefContent);
                                        wrapper.messageContent = sb.toString();
                                    } else if (message.getContent() instanceof ReferenceMessage) {
                                        ReferenceMessage referenceMessage = (ReferenceMessage) message.getContent();
                                        // Quoted messages contribute only the text written when
                                        // quoting.
                                        wrapper.messageContent = referenceMessage.getEditSendText();
                                    } else {
                                        // Unknown content types become an empty string, so later
                                        // string calls in update never receive null.
                                        wrapper.messageContent = "";
                                    }


                                    // This is a linear scan per message. The first staff record
                                    // whose user id equals the sender supplies the name and
                                    // portrait URL.
                                    for (StaffInfo staffInfo : staffInfoList) {
                                        if (message.getSenderUserId().equals(staffInfo.getUserId())) {
                                            user = staffInfo;
                                            wrapper.senderName = user.getName();
                                            wrapper.senderPortrait = user.getPortraitUrl();
                                            break;
                                        }
                                    }
                                    messageSearchResultWrapper.add(wrapper);
                                }


                                // Reported once, after every message has been turned into a
                                // wrapper.
                                searchManager.onModuleSearchComplete(MessageSearchModule.this, keyword, messageSearchResultWrapper);
                            }

                            @Override
                            public void onFail(RceErrorCode errorCode) {
                                // A failed staff lookup reuses the success path with no staff
                                // records. Results still appear, with user ids as names and no
                                // portrait URL, so default portraits are generated.
                                onSuccess(new ArrayList<StaffInfo>());
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_conversation_category);
    }

    @Override
    public int getItemViewType(MessageSearchResultWrapper messageSearchResultWrapper, int position) {
        // Every result uses the same layout, and the layout resource id doubles as the view type.
        return R.layout.rce_searchx_message_result_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int position, List<MessageSearchResultWrapper> lastUseResults) {
        // Every row is created with the horizontal flag set to true, regardless of position.
        return new MessageItemViewHolder(view, true);
    }

    @Override
    public int getTotalSearchResultCount(List<MessageSearchResultWrapper> lastUseResults) {
        return lastUseResults.size();
    }

    @Override
    public int getItemCount(List<MessageSearchResultWrapper> lastUseResults) {
        // A null result list counts as zero rows.
        return lastUseResults == null ? 0 : lastUseResults.size();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, MessageSearchResultWrapper data, boolean lastItemInModule) {
        ((MessageItemViewHolder) holder).update(data);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, MessageSearchResultWrapper data) {
        // Opens the searched conversation, passing the hit's send time along with the stored type,
        // id and title.
        IMTask.IMKitApi.startConversation(context, conversationType, conversationId, conversationTitle, data.sendTime);
    }

    /**
     * Binds one wrapper to a result row. It reads the outer module's context for colors,
     * dimensions and date formatting.
     */
    private class MessageItemViewHolder extends BaseResultItemViewHolder<MessageSearchResultWrapper> {
        /**
         * Holds the formatted send time. It is looked up once here because the base holder does
         * not provide it.
         */
        private TextView timeTextView;

        public MessageItemViewHolder(View rootView, boolean horizontal) {
            super(rootView, horizontal);
            timeTextView = (TextView) rootView.findViewById(R.id.rce_time);
        }

        @Override
        public void update(final MessageSearchResultWrapper result) {
            ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight));

            //portrait
            setUserPortraitUrl(result.senderId, result.senderName, result.senderPortrait, portrait);

            //name
            title.setText(result.senderName);

            //time
            String timeStr = RceDateUtils.getConversationListFormatDate(result.sendTime, context);
            timeTextView.setText(timeStr);

            //detail
            String messageContent = result.messageContent;
            // This is a case-insensitive match, and only the first occurrence is used. For
            // example, keyword "ab" in "xAbc" gives start 1 and end 3.
            int start = messageContent.toLowerCase().indexOf(result.keyword.toLowerCase());
            int end = start + result.keyword.length();

            String preKeyWord = "";
            String posKeyWord = "";
            // The text is split only when the keyword is not at the very start. Otherwise both
            // parts stay empty and measure as zero width.
            if (start >= 1){
                // preKeyWord runs from the beginning through the end of the keyword, and
                // posKeyWord runs from the keyword to the end of the text. For "xAbc" with "ab",
                // this gives "xAb" and "Abc".
                preKeyWord = result.messageContent.substring(0,start + result.keyword.length());
                posKeyWord = result.messageContent.substring(start,result.messageContent.length());
            }
            TextPaint textPaint = detail.getPaint();
            float messageContentLength = textPaint.measureText(result.messageContent);
            Resources resources = context.getResources();
            // The sum of five fixed dimensions is subtracted from the screen width below to
            // approximate the width left for the excerpt.
            int padding = resources.getDimensionPixelSize(R.dimen.rce_dimen_size_36)
                    + resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14) * 2
                    + resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7)
                    + resources.getDimensionPixelSize(R.dimen.rce_dimen_size_14)
                    + resources.getDimensionPixelSize(R.dimen.rce_dimen_size_7);
            float messageWidth = RongUtils.getScreenWidth() - padding;
            // Only text wider than that width is trimmed. Shorter text is shown whole with the
            // keyword range styled.
            if (messageContentLength > messageWidth){
                float preKeyWordLength = textPaint.measureText(preKeyWord);
                float posKeyWordLength = textPaint.measureText(posKeyWord);
                // This is the width left after reserving room for two ellipses. Each side of the
                // keyword is compared with this value minus a fixed 100 pixels.
                float halfMessageWidth = messageWidth - (textPaint.measureText("...") * 2);
                // When both sides are too long, show three characters around the keyword framed by
                // ellipses; the highlight then starts after the leading "..." plus up to three
                // characters before it. Example: keyword "ab" gives highlight 6 to 8.
                if (preKeyWordLength > halfMessageWidth - 100 && posKeyWordLength > halfMessageWidth - 100){
                    int leading = Math.min(start, 3);
                    start = start - leading;
                    end = end +3;
                    messageContent = "..." + result.messageContent.substring(start,end) + "...";
                    ((StyledTextView) detail).setTextAndStyle(messageContent, 3 + leading, 3 + leading + result.keyword.length());
                } else if (textPaint.measureText(preKeyWord) <= halfMessageWidth - 100){
                    // The text before the keyword is short enough, so the end is truncated and the
                    // beginning stays visible.
                    detail.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    ((StyledTextView) detail).setTextAndStyle(result.messageContent, start, end);
                }else if (textPaint.measureText(posKeyWord) <= halfMessageWidth - 100){
                    // The text after the keyword is short enough, so the start is truncated and
                    // the keyword stays visible along with the tail.
                    detail.setEllipsize(TextUtils.TruncateAt.valueOf("START"));
                    ((StyledTextView) detail).setTextAndStyle(result.messageContent, start, end);
                }else {
                    ((StyledTextView) detail).setTextAndStyle(result.messageContent, start, end);
                }
            }else {

                ((StyledTextView) detail).setTextAndStyle(result.messageContent, start, end);
            }
        }
        /**
         * 设置发送者头像,没有头像地址时生成默认头像
         *
         * @param senderId UserId
         * @param staffName staffName
         * @param senderPortrait portraitUrl
         */
        protected void setUserPortraitUrl(String senderId, String staffName, String senderPortrait, final io.rong.imkit.widget.AsyncImageView to) {
            if (TextUtils.isEmpty(senderPortrait)) {
                // The default avatar is built asynchronously from the name and id. Its callback
                // sets the image on the UI thread after this method has returned.
                DefaultPortraitGenerate.generateDefaultAvatarAsync(staffName, senderId,
                        new DefaultPortraitGenerate.PortraitResultCallback() {
                            @Override
                            public void onPortraitUriOnUiThread(String uri) {
                                to.setAvatar(Uri.parse(uri));
                            }
                        });
            } else {
                // An existing URL is applied at once, with no generation step.
                to.setAvatar(Uri.parse(senderPortrait));
            }
        }
    }


    /**
     * Holds one search hit. The fields are package-private, are filled only inside search, and are
     * all read by update and onItemClick.
     */
    public static class MessageSearchResultWrapper {
        /**
         * 消息发送时间
         */
        long sendTime;
        /**
         * 搜索关键字
         */
        String keyword;
        /**
         * 搜索关键字所在内容
         */
        String messageContent;

        /**
         * 发送者名称
         */
        String senderName;

        /**
         * 发送者头像Url
         */
        String senderPortrait;

        /**
         * 发送者Id
         */
        String senderId;
    }

}
