/*
 * Exercises the tyre search screen and the product detail under Robolectric, with a stub server
 * shared by the class that records request paths. search taps the type and period picker rows by
 * their labels, sets the rim picker, presses search and waits for a list, an empty result or an
 * error. The detail test follows the tapped row into the detail activity, checks the fields, the
 * image strip, the lightbox and sharing, then shares again after recreation. The second test
 * covers a search with no matches and one made while the stub is stopped, restarting the stub
 * afterwards.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalvirel.barum.activities.ProductDetailActivity;
import com.dalvirel.barum.activities.ProductsActivity;
import com.dalvirel.barum.fragments.ImageViewFragment;
import com.dalvirel.barum.models.ProductModel;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    /** Taps the picker rows with these texts (the first row, "any", starts checked). */
    private static void tap(Activity activity, int pickerId, String... labels) {
        ViewGroup picker = activity.findViewById(pickerId);
        for (String label : labels) {
            // Every child whose label matches is clicked, so a label repeated on several rows is
            // toggled once per row; children without a label view are skipped.
            for (int i = 0; i < picker.getChildCount(); i++) {
                TextView text = picker.getChildAt(i).findViewById(R.id.label);
                if (text != null && label.contentEquals(text.getText())) {
                    picker.getChildAt(i).performClick();
                }
            }
        }
    }

    /** Picks type, period and rim on the search screen, searches, and waits for the answer. */
    private static Activity search(String[] types, String[] periods, int rim) {
        Activity activity = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        // Tapping the row-0 label first toggles the row the doc comment says starts checked, so
        // only the wanted rows remain picked for the search.
        String[] typeRows = activity.getResources().getStringArray(R.array.product_type);
        String[] periodRows = activity.getResources().getStringArray(R.array.product_period);
        tap(activity, R.id.tyre_picker, typeRows[0]);
        tap(activity, R.id.tyre_picker, types);
        tap(activity, R.id.weather_picker, periodRows[0]);
        tap(activity, R.id.weather_picker, periods);
        ((NumberPicker) activity.findViewById(R.id.rim_picker)).setValue(rim - 13);
        activity.findViewById(R.id.search_button).performClick();
        // && binds tighter than ||, so the wait ends when the list exists with loading gone, or
        // when the error view shows.
        TestServer.await(() -> activity.findViewById(R.id.list) != null
                && activity.findViewById(R.id.loading).getVisibility() == View.GONE
                || activity.findViewById(R.id.loadingError).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsMatchesAndOpensDetail() {
        Activity activity = search(new String[]{"4x4 / SUV"}, new String[]{"Zimní"}, 16);
        ListView list = activity.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> names = new ArrayList<>();
        // Reads the models behind the adapter rather than the row views.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((ProductModel) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("Polaris 5 SUV"), names);
        // 4x4 / SUV and Zimní are sent as type=2 and period=1 in the query path the stub records.
        assertTrue(server.requests().contains("/api/getProducts?type=2&period=1&rimSize=16"));

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, next).setup();
        Activity detail = controller.get();
        // The detail data loads on its own, so the content view is awaited before the fields are
        // read.
        TestServer.await(() -> detail.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("Polaris 5 SUV", text(detail, R.id.title));
        assertEquals("4x4 / SUV", text(detail, R.id.carType));
        assertEquals("Zimní", text(detail, R.id.period));
        // List values are shown joined with a comma and a space.
        assertEquals("215, 225, 235, 255", text(detail, R.id.widths));
        assertEquals("50, 55, 60, 65", text(detail, R.id.profiles));
        assertEquals("16, 17, 18, 19", text(detail, R.id.rims));
        ViewGroup images = detail.findViewById(R.id.images);
        // The strip has two entries: position 0 opens the lightbox and position 1 opens the video
        // page.
        assertEquals(2, images.getChildCount());
        // The strip's thumbnail request uses the resized path; the full image path is awaited
        // after the lightbox opens.
        TestServer.await(() -> server.requests().contains("/api/image/resized/polaris5suv"));
        images.getChildAt(1).performClick();
        assertEquals("https://www.youtube.com/watch?v=polaris5suv", shadowOf(detail).getNextStartedActivity().getDataString());

        images.getChildAt(0).performClick();
        TestServer.await(() -> server.requests().contains("/api/image/polaris5suv"));
        // The lightbox is an ImageViewFragment added under the tag lightbox.
        assertTrue(((AppCompatActivity) detail).getSupportFragmentManager().findFragmentByTag("lightbox") instanceof ImageViewFragment);
        assertTrue(shadowOf(detail).clickMenuItem(R.id.menu_share));
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Polaris 5 SUV"));

        // turned device: the share still names the product
        Activity turned = controller.recreate().get();
        assertTrue(shadowOf(turned).clickMenuItem(R.id.menu_share));
        shared = shadowOf(turned).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Polaris 5 SUV"));
    }

    @Test
    public void noMatchAndServerDownShowTheirTexts() {
        // No product in the stub data matches this type, period and rim.
        Activity empty = search(new String[]{"Dodávkové"}, new String[]{"Celoroční"}, 16);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noitems).getVisibility());
        assertEquals(empty.getString(R.string.no_products), text(empty, R.id.noitems));
        // The no-items text replaces the list instead of showing an empty one.
        assertEquals(View.GONE, empty.findViewById(R.id.list).getVisibility());

        server.stop();
        try {
            // A fresh activity is built for this search, so the error view checked belongs to it
            // and not to the empty search.
            Activity failed = search(new String[]{"Osobní"}, new String[]{"Letní"}, 15);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.loadingError).getVisibility());
            assertEquals(failed.getString(R.string.request_error), text(failed, R.id.loadingError));
        } finally {
            // Restarted in finally so the stub is running again for any test that follows.
            server = TestServer.start();
        }
    }
}
