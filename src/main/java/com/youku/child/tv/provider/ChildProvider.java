/*
 * Exposes a shared string preference store to content-resolver clients under a single path,
 * "property". A query reads one key, named by the first query parameter, and returns it as a
 * one-row key/value cursor. An insert writes each ContentValues entry into the same store and
 * notifies observers on a per-key URI. getType, delete and update do nothing and return null or 0.
 */
package com.youku.child.tv.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import c.o.e.a.cache.PreferenceCache;

import java.util.Set;

public class ChildProvider extends ContentProvider {
    public static final String AUTHORITY = "com.yunos.tv.edu.ChildProvider";
    private static final String PATH_PROPERTY = "property";

    private static final int PROPERTY = 1;
    /**
     * Static and public; the property path is only registered when onCreate runs, so before that
     * every URI fails to match.
     */
    public static UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public static Uri getPropertyUri() {
        return Uri.parse("content://"+AUTHORITY+"/"+PATH_PROPERTY);
    }

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(AUTHORITY, PATH_PROPERTY, PROPERTY);
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // UriMatcher compares only authority and path, so "…/property?volume" still matches
        // PROPERTY.
        int match = uriMatcher.match(uri);
        switch (match) {
            case PROPERTY:
                Set<String> names = uri.getQueryParameterNames();
                if (names != null && !names.isEmpty()) {
                    // Names come in order of first appearance, so for "?a&b" only "a" is read.
                    String name = names.iterator().next();
                    // A missing key still yields a row, with a null value.
                    return buildKeyValueCursor(name, PreferenceCache.getInstance().getString(name, null));
                }
                break;
            default:
                break;
        }
        // Reached for unmatched URIs and for property URIs without any query parameter.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case PROPERTY:
                Set<String> names = values.keySet();
                if (names != null && !names.isEmpty()) {
                    for (String name : names) {
                        PreferenceCache.getInstance().putString(name, values.getAsString(name));
                        // Each key gets its own notification URI, for example "…/property?lang="
                        // after writing "lang".
                        getContext().getContentResolver().
                        notifyChange(uri.buildUpon().appendQueryParameter(name, "").build(), null);
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    public final Cursor buildKeyValueCursor(String key, String value) {
        // Columns are "key" and "value" in that order, so readers can use index 0 and 1.
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        cursor.addRow(new String[] { key, value });
        return cursor;
    }
}
