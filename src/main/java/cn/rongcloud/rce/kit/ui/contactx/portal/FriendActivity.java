package cn.rongcloud.rce.kit.ui.contactx.portal;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;

/**
 * 我的好友：好友列表和新的好友入口
 */
public class FriendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the list fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rce_content_container, new FriendListFragment())
                    .commit();
        }
    }

    @Override
    public void onCreateActionBar() {
        titleBar.setTitle(R.string.rce_my_friend);
        titleBar.setRightMenuVisible(View.GONE);
    }
}
