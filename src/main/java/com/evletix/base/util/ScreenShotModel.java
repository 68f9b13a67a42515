/*
 * Detects screenshots by watching MediaStore image inserts and notifies registered clients. A
 * ContentObserver, running off the main thread, queries the newest image row on each change. It
 * accepts the row only if its path contains a screenshot keyword, it was added after listening
 * began and within ten seconds, and its width fits the screen. For an accepted image it starts a
 * FileObserver on the file and posts a delayed message, and clients are told either when the file
 * is closed after writing or when the 1500 ms delay expires, whichever comes first. Separately,
 * getLastScreenShot and getLastSavePicture query recent album images on a private HandlerThread
 * and report through IGetScreenShotCallback.
 */
package com.evletix.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 1，监听手机相册数据的改变
 * 2，第一步：监听图片改变
 * 3，第二步：监听图片保存事件
 * 4,判断是否是截图
 */

public class ScreenShotModel extends BaseModel<ScreenShotModel.IScreenShotCallback, ScreenShotModel.UpdateType> {
    private final static String TAG = "ScreenShotModel";
    private Context mContext;

    public abstract static class Listener {

        public void success() {

        }

        public void fail(String reason) {

        }
    }

    /**
     * Keyword of screenshot related directories.
     */
    private static final String[] KEYWORDS = {"screenshot", "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap","截屏"};

    /**
     * get the picture files by calling MediaStore (Android API)
     */
    private static final String EXTERNAL_CONTENT_URI_MATCHER = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * Resolver from the application context, used both to register the observer and to query the
     * changed rows.
     */
    private ContentResolver contentResolver;
    /**
     * retrieve the newly taken screenshot by the given columns only
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,
    };

    /**
     * only need to query the latest screenshot among all photos
     */
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " desc limit 1";

    /**
     * delay to notify client that the screenshot had been taken.
     */
    private static final int DEFAULT_NOTIFY_SCREENSHOT_DELAY = 1500;

    /**
     * if the time gap between current time and the start time to fetch photos exceed 10 seconds,
     * we think this photo is not a screenshot, just ignore it.
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 10;

    /**
     * message id from the delay notify client.
     */
    private static final int MSG_DELAY_SCREENSHOT_NOTIFY = 1;

    /**
     * The only event kind; notifyClient dispatches on it, and both notification paths send
     * SCREEN_SHOT.
     */
    public enum UpdateType {
        SCREEN_SHOT,
    }

    /**
     * Implemented by clients of the model; notifyClient calls screenshot with the ScreenShotInfo
     * built from the accepted row.
     */
    public interface IScreenShotCallback {

        /**
         * @param screenShotInfo
         */
        public void screenshot(ScreenShotInfo screenShotInfo);
    }

    /**
     * Snapshot of one MediaStore image row; times follow MediaStore units, so dateAdded and
     * dateModify are seconds while dateTaken is milliseconds.
     */
    public static class ScreenShotInfo {

        /**
         * screenshot path.
         */
        public String path;

        /**
         * screenshot display name from media library.
         */
        public String displayName;

        /**
         * date when the media is first added to the MediaStore.
         */
        public long dateAdded;

        public long dateModify;

        /**
         * Time at which the image was taken, in milliseconds since Jan. 1, 1970.
         */
        public long dateTaken;

        /**
         * Stay 0 when the cursor has no width or height column; mathScreenWidth treats width 0 as
         * a pass.
         */
        public int picWidth = 0;
        public int picHeight = 0;


