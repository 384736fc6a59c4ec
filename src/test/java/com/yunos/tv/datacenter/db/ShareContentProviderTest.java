/*
 * Queries the app's content provider through the resolver with no setup beyond the app's own
 * start, and checks the listing of shared tables. The test pins only the row count and the first
 * row; the second row's values are not checked. The cursor is closed at the end so it does not
 * stay open after the test.
 */
package com.yunos.tv.datacenter.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the app's start, other apps learn from its provider which tables of play records it shares. */
@RunWith(RobolectricTestRunner.class)
public class ShareContentProviderTest {

    @Test
    public void theSharedTablesAnswerFromTheAppsStart() {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.yunos.tv.edu/common_tables"), null, null, null, null);
        assertNotNull(cursor);
        assertEquals(2, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals("ChildLastPlayLogTable", cursor.getString(cursor.getColumnIndex("name")));
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("data_type")));
        cursor.close();
    }
}
