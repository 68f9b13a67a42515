/*
 * Shows a home card whose content is a local HTML bundle in a web view, with a loading image and a
 * retry image laid over it. loadData reads the card's stored download record and reuses it unless
 * it is missing, its version differs from the item's, its index file is gone or it is flagged
 * invalid. Otherwise it downloads the zip, unzip extracts it and saves the new version and index
 * path, and loadUrl opens that index with a file URL. The loading flag is shared by these steps
 * and blocks overlapping loads until one of them clears it. setHeight sizes the web view and both
 * images to the same box.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.db.manager.WorkManager;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.engine.H5ApiEngine;
import com.evletix.yxtp.entity.CardDownloadEntity;
import com.evletix.yxtp.fragment.HomeFragment;
import com.evletix.yxtp.net.CardItem;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.widget.TpWebView;

import java.io.File;

/**
 * 本类是webview的卡片
 */
public class WebHomeCard extends TitleHomeCard implements H5ApiEngine.WebCard {
    private static final String TAG = "WebHomeCard";

    /**
     * Set once a page load runs while HomeFragment is not hidden; from then on onRefresh calls
     * viewAppear instead of loading again.
     */
    private boolean isWvVisibleLoadUrl = false;

    private TpWebView webView;

    private CardItem mItem;

    /**
     * Static, so one WorkManager is shared by every card; the first constructor call sets it.
     */
    private static WorkManager manager;
    /**
     * Cleared in loadUrl, in the download failure handler and at the end of the download success
     * handler.
     */
    private boolean loading;

    private ImageView ivFailed;
    private ImageView ivLoading;

