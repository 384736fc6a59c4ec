/*
 * Drives the picture-book player end to end under Robolectric. serveBook zips each page as its own
 * encrypted zip, joins them into one book, serves it from a local HTTP server that answers
 * byte-range requests, and puts the book's detail into MtopContentStore under BOOK_API. open then
 * follows the picbook_player link through the router and builds the activity the router started.
 * The tests turn pages and check the end and quit dialogs, and they check that the error view
 * appears when a page can't be decrypted or when an old cached book has no page file. The server
 * field is set by serveBook, and stop shuts it down after each test.
 */
package com.youku.child.tv.daltenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import BaseCore.StringIds;

import app.account.AppInfo2;
import app.blacklist.QuitRetainDialog;
import app.core.config.PreferenceStore;
import app.router.Route;
import app.start.TvScreen;
import app.player.PicBookCache;
import app.rensaro.control.PlayerModel;
import app.util3.KeyUtils2;

import c.o.l.c.callback.PlayerController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import mtopsdk.mtop.intf.MtopContentStore;

import org.json.JSONObject;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The picture-book player, opened by its link through the router: the book comes from its server
 * detail, and each page is fetched as its byte range of the book's zip (from a local server here)
 * and unzipped with the book's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = TvScreen.QUALIFIERS)
public class RensaRoActivityTest {

    /**
     * The API name under which the stub store answers the book detail; serveBook puts each test's
     * book there.
     */
    private static final String BOOK_API = "mtop.youku.huluwa.dispatcher.ott.daltenix.getBookDetail";

    private HttpServer server;

