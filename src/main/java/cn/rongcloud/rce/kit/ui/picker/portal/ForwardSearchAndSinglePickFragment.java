/*
 * Sets up a search screen for picking a single forward target, with the same module order as the
 * multi-pick version. It uses single-pick staff and robot modules and plain position and group
 * modules. Staff, position, group and robot clicks go through this fragment to an external result
 * listener. The organization module reports staff clicks to a separate staff-item listener
 * instead.
 */
package cn.rongcloud.rce.kit.ui.picker.portal;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableSingleFileRobotSearchModule;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableSinglePickOrganizationSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchCenterFragment;
import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.GroupSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.PositionSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.SinglePickStaffSearchModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.ArrayList;
import java.util.List;

public class ForwardSearchAndSinglePickFragment extends BaseSearchCenterFragment implements OnSearchResultItemClickListener {

    private OnSearchResultItemClickListener onSearchResultItemClickListener;
    /**
     * Passed to the organization module when the module list is built, so it must be set before
     * onResolveSearchableModules runs.
     */
    private OnStaffItemClickListener onStaffItemClickListener;

    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        //人员模块
        SinglePickStaffSearchModule staffModule = new SinglePickStaffSearchModule();
        staffModule.setOnSearchResultItemClickListener(this);

        //职位模块
        PositionSearchModule positionModule = new PositionSearchModule();
        positionModule.setOnSearchResultItemClickListener(this);

        //组织模块
        CheckableSinglePickOrganizationSearchModule organizationModule = new CheckableSinglePickOrganizationSearchModule();
        // Gets only the staff-item listener, not the result listener, so organization picks do not
        // pass through onResultItemClick.
        organizationModule.setOnStaffItemClickListener(onStaffItemClickListener);
        organizationModule.setOnPathNodeShowListener(onPathNodeShowListener);

        //群组模块
        GroupSearchModule groupModule = new GroupSearchModule();
        groupModule.setOnSearchResultItemClickListener(this);

        List<SearchableModule> list = new ArrayList<>();

        //文件传输助手模块-人员排前
        CheckableSingleFileRobotSearchModule fileRobotSearchModule = new CheckableSingleFileRobotSearchModule();
        fileRobotSearchModule.setOnSearchResultItemClickListener(this);
        list.add(fileRobotSearchModule);

        list.add(staffModule);


        //游客模式不显示职位、部门、群组模块
        if (CacheTask.getInstance().getMyStaffInfo().getUserType() != UserType.VISITOR) {
            list.add(positionModule);
            list.add(organizationModule);
            list.add(groupModule);
        }


        return list;
    }

    @Override
    protected SearchableModule onResolveDefaultSearchModule() {
        return null;
    }

    @Override
    public String searchHint() {
        return getString(R.string.search_menu_title);
    }

    @Override
    public void onResultItemClick(Object t) {
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(t);
        }
    }

    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener onSearchResultItemClickListener) {
        this.onSearchResultItemClickListener = onSearchResultItemClickListener;
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }
}
