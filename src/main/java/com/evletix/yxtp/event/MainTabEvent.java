/*
 * Two events for the bottom tabs, TabReselect and TabSelect, each wrapping the Fragment involved.
 * They have the same shape, so only the class tells a selection from a repeat tap. Each holds its
 * Fragment by strong reference for as long as the event object lives.
 */
package com.evletix.yxtp.event;

import android.support.v4.app.Fragment;

/**
 * 主页底部tab事件
 * 用于onEvent
 */
public class MainTabEvent {
    /**
     * 主页底部tab二次点击
     */
    public static class TabReselect{
        Fragment fragment;

        public TabReselect(Fragment fragment) {
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * 主页底部tab选中
     */
    public static class TabSelect{
        Fragment fragment;

        public TabSelect(Fragment fragment) {
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }
}
