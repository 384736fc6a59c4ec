/*
 * Shows a cover image stacked over a video player inside a host view group, and starts or stops
 * playback when the component is selected or when its container gains focus, depending on the
 * trigger mode. setAttribute fills the video id, program id, cover URL, repeat count and trigger
 * mode. bindData then creates the player and cover once and re-attaches both on each bind. The
 * player's listeners hide the cover on the first frame, show it again on error or completion, and
 * replay until the repeat count is used up. unbindData detaches both views and clears the play
 * counter.
 */
package com.youku.cloudview.ext.element;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.Group;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.player.error.IMediaError;
import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaPlayer;


public class NormalVideoElement extends Element {

    public static final String TAG = "NormalVideoElement";
    public ImageView mImageView;
    public TVBoxVideoView mVideoView;
    public ViewGroup mItemTemplate;
    public String mProgramId;
    public String mVideoId;
    public String mCoverUrl = "";
    /**
     * -1 means replay without limit; any other value caps the total number of plays, counted in
     * mPlayCount, which only unbindData resets.
     */
    public int mRepeatCount = -1;
    public int mPlayCount = 0;

    public static final String ATTR_NAME_VID = "vid";
    public static final String ATTR_NAME_PROGRAM_ID = "program_id";
    public static final String ATTR_NAME_COVER_URL = "cover_url";
    public static final String ATTR_NAME_REPEAT_COUNT = "repeat";
    public static final String ATTR_NAME_TRIGGER = "trigger";
    public static final int COMPONENT_SELECT_TRIGGER = 0;
    public static final int ITEM_FOCUS_TRIGGER = 1;
    /**
     * Only 0 and 1 have an effect: any other trigger value from setAttribute makes both the
     * selection handler and the focus handler do nothing.
     */
    public int mTrigger = COMPONENT_SELECT_TRIGGER;

