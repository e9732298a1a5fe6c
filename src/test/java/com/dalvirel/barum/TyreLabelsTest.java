/*
 * Tests the EU tyre label screens against the shared server. The info pages of EUMenuActivity are
 * checked, each shown in a WebViewFragment. The generator is checked too: it takes a size and
 * season, then starts TyreLabelsListActivity for the matching labels. When several patterns match,
 * the results fragment first shows a pattern dialog and loads labels only after a choice. With one
 * pattern the list shows at once, and with no match the no-products message appears. The checks
 * compare exact query strings recorded by the server, so the parameter format is part of what is
 * tested.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvirel.barum.activities.EUMenuActivity;
import com.dalvirel.barum.activities.TyreLabelsListActivity;
import com.dalvirel.barum.fragments.EUMenuFragment;
import com.dalvirel.barum.fragments.ImageViewFragment;
import com.dalvirel.barum.fragments.TyreLabelsGeneratorFragment;
import com.dalvirel.barum.fragments.WebViewFragment;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TyreLabelsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    private static void idle() {
        // Awaiting a condition that is already true runs the main looper once without waiting.
        TestServer.await(() -> true);
    }

    private static Fragment top(AppCompatActivity activity) {
        // The screen swaps fragments inside R.id.fragment, so the one found there is the visible
        // page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * The spinner entry whose text matches is chosen, then the looper is idled so dependent
     * spinners can reload; an absent value fails with that text.
     */
    private static void select(View root, int spinnerId, String text) {
        Spinner spinner = root.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.contentEquals((CharSequence) spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /** Menu → generator → size and season → search; opens the list screen the search starts. */
    private static AppCompatActivity generate(String width, String aspect, String rim, String season) {
        AppCompatActivity menu = Robolectric.buildActivity(EUMenuActivity.class).setup().get();
        menu.findViewById(R.id.generator).performClick();
        idle();
        assertTrue(top(menu) instanceof TyreLabelsGeneratorFragment);
        View root = top(menu).getView();
        select(root, R.id.width, width);
        select(root, R.id.weather, season);
        // With only width and season chosen, search must stay disabled until aspect and rim are
        // set too.
        assertFalse(root.findViewById(R.id.search).isEnabled());
        select(root, R.id.aspect, aspect);
        select(root, R.id.rim, rim);
        root.findViewById(R.id.search).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(TyreLabelsListActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity list = Robolectric.buildActivity(TyreLabelsListActivity.class, next).setup().get();
        // The loading view hiding marks the arrival of the search answer.
        TestServer.await(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE);
        return list;
    }

    private static List<String> texts(Adapter adapter) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i).toString());
        }
        return out;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is itself a TextView, so the row text is read straight from getView.
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    @Test
    public void menuPagesAndPatternSearchShowLabel() {
        AppCompatActivity menu = Robolectric.buildActivity(EUMenuActivity.class).setup().get();
        // Each pair is a menu button id name and the page name in the expected URL; the id is
        // looked up by name at run time.
        String[][] pages = {{"info", "info"}, {"statement", "conti_statement"}, {"criteria", "test_criteria"}};
        for (String[] page : pages) {
            menu.findViewById(menu.getResources().getIdentifier(page[0], "id", menu.getPackageName())).performClick();
            idle();
            WebView web = top(menu).getView().findViewById(R.id.content);
            assertTrue(top(menu) instanceof WebViewFragment);
            assertEquals(server.url() + "/tyre_labels/cs/" + page[1] + ".html", shadowOf(web).getLastLoadedUrl());
            menu.onBackPressed();
            idle();
            assertTrue(top(menu) instanceof EUMenuFragment);
        }

        AppCompatActivity list = generate("205", "55", "16", "Letní");
        Fragment results = top(list);
        // Several patterns match this size, so the results fragment opens the pattern dialog as a
        // child fragment, which the test waits for.
        TestServer.await(() -> results.getChildFragmentManager().findFragmentByTag("PatternDialog") != null);
        DialogFragment patterns = (DialogFragment) results.getChildFragmentManager().findFragmentByTag("PatternDialog");
        ListView options = ((AlertDialog) patterns.getDialog()).getListView();
        assertEquals(Arrays.asList("Bravuris 5HM", "Bravuris 3HM", "Brillantis 2"), texts(options.getAdapter()));

        // Choosing the first pattern sends a label search with the pattern added to the query,
        // checked below.
        options.performItemClick(null, 0, 0);
        ListView labels = list.findViewById(R.id.list);
        TestServer.await(() -> labels.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("205/55 R16 91V Bravuris 5HM", "205/55 R16 94V XL Bravuris 5HM"), rows(labels));
        assertTrue(server.requests().contains(
                "/api/getTyreLabels?width=m205.00&aspect=55&rim=16.00&season=SU&pattern=BRAVURIS5HM"));

        // Tapping the second label opens an ImageViewFragment, which then requests that label by
        // id 2.
        labels.performItemClick(null, 1, 1);
        idle();
        assertTrue(results.getChildFragmentManager().findFragmentByTag("Image") instanceof ImageViewFragment);
        TestServer.await(() -> server.requests().contains("/api/getTyreLabels/2"));
    }

    @Test
    public void onePatternListsAtOnceAndNoResultShowsNoProducts() {
        AppCompatActivity list = generate("205", "55", "16", "Zimní");
        assertEquals(Arrays.asList("205/55 R16 91T Polaris 5"), rows((ListView) list.findViewById(R.id.list)));
        // A single match skips the dialog, so no fragment with that tag exists.
        assertTrue(top(list).getChildFragmentManager().findFragmentByTag("PatternDialog") == null);

        // A size with no labels leaves the list empty and shows noitems with the no-products text.
        Activity none = generate("31X10.50", "55", "16", "Celoroční");
        assertEquals(View.VISIBLE, none.findViewById(R.id.noitems).getVisibility());
        assertEquals(none.getString(R.string.no_products),
                ((TextView) none.findViewById(R.id.noitems)).getText().toString());
        assertTrue(server.requests().contains("/api/getTyreLabels?width=i266.70-31X10.50&aspect=55&rim=16.00&season=AS"));
    }
}
