/*
 * At start-up, requests a content resolver client for each provider that the app's package
 * declares, which brings that provider up, and closes the client at once.
 */
package com.evtevik.photopuzzle;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/** The host's application: it starts the manifest's content providers, as Android does and Robolectric does not. */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package stops start-up instead of going unnoticed.
            throw new IllegalStateException(e);
        }
    }
}
