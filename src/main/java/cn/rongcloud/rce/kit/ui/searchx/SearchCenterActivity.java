package cn.rongcloud.rce.kit.ui.searchx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.searchx.modules.AppSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.ConversationSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.FileRobotSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.GroupSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.OrganizationSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.PositionSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.StaffSearchModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索中心（通讯录、会话列表的搜索入口）：在联系人、职位、部门、群组、聊天记录、应用里搜索，
 * 打开即显示搜索入口页，返回到底时结束
 */
public class SearchCenterActivity extends BaseSearchableActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no content page, so the search page opens at once. The focus request that
        // follows finds it already shown.
        addSearchFragment();
        searchEditText.requestFocus();
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.search_menu_title);
        titleBar.setRightMenuVisible(View.GONE);
    }

    @Override
    protected Fragment onResolveContentFragment() {
        // Nothing lies under the search page.
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment() {
        return (T) new SearchCenterFragment();
    }

    /**
     * Because of this override, back and close in the base class finish the activity instead of
     * returning to a content page.
     */
    @Override
    protected void removeSearchFragment() {
        // 没有内容页，关掉搜索页即离开搜索中心
        finish();
    }

    /**
     * 搜索中心的模块：文件传输助手、联系人；游客之外还有职位、部门、群组；以及聊天记录和应用
     */
    public static class SearchCenterFragment extends BaseSearchCenterFragment {

        @Override
        protected List<SearchableModule> onResolveSearchableModules() {
            List<SearchableModule> modules = new ArrayList<>();
            modules.add(new FileRobotSearchModule());
            modules.add(new StaffSearchModule());
            // Visitors search only the file robot, staff, conversations and apps; positions,
            // departments and groups are left out.
            if (CacheTask.getInstance().getMyStaffInfo().getUserType() != UserType.VISITOR) {
                modules.add(new PositionSearchModule());
                OrganizationSearchModule organizationModule = new OrganizationSearchModule();
                organizationModule.setOnPathNodeShowListener(onPathNodeShowListener);
                modules.add(organizationModule);
                modules.add(new GroupSearchModule());
            }
            modules.add(new ConversationSearchModule());
            modules.add(new AppSearchModule());
            return modules;
        }

        @Override
        public String searchHint() {
            return getString(R.string.search_menu_title);
        }
    }
}
