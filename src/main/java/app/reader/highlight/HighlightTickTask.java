/*
 * Finds the page's highlight description that covers the player's current position for the audio
 * part and attaches it. When none is found, or it cannot be attached, the task reposts itself for
 * the time the next highlight begins.
 */
package app.reader.highlight;

import com.youku.pbplayer.core.data.highlight.HighlightDes;

import app.util3.Logger2;

public class HighlightTickTask implements Runnable {

    public final HighlightHelper helper;

    public HighlightTickTask(HighlightHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // Both are null before a start and after a reset, so there is nothing to look up.
        if (HighlightHelper.getPageInfo(helper) == null || HighlightHelper.getAudioPart(helper) == null) {
            return;
        }

        int position = HighlightHelper.getPlayer(helper).getCurrentPosition();
        HighlightDes highlightDes = HighlightHelper.getPageInfo(helper)
                .findHighlightDesByAudioPart(HighlightHelper.getAudioPart(helper), position);
        Logger2.debug(HighlightHelper.getTag(), "found highlightDes is " + highlightDes
                + " by media position :" + position);
        if (highlightDes == null || !HighlightHelper.attachHighlightOf(helper, highlightDes)) {
            long mtnhd = HighlightHelper.getPageInfo(helper).millToNextHighlightDes(HighlightHelper.getAudioPart(helper), position);
            // The task reposts only while the player is playing and the wait is positive and not
            // Long.MAX_VALUE; otherwise the chain ends. For example, a next highlight 1500 ms
            // ahead runs the tick again in 1500 ms.
            if (HighlightHelper.getPlayer(helper).isPlaying() && mtnhd != Long.MAX_VALUE && mtnhd > 0L) {
                HighlightHelper.getHandler(helper).postDelayed(this, mtnhd);
            }
        }
    }
}
