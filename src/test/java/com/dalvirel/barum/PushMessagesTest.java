/*
 * Drives both push paths under Robolectric and checks the notifications they post. Firebase
 * messages go straight into FirebaseNotification.onMessageReceived. GCM messages go out as an
 * ordered broadcast whose receiver must start GcmIntentService, which the test then runs by hand.
 * Each check reads the posted notification back from the shadow NotificationManager, then follows
 * the intents saved in its PendingIntent into the activities they start. One server runs for the
 * whole class, and TestServer points the app at it through the barum.server property.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.dalvirel.barum.activities.MainActivity;
import com.dalvirel.barum.activities.MainMenuActivity;
import com.dalvirel.barum.activities.NewsActivity;
import com.dalvirel.barum.services.GcmIntentService;
import com.dalvirel.stubserver.StubServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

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
     * The shadow records every notification posted during the test, so notifications can be read
     * back by id or counted.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The intents are returned in the order the PendingIntent was built with, which the stack[0]
     * and stack[1] checks below depend on.
     */
    private static Intent[] targets(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntents();
    }

    /**
     * String.valueOf turns a missing extra into the text "null", so an absent title fails the
     * equality check instead of throwing.
     */
    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void firebaseMessageOpensItsScreenOverTheMenu() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put(FirebaseNotification.SCREEN, FirebaseNotification.PRODUCTS);
        FirebaseNotification service = Robolectric.setupService(FirebaseNotification.class);
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Nová zima", "Polaris 5 je tu")));
        // a second message before the first is tapped: the notification opens the newer one
        data.put(FirebaseNotification.SCREEN, FirebaseNotification.NEWS);
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Nová zima", "Polaris 5 je tu")));

        // Both Firebase messages are posted under id 0, so this is the second message, which
        // replaced the first; its screen, NEWS, is what the tap must reach.
        Notification notification = notifications().getNotification(0);
        assertEquals("Nová zima", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Polaris 5 je tu", text(notification, Notification.EXTRA_TEXT));
        // Sending the PendingIntent only records the launch on the application shadow; the intent
        // is read back and MainActivity is built from it for real.
        notification.contentIntent.send();
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        // MainActivity gets the exact intent from the notification, so its extras decide what it
        // launches; idling the looper runs any launch it posted.
        Activity launcher = Robolectric.buildActivity(MainActivity.class, target).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // started together, the screen on top (recorded last, handed back first) of the menu
        assertEquals(NewsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainMenuActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firebaseWithoutTitleUsesAppNameAndDataOnlyPostsNothing() {
        FirebaseNotification service = Robolectric.setupService(FirebaseNotification.class);
        // Neither data nor a notification body: nothing may be posted.
        service.onMessageReceived(new RemoteMessage(null, null));
        assertEquals(0, notifications().size());

        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification(null, "Text")));
        assertEquals("Barum", text(notifications().getNotification(0), Notification.EXTRA_TITLE));
    }

    /** Delivers a GCM broadcast as the system would; returns the service intent the receiver started. */
    private static Intent deliverGcm(String type, String link) {
        Application app = RuntimeEnvironment.getApplication();
        // The C2DM receive action plus the package category is what a GCM receiver matches; title
        // and message travel as extras under the service's own keys.
        Intent broadcast = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName())
                .putExtra(GcmIntentService.TITLE, "Soutěž")
                .putExtra(GcmIntentService.MESSAGE, "Hrajte o sadu pneu");
        // A null type leaves message_type out, which is how the tests send an ordinary message.
        if (type != null) {
            broadcast.putExtra("message_type", type);
        }
        if (link != null) {
            broadcast.putExtra(GcmIntentService.LINK, link);
        }
        // Idling after the ordered broadcast lets the receiver run and start the service.
        app.sendOrderedBroadcast(broadcast, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // The latest wake lock is captured before the service runs, so the check after
        // handleIntent shows it has been released by the time the service returns.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // The service is created and its intent handled synchronously on the test thread, using
        // the intent the receiver started.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        assertFalse(wakeLock.isHeld());
        return started;
    }

    @Test
    public void gcmMessageBecomesNotification() {
        // With a link, the notification opens a two-intent stack: the menu first, then a VIEW
        // intent carrying the link as its data.
        deliverGcm(null, "pneumatiky://game/0");
        Notification notification = notifications().getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Soutěž", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Hrajte o sadu pneu", text(notification, Notification.EXTRA_TEXT));
        Intent[] stack = targets(notification);
        assertEquals(MainMenuActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, stack[1].getAction());
        assertEquals("pneumatiky://game/0", stack[1].getDataString());

        // Without a link the same id is reused and the stack shrinks to MainActivity alone.
        deliverGcm(null, null);
        stack = targets(notifications().getNotification(GcmIntentService.NOTIFICATION_ID));
        assertEquals(1, stack.length);
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
    }

    @Test
    public void gcmSendErrorAndDeletedPostNothing() {
        // deliverGcm already asserts that the service started and released its wake lock, so only
        // the absence of any notification remains to check.
        deliverGcm("send_error", null);
        deliverGcm("deleted_messages", null);
        assertEquals(0, notifications().size());
        assertNull(notifications().getNotification(GcmIntentService.NOTIFICATION_ID));
    }
}
