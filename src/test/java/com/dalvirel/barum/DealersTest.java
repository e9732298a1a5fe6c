/*
 * Robolectric tests of the dealers map screen and of the start-up dealer loading, all against one
 * server started for the class. Before each test both managers' static instances are cleared, so
 * each test loads the way a new process would. openMapNearBrno sets a GPS position near Brno and
 * grants location; the helpers reach the fragment, its GoogleMap, markers by title and the toolbar
 * search. The tests cover the info panel, the list sorted by distance, the permission request, one
 * marker per dealer across stop and restart, reuse of the saved dealers file, and error displays.
 */
package com.dalvirel.barum;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvirel.barum.activities.DealersMapActivity;
import com.dalvirel.barum.exceptions.DealersException;
import com.dalvirel.barum.fragments.DealersMapFragment;
import com.dalvirel.barum.models.DealerModel;
import com.dalvirel.stubserver.StubServer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    /**
     * Static, so the server and its request log outlive each test; the tests that count requests
     * measure them from a size taken first.
     */
    private static StubServer server;
    /**
     * Set again in newProcess, because Robolectric creates a new application for each test.
     */
    private Application app;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    /** Each test is a new app process: the managers' singletons start empty. */
    @Before
    public void newProcess() throws Exception {
        clearSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Both managers keep their singleton in a static mInstance; setting it to null makes the next
     * getInstance create a new one, as after a process restart.
     */
    private static void clearSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{DealersManager.class, VersionsManager.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private ActivityController<DealersMapActivity> openMapNearBrno() {
        // With fine location granted and a last-known GPS position at 49.2, 16.6 stamped with the
        // current time, the screen can centre on that point instead of the default centre.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(49.2);
        here.setLongitude(16.6);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(DealersMapActivity.class).setup();
    }

    private static DealersMapFragment fragment(DealersMapActivity activity) {
        return (DealersMapFragment) activity.getSupportFragmentManager().findFragmentByTag("DealersMapFragment");
    }

    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        throw new AssertionError(title);
    }

    private static GoogleMap map(DealersMapActivity activity) {
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) fragment(activity).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(maps::add);
        TestServer.await(() -> !maps.isEmpty());
        return maps.get(0);
    }

    private static SearchView search(DealersMapActivity activity) {
        // The search view is the action view of the search item in the appcompat action bar.
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return (SearchView) bar.getMenu().findItem(R.id.menu_dealers_search).getActionView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dealersOnMapInfoPanelAndListByDistance() {
        // the app's start-up load (versions, then dealers) runs before the user opens the screen
        TestServer.await(() -> DealersManager.getInstance(app).isDealersLoaded());
        DealersMapActivity activity = openMapNearBrno().get();
        GoogleMap map = map(activity);
        // Markers appear only once the dealers reach the map, hence the wait.
        TestServer.await(() -> !map.getMarkers().isEmpty());
        // Pneu Jihlava has no coordinates: it is listed, but has no marker
        assertEquals(6, map.getMarkers().size());
        // Once markers are shown the loading view is hidden, and the camera is centred on the set
        // GPS latitude of 49.2.
        assertTrue(activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(49.2, map.getCameraPosition().target.latitude, 1e-9);

        assertTrue(map.clickMarker(marker(map, "Pneu Hybešova")));
        View info = activity.findViewById(R.id.info_container);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Pneu Hybešova", text(info, R.id.name));
        assertEquals("Hybešova 30", text(info, R.id.street));
        assertEquals("Brno", text(info, R.id.city));
        // Worked distance from 49.2, 16.6 to 49.19, 16.597: 0.01° of latitude is about 1112 m and
        // 0.003° of longitude at this latitude about 218 m, giving about 1133 m, which the pattern
        // 11xx m accepts.
        assertTrue(text(info, R.id.distance), text(info, R.id.distance).matches("11\\d\\d m"));

        info.findViewById(R.id.phone).performClick();
        assertEquals("tel:+420543210987", shadowOf(app).getNextStartedActivity().getDataString());
        info.findViewById(R.id.email).performClick();
        // The mail action goes through a chooser, so the mailto intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:brno@pneu-hybesova.example", mail.getDataString());
        info.findViewById(R.id.www).performClick();
        assertEquals("http://www.pneu-hybesova.example", shadowOf(app).getNextStartedActivity().getDataString());
        info.findViewById(R.id.navigate).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("geo:49.190000,16.597000?q="));

        // a dealer without a website keeps no web action from the one shown before
        assertTrue(map.clickMarker(marker(map, "Pneu Olomouc")));
        assertEquals("Olomouc", text(info, R.id.city));
        // With no website the icon is cleared and a click starts nothing; the earlier starts were
        // already taken, so null here means this click added none.
        assertNull(((ImageView) info.findViewById(R.id.www)).getDrawable());
        info.findViewById(R.id.www).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back closes the panel first
        activity.onBackPressed();
        assertEquals(View.GONE, info.getVisibility());
        // The first Back is taken by the open panel, so the activity keeps running.
        assertFalse(activity.isFinishing());

        // the list, nearest first, narrowed by a typed city
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_dealers_list));
        // The list is shown after work on the looper, so the looper is idled before the ListView
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Nearest to 49.2, 16.6 first; Jihlava, which has no coordinates, comes last.
        String[] cities = {"Brno", "Olomouc", "Otrokovice", "Ostrava", "Praha", "Plzeň", "Jihlava"};
        assertEquals(cities.length, adapter.getCount());
        for (int i = 0; i < cities.length; i++) {
            assertEquals(cities[i], ((DealerModel) adapter.getItem(i)).getCity());
        }
        // The query typed without the háček still matches Plzeň, and the count is awaited because
        // filtering may finish after setQuery returns.
        search(activity).setQuery("plzen", false);
        TestServer.await(() -> adapter.getCount() == 1);
        assertEquals("Autoservis Klatovská", ((DealerModel) adapter.getItem(0)).getName());

        // The first Back is taken by the list; only the second one finishes the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedLocationPermissionTurnsOnMyLocation() {
        // No permission is granted in this test, so the screen asks for fine location itself.
        DealersMapActivity activity = Robolectric.buildActivity(DealersMapActivity.class).setup().get();
        GoogleMap map = map(activity);
        // The permission request may come only after the map is ready, so the test waits for it
        // before reading it.
        TestServer.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertFalse(map.isMyLocationEnabled());
        // without the permission the location is not asked for: the default centre
        assertEquals(DealersMapFragment.DEFAULT_CENTER, map.getCameraPosition().target);

        // The grant is made on the app before the result is delivered, in the same order as the
        // system would make them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void stopRestartAndReconnectKeepOneMarkerPerDealer() {
        TestServer.await(() -> DealersManager.getInstance(app).isDealersLoaded());
        ActivityController<DealersMapActivity> controller = openMapNearBrno();
        DealersMapActivity activity = controller.get();
        GoogleMap map = map(activity);
        // Six markers for seven dealers, because the dealer without coordinates gets none.
        TestServer.await(() -> map.getMarkers().size() == 6);

        // Home, then back: the centre item, tapped while the location client connects again, does nothing.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DealersMapFragment.DEFAULT_CENTER, 5));
        controller.pause().stop();
        // dealers handed on while the screen is stopped (its state saved)
        fragment(activity).onDealersLoaded(new ArrayList<>(dealers()));
        // The dealers handed over while the screen was stopped must not add a second marker for
        // any dealer.
        controller.start();
        // The centre item is clicked after start but before resume; the camera staying on
        // DEFAULT_CENTER after resuming shows the click had no effect.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_map_center));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DealersMapFragment.DEFAULT_CENTER, map.getCameraPosition().target);
        // Still six, so the second delivery added no markers beside the existing ones.
        assertEquals(6, map.getMarkers().size());

        // the client connects again after a suspension
        fragment(activity).onConnected(null);
        shadowOf(Looper.getMainLooper()).idle();
        // A repeated onConnected also leaves six markers, and the markers still respond to clicks.
        assertEquals(6, map.getMarkers().size());
        assertTrue(map.clickMarker(marker(map, "Pneu Olomouc")));
    }

    @Test
    public void dealersFileIsReadWhileItsVersionIsCurrent() throws Exception {
        // first start: from the server, then saved with the server's version
        TestServer.await(() -> VersionsManager.getInstance(app).isDelaersActual());
        // contains compares whole entries, so the log must hold exactly this dealers path.
        assertTrue(server.requests().contains("/api/getDealers"));

        // second start, versions unchanged: the file, not the server
        List<String> requests = restart();
        // Only the versions request is made: the dealers come from the file written at the first
        // start.
        assertEquals(Collections.singletonList("/api/getVersions"), requests);
        assertEquals(7, dealers().size());

        // a file of an older version is not read
        app.getSharedPreferences("versions", Context.MODE_PRIVATE).edit().putInt("dealers", 2).commit();
        // Setting the stored dealers version to 2, with a commit that writes at once, makes the
        // file count as out of date, so the next start fetches the dealers again.
        assertEquals(Arrays.asList("/api/getVersions", "/api/getDealers"), restart());
        assertEquals(7, dealers().size());
    }

    /**
     * Repeats the app's start-up with the managers cleared and returns, in order, only the
     * requests made since the log size was taken.
     */
    private List<String> restart() throws Exception {
        clearSingletons();
        int before = server.requests().size();
        // Calling onCreate again starts the versions and dealers loading just as at launch.
        app.onCreate();
        TestServer.await(() -> DealersManager.getInstance(app).isDealersLoaded());
        return new ArrayList<>(server.requests().subList(before, server.requests().size()));
    }

    /**
     * Returns whatever the listener has added by the time getData returns, so callers use it only
     * after the dealers have loaded.
     */
    private List<DealerModel> dealers() {
        List<DealerModel> result = new ArrayList<>();
        DealersManager.getInstance(app).getData(new DealersManager.DealersManagerListener() {
            @Override
            public void onDealersLoaded(ArrayList<DealerModel> dealers) {
                result.addAll(dealers);
            }

            @Override
            public void onDealersError(DealersException ex) {
            }
        });
        return result;
    }

    @Test
    public void loadFailureAndUnknownAddressShowErrors() throws Exception {
        // A server that takes connections and never answers: closing it resets them, so the load
        // fails only after the map and the location client are ready (each shows the progress).
        ServerSocket silent = new ServerSocket(0);
        // Port 0 picks a free port, and the barum.server property points the app's requests at
        // this socket, which accepts connections but never answers them.
        System.setProperty("barum.server", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            DealersMapActivity activity = openMapNearBrno().get();
            // Closing the socket drops the pending connections, so the load fails and the error
            // view becomes visible.
            silent.close();
            TextView error = activity.findViewById(R.id.loadingError);
            TestServer.await(() -> error.isShown());
            assertEquals(app.getString(R.string.request_error), error.getText().toString());

            // the address search: no geocoder backend here, so the look-up times out (15 s) and the
            // address is not found; the screen is not held meanwhile
            long start = System.currentTimeMillis();
            search(activity).setQuery("Vinohradská 112, Praha", true);
            // The search returns in under 5 s although the look-up takes 15 s, so the look-up does
            // not run on the calling thread.
            assertTrue(System.currentTimeMillis() - start < 5_000);
            TestServer.await(() -> app.getString(R.string.error_invalid_address).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Closing an already closed ServerSocket does nothing; the property is restored so
            // that later tests reach the shared server.
            silent.close();
            System.setProperty("barum.server", server.url());
        }
    }
}
