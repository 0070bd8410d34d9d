/*
 * Shared settings for the app: the title typeface and a check, made through the connectivity
 * service, of whether ads can be requested.
 */
package com.evtevik.photopuzzle;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConfig {
    /** The titles' typeface: no font ships, so the default one. */
    public static Typeface typeface = Typeface.DEFAULT;

    /** An ad needs a network: true when the device has a connected active network. */
    public static boolean canShowAds(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Null means there is no active network; a network that exists but isn't connected yet
        // also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
