/*
 * Fetches preloads, start schemas and AR assets as JSON from a content service, and downloads
 * target images, reporting results through callbacks. Each fetch builds a parameter map, passes it
 * to OCAuth.signParam with the key and secret, and appends it to baseUrl plus a resource path. The
 * URL is loaded with JsonLoader and the body unwrapped by OCResponse. On success the result is
 * checked against the shared OCCache, which is updated when the modified value differs. On a
 * server error or load failure, a cached copy for the same ID is handed to onSuccess when one
 * exists. Progress events go straight to the caller's callback.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import com.easy.sightp.easyar30.occlient.net.AsyncCallback;
import com.easy.sightp.easyar30.occlient.net.Downloader;
import com.easy.sightp.easyar30.occlient.net.JsonLoader;

import java.util.TreeMap;

import org.json.JSONObject;

public class OCClient {
    private String TAG = "OCClient";

    private String baseUrl = "";
    private String key = "";
    private String secret = "";
    private OCCache cache = null;

    /**
     * Created lazily, which is when the index file is first read; one instance serves every
     * request of this client.
     */
    public OCCache getCache() {
        if (this.cache == null) {
            this.cache = new OCCache();
        }
        return this.cache;
    }


    /**
     * Resource paths are appended with no separator, so the base must end with "/". For a base
     * ending in "api/" and schema ID "s1", the preload path ends in
     * "api/preload/targets/schema/s1".
     */
    public void setServerAddress(String baseURLString) {
        this.baseUrl = baseURLString;
    }
    /**
     * A new OCAuth is built from these on each request, so a change applies from the next call.
     */
    public void setServerAccessKey(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }


    /**
     * Empties the metadata cache, then passes the asset and target download paths from Downloader
     * to deleteQuietly.
     */
    public void clearCache() {
        this.getCache().clearCache();
        OCUtil.getInstent().deleteQuietly(Downloader.assetsFullPath());
        OCUtil.getInstent().deleteQuietly(Downloader.targetsFullPath());
    }
    public void preloadForStartSchema(final String startSchemaId, final AsyncCallback<OCPreload> asyncCallback) {
        // A TreeMap iterates its keys in sorted order, so the parameters are always seen in the
        // same order.
        TreeMap parms = new TreeMap<>();
        parms.put("activeOnly", "true");
        String urlString = baseUrl + "preload/targets/schema/" + startSchemaId;
        OCAuth auth = new OCAuth(key, secret);
        // The map goes to signParam before it is appended, so anything signParam adds ends up in
        // the query string.
        auth.signParam(parms);
        String signedUrlString = OCUtil.getInstent().addQueryParamToUrl(parms, urlString);

        // Resolved now and captured for the callback, so the response writes to the same cache
        // instance that clearCache empties.
        final OCCache theCache = this.getCache();
        final OCClient self = this;
        JsonLoader.loadFromURL(signedUrlString, new AsyncCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                OCResponse response = OCResponse.fromJSONObject(result);
                // The fresh preload reaches the caller whether or not it was stored. Storing
                // happens only when the modified value differs: cached "A" and received "A" causes
                // no index rewrite.
                if (response.isStatusCodeOK()) {
                    OCPreload preload = OCPreload.fromJSONObject(response.getResult());

                    if (theCache.shouldUpdateCacheForPreload(preload)) {
                        Log.d(self.TAG, "preloadForStartSchema cache is modified, so update cache!");
                        theCache.updatePreload(preload);
                    }

                    asyncCallback.onSuccess(preload);
                } else {
                    // fall back to the cached preload when the server reports an error
                    OCPreload preload = theCache.getPreloadBySchemaID(startSchemaId);

                    // Falls back only to the requested ID. The caller gets onSuccess with the
                    // cached copy and cannot tell it from a fresh one except through the log. With
                    // nothing cached, the server's error and msg become the failure message.
                    if (preload != null) {
                        Log.d(self.TAG, "preloadForStartSchema failed, use cache instead, error: "+response.toString());

                        asyncCallback.onSuccess(preload);
                    } else {
                        asyncCallback.onFail(new Throwable("error: " + response.getError() + " msg: " + response.getMsg()));
                    }
                }
            }

            // A failure reported by JsonLoader gets the same fallback, but when nothing is cached
            // the original Throwable is passed on.
            @Override
            public void onFail(Throwable error) {
                OCPreload preload = theCache.getPreloadBySchemaID(startSchemaId);

                if (preload != null) {
                    Log.d(self.TAG, "preloadForStartSchema failed, use cache instead, error: "+error.toString());

                    asyncCallback.onSuccess(preload);
                } else {
                    asyncCallback.onFail(error);
                }
            }

            @Override
            public void onProgress(String path, float percent) {
                asyncCallback.onProgress(path, percent);
            }
        });
    }
    /**
     * Follows the flow of preloadForStartSchema against the startschema resource, with
     * loadARBindings and withDetails set, and is cached in the schema map.
     */
    public void loadStartSchema(final String startSchemaId, final AsyncCallback<OCSchema> asyncCallback) {
        TreeMap parms = new TreeMap<>();
        parms.put("loadARBindings", "true");
        parms.put("withDetails", "true");

        String urlString = baseUrl + "startschema/" + startSchemaId;

        OCAuth auth = new OCAuth(key, secret);
        auth.signParam(parms);
        String signedUrlString = OCUtil.getInstent().addQueryParamToUrl(parms, urlString);

        final OCCache theCache = this.getCache();
        final OCClient self = this;
        JsonLoader.loadFromURL(signedUrlString, new AsyncCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                OCResponse response = OCResponse.fromJSONObject(result);
                if (response.isStatusCodeOK()) {
                    OCSchema schema = OCSchema.fromJSONObject(response.getResult());

                    if (theCache.shouldUpdateCacheForSchema(schema)) {
                        Log.d(self.TAG, "loadStartSchema cache is modified, so update cache!");
                        theCache.updateSchema(schema);
                    }

                    asyncCallback.onSuccess(schema);
                } else {
                    OCSchema schema = theCache.getSchemaBySchemaID(startSchemaId);

                    if (schema != null) {
                        Log.d(self.TAG, "loadStartSchema failed, use cache instead, error: "+response.toString());

                        asyncCallback.onSuccess(schema);
                    } else {
                        asyncCallback.onFail(new Throwable("error: " + response.getError() + " msg: " + response.getMsg()));
                    }
                }
            }

            @Override
            public void onFail(Throwable error) {
                OCSchema schema = theCache.getSchemaBySchemaID(startSchemaId);

                if (schema != null) {
                    Log.d(self.TAG, "loadStartSchema failed, use cache instead, error: "+error.toString());

                    asyncCallback.onSuccess(schema);
                } else {
                    asyncCallback.onFail(error);
                }
            }

            @Override
            public void onProgress(String path, float percent) {
                asyncCallback.onProgress(path, percent);
            }
        });
    }
    /**
     * Signs with the credentials from setServerAccessKey; the private overload takes credentials
     * explicitly.
     */
    public void loadARAsset(final String contentId,final AsyncCallback<OCARAsset> asyncCallback) {
        loadARAsset(contentId, key, secret, asyncCallback);
    }
    private void loadARAsset(final String contentId, String accessKey, String accessSecret, final AsyncCallback<OCARAsset> asyncCallback) {
        // The map starts empty, so the query holds only what signParam adds.
        TreeMap parms = new TreeMap<>();
        OCAuth auth = new OCAuth(accessKey, accessSecret);
        auth.signParam(parms);

        final OCCache theCache = this.getCache();
        String urlString = baseUrl + "assetslibrary/" + contentId;
        String assetURLString = OCUtil.getInstent().addQueryParamToUrl(parms, urlString);

        final OCClient self = this;
        JsonLoader.loadFromURL(assetURLString, new AsyncCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                System.out.println("tester---JSONObject---"+result.toString());
                OCResponse response = OCResponse.fromJSONObject(result);
                if (response.isStatusCodeOK()) {
                    final OCARAsset theARAsset = OCARAsset.fromJSONObject(response.getResult());

                    // Only modified values are compared. The freshly parsed asset, not the cached
                    // object, is returned, and no download or local file check happens.
                    if (theCache.isStillValidForAsset(theARAsset)) {
                        Log.d(self.TAG, "loadARAsset cache is still valid, use cache instead!");
                        asyncCallback.onSuccess(theARAsset);
                    } else {
                        // The cache entry is written only after the download reports success, so a
                        // failed download leaves the old modified value and the next call tries
                        // again. A download failure goes to onFail with no fallback to the cached
                        // asset.
                        theARAsset.downloadContentToLocalPath(theARAsset.getLocalAbsolutePath(), true, new AsyncCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                theCache.updateAsset(theARAsset);

                                asyncCallback.onSuccess(theARAsset);
                            }

                            @Override
                            public void onFail(Throwable error) {
                                asyncCallback.onFail(error);
                            }

                            @Override
                            public void onProgress(String path, float percent) {
                                asyncCallback.onProgress(path, percent);
                            }
                        });
                    }
                } else {
                    // On a server error a cached asset with that content ID is returned. Otherwise
                    // the error and msg fields become the failure.
                    OCARAsset theARAsset = theCache.getAssetByContentID(contentId);

                    if (theARAsset != null) {
                        Log.d(self.TAG, "loadARAsset failed, use cache instead, error: "+response.toString());

                        asyncCallback.onSuccess(theARAsset);
                    } else {
                        asyncCallback.onFail(new Throwable("error: " + response.getError() + " msg: " + response.getMsg()));
                    }
                }
            }

            @Override
            public void onFail(Throwable error) {
                OCARAsset theARAsset = theCache.getAssetByContentID(contentId);

                if (theARAsset != null) {
                    Log.d(self.TAG, "loadARAsset failed, use cache instead, error: "+error.toString());

                    asyncCallback.onSuccess(theARAsset);
                } else {
                    asyncCallback.onFail(error);
                }
            }

            @Override
            public void onProgress(String path, float percent) {
                asyncCallback.onProgress(path, percent);
            }
        });
    }
    /**
     * Forces the download when the target is missing from the cache or its modified value differs;
     * a target never seen compares against "" and so forces. The cache is only read here, and the
     * target is not stored afterwards.
     */
    public void downloadImageForARTarget(final OCARTarget target, final AsyncCallback<OCARTarget> asyncCallback) {
        boolean shouldForceDownload = getCache().shouldUpdateImageOfTarget(target);
        target.downloadContentToLocalPath(target.getLocalAbsolutePath(), shouldForceDownload, new AsyncCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // loadLocalImageFile runs before onSuccess, so the caller receives the target
                // after it has been called.
                target.loadLocalImageFile();

                asyncCallback.onSuccess(target);
            }

            @Override
            public void onFail(Throwable error) {
                asyncCallback.onFail(error);
            }

            @Override
            public void onProgress(String path, float percent) {
                asyncCallback.onProgress(path, percent);
            }
        });
    }
}
