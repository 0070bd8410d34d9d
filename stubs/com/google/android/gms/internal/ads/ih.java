package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.u.a;
import com.google.android.gms.ads.u.c;
import com.google.android.gms.ads.u.d;

/**
 * Stand-in for the ad SDK's rewarded ad; no ad service is rebuilt. A load answers later on the
 * main thread: loaded when the device has a connected active network, else failed with code 2.
 * Showing a loaded ad plays nothing: it opens, earns the reward and closes at once.
 */
public final class ih {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public ih(Context context, String adUnitId) {
        this.context = context;
    }

    /**
     * The request here, and the ad unit id in the constructor, are ignored, and the answer depends
     * only on the network state, whereas the SDK requests an ad from its servers.
     */
    public void a(Bundle request, final d callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                loaded = info != null && info.isConnected();
                if (loaded) {
                    callback.a();
                } else {
                    callback.a(2);
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void a(Activity activity, c callback) {
        if (!loaded) {
            callback.a(2);
            return;
        }
        callback.b();
        callback.a(new a() {
        });
        loaded = false;
        callback.a();
    }
}
