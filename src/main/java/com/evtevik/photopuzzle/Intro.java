/*
 * Splash screen that shows the intro layout and waits one second on a worker thread. It then opens
 * LevelMainActivity and finishes itself, so Back does not return here. AlarmReceiver's
 * notification also opens this screen.
 */
package com.evtevik.photopuzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

public class Intro extends Activity{

    private class SplashTask extends AsyncTask< String, String, String > {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The sleep runs here, off the UI thread, so the splash stays drawn during the
                // wait.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Intent intent = new Intent(Intro.this, LevelMainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing LevelMainActivity and drops any
            // activities above it, instead of starting a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.intro);
        try {
            SplashTask splashTask = new SplashTask();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                splashTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                splashTask.execute();
            }
        } catch (Exception e) {
            finish();
        }
    }

}
