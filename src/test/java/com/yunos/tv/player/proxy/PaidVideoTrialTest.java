/*
 * Feeds fast-play data for program p1 into PelvaRaHelper, then plays video v1 through
 * VideoViewProxy on Robolectric's shadow media player, and checks how the rights fields shape
 * playback. play registers media info for the stream URL with ShadowMediaPlayer so the proxy's
 * data source resolves to it. It then builds playback info from a PlayStatus with the same program
 * and video ids and starts. Time moves only by idling the main looper, which also advances the
 * shadow player's position.
 */
package com.yunos.tv.player.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import app.history.ProgramHelper;
import app.pelvara.PelvaRaHelper;

import com.youku.child.tv.base.entity.program.PlayStatus;
import com.yunos.tv.drarazo.EM3u8;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A paid video whose stream the server's fast-play data gives: the rights of that answer (VIP
 * video, preview only for this user, trial length) hold when it plays on the player.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidVideoTrialTest {

    /**
     * Stream URL shared by the fast-play JSON and the shadow media entry; the two must match for
     * the player to find the media.
     */
    private static final String URL = "http://localhost/v1.m3u8";

    /** The program's fast play as the detail page's preload takes it, then the playback of its video. */
    private static VideoViewProxy play(String rights) {
        // MediaInfo(60000, 0) gives a 60-second stream with no preparation delay.
        return play(rights, new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static VideoViewProxy play(String rights, ShadowMediaPlayer.MediaInfo media) {
        // Clears preloaded data from an earlier call, so each play uses only its own rights.
        MediaPreloadProxy.getInstance().clearUpsData();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                media);
        // rights is spliced in as extra JSON members, so it must start with a comma or be empty.
        EM3u8 serverData = new EM3u8("{\"vid\":\"v1\",\"m3u8Url\":\"" + URL + "\"" + rights + "}");
        assertTrue(PelvaRaHelper.tryPelvaRa("p1", serverData));

        PlayStatus status = new PlayStatus();
        status.programId = "p1";
        status.videoId = "v1";
        VideoViewProxy view = new VideoViewProxy(Robolectric.buildActivity(Activity.class).setup().get());
        // Uses the same program and video ids as the fast-play data above.
        view.setVideoInfo(ProgramHelper.buildPlaybackInfo(status), "test");
        view.start();
        // Idling runs the posted prepare and start work, so the state can already read as playing.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void aPaidVideoStopsAtItsTrialEndForANonMember() {
        VideoViewProxy view = play(",\"isVip\":true,\"isPreview\":true,\"previewTime\":5");
        assertEquals(VideoViewProxy.STATE_PLAYING, view.getCurrentState());

        // Eight seconds into a five-second trial, playback has ended with the position under 7000
        // ms, far short of the 60-second stream.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(VideoViewProxy.STATE_PLAYBACK_COMPLETED, view.getCurrentState());
        assertTrue(String.valueOf(view.getCurrentPosition()), view.getCurrentPosition() < 7000);

        // Starting again after the trial end does not resume playback.
        view.start();
        assertEquals(VideoViewProxy.STATE_PLAYBACK_COMPLETED, view.getCurrentState());
    }

    @Test
    public void aPreviewStillStopsAtItsTrialEndWhenTheStreamBufferedOnTheWay() {
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // A 1000 ms buffer underrun at 1500 ms pauses the stream on the way. Ten seconds of idling
        // must still end the trial before 7000 ms.
        media.scheduleBufferUnderrunAtOffset(1500, 1000);
        VideoViewProxy view = play(",\"isVip\":true,\"isPreview\":true,\"previewTime\":5", media);

        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(VideoViewProxy.STATE_PLAYBACK_COMPLETED, view.getCurrentState());
        assertTrue(String.valueOf(view.getCurrentPosition()), view.getCurrentPosition() < 7000);
    }

    @Test
    public void aMembersPaidVideoPlaysOnAndAPreviewWithoutTrialPartIsRefused() {
        // With isPreview false, the full video plays on and is still playing eight seconds in,
        // past the five-second previewTime.
        VideoViewProxy member = play(",\"isVip\":true,\"isPreview\":false,\"previewTime\":5");
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(VideoViewProxy.STATE_PLAYING, member.getCurrentState());
        member.release();

        // With isPreview true and no previewTime, playback fails at once with ERROR_NO_TRIAL.
        VideoViewProxy noTrial = play(",\"isVip\":true,\"isPreview\":true");
        assertEquals(VideoViewProxy.STATE_ERROR, noTrial.getCurrentState());
        assertEquals(VideoViewProxy.ERROR_NO_TRIAL, noTrial.getMediaError().getCode());
    }
}
