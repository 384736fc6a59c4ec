/*
 * Plays a playback on one android.media.MediaPlayer at a time inside a SurfaceView child, turning
 * the system player's callbacks into the app's listener calls. setVideoInfo gets the video info
 * from MediaPreloadProxy synchronously, picks a url through urlOf and opens it with openUrl;
 * onPrepared then seeks to the pending position and starts if mStartWhenPrepared is still set.
 * Every state change goes through setState, which drops repeats and tells the state listener. A
 * one-second task on the main looper reports the position while playing and ends the playback at
 * the preview or tail time. Each system callback checks that its player is still mMediaPlayer, so
 * late events from a released player are dropped.
 */
package com.yunos.tv.player.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yunos.tv.player.callback.AccsChangeDefinitionCallback;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.entity.DefinitionChangingInfo;
import com.yunos.tv.player.entity.DefinitionChangingState;
import com.yunos.tv.player.entity.Definition;
import com.yunos.tv.player.entity.InfoExtra;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.error.MediaEnvInfo;
import com.yunos.tv.player.listener.FullScreenChangedListener;
import com.yunos.tv.player.listener.IAdActionListener;
import com.yunos.tv.player.listener.IAdStateChangeListener;
import com.yunos.tv.player.listener.IVideoListener;
import com.yunos.tv.player.listener.OnDefinitionChangedListener;
import com.yunos.tv.player.listener.OnPlayerUTListener;
import com.yunos.tv.player.listener.OnVideoInfoListener;
import com.yunos.tv.player.log.SLog;
import com.yunos.tv.player.media.ActivityStateEnum;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;
import com.yunos.tv.player.media.IVideo;
import com.yunos.tv.player.media.MediaPlayer;

import java.util.List;

/**
 * Stand-in for the player SDK's video view. The SDK's decoder is a device that is not here: the
 * view plays on Android's MediaPlayer (as the host gives it) into a SurfaceView. It takes the
 * playback's parameters, gets the video info from the preloader, plays the url of the chosen
 * definition and language, and tells the app of its states, position, buffering, completion and
 * errors. A preview plays up to its trial time only, and one without a trial part is refused (as
 * the SDK's trial stream would). It shows no ads. Full screen moves the view into a container
 * over the activity's content and back.
 * <p>
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 loading.
 */
public class VideoViewProxy extends FrameLayout implements IVideo, IVideo.VideoStateChangeListener {
    private static final String TAG = "VideoViewProxy";

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_LOADING = 6;

    /** The error of a playback whose video has no url to play. */
    public static final int ERROR_NO_URL = 1005;
    /** The error of a preview that has no trial part to play (the service's "no supported trial resource"). */
    public static final int ERROR_NO_TRIAL = 32;
    /** The source kind of a live channel (see setVideoFrom). */
    public static final int FROM_GO_LIVE = 10;

    /**
     * Milliseconds between position reports, and so the step of the trial and tail cut: playback
     * may run up to about a second past either.
     */
    private static final int POSITION_INTERVAL = 1000;

    /**
     * Bound to the main looper, so mPositionTask always runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Made on the first fullScreen and reused after; mBlurBg is its first child, drawn beneath the
     * view.
     */
    public FrameLayout flContainer;
    public FrameLayout.LayoutParams flParams;
    public ImageView mBlurBg;
    /**
     * Screen size in pixels, read again by fullScreen; setDimensionMode uses it before the view is
     * laid out.
     */
    public int mFullWidth;
    public int mFullHeight;
    public PlaybackInfo mPlaybackInfo;

    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private android.media.MediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    /**
     * Whether onPrepared should start playback: set by setVideoInfo and start, cleared by pause
     * and stopPlayer, and carried across replay.
     */
    private boolean mStartWhenPrepared;
    /**
     * Position in ms to seek to once prepared, and what getCurrentPosition reports before then;
     * onPrepared resets it to 0 after seeking.
     */
    private int mSeekWhenPrepared;
    /**
     * -1 until prepared and after stopPlayer; getDuration asks the player again while it is 0 or
     * less.
     */
    private int mDuration = -1;
    private OttVideoInfo mVideoInfo;
    private String mCurrentUrl;
    /**
     * -1 before any url is chosen; urlOf sets it to the definition actually picked, which may
     * differ from the one asked.
     */
    private int mCurrentDefinition = -1;
    private String mCurrentLanguage;
    private IMediaError mMediaError;
    private int mVideoFrom;
    private boolean mIsFirstCp;
    private boolean mSkipHeadTail;
    private boolean mIsFullScreen;
    /**
     * True only while fullScreen or unFullScreen moves the view between parents, as
     * getIgnoreDestroy reports.
     */
    private boolean mIgnoreDestroy;
    private boolean mScreenOnWhilePlaying;
    private int mDimensionMode;
    private float mSpeed = 1f;
    /**
     * Where fullScreen took the view from, so that unFullScreen can put it back at the same index
     * with the same layout params.
     */
    private ViewGroup mOriginParent;
    private int mOriginIndex;
    private ViewGroup.LayoutParams mOriginParams;

