package br.com.solvovia.diskcook.cache;

/**
 * One cache per key: how long its entries live (0 = no expiry) and how many it holds.
 */
public enum CacheKey
{
    RESTAURANT_MENU_LIST(15 * 60 * 1000L, 10);

    public final long ttlMillis;
    public final int maxSize;

    CacheKey(long ttlMillis, int maxSize)
    {
        this.ttlMillis = ttlMillis;
        this.maxSize = maxSize;
    }
}
