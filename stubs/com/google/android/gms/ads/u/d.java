package com.google.android.gms.ads.u;

/** Stand-in for the ad SDK's rewarded ad load callback. */
public abstract class d {
    /** The ad loaded. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }
}
