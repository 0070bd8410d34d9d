/*
 * Declares eight callbacks: six take no arguments, e takes an int code and a takes a b.
 */
package com.google.android.gms.ads.t;

public interface c {
    void c0();

    void e(int code);

    void e0();

    void f0();

    void i0();

    void m();

    void n();

    void a(b item);
}
