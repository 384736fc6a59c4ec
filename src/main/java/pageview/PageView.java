/*
 * Contract for the view that hosts page turning. It is initialised with a PlayerModel and the
 * previous page number, filled with one child view per PbNode, and driven through start, pause,
 * stop and turn animations on the UI thread. It exposes its PlayerController to turners.
 */
package pageview;

import android.graphics.Bitmap;
import android.support.annotation.UiThread;
import android.view.View;

import app.rensaro.control.PlayerModel;
import c.o.l.c.callback.PlayerController;
import app.book.player.core.listener.PageTurnListener;

import com.youku.pbplayer.core.data.PbNode;

/**
 * 翻页动画所在的view接口
 */

public interface PageView {

    void init(PlayerModel model, int prePageNum);

    @UiThread
    void addView(View view, PbNode node);

    @UiThread
    void start();

    @UiThread
    void pause();

    @UiThread
    void stop();

    void setTurnPageListener(PageTurnListener turnListener);

    @UiThread
    void playTurnNextAnimation(boolean isUser);

    @UiThread
    void playTurnPreviousAnimation(boolean isUser);

    void setHasTurnPageAnimation(boolean hasAnimation);

    PlayerController getPlayer();

    /**
     * Bitmaps given here are handed on for turn animations that need page images.
     */
    void setAnimationBitmaps(Bitmap[] bitmaps);
}
