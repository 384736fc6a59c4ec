/*
 * Reacts to focus changes on a cashier video-introduction item by toggling its OK hint text and
 * starting playback or deselecting the item's video component.
 */
package app.cashier.listener;

import android.view.View;

import com.youku.business.cashier.uikit.item.ItemCashierVideoIntroduction;
import com.youku.uikit.item.listener.OnItemFocusChangeListener;

public class CashierFocusListener implements OnItemFocusChangeListener {
    public final ItemCashierVideoIntroduction introduction;
    public CashierFocusListener(final ItemCashierVideoIntroduction _introduction) {
        introduction = _introduction;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus shows the hint before checkDeviceAndPlay is asked to start playback;
        // losing focus hides it and tells the video component it is no longer selected.
        if (hasFocus) {
            if (introduction.mOKTxt!= null && introduction.mOKTxt.getVisibility() != View.VISIBLE) {
                introduction.mOKTxt.setVisibility(View.VISIBLE);
            }
            introduction.checkDeviceAndPlay();
        } else {
            if (introduction.mOKTxt != null && introduction.mOKTxt.getVisibility() != View.GONE) {
                introduction.mOKTxt.setVisibility(View.GONE);
            }
            introduction.mItemVideoCommon.onComponentSelectedChanged(false);
        }
    }
}
