package com.pingan.pfmcdemo.polycom;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Polycom 通话界面的基类：先设布局，再交给子类初始化
 */
public abstract class BasePolycomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so subclasses can find their views there.
        setContentView(initContentView());
        init();
    }

    protected abstract int initContentView();

    protected abstract void init();

    protected Context getContext() {
        return this;
    }

    protected <T extends View> T viewById(int id) {
        // The cast is unchecked, so a mismatched type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }
}
