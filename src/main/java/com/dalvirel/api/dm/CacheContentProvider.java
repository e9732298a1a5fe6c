/*
 * Reads the object stored under a cache key when the loader runs in the background, and writes a
 * new value back to that cache on request through a parallel save task. Both paths need a non-null
 * cache and key; without them, loading returns null and saving does nothing but log.
 */
package com.dalvirel.api.dm;

import android.content.Context;
import android.util.Log;

import com.dalvirel.api.cache.Cache;

/**
 * This is a simple data provider which loads data ({@link #loadInBackground()}) from a given 
 * <code>Cache</code> and save when requested via {@link #saveData(Object)}.
 * 
 */
public class CacheContentProvider<T> extends DataContentProvider<T> {

	private static final String TAG = CacheContentProvider.class.getSimpleName();
	private Cache mCache;
	private String mCacheKey;

	public CacheContentProvider(Context context, Cache cache, String cacheKey) {
		super(context);
		mCache = cache;
		mCacheKey = cacheKey;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T loadInBackground() {
		Object data = null;
		
		if (hasCache()) {
			data = mCache.getData(mCacheKey);
			
			if (data != null) {
				Log.i(TAG, "Data loaded from cache");
			}
		} else {
			Log.w(TAG, "No cache");
		}
		
		// Because of erasure this cast never fails here; a stored object of the wrong type fails
		// later, where the caller uses it as T.
		return (T) data;
	}
	
	public boolean hasCache() {
		return (mCache != null) && (mCacheKey != null);
	}
	
	public void saveData(T data) {
		if (hasCache()) {
			// A new task starts per call and nothing waits for it.
			new SaveTask(mCache, mCacheKey).start(data);
		} else {
			Log.w(TAG, "No cache");
		}
	}

	@Override
	protected void releaseResources(T data) {
	}
	
	class SaveTask extends CacheSaveTask<T> {

		public SaveTask(Cache cache, String cacheKey) {
			super(cache, cacheKey);
		}

		@Override
		protected Void doInBackground(T... params) {
			// The parent stores only params[0].
			super.doInBackground(params);
			
			Log.i(TAG, "Data saved to cache");
			
			return null;
        }	
	}
}
