/*
 * Keeps objects in a size-bounded LRU map keyed by string, with an optional time-to-live taken
 * from a CacheKey. put wraps each value in a timestamped CacheEntry and records new keys in a side
 * list. get first sweeps that list for expired entries and then reads the map, so the list and the
 * map must stay in step.
 */
package br.com.solvovia.diskcook;

import android.support.v4.util.LruCache;
import android.util.Log;

import br.com.solvovia.diskcook.cache.CacheKey;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gerenciador de Cache
 *
 */
public class CacheManager {

    /**
     * Entries expire only when get runs. keys holds the inserted keys; keys the LruCache evicts
     * by size are dropped from it.
     */
    private LruCache<String, CacheEntry> cache;
    private long ttlMillis;
    private ArrayList<String> keys = new ArrayList<>();

    public CacheManager(CacheKey cacheKey) {
        ttlMillis = cacheKey.ttlMillis;
        cache = new LruCache<String, CacheEntry>(cacheKey.maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
                // Only size evictions pass true; explicit removes and replacements by put pass
                // false, so evictExpired can call remove while looping over keys without the list
                // changing under it.
                if (evicted) {
                    keys.remove(key);
                }
            }
        };
    }

    public Object get(String key) {
        evictExpired();
        CacheEntry entry = cache.get(key);
        return entry != null ? entry.getValue() : null;
    }

    public void put(String key, Object value) {
        CacheEntry entry = new CacheEntry(this, value);
        // A non-null previous entry means the key is already listed, so it is not added twice; the
        // replacing entry still carries a fresh timestamp.
        if (cache.put(key, entry) == null)
        {
            keys.add(key);
            Log.d("CacheManager", "Object added to cache : " + key);
        }
    }

    private void remove(String key) {
        cache.remove(key);
    }

    // Remove as entradas mais antigas que o tempo de vida (0 = sem expiração)
    private void evictExpired() {
        if (ttlMillis != 0 && !keys.isEmpty())
        {
            ArrayList<String> keysToRemove = new ArrayList<>();
            Map<String, CacheEntry> snapshot = cache.snapshot();
            for (String key: keys)
            {
                CacheEntry entry = snapshot.get(key);
                // The test is strictly greater: with a 60000 ms TTL, an entry stamped at 1000 is
                // still served at 61000 and dropped from 61001.
                if (entry != null && System.currentTimeMillis() > entry.getTimestamp() + ttlMillis)
                {
                    remove(key);
                    keysToRemove.add(key);
                    Log.d("CacheManager", "Expired cache cleared : " + key);
                }
            }
            keys.removeAll(keysToRemove);
        }
    }

}
