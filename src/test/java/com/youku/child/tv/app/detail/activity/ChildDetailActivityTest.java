/*
 * Robolectric tests that open the child detail page by its deep link and drive its player against
 * stubbed server answers. The detail API supplies the program, play info and fast play supply the
 * streams, and the Xgou guide answers for paid episodes. open resolves the link through the
 * package manager and polls until the program has loaded. Helpers register streams on
 * ShadowMediaPlayer, stub guides and press remote keys the way the window routes them.
 * MtopContentStore, MediaPreloadProxy's ups data, PlayDurationInfo and ChildModeStatus are shared
 * singletons, so each test clears what it added and uses its own program id where loaded details
 * are kept.
 */
package com.youku.child.tv.app.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import BaseCore.ResourceIds;
import BaseCore.StringIds;

import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.pelvara.PelvaRaHelper;
import app.resource.ids2.XgouRequester;
import app.start.TvScreen;
import child.limit.ChildDurationManager;

import com.youku.child.tv.app.AppUnderTest;
import com.youku.child.tv.app.activity.ChildLimitDeskActivity;
import com.youku.child.tv.video.mediacontroller.ProgressComponentView;
import com.youku.child.tv.video.view.VideoInfoView;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.player.proxy.MediaPreloadProxy;

import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopContentStore;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The detail page with its player, opened by its link: it loads the program from the server and queues its first
 * episode, unless a watch limit holds, which sends the child to the limit page instead. A paid episode plays only
 * when the server's purchase guide says it is bought; the guide's buy placement opens the cashier desk. OK pauses and
 * resumes the video; a trial with no part to play loads the program again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildDetailActivityTest {

    /**
     * The detail API name that the stub answers and that the tests look for among recorded
     * requests.
     */
    private static final String DETAIL_API = "mtop.youku.huluwa.dispatcher.ott.show.detail";

    @Before
    public void program() {
        AppUnderTest.ready();
        MtopContentStore.clear();
        // Every test starts from an empty store and a two-episode program 42, with v1 and v2 at
        // sequences 1 and 2 under the escaped key that holds the episode list. Tests that need
        // another program put another answer for the same API.
        MtopContentStore.put(DETAIL_API, null,
                "{\"show\":{\"programId\":\"42\",\"showId\":\"s42\",\"showName\":\"Bears\",\"showType\":3},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"title\":\"One\",\"seconds\":600},"
                + "{\"extVideoStrId\":\"v2\",\"sequence\":\"2\",\"title\":\"Two\",\"seconds\":600}]}}");
    }

    @After
    public void liftLimits() {
        PlayDurationInfo.getInstance().setBlockTime(0, 0);
        PlayDurationInfo.getInstance().setBlockWeekend(0, 0);
        // Opening a detail page turns child mode on, as the first test checks, so it is switched
        // off again here.
        ChildModeStatus.getInstance().setChildMode(false);
        MtopContentStore.clear();
        AppUnderTest.finishInflating();
    }

    private static ChildDetailActivity open(String link) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving the VIEW intent through the package manager makes the link's scheme and host
        // reach an activity as the manifest declares it. The resolved component is then set so the
        // activity is built from that exact intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        ChildDetailActivity detail = Robolectric.buildActivity(ChildDetailActivity.class, intent).setup().get();
        // the server's answer comes back on a worker thread
        for (int i = 0; i < 20 && detail.videoView.getProgram() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    @Test
    public void linkLoadsTheProgramAndQueuesItsFirstEpisode() throws Exception {
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=42");

        MtopRequest asked = null;
        // Keeps the last detail request, whose data must name the linked id.
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (DETAIL_API.equals(request.getApiName())) {
                asked = request;
            }
        }
        assertTrue(asked.getData().contains("\"programId\":\"42\""));
        assertEquals("42", detail.videoView.getProgram().programId);
        assertEquals("Bears", detail.videoView.getProgram().showName);
        assertEquals("v1", detail.videoView.getPlayStatus().videoId);
        assertEquals("1", detail.videoView.getPlayStatus().sequence);
        assertTrue(ChildModeStatus.getInstance().isChildMode());
    }

    @Test
    public void linkPlaysTheFirstEpisodeFromTheServersPlayInfo() throws Exception {
        // A stream for program 46 that prepares at once, and a one-episode program with the same
        // id.
        serveStream("46", 0);
        MtopContentStore.put(DETAIL_API, null, "{\"show\":{\"programId\":\"46\",\"showId\":\"s46\"},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600}]}}");
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=46");
        // Up to 10 rounds, each sleeping 50 ms and running 100 ms of looper time, give the player
        // time to start.
        for (int i = 0; i < 10 && !detail.videoView.isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertTrue(detail.videoView.isPlaying());
        assertEquals("v1", detail.videoView.getPlayStatus().videoId);
        MtopRequest asked = null;
        for (MtopRequest request : MtopContentStore.getRequests()) {
            // The last play info request must be for v1. The ups data is cleared afterwards so it
            // cannot serve a later test.
            asked = MediaPreloadProxy.PLAY_INFO_API.equals(request.getApiName()) ? request : asked;
        }
        assertEquals("v1", new JSONObject(asked.getData()).getString("vid"));
        MediaPreloadProxy.getInstance().clearUpsData();
    }

    /** The server's play info for program id's episode v1, whose stream the host's media player prepares in prepareMs. */
    private static void serveStream(String id, int prepareMs) {
        // The URL carries the id so each test registers its own stream. ShadowMediaPlayer reports
        // the stream as 60000 ms long and takes prepareMs to prepare it.
        String url = "http://localhost/" + id + ".m3u8";
        // Clearing first drops any play data a previous test left cached.
        MediaPreloadProxy.getInstance().clearUpsData();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, prepareMs));
        // Play info for version 1.0 holds one entry for the id. Its m3u8 member is itself a JSON
        // string, escaped twice here, that names v1 and the URL.
        MtopContentStore.put(MediaPreloadProxy.PLAY_INFO_API, "1.0", "{\"infos\":[{\"id\":\"" + id + "\",\"type\":\"1\","
                + "\"m3u8\":\"{\\\"vid\\\":\\\"v1\\\",\\\"m3u8Url\\\":\\\"" + url + "\\\"}\"}]}");
    }

    /** Shown, with a size, inside the 1280x720 screen and clear of the other view, which shows too. */
    private static void assertReadable(TextView text, View other) {
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // These are the screen rects of both views. The text's rect must be non-empty and lie
        // wholly inside 1280x720. The other view's rect must be non-empty and must not intersect
        // the text's. Each failure message is the rect being checked.
        Rect shown = new Rect(at[0], at[1], at[0] + text.getWidth(), at[1] + text.getHeight());
        other.getLocationOnScreen(at);
        Rect beside = new Rect(at[0], at[1], at[0] + other.getWidth(), at[1] + other.getHeight());
        assertTrue(shown.toString(), text.isShown() && !shown.isEmpty() && new Rect(0, 0, 1280, 720).contains(shown));
        assertTrue(beside.toString(), other.isShown() && !beside.isEmpty() && !Rect.intersects(shown, beside));
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void onTheTvScreenTheProgramsNameAndEpisodeReadWhileItLoadsAndInThePlayersBars() throws Exception {
        TvScreen.useRemote();
        // Preparing takes 1000 ms, so the loading screen is still up when open returns and its
        // name can be checked.
        serveStream("48", 1000);
        MtopContentStore.put(DETAIL_API, null, "{\"show\":{\"programId\":\"48\",\"showId\":\"s48\",\"showName\":\"Little Bears\"},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600},"
                + "{\"extVideoStrId\":\"v2\",\"sequence\":\"2\",\"seconds\":600}]}}");
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=48");
        VideoInfoView info = detail.videoView.mVideoInfoView;
        assertTrue(info.mTextViewLoadingName.getText().toString().contains("Little Bears"));
        assertReadable(info.mTextViewLoadingName, info.mProgressBarLayout);

        // the stream takes a second to prepare
        for (int i = 0; i < 20 && !detail.videoView.isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(detail.videoView.isPlaying());
        // the loading screen has gone with its text
        assertFalse(info.mTextViewLoadingName.isShown());
        // OK brings up the bars with the title
        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(detail.mediaController.isShowing());
        ProgressComponentView bars = detail.mediaController.mProgressComponentView;
        // The title must begin with the show name followed by a space.
        assertTrue(bars.mVideoTitle.getText().toString().startsWith("Little Bears "));
        assertReadable(bars.mVideoTitle, bars.mSeekbar);
        MediaPreloadProxy.getInstance().clearUpsData();
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void anEpisodeThatTheServerGivesNoStreamShowsThePlayersErrorInsteadOfLoading() throws Exception {
        TvScreen.useRemote();
        // No stream is registered and the ups data is cleared, so episode v1 of program 49 gets no
        // play info.
        MediaPreloadProxy.getInstance().clearUpsData();
        MtopContentStore.put(DETAIL_API, null, "{\"show\":{\"programId\":\"49\",\"showId\":\"s49\"},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600}]}}");
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=49");
        // Polls for the error for up to two seconds of looper time.
        for (int i = 0; i < 20 && !detail.videoView.isShowingError(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        VideoInfoView info = detail.videoView.mVideoInfoView;
        assertFalse(info.mTextViewLoadingName.isShown());
        // the full-screen error layout, with its button
        assertReadable(info.mFullScreenTextvieErrorMsg, info.mFullScreenFocusButtonError);
        // The message is the unknown-error string with the error code appended in brackets.
        assertEquals(detail.getString(StringIds.child_media_error_unkonwn) + " (error 1005)",
                info.mFullScreenTextvieErrorMsg.getText().toString());
    }

    @Test
    public void forbiddenTimeKeepsThePlayerStillAndOpensTheLimitPage() throws Exception {
        // forbidden all day, on weekdays and at the weekend
        PlayDurationInfo.getInstance().setBlockTime(0, 24 * 3600 - 1);
        PlayDurationInfo.getInstance().setBlockWeekend(0, 24 * 3600 - 1);

        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=42");

        assertFalse(detail.videoView.isPlaying());
        // updatePlayStatus refuses the queued episode by returning false, and the next started
        // activity is the limit desk.
        assertFalse(detail.updatePlayStatus(detail.videoView.getPlayStatus()));
        Intent limitPage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildLimitDeskActivity.class.getName(), limitPage.getComponent().getClassName());
        assertFalse(ChildDurationManager.getInstance().suspended);
    }

    /** A server guide whose buy placement (the player's right button) says paid and whether it is bought. */
    private static void guide(boolean purchased) {
        // One scene whose playerRight component holds a single Buy module. purchased sets
        // isPurchased, and isPay is always true.
        MtopContentStore.put(XgouRequester.API_XGOU_REQUEST, null, "{\"scenes\":[{\"components\":[{\"code\":\"playerRight\","
                + "\"modules\":[{\"title\":\"Buy\",\"attributes\":{\"isPay\":true,\"isPurchased\":" + purchased + ",\"mode\":2}}]}]}]}");
    }

    /** A paid program of one paid episode, v1; each test takes its own id, as loaded details are kept. */
    private static ChildDetailActivity openPaid(String id) throws Exception {
        // Both the show and its one episode are marked paid with 1.
        MtopContentStore.put(DETAIL_API, null, "{\"show\":{\"programId\":\"" + id + "\",\"showId\":\"s" + id + "\",\"paid\":1},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600,\"paid\":1}]}}");
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=" + id);
        // Ten more rounds of 50 ms after open, idling each time, let the requests that follow the
        // load go out and be answered.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    private static Intent lastStarted() {
        // Drains every intent started so far and returns the last one, or null if there is none. A
        // call made only to drain means the next call sees only new starts.
        Intent intent, last = null;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = intent;
        }
        return last;
    }

    @Test
    public void aPaidEpisodeAsksItsGuideAndItsBuyPlacementOpensTheCashierDesk() throws Exception {
        guide(false);
        ChildDetailActivity detail = openPaid("43");

        String asked = null;
        // The guide request's data holds a req member that is itself a JSON string, so it is
        // parsed twice to reach the episode id.
        for (MtopRequest request : MtopContentStore.getRequests()) {
            if (XgouRequester.API_XGOU_REQUEST.equals(request.getApiName())) {
                asked = new JSONObject(new JSONObject(request.getData()).getString("req")).getString("vid");
            }
        }
        assertEquals("v1", asked);
        assertFalse(detail.videoView.getProgram().isBought());
        assertFalse(detail.videoView.isPlaying());
        // Drains the starts so far, so the cashier intent below is the last one.
        lastStarted();

        // the banner's buy button
        detail.mediaController.navToCharge(false, "vipbanner.1", "child_detail.banner");
        // The cashier link's vid and programId query parameters carry the episode and the program.
        Uri cashier = lastStarted().getData();
        assertEquals("vip_cashier_desk_vip_buy", cashier.getHost());
        assertEquals("v1", cashier.getQueryParameter("vid"));
        assertEquals("43", cashier.getQueryParameter("programId"));
    }

    @Test
    public void withoutAServerGuideThePaidEpisodeStaysUnboughtAndStill() throws Exception {
        ChildDetailActivity detail = openPaid("44");

        // No guide answer is stored, so no charge buttons appear, the charge tip toast shows and
        // nothing is started.
        assertFalse(detail.hasChargeButtons());
        assertFalse(detail.videoView.getProgram().isBought());
        assertFalse(detail.videoView.isPlaying());
        assertEquals(detail.getString(StringIds.detail_charge_jump_tip), ShadowToast.getTextOfLatestToast());
        assertNull(lastStarted());
    }

    @Test
    public void aBoughtEpisodeWithTheServersTrialRightsStopsAtTheTrialEnd() throws Exception {
        guide(true);
        // the program's fast play as the page's preload takes it
        fastPlay("45", ",\"isVip\":true,\"isPreview\":true,\"previewTime\":5");
        ChildDetailActivity detail = openPaid("45");

        assertTrue(detail.videoView.isPlaying());
        assertEquals(detail.getString(StringIds.detail_orderstatus_srever_trial), ShadowToast.getTextOfLatestToast());
        int furthest = 0;
        // Sixteen rounds of 500 ms run eight seconds of looper time. The furthest position seen
        // must fall between 4500 and 5000 ms, so play stopped at the trial end instead of running
        // on toward 8000.
        for (int i = 0; i < 16; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            furthest = Math.max(furthest, detail.videoView.getCurrentPosition());
        }
        assertTrue(String.valueOf(furthest), furthest >= 4500 && furthest <= 5000);
        MediaPreloadProxy.getInstance().clearUpsData();
    }

    @Test
    public void afterPayingOnTheCashierTheEpisodeWaitsUnderItAndBackOnThePageAsksItsGuideAndPlaysPastTheTrial() throws Exception {
        guide(false);
        fastPlay("50", ",\"isVip\":true,\"isPreview\":true,\"previewTime\":5");
        ChildDetailActivity detail = openPaid("50");
        detail.mediaController.navToCharge(false, "vipbanner.1", "child_detail.banner");
        assertEquals("vip_cashier_desk_vip_buy", lastStarted().getData().getHost());
        // Pausing and stopping through Instrumentation puts the page under the cashier, as a real
        // start of the cashier would.
        Instrumentation page = InstrumentationRegistry.getInstrumentation();
        page.callActivityOnPause(detail);
        page.callActivityOnStop(detail);

        // paid on the cashier: the guide says bought, the server's play info gives the whole episode, and it tells so
        guide(true);
        serveStream("50", 0);
        // Counts the requests so far, so only those made after the broadcast are searched below.
        int asked = MtopContentStore.getRequests().size();
        // The buy-status broadcast with isUpdate true makes the page ask the guide again. While
        // the page is stopped, it only marks pendingReload.
        LocalBroadcastManager.getInstance(detail).sendBroadcast(new Intent("com.yunos.update.buystats").putExtra("isUpdate", true));
        // the guide's answer comes back on a worker thread; the reload waits for the page
        for (int i = 0; i < 100 && !detail.pendingReload; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(detail.pendingReload);
        assertFalse(detail.videoView.isPlaying());
        boolean guideAsked = false;
        for (MtopRequest request : MtopContentStore.getRequests().subList(asked, MtopContentStore.getRequests().size())) {
            guideAsked |= XgouRequester.API_XGOU_REQUEST.equals(request.getApiName());
        }
        assertTrue(guideAsked);

        // Bringing the page back runs the pending reload. Once the video plays, eight more seconds
        // of looper time must carry it past 5000 ms, the trial end, which happens only if the
        // whole stream was given.
        page.callActivityOnRestart(detail);
        page.callActivityOnStart(detail);
        page.callActivityOnResume(detail);
        for (int i = 0; i < 100 && !detail.videoView.isPlaying(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertTrue(detail.videoView.isPlaying());
        assertTrue(String.valueOf(detail.videoView.getCurrentPosition()), detail.videoView.getCurrentPosition() > 5000);
        MediaPreloadProxy.getInstance().clearUpsData();
    }

    /**
     * The fast play of a program's episode v1, with these rights (JSON members after a comma, or none), as the page's
     * preload takes it; its stream plays on the host's media player.
     */
    private static void fastPlay(String id, String rights) {
        String url = "http://localhost/" + id + ".m3u8";
        MediaPreloadProxy.getInstance().clearUpsData();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // tryPelvaRa must accept the id and an EM3u8 built from JSON holding vid v1 and the URL,
        // with the rights members added before the closing brace. An empty rights string leaves
        // just those two members.
        assertTrue(PelvaRaHelper.tryPelvaRa(id, new EM3u8("{\"vid\":\"v1\",\"m3u8Url\":\"" + url + "\"" + rights + "}")));
    }

    /** A free program of one episode, v1, which plays its fast play as the page's preload takes it. */
    private static ChildDetailActivity openPlaying(String id) throws Exception {
        // A free program: its fast play has no rights and the detail marks nothing paid.
        fastPlay(id, "");
        MtopContentStore.put(DETAIL_API, null, "{\"show\":{\"programId\":\"" + id + "\",\"showId\":\"s" + id + "\"},"
                + "\"video\":{\"\u6b63\u7247\":[{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600}]}}");
        return open("tv_child_yingshi://yingshi_detail?id=" + id);
    }

    /** A key goes to the window on top: the player's bars while they show, else the page. */
    private static void press(ChildDetailActivity detail, int keyCode) {
        // DOWN and UP each go to whichever window is on top when that event is sent. So when the
        // OK's DOWN brings the bars up, its UP goes to the bars. The looper then runs what the
        // keys posted.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, keyCode);
            if (detail.mediaController.isShowing()) {
                detail.mediaController.dispatchKeyEvent(event);
            } else {
                detail.dispatchKeyEvent(event);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    public void okPausesTheVideoWithItsBarsAndOkAgainResumesIt() throws Exception {
        ChildDetailActivity detail = openPlaying("46");
        assertTrue(detail.videoView.isPlaying());

        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(detail.videoView.isPause());
        assertTrue(detail.mediaController.isShowing());
        // the bars are their own window over the page, not a view of the player
        assertFalse(detail.mediaController.getParent() instanceof View);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        press(detail, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(detail.videoView.isPlaying());
        MediaPreloadProxy.getInstance().clearUpsData();
    }

    @Test
    public void aTrialWithNoLengthLoadsTheProgramAgainWhoseLapsedPurchaseOpensTheCashierDesk() throws Exception {
        guide(true);
        // the server's trial rights have no trial part to play
        fastPlay("47", ",\"isVip\":true,\"isPreview\":true,\"previewTime\":0");
        ChildDetailActivity detail = openPaid("47");
        // With no trial part, the episode does not play and the page loads the program again.
        assertFalse(detail.videoView.isPlaying());
        lastStarted();

        // the reload asks the guide again, which now says the episode is not bought
        guide(false);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("47", detail.videoView.getProgram().programId);
        assertFalse(detail.videoView.getProgram().isBought());
        assertFalse(detail.videoView.isPlaying());
        // The reload finds the episode unbought, shows the VIP charge tip and opens the cashier.
        assertEquals(detail.getString(StringIds.detail_charge_jump_tip_vip), ShadowToast.getTextOfLatestToast());
        assertEquals("vip_cashier_desk_vip_buy", lastStarted().getData().getHost());
        MediaPreloadProxy.getInstance().clearUpsData();
    }

    /** Presses a remote key as the window does: the views take it first, else the focus moves its way; then time runs on. */
    private static void press(View root, int keyCode, int direction) {
        // If no view consumes the DOWN, focus moves by focusSearch from the focused view in the
        // given direction; a null result leaves focus where it is. The UP is always sent, then 500
        // ms of looper time lets focus animations settle.
        if (!root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode))) {
            View next = root.findFocus().focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private static boolean inside(View group, View view) {
        // Walks up from the view itself through its parents until the parent is no longer a View.
        // It returns true if group is met on the way, so a view counts as inside itself.
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    /** The group's list, while it shows, lies inside the group: none of its cards lie under the next group. */
    private static void assertHoldsItsCards(View group) {
        // A hidden list passes. A shown one must end, by its bottom edge in its parent's
        // coordinates, within the group's height.
        View list = group.findViewById(ResourceIds.child_mc_menu_option_list);
        assertTrue(!list.isShown() || list.getBottom() <= group.getHeight());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePlayersMenuShowsItsGroupsAndTheRemoteMovesBetweenThemBackToCollect() throws Exception {
        TvScreen.useRemote();
        // The free fast play for 42 pairs with the two-episode program 42 stored by setup.
        fastPlay("42", "");
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=42");
        // the second episode plays: the playlist's selected card is not right under Collect
        detail.videoView.getPlayStatus().sequence = "2";
        detail.videoView.getPlayStatus().videoId = "v2";
        // tryShowMenu must report that the menu opened. The ups data is cleared at once, since the
        // checks below need no stream.
        assertTrue(detail.mediaController.tryShowMenu());
        ShadowLooper.idleMainLooper();
        MediaPreloadProxy.getInstance().clearUpsData();

        View menu = detail.mediaController.mMenuExtendView;
        ViewGroup recommend = (ViewGroup) menu.findViewById(ResourceIds.child_mc_menu_recommend);
        View playlist = menu.findViewById(ResourceIds.child_mc_menu_playlist);
        View ratio = menu.findViewById(ResourceIds.child_mc_menu_aspect_ratio);
        assertTrue(recommend.getWidth() > 0 && recommend.getHeight() > 0);
        // The menu opens with focus on Collect, inside the recommend group.
        View collect = menu.findFocus();
        assertTrue(inside(recommend, collect));
        TextView collectText = (TextView) collect.findViewById(ResourceIds.child_mc_menu_item_text);
        assertEquals(detail.getString(StringIds.child_mc_menu_text_collect), collectText.getText().toString());
        // the focused item's words are white on its blue
        assertEquals(0xFFFFFFFF, collectText.getCurrentTextColor());

        press(menu, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertTrue(inside(playlist, menu.findFocus()));
        // the focused card, the playing episode, reads its title
        TextView episode = (TextView) menu.findFocus().findViewById(ResourceIds.child_mc_menu_playlist_item_title);
        // A card's title is the sequence, a dot and a space, then the episode title: 2. Two.
        assertEquals("2. Two", episode.getText().toString());
        assertTrue(episode.isShown());
        press(menu, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        assertTrue(inside(ratio, menu.findFocus()));
        // With the ratio group focused, every group's list must end within its group.
        for (View group : new View[] {recommend, playlist, ratio}) {
            assertHoldsItsCards(group);
        }
        press(menu, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertTrue(inside(playlist, menu.findFocus()));
        press(menu, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        // Two UPs lead back to the very same Collect view.
        assertTrue(collect.isFocused());
        assertTrue(collect.getHeight() > 0 && collectText.isShown());
        // the opened group, its title grown, holds Collect's whole button and ends above the next group
        Rect button = new Rect(0, 0, collect.getWidth(), collect.getHeight());
        // Collect's bounds, moved into recommend's coordinates, must end within its height, and
        // recommend must end above the playlist's top.
        recommend.offsetDescendantRectToMyCoords(collect, button);
        assertTrue(button.bottom <= recommend.getHeight() && recommend.getBottom() <= playlist.getTop());
    }

    @Test
    @Config(qualifiers = TvScreen.QUALIFIERS)
    public void okOnAPlaylistCardPlaysItsEpisodeAndHidesTheMenu() throws Exception {
        TvScreen.useRemote();
        // a series of three, on a program of its own that no other test has played
        fastPlay("41", "");
        MtopContentStore.put(DETAIL_API, null, "{\"show\":{\"programId\":\"41\",\"showId\":\"s41\",\"showType\":3},\"video\":{\"\u6b63\u7247\":["
                + "{\"extVideoStrId\":\"v1\",\"sequence\":\"1\",\"seconds\":600},{\"extVideoStrId\":\"v2\",\"sequence\":\"2\",\"seconds\":600},"
                + "{\"extVideoStrId\":\"v3\",\"sequence\":\"3\",\"seconds\":600}]}}");
        ChildDetailActivity detail = open("tv_child_yingshi://yingshi_detail?id=41");
        // Episode 2 is marked playing, so DOWN from Collect lands on its card and RIGHT lands on
        // card 3.
        detail.videoView.getPlayStatus().sequence = "2";
        detail.videoView.getPlayStatus().videoId = "v2";
        assertTrue(detail.mediaController.tryShowMenu());
        ShadowLooper.idleMainLooper();
        View menu = detail.mediaController.mMenuExtendView;

        // from Collect down to the playing episode's card, right to card 3, and OK
        press(menu, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        press(menu, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        // OK on card 3 plays it and hides the menu. The direction is used only if no view takes
        // the key.
        press(menu, KeyEvent.KEYCODE_DPAD_CENTER, View.FOCUS_RIGHT);
        assertEquals("3", detail.videoView.getPlayStatus().sequence);
        assertFalse(menu.isShown());
        // the player asks the server for episode 3's play info
        MtopRequest asked = null;
        // The last play info request must ask for v3.
        for (MtopRequest request : MtopContentStore.getRequests()) {
            asked = MediaPreloadProxy.PLAY_INFO_API.equals(request.getApiName()) ? request : asked;
        }
        assertEquals("v3", new JSONObject(asked.getData()).getString("vid"));
        MediaPreloadProxy.getInstance().clearUpsData();
    }
}
