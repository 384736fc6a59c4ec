/*
 * Robolectric tests of ChildProvider through the application's ContentResolver: an insert on the
 * property URI stores each ContentValues entry under its key and notifies a URI naming that key,
 * and a query names the property as a query parameter and reads it from the cursor's "value"
 * column. Unknown names give a row with a null value, while a query with no name or on another
 * path gives no cursor.
 */
package com.youku.child.tv.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Other processes share the child app's properties through the manifest's provider. */
@RunWith(RobolectricTestRunner.class)
public class ChildProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri property(String name) {
        // The property name goes in as a query parameter with an empty value, so "child_lock"
        // gives the property URI followed by "?child_lock=".
        return ChildProvider.getPropertyUri().buildUpon().appendQueryParameter(name, "").build();
    }

    private static String value(Cursor cursor) {
        // Fails when the cursor has no row, then reads the "value" column of the first row.
        assertTrue(cursor.moveToFirst());
        return cursor.getString(cursor.getColumnIndex("value"));
    }

    @Test
    public void propertyInsertedIsReadBackByItsNameAndObserversOfThatNameAreTold() {
        ContentValues values = new ContentValues();
        values.put("child_lock", "1234");
        resolver.insert(ChildProvider.getPropertyUri(), values);

        assertEquals("1234", value(resolver.query(property("child_lock"), null, null, null, null)));
        boolean told = false;
        // Passes if any notified URI carries "child_lock" among its query parameter names.
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(resolver).getNotifiedUris()) {
            told |= notified.uri.getQueryParameterNames().contains("child_lock");
        }
        assertTrue(told);
    }

    @Test
    public void unknownNameGivesAnEmptyValueAndOtherPathsNothing() {
        assertNull(value(resolver.query(property("never_set"), null, null, null, null)));
        assertNull(resolver.query(ChildProvider.getPropertyUri(), null, null, null, null));
        assertNull(resolver.query(Uri.parse("content://" + ChildProvider.AUTHORITY + "/other?a="), null, null, null, null));
    }
}
