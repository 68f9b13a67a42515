/*
 * Opens each database helper that getAllOpenHelper lists, once, on a background thread, so that
 * each helper's create or upgrade step runs ahead of normal use. It reports progress to a caller
 * on the main thread. A single lazily built instance owns a HandlerThread for the database work
 * and a Handler on the main looper. updateDb posts the whole pass to the worker, and the onStart,
 * onProgress, onError and onFinish helpers each post one callback back to the UI handler. An
 * AtomicBoolean marks a pass in progress, and release stops the worker and drops the instance.
 */
package com.evletix.yxtp.db.manager;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.evletix.yxtp.db.helper.CollectionOpenHelper;
import com.evletix.yxtp.db.helper.EmailOpenHelper;
import com.evletix.yxtp.db.helper.FileOpenHelper;
import com.evletix.yxtp.db.helper.ImageLoadOpenHelper;
import com.evletix.yxtp.db.helper.RongUserConfigOpenHelper;
import com.evletix.yxtp.db.helper.SportOpenHelper;
import com.evletix.yxtp.db.helper.TpAdOpenHelper;
import com.evletix.yxtp.db.helper.VipOpenHelper;
import com.evletix.yxtp.db.helper.WorkOpenHelper;
import com.evletix.yxtp.db.helper.YundocFileUploadOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DbManager {

    private static final String TAG = "DbManager";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static DbManager mInstance;

    /**
     * Set from the start of updateDb's work until the pass ends. While it is set, further updateDb
     * calls return at once with no callbacks.
     */
    private AtomicBoolean mUpdating = new AtomicBoolean(false);

    private HandlerThread mWorkThread;

    private Handler mWorkHandler;

    private Handler mUiHandler;

    /**
     * The thread must be started first, because getLooper returns null for a HandlerThread that
     * has not started.
     */
    private DbManager() {
        this.mWorkThread = new HandlerThread("update_db_thread");
        this.mWorkThread.start();

        this.mUiHandler = new Handler(Looper.getMainLooper());
        this.mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    public static DbManager getInstance() {
        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null context returns without any callback. Only the application context is captured by the
     * posted work.
     */
    public void updateDb(Context context, final IUpdateDbCallback callback) {
        if (context == null) {
            return;
        }

        boolean tempUpdate = mUpdating.get();
        if (tempUpdate) {
            return;
        }

        mUpdating.set(true);
        final Context baseContext = context.getApplicationContext();

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // onStart is posted before any database is opened. Because the UI handler runs
                // posts in order, it arrives before any progress or error callback.
                if (callback != null) {
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }

                // total counts every helper in the list, including one for each email database
                // found.
                List<DatabaseOpenHelper> openHelpers = getAllOpenHelper(baseContext);
                int total = openHelpers.size();
                int index = 0;
                int successCount = 0;

                for (DatabaseOpenHelper openHelper : openHelpers) {
                    if (openHelper == null) {
                        continue;
                    }

                    try {
                        // Getting a writable database is what runs the helper's create or upgrade
                        // step. The connection is not used further, and finally closes the helper
                        // whether or not opening failed.
                        openHelper.getWritableDatabase();

                        successCount += 1;
                    } catch (SQLiteException e) {
                        // SQLiteException has to be caught before SQLException because it is a
                        // subclass of it. The codes are 0 for SQLiteException, 1 for
                        // IllegalStateException, 2 for other SQLException and 3 for anything else.
                        e.printStackTrace();
                        onError(0, e.getMessage(), callback);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        onError(1, e.getMessage(), callback);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        onError(2, e.getMessage(), callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(3, e.getMessage(), callback);
                    } finally {
                        openHelper.close();
                    }

                    // index also advances for helpers that failed. With ten helpers and a failure
                    // on the third, the third progress report is (3, 2, 10), and that helper's
                    // error callback is posted just before it.
                    index++;
                    onProgress(index, successCount, total, callback);
                }
                onFinish(callback);
                // Cleared on the worker thread after the finish callback is posted, which lets the
                // next updateDb call start a new pass.
                mUpdating.set(false);
            }
        });
    }

    private void onFinish(final IUpdateDbCallback callback) {
        if (callback != null) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    private void onProgress(final int index, final int successCount, final int total, final IUpdateDbCallback callback) {
        if (callback != null) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(index, successCount, total);
                }
            });
        }
    }

    private void onError(final int errorCode, final String message, final IUpdateDbCallback callback) {
        if (callback != null) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorCode, message);
                }
            });
        }
    }

    /**
     * quitSafely lets messages already due in the worker queue run before the looper stops. The
     * next getInstance call then builds a new instance with a new thread.
     */
    public void release() {
        synchronized (DbManager.class) {
            mInstance = null;
            mWorkThread.quitSafely();
        }
        mUpdating.set(false);
    }

    /**
     * Builds the helpers in a fixed order: collection, then one for each database whose name ends
     * in _email.db, then the File, ImageLoad, RongUserConfig, Sport, TpAd, Vip, Work and
     * YundocFileUpload helpers. With two email databases the list holds 11 helpers.
     */
    private List<DatabaseOpenHelper> getAllOpenHelper(Context context) {
        List<DatabaseOpenHelper> openHelpers = new ArrayList<>();

        {
            openHelpers.add(new CollectionOpenHelper(context));
        }

        {
            // databaseList gives the names of this application's private databases. Empty names
            // are skipped.
            String[] databaseList = context.databaseList();
            if (databaseList != null) {
                for (String dbName : databaseList) {
                    if (TextUtils.isEmpty(dbName)) {
                        continue;
                    }
                    if (dbName.endsWith("_email.db")) {
                        openHelpers.add(new EmailOpenHelper(context, dbName));
                    }
                }
            }
        }


        {
            openHelpers.add(new FileOpenHelper(context));
        }

        {
            openHelpers.add(new ImageLoadOpenHelper(context));
        }

        {
            openHelpers.add(new RongUserConfigOpenHelper(context));
        }

        {
            openHelpers.add(new SportOpenHelper(context));
        }

        {
            openHelpers.add(new TpAdOpenHelper(context));
        }

        {
            openHelpers.add(new VipOpenHelper(context));
        }

        {
            openHelpers.add(new WorkOpenHelper(context));
        }

        {
            openHelpers.add(new YundocFileUploadOpenHelper(context));
        }

        return openHelpers;
    }

    /**
     * Every method is invoked on the main thread through the UI handler. onError receives the code
     * 0 to 3 that updateDb chooses by exception type.
     */
    public interface IUpdateDbCallback {

        void onStart();

        /**
         * index is how many helpers have been tried so far, successCount how many opened without
         * an exception, and total the size of the helper list.
         */
        void onProgress(int index, int successCount, int total);

        void onFinish();

        void onError(int errorCode, String message);

    }

}