    private IVideo.VideoStateChangeListener mOnVideoStateChangeListener;
    private IBaseVideo.OnAdRemainTimeListener mOnAdRemainTimeListener;
    private IBaseVideo.OnFirstFrameListener mOnFirstFrameListener;
    private IBaseVideo.OnAudioInfoListener mOnAudioInfoListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnInfoExtendListener mOnInfoExtendListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCurrentPositionChanged mOnPositionChangedListener;
    private IVideo.OnLoadingOverTimeListener mOnLoadingOverTimeListener;
    private OnVideoInfoListener mOnVideoInfoListener;
    private OnDefinitionChangedListener mOnDefinitionChangedListener;
    private OnPlayerUTListener mOnPlayerUTListener;
    private IAdStateChangeListener mOnAdStateChangeListener;
    private IAdActionListener mAdActionListener;
    private IVideoListener mVideoListener;
    private FullScreenChangedListener mFullScreenChangedListener;
    private AccsChangeDefinitionCallback mAccsChangeDefinitionCallback;

    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            // The task stops posting itself once the state leaves playing; start and the
            // buffering-end callback post it again.
            if (mCurrentState == STATE_PLAYING) {
                if (mOnPositionChangedListener != null) {
                    mOnPositionChangedListener.onPositionChanged(getCurrentPosition(), getDuration());
                }
                // The tail cut applies only when onTrailerChange(true) asked to skip head and tail
                // and the tail time is positive; it is compared to the position in ms as is.
                int tail = mVideoInfo != null ? mVideoInfo.getTailTime() : 0;
                if (isPastTrialEnd()) {
                    // Pausing first stops the system player from running past the cut while
                    // completion is reported.
                    mMediaPlayer.pause();
                    onPlayerCompletion();
                    return;
                }
                if (mSkipHeadTail && tail > 0 && getCurrentPosition() >= tail) {
                    mMediaPlayer.pause();
                    onPlayerCompletion();
                    return;
                }
                // Posts itself again while playing, one tick per POSITION_INTERVAL.
                mUIHandler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public VideoViewProxy(Context context) {
        this(context, null);
    }

    public VideoViewProxy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewProxy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The SurfaceView fills the view and is its first child; setDimensionMode later resizes
        // only it.
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept because the player may be made before or after the surface
                // exists; openUrl attaches it to a later player, and this attaches it to one
                // already opened.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player gets no display until surfaceCreated gives a new holder.
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        // The first full size comes from the resources' display metrics; fullScreen replaces it
        // with the default display's.
        DisplayMetrics metric = getResources().getDisplayMetrics();
        mFullWidth = metric.widthPixels;
        mFullHeight = metric.heightPixels;
    }

    // ---- playback ----