    public NormalVideoElement(CVContext ctx, DataCache cache) {
        super(ctx, cache);
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "vid: " + mVideoId + " programId: " + mProgramId + " cover: " + mCoverUrl + " " +
                    "repeatCount: " + mRepeatCount + " trigger: " + mTrigger);
        }

        // The player is built once per element and reused across rebinds, so the listeners are
        // registered only here; they read the fields when they fire and so see the current repeat
        // count.
        if (mVideoView == null) {
            mVideoView = new TVBoxVideoView(mContext.getContext());
            mVideoView.setOnFirstFrameListener(new IBaseVideo.OnFirstFrameListener() {
                @Override
                public void onFirstFrame() {
                    mImageView.setVisibility(View.GONE);
                }
            });

            mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaError error) {
                    mImageView.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(Object o) {
                    mImageView.setVisibility(View.VISIBLE);
                    // With repeat 2, the first completion makes mPlayCount 1, which is below 2, so
                    // it replays; the second makes it 2, so playback stops after two plays.
                    if (mRepeatCount == -1 || ++mPlayCount < mRepeatCount) {
                        startPlay();
                    }
                }
            });
        }

        // A View can have only one parent, so it is detached from the previous host first; addView
        // would otherwise throw.
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        addView(mVideoView, getLayoutParams());

        if (mImageView == null) {
            mImageView = new ImageView(mContext.getContext());
        }
        // The cover is shown again on every bind so the old video frame stays hidden until the new
        // stream's first frame arrives.
        mImageView.setVisibility(View.VISIBLE);
        if (mImageView.getParent() != null) {
            ((ViewGroup) mImageView.getParent()).removeView(mImageView);
        }

        // Added after the video so it is drawn above it; both views use the same layout params and
        // so overlap exactly.
        addView(mImageView, getLayoutParams());
        // An empty URL loads nothing, and the reused ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(mCoverUrl)) {
            ImageLoader.create(mContext.getContext()).into(mImageView).load(mCoverUrl).start();
        }
    }

    @Override
    public void makeContentRect() {
        // Content spans the whole measured size from the origin; an existing Rect is reused.
        if (mContentRect == null) {
            mContentRect = new Rect(0, 0, mMeasuredWidth, mMeasuredHeight);
        } else {
            mContentRect.set(0, 0, mMeasuredWidth, mMeasuredHeight);
        }
    }

    @Override
    public void onComponentSelected(boolean selected) {
        if (mTrigger == COMPONENT_SELECT_TRIGGER) {
            if (selected) {
                startPlay();
            } else {
                // mPlayCount is not reset here, so once the repeat limit is reached, selecting the
                // component again plays nothing until unbindData runs.
                mVideoView.stopPlayback();
                mImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onContainerFocusChanged(boolean focused) {
        super.onContainerFocusChanged(focused);
        if (mTrigger == ITEM_FOCUS_TRIGGER) {
            if (focused) {
                startPlay();
            } else {
                mVideoView.stopPlayback();
                mImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void startPlay() {
        if (mVideoView != null) {
            // With repeat 0 this returns before any playback, so the video never plays.
            if (mRepeatCount != -1 && mPlayCount >= mRepeatCount) {
                return;
            }
            // Any current stream is stopped before new PlaybackInfo is set, so each call restarts
            // from a freshly built request.
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }
            mVideoView.setVideoInfo(getPlayInfo(), "CloudVideo");
            mVideoView.start();
        }
    }


    private PlaybackInfo getPlayInfo() {
        PlaybackInfo info = new PlaybackInfo();
        // Ids are added only when non-empty; ads are always turned off.
        if (!TextUtils.isEmpty(mVideoId)) {
            info.putString("filed_id", mVideoId);
            info.putInt("video_type", 1);
        }
        if (!TextUtils.isEmpty(mProgramId)) {
            info.putString("program_id", mProgramId);
        }
        info.putBoolean("need_ad", false);
        return info;
    }

    @Override
    public void unbindData() {
        super.unbindData();
        if (mVideoView != null && mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        if (mImageView != null && mImageView.getParent() != null) {
            ((ViewGroup)mImageView.getParent()).removeView(mImageView);
        }
        // Clearing the counter lets the next bind use the full repeat allowance again.
        mPlayCount = 0;
    }

    @Override
    public boolean setAttribute(String attr, Object value) {
        // The base class handles the attribute first; only attributes it leaves unprocessed are
        // checked here.
        boolean processed = super.setAttribute(attr, value);
        if (!processed) {
            if (ATTR_NAME_VID.equals(attr)) {
                mVideoId = ExprUtil.toString(value);
            } else if (ATTR_NAME_PROGRAM_ID.equals(attr)) {
                mProgramId = ExprUtil.toString(value);
            } else if (ATTR_NAME_COVER_URL.equals(attr)) {
                mCoverUrl = ExprUtil.toString(value);
            } else if (ATTR_NAME_REPEAT_COUNT.equals(attr)) {
                // A value that does not parse as an integer keeps the previous repeat count rather
                // than resetting it.
                Integer num = ExprUtil.toInteger(value);
                if (num != null) {
                    mRepeatCount = num.intValue();
                }
            } else if (ATTR_NAME_TRIGGER.equals(attr)) {
                Integer num = ExprUtil.toInteger(value);
                if (num != null) {
                    mTrigger = num.intValue();
                }
            } else {
                return false;
            }
            processed = true;
        }
        return processed;
    }

    private ViewGroup getItemTemplate() {
        // When no template is set, the views go into the parent of the cloud view.
        return mItemTemplate == null ? (ViewGroup) getCloudView().getParent() : mItemTemplate;
    }

    private void addView(View view, Group.LayoutParams lp) {
        // Copies size, all four margins and gravity from the element's layout params into
        // FrameLayout params for the host group.
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(lp.mLayoutWidth, lp.mLayoutHeight);
        frameLp.leftMargin = lp.mLayoutMarginLeft;
        frameLp.topMargin = lp.mLayoutMarginTop;
        frameLp.bottomMargin = lp.mLayoutMarginBottom;
        frameLp.rightMargin = lp.mLayoutMarginRight;
        frameLp.gravity = lp.mLayoutGravity;
        getItemTemplate().addView(view, frameLp);
    }
}
