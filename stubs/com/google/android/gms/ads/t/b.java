package com.google.android.gms.ads.t;

/** Stand-in for an ad SDK type that the first commit's interface c names; nothing calls a member of it. */
public interface b {
}
