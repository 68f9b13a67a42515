package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.contactx.common.OnPathNodeShowListener;

/**
 * 组织架构页：从 Extra “organizationId” 那一层开始浏览（“showParentOnBackPressed” 为真时返回可到上级）
 */
public class OrganizationMemberActivity extends BaseActivity implements OnPathNodeShowListener {

    private OrganizationMemberFragment fragment;

    /**
     * With showParentOnBackPressed true, back climbs to the parent level instead of closing the
     * screen.
     */
    public static void start(Context context, String organizationId, boolean showParentOnBackPressed) {
        Intent intent = new Intent(context, OrganizationMemberActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("showParentOnBackPressed", showParentOnBackPressed);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_organization_member);
        // The flag defaults to true when the extra is missing; the search view is always on here.
        fragment = OrganizationMemberFragment.newFragment(getIntent().getStringExtra("organizationId"),
                getIntent().getBooleanExtra("showParentOnBackPressed", true), true, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.rce_organization_member_container, fragment).commit();
    }

    @Override
    public void onPathNodeShow(OrganizationPathNode pathNode, boolean isCurrent) {
        // The title follows the level currently shown.
        titleBar.setTitle(pathNode.getName());
    }

    @Override
    public void onBackPressed() {
        // The fragment gets back first, e.g. to go up one level; the screen closes only when it
        // does not consume it.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }
}
