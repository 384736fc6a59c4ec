/*
 * A repeating job that moves a text view's highlight along with audio playback. Every 100 ms it
 * reads the player position, finds the matching detail entry of the helper's current highlight,
 * and marks it in the CustomTextView. When playback stops or the entries run out, it clears the
 * highlight and hands control back to the helper's ticker, which looks for the next highlight.
 */
package app.reader.highlight;

import android.view.View;

import app.util3.Logger2;

import com.youku.pbplayer.core.ui.CustomTextView;

public class HighlightAdvanceTask implements Runnable {

    public final HighlightHelper helper;
    public final View textView;

    public HighlightAdvanceTask(HighlightHelper helper, View textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public void run() {
        // A HighlightResetTask has cleared the highlight since this task was posted, so the view
        // is cleared and the chain stops.
        if (HighlightHelper.getHighlight(helper) == null) {
            Logger2.debug(HighlightHelper.getTag(), "stopHighlight is called already. Reset to no highlight.");
            ((CustomTextView) textView).setHighlightPosition(-1);
            return;
        }

        int position = HighlightHelper.getPlayer(helper).getCurrentPosition();
        // findDetailIndex searches forward from the stored index, so each tick continues from
        // where the previous one matched.
        HighlightHelper.setDetailIndex(helper, HighlightHelper.findDetailIndex(helper, position));
        if (HighlightHelper.getPlayer(helper).isPlaying() && HighlightHelper.getDetailIndex(helper)
                < HighlightHelper.getHighlight(helper).detailContents.length) {
            Logger2.debug(HighlightHelper.getTag(), "set highlight position: " + HighlightHelper.getDetailIndex(helper) + " for position: " + position);
            ((CustomTextView) textView).setHighlightPosition(HighlightHelper.getDetailIndex(helper));
            // The task reposts itself, and the chain continues until one of the other branches
            // clears the highlight.
            HighlightHelper.getHandler(helper).postDelayed(this, 100);
        } else {
            Logger2.debug(HighlightHelper.getTag(), "set highlight position: -1...");
            ((CustomTextView) textView).setHighlightPosition(-1);
            HighlightHelper.setHighlight(helper, null);
            if (HighlightHelper.getPlayer(helper).isPlaying()) {
                // The ticker runs while playback continues, to find the next highlight description
                // after this one.
                HighlightHelper.getHandler(helper).postDelayed(HighlightHelper.getTicker(helper), 100);
            }
        }
    }
}
