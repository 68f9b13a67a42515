/*
 * Decides which main-screen tabs and fragments to show, from a list of tab keys cached per user in
 * shared preferences and refreshed from the server. The constructor loads the cached list once,
 * and getUserTabConfig replaces it and rewrites the cache. getMainFragmentLists and
 * getMainTabLists then build two lists from the same shared tabLists, in the same order, with the
 * mine entry always last. The has*Tab queries read that same list, and clear empties it on the
 * shared singleton.
 */
package com.evletix.yxtp.engine;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.ui.contactx.portal.ContactFragment;

import com.evletix.base.cache.SharedPrefsHelper;
import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.widget.CommonTabLayout;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.fragment.ChatsContactFragment;
import com.evletix.yxtp.fragment.CultureFragment;
import com.evletix.yxtp.fragment.HomeFragment;
import com.evletix.yxtp.fragment.MeFragment;
import com.evletix.yxtp.net.TabConfigRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 主框架Tab管理业务入口
 */
public class MainTabEngine {
    public static final String TAG = "MainTabEngine";
    /**
     * Created lazily in getInstance, so the cached config is read only once, for whichever user id
     * LogicEngine reports at that moment.
     */
    private static MainTabEngine instance;
    /**
     * Keys as they appear in the server's tab list; whether a key is present decides whether its
     * tab is built.
     */
    public static final String tabWork = "work";
    public static final String tabMessage = "message";
    public static final String tabContacts = "contacts";
    public static final String tabCulture = "culture";
    public static final String tabMine = "mine";
    private Map<String, Fragment> fragmentMaps;  //fragment列表
    private Map<String, CommonTabLayout.CustomTabEntity> tabMaps; //tab条目列表
    private Gson mGson;
    private String tabConfig;
    /**
     * Stays null when nothing is cached for the user; the has*Tab methods and getUserTabConfig
     * treat null as having no config at all.
     */
    private List<String> tabLists; //本地tab配置信息

    public static MainTabEngine getInstance() {
        if (instance == null) {
            synchronized (MainTabEngine.class) {
                if (instance == null) {
                    instance = new MainTabEngine();
                }
            }
        }
        return instance;
    }

