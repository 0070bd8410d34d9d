/*
 * Binder interface with width, height, Uri, double and T1 accessors.
 */
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.IInterface;

public interface l1 extends IInterface {
    c.a.b.a.c.a T1();

    int getHeight();

    int getWidth();

    Uri r();

    double v0();
}
