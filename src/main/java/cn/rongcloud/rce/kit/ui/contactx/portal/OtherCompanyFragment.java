/*
 * Shows the companies the user can contact outside their own company, read from the local
 * database. The enablePick flag goes into the fragment arguments, and onCreate reads it to build a
 * single adapter, which later view re-creations reuse. The fragment listens to its own adapter:
 * category clicks expand or collapse a company, and department clicks go to an outside listener if
 * one was set, or else open the organization member screen.
 */
package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.rce.kit.ui.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.ui.widget.WaterMark;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 对外联系人
 */
public class OtherCompanyFragment extends Fragment implements OnOrganizationItemClickListener,
        OnCompanyCategoryItemClickListener {

    protected OtherCompanyAdapter adapter;
    protected RecyclerView recyclerView;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;

    public static OtherCompanyFragment newInstance(boolean enablePick) {
        OtherCompanyFragment fragment = new OtherCompanyFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this key back with a default of false.
        bundle.putBoolean("enablePick", enablePick);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean enablePick = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            enablePick = bundle.getBoolean("enablePick", false);
        }
        // The adapter is built here and not in onCreateView, so its rows and expand state survive
        // view re-creation. The fragment registers itself for both kinds of click.
        adapter = new OtherCompanyAdapter(this, enablePick);
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnCompanyCategoryItemClickListener(this);
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener l) {
        this.onOrganizationItemClickListener = l;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_contact_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        setWaterMark(view);
        // The list is loaded every time the view is created. setData replaces the rows, so
        // re-creating the view lists the companies once.
        loadData();
        return view;
    }

    /* 加载数据 */
    private void loadData() {
        // 从本地加载组织架构
        CompanyTask.getInstance().getAllRootCompaniesFromDb(new SimpleResultCallback<List<CompanyInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CompanyInfo> companyInfoList) {
                // The database callback can arrive after the fragment is detached. setData calls
                // fragment.getString, which needs an attached fragment, so the result is dropped
                // in that case.
                if (!isAdded()) return;
                Iterator<CompanyInfo> iterator = companyInfoList.iterator();
                while (iterator.hasNext()) {
                    CompanyInfo companyInfo = iterator.next();
                    // The user's own company is removed from the list, so only other companies are
                    // shown. Going through Iterator.remove changes the list safely while it is
                    // being walked.
                    if (companyInfo.getId().equals(CacheTask.getInstance().getMyStaffInfo().getCompanyId())) {
                        iterator.remove();
                    }
                }
                adapter.setData(companyInfoList);
            }
        });
    }

    private void setWaterMark(View view) {
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            view.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }

    @Override
    public void onCompanyCategoryItemClick(String companyId, boolean expended) {
        adapter.expandCompany(companyId, expended);
    }

    @Override
    public void onDepartItemClick(String organizationId, String departName) {
        // An outside listener takes precedence. Otherwise the organization id goes to
        // OrganizationMemberActivity as the "organizationId" extra.
        if (onOrganizationItemClickListener != null) {
            onOrganizationItemClickListener.onDepartItemClick(organizationId, departName);
        } else {
            Intent intent = new Intent(getActivity(), OrganizationMemberActivity.class);
            intent.putExtra("organizationId", organizationId);
            startActivity(intent);
        }
    }
}
