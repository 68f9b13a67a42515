package com.evletix.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：onCreateView 中加载 initContentView() 的布局并绑定 ButterKnife 视图，再调用 init(view)
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, contentView);
        // init runs after binding, so ButterKnife fields can be used inside it.
        init(contentView);
        return contentView;
    }

    /**
     * @return 布局id
     */
    protected abstract int initContentView();

    protected abstract void init(View contentView);
}