    /**
     * Takes the parameters of a playback and gets it ready: the video info comes from the
     * preloader, then the url of the asked definition (else the first one) and language is
     * prepared, from the asked position, and played once prepared, unless pause() comes first.
     */
    public void setVideoInfo(PlaybackInfo playbackInfo, String preLoadSource) {
        // Any earlier player is released first, which also tells the video listener onVideoStop.
        stopPlayer();
        mPlaybackInfo = playbackInfo;
        mMediaError = null;
        mVideoInfo = null;
        if (playbackInfo == null) {
            return;
        }
        // A negative start position is taken as 0.
        mSeekWhenPrepared = Math.max(0, playbackInfo.getPosition());
        mCurrentLanguage = playbackInfo.getLanguage();
        // Preparing must be set before preloadUps: a listener told during that call may pause,
        // stop or replace the playback, and the state check after it sees that.
        setState(STATE_PREPARING);
        SLog.d(TAG, "setVideoInfo from=" + preLoadSource + " " + playbackInfo);
        // preloadUps calls back before it returns, possibly after a blocking server request, so
        // mVideoInfo is set by the next line.
        MediaPreloadProxy.getInstance().preloadUps(playbackInfo, false, new OnVideoInfoListener() {
            @Override
            public void onVideoInfoReady(OttVideoInfo videoInfo) {
                mVideoInfo = videoInfo;
                VideoViewProxy.this.onVideoInfoReady(videoInfo);
            }
        });
        if (mCurrentState != STATE_PREPARING) {
            // a listener has stopped or replaced the playback meanwhile
            return;
        }
        int definition = playbackInfo.getDefinition();
        // urlOf also sets mCurrentDefinition to the definition it picks.
        String url = urlOf(mCurrentLanguage, definition);
        if (url == null) {
            url = playbackInfo.getString("uri");
        }
        if (TextUtils.isEmpty(url)) {
            onPlayerError(ERROR_NO_URL, 0, "no url to play");
            return;
        }
        // Checked after the url, so a missing url is the error reported first; a preview with
        // previewTime 0 or less is refused before any player is made.
        if (mVideoInfo != null && mVideoInfo.isPreview() && mVideoInfo.getPreviewTime() <= 0) {
            onPlayerError(ERROR_NO_TRIAL, 0, "no trial part to play");
            return;
        }
        // With head and tail skipping on, a start before the head time moves to it: head 90000 and
        // position 0 give a seek to 90000 ms once prepared, while a later position is kept.
        if (mSkipHeadTail && mVideoInfo != null && mVideoInfo.getHeadTime() > mSeekWhenPrepared) {
            mSeekWhenPrepared = mVideoInfo.getHeadTime();
        }
        // Starts once prepared unless pause() clears this before onPrepared.
        mStartWhenPrepared = true;
        openUrl(url);
    }

    /**
     * The url of a definition in a language; the video's own language when that one has none, and
     * the first definition when the asked one is not there. Null without a video info or urls.
     */
    private String urlOf(String language, int definition) {
        if (mVideoInfo == null) {
            return null;
        }
        List<Definition> defs = mVideoInfo.getDefinitions(language);
        // A language with no definitions falls back to the video's definitions without a language.
        if (defs.isEmpty()) {
            defs = mVideoInfo.getDefinitions();
        }
        Definition chosen = null;
        for (Definition def : defs) {
            if (def.definition == definition) {
                chosen = def;
                break;
            }
        }
        // Without an exact match the first definition is taken: asking 4 of [2, 3] plays 2 and
        // leaves mCurrentDefinition at 2, which is how setDefinition tells the fallback.
        if (chosen == null && !defs.isEmpty()) {
            chosen = defs.get(0);
        }
        if (chosen == null) {
            return null;
        }
        mCurrentDefinition = chosen.definition;
        return chosen.getUrl();
    }

