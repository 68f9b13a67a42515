package com.garsadex.sandbox.business;

import com.garsadex.lifecyclemonitor.ActivityLifeManager;
import com.garsadex.sandbox.business.broadcast.BroadcastBusiness;
import com.garsadex.sandbox.business.clipboard.ClipboardBusiness;
import com.garsadex.sandbox.business.file.FileBusiness;
import com.garsadex.sandbox.business.screencapture.ScreenCaptureBusiness;
import com.garsadex.sandbox.business.share.ShareBusiness;
import com.garsadex.sandbox.business.watermark.WaterMarkBusiness;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sdk.utils.SFLogN;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动沙箱的各项业务(剪贴板、分享、截屏、水印、广播、文件), 并把策略更新转给它们
 */
public final class BusinessInitializer {

    private static final String TAG = "BusinessInitializer";
    private static final List<BusinessBase> BUSINESSES = new ArrayList<>();

    private BusinessInitializer() {
    }

    /**
     * Runs once: a non-empty list means an earlier call already started everything. The lock keeps
     * concurrent callers from adding the businesses twice.
     */
    public static synchronized void init() {
        if (!BUSINESSES.isEmpty()) {
            return;
        }
        // Lifecycle monitoring is set up before any business initializes.
        ActivityLifeManager.setUp();
        BUSINESSES.add(ClipboardBusiness.getInstance());
        BUSINESSES.add(ShareBusiness.getInstance());
        BUSINESSES.add(ScreenCaptureBusiness.getInstance());
        BUSINESSES.add(WaterMarkBusiness.getInstance());
        BUSINESSES.add(BroadcastBusiness.getInstance());
        BUSINESSES.add(FileBusiness.getInstance());
        // A business that throws is logged and skipped, so the rest still start. It stays in the
        // list and still receives config updates.
        for (BusinessBase business : BUSINESSES) {
            try {
                business.initBusiness();
            } catch (RuntimeException e) {
                SFLogN.error(TAG, "init business failed: " + business, e);
            }
        }
        SFLogN.info(TAG, "businesses started: " + BUSINESSES.size());
    }

    /**
     * Before init the list is empty and nothing is notified. This method shares init's lock, so it
     * never walks a half-filled list.
     */
    static synchronized void notifyConfigUpdated() {
        for (BusinessBase business : BUSINESSES) {
            try {
                business.onConfigUpdated();
            } catch (RuntimeException e) {
                SFLogN.error(TAG, "onConfigUpdated failed: " + business, e);
            }
        }
    }
}
