/*
 * Draws a watermark over windows the app adds. When the config enables the hook, the singleton
 * installs a window-session stub whose add hooks call hookWatermark before the real add. That call
 * walks from the window argument to its root view, then either makes a WatermarkView the topmost
 * child of a FrameLayout root or adds a watermark drawable to the root view's overlay. Touched
 * views are kept as weak references, so config changes and a return to the foreground can redraw
 * them and drop collected ones. reloadConfig rebuilds or drops the shared WatermarkDrawer.
 */
package com.garsadex.sandbox.business.watermark;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewOverlay;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garsadex.lifecyclemonitor.ForegroundMonitor;
import com.garsadex.sandbox.SandboxManager;
import com.garsadex.sandbox.stub.window.WindowSessionStub;
import com.garsadex.sandbox.business.ConfigManager;
import com.garsadex.sandbox.common.BusinessBase;
import com.garsadex.sandbox.common.ConfigChecker;
import com.garsadex.sandbox.config.WatermarkConfig;
import com.garsadex.sdk.utils.ReflectHelper;
import com.garsadex.sdk.utils.SFLogN;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WaterMarkBusiness extends BusinessBase {

    /**
     * 日志Tag
     *
     */
    private static final String TAG = "WaterMarkBusiness";

    /**
     * 单例
     *
     */
    private static WaterMarkBusiness sInstance;

    /**
     * 在添加水印，后续再回调则忽略
     *
     */
    private boolean mAddingWatermark = false;

    /**
     * 需要水印功能的view
     *
     */
    private Set<WeakReference<View>> mWatermarkViews = new HashSet<>();

    /**
     * 水印hook
     *
     */
    private WindowSessionStub mHook;


    private WatermarkDrawer mWatermarkDrawer;

    /**
     * Read at field initialisation, before the constructor body runs, so the constructor and the
     * hooks' isEnabled checks see it; reloadConfig reads the config again without updating this
     * field.
     */
    WatermarkConfig mConfig = (WatermarkConfig) ConfigManager.getConfig("water_mark");

    /**
     * 单例
     *
     * @return WaterMarkBusiness
     */
    public static WaterMarkBusiness getInstance() {
        // The whole check-and-create runs under the class lock, so concurrent first calls build
        // only one instance.
        synchronized (WaterMarkBusiness.class) {
            if (null == sInstance) {
                sInstance = new WaterMarkBusiness();
            }
        }
        return sInstance;
    }

    private WaterMarkBusiness() {
        ConfigChecker.check(mConfig);
        // With the hook disabled, the constructor stops here and leaves mHook and the drawer null,
        // so registerHooks adds nothing and no foreground listener is set.
        if (!mConfig.isHookEnabled()) {
            SFLogN.warn(TAG, "watermark hook invalid by config");
            return;
        }
        SFLogN.info(TAG, "watermark hook valid in config");
        mWatermarkDrawer = new WatermarkDrawer(SandboxManager.getContext());
        reloadConfig();

        //hook window session 以添加水印
        mHook = WindowSessionStub.getInstance();
        // The installHook result is only logged; the foreground listener is added either way.
        if (installHook(mHook)) {
            SFLogN.info(TAG, "hook window session watermark success");
        } else {
            SFLogN.error(TAG, "hook window session watermark failed");
        }
        //监听界面
        ForegroundMonitor.getInstance().addListener(new WatermarkLifecycleListener(this));
    }

    @Override
    public void registerHooks() {
        if (null != mHook) {
            mHook.addHook(new WindowAddHook(this));
            mHook.addHook(new WindowAddToDisplayHook(this));
            mHook.addHook(new WindowAddToDisplayForTranslateHook(this));
            mHook.addHook(new WindowAddToDisplayAsUserHook(this));
        }
    }

    void hookWatermark(Object... args) {

        Log.i(TAG, "hookWatermark start...");
        WindowManager.LayoutParams windowLayoutParams = null;
        // The first LayoutParams found among the arguments is passed along, while the window
        // itself is always taken as argument 0.
        for (Object arg : args) {
            if (arg instanceof WindowManager.LayoutParams) {
                windowLayoutParams = (WindowManager.LayoutParams) arg;
                break;
            }
        }

        addWatermarkToViewRoot(args[0], windowLayoutParams);
    }

    private void addWatermarkToViewRoot(Object viewRoot, WindowManager.LayoutParams params) {
        if (null == viewRoot) {
            return;
        }
        Object viewRootImpl ;
        try {
            // The argument is expected to carry a field mViewAncestor holding a WeakReference to
            // the view root, which has an mView field with the root view. Any reflection failure
            // or wrong type is caught and logged, and nothing is added.
            Field mViewAncestorField = ReflectHelper.findField(viewRoot, "mViewAncestor");
            WeakReference<?> viewRootWeakReference =
                (WeakReference<?>) mViewAncestorField.get(viewRoot);
            viewRootImpl = viewRootWeakReference.get();
            if (viewRootImpl == null) {
                SFLogN.error(TAG, "ViewRootImpl is null");
                return;
            }
            Field mViewField = ReflectHelper.findField(viewRootImpl, "mView");
            View rootView = (View) mViewField.get(viewRootImpl);
            addWatermarkToRootView(rootView, params);
        } catch (Exception e) {
            SFLogN.error(TAG, "add Watermark failed", e);
        }
    }

    private void addWatermarkToRootView(View rootView, WindowManager.LayoutParams params) {
        SFLogN.info(TAG, "rootView=" + rootView);

        if (rootView == null) {
            SFLogN.warn(TAG, "view is null");
            return;
        }
        SFLogN.debug(TAG, "sdk build version " + Build.VERSION.SDK_INT);

        // FrameLayout roots get a child view; other roots need ViewOverlay, which exists from API
        // 18, so below that no watermark is added.
        if (rootView instanceof FrameLayout) {
            addWatermarkToFrameLayout((FrameLayout) rootView);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                addWatermarkToOverlay(rootView);
            } else {
                SFLogN.warn(TAG, "non-FrameLayout not supported under api 18");
            }
        }

    }

    void addWatermarkToFrameLayout(FrameLayout frameLayout) {
        // Guards against reentry: removeViewAt and addView inside addWatermarkChild fire the
        // hierarchy listener, which calls back here. While the flag is set, that nested call
        // returns at once instead of looping.
        if (mAddingWatermark) {
            SFLogN.warn(TAG, "mAddingWatermark = " + mAddingWatermark);
            return;
        }
        mAddingWatermark = true;
        addWatermarkChild(frameLayout);
        mAddingWatermark = false;
    }

    private boolean addWatermarkChild(FrameLayout frameLayout) {
        assert frameLayout != null;
        int childCount = frameLayout.getChildCount();
        // A watermark that is already the last child draws on top, so nothing is moved.
        if (childCount > 0 && frameLayout.getChildAt(childCount - 1) instanceof WatermarkView) {
            //已经排好序了，在位置在顶端
            return false;
        }
        WatermarkView marked = null;
        int index = -1;
        // Otherwise the first existing watermark is taken out and appended again to become last;
        // for example, children A, W, B become A, B, W. With none present, a new one is made and
        // tracked weakly, and the hierarchy listener is set once, so later child changes move it
        // back to the top.
        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof WatermarkView) {
                marked = (WatermarkView) child;
                index = i;
                break;
            }
        }
        if (index >= 0) {
            frameLayout.removeViewAt(index);
        }
        if (marked==null){
            marked = new WatermarkView(frameLayout.getContext(), mWatermarkDrawer);
            mWatermarkViews.add(new WeakReference<View>(marked));
        }
        frameLayout.addView(marked);
        if (index < 0) {
            //新增节点时，marked会保持在底部，所以监听hierarchy节点变化时可以把它重新加到顶部
            frameLayout.setOnHierarchyChangeListener(new WatermarkHierarchyListener(this, frameLayout));
        }
        return true;
    }

    @TargetApi(18)
    private void addWatermarkToOverlay(View rootView) {
        assert rootView != null;
        SFLogN.info(TAG, "addWatermarkToOverlay above android 18");
        // The root view itself is tracked here rather than a watermark view, so refreshWatermark
        // invalidates the root to redraw the overlay drawable.
        ViewOverlay viewOverlay = rootView.getOverlay();
        if (null == viewOverlay) {
            SFLogN.warn(TAG, "water mark view ViewOverlay unsupport above android 18");
            return;
        }
        mWatermarkViews.add(new WeakReference<View>(rootView));

        SFLogN.info(TAG, "water mark view added above android 18");
        WatermarkOverlayDrawable watermarkDrawable = new WatermarkOverlayDrawable(mWatermarkDrawer, rootView);
        viewOverlay.add(watermarkDrawable);

        // After the drawable is added, the overlay's internal drawable list is swapped for an
        // OverlayDrawableList, so drawables added later go beneath the watermark. A list that is
        // already one is left alone, and a reflection failure only logs, keeping the watermark
        // added above.
        try {
            //尝试hook它
            Object mOverlayViewGroup = ReflectHelper.findField(viewOverlay, "mOverlayViewGroup").get(viewOverlay);
            Field mDrawablesField = ReflectHelper.findField(mOverlayViewGroup, "mDrawables");
            ArrayList overlayDrawables = (ArrayList) mDrawablesField.get(mOverlayViewGroup);
            if (overlayDrawables instanceof OverlayDrawableList) {
                SFLogN.warn(TAG, "this overlay has hooked before");
                return;
            }
            // viewOverlay.add above already put the drawable at the end of the original list, so
            // the copy starts with it last and the constructor does not add it twice.
            OverlayDrawableList replacedList = new OverlayDrawableList(4, overlayDrawables, watermarkDrawable);
            mDrawablesField.set(mOverlayViewGroup, replacedList);
        } catch (Exception e) {
            SFLogN.info(TAG, "hook overlay failed", e);
        }
    }

    /**
     * A missing config keeps the current drawer and only refreshes it. A config with the watermark
     * disabled drops the drawer; one that enables it again gets a new drawer.
     */
    final void reloadConfig() {
        WatermarkConfig config = (WatermarkConfig) ConfigManager.getConfig("water_mark");
        if (null == config) {
            //没有可用的配置，暂无需修改
            SFLogN.warn(TAG, "WatermarkConfig is null, change nothing");
            if (null != mWatermarkDrawer) {
                mWatermarkDrawer.refresh();
            }
            return;
        }
        SFLogN.info(TAG, "WatermarkConfig=" + config);
        if (!config.isWatermarkEnabled()) {
            mWatermarkDrawer = null;
            return;
        }
        if (null == mWatermarkDrawer) {
            mWatermarkDrawer = new WatermarkDrawer(SandboxManager.getContext());
        }
        mWatermarkDrawer.refresh();

    }

    final void refreshWatermark() {
        // Dead references are gathered and removed after the loop, since removing from the set
        // while iterating it would throw ConcurrentModificationException. postInvalidate allows
        // this to run off the UI thread.
        Set<WeakReference<View>> deadRef = new HashSet<>();
        for (WeakReference<View> ref : mWatermarkViews) {
            View view = ref.get();
            if (view != null) {
                view.postInvalidate();
                SFLogN.info(TAG, "refreshWaterMark,call view postInvalidate");
            } else {
                deadRef.add(ref);
            }
        }
        if (deadRef.size() > 0) {
            mWatermarkViews.removeAll(deadRef);
        }
    }

    final void cleanupViews() {
        // Same sweep as refreshWatermark, without invalidating anything.
        if (mWatermarkViews.isEmpty()) {
            return;
        }
        Set<WeakReference<View>> deadRef = new HashSet<>();
        for (WeakReference<View> ref : mWatermarkViews) {
            View view = ref.get();
            if (view == null) {
                deadRef.add(ref);
            }
        }
        if (deadRef.size() > 0) {
            mWatermarkViews.removeAll(deadRef);
        }
    }

    @Override
    public void onConfigChanged() {
        // The drawer is reloaded first so the invalidated views redraw with the new settings.
        reloadConfig();
        refreshWatermark();
    }

    /**
     * 代理ViewOverlay的ViewGroup#mDrawables属性的container
     * 会在add时将其同步端插入到列表的倒数第二位
     */
    private static final class OverlayDrawableList<E> extends ArrayList<E> {

        /**
         * 水印item
         */
        private final E watermarkItem;

        /**
         * Constructor
         *
         * @param initialCapacity   初始化大小
         * @param originalDrawables ViewOverlay.ViewGroup#mDrawables
         * @param watermarkItem     水印
         * @see ArrayList
         * @see android.view.ViewOverlay.OverlayViewGroup#mDrawables
         */
        public OverlayDrawableList(int initialCapacity, ArrayList<E> originalDrawables, E watermarkItem) {
            // Copies the original drawables and makes sure the watermark is last, appending it
            // unless it already is; for example, [a, W] stays [a, W] and [a] becomes [a, W]. The
            // capacity of 4 only sizes the backing array.
            super(initialCapacity);
            if (null != originalDrawables) {
                super.addAll(originalDrawables);
            }
            int existCount = super.size();
            if (existCount > 0) {
                if (super.get(existCount - 1) != watermarkItem) {
                    super.add(watermarkItem);
                }
            } else {
                super.add(watermarkItem);
            }

            this.watermarkItem = watermarkItem;
        }


        /**
         * {@inheritDoc}
         * </p>
         * 会在添加时将其插入到倒数第二位
         */
        @Override
        public boolean add(E object) {
            // Every add through this method lands just before the last element, which is the
            // watermark once the constructor has run; for example, [a, W] plus b gives [a, b, W].
            // An empty list simply appends.
            int existCount = super.size();
            if (existCount > 0) {
                super.add(existCount - 1, object);
                return true;
            }
            return super.add(object);
        }


        @Override
        public void clear() {
            // Clearing leaves the watermark as the only item, so it stays in the list after the
            // overlay is cleared.
            super.clear();
            super.add(watermarkItem);
        }
    }

}
