package com.google.android.gms.ads.u;

/** Stand-in for the ad SDK's reward item. */
public interface a {
}
