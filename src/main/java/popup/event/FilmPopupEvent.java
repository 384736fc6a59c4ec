/*
 * Popup event built from a FilmEventInfo, converting its play time and show time from seconds to
 * milliseconds. It tracks whether its dialog is showing, and shouldShow combines that flag with
 * the caller's readiness. The other getters read straight from info, so they need a non-null info.
 */
package popup.event;

import com.youku.message.ui.entity.FilmEventInfo;

public class FilmPopupEvent implements PopupEvent {

    public FilmEventInfo info;
    public boolean dialogShowing = false;
    public int appearDelay = -1;
    public int showDuration = 0;


    public FilmPopupEvent(FilmEventInfo info) {
        this.info = info;
        if (info != null) {
            try {
                // A play time of "12" gives 12000. A bad number throws before showDuration is set,
                // which leaves the values at -1 and 0.
                appearDelay = Integer.parseInt(info.playTime) * 1000;
                showDuration = info.showTime * 1000;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean shouldShow(int choice, boolean isDlgReady) {
        // The choice argument is not used.
        return isDlgReady && !dialogShowing;
    }

    public void onFocusChanged(boolean focused, int alreadyChoice) {

    }

    public int getShowDuration() {
        return showDuration;
    }

    public int getHeight() {
        return info.height;
    }

    public String getImageUrl() {
        return info.img;
    }

    public String getItemId() {
        return info.itemId;
    }

    public int getAppearDelay() {
        return appearDelay;
    }

    public int getPosition() {
        return info.pos;
    }

    public String getJumpUrl() {
        return info.url;
    }

    public int getWidth() {
        return info.width;
    }

    public String getId() {
        return info.id;
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public void onWindowVisibilityChanged(boolean visibility) {

    }

    public void onPlayTimeChanged(int playtime) {

    }

}
