package com.google.android.gms.ads.u;

/** Stand-in for the ad SDK's rewarded ad show callback. */
public abstract class c {
    /** The ad opened. */
    public void b() {
    }

    /** The ad closed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void a(int errorCode) {
    }

    /** The user earned the reward. */
    public void a(a reward) {
    }
}
