package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's ad size: a width in dp and the banner height of 50 dp. */
public final class e {
    final int widthPx;
    final int heightPx;

    private e(Context context, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        widthPx = Math.round(widthDp * density);
        heightPx = Math.round(heightDp * density);
    }

    public static e a(Context context, int widthDp) {
        return new e(context, widthDp, 50);
    }
}
