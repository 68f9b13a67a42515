/*
 * Keeps a watermark on top of one FrameLayout. Any child added or removed makes the owner re-run
 * its placement for that layout, and the owner returns early when a placement is already in
 * progress.
 */
package com.garsadex.sandbox.business.watermark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class WatermarkHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    final WaterMarkBusiness owner;
    final FrameLayout frameLayout;

    WatermarkHierarchyListener(WaterMarkBusiness owner, FrameLayout frameLayout) {
        this.owner = owner;
        this.frameLayout = frameLayout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        owner.addWatermarkToFrameLayout(frameLayout);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        owner.addWatermarkToFrameLayout(frameLayout);
    }
}
