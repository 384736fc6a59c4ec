/*
 * Shopping popup event whose timing and content come from a ShoppingPopItem instead of a
 * FilmEventInfo. The constructor passes null to the base class and then sets its own appear delay
 * and show duration. The getters for image, item id, position and jump URL read popItem, and the
 * source string is kept for callers.
 */
package popup.event;

import app.message.util.PushPopLogger;

import com.youku.message.ui.entity.ShoppingPopItem;
import com.youku.tv.uiutils.DebugConfig;

public class ShoppingPopupEvent extends FilmPopupEvent {

    public ShoppingPopItem popItem;
    public String source;



    public ShoppingPopupEvent(ShoppingPopItem popItem, String source) {
        super(null);
        this.popItem = popItem;
        this.source = source;
        // A default of 10 seconds, kept if the parse below fails for any reason, including a null
        // popItem or a null field.
        appearDelay = 10 * 1000;

        try {
            // An appear time of "5" gives 5000 ms.
            appearDelay = Integer.parseInt(this.popItem.appearTime) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        showDuration = 10 * 1000;

        try {
            // Same seconds-to-milliseconds rule, with 10000 as the fallback.
            showDuration = Integer.parseInt(this.popItem.showsTime) * 1000;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldShow(int choice, boolean isDlgReady) {
        // Same rule as the base class, and choice is ignored.
        return isDlgReady && !dialogShowing;
    }

    @Override
    public void onFocusChanged(boolean focused, int called) {
    }

    @Override
    public void onWindowVisibilityChanged(boolean visibility) {
    }

    @Override
    public void onPlayTimeChanged(int playtime) {
    }

    @Override
    public int getShowDuration() {
        return showDuration;
    }

    @Override
    public int getHeight() {
        return info.height;
    }

    @Override
    public String getImageUrl() {
        return popItem.materialPic;
    }

    @Override
    public String getItemId() {
        return popItem.itemId;
    }

    @Override
    public int getAppearDelay() {
        return appearDelay;
    }

    @Override
    public int getPosition() {
        return popItem.position;
    }

    @Override
    public String getJumpUrl() {
        return popItem.jumpUrl;
    }

    @Override
    public int getWidth() {
        return info.width;
    }

    @Override
    public String getId() {
        return "";
    }

    public String getSource() {
        return source;
    }

    @Override
    public void setDialogShowing(boolean showing) {
        if (DebugConfig.DEBUG) {
            PushPopLogger.logVerbose("ShoppingEvent", " setDialogIsShowing " + showing);
        }
        dialogShowing = showing;
    }
}
