// Stand-in for the io.rong IM SDK: user, group, group member and public service info. A miss asks
// the app's provider (on the main thread, after the caller); what the provider returns, or what
// the app later hands to refresh*Cache, is cached and posted on the event bus so views redraw.
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> members = new HashMap<>();
    private final Map<String, PublicServiceProfile> publicServices = new HashMap<>();
    private final Set<String> asking = new HashSet<>();

    private RongIM.UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo = true;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private boolean cacheGroupInfo = true;
    private RongIM.GroupUserInfoProvider groupUserInfoProvider;
    private boolean cacheGroupUserInfo = true;
    private RongIM.PublicServiceProfileProvider publicServiceProfileProvider;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCache) {
        userInfoProvider = provider;
        cacheUserInfo = isCache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCache) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCache;
    }

    public void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider, boolean isCache) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = isCache;
    }

    public void setPublicServiceProfileProvider(RongIM.PublicServiceProfileProvider provider) {
        publicServiceProfileProvider = provider;
    }

    /** Runs a provider question once at a time per key, after the current call. */
    private void ask(final String key, final Runnable question) {
        synchronized (asking) {
            if (!asking.add(key)) {
                return;
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    question.run();
                } finally {
                    synchronized (asking) {
                        asking.remove(key);
                    }
                }
            }
        });
    }

    public UserInfo getUserInfo(final String userId) {
        if (userId == null) {
            return null;
        }
        synchronized (users) {
            UserInfo info = users.get(userId);
            if (info != null) {
                return info;
            }
        }
        if (userInfoProvider != null) {
            ask("u:" + userId, new Runnable() {
                @Override
                public void run() {
                    UserInfo info = userInfoProvider.getUserInfo(userId);
                    if (info != null) {
                        put(info, cacheUserInfo);
                    }
                }
            });
        }
        return null;
    }

    public void setUserInfo(UserInfo info) {
        put(info, true);
    }

    private void put(UserInfo info, boolean cache) {
        if (cache) {
            synchronized (users) {
                users.put(info.getUserId(), info);
            }
        }
        EventBus.getDefault().post(info);
    }

    public Group getGroupInfo(final String groupId) {
        if (groupId == null) {
            return null;
        }
        synchronized (groups) {
            Group group = groups.get(groupId);
            if (group != null) {
                return group;
            }
        }
        if (groupInfoProvider != null) {
            ask("g:" + groupId, new Runnable() {
                @Override
                public void run() {
                    Group group = groupInfoProvider.getGroupInfo(groupId);
                    if (group != null) {
                        put(group, cacheGroupInfo);
                    }
                }
            });
        }
        return null;
    }

    public void setGroupInfo(Group group) {
        put(group, true);
    }

    private void put(Group group, boolean cache) {
        if (cache) {
            synchronized (groups) {
                groups.put(group.getId(), group);
            }
        }
        EventBus.getDefault().post(group);
    }

    public GroupUserInfo getGroupUserInfo(final String groupId, final String userId) {
        if (groupId == null || userId == null) {
            return null;
        }
        synchronized (members) {
            GroupUserInfo info = members.get(groupId + "/" + userId);
            if (info != null) {
                return info;
            }
        }
        if (groupUserInfoProvider != null) {
            ask("m:" + groupId + "/" + userId, new Runnable() {
                @Override
                public void run() {
                    GroupUserInfo info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
                    if (info != null) {
                        put(info, cacheGroupUserInfo);
                    }
                }
            });
        }
        return null;
    }

    public void setGroupUserInfo(GroupUserInfo info) {
        put(info, true);
    }

    private void put(GroupUserInfo info, boolean cache) {
        if (cache) {
            synchronized (members) {
                members.put(info.getGroupId() + "/" + info.getUserId(), info);
            }
        }
        EventBus.getDefault().post(info);
    }

    public PublicServiceProfile getPublicServiceProfile(final Conversation.ConversationType type, final String id) {
        PublicServiceProfile profile = getPublicServiceProfileFromCache(ConversationKey.obtain(id, type).getKey());
        if (profile != null || publicServiceProfileProvider == null) {
            return profile;
        }
        ask("p:" + id, new Runnable() {
            @Override
            public void run() {
                PublicServiceProfile found = publicServiceProfileProvider.getPublicServiceProfile(
                        type == Conversation.ConversationType.PUBLIC_SERVICE ? Conversation.PublicServiceType.PUBLIC_SERVICE
                                : Conversation.PublicServiceType.APP_PUBLIC_SERVICE, id);
                if (found != null) {
                    setPublicServiceProfile(found);
                }
            }
        });
        return null;
    }

    public PublicServiceProfile getPublicServiceProfileFromCache(String key) {
        synchronized (publicServices) {
            return publicServices.get(key);
        }
    }

    public void setPublicServiceProfile(PublicServiceProfile profile) {
        synchronized (publicServices) {
            publicServices.put(ConversationKey.obtain(profile.getTargetId(), profile.getConversationType()).getKey(), profile);
        }
        EventBus.getDefault().post(profile);
    }

    public UserInfo getUserInfoFromCache(String userId) {
        synchronized (users) {
            return users.get(userId);
        }
    }

    public GroupUserInfo getGroupUserInfoFromCache(String groupId, String userId) {
        synchronized (members) {
            return members.get(groupId + "/" + userId);
        }
    }
}
