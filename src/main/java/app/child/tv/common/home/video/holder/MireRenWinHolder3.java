/*
 * Holder for the home video window that shows a poster instead of playing video. Play-state
 * updates, show events and focus changes become calls to the parent holder's prepare, showPoster
 * and setTitleSelected; nothing is ever paused or resumed.
 */
package app.child.tv.common.home.video.holder;

import app.mireren.holder.MireRenWinHolder2;

import com.youku.child.tv.home.widget.item.ItemMireRenWin;

/**
 * The home video window in its small-picture form: it plays nothing, and shows the poster and
 * title of one program of its list, which a click opens. Each new data binding moves to the next
 * program of the list.
 */
public class MireRenWinHolder3 extends MireRenWinHolder2 {

    public MireRenWinHolder3(ItemMireRenWin videoWin) {
        super(videoWin, false);
    }

    @Override
    public void updatePlayState(boolean isReset) {
        // prepare() runs only on a reset or when no program is loaded yet; the poster is shown in
        // every case.
        if (isReset || program == null) {
            prepare();
        }
        showPoster();
    }

    /** Focus only marks the title; there is no video to start or pause. */
    @Override
    public void onPlayStateChanged(boolean hasFocus) {
        setTitleSelected(hasFocus);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        showPoster();
    }

    @Override
    public void onRecycle() {
        // Recycling drops the bound data.
        unbindData();
    }
}
