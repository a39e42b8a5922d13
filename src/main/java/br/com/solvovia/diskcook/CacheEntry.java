/*
 * Pairs a cached value with the wall-clock milliseconds of its creation, which CacheManager
 * compares with its time-to-live to expire the value.
 */
package br.com.solvovia.diskcook;

public class CacheEntry {

    final CacheManager owner;
    private Object value;
    private long timestamp;

    public CacheEntry(CacheManager owner, Object value) {
        this.owner = owner;
        this.value = value;
        timestamp = System.currentTimeMillis();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Object getValue() {
        return value;
    }

}
