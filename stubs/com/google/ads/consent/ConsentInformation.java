package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK, which no registry here serves: the status is kept in its own
 * preferences ("consent", key "status"), UNKNOWN when none is stored.
 */
public final class ConsentInformation {
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation a(Context context) {
        // This makes a new instance on each call, whereas the SDK's getInstance returns one shared
        // instance.
        return new ConsentInformation(context);
    }

    public ConsentStatus a() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }
}
