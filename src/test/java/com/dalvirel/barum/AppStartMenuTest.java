/*
 * Robolectric tests of the app's entry paths against a server started once for the class. They
 * cover the launcher starting the menu and a download service, the menu tiles and the social
 * sheet's links, deep links that open a screen above the menu, and the travel tips download
 * filling a cache that a later load reads. count() reads the server's request log, which all tests
 * in the class share. next() idles the main looper and then takes the next started activity.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvirel.barum.activities.MainActivity;
import com.dalvirel.barum.activities.MainMenuActivity;
import com.dalvirel.barum.activities.NewsActivity;
import com.dalvirel.barum.activities.NewsDetailActivity;
import com.dalvirel.barum.contentprovider.TravelTipsHttpCp;
import com.dalvirel.barum.services.DownloadTravelTipsService;
import com.dalvirel.stubserver.StubServer;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartMenuTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    /**
     * Requests are matched by prefix, so a path followed by a query string still counts, and the
     * total includes requests from every test run so far.
     */
    private static long count(String path) {
        return server.requests().stream().filter(r -> r.startsWith(path)).count();
    }

    private static Intent next(Activity activity) {
        // Idling first runs work posted to the main looper, so any activity start it schedules is
        // recorded; the result is null once no starts are left.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensMenuTilesAndSocialSheet() throws Exception {
        // The managers live for the process, while Robolectric makes an application per test (and
        // earlier test classes may have loaded dealers): start them afresh before this
        // application's versions answer reaches them on the main looper.
        for (Class<?> manager : new Class<?>[]{DealersManager.class, VersionsManager.class}) {
            // mInstance is reset through reflection so that getInstance creates a new manager for
            // this test's application.
            Field instance = manager.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Activity launcher = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Besides the menu, the launcher starts the travel tips download service.
        assertEquals(DownloadTravelTipsService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent menuIntent = next(launcher);
        assertEquals(MainMenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        // The launcher finishes itself after starting the menu, so it does not stay in the back
        // stack under it.
        assertTrue(launcher.isFinishing());

        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, menuIntent).setup().visible().get();
        // The tiles share one layout, so the title is looked up inside each tile by the common id.
        TextView newsTitle = menu.findViewById(R.id.tileNews).findViewById(R.id.title);
        assertEquals("Novinky", newsTitle.getText().toString());
        menu.findViewById(R.id.tileNews).performClick();
        assertEquals(NewsActivity.class.getName(), next(menu).getComponent().getClassName());

        menu.findViewById(R.id.tileSocial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The social tile opens a dialog rather than an activity, and ShadowDialog returns the
        // dialog shown last.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.tileYoutube).performClick();
        Intent view = next(menu);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://www.youtube.com/channel/"));
        sheet.findViewById(R.id.tileFacebook).performClick();
        assertTrue(next(menu).getDataString().startsWith("https://www.facebook.com/"));
        sheet.findViewById(R.id.tileInstagram).performClick();
        assertTrue(next(menu).getDataString().startsWith("https://www.instagram.com/"));
        sheet.findViewById(R.id.tileNewsletter).performClick();
        // Unlike the other links, the newsletter link is compared in full with the app's url_gdpr
        // string.
        assertEquals(menu.getString(R.string.url_gdpr), next(menu).getDataString());

        // the application loaded the versions, then the dealers
        TestServer.await(() -> count("/api/getVersions") > 0 && count("/api/getDealers") > 0);
    }

    @Test
    public void linkOpensScreenOverMenu() {
        Activity launcher = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pneumatiky://news/2"))).setup().get();
        // started together, the screen on top (recorded last, handed back first) of the menu
        Intent detail = next(launcher);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainMenuActivity.class.getName(), next(launcher).getComponent().getClassName());
        Activity news = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        WebView web = news.findViewById(R.id.content);
        // The detail screen loads its article from the server's /api/getNews/ path, using the id
        // taken from the link.
        assertEquals(server.url() + "/api/getNews/2", shadowOf(web).getLastLoadedUrl());

        // unknown host or an id that is no number: just the menu
        for (String link : new String[]{"pneumatiky://shop/2", "pneumatiky://news/abc"}) {
            launcher = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertEquals(MainMenuActivity.class.getName(), next(launcher).getComponent().getClassName());
            // No other activity was started after the menu, so the next intent is null.
            assertEquals(null, next(launcher));
        }
    }

    @Test
    public void startDownloadFillsRequestCache() {
        // The count is taken first because the shared log already holds requests from the other
        // tests.
        long before = count("/api/getTravelTips");
        // handleIntent runs the service's work on the test thread, so the request has been made by
        // the time it returns.
        Robolectric.buildIntentService(DownloadTravelTipsService.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadTravelTipsService.class))
                .create().handleIntent();
        assertEquals(before + 1, count("/api/getTravelTips"));

        // a second load within the TTL comes from the application's request cache
        TravelTipsHttpCp cp = new TravelTipsHttpCp(RuntimeEnvironment.getApplication());
        // A non-empty result with isFromCache true and no new request shows that the data came
        // from the cache the service filled.
        assertFalse(cp.loadInBackground().isEmpty());
        assertTrue(cp.isFromCache());
        assertEquals(before + 1, count("/api/getTravelTips"));
    }
}