    private void openUrl(String url) {
        mCurrentUrl = url;
        // A fresh player per url; setVideoInfo and replay release the previous one through
        // stopPlayer before calling here.
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                // Callbacks from a player that has since been replaced or released are dropped by
                // comparing against mMediaPlayer.
                if (mp != mMediaPlayer) {
                    return;
                }
                mDuration = mp.getDuration();
                // The prepared listener runs before the seek and the start, in state prepared.
                setState(STATE_PREPARED);
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(VideoViewProxy.this);
                }
                if (mSeekWhenPrepared > 0) {
                    mp.seekTo(mSeekWhenPrepared);
                    // Reset so a later start does not seek again; a position of 0 is never sought.
                    mSeekWhenPrepared = 0;
                }
                if (mStartWhenPrepared) {
                    // start still sees state prepared here, which is how it tells the first start
                    // and reports onVideoStart and the first frame.
                    start();
                }
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    onPlayerCompletion();
                }
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    onPlayerError(what, extra, "media player error");
                }
                // Returning true keeps the system player from also calling its completion listener
                // after the error.
                return true;
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                if (mp != mMediaPlayer) {
                    return false;
                }
                if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering shows as loading, a state in which pause also acts.
                    setState(STATE_LOADING);
                } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // At the end of buffering the state is taken from the player itself, and the
                    // position task, which stopped while loading, is posted again.
                    setState(mp.isPlaying() ? STATE_PLAYING : STATE_PAUSED);
                    if (mCurrentState == STATE_PLAYING) {
                        mUIHandler.removeCallbacks(mPositionTask);
                        mUIHandler.postDelayed(mPositionTask, POSITION_INTERVAL);
                    }
                }
                // The app's info listener decides the return value; false when there is none.
                return mOnInfoListener != null && mOnInfoListener.onInfo(VideoViewProxy.this, what, extra);
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                if (mp == mMediaPlayer && mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
        player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                if (mp != mMediaPlayer) {
                    return;
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(VideoViewProxy.this, percent);
                }
                if (mOnInfoExtendListener != null) {
                    // 304: the loading progress, as the loading view shows it
                    mOnInfoExtendListener.onInfoExtend(VideoViewProxy.this, 304, percent, new InfoExtra(percent, 0));
                }
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.setScreenOnWhilePlaying(mScreenOnWhilePlaying);
            // prepareAsync returns at once; the prepared listener above carries on from there.
            player.prepareAsync();
        } catch (Exception e) {
            SLog.w(TAG, "open " + url, e);
            // Any setup exception, such as one from setDataSource, is reported as error code 1
            // with the exception's message.
            onPlayerError(1, 0, String.valueOf(e.getMessage()));
        }
    }

    /**
     * A preview plays only up to its trial time: past it the playback ends as the trial stream
     * would.
     */
    private boolean isPastTrialEnd() {
        // previewTime is in seconds and the position in ms: previewTime 300 ends the playback at
        // 300000 ms. A previewTime of 0 or less never cuts, and setVideoInfo refuses such previews
        // before playing.
        return mVideoInfo != null && mVideoInfo.isPreview() && mVideoInfo.getPreviewTime() > 0
                && getCurrentPosition() >= mVideoInfo.getPreviewTime() * 1000;
    }

    /**
     * Shared by the system completion and by the trial and tail cuts; the position ticks stop
     * first so none follows completion.
     */
    private void onPlayerCompletion() {
        mUIHandler.removeCallbacks(mPositionTask);
        setState(STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    private void onPlayerError(int what, int extra, String msg) {
        // The error is kept for getMediaError until the next setVideoInfo; onErrorNotHandled runs
        // when no listener is set or the listener returns false.
        mMediaError = new MediaError(what, extra, msg);
        mUIHandler.removeCallbacks(mPositionTask);
        setState(STATE_ERROR);
        if (mOnErrorListener == null || !mOnErrorListener.onError(mMediaError)) {
            onErrorNotHandled(mMediaError);
        }
    }

    /**
     * Told of an error that the error listener did not take, as a video view shows its own error then.
     */
    protected void onErrorNotHandled(IMediaError error) {
    }

    /**
     * Repeats are dropped, so the state listener is told once per change: pause while already
     * paused tells nothing.
     */
    private void setState(int state) {
        if (mCurrentState == state) {
            return;
        }
        mCurrentState = state;
        onStateChange(state);
    }

    /**
     * Told of each change of the view's state; it hands it to the state listener.
     */
    @Override
    public void onStateChange(int state) {
        if (mOnVideoStateChangeListener != null) {
            mOnVideoStateChangeListener.onStateChange(state);
        }
    }

    /**
     * Told when the video info of the playback is there; it hands it to the info listener.
     */
    public void onVideoInfoReady(OttVideoInfo videoInfo) {
        // Called during setVideoInfo with the info, or with null when preloadUps found no file id.
        if (mOnVideoInfoListener != null) {
            mOnVideoInfoListener.onVideoInfoReady(videoInfo);
        }
    }

    /**
     * Told before an inserted ad plays; no ad is played here.
     */
    public void onInsertAdWillPlay() {
        if (mVideoListener != null) {
            mVideoListener.onInsertAdWillPlay();
        }
    }

    /**
     * Told of the steps of a change of definition; it hands them to the video listener.
     */
    public void onDefinitionChanging(DefinitionChangingInfo info) {
        if (mVideoListener != null) {
            mVideoListener.onDefinitionChanging(info);
        }
    }

    public void start() {
        if (mMediaPlayer == null) {
            return;
        }
        // Before prepared, start only asks onPrepared to start; without a player, as before
        // setVideoInfo, it does nothing.
        if (mCurrentState == STATE_PREPARING || mCurrentState == STATE_IDLE) {
            mStartWhenPrepared = true;
            return;
        }
        // A preview already past its trial end cannot be started again.
        if (mCurrentState == STATE_ERROR || isPastTrialEnd()) {
            return;
        }
        // Only the start that leaves prepared counts as first; a restart from paused or completed
        // tells neither onVideoStart nor the first frame.
        boolean first = mCurrentState == STATE_PREPARED;
        mStartWhenPrepared = true;
        mMediaPlayer.start();
        // The kept speed is applied on every start, since setPlaySpeed before preparing only
        // stores it.
        applySpeed();
        setState(STATE_PLAYING);
        // The screen is kept on while playing only when setScreenOnWhilePlaying asked for it.
        setKeepScreenOn(mScreenOnWhilePlaying);
        // Removing first keeps a single chain of position ticks however often start is called.
        mUIHandler.removeCallbacks(mPositionTask);
        mUIHandler.postDelayed(mPositionTask, POSITION_INTERVAL);
        if (mVideoListener != null && first) {
            mVideoListener.onVideoStart(false, 0);
        }
        if (first && mOnFirstFrameListener != null) {
            mOnFirstFrameListener.onFirstFrame();
        }
    }

    public void resume() {
        // Same rules as start: before prepared it only sets the flag.
        start();
    }

    public void pause() {
        // Cleared even when nothing is playing, so a pause during preparing prevents the start in
        // onPrepared.
        mStartWhenPrepared = false;
        // Loading counts as playing here; in other states pause changes only the flag.
        if (mMediaPlayer != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_LOADING)) {
            mMediaPlayer.pause();
            mUIHandler.removeCallbacks(mPositionTask);
            setState(STATE_PAUSED);
            setKeepScreenOn(false);
        }
    }

    public void seekTo(int position) {
        // Outside a playback state the position is kept for onPrepared and reported by
        // getCurrentPosition until then.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(position);
        } else {
            mSeekWhenPrepared = position;
        }
    }

    private void stopPlayer() {
        mUIHandler.removeCallbacks(mPositionTask);
        if (mMediaPlayer != null) {
            android.media.MediaPlayer player = mMediaPlayer;
            // Cleared before stop and release, so callbacks still coming from the old player fail
            // the mMediaPlayer check.
            mMediaPlayer = null;
            try {
                // stop throws IllegalStateException in states where it is not allowed; release
                // below runs in every case.
                player.stop();
            } catch (IllegalStateException e) {
                // not started: nothing to stop
            }
            player.release();
            // The video listener hears onVideoStop only when a player existed.
            if (mVideoListener != null) {
                mVideoListener.onVideoStop(false, 0);
            }
        }
        // The state is left as it is; callers set it: stopPlayback to idle, setVideoInfo and
        // replay to preparing.
        mStartWhenPrepared = false;
        mDuration = -1;
    }

    public void stopPlayback() {
        // Ends in idle whatever the state was; unlike release, the playback and its info stay.
        stopPlayer();
        setKeepScreenOn(false);
        setState(STATE_IDLE);
    }

    public void release() {
        // Also forgets the playback and its info, so setDefinition and setLanguage do nothing
        // until the next setVideoInfo.
        stopPlayback();
        mPlaybackInfo = null;
        mVideoInfo = null;
    }

    /**
     * The activity's life as the manager hands it on: when the activity is destroyed the player
     * is released; the other steps leave it to the manager to pause or play.
     */
    public void onActivityStateChange(ActivityStateEnum state) {
        SLog.d(TAG, "onActivityStateChange " + state);
        if (state == ActivityStateEnum.STATE_DESTROIED) {
            release();
        }
    }

    /**
     * Readies the video info of the next playback, so that it starts sooner.
     */
    public void setPreLoadVideoInfo(PlaybackInfo playbackInfo) {
        // Fills the preloader's cache only; the call blocks while the server is asked, and this
        // view's state is untouched.
        MediaPreloadProxy.getInstance().preloadUps(playbackInfo, false, null);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mCurrentState == STATE_PLAYING;
    }

    public boolean isPause() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isInPlaybackState() {
        // Prepared, playing, paused, completed and loading count; in these the system player is
        // asked for position and duration and takes seeks directly.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        // Outside playback the pending seek position is reported, so replay and listeners see
        // where playback will begin.
        return mSeekWhenPrepared;
    }

    public int getDuration() {
        // Read again while not positive: -1 before preparing and after stopPlayer, and 0 or less
        // whenever the player gives no length.
        if (isInPlaybackState() && mDuration <= 0) {
            mDuration = mMediaPlayer.getDuration();
        }
        return mDuration;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    /**
     * A live channel cannot be sought.
     */
    public boolean canSeekBackward() {
        return isInPlaybackState() && mVideoFrom != FROM_GO_LIVE;
    }

    public boolean canSeekForward() {
        return canSeekBackward();
    }

    public IMediaError getMediaError() {
        return mMediaError;
    }

    public OttVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public String getCurrentPlayUrl() {
        return mCurrentUrl;
    }

    /**
     * The playback runs on Android's MediaPlayer; a live channel is told as the live player.
     */
    public MediaPlayer.Type getMediaPlayerType() {
        return mVideoFrom == FROM_GO_LIVE ? MediaPlayer.Type.GO_LIVE_PLAYER : MediaPlayer.Type.SYSTEM_PLAYER;
    }

    /**
     * The source kind given with setVideoFrom.
     */
    public int getVideoViewType() {
        return mVideoFrom;
    }

    /**
     * Within this view only FROM_GO_LIVE changes behaviour: it turns off seeking and reports the
     * live player type.
     */
    public void setVideoFrom(int from, boolean isFirstCp) {
        mVideoFrom = from;
        mIsFirstCp = isFirstCp;
    }

    /**
     * Plain audio (-1): no DTS or Dolby track is decoded here.
     */
    public int getAudioType() {
        return -1;
    }

    /**
     * No download speed is measured here (-1).
     */
    public long getDownloadSpeed() {
        return -1;
    }

    public boolean getIgnoreDestroy() {
        return mIgnoreDestroy;
    }

    public void onTrailerChange(boolean skipHeadTail) {
        // Read when a playback opens, for the head time, and on every position tick, for the tail
        // time.
        mSkipHeadTail = skipHeadTail;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Applied to the current player at once and by openUrl to later ones; the view's own
        // keep-screen-on flag is set only while playing.
        mScreenOnWhilePlaying = screenOn;
        if (mMediaPlayer != null) {
            mMediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
        setKeepScreenOn(screenOn && isPlaying());
    }

    // ---- definition, language, speed ----

    public int getCurrentDefinition() {
        return mCurrentDefinition;
    }

    /**
     * Plays another definition from the current position. The definition listener is told whether
     * it changed; the video listener is told of the steps.
     */
    public void setDefinition(int definition, int status) {
        int last = mCurrentDefinition;
        // Same definition or no playback: the listener is told false with the asked definition,
        // and nothing is replayed.
        if (definition == last || mPlaybackInfo == null) {
            if (mOnDefinitionChangedListener != null) {
                mOnDefinitionChangedListener.onDefinitionChange(false, definition);
            }
            return;
        }
        String toPicture = com.yunos.tv.player.utils.OTTPelmevioUtils.getDefinitionName(definition);
        onDefinitionChanging(new DefinitionChangingInfo(DefinitionChangingState.START, last, toPicture));
        // urlOf sets mCurrentDefinition to what it found; with no url or a fallback to another
        // definition, the earlier one is restored and the change fails. With current 2, asking 4
        // of [2, 3]: urlOf picks 2, 2 differs from 4, so FAILED and onDefinitionChange(false, 2).
        String url = urlOf(mCurrentLanguage, definition);
        if (url == null || mCurrentDefinition != definition) {
            mCurrentDefinition = last;
            onDefinitionChanging(new DefinitionChangingInfo(DefinitionChangingState.FAILED, last, toPicture));
            if (mOnDefinitionChangedListener != null) {
                mOnDefinitionChangedListener.onDefinitionChange(false, last);
            }
            return;
        }
        // The playback is updated so its definition reads the new value.
        mPlaybackInfo.putInt(PlaybackInfo.TAG_DEFINITION, definition);
        // COMPLETE is told as soon as the new url opens, before it is prepared.
        replay(url);
        onDefinitionChanging(new DefinitionChangingInfo(DefinitionChangingState.COMPLETE, last, toPicture));
        if (mOnDefinitionChangedListener != null) {
            mOnDefinitionChangedListener.onDefinitionChange(true, definition);
        }
    }

    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    /**
     * Plays the current definition in another language from the current position; nothing changes
     * when the video has no url in that language.
     */
    public void setLanguage(String language) {
        // The check uses the language's own definitions, so the fallback in urlOf cannot switch to
        // a language that has no urls.
        if (TextUtils.equals(language, mCurrentLanguage) || mVideoInfo == null
                || mVideoInfo.getDefinitions(language).isEmpty()) {
            return;
        }
        // The current definition is asked again in the new language; if that language lacks it,
        // urlOf plays its first definition and mCurrentDefinition follows.
        int definition = mCurrentDefinition;
        mCurrentLanguage = language;
        if (mPlaybackInfo != null) {
            mPlaybackInfo.putString(PlaybackInfo.TAG_LANGUAGE, language);
        }
        replay(urlOf(language, definition));
    }

    private void replay(String url) {
        // A playback still waiting for prepare counts as playing, so it also starts after the
        // switch.
        boolean playing = isPlaying() || mStartWhenPrepared;
        // Read before stopPlayer, which drops the player this position comes from.
        int position = getCurrentPosition();
        stopPlayer();
        mSeekWhenPrepared = position;
        mStartWhenPrepared = playing;
        // Preparing, so start calls before onPrepared only set the flag.
        setState(STATE_PREPARING);
        openUrl(url);
    }

    public boolean isSupportSetPlaySpeed() {
        // PlaybackParams and setPlaybackParams need API 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only the play speed is an ability of this player.
     */
    public boolean isSupportAbility(String ability, String value, String definition) {
        return "speed".equals(ability) && isSupportSetPlaySpeed();
    }

    public boolean setPlaySpeed(float speed) {
        // Unsupported, zero or negative speeds are refused and the kept speed is unchanged.
        if (!isSupportSetPlaySpeed() || speed <= 0) {
            return false;
        }
        mSpeed = speed;
        return applySpeed();
    }

    private boolean applySpeed() {
        if (mMediaPlayer == null || !isSupportSetPlaySpeed() || !isInPlaybackState()) {
            // Without a player in a playback state the speed is only kept, and the answer is true
            // only for the normal speed 1: setPlaySpeed(1.5f) before prepare returns false, yet
            // 1.5 is applied on start.
            return mSpeed == 1f;
        }
        try {
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(mSpeed);
            mMediaPlayer.setPlaybackParams(params);
            return true;
        } catch (Exception e) {
            SLog.w(TAG, "setPlaySpeed " + mSpeed, e);
            return false;
        }
    }

    // ---- ads: none are shown here ----

    public boolean isAdPlaying() {
        return false;
    }

    public boolean isAdComplete() {
        return true;
    }

    public boolean isAdShowing(int adType) {
        return false;
    }

    /**
     * The player's general call; no ad or extra feature takes it here (null).
     */
    public Object commonApi(int type, Object value) {
        return null;
    }

    // ---- screen ----

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    /**
     * Moves the view into a container over the whole content of its activity.
     */
    public void fullScreen() {
        if (mIsFullScreen) {
            return;
        }
        Activity activity = activityOf(getContext());
        // The before listener is told even when the view cannot be moved, as when its context has
        // no activity; full screen is still set then.
        if (mFullScreenChangedListener != null) {
            mFullScreenChangedListener.onBeforeFullScreen();
        }
        if (activity != null && getParent() instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (content != null) {
                // Set while the view is detached and attached again.
                mIgnoreDestroy = true;
                mOriginParent = (ViewGroup) getParent();
                mOriginIndex = mOriginParent.indexOfChild(this);
                mOriginParams = getLayoutParams();
                mOriginParent.removeView(this);
                // The container is made once and reused on later full screens; unFullScreen takes
                // it out of the content but keeps it.
                if (flContainer == null) {
                    flContainer = new FrameLayout(getContext());
                    mBlurBg = new ImageView(getContext());
                    mBlurBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    flContainer.addView(mBlurBg, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                flParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // Added after mBlurBg, so the view draws above it.
                flContainer.addView(this, flParams);
                content.addView(flContainer, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mIgnoreDestroy = false;
                requestFocus();
            }
        }
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        mFullWidth = metric.widthPixels;
        mFullHeight = metric.heightPixels;
        setIsFullScreen(true);
        if (mFullScreenChangedListener != null) {
            mFullScreenChangedListener.onAfterFullScreen();
        }
    }

    /**
     * Puts the view back where it was before fullScreen().
     */
    public void unFullScreen() {
        if (!mIsFullScreen) {
            return;
        }
        if (mFullScreenChangedListener != null) {
            mFullScreenChangedListener.onBeforeUnFullScreen();
        }
        // Without a recorded parent, as when fullScreen could not move the view, only the flag and
        // the listeners change.
        if (mOriginParent != null && flContainer != null) {
            mIgnoreDestroy = true;
            flContainer.removeView(this);
            if (flContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) flContainer.getParent()).removeView(flContainer);
            }
            // The old index is limited to the parent's child count, since addView throws for an
            // index past the end: index 3 with 2 children adds at 2.
            int index = Math.min(mOriginIndex, mOriginParent.getChildCount());
            if (mOriginParams != null) {
                mOriginParent.addView(this, index, mOriginParams);
            } else {
                mOriginParent.addView(this, index);
            }
            // Cleared so that the next fullScreen records the parent afresh.
            mOriginParent = null;
            mIgnoreDestroy = false;
        }
        setIsFullScreen(false);
        if (mFullScreenChangedListener != null) {
            mFullScreenChangedListener.onAfterUnFullScreen();
        }
    }

    private static Activity activityOf(Context context) {
        // Unwraps context wrappers until an Activity is found; an Application or a context that is
        // no wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 0 the video's own size, 1 the whole view, 2 16:9 and 3 4:3, centred in the view.
     */
    public void setDimensionMode(int mode) {
        mDimensionMode = mode;
        // Before layout the view's size is 0, so the screen size is used.
        int width = getWidth() > 0 ? getWidth() : mFullWidth;
        int height = getHeight() > 0 ? getHeight() : mFullHeight;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        // Starts from the whole view every time, so mode 1 and unknown modes fill it.
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        if (mode == 2 || mode == 3) {
            float ratio = mode == 2 ? 16f / 9f : 4f / 3f;
            // The side that is too long is cut: 1920x1080 in mode 3 gives 1080 * 4 / 3 = 1440 wide
            // at full height, and 1080x1080 gives 1080 wide and 810 high.
            if (width > height * ratio) {
                params.width = (int) (height * ratio);
            } else {
                params.height = (int) (width / ratio);
            }
        } else if (mode == 0 && mMediaPlayer != null && mMediaPlayer.getVideoWidth() > 0
                && mMediaPlayer.getVideoHeight() > 0) {
            // Mode 0 caps each side at the video's own size, and keeps filling while the player
            // has no size yet.
            params.width = Math.min(width, mMediaPlayer.getVideoWidth());
            params.height = Math.min(height, mMediaPlayer.getVideoHeight());
        }
        mSurfaceView.setLayoutParams(params);
    }

    public int getDimensionMode() {
        return mDimensionMode;
    }

    // ---- listeners ----

    public void setOnVideoStateChangeListener(IVideo.VideoStateChangeListener listener) {
        mOnVideoStateChangeListener = listener;
    }

    public void setOnAdRemainTimeListener(IBaseVideo.OnAdRemainTimeListener listener) {
        mOnAdRemainTimeListener = listener;
    }

    public void setOnFirstFrameListener(IBaseVideo.OnFirstFrameListener listener) {
        mOnFirstFrameListener = listener;
    }

    public void setOnAudioInfoListener(IBaseVideo.OnAudioInfoListener listener) {
        mOnAudioInfoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnInfoExtendListener(IMediaPlayer.OnInfoExtendListener listener) {
        mOnInfoExtendListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnPositionChangedListener(IMediaPlayer.OnCurrentPositionChanged listener) {
        mOnPositionChangedListener = listener;
    }

    public void setOnLoadingOverTimeListener(IVideo.OnLoadingOverTimeListener listener) {
        mOnLoadingOverTimeListener = listener;
    }

    public void setOnVideoInfoListener(OnVideoInfoListener listener) {
        mOnVideoInfoListener = listener;
    }

    public void setOnDefinitionChangedListener(OnDefinitionChangedListener listener) {
        mOnDefinitionChangedListener = listener;
    }

    public void setOnPlayerUTListener(OnPlayerUTListener listener) {
        mOnPlayerUTListener = listener;
    }

    public void setOnAdStateChangeListener(IAdStateChangeListener listener) {
        mOnAdStateChangeListener = listener;
    }

    public void setAdActionListener(IAdActionListener listener) {
        mAdActionListener = listener;
    }

    public void setVideoListener(IVideoListener listener) {
        mVideoListener = listener;
    }

    public void setFullScreenChangedListener(FullScreenChangedListener listener) {
        mFullScreenChangedListener = listener;
    }

    public void setAccsChangeDefinitonCallback(AccsChangeDefinitionCallback callback) {
        mAccsChangeDefinitionCallback = callback;
    }

    /**
     * An error of the player: Android MediaPlayer's what and extra codes with a message.
     */
    private static class MediaError implements IMediaError {
        private final int code;
        private final int extra;
        private final String msg;

        MediaError(int code, int extra, String msg) {
            this.code = code;
            this.extra = extra;
            this.msg = msg;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public int getExtra() {
            return extra;
        }

        @Override
        public int getErrorType() {
            // Every error made here has type 0.
            return 0;
        }

        @Override
        public String getErrorMsg() {
            return msg;
        }

        @Override
        public String getErrorReason() {
            return msg;
        }

        @Override
        public MediaEnvInfo getMediaEnvInfo() {
            // No environment info is gathered: always null.
            return null;
        }
    }
}