    private MainTabEngine() {
        try {
            mGson = new Gson();
            // The key includes the current user id, so each user's list is stored separately; an
            // empty string means nothing is cached.
            tabConfig = SharedPrefsHelper.get("tabConfig" + LogicEngine.getMyId(), "");
            if (!TextUtils.isEmpty(tabConfig)) {
                tabLists = mGson.fromJson(tabConfig, new TypeToken<List<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            // A parse error leaves an empty list rather than null, so only the mine tab gets built
            // and a later failed fetch still reports success.
            tabLists = new ArrayList<>();
            e.printStackTrace();
        }
    }

    /**
     * 从服务器拉取配置信息，失败的话，看sp里有没有，如果有的话，就用sp里的公用
     */
    public void getUserTabConfig(final BaseCallback<String> callback) {
        LogicEngine.getUserTabConfig(new BaseCallback<TabConfigRes>() {
            @Override
            public void success(TabConfigRes res) {
                if (res != null) {
                    // Assigned before the null check, so a response without a list also drops any
                    // earlier list and falls through to the failure callback.
                    tabLists = res.getList();
                    if (tabLists != null) {
                        // Stored in re-serialized form so the constructor can restore it on the
                        // next start under the same user key.
                        tabConfig = mGson.toJson(tabLists);
                        SharedPrefsHelper.put("tabConfig" + LogicEngine.getMyId(), tabConfig);
                        LogUtil.d(TAG, tabConfig);
                        if (callback != null) {
                            callback.success("");
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.faild(new FaildMsg(1, "failed"));
                }
            }

            @Override
            public void faild(FaildMsg msg) {
                if (callback != null) {
                    // Any earlier list, from the cache or a previous fetch, counts as usable here,
                    // even an empty one.
                    if (tabLists != null) {
                        //tabLists不为空，说明之前获取的userConfig成功了，但是现在获取userConfig失败，所以使用之前本地存储的
                        callback.success("");
                    } else {
                        callback.faild(msg);
                    }
                }
            }
        });
    }

    /**
     * 获取所有开启模块的fragment列表
     */
    public List<Fragment> getMainFragmentLists() {
        // LinkedHashMap keeps insertion order, so tabs always come out as work, message, contacts,
        // culture, mine, whatever order the server list uses; a key listed twice still gives one
        // fragment. Every call creates new fragment instances.
        if (fragmentMaps == null) {
            fragmentMaps = new LinkedHashMap<>();
        } else {
            fragmentMaps.clear();
        }
        if (tabLists != null) {
            if (tabLists.contains(tabWork))
                fragmentMaps.put(tabWork, new HomeFragment());
            if (tabLists.contains(tabMessage))
                fragmentMaps.put(tabMessage, new ChatsContactFragment(null));
            // Contacts is shown only to users who are not inner staff, even when the config lists
            // it; getMainTabLists applies the same test.
            if (!LogicEngine.isInnerStaff()) { //外勤才启用
                if (tabLists.contains(tabContacts))
                    fragmentMaps.put(tabContacts, ContactFragment.newInstance(true, true));
            }
            if (tabLists.contains(tabCulture))
                fragmentMaps.put(tabCulture, new CultureFragment());
        }
        // Added on every call, so a null list yields just [MeFragment]; for example, config
        // ["culture","work"] for an inner-staff user gives Home, Culture, Me.
        fragmentMaps.put(tabMine, new MeFragment());
        return new ArrayList<>(fragmentMaps.values());
    }

    /**
     * 获取所有开启模块的tab列表
     */
    public ArrayList<CommonTabLayout.CustomTabEntity> getMainTabLists() {
        // Uses the same keys, conditions and order as getMainFragmentLists, so the entry at each
        // index matches the fragment built at that index; change both together.
        if (tabMaps == null) {
            tabMaps = new LinkedHashMap<>();
        } else {
            tabMaps.clear();
        }
        if (tabLists != null) {
            if (tabLists.contains(tabWork))
                tabMaps.put(tabWork, new CommonTabLayout.CustomTabEntity(R.string.home_title, R.mipmap.ic_tab_home_pressed_gold,
                        R.mipmap.ic_tab_home_normal_gold));
            if (tabLists.contains(tabMessage))
                tabMaps.put(tabMessage, new CommonTabLayout.CustomTabEntity(R.string.msg_title, R.mipmap.ic_tab_msg_pressed_gold,
                        R.mipmap.ic_tab_msg_normal_gold));
            if (!LogicEngine.isInnerStaff()) { //外勤才启用
                if (tabLists.contains(tabContacts))
                    tabMaps.put(tabContacts, new CommonTabLayout.CustomTabEntity(R.string.contact_title, R.mipmap.ic_tab_contact_pressed_gold,
                            R.mipmap.ic_tab_contact_normal_gold));
            }
            if (tabLists.contains(tabCulture))
                tabMaps.put(tabCulture, new CommonTabLayout.CustomTabEntity(R.string.culture_title, R.mipmap.ic_tab_moment_pressed_gold,
                        R.mipmap.ic_tab_moment_normal_gold));
        }

        tabMaps.put(tabMine, new CommonTabLayout.CustomTabEntity(R.string.me_title, R.mipmap.ic_tab_me_pressed_gold,
                R.mipmap.ic_tab_me_normal_gold));

        return new ArrayList<>(tabMaps.values());
    }

    // 是否启用IM
    public boolean isIMEnable() {
        // Reads the raw config, so unlike the tab builders it counts contacts even for inner
        // staff.
        return hasChatsTab()
                || hasContactsTab();
    }

    //是否有首页模块
    public boolean hasHomeTab() {
        if (tabLists == null) {
            return false;
        }
        return tabLists.contains(tabWork);
    }

    //是否有消息模块
    public boolean hasChatsTab() {
        if (tabLists == null) {
            return false;
        }
        return tabLists.contains(tabMessage);
    }

    //是否有通讯录模块
    public boolean hasContactsTab() {
        if (tabLists == null) {
            return false;
        }
        return tabLists.contains(tabContacts);
    }

    //是否有文化模块
    public boolean hasCultureTab() {
        if (tabLists == null) {
            return false;
        }
        return tabLists.contains(tabCulture);
    }

    //是否有我的模块
    public boolean hasMeTab() {
        // Only tells whether the server list names mine; the mine tab itself is built in any case.
        if (tabLists == null) {
            return false;
        }
        return tabLists.contains(tabMine);
    }

    /**
     * Empties the list in place rather than nulling it, so afterwards every has*Tab returns false
     * while the failure path of getUserTabConfig still reports success; tabMaps and the stored
     * cache are left as they are.
     */
    public void clear() {
        if (fragmentMaps != null) {
            fragmentMaps.clear();
        }
        if (tabLists != null) {
            tabLists.clear();
        }
    }
}
