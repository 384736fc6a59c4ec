/*
 * Relays page-turn callbacks from the player core to the host's model listener. Edge notifications
 * pass straight through. Completed turns are forwarded only if the host accepts the move. Detected
 * turn gestures may first start loading the target page's bitmaps.
 */
package app.rensaro.control;

import app.book.player.core.listener.PageTurnListener;

public class PageTurnDispatcher implements PageTurnListener {
    public final MastheadReceiver pager;

    public PageTurnDispatcher(MastheadReceiver pager) {
        this.pager = pager;
    }

    @Override
    public void onNoPreviousPage(boolean autoTurnPage) {
        MastheadReceiver.getModelOf(this.pager).onNoPreviousPage(autoTurnPage);
    }

    @Override
    public void onNoNextPage(boolean autoTurnPage) {
        MastheadReceiver.getModelOf(this.pager).onNoNextPage(autoTurnPage);
    }

    @Override
    public void onTurnedToNext(boolean fromAutoTurnPage) {
        // The model hears about the turn only when turnNextPage returns true; a refused turn is
        // dropped without any notification.
        if (this.pager.turnNextPage()) {
            MastheadReceiver.getModelOf(this.pager).onTurnedToNext(fromAutoTurnPage);
        }
    }

    @Override
    public void onTurnPageActionDetected(boolean next) {
        // With highlighting enabled, the bitmaps for the page the gesture heads toward are
        // requested at the container's measured size before listeners learn of the gesture; e.g.
        // currentPage 3 and next true loads layer 4.
        if (MastheadReceiver.getModelOfPlayer(this.pager).playerConfig.isHighlightEnabled()) {
            int layerIndex;
            if (next) {
                layerIndex = MastheadReceiver.getModelOfPlayer(this.pager).currentPage + 1;
            } else {
                layerIndex = MastheadReceiver.getModelOfPlayer(this.pager).currentPage - 1;
            }
            MastheadReceiver.getBitmapProviderOf(this.pager).loadTurnBitmaps(layerIndex,
                    MastheadReceiver.getContainerOf(this.pager).getMeasuredWidth(), MastheadReceiver.getContainerOf(this.pager).getMeasuredHeight(),
                    MastheadReceiver.getWorkHandlerOf(this.pager), this.pager);
        }
        MastheadReceiver.getModelOf(this.pager).onTurnPageActionDetected(next);
    }

    @Override
    public void onTurnedToPrevious(boolean fromAutoTurnPage) {
        // Same rule as the next-page case: turnPreviousPage must return true before the model is
        // told.
        if (this.pager.turnPreviousPage()) {
            MastheadReceiver.getModelOf(this.pager).onTurnedToPrevious(fromAutoTurnPage);
        }
    }
}
