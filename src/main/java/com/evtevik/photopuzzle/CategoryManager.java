/*
 * Stores photo categories in one SQLite table and serves them through a cached list that every
 * writing method clears, so the next getCategories reads the table again. Callers fill the table
 * with addCategories and then call setThumbnail for a category, which writes the thumbnail URI
 * into the title column and patches the cached entry in place. setThumbnail only changes rows that
 * already exist. All public methods are synchronized on the helper, so the cache and the writes of
 * one instance don't interleave across threads.
 */
package com.evtevik.photopuzzle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the photo categories in SQLite and hands them out as one list, read again only when the
 * store changes. A category's thumbnail is the asset URI of its first photo.
 */
public class CategoryManager extends SQLiteOpenHelper {
    private static final String TABLE = "categories";
    /**
     * Cached copy of the table in index order; null means stale, and the next getCategories
     * rebuilds it.
     */
    private ArrayList<PhotoInfo> categories;

    public CategoryManager(Context context) {
        super(context, "categories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The title column holds the thumbnail URI, the way setThumbnail writes it and
        // getCategories reads it.
        db.execSQL("CREATE TABLE " + TABLE + " (idx INTEGER PRIMARY KEY, path TEXT NOT NULL, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Empties the store. */
    public synchronized void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
        // Drops the cache so the next read sees the emptied table.
        categories = null;
    }

    /** Stores the names as categories 1..n, the name as the path. */
    public synchronized void addCategories(List<String> names) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < names.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("idx", i + 1);
                values.put("path", names.get(i));
                // CONFLICT_REPLACE overwrites a row with the same idx, so adding names again
                // replaces them, and a replaced row loses its thumbnail because only idx and path
                // are set.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        categories = null;
    }

    /** The stored categories ordered by index; empty when there are none. */
    public synchronized ArrayList<PhotoInfo> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"idx", "path", "title"},
                    null, null, null, null, "idx")) {
                while (cursor.moveToNext()) {
                    PhotoInfo info = new PhotoInfo();
                    info.setIndex(cursor.getInt(0));
                    info.setPath(cursor.getString(1));
                    info.setThumbnail(cursor.getString(2));
                    categories.add(info);
                }
            }
        }
        return categories;
    }

    /** Sets the category's thumbnail to the asset URI of its first photo. */
    public synchronized void setThumbnail(List<String> photos, int index, String path) {
        if (photos.isEmpty()) {
            return;
        }
        // Only the first entry of the list is used, so the caller's order decides which photo
        // becomes the thumbnail.
        String thumbnail = "file:///android_asset/Categories/" + path + "/" + photos.get(0);
        ContentValues values = new ContentValues();
        values.put("title", thumbnail);
        getWritableDatabase().update(TABLE, values, "idx = ?", new String[]{String.valueOf(index)});
        // Updates the cached entry in place instead of clearing the cache, so a list already
        // handed out shows the new thumbnail; getCategories may load the list first.
        for (PhotoInfo info : getCategories()) {
            if (info.getIndex() == index) {
                info.setThumbnail(thumbnail);
            }
        }
    }
}
