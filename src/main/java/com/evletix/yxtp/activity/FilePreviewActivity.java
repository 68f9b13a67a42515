/*
 * Previews a local file with several fallbacks. A static start method stores the caller's callback
 * and passes the path, name, download URL and options as Intent extras; init then builds a
 * TbsReaderView, reads the extras and calls openFile. openFile sends PDFs to PDFView and other
 * types to TbsReaderView when preOpen accepts them. Otherwise it reports apk files to the
 * callback, asks FileEngine for an online preview, shows a placeholder layout, or, for the listed
 * types, downloads the reader core and retries after installation. Once the reader opens, hideView
 * hides some of its labels, and onConfigurationChanged toggles fullscreen and resizes it.
 */
package com.evletix.yxtp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.rongcloud.rce.kit.ui.utils.WaterMarkUtil;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.FileIconUtil;
import com.evletix.base.util.FileUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.OrientationUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.StatusBarUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.share.engine.ShareEngine;
import com.evletix.share.manager.ShareManager;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.FileEngine;
import com.evletix.yxtp.widget.SimpleRoundProgress;
import com.github.barteksc.pdfviewer.PDFView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件预览
 * {@link #start(Context, String, String, String, String, boolean, String, boolean, BaseCallback)}
 */
public class FilePreviewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    private static final String TAG = "FilePreviewActivity";

    /**
     * 腾讯文件预览
     */
    private TbsReaderView tbsReaderView;

    /**
     * Lower-case extensions. openFile lowercases the type before the lookup, so "DOCX" matches.
     * Only these types trigger the core download when preOpen fails.
     */
    private Set<String> mSupportFileTypeSet = new HashSet<String>() {{
        add("doc");
        add("docx");
        add("ppt");
        add("pptx");
        add("xls");
        add("xlsx");
        add("txt");
        add("pdf");
        add("epub");
        add("chm");
    }};

    /**
     * Intent extra keys written by the two start methods and read back in init, initView, openFile
     * and onConfigurationChanged.
     */
    private static final String EXTRA_FILE_PATH = "extra_file_path";
    private static final String EXTRA_FILE_NAME = "extra_file_name";
    private static final String EXTRA_SYSTEM = "extra_system";
    private static final String EXTRA_DOWNLOAD_URL = "extra_download_url";

    private static final String EXTRA_SHARE = "extra_share";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String EXTRA_ATTACH_WATERMARK = "attach_watermark";

    @BindView(R.id.ll_progressBar)
    View llProgressBar;
    @BindView(R.id.progress)
    SimpleRoundProgress mProgress;
    @BindView(R.id.tv_percentage)
    TextView mTvPercentage;
    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    @BindView(R.id.root_view)
    ViewGroup rootView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_water)
    View vWater;

    private String mFilePath;
    private String mFileName;
    private String mSystem;
    private String mDownloadUrl;

    /**
     * Parent of the last label hidden by hideView. Once it is GONE, later layout passes skip the
     * scan.
     */
    private ViewGroup hideView;

    /**
     * Result of the first preOpen in openFile. onConfigurationChanged resizes the reader only when
     * it is true, so the PDF and fallback paths are not resized.
     */
    private boolean canOpen;
    /**
     * Static, so it is shared by every instance: each start call overwrites it and onDestroy
     * clears it. In this activity it is only used to report apk files.
     */
    private static BaseCallback callback;

    /**
     * Short form of start. The share, source and watermark extras are not set, so their
     * getBooleanExtra reads default to false and no share button or watermark appears.
     */
    public static void start(Context context, String formSystem, String url, String filePath, String fileName, BaseCallback callback) {
        FilePreviewActivity.callback = callback;
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        intent.putExtra(EXTRA_SYSTEM, formSystem);
        context.startActivity(intent);
    }

    /**
     * The callback is stored before startActivity, so it is already in place when the new activity
     * reaches openFile.
     */
    public static void start(Context context, String formSystem, String url,
                             String filePath, String fileName,
                             boolean share, String source, boolean water,
                             BaseCallback callback) {
        FilePreviewActivity.callback = callback;
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_DOWNLOAD_URL, url);
        intent.putExtra(EXTRA_SYSTEM, formSystem);
        intent.putExtra(EXTRA_SHARE, share);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_ATTACH_WATERMARK, water);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_file_preview;
    }

    @Override
    protected void init() {
        // initView must run first, because openFile calls preOpen and openFile on the reader it
        // creates.
        initView();
        mDownloadUrl = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        mSystem = getIntent().getStringExtra(EXTRA_SYSTEM);
        mFilePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        mFileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        openFile();
    }

    private void initView() {
        // The activity itself is passed as the reader's ReaderCallback.
        tbsReaderView = new TbsReaderView(this, this);
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tbsReaderView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.addView(tbsReaderView);

        // The watermark is drawn on vWater only when requested; showDefaultLayout later hides
        // vWater.
        if (getIntent().getBooleanExtra(EXTRA_ATTACH_WATERMARK, false)) {
            WaterMarkUtil.addWaterMark(vWater, getContext());
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    private void openFile() {
        String filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        File file = new File(filePath);
        // A missing file only shows a toast. The title, the share button and every viewer stay
        // unset.
        if (file.exists()) {
            String fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
            // An empty name extra falls back to the last path segment, e.g. /sdcard/a/report.docx
            // gives report.docx.
            if (TextUtils.isEmpty(fileName)) {
                fileName = file.getName();
            }
            titleBar.setTitle(fileName);
            // The share button shares this single local path as a FILE share, tagged with the
            // source extra.
            if (getIntent().getBooleanExtra(EXTRA_SHARE, false)) {
                titleBar.setRightImage(R.mipmap.ic_title_bar_share_black);
                titleBar.setOnRightMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> paths = new ArrayList<>();
                        ShareEngine.ShareInfo shareInfo = new ShareEngine.ShareInfo();
                        shareInfo.setType(ShareEngine.Type.FILE);
                        paths.add(filePath);
                        shareInfo.setInfos(paths);
                        shareInfo.setSource(getIntent().getStringExtra(EXTRA_SOURCE));
                        ShareManager.getInstance().ShareFile(FilePreviewActivity.this, shareInfo);
                    }
                });
            }

            // This bundle is passed to tbsReaderView.openFile, both here and again after a core
            // download in downLoadX5Core.
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            bundle.putString("tempPath", new FileUtil(getContext()).getExternalRootPath());

            String fileType = FileUtil.getFileType(filePath);
            // PDFs go to PDFView whatever preOpen would say. The type check is case-insensitive
            // and skips a null type.
            if (fileType != null && fileType.toLowerCase().equals("pdf")) {
                OrientationUtil.setRequestedOrientation(this);
                mPdfView.fromFile(file)
                        .password(null)
                        .spacing(4)
                        .load();
            } else {
                // A false result is handled below in one of two ways: as an unsupported type, or,
                // for types in mSupportFileTypeSet, as a reader core that must first be
                // downloaded.
                canOpen = tbsReaderView.preOpen(fileType, false);
                if (canOpen) {
                    hideView();
                    OrientationUtil.setRequestedOrientation(this);
                    tbsReaderView.openFile(bundle);
                } else {
                    LogUtil.w(TAG, "TbsReaderView.preOpen false : " + fileType);
                    // apk is not in mSupportFileTypeSet, so when there is no callback an apk falls
                    // through to the online-preview or placeholder branch instead of finishing.
                    if (callback != null && "apk".equalsIgnoreCase(fileType)) {
                        callback.faild(new BaseCallback.FaildMsg(1, "no support"));
                        finish();
                        return;
                    }

                    // Example: a zip file with a download URL goes to FileEngine.getPreviewUrl,
                    // and without a URL it goes to showDefaultLayout. A docx rejected by preOpen
                    // goes to downLoadX5Core.
                    if (TextUtils.isEmpty(fileType) || !mSupportFileTypeSet.contains(fileType.toLowerCase())) {
                        // 不支持的类型：在线预览或显示默认布局
                        llProgressBar.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(mDownloadUrl)) {
                            FileEngine.getPreviewUrl(getContext(), mSystem, mDownloadUrl, mFileName, mFilePath, null, null);
                        } else {
                            showDefaultLayout();
                        }
                    } else {
                        // 支持的类型但X5内核不可用，先下载内核
                        downLoadX5Core(fileType, bundle);
                    }
                }
            }
        } else {
            ToastUtil.showToast(getContext(), R.string.rc_file_not_exist);
        }
    }

    private void downLoadX5Core(final String fileType, final Bundle bundle) {
        llProgressBar.setVisibility(View.VISIBLE);
        mTvPercentage.setText("0%");
        mPdfView.setVisibility(View.GONE);
        QbSdk.setOnlyDownload(true);
        // 设置非WiFi下载内核
        QbSdk.setDownloadWithoutWifi(true);
        // The listener is registered on QbSdk rather than on this activity, so it is cleared once
        // the retry is scheduled and again in onDestroy. It is set before startDownload below, so
        // early progress callbacks are not missed.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                // 下载完成
                if (i == 100) {
                    // Only a finish code of 100 hides the progress view; other codes are only
                    // logged. Posting to the view runs the change on the main thread.
                    llProgressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            llProgressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                LogUtil.d(TAG, "onDownloadFinish " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.d(TAG, "onInstallFinish " + i);
                switch (i) {
                    // Code 200 needs no action here; only 232 triggers the retry below.
                    case 200:
                        // 安装完成
                        break;
                    case 232:
                        // The retry waits 500 ms, then repeats the openFile decision with the same
                        // type and bundle. The progress view is hidden whichever way it goes.
                        rootView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tbsReaderView.preOpen(fileType, false)) {
                                    hideView();
                                    OrientationUtil.setRequestedOrientation(FilePreviewActivity.this);
                                    tbsReaderView.openFile(bundle);
                                } else {
                                    if (!TextUtils.isEmpty(mDownloadUrl)) {
                                        FileEngine.getPreviewUrl(getContext(), mSystem, mDownloadUrl, mFileName, mFilePath, null, null);
                                    } else {
                                        showDefaultLayout();
                                    }
                                }
                                llProgressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                        QbSdk.setTbsListener(null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDownloadProgress(final int i) {
                LogUtil.d(TAG, "onDownloadProgress " + i);
                // Each progress value updates the text and the ring and re-shows the container.
                // For example, 37 shows "37%".
                llProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvPercentage.setText(i + "%");
                        mProgress.setProgress(i);
                        llProgressBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        TbsDownloader.startDownload(getContext());
    }

    private void hideView() {
        // The 50 ms delay gives the reader time to build its views before the scan listener is
        // attached.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener stays registered, so it runs on every layout pass of rootView, and
                // each hideView call adds another one. The early return below ends a pass quickly
                // once a matched label's parent is hidden.
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (hideView != null && hideView.getVisibility() == View.GONE) {
                            return;
                        }
                        // Every descendant of the reader is logged with its index and class, plus
                        // the text for TextViews. A TextView matching one of the three labels is
                        // hidden together with its parent, and that parent is kept in hideView.
                        final List<View> allChildViews = PhoneUtil.getAllChildViews(tbsReaderView);
                        if (allChildViews != null) {
                            int i = 0;
                            for (View childView : allChildViews) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(i++ + " -- " + childView.getClass().getSimpleName());
                                if (childView instanceof TextView) {
                                    String text = ((TextView) childView).getText().toString();
                                    if ("目录".equals(text) || "放映".equals(text) || "最近文件".equals(text)) {
                                        childView.setVisibility(View.GONE);
                                        hideView = (ViewGroup) childView.getParent();
                                        hideView.setVisibility(View.GONE);
                                    }
                                    builder.append(", text : " + text);
                                }
                                LogUtil.d(TAG, builder.toString());
                            }
                        }
                    }
                });
            }
        }, 50);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Used as the portrait height; the landscape branch replaces it.
        int height = PhoneUtil.getActivityHeight(getContext());
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleBar.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Example: an activity height of 1000, a status bar of 60 and a navigation bar of 120
            // give 1180 when a navigation bar exists, otherwise 1060.
            if (PhoneUtil.isNavigationBarExist(this)) {
                // 要考虑状态栏的高度
                height = PhoneUtil.getActivityHeight(getContext())
                        + PhoneUtil.getStatusBarHeight(getContext());
                height += PhoneUtil.getNavigationBarHeight(getContext());
            } else {
                height = PhoneUtil.getActivityHeight(getContext());
                height += PhoneUtil.getStatusBarHeight(getContext());
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleBar.setVisibility(View.VISIBLE);
            //取消全屏设置
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait restores the title bar and clears fullscreen. The status-bar flags depend
            // on whether PublicUtil.isDarkColor counts the theme's title background as dark.
            StatusBarUtil.setColor(this, getResources().getColor(com.evletix.base.R.color.transparent), 0);
            if (PublicUtil.isDarkColor(getResources().getColor(com.evletix.base.R.color.theme_title_bg))) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        // When requested, the watermark is added again after every configuration change.
        if (getIntent().getBooleanExtra(EXTRA_ATTACH_WATERMARK, false)) {
            WaterMarkUtil.addWaterMark(findViewById(R.id.v_water), getContext());
        }

        // Only an opened reader is resized, using the full screen width and the height chosen
        // above.
        if (tbsReaderView != null && canOpen) {
            int width = PhoneUtil.getWidthPixels(getContext());
            LogUtil.d(TAG, "width : " + width + ", height : " + height);
            tbsReaderView.onSizeChanged(width, height);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared callback and the QbSdk listener so that neither outlives this screen.
        // The reader is stopped only if it was created.
        callback = null;
        QbSdk.setTbsListener(null);
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
            tbsReaderView.destroyDrawingCache();
        }
    }

    private void showDefaultLayout() {
        llDefault.setVisibility(View.VISIBLE);
        // 设置icon
        String fileType = FileUtil.getFileType(mFilePath);
        int resId = R.mipmap.img_collection_default;
        if (!TextUtils.isEmpty(fileType)) {
            resId = FileIconUtil.getFileIconId(fileType);
        }
        ivIcon.setImageResource(resId);
        tvName.setText(mFileName);

        // The watermark view is hidden on the placeholder even when a watermark was requested.
        vWater.setVisibility(View.GONE);
    }
}
