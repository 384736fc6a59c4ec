/*
 * Callbacks that the picture-book player gives a listener. Each turn outcome (done forward, done
 * back, blocked at either end) carries whether automatic turning caused it. The separate action
 * callback reports only the direction that was asked for.
 */
package app.book.player.core.listener;

/**
 * Page turns of a picture book: a turn done, a turn asked for, and a turn past the first or last
 * page. The boolean tells whether the turn came from the automatic page turning rather than the
 * user.
 */
public interface PageTurnListener {

    void onTurnedToNext(boolean fromAutoTurnPage);

    void onTurnedToPrevious(boolean fromAutoTurnPage);

    void onNoNextPage(boolean fromAutoTurnPage);

    void onNoPreviousPage(boolean fromAutoTurnPage);

    /** A turn was asked for, before it is done; next tells the direction. */
    void onTurnPageActionDetected(boolean next);
}
