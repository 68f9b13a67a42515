/*
 * Adds contact-card messaging to chat during task initialization. It builds a contact-card
 * extension module from three callbacks and stores it in ProviderConfig, then registers a forward
 * filter. The select provider opens a single-pick contact screen and returns its result to the
 * plugin. The info provider turns a target id into a one-element UserInfo list by one of three
 * routes: visitor, file transfer robot or staff. The click listener opens a detail screen for the
 * card's id. The forward filter rebuilds contact cards with the current user as sender and returns
 * null for any other content.
 */
package cn.rongcloud.rce.kit.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.kit.ui.contact.ContactCardSinglePickActivity;
import cn.rongcloud.rce.kit.ui.contact.RobotDetailActivity;
import cn.rongcloud.rce.kit.ui.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.ui.utils.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.contactcard.IContactCardClickListener;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.contactcard.IContactCardSelectListProvider;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactCardTask extends ITask {
    @Override
    protected void onInit(final Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        ContactCardExtensionModule contactCardExtensionModule = new ContactCardExtensionModule(new IContactCardSelectListProvider() {
            @Override
            public void onContactPluginClick(int requestCode, Fragment currentFragment, RongExtension extension, IPluginModule module) {
                // Starts the picker through the extension, so the chosen contact comes back to the
                // plugin module under the same request code.
                extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), ContactCardSinglePickActivity.class), requestCode, module);
            }
        }, new IContactCardInfoProvider() {
            @Override
            public void getContactAppointedInfoProvider(final String targetId, final String targetName, final String targetUrl, final IContactCardInfoCallback contactInfoCallback) {

                // A visitor gets a card built from the passed values with no lookup; an empty
                // portrait URL is replaced by a default avatar generated from the name and id.
                if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
                    // 游客情形
                    String portraitUrl = TextUtils.isEmpty(targetUrl) ? DefaultPortraitGenerate.generateDefaultAvatar(targetName, targetId) : targetUrl;
                    UserInfo userInfo = new UserInfo(targetId, targetName, Uri.parse(portraitUrl));
                    List<UserInfo> userList = new ArrayList<>();
                    userList.add(userInfo);
                    contactInfoCallback.getContactCardInfoCallback(userList);
                } else if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
                    //文件传输助手
                    UserTask.getInstance().getRobotUserInfo(targetId, new SimpleResultCallback<UserBasicInfo>() {
                        @Override
                        public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                            List<UserInfo> userList = new ArrayList<>();
                            userList.add(new UserInfo(targetId, context.getString(R.string.rce_file_transfer),
                                    Uri.parse(TextUtils.isEmpty(userBasicInfo.getPortraitUrl()) ? "drawable://" + R.drawable.common_file_robot :
                                            userBasicInfo.getPortraitUrl())));
                            contactInfoCallback.getContactCardInfoCallback(userList);
                        }
                    });
                } else {
                    // 员工情形
                    UserTask.getInstance().getStaffInfo(targetId, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            // A missing staff record is passed on as a null list rather than an
                            // empty one, so the module's callback receives null.
                            if (staffInfo != null) {
                                // A non-empty alias takes precedence; with an empty alias the
                                // staff name is shown.
                                String name = TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getName() : staffInfo.getAlias();
                                String portraitUrl = DefaultPortraitGenerate.generateDefaultAvatar(staffInfo);
                                // The card id comes from the staff record, not from targetId.
                                UserInfo userInfo = new UserInfo(staffInfo.getUserId(), name, Uri.parse(portraitUrl));
                                List<UserInfo> userList = new ArrayList<>();
                                userList.add(userInfo);
                                contactInfoCallback.getContactCardInfoCallback(userList);
                            } else {
                                contactInfoCallback.getContactCardInfoCallback(null);
                            }
                        }
                    });
                }
            }

            // Left empty, so the callback passed here is never invoked.
            @Override
            public void getContactAllInfoProvider(IContactCardInfoCallback contactInfoCallback) {
            }
        }, new IContactCardClickListener() {
            @Override
            public void onContactCardClick(View view, ContactMessage message) {
                // Cards without an id are ignored and open nothing.
                if (TextUtils.isEmpty(message.getId()))
                    return;

                //检查是否是文件传输助手
                String fileTransferId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                // The null check covers a missing robot id; on a match, the robot detail screen
                // opens with only the id.
                if (fileTransferId != null && fileTransferId.equals(message.getId())) {
                    Intent intent = new Intent(view.getContext(), RobotDetailActivity.class);
                    intent.putExtra(Const.USER_ID, fileTransferId);
                    view.getContext().startActivity(intent);
                } else {
                    //朋友
                    Intent intent = new Intent();
                    intent.putExtra(Const.PORTRAIT, message.getImgUrl());
                    intent.putExtra(Const.USER_ID, message.getId());
                    if (message.getId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                        intent.setClass(view.getContext(), UserDetailActivity.class);
                    } else {
                        // For other ids, the user detail screen also receives the card's name, and
                        // FROM_FRIEND is set to false.
                        intent.setClass(view.getContext(), UserDetailActivity.class);
                        intent.putExtra(Const.USER_NAME, message.getName())
                                .putExtra(Const.FROM_FRIEND, false);
                    }
                    view.getContext().startActivity(intent);
                }

            }
        });

        ProviderConfig.setContactCardExtensionModule(contactCardExtensionModule);

        ProviderConfig.setForwardActionListeners(new ProviderConfig.ForwardActionListener() {


            @Override
            public Message onFilterMessage(UIMessage uiMessage) {

                // Only contact cards are converted; returning null tells the caller this filter
                // produced no message for that content.
                if (uiMessage.getContent() instanceof ContactMessage){
                    ContactMessage message = (ContactMessage) uiMessage.getContent();
                    // The card's sender is overwritten with the current user before wrapping, and
                    // the existing content object is changed rather than a new one built.
                    message.setSendUserId(RongIM.getInstance().getCurrentUserId());
                    // The new Message keeps the original conversation's target id and type.
                    return Message.obtain(uiMessage.getTargetId(),uiMessage.getConversationType(),message);
                }else {
                    return null;
                }
            }
        });
    }
}
