package c.o.e.a.d.playrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.youku.child.tv.base.entity.program.ProgramHistory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Play records: a watched programme is saved in the app's shared database, read back newest first, answered by the
 * app's own provider under the authority that the database names, and removed when the user deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordManagerTest {

    private static ProgramHistory history(String programId, long modify) {
        ProgramHistory history = new ProgramHistory();
        history.programId = programId;
        history.showName = "Show " + programId;
        history.modify = modify;
        history.showVthumbUrl = "https://img.example/" + programId + ".png";
        history.lastTimePosition = 1000L;
        return history;
    }

    @Test
    public void savedRecordsAreReadBackNewestFirstAndThroughTheAppsProvider() {
        PlayRecordManager records = PlayRecordManager.getInstance();
        long now = System.currentTimeMillis();
        assertTrue(records.saveHistory(history("p1", now - 5000)));
        assertTrue(records.saveHistory(history("p2", now)));

        List<ProgramHistory> read = records.getHistory("0");
        assertEquals("p2", read.get(0).programId);
        assertEquals("p1", read.get(1).programId);

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.yunos.tv.edu/yunostv_shared_db/ChildLastPlayLogTable"), null, null, null, null);
        assertNotNull("the app's provider does not answer its shared database", cursor);
        assertEquals(read.size(), cursor.getCount());
        cursor.close();
    }

    @Test
    public void deletedRecordIsGoneAndOtherAccountsReadNothing() {
        PlayRecordManager records = PlayRecordManager.getInstance();
        long now = System.currentTimeMillis();
        records.saveHistory(history("p3", now));
        records.saveHistory(history("p4", now + 1));

        assertTrue(records.getHistory("0").get(0).delete(false));

        List<ProgramHistory> read = records.getHistory("0");
        assertEquals("p3", read.get(0).programId);
        for (ProgramHistory left : read) {
            assertTrue(!"p4".equals(left.programId));
        }
        assertTrue(records.getHistory("12345").isEmpty());
    }
}
