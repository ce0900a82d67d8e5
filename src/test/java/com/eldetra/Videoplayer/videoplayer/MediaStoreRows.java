package com.eldetra.Videoplayer.videoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media store for tests and runs (Robolectric has none): rows in one SQLite table, each of
 * the kind its uri names (video, audio); the files uri sees every kind.
 */
public class MediaStoreRows extends ContentProvider {
    /** Kept open across tests, so that no test leaves one unclosed. */
    static SQLiteDatabase db;

    /**
     * Robolectric builds the provider, runs onCreate (which clears old rows) and registers it, so
     * resolver calls for the media authority reach this instance.
     */
    public static MediaStoreRows install() {
        return Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
    }

    public void video(String path, long size, long duration) {
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, size, duration, null, null, null);
    }

    public void song(String path, String title, String artist, String album) {
        // Every song gets the same size (1000) and duration (60000); only path and tags differ.
        add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path, 1000, 60000, title, artist, album);
    }

    private void add(Uri uri, String path, long size, long duration, String title, String artist, String album) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        // Keeps the text after the last slash, so "/music/one.mp3" gives "one.mp3". A path with no
        // slash has lastIndexOf -1, so the whole path is kept.
        row.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        row.put("_size", size);
        row.put("duration", duration);
        row.put("title", title);
        row.put("artist", artist);
        row.put("album", album);
        insert(uri, row);
    }

    @Override
    public boolean onCreate() {
        if (db == null || !db.isOpen()) {
            // A null path gives an in-memory database, which lives only as long as the open db.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table media (kind text, _display_name text, title text, duration integer,"
                    + " _size integer, artist text, album text, _data text)");
        }
        // Runs on every install, so rows from an earlier test never show up in a later one.
        db.delete("media", null, null);
        return true;
    }

    private static String kind(Uri uri) {
        // For a video uri the segments are external, video, media, so this reads "video". The
        // files uri has "file" here, which maps to null and means every kind.
        String kind = uri.getPathSegments().get(1);
        return kind.equals("file") ? null : kind;
    }

    private static String where(Uri uri, String selection) {
        // "1" matches every row. The caller's selection is put in parentheses, so an "or" inside
        // it cannot get past the kind filter.
        String kindClause = kind(uri) == null ? "1" : "kind = ?";
        return selection == null ? kindClause : kindClause + " and (" + selection + ")";
    }

    /**
     * Argument order must follow where(): the kind placeholder comes first, then the caller's own
     * arguments.
     */
    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (kind(uri) != null) {
            args.add(kind(uri));
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("media", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A row inserted through the files uri gets a null kind. "kind = ?" never matches a null
        // kind, so such a row is visible only through the files uri.
        values.put("kind", kind(uri));
        // The returned uri ends in the new row id, or -1 when SQLite's insert fails.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("media", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("media", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
