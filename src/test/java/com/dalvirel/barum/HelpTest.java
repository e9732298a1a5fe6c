/*
 * Checks the help screen's emergency buttons and contact list under Robolectric by reading the
 * dial intent each tap starts. positionOf finds a row by its text, tap clicks that position, and
 * dialled takes the next started intent from the activity's shadow queue, so each check sees only
 * the start its own tap caused.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirel.barum.activities.HelpActivity;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    private Activity activity;
    private ListView list;

    private void open() {
        activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
    }

    /** List position (header view included) of the row showing the text. */
    private int positionOf(String text) {
        ListAdapter adapter = list.getAdapter();
        // Starts past the header views so the buttons header is never matched; every other row is
        // expected to be a TextView.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            if (text.equals(((TextView) adapter.getView(i, null, list)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the list position and returns the number the started dial intent carries, or null. */
    private String tap(int position) {
        // Passes no view and uses the position as the row id.
        list.performItemClick(null, position, position);
        return dialled();
    }

    private String dialled() {
        // Null when the tap started nothing, as happens for header rows.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The scheme-specific part is the number as the intent carries it, spaces included, for
        // example +421 2 64282405.
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void buttonsAndContactsDialTheirNumbers() {
        open();
        int[] buttons = {R.id.help112, R.id.help158, R.id.help155, R.id.help150};
        String[] numbers = {"112", "158", "155", "150"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(numbers[i], dialled());
        }
        assertEquals("1230", tap(positionOf("UAMK 1230")));
        assertEquals("+421 2 64282405", tap(positionOf("Assist Slovakia +421 2 64282405")));
        // Country headers and the buttons header start nothing.
        assertNull(tap(positionOf("Slovensko")));
        // Position 0 is the buttons header.
        assertNull(tap(0));
    }

    @Test
    @Config(qualifiers = "sk")
    public void slovakLocaleListsSlovakiaFirst() {
        open();
        // Under the sk qualifier the Slovensko header comes straight after the buttons header at
        // 1, and position 2 is the first contact beneath it.
        assertEquals(1, positionOf("Slovensko"));
        assertEquals("18112", tap(2));
    }
}
