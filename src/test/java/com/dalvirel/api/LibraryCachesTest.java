/*
 * Robolectric tests of the library's caches and of helpers the screens use: a memory data cache
 * with a capacity and a ttl, a disk data cache, a memory bitmap cache that passes oversized
 * bitmaps on to a disk parent, the row order of CategoriesAdapter, and the query, e-mail,
 * distance, diacritics and network helpers. dir() gives each disk cache its own folder under the
 * app's cache dir, so the data and image caches never share files.
 */
package com.dalvirel.api;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.api.cache.BitmapDiskCache;
import com.dalvirel.api.cache.BitmapMemCache;
import com.dalvirel.api.cache.Cache;
import com.dalvirel.api.cache.DataDiskCache;
import com.dalvirel.api.cache.DataMemCache;
import com.dalvirel.api.helpers.InputUtils;
import com.dalvirel.api.helpers.QueryBuilder;
import com.dalvirel.api.helpers.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Caches (expiry, size limit, parent cache, disk files) and the helpers the screens rely on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryCachesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private File dir(String name) {
        return new File(context.getCacheDir(), name);
    }

    @Test
    public void dataMemCacheHitsLiveEntriesAndDropsExpiredOnes() {
        Cache live = new DataMemCache(10, 60);
        live.putData("news", "list");
        assertEquals("list", live.getData("news"));
        // a ttl of a month (in seconds) keeps the entry too
        Cache month = new DataMemCache(10, 30 * 24 * 3600);
        // 30 * 24 * 3600 is 2,592,000 s; as milliseconds that would be 2,592,000,000, past
        // Integer.MAX_VALUE, so this hit holds only if the expiry is not worked out in int
        // milliseconds.
        month.putData("news", "list");
        assertEquals("list", month.getData("news"));

        // With a ttl of 0 each entry is stale as soon as it is stored, so even a read straight
        // after the put misses.
        DataMemCache expired = new DataMemCache(10, 0);
        expired.putData("a", "1");
        expired.putData("b", "2");
        assertNull(expired.getData("a"));
        // trimming removes expired entries even when the size limit is not reached
        expired.trimToSize(10);
        assertEquals(0, expired.size());
    }

    @Test
    public void dataDiskCacheKeepsObjectsInSubdirsUntilTrimmed() {
        Cache cache = new DataDiskCache(dir("data"));
        cache.putData("lists/News", new ArrayList<>(Arrays.asList("a", "b")));
        // The list read back must equal the stored one element by element, and a key that was
        // never put (lists/Tips) gives null rather than throwing.
        assertEquals(Arrays.asList("a", "b"), cache.getData("lists/News"));
        assertNull(cache.getData("lists/Tips"));

        // trim() with no size argument removes even this fresh entry, which then misses in both
        // hasInCache and getData.
        cache.trim();
        assertFalse(cache.hasInCache("lists/News"));
        assertNull(cache.getData("lists/News"));
    }

    @Test
    public void tooLargeBitmapGoesOnlyToParentCache() {
        BitmapDiskCache disk = new BitmapDiskCache(dir("images"));
        // max bitmap in memory: 8000 / 8 = 1000 bytes; used as the app does, through Cache
        BitmapMemCache mem = new BitmapMemCache(8000, disk);
        Cache cache = mem;
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A 10x10 ARGB_8888 bitmap takes 10*10*4 = 400 bytes, under the 1000-byte cap; the 20x20
        // one takes 1600 bytes, over it.
        cache.putData("img/small.png", small);
        cache.putData("img/large.png", large);

        // The small bitmap is kept in memory as the very same instance (== compares identity) and
        // is also written to the disk parent.
        assertTrue(mem.get("img/small.png") == small);
        assertTrue(disk.hasInCache("img/small.png"));
        // The large one is absent from memory but present on disk: putData skips the memory level
        // for it and still hands it to the parent.
        assertNull(mem.get("img/large.png"));
        assertTrue(disk.hasInCache("img/large.png"));

        // a parent hit is returned but the large bitmap still stays out of memory
        Bitmap loaded = cache.getData("img/large.png");
        assertNotNull(loaded);
        assertNull(mem.get("img/large.png"));
    }

    static class Group implements CategoriesAdapter.Category<String> {
        final String name;
        final List<String> items;

        Group(String name, String... items) {
            this.name = name;
            this.items = Arrays.asList(items);
        }

        @Override
        public int itemsCount() {
            return items.size();
        }

        @Override
        public String getItem(int index) {
            return items.get(index);
        }
    }

    @Test
    public void categoryRowsComeInHeaderItemsOrder() {
        // Three groups, one of them empty, give 3 headers + 3 items = 6 rows.
        ArrayList<Group> groups = new ArrayList<>(Arrays.asList(
                new Group("SOS", "150", "155"), new Group("Empty"), new Group("Dealers", "Brno")));
        // Both view builders make a new TextView on every call and never read convertView or
        // parent, so null can be passed for both below.
        CategoriesAdapter<Group, String> adapter =
                new CategoriesAdapter<Group, String>(groups, Group.class, String.class) {
                    @Override
                    public View getHeaderView(Group category, View convertView, ViewGroup parent) {
                        TextView view = new TextView(context);
                        view.setText("#" + category.name);
                        return view;
                    }

                    @Override
                    public View getItemView(String item, View convertView, ViewGroup parent) {
                        TextView view = new TextView(context);
                        view.setText(item);
                        return view;
                    }
                };

        StringBuilder rows = new StringBuilder();
        // Each row is written as its view type followed by its text: type 1 is a header, shown as
        // #name, and type 0 is an item.
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(adapter.getItemViewType(i))
                    .append(((TextView) adapter.getView(i, null, null)).getText()).append(' ');
        }
        // The empty group still gets its header row, followed directly by the next header.
        assertEquals("1#SOS 0150 0155 1#Empty 1#Dealers 0Brno ", rows.toString());
    }

    @Test
    public void queryAndInputHelpersFollowTheScreensRules() {
        // An empty builder gives an empty string; pairs keep their insertion order and are joined
        // by &, with values form-encoded, so the comma becomes %2C and the space a +.
        QueryBuilder query = new QueryBuilder();
        assertEquals("", query.toString());
        query.add("type", "1,2");
        query.add("pattern", "BRAVURIS 5HM");
        query.add("rimSize", "16");
        assertEquals("type=1%2C2&pattern=BRAVURIS+5HM&rimSize=16", query.toString());

        // An address needs a dotted domain after the @ and may contain no spaces.
        assertTrue(InputUtils.isEmail("jan.novak@seznam.cz"));
        assertFalse(InputUtils.isEmail("jan.novak@seznam"));
        assertFalse(InputUtils.isEmail("jan novak@seznam.cz"));
    }

    @Test
    public void utilsDistanceDiacriticsAndNetwork() {
        // Praha - Brno dealers, about 183 km apart; same point is 0
        assertEquals(183350, Utils.distance(50.0776, 14.4496, 49.19, 16.597), 200);
        // Distances come back in metres: Praha to Brno must be within 200 m of 183,350 m, and a
        // point compared with itself must give 0 within 1e-6.
        assertEquals(0, Utils.distance(49.19, 16.597, 49.19, 16.597), 1e-6);
        assertEquals("Plzen, Zizkov", Utils.removeDiacriticts("Plzeň, Žižkov").toString());

        // Robolectric reports an active network by default; setting the active NetworkInfo to null
        // through the shadow makes the helper answer false.
        assertTrue(Utils.isNetworkAvailable(context));
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkAvailable(context));
    }
}
