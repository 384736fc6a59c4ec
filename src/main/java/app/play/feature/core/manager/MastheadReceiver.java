/*
 * Records seek-bar drags: the first change of a drag saves the playing position as its start, and
 * the confirm closes it, adding its distance to the total and its "from-to" pair to the detail.
 * reset() clears both for a new playback.
 */
package app.play.feature.core.manager;

import com.yunos.tv.media.view.MediaController;
import com.yunos.tv.media.view.SeekBar;
import com.yunos.tv.media.view.TVBoxVideoView;

/**
 * Keeps the user's drags on the seek bar during one playback, for the play report: the total
 * time dragged over and each drag as "from-to" (ms), in order.
 */
public class MastheadReceiver {
    private final TVBoxVideoView mVideoView;
    private long mDraftTimeLen;
    private final StringBuilder mDragDetail = new StringBuilder();
    /**
     * -1 means no drag is open.
     */
    private int mDragFrom = -1;

    public final MediaController.MediaSeekBarChangeListener seekBarChangeListener = new MediaController.MediaSeekBarChangeListener() {
        @Override
        public void onSeekChanged(SeekBar bar, int progress) {
            if (mDragFrom < 0 && mVideoView != null) {
                mDragFrom = mVideoView.getCurrentPosition();
            }
        }

        @Override
        public void onSeekConfirmed(SeekBar bar, int progress) {
            // A confirm without an earlier change falls back to the current position, or 0 without
            // a video view.
            int from = mDragFrom >= 0 ? mDragFrom : (mVideoView != null ? mVideoView.getCurrentPosition() : 0);
            mDragFrom = -1;
            // Example: drags 60000→90000 then 90000→30000 give 90000 in total and the detail
            // "60000-90000,90000-30000".
            mDraftTimeLen += Math.abs(progress - from);
            if (mDragDetail.length() > 0) {
                mDragDetail.append(',');
            }
            mDragDetail.append(from).append('-').append(progress);
        }
    };

    public MastheadReceiver(TVBoxVideoView videoView) {
        mVideoView = videoView;
    }

    public long getDraftTimeLen() {
        return mDraftTimeLen;
    }

    public String getDragDetail() {
        return mDragDetail.toString();
    }

    /**
     * A new playback starts with no drags.
     */
    public void reset() {
        mDraftTimeLen = 0;
        mDragDetail.setLength(0);
        mDragFrom = -1;
    }
}
