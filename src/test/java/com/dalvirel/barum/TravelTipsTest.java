/*
 * Checks travel tips both online and from the copy that DownloadTravelTipsService saves. The
 * service is started directly and awaited through two markers: a key in default shared preferences
 * and the TravelTips entry in the app's disk data. The saved pages, stylesheet and images are then
 * read from disk. Next the network is cut and the server stopped, so TravelTipsActivity must build
 * its list and flags from the saved copy. A tap must then open a file URL.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirel.barum.activities.TravelTipDetailActivity;
import com.dalvirel.barum.activities.TravelTipsActivity;
import com.dalvirel.barum.services.DownloadTravelTipsService;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TravelTipsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    private static ListView openList() {
        Activity activity = Robolectric.buildActivity(TravelTipsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The list stays hidden until its data is in, so visibility marks the end of the load.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    private static String tapAndLoad(ListView list, int position) {
        // The click only records the started intent; the detail activity is built from it so its
        // WebView load can be read.
        list.performItemClick(null, position, position);
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(TravelTipDetailActivity.class, next).setup().get();
        return shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl();
    }

    private static void runService() {
        // Flags 0 and start id 1 run onStartCommand as one plain start request would.
        Robolectric.buildService(DownloadTravelTipsService.class).create().startCommand(0, 1);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void serviceSavesPagesAndOfflineListUsesThem() throws Exception {
        BarumApplication app = (BarumApplication) RuntimeEnvironment.getApplication();
        runService();
        TestServer.await(() -> PreferenceManager.getDefaultSharedPreferences(app)
                .contains("DownloadTravelTipsService_SP") && app.getDataDiskFiles().getData("TravelTips") != null);

        File root = app.getAppFilesDir("TravelTipsDetails");
        // Each stylesheet, image and flag file must be non-empty, showing its content was actually
        // written.
        for (String name : new String[]{"css/travel_tips.css", "travel_tips/at.png", "travel_tips/hr.png",
                "travel_tips/de.png", "flags/1", "flags/2", "flags/3"}) {
            assertTrue(name, new File(root, name).length() > 0);
        }
        // The saved page has its stylesheet and image links rewritten to absolute file URLs under
        // the same root, so it renders without the network.
        String page = read(new File(root, "2.html"));
        assertTrue(page, page.contains("href=\"file://" + root + "/css/travel_tips.css\""));
        assertTrue(page, page.contains("src=\"file://" + root + "/travel_tips/hr.png\""));
        assertTrue(read(new File(root, "css/travel_tips.css")).length() > 0);

        // A second run within two weeks downloads nothing.
        int requests = server.requests().size();
        runService();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests().size());

        // Offline: no active network and no server. The list comes from the saved copy with the
        // saved flags, and a tap opens the saved page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();
        try {
            ListView list = openList();
            // The row is built straight from the adapter, so its text and flag can be checked
            // without a layout pass.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Rakousko", ((TextView) row.findViewById(R.id.country)).getText().toString());
            ImageView flag = row.findViewById(R.id.flag);
            // The first drawable is whatever the row shows before loading. Once it changes, the
            // saved flag bitmap is in place, and it must not come from ic_no_image.
            Drawable noImage = flag.getDrawable();
            TestServer.await(() -> flag.getDrawable() != noImage);
            assertTrue(flag.getDrawable() instanceof BitmapDrawable);
            assertNotEquals(R.drawable.ic_no_image, shadowOf(flag.getDrawable()).getCreatedFromResId());
            // Position 2 must open the saved 3.html; comparing Files avoids differences in how the
            // file URL is spelled.
            assertEquals(new File(root, "3.html"), new File(URI.create(tapAndLoad(list, 2))));
        } finally {
            server = TestServer.start();
        }
    }

    @Test
    public void onlineListAndDetailComeFromServer() {
        ListView list = openList();
        assertTrue(server.requests().contains("/api/getTravelTips"));
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 opens id 2 from the server's detail endpoint.
        assertEquals(server.url() + "/api/getTravelTip/2", tapAndLoad(list, 1));
    }
}
