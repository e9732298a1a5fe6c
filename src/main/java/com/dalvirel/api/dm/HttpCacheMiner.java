package com.dalvirel.api.dm;

import android.util.Log;

import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.helpers.Utils;

import java.net.URL;

/**
 * Generic handler for Http request with cache capabilities. Class will first fetch data from cache 
 * and if nothing exists there will go to server.
 * <p>
 * <code>HttpRequest</code> request handler that will store all data into a {@link Cache}.
 * <p>
 * If the cache key used is the default one then two different POSTed data will be treated as an 
 * unique entry in cache. In this case, the key for the cache will be the the MD5 hash.
 * 
 * @param <T> Type of the result expected/parsable
 */
public abstract class HttpCacheMiner<T> extends HttpMiner<T> {

	private static final String TAG = HttpCacheMiner.class.getSimpleName();
	private Cache mCache;
	private String mCacheKey;
	private boolean mFromCache;

	/**
	 * Construct a cached http request handler.<br>
	 * With a specific cacheKey value
	 *
	 * @param url Remote target
	 * @param method The http method to use (Get or Post)
	 * @param cache Data destination
	 * @param cacheKey Key identifying the result
	 */
	public HttpCacheMiner(URL url, Method method, Cache cache, String cacheKey) {
		super(url, method);
		mCache = cache;
		mCacheKey = cacheKey;
		mFromCache = false;
	}

	/**
	 * Construct a cached http request handler.<br>
	 * Without any specific cacheKey value
	 *
	 * @param url Remote target
	 * @param method The http method to use (Get or Post)
	 * @param cache Data destination
	 */
	public HttpCacheMiner(URL url, Method method, Cache cache) {
		this(url, method, cache, null);
	}

	/**
	 * Set the cache
	 */
	public void setCache(Cache cache) {
		mCache = cache;
	}
	
	/**
	 * Set the cache key
	 */
	public void setCacheKey(String cacheKey) {
		mCacheKey = cacheKey;
	}
	
	/**
	 * Try to get the data from cache if exists otherwise apply the default (HTTP) getData.<br>
	 * Successful data will then be put into cache.
	 * 
	 * @throws DMException
	 */
	@Override
	public T getData() throws DMException {
		String cacheKey = getCacheKey();
		// The same key is used for the lookup and for the store below, so both refer to one entry.
		Object data = (mCache != null) ? mCache.getData(cacheKey) : null;

		if (data == null) {
			// Not in cache => fetch it
			data = super.getData();
			if (mCache != null) {
				// The fetched result is stored as is, even when createData returned null.
				mCache.putData(cacheKey, data);
			}
			mFromCache = false;
		} else {
			Log.i(TAG, "Data: " + mUrl.toExternalForm() + " loaded from cache: " + cacheKey);
			// mFromCache describes only the most recent getData call.
			mFromCache = true;
		}

		@SuppressWarnings("unchecked")
		T result = (T) data;
		return result;
	}


	/**
	 * Determine the cache key to use to query the cache manager
	 * 
	 * @return The determined cache key
	 */
	public String getCacheKey() {
		// The key is the URL text, then the method name, then the body, for example the URL
		// followed by "Post" and "{\"id\":1}". Headers are not included, so requests that differ
		// only in headers share an entry.
		StringBuilder key = new StringBuilder(mUrl.toExternalForm());
		key.append(mMethod);
		if (mOutData != null) {
			key.append(mOutData);
		}

		// A non-null explicit key is used for every request, whatever its URL, method or body.
		// setCacheKey(null) goes back to the MD5 of the built string.
		return (mCacheKey != null) ? mCacheKey : Utils.MD5(key.toString());
	}
	
	/**
	 * The data returned at the last GET was really coming from cache? (or from server)
	 * 
	 * @return true if last data came from cache.
	 */
	public boolean isFromCache() {
		return mFromCache;
	}
}
