/*
 * Sets up staff search for BaseSearchFragment with a single StaffSearchModule. When a staff click
 * listener is present, a tapped result is passed to it by its staff id.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import cn.rongcloud.rce.kit.ui.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.BaseSearchFragment;
import cn.rongcloud.rce.kit.ui.searchx.OnSearchResultItemClickListener;
import cn.rongcloud.rce.kit.ui.searchx.SearchableModule;
import cn.rongcloud.rce.kit.ui.searchx.modules.StaffSearchModule;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工搜索
 */
public class StaffSearchFragment extends BaseSearchFragment {

    private OnStaffItemClickListener onStaffItemClickListener;

    public void setOnStaffItemClickListener(OnStaffItemClickListener l) {
        this.onStaffItemClickListener = l;
    }

    @Override
    public List<SearchableModule> onResolveSearchableModules() {
        StaffSearchModule searchModule = new StaffSearchModule();
        // The listener is read when the modules are resolved. Setting it after that point does not
        // reach a module that already exists.
        if (onStaffItemClickListener != null) {
            searchModule.setOnSearchResultItemClickListener(new OnSearchResultItemClickListener<SearchStaffInfo>() {
                @Override
                public void onResultItemClick(SearchStaffInfo itemInfo) {
                    onStaffItemClickListener.onStaffItemClick(itemInfo.getId());
                }
            });
        }
        List<SearchableModule> modules = new ArrayList<>();
        modules.add(searchModule);
        return modules;
    }

    @Override
    public String searchHint() {
        return "todo search contact hint";
    }
}
