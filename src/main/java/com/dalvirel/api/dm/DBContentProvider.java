package com.dalvirel.api.dm;

import android.content.Context;
import android.util.Log;

/**
 * DB access content provider.<br>
 * The content provider will rely on the given {@link DBMiner} in order to query DB and construct 
 * an object of type {@link T}.
 * <p>
 * Construction of this class relies on the given {@link DBQuery} and {@link DBMiner}. Once constructed
 * the {@link #loadInBackground()} method will execute the query and pass the resulting <code>
 * Cursor</code> to the <code>DBMiner</code> to construct the final object.
 * 
 */
public abstract class DBContentProvider<T> extends DataContentProvider<T> {
	static final String TAG = DBContentProvider.class.getSimpleName();
	
	DBQuery mDbQuery = null;
	protected DBMiner<T> mMiner;

	public DBContentProvider(Context context, DBQuery dbQuery, DBMiner<T> miner) {
		super(context);
		mDbQuery = dbQuery;
		mMiner = miner;
	}

	@Override
	public T loadInBackground() {
		T data = null;
		
		try {
			// A successful load clears any earlier error, so hasError reflects only the latest
			// load.
			data = mMiner.getData(mDbQuery);
			setError(null);
			Log.i(TAG, "Data loaded from DB");
		} catch (DMException e) {
			Log.w(TAG, "DB fetch data failed: " + e.getMessage(), e);
			// On failure null is returned and the exception is kept for getError.
			setError(e);
		}
			
		return data;
	}
}
