package com.dalvirel.api.dm;

/**
 * Holds parameters for an SQL query
 * 
 */
public class DBQuery {

	/**
	 * The table name to compile the query against.
	 */
	public String tables;

	/**
	 * A list of which columns to return. Passing null will return all columns.
	 */
	public String[] projection = null;
	
	/**
	 * A filter declaring which rows to return, formatted as an SQL WHERE clause (excluding the
	 * WHERE itself). Passing null will return all rows for the given table.
	 */
	public String selection = null;
	
	/**
	 * You may include ?s in selection, which will be replaced by the values from selectionArgs, in
	 * order that they appear in the selection. The values will be bound as Strings.
	 */
	public String[] selectionArgs = null;

	/**
	 * How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
	 * Passing null will use the default sort order, which may be unordered.
	 */
	public String sortOrder = null;

	
	/**
	 * Limits the number of rows returned by the query, formatted as LIMIT clause. Passing null
	 * denotes no LIMIT clause.
	 */
	public String limit = null;

	/**
	 * Fields are stored as given with no checks and map one to one onto SQLiteDatabase.query
	 * arguments. They stay public and mutable, so a shared instance sees later changes on the next
	 * query.
	 */
	public DBQuery(String tables, String[] projection, String selection, String[] selectionArgs,
			String sortOrder, String limit) {
		this.tables = tables;
		this.projection = projection;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.sortOrder = sortOrder;
		this.limit = limit;
	}
}
