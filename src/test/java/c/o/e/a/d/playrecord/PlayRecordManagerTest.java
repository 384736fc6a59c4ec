/*
 * Each test saves or reads records through the manager singleton, then checks them through the
 * content resolver, which is how other apps read the shared table. The first test saves two
 * records seconds apart and compares the manager's order with the provider's row count. The second
 * drives the real detail page with stored server answers and polls the provider until pausing
 * leaves a row. The third deletes the newest record and checks the account filter. Only the modify
 * time decides the order, so the helper takes it as an argument.
 */
package c.o.e.a.d.playrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.base.entity.program.ProgramHistory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.MtopContentStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Play records: a watched programme is saved in the app's shared database, read back newest first, answered by the
 * app's own provider under the authority that the database names, and removed when the user deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordManagerTest {

    /**
     * Builds a record with the fields the tests read or sort by; modify is a millisecond time that
     * the newest-first read orders on.
     */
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
        // p1 is five seconds older than p2, so a newest-first read must give p2 and then p1.
        assertTrue(records.saveHistory(history("p1", now - 5000)));
        assertTrue(records.saveHistory(history("p2", now)));

        // "0" is the account whose records are read; another id reads none of them, as the last
        // test checks.
        List<ProgramHistory> read = records.getHistory("0");
        assertEquals("p2", read.get(0).programId);
        assertEquals("p1", read.get(1).programId);

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.yunos.tv.edu/yunostv_shared_db/ChildLastPlayLogTable"), null, null, null, null);
        assertNotNull("the app's provider does not answer its shared database", cursor);
        // The provider must serve the same rows the manager reads, so the two counts match.
        assertEquals(read.size(), cursor.getCount());
        cursor.close();
    }

    @Test
    public void theReadmesExampleDetailPausedLeavesASharedRecordWhoseLinkOpensTheDetail() throws Exception {
        AppUnderTest.ready();
        for (File file : new File("build/server").listFiles()) {
            String[] api = file.getName().replace(".json", "").split("@");
            MtopContentStore.put(api[0], api.length > 1 ? api[1] : null, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        // Registers the stream that the detail page plays with a length of 600000 ms and no
        // preparation delay, so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://localhost/little-bears/v1.m3u8")), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ChildDetailActivity detail = Robolectric.buildActivity(ChildDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tv_child_yingshi://yingshi_detail?id=42"))).setup().get();
        // Waits at most 40 rounds for playback to start; each round gives 50 ms of real time to
        // background work and 100 ms of main-looper time to what it posts.
        for (int i = 0; i < 40 && !detail.videoView.isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Pausing is what should leave the record, so the provider is polled next.
        detail.videoView.pause();
        String link = null;
        // The row may appear later, so the provider is asked up to 40 times for the row whose item
        // id is 42, the id in the link.
        for (int i = 0; i < 40 && link == null; i++) {
            Thread.sleep(50);
            Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                    "content://com.yunos.tv.edu/yunostv_shared_db/ChildLastPlayLogTable"), null, "item_id=?", new String[] {"42"}, null);
            // The action column holds the record's link; a missing row leaves link null and the
            // loop tries again.
            link = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("action")) : null;
            cursor.close();
        }
        // The saved link must resolve through the manifest back to the detail page.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(ChildDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Empties the stored answers and recorded requests that the server files filled.
        MtopContentStore.clear();
    }

    @Test
    public void deletedRecordIsGoneAndOtherAccountsReadNothing() {
        PlayRecordManager records = PlayRecordManager.getInstance();
        long now = System.currentTimeMillis();
        records.saveHistory(history("p3", now));
        // p4 is one millisecond newer than p3, so it is read first and is the one deleted.
        records.saveHistory(history("p4", now + 1));

        assertTrue(records.getHistory("0").get(0).delete(false));

        List<ProgramHistory> read = records.getHistory("0");
        assertEquals("p3", read.get(0).programId);
        for (ProgramHistory left : read) {
            assertTrue(!"p4".equals(left.programId));
        }
        // An account with no saved records reads an empty list rather than null.
        assertTrue(records.getHistory("12345").isEmpty());
    }
}
