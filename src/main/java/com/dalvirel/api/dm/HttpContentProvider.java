package com.dalvirel.api.dm;

import android.content.Context;
import android.util.Log;

/**
 * This is an basic <code>AsyncTaskLoader</code> that will load data via http request using
 * {@link HttpMiner}.
 * 
 */
public class HttpContentProvider<T> extends DataContentProvider<T> {
	
	private static final String TAG = HttpContentProvider.class.getSimpleName();

	static final int METHOD_GET = 0;
	static final int METHOD_POST = 1;
	
	HttpMiner<T> mMiner;
	
	public HttpContentProvider(Context context, HttpMiner<T> miner) {
		super(context);
		mMiner = miner;
	}

	@Override
	public T loadInBackground() {
		T data = null;
		
		try {
			data = mMiner.getData();
			// Success clears the previous error. On failure null is returned and the exception is
			// kept for getError.
			setError(null);
		} catch (DMException e) {
			Log.w(TAG, "Http request failed: " + e.getMessage(), e);
			setError(e);
		}
			
		return data;
	}
	
	public HttpMiner<T> getMiner() {
		return mMiner;
	}
	
	@Override
	protected void releaseResources(T data) {
	}
	/**
	 * Start the loading (asynchronously) of new data retrieved via the <code>miner</code>.<br>
	 * Current (old) data willbe removed (<code>setData(null)</code>), if any, until new one are 
	 * available.<br>
	 * Note that this only work if miner is different than the previous miner.<br>
	 * 
	 * @param miner Entry point in order to start retrieval of data
	 * @see #load()
	 */
	public void load(HttpMiner<T> miner) {
		// Miners are equal when URL and method match, so a new miner that differs only in body or
		// headers is ignored here; forceLoad(HttpMiner) replaces the miner unconditionally.
		if (!mMiner.equals(miner)) {
			mMiner = miner;
			// Clearing the held data first makes load() fetch instead of redelivering the old
			// result.
			setData(null);
			load();
		}
	}

	/**
	 * Start the loading (asynchronously) of new data retrieved via the <code>miner</code>.<br>
	 * Current (old) data will be kept until new one are available<br>
	 * It means that even the data are different the old one will still be avalaible until ready.
	 * 
	 * @param miner Miner used to load async data
	 * @see #load()
	 */
	protected void forceLoad(HttpMiner<T> miner) {
		// setData is not cleared, so the old result stays held and deliverable until the new one
		// arrives.
		mMiner = miner;
		forceLoad();
	}
}
