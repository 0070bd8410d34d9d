/*
 * Wraps one tc and forwards every call without logic of its own. The static a factories obtain a
 * tc from the context and return its a(). Several method names do not match the delegate methods
 * they call, so check the target before editing a call.
 */
package com.google.android.gms.measurement.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import c.a.b.a.e.e.tc;

import java.util.List;
import java.util.Map;

public class a {
    private final tc a;

    public a(tc delegate) {
        this.a = delegate;
    }

    public static a a(Context context, String first, String second, String third, Bundle bundle) {
        return tc.a(context, first, second, third, bundle).a();
    }

    public static a a(Context context) {
        return tc.a(context).a();
    }

    public void b(String origin) {
        this.a.b(origin);
    }

    public String c() {
        return this.a.c();
    }

    /**
     * b, f and d call tc.g, tc.b and tc.f respectively, not the methods with matching names.
     */
    public String b() {
        return this.a.g();
    }

    public String f() {
        return this.a.b();
    }

    public String d() {
        return this.a.f();
    }

    public List<Bundle> a(String origin, String propertyName) {
        return this.a.a(origin, propertyName);
    }

    /**
     * b(Bundle) and a(Bundle) both call tc.a(bundle, flag). This one passes true and returns the
     * result, while a(Bundle) passes false and returns nothing.
     */
    public Bundle b(Bundle bundle) {
        return this.a.a(bundle, true);
    }

    public String e() {
        return this.a.e();
    }

    public int c(String origin) {
        return this.a.c(origin);
    }

    public long a() {
        return this.a.d();
    }

    public Map<String, Object> a(String first, String second, boolean flag) {
        return this.a.a(first, second, flag);
    }

    /**
     * The three-argument a and b are crossed: this one calls tc.b, and b(String, String, Bundle)
     * calls tc.a.
     */
    public void a(String origin, String name, Bundle params) {
        this.a.b(origin, name, params);
    }

    public void b(String origin, String name, Bundle params) {
        this.a.a(origin, name, params);
    }

    public void a(Bundle bundle) {
        this.a.a(bundle, false);
    }

    public void a(Activity activity, String screenName, String className) {
        this.a.a(activity, screenName, className);
    }

    public void c(Bundle bundle) {
        this.a.a(bundle);
    }

    /**
     * c(Bundle) calls the one-argument tc.a, not the two-argument form used by a(Bundle) and
     * b(Bundle).
     */
    public void a(String id) {
        this.a.a(id);
    }

    public void a(String first, String second, Object value) {
        this.a.a(first, second, value);
    }
}
