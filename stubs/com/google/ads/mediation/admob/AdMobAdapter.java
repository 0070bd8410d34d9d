package com.google.ads.mediation.admob;

/** Stand-in for the ad SDK's AdMob adapter class, which only names the extras' network. */
public final class AdMobAdapter {
}
