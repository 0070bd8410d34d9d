package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the ad SDK's ad request: it keeps the network extras that its builder was given. */
public final class d {
    private final Bundle extras;

    private d(Bundle extras) {
        this.extras = extras;
    }

    /** The request's network extras. */
    public Bundle a() {
        return extras;
    }

    /** The request builder. */
    public static final class a {
        private Bundle extras = new Bundle();

        /**
         * A later call replaces earlier extras here, whereas the SDK keeps extras per adapter
         * class.
         */
        public a a(Class<?> adapterClass, Bundle networkExtras) {
            extras = networkExtras;
            return this;
        }

        public d a() {
            return new d(extras);
        }
    }
}
