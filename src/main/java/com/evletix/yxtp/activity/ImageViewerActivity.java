/*
 * Shows a list of image paths or URLs as a full-screen, swipeable gallery. The start methods pack
 * the options into the Intent, and init reads them back to choose the title-bar action (delete,
 * share or save), builds one PhotoView per path and hands those views to the pager adapter. When
 * an ImgOptionEntity describes the tapped thumbnail's screen rectangle, the current view zooms out
 * of that rectangle on entry and back into it on exit, with the black backdrop fading in step. In
 * delete mode a callback is registered under the caller's toString() and gets the remaining paths
 * when the user goes back or deletes the last image. An orientation listener, started DURATION ms
 * after init, switches between sensor landscape and sensor portrait and hides the title bar in
 * landscape.
 */
package com.evletix.yxtp.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.rongcloud.rce.kit.ui.utils.WaterMarkUtil;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.ui.widget.MenuDialog;
import com.evletix.base.ui.widget.SimpleViewPager;
import com.evletix.base.ui.widget.photoview.PhotoView;
import com.evletix.base.ui.widget.photoview.PhotoViewAttacher;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.base.util.notchtools.NotchTools;
import com.evletix.fsc.service.TpServiceManager;
import com.evletix.fsc.service.lib.yxtp.IYxtpCommonService;
import com.evletix.qrcode.utils.ImageUtils;
import com.evletix.share.engine.ShareEngine;
import com.evletix.share.manager.ShareManager;
import com.evletix.yxtp.R;
import com.evletix.yxtp.entity.image.ImgOptionEntity;
import com.evletix.yxtp.util.ImageUtil;
import com.evletix.yxtp.util.NotchUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageViewerActivity extends BaseActivity {
    private static final String TAG = "ImageViewerActivity";

    /**
     * Intent extra keys shared by the start methods and init; a key a start method does not set
     * reads as its default (false, 0 or null).
     */
    private static final String EXTRA_POS = "EXTRA_POS";
    private static final String EXTRA_PATHS = "EXTRA_PATHS";
    private static final String EXTRA_NAME = "EXTRA_NAME";
    private static final String EXTRA_OPTION = "EXTRA_OPTION";
    private static final String EXTRA_CAN_SAVE = "EXTRA_CAN_SAVE";
    private static final String EXTRA_DEL = "EXTRA_DEL";
    private static final String EXTRA_SHARE = "EXTRA_SHARE";//* 入口显示分享
    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String EXTRA_ATTACH_WATERMARK = "EXTRA_ATTACH_WATERMARK";//* 是否显示水印

    /**
     * Length in milliseconds of the enter and exit animations, and also the delay before the
     * orientation listener is set up.
     */
    private static final int DURATION = 250;

    @BindView(R.id.vp_image_viewer)
    SimpleViewPager mViewPager;
    @BindView(R.id.rl_image_viewer_title)
    View rlTitleBar;
    @BindView(R.id.tv_image_viewer_back)
    TextView tvBack;
    @BindView(R.id.tv_image_viewer_order)
    TextView tvOrder;
    @BindView(R.id.iv_image_viewer_more)
    ImageView tvMore;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    private Animation am;
    @BindView(R.id.notch_holder)
    View notchHolder;
    @BindView(R.id.btn_download_detail)
    TextView btnDownloadDetail;

    /**
     * Paths in page order; photoViewList holds the matching view at the same index, and a delete
     * removes the entry from both lists.
     */
    private List<String> items = null;
    private List<PhotoView> photoViewList;
    private SamplePagerAdapter pagerAdapter;
    private BaseCallback<List<String>> callback;
    private int curPos = 0;

    private MoreType moreType;
    private ColorDrawable colorDrawable;
    private PhotoView curPhotoView;
    /**
     * Thumbnail rectangle in screen pixels, taken from the option entity and moved to the current
     * grid cell by setOptionEntity on page changes.
     */
    private int startX, startY, startWidth, startHeight;
    /**
     * Top-left corner of the thumbnail that was tapped, kept as the origin of the thumbnail grid.
     */
    private int[] location = new int[2];
    @BindView(R.id.rl_iv_container)
    View rlContainer;
    /**
     * Offset from the photo view's on-screen position to the thumbnail corner, used as the start
     * translation on entry and the end translation on exit.
     */
    private int xDelta, yDelta;
    private float mWidthScale;
    private float mHeightScale;

    private int exitStartWidth, exitStartHeight;
    private boolean isLandscape;
    private OrientationEventListener mOrientationListener;
    private ImgOptionEntity optionEntity;
    /**
     * Previous orientation reading, so the requested orientation changes only when the reading
     * flips.
     */
    private boolean oldLandscape = false;
    private Handler mHandler;

    public static void start(Context context, int curIndex, ArrayList<String> items, boolean canSave) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra(EXTRA_POS, curIndex);
        i.putStringArrayListExtra(EXTRA_PATHS, items);
        i.putExtra(EXTRA_CAN_SAVE, canSave);
        context.startActivity(i);
    }

    public static void start(Context context, int curIndex, ArrayList<String> items, String fileName, boolean canSave,
                             boolean isShare, String source, boolean watermark) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra(EXTRA_POS, curIndex);
        i.putStringArrayListExtra(EXTRA_PATHS, items);
        i.putExtra(EXTRA_NAME, fileName);
        i.putExtra(EXTRA_CAN_SAVE, canSave);
        i.putExtra(EXTRA_SHARE, isShare);
        i.putExtra(EXTRA_SOURCE, source);
        i.putExtra(EXTRA_ATTACH_WATERMARK, watermark);//* 是否显示水印
        context.startActivity(i);
    }

    /**
     * Passing 0, 0 to overridePendingTransition turns off the system activity animation, leaving
     * the zoom from the thumbnail as the only transition; this needs the context to be an
     * Activity.
     */
    public static void start(Context context, int curIndex, ArrayList<String> items, ImgOptionEntity option,
                             boolean canSave, View view) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra(EXTRA_POS, curIndex);
        i.putStringArrayListExtra(EXTRA_PATHS, items);
        i.putExtra(EXTRA_OPTION, option);
        i.putExtra(EXTRA_CAN_SAVE, canSave);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Delete mode: the callback is stored under TAG with context.toString() as its key, and the
     * same key goes into the Intent so init can fetch it back; saving is turned off.
     */
    public static void startForMomentPublish(Context context, int curIndex, ArrayList<String> items,
                                             BaseCallback<List<String>> callback) {
        addCallback(TAG, context.toString(), callback);
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra("EXTRA_CALL_ID", context.toString());
        i.putExtra(EXTRA_POS, curIndex);
        i.putStringArrayListExtra(EXTRA_PATHS, items);
        i.putExtra(EXTRA_CAN_SAVE, false);
        i.putExtra(EXTRA_DEL, true);
        context.startActivity(i);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void init() {
        // Lays the activity out full screen, then sizes the notch placeholder to the notch height
        // so the title bar sits below it; if that lookup fails, the error is logged and the
        // placeholder keeps its layout size.
        NotchTools.getFullScreenTools().fullScreenUseStatus(this);
        try {
            int notchHeight = NotchUtil.getNotchHeight(this);
            notchHolder.setLayoutParams(new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, notchHeight));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        // Only the first flag that is set takes effect, in the order delete, share, save; with
        // none of them set the action button stays invisible and moreType stays null.
        if (this.getIntent().getBooleanExtra(EXTRA_DEL, false)) {
            String callId = this.getIntent().getStringExtra("EXTRA_CALL_ID");
            // With no call id no callback can be found, so the viewer closes at once.
            if (TextUtils.isEmpty(callId)) {
                finish();
                return;
            } else {
                moreType = MoreType.DELETE;
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setImageResource(R.mipmap.ic_title_bar_delete);
                callback = removeCallback(TAG, callId);
            }
        } else if (this.getIntent().getBooleanExtra(EXTRA_SHARE, false)) {
            moreType = MoreType.SHARE;
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setImageResource(R.mipmap.ic_title_bar_share_white);
        } else if (this.getIntent().getBooleanExtra(EXTRA_CAN_SAVE, false)) {
            moreType = MoreType.SAVE;
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setImageResource(R.drawable.ic_more_white);
        } else {
            tvMore.setVisibility(View.INVISIBLE);
        }

        // The container background is kept in a field because the enter and exit animations change
        // its alpha.
        colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.black));
        rlContainer.setBackground(colorDrawable);

        photoViewList = new ArrayList<>();
        curPos = this.getIntent().getIntExtra(EXTRA_POS, 0);
        items = new ArrayList<>();
        List<String> paths = this.getIntent().getStringArrayListExtra(EXTRA_PATHS);
        String fileName = this.getIntent().getStringExtra(EXTRA_NAME);
        if (paths != null) {
            items.addAll(paths);
            // Every page view is built up front, so paging only attaches views that already exist.
            for (int i = 0; i < items.size(); i++) {
                addPhotoView(i);
            }
            // A single image with a name shows the name without its last extension
            // ("report.final.png" becomes "report.final"); anything else shows a counter, e.g.
            // "2/5" for curPos 1 of 5.
            if (paths.size() == 1 && !TextUtils.isEmpty(fileName)) {
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                tvOrder.setText(fileName);
            } else {
                tvOrder.setText(curPos + 1 + "/" + items.size());
            }
        }
        pagerAdapter = new SamplePagerAdapter(items);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageMargin(150);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(curPos);
        mViewPager.setOnPageChangeListener(new onPageChangeListener());

        setDownloadBtnVisiableOrGone();
        if (am == null) {
            // Loading spinner: 10000 degrees over 20000 ms is 180 degrees per second around the
            // centre, and a repeat count of -1 repeats it without end.
            am = new RotateAnimation(0.0f, 10000.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            am.setDuration(20000);
            am.setRepeatCount(-1);
            am.setInterpolator(new LinearInterpolator());
        }
        // An option entity means the viewer opens from a thumbnail: the spinner is hidden and the
        // zoom animation is set up instead.
        optionEntity = this.getIntent().getParcelableExtra(EXTRA_OPTION);
        if (optionEntity != null) {
            ivLoading.setVisibility(View.GONE);
            LogUtil.d(TAG, "optionEntity : " + optionEntity.toString());
            startX = optionEntity.getLeft();
            startY = optionEntity.getTop();
            startWidth = optionEntity.getWidth();
            startHeight = optionEntity.getHeight();
            // The first thumbnail corner is stored in location before setOptionEntity moves
            // startX/startY to the cell of the current page.
            location[0] = startX;
            location[1] = startY;
            setOptionEntity(curPos);
            // No paths means there is no view to animate, so init ends here.
            if (photoViewList.isEmpty()) {
                return;
            }
            curPhotoView = photoViewList.get(curPos);
            curPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so the code below runs once,
                    // after layout, when the view's screen position and size are known.
                    curPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] screenLocation = new int[2];
                    curPhotoView.getLocationOnScreen(screenLocation);
                    // Example: thumbnail corner at (40, 600) and view corner at (0, 120) give
                    // xDelta 40 and yDelta 480.
                    xDelta = startX - screenLocation[0];
                    yDelta = startY - screenLocation[1];

                    LogUtil.d(TAG, "screenLocation[2] : " + screenLocation[0] + ", " + screenLocation[1]);
                    LogUtil.d(TAG, "xDelta : " + xDelta + ", yDelta : " + yDelta);

                    // Example: a 300 px wide thumbnail over a 1080 px wide view gives a width
                    // scale of about 0.278.
                    mWidthScale = (float) startWidth / curPhotoView.getWidth();
                    mHeightScale = (float) startHeight / curPhotoView.getHeight();

                    enterAnimation(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    return true;
                }
            });
        } else {
            ivLoading.startAnimation(am);
        }

        mHandler = new Handler(getMainLooper());
        // Setting up the orientation listener waits DURATION ms, so it begins once the enter
        // animation has had time to run.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initOrientationEventListener();
            }
        }, DURATION);

        // Draws a watermark over the v_water view when the caller asked for one.
        if (getIntent().getBooleanExtra(EXTRA_ATTACH_WATERMARK, false)) {
            WaterMarkUtil.addWaterMark(findViewById(R.id.v_water), getContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Places the view over the thumbnail and animates it to full size: pivot (0, 0) keeps the
     * top-left corner fixed while scaling, so the translation alone puts that corner on the
     * thumbnail. ViewPropertyAnimator starts on its own on the next frame, which is why no start()
     * call appears. The backdrop alpha rises from 0 to 255 over the same time.
     */
    private void enterAnimation(Runnable endAction) {
        curPhotoView.setPivotX(0);
        curPhotoView.setPivotY(0);
        curPhotoView.setScaleX(mWidthScale);
        curPhotoView.setScaleY(mHeightScale);
        curPhotoView.setTranslationX(xDelta);
        curPhotoView.setTranslationY(yDelta);

        DecelerateInterpolator decelerator = new DecelerateInterpolator();
        curPhotoView.animate()
                .setDuration(DURATION)
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0)
                .setInterpolator(decelerator)
                .withEndAction(endAction);

        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0, 255);
        bgAnim.setDuration(DURATION);
        bgAnim.start();
    }

    /**
     * Reverses the entry: the title bar and notch placeholder are hidden, the view is reset to its
     * untransformed state, and then it shrinks and moves onto the thumbnail while the backdrop
     * fades out. Callers must set xDelta/yDelta and startX/startY/startWidth/startHeight first, as
     * onBackPressed does.
     */
    private void exitAnimation(final Runnable endAction) {
        notchHolder.setVisibility(View.INVISIBLE);
        rlTitleBar.setVisibility(View.INVISIBLE);

        curPhotoView.setPivotX(0);
        curPhotoView.setPivotY(0);
        curPhotoView.setScaleX(1);
        curPhotoView.setScaleY(1);
        curPhotoView.setTranslationX(0);
        curPhotoView.setTranslationY(0);
        curPhotoView.setAlpha(1);
        mWidthScale = (float) startWidth / curPhotoView.getWidth();

        // The height scale is taken from the width so the image keeps its aspect ratio: a 300 px
        // wide thumbnail over a 1080x1920 view gives actualHeight 533 and a height scale of about
        // 0.278.
        int actualHeight = startWidth * curPhotoView.getHeight() / curPhotoView.getWidth();
        float heightScale = (float) actualHeight / curPhotoView.getHeight();

        // Both branches subtract half the difference between the two heights. With startHeight 300
        // and actualHeight 533, yDelta drops by 116.
        if (startHeight <= actualHeight) {
            yDelta = yDelta - ((actualHeight - startHeight) / 2);
        } else {
            yDelta = yDelta - ((startHeight - actualHeight) / 2);
        }


        DecelerateInterpolator decelerator = new DecelerateInterpolator();
        curPhotoView.animate()
                .setDuration(DURATION)
                .scaleX(mWidthScale)
                .scaleY(heightScale)
                .translationX(xDelta)
                .translationY(yDelta)
                .alpha(1.0f)
                .setInterpolator(decelerator)
                .withEndAction(endAction);

        // With a single value, ObjectAnimator animates from the drawable's current alpha to 0.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
        bgAnim.setInterpolator(decelerator);
        bgAnim.setDuration(DURATION);
        bgAnim.start();
    }

    @OnClick({R.id.tv_image_viewer_back, R.id.iv_image_viewer_more})
    void click(View view) {
        int id = view.getId();
        if (R.id.tv_image_viewer_back == id) {
            onBackPressed();
        } else if (R.id.iv_image_viewer_more == id) {
            // Acts according to the mode init picked from the Intent flags.
            switch (moreType) {
                case SAVE:
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.image_viewer_save_title)
                            .setNegativeButton(R.string.cancel, null)
                            .setItems(new String[]{this.getString(R.string.image_viewer_save)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastUtil.showToast(getContext(), R.string.image_viewer_save_success);
                                }
                            })
                            .show();
                    break;
                case DELETE:
                    new AlertDialog.Builder(getContext())
                            .setMessage(R.string.image_viewer_delete_message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both lists lose the same index, so they stay aligned. curPos
                                    // steps back one so it points at an image that still exists:
                                    // deleting index 2 of 3 leaves curPos 1, while deleting index
                                    // 0 stays on 0, which now holds the former second image.
                                    items.remove(curPos);
                                    photoViewList.remove(curPos);
                                    if (curPos != 0) {
                                        curPos--;
                                    }
                                    // Deleting the last image reports an empty list to the
                                    // callback and closes the viewer.
                                    if (items.isEmpty()) {
                                        if (callback != null) {
                                            callback.success(new Stack<String>());
                                        }
                                        finish();
                                    } else {
                                        // A new adapter forces every page to be rebuilt.
                                        // photoViewList is shortened in step with items, so
                                        // page positions map to the remaining views.
                                        pagerAdapter = new SamplePagerAdapter(items);
                                        mViewPager.setAdapter(pagerAdapter);
                                        mViewPager.setCurrentItem(curPos);
                                    }
                                    tvOrder.setText(curPos + 1 + "/" + items.size());
                                }
                            }).show();
                    break;
                case SHARE:
                    // Shares every path in the gallery as files, not only the current page, tagged
                    // with the caller's source string.
                    ArrayList listFileInfo = new ArrayList<>();
                    ShareEngine.ShareInfo shareInfo = new ShareEngine.ShareInfo();
                    shareInfo.setType(ShareEngine.Type.FILE);

                    listFileInfo.addAll(items);
                    shareInfo.setInfos(listFileInfo);
                    shareInfo.setSource(getIntent().getStringExtra(EXTRA_SOURCE));
                    ShareManager.getInstance().ShareFile(this, shareInfo);
                    break;
                default:
                    break;
            }
        }
    }

    private void setDownloadBtnVisiableOrGone() {
        btnDownloadDetail.setVisibility(View.GONE);
    }

    /**
     * The callback, if any, gets the current path list, including any deletions, each time back is
     * pressed. Without thumbnail data the activity just closes; otherwise the current view is
     * measured again and zoomed back into the thumbnail, except in landscape, where it closes at
     * once with no transition.
     */
    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.success(items);
        }

        if (optionEntity == null || curPhotoView == null) {
            super.onBackPressed();
            finish();
        } else {
            //获取当前显示图片的左上角在屏幕上的坐标
            int[] screenLocation = new int[2];
            curPhotoView.getLocationOnScreen(screenLocation);

            // The deltas are measured again here because the view may have moved since entry, for
            // example after a page change.
            xDelta = startX - screenLocation[0];
            yDelta = startY - screenLocation[1];

            mWidthScale = (float) startWidth / curPhotoView.getWidth();
            mHeightScale = (float) startHeight / curPhotoView.getHeight();


            if (isLandscape) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                exitAnimation(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(0, 0);
                    }
                });
            }

        }
    }

    private void addPhotoView(final int position) {
        PhotoView iv = new PhotoView(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A transition name is only supported from API 21 on.
            iv.setTransitionName("sharePic");
        }
        final String path = items.get(position);
        if (!path.startsWith("file://") && !path.startsWith("/")) {
            ImageUtil.setImage(iv, path, 0);
        } else {
            String pathTemp = path;
            if (path.startsWith("/")) {
                pathTemp = "file://" + path;
            }
            ImageUtil.setImage(iv, new File(pathTemp), 0);
        }
        iv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap closes the viewer through onBackPressed, so the callback and the exit
                // animation run just as with the back key.
                onBackPressed();
            }
        });

        // A long press finds a local file for the image and runs QR recognition on it, and a
        // result opens the menu dialog. Every branch returns true, so the long click counts as
        // handled even when nothing is shown. position is fixed when the view is built.
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String srcPathTemp = items.get(position);
                if (TextUtils.isEmpty(srcPathTemp)) {
                    return true;
                }
                String srcPath = srcPathTemp;
                // only the scheme check ignores case, the path itself keeps it
                String lowerPath = srcPathTemp.toLowerCase();
                if (lowerPath.startsWith("file://")) {
                    srcPath = srcPath.substring(7);
                } else if (lowerPath.startsWith("http")) {
                    // For http(s) URLs the image is read from the Glide disk cache; if it is not
                    // cached, the long press does nothing.
                    File source = ImageUtil.getGlideCacheFile(getContext(), srcPath);
                    if (source == null || !source.exists()) {
                        return true;
                    }
                    srcPath = source.getAbsolutePath();
                }
                //获取到图片的url
                File srcFile = new File(srcPath);
                if (!srcFile.exists()) {
                    return true;
                }

                ImageUtils.recognizeImage(getContext(), srcPath, new BaseCallback<String>() {
                    @Override
                    public void success(String result) {
                        showMenuDialog(result);
                    }

                    @Override
                    public void faild(FaildMsg faildMsg) {

                    }
                });
                return true;
            }
        });
        photoViewList.add(iv);
    }

    /**
     * Shows a one-item menu whose only entry (index 0, in the theme colour) hands the decoded text
     * to the common service. The text is wrapped as {"result": [text]}, and any exception from
     * building or sending it is printed and swallowed.
     */
    private void showMenuDialog(final String result) {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getResources().getString(R.string.qrcode_recognize));
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(0, getResources().getColor(R.color.theme_default));
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext());
        builder.setHintText("")
                .setMenus(menuItems)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            try {
                                JSONObject jobj = new JSONObject();
                                JSONArray jarr = new JSONArray();
                                jarr.put(result);
                                jobj.put("result", jarr);
                                TpServiceManager.getInstance().getService(IYxtpCommonService.class)
                                        .handleQrCodeResult(getContext(), jobj.toString(), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        builder.setMenuTextColor(map);
        Dialog dialog = builder.build().getDialog();
        dialog.show();
    }

    /**
     * Serves the views built by addPhotoView instead of creating new ones, so page positions must
     * match photoViewList indexes.
     */
    class SamplePagerAdapter extends PagerAdapter {
        List<String> items;

        public SamplePagerAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = photoViewList.get(position);
            // A view can have only one parent, so a view still attached from an earlier adapter is
            // detached before it is added again.
            if (photoView.getParent() != null) {
                if (photoView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) photoView.getParent()).removeView(photoView);
                }
            }
            container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached here; it stays in photoViewList and is attached again when
            // the page comes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == o;
        }
    }

    /**
     * Keeps curPos, the counter text and the thumbnail rectangle in line with the page that is
     * showing.
     */
    class onPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            curPos = position;
            setDownloadBtnVisiableOrGone();
            tvOrder.setText(curPos + 1 + "/" + items.size());
            setOptionEntity(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Moves the thumbnail rectangle to the grid cell of the given page, measured from the first
     * tapped thumbnail. Four images use two columns and other counts use three, with cells the
     * size of the thumbnail. Example: origin (40, 600), cells 200x200, page 4 of 9 is column 1,
     * row 1, giving (240, 800). With one image the rectangle is left as it is. The parameter hides
     * the curPos field.
     */
    private void setOptionEntity(int curPos) {
        if (items.size() <= 1) {
            return;
        }
        if (optionEntity != null) {
            curPhotoView = photoViewList.get(curPos);
            if (items.size() == 4) {
                startX = location[0] + (curPos % 2) * optionEntity.getWidth();
                startY = location[1] + (curPos / 2) * optionEntity.getHeight();
            } else {
                startX = location[0] + (curPos % 3) * optionEntity.getWidth();
                startY = location[1] + (curPos / 3) * optionEntity.getHeight();
            }
            optionEntity.setLeft(startX);
            optionEntity.setTop(startY);
            LogUtil.d(TAG, "setOptionEntity : " + optionEntity.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The spinner animation is only started when there is no option entity.
        if (optionEntity == null) {
            ivLoading.clearAnimation();
        }
        if (mHandler != null) {
            // Removing pending messages stops the delayed orientation setup from running after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * Readings near 0 or 180 degrees mean portrait and readings near 90 or 270 mean landscape.
     * Readings in the gaps, e.g. 45, keep the last state, so a slight tilt does not flip it.
     * ORIENTATION_UNKNOWN (-1, device lying flat) is below 20 and counts as portrait.
     */
    private void initOrientationEventListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation > 340 || rotation < 20
                        || (rotation > 160 && rotation < 200)) {
                    isLandscape = false;
                } else if ((rotation > 70 && rotation < 110) ||
                        (rotation > 250 && rotation < 290)) {
                    isLandscape = true;
                }

                // The orientation and title-bar visibility change only when the reading crosses
                // between portrait and landscape, not on every sensor event.
                if (isLandscape) {
                    if (!oldLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        rlTitleBar.setVisibility(View.GONE);
                        notchHolder.setVisibility(View.GONE);
                    }
                } else {
                    if (oldLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        rlTitleBar.setVisibility(View.VISIBLE);
                        notchHolder.setVisibility(View.VISIBLE);
                    }
                }
                oldLandscape = isLandscape;
            }
        };
        // The system auto-rotate setting is read once, here; changing it later has no effect on
        // this listener.
        if (isScreenAutoRotate()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    @Override
    public void finish() {
        // Asks for portrait and stops the sensor before closing, so a late reading cannot request
        // landscape again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.finish();
    }

    /**
     * True only when the ACCELEROMETER_ROTATION system setting is 1; a missing setting leaves the
     * value at 0, which gives false.
     */
    private boolean isScreenAutoRotate() {
        boolean autoRotate = false;
        int gravity = 0;
        try {
            gravity = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (gravity == 1) {
            autoRotate = true;
        }
        return autoRotate;
    }

    /**
     * The action of the title-bar button, chosen once in init.
     */
    private enum MoreType {
        SAVE, DELETE, SHARE
    }
}
