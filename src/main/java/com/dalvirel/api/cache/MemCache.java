/*
 * LRU memory cache with an optional parent cache behind it. Puts write through to the parent, and
 * misses are looked up in the parent. A parent hit is copied into memory through putData, which
 * also writes it to the parent again. Subclasses define entry sizes through sizeOf and can bypass
 * memory with putToParent.
 */
package com.dalvirel.api.cache;

import android.support.v4.util.LruCache;

public abstract class MemCache extends LruCache<String, Object> implements Cache {

    protected Cache mParentCache = null;

    public MemCache(int maxSize) {
        super(maxSize);
    }

    public MemCache(int maxSize, Cache parentCache) {
        super(maxSize);
        mParentCache = parentCache;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData(String key) {
        Object result = get(key);
        if (result == null) {
            if (mParentCache != null) {
                result = mParentCache.getData(key);
                if (result != null) {
                    // Goes through the overridable putData, so BitmapMemCache's size limit also
                    // applies to values loaded from the parent.
                    putData(key, result);
                }
                return (T) result;
            }
        }
        return (T) result;
    }

    @Override
    public <T> void putData(String key, T data) {
        put(key, data);
        if (mParentCache != null) {
            putToParent(key, data);
        }
    }

    /**
     * Called only when mParentCache is not null; BitmapMemCache uses it for bitmaps too large to
     * keep in memory.
     */
    protected <T> void putToParent(String key, T data) {
        mParentCache.putData(key, data);
    }

    @Override
    public void trim() {
        super.evictAll();
    }

    @Override
    public void trimToSize(int size) {
        super.trimToSize(size);
    }

    @Override
    public boolean hasInCache(String key) {
        Object result = get(key);
        if (result == null && mParentCache != null) {
            // A parent hit is read in full but is not copied into memory here, unlike in getData.
            result = mParentCache.getData(key);
        }

        return result != null;
    }
}
