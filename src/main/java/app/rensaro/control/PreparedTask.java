/*
 * Runnable that finishes preparing the player's target page: it makes the target the current page,
 * renders it through PagePrepareHelper, and on success preloads neighbours, refreshes turn bitmaps
 * and advances the player state. Both flags pass straight through: timed enables a timing log and
 * is reported as the first-open flag, fromCache as the cache-hit flag.
 */
package app.rensaro.control;

import c.o.l.c.callback.PlayerController;

import app.reader.highlight.PagePrepareHelper;
import app.util3.Logger2;

public class PreparedTask implements Runnable {
    public final int pageIndex;
    public final boolean timed;
    public final MastheadReceiver host;
    public final boolean fromCache;

    public PreparedTask(MastheadReceiver host, int pageIndex, boolean timed, boolean fromCache) {
        this.host = host;
        this.pageIndex = pageIndex;
        this.timed = timed;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        // Cleared before rendering; nothing here sets it back to true.
        MastheadReceiver.getModelOfPlayer(this.host).loadingDone = false;
        // currentPage is copied from targetPage, not from pageIndex, which is only logged.
        MastheadReceiver.getModelOfPlayer(this.host).currentPage = MastheadReceiver.getModelOfPlayer(this.host).targetPage;
        Logger2.debug("RensaRo", "onPrepared:" + this.pageIndex);
        long start = System.currentTimeMillis();
        // Nothing below runs when prepare returns false: the state stays unchanged and no prepared
        // notification is sent.
        boolean isReadySuccess = PagePrepareHelper.prepare(MastheadReceiver.getAppContextOf(this.host), MastheadReceiver.getModelOfPlayer(this.host).playerConfig, MastheadReceiver.getModelOfPlayer(this.host), MastheadReceiver.getPageViewOf(this.host),
                MastheadReceiver.getDpiControllerOf(this.host), MastheadReceiver.getModelOfPlayer(this.host).currentPage);
        if (isReadySuccess) {
            if (timed) {
                Logger2.debug("RensaRo",
                        "RensaRoActivityTime doRenderPage time:" + (System.currentTimeMillis() - start));
            }
            // Neighbour preloading and bitmap refresh follow the render, so they work from the new
            // currentPage.
            MastheadReceiver.preloadAdjacentOf(this.host);
            MastheadReceiver.updateAnimationBitmapsOf(this.host);
            // Paused only marks the end as reached; preparing moves to prepared and notifies it,
            // other states do neither.
            if (MastheadReceiver.getModelOfPlayer(this.host).state == PlayerController.STATE_PAUSED) {
                MastheadReceiver.getModelOfPlayer(this.host).reachedEnd = true;
            } else if (MastheadReceiver.getModelOfPlayer(this.host).state == PlayerController.STATE_PREPARING) {
                MastheadReceiver.getModelOfPlayer(this.host).state = PlayerController.STATE_PREPARED;
                MastheadReceiver.getModelOf(this.host).onPlayerPrepared(MastheadReceiver.getModelOfPlayer(this.host), fromCache, timed);
            }
        }
    }
}
