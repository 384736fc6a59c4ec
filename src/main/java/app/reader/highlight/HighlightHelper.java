/*
 * Drives read-along highlighting by matching a HighlightPlayer's audio position to a page's
 * highlight descriptions and marking the spoken part in the page's CustomTextView.
 * updateHighlightSource posts a HighlightStartTask, which stores the page and audio part and runs
 * the ticker (HighlightTickTask). The ticker finds the highlight for the current position, and
 * attachHighlight posts a HighlightAdvanceTask that steps through its detail entries every 100 ms
 * and hands back to the ticker at the end. stopHighlight cancels the ticker and posts a
 * HighlightResetTask. All these tasks share the helper's fields through the static accessors and
 * run one at a time on a Handler on the main looper.
 */
package app.reader.highlight;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.core.data.PbNode;
import com.youku.pbplayer.core.data.highlight.HighlightDes;
import com.youku.pbplayer.core.ui.CustomTextView;

import app.util3.Logger2;

public class HighlightHelper {

    public ViewGroup container;
    public HighlightDes highlight;
    /**
     * Index into highlight.detailContents of the last matched entry. It is reset to 0 when a
     * highlight is attached, and findHighlightIndex starts its search from it.
     */
    public int detailIndex;
    public PageInfo pageInfo;
    public String audioPart;
    /**
     * Created once and reused, so stopHighlight can remove it by reference with removeCallbacks.
     */
    public Runnable ticker = new HighlightTickTask(this);

    public Handler handler;
    public HighlightPlayer player;

    public static final String TAG = "m";

    public HighlightHelper(ViewGroup container, HighlightPlayer player) {
        if (container == null || player == null) {
            throw new IllegalArgumentException("HighlightHelper constructor has illegal params!");
        }
        this.container = container;
        this.player = player;
        // Uses the main looper because the posted tasks change views, which Android allows only on
        // the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Accessors used by the tasks posted to the handler.

    public static PageInfo getPageInfo(HighlightHelper helper) {
        return helper.pageInfo;
    }

    public static String getAudioPart(HighlightHelper helper) {
        return helper.audioPart;
    }

    public static Runnable getTicker(HighlightHelper helper) {
        return helper.ticker;
    }

    public static HighlightPlayer getPlayer(HighlightHelper helper) {
        return helper.player;
    }

    public static Handler getHandler(HighlightHelper helper) {
        return helper.handler;
    }

    public static HighlightDes getHighlight(HighlightHelper helper) {
        return helper.highlight;
    }

    public static int getDetailIndex(HighlightHelper helper) {
        return helper.detailIndex;
    }

    public static PageInfo setPageInfo(HighlightHelper helper, PageInfo pageInfo) {
        helper.pageInfo = pageInfo;
        return pageInfo;
    }

    public static HighlightDes setHighlight(HighlightHelper helper, HighlightDes highlight) {
        helper.highlight = highlight;
        return highlight;
    }

    public static String setAudioPart(HighlightHelper helper, String audioPart) {
        helper.audioPart = audioPart;
        return audioPart;
    }

    public static int findDetailIndex(HighlightHelper helper, int time) {
        return helper.findHighlightIndex(time);
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean attachHighlightOf(HighlightHelper helper, HighlightDes highlightDes) {
        return helper.attachHighlight(highlightDes);
    }

    public static int setDetailIndex(HighlightHelper helper, int detailIndex) {
        helper.detailIndex = detailIndex;
        return detailIndex;
    }

    /**
     * Starts highlighting for an audio part of a page. The call is ignored when the page, its
     * children or its highlight descriptions are null, or the part is empty. The same part on the
     * same page object (compared by reference) keeps the running highlight. Anything else removes
     * every pending task on the handler, including a running advance or tick chain, before posting
     * the start.
     */
    public void updateHighlightSource(String audioPart, PageInfo pageInfo) {
        if (pageInfo != null
                && !TextUtils.isEmpty(audioPart)
                && pageInfo.children != null
                && pageInfo.highlightDeses != null) {
            if (audioPart.equals(this.audioPart)
                    && pageInfo == this.pageInfo) {
                // Do nothing for now.
            } else {
                handler.removeCallbacksAndMessages(null);
                handler.post(new HighlightStartTask(this, pageInfo, audioPart));
            }
        }
    }

    /**
     * Only the queued ticker is removed. The reset runs after tasks already queued, and a pending
     * advance task then finds a null highlight and clears the view.
     */
    public void stopHighlight() {
        handler.removeCallbacks(ticker);
        handler.post(new HighlightResetTask(this));
    }

    /**
     * Finds the detail entry playing at the given time, starting from the current index.
     * Returns -1 for a negative time and the number of entries when none is left.
     */
    public final int findHighlightIndex(int time) {
        if (time < 0) {
            return -1;
        }

        // The search starts at detailIndex rather than 0 because playback moves forward. A stored
        // -1 is skipped to 0 through the i >= 0 checks. highlight must be set.
        int i = detailIndex;
        JSONArray[] detailContents;
        for(; i < (detailContents = highlight.detailContents).length; i++) {
            // Take entries [0-1000], [1000-2500] and [3000-4000], starting from 0. Time 1200 stops
            // at 1, inside that entry. Time 2700 reaches 2, where 2700 < 3000, and returns 1,
            // keeping the previous entry lit in the gap. Time 5000 returns 3, the length.
            if (i >= 0 && time >= HighlightDes.parseStartMillseconds(detailContents[i])
                    && time <= HighlightDes.parseEndMillseconds(highlight.detailContents[i])) {
                // matched!
                break;
            } else if (i >=0 && time < HighlightDes.parseStartMillseconds(highlight.detailContents[i])) {
                // not reached yet, keep the previous entry
                --i;
                break;
            }
        }

        return i;
    }

    /**
     * Binds a description to the page node whose id equals its showViewId; if several match, the
     * last one wins. It finds the view tagged with that node and starts the advance task when that
     * view is a CustomTextView. Returns false with state untouched when no node matches. Returns
     * false after setting highlight when the view is missing or of another type. pageInfo must be
     * set.
     */
    public final boolean attachHighlight(HighlightDes highlightDes) {
        PbNode node = null;
        for (PbNode child : pageInfo.children) {
            if (highlightDes.showViewId.equals(child.id)) {
                node = child;
            }
        }
        if (node == null) {
            Logger2.debug(TAG, "startHighlight cannot found matched node showing current reading content.");
            return false;
        }

        highlight = highlightDes;
        detailIndex = 0;

        View textView = container.findViewWithTag(node);
        if (textView != null && textView instanceof CustomTextView) {
            handler.post(new HighlightAdvanceTask(this, textView));
            return true;
        }
        return false;
    }
}
