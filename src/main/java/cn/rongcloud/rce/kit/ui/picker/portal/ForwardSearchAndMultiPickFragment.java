/*
 * Sets up a search screen for picking several forward targets by listing its search modules. The
 * order is the file transfer robot first, then staff, then, for anyone not a visitor, positions,
 * organizations and groups. The staff, position, group and robot modules send result clicks to
 * this fragment, which passes them to the listener set from outside. The organization module is
 * handed that external listener directly.
 */
package cn.rongcloud.rce.kit.ui.picker.portal;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableFileRobotSearchModule;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableGroupSearchModule;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableOrganizationSearchModule;
import cn.rongcloud.rce.kit.ui.picker.search.CheckablePositionSearchModule;
import cn.rongcloud.rce.kit.ui.picker.search.CheckableStaffSearchModule;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchCenterFragment;
import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.ArrayList;
import java.util.List;

public class ForwardSearchAndMultiPickFragment extends BaseSearchCenterFragment implements OnSearchResultItemClickListener {

    private OnSearchResultItemClickListener onSearchResultItemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<SearchableModule> onResolveSearchableModules() {
        //人员模块
        CheckableStaffSearchModule staffModule = new CheckableStaffSearchModule();
        // Clicks go to this fragment, so they reach whichever external listener is current at
        // click time.
        staffModule.setOnSearchResultItemClickListener(this);

        //职位模块
        CheckablePositionSearchModule positionModule = new CheckablePositionSearchModule();
        positionModule.setOnSearchResultItemClickListener(this);

        //组织模块 可单选多选
        CheckableOrganizationSearchModule organizationModule = new CheckableOrganizationSearchModule();
        // Receives the listener field's value when this method runs, so a listener set afterwards
        // does not reach the organization module. onPathNodeShowListener is inherited, since this
        // class does not declare it.
        organizationModule.setOnSearchResultItemClickListener(onSearchResultItemClickListener);
        organizationModule.setOnPathNodeShowListener(onPathNodeShowListener);

        //群组模块
        CheckableGroupSearchModule groupModule = new CheckableGroupSearchModule();
        groupModule.setOnSearchResultItemClickListener(this);

        List<SearchableModule> list = new ArrayList<>();

        //文件传输助手模块-人员排前
        CheckableFileRobotSearchModule fileRobotSearchModule = new CheckableFileRobotSearchModule();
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
}
