/*
 * A test helper that polls a condition, draining the main looper before each check and sleeping
 * between tries, so work posted back from background threads gets to run; categoryScreen uses it
 * to wait for the category list.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Test helper: lets the app's background tasks and main-thread posts run under Robolectric. */
final class Host {
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 250 tries 20 ms apart give about five seconds before the test fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The category screen once its categories show. */
    static LevelMainActivity categoryScreen() throws InterruptedException {
        LevelMainActivity screen = Robolectric.buildActivity(LevelMainActivity.class).setup().get();
        until(() -> screen.recyclerView.getChildCount() > 0);
        return screen;
    }
}
