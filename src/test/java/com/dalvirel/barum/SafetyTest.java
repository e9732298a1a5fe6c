/*
 * Walks the three pages of MobilityMenuActivity in one test. The brakes page is a fragment where
 * the speed bar and the surface and tyre toggles change a ReactBreakView. The tyres page is a
 * WebView loading a tips page in the app's language from the shared server. On the defects page an
 * entry starts MobilityDetailActivity with its own page. Private fields of the view are read by
 * reflection to compare computed braking distances.
 */
package com.dalvirel.barum;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvirel.barum.activities.MobilityDetailActivity;
import com.dalvirel.barum.activities.MobilityMenuActivity;
import com.dalvirel.barum.views.ReactBreakView;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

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
     * Idling after the click lets fragment transactions and posted listener work finish before the
     * checks.
     */
    private static void click(MobilityMenuActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField only sees fields declared on the object's own class, not inherited ones.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void brakesTyresAndDefectsPages() throws Exception {
        MobilityMenuActivity activity = Robolectric.buildActivity(MobilityMenuActivity.class).setup().get();

        // brakes: speed and surface drive the view
        click(activity, R.id.breaks);
        // The brakes page goes on the back stack, so back later returns to the menu.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        ReactBreakView view = activity.findViewById(R.id.react_break_view);
        ((SeekBar) activity.findViewById(R.id.speed)).setProgress(100);
        assertEquals(80f, view.getCurrentSpeed(), 0.01f);
        assertEquals("80", ((TextView) activity.findViewById(R.id.speed_label)).getText().toString());
        // The dry distance is the baseline that the ice and winter distances are compared with.
        int dry = (int) field(view, "valueBreakDist");
        click(activity, R.id.ice);
        assertEquals(ReactBreakView.SurfaceType.ice, field(view, "surfaceType"));
        int iceSummer = (int) field(view, "valueBreakDist");
        assertTrue(iceSummer > dry);
        // winter tyres brake shorter on ice
        click(activity, R.id.toggle_winter);
        assertEquals(ReactBreakView.TyreType.winter, field(view, "tyreType"));
        assertTrue((int) field(view, "valueBreakDist") < iceSummer);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // tyres: the tips page of the app's language
        click(activity, R.id.tyres);
        WebView web = activity.findViewById(R.id.content);
        // The expected URL is the server base, then safety, the language code and the page name.
        assertEquals(server.url() + "/safety/cs/tips_for_safety_tyre.html", shadowOf(web).getLastLoadedUrl());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // defects: an entry opens its page in MobilityDetailActivity
        click(activity, R.id.defects);
        click(activity, R.id.conti_seal);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobilityDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the detail screen from the captured intent lets its extras choose the page the
        // WebView loads.
        MobilityDetailActivity detail = Robolectric.buildActivity(MobilityDetailActivity.class, next).setup().get();
        WebView page = detail.findViewById(R.id.content);
        assertEquals(server.url() + "/safety/cs/conti_seal.html", shadowOf(page).getLastLoadedUrl());
    }
}
