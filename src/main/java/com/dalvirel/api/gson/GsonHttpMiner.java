/*
 * Plugs Gson into the plain HTTP miner, optionally with request body data and its MIME type passed
 * to the superclass. createData turns the response stream into T through GsonData, using a
 * per-instance builder when one was set and the shared default otherwise.
 */
package com.dalvirel.api.gson;

import com.google.gson.GsonBuilder;
import com.dalvirel.api.dm.DMException;
import com.dalvirel.api.dm.HttpMiner;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;

public class GsonHttpMiner<T> extends HttpMiner<T> {
	
	private Class<T> mClazz = null;
	private Type mType = null;
	private GsonBuilder mBuilder = null;

	public GsonHttpMiner(URL url, HttpMiner.Method method, Class<T> clazz) {
		super(url, method);
		mClazz = clazz;
	}
	
	public GsonHttpMiner(URL url, HttpMiner.Method method, String outData, String outDataMime, Class<T> clazz) {
		super(url, method, outData, outDataMime);
		mClazz = clazz;
	}
	
	public GsonHttpMiner(URL url, HttpMiner.Method method, String outData, String outDataMime, Type type) {
		super(url, method, outData, outDataMime);
		mType = type;
	}
	
	public GsonHttpMiner(URL url, HttpMiner.Method method, Type type) {
		super(url, method);
		mType = type;
	}
	
	/**
	 * Read at each createData call, so it must be set before data is created; passing null returns
	 * to GsonData.sBuilder.
	 */
	public void setGsonBuilder(GsonBuilder builder) {
		mBuilder = builder;
	}
	
	/**
	 * Only one of mClazz or mType is set by any constructor; the Class wins if present.
	 */
	@Override
	public T createData(InputStream in) throws DMException {
		if (mClazz != null) {
			return GsonData.createFromInputStream(in, mClazz, mBuilder == null ? GsonData.sBuilder : mBuilder);
		} else {
			return GsonData.createFromInputStream(in, mType, mBuilder == null ? GsonData.sBuilder : mBuilder);	
		}	
	}

}
