/*
 * One static wrapper that opens the stream at uri through the given resolver; the
 * FileNotFoundException for a uri that can't be opened passes straight to the caller.
 */
package com.calbetra.agileplugin.redirect;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Static form of the android.content.ContentResolver call.
 */
public class ContentResolver {
    public static InputStream openInputStream(android.content.ContentResolver resolver, Uri uri) throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }
}
