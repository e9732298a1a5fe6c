/*
 * Tests the news and tips lists and their web detail screens under Robolectric against a stub
 * server shared by the class. openList builds a list activity and waits until either the list or
 * the loading error shows, rowText inflates one row through the adapter, and openDetail follows
 * the intent a row tap starts into a new detail activity built from that intent. The news test
 * also checks the disk cache, the web view state kept across recreation and the offline fallback,
 * and the tips test covers a failed first load. Tests that stop the stub start a fresh one in
 * finally.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirel.barum.activities.NewsActivity;
import com.dalvirel.barum.activities.NewsDetailActivity;
import com.dalvirel.barum.activities.TipDetailActivity;
import com.dalvirel.barum.activities.TipsActivity;
import com.dalvirel.barum.models.NewsModel;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTipsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    private static ListView openList(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Either view becoming visible ends the wait, so callers assert which of the two it was.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.loadingError).getVisibility() == View.VISIBLE);
        return list;
    }

    private static String rowText(ListView list, int position, int textId) {
        // A null convertView makes the adapter inflate a fresh row for the position.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** Opens the detail screen a tap on the row starts. */
    private static ActivityController<? extends Activity> openDetail(ListView list, int position, Class<? extends Activity> type) {
        list.performItemClick(null, position, position);
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        // The started intent must target the expected detail class; the activity is then built
        // from that intent so its extras reach the detail screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static String loadedUrl(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl();
    }

    @Test
    public void newsShowCachedAndOpenDetail() {
        ListView list = openList(NewsActivity.class);
        // The stub's news list has three items, and position 1 is the second of them.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Zimní sezóna začíná", rowText(list, 1, R.id.title));
        BarumApplication app = BarumApplication.getApplication(list.getContext());
        // The disk copy can appear after the list shows, so it is polled for before its size is
        // read.
        TestServer.await(() -> app.getDataDiskCache().getData("News") != null);
        assertEquals(3, app.getDataDiskCache().<List<NewsModel>>getData("News").size());

        ActivityController<? extends Activity> controller = openDetail(list, 1, NewsDetailActivity.class);
        Activity detail = controller.get();
        // The detail web view loads the stub's page for this row, /api/getNews/2.
        assertEquals(server.url() + "/api/getNews/2", loadedUrl(detail));
        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_share));
        // The started intent wraps the actual share intent under EXTRA_INTENT, as a chooser does,
        // and its text begins with the item title.
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Zimní sezóna začíná"));

        // the reader goes on to another page (the web view's history), then turns the device: that page stays
        WebView web = detail.findViewById(R.id.content);
        shadowOf(web).pushEntryToHistory(server.url() + "/api/getNews/2");
        shadowOf(web).pushEntryToHistory(server.url() + "/api/getNews/3");
        // recreate() rebuilds the activity as a rotation would; the extras still point at page 2,
        // so page 3 can only come from the saved web view state.
        WebView turned = controller.recreate().get().findViewById(R.id.content);
        assertEquals(server.url() + "/api/getNews/3", turned.getUrl());

        // Server down and the request cache dropped: the second opening shows the disk copy and
        // reports the failed request with a toast.
        server.stop();
        try {
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            ListView cached = openList(NewsActivity.class);
            // Any toast ends the wait; the assertions below then require it to be the request
            // error.
            TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(View.VISIBLE, cached.getVisibility());
            // Position 2 is the third item, which has to come from the disk copy while the stub is
            // down.
            assertEquals("Hra o ceny", rowText(cached, 2, R.id.title));
            assertEquals(app.getString(R.string.request_error), ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarted even if an assertion fails, so the tips test does not begin against a
            // stopped stub.
            server = TestServer.start();
        }
    }

    @Test
    public void tipsErrorWhenNothingCachedAndServerDown() {
        // Stopped before the first tips request, so the first opening fails with nothing to fall
        // back on.
        server.stop();
        try {
            ListView list = openList(TipsActivity.class);
            Activity activity = (Activity) list.getContext();
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(activity.getString(R.string.error_data_loading),
                    ((TextView) activity.findViewById(R.id.loadingError)).getText().toString());
        } finally {
            server = TestServer.start();
        }
        ListView list = openList(TipsActivity.class);
        // Tips rows use the platform text1 view, unlike the news rows.
        assertEquals("Hloubka dezénu", rowText(list, 1, android.R.id.text1));
        // The second tip's detail loads /api/getTip/2 from the restarted stub.
        assertEquals(server.url() + "/api/getTip/2", loadedUrl(openDetail(list, 1, TipDetailActivity.class).get()));
    }
}