    @After
    public void stop() {
        // server is created only by serveBook; stop(0) shuts it down without waiting for open
        // exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    /** One page as the book's zip holds it: an encrypted zip of its pageInfo.json. */
    private static byte[] page(int pageNo, String secretKey, byte[] pageInfo) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipParameters params = new ZipParameters();
        // ZIP_STANDARD encryption, with the password that KeyUtils2.generateKey derives from
        // secretKey, so the entry opens only under a key string that gives the same password.
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // Each entry is named by its page number, so page 2 becomes /pages/page_2/pageInfo.json.
        params.setFileNameInZip("/pages/page_" + pageNo + "/pageInfo.json");
        // The try-with-resources closes the zip, which finishes the archive before its bytes are
        // taken.
        try (ZipOutputStream zip = new ZipOutputStream(bytes,
                KeyUtils2.generateKey(RuntimeEnvironment.getApplication(), secretKey).toCharArray())) {
            zip.putNextEntry(params);
            zip.write(pageInfo);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Serves the book's zip, its pages locked with one key, with byte ranges; answers the book's
     * server detail that points at it with the server's key.
     */
    private void serveBook(long bookId, String zipKey, String serverKey, int pages) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The range list opens with an all-zero entry ahead of the pages, so page i is described
        // by element i + 1.
        StringBuilder entries = new StringBuilder("[{\"start\":0,\"end\":0,\"originSize\":0,\"entryNum\":0}");
        for (int i = 0; i < pages; i++) {
            byte[] info = ("{\"size\":{\"x\":1280,\"y\":720},\"tips\":\"page " + i + "\"}").getBytes(StandardCharsets.UTF_8);
            byte[] bytes = page(i, zipKey, info);
            // Ranges are inclusive and back to back: a first page of 200 bytes gets start 0 and
            // end 199, and since zip.size() grows with each write the next page starts at 200.
            entries.append(",{\"start\":").append(zip.size()).append(",\"end\":").append(zip.size() + bytes.length - 1)
                    .append(",\"originSize\":").append(info.length).append(",\"entryNum\":1}");
            zip.write(bytes);
        }
        final byte[] book = zip.toByteArray();
        // Port 0 lets the system pick a free port, which getAddress reads back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/book.zip", exchange -> {
            // The handler reads a single closed range such as bytes=0-199 into a start and an
            // inclusive end; it adds 1 to the end because copyOfRange's upper bound is exclusive,
            // then answers 206 Partial Content with exactly that slice.
            String[] range = exchange.getRequestHeaders().getFirst("Range").replace("bytes=", "").split("-");
            byte[] part = Arrays.copyOfRange(book, Integer.parseInt(range[0]), Integer.parseInt(range[1]) + 1);
            exchange.sendResponseHeaders(206, part.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(part);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/book.zip";
        // The detail carries the zip's URL, its total size and serverKey, which a test can set
        // apart from zipKey so that no page opens; the range list goes in as a quoted JSON string
        // rather than as an array.
        MtopContentStore.put(BOOK_API, null, "{\"bookId\":" + bookId + ",\"bookName\":\"Bears\",\"totalPages\":" + pages
                + ",\"zipUrl\":\"" + url + "\",\"zipFileSize\":" + book.length + ",\"secretKey\":\"" + serverKey
                + "\",\"zipPageSizeInfo\":" + JSONObject.quote(entries.append("]").toString()) + "}");
    }

    private static RensaRoActivity open(String query) throws InterruptedException {
        TvScreen.useRemote();
        // A plain activity is the router's starting point; the link's target is taken from the
        // application's queue of started activities and then built with that same intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Route.fromUri(Uri.parse(AppInfo2.getAppScheme2() + "://picbook_player?" + query)).start(from);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RensaRoActivity.class.getName(), intent.getComponent().getClassName());
        RensaRoActivity activity = Robolectric.buildActivity(RensaRoActivity.class, intent).setup().get();
        waitFor();
        return activity;
    }

    private static void waitFor() throws InterruptedException {
        // Sleeps 60 times for 50 ms, about 3 s in all, and idles the main looper each time so that
        // results posted from other threads get run.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * A full key press, down then up, then the main looper runs whatever the key posted.
     */
    private static void press(RensaRoActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void serverBookOpensAtItsFirstPageAndTurnsPages() throws Exception {
        MtopContentStore.clear();
        // Registers the cache root's file system with 1 << 20 blocks in total and 1 << 19 of them
        // free and available, so that space checks on the cache find room.
        ShadowStatFs.registerStats(PicBookCache.getCacheRoot(), 1 << 20, 1 << 19, 1 << 19);
        // The zip and the detail use the same key string, so every one of the 3 pages unlocks.
        serveBook(7, "2.0", "2.0", 3);
        RensaRoActivity activity = open("dalteNixId=7&beginPage=0");
        // currentPage and the loaded pages are read directly from the player's layer manager.
        PlayerModel model = activity.playerContext.getPlayer().getLayerManager();
        assertEquals(0, model.currentPage);
        assertEquals("page 0", model.getPage(0).tips);
        assertEquals(View.GONE, activity.infoView.getVisibility());
        // on a TV the book's title and its page number read apart at the top of the screen
        View title = activity.findViewById(BaseCore.ResourceIds.picbook_title);
        View pageNo = activity.findViewById(BaseCore.ResourceIds.rensaro_pageno_view);
        int[] at = new int[2], pageAt = new int[2];
        title.getLocationInWindow(at);
        pageNo.getLocationInWindow(pageAt);
        // The title must end at or before the page number's left edge, and the page number must
        // fit inside the 1280 x 720 screen.
        assertTrue(title.isShown() && pageNo.isShown() && at[0] >= 0 && at[0] + title.getWidth() <= pageAt[0]
                && pageAt[0] + pageNo.getWidth() <= 1280 && pageAt[1] + pageNo.getHeight() <= 720);
        // The rest of the test must not depend on whether the guide came up, so back is pressed
        // only while it shows.
        if (activity.guideShowing) {
            // the first book opened shows the guide over the page until back is pressed
            press(activity, KeyEvent.KEYCODE_BACK);
            assertFalse(activity.guideShowing);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each turn is followed by a wait, since the next page has to be fetched by its range and
        // unzipped.
        waitFor();
        assertEquals(1, model.currentPage);
        assertEquals("page 1", model.getPage(1).tips);
        // the third page loads once the second is in, and the book turns back through them
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor();
        assertEquals(2, model.currentPage);
        assertEquals("page 2", model.getPage(2).tips);
        // past the last page the book's end asks, its read-again on the left; back closes it and the book turns back
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The dialog is taken from the shadow's latest dialog; its positive button holds the
        // focus, and a search leftward from it lands on the negative button.
        QuitRetainDialog end = (QuitRetainDialog) ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing() && end.positiveButton.isFocused());
        assertTrue(end.positiveButton.focusSearch(View.FOCUS_LEFT) == end.negativeButton);
        // Back is dispatched to the dialog itself, which holds the keys while it shows, rather
        // than to the activity.
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(end.isShowing());
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor();
        assertEquals(1, model.currentPage);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor();
        assertEquals(0, model.currentPage);

        // leaving in the middle of the book asks first, with the reading paused
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuitRetainDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The player is paused and the activity isn't finishing while the dialog waits for an
        // answer.
        assertEquals(PlayerController.STATE_PAUSED, activity.playerContext.getPlayer().getState());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPageThatCannotBeUnzippedWithTheBooksKeyShowsTheError() throws Exception {
        MtopContentStore.clear();
        ShadowStatFs.registerStats(PicBookCache.getCacheRoot(), 1 << 20, 1 << 19, 1 << 19);
        // The pages are locked with "2.0" but the detail hands out "1.0", a different key string,
        // so no page opens.
        serveBook(8, "2.0", "1.0", 2);
        RensaRoActivity activity = open("dalteNixId=8&beginPage=0");
        // No page was ever shown, so currentPage stays at -1.
        assertEquals(-1, activity.playerContext.getPlayer().getLayerManager().currentPage);
        assertEquals(View.VISIBLE, activity.infoView.mErrorLayout.getVisibility());
        assertEquals(activity.getString(StringIds.child_rensaro_page_load_err), activity.infoView.mErrMsgView.getText().toString());
    }

    @Test
    public void aBookKeptByTheOldVersionWithoutItsPageFileShowsTheError() throws Exception {
        MtopContentStore.clear();
        ShadowStatFs.registerStats(PicBookCache.getCacheRoot(), 1 << 20, 1 << 19, 1 << 19);
        serveBook(9, "2.0", "2.0", 2);
        // the old version kept the book's info on disk, but not its first page
        File root = new File(PicBookCache.getBookDirectory(1) + 9);
        assertTrue(root.mkdirs());
        Files.write(new File(root, "bookInfo.json").toPath(),
                "{\"innerInfo\":{\"title\":\"Bears\",\"pageCount\":2}}".getBytes(StandardCharsets.UTF_8));
        // The isOldVersion_ flag, keyed by the book id, marks book 9 as kept by the old version,
        // so the player goes to the disk copy, which has no page file.
        PreferenceStore.getInstance().putBoolean("isOldVersion_9", true);
        RensaRoActivity activity = open("dalteNixId=9&beginPage=0");
        assertEquals(View.VISIBLE, activity.infoView.mErrorLayout.getVisibility());
        assertEquals(activity.getString(StringIds.child_rensaro_page_load_err), activity.infoView.mErrMsgView.getText().toString());
    }
}
