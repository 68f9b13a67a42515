/*
 * Builds a square group portrait from up to nine member avatars and manages the cached file for
 * it. assembleAvatar copies the members into an AvatarInfo request and posts it to a private
 * background looper. There, missing portrait URIs are replaced with generated defaults, and
 * AvatarManager starts one ImageLoader load for each URI not already in flight. Each load result
 * is posted back to that looper and given to every waiting member with the same URI. Any request
 * whose members all have bitmaps is drawn as a grid, written to a file under the avatar cache path
 * and passed to its callback. init must run first, because getInstance and the static helpers
 * depend on what the constructor sets.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;

import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.common.FileUtils;
import io.rong.imageloader.cache.disc.DiskCache;
import io.rong.imageloader.cache.memory.MemoryCache;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.assist.ImageSize;
import io.rong.imageloader.core.listener.ImageLoadingListener;
import io.rong.imageloader.utils.MemoryCacheUtils;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PortraitUtils {
    private static final String TAG = "PortraitUtils";
    private static final String AVATAR = "avatar";
    private static PortraitUtils sInstance;

    /**
     * These layout values are shared between createPortrait and mixtureBitmap. Their initial
     * numbers are replaced on every createPortrait call, so the statics only ever hold the pixel
     * sizes of the most recent request.
     */
    private static int PORTRAIT_SIZE = 48;//整个头像的大小
    private static int PORTRAIT_DIVIDER_1 = 1;//横竖线宽度
    private static int PORTRAIT_DIVIDER_2 = 2;//横竖线宽度
    private static int PORTRAIT_CORNER_2 = 2;//外框角度

    private AvatarManager avatarManager = new AvatarManager();
    private String avatarPath;
    /**
     * Posts to the single background looper thread. Request setup and every finishLoad pass run
     * there, so the AvatarManager lists are only touched from that thread.
     */
    private Handler bgHandler;
    /**
     * Static, but assigned by the constructor, so deleteGroupPortrait, getGroupPortraitPath and
     * getGroupPortraitUri need init to have run first.
     */
    private static Context context;

    /**
     * Initializes the shared instance; must be called before getInstance()
     * @param context 上下文
     */
    public static void init(Context context) {
        // Each call replaces the instance and starts another background thread.
        sInstance = new PortraitUtils(context);
    }

    public static PortraitUtils getInstance() {
        return sInstance;
    }

    private PortraitUtils(Context context) {
        this.context = context;
        avatarPath = FileUtils.getCachePath(context, AVATAR);
        HandlerThread backgroundThread = new HandlerThread("BackgroundThread");
        // The thread is started before its looper is read, because getLooper returns null for a
        // thread that has not been started.
        backgroundThread.start();
        bgHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Create group image method
     * 创建群头像方法
     * @param context 上下文
     * @param size 头像尺寸
     * @param bitmaps 用户头像数组
     * @return 合成后的群头像
     */
    private Bitmap createPortrait(@NonNull Context context, int size, @NonNull Bitmap... bitmaps) {
        // The pixel sizes must be set here before mixtureBitmap reads them. The divider and corner
        // widths are converted from 2, 2 and 5 dp for the current screen density.
        PORTRAIT_SIZE = size;
        PORTRAIT_DIVIDER_1 = dip2px(context, 2);
        PORTRAIT_DIVIDER_2 = dip2px(context, 2);
        PORTRAIT_CORNER_2 = dip2px(context, 5);
        Bitmap bm = Bitmap.createBitmap(PORTRAIT_SIZE, PORTRAIT_SIZE, Bitmap.Config.ARGB_8888);
        return mixtureBitmap(context, bm, bitmaps);
    }

    /**
     * Draws the given avatars as a grid on first and returns first. The count picks the grid: 7 to
     * 9 give three rows of three, 5 to 6 two rows of three, 3 to 4 two rows of two, and 1 to 2 a
     * single row. If the grid isn't full, the first row takes the remainder (size % columns) and
     * is centered, and later rows start at rowStart. Example: 8 avatars on a 120px canvas with 2px
     * dividers give cells of (120-4-4)/3 ≈ 37.3px and a first row of 2.
     */
    private static Bitmap mixtureBitmap(Context context, Bitmap first, Bitmap... bitmaps) {
        int size = bitmaps.length;
        int rowStart = PORTRAIT_DIVIDER_2;
        int columnCount = 3;
        int rowCount = 2;
        float top;
        float paddingX;
        float bitmapSize;
        float paddingY;
        int xCount;

        // Three full rows: each cell is a third of the width left after the two outer margins and
        // the two inner gaps.
        if (size > 6) {
            xCount = size % 3 == 0? 3 : size % 3;
            top = PORTRAIT_DIVIDER_2;
            paddingX = PORTRAIT_DIVIDER_1;
            bitmapSize = (PORTRAIT_SIZE - PORTRAIT_DIVIDER_2 * 2 - 2 * paddingX) / 3;
            paddingY = paddingX;
            rowCount = 3;
        } else if (size <= 6 && size > 4) {
            // Only two rows of three are used, so top is chosen to center that block vertically;
            // for example, 5 avatars put 2 in the first row.
            xCount = size % 3 == 0? 3 : size % 3;
            paddingX = PORTRAIT_DIVIDER_1;
            paddingY = PORTRAIT_DIVIDER_2;
            bitmapSize = (PORTRAIT_SIZE - PORTRAIT_DIVIDER_2 * 2 - 2 * paddingX) / 3;
            top = (PORTRAIT_SIZE - 2 * bitmapSize - paddingY) / (float)2;
        } else if (size <= 4 && size > 2) {
            // Two columns, each cell half of the width left after the outer margins and one gap; 3
            // avatars put a single centered avatar in the first row.
            xCount = size % 2 == 0? 2 : size % 2;
            top = PORTRAIT_DIVIDER_2;
            paddingX = PORTRAIT_DIVIDER_2;
            bitmapSize = (PORTRAIT_SIZE - PORTRAIT_DIVIDER_2 * 2 - 1 * paddingX) / 2;
            paddingY = paddingX;
            columnCount = 2;
        } else {
            // 1 avatar gives one column and 2 give two; 0 also yields two. top centers the single
            // row vertically.
            columnCount = size % 2 == 0? 2 : size % 2;
            paddingX = PORTRAIT_DIVIDER_1;
            bitmapSize = (PORTRAIT_SIZE - PORTRAIT_DIVIDER_2 * 2 - (columnCount - 1) * paddingX) / columnCount;
            top = (PORTRAIT_SIZE - 1 * bitmapSize) / (float)2;
            xCount = columnCount;
            paddingY = paddingX;
            rowCount = 1;
        }

        // the first row may hold fewer avatars; center it horizontally
        float left = xCount == columnCount ? rowStart
                : (first.getWidth() - xCount * bitmapSize - (xCount - 1) * paddingX) / (float)2;

        Canvas canvas = new Canvas(first);
        Paint paint = new Paint();
        RectF rectF = new RectF(new Rect(0, 0, first.getWidth(), first.getHeight()));
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 230, 234, 235));
        // The canvas is cleared to transparent first, so the corners outside the rounded rectangle
        // stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, PORTRAIT_CORNER_2, PORTRAIT_CORNER_2, paint);

        // Keeps the original references, because the loop overwrites bitmaps[i] with thumbnails
        // and the cleanup must tell the two apart.
        Bitmap[] sources = bitmaps.clone();
        // Stops once rowCount rows are filled, so bitmaps beyond the grid are not drawn.
        for (int i = 0; rowCount > 0 && i < size; ++i) {
            xCount--;
            try {
                // Each avatar is cropped and scaled to a square of the truncated cell size. left
                // and top then advance by the thumbnail's actual integer size, not the float cell
                // size.
                bitmaps[i] = ThumbnailUtils.extractThumbnail(bitmaps[i], (int)bitmapSize, (int)bitmapSize);
                canvas.drawBitmap(bitmaps[i], left, top, null);
            } catch (Exception e) {
                // On a drawing failure, the partly drawn canvas is returned as it is.
                RceLog.e(TAG, "drawBitmap exception");
                return first;
            }

            // The row is full: go back to the left edge and move down one cell plus the vertical
            // gap.
            if (xCount == 0) {
                rowCount--;
                left = rowStart;
                top += bitmaps[i].getHeight() + paddingY;
                xCount = columnCount;
            } else {
                left += bitmaps[i].getWidth() + paddingX;
            }
        }

        // Only thumbnails created above are recycled. Bitmaps that were passed in, and any the
        // thumbnail call returned unchanged, are left to the caller.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (null != bitmaps[i] && bitmaps[i] != sources[i] && !bitmaps[i].isRecycled()) {
                    bitmaps[i].recycle();
                }
            }
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return first;
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncating; for example, 5dp
     * at density 1.5 gives 7.5 + 0.5 = 8.
     */
    public static int dip2px(Context context, int dipValue) {
        float reSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dipValue, context.getResources().getDisplayMetrics());
        return (int) (reSize + 0.5F);
    }

    /**
     * Delete a group portrait
     * 删除群头像
     * @param groupId 群头像文件名
     */
    public static void deleteGroupPortrait (String groupId) {
        // Removes one group's composite from ImageLoader's disk cache, from the cache directory
        // and from the memory cache.
        String avatarPath = FileUtils.getCachePath(context, AVATAR);
        String url = "file://" + avatarPath + "/" + groupId;
        DiskCache cache = ImageLoader.getInstance().getDiskCache();
        MemoryCache memCache = ImageLoader.getInstance().getMemoryCache();
        // The memory-cache key is built for an 80x80 target, the same key that finishLoad evicts,
        // so both refer to one entry.
        String memCacheUrl = MemoryCacheUtils.generateKey(url, new ImageSize(80, 80));

        File diskCacheFile = cache.get(url);
        if (diskCacheFile != null && diskCacheFile.exists()) {
            cache.remove(url);
        }
        File file = new File(avatarPath, groupId);
        if (file.exists()) {
            RceLog.d(TAG, "deleteGroupPortrait delete file " + file.getAbsolutePath());
            file.delete();
        }
        if (memCache.get(memCacheUrl) != null) {
            memCache.remove(memCacheUrl);
        }
    }

    /**
     * Get the group portrait cache path
     * 获取群头像缓存路径
     * @return 缓存目录路径
     */
    public static String getGroupPortraitPath () {
        return FileUtils.getCachePath(context, AVATAR);
    }

    /**
     * Returns a file URI for the composed portrait, or null when no file for that group exists
     * yet.
     */
    public static Uri getGroupPortraitUri (String groupId) {
        String avatarPath = FileUtils.getCachePath(context, AVATAR);
        File file = new File(avatarPath, groupId);
        if (file.exists()) {
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    /**
     * Create a group portrait
     * 创建群头像
     * @param groupId 群头像文件名
     * @param size 头像大小
     * @param listener 创建完成回调
     * @param userInfos 群成员列表, 最多九个
     */
    public void assembleAvatar(String groupId, int size, CreatePortraitCallback listener, List<UserInfo> userInfos) {
        AvatarInfo avatarInfo = new AvatarInfo();
        avatarInfo.avatarId = groupId;
        avatarInfo.avatarSize = size;
        avatarInfo.callback = listener;
        // Takes at most the first nine members, the largest grid that mixtureBitmap lays out.
        for (int i = 0; i < 9 && i < userInfos.size(); ++i) {
            AvatarInfo.MemberAvatar memberAvatar = new AvatarInfo.MemberAvatar();
            UserInfo userInfo = userInfos.get(i);
            memberAvatar.id = userInfo.getUserId();
            memberAvatar.name = userInfo.getName();
            memberAvatar.uri = userInfo.getPortraitUri();
            avatarInfo.memberAvatarList.add(memberAvatar);
        }

        // The rest of the work runs on the background looper, so this returns before any image is
        // loaded.
        bgHandler.post(new AvatarRequestRunnable(avatarInfo));
    }

    /**
     * Group avatar loading task
     * 群头像的加载任务
     */
    private class LoadImageTask {
        private Uri avatarUrl;
        private Bitmap bitmap;

        public void load(final String name, final String id) {
            ImageLoader.getInstance().loadImage(avatarUrl.toString(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    bitmap = DefaultPortraitGenerate.generateDefaultAvatarBitmap(name, id);
                    avatarManager.finishLoad(LoadImageTask.this);
                    RceLog.d(TAG, "onLoadingFailed " + s);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    bitmap = loadedImage;
                    if (bitmap == null) {
                        bitmap = DefaultPortraitGenerate.generateDefaultAvatarBitmap(name, id);
                    }
                    avatarManager.finishLoad(LoadImageTask.this);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    RceLog.d(TAG, "onLoadingCancelled : " + s);
                    bitmap = DefaultPortraitGenerate.generateDefaultAvatarBitmap(name, id);
                    avatarManager.finishLoad(LoadImageTask.this);
                }
            });
        }
    }

    /**
     * A group avatar management class
     * 群头像管理类
     */
    private class AvatarManager {
        List<AvatarInfo> avatarRequestList = new ArrayList<>();
        List<Uri> loadingUrlList = new ArrayList<>();

        void loadImage(AvatarInfo avatarInfo) {
            avatarRequestList.add(avatarInfo);
            for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                // A URI that is already loading is skipped; its pending result will also fill in
                // this member in finishLoad.
                if (loadingUrlList.contains(memberAvatar.uri)) {
                    continue;
                } else {
                    loadingUrlList.add(memberAvatar.uri);
                }

                LoadImageTask loadImageRunnable = new LoadImageTask();
                loadImageRunnable.avatarUrl = memberAvatar.uri;
                loadImageRunnable.load(memberAvatar.name, memberAvatar.id);
            }
        }

        /**
         * Runs on the background looper. It fills every member, in every pending request, whose
         * URI matches and who has no bitmap yet, counting each in finishCount, so one load fills
         * duplicates within a request. Requests whose count reaches their member total are
         * composed, reported and removed.
         */
        void finishLoad(final LoadImageTask loadImageRunnable) {
            bgHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AvatarInfo avatarInfo : avatarRequestList) {
                        for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                            // memberAvatar.uri is non-null here, because AvatarRequestRunnable
                            // replaced null URIs before loadImage ran.
                            if (memberAvatar.uri.equals(loadImageRunnable.avatarUrl) && memberAvatar.bitmap == null) {
                                memberAvatar.bitmap = loadImageRunnable.bitmap;
                                avatarInfo.finishCount++;
                            }
                        }
                    }

                    // Freeing the URI lets a later request start a fresh load for it.
                    loadingUrlList.remove(loadImageRunnable.avatarUrl);
                    // Finished requests are collected and removed after the loop, because removing
                    // them inside the for-each would throw ConcurrentModificationException.
                    List<AvatarInfo> removedList = new ArrayList<>();

                    MemoryCache memCache = ImageLoader.getInstance().getMemoryCache();
                    for (AvatarInfo avatarInfo : avatarRequestList) {
                        if (avatarInfo.finishCount == avatarInfo.memberAvatarList.size()) {
                            Bitmap[] bitmaps = new Bitmap[avatarInfo.memberAvatarList.size()];
                            for (int i = 0; i < avatarInfo.memberAvatarList.size(); ++i) {
                                bitmaps[i] = avatarInfo.memberAvatarList.get(i).bitmap;
                            }

                            Bitmap combined = PortraitUtils.this.createPortrait(context, avatarInfo.avatarSize, bitmaps);

                            String oldCacheUrl = "file://" + avatarPath + "/" + avatarInfo.avatarId;
                            String oldMemCacheUrl = MemoryCacheUtils.generateKey(oldCacheUrl, new ImageSize(80, 80));
                            // Evicts the previous composite's 80x80 memory-cache entry, so views
                            // that reload the file URL don't get the old image.
                            memCache.remove(oldMemCacheUrl);

                            // The composed bitmap is saved under avatarPath and named by avatarId;
                            // the callback receives the bitmap together with that file.
                            avatarInfo.callback.onCreated(combined, FileUtils.convertBitmap2File(combined, avatarPath, avatarInfo.avatarId));

                            removedList.add(avatarInfo);
                        }
                    }
                    for (AvatarInfo avatarInfo : removedList) {
                        avatarRequestList.remove(avatarInfo);
                    }
                }
            });
        }
    }

    /**
     * Group profile picture loading runnable class
     * 群头像加载runnable类
     */
    private class AvatarRequestRunnable implements Runnable {
        private AvatarInfo avatarInfo;

        AvatarRequestRunnable(AvatarInfo avatarInfo) {
            this.avatarInfo = avatarInfo;
        }

        @Override
        public void run() {
            for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                // Null or empty URIs get a default avatar URI generated from name and id, so
                // finishLoad can match members on URI.
                if (memberAvatar.uri == null || memberAvatar.uri.toString().equals("")) {
                    memberAvatar.uri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(memberAvatar.name, memberAvatar.id));
                }
            }

            avatarManager.loadImage(avatarInfo);
        }
    }

    /**
     * One composition request. finishCount counts members whose bitmap has been set, and the
     * request completes when it equals the size of memberAvatarList.
     */
    static class AvatarInfo {
        String avatarId;
        int avatarSize;
        CreatePortraitCallback callback;
        List<MemberAvatar> memberAvatarList = new ArrayList<>();
        int finishCount = 0;

        static class MemberAvatar {
            String id;
            String name;
            Uri uri;
            Bitmap bitmap;
        }
    }

    /**
     * onCreated is invoked from finishLoad on the background thread, not on the main thread.
     */
    public interface CreatePortraitCallback {
        void onCreated(Bitmap bitmap, File file);
        void onError();
    }
}
