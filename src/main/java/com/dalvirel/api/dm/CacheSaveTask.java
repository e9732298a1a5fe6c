package com.dalvirel.api.dm;

import com.dalvirel.api.ParallelAsyncTask;
import com.dalvirel.api.cache.Cache;

/**
 * Asynchronous task (in parallel) which save data to the given {@link Cache}
 * 
 * @param <T> The type of the data to write.
 */
public class CacheSaveTask<T> extends ParallelAsyncTask<T, Void, Void> {

	protected Cache mCache;
	protected String mCacheKey;

	/**
	 * Construct the cache save task.
	 * @param cache Destination cache.
	 * @param cacheKey Data will be written with this key.
	 */
	public CacheSaveTask(Cache cache, String cacheKey) {
		super();
		mCache = cache;
		mCacheKey = cacheKey;
	}

	@Override
	protected Void doInBackground(T... params) {
		// Only the first argument is stored and the others are ignored; calling with no arguments
		// throws ArrayIndexOutOfBoundsException.
		mCache.putData(mCacheKey, params[0]);

		return null;
	}

}
