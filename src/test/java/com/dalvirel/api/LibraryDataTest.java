/*
 * Robolectric tests of the library's database layer on an items table created by the test's own
 * SQLiteOpenHelper. SaveItems writes rows through DBSaveTask, clearing the table in prepare and
 * inserting each item in save. ItemsProvider runs a DBQuery and hands the cursor to ItemsMiner,
 * which wraps it as the list ItemsCursor and passes that list to a registered listener. The second
 * test calls loadInBackground directly to show how a mining failure is reported and then cleared.
 */
package com.dalvirel.api;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvirel.api.cursors.DAOCursor;
import com.dalvirel.api.dm.DBContentProvider;
import com.dalvirel.api.dm.DBMiner;
import com.dalvirel.api.dm.DBQuery;
import com.dalvirel.api.dm.DBSaveTask;
import com.dalvirel.api.dm.DMException;
import com.dalvirel.barum.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DBSaveTask, DBContentProvider, DBMiner and DAOCursor over a caller's own SQLiteOpenHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryDataTest {

    /**
     * Opens library.db at version 1. onCreate makes the items table with an integer key, a name
     * and a price, and onUpgrade is empty because only one version exists.
     */
    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "library.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY, name TEXT, price INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    static class Item {
        final String name;
        final int price;

        Item(String name, int price) {
            this.name = name;
            this.price = price;
        }

        @Override
        public String toString() {
            return name + ":" + price;
        }
    }

    /** Replaces the table's rows with the given items. */
    static class SaveItems extends DBSaveTask<Item> {
        SaveItems(SQLiteOpenHelper helper) {
            super(helper);
        }

        @Override
        protected void prepare(SQLiteDatabase db) {
            // Deleting every row first makes each save replace the table's contents rather than
            // add to them.
            db.delete("items", null, null);
        }

        @Override
        protected void save(Item item, SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put("name", item.name);
            values.put("price", item.price);
            db.insert("items", null, values);
        }
    }

    static class ItemsCursor extends DAOCursor<Item> {
        ItemsCursor(Cursor cursor) {
            super(cursor);
        }

        @Override
        public Item createObject(Cursor cursor) {
            // Builds one Item from the cursor's current row, looking columns up by name so the
            // query's column order does not matter; a missing column throws.
            return new Item(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("price")));
        }
    }

    static class ItemsMiner extends DBMiner<List<Item>> {
        boolean fail;

        ItemsMiner(SQLiteOpenHelper helper) {
            super(helper);
        }

        @Override
        protected List<Item> createData(Cursor cursor) throws DMException {
            // On failure the cursor is closed here, because it is never passed on to an
            // ItemsCursor.
            if (fail) {
                cursor.close();
                throw new DMException("bad rows");
            }
            // The cursor-backed list is the loaded data, and String.valueOf prints each row
            // through Item.toString, for example [Anna:25, Bob:40].
            return new ItemsCursor(cursor);
        }
    }

    static class ItemsProvider extends DBContentProvider<List<Item>> {
        ItemsProvider(Context context, DBQuery query, DBMiner<List<Item>> miner) {
            super(context, query, miner);
        }

        @Override
        protected void releaseResources(List<Item> data) {
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final Helper helper = new Helper(context);

    /**
     * Starts a SaveItems task and waits up to 10 s for it, so the rows are written before the test
     * queries them; a timeout or a failed task throws out of the test.
     */
    private void save(Item... items) throws Exception {
        SaveItems task = new SaveItems(helper);
        task.start(items);
        task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void saveThenLoadReturnsSavedRowsSelectedByParameters() throws Exception {
        save(new Item("Old", 50));
        // prepare runs before the second save, so only its rows stay
        save(new Item("O'Brien", 30), new Item("Zed", 10), new Item("Bob", 40),
                new Item("Anna", 25));

        // Trace: Old was deleted by the second save's prepare; Zed (10) fails price >= 20; O'Brien
        // is excluded by the bound name argument, whose apostrophe needs no escaping; Anna (25)
        // and Bob (40) remain, ordered by name.
        DBQuery query = new DBQuery("items", new String[]{"name", "price"},
                "price >= ? AND name <> ?", new String[]{"20", "O'Brien"}, "name", null);
        ItemsProvider provider = new ItemsProvider(context, query, new ItemsMiner(helper));
        final List<List<Item>> delivered = new ArrayList<>();
        // The listener stores each result it receives, and the test then waits until the
        // background load has handed one over.
        provider.registerListener(0, (loader, data) -> delivered.add(data));
        provider.startLoading();
        TestServer.await(() -> !delivered.isEmpty());

        assertEquals("[Anna:25, Bob:40]", String.valueOf(delivered.get(0)));
        assertFalse(provider.hasError());
    }

    @Test
    public void failedMiningGivesNullAndErrorUntilNextGoodLoad() throws Exception {
        save(new Item("Anna", 25));
        ItemsMiner miner = new ItemsMiner(helper);
        ItemsProvider provider = new ItemsProvider(context,
                new DBQuery("items", null, null, null, null, null), miner);

        // loadInBackground runs here on the test thread, with no listener involved, so the result
        // and the error state can be checked right after each load.
        miner.fail = true;
        assertNull(provider.loadInBackground());
        assertTrue(provider.hasError());
        assertEquals("bad rows", provider.getError().getMessage());

        // A later good load both returns the rows and clears the error left by the failed one.
        miner.fail = false;
        assertEquals("[Anna:25]", String.valueOf(provider.loadInBackground()));
        assertFalse(provider.hasError());
    }
}
