package c.a.b.a.e.e;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the analytics service behind the measurement facade; the service is not rebuilt.
 * One instance a process keeps in memory what the facade hands it and answers its queries from it.
 */
public final class tc {
    private static final int MAX_USER_PROPERTIES = 25;
    private static tc instance;

    private final String gmpAppId;
    private final String appInstanceId = UUID.randomUUID().toString();
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, Map<String, Object>> userProperties = new HashMap<>();
    private final List<Bundle> conditionalUserProperties = new ArrayList<>();
    private final Set<String> adUnitExposures = new HashSet<>();
    private String screenName;
    private String screenClass;
    private long eventId;

    private tc(String gmpAppId) {
        this.gmpAppId = gmpAppId;
    }

    public static synchronized tc a(Context context, String origin, String name, String gmpAppId, Bundle bundle) {
        if (instance == null) {
            instance = new tc(gmpAppId);
        }
        return instance;
    }

    public static tc a(Context context) {
        return a(context, null, null, null, null);
    }

    public a a() {
        return new a(this);
    }

    // Ad unit exposures: b begins one, a ends it.
    public synchronized void b(String adUnitId) {
        adUnitExposures.add(adUnitId);
    }

    public synchronized void a(String adUnitId) {
        adUnitExposures.remove(adUnitId);
    }

    // The current screen's name (c) and class (g), the app instance id (b, e), the app id (f).
    public synchronized String c() {
        return screenName;
    }

    public synchronized String g() {
        return screenClass;
    }

    public String b() {
        return appInstanceId;
    }

    public String e() {
        return appInstanceId;
    }

    public String f() {
        return gmpAppId;
    }

    /** A new event id, one more than the last. */
    public synchronized long d() {
        return ++eventId;
    }

    public int c(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** Logs an event. */
    public synchronized void a(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params == null ? Bundle.EMPTY : params);
        event.putString("origin", origin);
        event.putString("name", name);
        events.add(event);
    }

    /** Clears the conditional user property of that name, logging the clear event when one is named. */
    public synchronized void b(String name, String clearEventName, Bundle clearEventParams) {
        conditionalUserProperties.removeIf(property -> name.equals(property.getString("name")));
        if (clearEventName != null) {
            a(null, clearEventName, clearEventParams);
        }
    }

    /** Sets a conditional user property: a bundle with its "origin" and "name". */
    public synchronized void a(Bundle property) {
        b(property.getString("name"), null, null);
        conditionalUserProperties.add(new Bundle(property));
    }

    public synchronized List<Bundle> a(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalUserProperties) {
            if ((origin == null || origin.equals(property.getString("origin")))
                    && (namePrefix == null || property.getString("name").startsWith(namePrefix))) {
                found.add(new Bundle(property));
            }
        }
        return found;
    }

    /** Performs an action, logged as an event; a copy of it comes back when a result is wanted. */
    public Bundle a(Bundle action, boolean returnResult) {
        a(null, "action", action);
        return returnResult ? new Bundle(action) : null;
    }

    public synchronized void a(String origin, String name, Object value) {
        Map<String, Object> properties = userProperties.computeIfAbsent(origin, key -> new HashMap<>());
        if (value == null) {
            properties.remove(name);
        } else if (properties.containsKey(name) || properties.size() < MAX_USER_PROPERTIES) {
            properties.put(name, value);
        }
    }

    /** An origin's user properties whose names start with the prefix; internal ones ("_") only when asked. */
    public synchronized Map<String, Object> a(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        userProperties.getOrDefault(origin, found).forEach((name, value) -> {
            if ((namePrefix == null || name.startsWith(namePrefix)) && (includeInternal || !name.startsWith("_"))) {
                found.put(name, value);
            }
        });
        return found;
    }

    public synchronized void a(Activity activity, String screenName, String screenClass) {
        this.screenName = screenName;
        this.screenClass = screenClass != null ? screenClass : activity.getClass().getName();
    }
}
