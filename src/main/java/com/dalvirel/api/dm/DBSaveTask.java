package com.dalvirel.api.dm;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvirel.api.ParallelAsyncTask;

/**
 * Asynchronous task (in parallel) which save data to the <code>Database</code>
 * 
 * @param <T> Typed data to write
 */
public abstract class DBSaveTask<T> extends ParallelAsyncTask<T, Void, Void> {

	static private final String TAG = DBSaveTask.class.getSimpleName();
	private SQLiteOpenHelper mDbHelper;

	/**
	 * Construct the DB save task.
	 * @param dbHelper Helper of the destination database.
	 */
	public DBSaveTask(SQLiteOpenHelper dbHelper) {
		super();
		mDbHelper = dbHelper;
	}

	/**
	 * Set up the DB for writes and write the data
	 */
	@Override
	protected Void doInBackground(T... params) {
		// prepare runs once before any save, so drops or deletes happen before the new rows are
		// written.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		prepare(db);
		
		// Items are saved in argument order. No transaction is opened here, so a failure partway
		// leaves the earlier writes in place.
		for (T data : params) {
			save(data, db);
		}
		
		Log.i(TAG, "Data saved to DB");
		return null;
	}
	
	/**
	 * Conditions that need to be set up before doing DB writing.<br>
	 * (table DROP, etc...)
	 */
	protected void prepare(SQLiteDatabase db) {
		//Empty implementation as most of the case it is optional
	}
	
	protected abstract void save(T data, SQLiteDatabase db);
}
