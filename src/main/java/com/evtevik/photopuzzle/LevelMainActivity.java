/*
 * Main screen that lists puzzle categories in a three-column grid, where each cell opens
 * MainGameActivity with its PhotoInfo. Categories come from CategoryManager. When it has none, a
 * background task fills it from the asset folder names under "Categories" and then attaches the
 * adapter. onCreate also registers the notification channel and schedules the notification job.
 * When AppConfig allows ads, it adds a banner sized to the screen width whose calls follow pause,
 * resume and destroy. Back opens CustomQuit, which reaches this activity through the static
 * currentActivity.
 */
package com.evtevik.photopuzzle;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LevelMainActivity extends AppCompatActivity {
    private static final String[] PERMS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Holds the most recently created instance so CustomQuit can finish it; each later onCreate
     * overwrites it.
     */
    public static Activity currentActivity;
    com.google.android.gms.ads.f adView;
    CategoryManager categoryManager;

    RecyclerView recyclerView;
    /**
     * Replaced in full by categoryManager.getCategories(), both in onCreate and on the loader's
     * worker thread, before an adapter is set.
     */
    ArrayList<PhotoInfo> categories = new ArrayList<>();


    private List<String> listCategoryAssets(String categoryName) throws IOException {
        // File names are sorted as plain strings, so "10.jpg" comes before "2.jpg".
        List<String> res = Arrays.asList(getAssets().list("Categories/" + categoryName));
        Collections.sort(res);
        return res;
    }

    private com.google.android.gms.ads.e createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the width to density-independent pixels and truncates it, so 1080 px at density
        // 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        return com.google.android.gms.ads.e.a(this, adWidth);
    }

    private List< String > listCategories() throws IOException {
        List< String > res = Arrays.asList( getAssets().list( "Categories" ) );
        Collections.sort( res );
        return res;
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26. Earlier versions skip this, and AlarmReceiver's
        // older-API branch sets the sound itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // The id comes from R.string.channel_id, while AlarmReceiver posts to the literal
            // "PhotoPuzzle". The two must be equal for the notification to appear on API 26 and
            // later.
            String channelId = getString(R.string.channel_id);
            String channelName = getString(R.string.channel_name);
            String channelDescription = getString(R.string.channel_description);

            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.MAGENTA);
            notificationChannel.enableVibration(true);
            // Waits 100 ms, vibrates 200, pauses 100, then vibrates 200.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // A null sound makes the channel silent, while its light and vibration settings still
            // apply.
            notificationChannel.setSound(null, null);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    void loadAdBanner() {
        LinearLayout adViewWrapper = this.findViewById(R.id.linearAdsBanner);

        // Clearing first means a repeat call never leaves two banners in the wrapper.
        adViewWrapper.removeAllViews();

        if (AppConfig.canShowAds(this)) {
            adView = new com.google.android.gms.ads.f(this);
            com.google.android.gms.ads.e viewSize = createAdSize();
            adView.setAdSize(viewSize);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner));

            com.google.android.gms.ads.d.a adRequestBuilder = new com.google.android.gms.ads.d.a();
            // The bundle from AdRequestExtras.buildExtras is attached under the AdMobAdapter class
            // key.
            adRequestBuilder.a(AdMobAdapter.class, AdRequestExtras.buildExtras(this));
            com.google.android.gms.ads.d adRequest = adRequestBuilder.a();

            // The view joins the layout before a(adRequest) is called on it.
            adViewWrapper.addView(adView);
            adView.a(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent( this, CustomQuit.class );
        // CLEAR_TOP with SINGLE_TOP keeps at most one CustomQuit on top, instead of stacking one
        // per Back press.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        startActivity(intent);
        // The dialog slides up while this screen stays in place.
        overridePendingTransition(R.anim.push_up_in, R.anim.sliding_stay);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);

        // Set full screen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.level_main_activity);

        // Must be set before Back can be pressed, because CustomQuit reads it in bindViews.
        currentActivity = this;
        categoryManager = new CategoryManager(this);
        createNotificationChannel();
        NotificationScheduler.scheduleNotificationJob(this);

        recyclerView = findViewById(R.id.recyclerViewStages);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        categories = categoryManager.getCategories();
        // An empty store is cleared and reloaded from assets. No adapter is attached until the
        // task finishes, so the grid stays blank until then.
        if (categories == null || categories.size() == 0) {
            categoryManager.deleteAll();
            // Plain execute() runs on the shared serial executor, unlike the thread-pool choice in
            // Intro and CustomQuit.
            new LoadCategoriesTask().execute();
        } else {
            recyclerView.setAdapter(new CategoryAdapter());
        }


        // loadAdBanner checks canShowAds again itself. The try keeps a failure in ad setup from
        // crashing onCreate.
        if (AppConfig.canShowAds(this)) {
            try {
                loadAdBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // adView stays null when ads are off, which is why each lifecycle method checks it.
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        @Override
        public int getItemCount() {return categories.size(); }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, final int position) {
            final PhotoInfo info = categories.get(position);
            holder.titleView.setTypeface(AppConfig.typeface);
            holder.titleView.setText(info.getPath());
            // Picasso loads the thumbnail asynchronously, and a recycled holder's earlier request
            // for the same ImageView is replaced.
            Picasso.get().load(info.getThumbnail()).into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LevelMainActivity.this, MainGameActivity.class);
                    // PhotoInfo travels as an Intent extra, so it has to be Serializable or
                    // Parcelable.
                    intent.putExtra("categoryModel", info);
                    startActivity(intent);
                }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent ignores the item root's XML layout parameters, so
            // RecyclerView supplies default ones.
            View view = LayoutInflater.from(LevelMainActivity.this).inflate(R.layout.category_list_item, null);
            return new CategoryViewHolder(view);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            protected ImageView thumbnail;
            protected TextView titleView;

            public CategoryViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.imgCategoryImage);
                this.titleView = view.findViewById(R.id.txtCategoryName);
            }
        }
    }

    class LoadCategoriesTask extends AsyncTask< Void, Void, Void > {

        @Override
        protected Void doInBackground(Void... params) {
            int i;
            try {
                // Adds one category per asset folder and reads them back. For each position i it
                // passes setThumbnail that folder's sorted file list, the 1-based index i+1 and
                // the path.
                categoryManager.addCategories(listCategories());
                // The field is written on the worker thread, and onPostExecute builds the adapter
                // afterwards on the UI thread.
                categories = categoryManager.getCategories();
                for (i = 0; i < categories.size(); i++) {
                    categoryManager.setThumbnail(listCategoryAssets(categories.get(i).getPath()), i+1, categories.get(i).getPath());
                }
            } catch (Exception e) {
                // A failure partway keeps the categories already added, and onPostExecute still
                // attaches the adapter.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            recyclerView.setAdapter(new CategoryAdapter());
        }
    }

}
