/*
 * Launches the app as the home screen would, against a local server started for the class. It
 * follows the first activity the launcher starts and waits until the server has been asked for
 * dealers. It then draws the window to target/app-start.png and prints the screen's title and its
 * visible texts, which printTexts collects depth first.
 */
package com.dalvirel.barum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvirel.barum.activities.MainActivity;
import com.dalvirel.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, opens the app as a user would, prints
 * the texts on the main menu and saves a screenshot to target/app-start.png. Not part of the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart {

    /**
     * Started once before the class and stopped after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestServer.stop(server);
    }

    @Test
    public void start() throws Exception {
        {
            Activity launcher = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            // The launcher hands on to another screen, and that is the one captured: it is built
            // from the class name in the started intent and made visible.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity menu = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().visible().get();
            // Waiting for the dealers request lets the start-up loading reach the server before
            // the picture is taken.
            TestServer.await(() -> server.requests().stream().anyMatch(r -> r.contains("getDealers")));

            View root = menu.getWindow().getDecorView();
            // 822 x 1462 px is the configured 411 x 731 dp at xhdpi's scale of 2. The decor view
            // is measured and laid out at exactly that size before drawing, so the bitmap covers
            // the whole window.
            root.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1462, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 822, 1462);
            Bitmap bitmap = Bitmap.createBitmap(822, 1462, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect; target/ is resolved
                // against the working directory and must already exist, or the stream cannot be
                // opened.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + menu.getTitle());
            printTexts(root);
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // Only shown, non-empty TextViews are printed, indented by two spaces; a hidden or empty
        // TextView prints nothing and, not being a ViewGroup, is not descended into.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
