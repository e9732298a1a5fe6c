package com.dalvirel.api.dm;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Class that implements the DB access and transformation to the actual object.
 * 
 * @param <T> The type of the data that the {@link DBQuery} will return.
 */
abstract public class DBMiner<T> {

	private SQLiteOpenHelper mDBHelper;

	/**
	 * Construct a data miner bind to the given helper
	 * 
	 * @param dbHelper
	 *            Helper on which miner will query
	 */
	public DBMiner(SQLiteOpenHelper dbHelper) {
		mDBHelper = dbHelper;
	}

	/**
	 * Get and transform data on the given path
	 * 
	 * @param dbQuery
	 *            Definition of the path on which to fetch for the data
	 * @return Transformed data
	 * @throws DMException
	 */
	public T getData(DBQuery dbQuery) throws DMException {
		// Group by and having are always null, so only the DBQuery fields shape the query. This
		// method does not close the cursor, so createData must close it.
		Cursor cursor = mDBHelper.getReadableDatabase().query(dbQuery.tables, dbQuery.projection,
				dbQuery.selection, dbQuery.selectionArgs, null, null, dbQuery.sortOrder,
				dbQuery.limit);
		return createData(cursor);
	}
	
	/**
	 * Create data from the retrieved cursor
	 * @param cursor Result of the query
	 * @return Transformed data
	 * @throws DMException
	 */
	abstract protected T createData(Cursor cursor) throws DMException;
}
