/*
 * Receives playback callbacks for a cashier video-introduction item. Only an error changes the
 * item's state, by resetting its shared video component. Completion just logs in debug mode, and
 * the remaining callbacks are empty.
 */
package app.cashier.listener;

import com.youku.business.cashier.uikit.item.ItemCashierVideoIntroduction;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.impl.video.interfaces.OnVideoActionListener;

public class CashierVideoActionListener implements OnVideoActionListener {
    public final ItemCashierVideoIntroduction introduction;

    public CashierVideoActionListener(final ItemCashierVideoIntroduction _introduction) {
        introduction = _introduction;
    }

    @Override
    public boolean onVideoComplete() {
        // Stays false, so completion never asks for the finish window to be shown.
        boolean shouldShowFinishWindow = false;
        if (UIKitConfig.isDebugMode()) {
            Log.d("ItemCashierVideoIntroduction", "onVideoComplete: ");
        }
        return shouldShowFinishWindow;
    }

    @Override
    public void onAdCountDown(int count) {

    }

    @Override
    public void prepareStart() {

    }

    @Override
    public void onFirstFrame() {

    }

    @Override
    public void onVideoStart(boolean isAutoStart, int videoIndex) {

    }

    @Override
    public void onVideoStop(boolean hasPlayer, int videoIndex) {

    }

    @Override
    public void onVideoError(int errorCode, String des) {
        // Reports state -1 to the video component and then marks it unselected, the same
        // deselection the focus listener performs when focus leaves.
        introduction.mItemVideoCommon.onVideoStateChanged(-1);
        introduction.mItemVideoCommon.onComponentSelectedChanged(false);
        if (UIKitConfig.isDebugMode()) {
            Log.d("ItemCashierVideoIntroduction", "onVideoError:  errorCode: " + errorCode + " dec: " + des);
        }
    }

}
