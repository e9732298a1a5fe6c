package com.dalvirel.api.cursors;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * This class abstract class creates an array of POJO's and closes the given cursor.
 * 
 */
public abstract class DAOCursor<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * Construct the cursor object
	 * 
	 * @param cursor data source cursor
	 */
	public DAOCursor(Cursor cursor) {
		// Capacity is the row count, so adding every row never grows the backing array.
		super(cursor.getCount());

		// Rows are read from the cursor's current position onward; a fresh cursor starts before
		// the first row, so all rows are read.
		while (cursor.moveToNext()) {
			add(createObject(cursor));
		}

		// The cursor is closed here, so callers must not use it after building this list.
		cursor.close();
	}

	/**
	 * This method will be used by the constructor to create the object {@link T} from the data
	 * at the current position of the cursor.
	 * This function should not advance the cursor (to the next position).
	 */
	public abstract T createObject(Cursor cursor);
}
