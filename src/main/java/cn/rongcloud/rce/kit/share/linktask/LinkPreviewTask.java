/*
 * Builds a link preview. start parses the URL and then sends an asynchronous GET through the
 * shared HTTP client, with this object as the OkHttp callback. The HTML of a successful response
 * is parsed into a Link. An unparsable URL, a network error and a non-success status each go to
 * their own Callback method.
 */
package cn.rongcloud.rce.kit.share.linktask;

import android.content.Context;

import cn.rongcloud.rce.kit.share.model.Link;
import cn.rongcloud.rce.kit.share.utils.ParseUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LinkPreviewTask implements okhttp3.Callback {

    private String mUrl;
    private URL mUrlClass;
    private Callback mCallback;


    public LinkPreviewTask(Context context, String url, Callback callback) {
        mUrl = url;
        mCallback = callback;
    }

    public void start() {
        try {
            // The parsed URL is kept because onResponse passes it to the parser together with the
            // HTML.
            mUrlClass = new URL(mUrl);
            HttpClient.getInstance().get(mUrl, this);

        } catch (MalformedURLException e) {
            mCallback.onMalformedUrl();
        }
    }

    /**
     * OkHttp calls this on its worker thread, so the Callback methods run off the UI thread.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        mCallback.onFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // isSuccessful means a status code from 200 to 299; any other status is reported through
        // onFailed.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    String html = body.string();
                    Link link = ParseUtils.getLinkData(mUrlClass, html);
                    mCallback.onSuccess(link);
                } catch (IOException e) {
                }
            }
        } else {
            mCallback.onFailed();
        }
    }
}
