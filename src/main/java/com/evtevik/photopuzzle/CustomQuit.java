/*
 * Shows the exit dialog opened from LevelMainActivity. Yes closes the dialog and the main screen,
 * No closes only the dialog, and the rating link opens the store page of the running package. When
 * a network is active, a background task posts to a server and turns its reply into a row of
 * tappable images, each opening a link taken from that reply. With no network, or a failed or
 * malformed reply, the row's container is hidden. The main screen is reached through the static
 * LevelMainActivity.currentActivity, so that screen must have been created before this dialog
 * opens.
 */
package com.evtevik.photopuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomQuit extends Activity{
    private LinearLayout addImageLayout;
    private LinearLayout anotherAppLayout;
    private TextView yesText;
    private TextView noText;
    private TextView ratingText;
    /**
     * Finishing this reference is how the Yes and Back handlers close the main screen together
     * with the dialog.
     */
    private LevelMainActivity mainActivity;
    /**
     * gameNames holds the raw records of the server reply and gameInfo their split fields. Index 0
     * of each record is the link to open and index 1 is the Base64 image.
     */
    private String[] gameNames;
    private String[][] gameInfo;

    /**
     * Returns null when Base64.decode throws on invalid text. BitmapFactory also yields null for
     * bytes that are not an image, and setImageBitmap(null) then leaves the view empty.
     */
    private Bitmap decodeBase64Image(String encodeString) {
        // '+' belongs to the Base64 alphabet and a space does not, so a value whose pluses became
        // spaces in transit still decodes.
        encodeString = encodeString.replace(" ", "+");
        try {
            byte[] decodedBytes = Base64.decode(encodeString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no active network, and bindViews then skips the fetch entirely.
        return connectivityManager.getActiveNetworkInfo();
    }

    private void bindViews() {
        addImageLayout = findViewById(R.id.quit_add_image);
        anotherAppLayout = findViewById(R.id.quit_another_app);
        yesText = findViewById(R.id.quit_yes);
        noText = findViewById(R.id.quit_no);
        ratingText = findViewById(R.id.quit_rating);
        // The cast assumes currentActivity was last set by LevelMainActivity.onCreate.
        mainActivity = (LevelMainActivity) LevelMainActivity.currentActivity;

        if(getNetworkInfo() != null) {
            FlagFetchTask flagFetchTask = new FlagFetchTask();
            // From Honeycomb on, execute() runs tasks one at a time on a shared serial executor,
            // so the thread pool is used to let this fetch run alongside other tasks.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                flagFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"market://details?id=com.example.photopuzzle");
            } else {
                flagFetchTask.execute("market://details?id=com.example.photopuzzle");
            }
        } else {
            anotherAppLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like Yes: it closes the dialog and then the main screen.
        yesText.setTextColor(Color.BLUE);
        finish();
        // overridePendingTransition has to come right after finish() to replace the default exit
        // animation.
        overridePendingTransition(R.anim.sliding_stay, R.anim.push_down_out);
        mainActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        // A dimAmount of 0.7 darkens the screen behind the dialog by 70 percent.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setContentView(R.layout.custom_quit);
        bindViews();

        ratingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingText.setTextColor(Color.BLUE);
                Intent intentMarket = new Intent(Intent.ACTION_VIEW);
                // Builds the store link from the running package name, not from a fixed id.
                intentMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intentMarket);
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.push_down_out);
            }
        });

        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                yesText.setTextColor(Color.BLUE);
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.push_down_out);
                mainActivity.finish();
            }
        });

        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noText.setTextColor(Color.BLUE);
                // No finishes only the dialog and leaves the main screen running.
                finish();
                overridePendingTransition(R.anim.sliding_stay, R.anim.push_down_out);
            }
        });
    }

    /**
     * Performs the POST on a worker thread and hands the reply text to onPostExecute on the UI
     * thread. The string "0" marks failure.
     */
    private class FlagFetchTask extends AsyncTask< String, String, String> {
        private String responseText;
        private StringBuilder resultStringBuilder;
        private StringBuffer requestBuffer;

        @Override
        protected String doInBackground(String... strings) {
            try {
                resultStringBuilder = new StringBuilder();
                URL flagURL = new URL("https://games.example/flag/get_flag_another_game.php");
                requestBuffer = new StringBuffer();
                // The request body takes the form gameName=<first argument>.
                requestBuffer.append("gameName").append("=").append(strings[0]); // php에 넘겨주는 것
                HttpURLConnection httpURLConnection = (HttpURLConnection) flagURL.openConnection();
                try {
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setConnectTimeout(15000); // 15초간 연결이 안되면 Exception 처리, paramter 단위가 milisecond
                    httpURLConnection.setRequestMethod("POST");
                    PrintWriter writer = new PrintWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8"));
                    writer.write(requestBuffer.toString());
                    writer.flush();
                    // Any status other than 200 leaves the builder empty, so the task returns an
                    // empty string rather than "0".
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) { // 내가 요구한 data에 대한 결과가 제대로 왔다.
                        BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "UTF-8"));
                        String str;
                        while ((str = br.readLine()) != null) {
                            resultStringBuilder.append(str);
                        }
                        br.close();
                    }
                } finally {
                    // The connection is closed here even when writing or reading throws. The
                    // exception then reaches the outer catch, which returns "0".
                    httpURLConnection.disconnect();
                }
                // readLine strips line ends, so the lines are joined with no separators, and trim
                // removes the surrounding whitespace.
                responseText = resultStringBuilder.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
            return responseText;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A reply of "0" from the server is handled the same way as a local failure.
                if (s.equals("0")) {
                    Log.d("aaa", "aaa");
                    anotherAppLayout.setVisibility(View.GONE);
                } else {
                    // Records split on Ψ and fields on Ω, so "aΩxΨbΩy" gives gameInfo
                    // {{"a","x"},{"b","y"}}. An empty reply gives one record with one field, so
                    // gameInfo[0][1] throws and the catch below hides the row.
                    gameNames = s.split("Ψ");
                    gameInfo = new String[gameNames.length][2];
                    for (int i = 0; i < gameNames.length; i++) {
                        for (int j = 0; j < 2; j++) {
                            gameInfo[i] = gameNames[i].split("Ω");
                        }
                    }
                    ImageView[] addImage = new ImageView[gameNames.length];
                    // Each image is a square whose side equals addImageLayout's height at the
                    // moment the reply arrives.
                    LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(addImageLayout.getHeight(), addImageLayout.getHeight());
                    // An empty 20 by 20 px TextView goes after each image as a spacer.
                    LinearLayout.LayoutParams marginLayout = new LinearLayout.LayoutParams(20, 20);
                    for (int i = 0; i < addImage.length; i++) {
                        addImage[i] = new ImageView(CustomQuit.this);
                        addImage[i].setLayoutParams(imgLayout);
                        // The view id is the record index, which the click handler reads back to
                        // find the record's link.
                        addImage[i].setId(i);
                        addImage[i].setScaleType(ImageView.ScaleType.FIT_XY);
                        TextView marginText = new TextView(CustomQuit.this);
                        marginText.setLayoutParams(marginLayout);
                        addImageLayout.addView(addImage[i]);
                        addImageLayout.addView(marginText);
                        addImage[i].setImageBitmap(decodeBase64Image(gameInfo[i][1]));
                        addImage[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // Failures such as no app handling the link are caught, so the
                                    // dialog stays open.
                                    intent.setData(Uri.parse(gameInfo[view.getId()][0]));
                                    startActivity(intent);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                anotherAppLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
