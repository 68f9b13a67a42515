package cn.rongcloud.rce.kit.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.rongcloud.rce.kit.R;

import com.evletix.base.ui.widget.TitleBar;

/**
 * IM 套件页面基类：顶部标题栏（titleBar）+ 内容区。onCreate 里建好标题栏后回调 onCreateActionBar，
 * 子类随后 setContentView 的布局放进内容区。返回键点击走 onBackClick，右侧菜单点击走 onOptionClick。
 */
public class BaseActivity extends FragmentActivity {

    protected TitleBar titleBar;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly because the override below would insert into a container that does
        // not exist yet.
        super.setContentView(R.layout.rce_activity_base);
        titleBar = (TitleBar) findViewById(R.id.rce_title_bar);
        contentContainer = (FrameLayout) findViewById(R.id.rce_content_container);
        titleBar.setBackMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClick();
            }
        });
        // Runs at the end of onCreate, before the subclass sets its content: titleBar exists, the
        // content does not.
        onCreateActionBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call replaces the previous content, so only the last layout is shown.
        contentContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
    }

    /**
     * 标题栏建好后调用，子类在此设置标题和菜单
     */
    public void onCreateActionBar() {
    }

    /**
     * By default Back just closes the page.
     */
    public void onBackClick() {
        finish();
    }

    public void onOptionClick() {
    }
}
