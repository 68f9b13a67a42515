// Stand-in for the io.rong IM SDK: a small LRU cache.
package io.rong.imkit.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class RongCache<K, V> {
    private final LinkedHashMap<K, V> map;

    public RongCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
