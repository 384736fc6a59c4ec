/*
 * Clears the helper's highlight, page and audio part on the handler thread, so a later tick
 * returns at once and a pending advance task clears the view.
 */
package app.reader.highlight;

public class HighlightResetTask implements Runnable {

    public final HighlightHelper helper;

    public HighlightResetTask(HighlightHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        HighlightHelper.setHighlight(helper, null);
        HighlightHelper.setPageInfo(helper, null);
        HighlightHelper.setAudioPart(helper, null);
    }
}
