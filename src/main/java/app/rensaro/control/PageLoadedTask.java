/*
 * Runnable that reports a finished page load, first refreshing the host's animation bitmaps when
 * the loaded page neighbours the current one.
 */
package app.rensaro.control;

public class PageLoadedTask implements Runnable {
    public final MastheadReceiver host;
    public final int pageIndex;

    public PageLoadedTask(MastheadReceiver host, int pageIndex) {
        this.host = host;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        // Only the immediate neighbours of currentPage trigger a bitmap refresh: with currentPage
        // 5, a load of page 4 or 6 does, page 7 does not.
        if (this.pageIndex == MastheadReceiver.getModelOfPlayer(this.host).currentPage - 1 || this.pageIndex == MastheadReceiver.getModelOfPlayer(this.host).currentPage + 1) {
            MastheadReceiver.updateAnimationBitmapsOf(this.host);
        }
        MastheadReceiver.getModelOf(this.host).onPageLoaded(MastheadReceiver.getModelOfPlayer(this.host), pageIndex);
    }
}
