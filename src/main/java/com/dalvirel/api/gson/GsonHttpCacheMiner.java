/*
 * Plugs Gson into the cached HTTP miner: the superclass supplies the response stream, and
 * createData hands it to GsonData with the shared default builder. Each constructor stores either
 * a Class or a Type, never both; the cacheKey variants pass their key up, the others leave the key
 * to the superclass.
 */
package com.dalvirel.api.gson;

import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.dm.DMException;
import com.dalvirel.api.dm.HttpCacheMiner;
import com.dalvirel.api.dm.HttpMiner;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;

public class GsonHttpCacheMiner<T> extends HttpCacheMiner<T> {
	
	private Class<T> mClazz = null;
	private Type mType = null;

	public GsonHttpCacheMiner(URL url, HttpMiner.Method method, Cache cache, Class<T> clazz) {
		super(url, method, cache);
		mClazz = clazz;
	}
	
	public GsonHttpCacheMiner(URL url, HttpMiner.Method method, Cache cache, String cacheKey, Class<T> clazz) {
		super(url, method, cache, cacheKey);
		mClazz = clazz;
	}
	
	public GsonHttpCacheMiner(URL url, HttpMiner.Method method, Cache cache, String cacheKey, Type type) {
		super(url, method, cache, cacheKey);
		mType = type;
	}

	public GsonHttpCacheMiner(URL url, HttpMiner.Method method, Cache cache, Type type) {
		super(url, method, cache);
		mType = type;
	}

	/**
	 * The Class is preferred; when it is null the Type path runs, and if both are null GsonData
	 * throws a DMException.
	 */
	@Override
	public T createData(InputStream in) throws DMException {
		if (mClazz != null) {
			return GsonData.createFromInputStream(in, mClazz);
		} else {
			return GsonData.createFromInputStream(in, mType);	
		}	
	}

}
