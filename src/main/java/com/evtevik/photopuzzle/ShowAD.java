/*
 * Shows a dimmed, untitled screen offering a rewarded video and reports the outcome to the caller
 * through setResult. onCreate sets up rewardedAd, binds the views, and wires two listeners. The
 * close icon finishes with result "close". The video button shows the ad when rewardedAd.a() is
 * true and otherwise shows a busy toast. The reward callback stores the caller's coin count plus
 * 20 under "coin" in the "PP" preferences and finishes with result "video". The no-argument
 * display callback replaces rewardedAd through createRewardedAd.
 */
package com.evtevik.photopuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class ShowAD extends Activity {

    private ImageView closeView;
    private Button videoButton;
    /**
     * Kept in a field rather than a captured local because the display callback swaps in a new
     * instance. The button listener therefore always reads the latest one.
     */
    private com.google.android.gms.ads.u.b rewardedAd;
    private SharedPreferences prefs;
    /**
     * Reassigned from prefs.edit() on every savePrefInt call, so it carries nothing between saves.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Coin count the caller passed as the "coin" intent extra, or 50 when the extra is absent.
     */
    private int coin;

    /**
     * Inflates the given layout with no parent and shows it as a short toast, centred with zero
     * offset.
     */
    private void showLayoutToast(int layout) {
        View layout_view = View.inflate(this, layout, null);
        Toast toast = new Toast(this);
        toast.setView(layout_view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Writes one int with apply(), which updates the in-memory preferences at once and saves to
     * disk in the background. prefs must already be assigned by bindViews.
     */
    private void savePrefInt (String name, int i) {
        prefsEditor = prefs.edit();
        prefsEditor.putInt(name, i);
        prefsEditor.apply();
    }

    /**
     * Assigns videoButton, closeView and prefs, which the listeners and savePrefInt dereference.
     * It must therefore run before those are used.
     */
    private void bindViews() {
        videoButton = findViewById(R.id.video_btn);
        closeView = findViewById(R.id.video_close);
        prefs = getSharedPreferences("PP", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        coin = intent.getIntExtra("coin",50);
    }

    /**
     * Creates a new instance for the admob_reward string resource, passes it loadCallback through
     * a(...), and returns it. Its error-code override marks the button with video03 in red, while
     * onCreate's inline setup only logs on that path.
     */
    public com.google.android.gms.ads.u.b createRewardedAd() {
        com.google.android.gms.ads.u.b rewardedAd = new com.google.android.gms.ads.u.b(ShowAD.this,
                getResources().getString(R.string.admob_reward));
        com.google.android.gms.ads.u.d loadCallback = new com.google.android.gms.ads.u.d() {
            @Override
            public void a(int errorCode) {
                Log.d("AD_AD","8");
                videoButton.setText(getString(R.string.video03));
                videoButton.setTextColor(Color.RED);

                // Ad failed to load.
            }
            @Override
            public void a() {
                Log.d("AD_AD","7");
                videoButton.setText(getString(R.string.video01));
                videoButton.setTextColor(Color.BLUE);
            }
        };
        rewardedAd.a(new com.google.android.gms.ads.d.a().a(), loadCallback);
        return rewardedAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or the framework throws when the feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A fresh LayoutParams replaces the window attributes, with FLAG_DIM_BEHIND as its only
        // flag and a 70% dim, so whatever lies behind this window is darkened.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = .70f;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        setContentView(R.layout.show_ad);

        // Assigns the field, so the video button listener uses this instance until a display
        // callback replaces it.
        rewardedAd = new com.google.android.gms.ads.u.b(this,
                getResources().getString(R.string.admob_reward));
        com.google.android.gms.ads.u.d loadCallback = new com.google.android.gms.ads.u.d() {
            @Override
            public void a(int errorCode) {
                Log.d("AD_AD","2");
            }
            @Override
            public void a() {
                Log.d("AD_AD","1");
                videoButton.setText(getString(R.string.video01));
                videoButton.setTextColor(Color.BLUE);
            }
        };
        rewardedAd.a(new com.google.android.gms.ads.d.a().a(), loadCallback);
        bindViews();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result "close" marks a dismissal with no reward, and no preference is written on
                // this path.
                Intent result = new Intent();
                result.putExtra("result","close");
                setResult(Activity.RESULT_OK,result);
                finish();
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When rewardedAd.a() is false, the screen stays open and only logs and shows the
                // toast_layout_busy toast.
                if (rewardedAd.a()) {
                    com.google.android.gms.ads.u.c adCallback = new com.google.android.gms.ads.u.c() {
                        @Override
                        public void b() {
                            Log.d("AD_AD","3");
                            // Ad opened.
                        }

                        @Override
                        public void a() {
                            // A fresh instance replaces the one just shown, so a later tap does
                            // not reuse it. The button shows video02 in brown until the new
                            // instance's callbacks change it.
                            rewardedAd = createRewardedAd();
                            videoButton.setText(getString(R.string.video02));
                            videoButton.setTextColor(getResources().getColor(R.color.brown));
                            Log.d("AD_AD","4");
                            // Ad closed.
                        }

                        @Override
                        public void a(int errorCode) {
                            Log.d("AD_AD","5");
                            // Ad failed to display
                        }

                        @Override
                        public void a(com.google.android.gms.ads.u.a reward) {
                            // The saved total comes from the intent value, not from what "PP"
                            // already holds. For example, with the default of 50 the stored coin
                            // becomes 70. The activity then finishes at once.
                            savePrefInt("coin",coin+20);
                            Intent result = new Intent();
                            result.putExtra("result","video");
                            setResult(Activity.RESULT_OK,result);
                            finish();

                            // User earned reward.
                        }
                    };
                    rewardedAd.a(ShowAD.this, adCallback);
                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                    Log.d("AD_AD","6");
                    showLayoutToast(R.layout.toast_layout_busy);

                }
            }
        });
    }

}
