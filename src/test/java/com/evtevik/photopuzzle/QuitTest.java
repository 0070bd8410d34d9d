/*
 * Tests the quit dialog that opens on back from the category screen. Each test starts a local
 * promo server and a proxy in front of it, both on free ports, and points the JVM's HTTPS proxy
 * properties at that proxy; @After stops both and clears the properties. With serverUp false, both
 * are stopped before the screen opens, so the dialog's request fails.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.file.Path;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class QuitTest {
    private HttpServer server;
    private ServerSocket proxy;
    private LevelMainActivity screen;

    /** Back on the category screen, with the app's fixed URL sent through an HTTPS proxy on this machine. */
    private CustomQuit quit(boolean serverUp) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the proxy's socket
        // below.
        server = PromoServer.start(0, Path.of("stubs/promo/games.txt"));
        proxy = PromoServer.proxy(0, server);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        // The proxy properties stay set, so the dialog's requests go to a closed port.
        if (!serverUp) {
            server.stop(0);
            proxy.close();
        }
        screen = Host.categoryScreen();
        screen.onBackPressed();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(CustomQuit.class, intent).setup().get();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        proxy.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void rowShowsTheOtherGamesAndOpensTheTappedOne() throws Exception {
        CustomQuit quit = quit(true);
        LinearLayout images = quit.findViewById(R.id.quit_add_image);
        Host.until(() -> images.getChildCount() > 0);
        // Four images are expected; tapping the third starts a store page view and closes the
        // dialog.
        assertEquals(4, images.getChildCount());
        images.getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.wordhunt", shadowOf(quit).getNextStartedActivity().getDataString());
        assertTrue(quit.isFinishing());
    }

    @Test
    public void rowIsHiddenWhenTheServerIsDown() throws Exception {
        CustomQuit quit = quit(false);
        View row = quit.findViewById(R.id.quit_another_app);
        // Only waits for the row to become GONE; Host.until fails the test if it never does.
        Host.until(() -> row.getVisibility() == View.GONE);
    }

    @Test
    public void yesClosesTheCategoryScreenNoOnlyTheDialogRateOpensTheStore() throws Exception {
        CustomQuit quit = quit(true);
        quit.findViewById(R.id.quit_no).performClick();
        assertTrue(quit.isFinishing());
        assertFalse(screen.isFinishing());

        // Each later check builds a new dialog without an intent, because no already closed the
        // first one.
        quit = Robolectric.buildActivity(CustomQuit.class).setup().get();
        quit.findViewById(R.id.quit_rating).performClick();
        assertEquals("market://details?id=com.evtevik.photopuzzle", shadowOf(quit).getNextStartedActivity().getDataString());
        assertFalse(screen.isFinishing());

        quit = Robolectric.buildActivity(CustomQuit.class).setup().get();
        quit.findViewById(R.id.quit_yes).performClick();
        assertTrue(quit.isFinishing());
        // Yes finishes both the dialog and the category screen under it, while no and rate leave
        // the screen open.
        assertTrue(screen.isFinishing());
    }
}
