package app.rensaro.control;

import app.reader.highlight.PagePrepareHelper;
import app.rensaro.base.util.Logger;

/**
 * Runnable run once a page is prepared; it renders the target page and advances the player state.
 */
public class PreparedTask implements Runnable {
    public final int pageIndex;
    public final boolean timed;
    public final PageTurnPlayer host;
    public final boolean fromCache;

    public PreparedTask(PageTurnPlayer host, int pageIndex, boolean timed, boolean fromCache) {
        this.host = host;
        this.pageIndex = pageIndex;
        this.timed = timed;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        // Clears the loading flag and makes the target page current before rendering, so the
        // render below uses the new page.
        PageTurnPlayer.getModelOfPlayer(this.host).loadingDone = false;
        PageTurnPlayer.getModelOfPlayer(this.host).currentPage = PageTurnPlayer.getModelOfPlayer(this.host).targetPage;
        Logger.debug("RensaRo", "onPrepared:" + this.pageIndex);
        long start = System.currentTimeMillis();
        // Later steps run only if this render succeeds; on failure state and listeners are left
        // untouched.
        boolean isReadySuccess = PagePrepareHelper.prepare(PageTurnPlayer.getAppContextOf(this.host), PageTurnPlayer.getModelOfPlayer(this.host).playerConfig, PageTurnPlayer.getModelOfPlayer(this.host), PageTurnPlayer.getPageViewOf(this.host),
                PageTurnPlayer.getDpiControllerOf(this.host), PageTurnPlayer.getModelOfPlayer(this.host).currentPage);
        if (isReadySuccess) {
            // Timed runs log how long rendering took since start.
            if (timed) {
                Logger.debug("RensaRo",
                        "RensaRoActivityTime doRenderPage time:" + (System.currentTimeMillis() - start));
            }
            // Neighbours are preloaded and animation bitmaps refreshed before the state change is
            // reported.
            PageTurnPlayer.preloadAdjacentOf(this.host);
            PageTurnPlayer.updateAnimationBitmapsOf(this.host);
            // State 4 only marks the end as reached; state 1 moves to 2 and notifies prepared,
            // other states do neither.
            if (PageTurnPlayer.getModelOfPlayer(this.host).state == 4) {
                PageTurnPlayer.getModelOfPlayer(this.host).reachedEnd = true;
            } else if (PageTurnPlayer.getModelOfPlayer(this.host).state == 1) {
                PageTurnPlayer.getModelOfPlayer(this.host).state = 2;
                // The timed flag is passed as the first-open flag.
                PageTurnPlayer.getModelOf(this.host).onPlayerPrepared(PageTurnPlayer.getModelOfPlayer(this.host), fromCache, timed);
            }
        }
    }
}
