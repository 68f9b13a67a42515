/*
 * Base fragment that loads data lazily. Subclasses supply the layout id and the initView,
 * initEvent and initData hooks. onCreateView inflates the layout and runs the view and event
 * hooks. Visibility changes reported through setUserVisibleHint, used for pager pages, or
 * onHiddenChanged, used for show and hide, call onVisible. lazyLoad then runs initData at most
 * once per created view, and only after the view exists while the fragment is visible.
 */
package com.pingan.pfmcdemo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected View rootView;

    private boolean isVisible; // 是否可见状态
    private boolean isPrepared; // 标志位，View已经初始化完成
    private boolean isFirstLoad = true; // 是否第一次加载

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset on each view creation, so a fragment whose view is rebuilt loads its data again
        // once.
        isFirstLoad = true;
        rootView = inflater.inflate(getLayoutId(), container, false);
        // A visibility hint that arrives before this point finds isPrepared false and does
        // nothing; the visibility check below picks it up instead.
        isPrepared = true;
        initView();
        initEvent();
        // A fragment already shown (no hint or hidden change to come) loads here; others load on
        // their first visible event.
        isVisible = getUserVisibleHint() && !isHidden();
        lazyLoad();

        return rootView;
    }

    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initEvent();
    protected abstract void initData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // After the first load, isFirstLoad is false, so later visible events do not call initData
        // again.
        lazyLoad();
    }

    /**
     * 懒加载，仅当用户可见且View初始化完毕的情况下才加载数据
     */
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    /**
     * 设置不可见时交给子类实现
     */
    protected void onInvisible() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
