package com.evletix.yxtp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.rongcloud.rce.kit.ActivityLifecycleManager;
import cn.rongcloud.rce.kit.Event;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.badge.BadgeHandler;
import cn.rongcloud.rce.kit.config.NotificationModule;
import cn.rongcloud.rce.kit.ui.call.TxCallManager;
import cn.rongcloud.rce.kit.ui.chat.ChatsFragment;
import cn.rongcloud.rce.kit.ui.contactx.portal.BaseContactFragment;
import cn.rongcloud.rce.kit.ui.contactx.portal.ContactFragment;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.event.AppLifeCycleEvent;
import com.evletix.base.receiver.NetBroadcastReceiver;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.CommonTabLayout;
import com.evletix.base.util.LanguageUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ScreenShotListenUtil;
import com.evletix.qrcode.utils.PermissionListener;
import com.evletix.qrcode.utils.PermissionUtil;
import com.evletix.share.manager.ShareManager;
import com.evletix.yxtp.PubConstant;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.TpAdManager;
import com.evletix.yxtp.db.manager.YundocFileUploadManager;
import com.evletix.yxtp.engine.EmailEngine;
import com.evletix.yxtp.engine.LockEngine;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.LoginEngine;
import com.evletix.yxtp.engine.MainTabEngine;
import com.evletix.yxtp.engine.ScheduleEngine;
import com.evletix.yxtp.engine.ScreenShotEngine;
import com.evletix.yxtp.engine.WorkEngine;
import com.evletix.yxtp.event.CheckVersionEvent;
import com.evletix.yxtp.event.EmailEvent;
import com.evletix.yxtp.event.KickedEvent;
import com.evletix.yxtp.event.LayoutEvent;
import com.evletix.yxtp.event.MainTabEvent;
import com.evletix.yxtp.event.PushEvent;
import com.evletix.yxtp.event.ScheduleEvent;
import com.evletix.yxtp.event.WebEvent;
import com.evletix.yxtp.fragment.ChatsContactFragment;
import com.evletix.yxtp.net.CheckVersionRes;
import com.evletix.yxtp.receiver.SystemLocaleChangeReceiver;
import com.evletix.yxtp.util.LazyRunUtil;
import com.evletix.yxtp.util.SensorsUtil;
import com.evletix.yxtp.util.VipUtil;
import com.evletix.yxtp.widget.UpdateDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录后的主窗口
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    private static final int PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE = 200;

    @BindView(R.id.tab_mian_select)
    CommonTabLayout tab;
    @BindView(R.id.fl_main_fragement)
    View vContent;

    private int tabPos = 0;
    private List<Fragment> listFragment;
    private ArrayList<CommonTabLayout.CustomTabEntity> listTab;
    private int chatPos;
    private int contactPos;
    private IUnReadMessageObserver iUnReadMessageObserver;
    private int friendRequestCount;
    private NetBroadcastReceiver netBroadcastReceiver;
    private SystemLocaleChangeReceiver localeReceiver;
    private ScreenShotListenUtil screenShotListenUtil;
    private static boolean isLocaleChange = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        initFragment();
        initTab();

        checkVersion();

        initNetConnect();

        initLocalReceiver();

        initScreenShotListener();

        ScheduleEngine.init(getContext());
        TpAdManager.getInstance(this).getAdvertList();
        YundocFileUploadManager.getInstance(this).init(this);

        SensorsUtil.getInstance().addHeatMapActivity(MainActivity.class);

        loginEmail();

        VipUtil.initData(getContext());

        TxCallManager.getInstance().init(getContext());

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imLogined(Event.LoginSuccessEvent loginSuccessEvent) {
        if (WorkEngine.LoadStatus.success == WorkEngine.getAllRequestStatus()) {
            doShare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newVersionEventBus(CheckVersionEvent.NewVersionEvent newVersionEvent) {
        tab.showDot(listTab.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMsg(PushEvent.NewMsg newMsg) {
        if ("refreshLayout".equals(newMsg.getType())) {
            LazyRunUtil.get(getContext()).run("MainActivity.refreshLayout", new Runnable() {
                @Override
                public void run() {
                    WorkEngine.start(getContext());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appBackground(AppLifeCycleEvent.AppBackgroundEvent appBackgroundEvent) {
        LockEngine.appBackground(this);

        SharedPrefsHelper.put("isAppBackground", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appForeground(AppLifeCycleEvent.AppForegroundEvent appForegroundEvent) {
        if (LockEngine.needShowLockView()) {
            LockEngine.showLockView(getContext());
        }
        checkLanguage();

        SharedPrefsHelper.put("isAppBackground", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageSend(io.rong.imkit.model.Event.MessageSendEvent messageSendEvent) {
        try {
            JSONObject properties = new JSONObject();
            Message.SentStatus sentStatus = messageSendEvent.getSentStatus();
            if (Message.SentStatus.SENT.getValue() == sentStatus.getValue()) {
                properties.put("status", "succeed");
            } else {
                properties.put("status", "failed");
            }
            SensorsUtil.getInstance().track("MsgSend", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kicked(KickedEvent loginFailEvent) {
        kicked(loginFailEvent.getKickedMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newVersionEventBus(LayoutEvent.LayoutUpdateEvent layoutUpdateEvent) {
        if (WorkEngine.LoadStatus.success == WorkEngine.getAllRequestStatus()) {
            doShare();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void entranceControl(EmailEvent.EntranceControlEvent emailEvent) {
        EmailEngine.setLoginCheckValue("entranceReady", true);
        EmailEngine.start(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void emailLogin(EmailEvent.LoginEvent emailEvent) {
        loginEmail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void runSchedule(ScheduleEvent.Run event) {
        if (EmailEngine.newestTask.hashCode() == event.getTaskCode()) {
            EmailEngine.getNewestEmailList(getContext());
        } else if (EmailEngine.historyTask.hashCode() == event.getTaskCode()) {
            EmailEngine.getHistoryEmailList(getContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        RongIM.getInstance().removeUnReadMessageCountChangedObserver(iUnReadMessageObserver);
        RongMentionManager.getInstance().setGroupMembersProvider(null);

        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        if (localeReceiver != null) {
            unregisterReceiver(localeReceiver);
        }
        if (screenShotListenUtil != null) {
            screenShotListenUtil.stopListen();
        }

        ScheduleEngine.destroy();
    }

    private void onTabShow(int pos) {

    }

    private void initFragment() {
        listFragment = MainTabEngine.getInstance().getMainFragmentLists();
        if (tabPos > listFragment.size() - 1) {
            tabPos = listFragment.size() - 1;
        }
        chatPos = -1;
        contactPos = -1;

        if (MainTabEngine.getInstance().isIMEnable()) {
            initIM();
            initPush();
        }

        for (int i = 0; i < listFragment.size(); i++) {
            Fragment fragment = listFragment.get(i);
            if (fragment instanceof ChatsContactFragment) {
                chatPos = i;
                ChatsContactFragment chatsContactFragment = (ChatsContactFragment) fragment;
                chatsContactFragment.setUnreadMessageListener(new ChatsFragment.IUnreadMessageListener() {
                    @Override
                    public void onCountChanged(int i) {
                        setUnreadCount(i);
                    }

                    @Override
                    public void onFriendCountChanged(int i) {
                        setFriendUnreadCount(i);
                    }
                });
            } else if (fragment instanceof ContactFragment) {
                contactPos = i;
                ContactFragment contactFragment = (ContactFragment) fragment;
                contactFragment.setFriendListener(new BaseContactFragment.IFriendListener() {
                    @Override
                    public void onFriendCountChanged(int i) {
                        setFriendUnreadCount(i);
                    }
                });
            }
        }
        if (contactPos < 0 && MainTabEngine.getInstance().hasContactsTab()) {
            contactPos = chatPos;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : listFragment) {
            transaction.add(R.id.fl_main_fragement, fragment);
            transaction.hide(fragment);
        }
        transaction.show(listFragment.get(tabPos));
        transaction.commitAllowingStateLoss();
    }

    private void initTab() {
        listTab = MainTabEngine.getInstance().getMainTabLists();
        tab.setTabData(listTab);

        tab.setOnTabSelectListener(new CommonTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showSelectTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                onTabShow(position);
                EventBus.getDefault().post(new MainTabEvent.TabReselect(listFragment.get(position)));
            }
        });
        tab.setCurrentTab(tabPos);
        onTabShow(tabPos);
    }

    private void showSelectTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(listFragment.get(tabPos));
        transaction.show(listFragment.get(position));
        transaction.commitAllowingStateLoss();
        tabPos = position;
        onTabShow(tabPos);
        EventBus.getDefault().post(new MainTabEvent.TabSelect(listFragment.get(position)));
    }

    private void checkVersion() {
        LogicEngine.checkVersion(getContext(), new BaseCallback<CheckVersionRes>() {
            @Override
            public void success(CheckVersionRes checkVersionRes) {
                if (!TextUtils.isEmpty(checkVersionRes.getDownloadUrl())
                        && (checkVersionRes.getForcedUpdate() != 0
                        || !((String) SharedPrefsHelper.get("NoNotifyVersion", "")).equals(checkVersionRes.getVersionNum()))) {
                    new UpdateDialog(getContext(), checkVersionRes).show();
                }
            }

            @Override
            public void faild(FaildMsg faildMsg) {
                LogUtil.w(TAG, "Check version error: " + faildMsg.getMsg());
            }
        });
    }

    private void initIM() {
        iUnReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {

            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver
                , Conversation.ConversationType.NONE
                , Conversation.ConversationType.PRIVATE
                , Conversation.ConversationType.DISCUSSION
                , Conversation.ConversationType.GROUP
                , Conversation.ConversationType.CHATROOM
                , Conversation.ConversationType.CUSTOMER_SERVICE
                , Conversation.ConversationType.SYSTEM
                , Conversation.ConversationType.APP_PUBLIC_SERVICE
                , Conversation.ConversationType.PUBLIC_SERVICE
                , Conversation.ConversationType.PUSH_SERVICE);

        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        kicked("");
                        break;
                }
            }
        });

        RongMentionManager.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, final RongIM.IGroupMemberCallback iGroupMemberCallback) {
                if (iGroupMemberCallback == null) {
                    return;
                }
                GroupTask.getInstance().getGroupMemberList(s, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> groupMemberInfos) {
                        if (groupMemberInfos == null) {
                            return;
                        }
                        List<UserInfo> userInfos = new ArrayList<>();
                        for (GroupMemberInfo info : groupMemberInfos) {
                            userInfos.add(new UserInfo(
                                            info.getMemberId()
                                            , info.getName()
                                            , TextUtils.isEmpty(info.getPortraitUrl()) ? null : Uri.parse(info.getPortraitUrl())
                                    )
                            );
                        }
                        iGroupMemberCallback.onGetGroupMembersResult(userInfos);
                    }
                });
            }
        });
    }

    private void setUnreadCount(int unreadCount) {
        if (chatPos >= 0) {
            if (unreadCount > 0) {
                tab.showMsg(chatPos, unreadCount);
            } else {
                tab.hideMsg(chatPos);

                if (friendRequestCount > 0) {
                    setFriendUnreadCount(friendRequestCount);
                }
            }

            BadgeHandler.getInstance().updateBadgeCount(unreadCount);
            NotificationModule.applyCount(getApplicationContext(), unreadCount);
        }
    }

    private void setFriendUnreadCount(int friendRequestCount) {
        this.friendRequestCount = friendRequestCount;
        if (contactPos >= 0) {
            if (friendRequestCount > 0) {
                tab.showMsg(contactPos, 0);
            } else {
                tab.hideMsg(contactPos);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Go to the home screen instead of closing the activity
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void initPush() {
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int i) {
                if ("RC:CmdMsg".equals(message.getObjectName())) {
                    LogUtil.d(TAG, "onReceived:" + message.toString());
                    CommandMessage commandMessage = (CommandMessage) message.getContent();
                    LogUtil.d(TAG, "PushMsg:" + commandMessage.getName() + ", " + commandMessage.getData());
                    EventBus.getDefault().post(new PushEvent.NewMsg(commandMessage.getName(), commandMessage.getData()));
                }
                return false;
            }
        });
    }

    private void initNetConnect() {
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadcastReceiver, filter);
        netBroadcastReceiver.setNetConnectedListener(new NetBroadcastReceiver.NetConnectedListener() {
            @Override
            public void onNetContent(boolean isNetConnected) {
                LogUtil.d(TAG, "isNetConnected : " + isNetConnected);
                boolean reLoginIM = isNetConnected && RceApp.imLoginState >= 1 &&
                        RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                if (reLoginIM) {
                    LogUtil.d(TAG, "reLoginIM : " + reLoginIM);
                    LoginEngine.loginIM(false);
                }

                if (isNetConnected) {
                    ScreenShotEngine.INSTANCE.addTask(getContext());
                }
            }
        });
    }

    private void initLocalReceiver() {
        localeReceiver = new SystemLocaleChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);

        localeReceiver.setLocaleChangeListener(new SystemLocaleChangeReceiver.OnLocaleChangeListener() {
            @Override
            public void onLocaleChange() {
                isLocaleChange = true;
                LogUtil.d(TAG, "MainActivity onLocaleChange");
            }
        });
        registerReceiver(localeReceiver, filter);
    }

    private void initScreenShotListener() {
        screenShotListenUtil = ScreenShotListenUtil.newInstance(getContext());
        screenShotListenUtil.setListener(new ScreenShotListenUtil.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                LogUtil.d(TAG, "OnScreenShotListener onShot");
                if (ActivityLifecycleManager.getInstance().isAppForeground()) {
                    LogUtil.d(TAG, "shotImagePath:" + imagePath);
                    EventBus.getDefault().post(new WebEvent.NotifyMsgEvent("TPNotificationScreenshot", null));
                    ScreenShotEngine.INSTANCE.addTask(getContext(), imagePath);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permission = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                screenShotListenUtil.startListen();
            }

            if (permission.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permission.toArray(new String[permission.size()]),
                        PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE);
            }
        } else {
            screenShotListenUtil.startListen();
        }
    }

    private void kicked(final String kickedMsg) {
        LogUtil.d(TAG, "----------kicked----------");
        LazyRunUtil.get(getContext()).run("MainActivity.kicked", new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                finish();

                LoginEngine.logout(getContext());
                LoginActivity.kicked(getContext(), kickedMsg);
            }
        });
    }

    private void doShare() {
        ShareManager.getInstance().clearShareModules();
        if (LoginEngine.isLogined()) {
            if (!LogicEngine.isOutworker()) {
                if (RceApp.imLogined) {
                    ShareManager.getInstance().addModule(com.evletix.share.R.string.share_im);
                }
            }
            if (WorkEngine.LoadStatus.success == WorkEngine.getRequestStatus()) {
                if (WorkEngine.isExistLightApp(PubConstant.AppCode.yundoc)) {
                    ShareManager.getInstance().addModule(com.evletix.share.R.string.share_yundoc);
                }
            }
            if (LogicEngine.isCollectionEnable()) {
                ShareManager.getInstance().addModule(com.evletix.share.R.string.share_collection);
            }
            ShareManager.getInstance().share(this, null);
        }
    }

    private synchronized void checkLanguage() {
        if (LanguageUtil.isOpen() && isLocaleChange) {
            isLocaleChange = false;
            LogicEngine.localeChangeRestart(this);
        }
    }

    private void loginEmail() {
        EmailEngine.reset(getContext());
        if (!TextUtils.isEmpty(WorkEngine.getProxyUrl(PubConstant.SystemCode.email))) {
            EmailEngine.setLoginCheckValue("urlReady", true);
            EmailEngine.start(getContext());
            EmailEngine.login(getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == PERMISSION_REQUEST_CODE_EXTERNAL_STORAGE) {
                            if (screenShotListenUtil != null) {
                                screenShotListenUtil.startListen();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

                    }
                });
    }

}