        public ScreenShotInfo(String path, String displayName, long dateAdded, long dateTaken, long dateModify, int width, int height) {
            this.path = "file://" + path;
            this.displayName = displayName;
            this.dateAdded = dateAdded;
            this.dateModify = dateModify;
            this.dateTaken = dateTaken;
            this.picWidth = width;
            this.picHeight = height;
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance; onDestroy clears it so the next getInstance builds a new one.
     */
    private static volatile ScreenShotModel mInstance = null;

    /**
     * Worker thread and handler for the album queries; CursorLoader.loadInBackground blocks, so it
     * runs here rather than on the caller's thread.
     */
    private Handler mWorkHandler = null;
    private HandlerThread mHandlerThread = null;

    /**
     * screen real pixel dimensions
     */
    private Point mScreenRealSize = new Point();

    /**
     * Built with a null Handler, so onChange runs on the thread that delivers the notification
     * rather than the main thread, and the query below does not block the UI.
     */
    private ContentObserver contentObserver = new ContentObserver(null) {
        // DATE_ADDED of the last handled row; a repeated notification for the same row returns
        // before any checks.
        private long prePicAddedTime = 0;

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            //The latest photo URI is as follows：content://media/external/images/media/5727
            //In this way, uri.toString() to get a uri at the beginning of "content://media/external/images/media"
            Log.d(TAG, "onChange: " + selfChange + ", " + uri.toString());
            // Ignores change URIs outside the internal and external image collections.
            if (!uri.toString().startsWith(EXTERNAL_CONTENT_URI_MATCHER)
                    && !uri.toString().startsWith(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString())) {
                super.onChange(selfChange, uri);
                return;
            }
            // Seconds, to compare with DATE_ADDED, which MediaStore stores in seconds.
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            Cursor cursor = null;
            try {
                // Queries the changed URI with SORT_ORDER, whose trailing limit 1 asks for only
                // the newest row.
                cursor = contentResolver.query(uri, PROJECTION, null, null, SORT_ORDER);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                    // Returning here still runs the finally block, so the cursor is closed.
                    if (prePicAddedTime == dateAdded) {
                        return;
                    }
                    prePicAddedTime = dateAdded;
                    long dateModify = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    int picWidth = 0;
                    int picHeight = 0;
                    // getColumnIndex returns -1 for an absent column, so width and height keep 0
                    // instead of being read.
                    int indexWidth = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                    int indexHeight = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                    if (indexWidth >= 0) {
                        picWidth = cursor.getInt(indexWidth);
                    }
                    if (indexHeight >= 0) {
                        picHeight = cursor.getInt(indexHeight);
                    }
                    Log.d(TAG, "path: " + path + ", dateAdded: "
                            + dateAdded + ", currentTime: " + currentTimeSeconds + ",width:" + picWidth + ",height:" + picHeight);
                    Log.d(TAG, "dateModify: " + dateModify + ", dateTaken: "
                            + dateTaken + ", displayName: " + displayName);
                    //判断时间是否合理,截图时一定是存在宽度的
                    if (matchPath(path) && matchTime(currentTimeSeconds, dateAdded) && mathScreenWidth(picWidth)) {
                        ScreenShotInfo screenShotInfo = new ScreenShotInfo(path, displayName, dateAdded, dateTaken, dateModify, picWidth, picHeight);
                        // Watches the file so clients can be told as soon as it is fully written,
                        // before the delay below expires.
                        ScreenshotsFileObserver observer = new ScreenshotsFileObserver(screenShotInfo);
                        observer.setFilePath(path);
                        observer.setUpdateType(UpdateType.SCREEN_SHOT);
                        registerFileObserver(observer);
                        // Fallback: if no CLOSE_WRITE cancels it first, this message is handled in
                        // handleMsg and notifies clients after 1500 ms.
                        Message message = Message.obtain();
                        message.what = MSG_DELAY_SCREENSHOT_NOTIFY;
                        message.obj = screenShotInfo;
                        mUiHandler.sendMessageDelayed(message, DEFAULT_NOTIFY_SCREENSHOT_DELAY);
                    }
                }

            } catch (Exception e) {
                // Any failure while querying or reading columns is only logged, and the change is
                // dropped.
                Log.d(TAG, "open cursor fail");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            super.onChange(selfChange, uri);
        }
    };

