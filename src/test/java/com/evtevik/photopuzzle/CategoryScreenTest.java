/*
 * Robolectric tests of the start-up path and the category screen: the splash leading to
 * LevelMainActivity, categories stored by CategoryManager and shown again on a later start, the ad
 * banner following AppConfig.canShowAds, and the "npa" extra following the stored consent status.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensTheCategoryScreenWithNamesAndThumbnails() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // receives it.
        Host.until(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LevelMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // The category screen is built from the splash's own intent, as the system would start it.
        LevelMainActivity screen = Robolectric.buildActivity(LevelMainActivity.class, next).setup().get();
        Host.until(() -> screen.recyclerView.getChildCount() > 0);
        // Exactly two rows are expected, Garden then Harbour; each thumbnail can arrive after its
        // row, so each one is waited for separately.
        assertEquals(2, screen.recyclerView.getChildCount());
        String[] names = {"Garden", "Harbour"};
        for (int i = 0; i < names.length; i++) {
            View item = screen.recyclerView.getChildAt(i);
            assertEquals(names[i], ((TextView) item.findViewById(R.id.txtCategoryName)).getText().toString());
            Host.until(() -> ((ImageView) item.findViewById(R.id.imgCategoryImage)).getDrawable() != null);
        }
    }

    @Test
    public void categoriesAreStoredAndReadBackOnTheNextStart() throws Exception {
        Host.categoryScreen();
        // A fresh CategoryManager has no cached list, so this reads the rows the screen wrote.
        List<PhotoInfo> stored = new CategoryManager(app).getCategories();
        assertEquals(2, stored.size());
        // Indexes start at 1, so the second row has index 2, and its thumbnail points at the first
        // photo of its folder.
        assertEquals(2, stored.get(1).getIndex());
        assertEquals("Harbour", stored.get(1).getPath());
        assertEquals("file:///android_asset/Categories/Harbour/photo1.png", stored.get(1).getThumbnail());

        // The next start shows them at once, with no scan in the background.
        LevelMainActivity next = Robolectric.buildActivity(LevelMainActivity.class).setup().get();
        // This is checked right after setup without Host.until, so the rows have to come from the
        // store without waiting.
        assertEquals(2, next.recyclerView.getChildCount());
        assertEquals(stored.get(1).getThumbnail(), next.categories.get(1).getThumbnail());

        CategoryManager manager = new CategoryManager(app);
        manager.deleteAll();
        // deleteAll also clears the cache, so this read sees the emptied table.
        assertTrue(manager.getCategories().isEmpty());
    }

    @Test
    public void bannerShowsOnlyWithANetwork() throws Exception {
        // The host starts with a connected active network, so the banner gets a child whose text
        // is "Ad".
        assertTrue(AppConfig.canShowAds(app));
        LevelMainActivity online = Host.categoryScreen();
        LinearLayout banner = online.findViewById(R.id.linearAdsBanner);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

        // A null active network makes canShowAds false, and a new screen then leaves the banner
        // empty.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppConfig.canShowAds(app));
        LevelMainActivity offline = Host.categoryScreen();
        assertEquals(0, ((LinearLayout) offline.findViewById(R.id.linearAdsBanner)).getChildCount());
    }

    @Test
    public void npaExtraOnlyForNonPersonalizedConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // With no stored status the extra is absent; the loop expects "1" only for
        // NON_PERSONALIZED.
        assertNull(AdRequestExtras.buildExtras(activity).getString("npa"));
        for (String status : new String[]{"PERSONALIZED", "NON_PERSONALIZED"}) {
            app.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putString("status", status).commit();
            assertEquals(status.equals("NON_PERSONALIZED") ? "1" : null, AdRequestExtras.buildExtras(activity).getString("npa"));
        }
    }
}
