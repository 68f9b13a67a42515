package cn.rongcloud.rce.kit.ui.contact;

import android.os.Bundle;

import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.contactx.portal.ContactFragment;

/**
 * 通讯录（从工作台的通讯录应用打开）：整页就是与通讯录页签相同的通讯录首页（组织架构、我的部门、好友、
 * 群组等入口和星标 / VIP 联系人），标题栏由 ContactFragment 自带（启动时带 ContactFragment.SHOW_LEFT_BACK
 * 显示返回键和搜索框）
 */
public class ContactActivity extends BaseNoActionbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a restore the fragment manager brings back the saved
        // ContactFragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ContactFragment.newInstance(true, true))
                    .commit();
        }
    }
}