    /**
     * Seconds at which the observer was registered; matchTime rejects images added earlier, so
     * photos already in the album never count.
     */
    private long mStartListenTime;
    /**
     * Observers are held through SoftReference; entries whose referent was cleared are pruned in
     * unRegisterFileObserver.
     */
    private List<SoftReference<ScreenshotsFileObserver>> mScreenshotsObserverList = new ArrayList<>();

    private ScreenShotModel(Context context) {
        // Keeps the application context, not the caller's, because the shared instance can outlive
        // the caller.
        mContext = context.getApplicationContext();
        contentResolver = mContext.getContentResolver();
        // notifyForDescendants is true so per-item URIs such as .../images/media/5727 also reach
        // onChange.
        contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, contentObserver);
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        mStartListenTime = System.currentTimeMillis() / 1000;
        mHandlerThread = new HandlerThread(ScreenShotModel.class.getSimpleName()
                + "-Thread");
        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper());

        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Real size covers the whole display, so mathScreenWidth can compare an image width with
        // the full screen in either orientation.
        windowManager.getDefaultDisplay().getRealSize(mScreenRealSize);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once built, and the second
     * check inside stops two threads from both constructing. Only the context of the first call is
     * used.
     */
    public static ScreenShotModel getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ScreenShotModel.class) {
                if (mInstance == null) {
                    mInstance = new ScreenShotModel(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * Called once per client; expects params[0] to be a ScreenShotInfo and does nothing when
     * params is null or empty.
     */
    @Override
    protected void notifyClient(IScreenShotCallback client, UpdateType type,
                                Object... params) {
        switch (type) {
            case SCREEN_SHOT:
                if (params != null && params.length > 0) {
                    client.screenshot((ScreenShotInfo) params[0]);
                }
                break;
        }
    }

    /**
     * Handles the delayed fallback posted by onChange: notifies every client with the info, then
     * asks unRegisterFileObserver to stop any observer recorded under that info's path.
     */
    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_DELAY_SCREENSHOT_NOTIFY:
                notifyAllClients(UpdateType.SCREEN_SHOT, msg.obj);
                if (msg.obj instanceof ScreenShotInfo) {
                    unRegisterFileObserver(((ScreenShotInfo) msg.obj).path);
                }
                Log.d(TAG, "handleMsg  MSG_DELAY_SCREENSHOT_NOTIFY");
                break;
        }
    }

    /**
     * Watching begins before the observer is listed; the list entry is what unRegisterFileObserver
     * later uses to stop it.
     */
    private void registerFileObserver(ScreenshotsFileObserver observer) {
        observer.startWatching();
        mScreenshotsObserverList.add(new SoftReference<>(observer));

    }

    private void unRegisterFileObserver(String path) {
        // Walks backwards so remove(i) never shifts an entry not yet visited.
        for (int i = mScreenshotsObserverList.size() - 1; i >= 0; i--) {
            SoftReference<ScreenshotsFileObserver> reference = mScreenshotsObserverList.get(i);
            ScreenshotsFileObserver observer = reference.get();
            // Referent cleared, so the stale entry is dropped.
            if (observer == null) {
                mScreenshotsObserverList.remove(i);
            } else {
                // Matched by string equality on the stored path, so the caller must pass the path
                // in the same form.
                if (observer.getFilePath().equals(path)) {
                    observer.stopWatching();
                    mScreenshotsObserverList.remove(i);
                }
            }
        }
    }

    // 监听截图文件写入完成，写完即通知客户端
    private class ScreenshotsFileObserver extends FileObserver {

        private String mFilePath;
        private UpdateType mUpdateType;
        private ScreenShotInfo mScreenShotInfo;

        public ScreenshotsFileObserver(ScreenShotInfo screenShotInfo) {
            super(screenShotInfo.path.substring("file://".length()));
            mFilePath = screenShotInfo.path;
            mScreenShotInfo = screenShotInfo;
        }

        @Override
        public void onEvent(int event, String path) {
            Log.d(TAG, "ScreenshotsFileObserver onEvent " + event);
            // Masks to the event bits so flags outside ALL_EVENTS do not hide CLOSE_WRITE.
            switch (event & FileObserver.ALL_EVENTS) {
                case FileObserver.CLOSE_WRITE:
                    // Acts only while the delayed message is still pending: cancelling it and
                    // notifying now keeps clients from being told twice for this image.
                    if(mUiHandler.hasMessages(MSG_DELAY_SCREENSHOT_NOTIFY)){
                        mUiHandler.removeMessages(MSG_DELAY_SCREENSHOT_NOTIFY);
                        notifyAllClients(mUpdateType, mScreenShotInfo);
                    }
                    // Watching stops after the first completed write, whether or not a
                    // notification was sent.
                    unRegisterFileObserver(mFilePath);
                    Log.d(TAG, "ScreenshotsFileObserver onEvent CLOSE_WRITE");
                    break;
            }
        }

        public String getFilePath() {
            return mFilePath;
        }

        public UpdateType getUpdateType() {
            return mUpdateType;
        }

        public void setFilePath(String filePath) {
            mFilePath = filePath;
        }

        public void setUpdateType(UpdateType updateType) {
            mUpdateType = updateType;
        }
    }

    /**
     * Stops media notifications and, under the same lock as getInstance, clears the singleton only
     * if it still points to this instance, so a newer instance is left in place.
     */
    public void onDestroy() {
        contentResolver.unregisterContentObserver(contentObserver);
        mStartListenTime = 0;
        synchronized (ScreenShotModel.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    /**
     * Case-insensitive keyword test on the full path, so a folder named Screenshots matches even
     * when the file name has no keyword.
     */
    private boolean matchPath(String path) {
        String pathText = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (pathText.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Accepts width 0 (column absent or unfilled) or either screen side, covering portrait and
     * landscape: on a 1080x2340 screen, widths 1080 and 2340 pass and 720 fails.
     */
    private boolean mathScreenWidth(int width) {
        return width == 0 || mScreenRealSize.x == width || mScreenRealSize.y == width;
    }

    /**
     * Both bounds are in seconds: with listening started at 1000, an image added at 1005 passes at
     * now 1012 (gap 7) but fails at 1016 (gap 11), and one added at 990 always fails.
     */
    private boolean matchTime(long currentTimeSeconds, long dateAddedSeconds) {
        return dateAddedSeconds >= mStartListenTime &&
                (currentTimeSeconds - dateAddedSeconds <= DEFAULT_DETECT_WINDOW_SECONDS);
    }


    /**
     * Set once initPatternList has filled mFilterPatterns, so repeated calls add nothing.
     */
    private boolean bPatternInited = false;
    private List<Pair<String, String>> mFilterPatterns = new ArrayList<>();
    /**
     * Each row pairs a regex that finds a timestamp in a display name with the SimpleDateFormat
     * that parses what it matched; rows are tried in order.
     */
    private String[][] mPatterns = new String[][]{
            {"[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}", "yyyy-MM-dd-HH-mm-ss"},
            {"[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}", "yyyy_MM_dd_HH_mm_ss"},
            {"[0-9]{8}-[0-9]{6}", "yyyyMMdd-HHmmss"},
            {"[0-9]{8}_[0-9]{6}", "yyyyMMdd_HHmmss"},
            {"[0-9]{4}-[0-9]{6}", "MMdd-HHmmss"},
            {"[0-9]{4}_[0-9]{6}", "MMdd_HHmmss"}
    };

    private void initPatternList() {
        if (!bPatternInited) {
            for (String[] pattern : mPatterns
                    ) {
                Pair<String, String> pairPattern = new Pair<>(pattern[0], pattern[1]);
                mFilterPatterns.add(pairPattern);
            }
            bPatternInited = true;
        }
    }

    /**
     * 根据displayName解析出时间，并与截屏时间进行比较，如果小于time范围内，则是截屏
     *
     * @return 是否是截屏
     */
    private boolean matchTimeAndDisplayName(String displayName, long screenShotTime) {
        // Builds the pattern list on first use.
        initPatternList();
        for (Pair<String, String> pattern : mFilterPatterns
                ) {
            // For each pattern in turn, the first match in the name is parsed; a parse failure or
            // a time outside the window moves on to the next pattern.
            Pattern p = Pattern.compile(pattern.first);
            Matcher m = p.matcher(displayName);
            if (m.find()) {
                long picTime = -1;
                String resultDate = m.group();
                SimpleDateFormat sdf = new SimpleDateFormat(pattern.second);
                try {
                    Calendar todayCalendar = Calendar.getInstance();
                    int currYear = todayCalendar.get(Calendar.YEAR);
                    Calendar fileCalendar = Calendar.getInstance();
                    fileCalendar.setTime(sdf.parse(resultDate));
                    int fileYear = fileCalendar.get(Calendar.YEAR);
                    // 文件名中没有年份时，解析结果为1970年，换成今年
                    if (fileYear == 1970 && fileYear != currYear) {
                        fileCalendar.set(Calendar.YEAR, currYear);
                    }
                    // Epoch seconds in the device's default time zone, for comparison with
                    // screenShotTime.
                    picTime = fileCalendar.getTime().getTime() / 1000;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                Log.d(TAG, "matchTimeAndDisplayName  图片显示时间=" + picTime + " ,图片创建时间=" + screenShotTime);
                // The window is symmetric: a name time up to 10 s before or after screenShotTime
                // matches.
                if (picTime != -1 && Math.abs(picTime - screenShotTime) <= DEFAULT_DETECT_WINDOW_SECONDS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recently marked file names, oldest first.
     */
    private List<String> mScreenShotMarkList = new LinkedList<>();

    /**
     * Drops the oldest name once more than ten are held, then appends, so the list never exceeds
     * eleven names; synchronized on this instance together with isMarkDisplay.
     */
    public synchronized void markDisplay(String fileName) {
        if (mScreenShotMarkList.size() > 10) {
            mScreenShotMarkList.remove(0);
        }
        mScreenShotMarkList.add(fileName);
    }

    /**
     * Linear search with String.equals over at most eleven names.
     */
    public synchronized boolean isMarkDisplay(String fileName) {
        return mScreenShotMarkList.contains(fileName);
    }

    /**
     * 从相册最近拍摄的图片中，寻找是否存在截屏
     *
     * @param getScreenShotCallback 获取截屏回调
     * @param timeInterval          时间间隔
     */
    public void getLastScreenShot(IGetScreenShotCallback getScreenShotCallback, int timeInterval) {
        // The query runs on the worker thread and the callback is also invoked there, not on the
        // main thread; a null callback still runs the query.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenShotInfo screenShotInfo = getScreenShotFromAlbum(timeInterval);
                if (getScreenShotCallback != null) {
                    if (screenShotInfo == null) {
                        getScreenShotCallback.onFail();
                    } else {
                        getScreenShotCallback.onSuccess(screenShotInfo);
                    }
                }
            }
        });
    }

    /**
     * 从相册获取最新时间保存的图片
     * @param getScreenShotCallback
     * @param timeInterval
     */
    public void getLastSavePicture(IGetScreenShotCallback getScreenShotCallback, int timeInterval) {
        // Same threading as getLastScreenShot, but any recent image qualifies, not only
        // screenshots.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                ScreenShotInfo screenShotInfo = getLatestPictureFromAlbum(timeInterval);
                if (getScreenShotCallback != null) {
                    if (screenShotInfo == null) {
                        getScreenShotCallback.onFail();
                    } else {
                        getScreenShotCallback.onSuccess(screenShotInfo);
                    }
                }
            }
        });
    }

    /**
     * 从相册获取最新时间的图片
     * @param timeInterval
     * @return
     */
    private ScreenShotInfo getLatestPictureFromAlbum(long timeInterval) {
        ScreenShotInfo screenShotInfo = null;
        // Considers only the five newest external images by date_added.
        CursorLoader cursorLoader = new CursorLoader(mContext,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, //只查询指定字段，其他字段忽略，提高查询速度
                null,
                null,
                "date_added desc limit 5");
        // loadInBackground runs synchronously on the calling thread, which here is the worker
        // thread.
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                    long dateModify = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    int picWidth = 0;
                    int picHeight = 0;
                    int indexWidth = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                    int indexHeight = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                    if (indexWidth >= 0) {
                        picWidth = cursor.getInt(indexWidth);
                    }
                    if (indexHeight >= 0) {
                        picHeight = cursor.getInt(indexHeight);
                    }
                    // The first row within timeInterval seconds whose file still exists wins; rows
                    // whose file is gone are skipped. E.g. now 2000, interval 10: added 1995
                    // qualifies, 1985 does not.
                    if (matchTime(currentTimeSeconds, dateAdded, timeInterval)) {
                        File pictureFile = new File(path);
                        if (pictureFile.exists()) {
                            screenShotInfo = new ScreenShotInfo(path, displayName, dateAdded, dateTaken, dateModify, picWidth, picHeight);
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return screenShotInfo;
    }
    /**
     * 从相册最近拍摄的图片中，寻找是否存在截屏
     *
     * @param timeInterval 时间间隔
     */
    private ScreenShotInfo getScreenShotFromAlbum(long timeInterval) {
        ScreenShotInfo screenShotInfo = null;
        // Builds DISPLAY_NAME like '%screenshot%' or ..., one term per keyword; in LIKE, _ matches
        // any single character, so screen_shot also matches screen-shot.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < KEYWORDS.length; i++) {
            stringBuilder.append(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            stringBuilder.append(" like ");
            stringBuilder.append("'%");
            stringBuilder.append(KEYWORDS[i]);
            stringBuilder.append("%'");
            if (i < KEYWORDS.length - 1) {
                stringBuilder.append(" or ");
            }
        }
        CursorLoader cursorLoader = new CursorLoader(mContext,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, //只查询指定字段，其他字段忽略，提高查询速度
                stringBuilder.toString(),
                null,
                "date_added desc limit 5");
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            if (cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                    long dateModify = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                    long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    int picWidth = 0;
                    int picHeight = 0;
                    int indexWidth = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                    int indexHeight = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                    if (indexWidth >= 0) {
                        picWidth = cursor.getInt(indexWidth);
                    }
                    if (indexHeight >= 0) {
                        picHeight = cursor.getInt(indexHeight);
                    }
                    //要包含关键字，要在时间范围之内，且是正常的截屏图片宽度，还有文件存在
                    if (!matchPath(path) || !matchTime(currentTimeSeconds, dateAdded, timeInterval) || !mathScreenWidth(picWidth)) {
                        // Inside a do-while, continue jumps to the moveToNext() condition, so the
                        // cursor still advances.
                        continue;
                    }
                    File pictureFile = new File(path);
                    if (pictureFile.exists()) {
                        screenShotInfo = new ScreenShotInfo(path, displayName, dateAdded, dateTaken, dateModify, picWidth, picHeight);
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return screenShotInfo;
    }

    /**
     * Upper bound only: unlike the two-argument matchTime it ignores mStartListenTime, so images
     * added before listening began can qualify.
     */
    private boolean matchTime(long currentTimeSeconds, long dateAddedSeconds, long timeInterval) {
        return currentTimeSeconds - dateAddedSeconds <= timeInterval;
    }

    /**
     * Result callback for the album queries; when a callback is given, each request calls exactly
     * one of onSuccess or onFail.
     */
    public interface IGetScreenShotCallback {

        /**
         * @param screenShotInfo
         */
        public void onSuccess(ScreenShotInfo screenShotInfo);

        /**
         * notify client that the screenshot has no been found
         */
        public void onFail();
    }

}
