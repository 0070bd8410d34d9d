/*
 * Replaces AssetManager's listing under Robolectric: each name from the stock listing is cut at
 * its first slash, and duplicates are dropped while first-seen order is kept.
 */
package com.evtevik.photopuzzle;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Host fix, not app code: Robolectric lists the files of an APK's asset folder with those of its
 * subfolders ("Garden/photo1.png"), where Android lists the folder's own entries ("Garden").
 * This shadow, named in robolectric.properties, trims its answer to those entries.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class HostAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] listed = ShadowArscAssetManager14.nativeList(ptr, path);
        if (listed == null) {
            // A null listing passes through unchanged.
            return null;
        }
        Set<String> entries = new LinkedHashSet<>();
        for (String name : listed) {
            // Example: Garden/photo1.png and Garden/photo2.png both become Garden, and the set
            // keeps one copy; names without a slash pass through as they are.
            entries.add(name.contains("/") ? name.substring(0, name.indexOf('/')) : name);
        }
        return entries.toArray(new String[0]);
    }
}
