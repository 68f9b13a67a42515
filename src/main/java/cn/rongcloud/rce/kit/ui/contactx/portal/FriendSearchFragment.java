/*
 * Friend-only search screen with one CheckableFriendSearchModule and no history. searchHint
 * returns null, so this fragment supplies no hint of its own.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import cn.rongcloud.rce.kit.ui.picker.search.CheckableFriendSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchFragment;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 好友搜索
 */
public class FriendSearchFragment extends BaseSearchFragment {
    @Override
    public List<SearchableModule> onResolveSearchableModules() {
        final List<SearchableModule> modules = new ArrayList<>();
        modules.add(new CheckableFriendSearchModule());
        return modules;
    }

    @Override
    protected boolean isShowHistory() {
        return false;
    }

    @Override
    public String searchHint() {
        return null;
    }
}
