/*
 * Fetches the body of a URL as a UTF-8 string in the background and reports it through an
 * AsyncCallback. loadFromURL starts a RequestTask. Its background step connects with 10-second
 * timeouts, rejects responses other than 200 and decodes the whole body. onPostExecute then runs
 * on the main thread and calls onSuccess with the text or onFail with the stored exception. The
 * background step never publishes progress, so onProgress is never called.
 */
package com.easy.sightp.easyar30.occlient.net;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlRequest {
    private static int sBufferSize = 64 * 1024;
    private static int sConnectTimeout = 10 * 1000;
    private static int sReadTimeout = 10 * 1000;

    /**
     * AsyncTask requires execute to be called on the main thread, and the callbacks also run
     * there.
     */
    public static void loadFromURL(int requestId,String url,
                                   AsyncCallback<String> cb) {
        RequestTask task = new RequestTask(requestId, url, cb);
        task.execute();
    }

    static private class RequestTask extends AsyncTask<Void, Double, Void> {

        private String id;
        private int mRequestId;
        private String mURL;
        private AsyncCallback<String> mCb;
        private String mResponse;
        private Throwable mThrowable;
        public RequestTask(int requestId, String url, AsyncCallback<String> cb) {
            mRequestId = requestId;
            mURL = url;
            mCb = cb;
            mThrowable = null;
            // The response starts empty and is replaced only after the whole body has been
            // decoded.
            mResponse = "";
        }

        /**
         * Decodes the whole stream with the given charset. On an IOException the stack trace is
         * printed and the error is rethrown wrapped in a RuntimeException.
         */
        static public String getStringFromInputStream(InputStream stream, String charsetName)
        {
            int n = 0;
            char[] buffer = new char[4 * 1024];
            String toReturn = "";
            InputStreamReader reader;
            try
            {
                reader = new InputStreamReader(stream, charsetName);
                StringWriter writer = new StringWriter();
                // Reads chunks of up to 4096 chars until read returns -1, so an empty stream
                // yields an empty string.
                while (-1 != (n = reader.read(buffer)))
                {
                    writer.write(buffer, 0, n);
                }
                toReturn = writer.toString();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // RuntimeException is an Exception, so doInBackground's outer catch stores it, and
                // the caller receives the wrapped IOException through onFail.
                throw new RuntimeException(e);
            }
            return toReturn;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            try {
                try {
                    URL url = new URL(mURL);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(sConnectTimeout);
                    urlConnection.setReadTimeout(sReadTimeout);
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.connect();
                    // Only 200 counts as success. A 204, or a redirect that the connection does
                    // not follow, becomes an Exception with a message like '204: No Content'.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception(String.format("%d: %s", urlConnection.getResponseCode(), urlConnection.getResponseMessage()));
                    }
                    input = urlConnection.getInputStream();
                    // The charset is fixed to UTF-8, whatever the response's Content-Type
                    // declares.
                    mResponse = getStringFromInputStream(input, "UTF-8");
                } finally {
                    if (input != null) {
                        input.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } catch (Exception toThrow) {
                // Failures from connecting, decoding, closing the input or disconnecting all end
                // up here and are reported through onFail.
                mThrowable = toThrow;
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            if (mThrowable != null) {
                mCb.onFail(mThrowable);
            } else {
                mCb.onSuccess(mResponse);
            }
        }
        @Override
        protected void onProgressUpdate(Double... value) {
        }
    };

}
