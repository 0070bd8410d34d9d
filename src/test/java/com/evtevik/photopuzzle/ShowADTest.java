/*
 * Starts ShowAD with 50 coins in its intent and idles the main looper, then clicks its buttons.
 * The outcome is read from the activity's result, its finishing state, the "PP" preferences and
 * the latest toast. A coin count is expected in those preferences only after a watched video, and
 * offline the tap must leave the activity running.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowADTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ShowAD start() {
        ShowAD showAD = Robolectric.buildActivity(ShowAD.class, new Intent(app, ShowAD.class).putExtra("coin", 50)).setup().get();
        // Drains what the activity posted to the main looper during setup, so any callback it
        // waits for has run before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        return showAD;
    }

    @Test
    public void watchedVideoStoresCoinsPlusTwenty() {
        ShowAD showAD = start();
        Button video = showAD.findViewById(R.id.video_btn);
        assertEquals(app.getString(R.string.video01), video.getText().toString());
        // The click must complete the flow synchronously: coins, result and finishing are checked
        // right after it, with no further idling.
        video.performClick();
        // 50 from the intent plus 20 gives 70.
        assertEquals(70, app.getSharedPreferences("PP", Context.MODE_PRIVATE).getInt("coin", 0));
        assertTrue(showAD.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(showAD).getResultCode());
        assertEquals("video", shadowOf(showAD).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void closeFinishesWithClose() {
        ShowAD showAD = start();
        showAD.findViewById(R.id.video_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(showAD).getResultCode());
        assertEquals("close", shadowOf(showAD).getResultIntent().getStringExtra("result"));
        // Closing must not write the coin key at all, not even the unchanged 50.
        assertFalse(app.getSharedPreferences("PP", Context.MODE_PRIVATE).contains("coin"));
    }

    @Test
    public void offlineTapShowsTheBusyToastAndStays() {
        // This is set before start, so anything the activity checks or loads during setup already
        // sees no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShowAD showAD = start();
        showAD.findViewById(R.id.video_btn).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        // The tap only shows a toast and leaves the activity open.
        assertFalse(showAD.isFinishing());
    }
}
