/*
 * Drives the tyre game screen end to end under Robolectric against a stub server that the whole
 * class shares: the info step, three questions, the contact form and the upload. Helpers build the
 * activity, click views and drain the main looper so that posted work runs before assertions, and
 * TestServer.await polls for results that arrive off the main thread. The stub records each JSON
 * body it receives per endpoint, and the tests read those back to check what the app sent. Two
 * tests stop the server or point the app at another address, and they restore both in finally
 * blocks so later tests reach a live stub.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvirel.barum.activities.GameActivity;
import com.dalvirel.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Static so every test in the class shares one stub; tests that stop it assign a fresh
     * instance here, so this field names the one that later tests and stopServer use.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops whatever instance the field holds at the end, including one a test started in its
        // finally block.
        TestServer.stop(server);
    }

    /** Opens the game and waits for the info step. */
    private static Activity openGame() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Polls until startGame can be found, which the doc comment ties to the info step being
        // shown.
        TestServer.await(() -> activity.findViewById(R.id.startGame) != null);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so the next assertion sees the new
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the answer and goes on with Next. */
    private static void answer(Activity activity, int answerId) {
        // Each question must start with Next disabled, so a question that arrives already answered
        // fails here.
        assertFalse(activity.findViewById(R.id.nextStep).isEnabled());
        click(activity, answerId);
        click(activity, R.id.nextStep);
    }

    private static void fill(Activity activity, String first, String second, String email) {
        ((EditText) activity.findViewById(R.id.firstName)).setText(first);
        ((EditText) activity.findViewById(R.id.secondName)).setText(second);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
    }

    @Test
    public void playThroughStoresAnswersAndConsent() {
        Activity activity = openGame();
        assertEquals("Hra o sadu pneumatik", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        click(activity, R.id.startGame);
        answer(activity, R.id.answer1);
        answer(activity, R.id.answer0);
        answer(activity, R.id.answer2);

        fill(activity, "Jan", "Novák", "jan.novak@example.com");
        click(activity, R.id.privacy_check);
        Button send = activity.findViewById(R.id.send);
        assertTrue(send.isEnabled());
        click(activity, R.id.send);

        // Waiting for the activity to finish and for a subscribe record makes sure the consent
        // upload has landed before the stub is read.
        TestServer.await(() -> activity.isFinishing() && !server.stored("subscribe").isEmpty());
        assertEquals(activity.getString(R.string.sending_answers_ok), ShadowToast.getTextOfLatestToast());
        // Takes the newest record, since earlier tests in the class may have sent to the same
        // stub. The answerN fields hold the index of the button picked for question N: picking
        // answer1, answer0, answer2 gives 1, 0, 2.
        JsonObject stored = server.stored("saveAnswer").get(server.stored("saveAnswer").size() - 1);
        assertEquals(1, stored.get("answer0").getAsInt());
        assertEquals(0, stored.get("answer1").getAsInt());
        assertEquals(2, stored.get("answer2").getAsInt());
        assertEquals("Jan", stored.get("firstName").getAsString());
        assertEquals("Novák", stored.get("secondName").getAsString());
        assertEquals("jan.novak@example.com", stored.get("email").getAsString());
        // The platform field is the fixed prefix followed by the runtime SDK level.
        assertEquals("Android: v: " + Build.VERSION.SDK_INT, stored.get("platform").getAsString());
        JsonObject consent = server.stored("subscribe").get(server.stored("subscribe").size() - 1);
        assertEquals("jan.novak@example.com", consent.get("email").getAsString());
        assertEquals("Jan", consent.get("name").getAsString());
        assertEquals("Novák", consent.get("surname").getAsString());
    }

    @Test
    public void restoredQuestionGoesBackBeforeTheGameLoadsAgain() throws Exception {
        // The controller is kept so that the same instance can save its state and be torn down the
        // way a killed process would be.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        Activity activity = controller.get();
        TestServer.await(() -> activity.findViewById(R.id.startGame) != null);
        click(activity, R.id.startGame);
        answer(activity, R.id.answer1);
        Bundle state = new Bundle();
        // state holds what the activity saved while on question 1, with answer1 picked for
        // question 0.
        controller.saveInstanceState(state).pause().stop().destroy();

        // the process was gone (with the request cache); in the new one the game request has no answer yet
        activity.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // Port 0 binds a free port; the socket never accepts or replies, so the restored
        // activity's game request gets no answer while the assertions run.
        ServerSocket silent = new ServerSocket(0);
        System.setProperty("barum.server", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            // setup(state) hands the saved bundle to the new activity, as after process death.
            Activity restored = Robolectric.buildActivity(GameActivity.class).setup(state).get();
            restored.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // Back must step to question 0 from the bundle alone and show the saved answer,
            // without waiting for the game data.
            assertEquals(restored.getString(R.string.question0), ((TextView) restored.findViewById(R.id.title)).getText().toString());
            assertTrue(((RadioButton) restored.findViewById(R.id.answer1)).isChecked());
        } finally {
            silent.close();
            // Points the app back at the shared stub so later tests are not left on the closed
            // port.
            System.setProperty("barum.server", server.url());
        }
    }

    @Test
    public void backKeepsAnswerAndInvalidFormOrFailedUploadKeepsForm() {
        Activity activity = openGame();
        click(activity, R.id.startGame);
        // answer2 answers question 0 and moves on to question 1.
        answer(activity, R.id.answer2);
        // Back from question 2 shows question 1 with its answer checked and Next enabled.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.question0), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.answer2)).isChecked());
        assertTrue(activity.findViewById(R.id.nextStep).isEnabled());
        // Returns to question 1, which was never answered, so the next answer call finds Next
        // disabled again.
        click(activity, R.id.nextStep);
        answer(activity, R.id.answer0);
        answer(activity, R.id.answer1);

        // An invalid email (or the privacy switch off) keeps Send disabled.
        fill(activity, "Jan", "Novák", "jan.novak@example");
        click(activity, R.id.privacy_check);
        View send = activity.findViewById(R.id.send);
        // The privacy switch is on, so the address without a top-level domain is what keeps Send
        // off.
        assertFalse(send.isEnabled());
        ((EditText) activity.findViewById(R.id.email)).setText("jan@example.com");
        // Changing the text alone re-enables Send, so validation reacts to edits without any
        // click.
        assertTrue(send.isEnabled());
        click(activity, R.id.privacy_check);
        assertFalse(send.isEnabled());
        // Switched back on so the upload attempt below starts from a valid form.
        click(activity, R.id.privacy_check);

        // Server down: the error toast shows and the form stays with Send back.
        server.stop();
        try {
            click(activity, R.id.send);
            String error = activity.getString(R.string.sending_answers_error);
            TestServer.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarted in finally so a failed await still leaves a live stub for the other tests.
            server = TestServer.start();
        }
        assertFalse(activity.isFinishing());
        // Send is visible again after the failure, and the typed email is kept for a retry.
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals("jan@example.com", ((EditText) activity.findViewById(R.id.email)).getText().toString());
    }
}
