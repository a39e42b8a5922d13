/*
 * Hands out one CacheManager per CacheKey for the whole process, creating each on first request
 * and keeping it in a static map; the synchronized getter keeps concurrent first calls from
 * building two managers for one key.
 */
package br.com.solvovia.diskcook.cache;

import br.com.solvovia.diskcook.CacheManager;

import java.util.EnumMap;

/**
 * The one CacheManager of each key, shared by every screen.
 */
public class CacheRegistry
{
    private static final EnumMap<CacheKey, CacheManager> caches = new EnumMap<>(CacheKey.class);

    public static synchronized CacheManager getCache(CacheKey key)
    {
        CacheManager cache = caches.get(key);
        if (cache == null)
        {
            cache = new CacheManager(key);
            caches.put(key, cache);
        }
        return cache;
    }
}
