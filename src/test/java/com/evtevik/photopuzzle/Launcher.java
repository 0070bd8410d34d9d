/*
 * Runs as a single JUnit test. It resolves the app's launch intent, starts that activity and waits
 * for the activity it starts; it can press back there and follow once more. It then prints the
 * visible texts of the final screen and draws its decor view into a PNG. Native graphics mode
 * makes that drawing produce real pixels.
 */
package com.evtevik.photopuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the launcher activity, past the splash, to the
 * screen it opens (and, with -Dback=true, on to what back there opens). Prints that screen's texts and saves it as target/screen.png. Not a test: the
 * README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is built and set up directly; next then waits for whatever
        // activity it starts.
        Activity screen = next(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        if (Boolean.getBoolean("back")) {
            screen.onBackPressed();
            screen = next(screen);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /** The activity that this one starts, once started and settled. */
    private static Activity next(Activity from) throws Exception {
        Intent next = null;
        // Polls up to 100 times, 100 ms apart; if nothing starts, next stays null and start fails
        // on it.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        Activity screen = start(next);
        // Then lets the new screen settle for about two seconds, advancing the looper clock along
        // with the sleeps, so delayed posts run before the screen is read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return screen;
    }

    private static Activity start(Intent intent) throws Exception {
        // The component's class is loaded by name and has to be an Activity, or asSubclass throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static void printTexts(View view) {
        // Prints shown TextViews depth first in child order and skips hidden ones.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
