/*
 * Process-wide cache from a string key to a list of PersonEntity, held in one static
 * ConcurrentHashMap of initial capacity 50. Each method except clearMap creates the map on first
 * use; clearMap does nothing if no map exists yet.
 */
package com.pingan.pfmcdemo.meeting;

import com.pingan.pfmcdemo.bean.PersonEntity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 缓存会议记录
 */

public class MeetLogCacheMap {


    private static ConcurrentHashMap<String, List<PersonEntity>> mConcurrentHashMap;


    public static void addData(String key, List<PersonEntity> data) {
        if (mConcurrentHashMap == null) {
            mConcurrentHashMap = new ConcurrentHashMap<>(50);
        }
        // ConcurrentHashMap rejects null keys and values, so a null key or null data throws
        // NullPointerException here. An existing key is overwritten.
        mConcurrentHashMap.put(key, data);
    }


    public static List<PersonEntity> getCallList(String key) {
        if (mConcurrentHashMap == null) {
            mConcurrentHashMap = new ConcurrentHashMap<>(50);
        }
        if (mConcurrentHashMap.containsKey(key)) {
            return mConcurrentHashMap.get(key);
        }
        // null means the key is absent.
        return null;
    }

    public static boolean removeLisValueByKey(String key) {
        if (mConcurrentHashMap == null) {
            mConcurrentHashMap = new ConcurrentHashMap<>(50);
        }
        // True only when a mapping existed and was removed.
        return mConcurrentHashMap.remove(key) != null;
    }

    public static void clearMap() {
        if (mConcurrentHashMap == null) {
            return;
        }
        mConcurrentHashMap.clear();
    }
}
