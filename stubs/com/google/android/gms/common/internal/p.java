package com.google.android.gms.common.internal;

/** Stand-in for Play services' precondition checks. */
public final class p {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
