/*
 * Wraps the BCRSDK card-recognition engine behind a process-wide singleton. initEngine copies two
 * template data files from the app assets into a bcrsdk folder on external storage. It then starts
 * the engine on a background thread and records success in a static flag. recognizeCard reads an
 * image file into bytes, hands them to the engine and relays each engine callback to the caller.
 * Recognition relies on initEngine having reported success first.
 */
package com.evletix.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.LogUtil;
import com.pelrofen.sdk.BCRSDK;
import com.pelrofen.sdk.ContactInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RecognizeCardManger {
    private static final String TAG = "RecognizeCardManger";
    /**
     * Created by the first getInstance call; the Context passed to any later call is ignored.
     */
    private static RecognizeCardManger instance;
    /**
     * Holds the application context rather than the caller's own Context, so this static field
     * does not keep an Activity reachable.
     */
    private static Context mContext;

    private RecognizeCardManger(Context context) {
        mContext = context.getApplicationContext();
    }

    public static RecognizeCardManger getInstance(Context context) {
        if (instance == null) {
            instance = new RecognizeCardManger(context);
        }
        return instance;
    }

    /**
     * 识别时传给SDK的卡片语言类型代码
     */
    private static int[] languageArray = new int[]{
            5, 6, 11, 22, 23, 46, 47, 48, 49, 50, 52, 53, 54, 55, 56, 59, 61
    };

    /**
     * Set only after the engine returns 0. Once it is true, initEngine reports success at once
     * without copying files or touching the engine again.
     */
    private static boolean hasInitEngine = false;


    /**
     * 异步初始化识别引擎，在后台线程中执行，结果通过callback返回。
     * 注意，一定要在初始化成功后，才可以进行识别操作。
     */
    @SuppressLint("StaticFieldLeak")
    public void initEngine(final String APPKEY, final BaseCallback callback) {
        // callback must be non-null, because it is invoked directly both here and in
        // onPostExecute.
        if(hasInitEngine) {
            callback.success(null);
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bcrsdk" + File.separator);
                // mkdir creates only the last folder level and returns false when the folder
                // already exists, which is the usual case after the first run, so the result is
                // only logged.
                if (dir.mkdir()) {
                    Log.d("mkdir", "success");
                }
                // 将 assets 中的 IS_BCRAllTemplete.dat 复制到外部存储的 bcrsdk 目录
                String allTempletePath = dir.getAbsolutePath() + File.separator + "IS_BCRAllTemplete.dat";
                // Copy errors are only printed, so InitEngine is still called and its return code
                // alone decides success.
                copyTmpData(allTempletePath, "IS_BCRAllTemplete.dat");

                String addressParse_file = dir.getAbsolutePath() + File.separator + "IS_BCRTemplete_AddressParse.dat";
                copyTmpData(addressParse_file, "IS_BCRTemplete_AddressParse.dat");

                // 初始化SDK，输入认证参数，包括APPKey 字符串、底库模板数据路径。
                return BCRSDK.getInstance().InitEngine(mContext, dir, allTempletePath, addressParse_file, APPKEY, new BCRSDK.OnUpdateCallback() {
                    @Override
                    public void onEngineUpdate(String status, String msg) {
                    }
                }); //底库文件路径为bcrsdk中指定的参数
            }

            @Override
            protected void onPostExecute(Integer code) {
                super.onPostExecute(code);
                // Runs on the main thread after doInBackground. Zero is the only code treated as
                // success; any other code is logged, keeps the flag false and is reported through
                // faild.
                if (code == 0) {
                    hasInitEngine = true;
                    callback.success(null);
                } else {
                    LogUtil.d(TAG, "initEngine file:" + code);
                    hasInitEngine = false;
                    callback.faild(null);
                }
            }
        }.execute();
    }

    /*文件转byte[]*/
    private static byte[] FileToByte(File tradeFile) {
        // Buffers the whole file in memory, reading 1024 bytes at a time, and returns null when
        // the file cannot be opened or read.
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(tradeFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /*识别图片*/
    public synchronized void recognizeCard(String path, final BCRSDK.ResultCallback callback) {
        // synchronized on the singleton, so concurrent callers reach the SDK one at a time. Each
        // of the three wrapped callbacks forwards to the caller only when callback is non-null,
        // and each returns false.
        BCRSDK.getInstance().RecognizeCard(FileToByte(new File(path)), languageArray, true, true, new BCRSDK.ResultCallback() {
            @Override
            public boolean onRecognize(int status, final ContactInfo contactInfo) {
                if (callback != null) {
                    callback.onRecognize(status, contactInfo);
                }
                return false;
            }

            @Override
            public boolean onImageProcessed(int code, String msg) {
                if(callback != null) {
                    callback.onImageProcessed(code, msg);
                }
                return false;
            }

            @Override
            public boolean onReceivePrecisedResult(int status, ContactInfo contactInfo) {
                if(callback != null) {
                    callback.onReceivePrecisedResult(status, contactInfo);
                }
                return false;
            }
        });
    }

    /*
     * 拷贝asset文件到sd
     * */
    private void copyTmpData(String tmpFile, String assetFile) {
        File destFile = new File(tmpFile);
        // An existing empty file is removed and refilled; a non-empty file is overwritten with
        // the asset on every init.
        if (destFile.exists() && destFile.length() == 0) {
            destFile.delete();
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open(assetFile);
            fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fos != null) {
                    fos.close();
                }
                if(is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
