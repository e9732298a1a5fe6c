/*
 * Exercises the tyre registration screen against a server shared by the class.
 * RegisterTyresActivity loads tyres, sellers and services over the network. The test fills the
 * form, answers the camera requests with a real PNG and submits. The server's stored lists expose
 * the JSON the app sent to registration and subscribe, so the request contents are checked. The
 * second test walks the failure paths in sequence on one activity: a field error, the consent
 * toast, a missing photo, an unreachable server, an error reply and, finally, leaving the screen
 * with requests in flight.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalvirel.barum.activities.RegisterTyresActivity;
import com.dalvirel.barum.fragments.RegisterTyresFragment;
import com.dalvirel.barum.models.contigarant.ContiService;
import com.dalvirel.stubserver.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTyresTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    /** FileProvider keeps its roots in a static cache, while Robolectric gives each test a new files dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static cache; clearing it makes the roots resolve again
        // against this test's files directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Spinner spinner(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Opens the screen and waits for the tyres and the CZ sellers and services. */
    private static ActivityController<RegisterTyresActivity> open() {
        // setup carries the activity through resume, which starts the loads; the wait needs more
        // than one tireName entry and an adapter on services.
        ActivityController<RegisterTyresActivity> controller = Robolectric.buildActivity(RegisterTyresActivity.class).setup();
        RegisterTyresActivity activity = controller.get();
        TestServer.await(() -> spinner(activity, R.id.tireName).getCount() > 1
                && spinner(activity, R.id.services).getAdapter() != null);
        return controller;
    }

    private static void select(Activity activity, int id, int position) {
        // Selection callbacks are posted to the main looper, so idling runs the listener and
        // queues whatever load it starts.
        spinner(activity, id).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo button, lets the "camera" write a small PNG and answers RESULT_OK; returns its size. */
    private static long takePhoto(RegisterTyresActivity activity, int buttonId) throws Exception {
        activity.findViewById(buttonId).performClick();
        // The button must start an image-capture intent for result, and its EXTRA_OUTPUT Uri names
        // the file the app expects the camera to fill.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is found under files/photos by the Uri's last segment, matching where the
        // output Uri points.
        File photo = new File(activity.getFilesDir(), "photos/" + output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 4 by 4 bitmap is enough for a real, non-empty PNG whose byte length the upload
            // checks compare against.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with no data matches a camera that wrote to EXTRA_OUTPUT, so the activity has
        // to pick up the file itself.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return photo.length();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The name is passed in so the invalid-form test can leave it empty; only the first DOT field
     * is ever filled.
     */
    private static void fillForm(RegisterTyresActivity activity, String name) {
        type(activity, R.id.personName, name);
        type(activity, R.id.personEmail, "jan.novak@example.com");
        type(activity, R.id.personStreet, "Hlavní 1");
        type(activity, R.id.personCity, "Praha");
        type(activity, R.id.personZip, "11000");
        type(activity, R.id.personPhone, "777123456");
        type(activity, R.id.dot1, "1219");
    }

    @Test
    public void registersTyresWithPhotosAndConsent() throws Exception {
        RegisterTyresActivity activity = open().get();
        // Location 0 selects the CZ lists; once loading hides, sellers and services for it have
        // arrived, each headed by the prompt row checked next.
        select(activity, R.id.location, 0);
        TestServer.await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.CGpredajca), ((ContiService) spinner(activity, R.id.sellers).getItemAtPosition(0)).getName());
        assertEquals(activity.getString(R.string.CGservisVyber), ((ContiService) spinner(activity, R.id.services).getItemAtPosition(0)).getName());
        select(activity, R.id.sellers, 1);
        select(activity, R.id.services, 1);
        // The season is chosen before a tyre name, and choosing a name starts the size load
        // awaited below.
        activity.findViewById(R.id.PneuSummer).performClick();
        select(activity, R.id.tireName, 1);
        TestServer.await(() -> spinner(activity, R.id.tireSize).getCount() > 1);
        select(activity, R.id.tireSize, 2);
        fillForm(activity, "Jan Novák");
        activity.findViewById(R.id.privacy_check).performClick();
        // Both photos are the same PNG, so their sizes match and every uploaded file can be
        // checked against one value.
        long size = takePhoto(activity, R.id.loadDocService);
        assertEquals(size, takePhoto(activity, R.id.loadDocSeller));

        activity.findViewById(R.id.register).performClick();
        // On success the activity finishes, and consent goes out as a separate subscribe request,
        // so both are awaited.
        TestServer.await(() -> activity.isFinishing() && !server.stored("subscribe").isEmpty());

        assertEquals(activity.getString(R.string.CGregistrationOK), ShadowToast.getTextOfLatestToast());
        List<JsonObject> registrations = server.stored("registration");
        // Only the latest body is checked, since the shared server may hold bodies from the other
        // test.
        JsonObject reg = registrations.get(registrations.size() - 1);
        // Each pair is a field name and its expected string; the type, size and id values come
        // from the server's data for the chosen spinner positions.
        String[][] expected = {{"name", "Jan Novák"}, {"email", "jan.novak@example.com"}, {"street", "Hlavní 1"},
                {"city", "Praha"}, {"zip", "11000"}, {"phone", "777123456"}, {"country", "CZ"}, {"pneu_type", "1"},
                {"pneu_size", "12"}, {"pneu_dot_1", "1219"}, {"service_id", "101"}, {"seller_id", "501"}};
        for (String[] part : expected) {
            assertEquals(part[0], part[1], reg.get(part[0]).getAsString());
        }
        // Only dot1 was typed, so the second DOT must be left out rather than sent empty.
        assertFalse(reg.has("pneu_dot_2"));
        List<String> files = new ArrayList<>();
        for (JsonElement f : reg.getAsJsonArray("files")) {
            assertEquals(size, f.getAsJsonObject().get("size").getAsLong());
            files.add(f.getAsJsonObject().get("part").getAsString());
        }
        // The list is the assertion message, so a failure shows which parts arrived.
        assertTrue(files.toString(), files.contains("service_doc") && files.contains("seller_doc"));
        // The consent request splits the typed full name at the space into name and surname.
        JsonObject consent = server.stored("subscribe").get(server.stored("subscribe").size() - 1);
        assertEquals("jan.novak@example.com", consent.get("email").getAsString());
        assertEquals("Jan", consent.get("name").getAsString());
        assertEquals("Novák", consent.get("surname").getAsString());
    }

    @Test
    public void invalidFormOrFailedUploadKeepsForm() throws Exception {
        ActivityController<RegisterTyresActivity> controller = open();
        RegisterTyresActivity activity = controller.get();
        select(activity, R.id.sellers, 1);
        select(activity, R.id.services, 1);
        select(activity, R.id.tireName, 2);
        TestServer.await(() -> spinner(activity, R.id.tireSize).getCount() > 1);
        select(activity, R.id.tireSize, 1);
        fillForm(activity, "");
        activity.findViewById(R.id.privacy_check).performClick();
        // This count lets the test prove that none of the three validation failures reached the
        // network.
        int before = server.requests().size();

        // An empty name shows its error on the field.
        activity.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.val_mandatory),
                String.valueOf(((EditText) activity.findViewById(R.id.personName)).getError()));
        // Only the failing field carries an error; the email is valid.
        assertNull(((EditText) activity.findViewById(R.id.personEmail)).getError());

        // Valid fields but the privacy switch off: the terms toast.
        type(activity, R.id.personName, "Jan Novák");
        // A second click turns the privacy switch back off.
        activity.findViewById(R.id.privacy_check).performClick();
        activity.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Podmínky užití", ShadowToast.getTextOfLatestToast());

        // Privacy on, but no photo of the receipts yet.
        activity.findViewById(R.id.privacy_check).performClick();
        activity.findViewById(R.id.register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.val_file), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        // Bought at the service: the seller views hide; with the server down the failure shows and the form stays.
        activity.findViewById(R.id.issame).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sellers).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadDocSeller).getVisibility());
        takePhoto(activity, R.id.loadDocService);
        // With the server stopped, the upload fails with a connection error whose text contains
        // the loopback address. The finally block restarts the server and resets the property, so
        // later steps and tests still have one.
        server.stop();
        try {
            activity.findViewById(R.id.register).performClick();
            TestServer.await(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE
                    && String.valueOf(ShadowToast.getTextOfLatestToast()).contains("127.0.0.1"));
        } finally {
            server = TestServer.start();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
        assertEquals("Jan Novák", ((EditText) activity.findViewById(R.id.personName)).getText().toString());
        assertFalse(activity.isFinishing());

        // An answer with an error status and no result: the request error shows and the form stays.
        System.setProperty("barum.server", server.url() + "/none");
        try {
            activity.findViewById(R.id.register).performClick();
            TestServer.await(() -> activity.getString(R.string.request_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            System.setProperty("barum.server", server.url());
        }
        assertFalse(activity.isFinishing());

        // The user leaves while the SK sellers and the registration are on their way; both fail
        // afterwards, with no crash (an error the main thread does not catch).
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("barum.server", "http://127.0.0.1:" + silent.getLocalPort());
        // Looper tasks run on this thread, so its uncaught exceptions are collected instead of
        // failing the run; the old handler returns in finally.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            select(activity, R.id.location, 1);
            activity.findViewById(R.id.register).performClick();
            // The activity is destroyed while both requests wait; closing the socket then makes
            // them fail after the screen is gone.
            controller.pause().stop().destroy();
            silent.close();
            // A full second of looper runs gives any callbacks from the failed requests time to be
            // delivered and reach the handler.
            long end = System.currentTimeMillis() + 1000;
            TestServer.await(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            // Closing an already closed ServerSocket does nothing, so this only matters if the try
            // block failed early.
            silent.close();
            System.setProperty("barum.server", server.url());
        }
        // Comparing with an empty list prints any caught exceptions when it fails.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
