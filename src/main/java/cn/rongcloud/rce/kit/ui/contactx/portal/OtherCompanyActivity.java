package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;

/**
 * 外部联系人：本人所在公司以外的公司及其部门
 */
public class OtherCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rce_content_container, OtherCompanyFragment.newInstance(false))
                    .commit();
        }
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_other_company);
        titleBar.setRightMenuVisible(View.GONE);
    }
}
