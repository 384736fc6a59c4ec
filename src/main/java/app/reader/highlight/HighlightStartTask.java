/*
 * Stores a new page and audio part on the helper and runs the ticker directly in the same handler
 * turn. The first highlight lookup therefore uses the new source without another post.
 */
package app.reader.highlight;

import com.youku.pbplayer.core.data.PageInfo;

public class HighlightStartTask implements Runnable {

    public final HighlightHelper helper;
    public final PageInfo pageInfo;
    public final String audioPart;

    public HighlightStartTask(HighlightHelper helper, PageInfo pageInfo, String audioPart) {
        this.helper = helper;
        this.pageInfo = pageInfo;
        this.audioPart = audioPart;
    }

    @Override
    public void run() {
        HighlightHelper.setPageInfo(helper, pageInfo);
        HighlightHelper.setAudioPart(helper, audioPart);
        HighlightHelper.getTicker(helper).run();
    }
}
