/*
 * Lets the user share a web link, taken from the launching intent's text, into an existing private
 * or group conversation. On view creation it extracts the first URL and starts a LinkPreviewTask
 * that fills the preview fields. It loads conversations once the IM connection is CONNECTED,
 * either at once or through onChanged after a cached login. Each conversation's title and portrait
 * come from the IM kit cache, falling back to the user and group tasks, and are patched into the
 * adapter. Tapping a row opens a confirmation dialog that sends an optional text note and a
 * RichContentMessage, closing the activity on success.
 */
package cn.rongcloud.rce.kit.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.share.linktask.Callback;
import cn.rongcloud.rce.kit.share.linktask.LinkPreviewTask;
import cn.rongcloud.rce.kit.share.model.Link;
import cn.rongcloud.rce.kit.ui.widget.LoadingDialog;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ShareListFragment extends Fragment implements IMTask.ConnectStateObserver {

    private static final String TAG = "ShareListFragment";

    /**
     * First URL matched in the shared text; it stays null if the extras are missing or no match is
     * found.
     */
    private String link;

    private LoadingDialog dialog;
    private ShareAdapter adapter;
    private LinearLayout noResultLayout;
    /**
     * Starts empty and is handed to the adapter; initListView later replaces it with the loaded
     * list, which the click handler indexes by position.
     */
    private List<Conversation> conversationList = new ArrayList<>();

    /**
     * This field and the three link fields below are set by LinkPreviewTask on success and stay
     * null until then, so the share dialog shows whatever has arrived by the time a row is tapped.
     */
    private String description;

    private String linkUrl;
    private String linkImage;
    private String linkTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_conversation_list_extension, container, false);
        noResultLayout = (LinearLayout) view.findViewById(R.id.rc_conversation_list_empty_layout);
        // A single loading dialog is shared: it is shown after setup and dismissed by the preview
        // callbacks and by the conversation load.
        dialog = LoadingDialog.create(getActivity());

        // Registered before the connection check so that a change to CONNECTED after
        // loginWithCache reaches onChanged; onDestroy removes it.
        IMTask.getInstance().addConnectStateObserver(this);

        try {
            // Missing intent extras surface as a NullPointerException, which is caught and logged,
            // leaving link null.
            String shareData = (String) getActivity().getIntent().getExtras().get(Intent.EXTRA_TEXT);
            Matcher m = Patterns.WEB_URL.matcher(shareData);
            if (m.find()) {
                link = m.group(0);
            }
        } catch (NullPointerException e) {
            RceLog.e(TAG, "shared link is empty");
            e.printStackTrace();
        }
        // Without a URL there is nothing to share, so the user is told and the activity is
        // finished.
        if (TextUtils.isEmpty(link)) {
            Toast.makeText(getActivity(), "shared link is empty", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }

        LinkPreviewTask linkPreviewTask = new LinkPreviewTask(getActivity(), link, new Callback() {

            @Override
            public void onSuccess(Link link) {
                dialog.dismiss();

                linkImage = link.getImage();
                description = link.getDescription();
                linkTitle = link.getTitle();
                linkUrl = link.getUrl();
            }

            @Override
            public void onFailed() {
                dialog.dismiss();
            }

            @Override
            public void onMalformedUrl() {

            }
        });
        linkPreviewTask.start();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rce_share_rv);
        adapter = new ShareAdapter(conversationList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Each tap builds a new dialog whose contents come from the preview fields as they
                // stand at that moment.
                final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
                dlg.show();
                // Clearing these flags after show lets the dialog's EditText receive focus and the
                // soft keyboard, which SOFT_INPUT_STATE_VISIBLE then asks to open.
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                final Window window = dlg.getWindow();
                // Replaces the dialog's default content with the share layout; the views below are
                // looked up from it.
                window.setContentView(R.layout.rce_share_dialog);
                Button okButton = (Button) window.findViewById(R.id.share_ok);
                Button cancelButton = (Button) window.findViewById(R.id.share_cancel);
                TextView content = (TextView) window.findViewById(R.id.share_cotent);
                TextView from = (TextView) window.findViewById(R.id.share_from);
                ImageView imgIco = (ImageView) window.findViewById(R.id.share_image);
                TextView title = (TextView) window.findViewById(R.id.share_title);

                content.setText(description);
                from.setText(linkUrl);
                ImageLoader.getInstance().displayImage(linkImage, imgIco);
                // An empty title hides the title view instead of showing a blank line.
                if (TextUtils.isEmpty(linkTitle)) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(linkTitle);
                }


                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up at confirm time from the fragment's list, which initListView
                        // made the same list the adapter displays.
                        Conversation conversation = conversationList.get(position);

                        // The optional note is sent first as its own TextMessage; an empty note
                        // sends nothing.
                        String say = ((EditText) window.findViewById(R.id.share_say)).getText().toString();
                        if (!TextUtils.isEmpty(say)) {
                            sendRemindMessage(conversation.getConversationType(), conversation.getTargetId(), say);
                        }

                        // A null title or description becomes an empty string; the image URL is
                        // passed as is, and the link URL is the one matched from the intent, not
                        // the preview's linkUrl.
                        String sharedTitle = TextUtils.isEmpty(linkTitle) ? "" : linkTitle;
                        String sharedShortContent = TextUtils.isEmpty(description) ? "" : description;
                        String sharedImageURL = linkImage;
                        sendShareMessage(conversation.getConversationType(), conversation.getTargetId(),
                                RichContentMessage.obtain(sharedTitle, sharedShortContent, sharedImageURL, link));

                        // The dialog closes at once; the send result is reported later by toasts
                        // in sendShareMessage.
                        dlg.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        dialog.show();
        // Loads now if already connected; otherwise it starts a cached login and relies on
        // onChanged to load once the status becomes CONNECTED.
        if (IMTask.IMKitApi.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            initListView();
        } else {
            AuthTask.getInstance().loginWithCache();
        }

        return view;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        // Only CONNECTED triggers a load, and each later transition back to CONNECTED loads the
        // list again.
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            initListView();
        }
    }

    private void initListView() {
        // Requests only private and group conversations; a null or empty result shows the
        // empty-state layout and leaves the current list untouched, while onError only logs.
        IMTask.IMKitApi.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                                @Override
                                                public void onSuccess(List<Conversation> conversationList) {
                                                    if (null == conversationList || conversationList.size() == 0) {
                                                        noResultLayout.setVisibility(View.VISIBLE);
                                                        dialog.dismiss();
                                                        return;
                                                    }
                                                    noResultLayout.setVisibility(View.GONE);
                                                    ShareListFragment.this.conversationList = conversationList;
                                                    adapter.refresh(conversationList);

                                                    // Each conversation's display info is resolved on
                                                    // its own, and results may arrive later and patch
                                                    // rows one at a time through refreshItem.
                                                    for (final Conversation conversation : conversationList) {
                                                        getConversationInfoByKit(conversation, new OnRefreshListener() {
                                                            @Override
                                                            public void done(Conversation conversation) {
                                                                adapter.refreshItem(conversation);
                                                            }
                                                        });
                                                    }
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode e) {
                                                    RceLog.e(TAG, "getConversationList was failed with error code:" + e);
                                                }
                                            }, Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.GROUP);
    }

    /**
     * Resolves a private conversation from its staff record and any other type from its group
     * record; only success is handled here, so on failure the row keeps its current title and
     * portrait.
     */
    private void getConversationInfo(final Conversation conversation, final OnRefreshListener onRefreshListener) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserTask.getInstance().getStaffInfo(conversation.getTargetId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    conversation.setConversationTitle(staffInfo.getName());
                    conversation.setPortraitUrl(staffInfo.getPortraitUrl());
                    onRefreshListener.done(conversation);
                }
            });
        } else {
            GroupTask.getInstance().getGroupInfo(conversation.getTargetId(), new SimpleResultCallback<GroupInfo>() {
                @Override
                public void onSuccessOnUiThread(final GroupInfo groupInfo) {
                    // A group with a non-empty portrait URL is used as is; otherwise a portrait is
                    // generated through GroupTask and its URI stored as a string before the row is
                    // refreshed.
                    if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getPortraitUrl())) {
                        conversation.setConversationTitle(groupInfo.getName());
                        conversation.setPortraitUrl(groupInfo.getPortraitUrl());
                        onRefreshListener.done(conversation);
                    } else {
                        GroupTask.getInstance().generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
                            @Override
                            public void onSuccessOnUiThread(Uri uri) {
                                conversation.setPortraitUrl(String.valueOf(uri));
                                conversation.setConversationTitle(groupInfo.getName());
                                onRefreshListener.done(conversation);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Prefers the IM kit's cached UserInfo or Group and falls back to getConversationInfo when the
     * entry is missing or lacks a portrait or a name.
     */
    private void getConversationInfoByKit(final Conversation conversation, final OnRefreshListener onRefreshListener) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            // A cached entry with a null portrait URI is treated as lacking a portrait.
            if (userInfo == null || userInfo.getPortraitUri() == null || TextUtils.isEmpty(userInfo.getPortraitUri().toString()) || TextUtils.isEmpty(userInfo.getName())) {
                getConversationInfo(conversation, onRefreshListener);
            } else {
                conversation.setConversationTitle(userInfo.getName());
                conversation.setPortraitUrl(String.valueOf(userInfo.getPortraitUri()));
                onRefreshListener.done(conversation);
            }
        } else {
            // Any non-private type takes this branch; since the list query asks only for private
            // and group conversations, this means groups.
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (groupInfo == null || groupInfo.getPortraitUri() == null || TextUtils.isEmpty(groupInfo.getPortraitUri().toString()) || TextUtils.isEmpty(groupInfo.getName())) {
                getConversationInfo(conversation, onRefreshListener);
            } else {
                conversation.setConversationTitle(groupInfo.getName());
                conversation.setPortraitUrl(String.valueOf(groupInfo.getPortraitUri()));
                onRefreshListener.done(conversation);
            }
        }
    }

    private void sendRemindMessage(Conversation.ConversationType type, String targetId, String say) {
        TextMessage remindMsg = TextMessage.obtain(say);
        // Sent with no push content, push data or callback, so its outcome is not reported to the
        // user.
        RongIM.getInstance().sendMessage(type, targetId, remindMsg, null, null, null);
    }

    private void sendShareMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        // Both outcomes show a toast, but only success finishes the activity, so after an error
        // the user stays on the list.
        RongIM.getInstance().sendMessage(type, targetId, content, null, null, new RongIMClient.SendMessageCallback() {

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getActivity(), R.string.rce_share_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Integer integer) {
                Toast.makeText(getActivity(), R.string.rce_share_success, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }

    /**
     * Receives a conversation whose title and portrait have just been filled in, so the adapter
     * can redraw its row.
     */
    interface OnRefreshListener {
        void done(Conversation conversation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters so IMTask stops calling onChanged on a destroyed fragment.
        IMTask.getInstance().removeConnectStateObserver(this);
    }
}
