package app.rensaro.control;

/**
 * Runnable run when a page finishes loading.
 */
public class PageLoadedTask implements Runnable {
    public final PageTurnPlayer host;
    public final int pageIndex;

    public PageLoadedTask(PageTurnPlayer host, int pageIndex) {
        this.host = host;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        // Animation bitmaps are refreshed only when the loaded page is directly before or after
        // the current one.
        if (this.pageIndex == PageTurnPlayer.getModelOfPlayer(this.host).currentPage - 1 || this.pageIndex == PageTurnPlayer.getModelOfPlayer(this.host).currentPage + 1) {
            PageTurnPlayer.updateAnimationBitmapsOf(this.host);
        }
        // Listeners are told of every loaded page, adjacent or not.
        PageTurnPlayer.getModelOf(this.host).onPageLoaded(PageTurnPlayer.getModelOfPlayer(this.host), pageIndex);
    }
}