    public WebHomeCard(Context context, CardItem item){
        super(context, item.getIcon(), item.getCardName(), item.getLightAppCode());
        mItem = item;
        if (manager == null) {
            manager = WorkManager.getInstance(context);
        }
        webView = viewMain.findViewById(R.id.wv_card);
        ivFailed = viewMain.findViewById(R.id.wv_card_load_failed);
        ivLoading = viewMain.findViewById(R.id.wv_card_loading);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Lets the engine reach this card through the WebCard interface, which setHeight belongs
        // to.
        webView.h5ApiEngine.setWebCard(this);
        ivFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure image retries the whole check-and-download path.
                loadData();
            }
        });
        loadData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_webview_card;
    }

    @Override
    public void onRefresh() {
        // Once a visible load has happened, a refresh only tells the page it is shown again.
        if (isWvVisibleLoadUrl) {
            webView.viewAppear();
        } else {
            loadData();
        }
    }

    @Override
    public void onViewDisappear() {
        webView.viewDisappear();
    }

    public void loadData() {
        // Calls made while a check or download is still running return at once.
        if (loading) {
            return;
        }
        loading = true;
        ivLoading.setVisibility(View.VISIBLE);
        ivFailed.setVisibility(View.GONE);
        // Sizes the views from the item's ratio before any content arrives.
        setHeight(mItem.getRatio());
        ivLoading.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The placeholder image is set after each layout change, so it is applied at the
                // size setHeight gave the view.
                ImageUtil.setImage(ivLoading, mItem.getImage(), R.drawable.shape_card_item_bg);
            }
        });
        webView.setOnPageLoadListener(new TpWebView.PageLoadListener() {
            @Override
            public void onPageStarted() {
                ivLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished() {
                ivLoading.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(int newProgress) {

            }
        });

        final String id = mItem.getCardId().toString();
        CardDownloadEntity entity = manager.loadCardDownloadEntity(id);
        // Each test runs only if the one before found no reason to download, so entity is non-null
        // in the later tests.
        boolean isDownload = entity == null;
        if (!isDownload) {
            isDownload = entity.getVersion() != mItem.getVersion();
        }
        if (!isDownload) {
            isDownload = !new File(entity.getIndexPath()).exists() || entity.getIsInvalid();
        }
        if (!isDownload) {
            // The stored bundle is current, so no download is needed.
            loadUrl(entity);
            return;
        }

        // Cancels any earlier transfer under this card code; the new download below gets the same
        // tag.
        FileEngine.cancelByTag(mItem.getCardCode());
        String unzipPath = new FileUtil(context).getInternalPath("zip");


        // The zip is fetched from the card's address under "/xweb" into the internal "zip"
        // directory.
        FileEngine.download(context, "/xweb" + mItem.getAddress(), unzipPath, null, new FileEngine.FileTransCallbck<File>() {
            @Override
            public void success(File file) {
                if (unzip(context, file)) {
                    // The record is read again because unzip has just saved the new version and
                    // index path.
                    loadUrl(manager.loadCardDownloadEntity(id));
                } else {
                    LogUtil.w(TAG, "card download failed: " + mItem.getCardId() + " url: " + mItem.getAddress());
                }
                loading = false;
            }

            @Override
            public void progress(long current, long total) {

            }

            @Override
            public void faild(BaseCallback.FaildMsg msg) {
                LogUtil.w(TAG, "card download failed: " + mItem.getCardId() + " url: " + mItem.getAddress());
                // Download failure swaps the loading image for the tappable retry image.
                ivFailed.setVisibility(View.VISIBLE);
                ivLoading.setVisibility(View.GONE);
                loading = false;
            }
        }).setTag(mItem.getCardCode());
    }

    /**
     * Returns true only after the record has been saved; a failed extraction, an empty folder name
     * or a missing index.html returns false and saves nothing.
     */
    private boolean unzip(Context context, File file) {
        FileUtil fileUtil = new FileUtil(context);
        String unzippath = fileUtil.getInternalPath("unzip");
        if (!FileUtil.unzip(file, unzippath)) {
            return false;
        }
        CardDownloadEntity entitiy = manager.loadCardDownloadEntity(mItem.getCardId() + "");
        if (entitiy == null) {
            // With no stored record, a new one is built for this card id.
            entitiy = new CardDownloadEntity(mItem.getCardId() + "", -1, "", false);
        }
        entitiy.setVersion(mItem.getVersion());
        String folderName = FileUtil.getFolder(file);
        if (TextUtils.isEmpty(folderName)) {
            return false;
        }
        // No separator is added here, so both the directory path and the folder name must end with
        // one to form a valid path.
        String indexPath = fileUtil.getInternalPath("unzip") + folderName + "index.html";
        if (new File(indexPath).exists()) {
            entitiy.setIndexPath(indexPath);
            manager.saveCardDownloadEntity(entitiy);
            return true;
        }
        return false;
    }

    private void loadUrl(final CardDownloadEntity entity) {
        // Cleared even when the record has no usable index file and nothing is loaded.
        loading = false;
        if (entity != null && !TextUtils.isEmpty(entity.getIndexPath()) && new File(entity.getIndexPath()).exists()) {
            // The load runs 200 ms later through a Handler bound to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("file://" + entity.getIndexPath());
                    // Only a load made while the home fragment is showing counts as visible.
                    if (!isWvVisibleLoadUrl && !HomeFragment.isFragmentHidden()) {
                        isWvVisibleLoadUrl = true;
                    }
                }
            }, 200);
        }
    }

    private boolean isVisible(View view) {
        // getLocalVisibleRect returns true when any part of the view is visible on screen.
        return view.getLocalVisibleRect(new Rect());
    }


    @Override
    public void setHeight(final double rate) {
        // Runs through the web view's handler rather than directly on the caller's thread.
        webView.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A ratio of zero or less falls back to 2; for a 1080 px screen with 30 px side
                // margins, width is 1020 and height 510.
                double ratio = rate > 0 ? rate : 2;
                int width = PhoneUtil.getWidthPixels(context) - context.getResources().getDimensionPixelSize(R.dimen.card_common_margin_left) * 2;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, (int) (width / ratio));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                webView.setLayoutParams(lp);

                // The same params object goes to all three views, so both images match the web
                // view's size and centering.
                ivLoading.setLayoutParams(lp);
                ivFailed.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
    }
}
