/*
 * Checks both constructor arguments through p.a, with messages naming them, then builds one ih
 * from them. Every method forwards to that ih.
 */
package com.google.android.gms.ads.u;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.internal.p;
import com.google.android.gms.internal.ads.ih;

public final class b {
    private final ih a;

    public b(Context context, String adUnitId) {
        p.a(context, "context cannot be null");
        p.a((Object) adUnitId, "adUnitID cannot be null");
        this.a = new ih(context, adUnitId);
    }

    public final boolean a() {
        return this.a.a();
    }

    public final void a(com.google.android.gms.ads.d adRequest, d callback) {
        // Passes adRequest.a() on to the delegate, not the request object itself.
        this.a.a(adRequest.a(), callback);
    }

    public final void a(Activity activity, c listener) {
        this.a.a(activity, listener);
    }
}
