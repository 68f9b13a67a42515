/*
 * Keeps an in-memory index of four kinds of item: preloads and start schemas keyed by start schema
 * ID, AR assets keyed by content ID, and AR targets keyed by target ID. The first three are
 * mirrored to one JSON file under the support directory. The constructor reads that file once, and
 * every update or clear rewrites the whole file from the maps. Callers compare an incoming
 * object's modified value with the cached one to decide whether to refresh. A missing entry counts
 * as an empty string, so an unseen ID looks changed unless its own modified value is also empty.
 */
package com.easy.sightp.easyar30.occlient;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class OCCache {
    private final String TAG = "GarreTix";

    /**
     * The index file name and its three top-level sections; each section maps an ID to that item's
     * stored JSON.
     */
    private final String kCacheIndex                      = "cache_index";
    private final String kCacheInfo_OCARPreloads          = "OCARPreloads";
    private final String kCacheInfo_OCStartSchemas        = "OCStartSchemas";
    private final String kCacheInfo_OCARAssets            = "OCARAssets";


    /**
     * The maps are created before loading so they stay usable, and empty, when the index file is
     * absent or unreadable. An exception escaping loadCacheInfo is only logged, keeping whatever
     * sections had loaded before it.
     */
    public OCCache() {
        preloadsBySchemaID = new HashMap<>();
        schemasBySchemaID = new HashMap<>();
        assetsByContentID = new HashMap<>();
        targetsByTargetID = new HashMap<>();
        try {
            loadCacheInfo();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Calls ensureDirectory on every call, before both reads and writes of the index.
     */
    String getCacheIndexPath() {
        String cacheDir = OCUtil.getInstent().getSupportDirectory();
        OCUtil.getInstent().ensureDirectory(cacheDir);
        return cacheDir + "/" + kCacheIndex;
    }

    private void loadCacheInfo() {
        try {
            String info = OCUtil.getInstent().readFileContentAsString(getCacheIndexPath());
            // A null read leaves every map empty. Sections load in the order preloads, schemas,
            // assets, and a missing or malformed section throws JSONException, which skips the
            // sections after it. For example, a file lacking "OCStartSchemas" still yields
            // preloads but no schemas or assets.
            if (info != null) {
                JSONObject cacheInfo = new JSONObject(info);
                loadCacheInfo_OCARPreloads(cacheInfo.getJSONObject(kCacheInfo_OCARPreloads));
                loadCacheInfo_OCStartSchemas(cacheInfo.getJSONObject(kCacheInfo_OCStartSchemas));
                loadCacheInfo_OCARAssets(cacheInfo.getJSONObject(kCacheInfo_OCARAssets));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both the preload and target maps, then indexes every target of every preload by its
     * target ID. Targets have no section of their own in the file, and this is the only place in
     * the class that adds to the target map. The JSON keys are ignored: each entry is re-keyed by
     * its own start schema ID, so two entries with the same ID keep the one iterated last.
     */
    private void loadCacheInfo_OCARPreloads(JSONObject data) throws JSONException {
        preloadsBySchemaID = new HashMap<>();
        targetsByTargetID = new HashMap<>();
        for (Iterator iter = data.keys(); iter.hasNext(); ) {
            OCPreload preload = OCPreload.fromJSONObject(data.getJSONObject((String) iter.next()));
            for (OCARTarget t : preload.getTargets()) {
                targetsByTargetID.put(t.getTargetId(), t);
            }
            preloadsBySchemaID.put(preload.getStartSchemaId(), preload);
        }
    }
    /**
     * Same pattern for schemas: the map is replaced and each entry is re-keyed by its own start
     * schema ID.
     */
    private void loadCacheInfo_OCStartSchemas(JSONObject data) throws JSONException {
        schemasBySchemaID = new HashMap<>();
        for (Iterator iter = data.keys(); iter.hasNext(); ) {
            OCSchema schema = OCSchema.fromJSONObject(data.getJSONObject((String) iter.next()));
            schemasBySchemaID.put(schema.getStartSchemaId(), schema);
        }
    }
    /**
     * Assets are re-keyed by content ID. If an entry fails to parse, the replaced map keeps the
     * entries read before it.
     */
    private void loadCacheInfo_OCARAssets(JSONObject data) throws JSONException {
        assetsByContentID = new HashMap<>();
        for (Iterator iter = data.keys(); iter.hasNext(); ) {
            OCARAsset asset = OCARAsset.fromJSONObject(data.getJSONObject((String) iter.next()));
            assetsByContentID.put(asset.getContentId(), asset);
        }
    }

    /**
     * Rebuilds the whole index from the maps on every save, with no partial write. A JSONException
     * while building skips the call to saveJSONObjectToFile.
     */
    private void saveCacheInfo() {
        try {
            JSONObject cacheInfo = new JSONObject();
            cacheInfo.put(kCacheInfo_OCARAssets, saveCacheInfo_OCARAssets());
            cacheInfo.put(kCacheInfo_OCARPreloads, saveCacheInfo_OCARPreloads());
            cacheInfo.put(kCacheInfo_OCStartSchemas, saveCacheInfo_OCStartSchemas());

            OCUtil.getInstent().saveJSONObjectToFile(cacheInfo, getCacheIndexPath());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item's getJsonObject() is written under its ID, in the form the matching fromJSONObject
     * reads back on load.
     */
    private JSONObject saveCacheInfo_OCARAssets() throws JSONException {
        JSONObject data = new JSONObject();
        for (OCARAsset asset : assetsByContentID.values()) {
            data.put(asset.getContentId(), asset.getJsonObject());
        }
        return data;
    }
    private JSONObject saveCacheInfo_OCARPreloads() throws JSONException {
        JSONObject data = new JSONObject();
        for (OCPreload preload : preloadsBySchemaID.values()) {
            data.put(preload.getStartSchemaId(), preload.getJsonObject());
        }
        return data;
    }
    private JSONObject saveCacheInfo_OCStartSchemas() throws JSONException {
        JSONObject data = new JSONObject();
        for (OCSchema schema : schemasBySchemaID.values()) {
            data.put(schema.getStartSchemaId(), schema.getJsonObject());
        }
        return data;
    }
    private HashMap<String, OCPreload> preloadsBySchemaID;
    private HashMap<String, OCSchema> schemasBySchemaID;
    private HashMap<String, OCARAsset> assetsByContentID;
    private HashMap<String, OCARTarget> targetsByTargetID;


    /**
     * Empties the maps and writes an index of three empty sections, then passes the path to
     * deleteQuietly. Either way the in-memory state ends up empty.
     */
    public void clearCache() {
        assetsByContentID.clear();
        targetsByTargetID.clear();
        preloadsBySchemaID.clear();
        schemasBySchemaID.clear();
        saveCacheInfo();

        OCUtil.getInstent().deleteQuietly(getCacheIndexPath());
    }

    public OCPreload getPreloadBySchemaID(String startSchemaId) {
        return preloadsBySchemaID.get(startSchemaId);
    }
    /**
     * Returning "" for an unknown ID lets the comparisons below skip a null check on the cached
     * side.
     */
    private String getPreloadLastModifiedFromSchemaID(String startSchemaId) {
        OCPreload preload = getPreloadBySchemaID(startSchemaId);

        if (preload == null) {
            return "";
        } else {
            return preload.getModified();
        }
    }
    /**
     * Example: cached "A" and received "B" gives true; cached "A" and received "A" gives false;
     * nothing cached and received "B" gives !"B".equals("") = true. The incoming modified must be
     * non-null, since equals is called on it.
     */
    public boolean shouldUpdateCacheForPreload(OCPreload preload) {
        return !preload.getModified().equals(getPreloadLastModifiedFromSchemaID(preload.getStartSchemaId()));
    }
    /**
     * Replaces any preload with the same start schema ID and rewrites the index; the preload's
     * targets are not added to the target map here.
     */
    public void updatePreload(OCPreload preload) {
        preloadsBySchemaID.put(preload.getStartSchemaId(), preload);
        saveCacheInfo();
    }

    public OCSchema getSchemaBySchemaID(String startSchemaId) {
        return schemasBySchemaID.get(startSchemaId);
    }
    private String getSchemaLastModifiedFromSchemaID(String startSchemaId) {
        OCSchema schema = getSchemaBySchemaID(startSchemaId);

        if (schema == null) {
            return "";
        } else {
            return schema.getModified();
        }
    }
    /**
     * True when no schema is cached for that ID or its modified value differs.
     */
    public boolean shouldUpdateCacheForSchema(OCSchema schema) {
        return !schema.getModified().equals(getSchemaLastModifiedFromSchemaID(schema.getStartSchemaId()));
    }
    public void updateSchema(OCSchema schema) {
        schemasBySchemaID.put(schema.getStartSchemaId(), schema);
        saveCacheInfo();
    }

    public OCARTarget getTargetByTargetID(String targetId) {
        return targetsByTargetID.get(targetId);
    }
    private String getTargetLastModifiedFromTargetID(String targetId) {
        OCARTarget target = getTargetByTargetID(targetId);

        if (target == null) {
            return "";
        } else {
            return target.getModified();
        }
    }
    /**
     * True when the target is not in the map or its modified value differs; OCClient uses this to
     * force a download.
     */
    public boolean shouldUpdateImageOfTarget(OCARTarget target) {
        return !target.getModified().equals(getTargetLastModifiedFromTargetID(target.getTargetId()));
    }

    public OCARAsset getAssetByContentID(String contentId) {
        return assetsByContentID.get(contentId);
    }
    private String getAssetLastModifiedFromContentID(String contentId) {
        OCARAsset asset = getAssetByContentID(contentId);

        if (asset == null) {
            return "";
        } else {
            return asset.getModified();
        }
    }
    /**
     * Exact negation of shouldUpdateCacheForAsset. It is true when a cached asset has the same
     * modified value, or when nothing is cached and the incoming value is "".
     */
    public boolean isStillValidForAsset(OCARAsset asset) {
        return asset.getModified().equals(getAssetLastModifiedFromContentID(asset.getContentId()));
    }
    public boolean shouldUpdateCacheForAsset(OCARAsset asset) {
        return !asset.getModified().equals(getAssetLastModifiedFromContentID(asset.getContentId()));
    }
    /**
     * Stores the asset under its content ID, replacing any earlier entry, then rewrites the whole
     * index.
     */
    public void updateAsset(OCARAsset asset) {
        assetsByContentID.put(asset.getContentId(), asset);
        if (shouldUpdateCacheForAsset(asset)) {
            asset.downloadContentToLocalPath(asset.getLocalAbsolutePath(), true, null);
        }
        saveCacheInfo();
    }
}
