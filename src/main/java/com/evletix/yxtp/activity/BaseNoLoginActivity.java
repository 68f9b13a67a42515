package com.evletix.yxtp.activity;

import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.yxtp.engine.LoginEngine;

/**
 * 登录前使用的页面（引导、广告、登录、设备验证）的基类：登录成功进入主页面后，这些页面被盖住时即关闭，
 * 不再留在返回栈中
 */
public abstract class BaseNoLoginActivity extends BaseActivity {

    @Override
    protected void onStop() {
        super.onStop();
        if (LoginEngine.isLogined() && !isFinishing()) {
            finish();
        }
    }
}
