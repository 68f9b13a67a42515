package cn.rongcloud.rce.kit.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * IM 套件里没有标题栏的页面（全屏预览、通话等）的基类
 */
public class BaseNoActionbarActivity extends FragmentActivity {

    /**
     * Returns the activity itself, for code written against getContext().
     */
    public Context getContext() {
        return this;
    }
}
